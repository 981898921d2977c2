/*
 * Moves a wrapped content view with ViewDragHelper. Touches are taken over only after
 * attachToFragment has set the content view, and dragging starts only from the left edge. Each
 * drag position is clamped to the layout's width. Release either settles the view off to the right
 * or back to 0, and computeScroll steps that animation frame by frame. When the view reaches the
 * full width, the fragment's activity gets one back press.
 */
package com.raltarel.core.ui.componet;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

/**
 * Wraps a fragment's view so that a drag from the left edge slides it to the right. Let go past a
 * third of the width, or flung right, it slides out and the fragment's activity goes back;
 * otherwise it slides back.
 */
public class SwipeBackLayout extends FrameLayout {

    private final ViewDragHelper mDragHelper;
    private View mContentView;
    private Fragment mFragment;
    /**
     * Set on the first finish so that repeated position updates at full width press back only
     * once; no code here resets it.
     */
    private boolean mFinished;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
        mDragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    public void attachToFragment(Fragment fragment, View contentView) {
        mFragment = fragment;
        mContentView = contentView;
        // A view can have only one parent, so it is detached from any current parent before it is
        // added here.
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Before attachToFragment there is no content view, so no touch is intercepted.
        return mContentView != null && mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mContentView == null) {
            return super.onTouchEvent(event);
        }
        mDragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to this layout.
        return true;
    }

    @Override
    public void computeScroll() {
        // Stays true while a release animation is running; each step moves the view and reports
        // the new position to onViewPositionChanged.
        if (mDragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    private void finishFragment() {
        if (mFinished || mFragment == null) {
            return;
        }
        mFinished = true;
        Activity activity = mFragment.getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // A plain touch on the content never starts a drag; only onEdgeDragStarted captures
            // it.
            return false;
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            mDragHelper.captureChildView(mContentView, pointerId);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // With a width of 900, a left of -20 becomes 0 and a left of 950 becomes 900.
            return Math.max(0, Math.min(left, getWidth()));
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // With a width of 900 the threshold is 300. A release at 320 slides out, a release at
            // 200 with any rightward velocity slides out, and a release at 250 moving left slides
            // back to 0.
            boolean out = xvel > 0 || releasedChild.getLeft() > getWidth() / 3;
            mDragHelper.settleCapturedViewAt(out ? getWidth() : 0, 0);
            invalidate();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // The width check stops a layout that has not been measured (width 0) from finishing
            // at left 0.
            if (left >= getWidth() && getWidth() > 0) {
                finishFragment();
            }
        }
    }
}
