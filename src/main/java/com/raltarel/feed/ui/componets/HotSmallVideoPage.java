/*
 * Shows a horizontal strip of hot small videos built entirely in code. The last card is a "view
 * more" tile that opens the small video channel instead of a video. setData feeds the list to
 * HotSmallVideoAdatpter, whose view holders lay out each card; its click callback resolves the
 * adapter position back in this page. While attached, a message handler listens for code 58202009
 * and scrolls the strip when the message carries this page's channelId. reportVisibleItems reports
 * the cards in view, and HotVideoScrollListener receives this page when it is added to the list.
 */
package com.raltarel.feed.ui.componets;

import app.feed.listener.HotVideoScrollListener;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLDensity;
import com.raltarel.core.android.BLNetwork;
import com.raltarel.core.android.BLUtils;
import com.raltarel.core.image.BLImageLoader;
import com.raltarel.core.msg.Messager;
import com.raltarel.core.msg.MsgHandler;
import com.raltarel.feed.R;
import com.raltarel.feed.model.ExtFeedItem;
import com.raltarel.feed.model.FeedHotSmallVideoItem;
import com.raltarel.feed.model.FeedItem;
import com.raltarel.feed.model.SmallVideoItem;
import com.raltarel.feed.report.ReportManager;

import java.util.ArrayList;
import java.util.List;

public class HotSmallVideoPage extends FrameLayout {

    public RecyclerView recyclerView;
    public HotSmallVideoAdatpter adapter;
    public ExtFeedItem feedItem;
    /**
     * Set by setData only when the video list is non-empty; until then it is null and scroll
     * messages are ignored.
     */
    public String channelId;
    public MsgHandler msgHandler = new MsgHandler() {
        @Override
        public void handleMessage(Message message) {
            handleEvent(message.what, message.arg1, message.arg2, message.obj);
        }
    };


