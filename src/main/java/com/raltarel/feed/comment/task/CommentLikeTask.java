/*
 * Sends a like or an unlike for a comment, or for one of its replies, as a Runnable. buildParams
 * picks the command code by whether a reply is given and fills op from that item's liked flag. run
 * signs the body, posts it to the /cmt.sec comment URL and reports through Messager. Success means
 * retCd 0; the message's first integer is 1 or 0 and the second is always 0.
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

public class CommentLikeTask implements Runnable {

    public String messageKey;
    public int messageWhat;
    public FeedItem feedItem;
    public CommentItem commentItem;
    public CommentReplyItem replyItem;

    /**
     * Targets the comment itself; the same as passing a null reply.
     */
    public CommentLikeTask(String key, int what, FeedItem item, CommentItem comment) {
        this(key, what, item, comment, null);
    }

    /**
     * Only the feed item and the comment are logged; the reply is stored without logging.
     */
    public CommentLikeTask(String key, int what, FeedItem item, CommentItem comment, CommentReplyItem reply) {
        BLLog.i("feedItem:%s, commentItem:%s", item, comment);
        messageKey = key;
        messageWhat = what;
        feedItem = item;
        commentItem = comment;
        replyItem = reply;
    }

    /**
     * feedItem and commentItem must be non-null, as their ids are read directly; cmtId is sent
     * even when a reply is the target.
     */
    public static HashMap<String, String> buildParams(FeedItem feedItem,
                                                      CommentItem commentItem, CommentReplyItem replyItem) {
        HashMap<String, String> params = new HashMap<String, String>();
        final String uhid = FeedApp.getSingleton().getUHID();
        final String dhid = FeedApp.getSingleton().getDHID();
        if (!TextUtils.isEmpty(uhid)) {
            params.put("uhid", uhid);
        }
        final String openId = FeedApp.getSingleton().getOpenId();
        if (!TextUtils.isEmpty(openId)) {
            params.put("openId", openId);
        }
        if (!TextUtils.isEmpty(dhid)) {
            params.put("dhid", dhid);
        }

        params.put("newsId", feedItem.getID());
        params.put("docId", feedItem.getDocId());

        params.put("cmtId", commentItem.getCmtId());


        // Liking a reply uses its own command code and also sends the reply id
        String commandCode;
        // op mirrors the target's liked flag as read when run builds the body, so the flag, not a
        // toggle, decides the op. For example, a comment with liked true and no reply sends cmtId
        // with op=1 under cmt001005. A reply with liked false sends op=0 and its replyId under
        // cmt002005.
        if (replyItem == null) {
            commandCode = "cmt001005";
            if (commentItem.isLiked()) {
                params.put("op", "1");
            } else {
                params.put("op", "0");
            }
        } else {
            commandCode = "cmt002005";
            if (replyItem.isLiked()) {
                params.put("op", "1");
            } else {
                params.put("op", "0");
            }
            params.put("replyId", replyItem.getReplyId());
        }

        params.put("longi", BLStringUtil.nonNull(FeedApp.getSingleton().getLongitude()));
        params.put("lati", BLStringUtil.nonNull(FeedApp.getSingleton().getLatitude()));

        BLLog.d(BLHttp.convertParam(params));

        return FeedApp.getSingleton().signParams(commandCode, params);
    }

    /***
     * 构建提交到服务器的参数，格式为key=value&key=value
     *
     * @param feedItem
     * @param commentItem
     * @param replyItem
     * @return
     */
    public static byte[] buildPostBody(FeedItem feedItem, CommentItem commentItem, CommentReplyItem replyItem) {
        String tem = BLHttp.convertParam(buildParams(feedItem, commentItem, replyItem));

        BLLog.d(tem);

        return tem.getBytes();
    }

    /**
     * retCd 0 alone is success. Null or empty data throws NetworkErrorException, and malformed
     * JSON or a missing retCd throws JSONException.
     */
    public final boolean parseSuccess(byte[] responseData)
            throws NetworkErrorException, UnsupportedEncodingException, JSONException {
        if (responseData == null || responseData.length == 0) {
            BLLog.e("Network exception");
            throw new NetworkErrorException("data is null");
        }
        String respStr = new String(responseData, "UTF-8");
        BLLog.d(respStr);

        JSONObject jsobj = new JSONObject(respStr);
        int retCode = jsobj.getInt("retCd");
        if (retCode == 0) {
            return true;
        }
        return false;
    }

    @Override
    public void run() {
        String reqUrl = FeedApp.getSingleton().getFeedCommentUrl("/cmt.sec");
        byte[] requestData = buildPostBody(feedItem, commentItem, replyItem);
        BLHttp http = new BLHttp(reqUrl);
        byte[] responseData = http.post(requestData);
        try {
            boolean success = parseSuccess(responseData);
            Messager.sendRawObject(messageKey, messageWhat, success ? 1 : 0, 0, null);
        } catch (NetworkErrorException | UnsupportedEncodingException | JSONException e) {
            BLLog.e(e);
            Messager.sendRawObject(messageKey, messageWhat, 0, 0, null);
        }
    }
}
