/*
 * Shows a single row that holds the title and, next to it, a percentage. The title itself is
 * replaced by pause or resume strings during some download states. setTitle keeps the real title
 * in a field, so states outside those groups, and onAppInstalled, can put it back. The percentage
 * appears only while progress is strictly between the bounds checked in onDownloadProgressChanged.
 */
package com.raltarel.feed.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltarel.core.android.BLStringUtil;
import com.raltarel.feed.R;
import com.raltarel.feed.Utils;

/**
 * Children are laid out left to right, because the LinearLayout orientation is never set and so
 * stays horizontal.
 */
public class WkFeedAttachDownStatusViewEx extends LinearLayout {

    public TextView titleView;

    public TextView progressView;

    /**
     * The last title passed to setTitle. Status handling restores the title text from it.
     */
    public String title;

    public WkFeedAttachDownStatusViewEx(Context context) {
        super(context);
        initViews();
    }

    public final void initViews() {
        titleView = new TextView(getContext());
        titleView.setTextColor(getResources().getColor(R.color.araapp_feed_attach_title));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(R.dimen.araapp_feed_text_size_attach_title_ex));
        titleView.setMaxLines(1);
        titleView.setId(R.id.feed_item_attach_title);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin =
                getResources().getDimensionPixelSize(R.dimen.araapp_feed_margin_attach_title_left);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;

        addView(titleView, layoutParams);

        progressView = new TextView(getContext());
        // Starts hidden. Only onDownloadProgressChanged shows it.
        progressView.setVisibility(GONE);
        progressView.setTextColor(getResources().getColor(R.color.araapp_feed_attach_title));
        progressView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(R.dimen.araapp_feed_text_size_attach_title_ex));
        progressView.setMaxLines(1);
        progressView.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams layoutParams_down =
                new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams_down.gravity = Gravity.CENTER_VERTICAL;

        addView(progressView, layoutParams_down);
    }

    /**
     * Codes 1, 2 and 100 replace the title with the pause string, and code 4 with the resume
     * string. Any other code hides the percentage and restores the stored title. A null title
     * shows as an empty value from nonNull.
     */
    public void onDownloadStatusChanged(int status) {
        if (status == 1 || status == 2 || status == 100) {
            titleView.setText(getResources().getString(R.string.
                    araapp_feed_attach_title_download_pause_ex));
        } else if (status == 4) {
            titleView.setText(getResources().getString(R.string.
                    araapp_feed_attach_title_download_resume_ex));
        } else {
            Utils.setViewVisibale(progressView, View.GONE);
            titleView.setText(BLStringUtil.nonNull(title));
        }
    }

    public void onAppInstalled() {
        Utils.setViewVisibale(progressView, View.GONE);
        titleView.setText(BLStringUtil.nonNull(title));
    }

    /**
     * Shows the truncated percentage of soFar over total, hiding it for invalid input or once the
     * result is outside 0 to 99.
     */
    public void onDownloadProgressChanged(long soFar, long total) {
        if (soFar < 0 || total <= 0 || soFar > total) {
            Utils.setViewVisibale(progressView, View.GONE);
        } else {
            // Float division and then truncation, so 512 of 1024 gives "...50%", 1023 of 1024
            // gives 99, and 1024 of 1024 gives 100, which hides the view.
            int progress = (int) (((float) soFar) / total * 100);
            if (progress >= 0 && progress < 100) {
                Utils.setViewVisibale(progressView, View.VISIBLE);
                progressView.setText("..." + progress + "%");
            } else {
                Utils.setViewVisibale(progressView, View.GONE);
            }
        }
    }

    /**
     * Stores the title so the status methods can restore it after it has been swapped for pause or
     * resume text.
     */
    public void setTitle(String title) {
        this.title = title;
        titleView.setText(BLStringUtil.nonNull(title));
    }
}
