package app.feed.listener;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.raltarel.core.BLLog;
import com.raltarel.feed.ui.componets.ListPageStandard;

/**
 * Only logs each child's visible rectangle on attach and detach. It changes no state.
 */
public class ListPageChildAttachListener implements RecyclerView.OnChildAttachStateChangeListener {

    public final ListPageStandard listPage;

    public ListPageChildAttachListener(ListPageStandard listPage) {
        this.listPage = listPage;
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        Rect rect = new Rect();
        // Fills the rect with the part of the view visible at this moment, in the view's own
        // coordinates.
        view.getLocalVisibleRect(rect);
        BLLog.d("onChildViewAttachedToWindow:" + view + " " + rect);
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        Rect rect = new Rect();
        view.getLocalVisibleRect(rect);
        BLLog.d("onChildViewDetachedFromWindow:" + view + " " + rect);
    }
}
