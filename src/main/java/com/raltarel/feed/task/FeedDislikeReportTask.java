/*
 * Reports the user's dislike reason for one feed item by posting a signed request to the feed URL.
 * run() builds the parameters, encodes them into a form body and sends it, ignoring the reply, and
 * nothing is sent back to any handler.
 */
package com.raltarel.feed.task;

import android.text.TextUtils;

import com.raltarel.core.BLHttp;
import com.raltarel.core.BLLog;
import com.raltarel.feed.FeedApp;
import com.raltarel.feed.model.FeedItem;

import java.util.HashMap;

import org.json.JSONObject;

public class FeedDislikeReportTask implements Runnable {
    public static final String dislikeActionCode = String.format("%s", "cds005001");
    public FeedItem feedItem;
    public String dislikeReason;

    public FeedDislikeReportTask(String dislikeReason, FeedItem feedItem) {
        BLLog.i("item:%s", feedItem);
        this.dislikeReason = dislikeReason;
        this.feedItem = feedItem;
    }

    /**
     * JSON errors are only logged, and the partly filled object is still signed under the dislike
     * action code.
     */
    public final HashMap<String, String> buildDislikeParams() {
        BLLog.d("start buildFeedDislikeParams");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appInfo", FeedApp.getSingleton().getAppInfo());
            jsonObject.put("extInfo", FeedApp.getSingleton().getExtInfo());
            String id = feedItem.getID();
            jsonObject.put("id", id);
            String itemId = feedItem.getID();
            if (!TextUtils.isEmpty(itemId) && !itemId.equals(id))
                jsonObject.put("itemId", itemId);
            jsonObject.put("dislike", dislikeReason);
        } catch (Exception e) {
            BLLog.e(e);
        }
        BLLog.d("buildFeedDislikeParams signparams");
        HashMap<String, String> params = FeedApp.getSingleton().signParamsWithJson(dislikeActionCode, jsonObject);
        BLLog.d("buildFeedDislikeParams done");
        return params;
    }

    public final byte[] buildDislikeBody() {
        HashMap<String, String> params = buildDislikeParams();
        String paramStr = BLHttp.convertParam(params);
        BLLog.d(paramStr);
        // getBytes() without a charset encodes with the platform default.
        return paramStr.getBytes();
    }

    @Override
    public void run() {
        String baseUrl = FeedApp.getSingleton().getFeedUrl();
        BLHttp httpHelper = new BLHttp(baseUrl);
        // The post result is discarded, so a failed report is neither retried nor surfaced.
        httpHelper.post(buildDislikeBody());
    }
}
