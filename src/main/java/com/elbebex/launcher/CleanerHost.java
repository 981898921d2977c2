package com.elbebex.launcher;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorrerio.mkcleanerlite.api.CleanListener;
import com.dorrerio.mkcleanerlite.api.CleanerProvider;
import com.dorrerio.mkcleanerlite.api.EventReporter;
import com.dorrerio.mkcleanerlite.api.LabelProvider;
import com.dorrerio.mkcleanerlite.api.TaskStarter;
import com.elbebex.analytics.AnalyticsAgent;
import com.elbebex.core.config.ConfigLoader;
import com.raltarel.core.download.BLDownloadManager;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * The app's side of the junk cleaner (com.dorrerio.mkcleanerlite): its label is the remote config "mkcleaner"
 * (ConfigLoader), its downloads go to BLDownloadManager and its events to AnalyticsAgent. Once that config is
 * there, at the start or when it first comes from the config server, the cleaner is asked for its app-trash
 * prompt (isReady), which shows when the cleaner's own conditions hold.
 */
final class CleanerHost extends BroadcastReceiver implements LabelProvider, TaskStarter, EventReporter {

    static final String CONFIG_KEY = "mkcleaner";

    private final Context mContext;

    private CleanerHost(Context context) {
        mContext = context;
    }

    static void start(Context context) {
        CleanerHost host = new CleanerHost(context.getApplicationContext());
        CleanListener cleaner = CleanerProvider.getInstance(context);
        cleaner.setLabelProvider(host);
        cleaner.setTaskStarter(host);
        cleaner.setEventReporter(host);
        if (host.getLabel() != null) {
            cleaner.isReady();
        } else {
            LocalBroadcastManager.getInstance(host.mContext).registerReceiver(host,
                    new IntentFilter(ConfigLoader.ACTION_LOADED));
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (getLabel() != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(this);
            CleanerProvider.getInstance(mContext).isReady();
        }
    }

    @Override
    public String getLabel() {
        JSONObject config = ConfigLoader.getInstance(mContext).getJSONObject(CONFIG_KEY);
        return config == null ? null : config.toString();
    }

    @Override
    public long start(String downloadUrls, WeakReference<Activity> weakReference) {
        return BLDownloadManager.getInstance().start(downloadUrls);
    }

    @Override
    public void report(String id, Map<String, Object> parameters) {
        if (parameters == null) {
            AnalyticsAgent.getInstance().onEvent(id);
        } else {
            AnalyticsAgent.getInstance().onEvent(id, new JSONObject(parameters).toString());
        }
    }
}
