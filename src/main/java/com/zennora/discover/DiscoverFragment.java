package com.zennora.discover;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import belvodor.app.ViewPagerFragment;

import com.elbebex.ads.AdListLoader;
import com.elbebex.ads.AppInfo;
import com.elbebex.core.config.DiscoverConf;

import java.util.ArrayList;

/**
 * The discover tab: the app ads of the app-list server not yet installed, one AppAdView row each.
 * The list comes from the cache at once and from the server when the tab is shown, at most once
 * per the discover config's refresh interval.
 */
public class DiscoverFragment extends ViewPagerFragment {

    private static final int MAX_APPS = 20;

    private final ArrayList<AppInfo> mApps = new ArrayList<>();
    private AdListLoader mLoader;
    private AppAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.discover_fragment, container, false);
        ListView list = view.findViewById(R.id.discover_list);
        list.setEmptyView(view.findViewById(R.id.discover_empty));
        mAdapter = new AppAdapter();
        list.setAdapter(mAdapter);
        mLoader = new AdListLoader(mContext, MAX_APPS, new AdListLoader.ListLoadedCallback() {
            @Override
            public void onLoaded() {
                mApps.clear();
                mApps.addAll(mLoader.items);
                mAdapter.notifyDataSetChanged();
            }
        });
        mLoader.setRefreshInterval(DiscoverConf.getAdRefreshInterval(mContext));
        mLoader.load();
        return view;
    }

    @Override
    public void onSelected(Context context) {
        super.onSelected(context);
        if (mLoader != null) {
            mLoader.load();
        }
    }

    private class AppAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mApps.size();
        }

        @Override
        public AppInfo getItem(int position) {
            return mApps.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return AppAdView.render(mContext, convertView, getItem(position));
        }
    }
}
