/*
 * The list is built once, in onCreateView, from the config in the fragment arguments. A tap
 * reports the click, stores the friend as read, clears the item's state and redraws the list
 * before opening the item's url. Each time the tab is selected, onSelected sets the title from the
 * arguments, resets the top bar to a plain logo without menu, and reports a show for every item
 * then in the adapter.
 */
package com.elbebex.launcher.michat;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import belvodor.app.ViewPagerFragment;

import com.elbebex.core.config.MiChatFriendsConfig;
import com.elbebex.core.config.MiChatItem;
import com.elbebex.launcher.ui.TabReporter;
import com.zennora.discover.R;

/**
 * The MiChat friends tab: the items of the friends config (the copy MainTabManager hands in as
 * dynamic_fragment_config). A tap marks the friend read for the day and opens its url.
 */
public class MiChatFriendsFragment extends ViewPagerFragment {

    private MiChatListAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.michat_list_page, container, false);
        mAdapter = new MiChatListAdapter(mContext, false);
        Bundle args = getArguments();
        // Without arguments or a config the adapter stays empty and the michat_empty view is shown
        // instead.
        MiChatFriendsConfig config = args != null ? (MiChatFriendsConfig) args.getSerializable("dynamic_fragment_config") : null;
        if (config != null && config.getItems() != null) {
            for (MiChatItem item : config.getItems()) {
                mAdapter.add(item, null);
            }
        }
        ListView list = view.findViewById(R.id.michat_list);
        list.setEmptyView(view.findViewById(R.id.michat_empty));
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                MiChatItem item = mAdapter.getItem(position);
                TabReporter.reportMiChatItemClick(item);
                // The read mark is stored first. Clearing the item's own state and notifying the
                // adapter then updates the row at once.
                MiChatReadState.markFriendsAlreadyRead(item.getId());
                item.clearState();
                mAdapter.notifyDataSetChanged();
                // Falls back to the fragment's context when it is not attached to an activity.
                MiChatJumper.openMiChatUrl(item.getUrl(), getActivity() != null ? getActivity() : mContext);
            }
        });
        return view;
    }

    @Override
    public void onSelected(Context context) {
        super.onSelected(context);
        setTitle(getArguments().getString("dynamic_fragment_title"));
        getActionTopBar().setVisibility(View.VISIBLE);
        getActionTopBar().setHomeButtonIcon(R.drawable.common_actionbar_logo);
        getActionTopBar().setHomeButtonEnabled(false);
        getActionTopBar().clearMenu();
        // mAdapter is null if the tab is selected before its view was created; then no show events
        // are sent.
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                TabReporter.reportMiChatItemShow(mAdapter.getItem(i));
            }
        }
    }
}
