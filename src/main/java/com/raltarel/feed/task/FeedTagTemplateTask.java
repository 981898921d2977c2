/*
 * Loads the list of tag templates for a tab and delivers it through Messager, with 1 or 0 in the
 * first argument slot to show whether the list came from local data. In local mode, the bytes come
 * from a tags.json file in the feed directory or, when that file does not exist, from the bundled
 * asset of the same name. Otherwise, a signed request for page 1 is posted to the feed url. Either
 * source goes through parseTagTemplates, and any failure is reported as a null list.
 */
package com.raltarel.feed.task;

import android.accounts.NetworkErrorException;

import com.raltarel.core.BLFile;
import com.raltarel.core.BLHttp;
import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLUtils;
import com.raltarel.core.msg.Messager;
import com.raltarel.core.msg.MsgApplication;
import com.raltarel.feed.FeedApp;
import com.raltarel.feed.model.TagTemplateItem;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedTagTemplateTask implements Runnable {

    public static final String serviceId = String.format("%s", "cds003001");
    public String callbackKey;
    public int requestId;
    public int tabId;
    public boolean fromLocal;

    public FeedTagTemplateTask(String callbackKey, int requestId, int tabId, boolean fromLocal) {
        this.callbackKey = callbackKey;
        this.requestId = requestId;
        this.tabId = tabId;
        this.fromLocal = fromLocal;
    }

    /**
     * Unlike the feed parser, a non-zero retCd, a null result or an empty result all give null
     * here, so the caller cannot tell an empty list from a failure.
     */
    public static ArrayList<TagTemplateItem> parseTagTemplates(byte[] data, String serviceId) throws NetworkErrorException,
            UnsupportedEncodingException, JSONException {
        if (data == null || data.length == 0) {
            BLLog.e("Network exception");
            throw new NetworkErrorException("data is null");
        }

        String json = new String(data, "UTF-8");
        BLLog.d(json);

        JSONObject jSONObject = new JSONObject(json);
        int retCode = jSONObject.getInt("retCd");
        if (retCode != 0) {
            return null;
        }

        JSONArray array = jSONObject.getJSONArray("result");
        if (array == null) {
            return null;
        }

        int length = array.length();
        if (length == 0) {
            return null;
        }

        ArrayList<TagTemplateItem> resList = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            // Each entry is read with optString, so an object entry reaches TagTemplateItem as its
            // JSON text. Entries are not skipped, so the list length always equals the array
            // length.
            TagTemplateItem item = new TagTemplateItem(array.optString(i));
            resList.add(item);
        }
        return resList;
    }

    /**
     * Sends page 1 with loadType "1" on every call; unlike the feed request, it has no channel,
     * scene or action.
     */
    public static HashMap<String, String> buildTagParams(int tabId) {
        JSONObject json = new JSONObject();
        try {
            json.put("appInfo", FeedApp.getSingleton().getAppInfo());
            json.put("extInfo", FeedApp.getSingleton().getExtInfo());
            json.put("bTabId", tabId + "");
            json.put("serialId", UUID.randomUUID().toString().replace("-", ""));
            json.put("pageNo", String.valueOf(1));
            json.put("ts", String.valueOf(System.currentTimeMillis()));
            json.put("loadType", "1");
        } catch (Exception e) {
            BLLog.e(e);
        }

        return FeedApp.getSingleton().signParamsWithJson(serviceId, json);
    }

    public static byte[] encodeTagParams(int tabId) {
        HashMap<String, String> map = buildTagParams(tabId);
        // The map is converted to a string twice, once for the log line and once for the body.
        BLLog.d(BLHttp.convertParam(map));
        String content = BLHttp.convertParam(map);
        return content.getBytes();
    }

    @Override
    public void run() {
        // The url and client are created even in local mode, where they are never used.
        String url = FeedApp.getSingleton().getFeedUrl();
        BLHttp http = new BLHttp(url);

        byte[] data = null;
        // A tags.json in the feed directory takes priority over the bundled asset.
        if (fromLocal) {
            File file = new File(FeedApp.getFeedDir(), "tags.json");
            if (file.exists()) {
                BLLog.d("read from file");
                data = BLFile.readFile(file.getAbsolutePath());
            } else {
                BLLog.d("read from asset");
                data = BLUtils.readAsset(MsgApplication.getAppContext(), "tags.json");
            }
        } else {
            byte[] bytes = encodeTagParams(tabId);
            data = http.post(bytes);
        }

        try {
            ArrayList<TagTemplateItem> resList = parseTagTemplates(data, serviceId);
            // A successful parse returns early; a null result from a non-zero retCd or an empty
            // list is still delivered on this path.
            Messager.sendRawObject(callbackKey, requestId, fromLocal ? 1 : 0, 0,
                    resList);
            return;
        } catch (NetworkErrorException e) {
            BLLog.e(e);
        } catch (UnsupportedEncodingException e) {
            BLLog.e(e);
        } catch (JSONException e) {
            BLLog.e(e);
        }
        // Reached only after one of the caught exceptions, so the caller gets null just as it does
        // for an empty result.
        Messager.sendRawObject(callbackKey, requestId, fromLocal ? 1 : 0, 0,
                null);
    }
}
