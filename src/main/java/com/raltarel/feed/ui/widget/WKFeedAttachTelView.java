/*
 * Builds a button-like frame holding a horizontal LinearLayout of a small phone icon followed by a
 * single-line title. The group is centered over the frame's background, and setTitle supplies the
 * text.
 */
package com.raltarel.feed.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltarel.feed.R;

public class WKFeedAttachTelView extends FrameLayout {

    public TextView titleView;

    public WKFeedAttachTelView(Context context) {
        super(context);
        initView();
    }

    public WKFeedAttachTelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public WKFeedAttachTelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The inner row, not the frame, gets a fixed height from a dimen and equal side margins.
     * Gravity.CENTER on its FrameLayout params centers the whole icon-and-text group. Being final,
     * this method cannot be overridden while the constructors call it.
     */
    public final void initView() {
        setBackgroundResource(R.drawable.araapp_feed_attach_btn_bg);

        LinearLayout linearLayout = new LinearLayout(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelOffset(
                R.dimen.araapp_feed_height_attach_btn));
        params.gravity = Gravity.CENTER;
        params.leftMargin = getResources().getDimensionPixelOffset(R.dimen.araapp_feed_margin_attach_btn_left_right);
        params.rightMargin = getResources().getDimensionPixelOffset(R.dimen.araapp_feed_margin_attach_btn_left_right);
        addView(linearLayout, params);

        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(R.drawable.araapp_feed_attach_phone_small);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imageParams.gravity = Gravity.CENTER_VERTICAL;
        // Both children are centered vertically, and this top margin moves the icon down by a
        // dimen relative to the text.
        imageParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.araapp_feed_margin_attach_tel_icon_top);
        linearLayout.addView(imageView, imageParams);

        titleView = new TextView(getContext());
        titleView.setTextColor(getResources().getColor(R.color.araapp_feed_attach_btn_text));
        // The size is read in pixels and applied with COMPLEX_UNIT_PX, so it is not scaled a
        // second time.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.araapp_feed_text_size_attach_info_btn));
        titleView.setMaxLines(1);

        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.gravity = Gravity.CENTER_VERTICAL;
        linearLayout.addView(titleView, titleParams);
    }

    public void setTitle(String text) {
        titleView.setText(text);
    }

}
