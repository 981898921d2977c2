/*
 * Builds an attach-style cell with a title over one full-width picture and fills them from a feed
 * item. initView adds these views after the base class has set up its own. updateItem lets the
 * base class update first, then sets the title and loads the first picture.
 */
package com.raltarel.feed.ui.cells;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.raltarel.core.image.BLImageLoader;
import com.raltarel.feed.R;
import com.raltarel.feed.Utils;
import com.raltarel.feed.model.FeedItem;

/**
 * The ad on a gallery's advert page (PhotoAdvertPage): its title and picture.
 */
public class GalleryAdCell extends AttachBaseCell {
    public ImageView mPicView1;

    public GalleryAdCell(Context context) {
        super(context);
    }

    @Override
    public void initView(Context context) {
        super.initView(context);
        // mTitle is created by the base class's initView, so super.initView must run before it is
        // added here.
        addView(mTitle, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mPicView1 = new ImageView(mContext);
        mPicView1.setId(R.id.feed_item_image1);
        mPicView1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The picture spans the width at the base class's big-image height and is center-cropped
        // to fit.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, getBigImgHeight());
        params.topMargin = getResources().getDimensionPixelSize(R.dimen.araapp_feed_margin_img_top);
        addView(mPicView1, params);
    }

    @Override
    public void updateItem(FeedItem item) {
        super.updateItem(item);
        Utils.setText(mTitle, item.getTitle());
        // Only the first picture is loaded, with the placeholder background shown meanwhile. An
        // item with no pictures starts no load.
        if (item.getPicCount() > 0) {
            BLImageLoader.getInstance().loadImage(item.getPicUrl(0), R.drawable.araapp_feed_image_bg, mPicView1);
        }
    }
}
