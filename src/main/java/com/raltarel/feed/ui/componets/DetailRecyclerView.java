package com.raltarel.feed.ui.componets;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.feed.listener.DetailRecyclerScrollListener;

/**
 * The list under an article (related news and comments). It keeps the number of children its
 * layout manager (a vertical LinearLayoutManager, as ArticleBottomView reads it) holds, which DetailRecyclerScrollListener updates, and the heights of its items.
 */
public class DetailRecyclerView extends RecyclerView {

    public int childCount;
    public final SparseIntArray itemHeights = new SparseIntArray();

    public DetailRecyclerView(Context context) {
        super(context);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setLayoutManager(new LinearLayoutManager(context));
        addOnScrollListener(new DetailRecyclerScrollListener(this));
    }

    public static void updateChildCount(DetailRecyclerView view, int childCount) {
        view.childCount = childCount;
    }

    /**
     * Notes the height of each item laid out, by its adapter position.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int position = getChildAdapterPosition(child);
            if (position != NO_POSITION) {
                itemHeights.put(position, child.getHeight());
            }
        }
    }

    /**
     * Forgets the heights noted (the items changed) and lays the list out again.
     */
    public void statItemHeight() {
        itemHeights.clear();
        requestLayout();
    }

    /**
     * The height of the item at position as last laid out, 0 before it was.
     */
    public int getItemHeight(int position) {
        return itemHeights.get(position, 0);
    }
}
