/*
 * Builds a grid tile as a FrameLayout that stacks a fixed-height cover and, over its bottom edge,
 * a title of up to two lines on a background drawable. The staggered flag, fixed at construction,
 * picks the cover's aspect ratio. updateItem binds the title and first picture and remembers the
 * item, which getItem returns and onClicked marks as read.
 */
package com.raltarel.feed.ui.cells;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltarel.core.android.BLDensity;
import com.raltarel.core.image.BLImageLoader;
import com.raltarel.feed.R;
import com.raltarel.feed.model.FeedItem;

/**
 * A tile of the small-video grid: the cover in portrait shape with the title over its bottom. In
 * a staggered grid the tile is taller.
 */
public class SmallVideoCell extends FrameLayout implements ICell {
    public FeedItem mItem;
    public ImageView mCover;
    public TextView mTitle;
    /**
     * Set only in the constructor; it affects only the cover height chosen there.
     */
    public boolean mStaggered;

    public SmallVideoCell(Context context, boolean staggered) {
        super(context);
        mStaggered = staggered;
        // The tile is sized for two columns: half the screen width, and the height is derived from
        // that. For a 1080px screen the width is 540; staggered tiles get 540*16/9 = 960, others
        // 540*4/3 = 720. Multiplying before dividing keeps integer rounding small.
        int width = BLDensity.getScreenWidth() / 2;
        int height = staggered ? width * 16 / 9 : width * 4 / 3;
        mCover = new ImageView(context);
        mCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mCover.setId(R.id.feed_item_image1);
        // The cover's height is fixed in pixels here, so it does not follow the image's own size.
        addView(mCover, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        mTitle = new TextView(context);
        mTitle.setId(R.id.feed_item_title);
        mTitle.setMaxLines(2);
        mTitle.setEllipsize(TextUtils.TruncateAt.END);
        mTitle.setTextColor(getResources().getColor(R.color.araapp_framework_white_color));
        // The size is given in pixels, because getDimensionPixelSize has already converted the
        // dimension.
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(R.dimen.araapp_feed_text_size_attach_title));
        int pad = BLDensity.dp2px(6);
        mTitle.setPadding(pad, pad, pad, pad);
        mTitle.setBackgroundResource(R.drawable.araapp_feed_hot_small_video_title_bg);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // In a FrameLayout later children draw over earlier ones, so bottom gravity lays the title
        // across the bottom of the cover.
        lp.gravity = Gravity.BOTTOM;
        addView(mTitle, lp);
    }

    @Override
    public FeedItem getItem() {
        return mItem;
    }

    @Override
    public void updateItem(FeedItem item) {
        mItem = item;
        mTitle.setText(item.getTitle());
        // Without pictures the placeholder is set, so the cover from a previously bound item does
        // not remain.
        if (item.getPicCount() > 0) {
            BLImageLoader.getInstance().loadImage(item.getPicUrl(0), R.drawable.araapp_feed_image_bg, mCover);
        } else {
            mCover.setImageResource(R.drawable.araapp_feed_image_bg);
        }
    }

    @Override
    public void onClicked() {
        // mItem is null until updateItem has run; a click before that does nothing.
        if (mItem != null) {
            mItem.setReaded(true);
        }
    }
}
