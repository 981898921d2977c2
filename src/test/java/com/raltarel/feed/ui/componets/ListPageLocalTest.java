package com.raltarel.feed.ui.componets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.raltarel.feed.model.FeedItem;
import com.raltarel.feed.ui.cells.ICell;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/** The local list page shows fresh items above its rows and further pages and the footer below them. */
@RunWith(RobolectricTestRunner.class)
public class ListPageLocalTest {

    private static ArrayList<FeedItem> rows(String... titles) {
        ArrayList<FeedItem> items = new ArrayList<>();
        for (String title : titles) {
            FeedItem item = new FeedItem();
            item.setID(title);
            item.setTemplate(100);
            item.setTitle(title);
            items.add(item);
        }
        return items;
    }

    @Test
    public void addedRowsAreReportedAndShownInTheirPlaces() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListPageLocal page = new ListPageLocal(activity);
        activity.setContentView(page);
        int[] reported = new int[1];
        page.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                reported[0] = page.adapter.getItemCount();
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                reported[0] += count;
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                reported[0] -= count;
            }
        });
        page.onFeedLoaded(1, 0, rows("a", "b", "c", "d", "e", "f"));
        ShadowLooper.idleMainLooper();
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
}
