/*
 * Shows a download button: a fixed-size RelativeLayout inside the frame stacks a
 * WkFeedAttachProgressButton behind a centered title. Callers push state in through
 * onDownloadStatusChanged, the two onDownloadProgressChanged overloads and onAppInstalled, which
 * update the progress button, the title, or both. The caption passed to setTitle is kept in title
 * so the idle state can restore it.
 */
package com.raltarel.feed.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltarel.core.BLLog;
import com.raltarel.feed.R;

public class WKFeedAttachDownloadView extends FrameLayout {

    public TextView titleView;

    public WkFeedAttachProgressButton progressButton = null;

    /**
     * Caption restored by onDownloadStatusChanged for statuses -1 and 16. It is null until
     * setTitle is called.
     */
    public String title;

    public WKFeedAttachDownloadView(Context context) {
        super(context);
        initView();
    }

    public WKFeedAttachDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public WKFeedAttachDownloadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The progress button is added first, so the title added after it is drawn on top of it. Both
     * sit in a box whose width and height come from dimens. The title starts with the download
     * string until setTitle or a status change replaces it.
     */
    public final void initView() {
        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        addView(relativeLayout, new LayoutParams(getResources().getDimensionPixelOffset(R.dimen.araapp_feed_width_attach_btn),
                getResources().getDimensionPixelOffset(R.dimen.araapp_feed_height_attach_btn)));

        progressButton = new WkFeedAttachProgressButton(getContext());
        RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        relativeLayout.addView(progressButton, progressParams);
        titleView = new TextView(getContext());
        titleView.setText(R.string.araapp_feed_attach_download);
        titleView.setTextColor(getResources().getColor(R.color.araapp_feed_download_text));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.araapp_feed_text_size_attach_info_btn));
        titleView.setMaxLines(1);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(getResources().getDimensionPixelOffset(R.dimen.araapp_feed_margin_attach_btn_left_right), 0,
                getResources().getDimensionPixelOffset(R.dimen.araapp_feed_margin_attach_btn_left_right), 0);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, getResources()
                .getDimensionPixelOffset(R.dimen.araapp_feed_height_attach_btn));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        relativeLayout.addView(titleView, params);
    }

    public void onAppInstalled() {
        progressButton.setProgress(100);
        titleView.setText(R.string.araapp_feed_attach_download_installed);
        titleView.setTextColor(getResources().getColor(R.color.araapp_feed_downloaded_text));
    }

    /**
     * Zero and negative values are ignored; any other value goes straight to the progress button.
     */
    public void onDownloadProgressChanged(int percentage) {
        if (percentage > 0) {
            progressButton.setProgress(percentage);
        }
    }

    /**
     * Nothing changes unless 0 <= soFar <= total and total > 0, which also rules out division by
     * zero. The division is done in float and then truncated: 30 of 120 gives 25, and 999 of 1000
     * gives 99.
     */
    public void onDownloadProgressChanged(long soFar, long total) {
        if (soFar >= 0 && total > 0 && soFar <= total) {
            int percentage = (int) (soFar / (float) total * 100);
            progressButton.setProgress(percentage);
        }
    }

    /**
     * Only the listed codes change the view; any other value is logged and leaves it as it was. -1
     * and 16 reset the button and restore the saved caption. 4 shows the resume string. 100, 1 and
     * 2 show the pause string. 8 fills the progress and shows the install string.
     */
    public void onDownloadStatusChanged(int status) {
        BLLog.d("onDownloadStatusChanged:"+status);
        switch (status) {
            case -1 :
            case 16 :
                progressButton.initState();
                titleView.setText(title);
                titleView.setTextColor(getResources().getColor(R.color.araapp_feed_download_text));
                break;

            case 4 :
                progressButton.setDownloadIngBg();
                titleView.setText(R.string.araapp_feed_attach_download_resume);
                titleView.setTextColor(getResources().getColor(R.color.araapp_feed_downloaded_text));
                break;

            case 100 :
            case 1 :
            case 2 :
                progressButton.setDownloadIngBg();
                titleView.setText(R.string.araapp_feed_attach_download_pause);
                titleView.setTextColor(getResources().getColor(R.color.araapp_feed_downloaded_text));
                break;

            case 8 :
                progressButton.setProgress(100);
                titleView.setText(R.string.araapp_feed_attach_download_install);
                titleView.setTextColor(getResources().getColor(R.color.araapp_feed_downloaded_text));
                break;
        }
    }

    public void setTitle(String text) {
        title = text;
        titleView.setText(text);
    }

}
