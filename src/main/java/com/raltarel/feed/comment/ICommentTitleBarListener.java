package com.raltarel.feed.comment;

import android.view.View;

/**
 * Clicks on the comment title bar's children, told apart by id.
 */
public interface ICommentTitleBarListener {
    void onChildClickListener(View view);
}
