/*
 * Runs each comment task on the test thread against a local server shared by the whole class, and
 * reads back the one message the task posts. A listener added before each test copies the latest
 * delivered message. run() clears that copy, runs the task, then drains the main looper so the
 * posted message is handled before the result is read. The first test stores a login before
 * posting, so posts succeed and the listed comment counts as the user's own. The second stores no
 * login and expects the post to be refused, and the third feeds canned reply-list bytes straight
 * to the parse methods.
 */
package com.raltarel.feed.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;

import com.elbebex.core.KeyValueStore;
import com.raltarel.core.msg.Messager;
import com.raltarel.core.msg.MsgHandler;
import com.raltarel.feed.comment.model.CommentItem;
import com.raltarel.feed.comment.model.CommentReplyItem;
import com.raltarel.feed.comment.model.CommentReplyListItem;
import com.raltarel.feed.comment.task.CommentCountTask;
import com.raltarel.feed.comment.task.CommentDeleteTask;
import com.raltarel.feed.comment.task.CommentLikeTask;
import com.raltarel.feed.comment.task.CommentListTask;
import com.raltarel.feed.comment.task.CommentReplyCountTask;
import com.raltarel.feed.comment.task.CommentReplyDeleteTask;
import com.raltarel.feed.comment.task.CommentReplyListTask;
import com.raltarel.feed.comment.task.CommentReplySubmitTask;
import com.raltarel.feed.comment.task.CommentSubmitTask;
import com.raltarel.feed.model.NewsItem;
import com.raltarel.feed.FeedServers;
import com.raltarel.feed.server.LocalFeedServer;

