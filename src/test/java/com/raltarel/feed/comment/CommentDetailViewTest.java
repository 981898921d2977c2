/*
 * Runs the comment detail view against a LocalFeedServer started once for the class. Each test
 * first posts a comment with CommentSubmitTask and takes the new id from the message the task
 * sends to a handler. It then adds replies with CommentReplySubmitTask and loads the view, polling
 * until the adapter holds the expected count. The first test writes replies in the view and
 * deletes one after the confirm dialog. The second sends reports for a comment and for a reply and
 * reads them back from the server's recorded reports.
 */
package com.raltarel.feed.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.elbebex.core.KeyValueStore;
import com.raltarel.core.msg.Messager;
import com.raltarel.core.msg.MsgHandler;
import com.raltarel.feed.R;
import com.raltarel.feed.comment.model.CommentItem;
import com.raltarel.feed.comment.model.CommentReplyItem;
import com.raltarel.feed.comment.task.CommentReplySubmitTask;
import com.raltarel.feed.comment.task.CommentSubmitTask;
import com.raltarel.feed.comment.ui.cells.CommentCell;
import com.raltarel.feed.comment.ui.components.CommentDetailView;
import com.raltarel.feed.model.NewsItem;
import com.raltarel.feed.jubao.WkFeedReportHelper;
import com.raltarel.feed.FeedServers;
import com.raltarel.feed.server.LocalFeedServer;

