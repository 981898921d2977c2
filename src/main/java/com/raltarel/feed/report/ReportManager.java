/*
 * Builds report events for items, channels, requests, cold start and activities, and sends them
 * from one executor. Each public method builds a small ext object with put. It then passes that
 * object either straight to onEvent, or through onItemEvent, which first adds the item's identity
 * and list context. onItemEvent then queues the item's own data-collection URLs for the same event
 * name. Because one thread runs all tasks in submission order, an event's post starts before the
 * link calls queued after it. initSingleton must run before getSingleton, which otherwise throws.
 */
package com.raltarel.feed.report;

import android.app.Activity;
import android.content.Context;

import com.raltarel.core.BLHttp;
import com.raltarel.core.BLLog;
import com.raltarel.feed.FeedApp;
import com.raltarel.feed.FeedConfig;
import com.raltarel.feed.model.AdItem;
import com.raltarel.feed.model.ChannelItem;
import com.raltarel.feed.model.DcItem;
import com.raltarel.feed.model.ExtFeedItem;
import com.raltarel.feed.model.FeedItem;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The feed's event reports. Each event is posted, signed like the feed requests (pid dc001001), to
 * the data host's /dc.sec; an item's data-collection links for the event ("show", "click",
 * "downloaded", "installed") are called as well. All network work runs on one background thread.
 */
public class ReportManager {
    /**
     * Product id passed to the signing call for every report.
     */
    public static final String REPORT_PID = "dc001001";

    private static ReportManager sInstance;

    public Context context;
    public ExecutorService executor = Executors.newSingleThreadExecutor();

    public ReportManager(Context context) {
        this.context = context;
    }

    public static synchronized void initSingleton(Context context) {
        if (sInstance == null) {
            sInstance = new ReportManager(context);
        }
    }

    public static ReportManager getSingleton() {
        if (sInstance == null) {
            throw new IllegalStateException("ReportManager need init first");
        }
        return sInstance;
    }

    public void reportItemClick(FeedItem item, int source) {
        onItemEvent("click", item, source, null);
    }

    public void reportItemShow(FeedItem item, int source) {
        onItemEvent("show", item, source, null);
    }

    public void reportItemAttachClick(FeedItem item, int source) {
        onItemEvent("attach_click", item, source, null);
    }

    public void reportItemExit(FeedItem item, long duration, int percent, int source) {
        // These extra keys go into the same object that onItemEvent then fills with the item
        // fields.
        onItemEvent("exit", item, source, put(new JSONObject(), "duration", duration, "percent", percent));
    }

    public void reportItemLoadStart(FeedItem item, boolean preloaded, int source) {
        onItemEvent("load_start", item, source, put(new JSONObject(), "preload", preloaded));
    }

    public void reportItemLoad(FeedItem item, long duration, boolean preloaded, int source) {
        onItemEvent("load", item, source, put(new JSONObject(), "duration", duration, "preload", preloaded));
    }

    public void reportDownloadStart(AdItem item) {
        // Download events always carry source 0.
        onItemEvent("download", item, 0, null);
    }

    public void reportDownloadSuccess(AdItem item) {
        onItemEvent("downloaded", item, 0, null);
    }

    public void reportInstalled(AdItem item) {
        onItemEvent("installed", item, 0, null);
    }

    public void reportChannel(String action, ChannelItem item) {
        // A null channel sends an empty ext; action "click" gives funId channel_click.
        onEvent("channel_" + action, item == null ? new JSONObject() : put(new JSONObject(), "chanId", item.getID()));
    }

    public void reportChannelLoad(List<ChannelItem> list, boolean fromLocal) {
        // count is -1 for a null list, which keeps it distinct from an empty one (0).
        onEvent("channel_load", put(new JSONObject(), "count", list == null ? -1 : list.size(), "local", fromLocal));
    }

    public void reportRefresh(int pageNo, List<FeedItem> list) {
        onEvent("refresh", put(new JSONObject(), "pageNo", pageNo, "count", list == null ? -1 : list.size()));
    }

    public void reportLoadUrl(List<FeedItem> list) {
        JSONArray ids = new JSONArray();
        if (list != null) {
            for (FeedItem item : list) {
                ids.put(item.getID());
            }
        }
        // A null list sends an empty ids array.
        onEvent("load_url", put(new JSONObject(), "ids", ids));
    }

