/*
 * Shows a fixed, centered line of text at the top toast's height and color, used as the marker row
 * between newly pulled items and older ones.
 */
package com.raltarel.feed.ui.cells;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.raltarel.feed.R;
import com.raltarel.feed.model.FeedItem;

/**
 * The "you read up to here" row between a pull's new items and the older ones; a tap pulls again.
 */
public class LastReadCell extends BaseCell {

    public LastReadCell(Context context) {
        super(context);
    }

    @Override
    public void initView(Context context) {
        super.initView(context);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(R.dimen.araapp_feed_text_size_top_toast));
        mTitle.setTextColor(getResources().getColor(R.color.araapp_feed_tab_text_change));
        mTitle.setText(R.string.araapp_feed_last_read);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.araapp_feed_height_top_toast));
        addView(mTitle, params);
    }

    @Override
    public void updateItem(FeedItem item) {
        // Stores the item but ignores its content: the text is reset to the fixed string, and
        // super.updateItem is not called.
        mItem = item;
        mTitle.setText(R.string.araapp_feed_last_read);
    }

    /**
     * Overridden with an empty body, so the base cell's click action does not run for this row.
     */
    @Override
    public void onClicked() {
    }
}
