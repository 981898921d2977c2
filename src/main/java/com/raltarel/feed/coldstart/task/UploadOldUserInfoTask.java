package com.raltarel.feed.coldstart.task;

import com.raltarel.core.android.BLSettings;
import com.raltarel.feed.FeedApp;
import com.raltarel.feed.coldstart.BLDeviceManager;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Uploads an old user's cold-start info once, on the day of that cold start (pid cds004003).
 */
public class UploadOldUserInfoTask extends UploadTask {

    public UploadOldUserInfoTask() {
        super("cds004003", "last_upload_old_info");
    }

    @Override
    protected JSONObject buildContent() throws Exception {
        FeedApp app = FeedApp.getSingleton();
        if (!BLDeviceManager.isColdStartOldUser(FeedApp.getContext(app))
                || BLSettings.getLongValuePrivate(FeedApp.getContext(app), "feedsdk", timeKey, 0) > 0) {
            return null;
        }
        HashMap<String, String> info = app.getColdStartInfo();
        return info == null ? null : new JSONObject().put("coldStartInfo", new JSONObject(info));
    }
}
