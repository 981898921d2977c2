/*
 * Feed cell for app-download ads. On the left it shows the title and, below it, the app name next
 * to a download button; on the right it shows an icon; underneath sit the tags and the dislike
 * button. updateItem fills the title, tags and image for any item, and sets the button text and
 * app name only for AdItem. The IDownload callbacks pass straight to the download button with no
 * filtering, so the caller decides which events reach the cell.
 */
package com.raltarel.feed.ui.cells;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltarel.core.android.BLDensity;
import com.raltarel.core.image.BLImageLoader;
import com.raltarel.feed.R;
import com.raltarel.feed.Utils;
import com.raltarel.feed.model.AdItem;
import com.raltarel.feed.model.FeedItem;
import com.raltarel.feed.model.TagItem;
import com.raltarel.feed.ui.widget.WKFeedAttachDownloadView;

import java.util.List;

/**
 * 下载模板
 */
public class DownloadCell extends BaseCell implements IDownload {

    /**
     * Icon on the right, sized from the download image dimension.
     */
    public ImageView mPicView1;
    public WKFeedAttachDownloadView mDownload;
    public TextView mDescription;

    public RelativeLayout mDownloadLayout;

    /**
     * Button text from the last ad bind: the ad's own text if it has any, otherwise the default
     * download string.
     */
    public String mDownLoadText;

    public DownloadCell(Context context) {
        super(context);
    }

    @Override
    public void initView(Context context) {
        super.initView(context);

        //contentLayout 包括图片及下载
        RelativeLayout contentLayout = new RelativeLayout(mContext);
        contentLayout.setId(R.id.feed_item_content);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = getResources().getDimensionPixelSize(R.dimen.araapp_feed_margin_img_top);
        addView(contentLayout, params);

        params = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, BLDensity.dp2px(1f));
        // Pulls the 1dp divider up by its own height, so the line plus the spacing stays equal to
        // the image-top margin.
        params.topMargin = getResources().getDimensionPixelSize(R.dimen.araapp_feed_margin_img_top)
                - BLDensity.dp2px(1f);
        addView(mDivider, params);

        //imageLayout中包括图片及下载
        RelativeLayout imageLayout = new RelativeLayout(mContext);
        imageLayout.setId(R.id.feed_item_imagelayout);
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        contentLayout.addView(imageLayout, contentParams);

