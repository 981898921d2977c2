/*
 * Lays out a horizontal row of a small divider view followed by a single-line title, with no
 * background of its own. The text is supplied through setTitle.
 */
package com.raltarel.feed.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltarel.feed.R;

public class WKFeedAttachApplyViewEx extends LinearLayout {

    public TextView titleView;

    public WKFeedAttachApplyViewEx(Context context) {
        super(context);
        initView();
    }

    public WKFeedAttachApplyViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public WKFeedAttachApplyViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Children are added in order, so the divider always sits left of the title, and both are
     * centered vertically in the row. Being final, this method cannot be overridden, so each
     * constructor runs exactly this setup.
     */
    public final void initView() {
        View dividerView = new View(getContext());
        dividerView.setBackgroundColor(getResources().getColor(R.color.araapp_feed_attach_divider));
        // The divider is a plain View whose width and height come from two dimens and whose colour
        // is its background. Its right margin sets the gap before the title.
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(getResources().getDimensionPixelOffset(
                R.dimen.araapp_feed_width_attach_divider), getResources().getDimensionPixelOffset(
                R.dimen.araapp_feed_height_attach_divider));
        dividerParams.gravity = Gravity.CENTER_VERTICAL;
        dividerParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.araapp_feed_margin_attach_btn_right);
        addView(dividerView, dividerParams);

        titleView = new TextView(getContext());
        titleView.setTextColor(getResources().getColor(R.color.araapp_feed_attach_btn_text));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.araapp_feed_text_size_attach_title_ex));
        titleView.setMaxLines(1);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        addView(titleView, params);
    }

    public void setTitle(String text) {
        titleView.setText(text);
    }

}
