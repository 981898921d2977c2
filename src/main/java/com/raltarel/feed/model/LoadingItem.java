package com.raltarel.feed.model;

/**
 * The list's last row while more items load; its state is the loading cell's state.
 */
public class LoadingItem extends FeedItem {
    public int mState;

    public LoadingItem() {
        super();
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        mState = state;
    }
}
