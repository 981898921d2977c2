/*
 * Shows one channel's feed as a two-column grid and keeps it in step with network results and
 * app-wide messages. Requests go out as FeedListTask jobs on one executor and come back as
 * messages to the page's MsgHandler, which routes them through handleEvent. handleFeedResult
 * filters each batch down to small videos and ads and merges it into ItemAdapter according to page
 * number and refresh type. pullPageNo and loadMorePageNo record how far pulling and loading have
 * reached and shape the next request. The lifecycle callbacks decide when to read the cache,
 * auto-refresh or pull, and download and install messages update matching ads in place.
 */
package com.raltarel.feed.ui.componets;

import app.feed.listener.GridPageChildAttachListener;
import app.feed.listener.GridPageRefreshListener;
import app.feed.listener.GridPageScrollListener;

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
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLDensity;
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
import com.raltarel.feed.model.ExtFeedItem;
import com.raltarel.feed.model.FeedItem;
import com.raltarel.feed.model.SmallVideoItem;
import com.raltarel.feed.report.ReportManager;
import com.raltarel.feed.task.FeedListTask;
import com.raltarel.feed.ui.cells.DefaultCell;
import com.raltarel.feed.ui.cells.ICell;
import com.raltarel.feed.ui.cells.SmallVideoCell;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GridPage extends FrameLayout implements IPage {

    /**
     * Returns null only when src is null; otherwise returns a new list, possibly empty, holding
     * just the SmallVideoItem and AdItem entries in their original order. handleFeedResult depends
     * on the difference between null and empty to choose between the failed tip and the no-news
     * tip. Each kept ad gets template 123, so onCreateViewHolder builds a SmallVideoCell for it as
     * well.
     */
    public final ArrayList<FeedItem> filterItems(ArrayList<FeedItem> src) {
        if (src != null) {
            ArrayList<FeedItem> dst = new ArrayList<FeedItem>();
            if (src.size() > 0) {
                for (FeedItem o : src) {
                    // 只保留小视频和广告
                    if ((o instanceof SmallVideoItem) || (o instanceof AdItem)) {
                        AdItem ad = null;
                        if (o instanceof AdItem) {
                            ad = (AdItem) o;
                            ad.setTemplate(123);
                        }
                        ((ExtFeedItem) o).mPos = dst.size();
                        dst.add(o);
                    }
                }
            }
            return dst;
        }
        return null;
    }

    /**
     * pullPageNo 0 is the first load when a page is selected, 1 is a fresh first page, values
     * above 1 are loaded further down and negative values are pulled in at the top. refreshType 0
     * replaces the list, 1 prepends and 2 appends, but only for page 1; other pages pick their
     * merge from the page number alone.
     */
    public final void handleFeedResult(int pullPageNo, int refreshType, ArrayList<FeedItem> src) {
        // The spinner is left alone for page 0, because both page-0 branches below may start a new
        // request that needs it running.
        if (pullPageNo != 0) {
            stopRefresh();
        }

        // 过滤数据
        ArrayList<FeedItem> items = filterItems(src);
        if (pullPageNo != 0) {
            ReportManager.getSingleton().reportRefresh(pullPageNo, items);
        }

        int addCount = 0;
        if (items != null && items.size() > 0) {
            addCount = items.size();
            // A fresh page 1 resets both counters to 1, so the next pull asks for page -1 (see
            // getPullPageNo) and paging further down continues from 1.
            if (pullPageNo == 1) {
                this.pullPageNo = pullPageNo;
                loadMorePageNo = pullPageNo;
                if (refreshType == 0) {
                    adapter.setList(items, true);
                } else if (refreshType == 2) {
                    adapter.addListBottom(items, true);
                } else if (refreshType == 1) {
                    adapter.addListTop(items, true);
                }
            } else if (pullPageNo == 0) {
                // After the page-0 list is shown, autoRefresh asks for page 1 only when the cache
                // file is older than the expiry time or the error view is showing.
                loadMorePageNo = pullPageNo;
                adapter.setList(items, true);
                autoRefresh("auto"); // 缓存过期时刷新
            } else if (pullPageNo > 1) {
                loadMorePageNo = pullPageNo;
                adapter.addListBottom(items, true);
            } else if (pullPageNo < 0) {
                // Pulled pages only move pullPageNo; loadMorePageNo keeps its value, so loading
                // further down still continues from the bottom of the list.
                this.pullPageNo = pullPageNo;
                adapter.addListTop(items, true);
            }
            // Sent after every non-empty batch, with the current loadMorePageNo as the first
            // argument.
            Messager.send(58202015, loadMorePageNo, 0);
        } else {
            // An empty page 0 falls back to a network request for page 1, with the spinner on. An
            // empty batch for any other page shows the error view only if the adapter has nothing
            // to show.
            if (pullPageNo == 0) {
                startRefresh();
                requestFeed(channelItem.getTabId(), channelItem.getID(), 1, "auto");
            } else if (ItemAdapter.getItems(adapter) == null || ItemAdapter.getItems(adapter).size() == 0) {
                Utils.setViewVisibale(errorView, View.VISIBLE);
            }
        }

        // Prepends always return to the top, even when nothing was added, so the tip and any new
        // items are in view.
        if (refreshType == 1) {
            recyclerView.scrollToPosition(0);
        }

        // 顶部提示
        if (pullPageNo != 0 && (refreshType == 0 || refreshType == 1)) {
            String tip;
            if (addCount > 0) {
                tip = getResources().getString(R.string.araapp_feed_tip_update, addCount);
            } else {
                if (items == null) {
                    tip = getResources().getString(R.string.araapp_feed_tip_failed);
                } else {
                    tip = getResources().getString(R.string.araapp_feed_tip_nonews);
                }
            }
            showToast(tip);
        }
    }

    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Inner class, so it reads the page's staggered flag and shares its itemClickListener; every
     * add or replace redraws the whole grid when notify is true.
     */
    public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public Context context;
        public ArrayList<FeedItem> items;

        public ItemAdapter(Context context) {
            this.context = context;
            this.items = new ArrayList<>();
        }

        public ItemAdapter(Context context, ArrayList<FeedItem> items) {
            this.context = context;
            this.items = items;
        }

        /**
         * Returns the adapter's live list, not a copy, so callers see later changes and their own
         * edits change the grid.
         */
        public static ArrayList getItems(ItemAdapter adapter) {
            return adapter.items;
        }

        public void addItem(FeedItem item, boolean notify) {
            if (item != null) {
                items.add(item);
                if (notify) {
                    notifyDataSetChanged();
                }
            }
        }

        public void addListBottom(ArrayList<FeedItem> items, boolean notify) {
            if (items != null) {
                this.items.addAll(items);
                if (notify) {
                    notifyDataSetChanged();
                }
            }
        }

        /**
         * Inserts the batch at index 0 in its own order, for example [a, b] plus [x, y] becomes
         * [x, y, a, b].
         */
        public void addListTop(ArrayList<FeedItem> items, boolean notify) {
            if (items != null) {
                this.items.addAll(0, items);
                if (notify) {
                    notifyDataSetChanged();
                }
            }
        }

        /**
         * Uses equals through indexOf and returns -1 when the item is no longer in the list.
         */
        public int findPosition(FeedItem item) {
            return items.indexOf(item);
        }

        public ArrayList<FeedItem> getData() {
            return items;
        }

        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public long getItemId(int position) {
            // IDs follow position, so every item's ID shifts when a batch is prepended.
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            FeedItem item = items.get(position);
            // The item's template doubles as the view type, which is how the 123 set on ads in
            // filterItems reaches onCreateViewHolder.
            return item.getTemplate();
        }

        public final void bindItem(View view, int position) {
            FeedItem item = items.get(position);
            if (view instanceof ICell) {
                ((ICell) view).updateItem(item);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            BLLog.d("position:" + position + " " + holder.itemView);
            bindItem(holder.itemView, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BLLog.d("onCreateViewHolder viewType:" + viewType);

            View view;
            // Templates 123, 101, 102 and 103 all get a SmallVideoCell that is told whether the
            // grid is staggered; any other template gets a DefaultCell.
            if (viewType == 123) {
                view = new SmallVideoCell(context, staggered);
            } else if (viewType == 103
                    || viewType == 102
                    || viewType == 101) {
                view = new SmallVideoCell(context, staggered);
            } else {
                view = new DefaultCell(context);
            }
            // Cells that set no layout params of their own fill their column's width and wrap
            // their height.
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            view.setOnClickListener(itemClickListener);
            return new ItemViewHolder(view);
        }

        public void setList(ArrayList<FeedItem> items, boolean notify) {
            if (items != null) {
                // Keeps the caller's list itself rather than copying it; a null list is ignored
                // and the old contents stay.
                this.items = items;
                if (notify) {
                    notifyDataSetChanged();
                }
            }
        }

        /**
         * Finds the ads a download update belongs to, trying one key at a time in a fixed order.
         * An md5 in the extra JSON matches on the app md5 in any channel. Otherwise a cid naming a
         * different channel drops the update, a newsId matches on the ad's ID, and anything else
         * matches on the download id. Missing keys read as empty strings through optString. Bad
         * JSON is logged and falls through to the download-id match. No adapter notify is issued
         * here.
         */
        public void updateDownloadItem(BLDownloadManager.DownloadItem item) {
            // extra中的md5字段不为空时用md5比较
            String md5 = null;
            String cid = null;
            String newsId = null;
            if (!TextUtils.isEmpty(item.mExtra)) {
                try {
                    JSONObject jo = new JSONObject(item.mExtra);
                    md5 = jo.optString("md5");
                    cid = jo.optString("cid");
                    newsId = jo.optString("newsId");
                } catch (JSONException e) {
                    BLLog.e(e);
                }
            }
            if (!TextUtils.isEmpty(md5)) {
                for (int i = 0; i < items.size(); i++) {
                    FeedItem feed = items.get(i);
                    if ((feed instanceof AdItem)) {
                        AdItem ad = (AdItem) feed;
                        if (md5.equals(ad.getAppMd5())) {
                            ad.setDownloadItem(item);
                        }
                    }
                }
                return;
            }

            if (!TextUtils.isEmpty(cid) && !getChannelItem(GridPage.this).getID().equals(cid)) {
                return; //频道id不一致不处理
            }

            if (!TextUtils.isEmpty(newsId)) {
                for (int i = 0; i < items.size(); i++) {
                    FeedItem feed = items.get(i);
                    if ((feed instanceof AdItem)) {
                        //应用下载
                        AdItem ad = (AdItem) feed;
                        if (newsId.equals(ad.getID())) {
                            ad.setDownloadItem(item);
                        }
                    }
                }
                return;
            }

            // 按下载id匹配
            long downloadId = item.mDownloadId;
            for (int i = 0; i < items.size(); i++) {
                FeedItem feed = items.get(i);
                if ((feed instanceof AdItem)) {
                    AdItem ad = (AdItem) feed;
                    if (downloadId == ad.getDownloadId()) {
                        ad.setDownloadItem(item);
                    }
                }
            }
        }

        /**
         * Flags every ad whose package name matches, not just the first; pkgName must be non-null
         * because equals is called on it.
         */
        public void updateItemInstallStatus(String pkgName, boolean installed) {
            for (int i = 0; i < items.size(); i++) {
                FeedItem feed = items.get(i);
                if ((feed instanceof AdItem)) {
                    AdItem ad = (AdItem) feed;
                    if (pkgName.equals(ad.getPackageName())) {
                        ad.setInstalled(installed);
                    }
                }
            }
        }
    }

    /**
     * Adds a bottom gap to every item and a left gap to every item outside the first column.
     */
    private class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * 设置规定的列数和 宽距离
         */
        public int spacing;
        public int spanCount;

        /**
         * @param spacing   item之间的间隔
         * @param spanCount 列数
         */
        public SpacingItemDecoration(int spacing, int spanCount) {
            this.spacing = spacing;
            this.spanCount = spanCount;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            //获取该item view的position
            int layoutPosition = parent.getChildLayoutPosition(view);
            //设置item的底部间隔
            outRect.bottom = spacing;
            //设置item的左边的间隔
            //第一列是layoutPosition % spanCount== 0;
            outRect.left = layoutPosition % spanCount == 0 ? 0 : spacing;//第一列没有左边间隔
        }
    }

    /**
     * The ids the handler subscribes to through Messager. 58202011 reaches the handler because
     * showToast posts it straight there. 58202002 is the reply id handed to each FeedListTask
     * along with the handler's name.
     */
    public static final int[] messageIds = {
            88801001,
            88801000,
            58000001,
            58000002,
            58202008,
            58202009,
    };

    public RecyclerView recyclerView;
    public ItemAdapter adapter;
    public DetailErrorView errorView;
    public TextView topToast;

    public static View.OnClickListener getItemClickListener(final GridPage page) {
        return page.itemClickListener;
    }

    /**
     * Shared by every cell: it lets the cell react to the click first, then opens the cell's item;
     * views that are not ICell are ignored.
     */
    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view instanceof ICell) {
                ICell item = (ICell) view;
                item.onClicked();
                openItem(item.getItem());
            }
        }
    };

    public final void openItem(FeedItem item) {
        // Passes along the item's current index (-1 if it is gone), the last page loaded further
        // down, and the adapter's live list.
        OpenHelper.open(getContext(), 1000, item, adapter.findPosition(item), loadMorePageNo, adapter.getData());
    }

    /**
     * Cleared when a bottom-append result (refreshType 2) arrives; it is set from outside through
     * setLoading.
     */
    public boolean loading;
    public boolean staggered;

    public GridPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public GridPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * staggered must be set before initViews, which reads it to choose the layout manager; the XML
     * constructors leave it false and get a GridLayoutManager.
     */
    public GridPage(Context context, boolean staggered) {
        super(context);
        this.staggered = staggered;
        initViews(context);
    }

    /**
     * Both counters start at 0, meaning nothing has come from the network yet; onSelected relies
     * on that to trigger the first page-0 request.
     */
    public int pullPageNo = 0;
    public int loadMorePageNo = 0;
    public ChannelItem channelItem;
    public String channelId;

    public interface OnRefreshListener {
        void onRefresh(final ChannelItem item, final int refreshType);
    }

    public SwipeRefreshLayout refreshLayout;

    public String scene;

    /**
     * Turns each message into its fields and passes them to handleEvent. Broadcast ids reach it
     * only between addListener in onCreate and removeListener in onDestroy.
     */
    public MsgHandler handler = new MsgHandler(messageIds) {
        @Override
        public final void handleMessage(Message msg) {
            handleEvent(msg.what, msg.arg1, msg.arg2, msg.obj);
        }
    };

    /**
     * Every feed request for this page runs on this one executor.
     */
    public SmartExecutor executor = new SmartExecutor(1, 2);

    /**
     * Expects at least one entry; for example {7, 9} gives 9.
     */
    public static int findMax(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max)
                max = value;
        }
        return max;
    }

    /**
     * For staggered layouts, takes the largest last-visible position across all spans; any unknown
     * layout manager throws.
     */
    public static int findLastVisiblePosition(RecyclerView.LayoutManager layoutManager) {
        int pos;
        if (layoutManager instanceof LinearLayoutManager) {
            pos = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof GridLayoutManager) {
            pos = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            int[] lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
            staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
            pos = findMax(lastPositions);
        } else {
            throw new RuntimeException("Unsupported LayoutManager used");
        }
        return pos;
    }

    public static int getLastVisiblePosition(RecyclerView.LayoutManager layoutManager) {
        return findLastVisiblePosition(layoutManager);
    }

    public static void scrollToOffset(RecyclerView.LayoutManager layoutManager, int position, int offset) {
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, offset);
        } else if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).scrollToPositionWithOffset(position, offset);
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            staggeredGridLayoutManager.scrollToPositionWithOffset(position, offset);
        } else {
            throw new RuntimeException("Unsupported LayoutManager used");
        }
    }

    /**
     * Static helpers that forward to page members; pullPageNoOf is the only way for outside code
     * to reach the private getPullPageNo.
     */
    public static void reloadOf(final GridPage page) {
        page.reloadFeed();
    }

    public static int pullPageNoOf(final GridPage page) {
        return page.getPullPageNo();
    }

    public static TextView getTopToast(final GridPage page) {
        return page.topToast;
    }

    public static void requestFeedOf(final GridPage page, int tabId, String channelId, int pageNo, String origin) {
        page.requestFeed(tabId, channelId, pageNo, origin);
    }

    public static void openItemOf(final GridPage page, FeedItem item) {
        page.openItem(item);
    }

    public static boolean isLoading(final GridPage page) {
        return page.loading;
    }

    public static boolean setLoading(final GridPage page, boolean loading) {
        // Returns the value it assigned.
        return page.loading = loading;
    }

    public static ChannelItem getChannelItem(final GridPage page) {
        return page.channelItem;
    }

    public static int getLoadMorePageNo(final GridPage page) {
        return page.loadMorePageNo;
    }

    public static boolean isStaggered(final GridPage page) {
        return page.staggered;
    }

    // 下拉页码跳过0
    private int getPullPageNo() {
        // Gives the next page number to pull by subtracting one from pullPageNo and skipping 0.
        // After page 1 loads, 1 - 1 = 0 becomes -1, and later -1 gives -2. Before anything loads,
        // 0 - 1 = -1 becomes 1, so the first pull asks for page 1.
        int pullOrder = pullPageNo - 1;
        if (pullOrder == 0) {
            pullOrder = -1;
        } else if (pullOrder == -1) {
            pullOrder = 1;
        }
        return pullOrder;
    }

    public final void requestFeed(int tabId, String channelId, int pageNo, String origin) {
        // The result comes back to handleEvent as message 58202002, with the page number in arg1
        // and the refresh type in arg2.
        FeedListTask task = new FeedListTask(handler.getName(), 58202002, tabId, channelId, pageNo, scene, origin);
        executor.execute(task);
    }

    /**
     * Does nothing until onCreate has set channelItem. If the error view is showing, it reloads
     * instead of checking the cache.
     */
    public final void autoRefresh(String origin) {
        if (null == channelItem) {
            return;
        }
        if (errorView.getVisibility() != View.GONE) {
            reloadFeed();
            return;
        }
        File cache = new File(FeedApp.getFeedDir(), channelItem.getTabId() + "_" + channelItem.getID() + ".json");
        // lastModified is 0 for a missing file, so a page with no cache always counts as expired.
        long lastModified = cache.lastModified();
        long expired = FeedConfig.getCacheExpired();
        // Both sides are milliseconds. For example, with an expiry of 600000 and a file written
        // 300000 ms ago, 300000 < 600000, so no request is made; a request also already running
        // stops a second one.
        if (isRefreshing() || (System.currentTimeMillis() - lastModified < expired)) {
            return;
        }

        startRefresh();
        requestFeed(channelItem.getTabId(), channelItem.getID(), 1, origin);
    }

    public final boolean isRefreshing() {
        final boolean isRefreshing = refreshLayout.isRefreshing();
        return isRefreshing;
    }

    /**
     * 顶部刷新
     */
    public final void pullRefresh(String origin) {
        if (errorView.getVisibility() != View.GONE) {
            reloadFeed();
            return;
        }

        startRefresh();
        requestFeed(channelItem.getTabId(), channelItem.getID(), getPullPageNo(), origin);
    }

    public final void reloadFeed() {
        // Hides the error view first so a failed result can show it again, then asks for page 1
        // with the spinner on.
        Utils.setViewVisibale(errorView, View.GONE);
        startRefresh();
        requestFeed(channelItem.getTabId(), channelItem.getID(), 1, "reload");
    }

    public void startRefresh() {
        refreshLayout.setRefreshing(true);
    }

    public void stopRefresh() {
        refreshLayout.setRefreshing(false);
    }

    public final void initViews(Context context) {
        // GridPage holds the SwipeRefreshLayout, which holds a container with the grid and the
        // error view; topToast is added last so it draws above the list at the top.
        refreshLayout = new SwipeRefreshLayout(context);
        refreshLayout.setColorSchemeColors(0xff33b5e5, 0xff99cc00, 0xffff4444, 0xffffbb33);

        FeedContentContainerView cbView = new FeedContentContainerView(context);
        refreshLayout.addView(cbView);

        // Inflated with no parent, so any layout params on the layout's root element are dropped
        // and the container decides its size.
        recyclerView = (RecyclerView) LayoutInflater.from(context).inflate(R.layout.araapp_feed_vertical_recycler_view, null);
        recyclerView.setVerticalScrollBarEnabled(true);
        recyclerView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        if (staggered) {
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(context, 2, RecyclerView.VERTICAL, false));
        }
        // A 1 dp gap and 2 spans, matching the two columns set on the layout manager above.
        recyclerView.addItemDecoration(new SpacingItemDecoration(BLDensity.dp2px(1.0f), 2));
        recyclerView.addOnScrollListener(new GridPageScrollListener(this));
        recyclerView.addOnChildAttachStateChangeListener(new GridPageChildAttachListener(this));
        adapter = new ItemAdapter(context);
        recyclerView.setAdapter(adapter);
        cbView.addView(recyclerView);

        errorView = new DetailErrorView(context);
        errorView.setVisibility(View.GONE);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadOf(GridPage.this);
            }
        });
        cbView.addView(errorView);

        // Swipe-down gestures are handled by GridPageRefreshListener, which receives this page.
        refreshLayout.setOnRefreshListener(new GridPageRefreshListener(this));
        addView(refreshLayout);

        topToast = new TextView(context);
        topToast.setVisibility(View.GONE);
        topToast.setBackgroundColor(getResources().getColor(R.color.araapp_feed_top_toast_bg));
        topToast.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.araapp_feed_text_size_top_toast));
        topToast.setTextColor(getResources().getColor(R.color.araapp_feed_top_toast_text));
        topToast.setMaxLines(1);
        topToast.setGravity(Gravity.CENTER);

        // The tip bar spans the page width with a fixed height from resources.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.araapp_feed_height_top_toast));
        addView(topToast, lp);
    }

    public final void hideToast(boolean animator) {
        if (animator) {
            // The fade ends at alpha 0 and the view is set to GONE; showToast animates from 0
            // again, so the next tip still fades in.
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(topToast, "alpha", 1.0f, 0.0f);
            animator1.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    getTopToast(GridPage.this).setVisibility(View.GONE);
                }
            });
            animator1.setDuration(300);
            animator1.start();
        } else {
            topToast.setVisibility(View.GONE);
        }
    }

    public final void showToast(String tip) {
        topToast.setText(tip);
        topToast.setVisibility(View.VISIBLE);
        // Queues 58202011, which handleEvent turns into hideToast(true), so a tip stays about 1.7
        // s and then fades out over 0.3 s.
        handler.sendEmptyMessageDelayed(58202011, 1700);
        ObjectAnimator animator = ObjectAnimator.ofFloat(topToast, "alpha", 0.0f, 1.0f);
        animator.setDuration(300);
        animator.start();
    }

    public void handleEvent(int what, int arg1, int arg2, Object obj) {
        BLLog.d("what:%s arg1:%s arg2:%s data:%s", what, arg1, arg2, obj);
        if (what == 58202002) {
            // A bottom-append result clears the loading flag so another page can be requested
            // further down.
            if (arg2 == 2) {
                setLoading(this, false);
            }
            handleFeedResult(arg1, arg2, obj != null ? (ArrayList<FeedItem>) obj : null);
        } else if (what == 58202008) {
            BLLog.d("count:" + adapter.getItemCount());
            // Sets loadMorePageNo from arg1 and redraws the whole grid with whatever the adapter
            // currently holds.
            loadMorePageNo = arg1;
            adapter.notifyDataSetChanged();
        } else if (what == 58202009) {
            // Only the page whose channelId equals the message object scrolls, putting the item at
            // position arg2 at the top edge.
            if (obj != null && obj.equals(channelId)) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                scrollToOffset(layoutManager, arg2, 0);
            }
        } else if (what == 58202011) {
            hideToast(true);
        } else if (what == 88801001 || what == 88801000) {
            // Both download ids carry a DownloadItem as the message object.
            adapter.updateDownloadItem((BLDownloadManager.DownloadItem) obj);
        } else if (what == 58000001) {
            // The message object is the package name; 58000001 marks matching ads installed and
            // 58000002 marks them not installed.
            adapter.updateItemInstallStatus((String) obj, true);
        } else if (what == 58000002) {
            adapter.updateItemInstallStatus((String) obj, false);
        }
    }

    @Override
    public boolean onBackPressed() {
        BLLog.d("onBackPressed:" + channelItem);
        // Returning false leaves the back press to the caller.
        return false;
    }

    @Override
    public void onCreate(Bundle arg) {
        // Registered before the Bundle is read, so broadcasts start arriving even if no channel is
        // given.
        Messager.addListener(handler);

        if (arg != null) {
            String json = arg.getString("channelitem");
            // Without a Bundle, channelItem stays null and the selection callbacks return early.
            channelItem = new ChannelItem(json);
            channelId = channelItem.getID();
            scene = arg.getString("scene");
        }
        // A missing or empty scene becomes "default" before it is passed to any FeedListTask.
        if (scene == null || scene.length() == 0) {
            scene = "default";
        }
        BLLog.d("onCreate:" + channelItem);
    }

    @Override
    public void onDestroy() {
        BLLog.d("onDestroy:" + channelItem);
        // Stops broadcasts only; a hide-tip message already posted to the handler can still
        // arrive.
        Messager.removeListener(handler);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {

    }

    @Override
    public void onPause() {
    }

    @Override
    public void onReSelected() {
        BLLog.d("onReSelected:" + channelItem);
        if (channelItem == null) {
            return;
        }
        // Pulling again while a request is running is skipped, so a second tap on the tab cannot
        // stack requests.
        if (!refreshLayout.isRefreshing()) {
            pullRefresh("reselect");
        }
    }

    @Override
    public void onResume() {
        // Refetches only when the cache file has expired or the error view is showing.
        autoRefresh("cacheexpired"); // 缓存过期的情况
    }

    @Override
    public void onSelected() {
        BLLog.d("onSelected:" + channelItem);
        if (channelItem == null) {
            return;
        }
        BLLog.d("mPullPageNo:" + pullPageNo + " mLoadMorePageNo:" + loadMorePageNo);
        // 下拉刷新页数为空
        if (pullPageNo == 0 && loadMorePageNo == 0 && (ItemAdapter.getItems(adapter) == null || ItemAdapter.getItems(adapter).size() == 0)) {
            Utils.setViewVisibale(errorView, View.GONE);
            requestFeed(channelItem.getTabId(), channelItem.getID(), 0, "auto");
            return;
        }
        // A page that already has content goes through the cache-expiry check instead of always
        // fetching.
        autoRefresh("auto");
    }

    @Override
    public void onUnSelected() {
        BLLog.d("onUnSelected:" + channelItem);
    }
}
