/*
 * Submits a new top-level comment on a feed item and sends the id the service assigns through
 * Messager. run builds a signed body from the feed item's ids and the comment's content and posts
 * it to the /cmt.sec comment URL. It parses the id with parseCommentId and stores it on the
 * comment item before sending it as the message object, or sends null on a caught failure.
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
import com.raltarel.feed.model.FeedItem;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentSubmitTask implements Runnable {
    /**
     * Method name under which comment submissions are signed.
     */
    public static final String apiName = String.format("%s",
            new Object[]{"cmt001003"});
    
    public String msgKey;
    public int msgWhat;
    public FeedItem feedItem;
    public CommentItem commentItem;

    public CommentSubmitTask(String msgKey, int what, FeedItem item, CommentItem commentItem) {
        BLLog.i("feedItem:%s, commentItem:%s", new Object[]{item, commentItem});
        this.msgKey = msgKey;
        this.msgWhat = what;
        this.feedItem = item;
        this.commentItem = commentItem;
    }

    /**
     * No cmtId is sent here; the id arrives in the response instead. content comes from the
     * comment item, and empty uhid, openId and dhid are left out of the map before it is signed.
     */
    public static HashMap<String, String> buildParams(FeedItem item, CommentItem cmtItem) {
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
        params.put("newsId", item.getID());
        params.put("docId", item.getDocId());
        params.put("content", cmtItem.getContent());
        params.put("longi", BLStringUtil.nonNull(FeedApp.getSingleton().getLongitude()));
        params.put("lati", BLStringUtil.nonNull(FeedApp.getSingleton().getLatitude()));
        BLLog.d(BLHttp.convertParam(params));
        return FeedApp.getSingleton().signParams(apiName, params);
    }

    public static byte[] buildBody(FeedItem feedItem, CommentItem commentItem) {
        String data = BLHttp.convertParam(buildParams(feedItem, commentItem));
        BLLog.d(data);
        return data.getBytes();
    }

    /**
     * Returns result.cmtId from a retCd 0 response, an empty string when result lacks cmtId, and
     * null when retCd is nonzero or result is absent. A null or empty response throws
     * NetworkErrorException.
     */
    public final String parseCommentId(byte[] data) throws NetworkErrorException, UnsupportedEncodingException, JSONException {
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
        return objResult.optString("cmtId");
    }

    public void run() {
        String feedCommentUrl = FeedApp.getSingleton().getFeedCommentUrl("/cmt.sec");
        BLHttp client = new BLHttp(feedCommentUrl);
        byte[] data = client.post(buildBody(this.feedItem, this.commentItem));
        try {
            String commentId = parseCommentId(data);
            // The comment item gets the new id, or null on a nonzero retCd, before the message
            // goes out. A thrown parse failure skips this line and leaves the item's id unchanged.
            this.commentItem.setCmtId(commentId);
            // Both int arguments are 0, so only the object, either the id or null, tells success
            // from failure.
            Messager.sendRawObject(this.msgKey, this.msgWhat, 0, 0, commentId);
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
