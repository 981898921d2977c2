package com.raltarel.feed.model;

/**
 * A short vertical video (type 3, template 123).
 */
public class SmallVideoItem extends VideoItem {

    public SmallVideoItem() {
        super();
    }

    public SmallVideoItem(String json) {
        super(json);
    }
}
