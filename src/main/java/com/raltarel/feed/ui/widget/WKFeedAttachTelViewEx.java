/*
 * Lays out a horizontal row of divider, phone icon and single-line title, with no background;
 * setTitle sets the text.
 */
package com.raltarel.feed.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltarel.feed.R;

public class WKFeedAttachTelViewEx extends LinearLayout {

    public TextView titleView;

    public WKFeedAttachTelViewEx(Context context) {
        super(context);
        initView();
    }

    public WKFeedAttachTelViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public WKFeedAttachTelViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Children are added in display order, left to right, each centered vertically. Being final,
     * this method cannot be overridden while the constructors call it.
     */
    public final void initView() {
        View dividerView = new View(getContext());
        dividerView.setBackgroundColor(getResources().getColor(R.color.araapp_feed_attach_divider));
        // The divider is a plain View coloured by its background and sized by a width dimen and a
        // height dimen.
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(getResources().getDimensionPixelOffset(
                R.dimen.araapp_feed_width_attach_divider), getResources().getDimensionPixelOffset(
                R.dimen.araapp_feed_height_attach_divider));
        dividerParams.gravity = Gravity.CENTER_VERTICAL;
        dividerParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.araapp_feed_margin_attach_btn_right); // 分割线右侧间隙
        addView(dividerView, dividerParams);

        // 中间图标
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(R.drawable.araapp_feed_attach_phone_icon);
        // LayoutParams resolves to LinearLayout.LayoutParams because the class extends
        // LinearLayout. The icon gets a right margin that sets the gap before the title, and a top
        // margin that moves it down from the centered line.
        LayoutParams imageParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imageParams.gravity = Gravity.CENTER_VERTICAL;
        imageParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.araapp_feed_margin_attach_download_right);
        imageParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.araapp_feed_margin_attach_tel_icon_top);
        addView(imageView, imageParams);

        titleView = new TextView(getContext());
        titleView.setTextColor(getResources().getColor(R.color.araapp_feed_attach_btn_text));
        // getDimensionPixelSize rounds the dimen to whole pixels, and COMPLEX_UNIT_PX applies that
        // value unscaled.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.araapp_feed_text_size_attach_info_btn_ex));
        titleView.setMaxLines(1);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        addView(titleView, params);
    }

    public void setTitle(String text) {
        titleView.setText(text);
    }

}
