/*
 * Shows an ad's landing page. onCreateView builds the detail view, then onViewCreated parses the
 * "item" argument through parseItem and loads it. Pause, resume and destroy are forwarded to the
 * view. When the view is destroyed, the time shown and the percent reached are reported before the
 * view itself is destroyed.
 */
package com.raltarel.feed.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.raltarel.core.ui.Fragment;
import com.raltarel.feed.model.AdItem;
import com.raltarel.feed.report.ReportManager;
import com.raltarel.feed.ui.componets.AdVideoWebDetailView;

/**
 * An ad's landing page (argument "item", an AdItem's JSON) in an AdVideoWebDetailView.
 */
public class AdDetailFragment extends Fragment {

    public AdItem item;
    public AdVideoWebDetailView detailView;

    /**
     * The item of the argument; AdVideoDetailFragment reads it as a video ad.
     */
    protected AdItem parseItem(String json) {
        return new AdItem(json);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        detailView = new AdVideoWebDetailView(inflater.getContext());
        return attachSwipeBackLayout(attachActionBarView(detailView));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey("item")) {
            // This runs after onCreateView, so detailView already exists. Without the argument,
            // item stays null and nothing is loaded or reported.
            item = parseItem(arguments.getString("item"));
            detailView.load(item);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // 88880001 is the back item that DetailActivity sends on Back. The view's result is
        // returned as is, so a false result lets the activity carry on with normal back handling.
        if (menuItem.getItemId() == 88880001) {
            return detailView.onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPause() {
        super.onPause();
        detailView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        detailView.onResume();
    }

    @Override
    public void onDestroyView() {
        if (item != null) {
            // The report runs before detailView.onDestroy, while the view can still give its
            // percent. The place is fixed at 1000, whereas ArticleDetailFragment passes its
            // "place" argument.
            ReportManager.getSingleton().reportItemExit(item, getDuration(), detailView.getPercent(), 1000);
        }
        detailView.onDestroy();
        super.onDestroyView();
    }
}
