package com.raltarel.feed.comment.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.raltarel.core.ui.Fragment;
import com.raltarel.feed.comment.model.CommentItem;
import com.raltarel.feed.comment.ui.components.CommentDetailView;
import com.raltarel.feed.model.FeedItem;

/**
 * One comment with its replies (OpenHelper.openComment): a CommentDetailView for the arguments
 * "item" (the feed item's JSON) and "commentItem" (the comment's JSON).
 */
public class CommentDetailFragment extends Fragment {

    public CommentDetailView detailView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        detailView = new CommentDetailView(inflater.getContext());
        return attachSwipeBackLayout(attachActionBarView(detailView));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey("item") && arguments.containsKey("commentItem")) {
            detailView.load(new FeedItem(arguments.getString("item")),
                    new CommentItem(arguments.getString("commentItem")));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 88880001) {
            return detailView.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
