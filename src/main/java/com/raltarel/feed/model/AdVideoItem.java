/*
 * An ad that also carries a video URL, duration, play count and size. It is stored under the keys
 * src, dura, playCnt and size next to the AdItem fields. getTagArray builds the list of tags for
 * display from a lazily cached tag array, then adds the author, play count, comment count and date
 * on a copy. This way the cache is never changed by the additions.
 */
package com.raltarel.feed.model;

import android.text.TextUtils;
import android.util.SparseArray;

import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLStringUtil;
import com.raltarel.core.msg.MsgApplication;
import com.raltarel.feed.R;
import com.raltarel.feed.Utils;
import com.raltarel.feed.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AdVideoItem extends AdItem {
    public String mVideoUrl;
    public long mTotalTime;
    /**
     * Kept as a string because it may hold text that is not a number; getTagArray formats it only
     * when it is numeric.
     */
    public String mPlayCount;
    public long mSize;

    public AdVideoItem() {
        super();
    }

    /**
     * AdItem's constructor runs first on the same JSON, and this one then reads the video keys.
     */
    public AdVideoItem(String s) {
        super(s);

        if(s != null && s.length() > 0){
            try {
                JSONObject js = new JSONObject(s);
                mVideoUrl = js.optString("src");
                mTotalTime = js.optLong("dura");
                mPlayCount = js.optString("playCnt");
                mSize = js.optLong("size", 0);
            } catch (JSONException e) {
                BLLog.e(e);
            }
        }
    }

    @Override
    public SparseArray<List<TagItem>> getTagArray() {
        SparseArray<List<TagItem>> result = new SparseArray<>();
        if (mTagArray == null) {
            if (mTemplate == 114) {
                mTagArray = new SparseArray<>();
            } else {
                mTagArray = parseTagsToArray(mTags);
            }
        }
        List<TagItem> list = mTagArray.get(0);
        if (list == null) {
            list = new ArrayList<>();
            result.put(0, list);
        }

        // The cached list is copied so that the tags added below never build up in mTagArray over
        // repeated calls.
        list = new ArrayList<>(list);
        result.put(0, list);

        if (mTemplate == 114 && mAuther != null) {
            TagItem author = new TagItem();
            author.setText(mAuther.getName().trim());
            list.add(0, author);
        }

        if (!TextUtils.isEmpty(mPlayCount)) {
            String play = mPlayCount;
            // Numeric counts are formatted by Utils.convertCommentCount, and any other text is
            // used as it stands.
            if (BLStringUtil.isNumber(play)) {
                play = Utils.convertCommentCount(Integer.valueOf(play));
            }
            // The tag is dropped when the final text is "0".
            if (!"0".equals(play)) {
                TagItem tag = new TagItem();
                tag.setText(play + MsgApplication.getAppContext().getResources().getString(R.string.araapp_feed_play));
                list.add(tag);
            }
        }

        if (!TextUtils.isEmpty(mCommentsCount)) {
            String comment = mCommentsCount;
            if (BLStringUtil.isNumber(comment)) {
                comment = Utils.convertCommentCount(Integer.valueOf(comment));
            }
            if (!"0".equals(comment)) {
                TagItem tag = new TagItem();
                tag.setText(comment + MsgApplication.getAppContext().getResources().getString(R.string.araapp_feed_comment));
                list.add(tag);
            }
        }
        // The date tag is added only for a positive timestamp, and a formatting error just leaves
        // it out.
        if (mFeedDate > 0) {
            try {
                TagItem tag = new TagItem();
                tag.setText(DateUtil.convertCommentTime(mFeedDate));
                list.add(tag);
            } catch (Exception e) {
                BLLog.e(e);
            }
        }
        return result;
    }

    public long getTotalTime() {
        return mTotalTime;
    }

    public void setTotalTime(long totalTime) {
        mTotalTime = totalTime;
    }

    public String getVideoUrl() {
        return mVideoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        mVideoUrl = videoUrl;
    }

    public String getPlayCount() {
        return mPlayCount;
    }

    public void setPlayCount(String playcount) {
        mPlayCount = playcount;
    }

    public long getSize() {
        return mSize;
    }

    public void setSize(long mSize) {
        this.mSize = mSize;
    }

    @Override
    public JSONObject toJSON(){
        JSONObject js = super.toJSON();
        try{
            // A null URL is not stored because JSONObject.put with a null value removes the key.
            js.put("src", mVideoUrl);
            js.put("dura", mTotalTime);
            // An empty play count is left out, and it reads back as an empty string.
            if(mPlayCount != null && mPlayCount.length() > 0){
                js.put("playCnt", mPlayCount);
            }
            js.put("size", mSize);
        }catch(JSONException e){
            BLLog.e(e);
        }
        return js;
    }
}
