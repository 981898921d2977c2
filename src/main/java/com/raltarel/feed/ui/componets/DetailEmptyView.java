/*
 * Fills its parent with a white background and a centred message that the list is empty.
 */
package com.raltarel.feed.ui.componets;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.raltarel.feed.R;

/**
 * Full-size view shown when a list has no items.
 */
public class DetailEmptyView extends FrameLayout {

    public DetailEmptyView(Context context) {
        super(context);
        // The opaque background hides whatever lies under this view.
        setBackgroundColor(getResources().getColor(R.color.araapp_framework_white_color));
        TextView messageView = new TextView(context);
        messageView.setText(R.string.araapp_feed_list_empty);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(R.dimen.araapp_feed_text_size_title));
        messageView.setTextColor(getResources().getColor(R.color.araapp_feed_title_text_read));
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        addView(messageView, lp);
    }
}
