package com.belvodor.material;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Pull-to-refresh container: pulling its list down past the threshold starts a refresh, shown by
 * the spinner until stopRefreshing.
 */
public class SwipeRefreshLayout extends androidx.swiperefreshlayout.widget.SwipeRefreshLayout {

    /**
     * Told when a pull starts a refresh: onStart, then onRefresh.
     */
    public interface OnRefreshListener {
        void onStart();

        void onRefresh();
    }

    public SwipeRefreshLayout(Context context) {
        super(context);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(final OnRefreshListener listener) {
        if (listener == null) {
            super.setOnRefreshListener(null);
            return;
        }
        super.setOnRefreshListener(new androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onStart();
                listener.onRefresh();
            }
        });
    }

    public void stopRefreshing() {
        setRefreshing(false);
    }
}
