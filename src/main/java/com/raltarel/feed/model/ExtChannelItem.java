/*
 * Adds the channel's "dc" links object to ChannelItem, parsing it from the same JSON text and
 * writing it back under the same key.
 */
package com.raltarel.feed.model;

import com.raltarel.core.BLLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A channel from the server, with its data-collection links ("dc").
 */
public class ExtChannelItem extends ChannelItem {
    public DcItem mDcItem;

    public ExtChannelItem() {
        super();
    }

    public ExtChannelItem(String json) {
        super(json);
        try {
            // The text is parsed again here for "dc". If it cannot be parsed, the error is logged
            // and mDcItem stays null.
            JSONObject dc = new JSONObject(json).optJSONObject("dc");
            if (dc != null) {
                mDcItem = new DcItem(dc);
            }
        } catch (Exception e) {
            BLLog.e(e);
        }
    }

    @Override
    public JSONObject toJSON() {
        JSONObject js = super.toJSON();
        // With no links, no "dc" key is written, so the output matches input that had none.
        if (mDcItem != null) {
            try {
                js.put("dc", mDcItem.toJSON());
            } catch (JSONException e) {
                BLLog.e(e);
            }
        }
        return js;
    }

    public DcItem getDcItem() {
        return mDcItem;
    }

    public void setDcItem(DcItem dcItem) {
        mDcItem = dcItem;
    }
}
