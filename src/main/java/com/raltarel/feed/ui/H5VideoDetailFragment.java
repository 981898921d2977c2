package com.raltarel.feed.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.raltarel.core.BLLog;
import com.raltarel.core.ui.Fragment;
import com.raltarel.core.ui.IFragmentInterface;
import com.raltarel.feed.model.H5VideoItem;
import com.raltarel.feed.report.ReportManager;
import com.raltarel.feed.share.ShareDialog;
import com.raltarel.feed.ui.componets.H5VideoDetailView;

/**
 * Shows an H5VideoItem, parsed from the "item" argument, in H5VideoDetailView wrapped in an action
 * bar overlay and a swipe-back layout. Pause and resume reach the view only while this fragment is
 * the host's last fragment, while hide and show always reach it. onDestroy reports the exit before
 * the view is destroyed.
 */
public class H5VideoDetailFragment extends Fragment {

    public H5VideoItem item;
    public H5VideoDetailView detailView;

    /**
     * Returns the host activity only when it implements IFragmentInterface, otherwise null.
     */
    public final IFragmentInterface getFragmentInterface() {
        if (getActivity() instanceof IFragmentInterface) {
            return (IFragmentInterface)getActivity();
        }
        return null;
    }

    /**
     * False when the host does not implement IFragmentInterface, so with such a host onPause and
     * onResume never forward to the view.
     */
    public final boolean isTopFragment() {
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
        detailView = new H5VideoDetailView(inflater.getContext());
        return attachSwipeBackLayout(attachActionBarViewOverlay(detailView));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        // The result of detailView.onBackPressed is returned as is, so an unconsumed event is
        // reported as unhandled and super is not asked.
        if (i == 88880001) {
            return detailView.onBackPressed();
        } else if (i == 1001) {
            // this.item is the fragment's H5VideoItem, not the MenuItem parameter that shadows the
            // name.
            ShareDialog.showShareDialog(getContext(), this.item);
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
    public void onDestroy() {
        // getPercent is read from detailView before detailView.onDestroy runs.
        ReportManager.getSingleton().reportItemExit(item, getDuration(), detailView.getPercent(), 3000);
        detailView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("item")) {
            item = new H5VideoItem(bundle.getString("item"));
            // Playback starts from position 0. Without an "item" key nothing is loaded and item
            // stays null.
            detailView.load(item, 0L);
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
}
