/*
 * Feeds hand-built server JSON through DefaultContentHandler.createItem and checks which model
 * class and type each category and template pairing yields. It then round-trips items through
 * toString and the string constructor. item() builds a full base record with image, tag and dc
 * lists that every case shares, and callers add fields such as isNative, video, item, action or
 * app to steer which model is built. The first argument passed to createItem comes back as
 * getDType.
 */
package com.raltarel.feed.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.raltarel.feed.model.AdItem;
import com.raltarel.feed.model.AdVideoItem;
import com.raltarel.feed.model.ExtFeedItem;
import com.raltarel.feed.model.FeedHotSmallVideoItem;
import com.raltarel.feed.model.GalleyItem;
import com.raltarel.feed.model.H5VideoItem;
import com.raltarel.feed.model.NewsItem;
import com.raltarel.feed.model.SmallVideoItem;
import com.raltarel.feed.model.VideoItem;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The feed server's items become the model of their kind, and an item reads back what it wrote. */
@RunWith(RobolectricTestRunner.class)
public class DefaultContentHandlerTest {

    /**
     * The base record has its comment count as the string "7", a feed time as text, and one entry
     * each in the imgs, tags and dc show lists.
     */
    private static JSONObject item(String id, int category, int template) throws Exception {
        return new JSONObject().put("id", id).put("title", "t" + id).put("url", "http://127.0.0.1/a/" + id)
                .put("category", category).put("template", template).put("comment", "7")
                .put("feedTime", "2020-01-02 03:04:05")
                .put("imgs", new JSONArray().put(new JSONObject().put("url", "http://127.0.0.1/i.jpg")))
                .put("tags", new JSONArray().put(new JSONObject().put("text", "News")))
                .put("dc", new JSONObject().put("show", new JSONArray().put(new JSONObject().put("url", "http://127.0.0.1/dc"))));
    }

    private static JSONObject video() throws Exception {
        // A video block with duration 61000, play count as a string, and size 1.5.
        return new JSONObject().put("src", "http://127.0.0.1/v.mp4").put("dura", 61000).put("playCnt", "12").put("size", 1.5);
    }

    private static ExtFeedItem create(JSONObject json) {
        // The 1 passed here is what getDType returns on every item built.
        return DefaultContentHandler.createItem(1, json.toString());
    }

