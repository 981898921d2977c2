/*
 * Holds one feed entry and moves it between JSON and fields. The String constructor fills every
 * field from one object, and toJSON writes them back under the same keys. Pictures, dislike
 * reasons, the author and the data-collection entries travel as nested arrays or objects beside
 * the plain values. Tags stay a raw string in mTags. They are parsed into a SparseArray only when
 * getTagArray is first called, and the result is cached until setTags clears it.
 */
package com.raltarel.feed.model;

import android.text.TextUtils;
import android.util.SparseArray;

import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLStringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A feed entry. Its JSON uses the keys of the feed server's item (id, type, template, title, url,
 * imgs, comment, tags, dislike, author, dc, ...), so an item reads back what toJSON wrote.
 */
public class FeedItem {
    public String mID;
    public int mType;
    public int mTemplate;
    public int mDType;
    public String mTitle;
    public String mURL;
    public String mDeeplinkUrl;
    public String mPvId;
    public String mDocId;
    public String mFromId;
    public long mFeedDate;
    public String mCommentsCount;
    public String mTags;
    /**
     * Cache of parseTagsToArray(mTags), filled by getTagArray; null means not parsed yet. setTags
     * resets it, but assigning mTags directly keeps the old parse.
     */
    public SparseArray<List<TagItem>> mTagArray;
    /**
     * Null when the JSON had no dislike array; toJSON then omits the key, so null and an empty
     * list stay distinct across a round trip.
     */
    public List<String> mDislike;
    /**
     * Only non-empty URLs, in input order, because addPic filters them.
     */
    public List<String> mPics = new ArrayList<>();
    public AuthorItem mAuther;
    public List<DcItem> mDcItems = new ArrayList<>();
    public boolean mReaded;
    public boolean mDetail;
    public String mRelateNewsId;

    public FeedItem() {
        super();
    }

