/*
 * Builds a text-only cell: the title, then a row holding the tags and the dislike button, then a
 * thin divider. On update it fills the title and the tags. The row comes from addInfoRow, a static
 * helper that any BaseCell in the package can call. It places that cell's own mDislike and mTags
 * views into a new RelativeLayout.
 */
package com.raltarel.feed.ui.cells;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.raltarel.core.android.BLDensity;
import com.raltarel.feed.R;
import com.raltarel.feed.Utils;
import com.raltarel.feed.model.FeedItem;

/**
 * Text-only cell: the title above a row of tags with the dislike button at its right.
 */
public class NoPicCell extends BaseCell {
    public RelativeLayout mInfoLayout;

    public NoPicCell(Context context) {
        super(context);
    }

    @Override
    public void initView(Context context) {
        super.initView(context);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = getResources().getDimensionPixelSize(R.dimen.araapp_feed_margin_title_top);
        addView(mTitle, titleParams);
        // The row is added between the title and the divider, which follows it.
        mInfoLayout = addInfoRow(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, BLDensity.dp2px(0.5f));
        // The divider's top margin subtracts the divider's own 0.5dp height, so margin plus
        // divider equal the info-bottom spacing: with 12px spacing and a 1px divider, the margin
        // is 11px.
        params.topMargin = getResources().getDimensionPixelSize(R.dimen.araapp_feed_margin_info_bottom)
                - BLDensity.dp2px(0.5f);
        addView(mDivider, params);
    }

    /**
     * Adds the tags and the dislike button of the cell as one row to the given parent.
     */
    static RelativeLayout addInfoRow(BaseCell cell) {
        RelativeLayout info = new RelativeLayout(cell.mContext);
        RelativeLayout.LayoutParams dislikeParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The dislike button goes in first, pinned to the right and centered vertically, so the
        // tags can be placed relative to it.
        dislikeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        dislikeParams.addRule(RelativeLayout.CENTER_VERTICAL);
        info.addView(cell.mDislike, dislikeParams);
        RelativeLayout.LayoutParams tagsParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                cell.getResources().getDimensionPixelSize(R.dimen.araapp_feed_height_info));
        // The rule refers to the button by id, so it only places the tags left of it when mDislike
        // has an id. The tags fill the remaining width at the fixed info height.
        tagsParams.addRule(RelativeLayout.LEFT_OF, cell.mDislike.getId());
        tagsParams.addRule(RelativeLayout.CENTER_VERTICAL);
        info.addView(cell.mTags, tagsParams);
        // The row is appended to the cell with the title-bottom margin above it and returned for
        // the caller to keep.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = cell.getResources().getDimensionPixelSize(R.dimen.araapp_feed_margin_title_bottom);
        cell.addView(info, params);
        return info;
    }

    @Override
    public void updateItem(FeedItem item) {
        super.updateItem(item);
        Utils.setText(mTitle, item.getTitle());
        // Visibility is set on every update, so a reused cell shows its tags even if they were
        // hidden before.
        mTags.setVisibility(VISIBLE);
        mTags.setDataToView(item.getTagArray());
    }
}
