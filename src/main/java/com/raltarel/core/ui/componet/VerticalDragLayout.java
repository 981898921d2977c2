/*
 * Lets a content view be dragged vertically, then animates it back to offset 0 or fully off
 * screen. onInterceptTouchEvent takes a gesture only when it is mostly vertical past the slop.
 * onTouchEvent then feeds the GestureDetector, whose DragGestureListener calls layoutContent while
 * dragging and settle on a fling, and an up event calls settle(0). ScrollAnimation moves the
 * content frame by frame and notifies every OnScrollListener. A PartialScrollListener, if set,
 * sees events first and can claim the gesture. setContentView must be called before anything
 * moves.
 */
package com.raltarel.core.ui.componet;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLDensity;
import com.raltarel.core.android.BLUtils;

import java.util.ArrayList;

public class VerticalDragLayout extends LinearLayout {

    private View mContentView;
    private GestureDetector mGestureDetector;
    /**
     * Each entry gets onScroll on every content move, in insertion order.
     */
    private ArrayList<OnScrollListener> mScrollListeners = new ArrayList<OnScrollListener>();

    private PointF touchStart = new PointF();
    /**
     * Holds the STATE_* codes from PartialScrollListener. It is 0 until the first down event and
     * is reset to STATE_DOWN by every down.
     */
    private int state = 0;
    /**
     * Zero until the first down event, when it is filled in lazily.
     */
    private int touchSlop;
    /**
     * True from settle until the animation's last frame, so a second settle in between is dropped.
     */
    private boolean animating;

    private PartialScrollListener partialScrollListener;
    private boolean scrollable = true;

    public VerticalDragLayout(Context context) {
        super(context);
        this.mGestureDetector = new GestureDetector(getContext(), new DragGestureListener(this));
    }

