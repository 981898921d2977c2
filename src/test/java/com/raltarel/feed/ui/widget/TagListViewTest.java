/*
 * Checks how TagListView.setDataToView renders a parsed tag list. A tag whose id matches a
 * template registered with WkFeedTagTemplateHelper takes that template's text colour. A tag with
 * no matching template takes the araapp_feed_download_desc colour. The row keeps its child views
 * between calls, so a shorter list hides the extra children instead of removing them. A null list
 * makes the whole row INVISIBLE, and the next non-null list makes it VISIBLE again.
 */
package com.raltarel.feed.ui.widget;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.util.SparseArray;
import android.view.View;

import com.raltarel.feed.model.FeedItem;
import com.raltarel.feed.model.TagItem;
import com.raltarel.feed.model.TagTemplateItem;
import com.raltarel.feed.util.WkFeedTagTemplateHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** A card's tag row shows the item's tags in the colours of the server's tag templates. */
@RunWith(RobolectricTestRunner.class)
public class TagListViewTest {

    @Test
    public void tagsTakeTheirTemplateColoursAndExtraChildrenHide() {
        // The only template registered has id 1, so of the two tags parsed below, News (id 1)
        // takes the template's text colour and Hot (id 9) falls back to the default colour
        // resource.
        WkFeedTagTemplateHelper.updateTagTemplates(Arrays.asList(new TagTemplateItem(
                "{\"id\":1,\"textColor\":\"#FF1E88E5\",\"bgColor\":\"#FFFFFFFF\",\"borderColor\":\"#FF1E88E5\"}")));
        TagListView row = new TagListView(RuntimeEnvironment.getApplication());
        SparseArray<List<TagItem>> tags = FeedItem.parseTagsToArray(
                "[{\"text\":\"News\",\"id\":1},{\"text\":\"Hot\",\"id\":9}]");
        row.setDataToView(tags);

        assertEquals(2, row.getChildCount());
        WkFeedTagTextView first = (WkFeedTagTextView) row.getChildAt(0);
        WkFeedTagTextView second = (WkFeedTagTextView) row.getChildAt(1);
        assertEquals("News", first.getText().toString());
        assertEquals(Color.parseColor("#FF1E88E5"), first.getCurrentTextColor());
        assertEquals("Hot", second.getText().toString());
        assertEquals(row.getResources().getColor(com.raltarel.feed.R.color.araapp_feed_download_desc),
                second.getCurrentTextColor());

        // first and second are the views fetched before this call, so these checks show the
        // children are reused: a one-tag list rewrites child 0 and leaves child 1 in place but
        // GONE, so the count stays 2.
        row.setDataToView(FeedItem.parseTagsToArray("[{\"text\":\"Local\",\"id\":1}]"));
        assertEquals(2, row.getChildCount());
        assertEquals("Local", first.getText().toString());
        assertEquals(View.GONE, second.getVisibility());

        row.setDataToView(null);
        assertEquals(View.INVISIBLE, row.getVisibility());
    }

    @Test
    public void aRowThatHadNoTagsShowsTheNextItemsTags() {
        TagListView row = new TagListView(RuntimeEnvironment.getApplication());
        // Starting from null leaves the row INVISIBLE, so the next call must both fill child 0 and
        // turn the row back to VISIBLE.
        row.setDataToView(null);
        row.setDataToView(FeedItem.parseTagsToArray("[{\"text\":\"News\",\"id\":1}]"));
        assertEquals(View.VISIBLE, row.getVisibility());
        assertEquals("News", ((WkFeedTagTextView) row.getChildAt(0)).getText().toString());
    }
}
