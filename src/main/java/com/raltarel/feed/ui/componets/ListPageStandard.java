/*
 * Shows one channel's news feed as a vertical list with pull-to-refresh, an error view that
 * reloads when tapped, and a short toast bar at the top. requestFeedPage runs a
 * FeedListTaskStandard on the executor and tags it with msgHandler's name and id 58202002;
 * handleEvent sends that result to onFeedLoaded. onFeedLoaded merges the items into ItemAdapter at
 * the top or bottom and records the page counters. onCreate must run first: it registers
 * msgHandler with Messager and reads the channel, and onDestroy unregisters it. The page tracks at
 * most one playing VideoView, and download and install messages update AdItems in the adapter and
 * then the visible cells.
 */
package com.raltarel.feed.ui.componets;

import app.feed.listener.ListPageChildAttachListener;
import app.feed.listener.StandardPageRefreshListener;
import app.feed.listener.StandardPageScrollListener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.raltarel.core.BLLog;
import com.raltarel.core.download.BLDownloadManager;
import com.raltarel.core.msg.Messager;
import com.raltarel.core.msg.MsgHandler;
import com.raltarel.core.msg.SmartExecutor;
import com.raltarel.feed.FeedApp;
import com.raltarel.feed.FeedConfig;
import com.raltarel.feed.R;
import com.raltarel.feed.Utils;
import com.raltarel.feed.model.AdItem;
import com.raltarel.feed.model.ChannelItem;
import com.raltarel.feed.model.FeedItem;
import com.raltarel.feed.model.LoadingItem;
import com.raltarel.feed.model.NewsItem;
import com.raltarel.feed.preload.PreloadManager;
import com.raltarel.feed.report.ReportManager;
import com.raltarel.feed.task.FeedListTaskStandard;
import com.raltarel.feed.ui.cells.BaseCell;
import com.raltarel.feed.ui.cells.DefaultCell;
import com.raltarel.feed.ui.cells.DownloadCell;
import com.raltarel.feed.ui.cells.HotSmallVideoCell;
import com.raltarel.feed.ui.cells.ICell;
import com.raltarel.feed.ui.cells.ICellChild;
import com.raltarel.feed.ui.cells.IDownload;
import com.raltarel.feed.ui.cells.LastReadCell;
import com.raltarel.feed.ui.cells.LoadingCell;
import com.raltarel.feed.ui.cells.NoPicCell;
import com.raltarel.feed.ui.cells.OneBigPicCell;
import com.raltarel.feed.ui.cells.OneBigPicVideoCell;
import com.raltarel.feed.ui.cells.OnePicCell;
import com.raltarel.feed.ui.cells.OnePicVideoCell;
import com.raltarel.feed.ui.cells.ThreePicCell;
import com.raltarel.feed.ui.cells.VideoAdCell;
import com.raltarel.feed.ui.cells.VideoCell;
import com.raltarel.feed.ui.widget.WkFeedDislikePop;
import com.raltarel.video.VideoView;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ListPageStandard
extends FrameLayout
implements IPage {
    // Message ids this page listens for
    public static final int[] messageIds = new int[]{88801001, 88801000, 58000001, 58000002, 58000006};
    public ItemAdapter adapter;
    /**
     * Routes taps on child views inside a cell by view id. The attach-info and download buttons
     * act only when the cell's item is an AdItem. The dislike button passes any item on, and
     * showDislikePop ignores items that have no dislike options.
     */
    public ICellChild cellChildListener = new ICellChild(){

        @Override
        public void onCellChildClickListener(View view, ICell iCell) {
            if (view.getId() == R.id.feed_item_attach_info_layout) {
                FeedItem feedItem = iCell.getItem();
                if (feedItem instanceof AdItem) {
                    OpenHelper.clickAttachButton(view.getContext(), 1003, (AdItem)feedItem);
                }
            } else if (view.getId() == R.id.feed_item_download) {
                FeedItem feedItem = iCell.getItem();
                if (feedItem instanceof AdItem) {
                    OpenHelper.clickDownloadButton(view.getContext(), 1004, (AdItem)feedItem);
                }
            } else if (view.getId() == R.id.feed_item_dislike) {
                FeedItem item = iCell.getItem();
                ListPageStandard.this.showDislikePop(view, item);
            }
        }
    };
    public ChannelItem channel;
    /**
     * Set on every built-in cell in onCreateViewHolder. The cell handles its own click first, and
     * then handleItemAction chooses between refresh, load more, and opening the item.
     */
    public View.OnClickListener clickListener = new View.OnClickListener(){

        @Override
        public void onClick(View view) {
            BLLog.d("onClick:" + view);
            if (view instanceof ICell) {
                ICell iCell = (ICell)view;
                iCell.onClicked();
                ListPageStandard.this.handleItemAction(view, iCell.getItem());
            }
        }
    };
    /**
     * Runs every FeedListTaskStandard built in requestFeedPage.
     */
    public SmartExecutor executor = new SmartExecutor(1, 2);
    public DetailErrorView errorView;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public String scene;
    public TextView toastView;
    /**
     * Attached to every VideoCell's player. Events 1, 101 and 200 make `me` the tracked player and
     * stop any other; 1 and 101 also report a click with codes 1001 and 1002. Event 104 reports
     * exit progress and forgets the player, 500 reports a player error, and all other ids are
     * ignored.
     */
    public VideoView.EventListener videoEventListener = new VideoView.EventListener(){

        @Override
        public void onEvent(VideoView me, int msgid, int ext1, String msg, Object obj) {
            BLLog.d("onEvent:" + me + " msgid:" + msgid + " obj:" + obj);
            if (msgid != 1 && msgid != 101 && msgid != 200) {
                if (msgid == 104) {
                    if (ListPageStandard.this.videoView != null) {
                        ViewParent viewParent = me.getParent();
                        if (viewParent instanceof VideoCell) {
                            FeedItem feedItem = ((VideoCell)viewParent).getItem();
                            long duration = ListPageStandard.this.videoView.getDuration();
                            long position = ListPageStandard.this.videoView.getCurrentPosition();
                            // Percent of the clip played, e.g. position 30000 and duration 120000
                            // give 30000 / 120000 * 100 = 25. A zero or negative duration gives 0
                            // and so avoids a division by zero.
                            int progress = duration > 0L ? (int)(position * 1.0f / duration * 100.0f) : 0;
                            ReportManager.getSingleton().reportItemExit(feedItem, ListPageStandard.this.videoView.getPlayTime(), progress, 1000);
                        }
                    }
                    // Cleared even when no report was made, so the next start event from any
                    // player is taken as a new active player.
                    ListPageStandard.this.videoView = null;
                    return;
                }
                if (msgid == 500) {
                    ReportManager.getSingleton().reportError("player", ext1, msg, null);
                }
                return;
            }
            ViewParent viewParent = me.getParent();
            if (viewParent instanceof VideoCell) {
                FeedItem feedItem = ((VideoCell)viewParent).getItem();
                if (msgid == 1) {
                    ReportManager.getSingleton().reportItemClick(feedItem, 1001);
                } else if (msgid == 101) {
                    ReportManager.getSingleton().reportItemClick(feedItem, 1002);
                }
            }
            // A different player started: stop the previous one and track the new one
            if (ListPageStandard.this.videoView != me) {
                // stopVideo runs on the previous player before the field is reassigned.
                ListPageStandard.this.stopVideo();
                ListPageStandard.this.videoView = me;
            }
        }
    };
    /**
     * The single player the lifecycle callbacks pause, resume and stop; null when nothing is
     * tracked.
     */
    public VideoView videoView;
    /**
     * Lowest negative page loaded so far; 0 means no pull page has been loaded. getPullPageNo asks
     * for one below it: 0 gives -1, and -1 gives -2.
     */
    public int pullPageNo = 0;
    /**
     * Highest page above 1 appended so far; it starts at 1 so the first load-more asks for page 2.
     */
    public int loadMorePageNo = 1;
    /**
     * Blocks a second load-more request while one is pending: handleItemAction sets it, and
     * onFeedLoaded clears it for loadType 2.
     */
    public boolean loadingMore;
    /**
     * Receives both the Messager broadcasts for messageIds and the feed task results addressed by
     * this handler's name, and sends all of them to handleEvent.
     */
    public MsgHandler msgHandler = new MsgHandler(messageIds){

        @Override
        public void handleMessage(Message message) {
            ListPageStandard.this.handleEvent(message.what, message.arg1, message.arg2, message.obj);
        }
    };

    /**
     * Every constructor builds the full view tree at once, so the views exist before any IPage
     * callback runs.
     */
    public ListPageStandard(Context context) {
        super(context);
        this.initViews(context);
    }

    public ListPageStandard(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.initViews(context);
    }

    public ListPageStandard(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.initViews(context);
    }

    /**
     * These static access* methods let code outside this class reach fields and private methods
     * such as getPullPageNo and getLoadMorePageNo.
     */
    public static View accessTopVideoCell(RecyclerView recyclerView) {
        return ListPageStandard.getTopVideoCell(recyclerView);
    }

    public static ChannelItem accessChannel(ListPageStandard listPageStandard) {
        return listPageStandard.channel;
    }

    public static VideoView accessSetVideoView(ListPageStandard listPageStandard, VideoView videoView) {
        listPageStandard.videoView = videoView;
        return videoView;
    }

    public static void accessRequestFeedPage(ListPageStandard listPageStandard, int tabId, String channelId, int pageNo, String source) {
        listPageStandard.requestFeedPage(tabId, channelId, pageNo, source);
    }

    public static void accessHandleItemAction(ListPageStandard listPageStandard, View view, FeedItem feedItem) {
        listPageStandard.handleItemAction(view, feedItem);
    }

    public static void accessShowTopToast(ListPageStandard listPageStandard, String text) {
        listPageStandard.showTopToast(text);
    }

    public static boolean accessSetLoadingMore(ListPageStandard listPageStandard, boolean loadingMore) {
        listPageStandard.loadingMore = loadingMore;
        return loadingMore;
    }

    public static int accessLoadMorePageNo(ListPageStandard listPageStandard) {
        return listPageStandard.getLoadMorePageNo();
    }

    public static void accessReportItemsShown(RecyclerView recyclerView) {
        ListPageStandard.reportItemsShown(recyclerView);
    }

    public static void accessShowDislikePop(ListPageStandard listPageStandard, View view, FeedItem feedItem) {
        listPageStandard.showDislikePop(view, feedItem);
    }

    /**
     * Returns the first attached child that is a VideoCell and whose local visible rect starts at
     * top 0, meaning its top edge is not clipped; returns null when none matches.
     */
    public static View getTopVideoCell(RecyclerView recyclerView) {
        int count = recyclerView.getChildCount();
        for (int i = 0; i < count; ++i) {
            View view = recyclerView.getChildAt(i);
            Rect rect = new Rect();
            view.getLocalVisibleRect(rect);
            if (rect.top == 0 && view instanceof VideoCell) {
                return view;
            }
        }
        return null;
    }

    public static void accessReloadFeed(ListPageStandard listPageStandard) {
        listPageStandard.reloadFeed();
    }

    public static int accessPullPageNo(ListPageStandard listPageStandard) {
        return listPageStandard.getPullPageNo();
    }

    /**
     * Reports a show event with code 1000 for every attached child that is an ICell. It walks
     * attached children, so partly visible cells count too.
     */
    public static void reportItemsShown(RecyclerView recyclerView) {
        int count = recyclerView.getChildCount();
        for (int i = 0; i < count; ++i) {
            View view = recyclerView.getChildAt(i);
            BLLog.d("i:%s view:%s", i, view);
            if (view instanceof ICell) {
                ReportManager.getSingleton().reportItemShow(((ICell)view).getItem(), 1000);
            }
        }
    }

    public static TextView accessToastView(ListPageStandard listPageStandard) {
        return listPageStandard.toastView;
    }

    public static ICellChild accessCellChildListener(ListPageStandard listPageStandard) {
        return listPageStandard.cellChildListener;
    }

    public static VideoView.EventListener accessVideoEventListener(ListPageStandard listPageStandard) {
        return listPageStandard.videoEventListener;
    }

    /**
     * Next page to append, e.g. loadMorePageNo 1 gives 2, and 3 gives 4.
     */
    private int getLoadMorePageNo() {
        return 1 + this.loadMorePageNo;
    }

    /**
     * Next older page to prepend, always one below the lowest loaded: 0 gives -1, and -2 gives -3.
     */
    private int getPullPageNo() {
        return -1 + this.pullPageNo;
    }

    public static View.OnClickListener accessClickListener(ListPageStandard listPageStandard) {
        return listPageStandard.clickListener;
    }

    public static ItemAdapter accessAdapter(ListPageStandard listPageStandard) {
        return listPageStandard.adapter;
    }

    public static VideoView accessVideoView(ListPageStandard listPageStandard) {
        return listPageStandard.videoView;
    }

    public static void accessStopVideo(ListPageStandard listPageStandard) {
        listPageStandard.stopVideo();
    }

    public static boolean accessLoadingMore(ListPageStandard listPageStandard) {
        return listPageStandard.loadingMore;
    }

    /**
     * Places a page by its number and load type. Page 0 replaces the list and then checks cache
     * age; page 1 places by loadType (0 replaces or prepends, 1 prepends, 2 appends). Pages above
     * 1 are appended and pages below 0 are prepended, and each updates its counter. A null list
     * means the request failed, and an empty list means no news.
     */
    public final void onFeedLoaded(int pageNo, int loadType, ArrayList<FeedItem> items) {
        // Page 0 comes from onSelected, which never starts the spinner, so only other pages stop
        // it.
        if (pageNo != 0) {
            this.stopRefresh();
        }
        if (pageNo != 0) {
            ReportManager.getSingleton().reportRefresh(pageNo, items);
        }
        int loadingState = 2;
        int count;
        if (items != null && items.size() > 0) {
            count = items.size();
            if (pageNo == 1) {
                if (loadType == 0) {
                    // With loadType 0, 8 new items replace the whole list, while 4 items are
                    // prepended and the old items kept.
                    if (items.size() >= 6) {
                        this.adapter.setList(items, true);
                    } else {
                        this.adapter.addListTop(items, true);
                    }
                } else if (loadType == 2) {
                    this.adapter.addListBottom(items, true);
                } else if (loadType == 1) {
                    this.adapter.addListTop(items, true);
                }
            } else if (pageNo == 0) {
                this.adapter.setList(items, true);
                // Right after cached items are shown, this may request page 1 when the channel's
                // cache file is older than FeedConfig.getCacheExpired().
                this.refreshIfExpired("auto");
            } else if (pageNo > 1) {
                this.loadMorePageNo = pageNo;
                this.adapter.addListBottom(items, true);
            } else if (pageNo < 0) {
                this.pullPageNo = pageNo;
                this.adapter.addListTop(items, true);
            }
        } else {
            if (pageNo == 0) {
                // An empty first load falls straight through to a visible page 1 refresh.
                this.startRefresh();
                this.requestFeedPage(this.channel.getTabId(), this.channel.getID(), 1, "auto");
            } else if (ItemAdapter.accessItems(this.adapter) == null || ItemAdapter.accessItems(this.adapter).size() == 0) {
                Utils.setViewVisibale(this.errorView, 0);
            }
            // count feeds the head tip position and the toast text below.
            count = 0;
        }
        if (loadType == 1) {
            // The head tip goes right after the count new items; showHeadTipAt ignores a count of
            // 0.
            ItemAdapter.accessShowHeadTipAt(this.adapter, count);
            this.recyclerView.scrollToPosition(0);
        } else if (loadType == 2) {
            // Loading state: null items give 1, an empty list keeps 2, and any items give 3.
            // setLoadingState also moves the loading item back to the end after addListBottom
            // appended past it.
            this.loadingMore = false;
            if (items == null) {
                loadingState = 1;
            } else if (items.size() != 0) {
                loadingState = 3;
            }
            ItemAdapter.accessSetLoadingState(this.adapter, loadingState);
        }
        if (pageNo != 0 && (loadType == 0 || loadType == 1)) {
            // The text is the update count when count > 0, the failed text when items is null, and
            // the no-news text for an empty list. It is never shown for page 0 or loadType 2.
            String tip = count <= 0 ? (items == null ? this.getResources().getString(R.string.araapp_feed_tip_failed) : this.getResources().getString(R.string.araapp_feed_tip_nonews)) : this.getResources().getString(R.string.araapp_feed_tip_update, count);
            this.showTopToast(tip);
        }
    }

    /**
     * Hides the error view (8 is GONE), shows the spinner and requests page 1 with source
     * "reload".
     */
    public final void reloadFeed() {
        Utils.setViewVisibale(this.errorView, 8);
        this.startRefresh();
        this.requestFeedPage(this.channel.getTabId(), this.channel.getID(), 1, "reload");
    }

    /**
     * Sends along an anchor item. Negative pages and page 1 use the first item, pages above 1 use
     * the item before the last, and page 0 or an empty adapter uses null. For example, with 10
     * items, page 3 anchors on index 8, the item just before the loading item that setLoadingState
     * keeps at the end.
     */
    public final void requestFeedPage(int tabId, String channelId, int pageNo, String source) {
        FeedItem feedItem = null;
        if (this.adapter.getCount() > 0) {
            feedItem = pageNo < 0 ? (FeedItem)this.adapter.getItem(0) : (pageNo >= 0 && pageNo != 1 ? (pageNo > 1 ? (FeedItem)this.adapter.getItem(this.adapter.getCount() - 2) : null) : (FeedItem)this.adapter.getItem(0));
        }
        this.executor.execute(new FeedListTaskStandard(this.msgHandler.getName(), 58202002, tabId, this.channel, pageNo, this.scene, source, feedItem));
    }

    /**
     * Fades the toast in over 300 ms and queues message 58202011 for 1700 ms later; handleEvent
     * turns that message into an animated hide.
     */
    public final void showTopToast(String text) {
        this.toastView.setText(text);
        this.toastView.setVisibility(View.VISIBLE);
        this.msgHandler.sendEmptyMessageDelayed(58202011, 1700L);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this.toastView, "alpha", new float[]{0.0f, 1.0f});
        objectAnimator.setDuration(300L);
        objectAnimator.start();
    }

    public final void stopVideo() {
        if (this.videoView != null) {
            this.videoView.stop();
        }
    }

    /**
     * Builds this → refreshLayout → container → recyclerView plus errorView, and adds toastView
     * last so it draws above the list. The layout manager is vertical (1) and not reversed. The
     * scroll, child-attach and refresh listeners each receive this page.
     */
    public final void initViews(Context context) {
        this.refreshLayout = new SwipeRefreshLayout(context);
        this.refreshLayout.setColorSchemeColors(-13388315, -6697984, -48060, -17613);
        FrameLayout container = new FeedContentContainerView(context);
        this.refreshLayout.addView(container);
        this.recyclerView = (RecyclerView)LayoutInflater.from(context).inflate(R.layout.araapp_feed_vertical_recycler_view, null);
        this.recyclerView.setVerticalScrollBarEnabled(true);
        this.recyclerView.setScrollBarStyle(0);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(context, 1, false));
        this.recyclerView.addOnScrollListener(new StandardPageScrollListener(this));
        this.recyclerView.addOnChildAttachStateChangeListener(new ListPageChildAttachListener(this));
        this.adapter = new ItemAdapter(context);
        this.recyclerView.setAdapter(this.adapter);
        container.addView(this.recyclerView);
        this.errorView = new DetailErrorView(context);
        this.errorView.setVisibility(View.GONE);
        this.errorView.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                ListPageStandard.this.reloadFeed();
            }
        });
        container.addView(this.errorView);
        this.refreshLayout.setOnRefreshListener(new StandardPageRefreshListener(this));
        this.addView(this.refreshLayout);
        this.toastView = new TextView(context);
        this.toastView.setVisibility(View.GONE);
        this.toastView.setBackgroundColor(this.getResources().getColor(R.color.araapp_feed_top_toast_bg));
        this.toastView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimensionPixelSize(R.dimen.araapp_feed_text_size_top_toast));
        this.toastView.setTextColor(this.getResources().getColor(R.color.araapp_feed_top_toast_text));
        this.toastView.setMaxLines(1);
        this.toastView.setGravity(17);
        // -1 is MATCH_PARENT for the width; the height comes from a dimension resource.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, this.getResources().getDimensionPixelSize(R.dimen.araapp_feed_height_top_toast));
        this.addView(this.toastView, layoutParams);
    }

    /**
     * Type 100 is the adapter's headItem, which requests the next older page unless a refresh is
     * already running. Type 101 is the loadingItem, which requests the next page at the bottom
     * unless one is pending; setLoadingState(0) runs before the request. Any other item is opened
     * through OpenHelper with code 1000.
     */
    public final void handleItemAction(View view, FeedItem feedItem) {
        if (feedItem.getType() == 100) {
            if (this.isRefreshing()) {
                return;
            }
            this.startRefresh();
            this.requestFeedPage(this.channel.getTabId(), this.channel.getID(), this.getPullPageNo(), "last");
        } else if (feedItem.getType() == 101) {
            if (this.loadingMore) {
                return;
            }
            this.loadingMore = true;
            ItemAdapter.accessSetLoadingState(this.adapter, 0);
            this.requestFeedPage(this.channel.getTabId(), this.channel.getID(), this.getLoadMorePageNo(), "loadmore");
        } else {
            OpenHelper.open(this.getContext(), 1000, feedItem);
        }
    }

    /**
     * For 58202002, arg1 is the page number, arg2 the load type and obj the item list, where null
     * means failure. The other ids cast obj to the type their handler expects.
     */
    public void handleEvent(int what, int arg1, int arg2, Object obj) {
        ArrayList<FeedItem> arrayList;
        if (what == 58202002) {
            arrayList = obj != null ? (ArrayList<FeedItem>)obj : null;
            this.onFeedLoaded(arg1, arg2, arrayList);
        } else if (what == 58202011) {
            this.hideTopToast(true);
        } else if (what == 88801001) {
            this.onDownloadItemCompleted((BLDownloadManager.DownloadItem)obj);
        } else if (what == 88801000) {
            this.onDownloadItemUpdated((BLDownloadManager.DownloadItem)obj);
        } else if (what == 58000001) {
            this.onPackageInstalled((String)obj);
        } else if (what == 58000002) {
            this.onPackageRemoved((String)obj);
        } else if (what == 58000006) {
            this.onAdStatusChanged((FeedItem)obj);
        }
    }

    /**
     * The animated path fades alpha from 1 to 0 over 300 ms and sets GONE only when the animation
     * ends. showTopToast starts again from alpha 0, so the faded alpha needs no reset.
     */
    public final void hideTopToast(boolean animated) {
        if (animated) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this.toastView, "alpha", new float[]{1.0f, 0.0f});
            objectAnimator.addListener(new AnimatorListenerAdapter(){

                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    ListPageStandard.this.toastView.setVisibility(View.GONE);
                }
            });
            objectAnimator.setDuration(300L);
            objectAnimator.start();
            return;
        }
        this.toastView.setVisibility(View.GONE);
    }

    public final boolean isRefreshing() {
        return this.refreshLayout.isRefreshing();
    }

    @Override
    public boolean onBackPressed() {
        BLLog.d("onBackPressed:" + this.channel);
        // Returns true only when a tracked player exists and consumes the back press.
        boolean handled = this.videoView != null && this.videoView.onBackPressed();
        return handled;
    }

    /**
     * The channel is parsed from the JSON string under "channelitem". Without a bundle the channel
     * stays null, and onSelected, onReSelected and refreshIfExpired then return early. A missing
     * or empty scene becomes "default".
     */
    @Override
    public void onCreate(Bundle bundle) {
        Messager.addListener(this.msgHandler);
        if (bundle != null) {
            String channelJson = bundle.getString("channelitem");
            this.channel = new ChannelItem(channelJson);
            this.scene = bundle.getString("scene");
        }
        if (this.scene == null || this.scene.length() == 0) {
            this.scene = "default";
        }
        BLLog.d("onCreate:" + this.channel);
    }

    @Override
    public void onDestroy() {
        BLLog.d("onDestroy:" + this.channel);
        // Unregistering here stops later broadcasts and task results from reaching this page.
        Messager.removeListener(this.msgHandler);
        this.stopVideo();
    }

    /**
     * Completion and progress updates are handled the same way: the adapter's AdItems take the
     * download data first, and then the visible cells read their status and progress from those
     * AdItems.
     */
    public final void onDownloadItemCompleted(BLDownloadManager.DownloadItem downloadItem) {
        this.adapter.updateDownloadItem(downloadItem);
        this.refreshDownloadCell(downloadItem);
    }

    public final void onDownloadItemUpdated(BLDownloadManager.DownloadItem downloadItem) {
        this.adapter.updateDownloadItem(downloadItem);
        this.refreshDownloadCell(downloadItem);
    }

    /**
     * obj must be an AdItem. When the app is installed, the matching visible cell gets
     * onAppInstalled; otherwise it gets status and progress refreshed.
     */
    public final void onAdStatusChanged(FeedItem feedItem) {
        BLLog.d("onDownloadStatusChanged " + feedItem.getTitle() + " status:" + ((AdItem)feedItem).getDownloadStatus());
        AdItem adItem = (AdItem)feedItem;
        if (adItem.isInstalled()) {
            this.notifyAppInstalledCell(feedItem);
        } else {
            this.notifyDownloadCell(feedItem);
        }
    }

    /**
     * Marks every AdItem with this package as installed and then updates the visible cells;
     * onPackageRemoved does the same with false.
     */
    public final void onPackageInstalled(String packageName) {
        this.adapter.updateItemInstallStatus(packageName, true);
        this.updateInstallState(packageName, true);
    }

    public final void onPackageRemoved(String packageName) {
        this.adapter.updateItemInstallStatus(packageName, false);
        this.updateInstallState(packageName, false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only hiding stops playback; showing the page again does not resume it.
        if (hidden) {
            this.stopVideo();
        }
    }

    @Override
    public void onPause() {
        // Pauses rather than stops, so onResume can continue the same player.
        this.pauseVideo();
    }

    @Override
    public void onReSelected() {
        BLLog.d("onReSelected:" + this.channel);
        // Does nothing when the page has no channel or a refresh is already running.
        if (this.channel == null || this.isRefreshing()) {
            return;
        }
        this.refreshOnReselect("reselect");
    }

    @Override
    public void onResume() {
        // Resumes playback, then refreshes when the cache has expired.
        this.resumeVideo();
        this.refreshIfExpired("cacheexpired");
    }

    /**
     * On the first selection (no page counters moved and an empty adapter), this hides the error
     * view and requests page 0 without a spinner. Later selections only refresh when the cache has
     * expired.
     */
    @Override
    public void onSelected() {
        BLLog.d("onSelected:" + this.channel);
        if (this.channel == null) {
            return;
        }
        BLLog.d("mPullPageNo:" + this.pullPageNo + " mLoadMorePageNo:" + this.loadMorePageNo);
        if (this.pullPageNo == 0 && this.loadMorePageNo == 1 && (ItemAdapter.accessItems(this.adapter) == null || ItemAdapter.accessItems(this.adapter).size() == 0)) {
            Utils.setViewVisibale(this.errorView, 8);
            this.requestFeedPage(this.channel.getTabId(), this.channel.getID(), 0, "auto");
        } else {
            this.refreshIfExpired("auto");
        }
    }

    @Override
    public void onUnSelected() {
        BLLog.d("onUnSelected:" + this.channel);
        this.stopVideo();
    }

    public final void pauseVideo() {
        if (this.videoView != null) {
            this.videoView.pause();
        }
    }

    /**
     * A visible error view forces a full reload instead. Cache age is measured from the
     * lastModified time of <tabId>_<id>.json in the feed directory; File.lastModified returns 0
     * for a missing file, so the age equals the current time and a refresh follows. For example,
     * an expiry of 600000 ms and a file written 700000 ms ago request page 1.
     */
    public final void refreshIfExpired(String source) {
        File file;
        if (this.channel == null) {
            return;
        }
        if (this.errorView.getVisibility() != 8) {
            this.reloadFeed();
            return;
        }
        long passTime = System.currentTimeMillis() - (file = new File(FeedApp.getFeedDir(), this.channel.getTabId() + "_" + this.channel.getID() + ".json")).lastModified();
        BLLog.d("passtime:%s expired:%s", passTime, FeedConfig.getCacheExpired());
        if (!this.isRefreshing() && passTime >= FeedConfig.getCacheExpired()) {
            this.startRefresh();
            this.requestFeedPage(this.channel.getTabId(), this.channel.getID(), 1, source);
        }
    }

    /**
     * Unlike refreshIfExpired, this requests the next older page (negative) rather than page 1,
     * and it skips the cache-age check.
     */
    public final void refreshOnReselect(String source) {
        if (this.errorView.getVisibility() != 8) {
            this.reloadFeed();
            return;
        }
        this.startRefresh();
        this.requestFeedPage(this.channel.getTabId(), this.channel.getID(), this.getPullPageNo(), source);
    }

    /**
     * Matches visible download cells by download id and does not stop at the first match, so every
     * cell for that download shows the AdItem status and progress that updateDownloadItem just
     * set.
     */
    public final void refreshDownloadCell(BLDownloadManager.DownloadItem downloadItem) {
        int n = this.recyclerView.getChildCount();
        for (int i = 0; i < n; ++i) {
            View view = this.recyclerView.getChildAt(i);
            if (!(view instanceof ICell) || !(view instanceof IDownload)) continue;
            FeedItem feedItem = ((ICell)view).getItem();
            if (!(feedItem instanceof AdItem)) continue;
            AdItem adItem = (AdItem)feedItem;
            if (downloadItem.mDownloadId != adItem.getDownloadId()) continue;
            IDownload iDownload = (IDownload)view;
            iDownload.onDownloadStatusChanged(adItem.getDownloadStatus());
            iDownload.onDownloadProgressChanged(adItem.getCurrentSize(), adItem.getTotalSize());
        }
    }

    public final void resumeVideo() {
        if (this.videoView != null) {
            this.videoView.resume();
        }
    }

    public void setPullRefreshEnabled(boolean enabled) {
        // Turns off the swipe gesture; startRefresh and stopRefresh still show and hide the
        // spinner.
        this.refreshLayout.setEnabled(enabled);
    }

    public void startRefresh() {
        this.refreshLayout.setRefreshing(true);
    }

    public void stopRefresh() {
        this.refreshLayout.setRefreshing(false);
    }

    /**
     * Matches by object identity and stops at the first matching visible cell.
     */
    public final void notifyAppInstalledCell(FeedItem feedItem) {
        int n = this.recyclerView.getChildCount();
        for (int i = 0; i < n; ++i) {
            View view = this.recyclerView.getChildAt(i);
            if (!(view instanceof ICell) || !(view instanceof IDownload)) continue;
            FeedItem cellItem = ((ICell)view).getItem();
            if (!(cellItem instanceof AdItem) || cellItem != feedItem) continue;
            ((IDownload)view).onAppInstalled();
            break;
        }
    }

    /**
     * Same identity match as notifyAppInstalledCell, but it pushes status and progress from the
     * AdItem instead.
     */
    public final void notifyDownloadCell(FeedItem feedItem) {
        int n = this.recyclerView.getChildCount();
        for (int i = 0; i < n; ++i) {
            View view = this.recyclerView.getChildAt(i);
            if (!(view instanceof ICell) || !(view instanceof IDownload)) continue;
            FeedItem cellItem = ((ICell)view).getItem();
            if (!(cellItem instanceof AdItem) || cellItem != feedItem) continue;
            AdItem adItem = (AdItem)cellItem;
            IDownload iDownload = (IDownload)view;
            iDownload.onDownloadStatusChanged(adItem.getDownloadStatus());
            iDownload.onDownloadProgressChanged(adItem.getCurrentSize(), adItem.getTotalSize());
            break;
        }
    }

    /**
     * Does nothing for a null item or an item with no dislike options. On submit, the disliked
     * item is removed with a notify and a confirmation toast is shown.
     */
    public final void showDislikePop(final View view, final FeedItem feedItem) {
        if (feedItem != null && feedItem.getDislike() != null && feedItem.getDislike().size() != 0) {
            WkFeedDislikePop wkFeedDislikePop = new WkFeedDislikePop(this.getContext());
            wkFeedDislikePop.bindListView(this.recyclerView);
            wkFeedDislikePop.setOnDisLikeSubmitClickListener(new WkFeedDislikePop.OnDisLikeSubmitClickListener(){

                @Override
                public void onSubmit(FeedItem dislikedItem) {
                    ListPageStandard.this.adapter.removeItem(dislikedItem, true);
                    ListPageStandard.this.showTopToast(ListPageStandard.this.getResources().getString(R.string.appara_feed_dislike_tip));
                }
            });
            wkFeedDislikePop.show(view, feedItem);
        }
    }

    /**
     * Matches visible download cells by package name, and all matches are updated. The adapter has
     * already set each AdItem's installed flag, so a removed package refreshes status and progress
     * from the AdItem.
     */
    public final void updateInstallState(String packageName, boolean installed) {
        int n = this.recyclerView.getChildCount();
        for (int i = 0; i < n; ++i) {
            View view = this.recyclerView.getChildAt(i);
            if (!(view instanceof ICell) || !(view instanceof IDownload)) continue;
            FeedItem feedItem = ((ICell)view).getItem();
            if (!(feedItem instanceof AdItem)) continue;
            AdItem adItem = (AdItem)feedItem;
            if (!packageName.equals(adItem.getPackageName())) continue;
            if (installed) {
                ((IDownload)view).onAppInstalled();
                continue;
            }
            IDownload iDownload = (IDownload)view;
            iDownload.onDownloadStatusChanged(adItem.getDownloadStatus());
            iDownload.onDownloadProgressChanged(adItem.getCurrentSize(), adItem.getTotalSize());
        }
    }

    public static interface OnRefreshListener {
        public void onRefresh(ChannelItem channel, int code);
    }

    /**
     * Holds the cell view only; bindCell pushes each item into the cell through ICell.updateItem.
     */
    private static class CellHolder
    extends RecyclerView.ViewHolder {
        public CellHolder(View view) {
            super(view);
        }
    }

    /**
     * Backs the list with one ArrayList holding feed items plus two built-in entries: headItem
     * (type 100, template 299) and loadingItem (type 101, template 298). The view type is each
     * item's template. The removeItem calls in setLoadingState and showHeadTipAt keep each
     * built-in entry in the list at most once.
     */
    public class ItemAdapter
    extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public Context context;
        public FeedItem headItem;
        public ArrayList<FeedItem> items;
        public LoadingItem loadingItem;

        public ItemAdapter(Context context) {
            this.context = context;
            this.items = new ArrayList<>();
            // These two instances are reused for the whole adapter's life; their state and title
            // are changed in place before they are reinserted.
            this.headItem = new FeedItem();
            this.headItem.setType(100);
            this.headItem.setTemplate(299);
            this.loadingItem = new LoadingItem();
            this.loadingItem.setType(101);
            this.loadingItem.setTemplate(298);
        }

        public ItemAdapter(Context context, ArrayList<FeedItem> arrayList) {
            this.context = context;
            this.items = arrayList;
        }

        public static ArrayList accessItems(ItemAdapter adapter) {
            return adapter.items;
        }

        public static void accessShowHeadTipAt(ItemAdapter adapter, int position) {
            adapter.showHeadTipAt(position);
        }

        public static void accessSetLoadingState(ItemAdapter adapter, int state) {
            adapter.setLoadingState(state);
        }

        /**
         * Moves the loading item to the end with its new state, so it follows any items appended
         * since it was last added.
         */
        public final void setLoadingState(int state) {
            this.removeItem(this.loadingItem, true);
            this.loadingItem.setState(state);
            this.addItem(this.loadingItem, true);
        }

        /**
         * Each bind also hands NewsItems to PreloadManager and attaches cellChildListener to
         * BaseCells.
         */
        public final void bindCell(View view, int position) {
            FeedItem feedItem = this.items.get(position);
            FeedItem nextItem;
            // Hide the divider when the next cell is a "last read" or hot small video cell
            boolean hideDivider = position + 1 < this.items.size() && (nextItem = this.items.get(position + 1)) != null && (nextItem.getTemplate() == 299 || nextItem.getTemplate() == 129);
            if (view instanceof BaseCell) {
                BaseCell baseCell = (BaseCell)view;
                baseCell.setChildListener(ListPageStandard.this.cellChildListener);
                // 4 is INVISIBLE, which hides the divider but keeps its space; 0 shows it.
                baseCell.setDividerVisibility(hideDivider ? 4 : 0);
            }
            if (feedItem instanceof NewsItem) {
                PreloadManager.getSingleton().request(feedItem);
            }
            if (view instanceof ICell) {
                ((ICell)view).updateItem(feedItem);
            }
        }

        /**
         * A null item is ignored; otherwise the item is inserted at the position and the insert is
         * announced when notify is set.
         */
        public void addItem(int position, FeedItem feedItem, boolean notify) {
            if (feedItem != null) {
                this.items.add(position, feedItem);
                if (notify) {
                    this.notifyItemInserted(position);
                }
            }
        }

        public void addItem(FeedItem feedItem, boolean notify) {
            if (feedItem != null) {
                this.items.add(feedItem);
                if (notify) {
                    this.notifyItemInserted(this.items.size() - 1);
                }
            }
        }

        /**
         * Appends after every current item, including the loading item, and announces the new
         * range starting at the old size.
         */
        public void addListBottom(ArrayList<FeedItem> arrayList, boolean notify) {
            if (arrayList != null) {
                int start = this.items.size();
                this.items.addAll(arrayList);
                if (notify) {
                    this.notifyItemRangeInserted(start, arrayList.size());
                }
            }
        }

        /**
         * Inserts at index 0 so existing positions shift down by the list size, and announces the
         * range 0 to size.
         */
        public void addListTop(ArrayList<FeedItem> arrayList, boolean notify) {
            if (arrayList != null) {
                this.items.addAll(0, arrayList);
                if (notify) {
                    this.notifyItemRangeInserted(0, arrayList.size());
                }
            }
        }

        /**
         * Moves the head item to the given index, and its title is set to the current time in
         * milliseconds as a string. Example: the head item sat at 3, 5 new items pushed it to 8,
         * so it is removed there and inserted at 5, right after the new items.
         */
        public final void showHeadTipAt(int position) {
            if (position <= 0) {
                return;
            }
            this.removeItem(this.headItem, true);
            this.headItem.setTitle(String.valueOf(System.currentTimeMillis()));
            this.addItem(position, this.headItem, true);
        }

        public int getCount() {
            return this.items.size();
        }

        public ArrayList<FeedItem> getData() {
            return this.items;
        }

        /**
         * Returns Object, so callers such as requestFeedPage cast to FeedItem.
         */
        public Object getItem(int position) {
            return this.items.get(position);
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // The template doubles as the view type, so onCreateViewHolder gets the template
            // number.
            return this.items.get(position).getTemplate();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            BLLog.d("position:" + position + " " + viewHolder.itemView);
            this.bindCell(viewHolder.itemView, position);
        }

        /**
         * The content manager's own cells come first and get no clickListener here. Otherwise the
         * template picks a built-in cell, unknown templates fall back to DefaultCell, and
         * VideoCells also get the page's video listener. Cells without layout params get
         * MATCH_PARENT width and WRAP_CONTENT height.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BLLog.d("onCreateViewHolder viewType:" + viewType);
            if (FeedApp.getSingleton().getContentManager().supportTemplate(viewType)) {
                View view = FeedApp.getSingleton().getContentManager().createCell(viewType, parent.getContext());
                if (view != null) {
                    if (view.getLayoutParams() == null) {
                        view.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
                    }
                    return new CellHolder(view);
                }
            }
            ViewGroup cell;
            if (viewType == 102 || viewType == 113) {
                cell = new ThreePicCell(this.context);
            } else if (viewType == 101 || viewType == 125) {
                cell = new OnePicCell(this.context);
            } else if (viewType == 104) {
                cell = new OnePicVideoCell(this.context);
            } else if (viewType == 103) {
                cell = new OneBigPicCell(this.context);
            } else if (viewType == 129) {
                cell = new HotSmallVideoCell(this.context);
            } else if (viewType == 105 || viewType == 108 || viewType == 122) {
                cell = new OneBigPicVideoCell(this.context);
            } else if (viewType == 114 || viewType == 123) {
                VideoCell videoCell = new VideoCell(this.context);
                cell = videoCell;
                videoCell.setVideoViewEventListener(ListPageStandard.this.videoEventListener);
            } else if (viewType == 100 || viewType == 124) {
                cell = new NoPicCell(this.context);
            } else if (viewType == 299) {
                cell = new LastReadCell(this.context);
            } else if (viewType == 298) {
                cell = new LoadingCell(this.context);
            } else if (viewType == 107 || viewType == 111) {
                cell = new DownloadCell(this.context);
            } else if (viewType == 119) {
                cell = new VideoAdCell(this.context);
            } else {
                cell = new DefaultCell(this.context);
            }
            if (cell.getLayoutParams() == null) {
                cell.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
            }
            cell.setOnClickListener(ListPageStandard.this.clickListener);
            return new CellHolder(cell);
        }

        /**
         * Position -1 (an indexOf miss) is ignored. The range change rebinds every later item so
         * dividers follow the new neighbours; for example, removing index 2 from 6 items announces
         * the change for 2..4.
         */
        public void removeItem(int position, boolean notify) {
            if (position != -1) {
                this.items.remove(position);
                if (notify) {
                    this.notifyItemRemoved(position);
                    this.notifyItemRangeChanged(position, this.items.size() - position);
                }
            }
        }

        public void removeItem(FeedItem feedItem, boolean notify) {
            if (feedItem != null) {
                this.removeItem(this.items.indexOf(feedItem), notify);
            }
        }

        /**
         * Adopts the caller's list as the backing list rather than copying it, so later adds and
         * removes change that list.
         */
        public void setList(ArrayList<FeedItem> arrayList, boolean notify) {
            if (arrayList != null) {
                this.items = arrayList;
                if (notify) {
                    this.notifyDataSetChanged();
                }
            }
        }

        /**
         * Picks the matching AdItems by what the download's mExtra JSON holds. An md5 matches app
         * md5 across every item. Without one, a cid from another channel is skipped; then a newsId
         * matches item ids, or else the download id is used. optString gives "" for missing keys,
         * which isEmpty treats as absent. Bad JSON or no extra falls through to download-id
         * matching.
         */
        public void updateDownloadItem(BLDownloadManager.DownloadItem downloadItem) {
            String md5;
            String cid;
            String newsId;
            if (!TextUtils.isEmpty(downloadItem.mExtra)) {
                try {
                    JSONObject jSONObject = new JSONObject(downloadItem.mExtra);
                    md5 = jSONObject.optString("md5");
                    cid = jSONObject.optString("cid");
                    newsId = jSONObject.optString("newsId");
                }
                catch (JSONException jSONException) {
                    BLLog.e(jSONException);
                    md5 = null;
                    cid = null;
                    newsId = null;
                }
            } else {
                md5 = null;
                cid = null;
                newsId = null;
            }
            if (!TextUtils.isEmpty(md5)) {
                for (int i = 0; i < this.items.size(); ++i) {
                    FeedItem feedItem = this.items.get(i);
                    if (!(feedItem instanceof AdItem)) continue;
                    AdItem adItem = (AdItem)feedItem;
                    if (!md5.equals(adItem.getAppMd5())) continue;
                    adItem.setDownloadItem(downloadItem);
                }
            } else {
                // Download started from another channel
                if (!(TextUtils.isEmpty(cid) || ListPageStandard.accessChannel(ListPageStandard.this).getID().equals(cid))) {
                    return;
                }
                if (!TextUtils.isEmpty(newsId)) {
                    for (int i = 0; i < this.items.size(); ++i) {
                        FeedItem feedItem = this.items.get(i);
                        if (!(feedItem instanceof AdItem)) continue;
                        AdItem adItem = (AdItem)feedItem;
                        if (!newsId.equals(adItem.getID())) continue;
                        adItem.setDownloadItem(downloadItem);
                    }
                } else {
                    long downloadId = downloadItem.mDownloadId;
                    for (int i = 0; i < this.items.size(); ++i) {
                        FeedItem feedItem = this.items.get(i);
                        if (!(feedItem instanceof AdItem)) continue;
                        AdItem adItem = (AdItem)feedItem;
                        if (downloadId != adItem.getDownloadId()) continue;
                        adItem.setDownloadItem(downloadItem);
                    }
                }
            }
        }

        /**
         * Updates every AdItem whose package name equals the given one, and leaves the cells for
         * the caller to refresh.
         */
        public void updateItemInstallStatus(String packageName, boolean installed) {
            for (int i = 0; i < this.items.size(); ++i) {
                FeedItem feedItem = this.items.get(i);
                if (!(feedItem instanceof AdItem)) continue;
                AdItem adItem = (AdItem)feedItem;
                if (!packageName.equals(adItem.getPackageName())) continue;
                adItem.setInstalled(installed);
            }
        }

    }

}
