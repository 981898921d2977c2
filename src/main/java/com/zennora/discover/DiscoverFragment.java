package com.zennora.discover;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import belvodor.app.ViewPagerFragment;

import com.elbebex.ads.AdManager;
import com.elbebex.ads.AppInfo;

import java.util.ArrayList;

/**
 * The discover tab: the app ads of the app-list server not yet installed, one AppAdView row each,
 * as AdManager loads them (its slots, refresh interval and network rule). The list comes from the
 * cache at once and from the server when the tab is shown.
 */
public class DiscoverFragment extends ViewPagerFragment {

    private final ArrayList<AppInfo> mApps = new ArrayList<>();
    private AdManager mAdManager;
    private AppAdapter mAdapter;
    private final AdManager.AdLoadedListener mListener = new AdManager.AdLoadedListener() {
        @Override
        public void onAdLoaded() {
            showApps();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.discover_fragment, container, false);
        ListView list = view.findViewById(R.id.discover_list);
        list.setEmptyView(view.findViewById(R.id.discover_empty));
        mAdapter = new AppAdapter();
        list.setAdapter(mAdapter);
        mAdManager = AdManager.getInstance(mContext);
        mAdManager.addListener(mListener);
        showApps();
        mAdManager.loadAds();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mAdManager.removeListener(mListener);
    }

    private void showApps() {
        mApps.clear();
        mApps.addAll(mAdManager.getAppList());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSelected(Context context) {
        super.onSelected(context);
        setTitle(getArguments().getString("dynamic_fragment_title"));
        getActionTopBar().setVisibility(View.VISIBLE);
        getActionTopBar().setHomeButtonIcon(R.drawable.common_actionbar_logo);
        getActionTopBar().setHomeButtonEnabled(false);
        getActionTopBar().clearMenu();
        if (mAdManager != null) {
            mAdManager.loadAds();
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
