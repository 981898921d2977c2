/*
 * Runs a swipe-to-refresh news feed page for one channel: a list of template-based cells, an error
 * view that retries on click, and a short-lived banner at the top. Feed requests run on a
 * background executor. Results with id 58202002 are routed by handleEvent to onFeedResult, which
 * merges each page into the adapter by page number and moves the pull and load-more page counters.
 * The same handler receives download, install and ad status messages, which update both the
 * adapter's items and the cells currently on screen. onCreate supplies the channel that the
 * request paths read and registers the handler that onDestroy removes, and one inline video is
 * tracked at a time so it can be stopped, paused or resumed as the page changes.
 */
package com.raltarel.feed.ui.componets;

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
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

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

public class ListPageNew extends FrameLayout implements IPage {

    /**
     * Message ids the handler is created with; handleEvent routes each of them to a download,
     * install, removal or ad status update. The feed result id is not listed here: it is passed to
     * FeedListTask together with the handler's name. The banner hide id is not listed either:
     * showTopToast posts it directly.
     */
    private static final int[] messageIds = new int[] { 88801001, 
            88801000, 58000001, 58000002, 58000006};

    private SwipeRefreshLayout refreshLayout;
    private ListView listView;
    private ItemAdapter adapter;
    private DetailErrorView errorView;
    private TextView topToast;

    private ChannelItem channelItem;
    private String scene;
    /**
     * Smallest page reached by pulling: a page-1 result sets it to 1 and each merged negative page
     * sets it to that page. getPullPageNo derives the next pull request from it.
     */
    private int pullPageNo = 0;
    /**
     * Largest page appended at the bottom; a page-1 or page-0 result resets it, and every
     * load-more request asks for this value plus one.
     */
    private int loadMorePageNo = 0;
    /**
     * Set when a load-more request is sent and cleared only when a result with reqPageNum 2
     * arrives, so scrolling near the end does not send duplicate requests.
     */
    private boolean loadingMore;

    /**
     * The video view that last reported event 1, 101 or 200, cleared on event 104; stop, pause,
     * resume and back handling act only on this one.
     */
    private VideoView videoView;

    private SmartExecutor executor = new SmartExecutor(1, 2);
    /**
     * Forwards each received message's fields to handleEvent on the thread this handler runs on.
     */
    private MsgHandler msgHandler = new MsgHandler(messageIds) {
        @Override
        public final void handleMessage(Message msg) {
            ListPageNew.this.handleEvent(msg.what, msg.arg1, msg.arg2, msg.obj);
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
            BLLog.d("onClick:" + v);
            // Only cells react: the cell first updates itself through onClicked, then openItem
            // decides by item type whether to refresh, load more or open the item.
            if (v instanceof ICell) {
                ICell cell = (ICell) v;
                cell.onClicked();
                openItem(v, cell.getItem());
            }
        }
    };
    
    private ICellChild cellChildListener = new ICellChild() {
        @Override
        public final void onCellChildClickListener(View v, ICell cell) {
            // Routes a child click by the child's view id: the attach and download buttons act
            // only on ad items, with codes 1003 and 1004, while the dislike button works for any
            // item and may show the dislike popup.
            if (v.getId() == R.id.feed_item_attach_info_layout) {
                FeedItem item = cell.getItem();
                if(item instanceof AdItem) {
                    OpenHelper.clickAttachButton(v.getContext(), 1003, (AdItem)item);
                }
            } else if (v.getId() == R.id.feed_item_download) {
                FeedItem item = cell.getItem();
                if(item instanceof AdItem) {
                    OpenHelper.clickDownloadButton(v.getContext(), 1004, (AdItem)item);
                }
            } else if (v.getId() == R.id.feed_item_dislike) {
                FeedItem item = cell.getItem();
                openDislike(v, item);
            }
        }
    };

