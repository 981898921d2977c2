package com.raltarel.feed.ui.componets;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.listener.DetailRecyclerScrollListener;

/**
 * The list under an article (related news and comments). It keeps the number of children its
 * layout manager holds, which DetailRecyclerScrollListener updates, and the height of its items.
 */
public class DetailRecyclerView extends RecyclerView {

    public int childCount;

    public DetailRecyclerView(Context context) {
        super(context);
        setOverScrollMode(OVER_SCROLL_NEVER);
        addOnScrollListener(new DetailRecyclerScrollListener(this));
    }

    public static void updateChildCount(DetailRecyclerView view, int childCount) {
        view.childCount = childCount;
    }

    /**
     * The summed height of the items laid out now.
     */
    public int getItemHeight() {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            height += child.getHeight();
        }
        return height;
    }
}
