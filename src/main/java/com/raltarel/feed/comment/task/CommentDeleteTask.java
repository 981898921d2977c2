/*
 * Deletes one comment of a feed item as a Runnable. run signs the identity, news, comment id and
 * location parameters under command cmt001004, posts them to the /cmt.sec comment URL, and reports
 * through Messager whether retCd was 0. The outcome is the first integer of the message, 1 for
 * success and 0 for any failure, and the second integer is always 0.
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

public class CommentDeleteTask implements Runnable {

    public static final String commandCode = String.format("%s", "cmt001004");
    public int messageWhat;
    public String messageKey;
    public FeedItem feedItem;
    public CommentItem commentItem;

    public CommentDeleteTask(String key, int what, FeedItem item, CommentItem comment) {
        BLLog.i("feedItem:%s, commentItem:%s", item, comment);
        messageKey = key;
        messageWhat = what;
        feedItem = item;
        commentItem = comment;
    }

    /**
     * commentItem must be non-null, since its cmtId is read directly. uhid, openId and dhid go in
     * only when non-empty, while newsId, docId, cmtId and the coordinates are always present.
     */
    public static HashMap<String, String> buildParams(FeedItem feedItem,
                                                      CommentItem commentItem) {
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
     * @return
     */
    public static byte[] buildPostBody(FeedItem feedItem, CommentItem commentItem) {
        String tem = BLHttp.convertParam(buildParams(feedItem, commentItem));

        BLLog.d(tem);

        // getBytes uses the platform default charset.
        return tem.getBytes();
    }

    /**
     * Only retCd 0 means success. Null or empty data throws NetworkErrorException, and text that
     * is not JSON or lacks an integer retCd throws JSONException.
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
        BLHttp http = new BLHttp(reqUrl);
        byte[] requestData = buildPostBody(feedItem, commentItem);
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
