/*
 * Shows a pageable list of short videos in SmallVideoDetailView inside a VerticalDragLayout that
 * can be dragged to close. The list comes from the "items" string list converted by toFeedItems.
 * Failing that, it comes from an ArrayList fetched from BLShareObject under the "extra" key, which
 * onCreateView stores before onViewCreated reads it. Pause, resume and hide events reach the view
 * with no top-fragment check.
 */
package com.raltarel.feed.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltarel.core.BLLog;
import com.raltarel.core.BLShareObject;
import com.raltarel.core.android.BLActivity;
import com.raltarel.core.android.BLDensity;
import com.raltarel.core.ui.Fragment;
import com.raltarel.core.ui.componet.VerticalDragLayout;
import com.raltarel.feed.model.AdVideoItem;
import com.raltarel.feed.model.FeedItem;
import com.raltarel.feed.model.SmallVideoItem;
import com.raltarel.feed.ui.componets.SmallVideoDetailView;

import java.util.ArrayList;

public class SmallVideoDetailFragment extends Fragment {

    public SmallVideoDetailView detailView;
    public ArrayList<FeedItem> extraItems;

    /**
     * Only an ArrayList result is kept; anything else, null included, leaves extraItems as it was.
     */
    public final void loadExtraFromArguments() {
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("extra")) {
            Object object = BLShareObject.take(bundle.getString("extra"));
            setExtra(object);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before onViewCreated, which falls back to extraItems when there is no "items"
        // key.
        loadExtraFromArguments();
        detailView = new SmallVideoDetailView(mContext);

        VerticalDragLayout dragLayout = new VerticalDragLayout(mContext);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dragLayout.addView(detailView, layoutParams);
        dragLayout.setContentView(detailView.getDragContentView());
        dragLayout.addScrollListener(new VerticalDragLayout.OnScrollListener() {
            @Override
            public void onScroll(float percent) {
                BLLog.d("onScroll:" + percent);
                // On a 1280 px screen an offset of 200 gives 600/1280, about 0.47, which is below
                // 1, so the previous fragment's view is made visible. An offset of 500 gives about
                // 1.17, clamped to 1, and changes nothing.
                float alpha = Math.abs(percent * 3 / BLDensity.getScreenHeight());
                alpha = alpha > 1.0f ? 1.0f : alpha;
                if (alpha < 1.0f) {
                    Fragment preFragment = preFragment();
                    if (preFragment != null) {
                        preFragment.getView().setVisibility(View.VISIBLE);
                    }
                }
                detailView.onDragScroll(percent);
            }

            @Override
            public void onScrollToExit() {
                finish();
            }
        });
        return dragLayout;
    }

    @Override
    public void onDestroy() {
        detailView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
         BLActivity.setStatusBarLightMode(getActivity(), false);
        Bundle bundle = getArguments();
        // The "items" key takes priority. If the key is present but its list is null, nothing is
        // loaded and extraItems is ignored.
        if (bundle != null && bundle.containsKey("items")) {
            ArrayList<String> items = bundle.getStringArrayList("items");
            if (items != null) {
                detailView.load(toFeedItems(items));
                int pos = bundle.getInt("pos");
                // A missing "pos" gives 0 and a missing "pageno" gives 1. For example, three items
                // with pos 2 load all three, set page 1 and select the third.
                int pageNo = bundle.getInt("pageno", 1);
                detailView.setPageNo(pageNo);
                detailView.select(pos);
            }
        } else {
            // With neither an "items" list nor extra items, nothing is loaded into the view.
            if (extraItems != null) {
                detailView.load(extraItems);

                int pos = 0;
                int pageNo = 1;
                // Extra items can arrive with a bundle that lacks "items", so the position and
                // page still come from it when present.
                if (bundle != null) {
                    pos = bundle.getInt("pos");
                    pageNo = bundle.getInt("pageno", 1);
                }
                detailView.setPageNo(pageNo);
                detailView.select(pos);
            }
        }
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
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        BLLog.d("onHiddenChanged:" + hidden);
        if (hidden) {
            detailView.onPause();
        } else {
            detailView.onResume();
        }
    }

    public void setExtra(Object object) {
        if (object instanceof ArrayList) {
            extraItems = (ArrayList<FeedItem>)object;
        }
    }
    
    /**
     * Each string is parsed once as a FeedItem only to read its type, then parsed again into the
     * concrete item. Order is kept. A null input returns null and an empty list returns an empty
     * list.
     */
    public static ArrayList<FeedItem> toFeedItems(ArrayList<String> strings) {
    	if (strings == null) return null;

    	ArrayList<FeedItem> feedItems = new ArrayList<FeedItem>();
    	for (String string : strings) {
            FeedItem feedItem = new FeedItem(string);
            // type 4 is a video ad
            if (feedItem.getType() == 4) {
                feedItems.add(new AdVideoItem(string));
            } else {
                feedItems.add(new SmallVideoItem(string));
            }
    	}
    	return feedItems;
    }
}
