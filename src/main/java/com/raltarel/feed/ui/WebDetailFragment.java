package com.raltarel.feed.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLActivity;
import com.raltarel.core.ui.Fragment;
import com.raltarel.core.ui.IFragmentInterface;
import com.raltarel.core.ui.MenuBuilder;
import com.raltarel.feed.FeedConfig;
import com.raltarel.feed.R;
import com.raltarel.feed.model.FeedItem;
import com.raltarel.feed.share.ShareDialog;
import com.raltarel.feed.ui.componets.WebDetailView;

/**
 * Loads the "url" argument in WebDetailView. A positive "screen" argument sets the activity's
 * fullscreen state through applyScreenMode, keeps the screen on and leaves out the action bar;
 * onDestroy undoes both. The share item builds a FeedItem from the page's current title and the
 * url. Pause and resume reach the view only while this fragment is the host's last fragment.
 */
public class WebDetailFragment extends Fragment {

    public String url;
    /**
     * Set from the "screen" argument in onCreateView and checked again in onDestroy. Only 0 gets
     * the action bar.
     */
    public int screenMode = 0;
    public WebDetailView detailView;

    public final IFragmentInterface getFragmentInterface() {
        if (getActivity() instanceof IFragmentInterface) {
            return (IFragmentInterface)getActivity();
        }
        return null;
    }

    public final boolean isTopFragment() {
        // False whenever the host activity does not implement IFragmentInterface.
        IFragmentInterface fi = getFragmentInterface();
        if (fi != null && fi.lastFragment() == this) {
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        detailView = new WebDetailView(inflater.getContext());
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("screen")) {
            screenMode = bundle.getInt("screen", 0);
            // Screen 1 sets fullscreen, while screen 2 calls clearFullscreen because
            // applyScreenMode only treats 1 specially; both keep the screen on and drop the action
            // bar. A value of 0 leaves the window alone and adds the action bar. A negative value
            // also leaves the window alone but still drops the action bar, since only 0 gets it.
            if (screenMode > 0) {
                applyScreenMode(getActivity(), screenMode);
                setKeepScreenOn(getActivity(), true); // disable autolock
            }
        }
        return attachSwipeBackLayout(screenMode == 0 ? attachActionBarView(detailView) : detailView);
    }

    @Override
    public void onDestroyView() {
        detailView.onDestroy();
        super.onDestroyView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == 88880001) {
            // Returns detailView.onBackPressed's answer directly, with no fallback to super.
            return detailView.onBackPressed();
        } else if (i == 1001) {
            // The share item carries the title the web view reports now and the url field, which
            // is null if no "url" argument was given.
            FeedItem item2 = new FeedItem();
            item2.setTitle(detailView.getTitle());
            item2.setURL(this.url);
            ShareDialog.showShareDialog(getContext(), item2);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        boolean isTop = isTopFragment();
        BLLog.d("isTopFragment:" + isTop);
        if (isTop) {
            detailView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean isTop = isTopFragment();
        BLLog.d("isTopFragment:" + isTop);
        if (isTop) {
            detailView.onResume();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null ) {
            if (bundle.containsKey("url")) {
                url = bundle.getString("url");
                detailView.load(url);
            }
        }
        if (FeedConfig.isShareEnable()) {
            MenuBuilder menu = new MenuBuilder(mContext);
            menu.add(1001, R.drawable.araapp_feed_more_button);
            if (getActionTopBarView() != null) {
                getActionTopBarView().setMenu(menu);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        BLLog.d("onHiddenChanged:" + hidden);
        if (hidden) {
            detailView.onPause();
        } else {
            detailView.onResume();
        }
    }

    @Override
    public void onDestroy() {
        // Restores only when this fragment changed the window: mode 0 makes applyScreenMode clear
        // fullscreen, and the keep-on flag is turned off.
        if (screenMode > 0) {
            applyScreenMode(getActivity(), 0); // recover fullscreen
            setKeepScreenOn(getActivity(), false); // enable autolock
        }
        super.onDestroy();
    }

    /**
     * A null activity is ignored. Mode 1 sets fullscreen, and every other mode, 0 included, clears
     * it.
     */
    public static void applyScreenMode(Activity activity, int mode) {
        if (activity == null) return;
        if (mode == 1) {
            BLActivity.setFullscreen(activity);
        } else {
            BLActivity.clearFullscreen(activity);
        }
    }
    
    /**
     * Turns FLAG_KEEP_SCREEN_ON on or off through BLActivity.setFlags as isEnable says; a null
     * activity is ignored.
     */
    public static void setKeepScreenOn(Activity activity, boolean isEnable) {
        if (activity == null) return;
        BLActivity.setFlags(activity, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, isEnable);
    }
}
