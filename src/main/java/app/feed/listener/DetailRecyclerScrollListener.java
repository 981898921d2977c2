/*
 * After every scroll movement, passes the number of child views the layout manager currently holds
 * to the detail list, keeping the list's stored count in step with what is laid out. Scroll state
 * changes go to the base class.
 */
package app.feed.listener;

import androidx.recyclerview.widget.RecyclerView;

import com.raltarel.feed.ui.componets.DetailRecyclerView;

public class DetailRecyclerScrollListener extends RecyclerView.OnScrollListener {

    public final DetailRecyclerView recyclerView;

    public DetailRecyclerScrollListener(DetailRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int childCount = recyclerView.getLayoutManager().getChildCount();
        DetailRecyclerView.updateChildCount(this.recyclerView, childCount);
    }

}
