/*
 * Fallback cell for templates that have no renderer. It shows a single title of up to six lines
 * saying the template is unsupported, followed by a thin divider.
 */
package com.raltarel.feed.ui.cells;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.raltarel.core.android.BLDensity;
import com.raltarel.feed.R;
import com.raltarel.feed.model.FeedItem;

/**
 * 默认Cell，显示暂不支持该模板
 */
public class DefaultCell extends BaseCell {

    public DefaultCell(Context context) {
        super(context);
    }

    @Override
    public void initView(Context context) {
        super.initView(context);
        // Replaces the base limit of three lines so the longer message fits.
        mTitle.setMaxLines(6);
        RelativeLayout contentLayout = new RelativeLayout(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(contentLayout, params);
        params = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, BLDensity.dp2px(0.5f));
        // Takes the divider's own 0.5dp thickness off the margin, so the gap and the line together
        // equal the info-bottom dimension.
        params.topMargin = getResources().getDimensionPixelSize(R.dimen.araapp_feed_margin_info_bottom)
                - BLDensity.dp2px(0.5f);
        addView(mDivider, params);
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        contentParams.topMargin = getResources().getDimensionPixelSize(R.dimen.araapp_feed_margin_title_top);
        contentParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.araapp_feed_margin_title_bottom);
        contentParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        contentLayout.addView(mTitle, contentParams);
    }

    @Override
    public void updateItem(FeedItem item) {
        super.updateItem(item);
        // The template value is formatted into the message. Unlike the base class, this needs a
        // non-null item.
        mTitle.setText(getResources().getString(R.string.appara_feed_unsupport, item.getTemplate()));
    }
}
