/*
 * Measures download throughput. start2 resolves the test URL on a background thread. On the main
 * thread it then starts a DownloadThread, which streams the response and adds to totalBytes, and a
 * Timer, whose SampleTask reads that counter once a second and posts the bytes of each interval to
 * the handler (what 0, with the connect time in arg2). On its ninth run the task posts the overall
 * bytes per second instead (what 1) and cancels the timer. The cancelled flag is shared by the
 * AsyncTask callback, the download thread and the timer thread, so setting it in stop ends all of
 * them.
 */
package com.elbebex.wifitools.speedtest;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.belvodor.log.DebugLog;
import com.elbebex.core.AppContext;
import com.elbebex.wifitools.examination.SpeedFormatter;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

public final class SpeedMeasurer {
    private Timer timer;
    /**
     * Written only by the download thread and read on the timer thread; volatile so each tick sees
     * the latest count.
     */
    private volatile long totalBytes;
    /**
     * Counter value at the previous tick; subtracting it from totalBytes gives the bytes of one
     * interval.
     */
    private long lastBytes;
    private volatile long startTime;
    /**
     * Number of SampleTask runs so far; it is used to tell the first tick and the last one apart.
     */
    private long tickCount;
    private Handler handler;
    private volatile boolean cancelled;
    /**
     * Milliseconds from opening the connection to getting the input stream; 0 until it is known,
     * and the controller treats 0 as no value yet.
     */
    private int connectTimeMs;

    public SpeedMeasurer(Handler handler) {
        this.handler = handler;
    }

	/**
	 * Resets the per-run counters so the same object can run again; the URL lookup runs in
	 * doInBackground so it stays off the main thread.
	 */
	public void start2() {
        tickCount = 0;
        cancelled = false;
        connectTimeMs = 0;
        lastBytes = 0;

        (new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... params) {
                return SpeedFormatter.getSpeedUrl(AppContext.getSpeedUrlConfig());
            }

            @Override
            protected void onPostExecute(String url) {
                // stop may be called while the URL is being resolved; returning here keeps a
                // download from starting after cancellation.
                if (cancelled) {
                    return;
                }
                try {
                    DownloadThread downloadThread = new DownloadThread(url);
                    downloadThread.start();
                    timer = new Timer();
                    // The first interval is 2.9 s long, not 1 s, which is why the first tick's
                    // count is rescaled.
                    timer.schedule(new SampleTask(), 2900, 1000); // first tick
                                                                  // in 2.9s
                } catch (MalformedURLException e) {
                    // With a malformed URL neither thread starts, so the handler never gets a
                    // message.
                    e.printStackTrace();
                }
            }

        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private final class SampleTask extends TimerTask {
        @Override
        public final void run() {
            // The comparison uses the value before the increment: runs one to eight see 0 to 7 and
            // send ticks, and the ninth sees 8 and finishes; after the increment, the first run
            // reads tickCount as 1.
            if (tickCount++ > 7) { // finish on the ninth run, after eight ticks
                cancelled = true;
            }
            if (cancelled == false) {
                final long bytesThisInterval = totalBytes - lastBytes;
                lastBytes = totalBytes;
                Message msg = new Message();
                msg.what = 0;
                if (tickCount == 1) { // scale the first tick
                    // The cast applies to the count before the multiply, so the maths is int:
                    // 29000 bytes in 2.9 s becomes 290000 / 29 = 10000 bytes per second.
                    msg.arg1 = (int) bytesThisInterval * 10 / 29;
                } else {
                    msg.arg1 = (int) bytesThisInterval;
                }
                msg.arg2 = connectTimeMs;
                handler.sendMessage(msg);

            } else { // finished
                Message msg = new Message();
                msg.what = 1;
                // Averages over the whole run from the startTime set by the download thread:
                // 5,000,000 bytes over 10,000 ms gives 500,000 bytes per second.
                long finalTime = System.currentTimeMillis() - startTime;
                msg.arg1 = (int) (totalBytes * 1000 / finalTime);
                handler.sendMessage(msg);
                // Cancelling the timer ends its thread, and cancelled is already true, so the
                // download loop exits on its next read.
                this.cancel();
                timer.cancel();
            }
        }
    }

    private final class DownloadThread extends Thread {
        private URL url;

        /**
         * Runs on the main thread before the thread starts, so the counter is zero before any tick
         * can read it.
         */
        public DownloadThread(String url) throws MalformedURLException {
            this.url = new URL(url);
            totalBytes = 0;
        }

        @Override
        public final void run() {
            HttpURLConnection conn = null;
            InputStream inputStream = null;
            try {
                startTime = System.currentTimeMillis();
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.setRequestProperty("Range", "bytes=0-");
                inputStream = conn.getInputStream();
                byte[] buffer = new byte[1024];
                int length;
                // getInputStream sends the request and waits for the response headers, so this
                // time covers connection setup plus the server's first reply.
                connectTimeMs = (int) (System.currentTimeMillis() - startTime);
                while ((length = inputStream.read(buffer)) > 0) {
                    totalBytes += length;
                    // The flag is checked after each read of up to 1024 bytes, so a stop takes
                    // effect once the current read returns.
                    if (cancelled == true) {
                        inputStream.close();
                        return;
                    }
                }
                inputStream.close();
            } catch (Exception e) {
                // A failure is only logged; the timer keeps running and reports whatever bytes
                // were counted.
                DebugLog.logException(e);
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException ignored) {
                    }
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    }

    /**
     * The flag is set first so the download loop and a pending onPostExecute see it;
     * removeCallbacksAndMessages drops tick or finish messages that are queued but not yet
     * handled.
     */
    public void stop() {
        cancelled = true;
        if (timer != null) {
            timer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
    }
}
