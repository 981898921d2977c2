/*
 * A comment reply: the superclass constructor reads the shared fields, then the same string is
 * parsed again for replyId, and toJSON adds replyId to the superclass output.
 */
package com.raltarel.feed.comment.model;

import com.raltarel.core.BLLog;

import org.json.JSONObject;

public class CommentReplyItem extends CommentItem {
    public String replyId;

    public CommentReplyItem() {

    }

    public CommentReplyItem(String str) {
        // Nested quote and hot replies built by the superclass stay plain CommentItem objects
        // without a replyId.
        super(str);
        try {
            JSONObject json = new JSONObject(str);
            replyId = json.optString("replyId");
        } catch (Exception e) {
            BLLog.e(e);
        }
    }

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    @Override
    public JSONObject toJSON() {
        final JSONObject json = super.toJSON();
        try {
            json.put("replyId", replyId);
        } catch (Exception e) {
            BLLog.e(e);
        }
        return json;
    }
}