import org.json.JSONObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * A comment's detail shows its replies from the local server; a reply written there is posted, and
 * one's own reply is deleted only once the user confirms.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentDetailViewTest {

    /**
     * Started before the first test and stopped after the last, so both tests talk to the same
     * server.
     */
    private static LocalFeedServer server;

    @BeforeClass
    public static void servers() throws Exception {
        server = FeedServers.start();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /** Waits until the replies the server gave number n and no page is loading. */
    private static void await(CommentDetailView view, int n) throws Exception {
        // Polls up to 200 rounds of 20 ms (about four seconds), idling the main looper so the
        // load's posted results land; a load still in progress keeps it waiting even after the
        // count matches.
        for (int i = 0; i < 200 && (view.adapter.replies.size() != n || view.loading); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(n, view.adapter.replies.size());
    }

    /** Loads the comment again, so the list is the server's. */
    private static void reload(CommentDetailView view, int n) throws Exception {
        // Passes back the view's own newsItem and commentItem, so the same comment is fetched
        // again.
        view.load(view.newsItem, view.commentItem);
        await(view, n);
    }

    @Test
    public void repliesShowAReplyIsPostedAndOwnRepliesAreDeletedAfterAsking() throws Exception {
        // Written before any task or view runs, so they all see this user.
        KeyValueStore.setStringValuePrivate(RuntimeEnvironment.getApplication(), "sdk_device", "user_info",
                "{\"uid\":\"u1\",\"nickName\":\"Ann\"}");
        NewsItem news = new NewsItem();
        news.setID("n1");
        news.setDocId("doc-n1");
        CommentItem comment = new CommentItem();
        comment.setContent("A comment");
        final String[] cmtId = new String[1];
        MsgHandler handler = new MsgHandler() {
            @Override
            public void handleMessage(Message msg) {
                cmtId[0] = (String) msg.obj;
            }
        };
        Messager.addListener(handler);
        // run executes the task on this thread; its result is posted to the handler named by
        // getName, which stores the new comment id once the looper is idled.
        new CommentSubmitTask(handler.getName(), 1, news, comment).run();
        shadowOf(Looper.getMainLooper()).idle();
        comment.setCmtId(cmtId[0]);
        CommentReplyItem first = new CommentReplyItem();
        first.setContent("First reply");
        // The result goes to the name none, which no handler here has; the reply is already on the
        // server when the view loads below.
        new CommentReplySubmitTask("none", 1, news, comment, first, null, false).run();

        Activity activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        CommentDetailView view = new CommentDetailView(activity);
        activity.setContentView(view);
        view.load(news, comment);
        await(view, 1);
        assertEquals("First reply", view.adapter.replies.get(0).getContent());
        assertEquals(1, view.totalCount);

        view.editView.show();
        view.editView.editText.setText("Second reply");
        // Sending hides the editor and puts the new reply at the top before the server has
        // answered.
        view.editView.sendView.performClick();
        assertEquals(View.GONE, view.editView.getVisibility());
        assertEquals("Second reply", view.adapter.replies.get(0).getContent());
        // a second quick reply, sent before the first one's answer: each takes its own id
        view.editView.show();
        view.editView.editText.setText("Third reply");
        view.editView.sendView.performClick();
        CommentReplyItem third = (CommentReplyItem) view.adapter.replies.get(0);
        CommentReplyItem second = (CommentReplyItem) view.adapter.replies.get(1);
        // Polls for both reply ids, for about four seconds at most, idling the looper so each
        // answer is applied to its row.
        for (int i = 0; i < 200 && (TextUtils.isEmpty(second.getReplyId()) || TextUtils.isEmpty(third.getReplyId())); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // RecyclerView creates its holders during layout, so the view is measured and laid out at
        // 480 × 1600 before a holder is looked up.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 1600);
        // Adapter positions run one ahead of the replies list: replies holds Third, Second, First,
        // so Second sits at position 2.
        CommentCell cell = (CommentCell) view.listView.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Second reply", cell.getItem().getContent());
        // Delete asks first: the dialog is up and all three replies are still there.
        cell.findViewById(R.id.feed_cmt_delete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals(3, view.adapter.replies.size());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, view.adapter.replies.size());
        // The server dropped the reply as well: a fresh load gives two, newest first.
        reload(view, 2);
        assertEquals("Third reply", view.adapter.replies.get(0).getContent());
        assertEquals("First reply", view.adapter.replies.get(1).getContent());
        view.editView.show();
        // With the editor open, back closes it and reports the press as handled.
        assertTrue(view.onBackPressed());
        assertEquals(View.GONE, view.editView.getVisibility());
    }

    @Test
    public void aReportCarriesTheReasonTheUserPicks() throws Exception {
        KeyValueStore.setStringValuePrivate(RuntimeEnvironment.getApplication(), "sdk_device", "user_info",
                "{\"uid\":\"u2\"}");
        NewsItem news = new NewsItem();
        news.setID("n3");
        CommentItem comment = new CommentItem();
        comment.setContent("Spam here");
        final String[] cmtId = new String[1];
        MsgHandler handler = new MsgHandler() {
            @Override
            public void handleMessage(Message msg) {
                cmtId[0] = (String) msg.obj;
            }
        };
        Messager.addListener(handler);
        new CommentSubmitTask(handler.getName(), 1, news, comment).run();
        shadowOf(Looper.getMainLooper()).idle();

        Activity activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        // Opens the report reasons for the comment in news n3; the trailing 1 shows up as cmt_type
        // 1 in the report.
        WkFeedReportHelper.getInstance().reportComment(activity, "n3", null, cmtId[0], 1);
        // Row 1 of the reasons arrives as ids 2 with the label Abuse or harassment as desc.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        // The loop waits on the server's record by sleeping alone, without idling the looper, so
        // the report travels off the main thread.
        for (int i = 0; i < 200 && server.comments.getReports().isEmpty(); i++) {
            Thread.sleep(20);
        }
        // Reports are read by arrival index: the comment's is first and the reply's second.
        JSONObject report = server.comments.getReports().get(0);
        assertEquals(cmtId[0], report.getString("cmtId"));
        assertEquals("2", report.getString("ids"));
        assertEquals("Abuse or harassment", report.getString("desc"));
        assertEquals("1", report.getString("cmt_type"));

        // a reply is reported by its own id, from its cell in the comment's detail
        comment.setCmtId(cmtId[0]);
        CommentReplyItem reply = new CommentReplyItem();
        reply.setContent("Spam reply");
        new CommentReplySubmitTask("none", 1, news, comment, reply, null, false).run();
        CommentDetailView view = new CommentDetailView(activity);
        activity.setContentView(view);
        view.load(news, comment);
        await(view, 1);
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 1600);
        // Position 1 holds the single reply, one ahead of its index 0 in replies.
        view.listView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.feed_cmt_report).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        for (int i = 0; i < 200 && server.comments.getReports().size() < 2; i++) {
            Thread.sleep(20);
        }
        report = server.comments.getReports().get(1);
        // The reply is reported by its own replyId with cmt_type 2, where the comment's report had
        // 1.
        assertEquals(((CommentReplyItem) view.adapter.replies.get(0)).getReplyId(), report.getString("replyId"));
        assertEquals("2", report.getString("cmt_type"));
    }
}
