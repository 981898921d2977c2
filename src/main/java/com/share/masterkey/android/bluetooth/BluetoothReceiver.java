/*
 * Broadcast receiver that passes every non-null intent with a non-empty action to its
 * BluetoothAssist's handleAction, which decides by action what to do.
 */
package com.share.masterkey.android.bluetooth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.share.masterkey.android.diagnostics.ShareLog;

public final class BluetoothReceiver extends BroadcastReceiver {

    private BluetoothAssist assist;

    /**
     * The receiver holds its assist for the lifetime of the registration, so its callbacks reach
     * that same instance.
     */
    public BluetoothReceiver(BluetoothAssist assist) {
        this.assist = assist;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        ShareLog.debug("BluetoothReceiver", "action: " + action);
        if (TextUtils.isEmpty(action)) {
            return;
        }
        assist.handleAction(intent, action);
    }
}
