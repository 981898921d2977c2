/*
 * A bound service whose binder hands out the service instance, while its lifecycle overrides only
 * delegate to the superclass. Instance methods start the TransferManager singleton either as
 * receiver on a port or as sender to a port and address. Static helpers start or stop the
 * FileServerManager singleton and route records to TransferManager's current channel. When there
 * is no channel, sendFiles broadcasts "action_offline" instead of sending.
 */
package com.share.masterkey.android.transfer;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.share.masterkey.android.common.LocalBroadcasts;
import com.share.masterkey.android.diagnostics.ShareLog;
import com.share.masterkey.android.transfer.fileserver.FileServerManager;

import java.util.ArrayList;
import java.util.List;

public class SocketService extends Service {
    private LocalBinder binder = new LocalBinder();
    /**
     * Records the role of the last start call: false after startServer, true after connectTo.
     */
    private boolean sending = false;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Not sticky: if the system kills the service, it is not restarted on its own.
        return START_NOT_STICKY;
    }

    public static int getSessionState() {
        if (FileServerManager.getInstance().startServer()) {
            // Returns the file server's port when startServer reports success, otherwise 0, so 0
            // means the server is not available.
            return FileServerManager.getInstance().getPort();
        } else {
            return 0;
        }
    }

    public static void resetSession() {
        FileServerManager.getInstance().stopServer();
    }

    public final void startServer(int port) {
        this.sending = false;
        TransferManager.getInstance().start(getApplicationContext(), false, port, "");
    }

    public final void connectTo(int port, String address) {
        this.sending = true;
        TransferManager.getInstance().start(getApplicationContext(), true, port, address);
    }

    public static void stopTransfer() {
        TransferManager manager = TransferManager.getInstance();
        // The channel is closed only if present, but started is cleared in both cases.
        if (manager.channel != null) {
            manager.channel.close();
        }
        manager.started = false;
    }

    public static void sendFiles(List<MessageRecord> recordList, boolean shareApps) {
        ShareLog.debug("Marlo", "sendFile: recordList.size()=>" + recordList.size());
        List<MessageRecord> records = new ArrayList<>();
        records.addAll(recordList);
        TransferManager manager = TransferManager.getInstance();
        ShareLog.debug("Marlo", "sendFile: records.size()=>" + records.size());
        List<MessageRecord> pending = new ArrayList<>();
        // The channel gets its own copy, so later changes to the caller's recordList do not reach
        // it.
        pending.addAll(records);
        if (manager.channel != null) {
            manager.channel.sendRecords(pending, shareApps);
            return;
        }
        // no active session: tell the UI the peer is gone
        LocalBroadcasts.sendBroadcast2(new Intent("action_offline"));
    }

    public static void sendRecord(MessageRecord item) {
        TransferManager.getInstance().sendRecord(item);
    }

    public final class LocalBinder extends Binder {
        public final SocketService getService() {
            return SocketService.this;
        }
    }
}