    private VideoView.EventListener videoEventListener = new VideoView.EventListener() {
        @Override
        public final void onEvent(VideoView v, int what, int arg1, String msg, Object extra) {
            BLLog.d("onEvent:" + v + " msgid:" + what + " obj:" + extra);
            // Events 1, 101 and 200 all make v the tracked video, stopping any other tracked one
            // first so that only one is tracked. Only events 1 and 101 also report a click, with
            // codes 1001 and 1002, and only when the video sits directly inside a VideoCell.
            if (what == 1
                    || what == 101
                    || what == 200) {
                ViewParent cell = v.getParent();
                if (cell instanceof VideoCell) {
                    FeedItem item = ((VideoCell) cell).getItem();
                    if (what == 1) {
                        ReportManager.getSingleton().reportItemClick(item,
                                1001);
                    } else if (what == 101) {
                        ReportManager.getSingleton().reportItemClick(item,
                                1002);
                    }
                }
                if (videoView != v) {
                    stopVideo();
                    videoView = v;
                }
            } else if (what == 104) {
                // The exit report uses the tracked video's progress as a whole percentage:
                // duration 200000 and position 50000 give 0.25 times 100, reported as 25, and a
                // duration of zero or less reports 0. The tracked video is cleared whether or not
                // a report was sent.
                if(videoView != null) {
                    ViewParent cell = v.getParent();
                    if (cell instanceof VideoCell) {
                        FeedItem item = ((VideoCell) cell).getItem();
                        long total = videoView.getDuration();
                        long current = videoView.getCurrentPosition();
                        int clickRate = 0;
                        if (total > 0) {
                            clickRate = (int) ((current * 1.0f / total) * 100);
                        }
                        ReportManager.getSingleton().reportItemExit(item,
                                videoView.getPlayTime(), clickRate, 1000);
                    }
                }
                videoView = null;
            } else if (what == 500) {
                // Event 500 forwards arg1 and msg to the error report under the player tag.
                ReportManager.getSingleton().reportError("player", arg1, msg, null);
            }
        }
    };
    
    public ListPageNew(Context context) {
        super(context);
        initView(context);
    }

    public ListPageNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ListPageNew(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }
    
    public void startRefresh() {
        refreshLayout.setRefreshing(true);
    }

    public void stopRefresh() {
        refreshLayout.setRefreshing(false);
    }

    /**
     * Builds one feed request carrying the handler's name, result id 58202002, the channel, the
     * page number, the scene and the request type, and runs it on the executor; handleEvent passes
     * results with that id to onFeedResult.
     */
    private void requestFeed(int tabId, String id, int pageNo, String reqType) {
        FeedListTask task = new FeedListTask(msgHandler.getName(), 58202002, tabId, id, pageNo,
                scene, reqType);
        executor.execute(task);
    }
    
    /**
     * Gives the next page number for a pull request and skips 0, which only the first load uses.
     * Traced: pullPageNo 0 gives 0 - 1 = -1, so 1 is returned; pullPageNo 1 gives 0, so -1 is
     * returned; pullPageNo -1 gives -2, returned as is. Each merged negative page therefore moves
     * the next pull one page further down.
     */
    private int getPullPageNo() {
        if(pullPageNo - 1  == 0) {
            return -1;
        }else if(pullPageNo -1 == -1) {
            return 1;
        }
        return pullPageNo - 1;
    }

    /**
     * Merges one page of results. pageNo says where it goes: 1 restarts both counters, 0 is the
     * first load, above 1 appends at the bottom and below 0 prepends at the top. For page 1,
     * reqPageNum selects replace (0), prepend (1) or append (2); afterwards, 1 places the refresh
     * header and 2 ends a load-more. A null list shows the failed tip and an empty one the no-news
     * tip.
     */
    private void onFeedResult(int pageNo, int reqPageNum, ArrayList<FeedItem> list) {
        // Page-0 loads are started without the spinner, so only other pages stop it here.
        if (pageNo != 0) {
            stopRefresh();
        }
        int num = 0;
        if (pageNo != 0) {
            ReportManager.getSingleton().reportRefresh(pageNo, list);
        }
        if (list != null && list.size() > 0) {
            num = list.size();
            if (pageNo == 1) {
                pullPageNo = pageNo;
                loadMorePageNo = pageNo;
                if (reqPageNum == 0) {
                    adapter.setList(list, true);
                } else if (reqPageNum == 1) {
                    adapter.addListTop(list, true);
                } else if (reqPageNum == 2) {
                    adapter.addListBottom(list, true);
                }
            } else if (pageNo == 0) {
                // After the first load is shown, page 1 is requested as well if the channel's
                // cache file is older than the configured expiry, or the list reloads if the error
                // view is up.
                loadMorePageNo = pageNo;
                adapter.setList(list, true);
                refreshIfCacheExpired("auto");
            } else if (pageNo > 1) {
                loadMorePageNo = pageNo;
                adapter.addListBottom(list, true);
            } else if (pageNo < 0) {
                pullPageNo = pageNo;
                adapter.addListTop(list, true);
            }
        } else {
            // An empty first load is followed by a request for page 1 with the spinner on. For
            // other pages, the error view appears only when the list has nothing to show.
            if (pageNo == 0) {
                startRefresh();
                requestFeed(channelItem.getTabId(), channelItem.getID(), 1, "auto");
            } else {
                if (adapter.items == null || adapter.items.size() == 0) {
                    Utils.setViewVisibale(errorView, View.VISIBLE);
                }
            }
        }
        // Runs for empty and null results too: the header is placed only when num is above 0. The
        // footer state is 1 for a null list, 2 for an empty one and 3 otherwise, and because
        // loadingMore is cleared, tapping the footer can retry.
        if (reqPageNum == 1) {
            adapter.onPullToRefresh(num);
            listView.smoothScrollToPosition(0);
        } else if (reqPageNum == 2) {
            loadingMore = false;
            adapter.onLoadMore(list == null ? 1
                    : (list.size() == 0 ? 2 : 3));
        }
        // The banner appears for replace and pull results on any page except 0; for example, 8 new
        // items show the update tip formatted with 8.
        if (pageNo != 0 && (reqPageNum == 0 || reqPageNum == 1)) {
            showTopToast(num <= 0 ? (list == null ? getResources().getString(R.string.araapp_feed_tip_failed)
                    : getResources().getString(R.string.araapp_feed_tip_nonews))
                    : getResources().getString(R.string.araapp_feed_tip_update, num));
        }
    }

