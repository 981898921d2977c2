package com.elbebex.wms.ads;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elbebex.wms.ads.listener.AdListener;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The ad tests' listener, which keeps what it hears in order, and their wait on the main looper. */
public class HeardAdListener implements AdListener {

    public final List<String> heard = new ArrayList<>();

    @Override
    public void onAdLoaded() {
        heard.add("loaded");
    }

    @Override
    public void onAdFailedToLoad(Integer errorCode, Object message) {
        heard.add("failed " + errorCode);
    }

    @Override
    public void onAdOpened() {
        heard.add("opened");
    }

    @Override
    public void onAdClosed() {
        heard.add("closed");
    }

    @Override
    public void onAdClicked() {
        heard.add("clicked");
    }

    /** Runs the main looper until done holds, for at most 30 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
