/*
 * A Robolectric test of SplashAdView loading a wk splash ad from a LocalAdServer that serves both
 * the config and the ads. setUp points ad.config.url and ad.server.url at the server and registers
 * a splash space with order w, along with its ad and creative. The test loads the ad, waits for
 * isAdLoaded and reads show_times from SpUtils. It then shows the ad in a container and checks
 * that the count rose by exactly one once the opened callback has arrived.
 */
package com.elbebex.wms.ads.splashad;

import static com.elbebex.wms.ads.HeardAdListener.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.ads.api.config.proto.AdSourceConfig;
import com.elbebex.wms.ads.HeardAdListener;
import com.elbebex.wms.ads.listener.SplashAdListener;
import com.elbebex.wms.ads.server.LocalAdServer;
import com.elbebex.wms.ads.util.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A splash ad space's ad loaded from the ad server and shown in the splash's container. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdViewTest {

    private LocalAdServer server;

    /**
     * Records finish alongside the callbacks that HeardAdListener already records.
     */
    private static class Listener extends HeardAdListener implements SplashAdListener {
        @Override
        public void finish() {
            heard.add("finish");
        }
    }

    @Before
    public void setUp() throws Exception {
        server = new LocalAdServer().start();
        System.setProperty("ad.config.url", server.getUrl() + "/adconf");
        System.setProperty("ad.server.url", server.getUrl());
        // The space's order is w alone, so the wk ad is the one that loads.
        server.putAdSpace(AdSourceConfig.AdSourceItem.newBuilder().setAdspaceid("splash").setAdOrder("w")
                .setExpireTime("600").build());
        server.putAd("splash", "w", "615", "w-splash");
        server.putCreative("splash", "Garden centre sale", server.getUrl() + "/track/image/garden", "AdTag");
    }

    @After
    public void tearDown() {
        System.clearProperty("ad.config.url");
        System.clearProperty("ad.server.url");
        server.stop();
    }

    @Test
    public void aShownWkSplashIsCountedOnce() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        SplashAdView view = new SplashAdView(activity, "splash");
        Listener listener = new Listener();
        view.loadAd(listener, false);
        await(view::isAdLoaded);
        // This value is the baseline, so the check is on the increase rather than on an absolute
        // count.
        int shown = SpUtils.INSTANCE.getInt("show_times", 0);

        view.show(container);
        await(() -> listener.heard.contains("opened"));
        // A final idle runs any work posted after opened, so a second count would show up before
        // the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown + 1, SpUtils.INSTANCE.getInt("show_times", 0));
    }
}
