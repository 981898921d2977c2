/*
 * Deletes one reply through the comment service and reports the outcome through Messager. run
 * posts the body from buildBody, which signs the fields collected by buildParams under apiName.
 * parseResult then turns the response into a boolean, which run sends as 1 for deleted and 0
 * otherwise. Every caught failure also sends 0, so the receiver gets the same 0 whether the
 * service refused the delete or the response could not be read.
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

public class CommentReplyDeleteTask implements Runnable {
    /**
     * Method name signed into every delete request.
     */
    public static final String apiName = String.format("%s",
            new Object[]{"cmt002004"});
    
    public String msgKey;
    public int msgWhat;
    public FeedItem feedItem;
    public CommentReplyItem replyItem;

    public CommentReplyDeleteTask(String key, int what, FeedItem item, CommentReplyItem replyItem) {
        BLLog.i("feedItem:%s, commentItem:%s", new Object[]{item, replyItem});
        this.msgKey = key;
        this.msgWhat = what;
        this.feedItem = item;
        this.replyItem = replyItem;
    }

    /**
     * The body is the convertParam form of the signed map, logged before it is encoded.
     */
    public static byte[] buildBody(FeedItem item, CommentReplyItem commentItem) {
        String data = BLHttp.convertParam(buildParams(item, commentItem));
        BLLog.d(data);
        return data.getBytes();
    }

    /**
     * The reply's own id is sent as replyId. Empty uhid, openId and dhid are omitted.
     */
    public static HashMap<String, String> buildParams(FeedItem item, CommentReplyItem cmtItem) {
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
        params.put("replyId", cmtItem.getReplyId());
        params.put("longi", BLStringUtil.nonNull(FeedApp.getSingleton().getLongitude()));
        // Location strings pass through BLStringUtil.nonNull before they join the map, while the
        // feed and reply ids are put exactly as returned.
        params.put("lati", BLStringUtil.nonNull(FeedApp.getSingleton().getLatitude()));
        BLLog.d(BLHttp.convertParam(params));
        return FeedApp.getSingleton().signParams(apiName, params);
    }

    /**
     * True only when retCd is 0; nothing under result is read. An empty or null response throws
     * NetworkErrorException, and a body without an integer retCd throws JSONException, and run
     * reports both the same way as false.
     */
    public final boolean parseResult(byte[] data) throws NetworkErrorException, UnsupportedEncodingException, JSONException {
        if (data == null || data.length == 0) {
            BLLog.e("Network exception", new Object[0]);
            throw new NetworkErrorException("data is null");
        }
        boolean delete = false;
        String strBody = new String(data, "UTF-8");
        BLLog.d(strBody);
        JSONObject objData = new JSONObject(strBody);
        if (objData.getInt("retCd") == 0) {
            delete = true;
        }
        return delete;
    }

    public void run() {
        String feedCommentUrl = FeedApp.getSingleton().getFeedCommentUrl("/cmt.sec");
        BLHttp client = new BLHttp(feedCommentUrl);
        byte[] data = client.post(buildBody(this.feedItem, this.replyItem));
        int deleteReply;
        try {
        	// arg1 carries 1 for true and 0 for false; arg2 and the object stay 0 and null in
        	// every branch.
        	deleteReply = parseResult(data) ? 1 : 0;
            Messager.sendRawObject(this.msgKey, this.msgWhat, deleteReply, 0, null);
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
