/*
 * Turns feed JSON into items, using the numeric "category" field to pick how each item is built.
 * Category 2 goes to the default handler. Category 51 is parsed into an SdkAdItem with data type 2
 * and template 201, and that template is paired with SdkAdCell in createCell.
 */
package com.elbebex.feed.sdkad;

import android.content.Context;
import android.view.View;

import com.raltarel.core.BLLog;
import com.raltarel.feed.manager.ContentManager;
import com.raltarel.feed.manager.DefaultContentHandler;
import com.raltarel.feed.model.ExtFeedItem;
import com.raltarel.feed.model.FeedItem;
import com.raltarel.feed.ui.cells.BaseCell;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SdkAdContentHandler implements ContentManager.IContentHandler {

    /**
     * Data type given to every item this handler builds, and the only source it reports as
     * supported.
     */
    public static final int DATA_TYPE = 2;
    public static final int WK_CATEGORY = 2;
    public static final int GF_CATEGORY = 51;
    public static final int TEMPLATE_1 = 201;

    public SdkAdContentHandler(Context context) {
    }

    /**
     * Returns null for unknown categories, and also when the string is not valid JSON or lacks an
     * int "category", because that JSONException is logged and swallowed.
     */
    @Override
    public ExtFeedItem createItem(String json) {
        try {
            JSONObject jSON = new JSONObject(json);
            int category = jSON.getInt("category");
            if (category == WK_CATEGORY) {
                return DefaultContentHandler.createItem(DATA_TYPE, json);
            } else if (category == GF_CATEGORY) {
                SdkAdItem sdkAdItem = new SdkAdItem();
                sdkAdItem.setID(jSON.optString("id"));
                sdkAdItem.setDType(DATA_TYPE);
                sdkAdItem.setTemplate(TEMPLATE_1);
                JSONArray itemArray = jSON.optJSONArray("item");
                // Only the first entry of "item" is read; its "sdk_ad" object supplies all ad
                // fields.
                JSONObject sdkAdItemObject = itemArray.optJSONObject(0).optJSONObject("sdk_ad");
                String source = sdkAdItemObject.optString("source");
                sdkAdItem.setSource(source);
                int esi = sdkAdItemObject.optInt("esi");
                // optInt yields 0 when "esi" is missing, so the item then holds "0"; a value of 7
                // is stored as "7".
                sdkAdItem.setEsi(esi + "");
                JSONArray thirdAdArray = sdkAdItemObject.optJSONArray("third_ad_id");
                List<String> thirdAdId = new ArrayList<>();
                // A missing or empty "third_ad_id" leaves an empty list, which makes SdkAdCell
                // skip the ad.
                if (thirdAdArray != null && thirdAdArray.length() > 0) {
                    for (int i = 0; i < thirdAdArray.length(); i++) {
                        thirdAdId.add(thirdAdArray.optString(i));
                    }
                }
                sdkAdItem.setThirdIds(thirdAdId);
                return sdkAdItem;
            } else {
                return null;
            }
        } catch (JSONException e) {
            BLLog.e(e);
        }
        return null;
    }

    @Override
    public int[] getSupportSources() {
        return new int[] { DATA_TYPE };
    }

    @Override
    public int[] getSupportTemplates() {
        return new int[] { TEMPLATE_1 };
    }

    @Override
    public BaseCell createCell(int template, Context context) {
        if (template == TEMPLATE_1) {
            return new SdkAdCell(context);
        }
        return null;
    }

    @Override
    public View createDetailView(FeedItem item, Context context) {
        return null;
    }
}
