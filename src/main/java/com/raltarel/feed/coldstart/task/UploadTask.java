package com.raltarel.feed.coldstart.task;

import com.raltarel.core.BLHttp;
import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLSettings;
import com.raltarel.feed.FeedApp;

import org.json.JSONObject;

/**
 * Posts one cold-start upload to the feed server, signed like the feed requests, and stamps the
 * time of a successful one (retCd 0) under its settings key.
 */
public abstract class UploadTask implements Runnable {
    public final String pid;
    public final String timeKey;

    protected UploadTask(String pid, String timeKey) {
        this.pid = pid;
        this.timeKey = timeKey;
    }

    /**
     * The request's content besides appInfo and extInfo; null to send nothing.
     */
    protected abstract JSONObject buildContent() throws Exception;

    @Override
    public void run() {
        try {
            JSONObject content = buildContent();
            if (content == null) {
                return;
            }
            FeedApp app = FeedApp.getSingleton();
            content.put("appInfo", app.getAppInfo());
            content.put("extInfo", app.getExtInfo());
            String resp = BLHttp.postMap(app.getFeedUrl(), app.signParamsWithJson(pid, content));
            if (resp != null && new JSONObject(resp).optInt("retCd", -1) == 0) {
                BLSettings.setLongValuePrivate(FeedApp.getContext(app), "feedsdk", timeKey, System.currentTimeMillis());
            } else {
                BLLog.i("upload %s failed:%s", pid, resp);
            }
        } catch (Exception e) {
            BLLog.e(e);
        }
    }
}
