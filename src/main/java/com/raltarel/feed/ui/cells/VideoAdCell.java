package com.raltarel.feed.ui.cells;

import android.content.Context;
import android.text.TextUtils;

import com.raltarel.feed.R;
import com.raltarel.feed.model.AdItem;
import com.raltarel.feed.model.FeedItem;

/**
 * Inline video cell of an ad (template 119): the info row names the advertiser, or says "Ad".
 */
public class VideoAdCell extends VideoCell {

    public VideoAdCell(Context context) {
        super(context);
    }

    @Override
    public void updateItem(FeedItem item) {
        super.updateItem(item);
        String name = item instanceof AdItem ? ((AdItem) item).getAppName() : null;
        if (TextUtils.isEmpty(name)) {
            name = item.getAutherName();
        }
        mAuther.setText(TextUtils.isEmpty(name) ? getResources().getString(R.string.appara_feed_ad) : name);
    }
}
