/*
 * A list placeholder that carries a load state, one of the STATE_ constants; a new instance starts
 * at STATE_LOADING because int fields default to 0.
 */
package com.raltarel.feed.comment.model;

public class CommentLoadingItem extends CommentItem {
    public static final int STATE_LOADING = 0;
    public static final int STATE_LOAD_FAILED = 1;
    public static final int STATE_LOAD_EMPTY = 2;
    public static final int STATE_LOAD_SUCCESS = 3;
    public static final int STATE_LOAD_ALL = 4;

    public int state;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
