/*
 * Callbacks to show or hide the comment editor and submit a comment.
 */
package com.raltarel.feed.comment;

public interface ICommentListener {
    void showCommentEditView();

    void hideCommentEditView();

    void submitComment();
}
