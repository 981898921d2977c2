/*
 * Touch input drives the pull. onInterceptTouchEvent takes over a downward drag once it passes the
 * touch slop while the content is at its top. onTouchEvent then moves the content and header by
 * half the finger travel and reports progress to the header. On release past the trigger height,
 * autoRefresh pins the offset and notifies the header and listener. finishRefresh (or closeHeader)
 * returns everything to offset zero. The fields refreshing, dragging and downY carry state between
 * these calls, and no drag starts while a refresh runs.
 */
package com.elbebex.feed.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.elbebex.feed.refresh.api.RefreshLayout;
import com.elbebex.feed.refresh.header.TTHeader;
import com.elbebex.feed.refresh.listener.OnRefreshListener;

/**
 * Pull-to-refresh layout: its first child is the header (a TTHeader), the second the content.
 * Pulling the content down while it is at its top shows the header; letting go beyond the
 * header's height starts a refresh and calls the listener until finishRefresh.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshListener listener;
    private boolean refreshing;
    private boolean enabled = true;
    private float downY;
    private boolean dragging;
    /**
     * Minimum finger travel in pixels before a downward move counts as a pull rather than a tap or
     * jitter.
     */
    private final int touchSlop;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Sets the refresh listener. */
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
        return this;
    }

    /** Closes the header at once. */
    public SmartRefreshLayout closeHeader() {
        finishRefresh();
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        // The header gets onFinish only if a refresh was really running, so closeHeader on an idle
        // layout just resets the offset without showing the finished text.
        boolean was = refreshing;
        refreshing = false;
        setContentOffset(0);
        TTHeader header = getHeader();
        if (header != null && was) {
            header.onFinish(true);
        }
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }

    /** Starts a refresh as a release past the trigger does. */
    public void autoRefresh() {
        if (refreshing || !enabled) {
            return;
        }
        refreshing = true;
        // Holding the content at the trigger height leaves the header's translation at offset
        // minus trigger, which is zero, so the header stays fully shown while refreshing.
        setContentOffset(triggerHeight());
        TTHeader header = getHeader();
        if (header != null) {
            header.onRefreshing();
        }
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    private TTHeader getHeader() {
        View first = getChildCount() > 0 ? getChildAt(0) : null;
        return first instanceof TTHeader ? (TTHeader) first : null;
    }

    private View getContent() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private int triggerHeight() {
        TTHeader header = getHeader();
        int h = header == null ? 0 : header.getMeasuredHeight();
        // Falls back to 60dp when there is no header or it is not measured yet; on a density-2
        // screen that is 120px.
        return h > 0 ? h : (int) (60 * getResources().getDisplayMetrics().density);
    }

    private void setContentOffset(float offset) {
        View content = getContent();
        if (content != null) {
            content.setTranslationY(offset);
        }
        TTHeader header = getHeader();
        if (header != null) {
            // The header rides above the content. At offset 0 it is shifted up by its full trigger
            // height and hidden; at offset equal to the trigger it sits at 0.
            header.setTranslationY(offset - triggerHeight());
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Reapplies the hidden-header position after each layout, since the trigger height can
        // change; while refreshing, the offset must stay at the trigger height instead.
        if (!refreshing) {
            setContentOffset(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = getContent();
        if (refreshing || content == null) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // canScrollVertically(-1) false means the content is at its top. Returning true
                // routes the rest of the gesture to onTouchEvent.
                if (ev.getY() - downY > touchSlop && !content.canScrollVertically(-1)) {
                    dragging = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        // Half the finger travel, never negative. A 300px drag gives 150px; with a 120px trigger
        // that is 1.25, so the header shows the release text.
        float pulled = Math.max(0, (ev.getY() - downY) / 2);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                setContentOffset(pulled);
                TTHeader header = getHeader();
                if (header != null) {
                    header.onPull(pulled / triggerHeight());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // A cancel always springs back; only a lift at or past the trigger starts a
                // refresh.
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && pulled >= triggerHeight()) {
                    autoRefresh();
                } else {
                    setContentOffset(0);
                }
                return true;
            default:
                return true;
        }
    }
}
