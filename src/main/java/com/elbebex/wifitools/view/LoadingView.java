/*
 * Three-dot loading indicator. start posts a chain of Handler runnables, 300 ms apart, each
 * lighting one dot in turn and posting the next. stop sets a flag and hides the view, so the next
 * runnable paints all the dots gray and ends the chain. release also drops any pending runnable
 * and the handler itself.
 */
package com.elbebex.wifitools.view;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elbebex.wifitools.R;

public class LoadingView extends LinearLayout {
    private ImageView dot1;
    private ImageView dot2;
    private ImageView dot3;

    /**
     * Created in the constructor, so runnables run on that thread's looper.
     */
    private Handler handler;
    /**
     * Read by the pending frame runnable to decide whether to keep going.
     */
    private boolean stopping;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDots();
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDots();
    }

    private void initDots() {
        handler = new Handler();
        dot1 = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.wifitools_speed_dot_view, this, false);
        dot2 = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.wifitools_speed_dot_view, this, false);
        dot3 = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.wifitools_speed_dot_view, this, false);

        addView(dot1);
        addView(dot2);
        addView(dot3);
    }

    /**
     * Frames cycle 1, 2, 3 (start passes 0, which leads to 1); posting at an absolute uptime keeps
     * a fixed 300 ms grid, whenever the previous frame actually ran.
     */
    private void scheduleFrame(final long time, final int frame) {
       final int nextFrame = frame == 3 ? 1 : frame + 1;
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                // Frame 1 lights the middle dot, frame 2 the right one and frame 3 the left one.
                if (nextFrame == 1) {
                    dot1.setImageResource(R.drawable.dot_alpha);
                    dot2.setImageResource(R.drawable.dot);
                    dot3.setImageResource(R.drawable.dot_alpha);
                } else if (nextFrame == 2) {
                    dot1.setImageResource(R.drawable.dot_alpha);
                    dot2.setImageResource(R.drawable.dot_alpha);
                    dot3.setImageResource(R.drawable.dot);
                } else {
                    dot1.setImageResource(R.drawable.dot);
                    dot2.setImageResource(R.drawable.dot_alpha);
                    dot3.setImageResource(R.drawable.dot_alpha);
                }

                // When stopping, the frame just drawn is overwritten with gray and no further
                // frame is posted.
                if (stopping) {
                    dot1.setImageResource(R.drawable.dot_gray);
                    dot2.setImageResource(R.drawable.dot_gray);
                    dot3.setImageResource(R.drawable.dot_gray);
                } else {
                    scheduleFrame(time + 300, nextFrame);
                }
            }
        }, time);
    }

    public void start() {
        stopping = false;
        // Clears any chain still queued so a restart does not run two chains at once.
        handler.removeCallbacksAndMessages(null);
        setVisibility(VISIBLE);
        // The first frame is posted at the current uptime, so it runs at once.
        scheduleFrame(SystemClock.uptimeMillis(), 0);
    }

    /**
     * Leaves one runnable pending; when it runs it paints the dots gray and ends the chain.
     */
    public void stop() {
        stopping = true;
        setVisibility(GONE);
    }

    public void release() {
        stop();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

}
