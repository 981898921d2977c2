/*
 * Starts this app's services and makes a running service a foreground service, choosing the call
 * by Android version. On API 26 and later, startService uses startForegroundService, but only when
 * ABTestingConf allows it; on older versions it uses plain startService. startForeground posts a
 * low-importance notification only on API 26 and later. Both methods catch any exception and only
 * log it.
 */
package com.zennora.connect.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.belvodor.log.DebugLog;
import com.elbebex.core.config.ABTestingConf;

public class ForegroundHelper {
    /**
     * 请用此方法启动service,以兼容android8.0及以上的ForegoundService
     */
    public static void startService(Context context, Intent intent) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (ABTestingConf.isForegroundServiceEnabled()) {
                    context.startForegroundService(intent);
                }
            } else {
                context.startService(intent);
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
    }

    /**
     * 使服务成为前台service
     */
    public static void startForeground(Service service) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The channel must exist before a notification on it can be posted on API 26 and
                // later. Creating it on every call re-registers the same channel id rather than
                // adding a new one.
                NotificationChannel channel = new NotificationChannel("123321", "msgService", NotificationManager.IMPORTANCE_LOW);
                NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.createNotificationChannel(channel);
                Notification notification = new NotificationCompat.Builder(service, "123321")
                        .setSmallIcon(android.R.drawable.stat_notify_sync)
                        .setContentTitle("")
                        .setContentText("")
                        .build();
                // Id 1 is fixed, so repeated calls replace the same notification instead of
                // stacking new ones.
                service.startForeground(1, notification);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
