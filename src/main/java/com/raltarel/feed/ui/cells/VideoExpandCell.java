/*
 * Shows a fixed "view more" row for small videos: a 40 dp tall strip, centered horizontally in the
 * frame, holding a text label with an arrow icon to its right. It holds no data or listeners of
 * its own, and every constructor builds the same views.
 */
package com.raltarel.feed.ui.cells;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltarel.core.android.BLDensity;
import com.raltarel.feed.R;

public class VideoExpandCell extends FrameLayout {

    public VideoExpandCell(Context context) {
        super(context);
        initView(context);
    }

    public VideoExpandCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VideoExpandCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Final, so a subclass cannot override this method while the constructors are still running
     * it.
     */
    public final void initView(Context context) {
        LinearLayout linear = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, BLDensity.dp2px(40));
        // Only the row's width wraps its content, so this gravity centers the text-and-arrow pair
        // across the frame.
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        addView(linear, lp);

        TextView textView = new TextView(context);
        textView.setTextColor(getResources().getColor(R.color.araapp_feed_title_text));
        textView.setText(R.string.araapp_feed_hot_smallvideo_viewmore_text);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llp.gravity = Gravity.CENTER_VERTICAL;
        linear.addView(textView, llp);

        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.araapp_feed_video_loadmore_arrow);
        LinearLayout.LayoutParams lpi = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpi.gravity = Gravity.CENTER_VERTICAL;
        // The 6 dp left margin spaces the arrow from the label; both are vertically centered in
        // the 40 dp row.
        lpi.leftMargin = BLDensity.dp2px(6);
        linear.addView(imageView, lpi);
    }
}
