/*
 * Draws one channel tab: a centered title and a small indicator bar, both created in initView and
 * placed by hand in onLayout. setModel sets the title text in normal style. setSelected switches
 * between selected style (larger text, selected color, indicator visible) and normal style
 * (indicator invisible). The color setters only store values, which take effect at the next style
 * change.
 */
package com.raltarel.feed.ui.componets;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.raltarel.core.android.BLDensity;
import com.raltarel.feed.R;
import com.raltarel.feed.Utils;
import com.raltarel.feed.model.ChannelItem;

public class ChannelItemView extends FrameLayout {
    public static final float TEXT_SELSECTED_SIZE = 18.5f;
    public static final float TEXT_NORMAL_SIZE = 17.5f;

    public int textNormalColor = Color.BLACK;
    public int textSelectedColor = Color.RED;
    public int indicatorColor = Color.BLACK;

    public TextView titleView;
    public View indicatorView;

    public ChannelItem model;

    /**
     * Static, so all instances share it; the first instance sets it to 3 dp and later ones keep
     * that value.
     */
    public static int indicatorMargin;

    public ChannelItemView(Context context) {
        super(context);
        initView(context);
    }

    public final void initView(Context context) {
        titleView = new TextView(context);
        titleView.setId(R.id.feed_channel_item);
        titleView.setTextColor(textNormalColor);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, BLDensity.sp2px(TEXT_NORMAL_SIZE));
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.gravity = Gravity.CENTER;
        addView(titleView, titleParams);

        indicatorView = new View(context);
        indicatorView.setBackgroundColor(indicatorColor);
        // Starts GONE; setSelected(false) later makes it INVISIBLE, and both states hide the bar.
        indicatorView.setVisibility(View.GONE);
        LayoutParams indicatorParams = new LayoutParams(BLDensity.dp2px(15.0f), BLDensity.dp2px(2.0f));
        indicatorParams.gravity = Gravity.BOTTOM;
        addView(indicatorView, indicatorParams);

        if (indicatorMargin == 0) {
            indicatorMargin = BLDensity.dp2px(3.0f);
        }
    }

    public ChannelItem getModel() {
        return this.model;
    }

    /**
     * Centers the title by halving the spare space: width 200 with a title 80 wide gives left 60.
     * The indicator is centered horizontally, with its bottom edge indicatorMargin above the
     * view's bottom.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = (getMeasuredWidth() - titleView.getMeasuredWidth()) >> 1;
        int top = (getMeasuredHeight() - titleView.getMeasuredHeight()) >> 1;
        titleView.layout(left, top, left + titleView.getMeasuredWidth(), top + titleView.getMeasuredHeight());

        top = getMeasuredHeight() - indicatorView.getMeasuredHeight() - indicatorMargin;
        left = (getMeasuredWidth() - indicatorView.getMeasuredWidth()) >> 1;
        indicatorView.layout(left, top, left + indicatorView.getMeasuredWidth(), top + indicatorView.getMeasuredHeight());
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
        indicatorView.setBackgroundColor(indicatorColor);
    }

    /**
     * A null model is ignored and the previous title stays.
     */
    public void setModel(ChannelItem model) {
        if (model == null) {
            return;
        }
        this.model = model;
        titleView.setText(this.model.getTitle());
        titleView.setTextColor(textNormalColor);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, BLDensity.sp2px(TEXT_NORMAL_SIZE));
    }

    /**
     * The value is used directly as a color int when the tab is next selected; it is not looked up
     * as a resource.
     */
    public void setTextChangeColor(int colorRes) {
        this.textSelectedColor = colorRes;
    }

    /**
     * Takes effect at the next setModel or setSelected(false).
     */
    public void setTextOriginColor(int colorRes) {
        this.textNormalColor = colorRes;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            titleView.setTextColor(textSelectedColor);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, BLDensity.sp2px(TEXT_SELSECTED_SIZE));
            Utils.setViewVisibale(indicatorView, View.VISIBLE);
        } else {
            titleView.setTextColor(textNormalColor);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, BLDensity.sp2px(TEXT_NORMAL_SIZE));
            Utils.setViewVisibale(indicatorView, View.INVISIBLE);
        }
    }

    public void updateTitle(int position, float scrollPercent) {

    }

    public void updateTitleProgress(float progressOffset) {

    }
}
