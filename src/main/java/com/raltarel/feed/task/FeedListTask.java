/*
 * Fetches one page of feed items for a tab and channel and delivers them to a named message
 * handler. run() reads the per-channel cache file for page 0 or posts a signed request otherwise,
 * maps the action string to a refresh type and parses the reply with parseFeedItems. It caches a
 * full first page and hands the list to reportAndDeliverResult, which also records request and
 * error reports for network pages. Page 0 is a cache-only load and is never reported.
 */
package com.raltarel.feed.task;

import android.accounts.NetworkErrorException;
import android.text.TextUtils;

import com.raltarel.core.BLFile;
import com.raltarel.core.BLHttp;
import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLNetwork;
import com.raltarel.core.msg.Messager;
import com.raltarel.core.msg.MsgApplication;
import com.raltarel.core.msg.MsgHandler;
import com.raltarel.feed.FeedApp;
import com.raltarel.feed.FeedConfig;
import com.raltarel.feed.model.ExtFeedItem;
import com.raltarel.feed.model.FeedHotSmallVideoItem;
import com.raltarel.feed.model.FeedItem;
import com.raltarel.feed.model.SmallVideoItem;
import com.raltarel.feed.report.ReportManager;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedListTask implements Runnable {

    /**
     * Action code used when signing feed list requests.
     */
    public static final String feedActionCode = String.format("%s", "cds001001");

    /**
     * Cache file per tab and channel, e.g. tab 2 and channel 7 give 2_7.json in the feed
     * directory.
     */
    public static File getFeedPage(int tabId, String channelId) {
        File cache = new File(FeedApp.getFeedDir(), tabId + "_" + channelId + ".json");
        return cache;
    }

    /**
     * Returns null when no external feed directory exists; the key is prefixed, so key 1000, tab
     * 2, channel 7 give 1000_2_7.json.
     */
    public static File getExternalFeedPage(int key, int tabId, String channelId) {
        File root = FeedApp.getExternalFeedDir();
        if (root != null) {
            File cache = new File(root, key + "_" + tabId + "_" + channelId + ".json");
            return cache;
        } else {
            return null;
        }
    }

    public int callbackId;
    public String handlerName;

    public int tabId;
    public String channelId;
    public int pageNo;
    public String scene;
    public String action;

    /**
     * This constructor leaves handlerName, scene and action null.
     */
    public FeedListTask(int callbackId, int tabId, String channelId, int pageNo) {
        BLLog.i("channelId:%s pageNo:%s", channelId, pageNo);
        this.callbackId = callbackId;
        this.tabId = tabId;
        this.channelId = channelId;
        this.pageNo = pageNo;
    }

    public FeedListTask(String handleName, int callbackId, int tabId, String channelId, int pageNo) {
        BLLog.i("channelId:%s pageNo:%s", channelId, pageNo);
        this.handlerName = handleName;
        this.callbackId = callbackId;
        this.tabId = tabId;
        this.channelId = channelId;
        this.pageNo = pageNo;
    }

    /**
     * Scene and action are sent with the request when non-empty and copied onto the parsed items.
     */
    public FeedListTask(String handleName, int callbackId, int tabId, String channelId, int pageNo, String scene, String action) {
        this(handleName, callbackId, tabId, channelId, pageNo);
        this.scene = scene;
        this.action = action;
    }

    public final ArrayList<FeedItem> parseFeedItems(byte[] result, String actionCode) throws NetworkErrorException, UnsupportedEncodingException, JSONException {
        // Null or empty bytes throw NetworkErrorException, which run() delivers as a null list; a
        // non-zero retCd returns null, and an empty result array returns an empty list.
        if (result == null || result.length == 0) {
            BLLog.e("Network exception");
            throw new NetworkErrorException("data is null");
        }
        BLLog.d(new String(result, "UTF-8"));
        JSONObject json = new JSONObject(new String(result, "UTF-8"));

        int retCd = json.getInt("retCd");
        if (retCd != 0) {
            return null;
        }

        JSONArray rss = json.getJSONArray("result");
        if (rss == null) {
            return new ArrayList<>();
        }
        int c = rss.length();
        BLLog.i("result count:" + c);
        if (c == 0) {
            return new ArrayList<>();
        }

        // The page-level pvid is stamped on every kept item of this page.
        String pvId = json.optString("pvid");

        ArrayList<FeedItem> list = new ArrayList<>();
        for (int i = 0; i < c; i++) {
            // Non-object entries are skipped; each object goes to the content manager as its raw
            // JSON text with its type, and a null item from createItem is dropped.
            final JSONObject rs = rss.optJSONObject(i);
            if (rs != null) {
                int itemType = rs.optInt("type");
                ExtFeedItem item = FeedApp.getSingleton().getContentManager().createItem(itemType, rss.optString(i));

                if (item != null) {
                	if( item instanceof FeedHotSmallVideoItem) {
                		List<SmallVideoItem> videoList = ((FeedHotSmallVideoItem)item).getFeedHotSmallVideos();
                		if( videoList != null) {
                			// Videos inside a hot small-video item get their index within that
                			// item as position, page 1 and a fixed channel id, not the page's own
                			// values.
                			for( int n = 0; n < videoList.size(); n++) {
                				SmallVideoItem videoItem = videoList.get(n);
                				videoItem.mTabId = tabId;
                				videoItem.mChannelId = "59999";
                				videoItem.mPos = n;
                				videoItem.mPageNo = 1;
                				if( this.scene != null || this.action != null) {
                					videoItem.mScene = this.scene;
                					videoItem.mAction = this.action;
                				}
                			}		
                		}
                	}

                    item.mTabId = this.tabId;
                    item.mChannelId = this.channelId;
                    item.mPageNo = this.pageNo;
                    // Position counts only kept items, so if entry 1 is dropped, entry 2 gets
                    // position 1 and positions stay contiguous.
                    item.mPos = list.size();
                    // Scene and action are overwritten only when at least one is set; otherwise
                    // mScene and mAction stay as createItem left them.
                    if( this.scene != null || this.action != null) {
                        item.mScene = this.scene;
                        item.mAction = this.action;
                    }

                    item.setPvId(pvId);
                    list.add(item);
                }
            }
        }
        BLLog.i("reslist count:" + list.size());
        return list;
    }

    /**
     * Adds channelId and this task's page to the common fields; scene goes out as scene and action
     * as act, each only when non-empty. Exceptions while filling the JSON are logged and signing
     * still proceeds.
     */
    public final HashMap<String, String> buildFeedListParams() {
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("appInfo", FeedApp.getSingleton().getAppInfo());
            jsonParams.put("extInfo", FeedApp.getSingleton().getExtInfo());
            jsonParams.put("bTabId", tabId + "");
            jsonParams.put("channelId", channelId);
            jsonParams.put("serialId", UUID.randomUUID().toString().replace("-", ""));
            jsonParams.put("pageNo", String.valueOf(pageNo));
            jsonParams.put("ts", String.valueOf(System.currentTimeMillis()));
            jsonParams.put("loadType", "1");
            if (!TextUtils.isEmpty(scene)) {
                jsonParams.put("scene", scene);
            }
            if (!TextUtils.isEmpty(action)) {
                jsonParams.put("act", action);
            }
        } catch (Exception e) {
            BLLog.e(e);
        }

        return FeedApp.getSingleton().signParamsWithJson(feedActionCode, jsonParams);
    }

    public static void reportAndDeliverResult(final String requestId, final String scene, final String action, String handleName, int callbackId, int pageNo, int refreshType, ArrayList<FeedItem> reslist, String channelId) {
        //REPORT
        if (pageNo != 0 ) {
            // For network pages, a null list is reported as error 11 when the device is online and
            // 10 when offline, and an empty list as error 20.
            if (reslist == null) {
                if (BLNetwork.isNetworkConnected(MsgApplication.getAppContext())) {
                    ReportManager.getSingleton().reportError("refresh", 11, channelId, pageNo + "");
                } else {
                    ReportManager.getSingleton().reportError("refresh", 10, channelId, pageNo + "");
                }
            } else if (reslist.size() == 0) {
                ReportManager.getSingleton().reportError("refresh", 20, channelId, pageNo + "");
            }
      	} 

        // With no handler registered under the name, a non-empty result is lost and reported as
        // error 30; otherwise the list goes to the handler with pageNo as code and refreshType as
        // subcode.
        MsgHandler handler = MsgApplication.getObsever().findMsgHandler(handleName);
        if (handler == null) {
            if (pageNo != 0 && reslist != null && reslist.size() > 0) {
                ReportManager.getSingleton().reportError("refresh", 30, channelId, pageNo + "");
            }
        } else {
            Messager.sendRawObject(handler, callbackId, pageNo, refreshType, reslist, 0L);
        }

        if( pageNo != 0 ) {
            // The end report carries the item count, or -1 when the list is null.
            ReportManager.getSingleton().reportRequestEnd( requestId, scene, action,channelId, pageNo, reslist != null ? reslist.size() : -1);
        }
    }

    /**
     * Converts a yyyy-MM-dd HH:mm:ss string, read in the default time zone, to epoch milliseconds;
     * null, empty or unparseable input returns 0.
     */
    public static long parseTime(String time) {
        if (time == null || time.length() == 0) {
            return 0l;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        try {
            Date date = format.parse(time);
            return date.getTime();
        } catch (ParseException e) {
            BLLog.e(e);
        }
        return 0l;
    }

    public final byte[] buildFeedListBody() {
        HashMap<String, String> params = buildFeedListParams();
        String paramStr = BLHttp.convertParam(params);
        BLLog.d(paramStr);
        return paramStr.getBytes();
    }

    @Override
    public void run() {
        // The same random id links the start report to the end report in reportAndDeliverResult.
        final String requestId = UUID.randomUUID().toString();
        //REPORT
        if( pageNo != 0 ) {
            ReportManager.getSingleton().reportRequestStart( requestId, scene, action, channelId, pageNo);
        }

        File cacheChannel = getFeedPage(tabId, channelId);

        byte[] result = null;
        // Page 0 is served only from the cache file, without touching the network.
        if( pageNo == 0 ) {
            result = BLFile.readFile(cacheChannel.getAbsolutePath());
        } else {
            String baseUrl = FeedApp.getSingleton().getFeedUrl();
            BLHttp httpHelper = new BLHttp(baseUrl);
            result = httpHelper.post(buildFeedListBody());


            // In debug mode every non-empty network reply is also copied to the external directory
            // under key 1000.
            if (result != null && result.length > 0 && FeedConfig.isDebugModeEnabled()) {
                File externalCacheChannel = getExternalFeedPage(1000, tabId, channelId);
                if (externalCacheChannel != null) {
                    BLFile.writeFile(externalCacheChannel, result);
                }
            }
        }

        // refresh type derived from the request action
        int refreshType = 100;
        // A null or unrecognized action keeps 100; e.g. "loadmore" gives 2, "pull" gives 1 and
        // "auto" gives 0.
        if ("auto".equals(action) || "reload".equals(action) || "cacheexpired".equals(action)) {
            refreshType = 0;
        } else if ("pull".equals(action) || "last".equals(action) || "reselect".equals(action) || "top".equals(action) || "tab".equals(action)
                || "back".equals(action)) {
            refreshType = 1;
        } else if ("loadmore".equals(action)) {
            refreshType = 2;
        }

        try {
            ArrayList<FeedItem> list = parseFeedItems(result, feedActionCode);

            if (list != null) {
                // Only page 1 or a negative page with at least six items replaces the cache, so a
                // five-item reply is not saved and page 0 never rewrites its own source.
                if ( pageNo == 1 || pageNo < 0 ) {
                    if (list.size() >= 6) {
                        BLFile.writeFile(cacheChannel, result);
                    }
                }
            }

            reportAndDeliverResult(requestId, scene, action, handlerName, callbackId, pageNo, refreshType, list, channelId);

        } catch (NetworkErrorException e) {
            // A missing reply becomes a null list, which reportAndDeliverResult counts as a
            // network error.
            BLLog.e(e);
            reportAndDeliverResult(requestId, scene, action, handlerName, callbackId, pageNo, refreshType, null, channelId);
        } catch (UnsupportedEncodingException e) {
            BLLog.e(e);
            // Decoding failures are delivered as an empty list and so reported as error 20, not as
            // a network error.
            reportAndDeliverResult(requestId, scene, action, handlerName, callbackId, pageNo, refreshType, new ArrayList<FeedItem>(), channelId);
        } catch (JSONException e) {
            BLLog.e(e);
            reportAndDeliverResult(requestId, scene, action, handlerName, callbackId, pageNo, refreshType, new ArrayList<FeedItem>(), channelId);
        }
    }

}