    /**
     * Builds the view tree: this frame holds the refresh layout, which wraps a content container
     * holding the list and the error view. The banner is added last so it draws over the top edge
     * of the list.
     */
    private void initView(Context context) {
        refreshLayout = new SwipeRefreshLayout(context);
        refreshLayout.setColorSchemeColors(0xff33B5E5, 0xff99CC00, 0xffff4444,
                0xffffbb33);
        FrameLayout content = new FeedContentContainerView(context);
        refreshLayout.addView(content);

        listView = new ListView(context);
        listView.setDivider(null);
        listView.setVerticalScrollBarEnabled(true);
        listView.setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                BLLog.d("onScroll firstVisibleItem:%d visibleItemCount:%d totalItemCount:%d", firstVisibleItem,
                        visibleItemCount, totalItemCount);
                // Loads the next page once the last visible row is within three rows of the end:
                // first 7, visible 5 and total 14 give 12 > 11. The visibleItemCount check skips
                // calls with no visible rows, and the footer is set to state 0 before the request.
                if (!loadingMore && (firstVisibleItem + visibleItemCount) > (totalItemCount - 3) && visibleItemCount > 0) {
                    BLLog.d("loadmore");
                    loadingMore = true;
                    adapter.onLoadMore(0);
                    requestFeed(channelItem.getTabId(), channelItem.getID(), loadMorePageNo + 1, "loadmore");
                }
            }

