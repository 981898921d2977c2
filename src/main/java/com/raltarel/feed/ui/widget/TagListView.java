/*
 * Shows the tags stored under key 0 of a SparseArray as a row of WkFeedTagTextView children.
 * setDataToView is the only entry point. Children are never removed, only hidden, so later calls
 * reuse them instead of rebuilding the row.
 */
package com.raltarel.feed.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.raltarel.feed.R;
import com.raltarel.feed.model.TagItem;

import java.util.List;

public class TagListView extends LinearLayout {
    /**
     * Set by every constructor and used to create new tag children in setDataToView.
     */
    public Context context;

    public TagListView(Context context) {
        super(context);

        this.context = context;
    }

    public TagListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        this.context = context;
    }

    public TagListView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);

        this.context = context;
    }

    /**
     * Only the list under key 0 is read. A null or empty map, a missing key 0 or an empty list
     * makes the whole view INVISIBLE, which keeps its space in the layout. Every existing child
     * must be a WkFeedTagTextView, or the cast throws. Example: 3 tags and 5 children reuse
     * children 0 to 2 and hide 3 and 4; 5 tags and 2 children reuse 0 and 1 and add three new
     * ones.
     */
    public void setDataToView(SparseArray<List<TagItem>> map) {
        if (map != null && map.size() > 0) {
            List<TagItem> tagList = map.get(0);
            if (tagList != null && tagList.size() > 0) {
                setVisibility(View.VISIBLE);
                int totalTagCount = tagList.size();
                int currentChildCount = getChildCount();
                int commonCount = Math.min(totalTagCount, currentChildCount);
                for (int i = 0; i < commonCount; i++) {
                    TagItem tagItem = tagList.get(i);
                    WkFeedTagTextView textView = (WkFeedTagTextView) getChildAt(i);
                    textView.setVisibility(VISIBLE);
                    textView.setModel(tagItem);
                }

                for (int i = commonCount; i < totalTagCount; i++) {
                    TagItem tagItem = tagList.get(i);
                    WkFeedTagTextView textView = new WkFeedTagTextView(context);
                    textView.setModel(tagItem);
                    LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, getResources()
                            .getDimensionPixelSize(R.dimen.araapp_feed_size_tag_icon));
                    layoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.araapp_feed_padding_info_tag_left_right);
                    layoutParams.gravity = Gravity.CENTER_VERTICAL;
                    addView(textView, layoutParams);
                }

                // currentChildCount was read before any children were added, so this loop only
                // runs when there were more children than tags.
                for (int i = commonCount; i < currentChildCount; i++) {
                    getChildAt(i).setVisibility(GONE);
                }

                return;
            }
        }

        setVisibility(View.INVISIBLE);
    }

}
