package app.feed.listener;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.raltarel.core.BLLog;
import com.raltarel.feed.ui.componets.ListPage;

/**
 * Only logs the visible rectangle of each child on attach and detach. Nothing else changes.
 */
public class ListPageChildAttachListener2 implements RecyclerView.OnChildAttachStateChangeListener {

    public final ListPage listPage;

    public ListPageChildAttachListener2(ListPage listPage) {
        this.listPage = listPage;
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        Rect rect = new Rect();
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
