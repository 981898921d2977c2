/*
 * Lays out a one-line title above a HotSmallVideoPage. On each update it sets the title and hands
 * the whole item to the page, which fills the strip of small videos from it. The base class's
 * views are created first, so mTitle exists when it is added here.
 */
package com.raltarel.feed.ui.cells;

import android.content.Context;
import android.widget.LinearLayout;

import com.raltarel.feed.R;
import com.raltarel.feed.Utils;
import com.raltarel.feed.model.FeedItem;
import com.raltarel.feed.ui.componets.HotSmallVideoPage;

/**
 * Cell of template 129: a title above a horizontal strip of hot small videos.
 */
public class HotSmallVideoCell extends BaseCell {
    public HotSmallVideoPage mPage;

    public HotSmallVideoCell(Context context) {
        super(context);
    }

    @Override
    public void initView(Context context) {
        super.initView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = getResources().getDimensionPixelSize(R.dimen.araapp_feed_margin_title_top);
        mTitle.setMaxLines(1);
        addView(mTitle, params);
        mPage = new HotSmallVideoPage(mContext);
        // A fresh params object is made for the page, so its margins do not change those already
        // given to the title.
        params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = getResources().getDimensionPixelSize(R.dimen.araapp_feed_margin_img_top);
        params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.araapp_feed_margin_info_bottom);
        addView(mPage, params);
    }

    @Override
    public void updateItem(FeedItem item) {
        super.updateItem(item);
        Utils.setText(mTitle, item.getTitle());
        // The page receives the full item and reads the videos from it itself.
        mPage.setData(item);
    }
}
