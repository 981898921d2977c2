/*
 * Shows an ad as one page of a photo gallery. inflate() builds the layout, with a centred
 * GalleryAdCell and a bottom-right "related" label with an arrow. setData binds the AdItem and
 * decides whether the label may appear, and onPageSelected slides the label in. The IDownload
 * callbacks are passed on to the cell unchanged, and clicks on the cell or its attach area go to
 * OpenHelper with fixed position values.
 */
package com.raltarel.feed.ui.componets;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltarel.core.android.BLDensity;
import com.raltarel.feed.R;
import com.raltarel.feed.model.AdItem;
import com.raltarel.feed.ui.cells.GalleryAdCell;
import com.raltarel.feed.ui.cells.ICell;
import com.raltarel.feed.ui.cells.ICellChild;
import com.raltarel.feed.ui.cells.IDownload;

public class PhotoAdvertPage extends PhotoAbsPage implements IDownload {

    public GalleryAdCell adCell;

    /**
     * Read by the click listeners at the moment of the click, so they always use the item from the
     * latest setData call. Before setData it is null, and OpenHelper.open just logs and returns.
     */
    public AdItem adItem;

    public RelativeLayout relateLayout;

    public PhotoAdvertPage(Context context) {
        super(context);
        // Must run before setData, which relies on adCell and relateLayout already existing.
        inflate(context);
    }

    public void setData(AdItem item, boolean showRelate) {
        this.adItem = item;

        adCell.updateItem(adItem);

        // The label is made INVISIBLE, not VISIBLE, so it stays hidden until onPageSelected
        // animates it in. GONE means onPageSelected never shows it for this item.
        relateLayout.setVisibility(showRelate ? View.INVISIBLE : View.GONE);
    }

    @Override
    public void onAppInstalled() {
        adCell.onAppInstalled();
    }

    @Override
    public void onDownloadStatusChanged(int status) {
        adCell.onDownloadStatusChanged(status);
    }

    @Override
    public void onDownloadProgressChanged(int progress) {
        adCell.onDownloadProgressChanged(progress);
    }

    @Override
    public void onDownloadProgressChanged(long downloaded, long total) {
        adCell.onDownloadProgressChanged(downloaded, total);
    }


    public void inflate(Context context) {
        RelativeLayout container = new RelativeLayout(context);
        // The container fills the whole page; the width and height of 0 are replaced by
        // MATCH_PARENT just below.
        LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(0, 0);
        lps.width = LayoutParams.MATCH_PARENT;
        lps.height = LayoutParams.MATCH_PARENT;

        addView(container, lps);

        adCell = new GalleryAdCell(context);
        adCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the fixed position 2000 rather than a list index.
                OpenHelper.open(getContext(), 2000, adItem);
            }
        });

        adCell.setChildListener(new ICellChild() {
            @Override
            public void onCellChildClickListener(View view, ICell cell) {
                // Only the attach info area reacts. Clicks on other child views of the cell are
                // ignored.
                if (view.getId() == R.id.feed_item_attach_info_layout) {
                    OpenHelper.clickAttachButton(view.getContext(), 2003, adItem);
                }
            }
        });
        RelativeLayout.LayoutParams lps2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lps2.addRule(RelativeLayout.CENTER_IN_PARENT);
        lps2.leftMargin = BLDensity.dp2px(15);
        lps2.rightMargin = BLDensity.dp2px(15);
        container.addView(adCell, lps2);

        relateLayout = new RelativeLayout(context);
        relateLayout.setPadding(BLDensity.dp2px(0), BLDensity.dp2px(10), BLDensity.dp2px(0), BLDensity.dp2px(10));
        RelativeLayout.LayoutParams lps3 = new RelativeLayout.LayoutParams(0, 0);
        // The related block is 120dp wide, pinned to the bottom-right corner and lifted 93dp above
        // the bottom edge.
        lps3.width = BLDensity.dp2px(120);
        lps3.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lps3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lps3.bottomMargin = BLDensity.dp2px(93);
        container.addView(relateLayout, lps3);

        TextView textView = new TextView(context);
        textView.setText(R.string.appara_photo_relate);
        textView.setTextColor(getResources().getColor(R.color.araapp_framework_white_color));
        // The size is a dp value converted to pixels and applied in pixel units, so it does not
        // follow the user's font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, BLDensity.dp2px(12));
        RelativeLayout.LayoutParams lps5 = new RelativeLayout.LayoutParams(0, 0);
        lps5.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lps5.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lps5.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lps5.rightMargin = BLDensity.dp2px(10);
        relateLayout.addView(textView, lps5);

        ImageView arrow = new ImageView(context);
        arrow.setImageResource(R.drawable.araapp_feed_arrow_photo);
        RelativeLayout.LayoutParams lps4 = new RelativeLayout.LayoutParams(0, 0);
        lps4.width = LayoutParams.WRAP_CONTENT;
        lps4.height = LayoutParams.WRAP_CONTENT;
        lps4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lps4.topMargin = BLDensity.dp2px(12);
        relateLayout.addView(arrow, lps4);
    }

    /**
     * Runs only while the label is INVISIBLE, meaning setData enabled it and it has not yet been
     * shown. The 300 ms start offset delays the slide-in after the page is selected, and the
     * listener is handed View.VISIBLE as the visibility to apply.
     */
    public void onPageSelected(){
        if(relateLayout.getVisibility() == View.INVISIBLE) {
            Animation ani = AnimationUtils.loadAnimation(getContext(), R.anim.araapp_feed_slide_in_from_right);
            ani.setStartOffset(300);
            ani.setAnimationListener(new ShowDismissAniListener(relateLayout, View.VISIBLE));
            relateLayout.startAnimation(ani);
        }
    }
}
