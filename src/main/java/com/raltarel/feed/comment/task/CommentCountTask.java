/*
 * Fetches the comment count for one feed item as a Runnable. run builds signed form parameters
 * under command cmt001001, posts them to the /cmt.sec comment URL, and parses the response twice:
 * once for the count and once for a success flag. The result goes out through Messager under the
 * key and what given to the constructor, with the count and a 1/0 flag as the two integers and no
 * object.
 */
package com.raltarel.feed.comment.task;

import android.accounts.NetworkErrorException;
import android.text.TextUtils;

import com.raltarel.core.BLHttp;
import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLStringUtil;
import com.raltarel.core.msg.Messager;
import com.raltarel.feed.FeedApp;
import com.raltarel.feed.model.FeedItem;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentCountTask implements Runnable {
    /**
     * String.format with "%s" returns the literal unchanged; this code is passed to signParams
     * with every request.
     */
    public static final String commandCode = String.format("%s", "cmt001001");
    public String messageKey;
    public int messageWhat;
    public FeedItem feedItem;

    public String extraKey;
    public String extraValue;

    public CommentCountTask(String key, int what, FeedItem item) {
        BLLog.i("item:%s", item);
        messageKey = key;
        messageWhat = what;
        feedItem = item;
    }

    public CommentCountTask(String key, int what, FeedItem item, String extraKey, String extraValue) {
        this(key, what, item);
        this.extraKey = extraKey;
        this.extraValue = extraValue;
    }

    /**
     * The identity values uhid, openId and dhid are added only when non-empty. newsId, docId and
     * both coordinates are always sent, with the coordinates passed through BLStringUtil.nonNull.
     * The map returned is the one signParams gives back for this command and these parameters.
     */
    public static HashMap<String, String> buildParams(FeedItem item) {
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

        params.put("newsId", item.getID());
        params.put("docId", item.getDocId());
        params.put("longi", BLStringUtil.nonNull(FeedApp.getSingleton().getLongitude()));
        params.put("lati", BLStringUtil.nonNull(FeedApp.getSingleton().getLatitude()));

        BLLog.d(BLHttp.convertParam(params));

        return FeedApp.getSingleton().signParams(commandCode, params);
    }

    /**
     * Serializes the signed map with BLHttp.convertParam and encodes it with the platform default
     * charset.
     */
    public static byte[] buildPostBody(FeedItem item) {
        String postStr = BLHttp.convertParam(buildParams(item));

        BLLog.d(postStr);

        return postStr.getBytes();
    }

    /**
     * A retCd of 0 or 1 reads result.count, giving 0 when result is absent or has no count; any
     * other retCd gives -1. Null or empty data throws NetworkErrorException, and a body without an
     * integer retCd throws JSONException.
     */
    public final int parseCount(byte[] responseData, String code)
            throws NetworkErrorException, UnsupportedEncodingException, JSONException {
        if (responseData == null || responseData.length == 0) {
            BLLog.e("Network exception");
            throw new NetworkErrorException("data is null");
        }
        String respStr = new String(responseData, "UTF-8");
        BLLog.d(respStr);

        JSONObject jsobj = new JSONObject(respStr);
        int retCode = jsobj.getInt("retCd");
        if (retCode == 0 || retCode == 1) {
            JSONObject jsobj_data = jsobj.optJSONObject("result");
            if (jsobj_data == null) {
                return 0;
            }
            return jsobj_data.optInt("count");
        }
        return -1;
    }

    /**
     * Only retCd 1 counts as success, so a retCd 0 response yields a count but a 0 flag.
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
        if (retCode == 1) {
            return true;
        }
        return false;
    }

    @Override
    public void run() {
        String reqUrl = FeedApp.getSingleton().getFeedCommentUrl("/cmt.sec");
        BLHttp http = new BLHttp(reqUrl);
        byte[] requestData = buildPostBody(feedItem);
        byte[] responseData = http.post(requestData);
        try {
            int count = parseCount(responseData, commandCode);
            boolean success = parseSuccess(responseData);
            Messager.sendRawObject(messageKey, messageWhat, count, success ? 1 : 0, null);
        } catch (NetworkErrorException | UnsupportedEncodingException | JSONException e) {
            BLLog.e(e);
            Messager.sendRawObject(messageKey, messageWhat, -1, 0, null);
        }
    }


}
