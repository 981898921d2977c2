/*
 * Builds the discover rows by walking AdManager's slot string and taking the next unused Facebook
 * ad, Google ad or app for each letter, skipping a slot when its kind has run out. The rows are
 * rebuilt on create and on every onAdLoaded callback. The listener is added in onCreateView and
 * removed in onDestroyView, and selecting the tab loads and resumes the ads again.
 */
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
import com.elbebex.wms.ads.nativead.FacebookNativeAdView;
import com.elbebex.wms.ads.nativead.GoogleNativeAdView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;

/**
 * The discover tab: one row per letter of AdManager's slot layout that has an ad, f a Facebook and g
 * a Google native ad in the SDK's native ad view, w an app ad of the app-list server not yet
 * installed (AppAdView), as AdManager loads them (its slots, refresh interval and network rule).
 * The app list comes from the cache at once and from the server when the tab is shown.
 */
public class DiscoverFragment extends ViewPagerFragment {

    /**
     * Mixed rows of NativeAd, UnifiedNativeAd and AppInfo objects; the adapter tells them apart by
     * their type.
     */
    private final ArrayList<Object> mRows = new ArrayList<>();
    private AdManager mAdManager;
    private AppAdapter mAdapter;
    /**
     * Rebuilds the rows from AdManager's current lists each time a load finishes.
     */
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
        // The listener is added before the first showApps and loadAds, so a load that finishes
        // after this point rebuilds the list.
        mAdManager.addListener(mListener);
        showApps();
        mAdManager.loadAds();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this removal, loads finishing after the view is gone would still call showApps
        // on the old adapter.
        mAdManager.removeListener(mListener);
    }

    private void showApps() {
        mRows.clear();
        ArrayList<NativeAd> facebookAds = mAdManager.getFacebookAds();
        ArrayList<UnifiedNativeAd> googleAds = mAdManager.getGoogleAds();
        ArrayList<AppInfo> apps = mAdManager.getAppList();
        // Each kind has its own cursor. Example: slots "fgwf" with one Facebook ad, no Google ads
        // and two apps give the rows [Facebook 0, app 0]. The g and the second f find their lists
        // used up and add nothing, and the second app is never shown.
        int f = 0, g = 0, w = 0;
        // Letters other than f, g and w add no row.
        for (char slot : mAdManager.getSlots().toCharArray()) {
            Object row = null;
            if (slot == 'f' && f < facebookAds.size()) {
                row = facebookAds.get(f++);
            } else if (slot == 'g' && g < googleAds.size()) {
                row = googleAds.get(g++);
            } else if (slot == 'w' && w < apps.size()) {
                row = apps.get(w++);
            }
            if (row != null) {
                mRows.add(row);
            }
        }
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
        // mAdManager is set only in onCreateView, so selecting the tab before the view exists
        // skips loading.
        if (mAdManager != null) {
            mAdManager.loadAds();
            mAdManager.resumeAds();
        }
    }

    private class AppAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mRows.size();
        }

        @Override
        public Object getItem(int position) {
            return mRows.get(position);
        }

        @Override
        public int getViewTypeCount() {
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
            // 1 for Facebook, 2 for Google and 0 for app rows, matching the three view types.
            return getItem(position) instanceof NativeAd ? 1 : getItem(position) instanceof UnifiedNativeAd ? 2 : 0;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Object row = getItem(position);
            // Ad rows build a new view on every call and ignore convertView; only app rows pass
            // the recycled view to AppAdView.render.
            if (row instanceof NativeAd) {
                return new FacebookNativeAdView(mContext, (NativeAd) row);
            }
            if (row instanceof UnifiedNativeAd) {
                return new GoogleNativeAdView(mContext, (UnifiedNativeAd) row);
            }
            return AppAdView.render(mContext, convertView, (AppInfo) row);
        }
    }
}
