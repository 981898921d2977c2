/*
 * Loads one page of comments for a feed item as a Runnable. run signs the identity, news, page
 * number and location parameters under command cmt001002 and posts them to the /cmt.sec comment
 * URL. It then parses the same response twice: once into CommentItem objects and once into a 1/0
 * last-page flag. Messager receives the page number, that flag and the list under the key and what
 * given to the constructor; on a parse error it gets the page number, 0 and a null list.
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentListTask implements Runnable {

    /**
     * Identifies the list command to signParams for every page request.
     */
    public static final String commandCode = String.format("%s", "cmt001002");
    public String messageKey;
    public int messageWhat;
    public FeedItem feedItem;
    public int pageNo;

    public String extraKey;
    public String extraValue;

    /**
     * pNo is sent as the pageNo parameter and is returned as the first integer of the result
     * message.
     */
    public CommentListTask(String key, int what, FeedItem item, int pNo) {
        BLLog.i("item:%s", item);
        messageKey = key;
        messageWhat = what;
        feedItem = item;

        pageNo = pNo;
    }

    public CommentListTask(String key, int what, FeedItem item, int pNo, String extraKey, String extraValue) {
        this(key, what, item, pNo);
        this.extraKey = extraKey;
        this.extraValue = extraValue;
    }

    /**
     * curPage is written in decimal via String.valueOf. uhid, openId and dhid are included only
     * when non-empty, and the map returned is the one signParams produces for cmt001002.
     */
    public static HashMap<String, String> buildParams(FeedItem item, int curPage) {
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
        params.put("pageNo", String.valueOf(curPage));
        params.put("longi", BLStringUtil.nonNull(FeedApp.getSingleton().getLongitude()));
        params.put("lati", BLStringUtil.nonNull(FeedApp.getSingleton().getLatitude()));

        BLLog.d(BLHttp.convertParam(params));

        return FeedApp.getSingleton().signParams(commandCode, params);
    }

    public static byte[] buildPostBody(FeedItem item, int curPage) {
        String postStr = BLHttp.convertParam(buildParams(item, curPage));

        BLLog.d(postStr);

        return postStr.getBytes();
    }

    // Returns 1 when this is the last page, 0 otherwise
    public final int parseLastPageFlag(byte[] responseData) throws NetworkErrorException, UnsupportedEncodingException, JSONException {
        // A missing result, or a comments array that is empty or absent, counts as the last page;
        // otherwise a page shorter than result.pageSize is the last one. For example, 7 comments
        // with pageSize 10 give 1, and 10 comments with pageSize 10 give 0. A missing pageSize
        // reads as 0, so any non-empty page then gives 0.
        if (responseData == null || responseData.length == 0) {
            BLLog.e("Network exception");
            throw new NetworkErrorException("data is null");
        }
        String respStr = new String(responseData, "UTF-8");
        BLLog.d(respStr);

        JSONObject jsobj = new JSONObject(respStr);
        int retCode = jsobj.getInt("retCd");
        if (retCode == 0) {
            JSONObject jsobj_data = jsobj.optJSONObject("result");
            if (jsobj_data == null) {
                return 1;
            } else {
                JSONArray jsarray_comments = jsobj_data.optJSONArray("comments");
                if (jsarray_comments == null || jsarray_comments.length() == 0) {
                    return 1;
                }
                int count = jsarray_comments.length();
                int pageSize = jsobj_data.optInt("pageSize");
                BLLog.d("result count:" + count + " pageSize:" + pageSize);
                if (count < pageSize) {
                    return 1;
                } else {
                    return 0;
                }
            }
        }
        // A retCd other than 0 gives 0 rather than throwing.
        return 0;
    }

    /**
     * Builds the item through setters from an already parsed object and reads the same keys as the
     * CommentItem string constructor. It recurses into quoteReplys and hotReplys, and sets those
     * lists only for non-empty arrays, so they otherwise stay null.
     */
    public final CommentItem parseComment(JSONObject jsobj_item) {
        CommentItem mCommentItem = new CommentItem();
        mCommentItem.setCmtId(jsobj_item.optString("cmtId"));
        mCommentItem.setUserId(jsobj_item.optString("uhid"));
        mCommentItem.setContent(jsobj_item.optString("content"));
        mCommentItem.setUserAvatar(jsobj_item.optString("headImg"));
        mCommentItem.setUserName(jsobj_item.optString("nickName"));
        mCommentItem.setLikeCount(jsobj_item.optInt("likeCnt"));
        mCommentItem.setReplyCount(jsobj_item.optInt("replyCnt"));
        mCommentItem.setLiked(jsobj_item.optInt("isLike") == 1);
        mCommentItem.setSelf(jsobj_item.optInt("self") == 1);
        mCommentItem.setDate(jsobj_item.optLong("cmtTime"));

        JSONArray quotes = jsobj_item.optJSONArray("quoteReplys");
        if (quotes != null && quotes.length() > 0) {
            List<CommentItem> items = new ArrayList<CommentItem>();
            for (int i = 0; i < quotes.length(); i++) {
                // Each nested element is read with optJSONObject and parsed by this same method,
                // so the nesting depth follows the JSON.
                items.add(parseComment(quotes.optJSONObject(i)));
            }
            mCommentItem.setQuoteReplys(items);
        }

        JSONArray hots = jsobj_item.optJSONArray("hotReplys");
        if (hots != null && hots.length() > 0) {
            List<CommentItem> items = new ArrayList<CommentItem>();
            for (int i = 0; i < hots.length(); i++) {
                items.add(parseComment(hots.optJSONObject(i)));
            }
            mCommentItem.setHotReplys(items);
        }

        return mCommentItem;
    }

    /**
     * Returns null for a non-zero retCd, and an empty list when retCd is 0 but result or its
     * comments array is missing or empty. Null or empty data throws NetworkErrorException. An
     * element that is not a JSON object makes getJSONObject throw JSONException, which run
     * catches.
     */
    public final ArrayList<CommentItem> parseComments(byte[] responseData,
                                                      String code) throws NetworkErrorException, UnsupportedEncodingException, JSONException {
        if (responseData == null || responseData.length == 0) {
            BLLog.e("Network exception");
            throw new NetworkErrorException("data is null");
        }
        String respStr = new String(responseData, "UTF-8");
        BLLog.d(respStr);

        JSONObject jsobj = new JSONObject(respStr);
        int retCode = jsobj.getInt("retCd");
        if (retCode == 0) {
            JSONObject jsobj_data = jsobj.optJSONObject("result");
            if (jsobj_data == null) {
                return new ArrayList<>();
            } else {
                JSONArray jsarray_comments = jsobj_data.optJSONArray("comments");
                if (jsarray_comments == null || jsarray_comments.length() == 0) {
                    return new ArrayList<>();
                }
                int count = jsarray_comments.length();
                BLLog.e("result count:" + count);
                if (count == 0) {
                    return new ArrayList<>();
                } else {
                    // Items keep the order of the server's array.
                    ArrayList<CommentItem> comments = new ArrayList<>();
                    for (int i = 0; i < count; i++) {
                        JSONObject jsobj_item = jsarray_comments.getJSONObject(i);
                        CommentItem cmtItem = parseComment(jsobj_item);
                        comments.add(cmtItem);
                    }
                    return comments;
                }
            }
        }
        return null;
    }

    @Override
    public void run() {
        String reqUrl = FeedApp.getSingleton().getFeedCommentUrl("/cmt.sec");
        BLHttp http = new BLHttp(reqUrl);
        byte[] requestData = buildPostBody(feedItem, pageNo);
        byte[] responseData = http.post(requestData);
        try {
            // commentsList is null here when retCd is non-zero, and it is passed on as is.
            ArrayList<CommentItem> commentsList = parseComments(responseData, commandCode);
            // The value from parseLastPageFlag, 1 on the last page, is sent as the second integer.
            int hasMore = parseLastPageFlag(responseData);
            Messager.sendRawObject(messageKey, messageWhat, pageNo, hasMore, commentsList);
        } catch (NetworkErrorException | UnsupportedEncodingException | JSONException e) {
            BLLog.e(e);
            Messager.sendRawObject(messageKey, messageWhat, pageNo, 0, null);
        }
    }


}