            @Override
            public final void onScrollStateChanged(AbsListView v, int state) {
                BLLog.d("onScrollStateChanged:" + state);
                // When scrolling stops with auto play on, starts the first VideoCell whose top
                // edge is not clipped.
                if (FeedConfig.isVideoAutoPlay() && state == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    View view = getTopVideoCell(v);
                    if (view != null) {
                        ((VideoCell) view).startPlay();
                    }
                }
            }
        });
        listView.setRecyclerListener(new AbsListView.RecyclerListener() {
            @Override
            public final void onMovedToScrapHeap(View v) {
                // A row on the scrap heap will be rebound to another item, so the tracked video is
                // stopped if it sits directly in that row.
                if (videoView != null && videoView.getParent() == v) {
                    videoView.stop();
                }
            }
        });
        adapter = new ItemAdapter(context);
        listView.setAdapter(adapter);
        content.addView(listView);
        errorView = new DetailErrorView(context);
        errorView.setVisibility(View.GONE);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                reload();
            }
        });
        content.addView(errorView);
        // A pull gesture goes through refreshPage, which restarts from page 1 if the error view is
        // showing.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                refreshPage("pulltorefresh");
            }
        });
        addView(refreshLayout);

        topToast = new TextView(context);
        topToast.setVisibility(View.GONE);
        topToast.setBackgroundColor(getResources().getColor(R.color.araapp_feed_top_toast_bg));
        topToast.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(R.dimen.araapp_feed_text_size_top_toast));
        topToast.setTextColor(getResources().getColor(R.color.araapp_feed_top_toast_text));
        topToast.setMaxLines(1);
        topToast.setGravity(Gravity.CENTER);
        // The banner spans the full width at a fixed height from resources and starts hidden.
        LayoutParams tvParamsParams = new LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.araapp_feed_height_top_toast));
        addView(topToast, tvParamsParams);
    }

    /**
     * Hides the error view, shows the spinner and asks for page 1 again; a non-empty page-1 result
     * resets both page counters.
     */
    private void reload() {
        Utils.setViewVisibale(errorView, View.GONE);
        startRefresh();
        requestFeed(channelItem.getTabId(), channelItem.getID(), 1, "reload");
    }

    /**
     * With the error view visible, a pull restarts from page 1. Otherwise it asks for the page
     * getPullPageNo derives from the smallest page pulled so far.
     */
    private void refreshPage(String reqType) {
        if (errorView.getVisibility() != View.GONE) {
            reload();
        } else {
            startRefresh();
            requestFeed(channelItem.getTabId(), channelItem.getID(), getPullPageNo(), reqType);
        }
    }

    /**
     * Type 100 is the header the adapter inserts after pulled items, and type 101 is its loading
     * footer. Tapping the header pulls again unless a refresh is running, and tapping the footer
     * retries load-more unless one is pending. Any other item is opened with code 1000.
     */
    private void openItem(View view, FeedItem item) {
        if (item.getType() == 100) {
            if (!isRefreshing()) {
                startRefresh();
                requestFeed(channelItem.getTabId(), channelItem.getID(), getPullPageNo(), "last");
            }
        } else if (item.getType() == 101) {
            if (!loadingMore) {
                loadingMore = true;
                adapter.onLoadMore(0);
                requestFeed(channelItem.getTabId(), channelItem.getID(), loadMorePageNo + 1, "loadmore");
            }
        } else {
            OpenHelper.open(getContext(), 1000, item);
        }
    }

    /**
     * Does nothing for an item without dislike options. The popup is bound to the list, and a
     * submit removes the submitted item from the adapter by equality and shows the dislike tip; an
     * item no longer in the list is ignored.
     */
    void openDislike(View view, FeedItem item) {
        if (null == item || item.getDislike() == null || item.getDislike().size() == 0) {
            return;
        }

        final WkFeedDislikePop pop = new WkFeedDislikePop(getContext());
        pop.bindListView(listView);

        pop.setOnDisLikeSubmitClickListener(new WkFeedDislikePop.OnDisLikeSubmitClickListener() {
            @Override
            public void onSubmit(FeedItem item) {
                adapter.removeItem(item, true);
                showTopToast(getResources().getString(R.string.appara_feed_dislike_tip));
            }
        });

        pop.show(view, item);
    }

    /**
     * Fades the banner in over 300 ms and posts message 58202011 to fire after 1700 ms;
     * handleEvent answers that message with hideTopToast(true).
     */
    private void showTopToast(String msg) {
        topToast.setText(msg);
        topToast.setVisibility(View.VISIBLE);
        msgHandler.sendEmptyMessageDelayed(58202011, 1700);
        ObjectAnimator animator = ObjectAnimator.ofFloat(topToast, "alpha", 0.0f, 1.0f);
        animator.setDuration(300);
        animator.start();
    }

    /**
     * With anim, the banner fades out over 300 ms and is set to GONE only when the animation ends;
     * without anim, it hides at once.
     */
    private void hideTopToast(boolean anim) {
        if (anim) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(topToast, "alpha", 1.0f, 0.0f);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    topToast.setVisibility(View.GONE);
                }
            });
            animator.setDuration(300);
            animator.start();
        } else {
            topToast.setVisibility(View.GONE);
        }
    }

    /**
     * This and the next two methods act only on the tracked video and do nothing when none is
     * tracked.
     */
    private void stopVideo() {
        if (videoView != null) {
            videoView.stop();
        }
    }

    private void pauseVideo() {
        if (videoView != null) {
            videoView.pause();
        }
    }

    private void resumeVideo() {
        if (videoView != null) {
            videoView.resume();
        }
    }

    /**
     * Scans children in layout order and returns the first VideoCell whose visible rect starts at
     * its own top, meaning none of it is clipped above. Returns null when no child matches.
     */
    private static View getTopVideoCell(ViewGroup parent) {
        int n = parent.getChildCount();
        for (int i = 0; i < n; i++) {
            View child = parent.getChildAt(i);
            Rect rect = new Rect();
            child.getLocalVisibleRect(rect);
            if (rect.top == 0 && child instanceof VideoCell) {
                return child;
            }
        }
        return null;
    }

    private boolean isRefreshing() {
        return refreshLayout.isRefreshing();
    }

    /**
     * Registers the handler first, then reads the channel and scene from the bundle; a missing or
     * empty scene becomes default. Without a bundle, channelItem stays null and the selection and
     * cache paths return early.
     */
    @Override
    public void onCreate(Bundle arg) {
        Messager.addListener(msgHandler);
        if (arg != null) {
            channelItem = new ChannelItem(arg.getString("channelitem"));
            scene = arg.getString("scene");
        }
        if (scene == null || scene.length() == 0) {
            scene = "default";
        }
        BLLog.d("onCreate:" + channelItem);
    }

    /**
     * Removes the handler registered in onCreate and stops the tracked video.
     */
    @Override
    public void onDestroy() {
        BLLog.d("onDestroy:" + channelItem);
        Messager.removeListener(msgHandler);
        stopVideo();
    }

    /**
     * On first selection, with both counters at 0 and no items, clears the error view and loads
     * page 0 without the spinner. Later selections refresh only if the cache file has expired or
     * the error view is up.
     */
    @Override
    public void onSelected() {
        BLLog.d("onSelected:" + channelItem);
        if (channelItem == null) {
            return;
        }
        BLLog.d("mPullPageNo:" + pullPageNo + " mLoadMorePageNo:" + loadMorePageNo);
        if (pullPageNo == 0
                && loadMorePageNo == 0
                && (adapter.items == null || adapter.items.size() == 0)) {
            Utils.setViewVisibale(errorView, View.GONE);
            requestFeed(channelItem.getTabId(), channelItem.getID(), 0, "auto");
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
     * Tapping the selected tab again refreshes like a pull, unless a refresh is already running.
     */
    @Override
    public void onReSelected() {
        BLLog.d("onReSelected:" + channelItem);
        if (channelItem == null) {
            return;
        }
        if (!isRefreshing()) {
            refreshPage("reselect");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            stopVideo();
        }
    }

    /**
     * Resumes the tracked video, then refreshes with type cacheexpired if the cache file is stale.
     */
    @Override
    public void onResume() {
        resumeVideo();
        refreshIfCacheExpired("cacheexpired");
    }

    @Override
    public void onPause() {
        pauseVideo();
    }

    /**
     * Returns true only when a tracked video handles the back press itself.
     */
    @Override
    public boolean onBackPressed() {
        BLLog.d("onBackPressed:" + channelItem);
        return videoView != null && videoView.onBackPressed();
    }

    /**
     * Shared staleness check. A visible error view forces a reload; otherwise the cache file named
     * from the tab id and channel id is compared with the expiry. File.lastModified returns 0 for
     * a missing file, so with no cache the age equals the current time and page 1 is requested
     * unless a refresh is running.
     */
    private void refreshIfCacheExpired(String reqType) {
        if (channelItem == null) {
            return;
        }
        if (errorView.getVisibility() != View.GONE) {
            reload();
        } else {
            File file = new File(FeedApp.getFeedDir(), channelItem.getTabId() + "_" + channelItem.getID() + ".json");
            if (!isRefreshing() && System.currentTimeMillis() - file.lastModified() >= FeedConfig.getCacheExpired()) {
                startRefresh();
                requestFeed(channelItem.getTabId(), channelItem.getID(), 1, reqType);
            }
        }
    }

    /**
     * Updates only the visible rows whose ad item has package pkg: an install marks them
     * installed, and a removal pushes the item's current download status and progress. Rows off
     * screen get the adapter's changed items when next bound.
     */
    private void updateCellsByPackage(String pkg, boolean isInstalled) {
        for (int i = 0, count = listView.getChildCount(); i < count; i++) {
            View child = listView.getChildAt(i);
            if (child instanceof ICell && child instanceof IDownload) {
                FeedItem item = ((ICell) child).getItem();
                if(item instanceof AdItem) {
                    AdItem downloadItem = (AdItem) item;
                    if(pkg.equals(downloadItem.getPackageName())) {
                        if(isInstalled) {
                            ((IDownload) child).onAppInstalled();
                        } else {
                            ((IDownload) child).onDownloadStatusChanged(downloadItem.getDownloadStatus());
                            ((IDownload) child).onDownloadProgressChanged(downloadItem.getCurrentSize(),
                                    downloadItem.getTotalSize());
                        }
                    }
                }
            }
        }
    }

    /**
     * Pushes status and progress to every visible download row whose ad item has target's download
     * id. The values come from the item itself, so the adapter must be updated first, as the
     * download handlers do.
     */
    private void refreshDownloadCells(BLDownloadManager.DownloadItem target) {
        for (int i = 0, count = listView.getChildCount(); i < count; i++) {
            View child = listView.getChildAt(i);
            if (child instanceof ICell && child instanceof IDownload) {
                FeedItem item = ((ICell) child).getItem();
                if(item instanceof AdItem) {
                    AdItem downloadItem = (AdItem) item;
                    if (target.mDownloadId == downloadItem.getDownloadId()) {
                        ((IDownload) child).onDownloadStatusChanged(downloadItem.getDownloadStatus());
                        ((IDownload) child).onDownloadProgressChanged(downloadItem.getCurrentSize(),
                                downloadItem.getTotalSize());
                    }
                }
            }
        }
    }

    /**
     * Finds the visible download row bound to this exact item instance, refreshes its status and
     * progress, and stops at the first match.
     */
    private void refreshDownloadCell(FeedItem item) {
        for (int i = 0, count = listView.getChildCount(); i < count; i++) {
            View child = listView.getChildAt(i);
            if (child instanceof ICell && child instanceof IDownload) {
                FeedItem childItem = ((ICell) child).getItem();
                if(childItem instanceof AdItem && childItem == item) {
                    AdItem downloadItem = (AdItem) childItem;
                    ((IDownload) child).onDownloadStatusChanged(downloadItem.getDownloadStatus());
                    ((IDownload) child).onDownloadProgressChanged(downloadItem.getCurrentSize(),
                            downloadItem.getTotalSize());
                    break;
                }
            }
        }
    }

    /**
     * Tells the visible download row bound to this exact item instance that its app is installed,
     * then stops.
     */
    private void notifyCellInstalled(FeedItem item) {
        for (int i = 0, count = listView.getChildCount(); i < count; i++) {
            View child = listView.getChildAt(i);
            if (child instanceof ICell && child instanceof IDownload) {
                FeedItem childItem = ((ICell) child).getItem();
                if(childItem instanceof AdItem && childItem == item) {
                    ((IDownload) child).onAppInstalled();
                    break;
                }
            }
        }
    }

    /**
     * Dispatches handler messages by id. For a feed result, arg1 is the page number and arg2 is
     * reqPageNum. obj must match the type that each branch casts it to.
     */
    public void handleEvent(int what, int arg1,  int arg2,  Object obj) {
        if (what == 58202002) {
            ArrayList<FeedItem> list = (ArrayList<FeedItem>) obj;
            onFeedResult(arg1, arg2, list);
        } else if (what == 58202011) {
            hideTopToast(true);
        } else if (what == 88801001) {
            BLDownloadManager.DownloadItem item = (BLDownloadManager.DownloadItem) obj;
            onDownloadUpdated(item);
        } else if (what == 88801000) {
            BLDownloadManager.DownloadItem item = (BLDownloadManager.DownloadItem) obj;
            onDownloadInstallUpdated(item);
        } else if (what == 58000001) {
            onPackageInstalled((String)obj);
        } else if (what == 58000002) {
            onPackageRemoved((String)obj);
        } else if (what == 58000006) {
            onAdStatusChanged((FeedItem) obj);
        }
    }
    
    /**
     * The adapter's items are updated before the visible rows, because the rows read their values
     * from those items.
     */
    private void onDownloadUpdated(BLDownloadManager.DownloadItem item) {
        adapter.updateDownloadItem(item);
        refreshDownloadCells(item);
        
    }


    private void onDownloadInstallUpdated(BLDownloadManager.DownloadItem item) {
        adapter.updateDownloadItem(item);
        refreshDownloadCells(item);
    }

    /**
     * Install and removal both update the model first and then the visible rows with the same
     * package.
     */
    private void onPackageInstalled(String pkg) {
        adapter.updateItemInstallStatus(pkg, true);
        updateCellsByPackage(pkg, true);
    }

    private void onPackageRemoved(String pkg) {
        adapter.updateItemInstallStatus(pkg, false);
        updateCellsByPackage(pkg, false);
    }

    /**
     * obj must be an AdItem. An installed ad notifies its row; otherwise its row gets the latest
     * status and progress.
     */
    private void onAdStatusChanged(FeedItem item) {
        BLLog.d("onDownloadStatusChanged " + item.getTitle() + " status:" + ((AdItem) item).getDownloadStatus());
        if (((AdItem) item).isInstalled()) {
            notifyCellInstalled(item);
        } else {
            refreshDownloadCell(item);
        }
    }

    /**
     * Adapter over a single list of feed items. It also holds one header item (type 100, template
     * 299) and one loading footer (type 101, template 298), which are moved within the list rather
     * than recreated.
     */
    private class ItemAdapter extends BaseAdapter {
        private Context context;
        private ArrayList<FeedItem> items;
        private FeedItem headerItem;
        private LoadingItem loadingItem;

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
         * Only the other constructor creates the header and footer items that onLoadMore and
         * onPullToRefresh use.
         */
        public ItemAdapter(Context context, ArrayList<FeedItem> items) {
            this.context = context;
            this.items = items;
        }

        public ArrayList<FeedItem> getData() {
            return items;
        }

        public void addItem(FeedItem item, boolean update) {
            if (item != null) {
                items.add(item);
                if (update) {
                    notifyDataSetChanged();
                }
            }
        }

        public void addItem(int location, FeedItem item, boolean update) {
            if (item != null) {
                items.add(location, item);
                if (update) {
                    notifyDataSetChanged();
                }
            }
        }

        /**
         * Ignores -1, which is what indexOf returns for an absent item.
         */
        public void removeItem(int location, boolean update) {
            if (location != -1) {
                items.remove(location);
                if (update) {
                    notifyDataSetChanged();
                }
            }
        }

        public void removeItem(FeedItem item, boolean update) {
            if (item != null) {
                removeItem(items.indexOf(item), update);
            }
        }

        public void addListBottom(ArrayList<FeedItem> list, boolean update) {
            if (list != null) {
                items.addAll(list);
                if (update) {
                    notifyDataSetChanged();
                }
            }
        }

        public void addListTop(ArrayList<FeedItem> list, boolean update) {
            if (list != null) {
                items.addAll(0, list);
                if (update) {
                    notifyDataSetChanged();
                }
            }
        }

        /**
         * Adopts list itself as the backing list, so later adds and removes change that object; a
         * null list leaves the current items in place.
         */
        public void setList(ArrayList<FeedItem> list, boolean update) {
            if (list != null) {
                this.items = list;
                if (update) {
                    notifyDataSetChanged();
                }
            }
        }

        /**
         * Removes the footer if present and appends it again with the new state, so the list holds
         * at most one footer and it stays after any page just appended.
         */
        public void onLoadMore(int status) {
            items.remove(loadingItem);
            loadingItem.setState(status);
            addItem(loadingItem, true);
        }

        /**
         * Moves the header to index count, right after the count items just added at the top, with
         * its title set to the current time in milliseconds. For example, 8 new items put the
         * header at position 8. Zero or fewer new items leave the header where it is.
         */
        public void onPullToRefresh(int count) {
            if (count <= 0) {
                return;
            }
            items.remove(headerItem);
            headerItem.setTitle(String.valueOf(System.currentTimeMillis()));
            addItem(count, headerItem, true);
        }

        /**
         * Reads md5, cid and newsId from the download's JSON extra. optString gives an empty
         * string for a missing key, and a malformed extra is logged and leaves all three null.
         */
        public void updateDownloadItem(BLDownloadManager.DownloadItem item) {
            String md5 = null;
            String cid = null;
            String newsId = null;
            if (!TextUtils.isEmpty(item.mExtra)) {
                try {
                    JSONObject json = new JSONObject(item.mExtra);
                    md5 = json.optString("md5");
                    cid = json.optString("cid");
                    newsId = json.optString("newsId");
                } catch (JSONException e) {
                    BLLog.e(e);
                }
            }
            // 依次按 md5、newsId、下载 id 匹配对应的广告条目
            if (!TextUtils.isEmpty(md5)) {
                for (int i = 0; i < items.size(); i++) {
                    FeedItem feedItem = items.get(i);
                    if (feedItem instanceof AdItem) {
                        AdItem adItem = (AdItem) feedItem;
                        if (md5.equals(adItem.getAppMd5())) {
                            adItem.setDownloadItem(item);
                        }
                    }
                }
                return;
            }
            // A cid naming another channel stops matching here, but only after the md5 path, which
            // ignores the channel.
            if (!TextUtils.isEmpty(cid) && !channelItem.getID().equals(cid)) {
                return;
            }
            if (!TextUtils.isEmpty(newsId)) {
                for (int i = 0; i < items.size(); i++) {
                    FeedItem feedItem = items.get(i);
                    if (feedItem instanceof AdItem) {
                        AdItem adItem = (AdItem) feedItem;
                        if (newsId.equals(adItem.getID())) {
                            adItem.setDownloadItem(item);
                        }
                    }
                }
                return;
            }
            // With neither md5 nor newsId, every ad item with the same download id is updated.
            long downloadId = item.mDownloadId;
            for (int i = 0; i < items.size(); i++) {
                FeedItem feedItem = items.get(i);
                if (feedItem instanceof AdItem) {
                    AdItem adItem = (AdItem) feedItem;
                    if (downloadId == adItem.getDownloadId()) {
                        adItem.setDownloadItem(item);
                    }
                }
            }
        }

        /**
         * Marks every ad item with package pkg as installed or not; pkg must be non-null.
         */
        public void updateItemInstallStatus(String pkg, boolean installed) {
            for (int i = 0; i < items.size(); i++) {
                FeedItem feedItem = items.get(i);
                if (feedItem instanceof AdItem) {
                    AdItem adItem = (AdItem) feedItem;
                    if (pkg.equals(adItem.getPackageName())) {
                        adItem.setInstalled(installed);
                    }
                }
            }
        }

        @Override
        public int getViewTypeCount() {
            return 200;
        }

        @Override
        public int getItemViewType(int pos) {
            return items.get(pos).getTemplate() - 100;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int arg0) {
            return items.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        /**
         * ListView hands back only a convertView of the same view type, so a reused cell already
         * matches the template and is just rebound.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = onCreateViewHolder(parent, getItemViewType(position));
            }
            bindItem(view, position);
            return view;
        }

        /**
         * Turns the view type back into a template, lets the content manager build a cell for
         * templates it supports, and otherwise picks a built-in cell, with DefaultCell for unknown
         * templates. Cells from the content manager are returned as built, without the layout
         * params or click listener set below.
         */
        protected View onCreateViewHolder(ViewGroup parent, int viewType) {
            BLLog.d("onCreateViewHolder viewType:" + viewType);
            int template = viewType + 100;
            if(FeedApp.getSingleton().getContentManager().supportTemplate(template)) {
                BaseCell cell = FeedApp.getSingleton().getContentManager().createCell(template, parent.getContext());
                if(cell!=null) {
                    return cell;
                }
            }
            View v;
            if (template == 102 || template == 113) {
                v = new ThreePicCell(context);
            } else if (template == 101) {
                v = new OnePicCell(context);
            } else if (template == 104) {
                v = new OnePicVideoCell(context);
            } else if (template == 103) {
                v = new OneBigPicCell(context);
            } else if (template == 129) {
                v = new HotSmallVideoCell(context);
            } else if (template == 105
                    || template == 108
                    || template == 122) {
                v = new OneBigPicVideoCell(context);
            } else if (template == 114 || template == 123) {
                // Only video cells get the listener that tracks playback and reports video events.
                VideoCell vCell = new VideoCell(context);
                vCell.setVideoViewEventListener(videoEventListener);
                v = vCell;
            } else if (template == 100) {
                v = new NoPicCell(context);
            } else if (template == 299) {
                v = new LastReadCell(context);
            } else if (template == 298) {
                v = new LoadingCell(context);
            } else if (template == 107 || template == 111) {
                v = new DownloadCell(context);
            } else if (template == 119) {
                v = new VideoAdCell(context);
            } else {
                v = new DefaultCell(context);
            }
            // Rows need AbsListView params; a cell that set none gets full width and content
            // height.
            if (v.getLayoutParams() == null) {
                AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                        AbsListView.LayoutParams.WRAP_CONTENT);
                v.setLayoutParams(lp);
            }
            v.setOnClickListener(clickListener);
            return v;
        }

        /**
         * Reports a show each time a row is bound, including rebinds of the same item. It then
         * sets the child listener and divider, asks the preload manager for news items, and
         * finally hands the item to the cell.
         */
        protected void bindItem(View view, int position) {
            FeedItem item = items.get(position);
            ReportManager.getSingleton().reportItemShow(item, 1000);
            // Stays false for the last row, which has no next item, so that row's divider is
            // shown.
            boolean showDivider = false;
            // 下一个条目是上次阅读位置或热门小视频时，隐藏分割线
            if (items.size() > position + 1) {
                FeedItem next = items.get(position + 1);
                if (next != null
                        && (next.getTemplate() == 299
                        || next.getTemplate() == 129)) {
                    showDivider = true;
                }
            }
            if (view instanceof BaseCell) {
                BaseCell cell = (BaseCell) view;
                cell.setChildListener(cellChildListener);
                cell.setDividerVisibility(showDivider ? View.INVISIBLE : View.VISIBLE);
            }
            if (item instanceof NewsItem) {
                PreloadManager.getSingleton().request(item);
            }
            if (view instanceof ICell) {
                ((ICell) view).updateItem(item);
            }
        }
    }

    public static interface OnRefreshListener {
        public void onRefresh(ChannelItem item, int pageNo);
    }

    /**
     * These static methods reach this page's private channel, pull page number and request method
     * from code outside an instance.
     */
    public static ChannelItem getChannelItem(ListPageNew page) {
        return page.channelItem;
    }

    public static int getPullPageNoOf(ListPageNew page) {
        return page.getPullPageNo();
    }

    public static void requestFeedFor(ListPageNew page, int tabId, String id, int pageNo, String reqType) {
        page.requestFeed(tabId, id, pageNo, reqType);
    }
}
