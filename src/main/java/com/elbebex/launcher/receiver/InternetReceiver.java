/*
 * Reacts to the wifi.intent.action.INTERNET_ACCESS_ENABLED broadcast by reloading config,
 * notifying InternetAccessManager and, when the A/B flag allows, running the internet test task.
 */
package com.elbebex.launcher.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.belvodor.log.DebugLog;
import com.elbebex.core.abtest.AbTestInternetTask;
import com.elbebex.core.config.ABTestingConf;
import com.elbebex.core.config.ConfigLoader;
import com.elbebex.core.network.InternetAccessManager;

public class InternetReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        DebugLog.debug("action:%s", action);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
                && "wifi.intent.action.INTERNET_ACCESS_ENABLED".equals(action)) {
            // The other broadcast actions fall through this check and do nothing beyond the log
            // line.
            ConfigLoader.getInstance(context).load(false);

            InternetAccessManager.getInstance().onInternetAccessEnabled();

            if (ABTestingConf.isInternetTaskEnabled()) {
                // prepare is called before run, in that order.
                AbTestInternetTask.prepare();
                AbTestInternetTask.run();
            }
        }
    }
}
