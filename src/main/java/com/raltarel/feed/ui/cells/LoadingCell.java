/*
 * Shows a small spinner beside a one-line message in a centered horizontal row. On each update it
 * picks the spinner's visibility and the message from the item's state. Only a LoadingItem carries
 * a state, and any other item is treated as state 0.
 */
package com.raltarel.feed.ui.cells;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.raltarel.feed.R;
import com.raltarel.feed.model.FeedItem;
import com.raltarel.feed.model.LoadingItem;

/**
 * The last row of a list: shows the load-more state of its LoadingItem (0 loading, 1 failed,
 * 2 no more items, 3 loaded and waiting for the next page).
 */
public class LoadingCell extends BaseCell {
    public ProgressBar mProgress;

    public LoadingCell(Context context) {
        super(context);
    }

    @Override
    public void initView(Context context) {
        super.initView(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int height = getResources().getDimensionPixelSize(R.dimen.araapp_feed_height_top_toast);
        mProgress = new ProgressBar(mContext);
        // The spinner is a square half the toast height on each side, with a right margin
        // separating it from the text.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(height / 2, height / 2);
        params.rightMargin = getResources().getDimensionPixelSize(R.dimen.araapp_feed_margin_img_left);
        addView(mProgress, params);
        mTitle.setMaxLines(1);
        addView(mTitle, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, height));
        mTitle.setGravity(Gravity.CENTER);
    }

    @Override
    public void updateItem(FeedItem item) {
        mItem = item;
        int state = item instanceof LoadingItem ? ((LoadingItem) item).getState() : 0;
        // State 3 shows the spinner with the loading text, and state 1 hides it and shows the
        // failed text. An unknown state such as 5 hides the spinner but still shows the loading
        // text.
        mProgress.setVisibility(state == 0 || state == 3 ? VISIBLE : GONE);
        if (state == 1) {
            mTitle.setText(R.string.araapp_feed_load_failed);
        } else if (state == 2) {
            mTitle.setText(R.string.araapp_feed_load_nomore);
        } else {
            mTitle.setText(R.string.araapp_feed_loading);
        }
    }

    @Override
    public void onClicked() {
    }
}
