package app.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * Turns raw touch events into scroll, fling and scale callbacks. It follows one active pointer so
 * that lifting a second finger does not make the position jump.
 */
public final class TouchGestureHandler {
    public final float minFlingVelocity;
    public GestureCallback callback;
    public VelocityTracker velocityTracker;
    public float lastX;
    public float lastY;
    public boolean dragging;
    public final float touchSlop;
    public int activePointerId = MotionEvent.INVALID_POINTER_ID;

    /**
     * This is the index of the active pointer within the last event. It is refreshed at the end of
     * every handleTouch and is -1 when findPointerIndex cannot find the pointer.
     */
    public int activePointerIndex = 0;

    /**
     * Falls back to the first pointer when the active pointer is not found in this event.
     */
    private float getActiveX(MotionEvent ev) {
        try {
            return ev.getX(ev.findPointerIndex(activePointerId));
        } catch (Exception e) {
            return ev.getX();
        }
    }

    private float getActiveY(MotionEvent ev) {
        try {
            return ev.getY(ev.findPointerIndex(activePointerId));
        } catch (Exception e) {
            return ev.getY();
        }
    }

    /**
     * Always returns true, so the view keeps receiving the rest of the gesture after ACTION_DOWN.
     */
    public boolean handleTouch(final MotionEvent motionEvent) {
        try {
            // The scale detector sees every event first, including pinch movement that also moves
            // the pointer used for scrolling.
            scaleDetector.onTouchEvent(motionEvent);
            final int action = motionEvent.getAction() & MotionEvent.ACTION_MASK;
            float x;
            float y;
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    activePointerId = motionEvent.getPointerId(0);

                    // Each gesture gets a fresh tracker, which is recycled on ACTION_UP or
                    // ACTION_CANCEL.
                    velocityTracker = VelocityTracker.obtain();
                    if (null != velocityTracker) {
                        velocityTracker.addMovement(motionEvent);
                    }

                    lastX = getActiveX(motionEvent);
                    lastY = getActiveY(motionEvent);
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    x = getActiveX(motionEvent);
                    y = getActiveY(motionEvent);

                    // Deltas are measured from the last reported position, so once dragging each
                    // onScroll carries only the movement since the previous one.
                    final float dx = x - lastX;
                    final float dy = y - lastY;

                    if (!dragging) {
                        // A drag starts once the finger has moved past the touch slop
                        dragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                    }

                    // Until the slop is crossed, lastX and lastY stay at the down point, so the
                    // first onScroll includes the slop distance. With a slop of 8, a 10-pixel move
                    // reports dx of 10.
                    if (dragging) {
                        callback.onScroll(dx, dy);
                        lastX = x;
                        lastY = y;
                        if (null != velocityTracker) {
                            velocityTracker.addMovement(motionEvent);
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    activePointerId = MotionEvent.INVALID_POINTER_ID;

                    if (null != velocityTracker) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    activePointerId = MotionEvent.INVALID_POINTER_ID;

                    if (dragging && velocityTracker != null) {

                        x = getActiveX(motionEvent);
                        y = getActiveY(motionEvent);

                        lastX = x;
                        lastY = y;

                        velocityTracker.addMovement(motionEvent);

                        // 1000 gives velocities in pixels per second, the unit of the scaled
                        // minimum fling velocity.
                        velocityTracker.computeCurrentVelocity(1000);

                        final float vX = velocityTracker.getXVelocity();
                        final float vY = velocityTracker.getYVelocity();

                        // Report a fling only when it is fast enough
                        if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
                            // Velocity is negated, so a finger moving right reports a negative vX.
                            callback.onFling(-vX, -vY);
                        }
                    }

                    if (null != velocityTracker) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                    break;
                case 5:
                    break;

                case 6: {
                    // A secondary pointer went up: if it was the active one, switch to the other pointer
                    final int pointerIndex = (motionEvent.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                    final int pointerId = motionEvent.getPointerId(pointerIndex);
                    if (pointerId == activePointerId) {

                        // The remaining pointer takes over, and lastX and lastY move to it so the
                        // next move does not jump.
                        final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                        activePointerId = motionEvent.getPointerId(newPointerIndex);
                        lastX = motionEvent.getX(newPointerIndex);
                        lastY = motionEvent.getY(newPointerIndex);
                    }
                    break;
                }
            }
            // With no active pointer, the index is looked up for pointer id 0.
            final int pointerId = activePointerId == MotionEvent.INVALID_POINTER_ID ? 0 : activePointerId;
            activePointerIndex = motionEvent.findPointerIndex(pointerId);
        } catch (IllegalArgumentException ex) {

        }


        return true;
    }

    public final ScaleGestureDetector scaleDetector;

    public TouchGestureHandler(final Context context, final GestureCallback callback) {
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();

        this.callback = callback;
        ScaleGestureDetector.OnScaleGestureListener onScaleGestureListener = new ScaleGestureDetector.OnScaleGestureListener() {

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scaleFactor = detector.getScaleFactor();


                // Returning false lets the detector keep accumulating until it produces a usable
                // factor.
                if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor))
                    return false;


                if (scaleFactor >= 0) {
                    TouchGestureHandler.this.callback.onScale(scaleFactor, detector.getFocusX(), detector.getFocusY());
                }
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {

            }
        };
        scaleDetector = new ScaleGestureDetector(context, onScaleGestureListener);
    }
}
