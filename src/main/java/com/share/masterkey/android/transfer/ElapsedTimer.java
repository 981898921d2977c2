/*
 * Shows elapsed whole seconds in a TextView by having a Handler re-post a message to itself every
 * second. stop() cancels the ticks and banks the total from the last tick, and the next start()
 * adds new time on top of it. Example: with ticks at 0, 1000 and 2000 ms and a stop at 2500 ms,
 * 2000 is banked and the display resumes from 2.
 */
package com.share.masterkey.android.transfer;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

public final class ElapsedTimer {
    private long startTime;
    private long accumulatedElapsed;
    private TextView display;
    private long elapsedMillis;

    Handler tickHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (0 == startTime) {
                startTime = System.currentTimeMillis();
            }
            long elapsed = System.currentTimeMillis() - startTime;
            if (display != null) {
                display.setText(String.valueOf((accumulatedElapsed + elapsed) / 1000));
            }
            elapsedMillis = accumulatedElapsed + elapsed;
            tickHandler.sendEmptyMessageDelayed(1, 1000);
        }
    };

    ElapsedTimer(TextView display) {
        startTime = 0;
        this.display = display;
        this.display.setText("0");
    }

    public void start() {
        stop();
        startTime = System.currentTimeMillis();
        tickHandler.sendEmptyMessage(1);
    }

    public void stop() {
        tickHandler.removeCallbacksAndMessages(null);
        accumulatedElapsed = elapsedMillis;
    }

    /**
     * True from stop() until the next tick changes elapsedMillis, and also before the first start,
     * when both are 0.
     */
    public boolean isStopped() {
        return (accumulatedElapsed == elapsedMillis);
    }
}
