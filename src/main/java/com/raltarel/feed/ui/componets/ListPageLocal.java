/*
 * Shows one feed channel as a pull-to-refresh list of cells that keeps loading more at the bottom,
 * and keeps those cells in step with app download, install and ad-status events. Each page load
 * runs as a FeedListTaskStandard on the executor. Its result comes back as a message to
 * msgHandler, which passes it through handleEvent to onFeedLoaded. There the page number and task
 * type decide whether the adapter's list is replaced, prepended or appended. Negative page numbers
 * step upward for pull refresh and numbers above one step downward for load more. onCreate must
 * run first, because it registers the handler and reads the channel that every load and delete
 * uses.
 */
package com.raltarel.feed.ui.componets;

import app.feed.listener.ListPageAttachListener;
import app.feed.listener.ListPageRefreshListener2;
import app.feed.listener.ListPageScrollListener2;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.raltarel.core.BLLog;
import com.raltarel.core.download.BLDownloadManager;
import com.raltarel.core.msg.Messager;
import com.raltarel.core.msg.MsgHandler;
import com.raltarel.core.msg.SmartExecutor;
import com.raltarel.core.ui.AlertDialog;
import com.raltarel.feed.FeedApp;
import com.raltarel.feed.FeedConfig;
import com.raltarel.feed.R;
import com.raltarel.feed.Utils;
import com.raltarel.feed.database.DatabaseHelper;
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
import com.raltarel.video.VideoView;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ListPageLocal extends FrameLayout implements IPage {

    /**
     * Message ids that msgHandler is built with; handleEvent routes each to a download-status,
     * download-progress, install, uninstall or ad-status handler. handleEvent also handles the
     * page-load result id 58202002, which is not in this array.
     */
    public static final int[] messageIds = new int[] {
            88801001,
            88801000,
            58000001,
            58000002,
            58000006};

    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;

    public ItemAdapter adapter;
    /**
     * Added after the RecyclerView in the same FrameLayout, so when visible it is drawn above the
     * list. While it shows, pullRefresh and refreshIfExpired call reload() instead of their usual
     * path.
     */
    public DetailEmptyView emptyView;

    /**
     * 频道数据
     */
    public ChannelItem channel;

    /**
     * 最新的页码
     */
    public int pullPageNo = 0;

    /**
     * 上次读到的页码
     */
    public int loadMorePageNo = 1;

    /**
     * 是否正在加载更多
     */
    public boolean loadingMore;

    /**
     * Handed to every load task; onCreate falls back to "default" when the bundle gives none or an
     * empty string.
     */
    public String scene;
    /**
     * Runs each FeedListTaskStandard that loadFeedList builds.
     */
    public SmartExecutor executor = new SmartExecutor(1, 2);

    /**
     * Forwards what, arg1, arg2 and obj unchanged to handleEvent. It is added to Messager in
     * onCreate and removed in onDestroy.
     */
    public MsgHandler msgHandler = new MsgHandler(messageIds) {
        @Override
        public void handleMessage(Message msg) {
            handleEvent(msg.what, msg.arg1, msg.arg2, msg.obj);
        }
    };

    /**
     * Set only on cells built by the fallback branch of onCreateViewHolder. The cell handles the
     * click first, then handleItemClick picks between loading more and opening the item.
     */
    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            BLLog.d("onClick:" + v);
            if (v instanceof ICell) {
                ICell cell = (ICell) v;
                cell.onClicked();
                handleItemClick(v, cell.getItem());
            }
        }
    };

    /**
     * Gets clicks from inside a cell, because bindCell installs it on each BaseCell. The
     * attach-info and download buttons do something only when the cell's item is an AdItem. The
     * dislike button asks for confirmation for any item.
     */
    public ICellChild cellChildListener = new ICellChild() {
        @Override
        public void onCellChildClickListener(View child, ICell cell) {
            if (child.getId() == R.id.feed_item_attach_info_layout) {
                FeedItem item = cell.getItem();
                if (item instanceof AdItem) {
                    OpenHelper.clickAttachButton(child.getContext(), 1003, (AdItem) item);
                }
            } else if (child.getId() == R.id.feed_item_download) {
                FeedItem item = cell.getItem();
                if (item instanceof AdItem) {
                    OpenHelper.clickDownloadButton(child.getContext(), 1004, (AdItem) item);
                }
            } else if (child.getId() == R.id.feed_item_dislike) {
                FeedItem item = cell.getItem();
                showDeleteDialog(child, item);
            }
        }
    };

    /**
     * Tracks which VideoView is current and reports playback to ReportManager, keyed by the event
     * id in what.
     */
    public VideoView.EventListener videoEventListener = new VideoView.EventListener() {
        @Override
        public void onEvent(VideoView videoView, int what, int arg, String msg, Object extra) {
            BLLog.d("onEvent:" + videoView + " msgid:" + what + " obj:" + extra);
            // Events 1, 101 and 200 all make this view the current one. Only 1 and 101 report a
            // click, with codes 1001 and 1002, and only when the player sits directly inside a
            // VideoCell.
            if (what == 1 || what == 101 || what == 200) {
                ViewParent parent = videoView.getParent();
                if (parent instanceof VideoCell) {
                    VideoCell videoCell = (VideoCell) parent;
                    FeedItem item = videoCell.getItem();
                    if (what == 1) {
                        ReportManager.getSingleton().reportItemClick(item, 1001);
                    } else if (what == 101) {
                        ReportManager.getSingleton().reportItemClick(item, 1002);
                    }
                }
                // Stops the previously tracked player before switching, so at most one tracked
                // view keeps playing.
                if (videoView != getVideoView()) {
                    releaseVideo();
                    setVideoView(videoView);
                }
            } else if (what == 104) {
                //reportItemExit
                if (getVideoView() != null) {
                    ViewParent parent = videoView.getParent();
                    if (parent instanceof VideoCell) {
                        VideoCell videoCell = (VideoCell) parent;
                        FeedItem item = videoCell.getItem();
                        // Duration and position are read from the tracked view, not the one passed
                        // in, because it is the tracked view's session that is ending.
                        long total = getVideoView().getDuration();
                        long currentPos = getVideoView().getCurrentPosition();
                        int progress = 0;
                        // Keeps progress at 0 when the duration is unknown or zero. Otherwise it
                        // is a whole percentage: 50000 ms played of 200000 ms gives 0.25 * 100 =
                        // 25.
                        if (total > 0) {
                            progress = (int) ((currentPos * 1.0f / total) * 100);
                        }
                        ReportManager.getSingleton().reportItemExit(item, getVideoView().getPlayTime(), progress, 1000);
                    }
                }
                // Cleared even when nothing was reported, so the next start event is treated as a
                // new player.
                setVideoView(null);
            } else if (what == 500) {
                ReportManager.getSingleton().reportError("player", arg, msg, null);
            }
        }
    };

    /**
     * Next page to load downward, one past the last one appended. From the initial 1 the first
     * load-more asks for page 2; when page 2 arrives onFeedLoaded stores 2, so the next request is
     * for 3.
     */
    public int getLoadMorePageNo() {
        return loadMorePageNo + 1;
    }

    /**
     * Next page for pull refresh, one below the last one prepended. From the initial 0 the first
     * pull asks for -1; once -1 is stored, the next asks for -2.
     */
    public int getPullPageNo() {
        return pullPageNo - 1;
    }


    public VideoView videoView;

    /**
     * Every constructor builds the full view tree at once, so refreshLayout, recyclerView, adapter
     * and emptyView are never null after construction.
     */
    public ListPageLocal(Context context) {
        super(context);
        initViews(context);
    }

    public ListPageLocal(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ListPageLocal(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Applies one load result to the list. pageNo 0 replaces the list and may trigger an expiry
     * refresh. pageNo 1 is applied according to taskType. Pages above 1 append, pages below 0
     * prepend, and each of these records its page number for the next request.
     */
    public final void onFeedLoaded(int pageNo, int taskType, ArrayList<FeedItem> feedResult) {
        if (pageNo != 0) {
            // A page-0 result leaves the refresh indicator alone, because that branch may start a
            // refresh of its own right after.
            stopRefresh();
        }
        if (feedResult != null && feedResult.size() > 0) {
            if (pageNo == 1) {
                if (taskType == 0) {
                    // For taskType 0, a batch of six or more replaces everything; a smaller batch
                    // is put in front of the current items. With 4 results and 10 items shown, the
                    // list becomes 14.
                    if (feedResult.size() >= 6) {
                        adapter.setList(feedResult, true);
                    } else {
                        adapter.addListTop(feedResult, true);
                    }
                } else if (taskType == 2) {
                    // taskType 2 appends, and taskType 1 prepends and is later scrolled to the
                    // top. Any other taskType with page 1 changes nothing.
                    adapter.addListBottom(feedResult, true);
                } else if (taskType == 1) {
                    adapter.addListTop(feedResult, true);
                }
            } else if (pageNo == 0) {
                adapter.setList(feedResult, true);
                // Page 0 is shown right away, then reloaded from page 1 if the channel's saved
                // file is older than the configured expiry.
                refreshIfExpired("auto");
            } else if (pageNo > 1) {
                // Stored only on success, so a failed load-more asks for the same page again next
                // time.
                loadMorePageNo = pageNo;
                adapter.addListBottom(feedResult, true);
            } else if (pageNo < 0) {
                pullPageNo = pageNo;
                adapter.addListTop(feedResult, true);
            }
        } else {
            // An empty page 0 goes straight to a page-1 load with the spinner on. An empty result
            // for any other page shows the empty view only when nothing is listed.
            if (pageNo == 0) {
                startRefresh();
                loadFeedList(channel.getTabId(), channel.getID(), 1, "auto");
            } else if (adapter.getData() == null || adapter.getData().size() == 0) {
                Utils.setViewVisibale(emptyView, VISIBLE);
            }
        }
        //move pos to top
        if (taskType == 1) {
            recyclerView.scrollToPosition(0);
        } else if (taskType == 2) {
            loadingMore = false;
            int state;
            // Footer state: null result becomes 1, an empty list becomes 2, and any items become
            // 3. handleItemClick sets 0 while a request is in flight.
            if (feedResult == null) {
                state = 1;
            } else if (feedResult.size() == 0) {
                state = 2;
            } else {
                state = 3;
            }
            adapter.setFooterState(state);
        }
    }

    /**
     * Clears the list on screen first, then asks the database to drop all rows, but only for the
     * history or favorite channel. Other channels are cleared only on screen.
     */
    public void deleteAllItems() {
        adapter.setList(new ArrayList<FeedItem>(), true);
        Utils.setViewVisibale(emptyView, VISIBLE);
        if (channel.isHistoryChannel()) {
            DatabaseHelper.asyncDeleteAllHistory();
        } else if (channel.isFavoriteChannel()) {
            DatabaseHelper.asyncDeleteAllFavorite();
        }
    }

    /**
     * Picks an anchor item for the task. Upward and first-page loads use the first item. Load-more
     * uses the second-to-last, since handleItemClick has just moved the loading footer to the end.
     * With 11 entries the anchor is index 9, the last real item. An empty adapter sends a null
     * anchor.
     */
    public final void loadFeedList(int tabId, String channelId, int pageNo, String reason) {
        FeedItem item = null;
        if (adapter.getCount() > 0) {
            if (pageNo < 0 || pageNo == 1) {
                item = (FeedItem) adapter.getItem(0);
            } else if (pageNo > 1 && adapter.getCount() > 1) {
                item = (FeedItem) adapter.getItem(adapter.getCount() - 2);
            }
        }
        // The task gets the handler's name and id 58202002; handleEvent reads that id back with
        // pageNo in arg1 and taskType in arg2.
        executor.execute(new FeedListTaskStandard(msgHandler.getName(), 58202002, tabId, channel, pageNo, scene, reason, item));
    }

    /**
     * Builds this view, then a SwipeRefreshLayout, then a content container holding the
     * RecyclerView and the empty view. The scroll, attach and refresh listeners each get this page
     * so they can call back into it.
     */
    public final void initViews(Context context) {
        refreshLayout = new SwipeRefreshLayout(context);
        refreshLayout.setColorSchemeColors(0xFF33B5E5, 0xFF99CC00, 0xFFFF4444, 0xFFFFBB33);
        FrameLayout contentView = new FeedContentContainerView(context);
        refreshLayout.addView(contentView);

        //recycler view
        LayoutInflater inflater = LayoutInflater.from(context);
        recyclerView = (RecyclerView) inflater.inflate(R.layout.araapp_feed_vertical_recycler_view, null);
        recyclerView.setVerticalScrollBarEnabled(true);
        recyclerView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // A vertical, non-reversed linear layout, so position 0 is the top and load-more items go
        // at the bottom.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.addOnScrollListener(new ListPageScrollListener2(this));
        recyclerView.addOnChildAttachStateChangeListener(new ListPageAttachListener(this));

        // The adapter is set before the first load so that onFeedLoaded and loadFeedList can
        // always use it.
        adapter = new ItemAdapter(context);
        recyclerView.setAdapter(adapter);
        contentView.addView(recyclerView);

        emptyView = new DetailEmptyView(context);
        // Starts hidden; it appears only after an empty load or after the last item is removed.
        emptyView.setVisibility(GONE);
        contentView.addView(emptyView);

        refreshLayout.setOnRefreshListener(
                new ListPageRefreshListener2(this));
        addView(refreshLayout);
    }

    /**
     * Type 101 is the type ItemAdapter gives its loading footer, so tapping the footer asks for
     * the next page. Every other item is opened.
     */
    public final void handleItemClick(View child, FeedItem item) {
        if (item.getType() == 101) {
            // Ignores repeat taps while a request is pending; loadingMore is cleared only when a
            // taskType 2 result reaches onFeedLoaded.
            if (!loadingMore) {
                loadingMore = true;
                // Moves the footer to the end in state 0 before the request, which is what lets
                // loadFeedList anchor on the item just above it.
                adapter.setFooterState(0);
                int pageNo = getLoadMorePageNo();
                loadFeedList(channel.getTabId(), channel.getID(), pageNo, "loadmore");
            }
        } else {
            OpenHelper.open(getContext(), 1000, item);
        }
    }

    /**
     * Casts obj according to msgId with no checks, so each sender must post the matching type. A
     * download item goes with the two download ids, a package-name String with install and
     * uninstall, and a FeedItem that is really an AdItem with 58000006.
     */
    public void handleEvent(int msgId, int arg1, int arg2, Object obj) {
        if (msgId == 58202002) {
            int pageNo = arg1;
            int taskType = arg2;
            // The list cast is unchecked; a null obj reaches onFeedLoaded as null, which becomes
            // footer state 1 for taskType 2.
            ArrayList<FeedItem> feedResult = obj != null ? (ArrayList<FeedItem>) obj : null;
            onFeedLoaded(pageNo, taskType, feedResult);
        } else if (msgId == 88801001) {
            BLDownloadManager.DownloadItem downloadItem = (BLDownloadManager.DownloadItem) obj;
            onDownloadStatus(downloadItem);
        } else if (msgId == 88801000) {
            BLDownloadManager.DownloadItem downloadItem = (BLDownloadManager.DownloadItem) obj;
            onDownloadProgress(downloadItem);
        } else if (msgId == 58000001) {
            String packageName = (String) obj;
            onAppInstalled(packageName);
        } else if (msgId == 58000002) {
            String packageName = (String) obj;
            onAppUninstalled(packageName);
        } else if (msgId == 58000006) {
            FeedItem feedItem = (FeedItem) obj;
            onAdItemStatusChanged(feedItem);
        }
    }

    public final void onAdItemStatusChanged(FeedItem feedItem) {
        String itemTitle = feedItem.getTitle();
        // The event's object must be an AdItem, or this cast throws.
        AdItem item = (AdItem) feedItem;
        BLLog.d("onDownloadStatusChanged " + itemTitle + " status:" + item.getDownloadStatus());
        if (item.isInstalled()) {
            markAdInstalled(feedItem);
        } else {
            refreshAdCell(feedItem);
        }
    }

    /**
     * Looks only at cells now attached to the RecyclerView. It matches by identity rather than
     * equality and stops at the first match.
     */
    public final void markAdInstalled(FeedItem feedItem) {
        int count = recyclerView.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = recyclerView.getChildAt(i);
            if (child instanceof ICell && child instanceof IDownload) {
                FeedItem item = ((ICell) child).getItem();
                if (item instanceof AdItem && item == feedItem) {//find target
                    IDownload downloadView = (IDownload) child;
                    downloadView.onAppInstalled();
                    return;
                }
            }
        }
    }

    /**
     * Pushes the item's current status and byte counts into the first attached cell showing this
     * exact object. Cells scrolled off screen pick the values up when bindCell rebinds them.
     */
    public final void refreshAdCell(FeedItem feedItem) {
        int count = recyclerView.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = recyclerView.getChildAt(i);
            if (child instanceof ICell && child instanceof IDownload) {
                FeedItem item = ((ICell) child).getItem();
                if (item instanceof AdItem && item == feedItem) {//find target
                    AdItem adItem = (AdItem) item;
                    IDownload downloadView = (IDownload) child;

                    downloadView.onDownloadStatusChanged(adItem.getDownloadStatus());
                    downloadView.onDownloadProgressChanged(adItem.getCurrentSize(), adItem.getTotalSize());
                    return;
                }
            }
        }
    }

    /**
     * The adapter data is updated first, so cells bound later show the new install state. The
     * attached cells are then updated directly.
     */
    public final void onAppInstalled(String packageName) {
        adapter.updateItemInstallStatus(packageName, true);
        updateCellsByPackage(packageName, true);
    }

    public final void onAppUninstalled(String packageName) {
        adapter.updateItemInstallStatus(packageName, false);
        updateCellsByPackage(packageName, false);
    }

    /**
     * Status and progress events are handled the same way: the data is matched to an ad item in
     * the adapter, then every attached cell with the same download id is redrawn from that ad
     * item.
     */
    public final void onDownloadStatus(BLDownloadManager.DownloadItem downloadItem) {
        adapter.updateDownloadItem(downloadItem);
        refreshDownloadCellsById(downloadItem);
    }

    public final void onDownloadProgress(BLDownloadManager.DownloadItem downloadItem) {
        adapter.updateDownloadItem(downloadItem);
        refreshDownloadCellsById(downloadItem);
    }

    /**
     * Unlike refreshAdCell, this does not stop at the first match, so two visible cells for the
     * same download id both update.
     */
    public final void refreshDownloadCellsById(BLDownloadManager.DownloadItem downloadItem) {
        int count = recyclerView.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = recyclerView.getChildAt(i);
            if (child instanceof ICell && child instanceof IDownload) {
                FeedItem item = ((ICell) child).getItem();
                if (item instanceof AdItem) {
                    AdItem adItem = (AdItem) item;
                    if (downloadItem.mDownloadId == adItem.getDownloadId()) {//find target
                        IDownload downloadView = (IDownload) child;
                        downloadView.onDownloadStatusChanged(adItem.getDownloadStatus());
                        downloadView.onDownloadProgressChanged(adItem.getCurrentSize(), adItem.getTotalSize());
                    }
                }
            }
        }
    }

    /**
     * On uninstall the cell goes back to the ad's stored download status and progress rather than
     * a fixed state.
     */
    public final void updateCellsByPackage(String pkg, boolean isInstalled) {
        int count = recyclerView.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = recyclerView.getChildAt(i);
            if (child instanceof ICell && child instanceof IDownload) {
                FeedItem item = ((ICell) child).getItem();
                if (item instanceof AdItem) {//find target
                    AdItem adItem = (AdItem) item;
                    if (pkg.equals(adItem.getPackageName())) {
                        IDownload downloadView = (IDownload) child;
                        if (isInstalled) {
                            downloadView.onAppInstalled();
                        } else {
                            downloadView.onDownloadStatusChanged(adItem.getDownloadStatus());
                            downloadView.onDownloadProgressChanged(adItem.getCurrentSize(), adItem.getTotalSize());
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing without a channel. With the empty view showing, it reloads straight away.
     * Otherwise it loads page 1 only when no refresh is running and the channel's saved JSON file
     * is at least the configured expiry old.
     */
    public final void refreshIfExpired(String reason) {
        if (channel == null) {
            return;
        }
        if (emptyView.getVisibility() != GONE) {
            reload();
        } else {
            File file = new File(FeedApp.getFeedDir(), channel.getTabId() + "_" + channel.getID() + ".json");
            // File.lastModified() returns 0 for a missing file, so passtime becomes the full
            // current time and always passes the expiry check. A file written 10 minutes ago
            // against a 30-minute expiry gives 600000 ms and no refresh.
            long passtime = System.currentTimeMillis() - file.lastModified();
            BLLog.d("passtime:%s expired:%s", passtime, FeedConfig.getCacheExpired());
            // Skipped while the spinner shows, so a user pull and an expiry check don't both send
            // a page-1 request.
            if (!isRefreshing()) {//not refreshing
                if (passtime >= FeedConfig.getCacheExpired()) {
                    startRefresh();
                    loadFeedList(channel.getTabId(), channel.getID(), 1, reason);
                }
            }
        }
    }

    /**
     * Hides the empty view before loading page 1, so an empty result shows it again through
     * onFeedLoaded.
     */
    public final void reload() {
        Utils.setViewVisibale(emptyView, GONE);
        startRefresh();
        loadFeedList(channel.getTabId(), channel.getID(), 1, "reload");
    }

    /**
     * With the empty view up there is nothing to pull above, so page 1 is reloaded instead.
     * Otherwise the next negative page is requested.
     */
    public final void pullRefresh(String reason) {
        if (emptyView.getVisibility() != GONE) {
            reload();
        } else {
            startRefresh();
            int pageNo = getPullPageNo();
            loadFeedList(channel.getTabId(), channel.getID(), pageNo, reason);
        }
    }


    public final boolean isRefreshing() {
        return refreshLayout.isRefreshing();
    }

    public void startRefresh() {
        refreshLayout.setRefreshing(true);
    }

    public void stopRefresh() {
        refreshLayout.setRefreshing(false);
    }

    public void setPullRefreshEnabled(boolean isPullEnabled) {
        refreshLayout.setEnabled(isPullEnabled);
    }

    public final void resumeVideo() {
        if (videoView != null) {
            videoView.resume();
        }
    }

    public final void pauseVideo() {
        if (videoView != null) {
            videoView.pause();
        }
    }

    /**
     * Stops playback but keeps the reference; videoView is cleared only by player event 104, or
     * replaced when another player sends a start event.
     */
    public final void releaseVideo() {
        if (videoView != null) {
            videoView.stop();
        }
    }

    //IPage
    @Override
    public void onReSelected() {
        BLLog.d("onReSelected:" + channel);
        // Re-tapping the selected tab pulls new items unless a refresh is already showing.
        if (channel != null && !isRefreshing()) {
            pullRefresh("reselect");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only hiding stops the video; showing the page again does not restart it.
        if (hidden) {
            releaseVideo();
        }
    }

    @Override
    public void onCreate(Bundle params) {
        // Registered before anything else so that no load result or download event is missed.
        // onDestroy removes it again.
        Messager.addListener(msgHandler);
        if (params != null) {
            String itemJson = params.getString("channelitem");
            // The channel arrives as a JSON string under "channelitem". Without a bundle, channel
            // stays null and onSelected, onReSelected and refreshIfExpired do nothing.
            channel = new ChannelItem(itemJson);
            scene = params.getString("scene");
        }
        if (scene == null || scene.length() == 0) {
            scene = "default";
        }
        BLLog.d("onCreate:" + channel);
    }

    @Override
    public void onDestroy() {
        BLLog.d("onDestroy:" + channel);
        // Unregistered first so that no late load or download message reaches a page that is being
        // torn down.
        Messager.removeListener(msgHandler);
        releaseVideo();
    }

    @Override
    public void onPause() {
        pauseVideo();
    }

    @Override
    public void onResume() {
        resumeVideo();
    }

    @Override
    public void onSelected() {
        BLLog.d("onSelected:" + channel);
        if (channel == null) {
            return;
        }
        BLLog.d("mPullPageNo:" + pullPageNo + " mLoadMorePageNo:" + loadMorePageNo);
        // Loads page 1 only the first time, or when the list is empty. A tab that already has
        // items keeps them when selected again.
        if (adapter.getData() == null || adapter.getData().size() == 0) {
            Utils.setViewVisibale(emptyView, GONE);
            loadFeedList(channel.getTabId(), channel.getID(), 1, "auto");
        }
    }

    @Override
    public void onUnSelected() {
        BLLog.d("onUnSelected:" + channel);
        releaseVideo();
    }

    @Override
    public boolean onBackPressed() {
        BLLog.d("onBackPressed:" + channel);
        // Returns true only when the tracked player itself consumed the back press.
        if (videoView != null && videoView.onBackPressed()) {
            return true;
        }
        return false;
    }

    /**
     * Removing the item from the adapter can show the empty view when it was the last one. The
     * database delete runs only for the history and favorite channels.
     */
    public final void deleteItem(FeedItem item) {
        adapter.removeItem(item, true);
        if (channel.isHistoryChannel()) {
            DatabaseHelper.asyncDeleteHistory(item);
        } else if (channel.isFavoriteChannel()) {
            DatabaseHelper.asyncDeleteFavorite(item);
        }
    }

    /**
     * The item is final so that the confirm handler can delete it; cancel only closes the dialog.
     */
    public final void showDeleteDialog(View child, final FeedItem item) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.araapp_feed_download_dlg_title);
        builder.setMessage(R.string.araapp_feed_delete_item);
        builder.setPositiveButton(R.string.araapp_browser_download_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                deleteItem(item);
            }
        });
        builder.setNegativeButton(R.string.araapp_browser_download_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create();
        builder.show();
    }

    /**
     * Holds the items that the RecyclerView shows. The view type of each position is the item's
     * template, which onCreateViewHolder maps to a cell class. Two placeholder items, a last-read
     * marker and a loading footer, use templates 299 and 298, which map to LastReadCell and
     * LoadingCell.
     */
    public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public ArrayList<FeedItem> items;
        public LoadingItem loadingItem;
        public FeedItem lastReadItem;
        public Context context;

        /**
         * The footer gets type 101, which handleItemClick treats as a load-more request.
         */
        public ItemAdapter(Context context) {
            this.context = context;
            this.items = new ArrayList<>();
            lastReadItem = new FeedItem();
            lastReadItem.setType(100);
            lastReadItem.setTemplate(299);
            loadingItem = new LoadingItem();
            loadingItem.setType(101);
            loadingItem.setTemplate(298);
        }

        public ItemAdapter(Context context, ArrayList<FeedItem> items) {
            this.context = context;
            this.items = items;
        }

        /**
         * Changes only the data; the visible cells are redrawn separately by updateCellsByPackage.
         */
        public void updateItemInstallStatus(String pkg, boolean isInstall) {
            for (int i = 0; i < items.size(); i++) {
                FeedItem item = items.get(i);
                if (item instanceof AdItem) {
                    AdItem adItem = (AdItem) item;
                    if (pkg.equals(adItem.getPackageName())) {
                        adItem.setInstalled(isInstall);
                    }
                }
            }
        }

        /**
         * Removes the footer and adds it again so it always ends up as the last entry, whatever
         * was appended in between. indexOf returns -1 when it is not listed yet, and removeItem
         * then skips it.
         */
        public final void setFooterState(int nextState) {
            removeItem(loadingItem, true);
            loadingItem.setState(nextState);
            addItem(loadingItem, true);
        }

        /**
         * Matching goes in order: an md5 in the extra JSON matches on app md5 across all ads and
         * stops there. Then a cid naming another channel drops the event. Then a newsId matches on
         * item id. Without any of these, the download id is used.
         */
        public void updateDownloadItem(BLDownloadManager.DownloadItem downloadItem) {
            String md5 = null;
            String newsId = null;
            String cid = null;
            // optString returns an empty string for a missing key, and isEmpty treats that like
            // null. Malformed extra JSON is logged and leaves all three keys null, so matching
            // falls through to the download id.
            if (!TextUtils.isEmpty(downloadItem.mExtra)) {
                try {
                    JSONObject jsonObject = new JSONObject(downloadItem.mExtra);
                    md5 = jsonObject.optString("md5");
                    cid = jsonObject.optString("cid");
                    newsId = jsonObject.optString("newsId");
                } catch (JSONException e) {
                    BLLog.e(e);
                }
            }
            if (!TextUtils.isEmpty(md5)) {
                for (int i = 0; i < items.size(); i++) {
                    FeedItem item = items.get(i);
                    if (item instanceof AdItem) {
                        AdItem adItem = (AdItem) item;
                        if (md5.equals(adItem.getAppMd5())) {
                            adItem.setDownloadItem(downloadItem);
                        }
                    }
                }
                return;
            }

            // Ignore downloads that belong to another channel
            if (!TextUtils.isEmpty(cid) && !channel.getID().equals(cid)) {
                return;
            }

            // Every ad whose id equals newsId gets the download item, not only the first one.
            if (!TextUtils.isEmpty(newsId)) {//匹配newsId
                for (int i = 0; i < items.size(); i++) {
                    FeedItem item = items.get(i);
                    if (item instanceof AdItem) {
                        AdItem adItem = (AdItem) item;
                        if (newsId.equals(adItem.getID())) {
                            adItem.setDownloadItem(downloadItem);
                        }
                    }
                }
            } else {
                long downloadId = downloadItem.mDownloadId;
                for (int i = 0; i < items.size(); i++) {
                    FeedItem item = items.get(i);
                    if (item instanceof AdItem) {
                        AdItem adItem = (AdItem) item;
                        if (downloadId == adItem.getDownloadId()) {
                            adItem.setDownloadItem(downloadItem);
                        }
                    }
                }
            }
        }

        /**
         * Hides the divider when the next entry uses template 299, the last-read marker, or
         * template 129, the small-video cell. An item just above the marker is drawn without a
         * line. The last entry has no next item and keeps its divider.
         */
        public final void bindCell(View view, int position) {
            FeedItem item = items.get(position);

            boolean isLastReadcell = false;
            if (items.size() > position + 1) {
                FeedItem nextItem = items.get(position + 1);
                if (nextItem != null && (nextItem.getTemplate() == 299 || nextItem.getTemplate() == 129)) {
                    isLastReadcell = true;
                }
            }

            if (view instanceof BaseCell) {
                BaseCell baseCell = ((BaseCell) view);
                baseCell.setChildListener(cellChildListener);
                baseCell.setDividerVisibility(isLastReadcell ? View.INVISIBLE : View.VISIBLE);
            }
            // 预加载内容
            if (item instanceof NewsItem) {
                PreloadManager.getSingleton().request(item);
            }
            // Runs after the listener and divider are set, so the cell updates its content with
            // both already in place.
            if (view instanceof ICell) {
                ((ICell) view).updateItem(item);
            }
        }

        public int getCount() {
            return items.size();
        }

        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the position, so it changes each time items are inserted above.
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // The template doubles as the view type, so cells are only recycled between items with
            // the same template.
            return items.get(position).getTemplate();
        }

        public ArrayList<FeedItem> getData() {
            return items;
        }

        /**
         * Keeps the caller's list itself as the backing list, so later appends and removals change
         * that same object. A null list is ignored and the old items stay.
         */
        public void setList(ArrayList<FeedItem> newsList, boolean isNotify) {
            if (newsList != null) {
                this.items = newsList;
                if (isNotify) {
                    notifyDataSetChanged();
                }
            }
        }

        /**
         * The old size is taken before adding, so the inserted range starts right after the
         * previous last item. For example, 10 items plus 5 gives a range of 5 starting at 10.
         */
        public void addListBottom(ArrayList<FeedItem> listIndices, boolean isNotify) {
            if (listIndices != null) {
                int oldsize = items.size();
                items.addAll(listIndices);
                if (isNotify) {
                    notifyItemRangeInserted(oldsize, listIndices.size());
                }
            }
        }

        /**
         * Prepended items shift every current position down by the batch size.
         */
        public void addListTop(ArrayList<FeedItem> listTopIndices, boolean isNotify) {
            if (listTopIndices != null) {
                items.addAll(0, listTopIndices);
                if (isNotify) {
                    notifyItemRangeInserted(0, listTopIndices.size());
                }
            }
        }

        public void addItem(FeedItem item, boolean isNotify) {
            if (item != null) {
                items.add(item);
                if (isNotify) {
                    notifyItemInserted(items.size() - 1);
                }
            }
        }

        public void addItem(int pos, FeedItem item, boolean isNotify) {
            if (item != null) {
                items.add(pos, item);
                if (isNotify) {
                    notifyItemInserted(pos);
                }
            }
        }

        /**
         * Removes the first equal entry; an item that is not listed gives -1 and nothing happens.
         */
        public void removeItem(FeedItem item, boolean isNotify) {
            if (item != null) {
                int pos = items.indexOf(item);
                removeItem(pos, isNotify);
            }
        }

        public void removeItem(int pos, boolean isNotify) {
            if (pos != -1) {
                items.remove(pos);
                if (items.size() == 0) {
                    // The empty view is shown whenever the list becomes empty, including when the
                    // last item is deleted through the dialog.
                    Utils.setViewVisibale(emptyView, VISIBLE);
                }
                if (isNotify) {
                    notifyItemRemoved(pos);
                    // Every item after the removed one moves up a position, so those items are
                    // rebound to their new indexes.
                    notifyItemRangeChanged(pos, items.size() - pos);
                }
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            BLLog.d("position:" + position + " " + holder.itemView);
            bindCell(holder.itemView, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BLLog.d("onCreateViewHolder viewType:" + viewType);
            // Templates the content manager supports get its cell. These cells return early, so
            // they never get itemClickListener or the video listener.
            if (FeedApp.getSingleton().getContentManager().supportTemplate(viewType)) {
                View view = FeedApp.getSingleton().getContentManager().createCell(viewType, parent.getContext());
                if (view != null) {
                    if (view.getLayoutParams() == null) {
                        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                    return new CellViewHolder(view);
                }
            }

            View view = null;
            // Several templates share a cell class, for example 102 and 113 both give
            // ThreePicCell. Any template not listed gets DefaultCell.
            if (viewType == 102 || viewType == 113) {
                view = new ThreePicCell(context);
            } else if (viewType == 101 || viewType == 125) {
                view = new OnePicCell(context);
            } else if (viewType == 104) {
                view = new OnePicVideoCell(context);
            } else if (viewType == 103) {
                view = new OneBigPicCell(context);
            } else if (viewType == 105 || viewType == 108 || viewType == 122) {
                view = new OneBigPicVideoCell(context);
            } else if (viewType == 100 || viewType == 124) {
                view = new NoPicCell(context);
            } else if (viewType == 114 || viewType == 123) {
                VideoCell cell = new VideoCell(context);
                view = cell;
                // Only VideoCell players report to videoEventListener, so only they can become the
                // tracked videoView.
                cell.setVideoViewEventListener(videoEventListener);
            } else if (viewType == 129) {//短视频
                view = new HotSmallVideoCell(context);
            } else if (viewType == 107 || viewType == 111) {
                view = new DownloadCell(context);
            } else if (viewType == 119) {
                view = new VideoAdCell(context);
            } else if (viewType == 299) {
                view = new LastReadCell(context);
            } else if (viewType == 298) {
                view = new LoadingCell(context);
            } else {
                view = new DefaultCell(context);
            }
            // Cells without their own layout params fill the list's width and wrap their height.
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            view.setOnClickListener(itemClickListener);
            return new CellViewHolder(view);
        }
    }

    /**
     * Returns the first attached video cell whose top edge is fully visible.
     */
    public static View topVideoCell(RecyclerView parent) {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            // getLocalVisibleRect gives the part of the child that is on screen in its own
            // coordinates. A child clipped at the top has a top above 0, so only cells whose top
            // edge is visible match.
            Rect rect = new Rect();
            child.getLocalVisibleRect(rect);
            if (rect.top == 0 && child instanceof VideoCell) {
                return child;
            }
        }
        return null;
    }

    private VideoView getVideoView() {
        return videoView;
    }

    /**
     * Returns the value it stores, so it can be used inline.
     */
    private VideoView setVideoView(VideoView videoView) {
        this.videoView = videoView;
        return videoView;
    }

    private static class CellViewHolder extends RecyclerView.ViewHolder {
        public CellViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnRefreshListener {
        void onRefresh(ChannelItem channel, int pullRefreshStatus);
    }

}
