/*
 * Receives broadcasts of any action, logs the action and, on API 14 or later, starts MsgService
 * tagged with the source external_receiver.
 */
package com.elbebex.launcher.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.belvodor.log.DebugLog;
import com.zennora.connect.service.MsgService;

public class ExternalReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        DebugLog.debug("action:%s", action);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            MsgService.startSelfWithSource(context, "external_receiver");
        }
    }
}
