/*
 * A CommentItem that carries an extra title, set and read through its accessors.
 */
package com.raltarel.feed.comment.model;

public class CommentSegmentItem extends CommentItem {

    public String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
