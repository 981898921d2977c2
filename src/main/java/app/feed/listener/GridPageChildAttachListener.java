package app.feed.listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.raltarel.core.BLLog;
import com.raltarel.feed.report.ReportManager;
import com.raltarel.feed.ui.cells.ICell;
import com.raltarel.feed.ui.componets.GridPage;

/**
 * Reports an item impression each time a grid cell is attached to the window.
 */
public class GridPageChildAttachListener implements RecyclerView.OnChildAttachStateChangeListener {

    public final GridPage gridPage;

    public GridPageChildAttachListener(GridPage gridPage) {
        this.gridPage = gridPage;
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        BLLog.d("onChildViewAttachedToWindow:" + view);
        // Only ICell children carry an item. A cell attached again after scrolling reports its
        // item again.
        if (view instanceof ICell) {
            ICell cell = (ICell) view;
            ReportManager.getSingleton().reportItemShow(cell.getItem(), 1000);
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        BLLog.d("onChildViewDetachedFromWindow:" + view);
    }
}
