/*
 * Shows one channel's feed as a vertical list inside a pull-to-refresh layout, with an error view
 * and a short banner message over the top. loadFeed hands a FeedListTask to the executor, and the
 * result comes back to msgHandler as message 58202002. handleEvent passes that to
 * handleFeedResult, which replaces, prepends or appends items by page number and action, and
 * tracks pullPageNo and loadMorePageNo for the next request. The same handler takes download,
 * package and ad events, updating the adapter's AdItem models and then the attached cells.
 * onCreate must run before onSelected, because it registers the handler and reads channelItem, and
 * onDestroy unregisters it.
 */
package com.raltarel.feed.ui.componets;

import app.feed.listener.ListPageScrollListener;
import app.feed.listener.ListPageChildAttachListener2;
import app.feed.listener.ListPageRefreshListener;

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
import android.view.Gravity;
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
import com.raltarel.feed.task.FeedListTask;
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

public class ListPage extends FrameLayout implements IPage {
    /**
     * Page number of the newest pull that returned items: 1 after a full reload, then the negative
     * numbers of later pulls. While it and loadMorePageNo are both 0 and the list is empty,
     * onSelected treats the page as never loaded.
     */
    public int pullPageNo = 0;
    /**
     * Highest page number merged at the bottom; a load-more asks for this plus 1, so after page 1
     * the next request is page 2.
     */
    public int loadMorePageNo = 0;
    /**
     * Keeps a second load-more from starting while one is pending; onItemClick sets it and
     * handleFeedResult clears it for action 2.
     */
    public boolean loadingMore;

    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    /**
     * The single player this page controls; pause, resume, stop and back handling act only on it,
     * and videoEventListener swaps it in and clears it.
     */
    public VideoView videoView;
    public DetailErrorView errorView;
    public ItemAdapter adapter;
    /**
     * Receives every FeedListTask built by loadFeed.
     */
    public SmartExecutor executor = new SmartExecutor(1, 2);
    public ChannelItem channelItem;
    public String scene;
    public TextView topToast;

    // download, package install/remove and ad status events
    public static final int[] messageIds = new int[]{
            88801001,
            88801000,
            58000001,
            58000002,
            58000006
    };

    /**
     * Registered with Messager in onCreate for messageIds. It also receives the feed result id
     * passed into each FeedListTask and the delayed 58202011 that showTopToast posts to itself,
     * and it forwards what, arg1, arg2 and obj unchanged to handleEvent.
     */
    public MsgHandler msgHandler = new MsgHandler(messageIds) {
        @Override
        public void handleMessage(Message msg) {
            handleEvent(msg.what, msg.arg1, msg.arg2, msg.obj);
        }
    };

