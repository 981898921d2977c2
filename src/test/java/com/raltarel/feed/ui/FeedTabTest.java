/*
 * Drives the feed's MainActivity under Robolectric against a local feed server, and also feeds
 * rows straight into two list pages. Each screen test starts the activity, then polls with
 * waitFor. waitFor alternates real sleeps, so work off the main thread can progress, with runs of
 * the paused main looper, so the UI work posted from it is carried out. Views are found by a
 * pre-order walk that keeps only shown views, and a page's cards are read back from its adapter.
 * reportedCount follows the adapter's notifications so that a test can check they add up to the
 * list the adapter actually holds.
 */
package com.raltarel.feed.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltarel.feed.model.FeedItem;
import com.raltarel.feed.FeedServers;
import com.raltarel.feed.server.LocalFeedServer;
import com.raltarel.core.ui.IFragmentInterface;
import com.raltarel.feed.database.DatabaseHelper;
import com.raltarel.feed.ui.componets.ChannelItemView;
import com.raltarel.feed.ui.componets.ListPage;
import com.raltarel.feed.ui.componets.ListPageLocal;
import com.raltarel.feed.ui.componets.ListPageStandard;
import com.raltarel.feed.ui.componets.OpenHelper;
import com.raltarel.feed.ui.cells.ICell;

import app.feed.listener.ListPageRefreshListener;

