/*
 * Inflates the connect_deep_anim layout into this frame. When start() is called, it runs looping
 * view animations on four of its children at the same time: a gear, an inner and an outer element,
 * and a scan element. Nothing moves until start() is called.
 */
package com.zennora.connect.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.elbebex.connect.R;

public class DeepView extends FrameLayout{

    private View gear;
    private View inside;
    private View outside;
    private View scan;

    public DeepView(Context context) {
        super(context);
        init(context);
    }

    public DeepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DeepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // attachToRoot is false, so the inflated root itself is returned, searched for children
        // and then added with addView.
        View parent = LayoutInflater.from(context).inflate(R.layout.connect_deep_anim, this, false);
        gear = parent.findViewById(R.id.gear);
        inside = parent.findViewById(R.id.inside);
        outside = parent.findViewById(R.id.outside);
        scan = parent.findViewById(R.id.scan);
        addView(parent);
    }

    public void start() {
        runGear();
        runInside();
        runOutside();
        runScan();
    }

    private void runGear() {
        // Rotates from 360 to 0 degrees around its centre, so the gear turns counterclockwise once
        // every 3 seconds at constant speed.
        RotateAnimation animation =  new RotateAnimation(360f, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(3000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setFillAfter(true);
        animation.setInterpolator(new LinearInterpolator());
        gear.startAnimation(animation);
    }

    private void runInside() {
        // Passing false lets each child keep its own interpolator, so the linear rotation and the
        // scale pulse run side by side.
        AnimationSet animationSet = new AnimationSet(false);
        RotateAnimation rotateAnimation = new RotateAnimation(0f, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(3000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        animationSet.addAnimation(rotateAnimation);
        animationSet.addAnimation(getScale(0.7f));
        inside.startAnimation(animationSet);
    }

    private void runOutside() {
        Animation animation = getScale(0.8f);
        outside.startAnimation(animation);
    }

    private void runScan() {
        // The resource must define a translate animation because the result is cast to
        // TranslateAnimation. Reverse repeat moves the element back and forth endlessly.
        TranslateAnimation anim = (TranslateAnimation) AnimationUtils.loadAnimation(getContext(), R.anim.connect_scan_translate);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setInterpolator(new LinearInterpolator());
        scan.startAnimation(anim);
    }

    private ScaleAnimation getScale(float scale) {
        // Shrinks about the centre from 1 to the given factor in one second and back, so one full
        // pulse takes two seconds.
        ScaleAnimation scaleAnim = new ScaleAnimation(1.0f, scale, 1.0f, scale, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim.setDuration(1000);
        scaleAnim.setRepeatCount(Animation.INFINITE);
        scaleAnim.setRepeatMode(Animation.REVERSE);
        scaleAnim.setInterpolator(new LinearInterpolator());
        return scaleAnim;
    }
}
