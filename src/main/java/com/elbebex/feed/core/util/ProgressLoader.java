/*
 * Drives a simulated page-load progress bar from a background thread, with all state in static
 * fields shared by every caller. bindView supplies the bar and callback, startProgress resets the
 * curve and launches a worker if none is running, and hideProgress cancels and hides. The worker
 * steps every 50 ms, raises the bar on its UI thread and reports each value to the callback.
 */
package com.elbebex.feed.core.util;

import android.view.View;
import android.widget.ProgressBar;

public final class ProgressLoader {
    /**
     * started stays true while a worker runs, so repeated starts reuse it; progress counts steps.
     */
    static volatile boolean started;
    static volatile boolean cancelled;
    static volatile int progress;
    static ProgressBar progressBar;
    static ProgressCallback callback;

    public static void bindView(ProgressBar bar, ProgressCallback cb) {
        progressBar = bar;
        callback = cb;
    }

    /**
     * The worker sees cancellation only after its current 50 ms sleep, so one more update can
     * follow.
     */
    public static void hideProgress() {
        cancelled = true;
        ProgressBar bar = progressBar;
        if (bar != null) {
            bar.setVisibility(View.INVISIBLE);
        }
    }

    public static synchronized void startProgress() {
        // Resetting progress during a run makes the running worker restart the curve instead of a
        // second thread starting.
        progress = 0;
        cancelled = false;
        if (!started) {
            started = true;
            new Thread() {
                @Override
                public final void run() {
                    progress = 0;

                    int target = 0;
                    // Ends on cancellation, once target reaches 90, or after 61 steps, about three
                    // seconds.
                    while (!cancelled && target < 90 && progress <= 60) {
                        try {
                            sleep(50);
                        } catch (InterruptedException ignored) {
                        }

                        synchronized (ProgressLoader.class) {
                            progress++;
                        }
                        // quarter sine wave: the target reaches 90 after 60 steps
                        target = (int) (Math.sin(progress * 0.02617993877991494) * 90.0 + 0.5);
                        // Both callback and bar must be bound for any update; the bar only moves
                        // forward, and onProgress runs on this worker thread.
                        if (callback != null) {
                            if (progressBar != null) {
                                try {
                                    final int value = target;
                                    progressBar.post(new Runnable() {
                                        @Override
                                        public final void run() {
                                            if (progressBar != null) {
                                                int old = progressBar.getProgress();
                                                if (value > old) {
                                                    progressBar.setProgress(value);
                                                }
                                            }
                                        }
                                    });

                                    callback.onProgress(target);
                                } catch (Exception ignored) {
                                }
                            }
                        }
                    }
                    // Clearing both flags lets the next startProgress launch a fresh worker; a
                    // startProgress that came after the loop ended is run by a new worker.
                    synchronized (ProgressLoader.class) {
                        if (!cancelled && progress == 0) {
                            new Thread(this).start();
                            return;
                        }
                        started = false;
                        cancelled = false;
                    }
                }
            }.start();
        }
    }

    public abstract static class ProgressCallback {
        public void onProgress(int progress) {
        }
    }
}
