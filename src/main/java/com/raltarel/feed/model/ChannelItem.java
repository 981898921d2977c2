/*
 * Holds one channel tab and moves it to and from JSON with the keys id, type, title, url and
 * tabId. toString gives the same JSON text, which the string constructor reads back. Two fixed ids
 * mark the local history and favourite channels, and the isHistoryChannel and isFavoriteChannel
 * checks compare against them.
 */
package com.raltarel.feed.model;

import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLStringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A channel tab: id, page type (0 list, 1 web, 2 grid, 3 fragment, 4 standard list), title, URL
 * and the tab it belongs to. The local history and favourite channels have fixed ids.
 */
public class ChannelItem {
    public static final String HISTORY_CHANNEL_ID = "history";
    public static final String FAVORITE_CHANNEL_ID = "favorite";

    public String mID;
    public int mType;
    public String mTitle;
    public String mUrl;
    public int mTabId;

    public ChannelItem() {
        super();
    }

    /**
     * opt* reads give "" for a missing string and 0 for a missing int. Unparsable text is logged
     * and leaves all fields at null or 0.
     */
    public ChannelItem(String json) {
        try {
            JSONObject js = new JSONObject(json);
            mID = js.optString("id");
            mType = js.optInt("type");
            mTitle = js.optString("title");
            mUrl = js.optString("url");
            mTabId = js.optInt("tabId");
        } catch (Exception e) {
            BLLog.e(e);
        }
    }

    public JSONObject toJSON() {
        JSONObject js = new JSONObject();
        try {
            js.put("id", BLStringUtil.nonNull(mID));
            js.put("type", mType);
            js.put("title", BLStringUtil.nonNull(mTitle));
            js.put("url", BLStringUtil.nonNull(mUrl));
            js.put("tabId", mTabId);
        } catch (JSONException e) {
            BLLog.e(e);
        }
        return js;
    }

    @Override
    public String toString() {
        // The JSON text form can be passed back to the string constructor to rebuild the item.
        return toJSON().toString();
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

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public int getTabId() {
        return mTabId;
    }

    public void setTabId(int tabId) {
        mTabId = tabId;
    }

    public boolean isHistoryChannel() {
        // Calling equals on the constant means a null mID simply gives false.
        return HISTORY_CHANNEL_ID.equals(mID);
    }

    public boolean isFavoriteChannel() {
        return FAVORITE_CHANNEL_ID.equals(mID);
    }
}
