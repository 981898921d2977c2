/*
 * Vertical LinearLayout base for feed list cells. It builds the views every template shares: the
 * title, the tag list, the dislike button and the divider. Subclasses override initView, call
 * super first, then add these views to their own layout. updateItem stores the bound FeedItem,
 * sets the dislike visibility and picks the read or unread title colour; onClicked later switches
 * that colour to read. Subclasses can use the image-size helpers to size pictures from the screen
 * width.
 */
package com.raltarel.feed.ui.cells;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltarel.feed.FeedConfig;
import com.raltarel.feed.R;
import com.raltarel.feed.Utils;
import com.raltarel.feed.model.AdItem;
import com.raltarel.feed.model.ExtFeedItem;
import com.raltarel.feed.model.FeedItem;
import com.raltarel.feed.ui.widget.TagListView;

/**
 * Cell基类
 */
public abstract class BaseCell extends LinearLayout implements ICell {
    public static final float BIG_IMG_RATIO = 1.78f;
    public static final float SMALL_IMG_RATIO = 1.53f;
    public static final float BIG_IMG_RATIO_MAX = 5.5f;
    /**
     * Read once when the class is initialised, so changing the config afterwards does not affect
     * cells.
     */
    public static boolean sEnableDislike = FeedConfig.isDislikeEnable();

    public Context mContext;
    public FeedItem mItem;
    public ICellChild mChildListener;
    public TextView mTitle;
    public TagListView mTags;
    public View mDivider;
    public ImageView mDislike;

    public BaseCell(Context context) {
        super(context);
        initView(context);
    }

    public BaseCell(Context context, AttributeSet attrs,
                    int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public BaseCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Screen width minus both side margins, divided by 1.78 and truncated. For example, width 1080
     * and margin 30 give 1020 / 1.78 = 573.
     */
    public int getBigImgHeight() {
        int leftRight = getResources().getDimensionPixelSize(R.dimen.araapp_feed_margin_left_right);
        int width = mContext.getResources().getDisplayMetrics().widthPixels - leftRight * 2;
        return (int) (width / BIG_IMG_RATIO);
    }

    @Override
    public FeedItem getItem() {
        return mItem;
    }

    /**
     * Three images share the row, with two gaps between them. For example, width 1080, margin 30
     * and gap 6 give (1080 - 60 - 12) / 3 = 336, then 336 / 1.53 = 219 after truncation.
     */
    public int getSmallImgHeight() {
        int leftRight = getResources().getDimensionPixelSize(R.dimen.araapp_feed_margin_left_right);
        int imgMid = getResources().getDimensionPixelSize(R.dimen.araapp_feed_margin_img_mid);
        int width = (mContext.getResources().getDisplayMetrics().widthPixels - leftRight * 2 - imgMid * 2) / 3;
        return (int) (width / SMALL_IMG_RATIO);
    }

    public int getSmallImgWidth() {
        int leftRight = getResources().getDimensionPixelSize(R.dimen.araapp_feed_margin_left_right);
        int imgMid = getResources().getDimensionPixelSize(R.dimen.araapp_feed_margin_img_mid);
        int width = (mContext.getResources().getDisplayMetrics().widthPixels - leftRight * 2 - imgMid * 2) / 3;
        return width;
    }

    /**
     * Runs from each constructor, before subclass field initialisers. The views are created here
     * but not added; each subclass places them.
     */
    public void initView(Context context) {
        mContext = context;
        setOrientation(VERTICAL);
        setBackgroundResource(R.drawable.araapp_framework_list_view_item_bg);
        int padLeftRight = getResources().getDimensionPixelSize(R.dimen.araapp_feed_margin_left_right);
        // Only side padding is set; vertical spacing comes from the margins each subclass sets.
        int padTopBottom = 0;
        setPadding(padLeftRight, padTopBottom, padLeftRight, padTopBottom);

        mTitle = new TextView(mContext);
        mTitle.setId(R.id.feed_item_title);
        mTitle.setIncludeFontPadding(false);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(R.dimen.araapp_feed_text_size_title));
        mTitle.setMaxLines(3);
        mTitle.setEllipsize(TextUtils.TruncateAt.END);
        mTitle.setTextColor(getResources().getColor(R.color.araapp_feed_title_text));

        mTags = new TagListView(mContext);
        mTags.setId(R.id.feed_item_tags);

        mDislike = new ImageView(mContext);
        // Hidden until updateItem decides the item supports dislike.
        mDislike.setVisibility(GONE);
        mDislike.setId(R.id.feed_item_dislike);
        mDislike.setImageResource(R.drawable.araapp_feed_dislike);
        mDislike.setPadding(getResources().getDimensionPixelSize(R.dimen.araapp_feed_padding_dislike_left),
                getResources().getDimensionPixelSize(R.dimen.araapp_feed_padding_dislike_top_bottom), 0,
                getResources().getDimensionPixelSize(R.dimen.araapp_feed_padding_dislike_top_bottom));
        // The listener gets both the clicked view and the cell, so one listener can tell the
        // dislike button apart from other child clicks.
        mDislike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mChildListener != null) {
                    mChildListener.onCellChildClickListener(v, BaseCell.this);
                }
            }
        });
        mDivider = new View(mContext);
        mDivider.setId(R.id.feed_item_divider);
        mDivider.setBackgroundColor(getResources().getColor(R.color.araapp_feed_list_divider));
    }

    /**
     * Ad items are bound again whenever the cell is attached, so subclass updateItem code re-reads
     * the ad's current download state.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mItem instanceof AdItem) {
            updateItem(mItem);
        }
    }

    @Override
    public void onClicked() {
        // Marking read happens once; repeated clicks and a null item do nothing.
        if (mItem == null || mItem.isReaded()) {
            return;
        }
        mItem.setReaded(true);
        mTitle.setTextColor(getResources().getColor(R.color.araapp_feed_title_text_read));
    }

    public void setChildListener(ICellChild childListener) {
        mChildListener = childListener;
    }

    public void setDislikeVisibility(int visibility) {
        Utils.setViewVisibale(mDislike, visibility);
    }

    public void setDividerVisibility(int visibility) {
        Utils.setViewVisibale(mDivider, visibility);
    }

    @Override
    public void updateItem(FeedItem item) {
        // Shown only when the feature is on and the item has at least one dislike entry; a null
        // item hides it.
        if (sEnableDislike && item != null
                && item.getDislike() != null && item.getDislike().size() > 0) {
            setDislikeVisibility(VISIBLE);
        } else {
            setDislikeVisibility(GONE);
        }
        if (item instanceof ExtFeedItem) {
            // History and favourite items always show the button, even when the dislike feature is
            // off.
            if (((ExtFeedItem) item).isHistoryItem() || ((ExtFeedItem) item).isFavoriteItem()) {
                setDislikeVisibility(VISIBLE);
            }
        }
        mItem = item;
        // A null item is still stored, but the title colour is left as it was.
        if (mItem != null) {
            if (mItem.isReaded()) {
                mTitle.setTextColor(getResources().getColor(R.color.araapp_feed_title_text_read));
            } else {
                mTitle.setTextColor(getResources().getColor(R.color.araapp_feed_title_text));
            }
        }
    }
}
