/*
 * Converts between fling velocity, distance and duration with a spline deceleration model. Its
 * constants are fixed once, at class load, from the application context's display density and the
 * system scroll friction. getSplineDeceleration supplies the log term that distance and duration
 * exponentiate, and getVelocityByDistance runs the distance formula backwards.
 */
package com.raltarel.core.ui.componet;

import android.content.Context;
import android.view.ViewConfiguration;

import com.raltarel.core.msg.MsgApplication;

public class FlingToDistance {
    private static Context context = MsgApplication.getAppContext();
    private static int mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    private static int mMaximumVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
    private static int mMinimumVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();

    private static float pixelsPerInch = 160.0f * context.getResources().getDisplayMetrics().density;
    private static float physicalCoeff = (pixelsPerInch * 386.0878f) * 0.84f;
    private static float scrollFriction = ViewConfiguration.getScrollFriction();

    /**
     * About 2.358, which makes the distance exponent d/(d-1) about 1.736.
     */
    private static float decelerationRate = (float) (Math.log(0.78d) / Math.log(0.9d));

    private static double getSplineDecelerationByDistance(double distance) {
        return (decelerationRate - 1.0d) * Math.log(distance / ((double) (scrollFriction * physicalCoeff)))
                / ((double) decelerationRate);
    }

    public static double getSplineDeceleration(int velocity) {
        // Zero velocity gives log(0), negative infinity, so fling distance and duration both come
        // out 0.
        return Math.log(Math.abs(velocity) * 0.35f / (scrollFriction * physicalCoeff));
    }

    public static double getSplineFlingDistance(int velocity) {
        double splineDeceleration = getSplineDeceleration(velocity);
        double d = (double) decelerationRate;
        double d2 = (double) (scrollFriction * physicalCoeff);
        return d2 * Math.exp(((d / (d - 1.0d)) * splineDeceleration));
    }

    public static int getSplineFlingDuration(int velocity) {
        return (int) (1000.0d * Math.exp(getSplineDeceleration(velocity) / (((double) decelerationRate) - 1.0d)));
    }

    public static int getVelocityByDistance(double distance) {
        // Solves the distance formula for the log term and divides by the same 0.35 factor to
        // recover the velocity. The sign of distance is dropped.
        return Math.abs((int) ((Math.exp(getSplineDecelerationByDistance(Math.abs(distance))) * ((double) scrollFriction))
                * ((double) physicalCoeff) / 0.3499999940395355));
    }
}
