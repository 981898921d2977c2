package com.raltarel.feed.task.cds;

/**
 * An entry of an item's related news (cds001005), in the list item's form.
 */
public class FeedCdsRelateBean extends FeedCdsBean {

    public FeedCdsRelateBean(String text) {
        super(text);
    }
}