    public void reportError(String type, int code, String msg, String extra) {
        // With org.json, a null value removes the key, so a null msg or extra is simply left out.
        onEvent("error", put(new JSONObject(), "type", type, "code", code, "msg", msg, "extra", extra));
    }

    public void reportRequestStart(String requestId, String scene, String action, String channelId, int pageNo) {
        onEvent("request_start", put(new JSONObject(), "requestId", requestId, "scene", scene, "act", action,
                "chanId", channelId, "pageNo", pageNo));
    }

    public void reportRequestEnd(String requestId, String scene, String action, String channelId, int pageNo, int count) {
        onEvent("request_end", put(new JSONObject(), "requestId", requestId, "scene", scene, "act", action,
                "chanId", channelId, "pageNo", pageNo, "count", count));
    }

    public void reportColdStart(String name, int code, String value) {
        onEvent("coldstart", put(new JSONObject(), "name", name, "code", code, "value", value));
    }

    public void reportActivityCreate(Activity activity, String scene) {
        onActivityEvent("activity_create", activity, scene, 0);
    }

    public void reportActivityResume(Activity activity, String scene) {
        onActivityEvent("activity_resume", activity, scene, 0);
    }

    public void reportActivityPause(Activity activity, String scene, long duration) {
        onActivityEvent("activity_pause", activity, scene, duration);
    }

    public void reportActivityDestory(Activity activity, String scene, long duration) {
        onActivityEvent("activity_destroy", activity, scene, duration);
    }

    private void onActivityEvent(String funId, Activity activity, String scene, long duration) {
        // page is the activity's class name and is left out when activity is null; create and
        // resume send duration 0.
        onEvent(funId, put(new JSONObject(), "page", activity == null ? null : activity.getClass().getName(),
                "scene", scene, "duration", duration));
    }

    private void onItemEvent(String funId, FeedItem item, int source, JSONObject ext) {
        // A null item sends nothing: no event and no data-collection calls.
        if (item == null) {
            return;
        }
        // The caller's ext is filled in place; item fields written after it replace any ext key of
        // the same name.
        JSONObject js = ext != null ? ext : new JSONObject();
        put(js, "id", item.getID(), "type", item.getType(), "template", item.getTemplate(), "dType", item.getDType(),
                "pvid", item.getPvId(), "source", source);
        // The list context fields exist only on ExtFeedItem, so other items report without them.
        if (item instanceof ExtFeedItem) {
            ExtFeedItem ext2 = (ExtFeedItem) item;
            put(js, "tabId", ext2.mTabId, "chanId", ext2.mChannelId, "pageNo", ext2.mPageNo, "pos", ext2.mPos,
                    "scene", ext2.mScene, "act", ext2.mAction, "recinfo", ext2.mRecInfo, "token", ext2.mToken);
        }
        onEvent(funId, js);
        // Each URL that DcItem returns for this funId is fetched with a plain GET on the executor
        // after the event post is queued; the responses are ignored.
        for (DcItem dc : item.getDcItems()) {
            for (final String url : dc.getUrls(funId)) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        new BLHttp(url).newGet();
                    }
                });
            }
        }
    }

    /**
     * Posts one event: {funId, ts, ext} with the app and device info.
     */
    public void onEvent(String funId, JSONObject ext) {
        // The timestamp is taken on the caller's thread at report time, not when the post runs.
        final JSONObject event = put(new JSONObject(), "funId", funId, "ts", System.currentTimeMillis(), "ext", ext);
        BLLog.d("report:%s", event);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // App and ext info are read when the task runs, and each post carries a
                    // one-element events array.
                    JSONObject body = new JSONObject();
                    body.put("appInfo", FeedApp.getSingleton().getAppInfo());
                    body.put("extInfo", FeedApp.getSingleton().getExtInfo());
                    body.put("events", new JSONArray().put(event));
                    String url = FeedConfig.getFeedDataHost() + "/dc.sec";
                    BLHttp.postMap(url, FeedApp.getSingleton().signParamsWithJson(REPORT_PID, body));
                } catch (Exception e) {
                    BLLog.e(e);
                }
            }
        });
    }

    private static JSONObject put(JSONObject js, Object... pairs) {
        try {
            // Arguments alternate key and value, and a trailing key without a value is ignored:
            // put(js, "a", 1, "b") writes only a. Keys must be Strings, or the cast throws an
            // uncaught ClassCastException.
            for (int i = 0; i + 1 < pairs.length; i += 2) {
                js.put((String) pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            BLLog.e(e);
        }
        return js;
    }
}
