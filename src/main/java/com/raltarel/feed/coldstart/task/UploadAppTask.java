package com.raltarel.feed.coldstart.task;

import com.raltarel.feed.FeedApp;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Uploads the installed apps (pid cds004002).
 */
public class UploadAppTask extends UploadTask {

    public UploadAppTask() {
        super("cds004002", "last_upload_app");
    }

    @Override
    protected JSONObject buildContent() throws Exception {
        JSONArray apps = FeedApp.getAppList();
        return apps == null ? null : new JSONObject().put("appList", apps);
    }
}
