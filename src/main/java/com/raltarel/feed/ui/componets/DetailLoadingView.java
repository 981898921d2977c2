package com.raltarel.feed.ui.componets;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.raltarel.feed.R;

/**
 * Full-size view shown while a detail page loads: a spinner that runs between startAnimation and
 * stopAnimation (which also hides the view).
 */
public class DetailLoadingView extends FrameLayout {
    public ProgressBar progressBar;

    public DetailLoadingView(Context context) {
        super(context);
        setClickable(true);
        setBackgroundColor(getResources().getColor(R.color.araapp_framework_white_color));
        progressBar = new ProgressBar(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        addView(progressBar, lp);
    }

    public void startAnimation() {
        setVisibility(VISIBLE);
        progressBar.setVisibility(VISIBLE);
    }

    public void stopAnimation() {
        progressBar.setVisibility(GONE);
        setVisibility(GONE);
    }
}
