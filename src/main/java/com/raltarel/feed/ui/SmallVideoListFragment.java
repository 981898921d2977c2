/*
 * A FeedListFragment fixed to bottom tab 6. On channel selection it updates the status bar and
 * selects a channel with ID "50000" and type 2.
 */
package com.raltarel.feed.ui;

import android.os.Bundle;
import android.view.View;

import com.raltarel.feed.model.ChannelItem;

public class SmallVideoListFragment extends FeedListFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Set before super.onViewCreated so the base setup already sees tab 6.
        mView.setBottomTabId(6);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void selectChannel() {
        mView.changeSystemStatusbar(getActivity());
        ChannelItem item = new ChannelItem();
        item.setTabId(6);
        item.setID("50000");
        item.setType(2);
        mView.selectChannel(item);
    }
}
