/*
 * Checks the loading ring's animator across detaching: once started it runs, and after the view is
 * removed from its parent it stops and no new animator replaces it. The test needs the animator
 * instance itself, so it reads it from the private animator field by reflection.
 */
package com.zennora.connect.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;

/** The connect dialog's loading ring. */
@RunWith(RobolectricTestRunner.class)
public class CircleViewTest {

    /**
     * Reads the private animator field; comparing the instance before and after detaching shows
     * whether the view swapped in another.
     */
    private static ValueAnimator animator(CircleView circle) throws Exception {
        Field field = CircleView.class.getDeclaredField("animator");
        field.setAccessible(true);
        return (ValueAnimator) field.get(circle);
    }

    @Test
    public void theRingStopsAndNeverStartsLoadingOnceTheViewIsTakenOffTheScreen() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CircleView circle = new CircleView(activity, null);
        activity.setContentView(circle);
        circle.start();
        ValueAnimator animator = animator(circle);
        assertTrue(animator.isRunning());

        ((ViewGroup) circle.getParent()).removeView(circle);
        // Lets 1.5 seconds of main-looper time pass after removal, so anything the view posts with
        // a delay up to that length runs before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertFalse(animator.isRunning());
        assertSame("the endless loading animation never starts", animator, animator(circle));
    }
}
