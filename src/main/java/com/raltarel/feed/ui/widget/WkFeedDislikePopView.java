/*
 * Shows the dislike panel and records the choice. setDataToView stores the item, clears the
 * submitted flag, rebuilds the rows and places the panel beside the anchor, so it must run before
 * each show. popWindow must be bound first, because outside taps, submitting and opening the edit
 * dialog all dismiss it. After dismissal the owner can read isSubmit and getSubmitModel to learn
 * whether the item was reported.
 */
package com.raltarel.feed.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltarel.core.android.BLDensity;
import com.raltarel.feed.R;
import com.raltarel.feed.model.FeedItem;
import com.raltarel.feed.task.FeedDislikeReportTask;

import java.util.List;

/**
 * The content of the dislike pop-up: a panel beside the tapped dislike button listing the item's
 * dislike reasons and "write your own". Choosing a reason reports it (cds005001) and closes the
 * pop-up as submitted; a tap outside the panel closes it without submitting.
 */
public class WkFeedDislikePopView extends FrameLayout {
    /**
     * Set by bindPopWindow; the click handlers call it without a null check.
     */
    public WkFeedDislikePop popWindow;
    public LinearLayout panel;
    public FeedItem item;
    /**
     * Index 0 is the highest screen y the panel may reach; index 1 is the space kept free at the
     * bottom of the device height.
     */
    public int[] listMargin;
    public boolean submit;

    public WkFeedDislikePopView(Context context) {
        super(context);
        panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(getResources().getColor(R.color.araapp_framework_white_color));
        int pad = getResources().getDimensionPixelSize(R.dimen.araapp_feed_margin_left_right);
        panel.setPadding(pad, pad / 2, pad, pad / 2);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = pad;
        lp.rightMargin = pad;
        addView(panel, lp);
        // Setting even a null click listener makes the panel clickable, so taps on it are consumed
        // instead of reaching the outer dismiss handler.
        panel.setOnClickListener(null);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
    }

    public void bindPopWindow(WkFeedDislikePop pop) {
        popWindow = pop;
    }

    public boolean isSubmit() {
        return submit;
    }

    public FeedItem getSubmitModel() {
        return item;
    }

    public void setListViewMargin(int[] margin) {
        listMargin = margin;
    }

    public void setDataToView(FeedItem feedItem, View anchor) {
        item = feedItem;
        // Reset so a reused view does not report an earlier choice.
        submit = false;
        panel.removeAllViews();
        // The title row is grey and has no click handler.
        panel.addView(textRow(getResources().getString(R.string.araapp_feed_dislike_title), false));
        List<String> reasons = feedItem.getDislike();
        // A null reason list leaves only the title and the write-your-own row.
        if (reasons != null) {
            for (final String reason : reasons) {
                TextView row = textRow(reason, true);
                row.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        submit(reason);
                    }
                });
                panel.addView(row);
            }
        }
        TextView other = textRow(getResources().getString(R.string.araapp_feed_dislike_input), true);
        other.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditDialog();
            }
        });
        panel.addView(other);
        placePanel(anchor);
    }

    /**
     * Puts the panel below the anchor, or above it when the list has no room below.
     */
    public final void placePanel(View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // Measuring at most screen width with unbounded height gives the panel's height before
        // layout, which the placement test needs.
        panel.measure(MeasureSpec.makeMeasureSpec(BLDensity.getScreenWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // Example: anchor at y 800, height 40, panel 500, device 1920, listMargin {200, 100}: top
        // is 840, and 1340 is within 1820, so the panel stays below.
        int top = location[1] + anchor.getHeight();
        int bottomLimit = BLDensity.getFullDeviceHeight() - (listMargin != null ? listMargin[1] : 0);
        if (top + panel.getMeasuredHeight() > bottomLimit) {
            // Same example with the anchor at y 1500: 2040 exceeds 1820, so top becomes max(200,
            // 1000) = 1000, just above the anchor.
            top = Math.max(listMargin != null ? listMargin[0] : 0, location[1] - panel.getMeasuredHeight());
        }
        // The cast relies on the FrameLayout params the constructor gave the panel.
        LayoutParams lp = (LayoutParams) panel.getLayoutParams();
        lp.topMargin = top;
        panel.setLayoutParams(lp);
    }

    public final void showEditDialog() {
        final WkFeedDislikeEditDialog dialog = new WkFeedDislikeEditDialog(getContext());
        dialog.setModel(item);
        dialog.setSubmitListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String input = dialog.getInput();
                // Blank or whitespace-only input is ignored and the dialog stays open; accepted
                // text is trimmed before reporting.
                if (!TextUtils.isEmpty(input.trim())) {
                    dialog.dismiss();
                    submit(input.trim());
                }
            }
        });
        // The pop-up closes before the dialog opens, with submit still false; a later submit from
        // the dialog calls dismiss again.
        popWindow.dismiss();
        dialog.show();
    }

    public final void submit(String reason) {
        // The flag is set before dismiss so the owner's dismiss handling can already see it.
        submit = true;
        // Each report runs on its own new thread, off the UI thread.
        new Thread(new FeedDislikeReportTask(reason, item)).start();
        popWindow.dismiss();
    }

    /**
     * clickable only picks the text colour; callers attach any click handler themselves.
     */
    public final TextView textRow(String text, boolean clickable) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(R.dimen.araapp_feed_text_size_attach_title));
        view.setTextColor(clickable ? getResources().getColor(R.color.araapp_feed_title_text) : Color.GRAY);
        int pad = getResources().getDimensionPixelSize(R.dimen.araapp_feed_margin_title_top);
        view.setPadding(0, pad, 0, pad);
        return view;
    }
}
