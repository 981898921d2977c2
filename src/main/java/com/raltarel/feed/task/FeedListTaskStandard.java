/*
 * Builds one page of a feed channel and delivers the resulting item list through Messager under
 * the task's callback key and request id. Page 0 is read from a per-tab, per-channel cache file,
 * history and favorite channels are read from the database, and every other page is posted to the
 * channel's own http url or the app feed url. Network and cache bytes go through parseFeedList,
 * which stamps each item with the task's tab, channel, page, scene and action. A first or negative
 * page then refreshes the cache file that later page-0 loads read, by overwriting it or by merging
 * new items in front of the cached ones.
 */
package com.raltarel.feed.task;

import android.accounts.NetworkErrorException;
import android.text.TextUtils;

import com.raltarel.core.BLFile;
import com.raltarel.core.BLHttp;
import com.raltarel.core.BLLog;
import com.raltarel.core.msg.Messager;
import com.raltarel.feed.FeedApp;
import com.raltarel.feed.FeedConfig;
import com.raltarel.feed.database.DatabaseHelper;
import com.raltarel.feed.model.ChannelItem;
import com.raltarel.feed.model.ExtFeedItem;
import com.raltarel.feed.model.FeedHotSmallVideoItem;
import com.raltarel.feed.model.FeedItem;
import com.raltarel.feed.model.SmallVideoItem;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedListTaskStandard implements Runnable {

    /**
     * Service id passed to signParamsWithJson when the request is signed.
     */
    public static final String serviceId = String.format("%s", "cds001001");

    public String callbackKey;
    public int requestId;
    public int tabId;
    public String channelId;
    public int pageNo;
    public String scene;
    public String action;
    public ChannelItem channel;
    public FeedItem anchorItem;

    /**
     * Reads channel.getID() right away, so a null channel fails here rather than in run; item is
     * the anchor that later pages use to pick a date bound.
     */
    public FeedListTaskStandard(String callbackKey, int requestId, int tabId, ChannelItem channel, int pageNo, String scene, String action, FeedItem item) {
        this.callbackKey = callbackKey;
        this.requestId = requestId;
        this.tabId = tabId;
        this.channelId = channel.getID();
        this.pageNo = pageNo;
        this.scene = scene;
        this.action = action;
        this.channel = channel;
        anchorItem = item;
    }

    // start of the current day in UTC+8, in milliseconds
    public static long getTodayZeroPointTimestamps() {
        long current = System.currentTimeMillis();
        // Shifting by 8 hours before taking the remainder gives the milliseconds since local
        // midnight. For example, current = 0 gives (0 + 28,800,000) % 86,400,000 = 28,800,000, so
        // zero = -28,800,000, which is 00:00 UTC+8 of that day.
        long zero = current - (current + 8 * 3600 * 1000) % (24 * 3600 * 1000);
        return zero;
    }

    /**
     * Results are: NetworkErrorException for no bytes, null when retCd is not 0, an empty list
     * when result has no entries, and otherwise the items the content manager could build. The
     * serviceId argument is not read.
     */
    public final ArrayList<FeedItem> parseFeedList(byte[] data, String serviceId) throws NetworkErrorException,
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

        // With org.json, a missing or non-array result key makes getJSONArray throw JSONException,
        // and run turns that into an empty list.
        JSONArray array = jSONObject.getJSONArray("result");
        if (array == null) {
            return new ArrayList<FeedItem>();
        }

        int length = array.length();
        BLLog.i("result count:" + length);
        if (length == 0) {
            return new ArrayList<FeedItem>();
        }
        // optString yields an empty string when the response has no pvid, and that empty value is
        // still set on every item.
        String pvid = jSONObject.optString("pvid");

        ArrayList<FeedItem> resList = new ArrayList<FeedItem>();
        for (int i = 0; i < length; i++) {
            JSONObject feedObject = array.optJSONObject(i);
            if (feedObject == null) {
                continue;
            }
            int type = feedObject.optInt("type");

            // The factory gets the raw JSON text of the entry and picks a class from the type
            // field, which optInt defaults to 0. A null return, for example for a type it does not
            // build, drops the entry.
            ExtFeedItem feedItem = FeedApp.getSingleton().getContentManager().createItem(type, array.optString(i));
            if (feedItem == null) {
                continue;
            }
            if (feedItem instanceof FeedHotSmallVideoItem) {
                List<SmallVideoItem> feedHotSmallVideos = ((FeedHotSmallVideoItem) feedItem)
                        .getFeedHotSmallVideos();
                if (feedHotSmallVideos != null) {
                    for (int j = 0; j < feedHotSmallVideos.size(); j++) {
                        SmallVideoItem subItem = feedHotSmallVideos.get(j);
                        // Children of a hot small-video item get positions 0..n-1 within their
                        // parent, page 1 and a fixed channel id, not the task's page and channel.
                        subItem.mTabId = tabId;
                        subItem.mChannelId = "59999";
                        subItem.mPos = j;
                        subItem.mPageNo = 1;
                        // Scene and action are only written when at least one is set, so items
                        // keep their own values when both are null; if only one is set, the other
                        // is overwritten with null.
                        if (scene != null || action != null) {
                            subItem.mScene = scene;
                            subItem.mAction = action;
                        }
                    }
                }

            }
            feedItem.mTabId = tabId;
            feedItem.mChannelId = channelId;
            feedItem.mPageNo = pageNo;
            // The position counts only kept items, so skipped entries leave no gaps. If entry 1 is
            // dropped, entry 2 gets position 1.
            feedItem.mPos = resList.size();
            if (scene != null || action != null) {
                feedItem.mScene = scene;
                feedItem.mAction = action;
            }
            feedItem.setPvId(pvid);
            resList.add(feedItem);
        }
        BLLog.i("reslist count:" + resList.size());
        return resList;
    }

    /**
     * Any JSON error is only logged, so signing still runs on whatever fields were put before the
     * failure.
     */
    public final HashMap<String, String> buildRequestParams() {
        JSONObject json = new JSONObject();
        try {
            json.put("appInfo", FeedApp.getSingleton().getAppInfo());
            json.put("extInfo", FeedApp.getSingleton().getExtInfo());
            json.put("bTabId", tabId + "");
            json.put("channelId", channelId);
            // A random UUID without dashes gives a 32-character serial per request.
            json.put("serialId", UUID.randomUUID().toString().replace("-", ""));
            json.put("pageNo", String.valueOf(pageNo));
            json.put("ts", String.valueOf(System.currentTimeMillis()));
            json.put("loadType", "1");
            // Scene and act are sent only when non-empty, unlike the item stamping in
            // parseFeedList, which also copies empty strings.
            if (!TextUtils.isEmpty(scene)) {
                json.put("scene", scene);
            }
            if (!TextUtils.isEmpty(action)) {
                json.put("act", action);
            }
        } catch (Exception e) {
            BLLog.e(e);
        }

        return FeedApp.getSingleton().signParamsWithJson(serviceId, json);
    }

    public final byte[] buildPostBody() {
        String content = BLHttp.convertParam(buildRequestParams());
        BLLog.d(content);
        // getBytes() without an argument encodes with the platform default charset.
        return content.getBytes();
    }

    @Override
    public void run() {
        byte[] data = null;
        // 100 is kept when the action matches none of the names below.
        int loadType = 100;
        // Page 0 never touches the network. It replays the cached JSON written by an earlier
        // first-page load.
        if (pageNo == 0) {
            data = BLFile.readFile(getFeedPage(tabId, channelId).getAbsolutePath());
        } else {
            String url = null;
            if (channel.getUrl() != null && channel.getUrl().startsWith("http")) {
                String channelUrl = channel.getUrl();
                // With no anchor, the time bound is the start of yesterday in seconds, one day
                // before today's UTC+8 midnight. With an anchor, it is the anchor's feed date
                // divided by 1000.
                long timeStamp = getTodayZeroPointTimestamps() / 1000 - 24 * 3600;
                if (anchorItem != null) {
                    BLLog.d("mFeedItem:" + anchorItem);
                    timeStamp = anchorItem.getFeedDate() / 1000;
                }
                // The query string goes into the url, but the request is still a POST carrying the
                // signed body from buildPostBody.
                url = String.format("%s?pageNo=%s&timestamp=%s&channelid=%s", channelUrl, pageNo, timeStamp,
                        channelId);
            } else {
                if (channel.isHistoryChannel()) {
                    // The database query gets the anchor's date unchanged, without the division by
                    // 1000 used for http channels, or Long.MAX_VALUE when there is no anchor;
                    // pages hold 8 rows.
                    long timeStamp = Long.MAX_VALUE;
                    if (anchorItem != null) {
                        timeStamp = anchorItem.getFeedDate();
                    }
                    ArrayList<FeedItem> historyList = DatabaseHelper.syncQueryHistoryList(pageNo, 8, timeStamp);
                    if (historyList != null) {
                        for (FeedItem feedItem : historyList) {
                            if (feedItem instanceof ExtFeedItem) {
                                ExtFeedItem item = ((ExtFeedItem) feedItem);
                                item.mTabId = tabId;
                                item.mChannelId = channelId;
                                item.mPageNo = pageNo;
                                if (scene != null || action != null) {
                                    item.mScene = scene;
                                    item.mAction = action;
                                }
                            }
                        }
                    }
                    // These branches return before the shared mapping further down, so each
                    // computes loadType itself: 0 for auto, reload and cacheexpired; 1 for the
                    // pull-style actions; 2 for loadmore.
                    if ("auto".equals(action) ||
                            "reload".equals(action) ||
                            "cacheexpired".equals(action)) {
                        loadType = 0;
                    } else if ("pull".equals(action) ||
                            "last".equals(action) ||
                            "reselect".equals(action) ||
                            "top".equals(action) ||
                            "tab".equals(action) ||
                            "back".equals(action)) {
                        loadType = 1;
                    } else if ("loadmore".equals(action)) {
                        loadType = 2;
                    }
                    // A null list from the database is passed on as is, and nothing is written to
                    // the cache file.
                    Messager.sendRawObject(callbackKey, requestId, pageNo, loadType, historyList);
                    return;
                }
                if (channel.isFavoriteChannel()) {
                    long timeStamp = Long.MAX_VALUE;
                    if (anchorItem != null) {
                        timeStamp = anchorItem.getFeedDate();
                    }
                    ArrayList<FeedItem> historyList = DatabaseHelper.syncQueryFavoriteList(pageNo, 8, timeStamp);
                    if (historyList != null) {
                        for (FeedItem feedItem : historyList) {
                            if (feedItem instanceof ExtFeedItem) {
                                ExtFeedItem item = ((ExtFeedItem) feedItem);
                                item.mTabId = tabId;
                                item.mChannelId = channelId;
                                item.mPageNo = pageNo;
                                if (scene != null || action != null) {
                                    item.mScene = scene;
                                    item.mAction = action;
                                }
                            }
                        }
                    }
                    if ("auto".equals(action) ||
                            "reload".equals(action) ||
                            "cacheexpired".equals(action)) {
                        loadType = 0;
                    } else if ("pull".equals(action) ||
                            "last".equals(action) ||
                            "reselect".equals(action) ||
                            "top".equals(action) ||
                            "tab".equals(action) ||
                            "back".equals(action)) {
                        loadType = 1;
                    } else if ("loadmore".equals(action)) {
                        loadType = 2;
                    }
                    Messager.sendRawObject(callbackKey, requestId, pageNo, loadType, historyList);
                    return;
                }
                // Channels with no http url that are neither history nor favorites use the
                // app-wide feed url.
                url = FeedApp.getSingleton().getFeedUrl();
            }

            BLHttp http = new BLHttp(url);
            byte[] bytes = buildPostBody();
            data = http.post(bytes);
            // In debug mode, a copy of each non-empty network response goes to external storage,
            // when that directory exists.
            if (data != null && data.length > 0 && FeedConfig.isDebugModeEnabled()) {
                File external = getExternalFeedPage(1000, tabId, channelId);
                if (external != null) {
                    BLFile.writeFile(external, data);
                }
            }
        }
        if ("auto".equals(action) ||
                "reload".equals(action) ||
                "cacheexpired".equals(action)) {
            loadType = 0;
        } else if ("pull".equals(action) ||
                "last".equals(action) ||
                "reselect".equals(action) ||
                "top".equals(action) ||
                "tab".equals(action) ||
                "back".equals(action)) {
            loadType = 1;
        } else if ("loadmore".equals(action)) {
            loadType = 2;
        }

        try {
            // On page 0, cached bytes go through the same parser, so a missing or empty cache file
            // ends in NetworkErrorException and a null list for the caller.
            ArrayList<FeedItem> resList = parseFeedList(data, serviceId);
            if (resList != null) {
                // Only first or negative pages update the cache; a null list, from a non-zero
                // retCd, leaves it untouched and is sent to the caller as null.
                if (pageNo == 1 || pageNo < 0) {
                    int size = resList.size();
                    // a full page replaces the cached page, a short one is merged into it
                    if (size >= 6) {
                        File feedPage = getFeedPage(tabId, channelId);
                        BLFile.writeFile(feedPage, data);
                    } else if (size > 0) {
                        File feedPage = getFeedPage(tabId, channelId);
                        data = FeedListTaskStandard.mergeFeedPage(feedPage, data);
                        // mergeFeedPage returns null on an empty or unreadable cache, and then the
                        // existing file is kept as it is.
                        if (data != null) {
                            BLFile.writeFile(feedPage, data);
                        }
                    }
                }
            }
            // The page number is echoed back so the receiver can match the list to the page it
            // asked for.
            Messager.sendRawObject(callbackKey, requestId, pageNo, loadType, resList);
        } catch (NetworkErrorException e) {
            BLLog.e(e);
            Messager.sendRawObject(callbackKey, requestId, pageNo, loadType, null);
        } catch (UnsupportedEncodingException e) {
            BLLog.e(e);
            Messager.sendRawObject(callbackKey, requestId, pageNo, loadType, new ArrayList<FeedItem>());
        } catch (JSONException e) {
            BLLog.e(e);
            Messager.sendRawObject(callbackKey, requestId, pageNo, loadType, new ArrayList<FeedItem>());
        }
    }

    /**
     * Returns 0 for null, empty or unparseable input. The formatter uses the device's default time
     * zone and is created per call.
     */
    public static long parseTime(String time) {
        if (time == null || time.length() == 0) {
            return 0;
        }
        SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                Locale.ENGLISH);
        try {
            return dataFormat.parse(time).getTime();
        } catch (ParseException e) {
            BLLog.e(e);
        }
        return 0;
    }


    /**
     * The same file is read for page 0 and written after first pages, so the key is
     * tabId_channelId.json inside the feed directory.
     */
    public static File getFeedPage(int tabId, String channelId) {
        File path = FeedApp.getFeedDir();
        return new File(path, tabId + "_" + channelId + ".json");
    }

    /**
     * Returns null when the external feed directory is not available, and the caller skips the
     * debug write.
     */
    public static File getExternalFeedPage(int requestype, int tabId, String channelId) {
        File parent = FeedApp.getExternalFeedDir();
        if (parent != null) {
            File feedCache = new File(parent, requestype + "_" + tabId + "_" + channelId + ".json");
            return feedCache;
        }
        return null;
    }

    /**
     * Returns null when the new data is empty, the new data unchanged when there is no cache file,
     * and null when the cache is empty or either side fails to parse.
     */
    public static byte[] mergeFeedPage(File file, byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }

        if (file == null || !file.exists()) {
            return data;
        }

        byte[] old = BLFile.readFile(file);
        if (old == null || old.length == 0) {
            return null;
        }

        try {
            JSONObject jSONObject1 = new JSONObject(new String(old, "UTF-8"));
            JSONObject jSONObject2 = new JSONObject(new String(data, "UTF-8"));
            JSONArray array1 = jSONObject1.getJSONArray("result");
            JSONArray array2 = jSONObject2.getJSONArray("result");
            // New entries are appended first so that they come before the older cached ones in the
            // merged list.
            JSONArray compose = new JSONArray();
            int count2 = array2.length();
            int count1 = array1.length();
            for (int i = 0; i < count2; i++) {
                compose.put(array2.get(i));
            }
            for (int i = 0; i < count1; i++) {
                compose.put(array1.get(i));
            }
            BLLog.d("after merge count:" + compose.length());
            BLLog.d("oldjson1:" + jSONObject1.toString());
            // Only result is replaced, so the other keys of the cached object, such as retCd and
            // pvid, stay as they were in the old file.
            jSONObject1.put("result", compose);
            BLLog.d("oldjson2:" + jSONObject1.toString());
            return jSONObject1.toString().getBytes("UTF-8");
        } catch (Exception e) {
            BLLog.e(e);
        }
        return null;
    }
}
