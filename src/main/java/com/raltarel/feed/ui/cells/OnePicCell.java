/*
 * Builds a feed row with a fixed-size small picture on the right and, in a RelativeLayout to its
 * left, the title at the top with the dislike button and tags along the picture's bottom edge. A
 * divider sits below the row. updateItem binds the title, tags and first picture the same way the
 * big-picture cell does.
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
 * Cell with the title and tags at the left of one small picture.
 */
public class OnePicCell extends BaseCell {
    public RelativeLayout mImageLayout;
    public ImageView mPicView1;

    public OnePicCell(Context context) {
        super(context);
    }

    @Override
    public void initView(Context context) {
        super.initView(context);
        RelativeLayout content = new RelativeLayout(mContext);
        // The content box gets an id, as the other views in the cell do.
        content.setId(R.id.feed_item_content);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = getResources().getDimensionPixelSize(R.dimen.araapp_feed_margin_img_top);
        addView(content, params);

        mImageLayout = new RelativeLayout(mContext);
        // The id has to be set before the rules below call mImageLayout.getId(), because
        // RelativeLayout finds siblings by id.
        mImageLayout.setId(R.id.feed_item_imagelayout);
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
                getSmallImgWidth(), getSmallImgHeight());
        // The picture is pinned to the right edge, and the title, dislike button and tags are all
        // placed relative to it.
        imageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // A left margin on the picture keeps the text side apart from it.
        imageParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.araapp_feed_margin_img_left);
        content.addView(mImageLayout, imageParams);
        mPicView1 = new ImageView(mContext);
        mPicView1.setId(R.id.feed_item_image1);
        mPicView1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mImageLayout.addView(mPicView1, new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mTitle.setMaxLines(2);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The title takes the width left of the picture and starts at the top. setMaxLines(2)
        // keeps it from running into the bottom line.
        titleParams.addRule(RelativeLayout.LEFT_OF, mImageLayout.getId());
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        content.addView(mTitle, titleParams);

        RelativeLayout.LayoutParams dislikeParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The dislike button sits just left of the picture, with its bottom aligned to the
        // picture's bottom.
        dislikeParams.addRule(RelativeLayout.LEFT_OF, mImageLayout.getId());
        dislikeParams.addRule(RelativeLayout.ALIGN_BOTTOM, mImageLayout.getId());
        content.addView(mDislike, dislikeParams);
        // The tags row has the fixed info height and fills the space left of the dislike button.
        // Its bottom matches the picture's, so tags and dislike share one line.
        RelativeLayout.LayoutParams tagsParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.araapp_feed_height_info));
        // This rule depends on mDislike having an id, since RelativeLayout resolves LEFT_OF by id.
        tagsParams.addRule(RelativeLayout.LEFT_OF, mDislike.getId());
        tagsParams.addRule(RelativeLayout.ALIGN_BOTTOM, mImageLayout.getId());
        content.addView(mTags, tagsParams);

        // As in the other cells, the 0.5dp line height is taken off the top margin. Here the
        // margin is the image-top margin, because this row has no separate info row.
        params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, BLDensity.dp2px(0.5f));
        params.topMargin = getResources().getDimensionPixelSize(R.dimen.araapp_feed_margin_img_top)
                - BLDensity.dp2px(0.5f);
        addView(mDivider, params);
    }

    @Override
    public void updateItem(FeedItem item) {
        super.updateItem(item);
        Utils.setText(mTitle, item.getTitle());
        mTags.setVisibility(VISIBLE);
        mTags.setDataToView(item.getTagArray());
        // Only the first URL is used. With no pictures the placeholder replaces whatever was bound
        // before.
        if (item.getPicCount() > 0) {
            BLImageLoader.getInstance().loadImage(item.getPicUrl(0), R.drawable.araapp_feed_image_bg, mPicView1);
        } else {
            mPicView1.setImageResource(R.drawable.araapp_feed_image_bg);
        }
    }
}
