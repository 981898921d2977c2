package com.elbebex.wms.ads.rewardvideoad;

import static com.elbebex.wms.ads.HeardAdListener.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ads.api.config.proto.AdSourceConfig;
import com.elbebex.wms.ads.HeardAdListener;
import com.elbebex.wms.ads.bean.RewardVerify;
import com.elbebex.wms.ads.http.HttpManager;
import com.elbebex.wms.ads.listener.RewardVideoAdListener;
import com.elbebex.wms.ads.server.AdInventory;
import com.elbebex.wms.ads.server.LocalAdServer;
import com.elbebex.wms.ads.util.SpUtils;
import com.google.android.gms.ads.a.b_2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * A rewarded video shown as a page's JS bridge asks for it: watched to its end, it gives the reward the
 * ad server verifies for the user; closed before its end, none.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoAdViewTest {

    private LocalAdServer server;
    private Activity activity;
    private final Listener listener = new Listener();
    private final List<String> heard = listener.heard;

    private static class Listener extends HeardAdListener implements RewardVideoAdListener {
        @Override
        public void giveReward(String reward, Integer amount) {
            heard.add("reward " + reward + " " + amount);
        }
    }

    @Before
    public void setUp() throws Exception {
        server = new LocalAdServer().start();
        System.setProperty(HttpManager.SERVER_URL_PROPERTY, server.getUrl());
        server.putAd("reward", "g", "614", "g-reward");
        AdInventory.put("g-reward", "headline", "Watch and win");
        SpUtils.INSTANCE.putValue("incentive_verify_url", server.getUrl() + "/verify");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        if (b_2.onScreen() != null) {
            b_2.onScreen().closeAd();
        }
        System.clearProperty(HttpManager.SERVER_URL_PROPERTY);
        AdInventory.clear();
        server.stop();
    }

    private b_2 show() throws InterruptedException {
        RewardVideoAdView view = new RewardVideoAdView();
        view.setRewardVerify(new RewardVerify("u-1", "t-1"));
        view.setRewardVieoAdListener(listener);
        view.show(activity, "reward");
        await(() -> b_2.onScreen() != null);
        return b_2.onScreen();
    }

    @Test
    public void aVideoWatchedToTheEndGivesItsRewardOnceTheServerVerifiesTheUser() throws Exception {
        server.putAdSpace(AdSourceConfig.AdSourceItem.newBuilder().setAdspaceid("reward").build());
        server.putUser("u-1");
        server.setReward("coin", 5);
        b_2 ad = show();
        ad.watchToEnd();
        ad.closeAd();
        await(() -> heard.contains("reward coin 5"));
        assertEquals(List.of("opened", "loaded", "closed", "reward coin 5"), heard);
    }

    @Test
    public void aVideoClosedEarlyGivesNoReward() throws Exception {
        b_2 ad = show();
        assertNotNull(ad);
        ad.closeAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("opened", "loaded", "failed 100009", "closed"), heard);
    }
}
