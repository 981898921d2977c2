/*
 * Handler that passes each message it receives straight to the owning BLDispatchQueue's
 * handleMessage.
 */
package com.raltarel.core.android;

import android.os.Handler;
import android.os.Message;

class DispatchHandler extends Handler {

	final BLDispatchQueue dispatchQueue;
	
	DispatchHandler(BLDispatchQueue dispatchQueue) {
		this.dispatchQueue = dispatchQueue;
	}
	
	@Override
	public void handleMessage(Message msg) {
		dispatchQueue.handleMessage(msg);
	}
}
