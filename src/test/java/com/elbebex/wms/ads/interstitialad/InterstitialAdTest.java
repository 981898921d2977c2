/*
 * A Robolectric test of InterstitialAd showing a wk interstitial served by a LocalAdServer, which
 * HttpManager's server property points at for each test. show() starts WkInterstitialAdActivity,
 * and the test waits for that intent and builds the activity from it. It then checks the title and
 * that the creative's image was fetched from the server.
 */
package com.elbebex.wms.ads.interstitialad;

import static com.elbebex.wms.ads.HeardAdListener.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import com.elbebex.wms.ads.HeardAdListener;
import com.elbebex.wms.ads.activity.WkInterstitialAdActivity;
import com.elbebex.wms.ads.http.HttpManager;
import com.elbebex.wms.ads.server.LocalAdServer;
import com.lianshang.game.ad.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An interstitial placement whose order the ad server gives: the wk ad's screen. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialAdTest {

    private LocalAdServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalAdServer().start();
        System.setProperty(HttpManager.SERVER_URL_PROPERTY, server.getUrl());
    }

    @After
    public void tearDown() {
        System.clearProperty(HttpManager.SERVER_URL_PROPERTY);
        server.stop();
    }

    @Test
    public void theWkInterstitialShowsItsTitleAndLoadsItsImage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The server answers the inter space with order w and one wk id, and the next line gives
        // the creative's title and its tracked image URL.
        server.putAd("inter", "w", "614", "w-interstitial");
        server.putCreative("inter", "Museum night", server.getUrl() + "/track/image/museum", "Promo");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new InterstitialAd().show("inter", activity, new HeardAdListener());
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity can take it
        // on the next line.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        // Robolectric only records started activities, so the test builds the interstitial itself
        // from the captured intent.
        WkInterstitialAdActivity ad = Robolectric.buildActivity(WkInterstitialAdActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();

        assertEquals("Museum night", ((TextView) ad.findViewById(R.id.wk_interstitial_title)).getText().toString());
        // The image may load after the title is set, so its fetch is awaited separately.
        await(() -> server.tracked().contains("/track/image/museum"));
    }
}
