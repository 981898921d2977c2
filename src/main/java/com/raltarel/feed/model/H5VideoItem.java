package com.raltarel.feed.model;

/**
 * A video played in a web page (type 9).
 */
public class H5VideoItem extends VideoItem {

    public H5VideoItem() {
        super();
    }

    public H5VideoItem(String json) {
        super(json);
    }

    public String getItemId() {
        return getID();
    }
}
