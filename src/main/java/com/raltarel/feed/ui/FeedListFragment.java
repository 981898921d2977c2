/*
 * Keeps one FeedView for the fragment's whole life. The view is created with the arguments in
 * onCreate, returned from every onCreateView, and destroyed in onDestroy. Resume, pause and hide
 * changes are passed through to it. selectChannel runs after each view creation, and subclasses
 * can override it.
 */
package com.raltarel.feed.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.raltarel.core.ui.Fragment;
import com.raltarel.feed.ui.componets.FeedView;

/**
 * The feed as a screen of its own (MainActivity, SecondActivity): a FeedView with its channel
 * tabs, driven by this fragment's life cycle. Subclasses choose the channels in selectChannel.
 */
public class FeedListFragment extends Fragment {
    public FeedView mView;
    public Bundle mArgs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments become an empty bundle, and "scene" defaults to "feedlist" unless the
        // caller set it.
        mArgs = getArguments() != null ? getArguments() : new Bundle();
        if (!mArgs.containsKey("scene")) {
            mArgs.putString("scene", "feedlist");
        }
        // Built in onCreate rather than onCreateView, so the same view and its state outlive a
        // recreation of the fragment's view.
        mView = new FeedView(getActivity());
        mView.onCreate(mArgs);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A reused view may still be attached to its old parent. It has to be detached first,
        // because a view with a parent cannot be added to another.
        if (mView.getParent() != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        selectChannel();
    }

    public void selectChannel() {
        mView.selectChannel();
    }

    @Override
    public void onResume() {
        super.onResume();
        mView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mView.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mView.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroy() {
        mView.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home is offered to the feed view first, and the default handling runs only if the view
        // does not consume it.
        if (item.getItemId() == android.R.id.home && mView.onBackPressed()) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
