package com.raltarel.feed.ui;

import com.raltarel.feed.model.AdItem;
import com.raltarel.feed.model.AdVideoItem;

/**
 * A video ad's landing page: AdDetailFragment with the argument read as an AdVideoItem, whose
 * video AdVideoWebDetailView plays above the page.
 */
public class AdVideoDetailFragment extends AdDetailFragment {

    @Override
    protected AdItem parseItem(String json) {
        return new AdVideoItem(json);
    }
}