import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The comment tasks against the local comment server, with the user the login stored: a comment
 * is posted, counted, listed, liked, replied to and deleted; without a login the server
 * refuses a post.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentTasksTest {

    /**
     * Started once in servers() and stopped in stop(), so all tests in the class share its stored
     * comments; each test uses its own news id to keep them apart.
     */
    private static LocalFeedServer server;
    /**
     * Holds a copy of the latest message the handler received, or null when the last run delivered
     * nothing.
     */
    private Message last;
    private final MsgHandler handler = new MsgHandler() {
        @Override
        public void handleMessage(Message msg) {
            // Android recycles a Message once handleMessage returns, so its fields are copied into
            // a fresh one that stays valid after dispatch.
            last = new Message();
            last.copyFrom(msg);
        }
    };

    @BeforeClass
    public static void servers() throws Exception {
        server = FeedServers.start();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Before
    public void listen() {
        // Tasks address their result by handler.getName(), so the handler must be registered
        // before any task runs; unlisten() removes it so it does not outlive the test.
        Messager.addListener(handler);
    }

    @After
    public void unlisten() {
        Messager.removeListener(handler);
    }

    private Message run(Runnable task) {
        // Cleared first so a task that posts nothing returns null rather than the previous run's
        // message.
        last = null;
        task.run();
        // Robolectric keeps posted messages queued until the main looper is idled, so without this
        // step last would still be null.
        shadowOf(Looper.getMainLooper()).idle();
        return last;
    }

    private static NewsItem news(String id) {
        NewsItem item = new NewsItem();
        item.setID(id);
        // The doc id is derived from the id, so "n1" becomes "doc-n1".
        item.setDocId("doc-" + id);
        return item;
    }

    private static CommentItem comment(String text) {
        CommentItem item = new CommentItem();
        item.setContent(text);
        return item;
    }

    @SuppressWarnings("unchecked")
    @Test
    public void aLoggedInUsersCommentIsListedCountedLikedRepliedAndDeleted() throws Exception {
        // A stored login with a uid is what lets the submits go through and what makes isSelf true
        // on the listed comment.
        KeyValueStore.setStringValuePrivate(RuntimeEnvironment.getApplication(), "sdk_device", "user_info",
                "{\"uid\":\"u1\",\"nickName\":\"Ann\"}");
        NewsItem news = news("n1");
        // A successful submit carries the new comment's id in obj, kept here to match the listed
        // comment later.
        String first = (String) run(new CommentSubmitTask(handler.getName(), 1, news, comment("First"))).obj;
        run(new CommentSubmitTask(handler.getName(), 1, news, comment("Second")));
        // The count comes back in arg1: two submits give 2.
        assertEquals(2, run(new CommentCountTask(handler.getName(), 2, news)).arg1);

        Message page = run(new CommentListTask(handler.getName(), 3, news, 1));
        List<CommentItem> comments = (List<CommentItem>) page.obj;
        assertEquals(2, comments.size());
        // The list is newest first, so the second post is at index 0 and the first post at index
        // 1.
        assertEquals("Second", comments.get(0).getContent());
        CommentItem mine = comments.get(1);
        assertEquals(first, mine.getCmtId());
        assertTrue(mine.isSelf());
        // Fewer than a page: no further page.
        assertEquals(1, page.arg2);

        // The liked flag is set on the item before the like task runs; the later listing expects
        // the comment to come back liked with a like count of 1.
        mine.setLiked(true);
        assertEquals(1, run(new CommentLikeTask(handler.getName(), 4, news, mine)).arg1);
        CommentReplyItem reply = new CommentReplyItem();
        reply.setContent("Agreed");
        // A successful reply submit carries the new reply's id in obj, matched below against the
        // reply list.
        String replyId = (String) run(new CommentReplySubmitTask(handler.getName(), 5, news, mine, reply, null, false)).obj;
        assertEquals(1, run(new CommentReplyCountTask(handler.getName(), 6, news, mine)).arg1);
        CommentReplyListItem replies = (CommentReplyListItem) run(
                new CommentReplyListTask(handler.getName(), 7, news, mine, 1)).obj;
        assertEquals(replyId, replies.getReplys().get(0).getReplyId());
        // Listing again reads the server's counts; the order is unchanged, so index 1 is still the
        // first post.
        comments = (List<CommentItem>) run(new CommentListTask(handler.getName(), 3, news, 1)).obj;
        assertEquals(1, comments.get(1).getLikeCount());
        assertTrue(comments.get(1).isLiked());
        assertEquals(1, comments.get(1).getReplyCount());

        // The reply is deleted by its own id.
        assertEquals(1, run(new CommentReplyDeleteTask(handler.getName(), 8, news, replies.getReplys().get(0))).arg1);
        // After the delete the reply count drops from 1 to 0.
        assertEquals(0, run(new CommentReplyCountTask(handler.getName(), 6, news, mine)).arg1);

        assertEquals(1, run(new CommentDeleteTask(handler.getName(), 9, news, mine)).arg1);
        // Deleting the first post leaves only the second, so the count goes from 2 to 1.
        assertEquals(1, run(new CommentCountTask(handler.getName(), 2, news)).arg1);
    }

    @Test
    public void withoutALoginThePostIsRefused() {
        NewsItem news = news("n2");
        // Without a stored login the submit posts a null obj, and the count of 0 shows nothing was
        // stored.
        assertNull(run(new CommentSubmitTask(handler.getName(), 1, news, comment("Anonymous"))).obj);
        assertEquals(0, run(new CommentCountTask(handler.getName(), 2, news)).arg1);
    }

    @Test
    public void aReplyPageWithOnlyHotRepliesIsTheLastPage() throws Exception {
        // The task is built but never run: only its parse methods are used, so this test needs
        // neither the server nor the handler.
        CommentReplyListTask task = new CommentReplyListTask(handler.getName(), 7, news("n3"), comment("First"), 1);
        // The page holds only a hots list and no regular replies.
        byte[] page = "{\"retCd\":0,\"result\":{\"hots\":[{\"replyId\":\"r1\",\"content\":\"Agreed\"}]}}"
                .getBytes("UTF-8");
        assertEquals("r1", task.parseReplyList(page, "cmt002002").getHotReplys().get(0).getReplyId());
        // parseIsEnd gives 1 for this page, the same value arg2 carried for the short comment page
        // in the first test.
        assertEquals(1, task.parseIsEnd(page));
    }
}
