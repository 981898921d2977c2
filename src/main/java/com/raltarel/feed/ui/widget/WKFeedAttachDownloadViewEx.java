/*
 * Shows download state as text only, in a horizontal row of divider, download icon and title, with
 * no progress bar. Status codes passed to onDownloadStatusChanged, and calls to onAppInstalled,
 * swap the title string. setTitle both shows a caption and remembers it for the idle state.
 */
package com.raltarel.feed.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltarel.feed.R;

public class WKFeedAttachDownloadViewEx extends LinearLayout {

    public TextView titleView;

    /**
     * Caption shown again for statuses -1 and 16. It stays null until setTitle runs.
     */
    public String title;

    public WKFeedAttachDownloadViewEx(Context context) {
        super(context);
        initView();
    }

    public WKFeedAttachDownloadViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public WKFeedAttachDownloadViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Children are added as divider, icon, title, so they appear left to right in that order, each
     * centered vertically. Being final, this method cannot be overridden while the constructors
     * call it.
     */
    public final void initView() {
        View dividerView = new View(getContext());
        dividerView.setBackgroundColor(getResources().getColor(R.color.araapp_feed_attach_divider));
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(getResources().getDimensionPixelOffset(
                R.dimen.araapp_feed_width_attach_divider), getResources().getDimensionPixelOffset(
                R.dimen.araapp_feed_height_attach_divider));
        dividerParams.gravity = Gravity.CENTER_VERTICAL;
        dividerParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.araapp_feed_margin_attach_btn_right); // 分割线右侧间隙
        addView(dividerView, dividerParams);

        // 中间图标
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(R.drawable.araapp_feed_attach_download);
        LayoutParams imageParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imageParams.gravity = Gravity.CENTER_VERTICAL;
        imageParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.araapp_feed_margin_attach_download_right);
        addView(imageView, imageParams);

        titleView = new TextView(getContext());
        titleView.setText(R.string.araapp_feed_attach_download);
        titleView.setTextColor(getResources().getColor(R.color.araapp_feed_attach_btn_text));
        // getDimension keeps the fractional pixel value instead of rounding to whole pixels, and
        // COMPLEX_UNIT_PX applies it without further scaling.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.araapp_feed_text_size_attach_info_btn_ex));
        titleView.setMaxLines(1);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        addView(titleView, params);
    }

    /**
     * Only the text changes; the colour stays as initView set it.
     */
    public void onAppInstalled() {
        titleView.setText(R.string.araapp_feed_attach_download_installed);
    }

    /**
     * -1 and 16 restore title, 4 shows the resume string, 100, 1 and 2 show the pause string, and
     * 8 shows the install string. Unlisted codes leave the text unchanged, and the colour is never
     * touched here.
     */
    public void onDownloadStatusChanged(int status) {
        switch (status) {
            case -1 :
            case 16 :
                titleView.setText(title);
                break;
            case 4 :
                titleView.setText(R.string.araapp_feed_attach_download_resume);
                break;

            case 100 :
            case 1 :
            case 2 :
                titleView.setText(R.string.araapp_feed_attach_download_pause);
                break;

            case 8 :
                titleView.setText(R.string.araapp_feed_attach_download_install);
                break;
        }
    }

    public void setTitle(String text) {
        title = text;
        titleView.setText(text);
    }

}
