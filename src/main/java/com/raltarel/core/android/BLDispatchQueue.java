package com.raltarel.core.android;

import android.os.Handler;
import android.os.Message;

/**
 * Runs work one item at a time, in order, on the looper of the thread that made the queue.
 */
public class BLDispatchQueue {

    private final Handler mHandler;

    public BLDispatchQueue() {
        mHandler = new DispatchHandler(this);
    }

    public void dispatch(Runnable task) {
        mHandler.obtainMessage(0, task).sendToTarget();
    }

    /**
     * Runs each message's task; a subclass may take other messages.
     */
    public void handleMessage(Message msg) {
        if (msg.obj instanceof Runnable) {
            ((Runnable) msg.obj).run();
        }
    }
}
