/*
 * Groups the hot replies and the ordinary replies of a comment as two separate CommentReplyItem
 * lists; either list is null until set.
 */
package com.raltarel.feed.comment.model;

import java.util.List;

public class CommentReplyListItem {
    public List<CommentReplyItem> hotReplys;
    public List<CommentReplyItem> replys;

    public List<CommentReplyItem> getHotReplys() {
        return hotReplys;
    }

    public List<CommentReplyItem> getReplys() {
        return replys;
    }

    public void setHotReplys(List<CommentReplyItem> hotReplys) {
        this.hotReplys = hotReplys;
    }

    public void setReplys(List<CommentReplyItem> replys) {
        this.replys = replys;
    }
}
