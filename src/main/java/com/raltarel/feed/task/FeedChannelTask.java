/*
 * Loads the channel list for one tab from a local cache file, from a bundled asset, or by posting
 * a signed request to the feed URL. run() picks the byte source, and parseChannelResponse turns
 * the JSON reply into channel items and appends optional debug and developer-option entries. A
 * non-empty result is written back to the per-tab cache file. The list, or null on failure, goes
 * to the named handler with code 1 for a local load and 0 for a network load.
 */
package com.raltarel.feed.task;

import android.accounts.NetworkErrorException;
import android.text.TextUtils;

import com.raltarel.core.BLFile;
import com.raltarel.core.BLHttp;
import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLPlatform;
import com.raltarel.core.android.BLUtils;
import com.raltarel.core.msg.Messager;
import com.raltarel.core.msg.MsgApplication;
import com.raltarel.feed.FeedApp;
import com.raltarel.feed.FeedConfig;
import com.raltarel.feed.R;
import com.raltarel.feed.model.ChannelItem;
import com.raltarel.feed.model.DcItem;
import com.raltarel.feed.model.ExtChannelItem;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedChannelTask implements Runnable {

    /**
     * Action code used when signing the channel request parameters.
     */
    public static final String channelActionCode = String.format("%s", "cds001002");

    public String handlerName;
    public int callbackId;
    public int tabId;
    public boolean fromLocal;

    public FeedChannelTask(String handlerName, int callbackId, int tabId, boolean fromLocal) {
        super();
        this.handlerName = handlerName;
        this.callbackId = callbackId;
        this.tabId = tabId;
        this.fromLocal = fromLocal;
    }


    /**
     * Builds the entry that opens the developer fragment, with id "0", type 3 and a localized
     * title; parseChannelResponse appends it last when developer options are enabled.
     */
    public static ChannelItem createDeveloperOptionItem() {
        ChannelItem item = new ChannelItem();
        item.setID("0");
        item.setType(3);
        item.setTitle(MsgApplication.getAppContext().getString(R.string.appara_dev_options));
        item.setUrl("fragment://com.raltarel.developer.ui.MainFragment");
        return item;
    }

    /**
     * Always requests page 1; serialId is a random UUID with its dashes removed, giving 32 hex
     * characters, and ts is the current epoch millis. An exception while filling the JSON is only
     * logged, so signing still runs on whatever fields were added.
     */
    public static HashMap<String, String> buildChannelParams(int tabId) {
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("appInfo", FeedApp.getSingleton().getAppInfo());
            jsonParams.put("extInfo", FeedApp.getSingleton().getExtInfo());
            jsonParams.put("bTabId", tabId + "");
            jsonParams.put("serialId", UUID.randomUUID().toString().replace("-", ""));
            jsonParams.put("pageNo", String.valueOf(1));
            jsonParams.put("ts", String.valueOf(System.currentTimeMillis()));
            jsonParams.put("loadType", "1");
        } catch (Exception e) {
            BLLog.e(e);
        }
        return FeedApp.getSingleton().signParamsWithJson(channelActionCode, jsonParams);
    }

    /**
     * A null or empty asset string yields an empty list, while an entry lacking id, type, title or
     * url throws JSONException.
     */
    public static ArrayList<ChannelItem> loadDebugChannels() throws JSONException {
        ArrayList<ChannelItem> list = new ArrayList<>();
        String content = BLUtils.readAssetAsString(MsgApplication.getAppContext(), "debug_channels.json");
        if (content != null && content.length() > 0) {
            JSONArray data = new JSONArray(content);
            int c = data.length();
            for (int i = 0; i < c; i++) {
                JSONObject obj = data.getJSONObject(i);
                ChannelItem item = new ChannelItem();
                item.setID(obj.getString("id"));
                item.setType(obj.getInt("type"));
                item.setTitle(obj.getString("title"));
                item.setUrl(obj.getString("url"));
                list.add(item);
            }
        }
        return list;
    }

    public static byte[] buildChannelRequestBody(int tabId) {
        HashMap<String, String> params = buildChannelParams(tabId);
        // The parameters are encoded once for the log and again for the body; getBytes() without a
        // charset uses the platform default.
        BLLog.d(BLHttp.convertParam(params));
        return BLHttp.convertParam(params).getBytes();
    }

    public final ArrayList<ChannelItem> parseChannelResponse(byte[] result, String actionCode) throws NetworkErrorException, UnsupportedEncodingException, JSONException {
        // Null or empty bytes are reported as a network error, while a non-zero retCd or an empty
        // result array returns null instead.
        if (result == null || result.length == 0) {
            BLLog.e("Network exception");
            throw new NetworkErrorException("data is null");
        }
        String resStr = new String(result, "UTF-8");
        BLLog.d(resStr);

        JSONObject json = new JSONObject(resStr);
        int retCd = json.getInt("retCd");
        if (retCd != 0) {
            return null;
        }
        JSONArray channels = json.getJSONArray("result");
        if (channels == null) {
            return null;
        }
        int c = channels.length();
        if (c == 0) {
            return null;
        }
        ArrayList<ChannelItem> list = new ArrayList<>();
        for (int i = 0; i < c; i++) {
            JSONObject obj = channels.getJSONObject(i);
            ExtChannelItem item = new ExtChannelItem();
            item.setType(obj.optInt("type"));
            // A channel becomes a link only when isLink is 1 and channelUrl is non-empty;
            // otherwise its type stays the optInt value, 0 when absent.
            boolean isLink = obj.optInt("isLink") == 1;
            if (isLink && !TextUtils.isEmpty(obj.optString("channelUrl"))) {
                item.setUrl(obj.optString("channelUrl"));
                item.setType(1);//频道的链接类型为1
            }
            // getString throws on a missing id or channelTitle, which aborts the whole parse
            // rather than skipping the entry.
            item.setID(obj.getString("id"));
            item.setTitle(obj.getString("channelTitle"));
            item.setTabId(tabId);

            if (obj.has("dc")) {
                JSONObject dc = obj.getJSONObject("dc");
                item.setDcItem(new DcItem(dc));
            }
            BLLog.d(item.toString());
            list.add(item);
        }

        if (FeedConfig.isDebugChannelsEnable()) {
            // Debug channels are inserted starting at position 3. With fewer than three server
            // channels, they are appended after the last server channel.
            list.addAll(Math.min(3, list.size()), loadDebugChannels());
        }

        if (FeedConfig.isDeveloperOptionEnabled()) {
            list.add(createDeveloperOptionItem());
        }
        return list;
    }

    @Override
    public void run() {
        String baseUrl = FeedApp.getSingleton().getFeedUrl();
        BLHttp httpHelper = new BLHttp(baseUrl);
        byte[] result;
        // The cache name is per tab, for example tab 2 uses 2_channels.json in the feed directory.
        File cacheChannel = new File(FeedApp.getFeedDir(), tabId + "_" + "channels.json");

        if (fromLocal) {
            // A local load prefers the cached reply; without it, the default-language asset is
            // tried, then the language-independent one, e.g. for tab 2 and language L,
            // L/2_channels.json then 2_channels.json.
            if (cacheChannel.exists()) {
                BLLog.d("read from file");
                result = BLFile.readFile(cacheChannel.getAbsolutePath());
            } else {
                BLLog.d("read from asset");
                String language = BLPlatform.getDefaultLanguage();
                BLLog.i("default language:" + language);
                result = BLUtils.readAsset(MsgApplication.getAppContext(), language + "/" + tabId + "_channels.json");
                if (result == null) {
                    result = BLUtils.readAsset(MsgApplication.getAppContext(), tabId + "_channels.json");
                }
            }
        } else {
            result = httpHelper.post(buildChannelRequestBody(tabId));
        }

        try {
            ArrayList<ChannelItem> list = parseChannelResponse(result, channelActionCode);
            // Only a reply that parses to at least one channel is cached, so a failed reply never
            // overwrites the cache; a parsed asset is copied into the cache too.
            if (list != null && list.size() > 0) {
                BLFile.writeFile(cacheChannel, result);
            }
            // A null list here means the server returned a non-zero retCd or no channels.
            Messager.sendRawObject(handlerName, callbackId, fromLocal ? 1 : 0, 0, list);
        } catch (NetworkErrorException | UnsupportedEncodingException | JSONException e) {
            BLLog.e(e);
            // Parse failures keep the same load-type code as success, with a null list.
            Messager.sendRawObject(handlerName, callbackId, fromLocal ? 1 : 0, 0, null);
        }
    }
}
