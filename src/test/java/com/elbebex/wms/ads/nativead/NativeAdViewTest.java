/*
 * Robolectric tests of NativeAdView in sdk_render mode against a LocalAdServer. Each test gets a
 * fresh server and Activity. The load helper creates a view with a Listener that also records
 * renderAdUi, makes the view the activity's content and loads a space. The tests check a served wk
 * ad's fields in the 608 template, its impression, image and click tracking, and its landing page,
 * and they check the failure code for a space with no ad.
 */
package com.elbebex.wms.ads.nativead;

import static com.elbebex.wms.ads.HeardAdListener.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.elbebex.wms.ads.HeardAdListener;
import com.elbebex.wms.ads.activity.H5WebViewActivity;
import com.elbebex.wms.ads.http.HttpManager;
import com.elbebex.wms.ads.listener.NativeAdListener;
import com.elbebex.wms.ads.server.LocalAdServer;
import com.lianshang.game.ad.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

/** A native ad placement whose order the ad server gives: its wk template, impression and click. */
@RunWith(RobolectricTestRunner.class)
public class NativeAdViewTest {

    private LocalAdServer server;
    private Activity activity;
    private final Listener listener = new Listener();
    /**
     * heard is the same list the listener writes to.
     */
    private final List<String> heard = listener.heard;

    /**
     * Records renderAdUi calls as "render" plus the type, alongside the base callbacks.
     */
    private static class Listener extends HeardAdListener implements NativeAdListener {
        @Override
        public void renderAdUi(Object ad, String type) {
            heard.add("render " + type);
        }
    }

    @Before
    public void setUp() throws Exception {
        server = new LocalAdServer().start();
        System.setProperty(HttpManager.SERVER_URL_PROPERTY, server.getUrl());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        System.clearProperty(HttpManager.SERVER_URL_PROPERTY);
        server.stop();
    }

    /**
     * The view becomes the activity's content before load, so it is attached when the ad renders.
     */
    private NativeAdView load(String spaceId) {
        NativeAdView view = new NativeAdView(activity, listener, "sdk_render");
        activity.setContentView(view);
        view.load(spaceId);
        return view;
    }

    @Test
    public void theWkAdShowsItsTemplateTracksItsImpressionAndOpensItsLandingPageOnClick() throws Exception {
        String landing = server.getUrl() + "/landing/flights";
        // Template 608 is the layout whose _608 view ids are read below.
        server.putAd("native", "w", "608", "w-native");
        // The creative's title and advertiser name are read back from the 608 views, and its last
        // argument is the landing URL expected after the click.
        server.putCreative("native", "Cheap flights", server.getUrl() + "/track/image/flights", "Ad", "Sky Travel",
                "Fares from 9", "Book", landing);
        NativeAdView view = load("native");
        // The show hit and the image hit together mean the ad was rendered and its impression
        // counted.
        await(() -> server.tracked().contains("/track/show/native") && server.tracked().contains("/track/image/flights"));

        assertEquals("Cheap flights", ((TextView) view.findViewById(R.id.text_view_title_608)).getText().toString());
        assertEquals("Sky Travel", ((TextView) view.findViewById(R.id.text_view_adv_608)).getText().toString());
        assertTrue(hasEvent("adfill"));
        // The in-view event can arrive after the fill, so it is awaited rather than asserted.
        await(() -> hasEvent("adinviewshow"));

        // Clicking the 608 button must report the click and open the landing URL in
        // H5WebViewActivity.
        view.findViewById(R.id.text_view_btn_608).performClick();
        await(() -> server.tracked().contains("/track/click/native"));
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(H5WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(landing, page.getStringExtra("Intent_H5WebViewActivity_URL"));
        // This whole path, including the click, produces no listener callbacks, not even render.
        assertTrue(heard.isEmpty());
    }

    @Test
    public void aSpaceTheServerHasNoAdForFailsWith100001() throws Exception {
        // No ad was put for the empty space, so the server has nothing to return for it.
        NativeAdView view = load("empty");
        await(() -> !heard.isEmpty());

        // Exactly one callback arrives, a failure with code 100001, and nothing is added to the
        // view.
        assertEquals(List.of("failed 100001"), heard);
        assertEquals(0, view.getChildCount());
    }

    /**
     * Matches events for the native space from source w.
     */
    private boolean hasEvent(String event) {
        for (Map<String, String> e : server.events()) {
            if (event.equals(e.get("event")) && "native".equals(e.get("adspaceid")) && "w".equals(e.get("src"))) {
                return true;
            }
        }
        return false;
    }
}
