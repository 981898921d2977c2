/*
 * Extends FeedItem with where the item was shown (tab, channel, page, position), the request's
 * scene and action, and the server's recinfo and token. These are read from and written to the
 * same JSON that FeedItem uses. isHistoryItem and isFavoriteItem check the channel id against
 * ChannelItem's fixed ids.
 */
package com.raltarel.feed.model;

import com.raltarel.core.BLLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A feed item with where it was shown: tab, channel, page, position and the request's scene and
 * action, plus the server's recommendation info and token.
 */
public class ExtFeedItem extends FeedItem {
    public int mTabId;
    public String mChannelId;
    public int mPageNo;
    public int mPos;
    public String mScene;
    public String mAction;
    public String mRecInfo;
    public String mToken;

    public ExtFeedItem() {
        super();
    }

    public ExtFeedItem(String json) {
        super(json);
        // Null or empty text is left to the super constructor, with no parse here.
        if (json == null || json.length() == 0) {
            return;
        }
        try {
            JSONObject js = new JSONObject(json);
            mTabId = js.optInt("tabId");
            mChannelId = js.optString("channelId");
            mPageNo = js.optInt("pageNo");
            mPos = js.optInt("pos");
            // Scene and act default to null, unlike recinfo and token, which become "" when
            // missing.
            mScene = js.optString("scene", null);
            mAction = js.optString("act", null);
            mRecInfo = js.optString("recinfo");
            mToken = js.optString("token");
        } catch (JSONException e) {
            BLLog.e(e);
        }
    }

    @Override
    public JSONObject toJSON() {
        JSONObject js = super.toJSON();
        try {
            js.put("tabId", mTabId);
            // With org.json, putting a null value removes the key, so a null channelId, scene or
            // act is left out of the output.
            js.put("channelId", mChannelId);
            js.put("pageNo", mPageNo);
            js.put("pos", mPos);
            js.put("scene", mScene);
            js.put("act", mAction);
            js.put("recinfo", mRecInfo);
            js.put("token", mToken);
        } catch (JSONException e) {
            BLLog.e(e);
        }
        return js;
    }

    public boolean isHistoryItem() {
        return ChannelItem.HISTORY_CHANNEL_ID.equals(mChannelId);
    }

    public boolean isFavoriteItem() {
        return ChannelItem.FAVORITE_CHANNEL_ID.equals(mChannelId);
    }
}
