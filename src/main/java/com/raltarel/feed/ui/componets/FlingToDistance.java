/*
 * Converts between a fling's starting velocity and the distance and duration it travels under
 * spline deceleration, using the platform scroll friction and a coefficient scaled by screen
 * density. getSplineFlingDistance and getSplineFlingDuration work forward from velocity, and
 * getVelocityByDistance inverts the distance formula through getDecelerationByDistance, so a
 * velocity derived from a distance flings back to about that distance.
 */
package com.raltarel.feed.ui.componets;

import android.content.Context;
import android.view.ViewConfiguration;

public class FlingToDistance {
    public static float DECELERATION_RATE = (float) (Math.log(0.78D) / Math.log(0.9D));
    public Context context;
    public float ppi;
    public float physicalCoeff;
    public static float scrollFriction = ViewConfiguration.getScrollFriction();

    public FlingToDistance(Context context) {
        this.context = context;
        // Density is relative to a 160 dpi screen, so this approximates pixels per inch.
        this.ppi = 160.0F * this.context.getResources().getDisplayMetrics().density;
        this.physicalCoeff = 386.0878F * this.ppi * 0.84F;
    }

    public final double getDecelerationByDistance(double distance) {
        return Math.log(distance / (physicalCoeff * scrollFriction))
                * (DECELERATION_RATE - 1.0D) / DECELERATION_RATE;
    }

    public double getSplineDeceleration(int velocity) {
        return Math.log(0.35F * Math.abs(velocity)
                / (physicalCoeff * scrollFriction));
    }

    public double getSplineFlingDistance(int velocity) {
        double decelMinusOne = DECELERATION_RATE - 1.0D;
        return physicalCoeff
                * scrollFriction
                * Math.exp(DECELERATION_RATE
                        / decelMinusOne * getSplineDeceleration(velocity));
    }

    public int getSplineFlingDuration(int velocity) {
        double decelMinusOne = DECELERATION_RATE - 1.0D;
        return (int) (1000.0D * Math.exp(getSplineDeceleration(velocity)
                / decelMinusOne));
    }

    /**
     * The sign is dropped, so the result is never negative, and the int cast truncates.
     */
    public int getVelocityByDistance(double distance) {
        return Math.abs((int) (Math.exp(getDecelerationByDistance(Math.abs(distance)))
                * scrollFriction * physicalCoeff / 0.35F));
    }
}
