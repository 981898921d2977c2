/*
 * Turns any broadcast it receives into a firing of one stored IntentSender, so a pending callback
 * runs each time this receiver is triggered.
 */
package com.raltarel.core.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;

final class CallbackReceiver extends BroadcastReceiver {
	final IntentSender callback;

	CallbackReceiver(IntentSender callback) {
		this.callback = callback;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		try {
			// Fires with result code 0 and no fill-in intent, finish callback or handler.
			callback.sendIntent(context, 0, null, null, null);
		} catch (IntentSender.SendIntentException e) {
			// canceled
		}
	}
}
