/*
 * Builds a vertical, centered loading indicator with an optional text label above an image that
 * plays a frame animation. The two-argument constructor reads the label's visibility, text, color
 * and size from XML attributes. When no text is given, the label shows a random hint from a string
 * array. The animation starts through a posted task after construction, is stopped and restarted
 * by setVisibility, and is stopped by dismiss.
 */
package com.zennora.discover;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elbebex.core.AppContext;

import java.util.Random;

public class LoadingView extends LinearLayout {

    private TextView mTextView;
    private ImageView mImageView;
    private AnimationDrawable mAnimationDrawable;

    /**
     * Builds an empty layout: orientation, children and the animation drawable are set up only by
     * the attribute constructor, so mAnimationDrawable stays null here.
     */
    public LoadingView(Context context) {
        super(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);

        String text = null;
        boolean showLabel = true;
        ColorStateList textColor = null;
        int textSize = 15;
        // The styled array must be recycled, which the finally block does even when reading an
        // attribute throws.
        final TypedArray a = context.getTheme().obtainStyledAttributes(attrs, com.zennora.discover.R.styleable.LoadingView, 0, 0);
        try {
            showLabel = a.getBoolean(com.zennora.discover.R.styleable.LoadingView_lv_text_visible, true);
            if (showLabel) {
                // A resource reference yields an id above zero and is resolved to its string; a
                // literal XML string yields 0 here and is read by the hasValue branch instead.
                int textId = a.getResourceId(com.zennora.discover.R.styleable.LoadingView_lv_text, 0);
                if (textId > 0) {
                    text = a.getResources().getString(textId);
                } else if (a.hasValue(com.zennora.discover.R.styleable.LoadingView_lv_text)) {
                    text = a.getString(com.zennora.discover.R.styleable.LoadingView_lv_text);
                } else {
                    text = LoadingViewHelper.randomText();
                }
                textColor = a.getColorStateList(com.zennora.discover.R.styleable.LoadingView_lv_text_color);
                // The default is 15sp converted to pixels for the current display, so setTextSize
                // below is given pixels, not sp.
                textSize = a.getDimensionPixelSize(com.zennora.discover.R.styleable.LoadingView_lv_text_size,
                        Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, a.getResources().getDisplayMetrics())));
            }
        } finally {
            a.recycle();
        }

        if (showLabel) {
            mTextView = new TextView(context);
            mTextView.setText(text);
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            if (textColor == null) {
                textColor = ColorStateList.valueOf(0x88888888);
            }
            mTextView.setTextColor(textColor);
            LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // These margins are raw pixels, not density-scaled.
            lp.leftMargin = 80;
            lp.rightMargin = 80;
            lp.bottomMargin = 80;
            this.addView(mTextView, lp);
        }
        mImageView = new ImageView(context);
        mImageView.setImageResource(com.zennora.discover.R.drawable.loading_view_anim);
        // The cast requires loading_view_anim to be an animation-list drawable; any other drawable
        // type throws ClassCastException here.
        mAnimationDrawable = (AnimationDrawable) mImageView.getDrawable();
        this.addView(mImageView);
        // Starting is posted so it runs from the message queue once the view is attached, rather
        // than during construction.
        post(new Runnable() {
            @Override
            public void run() {
                mAnimationDrawable.start();
            }
        });
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // INVISIBLE leaves the animation as it was; only GONE stops it and only VISIBLE restarts
        // it.
        if (visibility == View.GONE) {
            mAnimationDrawable.stop();
        } else if (visibility == View.VISIBLE) {
            mAnimationDrawable.start();
        }
    }

    /**
     * Stops the frame animation and clears any view animation on the image but leaves visibility
     * untouched, so a later setVisibility(VISIBLE) starts it again.
     */
    public void dismiss(){
        mAnimationDrawable.stop();
        mImageView.clearAnimation();
    }

    static class LoadingViewHelper {
        public static String randomText() {
            String[] texts = AppContext.getInstance().getResources().getStringArray(com.zennora.discover.R.array.loading_view_hint_text);
            int index = texts.length;
            // An empty array yields an empty label instead of calling nextInt(0), which would
            // throw.
            if (index == 0) {
                return "";
            }
            Random rand = new Random();
            // Picks uniformly among the entries, e.g. with four hints nextInt(4) returns 0 to 3.
            int randomIndex = rand.nextInt(index);
            return texts[randomIndex];
        }
    }
}
