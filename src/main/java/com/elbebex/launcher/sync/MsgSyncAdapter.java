/*
 * Sync adapter whose whole sync pass is starting MsgService tagged with the source sync; it
 * performs no data transfer and does not touch the SyncResult.
 */
package com.elbebex.launcher.sync;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;

import com.belvodor.log.DebugLog;
import com.elbebex.core.AppContext;
import com.zennora.connect.service.MsgService;

public final class MsgSyncAdapter extends AbstractThreadedSyncAdapter {
    public MsgSyncAdapter(Context context) {
        // true asks the framework to auto-initialize the adapter.
        super(context, true);
    }


    @Override
    public final void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider,
            SyncResult syncResult) {
        // The application context is used rather than the one passed to the constructor.
        Context context = AppContext.getContext();
        Intent intent = new Intent("wifi.intent.action.STICKY_SERVICE");
        intent.setPackage(context.getPackageName());
        intent.putExtra("source", "sync");
        try {
            // SecurityException and IllegalStateException from the start are logged and the sync
            // returns normally; other exceptions are not caught here.
            MsgService.startSelfWithSource(context, "sync");
        } catch (SecurityException e) {
            DebugLog.error(e);
        } catch (IllegalStateException e) {
            DebugLog.error(e);
        }
    }
}
