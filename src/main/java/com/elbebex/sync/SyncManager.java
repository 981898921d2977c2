/*
 * Registers one account for the app and turns on automatic hourly sync for it, logging instead of
 * throwing if any of these calls fails.
 */
package com.elbebex.sync;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;

import com.belvodor.log.DebugLog;
import com.elbebex.core.AppContext;

/**
 * Keeps the app's sync account (res/xml/authenticator.xml, syncadapter.xml) with a periodic sync, whose adapter
 * (MsgSyncAdapter) starts the message service.
 */
public class SyncManager {

    /**
     * One hour: 60 × 60 = 3600 seconds, the unit addPeriodicSync takes.
     */
    private static final long PERIOD_SECONDS = 60 * 60;
    private static SyncManager instance;

    public static synchronized SyncManager getInstance() {
        if (instance == null) {
            instance = new SyncManager();
        }
        return instance;
    }

    public void start() {
        Context context = AppContext.getContext();
        // The type also serves as the sync authority, so for package a.b the account is named a.b
        // and its type and authority are both a.b.sync.
        String type = context.getPackageName() + ".sync";
        Account account = new Account(context.getPackageName(), type);
        try {
            AccountManager.get(context).addAccountExplicitly(account, null, null);
            ContentResolver.setIsSyncable(account, type, 1);
            ContentResolver.setSyncAutomatically(account, type, true);
            ContentResolver.addPeriodicSync(account, type, new Bundle(), PERIOD_SECONDS);
        } catch (RuntimeException e) {
            DebugLog.log(e);
        }
    }
}
