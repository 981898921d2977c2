package com.raltarel.feed.coldstart.task;

import com.raltarel.feed.FeedApp;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Uploads a new user's device and cold-start info (pid cds004001).
 */
public class UploadInfoTask extends UploadTask {

    public UploadInfoTask() {
        super("cds004001", "last_upload_info");
    }

    @Override
    protected JSONObject buildContent() throws Exception {
        HashMap<String, String> info = FeedApp.getSingleton().getColdStartInfo();
        return info == null ? null : new JSONObject().put("coldStartInfo", new JSONObject(info));
    }
}
