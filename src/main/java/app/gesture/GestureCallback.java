package app.gesture;

/**
 * Receives gestures from TouchGestureHandler. Fling velocities are in pixels per second with the
 * sign inverted.
 */
public interface GestureCallback {

    void onScroll(float dx, float dy);

    void onFling(float vX, float vY);

    void onScale(float scale, float focusX, float focusY);
}
