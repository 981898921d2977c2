/*
 * Asks the comment service how many replies a comment has and posts that number back through
 * Messager. The constructor stores the message key and what code along with the feed and comment
 * items. run builds a signed form body through buildBody and buildParams, posts it to the /cmt.sec
 * comment URL and passes the response bytes to parseCount. The resulting int, or -1 on any caught
 * parse failure, goes out as the first int argument, with 0 and a null object.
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

public class CommentReplyCountTask implements Runnable {
    /**
     * Service method name; buildParams passes it to signParams together with the request fields.
     */
    public static final String apiName = String.format("%s",
            new Object[]{"cmt002001"});
    
    /**
     * msgKey and msgWhat address the single Messager message that run sends when it finishes.
     */
    public String msgKey;
    public int msgWhat;
    public FeedItem feedItem;
    public CommentItem commentItem;
    public String sourceFrom;
    public String sourceTag;

    public CommentReplyCountTask(String key, int what, FeedItem item, CommentItem commentItem) {
        BLLog.i("feedItem:%s, commentItem:%s", new Object[]{item, commentItem});
        this.msgKey = key;
        this.msgWhat = what;
        this.feedItem = item;
        this.commentItem = commentItem;
    }

    public CommentReplyCountTask(String key, int what, FeedItem item, CommentItem commentItem, String sourceFrom, String sourceTag) {
        this(key, what, item, commentItem);
        this.sourceFrom = sourceFrom;
        this.sourceTag = sourceTag;
    }

    /**
     * Serializes the signed map from buildParams with BLHttp.convertParam, logs it, and encodes
     * that string as the POST body.
     */
    public static byte[] buildBody(FeedItem item, CommentItem commentItem) {
        String data = BLHttp.convertParam(buildParams(item, commentItem));
        BLLog.d(data);
        return data.getBytes();
    }

    /**
     * Session ids come from the FeedApp singleton, and each of uhid, openId and dhid is added only
     * when non-empty. The feed's ids, the comment's cmtId and both location values are always put.
     * Every field must be in the map before it goes to signParams, because the map that call
     * returns is what gets sent.
     */
    public static HashMap<String, String> buildParams(FeedItem item, CommentItem cmtItem) {
        HashMap<String, String> params = new HashMap();
        String strUhid = FeedApp.getSingleton().getUHID();
        String dhId = FeedApp.getSingleton().getDHID();
        if (!TextUtils.isEmpty(strUhid)) {
            params.put("uhid", strUhid);
        }
        // strUhid is reused here to hold the openId, not the uhid.
        strUhid = FeedApp.getSingleton().getOpenId();
        if (!TextUtils.isEmpty(strUhid)) {
            params.put("openId", strUhid);
        }
        if (!TextUtils.isEmpty(dhId)) {
            params.put("dhid", dhId);
        }
        params.put("newsId", item.getID());
        params.put("docId", item.getDocId());
        params.put("cmtId", cmtItem.getCmtId());
        params.put("longi", BLStringUtil.nonNull(FeedApp.getSingleton().getLongitude()));
        params.put("lati", BLStringUtil.nonNull(FeedApp.getSingleton().getLatitude()));
        BLLog.d(BLHttp.convertParam(params));
        return FeedApp.getSingleton().signParams(apiName, params);
    }

    /**
     * With retCd 0 the result is result.count, for example {"retCd":0,"result":{"count":5}} gives
     * 5. It is 0 when result is absent, and also 0 when count is absent because optInt defaults to
     * 0. Any other retCd gives -1. A null or empty response throws NetworkErrorException, and a
     * body without an integer retCd throws JSONException.
     */
    public final int parseCount(byte[] data, String methodName) throws NetworkErrorException,
            UnsupportedEncodingException, JSONException {
        if (data == null || data.length == 0) {
            BLLog.e("Network exception", new Object[0]);
            throw new NetworkErrorException("data is null");
        }
        String strBody = new String(data, "UTF-8");
        BLLog.d(strBody);
        JSONObject objData = new JSONObject(strBody);
        if (objData.getInt("retCd") == 0) {
            JSONObject objResult = objData.optJSONObject("result");
            if (objResult == null) {
                return 0;
            }
            return objResult.optInt("count");
        }
        return -1;
    }

    public void run() {
        String feedCommentUrl = FeedApp.getSingleton().getFeedCommentUrl("/cmt.sec");
        BLHttp client = new BLHttp(feedCommentUrl);
        // post runs outside the try, so only the parse step's checked exceptions are turned into
        // the -1 message; a null or empty reply from post becomes a NetworkErrorException inside
        // parseCount.
        byte[] data = client.post(buildBody(this.feedItem, this.commentItem));
        int count;
        try {
            count = parseCount(data, "cmt002001");
            Messager.sendRawObject(this.msgKey, this.msgWhat, count, 0, null);
        } catch (NetworkErrorException e) {
            BLLog.e(e);
            Messager.sendRawObject(this.msgKey, this.msgWhat, -1, 0, null);
        } catch (UnsupportedEncodingException e2) {
            BLLog.e(e2);
            Messager.sendRawObject(this.msgKey, this.msgWhat, -1, 0, null);
        } catch (JSONException e3) {
            BLLog.e(e3);
            Messager.sendRawObject(this.msgKey, this.msgWhat, -1, 0, null);
        }
    }
}
