/*
 * Builds a button-like FrameLayout whose only child is a single-line, centered TextView; the text
 * comes later through setTitle.
 */
package com.raltarel.feed.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.raltarel.feed.R;

public class WKFeedAttachApplyView extends FrameLayout {

    public TextView titleView;

    public WKFeedAttachApplyView(Context context) {
        super(context);
        initView();
    }

    public WKFeedAttachApplyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public WKFeedAttachApplyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Every constructor calls this, and being final it cannot be overridden. The background
     * drawable goes on the frame itself. The text view gets a fixed height from a dimen and equal
     * left and right margins, so the button's width follows the text plus those margins.
     */
    public final void initView() {
        setBackgroundResource(R.drawable.araapp_feed_attach_btn_bg);

        titleView = new TextView(getContext());
        titleView.setTextColor(getResources().getColor(R.color.araapp_feed_attach_btn_text));
        // The dimen is read in pixels, and COMPLEX_UNIT_PX applies that value as-is without
        // scaling it again.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.araapp_feed_text_size_attach_info_btn));
        titleView.setGravity(Gravity.CENTER);
        titleView.setMaxLines(1);

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelOffset(
                R.dimen.araapp_feed_height_attach_btn));
        params.leftMargin = getResources().getDimensionPixelOffset(R.dimen.araapp_feed_margin_attach_btn_left_right);
        params.rightMargin = getResources().getDimensionPixelOffset(R.dimen.araapp_feed_margin_attach_btn_left_right);
        addView(titleView, params);
    }

    public void setTitle(String text) {
        titleView.setText(text);
    }

}
