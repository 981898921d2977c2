/*
 * Builds a feed row as a stack of the title, a horizontal strip of three equal small pictures, the
 * info row shared with NoPicCell, and a divider. updateItem binds the title and tags, then fills
 * each of the three slots from the item's picture URLs in order, falling back to a placeholder.
 */
package com.raltarel.feed.ui.cells;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.raltarel.core.android.BLDensity;
import com.raltarel.core.image.BLImageLoader;
import com.raltarel.feed.R;
import com.raltarel.feed.Utils;
import com.raltarel.feed.model.FeedItem;

/**
 * Cell with the title above a row of three pictures and the tags.
 */
public class ThreePicCell extends BaseCell {
    /**
     * Always three views, created in initView in left-to-right order.
     */
    public ImageView[] mPicViews;

    public ThreePicCell(Context context) {
        super(context);
    }

    @Override
    public void initView(Context context) {
        super.initView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = getResources().getDimensionPixelSize(R.dimen.araapp_feed_margin_title_top);
        mTitle.setMaxLines(2);
        addView(mTitle, params);

        LinearLayout images = new LinearLayout(mContext);
        images.setId(R.id.feed_item_imagelayout);
        images.setOrientation(HORIZONTAL);
        // The strip takes the small-image height; each picture inside fills it.
        params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, getSmallImgHeight());
        params.topMargin = getResources().getDimensionPixelSize(R.dimen.araapp_feed_margin_img_top);
        addView(images, params);
        // The gap between neighbouring pictures.
        int mid = getResources().getDimensionPixelSize(R.dimen.araapp_feed_margin_img_mid);
        mPicViews = new ImageView[3];
        for (int i = 0; i < 3; i++) {
            ImageView view = new ImageView(mContext);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(getSmallImgWidth(),
                    LayoutParams.MATCH_PARENT);
            // Only the second and third pictures get a left margin, so the row is flush at the
            // left edge. The strip's width is three small widths plus two gaps.
            lp.leftMargin = i == 0 ? 0 : mid;
            images.addView(view, lp);
            mPicViews[i] = view;
        }
        // Only the first picture gets the shared image id, matching the first picture in the other
        // cells.
        mPicViews[0].setId(R.id.feed_item_image1);

        NoPicCell.addInfoRow(this);
        // The 0.5dp line height is taken off the info-bottom margin, so margin plus line equals
        // that dimension.
        params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, BLDensity.dp2px(0.5f));
        params.topMargin = getResources().getDimensionPixelSize(R.dimen.araapp_feed_margin_info_bottom)
                - BLDensity.dp2px(0.5f);
        addView(mDivider, params);
    }

    @Override
    public void updateItem(FeedItem item) {
        super.updateItem(item);
        Utils.setText(mTitle, item.getTitle());
        mTags.setVisibility(VISIBLE);
        mTags.setDataToView(item.getTagArray());
        // Slots beyond the item's picture count get the placeholder. For example, with picCount 2,
        // slots 0 and 1 load URLs 0 and 1 and slot 2 shows the placeholder. Extra URLs beyond
        // three are ignored.
        for (int i = 0; i < mPicViews.length; i++) {
            if (i < item.getPicCount()) {
                BLImageLoader.getInstance().loadImage(item.getPicUrl(i), R.drawable.araapp_feed_image_bg, mPicViews[i]);
            } else {
                mPicViews[i].setImageResource(R.drawable.araapp_feed_image_bg);
            }
        }
    }
}
