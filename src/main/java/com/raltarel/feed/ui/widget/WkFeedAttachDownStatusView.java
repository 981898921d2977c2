/*
 * Shows one download's title plus a status line under it, switched by integer status codes and
 * byte counts from the caller. initViews builds every child once, hiding all of them except the
 * title. After that, onDownloadStatusChanged, onAppInstalled and onDownloadProgressChanged only
 * change text and visibility. The progress and install lines sit in the same spot under the title,
 * and every branch that shows one of them hides the other. The pause line sits on the right.
 */
package com.raltarel.feed.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltarel.feed.R;
import com.raltarel.feed.Utils;

import java.text.DecimalFormat;

public class WkFeedAttachDownStatusView extends RelativeLayout {

    /**
     * Public so callers can reach the children directly. They are null until initViews runs from
     * the constructor.
     */
    public TextView titleView;
    public TextView progressView;
    public TextView pauseView;
    public TextView installView;

    public WkFeedAttachDownStatusView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Adds the children in a fixed order. The title comes first and gets its id, because the later
     * views are placed relative to it.
     */
    public final void initViews() {
        titleView = new TextView(getContext());
        titleView.setTextColor(getResources().getColor(R.color.araapp_feed_attach_title));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(R.dimen.araapp_feed_text_size_attach_title));
        titleView.setMaxLines(1);
        // The BELOW rules on the other three views refer to this id, so it must be set before
        // those rules are added.
        titleView.setId(R.id.feed_item_attach_title);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.araapp_feed_margin_attach_title_left);
        addView(titleView, layoutParams);

        progressView = new TextView(getContext());
        progressView.setTextColor(getResources().getColor(R.color.araapp_feed_attach_title));
        // Progress text is two thirds the title size, for example 30 px title text gives 20 px.
        progressView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(R.dimen.araapp_feed_text_size_attach_title) / 1.5f);
        progressView.setMaxLines(1);
        progressView.setEllipsize(TextUtils.TruncateAt.END);
        progressView.setText("0B/0B");
        LayoutParams layoutParams_down = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams_down.topMargin = getResources().getDimensionPixelSize(R.dimen.araapp_feed_margin_attach_title_top);
        // The progress and install lines use identical rules, so they overlap. Status handling
        // keeps at most one of them visible.
        layoutParams_down.addRule(RelativeLayout.BELOW, titleView.getId());
        layoutParams_down.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams_down.leftMargin = getResources().getDimensionPixelSize(R.dimen.araapp_feed_margin_attach_title_left);
        addView(progressView, layoutParams_down);
        // The placeholder text is set, but the line stays hidden until a status that shows
        // progress arrives.
        progressView.setVisibility(View.GONE);

        installView = new TextView(getContext());
        installView.setTextColor(getResources().getColor(R.color.araapp_feed_attach_title));
        installView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(R.dimen.araapp_feed_text_size_attach_downed));
        installView.setMaxLines(1);
        installView.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams layoutParams_install = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams_install.topMargin = getResources().getDimensionPixelSize(R.dimen.araapp_feed_margin_attach_title_top);
        layoutParams_install.addRule(RelativeLayout.BELOW, titleView.getId());
        layoutParams_install.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams_install.leftMargin = getResources().getDimensionPixelSize(R.dimen.araapp_feed_margin_attach_title_left);
        addView(installView, layoutParams_install);
        installView.setVisibility(View.GONE);

        pauseView = new TextView(getContext());
        pauseView.setTextColor(getResources().getColor(R.color.araapp_feed_attach_title));
        pauseView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(R.dimen.araapp_feed_text_size_attach_title) / 1.5f);
        pauseView.setMaxLines(1);
        pauseView.setEllipsize(TextUtils.TruncateAt.END);
        pauseView.setText(getResources().getString(R.string.araapp_feed_attach_title_download_pause));
        LayoutParams layoutPause = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutPause.topMargin = getResources().getDimensionPixelSize(R.dimen.araapp_feed_margin_attach_title_top);
        // Right-aligned under the title, so it sits opposite the progress or install text.
        layoutPause.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutPause.addRule(RelativeLayout.BELOW, titleView.getId());
        addView(pauseView, layoutPause);
        pauseView.setVisibility(View.GONE);
    }

    /**
     * Chooses which lines show from the status code. A code not listed in any branch changes
     * nothing, so the previous state stays on screen.
     */
    public void onDownloadStatusChanged(int status) {
        if (status == -1) {
            Utils.setViewVisibale(pauseView, View.GONE);
            Utils.setViewVisibale(progressView, View.GONE);
            Utils.setViewVisibale(installView, View.GONE);
        } else if (status == 1 || status == 2 || status == 16 || status == 100) {
            // Only code 16 clears the old byte counts, so the line shows zeros until new progress
            // arrives.
            if (status == 16) {
                progressView.setText("0B/0B");
            }
            pauseView.setText(getResources().getString(R.string.
                    araapp_feed_attach_title_download_pause));
            Utils.setViewVisibale(pauseView, View.VISIBLE);
            Utils.setViewVisibale(progressView, View.VISIBLE);
            Utils.setViewVisibale(installView, View.GONE);
        } else if (status == 4) {
            pauseView.setText(getResources().getString(R.string.
                    araapp_feed_attach_title_download_resume));
            Utils.setViewVisibale(pauseView, View.VISIBLE);
            Utils.setViewVisibale(progressView, View.VISIBLE);
            Utils.setViewVisibale(installView, View.GONE);
        } else if (status == 8) {
            installView.setText(getResources().getString(R.string.
                    araapp_feed_attach_title_download_install));
            Utils.setViewVisibale(installView, View.VISIBLE);
            Utils.setViewVisibale(pauseView, View.GONE);
            Utils.setViewVisibale(progressView, View.GONE);
        }

    }

    /**
     * Same layout as status 8, with the installed string in place of the install string.
     */
    public void onAppInstalled() {
        installView.setText(getResources().getString(R.string.
                araapp_feed_attach_title_download_installed));
        Utils.setViewVisibale(installView, View.VISIBLE);
        Utils.setViewVisibale(pauseView, View.GONE);
        Utils.setViewVisibale(progressView, View.GONE);
    }

    /**
     * Formats progress as "done/total". Done is shown in KB, or in MB once it reaches 1024 KB.
     * Total is always shown in MB.
     */
    public void onDownloadProgressChanged(long soFar, long total) {
        // A negative done, a total of zero or less, or done past total all reset the text. This
        // also keeps the total from ever being zero in the division.
        if (soFar < 0 || total <= 0 || soFar > total) {
            progressView.setText("0B/0B");
        } else {
            // Integer division truncates, so 1500 bytes becomes 1 KB.
            int soFarKB = (int) (soFar / 1024);
            // "#.##" keeps up to two decimals and drops trailing zeros, so 3.0 prints as "3" and
            // 2.456 as "2.46".
            DecimalFormat df = new DecimalFormat("#.##");
            String strTotal = df.format(total / 1024f / 1024f);

            String soStr = soFarKB + "KB";

            // For example, soFar 1572864 is 1536 KB, which prints as "1.5MB". With total 3145728
            // the text becomes "1.5MB/3MB". soFar 512000 stays "500KB".
            if (soFarKB >= 1024) {
                float soMB = soFarKB / 1024f;
                soStr = df.format(soMB) + "MB";
            }

            progressView.setText(soStr + "/" + strTotal + "MB");
        }
    }

    /**
     * Sets only the visible text. Status changes never change the title.
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }
}