    /**
     * Bad JSON is logged and leaves the defaults.
     */
    public FeedItem(String json) {
        // A null or empty string leaves every field at its Java default (null strings, 0, false),
        // unlike parsed JSON, where missing keys become "" or 0.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            // Only this call can throw, since the opt getters return defaults. A malformed string
            // therefore sets nothing, while a valid object with missing keys sets "" and 0. For
            // {"id":"7"}, mID is "7", mTitle is "" and mType is 0.
            JSONObject js = new JSONObject(json);
            mID = js.optString("id");
            mType = js.optInt("type");
            mTemplate = js.optInt("template");
            mDType = js.optInt("dType");
            mTitle = js.optString("title");
            mURL = js.optString("url");
            mDeeplinkUrl = js.optString("deeplinkUrl");
            mPvId = js.optString("pvid");
            mDocId = js.optString("docId");
            mFromId = js.optString("fromId");
            mFeedDate = js.optLong("feedDate");
            mCommentsCount = js.optString("comment");
            mTags = js.optString("tags");
            mReaded = js.optBoolean("read");
            mDetail = js.optBoolean("detail");
            mRelateNewsId = js.optString("relateNewsId");
            // Entries may be objects holding a url, or bare strings as toJSON writes them;
            // optJSONObject returns null for a string, so the bare value is used instead.
            JSONArray imgs = js.optJSONArray("imgs");
            if (imgs != null) {
                for (int i = 0; i < imgs.length(); i++) {
                    JSONObject img = imgs.optJSONObject(i);
                    addPic(img != null ? img.optString("url") : imgs.optString(i));
                }
            }
            JSONArray dislike = js.optJSONArray("dislike");
            if (dislike != null) {
                mDislike = new ArrayList<>();
                for (int i = 0; i < dislike.length(); i++) {
                    mDislike.add(dislike.optString(i));
                }
            }
            JSONObject author = js.optJSONObject("author");
            if (author != null) {
                mAuther = new AuthorItem(author.toString());
            }
            JSONArray dc = js.optJSONArray("dc");
            if (dc != null) {
                for (int i = 0; i < dc.length(); i++) {
                    addDcBean(new DcItem(dc.optJSONObject(i)));
                }
            }
        } catch (JSONException e) {
            BLLog.e(e);
        }
    }

    /**
     * imgs is always written as bare URL strings, while dislike, author and dc appear only when
     * set. mTagArray is not written because mTags carries the same data.
     */
    public JSONObject toJSON() {
        JSONObject js = new JSONObject();
        try {
            js.put("id", BLStringUtil.nonNull(mID));
            js.put("type", mType);
            js.put("template", mTemplate);
            js.put("dType", mDType);
            js.put("title", BLStringUtil.nonNull(mTitle));
            js.put("url", BLStringUtil.nonNull(mURL));
            js.put("deeplinkUrl", BLStringUtil.nonNull(mDeeplinkUrl));
            js.put("pvid", BLStringUtil.nonNull(mPvId));
            js.put("docId", BLStringUtil.nonNull(mDocId));
            js.put("fromId", BLStringUtil.nonNull(mFromId));
            js.put("feedDate", mFeedDate);
            js.put("comment", BLStringUtil.nonNull(mCommentsCount));
            js.put("tags", BLStringUtil.nonNull(mTags));
            js.put("read", mReaded);
            js.put("detail", mDetail);
            js.put("relateNewsId", BLStringUtil.nonNull(mRelateNewsId));
            js.put("imgs", getPicsAsJSONArray());
            if (mDislike != null) {
                js.put("dislike", new JSONArray(mDislike));
            }
            if (mAuther != null) {
                js.put("author", mAuther.toJSON());
            }
            // An empty list writes no dc key, which the constructor reads back as the same empty
            // list.
            if (!mDcItems.isEmpty()) {
                JSONArray dc = new JSONArray();
                for (DcItem item : mDcItems) {
                    dc.put(item.toJSON());
                }
                js.put("dc", dc);
            }
        } catch (JSONException e) {
            BLLog.e(e);
        }
        return js;
    }

    @Override
    public String toString() {
        // Serialises the whole item afresh on every call.
        return toJSON().toString();
    }

    /**
     * Tags are the server's JSON array of {text} objects; all of them show in the first row (key 0).
     */
    public static SparseArray<List<TagItem>> parseTagsToArray(String tags) {
        // Key 0 is put before any parsing, so callers always get a list at row 0. It is empty when
        // tags is empty or not a JSON array. Example: [{"text":"Hot","id":3},{"text":""}] yields
        // one TagItem, Hot with template 3; the blank one is dropped.
        SparseArray<List<TagItem>> array = new SparseArray<>();
        List<TagItem> list = new ArrayList<>();
        array.put(0, list);
        if (TextUtils.isEmpty(tags)) {
            return array;
        }
        try {
            JSONArray js = new JSONArray(tags);
            for (int i = 0; i < js.length(); i++) {
                // optString turns an object element into its JSON text, which TagItem parses
                // again.
                TagItem tag = new TagItem(js.optString(i));
                if (!TextUtils.isEmpty(tag.getText())) {
                    list.add(tag);
                }
            }
        } catch (JSONException e) {
            BLLog.e(e);
        }
        return array;
    }

    public SparseArray<List<TagItem>> getTagArray() {
        if (mTagArray == null) {
            mTagArray = parseTagsToArray(mTags);
        }
        return mTagArray;
    }

    public String getID() {
        return mID;
    }

    public void setID(String id) {
        mID = id;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public int getTemplate() {
        return mTemplate;
    }

    public void setTemplate(int template) {
        mTemplate = template;
    }

    public int getDType() {
        return mDType;
    }

    public void setDType(int dType) {
        mDType = dType;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getURL() {
        return mURL;
    }

    public void setURL(String url) {
        mURL = url;
    }

    public String getDeeplinkUrl() {
        return mDeeplinkUrl;
    }

    public void setDeeplinkUrl(String deeplinkUrl) {
        mDeeplinkUrl = deeplinkUrl;
    }

    public String getPvId() {
        return mPvId;
    }

    public void setPvId(String pvId) {
        mPvId = pvId;
    }

    public String getDocId() {
        return mDocId;
    }

    public void setDocId(String docId) {
        mDocId = docId;
    }

    public String getFromId() {
        return mFromId;
    }

    public void setFromId(String fromId) {
        mFromId = fromId;
    }

    public long getFeedDate() {
        return mFeedDate;
    }

    public void setFeedDate(long feedDate) {
        mFeedDate = feedDate;
    }

    public String getCommentsCount() {
        return mCommentsCount;
    }

    public void setCommentsCount(String count) {
        mCommentsCount = count;
    }

    public String getTags() {
        return mTags;
    }

    public void setTags(String tags) {
        mTags = tags;
        // Drops the cached parse so the next getTagArray reads the new string.
        mTagArray = null;
    }

    public List<String> getDislike() {
        return mDislike;
    }

    public void setDislike(List<String> dislike) {
        mDislike = dislike;
    }

    /**
     * Null and empty URLs are skipped, so getPicCount counts only usable pictures.
     */
    public void addPic(String url) {
        if (!TextUtils.isEmpty(url)) {
            mPics.add(url);
        }
    }

    public String getPicUrl(int index) {
        // A negative or past-the-end index returns null instead of throwing.
        return index >= 0 && index < mPics.size() ? mPics.get(index) : null;
    }

    public int getPicCount() {
        return mPics.size();
    }

    public JSONArray getPicsAsJSONArray() {
        // A new array on each call; later changes to mPics do not show in it.
        return new JSONArray(mPics);
    }

    public AuthorItem getAuther() {
        return mAuther;
    }

    public void setAuther(AuthorItem auther) {
        mAuther = auther;
    }

    public String getAutherName() {
        // Null when no author was parsed or set.
        return mAuther != null ? mAuther.getName() : null;
    }

    public boolean isReaded() {
        return mReaded;
    }

    public void setReaded(boolean readed) {
        mReaded = readed;
    }

    public boolean isDetail() {
        return mDetail;
    }

    /**
     * One-way: this only raises the flag, and clearing it means writing mDetail directly.
     */
    public void setDetail() {
        mDetail = true;
    }

    public String getRelateNewsId() {
        return mRelateNewsId;
    }

    public void setRelateNewsId(String id) {
        mRelateNewsId = id;
    }

    /**
     * Null arguments are ignored, so entries added through here need no null check when iterating.
     */
    public void addDcBean(DcItem dc) {
        if (dc != null) {
            mDcItems.add(dc);
        }
    }

    /**
     * Returns the live list, not a copy; adding to it changes the item.
     */
    public List<DcItem> getDcItems() {
        return mDcItems;
    }
}
