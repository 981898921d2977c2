/*
 * Drives the main screen's feed tab against the local servers AppStart sets up, and holds the
 * waitFor, collect and page helpers that SdkAdCellTest also uses. The test waits for the first
 * feed page, refreshes it, scrolls to its end to load the next page, then clicks an article and
 * builds the DetailActivity from the intent the click recorded. Each step waits by polling, since
 * the feed answers arrive on background threads.
 */
package com.fenrovio.wifikey.wifilocating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.elbebex.launcher.ui.MainActivityICS;
import com.raltarel.feed.model.FeedItem;
import com.raltarel.feed.ui.ArticleDetailFragment;
import com.raltarel.feed.ui.DetailActivity;
import com.raltarel.feed.ui.componets.ListPage;

import app.feed.listener.ListPageRefreshListener;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The feed tab of the main screen, started as the app starts (the config's tabs hold "new_feeds"): its cards
 * come from the feed server, a pull brings new ones, scrolling the next page, and a tap on the article opens
 * its detail screen with the related news.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenFeedTabTest {

    @BeforeClass
    public static void servers() throws Exception {
        // Set before AppStart.servers because StartTabs.serve reads it when writing the tabcon
        // config.
        System.setProperty("tabs", "connection,new_feeds,FastShare_home");
        AppStart.servers();
    }

    /**
     * Polls at most 200 times at 50 ms, about 10 s, each round sleeping real time for background
     * threads and advancing the main looper by 50 ms; the final assert fails the test if the
     * condition never held.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertTrue(condition.getAsBoolean());
    }

    static void collect(View view, Class<?> type, List<View> out) {
        // isShown also requires every ancestor to be visible, so views inside a hidden parent are
        // not collected even though the walk descends into them.
        if (type.isInstance(view) && view.isShown()) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
    }

    static ListPage page(Activity activity) {
        List<View> pages = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), ListPage.class, pages);
        // Returns the first shown ListPage in depth-first order, or null before one is laid out,
        // which the waitFor conditions check for.
        return pages.isEmpty() ? null : (ListPage) pages.get(0);
    }

    private static List<String> titles(ListPage page) {
        List<String> titles = new ArrayList<>();
        for (Object item : ListPage.ItemAdapter.getItems(ListPage.getAdapter(page))) {
            titles.add(String.valueOf(((FeedItem) item).getTitle()));
        }
        return titles;
    }

    @Test
    public void theFeedTabRefreshesLoadsMoreAndOpensAnArticleWithItsRelatedNews() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        StartTabs.network(context);
        StartTabs.await(context);
        Intent intent = new Intent(context, MainActivityICS.class).putExtra("jump_to_tab", "Discover");
        Activity activity = Robolectric.buildActivity(MainActivityICS.class, intent).setup().get();
        // page(activity) is checked for null first, since titles would fail on a page that does
        // not exist yet.
        waitFor(() -> page(activity) != null && titles(page(activity)).contains("Recommended 1: article"));
        ListPage page = page(activity);

        new ListPageRefreshListener(page).onRefresh();
        // The refresh is done once a title starting with "Recommended -" appears, and only then is
        // the top toast checked.
        waitFor(() -> titles(page).stream().anyMatch(title -> title.startsWith("Recommended -")));
        assertEquals("10 new stories", ListPage.getTopToast(page).getText().toString());

        List<View> lists = new ArrayList<>();
        collect(page, RecyclerView.class, lists);
        RecyclerView list = (RecyclerView) lists.get(0);
        // Scrolling to the last item is what asks the page for its next page.
        list.smoothScrollToPosition(titles(page).size() - 1);
        waitFor(() -> titles(page).contains("Recommended 2: article"));

        int article = titles(page).indexOf("Recommended 1: article");
        list.scrollToPosition(article);
        ShadowLooper.idleMainLooper();
        // findViewByPosition returns only laid-out items, so the list is scrolled and the looper
        // idled first; the click records the started intent instead of launching anything.
        list.getLayoutManager().findViewByPosition(article).performClick();
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), started.getComponent().getClassName());
        // Robolectric does not start Activities itself, so the detail screen is built from the
        // recorded intent.
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, started).setup().get();
        ArticleDetailFragment fragment = (ArticleDetailFragment) detail.lastFragment();
        // the related news show under the page: their header, then the titles
        List<View> shown = new ArrayList<>();
        waitFor(() -> {
            shown.clear();
            collect(fragment.detailView.bottomView.getListView(), android.widget.TextView.class, shown);
            // More than two TextViews means the header and at least two more lines have been
            // bound.
            return shown.size() > 2;
        });
        List<String> texts = new ArrayList<>();
        for (View view : shown) {
            texts.add(((android.widget.TextView) view).getText().toString());
        }
        assertEquals("Related", texts.get(0));
        // The expected title is built from the id in the intent's "item" JSON, so it matches
        // whichever article was clicked.
        assertTrue(texts.toString(), texts.contains("Related 1 to " + new org.json.JSONObject(started.getStringExtra("item")).getString("id")));
    }
}