    public VerticalDragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mGestureDetector = new GestureDetector(getContext(), new DragGestureListener(this));
    }

    public VerticalDragLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mGestureDetector = new GestureDetector(getContext(), new DragGestureListener(this));
    }

    public interface OnScrollListener {
        void onScroll(float scrollY);

        void onScrollToExit();
    }

    public interface PartialScrollListener {
        int STATE_DOWN = 1;
        int STATE_ACCEPT = 2;
        int STATE_NOT_ACCEPT = 3;

        void onTouchDelegate(MotionEvent ev);

        boolean isAccept();

        int topOffset();
    }

    private class ScrollAnimation extends Animation {

        private float targetY;
        private float startY;
        private boolean exiting;

        /**
         * Example with a 2000 px screen: startY 300 and dis 200 give a target of 500, and 500*5 >
         * 2000, so it exits to 2000 over 200*1700/2000 = 170 ms. startY 100 and dis 50 give 150*5
         * = 750, so it returns to 0 over 10 ms.
         */
        private ScrollAnimation(float dis, float startY) {

            this.startY = startY;
            float targetY = dis + startY;
            this.exiting = Math.abs(targetY * 5) > BLDensity.getScreenHeight();
            if (exiting) {
                this.targetY = targetY > 0 ? BLDensity.getScreenHeight() : -BLDensity.getScreenHeight();
            } else {
                this.targetY = 0;
            }

            long time = (long) (200 * (Math.abs(this.targetY - startY)) / BLDensity.getScreenHeight());

            BLLog.d("time=" + time + "," + "from=" + startY + ",to=" + this.targetY + ",dis=" + dis + ",exit=" + exiting);
            setDuration(time);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // Linear blend of start and target; the Animation's interpolator shapes
            // interpolatedTime.
            float v = targetY * interpolatedTime + startY * (1 - interpolatedTime);
            // On the last frame the content snaps to the target, animating is cleared and
            // onScrollToExit fires if exiting. cancel then stops further frames.
            if (interpolatedTime >= 1) {
                animating = false;
                layoutContent((int) targetY);
                if (!BLUtils.isEmpty(mScrollListeners)) {
                    for (OnScrollListener onScrollListener : mScrollListeners) {
                        onScrollListener.onScroll(targetY);
                        if (exiting) {
                            onScrollListener.onScrollToExit();
                        }
                    }
                }
                cancel();
                return;
            }

            // Listeners get onScroll twice per frame, once from layoutContent with the absolute
            // offset and again here with the signed value.
            layoutContent((int) v);
            if (!BLUtils.isEmpty(mScrollListeners)) {
                for (OnScrollListener onScrollListener : mScrollListeners) {
                    onScrollListener.onScroll(v);
                }
            }
        }
    }

    /**
     * Sets the content's top to offset and keeps this layout's height, so a negative offset moves
     * it up. Listeners get the absolute offset. Does nothing before setContentView.
     */
    final void layoutContent(int offset) {
        if (mContentView == null) {
            return;
        }
        BLLog.d("layoutOnScroll: " + offset);
        mContentView.layout(0, offset, getWidth(), getHeight() + offset);
        if (!BLUtils.isEmpty(mScrollListeners)) {
            for (OnScrollListener onScrollListener : mScrollListeners) {
                onScrollListener.onScroll(Math.abs(offset));
            }
        }
    }

    /**
     * The animation starts from the content's current top, so dis is added to wherever the drag
     * left it.
     */
    final void settle(int dis) {
        if (mContentView == null || animating) {
            return;
        }
        BLLog.d("onScrollEnd: " + dis);
        animating = true;
        startAnimation(new ScrollAnimation(dis, mContentView.getTop()));
    }

    public void addScrollListener(OnScrollListener listener) {
        if (listener == null) {
            return;
        }
        // contains uses equals, so a listener equal to one already present is not added twice.
        if (!mScrollListeners.contains(listener)) {
            mScrollListeners.add(listener);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The down is fed to the detector here because, once a move is intercepted, later events
        // arrive only through onTouchEvent. The detector needs the down as the start of scrolls
        // and flings.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchStart.set(ev.getX(), ev.getY());
            state = PartialScrollListener.STATE_DOWN;
            mGestureDetector.onTouchEvent(ev);
            if (partialScrollListener != null) {
                partialScrollListener.onTouchDelegate(ev);
            }
            // Twice the platform touch slop, computed once on the first down.
            if (touchSlop <= 0) {
                touchSlop = ViewConfiguration.getTouchSlop() * 2;
            }
        }
        // once past the slop, a mostly vertical move is intercepted
        if (ev.getAction() == MotionEvent.ACTION_MOVE && state == PartialScrollListener.STATE_DOWN) {
            float dy = Math.abs(ev.getY() - touchStart.y);
            float dx = Math.abs(ev.getX() - touchStart.x);
            if (dx > touchSlop || dy > touchSlop) {
                // Example: dy 30 and dx 15 accept, since 30 > 22.5. dy 30 and dx 25 do not, since
                // 37.5 is larger.
                if (dy > dx * 1.5f) {
                    state = PartialScrollListener.STATE_ACCEPT;
                } else {
                    state = PartialScrollListener.STATE_NOT_ACCEPT;
                }
            }
        }
        // Only an accepted gesture is taken from the children. After STATE_NOT_ACCEPT the children
        // keep it until the next down.
        return state == PartialScrollListener.STATE_ACCEPT;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The down already reached the partial listener in onInterceptTouchEvent, so only later
        // events go to it here. Once it accepts, the event is consumed without moving the content.
        if (partialScrollListener != null && ev.getAction() != MotionEvent.ACTION_DOWN) {
            partialScrollListener.onTouchDelegate(ev);
            if (partialScrollListener.isAccept()) {
                state = PartialScrollListener.STATE_ACCEPT;
                return true;
            }
        }
        // With scrolling off, this returns false and the event is not consumed.
        if (!scrollable) {
            return false;
        }
        mGestureDetector.onTouchEvent(ev);
        // The detector handles the up first, so a fling has already started an animation and
        // settle ignores this call. Without a fling, the content settles from where it stands,
        // back to 0 or off screen past a fifth of the screen height.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            settle(0);
        }
        return true;
    }

    public void setContentView(View contentView) {
        this.mContentView = contentView;
    }

    public void setPartialScrollListener(PartialScrollListener partialScrollListener) {
        this.partialScrollListener = partialScrollListener;
    }

    public void setScrollAble(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