    @Test
    public void eachKindBecomesItsModel() throws Exception {
        ExtFeedItem article = create(item("a", 0, 101));
        assertTrue(article instanceof NewsItem);
        assertEquals(0, article.getType());
        assertEquals(1, article.getDType());
        assertEquals(101, article.getTemplate());
        assertEquals("http://127.0.0.1/i.jpg", article.getPicUrl(0));
        assertEquals("News", article.getTagArray().get(0).get(0).getText());
        // Both sides come from parseTime on the same string, so the check holds in any time zone.
        assertEquals(DefaultContentHandler.parseTime("2020-01-02 03:04:05"), article.getFeedDate());
        assertEquals(1, article.getDcItems().size());

        // Category 21 with template 100 yields type 5.
        assertEquals(5, create(item("q", 21, 100)).getType());

        // Category 3 with isNative and a video block yields a VideoItem of type 1.
        ExtFeedItem video = create(item("v", 3, 104).put("isNative", 1).put("video", video()));
        assertTrue(video instanceof VideoItem);
        assertEquals(1, video.getType());
        // The size 1.5 in the video block is read as 1.5 × 1024 × 1024 = 1572864.
        assertEquals(1572864L, ((VideoItem) video).getSize());
        assertEquals("http://127.0.0.1/v.mp4", ((VideoItem) video).getVideoUrl());

        // Category 0 with template 123 and a video but no isNative yields a SmallVideoItem of type
        // 3.
        ExtFeedItem small = create(item("s", 0, 123).put("video", video()));
        assertTrue(small instanceof SmallVideoItem);
        assertEquals(3, small.getType());

        ExtFeedItem gallery = create(item("g", 11, 102).put("isNative", 1).put("imgCnt", 4));
        assertTrue(gallery instanceof GalleyItem);
        // The gallery count comes from imgCnt, 4 here.
        assertEquals(4, ((GalleyItem) gallery).getGalleryCount());

        // Category 33 given template 0 yields an H5VideoItem whose template is set to 104.
        ExtFeedItem h5 = create(item("h", 33, 0));
        assertTrue(h5 instanceof H5VideoItem);
        assertEquals(104, h5.getTemplate());

        // Only c1 has itemCategory 3 and a video; c2 has neither, and the row keeps just c1.
        JSONArray children = new JSONArray()
                .put(new JSONObject().put("itemId", "c1").put("itemCategory", 3).put("video", video()))
                .put(new JSONObject().put("itemId", "c2").put("itemCategory", 2));
        ExtFeedItem row = create(item("r", 0, 129).put("item", children));
        assertTrue(row instanceof FeedHotSmallVideoItem);
        assertEquals(10, row.getType());
        assertEquals(1, ((FeedHotSmallVideoItem) row).getFeedHotSmallVideos().size());
        assertEquals("c1", ((FeedHotSmallVideoItem) row).getFeedHotSmallVideos().get(0).getID());
        // Template 129 without an item array yields null.
        assertNull(create(item("e", 0, 129)));

        // Category 2 with template 119, the download action and a video yields an AdVideoItem of
        // type 4. Its attach button type is "3" and its package name comes from app.pkg.
        ExtFeedItem videoAd = create(item("va", 2, 119).put("action", AdItem.ACTION_TYPE_DOWNLOAD).put("video", video())
                .put("app", new JSONObject().put("pkg", "com.example.ad").put("name", "Ad app")));
        assertTrue(videoAd instanceof AdVideoItem);
        assertEquals(4, videoAd.getType());
        assertEquals("3", ((AdItem) videoAd).getAttachItem().getBtnType());
        assertEquals("com.example.ad", ((AdItem) videoAd).getPackageName());

        ExtFeedItem imageAd = create(item("ia", 2, 101).put("adSource", "Sponsor"));
        // getClass equality, not instanceof, shows that template 101 under category 2 builds the
        // plain AdItem and none of its subclasses.
        assertEquals(AdItem.class, imageAd.getClass());
        // adSource is read as the author name.
        assertEquals("Sponsor", imageAd.getAutherName());
    }

    @Test
    public void itemsReadBackWhatTheyWrite() throws Exception {
        VideoItem video = (VideoItem) create(item("v", 3, 104).put("isNative", 1).put("video", video()));
        // The channel id and pv id are set after parsing, so the round trip must carry fields the
        // server JSON never held.
        video.mChannelId = "5";
        video.setPvId("pv1");
        // toString output is fed to the string constructor, so the two must agree on every field
        // checked below.
        VideoItem copy = new VideoItem(video.toString());
        assertEquals("v", copy.getID());
        assertEquals("5", copy.mChannelId);
        assertEquals("pv1", copy.getPvId());
        assertEquals(video.getVideoUrl(), copy.getVideoUrl());
        assertEquals(video.getFeedDate(), copy.getFeedDate());
        assertEquals("http://127.0.0.1/i.jpg", copy.getPicUrl(0));
        assertEquals("News", copy.getTagArray().get(0).get(0).getText());
        assertEquals(1, copy.getDcItems().size());

        // downloadUrl is added to show that an ad's own fields also survive the round trip.
        AdItem ad = (AdItem) create(item("ia", 2, 101).put("adSource", "Sponsor").put("downloadUrl", "http://127.0.0.1/x.apk"));
        AdItem adCopy = new AdItem(ad.toString());
        assertEquals("http://127.0.0.1/x.apk", adCopy.getDownloadUrl());
        assertEquals("Sponsor", adCopy.getAutherName());
    }
}
