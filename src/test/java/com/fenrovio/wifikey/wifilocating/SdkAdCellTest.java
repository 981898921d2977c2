/*
 * Starts the main screen on its feed tab as MainScreenFeedTabTest does and reuses its helpers. It
 * waits until the feed page has items and the memory cache holds the Google native ad for
 * StartAds.FEED_GOOGLE_ID, finds the first SdkAdItem in the page's adapter, scrolls the list to it
 * and waits for a TextView reading "Feed native ad".
 */
package com.fenrovio.wifikey.wifilocating;

import static com.fenrovio.wifikey.wifilocating.MainScreenFeedTabTest.collect;
import static com.fenrovio.wifikey.wifilocating.MainScreenFeedTabTest.page;
import static com.fenrovio.wifikey.wifilocating.MainScreenFeedTabTest.waitFor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elbebex.feed.sdkad.SdkAdItem;
import com.elbebex.launcher.ui.MainActivityICS;
import com.elbebex.wms.ads.memorycache.MemoryCache;
import com.elbebex.wms.ads.server.StartAds;
import com.raltarel.feed.ui.componets.ListPage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's feed tab, started as the app starts: the ad config's feed space (string ad_id_banner_feeds)
 * caches its Google native ad, and the page's SDK ad item (source "G", that id) shows as a cell with its headline.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkAdCellTest {

    @BeforeClass
    public static void servers() throws Exception {
        // Set before AppStart.servers because the tab config is written from it there.
        System.setProperty("tabs", "connection,new_feeds,FastShare_home");
        AppStart.servers();
    }

    @Test
    public void theFeedPageShowsItsSdkAdItemAsTheNativeAdCachedForIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        StartTabs.network(context);
        StartTabs.await(context);
        Intent intent = new Intent(context, MainActivityICS.class).putExtra("jump_to_tab", "Discover");
        Activity activity = Robolectric.buildActivity(MainActivityICS.class, intent).setup().get();
        waitFor(() -> page(activity) != null && !ListPage.ItemAdapter.getItems(ListPage.getAdapter(page(activity))).isEmpty());
        // Both waits are needed: the page can have its items before the ad has been cached.
        waitFor(() -> MemoryCache.Companion.getInstance().getGoogleNativeAd(StartAds.FEED_GOOGLE_ID) != null);
        List<?> items = ListPage.ItemAdapter.getItems(ListPage.getAdapter(page(activity)));
        int ad = 0;
        // If no SdkAdItem is in the list, get runs past the end and throws
        // IndexOutOfBoundsException, failing the test.
        while (!(items.get(ad) instanceof SdkAdItem)) {
            ad++;
        }
        List<View> lists = new ArrayList<>();
        collect(page(activity), RecyclerView.class, lists);
        ((RecyclerView) lists.get(0)).scrollToPosition(ad);
        List<View> shown = new ArrayList<>();
        waitFor(() -> {
            // Cleared on each poll so only the TextViews shown in the current round are checked.
            shown.clear();
            collect(page(activity), TextView.class, shown);
            return shown.stream().anyMatch(view -> "Feed native ad".equals(((TextView) view).getText().toString()));
        });
    }
}
