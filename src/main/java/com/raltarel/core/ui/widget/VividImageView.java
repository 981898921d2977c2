/*
 * Icon text view that tints itself according to touch state. It applies the pressed color from
 * ACTION_DOWN and switches back to the normal color on up, cancel or outside. setColors stores
 * both colors and applies the normal one at once, so the view shows the normal tint before any
 * touch.
 */
package com.raltarel.core.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * IconFont 封装类，按下时切换颜色
 */
public class VividImageView extends IconFontTextView {
    private int mNormalColor;
    private int mPressedColor;

    public VividImageView(Context context) {
        super(context);
        init(context);
    }

    public VividImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VividImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public VividImageView(Context context, AttributeSet attrs, int defStyle, int resId) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void init(Context context) {
    }

    private void applyNormalColor() {
        setColorFilter(mNormalColor);
    }

    private void applyPressedColor() {
        setColorFilter(mPressedColor);
    }

    public void setColors(int color, int color2) {
        mNormalColor = color;
        mPressedColor = color2;
        applyNormalColor();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Other actions, such as ACTION_MOVE, keep the current tint, so the pressed color stays
        // until the gesture ends.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                applyPressedColor();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                applyNormalColor();
                break;
            default:
                break;
        }
        // The tint changes before the event is passed on, and the parent's result is returned
        // unchanged, so click handling stays with the parent class.
        return super.dispatchTouchEvent(event);
    }
}
