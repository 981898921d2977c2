package com.raltarel.feed.model;

/**
 * The header row above an item's related news.
 */
public class RelateTitleItem extends FeedItem {

    public RelateTitleItem() {
        super();
    }
}
