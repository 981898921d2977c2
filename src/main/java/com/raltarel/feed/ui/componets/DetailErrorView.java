/*
 * Fills its parent with a white background and a centred error message. The view itself takes
 * clicks, so an owner can attach a retry listener to it.
 */
package com.raltarel.feed.ui.componets;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.raltarel.feed.R;

/**
 * Full-size view shown when a page or detail could not load; its owner retries on a click.
 */
public class DetailErrorView extends FrameLayout {
    /**
     * Public, so an owner can change the message.
     */
    public TextView messageView;

    public DetailErrorView(Context context) {
        super(context);
        // Being clickable, the view takes taps so they do not reach the views beneath it, and a
        // listener set by its owner, as GalleryDetailView.showFailAndRetry does, receives them.
        setClickable(true);
        setBackgroundColor(getResources().getColor(R.color.araapp_framework_white_color));
        messageView = new TextView(context);
        messageView.setText(R.string.araapp_feed_list_error);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(R.dimen.araapp_feed_text_size_title));
        messageView.setTextColor(getResources().getColor(R.color.araapp_feed_title_text_read));
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        addView(messageView, lp);
    }
}