    public HotSmallVideoPage(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public final void initViews(Context context) {
        // Full width with wrapped height, so the strip is as tall as its cards.
        recyclerView = new RecyclerView(context);
        LinearLayout.LayoutParams flp = new LinearLayout.LayoutParams(0, 0);
        flp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        flp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        addView(recyclerView, flp);

        LinearLayoutManager manager = new LinearLayoutManager(context);
        adapter = new HotSmallVideoAdatpter();
        // The strip scrolls horizontally. The adapter instance stays in the field, so setData,
        // openItem and the click handler all use the same one.
        manager.setOrientation(RecyclerView.HORIZONTAL);

        recyclerView.addOnScrollListener(new HotVideoScrollListener(this));
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // The position is resolved at click time, not when the holder was created, so it
                // stays right after recycling; NO_POSITION means the view is not bound to an item.
                // With 5 items, positions 0 to 3 open videos and position 4, the tile, opens the
                // channel.
                int position = recyclerView.getChildAdapterPosition(view);
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                if (position < adapter.getItemCount() - 1) {
                    openItem(position);
                } else {
                    start2SmallVideoChannel();
                }
            }
        });
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on each attach and removed on detach, so scroll messages are handled only
        // while this page is attached to a window.
        msgHandler.register(58202009);
        Messager.addListener(msgHandler);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Messager.removeListener(msgHandler);
    }

    public void handleEvent(int what, int arg1, int arg2, Object obj) {
        switch (what) {
            case 58202009:
                // The message's object must equal channelId, and arg2 carries the target position.
                // obj.equals(null) is false, so nothing happens before setData sets a channel.
                if (obj != null && obj.equals(channelId)) {
                    // 滚动到设定的position
                    moveToPosition(arg2);
                }
                break;

            default:
                break;
        }
    }

    /**
     * 滑到指定位置
     */
    public void moveToPosition(int position) {

        try {

            LinearLayoutManager mLinearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // Position 0 and negative positions never scroll. A target that is already the first
            // or last fully visible card is left alone.
            if (mLinearLayoutManager != null && position > 0) {
                // 第一个可见位置
                int firstItem = mLinearLayoutManager.findFirstCompletelyVisibleItemPosition();
                // 最后一个可见位置
                int lastItem = mLinearLayoutManager.findLastCompletelyVisibleItemPosition();
                if (position == firstItem || position == lastItem) {
                    return;
                }

                // Positions past the end clamp to the last card, e.g. 9 with 6 items scrolls to 5.
                // The 15 dp offset matches the left padding that bind gives the first card.
                if (position <= adapter.getItemCount() - 1) {
                    mLinearLayoutManager.scrollToPositionWithOffset(position, BLDensity.dp2px(15));
                } else {
                    // 超出范围时滚到最后一项
                    mLinearLayoutManager.scrollToPositionWithOffset(adapter.getItemCount() - 1, BLDensity.dp2px(15));
                }
            }
        } catch (Exception e) {
            // Any exception, such as a layout manager that is not a LinearLayoutManager, is logged
            // and the scroll is skipped.
            BLLog.e(e.toString());
        }
    }

    /**
     * Expects a FeedHotSmallVideoItem that is also an ExtFeedItem; another type throws
     * ClassCastException. A null item changes nothing. A null or empty video list stores feedItem
     * but leaves the current cards and channelId unchanged.
     */
    public void setData(FeedItem item) {
        if (item == null) {
            return;
        }
        feedItem = (ExtFeedItem) item;
        List<SmallVideoItem> feedHotSmallVideos = ((FeedHotSmallVideoItem) item).getFeedHotSmallVideos();
        if (feedHotSmallVideos == null || feedHotSmallVideos.size() <= 0) {
            return;
        }
        adapter.setData(feedHotSmallVideos);
        adapter.notifyDataSetChanged();
        channelId = feedItem.mChannelId;

    }

    /**
     * Shows a toast and stops when offline. The size - 1 bound skips the last, tile entry. The
     * opened page gets the tapped item, its index, its page number and a new ArrayList holding the
     * whole list.
     */
    public final void openItem(int position) {
        Context context = getContext();
        boolean network = BLNetwork.isNetworkConnected(context);
        if (!network) {
            BLUtils.show(context, context.getResources().getString(R.string.araapp_feed_hot_smallvideo_no_net));
            return;
        }
        List<SmallVideoItem> itemModels = adapter.getItemModels();
        if (itemModels != null && position < itemModels.size() - 1) {
            SmallVideoItem item = itemModels.get(position);
            OpenHelper.open(getContext(), 1000, item, position, item.mPageNo,
                    new ArrayList<>(itemModels));

        }
    }

    /**
     * Uses partially visible positions, unlike moveToPosition. It reports each one inside the
     * list, the tile card included, with the same 1000 that openItem passes.
     */
    public final void reportVisibleItems() {
        LinearLayoutManager manager = ((LinearLayoutManager) recyclerView.getLayoutManager());
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        List<SmallVideoItem> smallVideoItemList = adapter.getItemModels();
        for (int i = firstItem; i <= lastItem; i++) {
            if (i < smallVideoItemList.size()) {
                SmallVideoItem item = smallVideoItemList.get(i);
                ReportManager.getSingleton().reportItemShow(item, 1000);
            }
        }
    }


    public class HotSmallVideoAdatpter extends RecyclerView.Adapter<HotSmallVideoViewHolder> {

        /**
         * Holds the list passed to setData without copying it. Null until the first non-empty list
         * arrives, which makes getItemCount 0.
         */
        public List<SmallVideoItem> items;
        public OnItemClickListener itemClickListener;

        @NonNull
        @Override
        public HotSmallVideoViewHolder onCreateViewHolder(@NonNull final ViewGroup viewGroup, int viewType) {
            // Every card is built by inflate and then resized by the holder's constructor. The
            // click listener passes the card view, and the page maps it back to a position.
            final View itemView = inflate(getContext());
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(itemView);
                    }
                }
            });
            return new HotSmallVideoViewHolder(itemView);
        }

        public List<SmallVideoItem> getItemModels() {
            if (items != null) {
                return items;
            }
            return null;
        }

        @Override
        public void onViewRecycled(@NonNull HotSmallVideoViewHolder holder) {
            super.onViewRecycled(holder);
        }

        @Override
        public void onBindViewHolder(@NonNull HotSmallVideoViewHolder holder, int position) {
            // Positions outside the list are left unbound.
            if (items != null && position < items.size()) {
                holder.bind(items.get(position), items);
            }
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        /**
         * Builds the card tree: a horizontal root, a content box with its background, and the
         * image inset by 0.67 dp so the background shows as a border. Below the image sit a bottom
         * title block and a hidden translucent "view more" overlay. Each child gets an ID that the
         * holder looks up, and the sizes here are larger defaults that setupLayoutSize overrides.
         */
        public View inflate(Context context) {
            LinearLayout rootLayout = new LinearLayout(context);
            rootLayout.setId(R.id.araapp_hot_sv_root);
            rootLayout.setOrientation(LinearLayout.HORIZONTAL);
            ViewGroup.LayoutParams rlp = new ViewGroup.LayoutParams(0, 0);
            rlp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            rlp.height = BLDensity.dp2px(321);
            rootLayout.setLayoutParams(rlp);

            RelativeLayout contentLayout = new RelativeLayout(context);
            contentLayout.setId(R.id.araapp_hot_sv_content);
            contentLayout.setBackgroundResource(R.drawable.araapp_feed_hot_small_video_video_imgbg);
            LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(0, 0);
            contentParams.width = BLDensity.dp2px(243);
            contentParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            rootLayout.addView(contentLayout, contentParams);

            ImageView img = new ImageView(context);
            img.setId(R.id.araapp_hot_sv_img);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(0, 0);
            imageParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            imageParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            imageParams.setMargins(BLDensity.dp2px(0.67f), BLDensity.dp2px(0.67f), BLDensity.dp2px(0.67f), BLDensity.dp2px(0.67f));
            contentLayout.addView(img, imageParams);

            FrameLayout normalLayout = new FrameLayout(context);
            normalLayout.setId(R.id.araapp_hot_sv_normal);
            RelativeLayout.LayoutParams flp1 = new RelativeLayout.LayoutParams(0, 0);
            flp1.width = ViewGroup.LayoutParams.MATCH_PARENT;
            flp1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            flp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            contentLayout.addView(normalLayout, flp1);

            ImageView titleBg = new ImageView(context);
            titleBg.setBackgroundResource(R.drawable.araapp_feed_hot_small_video_title_bg);
            FrameLayout.LayoutParams bgParams = new FrameLayout.LayoutParams(0, 0);
            bgParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            bgParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            normalLayout.addView(titleBg, bgParams);

            // 文案颜色和大小
            TextView title = new TextView(context);
            title.setId(R.id.araapp_hot_sv_title);
            title.setEllipsize(TextUtils.TruncateAt.END);
            title.setMaxLines(1);
            title.setTextColor(Color.parseColor("#FFFFFFFF"));
            // dp2px with COMPLEX_UNIT_PX gives a density-scaled size; the holder later replaces
            // it.
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, BLDensity.dp2px(17.67f));

            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(0, 0);
            flp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            flp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            flp.leftMargin = BLDensity.dp2px(12f);
            flp.rightMargin = BLDensity.dp2px(12);
            flp.gravity = Gravity.BOTTOM;
            flp.bottomMargin = BLDensity.dp2px(11.5f);
            normalLayout.addView(title, flp);

            // 查看更多
            LinearLayout moreLayout = new LinearLayout(context);
            moreLayout.setId(R.id.araapp_hot_sv_more_layout);
            // #8C000000 is black at alpha 0x8C, about 55% opacity, dimming the image under the
            // tile text.
            moreLayout.setBackgroundColor(Color.parseColor("#8C000000"));
            moreLayout.setGravity(Gravity.CENTER);
            moreLayout.setOrientation(LinearLayout.VERTICAL);
            moreLayout.setVisibility(View.GONE);
            RelativeLayout.LayoutParams rlp1 = new RelativeLayout.LayoutParams(0, 0);
            rlp1.width = ViewGroup.LayoutParams.MATCH_PARENT;
            rlp1.height = ViewGroup.LayoutParams.MATCH_PARENT;
            rlp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            contentLayout.addView(moreLayout, rlp1);

            ImageView arrow = new ImageView(context);
            arrow.setImageResource(R.drawable.araapp_feed_hot_small_video_more_arrow);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, 0);
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            moreLayout.addView(arrow, layoutParams);

            TextView view = new TextView(context);
            view.setText(R.string.araapp_feed_hot_smallvideo_viewmore_text);
            // 颜色和大小
            view.setTextColor(Color.parseColor("#FFFFFFFF"));
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, BLDensity.dp2px(14.3f));
            LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(0, 0);
            vlp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            vlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // 间隔
            vlp.topMargin = BLDensity.dp2px(12.5f);
            moreLayout.addView(view, vlp);

            return rootLayout;
        }

        /**
         * Null or empty lists are ignored, so the adapter keeps showing its previous items.
         */
        public void setData(List<SmallVideoItem> items) {
            if (items != null && items.size() > 0) {
                this.items = items;
            }
        }

        public void setOnItemClickListener(OnItemClickListener clickListener) {
            itemClickListener = clickListener;
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view);
    }

    /**
     * Caches the card's child views by ID and remembers the bound item, so that rebinding the same
     * video skips reloading.
     */
    private class HotSmallVideoViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public ImageView imageView;
        public LinearLayout moreLayout;
        public LinearLayout rootLayout;
        public FrameLayout normalLayout;
        public RelativeLayout contentLayout;

        public SmallVideoItem item;

        public HotSmallVideoViewHolder(@NonNull View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.araapp_hot_sv_title);
            imageView = itemView.findViewById(R.id.araapp_hot_sv_img);
            rootLayout = itemView.findViewById(R.id.araapp_hot_sv_root);
            contentLayout = itemView.findViewById(R.id.araapp_hot_sv_content);
            moreLayout = itemView.findViewById(R.id.araapp_hot_sv_more_layout);
            normalLayout = itemView.findViewById(R.id.araapp_hot_sv_normal);

            setupLayoutSize();
        }

        /**
         * Shrinks the card from inflate's 321 by 243 dp to 201 by 148 dp. It sets the title to
         * 16.67 sp and replaces its 12 and 11.5 dp margins with 6 and 6.5 dp. LayoutParams here
         * resolves to FrameLayout.LayoutParams through the enclosing class, matching the params
         * the title was added with.
         */
        public final void setupLayoutSize() {
            rootLayout.getLayoutParams().height = BLDensity.dp2px(201);
            contentLayout.getLayoutParams().width = BLDensity.dp2px(148);

            titleView.setTextSize(16.67f);
            LayoutParams normalParams = (LayoutParams) titleView.getLayoutParams();
            normalParams.setMargins(BLDensity.dp2px(6), 0, BLDensity.dp2px(6), BLDensity.dp2px(6.5f));

        }


        /**
         * indexOf uses equals. A holder bound again to an item with the same ID keeps its earlier
         * image and title.
         */
        public final void bind(SmallVideoItem item, List<SmallVideoItem> itemList) {
            if (item == null) {
                return;
            }
            // indexOf returns -1 for an item not in the list, which falls through to the middle
            // padding and the normal title block.
            int indexOf = itemList.indexOf(item);
            boolean sameItem = this.item != null && this.item.getID().equals(item.getID());
            this.item = item;
            // Cards get 6 dp right padding as spacing, with 15 dp at both ends of the row. With 3
            // items, index 0 gets 15 left and 6 right, index 1 gets 6 right, and index 2 gets 15
            // right. A one-item list takes the first branch and is also shown as the tile.
            if (indexOf == 0) {
                rootLayout.setPadding(BLDensity.dp2px(15), 0, BLDensity.dp2px(6), 0);
            } else if (indexOf == itemList.size() - 1) {
                rootLayout.setPadding(0, 0, BLDensity.dp2px(15), 0);
            } else {
                rootLayout.setPadding(0, 0, BLDensity.dp2px(6), 0);
            }

            // The last card hides the title block and shows the overlay, matching the click
            // handler that opens the channel for the last position.
            if (indexOf == itemList.size() - 1) {
                normalLayout.setVisibility(View.GONE);
                moreLayout.setVisibility(View.VISIBLE);

            } else {
                normalLayout.setVisibility(View.VISIBLE);
                moreLayout.setVisibility(View.GONE);
            }


            // Image and title load only when the ID changes, so rebinding the same video avoids a
            // reload; an empty title hides the title view.
            if (!sameItem) {
                String picUrl = this.item.getPicUrl(0);
                BLImageLoader.getInstance().loadImage(picUrl, imageView);

                String text = this.item.getTitle();
                if (!TextUtils.isEmpty(text)) {
                    titleView.setText(text);
                    titleView.setVisibility(VISIBLE);
                } else {
                    titleView.setVisibility(GONE);
                }
            }

        }
    }

    /**
     * Sends message 58202016 with arg1 2 and no delay; this page neither registers nor handles
     * that code itself.
     */
    public void start2SmallVideoChannel() {
        Messager.sendRawObjectDelay(58202016,
                2, 0, null, 0L);
    }

}
