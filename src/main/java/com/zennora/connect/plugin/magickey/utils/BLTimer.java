/*
 * Runs Runnables on this handler's looper thread, either once through a plain post or repeatedly
 * through self-rescheduling MSG_START messages. Each message carries the interval in arg1, the
 * remaining run count in arg2 and the task in obj.
 */
package com.zennora.connect.plugin.magickey.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.belvodor.log.DebugLog;

public class BLTimer extends Handler {
    private static final int MSG_START = 1000;

    public BLTimer() {}

    public BLTimer(Looper loop) {
        super(loop);
    }

    /**
     * Runs the task, then sends a fresh copy with one fewer run, arg1 ms later. With repeat 3 the
     * task runs three times; with repeat 0 or 1 it runs once.
     */
    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        if (MSG_START == what) {
            Runnable runnable = (Runnable)msg.obj;
            runnable.run();
            
            int repeat = msg.arg2;
            repeat--;
            if (repeat > 0) {
                int time = msg.arg1;
                Message msg2 = Message.obtain();
                msg2.what = MSG_START;
                msg2.arg1 = time;
                msg2.arg2 = repeat;
                msg2.obj = runnable;
                sendMessageDelayed(msg2, time);
            }
        }
    }

    public void startOnce(Runnable runnable, long time) {
        postDelayed(runnable, time);
    }

    public void startSchedule(Runnable runnable, long delay, int time, int repeat) {
        Message msg = Message.obtain();
        msg.what = MSG_START;
        msg.arg1 = time;
        msg.arg2 = repeat;
        msg.obj = runnable;
        sendMessageDelayed(msg, delay);
    }

    /**
     * Only MSG_START messages are removed here. Quitting a non-main looper also drops every
     * message still pending on it, startOnce posts included, and that looper cannot be started
     * again.
     */
    public void stop() {
        removeMessages(MSG_START);
        Looper looper = getLooper();
        if (looper != null && looper != Looper.getMainLooper()) {
            DebugLog.debug("looper quit:" + looper.getThread().getName());
            looper.quit();
        }
    }
}
