/*
 * Holds one feed comment, built from its JSON text or through setters, and written back to JSON
 * under the same keys it reads, so toString output can be fed to the string constructor again.
 * Quote replies and hot replies are nested CommentItem lists, parsed and serialized recursively.
 * Flags arrive as integers where 1 means true and are written back as 1 or 0.
 */
package com.raltarel.feed.comment.model;

import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLUtils;
import com.raltarel.core.msg.MsgApplication;
import com.raltarel.feed.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentItem {
    public String cmtId;
    public String userId;
    public String userAvatar;
    public String userName;
    public String content;
    public long date;
    public int likeCount;
    public int replyCount;
    public boolean liked;
    public boolean self;

    /**
     * Both reply lists stay null unless the parsed JSON held a non-empty array, so test for null,
     * as hasHotReplys does, before iterating.
     */
    public List<CommentItem> quoteReplys;
    public List<CommentItem> hotReplys;

    public CommentItem() {
    }

    /**
     * Parses a JSON object string; missing keys yield the org.json defaults of empty string or 0.
     * Any exception, such as malformed text, is logged and keeps the fields set so far, so a bad
     * string gives a partly filled item rather than a thrown error.
     */
    public CommentItem(String str) {
        try {
            JSONObject json = new JSONObject(str);
            cmtId = json.optString("cmtId");
            userId = json.optString("uhid");
            userName = json.optString("nickName");
            userAvatar = json.optString("headImg");
            content = json.optString("content");
            date = json.optLong("cmtTime");
            likeCount = json.optInt("likeCnt");
            replyCount = json.optInt("replyCnt");

            // isLike and self are 0/1 integers; any value other than 1, including a missing key,
            // means false.
            int isLike = json.optInt("isLike");
            liked = isLike == 1;

            int isSelf = json.optInt("self");
            self = isSelf == 1;

            JSONArray quotes = json.optJSONArray("quoteReplys");
            if (quotes != null && quotes.length() > 0) {
                int quoteCount = quotes.length();
                quoteReplys = new ArrayList<CommentItem>();
                for (int index = 0; index < quoteCount; index++) {
                    // optString on an array element that is an object returns its JSON text, which
                    // the recursive constructor parses again; each nested item is a plain
                    // CommentItem.
                    quoteReplys.add(new CommentItem(quotes.optString(index)));
                }
            }

            JSONArray hots = json.optJSONArray("hotReplys");
            if (hots != null && hots.length() > 0) {
                int hotCount = hots.length();
                hotReplys = new ArrayList<CommentItem>();
                for (int index = 0; index < hotCount; index++) {
                    hotReplys.add(new CommentItem(hots.optString(index)));
                }
            }
        } catch (Exception e) {
            BLLog.e(e);
        }
    }

    public String getCmtId() {
        return cmtId;
    }

    public String getContent() {
        return content;
    }

    public long getDate() {
        return date;
    }

    public List<CommentItem> getHotReplys() {
        return hotReplys;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public List<CommentItem> getQuoteReplys() {
        return quoteReplys;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        // Without a nickname, fall back to a label plus the last five characters of the user id
        if (userName == null || userName.length() == 0) {
            if (userId != null && userId.length() > 5) {
                String label = MsgApplication.getAppContext().getResources().getString(R.string.appara_feed_comment_user);
                return label + userId.substring(userId.length() - 5, userId.length());
            }
        }
        return userName;
    }

    public boolean hasHotReplys() {
        return hotReplys != null && hotReplys.size() > 0;
    }

    public boolean isEmptyAvatar() {
        // The literal text "null" also counts as no avatar.
        return userAvatar == null || userAvatar.length() == 0 || userAvatar.equals("null");
    }

    public boolean isLiked() {
        return liked;
    }

    public boolean isSelf() {
        return self;
    }

    public void setCmtId(String cmtId) {
        this.cmtId = cmtId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setHotReplys(List<CommentItem> hotReplys) {
        this.hotReplys = hotReplys;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public void setQuoteReplys(List<CommentItem> quoteReplys) {
        this.quoteReplys = quoteReplys;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Writes the same keys the string constructor reads, with booleans as 1 or 0. A reply list is
     * written only when BLUtils.isEmpty reports it non-empty, so an absent list stays absent after
     * a round trip. A JSONException is logged, and the partly filled object is still returned.
     */
    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("cmtId", cmtId);
            json.put("uhid", userId);
            json.put("headImg", userAvatar);
            json.put("nickName", userName);
            json.put("content", content);
            json.put("cmtTime", date);
            json.put("likeCnt", likeCount);
            json.put("replyCnt", replyCount);
            json.put("isLike", liked ? 1 : 0);
            json.put("self", self ? 1 : 0);

            if (!BLUtils.isEmpty(quoteReplys)) {
                JSONArray quotes = new JSONArray();
                for (CommentItem quoteReply : quoteReplys) {
                    quotes.put(quoteReply.toJSON());
                }
                json.put("quoteReplys", quotes);
            }

            if (!BLUtils.isEmpty(hotReplys)) {
                JSONArray hots = new JSONArray();
                for (CommentItem hotReply : hotReplys) {
                    hots.put(hotReply.toJSON());
                }
                json.put("hotReplys", hots);
            }
        } catch (JSONException e) {
            BLLog.e(e);
        }
        return json;
    }

    @Override
    public String toString() {
        // Returns the JSON text of toJSON, which the string constructor accepts.
        return toJSON().toString();
    }
}
