package com.raltarel.feed.ui.cells;

import com.raltarel.feed.model.FeedItem;

/**
 * A list cell that shows one feed item.
 */
public interface ICell {
    FeedItem getItem();

    void updateItem(FeedItem item);

    void onClicked();
}
