/*
 * Builds the message tab's list from the MiChatMsgConfig in the fragment arguments: the contacts,
 * add and login entries with their labels, then each of today's items with no label. Entries that
 * are null are dropped by the adapter's add. A tap reports the click, marks the item read by id,
 * clears its state, redraws the list and opens the item's url. Each time the tab is selected, it
 * sets up the top bar and reports one show for each row.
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

import com.elbebex.core.config.MiChatItem;
import com.elbebex.core.config.MiChatMsgConfig;
import com.elbebex.launcher.ui.TabReporter;
import com.zennora.discover.R;

/**
 * The MiChat message tab: the contacts, add and login entries of the message config, then the
 * day's messages (the copy MainTabManager hands in as dynamic_fragment_config, already narrowed to
 * today's list). A tap marks the item read and opens its url.
 */
public class MiChatMessageFragment extends ViewPagerFragment {

    /**
     * Made in onCreateView and null until then.
     */
    private MiChatListAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.michat_list_page, container, false);
        // true: items without an icon url get a random avatar.
        mAdapter = new MiChatListAdapter(mContext, true);
        Bundle args = getArguments();
        // With no arguments or no config, the list stays empty and the empty view shows.
        MiChatMsgConfig config = args != null ? (MiChatMsgConfig) args.getSerializable("dynamic_fragment_config") : null;
        if (config != null) {
            mAdapter.add(config.getContacts(), getString(R.string.michat_contacts));
            mAdapter.add(config.getAddEntry(), getString(R.string.michat_add));
            mAdapter.add(config.getLoginEntry(), getString(R.string.michat_login));
            if (config.getToday() != null) {
                for (MiChatItem item : config.getToday()) {
                    // A null label hides the label view on these rows.
                    mAdapter.add(item, null);
                }
            }
        }
        ListView list = view.findViewById(R.id.michat_list);
        // ListView shows this view whenever the adapter has zero rows.
        list.setEmptyView(view.findViewById(R.id.michat_empty));
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                MiChatItem item = mAdapter.getItem(position);
                TabReporter.reportMiChatItemClick(item);
                // Marks the item read by its id, then clears its in-memory state and redraws, so
                // the row changes before the url opens.
                MiChatReadState.markMsgAlreadyRead(item.getId());
                item.clearState();
                mAdapter.notifyDataSetChanged();
                // The activity is preferred; when the fragment has none, mContext is used.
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
        // Nothing is reported when onCreateView has not run yet.
        if (mAdapter != null) {
            // Every row is reported again on each selection, not only on the first.
            for (int i = 0; i < mAdapter.getCount(); i++) {
                TabReporter.reportMiChatItemShow(mAdapter.getItem(i));
            }
        }
    }
}
