package com.raltarel.feed.ui.componets;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The frame a page puts under its SwipeRefreshLayout, holding the list and the error view. It can
 * scroll as far as its visible list can, so a pull starts a refresh only at the list's top.
 */
public class FeedContentContainerView extends FrameLayout {

    public FeedContentContainerView(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE) {
                return child.canScrollVertically(direction);
            }
        }
        return super.canScrollVertically(direction);
    }
}
