/*
 * Adds playback data to the common feed item. The stream URL, duration, play count and file size
 * are read from the same JSON string the parent constructor takes and appended to the parent's
 * toJSON output. The player state lives only in memory and is neither parsed nor written.
 */
package com.raltarel.feed.model;

import com.raltarel.core.BLLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A video (type 1). Its JSON adds src, dura, playCnt and size, the keys the server's video uses.
 * The state is the player's last state for this item (0 = not played).
 */
public class VideoItem extends ExtFeedItem {
    public String mVideoUrl;
    public long mTotalTime;
    public String mPlayCount;
    public long mSize;
    public int mState;

    public VideoItem() {
        super();
    }

    public VideoItem(String json) {
        super(json);
        // The parent has already handled an empty string; stopping here avoids the JSONException
        // that parsing it would raise.
        if (json == null || json.length() == 0) {
            return;
        }
        try {
            JSONObject js = new JSONObject(json);
            mVideoUrl = js.optString("src");
            mTotalTime = js.optLong("dura");
            // The play count is kept as text, exactly as received; a missing key gives "".
            mPlayCount = js.optString("playCnt");
            mSize = js.optLong("size");
        } catch (JSONException e) {
            BLLog.e(e);
        }
    }

    @Override
    public JSONObject toJSON() {
        JSONObject js = super.toJSON();
        try {
            // With org.json, putting a null value removes the key, so an unset URL or play count
            // is left out of the output.
            js.put("src", mVideoUrl);
            js.put("dura", mTotalTime);
            js.put("playCnt", mPlayCount);
            js.put("size", mSize);
        } catch (JSONException e) {
            BLLog.e(e);
        }
        return js;
    }

    public String getVideoUrl() {
        return mVideoUrl;
    }

    public void setVideoUrl(String url) {
        mVideoUrl = url;
    }

    public long getTotalTime() {
        return mTotalTime;
    }

    public void setTotalTime(long totalTime) {
        mTotalTime = totalTime;
    }

    public String getPlayCount() {
        return mPlayCount;
    }

    public void setPlayCount(String playCount) {
        mPlayCount = playCount;
    }

    public long getSize() {
        return mSize;
    }

    public void setSize(long size) {
        mSize = size;
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        mState = state;
    }
}
