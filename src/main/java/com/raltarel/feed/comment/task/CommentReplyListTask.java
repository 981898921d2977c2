/*
 * Fetches one page of replies to a comment and sends that page through Messager with a flag saying
 * whether the list has ended. run posts a signed request built from the feed item, the comment and
 * pageNo. parseReplyList turns the response into a CommentReplyListItem of ordinary and hot
 * replies, and parseIsEnd reads the same bytes to set the end flag. parseReply builds each
 * CommentReplyItem and calls itself for quoted replies. Every message carries pageNo as its first
 * int argument, whether or not the fetch succeeded.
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
import com.raltarel.feed.comment.model.CommentReplyListItem;
import com.raltarel.feed.model.FeedItem;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentReplyListTask implements Runnable {
    /**
     * Method name signed into each page request.
     */
    public static final String apiName = String.format("%s",
            new Object[]{"cmt002002"});
    
    public String msgKey;
    public int msgWhat;
    public FeedItem feedItem;
    public CommentItem commentItem;
    /**
     * Page to request; it is sent as the pageNo field and echoed back as arg1 in every message.
     */
    public int pageNo;
    public String sourceFrom;
    public String sourceTag;
    
    public CommentReplyListTask(String key, int what, FeedItem item, CommentItem commentItem, int pageNo) {
        BLLog.i("feedItem:%s, commentItem:%s", new Object[]{item, commentItem});
        this.msgKey = key;
        this.msgWhat = what;
        this.feedItem = item;
        this.commentItem = commentItem;
        this.pageNo = pageNo;
    }

    public CommentReplyListTask(String key, int what, FeedItem item, CommentItem commentItem, int pageNo, String sourceFrom, String sourceTag) {
        this(key, what, item, commentItem, pageNo);
        this.sourceFrom = sourceFrom;
        this.sourceTag = sourceTag;
    }

    public static byte[] buildBody(FeedItem item, CommentItem commentItem, int pageNo) {
        String data = BLHttp.convertParam(buildParams(item, commentItem, pageNo));
        BLLog.d(data);
        return data.getBytes();
    }

    /**
     * Sends the same identity and location fields as the other comment tasks, plus cmtId and
     * pageNo as a decimal string, so page 3 goes out as "3".
     */
    public static HashMap<String, String> buildParams(FeedItem item, CommentItem cmtItem, int pageNo) {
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
        params.put("cmtId", cmtItem.getCmtId());
        params.put("pageNo", String.valueOf(pageNo));
        params.put("longi", BLStringUtil.nonNull(FeedApp.getSingleton().getLongitude()));
        params.put("lati", BLStringUtil.nonNull(FeedApp.getSingleton().getLatitude()));
        BLLog.d(BLHttp.convertParam(params));
        return FeedApp.getSingleton().signParams(apiName, params);
    }

    /**
     * Returns 1 when the list is over and 0 when another page may exist. A nonzero retCd gives 0,
     * not 1.
     */
    public final int parseIsEnd(byte[] data) throws NetworkErrorException, UnsupportedEncodingException, JSONException {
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
                return 1;
            }
            // A result without a comments array counts as the end of the list.
            JSONArray array = objResult.optJSONArray("comments");
            if (array == null || array.length() == 0) {
                return 1;
            }
            // A full page means more may follow. With pageSize 20, 7 items give 1 and 20 items
            // give 0. A missing pageSize reads as 0, and since count is at least 1 here, count < 0
            // never holds and the result is 0.
            int count = array.length();
            int pageSize = objResult.optInt("pageSize");
            BLLog.e("result count:" + count, new Object[0]);
            return count < pageSize ? 1 : 0;
        }
        return 0;
    }

    /**
     * Fields absent from the object fall back to org.json defaults. The text fields become empty
     * strings and the counts and time become 0. Liked and self become false, since only a value of
     * exactly 1 sets them.
     */
    public final CommentReplyItem parseReply(JSONObject objReply) {
        CommentReplyItem replyItem = new CommentReplyItem();
        replyItem.setCmtId(objReply.optString("cmtId"));
        replyItem.setReplyId(objReply.optString("replyId"));
        replyItem.setUserId(objReply.optString("uhid"));
        replyItem.setContent(objReply.optString("content"));
        replyItem.setUserAvatar(objReply.optString("headImg"));
        replyItem.setUserName(objReply.optString("nickName"));
        replyItem.setLikeCount(objReply.optInt("likeCnt"));
        replyItem.setReplyCount(objReply.optInt("replyCnt"));
        replyItem.setLiked(objReply.optInt("isLike") == 1);
        replyItem.setSelf(objReply.optInt("self") == 1);
        replyItem.setDate(objReply.optLong("replyTime"));
        // Quoted replies are parsed recursively by this same method and stored in a
        // List<CommentItem>, which compiles only because CommentReplyItem is a CommentItem
        // subtype. An empty or missing array leaves the quote list unset.
        JSONArray array = objReply.optJSONArray("quoteReplys");
        if (array != null && array.length() > 0) {
            List<CommentItem> quoteReplys = new ArrayList();
            for (int i = 0; i < array.length(); i++) {
                quoteReplys.add(parseReply(array.optJSONObject(i)));
            }
            replyItem.setQuoteReplys(quoteReplys);
        }
        return replyItem;
    }

    /**
     * Null when retCd is nonzero or result is missing. Otherwise it returns a list item whose
     * replies and hot replies are set only when the matching array has entries, so an empty page
     * yields a list item with neither setter called. getJSONObject throws JSONException for any
     * entry that is not an object, and that fails the whole page.
     */
    public final CommentReplyListItem parseReplyList(byte[] data, String methodName) throws NetworkErrorException,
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
                return null;
            }
            CommentReplyListItem listItem = new CommentReplyListItem();
            JSONArray comments = objResult.optJSONArray("comments");
            if (comments != null && comments.length() > 0) {
                List<CommentReplyItem> replyItems = new ArrayList();
                for (int i = 0; i < comments.length(); i++) {
                    replyItems.add(parseReply(comments.getJSONObject(i)));
                }
                listItem.setReplys(replyItems);
            }
            JSONArray hots = objResult.optJSONArray("hots");
            if (hots != null && hots.length() > 0) {
                List<CommentReplyItem> hotReplyItems = new ArrayList();
                for (int i = 0; i < hots.length(); i++) {
                    hotReplyItems.add(parseReply(hots.getJSONObject(i)));
                }
                listItem.setHotReplys(hotReplyItems);
            }
            return listItem;
        }
        return null;
    }

    public void run() {
        String feedCommentUrl = FeedApp.getSingleton().getFeedCommentUrl("/cmt.sec");
        BLHttp client = new BLHttp(feedCommentUrl);
        byte[] data = client.post(buildBody(this.feedItem, this.commentItem, this.pageNo));
        try {
            // The same bytes are parsed twice, for the list and for the end flag.
            CommentReplyListItem comments = parseReplyList(data, "cmt002002");
            // If parseReplyList throws, this line is skipped and the catch sends pageNo with end
            // flag 0 and a null list.
            int isEnd = parseIsEnd(data);
            // On success arg1 is pageNo, arg2 is the end flag, and the object is the parsed list,
            // which is null when retCd was nonzero or result was absent.
            Messager.sendRawObject(this.msgKey, this.msgWhat, this.pageNo, isEnd, comments);
        } catch (NetworkErrorException e) {
            BLLog.e(e);
            Messager.sendRawObject(this.msgKey, this.msgWhat, this.pageNo, 0, null);
        } catch (UnsupportedEncodingException e2) {
            BLLog.e(e2);
            Messager.sendRawObject(this.msgKey, this.msgWhat, this.pageNo, 0, null);
        } catch (JSONException e3) {
            BLLog.e(e3);
            Messager.sendRawObject(this.msgKey, this.msgWhat, this.pageNo, 0, null);
        }
    }
}
