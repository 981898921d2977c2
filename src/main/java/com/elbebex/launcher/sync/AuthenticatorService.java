/*
 * Service that goes foreground on creation and hands the system the binder of a SyncAuthenticator.
 */
package com.elbebex.launcher.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.zennora.connect.service.ForegroundHelper;

public class AuthenticatorService extends Service {
    private SyncAuthenticator authenticator;

    @Override
    public void onCreate() {
        ForegroundHelper.startForeground(this);
        authenticator = new SyncAuthenticator(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return authenticator.getIBinder();
    }
}
