/*
 * Builds comment cells from the application context and drives them with items and clicks. The
 * comment row is checked for showing report or delete depending on whether the comment is the
 * user's own, and for changing the item's like state and count before its child listener runs. The
 * loading row's text follows the item's state. The toolbar keeps its comment count and favourite
 * flag and passes input and like clicks to its listener.
 */
package com.raltarel.feed.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.raltarel.feed.R;
import com.raltarel.feed.comment.model.CommentItem;
import com.raltarel.feed.comment.model.CommentLoadingItem;
import com.raltarel.feed.comment.ui.cells.CommentCell;
import com.raltarel.feed.comment.ui.cells.CommentLoadingCell;
import com.raltarel.feed.comment.ui.cells.ICommentCell;
import com.raltarel.feed.comment.ui.cells.ICommentCellChild;
import com.raltarel.feed.comment.ui.components.CommentToolBar;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The comment row, its loading row and the toolbar show what their items hold and pass clicks on. */
@RunWith(RobolectricTestRunner.class)
public class CommentCellTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Every item gets the same id, user id and content; only ownership, liked state and like count
     * vary.
     */
    private static CommentItem comment(boolean self, boolean liked, int likes) {
        CommentItem item = new CommentItem();
        item.setCmtId("c1");
        item.setUserId("user-12345678");
        item.setContent("Nice article");
        item.setSelf(self);
        item.setLiked(liked);
        item.setLikeCount(likes);
        return item;
    }

    @Test
    public void likeFlipsTheItemBeforeTheListenerHearsAndOwnCommentsOfferDelete() {
        CommentCell cell = new CommentCell(context);
        CommentItem item = comment(false, false, 2);
        cell.updateItem(item);
        final List<Boolean> likedWhenHeard = new ArrayList<>();
        final List<Integer> ids = new ArrayList<>();
        cell.setChildListener(new ICommentCellChild() {
            @Override
            public void onCellChildClickListener(View view, ICommentCell c) {
                ids.add(view.getId());
                likedWhenHeard.add(c.getItem().isLiked());
            }
        });
        // A nameless user is shown by the label and the last five characters of the id.
        assertEquals("Reader45678", cell.nameView.getText().toString());
        // Someone else's comment offers report and hides delete.
        assertEquals(View.VISIBLE, cell.findViewById(R.id.feed_cmt_report).getVisibility());
        assertEquals(View.GONE, cell.findViewById(R.id.feed_cmt_delete).getVisibility());

        // First like: liked becomes true, the count goes from 2 to 3, and the button text shows
        // the new count.
        cell.findViewById(R.id.feed_cmt_like).performClick();
        assertTrue(item.isLiked());
        assertEquals(3, item.getLikeCount());
        assertEquals("Like 3", ((TextView) cell.findViewById(R.id.feed_cmt_like)).getText().toString());
        // A second click undoes it, taking the count from 3 back to 2.
        cell.findViewById(R.id.feed_cmt_like).performClick();
        assertFalse(item.isLiked());
        assertEquals(2, item.getLikeCount());
        cell.findViewById(R.id.feed_cmt_report).performClick();
        // Like, unlike and report each reached the listener, in that order.
        assertEquals(3, ids.size());
        assertEquals(R.id.feed_cmt_report, (int) ids.get(2));
        // The listener saw liked as true after the first click and false after the second, so the
        // item changes before the listener is called.
        assertTrue(likedWhenHeard.get(0));
        assertFalse(likedWhenHeard.get(1));

        // Updating the same cell with one's own comment swaps the buttons: report hides and delete
        // shows.
        cell.updateItem(comment(true, true, 1));
        assertEquals(View.GONE, cell.findViewById(R.id.feed_cmt_report).getVisibility());
        assertEquals(View.VISIBLE, cell.findViewById(R.id.feed_cmt_delete).getVisibility());
    }

    @Test
    public void loadingRowShowsItsStateAndToolbarKeepsCountAndFavourite() {
        CommentLoadingCell loading = new CommentLoadingCell(context);
        CommentLoadingItem item = new CommentLoadingItem();
        item.setState(0);
        loading.updateItem(item);
        assertEquals("Loading…", loading.getText().toString());
        item.setState(1);
        loading.updateItem(item);
        assertEquals("Tap to load more", loading.getText().toString());
        item.setState(4);
        loading.updateItem(item);
        // Each update replaces the previous state's text on the same cell; state 4 leaves it
        // empty.
        assertEquals("", loading.getText().toString());
        // The cell holds the very item it was given, not a copy.
        assertSame(item, loading.getItem());

        CommentToolBar bar = new CommentToolBar(context);
        final List<Integer> clicked = new ArrayList<>();
        bar.setListener(new ICommentToolBarListener() {
            @Override
            public void onChildClickListener(View view) {
                clicked.add(view.getId());
            }
        });
        bar.updateCommentCount(5);
        assertEquals(5, bar.getCommentCount());
        // The count appears as text in the bubble view.
        assertEquals("5", ((TextView) bar.findViewById(R.id.feed_cmt_toolbar_bubble)).getText().toString());
        bar.setFavIcon(true);
        assertTrue(bar.isFavortie());
        bar.findViewById(R.id.feed_cmt_toolbar_input).performClick();
        bar.findViewById(R.id.feed_cmt_toolbar_like).performClick();
        // Clicks reach the listener with the clicked view, in click order.
        assertEquals(R.id.feed_cmt_toolbar_input, (int) clicked.get(0));
        assertEquals(R.id.feed_cmt_toolbar_like, (int) clicked.get(1));
    }
}
