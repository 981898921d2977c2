package com.raltarel.feed.model;

/**
 * The header row above an item's related news: template 297, which the bottom views show as RelateHeadCell.
 */
public class RelateTitleItem extends FeedItem {

    public RelateTitleItem() {
        super();
        mTemplate = 297;
    }
}
