package com.raltarel.feed.model;

/**
 * The row that expands the rest of an item's related list.
 */
public class RelateExpandItem extends FeedItem {

    public RelateExpandItem() {
        super();
    }
}