import org.json.JSONObject;
import org.junit.AfterClass;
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
 * The feed's own screen (its MainActivity over FeedView) against the local feed server: channels
 * and cards, pull to refresh ("n new"), the next page on scrolling, a dislike, a tap opening the
 * card's detail screen, and the retry after the server failed.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedTabTest {

    /**
     * One server is shared by every test in this class. DownloadCellTest also calls servers() and
     * stop(), so it uses this same static field.
     */
    private static LocalFeedServer server;

    @BeforeClass
    public static void servers() throws Exception {
        // Started once before any test. Earlier tests may already have added to its per-endpoint
        // request log, so the tests measure the log against counts taken just before they act.
        server = FeedServers.start();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    private static Activity startFeedTab() {
        // setup() takes the activity through its start-up lifecycle to visible, but the feed loads
        // after that, which is why every caller follows with waitFor.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of a 50 ms sleep plus 50 ms of main-looper time, about 10 s of wall
        // clock, ending early once the condition holds.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        // The condition is checked again after the loop, so one that never came true fails here
        // instead of the test going on with stale views.
        assertTrue(condition.getAsBoolean());
    }

    private static void collect(View view, Class<?> type, List<View> out) {
        // isShown is false when the view or any ancestor is not visible, or when it is detached,
        // so hidden views are left out.
        if (type.isInstance(view) && view.isShown()) {
            out.add(view);
        }
        // A parent is added before its children, so the first entry in the list is the outermost
        // or earliest match in the walk.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
    }

    private static List<String> texts(View root) {
        List<View> views = new ArrayList<>();
        collect(root, TextView.class, views);
        List<String> texts = new ArrayList<>();
        for (View view : views) {
            // String.valueOf turns a null text into the string "null" rather than throwing.
            texts.add(String.valueOf(((TextView) view).getText()));
        }
        return texts;
    }

    private static ListPage page(Activity activity) {
        List<View> pages = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), ListPage.class, pages);
        // Returns null while no ListPage is shown yet; the retry test relies on that while it
        // waits.
        return pages.isEmpty() ? null : (ListPage) pages.get(0);
    }

    private static List<String> titles(ListPage page) {
        List<String> titles = new ArrayList<>();
        for (FeedItem item : items(page)) {
            titles.add(item.getTitle());
        }
        return titles;
    }

    private static List<FeedItem> items(ListPage page) {
        return ListPage.ItemAdapter.getItems(ListPage.getAdapter(page));
    }

    @Test
    public void theFeedTabShowsCardsRefreshesLoadsMoreAndDropsADislike() throws Exception {
        Activity activity = startFeedTab();
        View root = activity.getWindow().getDecorView();
        // The first card of page 1 is titled "Recommended 1: article", and its text being shown
        // means the first response is bound into rows.
        waitFor(() -> texts(root).contains("Recommended 1: article"));
        assertTrue(texts(root).containsAll(List.of("Recommended", "Videos", "Pictures")));
        ListPage page = page(activity);
        int shown = items(page).size();
        // Notifications are followed from this point on, after the first page is in. From here
        // reported[0] has to track each insert and removal made by the refresh, the next page and
        // the dislike.
        int[] reported = reportedCount(ListPage.getAdapter(page));

        // The size of the recommended channel's log before the refresh, so the refresh's own
        // request is the entry at index asked.
        int asked = server.getRequests("cds001001").size();
        new ListPageRefreshListener(page).onRefresh();
        waitFor(() -> server.getRequests("cds001001").size() > asked);
        // A pull is sent with a negative pageNo, and the pulled card's title embeds it; for pageNo
        // -1 the test waits for "Recommended -1: article".
        int pulled = server.getRequests("cds001001").get(asked).getInt("pageNo");
        assertTrue(pulled < 0);
        waitFor(() -> titles(page).contains("Recommended " + pulled + ": article"));
        // The top toast must be showing and must report the pull's new stories.
        assertEquals(View.VISIBLE, ListPage.getTopToast(page).getVisibility());
        assertEquals("10 new stories", ListPage.getTopToast(page).getText().toString());
        // The pulled cards are added to those already shown rather than replacing them.
        assertTrue(items(page).size() > shown);

        List<View> lists = new ArrayList<>();
        collect(page, RecyclerView.class, lists);
        // The first shown RecyclerView under the page is taken as the feed list.
        RecyclerView list = (RecyclerView) lists.get(0);
        int before = items(page).size();
        // Scrolling to the last item is expected to load the next page, and more than five extra
        // items is taken as its arrival.
        list.smoothScrollToPosition(before - 1);
        waitFor(() -> items(page).size() > before + 5);
        // The latest request on the channel is the load-more one, and it must ask for page 2 even
        // after the negative pull.
        JSONObject more = server.getRequests("cds001001").get(server.getRequests("cds001001").size() - 1);
        assertEquals(2, more.getInt("pageNo"));
        // The total counted from notifications must equal the real count after both the pull and
        // the page 2 insert.
        assertEquals(items(page).size(), reported[0]);

        list.scrollToPosition(0);
        // Lets the layout bind the top rows before their views are searched.
        ShadowLooper.idleMainLooper();
        FeedItem first = items(page).get(0);
        List<View> dislikes = new ArrayList<>();
        collect(list, View.class, dislikes);
        View dislike = null;
        for (View view : dislikes) {
            // The dislike == null check keeps only the first dislike button met in the walk.
            if (view.getId() == com.raltarel.feed.R.id.feed_item_dislike && dislike == null) {
                dislike = view;
            }
        }
        dislike.performClick();
        // Robolectric records the popups the application shows, and the latest one is the menu the
        // dislike opened.
        PopupWindow pop = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        List<View> rows = new ArrayList<>();
        collect(pop.getContentView(), TextView.class, rows);
        for (View row : rows) {
            // Each row reading exactly "Not interested" is clicked, and the wait below then
            // expects a request on the cds005001 endpoint.
            if ("Not interested".equals(((TextView) row).getText().toString())) {
                row.performClick();
            }
        }
        waitFor(() -> !server.getRequests("cds005001").isEmpty());
        assertFalse(pop.isShowing());
        // The disliked card must be gone from the adapter's items, and the toast must now carry
        // the dislike message.
        assertFalse(items(page).contains(first));
        assertEquals("We will show you less like this", ListPage.getTopToast(page).getText().toString());

        // Back to the top after the removal, so that position 0 is laid out and its view can be
        // tapped.
        list.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        FeedItem tapped = items(page).get(0);
        list.getLayoutManager().findViewByPosition(0).performClick();
        ShadowLooper.idleMainLooper();
        // the feed's screen hosts the detail screens itself: the card left on top, the Q&A, opens its own
        android.app.Fragment detail = ((com.raltarel.core.ui.IFragmentInterface) activity).lastFragment();
        assertEquals(5, tapped.getType());
        assertEquals(WenDaDetailFragment.class, detail.getClass());
        assertTrue(detail.getArguments().toString().contains(tapped.getID()));
    }

    @Test
    public void anArticleStarredInItsDetailIsListedInTheFavouritesChannel() throws Exception {
        Activity activity = startFeedTab();
        View root = activity.getWindow().getDecorView();
        // Waits for the first card and for both the History and Favourites channel tabs.
        waitFor(() -> texts(root).containsAll(List.of("Recommended 1: article", "History", "Favourites")));
        FeedItem article = items(page(activity)).get(0);
        // lastClickTime is a static field and so is shared by the tests run in this process; it is
        // zeroed before open is called directly.
        OpenHelper.lastClickTime = 0;
        // Opens the card at position 0 by calling OpenHelper.open instead of tapping the row.
        OpenHelper.open(activity, 0, article);
        ShadowLooper.idleMainLooper();
        ArticleDetailFragment detail = (ArticleDetailFragment) ((IFragmentInterface) activity).lastFragment();
        // The like button on the detail's comment toolbar stars the article, and the database is
        // then polled until it reports the article as a favourite.
        detail.detailView.commentToolBar.likeView.performClick();
        waitFor(() -> DatabaseHelper.syncQueryFavorite(article));
        // Back returns from the detail to the feed screen, whose channel tabs are searched next.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();

        List<View> tabs = new ArrayList<>();
        collect(root, ChannelItemView.class, tabs);
        for (View tab : tabs) {
            // The favourites tab is picked by its model ID "favorite", not by its label.
            if ("favorite".equals(((ChannelItemView) tab).getModel().getID())) {
                tab.performClick();
            }
        }
        List<View> pages = new ArrayList<>();
        waitFor(() -> {
            // collect appends, so the list is cleared on every poll. The check passes once a shown
            // ListPageStandard lists the starred article's title.
            pages.clear();
            collect(root, ListPageStandard.class, pages);
            return !pages.isEmpty() && texts(pages.get(0)).contains(article.getTitle());
        });
    }

    @Test
    public void pulledAndFurtherPagesAreReportedAndShownInTheirPlaces() {
        // A plain Activity hosts the page, so neither the server nor MainActivity takes part, and
        // rows go in through onFeedLoaded.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListPageStandard page = new ListPageStandard(activity);
        activity.setContentView(page);
        int[] reported = reportedCount(page.adapter);
        // The first argument takes the values the feed's requests carry as pageNo: 1, negative
        // numbers for pulls, and 2.
        page.onFeedLoaded(1, 0, rows("a", "b", "c", "d", "e", "f"));
        ShadowLooper.idleMainLooper();
        page.onFeedLoaded(1, 0, rows("x", "y"));
        ShadowLooper.idleMainLooper();
        // The two pulls and page 2 go in without idling the looper between them, so any work they
        // post runs together at the next idle.
        page.onFeedLoaded(-1, 1, rows("p"));
        page.onFeedLoaded(-2, 1, rows("q"));
        page.onFeedLoaded(2, 2, rows("g"));
        ShadowLooper.idleMainLooper();

        assertEquals(13, page.adapter.getItemCount());
        assertEquals(page.adapter.getItemCount(), reported[0]);
        // Each row on screen must be bound to the item at its adapter position. A notification
        // sent at the wrong index would leave a row showing another item.
        for (int i = 0; i < page.recyclerView.getChildCount(); i++) {
            View row = page.recyclerView.getChildAt(i);
            // assertSame compares identity, and each child must be an ICell for the cast to
            // succeed.
            assertSame(page.adapter.items.get(page.recyclerView.getChildAdapterPosition(row)), ((ICell) row).getItem());
        }
    }

    @Test
    public void theLocalPageReportsAndShowsAddedRowsInTheirPlaces() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListPageLocal page = new ListPageLocal(activity);
        activity.setContentView(page);
        int[] reported = reportedCount(page.adapter);
        page.onFeedLoaded(1, 0, rows("a", "b", "c", "d", "e", "f"));
        ShadowLooper.idleMainLooper();
        // On the local page, a pull and page 2 are fed back to back before idling, and then the
        // same two checks follow.
        page.onFeedLoaded(-1, 0, rows("x", "y"));
        page.onFeedLoaded(2, 2, rows("g"));
        ShadowLooper.idleMainLooper();

        assertEquals(10, page.adapter.getItemCount());
        assertEquals(page.adapter.getItemCount(), reported[0]);
        for (int i = 0; i < page.recyclerView.getChildCount(); i++) {
            View row = page.recyclerView.getChildAt(i);
            assertSame(page.adapter.items.get(page.recyclerView.getChildAdapterPosition(row)), ((ICell) row).getItem());
        }
    }

    /** The item count that the adapter's notifications add up to, kept as they come. */
    private static int[] reportedCount(RecyclerView.Adapter<?> adapter) {
        // A one-element array, so that the anonymous observer can update the value the caller
        // holds; it starts at the adapter's current count.
        int[] reported = {adapter.getItemCount()};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // A full change carries no count, so the true count is read again, which also
                // clears any drift.
                reported[0] = adapter.getItemCount();
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                // Inserted and removed ranges adjust the total. For example, 10 items with 5
                // inserted and 1 removed gives 14. Changed or moved ranges leave it as it is.
                reported[0] += count;
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                reported[0] -= count;
            }
        });
        return reported;
    }

    private static ArrayList<FeedItem> rows(String... titles) {
        ArrayList<FeedItem> items = new ArrayList<>();
        for (String title : titles) {
            // Each item uses its title as its ID as well, and gets template 100.
            FeedItem item = new FeedItem();
            item.setID(title);
            item.setTemplate(100);
            item.setTitle(title);
            items.add(item);
        }
        return items;
    }

    @Test
    public void afterTheServerFailedRetryLoadsTheCards() throws Exception {
        // The recommended channel's endpoint is switched off before the screen starts, so the
        // first load fails.
        server.setServed("cds001001", false);
        Activity activity = startFeedTab();
        View root = activity.getWindow().getDecorView();
        // The page may still be null before the screen builds it, hence the null check before its
        // error view is looked at.
        waitFor(() -> page(activity) != null && page(activity).errorView.isShown());
        // The failed load leaves the page with no cards.
        assertTrue(items(page(activity)).isEmpty());

        // Serving is restored before the tap so that the retry gets cards, and the shared server
        // is left serving for the tests that follow.
        server.setServed("cds001001", true);
        page(activity).errorView.performClick();
        waitFor(() -> texts(root).contains("Recommended 1: article"));
        assertFalse(page(activity).errorView.isShown());
    }
}
