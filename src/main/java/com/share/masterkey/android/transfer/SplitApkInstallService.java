/*
 * Receives PackageInstaller status intents for an install. When the installer asks for user
 * confirmation, it starts the confirmation activity carried in EXTRA_INTENT. Any other status is
 * ignored, and the service stops itself after every start command.
 */
package com.share.masterkey.android.transfer;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.share.masterkey.android.diagnostics.ShareLog;

public class SplitApkInstallService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A missing EXTRA_STATUS is treated as 0, which is PackageInstaller.STATUS_SUCCESS and
        // matches no case here.
        int status = intent.hasExtra(PackageInstaller.EXTRA_STATUS)
                ? intent.getIntExtra(PackageInstaller.EXTRA_STATUS, 0) : 0;
        switch (status) {
            case PackageInstaller.STATUS_PENDING_USER_ACTION:
                ShareLog.debug("AppLog", "Requesting user confirmation for installation");
                Intent confirmIntent = intent.getParcelableExtra(Intent.EXTRA_INTENT);
                // A service is not an activity context, so starting an activity from it needs
                // FLAG_ACTIVITY_NEW_TASK.
                confirmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(confirmIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        // Each start is a single event, so the service ends right after handling it.
        stopSelf();
        return START_NOT_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
