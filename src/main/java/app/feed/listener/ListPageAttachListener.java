/*
 * Logs each child view as it is attached to or detached from the list's window, together with the
 * part of that view visible on screen. It only writes debug output and changes no state.
 */
package app.feed.listener;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.raltarel.core.BLLog;
import com.raltarel.feed.ui.componets.ListPageLocal;

public class ListPageAttachListener implements RecyclerView.OnChildAttachStateChangeListener {
    public final ListPageLocal listPage;

    public ListPageAttachListener(ListPageLocal listPage) {
        this.listPage = listPage;
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        Rect rect = new Rect();
        // getLocalVisibleRect fills the rectangle in the view's own coordinates.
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
