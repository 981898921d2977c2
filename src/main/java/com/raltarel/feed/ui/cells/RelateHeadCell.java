/*
 * Shows the fixed heading row placed above related items; only the title view is added, and its
 * text comes from a string resource rather than from the item.
 */
package com.raltarel.feed.ui.cells;

import android.content.Context;
import android.widget.LinearLayout;

import com.raltarel.feed.R;
import com.raltarel.feed.model.FeedItem;

/**
 * The header row above an item's related news (RelateTitleItem).
 */
public class RelateHeadCell extends BaseCell {

    public RelateHeadCell(Context context) {
        super(context);
    }

    @Override
    public void initView(Context context) {
        super.initView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = getResources().getDimensionPixelSize(R.dimen.araapp_feed_margin_title_top);
        // Only the title is added, so this row has no tags, picture or divider.
        addView(mTitle, params);
    }

    @Override
    public void updateItem(FeedItem item) {
        super.updateItem(item);
        // The item's own title is ignored and a fixed string resource is shown. super.updateItem
        // still runs so BaseCell handles the item as usual.
        mTitle.setText(R.string.araapp_feed_relate_title);
    }
}
