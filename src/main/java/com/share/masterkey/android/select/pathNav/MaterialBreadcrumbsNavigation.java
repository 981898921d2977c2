/*
 * Keeps a horizontal row of TextViews inside the scroll view, which the owner rebuilds with
 * clearItems followed by addItem calls. A separator goes before every item but the first. Each
 * item's tap goes to whichever listener was set last.
 */
package com.share.masterkey.android.select.pathNav;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The directory page's path bar: one tappable item per path segment, separated by "›", scrolled
 * to the last one. A tap hands that item to the listener.
 */
public class MaterialBreadcrumbsNavigation extends HorizontalScrollView {
    private final LinearLayout itemsLayout;
    private PathNavListener listener;

    public MaterialBreadcrumbsNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(itemsLayout);
    }

    public void setPathNavListener(PathNavListener listener) {
        this.listener = listener;
    }

    public void clearItems() {
        itemsLayout.removeAllViews();
    }

    public void addItem(final PathItem item) {
        // 8 dp in pixels, truncated to an int: at density 2.625 it is 21 px, and at 1.5 it is 12.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        // A separator only goes between items, so the first item has none, and clearItems removes
        // the separators along with the items.
        if (itemsLayout.getChildCount() > 0) {
            TextView separator = new TextView(getContext());
            separator.setText("\u203A");
            itemsLayout.addView(separator);
        }
        TextView itemView = new TextView(getContext());
        itemView.setText(item.getName());
        itemView.setPadding(padding, padding, padding, padding);
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPathSelected(item);
                }
            }
        });
        itemsLayout.addView(itemView);
        // The scroll waits for the next layout pass, when the new item has a width, so the bar
        // ends on that item.
        post(new Runnable() {
            @Override
            public void run() {
                fullScroll(FOCUS_RIGHT);
            }
        });
    }
}
