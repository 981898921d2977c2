/*
 * Shows an article from the "item" argument in an ArticleDetailView. It keeps the parsed NewsItem
 * and the "place" for the share action and the exit report. When sharing is enabled, the action
 * bar gets menu item 1001, which opens ShareDialog. The view is paused and resumed on hide and
 * show, and also on the fragment's own pause and resume, but the latter only while this fragment
 * is the activity's top one. On view destruction, the read time and percent are reported with the
 * place before the view is destroyed.
 */
package com.raltarel.feed.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.raltarel.core.ui.Fragment;
import com.raltarel.core.ui.IFragmentInterface;
import com.raltarel.core.ui.MenuBuilder;
import com.raltarel.feed.FeedConfig;
import com.raltarel.feed.R;
import com.raltarel.feed.model.NewsItem;
import com.raltarel.feed.report.ReportManager;
import com.raltarel.feed.share.ShareDialog;
import com.raltarel.feed.ui.componets.ArticleDetailView;

/**
 * Article detail (FeedConfig's default article fragment): the page, its related news and its
 * comments in an ArticleDetailView, from the argument "item" (a NewsItem's JSON); "place" is the
 * position it was opened from.
 */
public class ArticleDetailFragment extends Fragment {

    public NewsItem newsItem;
    public ArticleDetailView detailView;
    public int place;

    /**
     * True only when the host activity implements IFragmentInterface and its last fragment is this
     * one. A fragment stacked above makes it false.
     */
    public final boolean isTopFragment() {
        return getActivity() instanceof IFragmentInterface
                && ((IFragmentInterface) getActivity()).lastFragment() == this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        detailView = new ArticleDetailView(inflater.getContext());
        return attachSwipeBackLayout(attachActionBarView(detailView));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey("item")) {
            newsItem = new NewsItem(arguments.getString("item"));
            // getInt gives 0 when "place" is missing.
            place = arguments.getInt("place");
            detailView.load(newsItem, place);
        }
        // The menu is added even when no item was passed. Share then hands a null item to
        // ShareDialog, which returns without doing anything.
        if (FeedConfig.isShareEnable()) {
            MenuBuilder menu = new MenuBuilder(mContext);
            menu.add(1001, R.drawable.araapp_feed_more_button);
            getActionTopBarView().setMenu(menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // 88880001 is DetailActivity's back item, and 1001 is the share item added in
        // onViewCreated.
        if (id == 88880001) {
            return detailView.onBackPressed();
        } else if (id == 1001) {
            ShareDialog.showShareDialog(getContext(), newsItem);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            detailView.onPause();
        } else {
            detailView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the top fragment touches its view, so an article covered by another fragment leaves
        // its view's state alone when the activity pauses or resumes.
        if (isTopFragment()) {
            detailView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isTopFragment()) {
            detailView.onResume();
        }
    }

    @Override
    public void onDestroyView() {
        if (newsItem != null) {
            // Reported with the place read in onViewCreated, and before onDestroy, so the view can
            // still give its percent.
            ReportManager.getSingleton().reportItemExit(newsItem, getDuration(), detailView.getPercent(), place);
        }
        detailView.onDestroy();
        super.onDestroyView();
    }
}
