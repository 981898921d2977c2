/*
 * Robolectric tests of BannerAdView against a LocalAdServer, which HttpManager's server property
 * points at for each test. A Listener extending HeardAdListener also records the DcAdListener
 * LoadAd callback, so heard holds every callback in arrival order. Each test loads a banner space
 * and waits until the view has one child, then checks which network filled it, the events the
 * server received, or for wk banners the title and the image fetch.
 */
package com.elbebex.wms.ads.bannerad;

import static com.elbebex.wms.ads.HeardAdListener.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elbebex.wms.ads.HeardAdListener;
import com.elbebex.wms.ads.http.HttpManager;
import com.elbebex.wms.ads.listener.DcAdListener;
import com.elbebex.wms.ads.server.AdInventory;
import com.elbebex.wms.ads.server.LocalAdServer;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

/** A banner placement loaded by the order the ad server gives: a Google banner, a wk banner. */
@RunWith(RobolectricTestRunner.class)
public class BannerAdViewTest {

    private Application app;
    private LocalAdServer server;
    private final Listener listener = new Listener();
    /**
     * heard is the listener's own list, so the assertions read exactly what the listener recorded.
     */
    private final List<String> heard = listener.heard;

    /**
     * Adds "load" for LoadAd to the callbacks that HeardAdListener already records.
     */
    private static class Listener extends HeardAdListener implements DcAdListener {
        @Override
        public void LoadAd() {
            heard.add("load");
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new LocalAdServer().start();
        System.setProperty(HttpManager.SERVER_URL_PROPERTY, server.getUrl());
    }

    @After
    public void tearDown() {
        System.clearProperty(HttpManager.SERVER_URL_PROPERTY);
        AdInventory.clear();
        server.stop();
    }

    @Test
    public void aFacebookLetterWithoutItsAdTypeIsSkippedAndTheGoogleBannerShows() throws Exception {
        // The order fg lists Facebook first; this test expects the Facebook entry to be passed
        // over and the Google unit to fill the view.
        server.putAd("banner", "fg", "614", "f-banner", "g-banner");
        AdInventory.put("g-banner", "headline", "Banner");
        AdInventory.put("f-banner", "headline", "Facebook banner");
        // The last argument is the banner size, 1 here; the third test uses 4.
        BannerAdView view = new BannerAdView(app, "banner", 1);
        view.setDcAdListener(listener);
        view.load();
        await(() -> view.getChildCount() == 1);

        assertTrue(view.getChildAt(0) instanceof AdView);
        assertEquals("g-banner", ((AdView) view.getChildAt(0)).getAdUnitId());
        // Callbacks arrive in exactly this order, with no failure reported for the skipped
        // Facebook entry.
        assertEquals(List.of("load", "loaded", "opened"), heard);
        assertTrue(hasEvent("adfill", "g"));
        assertTrue(!hasEvent("adfill", "f"));
    }

    @Test
    public void aWkBannerShowsItsTitleAndLoadsItsImage() throws Exception {
        server.putAd("banner", "w", "614", "w-banner");
        // The creative's image URL is on the server's /track/image path, so the server records
        // when the view fetches it.
        server.putCreative("banner", "Garden centre sale", server.getUrl() + "/track/image/garden", "AdTag");
        // wk banners are placed as an Activity's content view rather than built on the bare
        // application.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BannerAdView view = new BannerAdView(activity, "banner", 1);
        activity.setContentView(view);
        view.load();
        // The image loads after the view is added, so the test waits for both the child and the
        // tracked fetch.
        await(() -> view.getChildCount() == 1 && server.tracked().contains("/track/image/garden"));

        // The title is the second child of the layout that forms the view's single child.
        TextView title = (TextView) ((ViewGroup) view.getChildAt(0)).getChildAt(1);
        assertEquals("Garden centre sale", title.getText().toString());
    }

    @Test
    public void aWkBannerOfAnUnlistedSizeShows() throws Exception {
        server.putAd("banner", "w", "614", "w-banner");
        server.putCreative("banner", "Garden centre sale", server.getUrl() + "/track/image/garden", "AdTag");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Size 4 must still render the wk layout, with the title at the same child position.
        BannerAdView view = new BannerAdView(activity, "banner", 4);
        activity.setContentView(view);
        view.load();
        await(() -> view.getChildCount() == 1);

        TextView title = (TextView) ((ViewGroup) view.getChildAt(0)).getChildAt(1);
        assertEquals("Garden centre sale", title.getText().toString());
    }

    /**
     * Matches only the banner space's events, by event name and source letter.
     */
    private boolean hasEvent(String event, String src) {
        for (Map<String, String> e : server.events()) {
            if (event.equals(e.get("event")) && "banner".equals(e.get("adspaceid")) && src.equals(e.get("src"))) {
                return true;
            }
        }
        return false;
    }
}
