/*
 * Posts a reply to a comment, optionally quoting another reply, and sends the new reply's id
 * through Messager. The constructor keeps the feed, the parent comment, the reply being sent, a
 * quote id and a sync flag. run builds the signed body from all of them, posts it, reads the new
 * id with parseReplyId and writes that id into the reply item before sending the message.
 */
package com.raltarel.feed.comment.task;

import android.accounts.NetworkErrorException;
import android.text.TextUtils;

import com.raltarel.core.BLHttp;
import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLStringUtil;
import com.raltarel.core.msg.Messager;
import com.raltarel.feed.FeedApp;
import com.raltarel.feed.comment.model.CommentItem;
import com.raltarel.feed.comment.model.CommentReplyItem;
import com.raltarel.feed.model.FeedItem;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentReplySubmitTask implements Runnable {
    /**
     * Method name under which reply submissions are signed.
     */
    public static final String apiName = String.format("%s",
            new Object[]{"cmt002003"});
    
    public String msgKey;
    public int msgWhat;
    public FeedItem feedItem;
    public CommentItem commentItem;
    public CommentReplyItem replyItem;
    /**
     * Id of a quoted reply; when it is null or empty the quoteId field is left out of the request.
     */
    public String quoteId;
    /**
     * Sent as the syncCmt field, 1 when true and 0 when false.
     */
    public boolean syncFlag;

    public CommentReplySubmitTask(String msgKey, int what, FeedItem item, CommentItem commentItem, CommentReplyItem replyItem, String quoteId, boolean syncFlag) {
        BLLog.i("feedItem:%s, commentItem:%s, commentReplyItem:%s", new Object[]{item, commentItem, replyItem});
        this.msgKey = msgKey;
        this.msgWhat = what;
        this.feedItem = item;
        this.commentItem = commentItem;
        this.replyItem = replyItem;
        this.quoteId = quoteId;
        this.syncFlag = syncFlag;
    }

    public static byte[] buildBody(FeedItem feedItem, CommentItem commentItem, CommentReplyItem replyItem, String quoteId, boolean syncFlag) {
        String data = BLHttp.convertParam(buildParams(feedItem, commentItem, replyItem, quoteId, syncFlag));
        BLLog.d(data);
        return data.getBytes();
    }

    /**
     * cmtId comes from the parent comment and content from the reply item. quoteId is added only
     * when non-empty, while syncCmt is always present as "1" or "0". Empty uhid, openId and dhid
     * are left out, and the location goes through BLStringUtil.nonNull.
     */
    public static HashMap<String, String> buildParams(FeedItem feedItem, CommentItem commentItem, CommentReplyItem replyItem, String quoteId, boolean syncFlag) {
        HashMap<String, String> params = new HashMap();
        String strUhid = FeedApp.getSingleton().getUHID();
        String dhId = FeedApp.getSingleton().getDHID();
        if (!TextUtils.isEmpty(strUhid)) {
            params.put("uhid", strUhid);
        }
        strUhid = FeedApp.getSingleton().getOpenId();
        if (!TextUtils.isEmpty(strUhid)) {
            params.put("openId", strUhid);
        }
        if (!TextUtils.isEmpty(dhId)) {
            params.put("dhid", dhId);
        }
        params.put("newsId", feedItem.getID());
        params.put("docId", feedItem.getDocId());
        params.put("cmtId", commentItem.getCmtId());
        params.put("content", replyItem.getContent());
        if (!TextUtils.isEmpty(quoteId)) {
            params.put("quoteId", quoteId);
        }
        params.put("syncCmt", String.valueOf(syncFlag ? 1 : 0));
        params.put("longi", BLStringUtil.nonNull(FeedApp.getSingleton().getLongitude()));
        params.put("lati", BLStringUtil.nonNull(FeedApp.getSingleton().getLatitude()));
        BLLog.d(BLHttp.convertParam(params));
        return FeedApp.getSingleton().signParams(apiName, params);
    }

    /**
     * Null when retCd is nonzero or result is absent. If result is present but has no replyId key,
     * optString yields an empty string, so in that case an empty string comes back, not null.
     */
    public final String parseReplyId(byte[] data) throws NetworkErrorException, UnsupportedEncodingException, JSONException {
        if (data == null || data.length == 0) {
            BLLog.e("Network exception", new Object[0]);
            throw new NetworkErrorException("data is null");
        }
        String strBody = new String(data, "UTF-8");
        BLLog.d(strBody);
        JSONObject objData = new JSONObject(strBody);
        if (objData.getInt("retCd") != 0) {
            return null;
        }
        JSONObject objResult = objData.optJSONObject("result");
        if (objResult == null) {
            return null;
        }
        return objResult.optString("replyId");
    }

    public void run() {
        String feedCommentUrl = FeedApp.getSingleton().getFeedCommentUrl("/cmt.sec");
        BLHttp client = new BLHttp(feedCommentUrl);
        byte[] data = client.post(buildBody(this.feedItem, this.commentItem, this.replyItem, this.quoteId, this.syncFlag));
        try {
            // The two int arguments are always 0 here, so only the object tells success apart.
            // Every caught failure sends null. The reply sent takes its id before the message, as
            // CommentSubmitTask does for a comment.
            String replyId = parseReplyId(data);
            // On a nonzero retCd this stores null in the reply item. When parsing throws, this
            // line is skipped and the item keeps whatever id it already had.
            this.replyItem.setReplyId(replyId);
            Messager.sendRawObject(this.msgKey, this.msgWhat, 0, 0, replyId);
        } catch (NetworkErrorException e) {
            BLLog.e(e);
            Messager.sendRawObject(this.msgKey, this.msgWhat, 0, 0, null);
        } catch (UnsupportedEncodingException e2) {
            BLLog.e(e2);
            Messager.sendRawObject(this.msgKey, this.msgWhat, 0, 0, null);
        } catch (JSONException e3) {
            BLLog.e(e3);
            Messager.sendRawObject(this.msgKey, this.msgWhat, 0, 0, null);
        }
    }
}
