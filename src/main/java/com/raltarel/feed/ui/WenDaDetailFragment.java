/*
 * Shows one news item's web page inside a fragment that also carries an action bar and swipe-back
 * layer. onViewCreated reads the "item" argument, builds a NewsItem from it and loads its URL into
 * the WebDetailView created in onCreateView. The page is paused and resumed from two paths:
 * onHiddenChanged when the fragment is hidden or shown, and onPause/onResume only while this
 * fragment is the host's last fragment. When sharing is enabled, a menu entry with id 1001 opens
 * the share dialog for the loaded item.
 */
package com.raltarel.feed.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.raltarel.core.BLLog;
import com.raltarel.core.ui.Fragment;
import com.raltarel.core.ui.IFragmentInterface;
import com.raltarel.core.ui.MenuBuilder;
import com.raltarel.feed.FeedConfig;
import com.raltarel.feed.R;
import com.raltarel.feed.model.NewsItem;
import com.raltarel.feed.share.ShareDialog;
import com.raltarel.feed.ui.componets.WebDetailView;

public class WenDaDetailFragment extends Fragment {
    public WebDetailView detailView;
    /**
     * Stays null when the arguments carry no "item" key, and in that case no page is loaded.
     */
    public NewsItem newsItem;

    /**
     * Returns null when the fragment has no activity or the activity does not implement
     * IFragmentInterface, since instanceof is false for null.
     */
    public final IFragmentInterface getFragmentInterface() {
        if (getActivity() instanceof IFragmentInterface) {
            return (IFragmentInterface) getActivity();
        }
        return null;
    }

    public final boolean isTopFragment() {
        IFragmentInterface host = getFragmentInterface();
        // Identity check: only the exact instance the host reports as its last fragment counts as
        // top.
        if (host != null && host.lastFragment() == this) {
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
        // The web view is wrapped first in the action bar view and then in the swipe-back layout;
        // the outer wrapper is what becomes the fragment's root view.
        return this.attachSwipeBackLayout(this.attachActionBarView(detailView));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Released before super so the view created in onCreateView is torn down while the
        // fragment still holds it.
        detailView.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        BLLog.d("onHiddenChanged:" + hidden);
        // Hide and show come through here rather than through onPause/onResume, so the page is
        // paused and resumed directly.
        if (hidden) {
            detailView.onPause();
        } else {
            detailView.onResume();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Menu id 88880001 goes to the web view's own back handling, and its return value becomes
        // the result of this method.
        if (itemId == 88880001) {
            return detailView.onBackPressed();
        }
        // Matches the id given to the share entry that onViewCreated adds to the menu.
        if (itemId == 1001) {
            ShareDialog.showShareDialog(getContext(), newsItem);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        boolean isTopFragment = isTopFragment();
        BLLog.d("isTopFragment:" + isTopFragment);
        // A fragment that is not on top is left paused, so lifecycle events for covered fragments
        // do not restart their pages.
        if (isTopFragment) {
            detailView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean isTopFragment = isTopFragment();
        BLLog.d("isTopFragment:" + isTopFragment);
        if (isTopFragment) {
            detailView.onResume();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle extras = getArguments();
        // The argument is a string that the NewsItem constructor turns into the item; its URL is
        // loaded straight away.
        if (extras != null && extras.containsKey("item")) {
            newsItem = new NewsItem(extras.getString("item"));
            detailView.load(newsItem.getURL());
        }
        // The share menu is only built when the config allows sharing; otherwise the top bar keeps
        // its default menu.
        if (FeedConfig.isShareEnable()) {
            MenuBuilder menu = new MenuBuilder(mContext);
            menu.add(1001, R.drawable.araapp_feed_more_button);
            getActionTopBarView().setMenu(menu);
        }
    }
}