        mPicView1 = new ImageView(mContext);
        mPicView1.setId(R.id.feed_item_image1);
        mPicView1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RelativeLayout.LayoutParams picParams = new RelativeLayout.LayoutParams(
                getResources().getDimensionPixelOffset(R.dimen.araapp_feed_size_download_img),
                getResources().getDimensionPixelOffset(R.dimen.araapp_feed_size_download_img));
        // The icon is pinned to the right and vertically centred; its left margin keeps the text
        // away from it.
        picParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        picParams.addRule(RelativeLayout.CENTER_VERTICAL);
        picParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.araapp_feed_margin_img_left);
        imageLayout.addView(mPicView1, picParams);

        LinearLayout textContainerLayout = new LinearLayout(mContext);
        textContainerLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams textContainerParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        //设置右边为图片
        textContainerParams.addRule(RelativeLayout.LEFT_OF, mPicView1.getId());
        textContainerParams.addRule(RelativeLayout.CENTER_VERTICAL);
        imageLayout.addView(textContainerLayout, textContainerParams);

        mTitle.setMaxLines(2);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        textContainerLayout.addView(mTitle, titleParams);

        //用一个空的view 来占位
        View tempView = new View(mContext);
        LinearLayout.LayoutParams tempParas = new LinearLayout.LayoutParams(
                -1, getResources().getDimensionPixelOffset(R.dimen.araapp_feed_margin_download_top));
        textContainerLayout.addView(tempView, tempParas);

        mDownloadLayout = new RelativeLayout(mContext);
        LinearLayout.LayoutParams downParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        textContainerLayout.addView(mDownloadLayout, downParams);

        mDownload = new WKFeedAttachDownloadView(mContext);
        mDownload.setId(R.id.feed_item_download);
        // Button clicks go to the child listener together with this cell, in the same way as
        // dislike clicks in the base class.
        mDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mChildListener != null) {
                    mChildListener.onCellChildClickListener(v, DownloadCell.this);
                }
            }
        });
        RelativeLayout.LayoutParams downloadParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        downloadParams.addRule(RelativeLayout.CENTER_VERTICAL);
        downloadParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mDownloadLayout.addView(mDownload, downloadParams);

        mDescription = new TextView(mContext);
        mDescription.setGravity(Gravity.CENTER_VERTICAL);
        mDescription.setSingleLine(true);
        mDescription.setEllipsize(TextUtils.TruncateAt.END);
        mDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(
                R.dimen.araapp_feed_text_size_attach_title));
        mDescription.setTextColor(getResources().getColor(R.color.araapp_feed_download_desc));
        RelativeLayout.LayoutParams descParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        descParams.addRule(RelativeLayout.CENTER_VERTICAL);
        descParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // Description is bounded on both sides, so long app names end with an ellipsis before they
        // reach the button.
        descParams.addRule(RelativeLayout.LEFT_OF, mDownload.getId());
        mDownloadLayout.addView(mDescription, descParams);

        //用于布局广告关闭按钮
        RelativeLayout.LayoutParams dislikeParams = new RelativeLayout.LayoutParams(
                -2, -2);
        dislikeParams.addRule(RelativeLayout.BELOW, imageLayout.getId());
        dislikeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        contentLayout.addView(mDislike, dislikeParams);

        RelativeLayout.LayoutParams tagsParams = new RelativeLayout.LayoutParams(
                -1, getResources().getDimensionPixelSize(R.dimen.araapp_feed_height_info));
        tagsParams.addRule(RelativeLayout.BELOW, imageLayout.getId());
        tagsParams.addRule(RelativeLayout.LEFT_OF, mDislike.getId());
        contentLayout.addView(mTags, tagsParams);

    }

    /**
     * Forwarded unconditionally; AttachBaseCell, by contrast, checks for installed ads before
     * passing progress on.
     */
    @Override
    public void onAppInstalled() {
        mDownload.onAppInstalled();
    }

    @Override
    public void onDownloadProgressChanged(int progress) {
        mDownload.onDownloadProgressChanged(progress);
    }

    @Override
    public void onDownloadProgressChanged(long current, long total) {
        mDownload.onDownloadProgressChanged(current, total);
    }

    @Override
    public void onDownloadStatusChanged(int status) {
        mDownload.onDownloadStatusChanged(status);
    }

    @Override
    public void updateItem(FeedItem item) {
        super.updateItem(item);
        Utils.setText(mTitle, item.getTitle());
        SparseArray<List<TagItem>> tagArray = item.getTagArray();
        // SparseArray.remove takes a key, so this drops the tag list stored under key 1, and only
        // when the array holds more than one entry.
        if (tagArray != null && tagArray.size() > 1) {
            tagArray.remove(1);
        }
        mTags.setDataToView(item.getTagArray());
        // With no pictures the image view is not touched and keeps what it showed before.
        if (item.getPicCount() > 0) {
            BLImageLoader.getInstance().loadImage(
                    item.getPicUrl(0),
                    R.drawable.araapp_feed_image_bg, mPicView1);
        }
        // For non-ad items the button title and description are not updated and keep their earlier
        // values.
        if (item instanceof AdItem) {
            AdItem adItem = (AdItem) item;
            mDownLoadText = getResources().getString(R.string.araapp_feed_attach_download);
            if (!TextUtils.isEmpty(adItem.getDownloadBtnTxt())) {
                mDownLoadText = adItem.getDownloadBtnTxt();
            }
            // Falls back to an empty string, so an ad with no app name clears the description.
            String desc = "";
            if (!TextUtils.isEmpty(adItem.getAppName())) {
                desc = adItem.getAppName();
            }
            mDownload.setTitle(mDownLoadText);
            mDescription.setText(desc);
        }
    }
}
