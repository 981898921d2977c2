package com.raltarel.feed.comment;

import android.view.View;

/**
 * Clicks on the comment toolbar's children (input, bubble, favourite, share), told apart by id.
 */
public interface ICommentToolBarListener {
    void onChildClickListener(View view);
}