    /**
     * The cell reacts first through onClicked, then the page decides what the item means in
     * onItemClick. Only cells built by the built-in fallback in onCreateViewHolder get this
     * listener.
     */
    public View.OnClickListener cellClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            BLLog.d("onClick:" + view);
            if (view instanceof ICell) {
                ICell cell = (ICell) view;
                cell.onClicked();
                dispatchItemClick(ListPage.this, view, cell.getItem());
            }
        }
    };

    /**
     * Attached to each BaseCell in bindCell and dispatches on the child view's id. The attach-info
     * and download buttons act only when the cell holds an AdItem, passing 1003 or 1004 to
     * OpenHelper; the dislike button works for any item.
     */
    public ICellChild cellChildListener = new ICellChild() {
        @Override
        public void onCellChildClickListener(View view, ICell cell) {
            if (view.getId() == R.id.feed_item_attach_info_layout) {
                FeedItem item = cell.getItem();
                if (item instanceof AdItem) {
                    OpenHelper.clickAttachButton(view.getContext(), 1003, (AdItem) item);
                }
            } else if (view.getId() == R.id.feed_item_download) {
                FeedItem item = cell.getItem();
                if (item instanceof AdItem) {
                    OpenHelper.clickDownloadButton(view.getContext(), 1004, (AdItem) item);
                }
            } else if (view.getId() == R.id.feed_item_dislike) {
                FeedItem item = cell.getItem();
                dispatchDislikeClick(ListPage.this, view, item);
            }
        }
    };

    public static View findTopVideoCell(RecyclerView recyclerView) {
        // first video cell whose visible area starts at its top edge
        int count = recyclerView.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = recyclerView.getChildAt(i);
            // getLocalVisibleRect fills rect in the child's own coordinates, so a cell partly
            // scrolled off the top has a positive top and is skipped. Returns null when no
            // attached child qualifies.
            Rect rect = new Rect();
            child.getLocalVisibleRect(rect);
            if (rect.top == 0 && (child instanceof VideoCell)) {
                return child;
            }
        }
        return null;
    }

    /**
     * Given to every VideoCell in onCreateViewHolder. Events 1, 101 and 200 mark a player becoming
     * active: 1 and 101 also report a click with codes 1001 and 1002. Event 104 reports the exit
     * and clears the current player, and 500 reports a player error with the event's number and
     * message.
     */
    public VideoView.EventListener videoEventListener = new VideoView.EventListener() {

        @Override
        public void onEvent(VideoView videoView, int id, int number, String message, Object target) {
            BLLog.d("onEvent:" + videoView + " msgid:" + id + " obj:" + target);
            if (id == 1 || id == 101 || id == 200) {
                ViewParent parent = videoView.getParent();
                if (parent instanceof VideoCell) {
                    VideoCell videoCell = (VideoCell) parent;
                    FeedItem item = videoCell.getItem();
                    if (id == 1) {
                        ReportManager.getSingleton().reportItemClick(item, 1001);
                    } else if (id == 101) {
                        ReportManager.getSingleton().reportItemClick(item, 1002);
                    }
                }
                // The old player is stopped before the field is replaced, so only one video plays
                // at a time; reversing these two calls would stop the new player instead.
                if (videoView != ListPage.getVideoView(ListPage.this)) {
                    stopVideo();
                    ListPage.setVideoView(ListPage.this, videoView);
                }

            } else if (id == 104) {
                if (ListPage.getVideoView(ListPage.this) != null) {
                    ViewParent parent = videoView.getParent();
                    if (parent instanceof VideoCell) {
                        VideoCell videoCell = (VideoCell) parent;
                        FeedItem item = videoCell.getItem();
                        // Duration, position and play time are read from the page's current
                        // player, while the reported item comes from the cell holding the event's
                        // player.
                        long duration = ListPage.getVideoView(ListPage.this).getDuration();
                        long position = ListPage.getVideoView(ListPage.this).getCurrentPosition();
                        int durationPercent = 0;
                        // A zero or negative duration leaves the percent at 0 instead of dividing
                        // by zero. With position 30000 and duration 120000 the float ratio is
                        // 0.25, giving 25.
                        if (duration > 0) {
                            durationPercent = (int) ((position * 1.0f / duration) * 100);
                        }
                        ReportManager.getSingleton().reportItemExit(item, ListPage.getVideoView(ListPage.this).getPlayTime(), durationPercent, 1000);
                    }
                }
                // Cleared even when nothing was reported, so later pause, resume and stop calls
                // skip the finished player.
                ListPage.setVideoView(ListPage.this, null);
            } else if (id == 500) {
                ReportManager.getSingleton().reportError("player", number, message, null);
            }
        }
    };

    /**
     * Each constructor calls initViews, so the views, adapter and error view exist before any
     * lifecycle method runs.
     */
    public ListPage(Context context) {
        super(context);
        initViews(context);
    }

    public ListPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ListPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    @Override
    public void onPause() {
        pauseVideo();
    }

    /**
     * Resumes the current player, then reloads if the error view is showing, or requests page 1 if
     * the channel's cache file is old enough.
     */
    @Override
    public void onResume() {
        resumeVideo();
        refreshIfCacheExpired("cacheexpired");
    }

    /**
     * Without a channel item nothing can load. On first show it asks for page 0; otherwise it only
     * refreshes when the error view is up or the cache has expired.
     */
    @Override
    public void onSelected() {
        BLLog.d("onSelected:" + channelItem);
        if (channelItem == null) {
            return;
        }
        BLLog.d("mPullPageNo:" + pullPageNo + " mLoadMorePageNo:" + loadMorePageNo);
        // adapter is always set by initViews, so only its item list is checked here.
        if (pullPageNo == 0 && loadMorePageNo == 0 && (ItemAdapter.getItems(adapter) == null || ItemAdapter.getItems(adapter).size() == 0)) {
            Utils.setViewVisibale(errorView, View.GONE);
            loadFeed(channelItem.getTabId(), channelItem.getID(), 0, "auto");
        } else {
            refreshIfCacheExpired("auto");
        }
    }

    @Override
    public void onUnSelected() {
        BLLog.d("onUnSelected:" + channelItem);
        stopVideo();
    }

    /**
     * Skipped while the spinner is running, so repeated taps on the tab don't queue overlapping
     * pulls.
     */
    @Override
    public void onReSelected() {
        BLLog.d("onReSelected:" + channelItem);
        if (channelItem != null && !isRefreshing()) {
            refreshOnReselect("reselect");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            stopVideo();
        }
    }

    @Override
    public void onCreate(Bundle data) {
        Messager.addListener(msgHandler);
        if (data != null) {
            // The channel is rebuilt from the string stored under "channelitem"; with no bundle
            // channelItem stays null and onSelected, onReSelected and refreshIfCacheExpired do
            // nothing.
            String itemStr = data.getString("channelitem");
            channelItem = new ChannelItem(itemStr);
            scene = data.getString("scene");
        }
        // A missing or empty scene becomes "default", so every FeedListTask gets a non-empty
        // scene.
        if (scene == null || scene.length() == 0) {
            scene = "default";
        }
        BLLog.d("onCreate:" + channelItem);
    }

    @Override
    public void onDestroy() {
        BLLog.d("onDestroy:" + channelItem);
        // Removing the handler here stops late feed results and download events from reaching a
        // destroyed page.
        Messager.removeListener(msgHandler);
        stopVideo();
    }

    public final void resumeVideo() {
        if (videoView != null) {
            videoView.resume();
        }
    }

    /**
     * These static members give code holding a ListPage reference access to its fields and
     * instance methods; each one only reads, writes or forwards.
     */
    public static int getLoadMorePageNo(ListPage page) {
        return page.loadMorePageNo;
    }

    public static void stopVideoFor(ListPage page) {
        page.stopVideo();
    }

    public static boolean isLoadingMore(ListPage page) {
        return page.loadingMore;
    }

    public static ChannelItem getChannelItem(ListPage page) {
        return page.channelItem;
    }

    public static VideoView getVideoView(ListPage page) {
        return page.videoView;
    }

    public static ItemAdapter getAdapter(ListPage page) {
        return page.adapter;
    }

    public static void retryLoad(ListPage page) {
        page.reload();
    }

    public static void dispatchItemClick(ListPage page, View view, FeedItem item) {
        page.onItemClick(view, item);
    }

    /**
     * Returns the value it stored, so a caller can assign and use it in one expression.
     */
    public static VideoView setVideoView(ListPage page, VideoView videoView) {
        page.videoView = videoView;
        return videoView;
    }

    public static void dispatchDislikeClick(ListPage page, View view, FeedItem item) {
        page.showDislikePopup(view, item);
    }

    /**
     * Returns the next pull page number worked out by getPullPageNo, not the pullPageNo field.
     */
    public static int readPullPageNo(ListPage page) {
        return page.getPullPageNo();
    }

    public static boolean setLoadingMore(ListPage page, boolean loadingMore) {
        page.loadingMore = loadingMore;
        return loadingMore;
    }

    public static void showTopToastFor(ListPage page, String message) {
        page.showTopToast(message);
    }

    public static View.OnClickListener getCellClickListener(ListPage page) {
        return page.cellClickListener;
    }

    public static VideoView.EventListener getVideoEventListener(ListPage page) {
        return page.videoEventListener;
    }

    public static ICellChild getCellChildListener(ListPage page) {
        return page.cellChildListener;
    }

    public static TextView getTopToast(ListPage page) {
        return page.topToast;
    }

    public static View getTopVideoCell(RecyclerView recyclerView) {
        return findTopVideoCell(recyclerView);
    }

    public static void loadFeedFor(ListPage page, int tabId, String channelId, int pageNo, String extra) {
        page.loadFeed(tabId, channelId, pageNo, extra);
    }

    // next page number for pulling newer items: 1 before any load, then -1, -2, ...
    private int getPullPageNo() {
        // Worked values: pullPageNo 0 gives -1, remapped to 1; pullPageNo 1 gives 0, remapped to
        // -1; pullPageNo -3 gives -4 unchanged. Page 0 is never returned.
        int pageno = pullPageNo - 1;
        if (pageno == 0) {
            pageno = -1;
        } else if (pageno == -1) {
            pageno = 1;
        }
        return pageno;
    }

    /**
     * Holds no state of its own; the item and listeners live on the cell view.
     */
    private static class CellViewHolder extends RecyclerView.ViewHolder {

        public CellViewHolder(View v) {
            super(v);
        }
    }

    /**
     * Builds the hierarchy: this layout holds the SwipeRefreshLayout, which holds a container with
     * the list and the error view stacked. The banner is added last, directly to this layout, so
     * it draws above the list.
     */
    public final void initViews(Context context) {
        refreshLayout = new SwipeRefreshLayout(context);
        refreshLayout.setColorSchemeColors(0xff33b5e5, 0xff99cc00, 0xffff4444, 0xffffbb33);
        FrameLayout contentView = new FeedContentContainerView(context);
        refreshLayout.addView(contentView);
        // Inflated with no parent, so the container's addView supplies its layout params.
        recyclerView = (RecyclerView) LayoutInflater.from(context).inflate(R.layout.araapp_feed_vertical_recycler_view, null);
        recyclerView.setVerticalScrollBarEnabled(true);
        recyclerView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recyclerView.addOnScrollListener(new ListPageScrollListener(this));
        recyclerView.addOnChildAttachStateChangeListener(new ListPageChildAttachListener2(this));
        // The context-only constructor is the one that creates the reusable header and loading
        // items.
        adapter = new ItemAdapter(context);
        recyclerView.setAdapter(adapter);
        contentView.addView(recyclerView);
        errorView = new DetailErrorView(context);
        errorView.setVisibility(View.GONE);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the error view runs reload, which hides it and requests page 1 again.
                retryLoad(ListPage.this);
            }
        });
        contentView.addView(errorView);
        // Pull-to-refresh gestures are handed to ListPageRefreshListener with this page.
        refreshLayout.setOnRefreshListener(new ListPageRefreshListener(this));
        addView(refreshLayout);

        topToast = new TextView(context);
        topToast.setVisibility(View.GONE);
        topToast.setBackgroundColor(getResources().getColor(R.color.araapp_feed_top_toast_bg));
        topToast.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.araapp_feed_text_size_top_toast));
        topToast.setTextColor(getResources().getColor(R.color.araapp_feed_top_toast_text));
        topToast.setMaxLines(1);
        topToast.setGravity(Gravity.CENTER);
        // Full width and a fixed height taken from the resources. With no gravity set it sits at
        // the top-left of the frame, above the list.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.araapp_feed_height_top_toast));
        addView(topToast, lp);
    }

    /**
     * The list's backing data. Each item's template number is its view type. headerItem (type 100,
     * template 299) and loadingItem (type 101, template 298) are single objects moved around
     * inside items, and onItemClick recognises them by type.
     */
    public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public ArrayList<FeedItem> items;
        public Context context;
        public FeedItem headerItem;
        public LoadingItem loadingItem;

        /**
         * Uses the given list as the backing list and creates no header or loading item.
         */
        public ItemAdapter(Context context, ArrayList<FeedItem> list) {
            this.context = context;
            items = list;
        }

        public ItemAdapter(Context context) {
            this.context = context;
            items = new ArrayList<FeedItem>();
            headerItem = new FeedItem();
            headerItem.setType(100);
            headerItem.setTemplate(299);

            loadingItem = new LoadingItem();
            loadingItem.setType(101);
            loadingItem.setTemplate(298);
        }

        /**
         * Remove-then-append keeps exactly one loading item, always at the end of the list, even
         * after new items were appended past it.
         */
        public final void setLoadingState(int state) {
            removeItem(loadingItem, true);
            loadingItem.setState(state);
            addItem(loadingItem, true);
        }

        /**
         * The template number doubles as the view type, so onCreateViewHolder receives templates
         * such as 299 or 298 directly.
         */
        @Override
        public int getItemViewType(int position) {
            FeedItem item = items.get(position);
            return item.getTemplate();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = null;
            BLLog.d("onCreateViewHolder viewType:" + viewType);
            if (FeedApp.getSingleton().getContentManager().supportTemplate(viewType)) {
                view = FeedApp.getSingleton().getContentManager().createCell(viewType, parent.getContext());
                if (view != null) {
                    // Cells built by the content manager get match-parent width and wrap-content
                    // height when they have no params. They return here without the page click
                    // listener.
                    if (view.getLayoutParams() == null) {
                        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        view.setLayoutParams(lp);
                    }
                    return new CellViewHolder(view);
                }
            }

            if (viewType == 102 || viewType == 113) {
                view = new ThreePicCell(context);
            } else if (viewType == 101) {
                view = new OnePicCell(context);
            } else if (viewType == 104) {
                view = new OnePicVideoCell(context);
            } else if (viewType == 103) {
                view = new OneBigPicCell(context);
            } else if (viewType == 129) {
                view = new HotSmallVideoCell(context);
            } else if (viewType == 105 || viewType == 108 || viewType == 122) {
                view = new OneBigPicVideoCell(context);
            } else if (viewType == 107 || viewType == 111) {
                view = new DownloadCell(context);
            } else if (viewType == 114 || viewType == 123) {
                // Only video cells are wired to the page's player listener, which lets
                // videoEventListener track the active player.
                VideoCell videoCell = new VideoCell(context);
                videoCell.setVideoViewEventListener(getVideoEventListener(ListPage.this));
                view = videoCell;
            } else if (viewType == 119) {
                view = new VideoAdCell(context);
            } else if (viewType == 100) {
                view = new NoPicCell(context);
            } else if (viewType == 299) {
                view = new LastReadCell(context);
            } else if (viewType == 298) {
                view = new LoadingCell(context);
            } else {
                view = new DefaultCell(context);
            }
            if (view.getLayoutParams() == null) {
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                view.setLayoutParams(lp);
            }
            // Every built-in cell reports taps to cellClickListener, which reaches onItemClick.
            view.setOnClickListener(getCellClickListener(ListPage.this));
            return new CellViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            BLLog.d("position:" + position + " " + holder.itemView);
            bindCell(holder.itemView, position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public final void insertHeaderAt(int position) {
            // A position of 0 or less means nothing new arrived, so no header is shown.
            if (position <= 0) {
                return;
            }
            // The old header is removed first so only one exists. It cannot sit above position,
            // because the new items were just prepended at 0 to position-1. With 5 new items the
            // header lands at index 5, right below them.
            removeItem(headerItem, true);
            // The title is set to the current time in milliseconds, as a decimal string.
            headerItem.setTitle(String.valueOf(System.currentTimeMillis()));

            addItem(position, headerItem, true);
        }

        public final void bindCell(View v, final int position) {
            FeedItem item = items.get(position);
            // A show report is sent on every bind, including rebinds after scrolling back.
            ReportManager.getSingleton().reportItemShow(item, 1000);
            boolean showDivider = false;
            // The divider is hidden when the next item uses template 299 or 129. For example, item
            // 3 followed by the header at 4 gets an invisible divider. The last item has no next
            // item and keeps its divider.
            if (items.size() > position + 1) {
                FeedItem nextItem = items.get(position + 1);
                if (nextItem != null && (nextItem.getTemplate() == 299 || nextItem.getTemplate() == 129)) {
                    showDivider = true;
                }
            }

            if (v instanceof BaseCell) {
                BaseCell layout = (BaseCell) v;
                layout.setChildListener(getCellChildListener(ListPage.this));
                layout.setDividerVisibility(showDivider ? View.INVISIBLE : View.VISIBLE);
            }
            // News items are queued for preloading when bound.
            if (item instanceof NewsItem) {
                PreloadManager.getSingleton().request(item);
            }
            if (v instanceof ICell) {
                ICell cell = (ICell) v;
                // The item is pushed last, after the listener and divider are set on the cell.
                cell.updateItem(item);
            }
        }

        public Object getItem(int position) {
            return items.get(position);
        }

        public ArrayList<FeedItem> getData() {
            return items;
        }

        /**
         * Appends at the end; null is ignored. With update false the caller must notify the list
         * itself.
         */
        public void addItem(FeedItem data, boolean update) {
            if (data != null) {
                items.add(data);
                if (update) {
                    notifyItemInserted(items.size() - 1);
                }
            }
        }

        public void addItem(int index, FeedItem data, boolean update) {
            if (data != null) {
                items.add(index, data);
                if (update) {
                    notifyItemInserted(index);
                }
            }
        }

        /**
         * Swaps in the caller's list object as the backing list, so later changes to either show
         * in both. The header and loading items drop out unless the new list holds them.
         */
        public void setList(ArrayList<FeedItem> list, boolean update) {
            if (list != null) {
                items = list;
                if (update) {
                    notifyDataSetChanged();
                }
            }
        }

        /**
         * Prepends the whole batch and notifies positions 0 to size-1, so existing rows shift down
         * without a full rebind.
         */
        public void addListTop(ArrayList<FeedItem> list, boolean update) {
            if (list != null) {
                items.addAll(0, list);
                if (update) {
                    notifyItemRangeInserted(0, list.size());
                }
            }
        }

        /**
         * Appends after the current last item, which may be the loading item; setLoadingState
         * later moves that item back to the end.
         */
        public void addListBottom(ArrayList<FeedItem> list, boolean update) {
            if (list != null) {
                int size = items.size();
                items.addAll(list);
                if (update) {
                    notifyItemRangeInserted(size, list.size());
                }
            }
        }

        public void removeItem(int index, boolean update) {
            // An index of -1 means indexOf found nothing, so it is skipped. After removal the rest
            // of the list is rebound, because dividers depend on the next item: removing index 2
            // of 6 leaves 5 and refreshes positions 2 to 4.
            if (index != -1) {
                items.remove(index);
                if (update) {
                    notifyItemRemoved(index);
                    notifyItemRangeChanged(index, items.size() - index);
                }
            }
        }

        /**
         * Finds the first element that equals the item, using ArrayList.indexOf.
         */
        public void removeItem(FeedItem item, boolean update) {
            if (item != null) {
                int index = items.indexOf(item);
                removeItem(index, update);
            }
        }

        public static ArrayList getItems(ItemAdapter adapter) {
            return adapter.items;
        }

        public static void insertHeaderFor(ItemAdapter adapter, int position) {
            adapter.insertHeaderAt(position);
        }

        public static void setLoadingStateFor(ItemAdapter adapter, int state) {
            adapter.setLoadingState(state);
        }

        /**
         * Reads md5, cid and newsId from the item's extra JSON. Missing keys come back as empty
         * strings from optString, and bad JSON is logged and leaves all three null. Matching then
         * runs by priority: app md5, then news id, then download id. This changes only the AdItem
         * models; visible cells are updated by updateCellsForDownload.
         */
        public void updateDownloadItem(BLDownloadManager.DownloadItem item) {
            String md5 = null;
            String cid = null;
            String newsId = null;
            if (!TextUtils.isEmpty(item.mExtra)) {
                try {
                    JSONObject jsonObject = new JSONObject(item.mExtra);
                    md5 = jsonObject.optString("md5");
                    cid = jsonObject.optString("cid");
                    newsId = jsonObject.optString("newsId");
                } catch (JSONException e) {
                    BLLog.e(e);
                }
            }
            // An md5 match applies in any channel, with no cid check.
            if (!TextUtils.isEmpty(md5)) {
                for (int i = 0; i < items.size(); i++) {
                    FeedItem tmpItem = items.get(i);
                    if (tmpItem instanceof AdItem) {
                        AdItem adItem = (AdItem) tmpItem;
                        if (md5.equals(adItem.getAppMd5())) {
                            adItem.setDownloadItem(item);
                        }
                    }
                }
            } else {
                // A cid belonging to another channel ends the update for this page. An empty cid
                // does not block it.
                if (!TextUtils.isEmpty(cid)) {
                    if (!getChannelItem(ListPage.this).getID().equals(cid)) {
                        return;
                    }
                }
                if (!TextUtils.isEmpty(newsId)) {
                    for (int i = 0; i < items.size(); i++) {
                        FeedItem tmpItem = items.get(i);
                        if (tmpItem instanceof AdItem) {
                            AdItem adItem = (AdItem) tmpItem;
                            if (newsId.equals(adItem.getID())) {
                                adItem.setDownloadItem(item);
                            }
                        }
                    }
                } else {
                    // Last resort when neither md5 nor newsId was given: match on the numeric
                    // download id.
                    long downloadId = item.mDownloadId;
                    for (int i = 0; i < items.size(); i++) {
                        FeedItem tmpItem = items.get(i);
                        if (tmpItem instanceof AdItem) {
                            AdItem adItem = (AdItem) tmpItem;
                            if (downloadId == adItem.getDownloadId()) {
                                adItem.setDownloadItem(item);
                            }
                        }
                    }
                }
            }
        }

        /**
         * Marks every AdItem whose package name matches as installed or not; only the model
         * changes here.
         */
        public void updateItemInstallStatus(String pkgName, boolean installed) {
            for (int i = 0; i < items.size(); i++) {
                FeedItem tmpItem = items.get(i);
                if (tmpItem instanceof AdItem) {
                    AdItem adItem = (AdItem) tmpItem;
                    if (pkgName.equals(adItem.getPackageName())) {
                        adItem.setInstalled(installed);
                    }
                }
            }
        }
    }

    /**
     * The task gets the handler's name and the result id 58202002 that handleEvent routes to
     * handleFeedResult. Page 0 is the first load, 1 a fresh load, above 1 a load-more, and below 0
     * a pull for newer items.
     */
    public final void loadFeed(int tabId, String channelId, int pageNo, String extra) {
        FeedListTask task = new FeedListTask(msgHandler.getName(), 58202002, tabId, channelId, pageNo, scene, extra);
        executor.execute(task);
    }

    /**
     * no is the page number and action chooses the merge: 0 replaces, 1 prepends, 2 appends.
     * Results for page 0 skip the spinner, the refresh report and the banner message.
     */
    public final void handleFeedResult(int no, int action, ArrayList<FeedItem> result) {
        if (no != 0) {
            stopRefresh();
        }
        if (no != 0) {
            ReportManager.getSingleton().reportRefresh(no, result);
        }
        int count = 0;
        if (result != null && result.size() > 0) {
            count = result.size();
            if (no == 1) {
                // Page 1 resets both counters to 1, so the next pull asks for -1 and the next
                // load-more asks for 2.
                pullPageNo = no;
                loadMorePageNo = no;
                if (action == 0) {
                    adapter.setList(result, true);
                } else if (action == 2) {
                    adapter.addListBottom(result, true);
                } else if (action == 1) {
                    adapter.addListTop(result, true);
                }
            } else if (no == 0) {
                loadMorePageNo = no;
                // After page 0 is shown, the cache file's age decides whether page 1 is fetched on
                // top of it.
                adapter.setList(result, true);
                refreshIfCacheExpired("auto");
            } else if (no > 1) {
                loadMorePageNo = no;
                adapter.addListBottom(result, true);
            } else if (no < 0) {
                pullPageNo = no;
                adapter.addListTop(result, true);
            }
        } else {
            // An empty page 0 starts a page 1 request straight away with the spinner showing.
            // Other empty or failed pages show the error view only when the list has nothing to
            // display.
            if (no == 0) {
                startRefresh();
                loadFeed(channelItem.getTabId(), channelItem.getID(), 1, "auto");
            } else if (ItemAdapter.getItems(adapter) == null || ItemAdapter.getItems(adapter).size() == 0) {
                Utils.setViewVisibale(errorView, View.VISIBLE);
            }
        }
        if (action == 1) {
            // The header goes right after the count new items (none when count is 0), and the list
            // jumps to the top so they are visible.
            ItemAdapter.insertHeaderFor(adapter, count);
            recyclerView.scrollToPosition(0);
        } else if (action == 2) {
            setLoadingMore(this, false);
            // loading item state: 1 request failed, 2 no more items, 3 items loaded
            int state = 3;
            if (result == null) {
                state = 1;
            } else if (result.size() == 0) {
                state = 2;
            }
            ItemAdapter.setLoadingStateFor(adapter, state);
        }
        // The banner appears only for user-visible refreshes (action 0 or 1, page other than 0). A
        // null result shows the failure tip, an empty one the no-news tip, and 8 items the update
        // tip formatted with 8.
        if (no != 0 && (action == 0 || action == 1)) {
            String message = null;
            if (count <= 0) {
                if (result == null) {
                    message = getResources().getString(R.string.araapp_feed_tip_failed);
                } else {
                    message = getResources().getString(R.string.araapp_feed_tip_nonews);
                }
            } else {
                message = getResources().getString(R.string.araapp_feed_tip_update, count);
            }
            showTopToast(message);
        }
    }

    /**
     * Hides the error view, shows the spinner and requests page 1. It needs channelItem to be set.
     */
    public final void reload() {
        Utils.setViewVisibale(errorView, View.GONE);
        startRefresh();
        loadFeed(channelItem.getTabId(), channelItem.getID(), 1, "reload");
    }

    /**
     * An error view still showing turns a reselect into a full reload; otherwise it pulls the next
     * newer page with the given extra tag.
     */
    public final void refreshOnReselect(String extra) {
        if (errorView.getVisibility() != View.GONE) {
            reload();
        } else {
            startRefresh();
            loadFeed(channelItem.getTabId(), channelItem.getID(), getPullPageNo(), extra);
        }
    }

    /**
     * The cache file is FeedDir/<tabId>_<id>.json. File.lastModified returns 0 for a missing file,
     * so a missing cache always counts as expired. Nothing starts while the spinner is running.
     */
    public final void refreshIfCacheExpired(String extra) {
        if (channelItem == null) {
            return;
        }
        if (errorView.getVisibility() != View.GONE) {
            reload();
        } else {
            File file = new File(FeedApp.getFeedDir(), channelItem.getTabId() + "_" + channelItem.getID() + ".json");
            if (!isRefreshing() && System.currentTimeMillis() - file.lastModified() >= FeedConfig.getCacheExpired()) {
                startRefresh();
                loadFeed(channelItem.getTabId(), channelItem.getID(), 1, extra);
            }
        }
    }

    public final void onItemClick(View view, FeedItem item) {
        // Type 100 is the header: tapping it pulls newer items tagged "last", unless a refresh is
        // already running.
        if (item.getType() == 100) {
            if (!isRefreshing()) {
                startRefresh();
                loadFeed(channelItem.getTabId(), channelItem.getID(), getPullPageNo(), "last");
            }
        } else if (item.getType() == 101) {
            if (!isLoadingMore(this)) {
                setLoadingMore(this, true);
                ItemAdapter.setLoadingStateFor(adapter, 0);
                loadFeed(channelItem.getTabId(), channelItem.getID(), getLoadMorePageNo(this) + 1, "loadmore");
            }
        } else {
            // Any other item opens through OpenHelper with code 1000.
            OpenHelper.open(getContext(), 1000, item);
        }
    }

    public final void stopVideo() {
        if (videoView != null) {
            videoView.stop();
        }
    }

    public final void pauseVideo() {
        if (videoView != null) {
            videoView.pause();
        }
    }

    /**
     * Fades the banner in over 300 ms and posts 58202011 to the page's own handler. 1700 ms later
     * handleEvent calls hideTopToast(true).
     */
    public final void showTopToast(String msg) {
        topToast.setText(msg);
        topToast.setVisibility(View.VISIBLE);
        msgHandler.sendEmptyMessageDelayed(58202011, 1700);
        ObjectAnimator animator = ObjectAnimator.ofFloat(topToast, "alpha", 0, 1);
        animator.setDuration(300);
        animator.start();
    }

    /**
     * The animated path sets GONE only when the 300 ms fade ends and leaves alpha at 0;
     * showTopToast starts its fade from 0 anyway.
     */
    public final void hideTopToast(boolean anim) {
        if (anim) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(topToast, "alpha", 1, 0);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    getTopToast(ListPage.this).setVisibility(View.GONE);
                }
            });
            animator.setDuration(300);
            animator.start();
        } else {
            topToast.setVisibility(View.GONE);
        }
    }

    /**
     * The spinner state doubles as the guard that onReSelected, onItemClick and
     * refreshIfCacheExpired check to avoid overlapping pulls.
     */
    public void startRefresh() {
        refreshLayout.setRefreshing(true);
    }

    public void stopRefresh() {
        refreshLayout.setRefreshing(false);
    }

    public final boolean isRefreshing() {
        return refreshLayout.isRefreshing();
    }

    /**
     * The current player gets the first chance to consume Back; without one, or if it declines,
     * the page returns false.
     */
    @Override
    public boolean onBackPressed() {
        BLLog.d("onBackPressed:" + channelItem);
        if (videoView != null && videoView.onBackPressed()) {
            return true;
        }
        return false;
    }

    /**
     * Routes each id to its handler and casts obj to the type that id carries. For feed results
     * arg1 is the page number and arg2 the action.
     */
    public void handleEvent(int what, int args1, int args2, Object obj) {
        if (what == 58202002) {
            ArrayList<FeedItem> result = obj != null ? (ArrayList) obj : null;
            handleFeedResult(args1, args2, result);
        } else if (what == 58202011) {
            hideTopToast(true);
        } else if (what == 88801000) {
            final BLDownloadManager.DownloadItem item = (BLDownloadManager.DownloadItem) obj;
            onDownloadItemChanged(item);
        } else if (what == 88801001) {
            final BLDownloadManager.DownloadItem item = (BLDownloadManager.DownloadItem) obj;
            onDownloadTaskChanged(item);
        } else if (what == 58000002) {
            final String pkgName = (String) obj;
            onPackageRemoved(pkgName);
        } else if (what == 58000001) {
            final String pkgName = (String) obj;
            onPackageInstalled(pkgName);
        } else if (what == 58000006) {
            final FeedItem item = (FeedItem) obj;
            onAdStatusChanged(item);
        }
    }

    /**
     * The model is updated first, then the attached cells, so cells rebound later read the new
     * state.
     */
    public final void onPackageInstalled(String pkgName) {
        adapter.updateItemInstallStatus(pkgName, true);
        updateAppInstallState(pkgName, true);
    }

    public final void onPackageRemoved(String pkgName) {
        adapter.updateItemInstallStatus(pkgName, false);
        updateAppInstallState(pkgName, false);
    }

    /**
     * Download task changes take the same path as download item changes: update the models, then
     * the attached cells.
     */
    public final void onDownloadTaskChanged(BLDownloadManager.DownloadItem item) {
        adapter.updateDownloadItem(item);
        updateCellsForDownload(item);
    }

    /**
     * The status is treated as an AdItem's: an installed ad switches its cell to the installed
     * look, otherwise its download status and progress are redrawn.
     */
    public final void onAdStatusChanged(FeedItem feedItem) {
        String tmpTitle = feedItem.getTitle();
        BLLog.d("onDownloadStatusChanged " + tmpTitle + " status:" + ((AdItem) feedItem).getDownloadStatus());
        if (((AdItem) feedItem).isInstalled()) {
            notifyAdInstalled(feedItem);
        } else {
            updateAdCellStatus(feedItem);
        }
    }

    public final void onDownloadItemChanged(BLDownloadManager.DownloadItem item) {
        adapter.updateDownloadItem(item);
        updateCellsForDownload(item);
    }

    /**
     * Walks only the attached children. Cells scrolled off screen get nothing here and rely on the
     * model updated by updateDownloadItem when they are rebound. Matching uses the download id
     * alone.
     */
    public final void updateCellsForDownload(BLDownloadManager.DownloadItem item) {
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View v = recyclerView.getChildAt(i);
            if (v instanceof ICell && v instanceof IDownload) {
                ICell cell = (ICell) v;
                FeedItem tmpItem = cell.getItem();
                if (tmpItem instanceof AdItem) {
                    AdItem adItem = (AdItem) tmpItem;
                    if (item.mDownloadId == adItem.getDownloadId()) {
                        ((IDownload) v).onDownloadStatusChanged(adItem.getDownloadStatus());
                        ((IDownload) v).onDownloadProgressChanged(adItem.getCurrentSize(), adItem.getTotalSize());
                    }
                }
            }
        }
    }

    /**
     * An install calls onAppInstalled. A removal restores the cell's download status and progress
     * from the model, which onPackageRemoved has already set to not installed.
     */
    public final void updateAppInstallState(String pkgName, boolean installed) {
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View v = recyclerView.getChildAt(i);
            if (v instanceof ICell && v instanceof IDownload) {
                ICell cell = (ICell) v;
                FeedItem tmpItem = cell.getItem();
                if (tmpItem instanceof AdItem) {
                    AdItem adItem = (AdItem) tmpItem;
                    if (pkgName.equals(adItem.getPackageName())) {
                        if (installed) {
                            ((IDownload) v).onAppInstalled();
                        } else {
                            ((IDownload) v).onDownloadStatusChanged(adItem.getDownloadStatus());
                            ((IDownload) v).onDownloadProgressChanged(adItem.getCurrentSize(), adItem.getTotalSize());
                        }
                    }
                }
            }
        }
    }

    /**
     * Matches by object identity with the changed item and stops at the first matching attached
     * cell.
     */
    public final void updateAdCellStatus(FeedItem feedItem) {
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View v = recyclerView.getChildAt(i);
            if (v instanceof ICell && v instanceof IDownload) {
                ICell cell = (ICell) v;
                FeedItem tmpItem = cell.getItem();
                if (tmpItem instanceof AdItem) {
                    AdItem adItem = (AdItem) tmpItem;
                    if (tmpItem == feedItem) {
                        ((IDownload) v).onDownloadStatusChanged(adItem.getDownloadStatus());
                        ((IDownload) v).onDownloadProgressChanged(adItem.getCurrentSize(), adItem.getTotalSize());
                        break;
                    }
                }
            }
        }
    }

    /**
     * Same identity match as updateAdCellStatus, but it switches the cell to its installed look.
     */
    public final void notifyAdInstalled(FeedItem feedItem) {
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View v = recyclerView.getChildAt(i);
            if (v instanceof ICell && v instanceof IDownload) {
                ICell cell = (ICell) v;
                FeedItem tmpItem = cell.getItem();
                if (tmpItem instanceof AdItem) {
                    if (tmpItem == feedItem) {
                        ((IDownload) v).onAppInstalled();
                        break;
                    }
                }
            }
        }
    }

    /**
     * A callback carrying the channel and a pull page number.
     */
    public interface OnRefreshListener {
        public void onRefresh(ChannelItem item, int pullPageNo);
    }

    /**
     * Returns without a popup when the item has no dislike reasons. On submit, the item the popup
     * reports is removed from the list and a confirmation banner is shown.
     */
    public final void showDislikePopup(View view, final FeedItem item) {
        if (item == null || item.getDislike() == null || item.getDislike().size() == 0) {
            return;
        }
        WkFeedDislikePop pop = new WkFeedDislikePop(getContext());
        pop.bindListView(recyclerView);
        pop.setOnDisLikeSubmitClickListener(new WkFeedDislikePop.OnDisLikeSubmitClickListener() {
            @Override
            public void onSubmit(FeedItem dislikeItem) {
                getAdapter(ListPage.this).removeItem(dislikeItem, true);
                showTopToastFor(ListPage.this, getResources().getString(R.string.appara_feed_dislike_tip));
            }
        });
        pop.show(view, item);
    }
}
