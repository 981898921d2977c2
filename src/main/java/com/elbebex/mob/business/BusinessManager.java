package com.elbebex.mob.business;

import android.content.Context;
import android.text.TextUtils;

import com.elbebex.mob.config.ConfigManager;
import com.elbebex.mob.config.EventConfig;
import com.elbebex.mob.upload.UploadTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The event SDK's core: keeps the event configs (fetched from host) and uploads each event whose
 * config has a level above 0, one upload at a time on its own thread. Events without a config are
 * dropped.
 */
public final class BusinessManager {

    private final ConfigManager configManager;
    private final ExecutorService uploader = Executors.newSingleThreadExecutor();

    public BusinessManager(Context context, BusinessOptions options, String host, String appId) {
        configManager = new ConfigManager(context.getApplicationContext(), appId, host);
    }

    /** ext (JSON) goes with the event; an empty ext falls back to value. */
    public void onEvent(String eventId, String value, String ext) {
        EventConfig config = configManager.getConfig(eventId);
        if (config == null || config.getLevel() <= 0) {
            return;
        }
        Event event = new Event(eventId, TextUtils.isEmpty(ext) ? value : ext, System.currentTimeMillis());
        uploader.execute(new UploadTask(event, null));
    }

    /** The version of the configs held; the next config request asks for changes after it. */
    public void setVersion(int version) {
        configManager.setVersion(version);
    }
}
