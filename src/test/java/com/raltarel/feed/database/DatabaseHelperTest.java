/*
 * Checks the favourite and history stores, both through DatabaseHelper's static async calls and
 * through an instance built on the app context. The async inserts and deletes finish off the test
 * thread, so await() polls the matching sync query until the expected row count appears. The
 * second test writes the same item twice into each store to show that one row is kept and that
 * history pages by stored time in either direction. The third writes a favourite through the raw
 * insert template and then adds the same id through addFavorite.
 */
package com.raltarel.feed.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.raltarel.core.msg.MsgApplication;
import com.raltarel.feed.model.FeedItem;
import com.raltarel.feed.model.NewsItem;
import com.raltarel.feed.model.VideoItem;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Favourites and reading history are kept in SQLite and read back a page at a time. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    /**
     * Builds an article with type 0, template 101 and one picture whose URL comes from the id, so
     * "n1" gets ".../img/n1.jpg".
     */
    private static NewsItem news(String id) {
        NewsItem item = new NewsItem();
        item.setID(id);
        item.setType(0);
        item.setTemplate(101);
        item.setTitle("Title " + id);
        item.setURL("http://127.0.0.1/a/" + id);
        item.addPic("http://127.0.0.1/img/" + id + ".jpg");
        return item;
    }

    /**
     * Polls up to 100 times, 20 ms apart, about two seconds in all. It returns the last read even
     * when the size never matched, so the caller's assert reports the real count.
     */
    private static List<FeedItem> await(boolean history, int size) throws Exception {
        List<FeedItem> items = null;
        for (int i = 0; i < 100; i++) {
            items = history ? DatabaseHelper.syncQueryHistoryList(0, 20, Long.MAX_VALUE)
                    : DatabaseHelper.syncQueryFavoriteList(0, 20, Long.MAX_VALUE);
            if (items != null && items.size() == size) {
                break;
            }
            Thread.sleep(20);
        }
        return items;
    }

    @Test
    public void favouriteAndHistoryAreWrittenAndReadBack() throws Exception {
        VideoItem video = new VideoItem();
        video.setID("v1");
        video.setType(1);
        video.setTemplate(123);
        video.setTitle("A video");
        video.setURL("http://127.0.0.1/v/v1");
        video.setVideoUrl("http://127.0.0.1/v/v1.mp4");
        video.setTotalTime(61000);
        DatabaseHelper.asyncInsertFavorite(video);
        List<FeedItem> favourites = await(false, 1);
        assertEquals(1, favourites.size());
        VideoItem back = (VideoItem) favourites.get(0);
        assertEquals("v1", back.getID());
        assertEquals("A video", back.getTitle());
        // The video was stored with template 123, yet the test expects 105 when it is read back.
        assertEquals(105, back.getTemplate());
        assertEquals("http://127.0.0.1/v/v1.mp4", back.getVideoUrl());
        assertEquals(61000, back.getTotalTime());
        // syncQueryFavorite is true while the row exists and false after the delete below.
        assertTrue(DatabaseHelper.syncQueryFavorite(video));

        DatabaseHelper.asyncInsertHistory(news("n1"));
        List<FeedItem> history = await(true, 1);
        assertEquals(1, history.size());
        assertEquals("Title n1", history.get(0).getTitle());
        // The picture added in news() comes back through the pictures JSON array.
        assertEquals("http://127.0.0.1/img/n1.jpg", history.get(0).getPicsAsJSONArray().getString(0));

        DatabaseHelper.asyncDeleteFavorite(video);
        // Waiting for a size of 0 covers the async delete the same way await covers the inserts.
        assertEquals(0, await(false, 0).size());
        assertFalse(DatabaseHelper.syncQueryFavorite(video));
    }

    @Test
    public void historyKeepsOneRowAnItemAndPagesByTime() throws Exception {
        DatabaseHelper db = new DatabaseHelper(MsgApplication.getAppContext());
        // The 5 ms sleeps give each insert a later time than the one before. Adding "a" again
        // moves it to the newest spot, so history reads a, c, b from newest to oldest.
        for (String id : new String[] {"a", "b", "c", "a"}) {
            assertTrue(db.addHistory(news(id)));
            Thread.sleep(5);
        }
        List<FeedItem> newest = db.queryHistoryList(0, 2, Long.MAX_VALUE);
        assertEquals(2, newest.size());
        assertEquals("a", newest.get(0).getID());
        assertEquals("c", newest.get(1).getID());
        // With 1 and the time of "c", only rows older than "c" are returned, which leaves "b"
        // alone even though the page size is 2.
        List<FeedItem> older = db.queryHistoryList(1, 2, newest.get(1).getFeedDate());
        assertEquals(1, older.size());
        assertEquals("b", older.get(0).getID());
        // With -1 and the time of "b", the rows newer than "b" come back, "a" and "c", newest
        // first.
        List<FeedItem> newer = db.queryHistoryList(-1, 2, older.get(0).getFeedDate());
        assertEquals(2, newer.size());
        assertEquals("a", newer.get(0).getID());

        assertTrue(db.addFavorite(news("a")));
        // A second add of the same favourite still reports true, yet only one row is kept.
        assertTrue(db.addFavorite(news("a")));
        assertEquals(1, db.queryFavoriteList(0, 20, Long.MAX_VALUE).size());
    }

    @Test
    public void aFavouriteWrittenByTheInsertTemplateIsNotAddedTwice() {
        DatabaseHelper db = new DatabaseHelper(MsgApplication.getAppContext());
        SQLiteDatabase sql = db.getWritableDatabase();
        // Fills the insert template directly with nine values, bypassing addFavorite, and closes
        // the handle before the helper is used again.
        sql.execSQL(String.format(FavoriteTable.makeInsertCommand(),
                "7001", 0, 101, "Title 7001", "", "[]", "http://127.0.0.1/a/7001", "", 1L));
        sql.close();
        assertTrue(db.addFavorite(news("7001")));
        // addFavorite for the id the template already wrote must still leave a single row.
        assertEquals(1, db.queryFavoriteList(0, 20, Long.MAX_VALUE).size());
    }
}
