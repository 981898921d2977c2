/*
 * Builds a feed row by stacking, in the order added, the title, a full-width picture box of
 * getBigImgHeight, the info row shared with NoPicCell, and a thin divider. initView creates these
 * views once. updateItem fills the title, tags and first picture from a FeedItem after BaseCell
 * has had its turn. The picture box is kept in a field so subclasses can lay more views over the
 * picture.
 */
package com.raltarel.feed.ui.cells;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.raltarel.core.android.BLDensity;
import com.raltarel.core.image.BLImageLoader;
import com.raltarel.feed.R;
import com.raltarel.feed.Utils;
import com.raltarel.feed.model.FeedItem;

/**
 * Cell with the title above one full-width picture and the tags.
 */
public class OneBigPicCell extends BaseCell {
    /**
     * Holds only the picture at first, but as a RelativeLayout it lets OneBigPicVideoCell centre a
     * play mark over it.
     */
    public RelativeLayout mImageLayout;
    public ImageView mPicView1;

    public OneBigPicCell(Context context) {
        super(context);
    }

    @Override
    public void initView(Context context) {
        super.initView(context);
        // Only the top margin is set; the title spans the full width and grows to its two lines at
        // most.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = getResources().getDimensionPixelSize(R.dimen.araapp_feed_margin_title_top);
        mTitle.setMaxLines(2);
        addView(mTitle, params);

        mImageLayout = new RelativeLayout(mContext);
        mImageLayout.setId(R.id.feed_item_imagelayout);
        // Width follows the cell and height comes from getBigImgHeight, so every big-picture row
        // is the same height whatever the image size.
        params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, getBigImgHeight());
        params.topMargin = getResources().getDimensionPixelSize(R.dimen.araapp_feed_margin_img_top);
        addView(mImageLayout, params);
        mPicView1 = new ImageView(mContext);
        mPicView1.setId(R.id.feed_item_image1);
        // CENTER_CROP fills the whole box and crops whatever overflows, so pictures of any aspect
        // ratio leave no gaps.
        mPicView1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mImageLayout.addView(mPicView1, new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Adds the same info row that NoPicCell uses, so this row's tags and other info match the
        // text-only row.
        NoPicCell.addInfoRow(this);
        // The divider is 0.5dp tall, and that height is taken off its top margin, so the gap plus
        // the line equals the info-bottom margin. For example, a 12px margin with a 1px line gives
        // an 11px margin.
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
        // With no pictures the placeholder is set directly; otherwise a picture from an earlier
        // updateItem on this view would stay.
        if (item.getPicCount() > 0) {
            BLImageLoader.getInstance().loadImage(item.getPicUrl(0), R.drawable.araapp_feed_image_bg, mPicView1);
        } else {
            mPicView1.setImageResource(R.drawable.araapp_feed_image_bg);
        }
    }
}
