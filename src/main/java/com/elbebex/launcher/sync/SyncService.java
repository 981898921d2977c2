/*
 * Service that goes foreground, then serves the binder of one MsgSyncAdapter shared by every
 * instance of the service in the process.
 */
package com.elbebex.launcher.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.zennora.connect.service.ForegroundHelper;

public class SyncService extends Service {
    /**
     * Static and created once under lock, so a restarted service reuses the same adapter.
     */
    private static MsgSyncAdapter syncAdapter;
    private static final Object lock = new Object();

    @Override
    public void onCreate() {
        ForegroundHelper.startForeground(this);

        synchronized (lock) {
            if (syncAdapter == null) {
                syncAdapter = new MsgSyncAdapter(getApplicationContext());
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Relies on onCreate having run first, which the framework does before any bind.
        return syncAdapter.getSyncAdapterBinder();
    }
}
