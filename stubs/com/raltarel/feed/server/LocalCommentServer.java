package com.raltarel.feed.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the feed's comment server (cmt.sec; no real one can be had here), answering through
 * LocalFeedServer by pid from the comments it is given, kept per newsId:
 * cmt001001 count, cmt001002 a page of comments (newest first, 20 a page), cmt001003 post, cmt001004
 * delete, cmt001005 like (op 1) or unlike (op 0), cmt001006 report (of the reply whose replyId is
 * cmtId when cmt_type is 2); cmt002001 reply count, cmt002002 a page of replies, cmt002003 reply
 * (quoteId quotes a reply, syncCmt 1 also posts it as a comment), cmt002004 delete a reply by
 * replyId, cmt002005 like a reply. The user is the request's uhid: posting, liking, deleting and
 * reporting need one, deleting only one's own, and the flags isLike and self are the asking user's.
 * A refused request gets {"retCd":-1}; other pids null.
 */
public class LocalCommentServer {
    static final int PAGE_SIZE = 20;

    private final Map<String, List<Entry>> comments = new HashMap<>();
    private final Map<String, Entry> replies = new HashMap<>();
    private final List<JSONObject> reports = new ArrayList<>();
    private int lastId;

    private static class Entry {
        String cmtId;
        String replyId;
        String uhid;
        String content;
        long time;
        Entry quote;
        final Set<String> likers = new LinkedHashSet<>();
        final List<Entry> replies = new ArrayList<>();
    }

    /**
     * The reports accepted so far (cmtId, a reply's replyId, cmt_type, ids, desc, uhid).
     */
    public synchronized List<JSONObject> getReports() {
        return new ArrayList<>(reports);
    }

    synchronized String answer(String pid, JSONObject request) throws Exception {
        if (!pid.startsWith("cmt")) {
            return null;
        }
        String uhid = request.optString("uhid");
        List<Entry> list = comments.get(request.optString("newsId"));
        if (list == null) {
            list = new ArrayList<>();
            comments.put(request.optString("newsId"), list);
        }
        Entry comment = find(list, request.optString("cmtId"));
        JSONObject reply = new JSONObject().put("retCd", 0);
        switch (pid) {
            case "cmt001001":
                return reply.put("result", new JSONObject().put("count", list.size())).toString();
            case "cmt001002":
                return reply.put("result", page(list, request.optInt("pageNo", 1), uhid, "comments")).toString();
            case "cmt001003":
                if (uhid.isEmpty() || request.optString("content").trim().isEmpty()) {
                    return refused();
                }
                return reply.put("result", new JSONObject().put("cmtId", post(list, uhid, request.optString("content")).cmtId))
                        .toString();
            case "cmt001004":
                if (comment == null || !comment.uhid.equals(uhid)) {
                    return refused();
                }
                list.remove(comment);
                for (Entry r : comment.replies) {
                    replies.remove(r.replyId);
                }
                return reply.toString();
            case "cmt001005":
                return like(comment, uhid, request.optString("op")) ? reply.toString() : refused();
            case "cmt001006":
                Entry reported = "2".equals(request.optString("cmt_type")) ? replies.get(request.optString("cmtId")) : comment;
                if (reported == null || uhid.isEmpty()) {
                    return refused();
                }
                reports.add(new JSONObject().put("cmtId", reported.cmtId).put("replyId", reported.replyId)
                        .put("cmt_type", request.optString("cmt_type"))
                        .put("ids", request.optString("ids")).put("desc", request.optString("desc")).put("uhid", uhid));
                return reply.toString();
            case "cmt002001":
                if (comment == null) {
                    return refused();
                }
                return reply.put("result", new JSONObject().put("count", comment.replies.size())).toString();
            case "cmt002002":
                if (comment == null) {
                    return refused();
                }
                JSONObject result = page(comment.replies, request.optInt("pageNo", 1), uhid, "comments");
                List<Entry> hots = new ArrayList<>();
                for (Entry r : comment.replies) {
                    if (!r.likers.isEmpty() && hots.size() < 3) {
                        hots.add(r);
                    }
                }
                return reply.put("result", result.put("hots", page(hots, 1, uhid, "hots").getJSONArray("hots"))).toString();
            case "cmt002003":
                if (comment == null || uhid.isEmpty() || request.optString("content").trim().isEmpty()) {
                    return refused();
                }
                Entry r = new Entry();
                r.cmtId = comment.cmtId;
                r.replyId = "r" + (++lastId);
                r.uhid = uhid;
                r.content = request.optString("content");
                r.time = System.currentTimeMillis();
                r.quote = replies.get(request.optString("quoteId"));
                comment.replies.add(0, r);
                replies.put(r.replyId, r);
                if ("1".equals(request.optString("syncCmt"))) {
                    post(list, uhid, r.content).quote = comment;
                }
                return reply.put("result", new JSONObject().put("replyId", r.replyId)).toString();
            case "cmt002004":
                Entry gone = replies.get(request.optString("replyId"));
                if (gone == null || !gone.uhid.equals(uhid)) {
                    return refused();
                }
                replies.remove(gone.replyId);
                for (List<Entry> each : comments.values()) {
                    Entry parent = find(each, gone.cmtId);
                    if (parent != null) {
                        parent.replies.remove(gone);
                    }
                }
                return reply.toString();
            case "cmt002005":
                Entry liked = replies.get(request.optString("replyId"));
                return like(liked, uhid, request.optString("op")) ? reply.toString() : refused();
            default:
                return null;
        }
    }

    private Entry post(List<Entry> list, String uhid, String content) {
        Entry e = new Entry();
        e.cmtId = "c" + (++lastId);
        e.uhid = uhid;
        e.content = content;
        e.time = System.currentTimeMillis();
        list.add(0, e);
        return e;
    }

    private static boolean like(Entry e, String uhid, String op) {
        if (e == null || uhid.isEmpty()) {
            return false;
        }
        if ("1".equals(op)) {
            e.likers.add(uhid);
        } else {
            e.likers.remove(uhid);
        }
        return true;
    }

    private static Entry find(List<Entry> list, String cmtId) {
        for (Entry e : list) {
            if (e.cmtId.equals(cmtId)) {
                return e;
            }
        }
        return null;
    }

    private static JSONObject page(List<Entry> list, int pageNo, String uhid, String key) throws Exception {
        JSONArray items = new JSONArray();
        for (int i = Math.max(pageNo - 1, 0) * PAGE_SIZE; i < list.size() && items.length() < PAGE_SIZE; i++) {
            items.put(json(list.get(i), uhid));
        }
        return new JSONObject().put(key, items).put("pageSize", PAGE_SIZE);
    }

    private static JSONObject json(Entry e, String uhid) throws Exception {
        JSONObject json = new JSONObject().put("cmtId", e.cmtId).put("uhid", e.uhid).put("content", e.content)
                .put("nickName", "").put("headImg", "").put("cmtTime", e.time).put("likeCnt", e.likers.size())
                .put("replyCnt", e.replies.size()).put("isLike", e.likers.contains(uhid) ? 1 : 0)
                .put("self", e.uhid.equals(uhid) ? 1 : 0);
        if (e.replyId != null) {
            json.put("replyId", e.replyId);
        }
        if (e.quote != null) {
            json.put("quoteReplys", new JSONArray().put(json(e.quote, uhid)));
        }
        return json;
    }

    private static String refused() {
        return "{\"retCd\":-1}";
    }
}
