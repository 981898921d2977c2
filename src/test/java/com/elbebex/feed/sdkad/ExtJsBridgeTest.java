/*
 * Drives the extension JS bridge's showRewardVideo against a local ad server. setUp points the ad
 * client at the server, places a rewarded ad with its inventory entry for the "reward" space, sets
 * the verify URL and hosts a WebView in a bare activity. pageShowsRewardVideo calls the bridge
 * reflectively as a page would and waits until an ad is on screen. The answer the page gets is
 * read from the last script the WebView evaluated.
 */
package com.elbebex.feed.sdkad;

import static com.elbebex.wms.ads.HeardAdListener.await;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import com.ads.api.config.proto.AdSourceConfig;
import com.elbebex.wms.ads.http.HttpManager;
import com.elbebex.wms.ads.server.AdInventory;
import com.elbebex.wms.ads.server.LocalAdServer;
import com.elbebex.wms.ads.util.SpUtils;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.raltarel.core.android.BLUtils;
import com.raltarel.feed.FeedApp;
import com.raltarel.feed.manager.JsApiManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A page asks for a rewarded video through the JS API's extension bridge the app's start registers (as the
 * feed's JS bridge hands a call on): watched to its end, the page's callback gets the reward the ad server
 * verifies for the user; closed before its end, none.
 */
@RunWith(RobolectricTestRunner.class)
public class ExtJsBridgeTest {

    private LocalAdServer server;
    private WebView web;

    @Before
    public void setUp() throws Exception {
        server = new LocalAdServer().start();
        System.setProperty(HttpManager.SERVER_URL_PROPERTY, server.getUrl());
        server.putAd("reward", "g", "614", "g-reward");
        AdInventory.put("g-reward", "headline", "Watch and win");
        SpUtils.INSTANCE.putValue("incentive_verify_url", server.getUrl() + "/verify");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        web = new WebView(activity);
        activity.setContentView(web);
    }

    @After
    public void tearDown() {
        // An ad left on screen by a failed test is closed so it cannot be mistaken for the next
        // test's ad.
        if (RewardedAd.onScreen() != null) {
            RewardedAd.onScreen().closeAd();
        }
        System.clearProperty(HttpManager.SERVER_URL_PROPERTY);
        AdInventory.clear();
        server.stop();
    }

    /** The page's call showRewardVideo({userID, token, adId, onResult}), dispatched as the feed's JS bridge does. */
    private RewardedAd pageShowsRewardVideo() throws Exception {
        JsApiManager.IJsBridge bridge = FeedApp.getSingleton().getJsApiManager().getExtJsBridge();
        bridge.onCreate(web);
        assertTrue(bridge.isSupport("showRewardVideo"));
        JSONObject param = new JSONObject().put("userID", "u-1").put("token", "t-1").put("adId", "reward");
        // "onReward" is the page's callback name, so the bridge's answer arrives as a script call
        // to onReward(...) in the WebView.
        BLUtils.invokeMethod(bridge, "showRewardVideo", param, "onReward");
        await(() -> RewardedAd.onScreen() != null);
        return RewardedAd.onScreen();
    }

    private String pageGot() {
        String js = shadowOf(web).getLastEvaluatedJavascript();
        // Nothing has been evaluated before the first answer, so null becomes "" to keep the
        // contains checks safe to call.
        return js == null ? "" : js;
    }

    @Test
    public void aVideoWatchedToTheEndGivesThePageItsRewardOnceTheServerVerifiesTheUser() throws Exception {
        server.putAdSpace(AdSourceConfig.AdSourceItem.newBuilder().setAdspaceid("reward").build());
        server.putUser("u-1");
        // The server knows u-1, the userID the page sends, and verifies it with a reward of coin
        // 5, which is expected in the page's callback text.
        server.setReward("coin", 5);
        RewardedAd ad = pageShowsRewardVideo();
        ad.watchToEnd();
        ad.closeAd();
        // The reward reaches the page only after the close and the server check, so the test waits
        // for it.
        await(() -> pageGot().contains("giveReward"));
        assertTrue(pageGot(), pageGot().startsWith("onReward(") && pageGot().contains("giveReward type coin amount 5"));
    }

    @Test
    public void aVideoClosedEarlyGivesThePageNoReward() throws Exception {
        pageShowsRewardVideo().closeAd();
        // Closed early, the page is expected to get a call carrying 100009; one more idle lets any
        // late answer run before checking that no reward came.
        await(() -> pageGot().contains("100009"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(pageGot(), pageGot().contains("giveReward"));
    }

    @Test
    public void aLetterOfNoKnownNetworkInTheOrderIsSkipped() throws Exception {
        // The ad's order begins with an entry naming no known network; the bridge is expected to
        // skip it and still show the g-reward ad.
        server.putAd("reward", "xg", "614", "x-reward", "g-reward");
        assertTrue(pageShowsRewardVideo() != null);
    }
}
