/*
 * Builds the area shown under an article: a RecyclerView with related feed items first, then
 * comments and a single status row, plus a comment toolbar and an edit view. onCreate or reload
 * reads the article URL's "related" and "comment" parameters and the feed config, then starts
 * background tasks. Each task is given the handler's name, and the results come back as messages
 * that handleEvent routes to the on... callbacks, which update the flags and the adapter. The
 * adapter reads the outer flags (commentsShown, commentLoading, commentsEnded) to size the list
 * and pick the status row, and writes relateFirstPos and relateLastPos for show reporting.
 * onCreate registers the handler, and onDestroy unregisters it.
 */
package com.raltarel.feed.ui.componets;

import app.feed.listener.ArticleBottomScrollListener;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltarel.core.BLLog;
import com.raltarel.core.account.Account;
import com.raltarel.core.account.BLAccountManager;
import com.raltarel.core.android.BLDensity;
import com.raltarel.core.android.BLStringUtil;
import com.raltarel.core.download.BLDownloadManager;
import com.raltarel.core.msg.Messager;
import com.raltarel.core.msg.MsgApplication;
import com.raltarel.core.msg.MsgHandler;
import com.raltarel.core.ui.AlertDialog;
import com.raltarel.feed.FeedConfig;
import com.raltarel.feed.R;
import com.raltarel.feed.Utils;
import com.raltarel.feed.comment.model.CommentItem;
import com.raltarel.feed.comment.model.CommentLoadingItem;
import com.raltarel.feed.comment.task.CommentCountTask;
import com.raltarel.feed.comment.task.CommentDeleteTask;
import com.raltarel.feed.comment.task.CommentLikeTask;
import com.raltarel.feed.comment.task.CommentListTask;
import com.raltarel.feed.comment.task.CommentSubmitTask;
import com.raltarel.feed.comment.ui.cells.CommentCell;
import com.raltarel.feed.comment.ui.cells.CommentEmptyCell;
import com.raltarel.feed.comment.ui.cells.CommentErrorCell;
import com.raltarel.feed.comment.ui.cells.CommentLoadingCell;
import com.raltarel.feed.comment.ui.cells.ICommentCell;
import com.raltarel.feed.comment.ui.cells.ICommentCellChild;
import com.raltarel.feed.comment.ui.components.CommentEditView;
import com.raltarel.feed.comment.ui.components.CommentToolBar;
import com.raltarel.feed.database.DatabaseHelper;
import com.raltarel.feed.jubao.WkFeedReportHelper;
import com.raltarel.feed.model.AdItem;
import com.raltarel.feed.model.FeedItem;
import com.raltarel.feed.model.NewsItem;
import com.raltarel.feed.model.RelateTitleItem;
import com.raltarel.feed.report.ReportManager;
import com.raltarel.feed.task.RelativeFeedListTask;
import com.raltarel.feed.task.SimpleAsyncTask;
import com.raltarel.feed.ui.cells.BaseCell;
import com.raltarel.feed.ui.cells.DefaultCell;
import com.raltarel.feed.ui.cells.ICell;
import com.raltarel.feed.ui.cells.ICellChild;
import com.raltarel.feed.ui.cells.IDownload;
import com.raltarel.feed.ui.cells.RelateHeadCell;
import com.raltarel.feed.ui.cells.RelateNoPicCell;
import com.raltarel.feed.ui.cells.RelateOneBigPicCell;
import com.raltarel.feed.ui.cells.RelateOnePicCell;
import com.raltarel.feed.ui.cells.RelateOnePicVideoCell;
import com.raltarel.feed.ui.cells.RelateThreePicCell;

import java.util.ArrayList;
import java.util.UUID;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleBottomView {
    /**
     * Message ids the handler subscribes to through Messager, covering download and install
     * events. The task result ids such as 58202004 are not in this array, but handleEvent still
     * handles them.
     */
    public static final int[] messageIds = new int[]{88801001, 88801000, 58000001, 58000002};
    public Context context;
    public NewsItem news;

    public DetailRecyclerView recyclerView;
    public ItemAdapter adapter;
    public CommentToolBar toolBar;
    public CommentEditView editView;

    /**
     * Last comment page that returned items, counted from 1. It changes only when a non-empty page
     * arrives, and a load-more tap requests commentPage + 1.
     */
    public int commentPage = 0;
    /**
     * True from the moment a comment list request is issued until its result reaches
     * onCommentListLoaded. The status row and the load-more guard both read it.
     */
    public boolean commentLoading;
    /**
     * Set from the list result's type flag, and cleared only by reload. Once it is true, the
     * footer is hidden and the status row shows the empty cell instead of the error cell.
     */
    public boolean commentsEnded;
    /**
     * Gates the extra comment rows in getItemCount and whether the toolbar is visible. The comment
     * count result can change it later.
     */
    public boolean commentsShown;
    /**
     * -1 before any list result, 0 after a null result (a failed load), and 1 after any non-null
     * result, even an empty one. isCommentBarVisible treats 0 as hidden.
     */
    public int commentListState = -1;

    /**
     * Adapter positions of the first and last related item, or -1 when unknown. getItemCount sets
     * them whenever feedItems is non-empty, and onCreate and reload reset them. While either one
     * is -1, reportVisibleRange does nothing.
     */
    public int relateFirstPos = -1;
    public int relateLastPos = -1;

    /**
     * Height of the enclosing container, set by the owner. findLastVisiblePos and
     * isCommentInScreen compare the list's top against it, so both give wrong answers until it is
     * set.
     */
    public int containerHeight;

    /**
     * Forwards each message to handleEvent: what is the event id, arg1 a code such as a page
     * number or total, and arg2 a type or state flag.
     */
    public MsgHandler msgHandler = new MsgHandler(messageIds) {
        @Override
        public final void handleMessage(Message msg) {
            handleEvent(msg.what, msg.arg1, msg.arg2, msg.obj);
        }
    };

    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View view) {
            super(view);
        }
    }

    /**
     * The views exist after construction, but news stays null until onCreate runs, so no loading
     * or comment action works before that.
     */
    public ArticleBottomView(Context context) {
        this.context = context;
        initViews(context);
    }

    /**
     * The adapter is attached while its lists are empty. getItemCount is 0 until related items
     * arrive or comments are shown.
     */
    public final void initViews(Context context) {
        recyclerView = new DetailRecyclerView(context);
        recyclerView.addOnScrollListener(new ArticleBottomScrollListener(this));
        adapter = new ItemAdapter(context);
        recyclerView.setAdapter(adapter);

        toolBar = new CommentToolBar(context);
        editView = new CommentEditView(context);
    }

    public CommentEditView getCommentEditView() {
        return editView;
    }

    public CommentToolBar getCommentToolBar() {
        return toolBar;
    }

    public DetailRecyclerView getListView() {
        return recyclerView;
    }

    public void setContainerHeight(int containerHeight) {
        this.containerHeight = containerHeight;
    }

    /**
     * Registers the handler before any task starts, so results posted under its name can be
     * delivered.
     */
    public void onCreate(NewsItem news) {
        Messager.addListener(msgHandler);

        this.news = news;
        BLLog.d("onCreate:" + this.news);

        // Comments show only if the URL has comment=1, the config enables them, and the scene is
        // not "lockscreen". For example, comment=1 opened from "lockscreen" leaves comments
        // hidden.
        commentsShown = hasCommentParam(news.getURL()) && FeedConfig.isCommentsShowEnable()
                && !"lockscreen".equals(news.mScene);
        if (commentsShown) {
            // Set before the first request, so the status row built by the notify below is the
            // loading row (type 4) rather than the error row.
            commentLoading = true;
            loadCommentList(news, 1);
            adapter.notifyDataSetChanged();
            loadCommentCount(news);
            loadFavoriteState(news);
        } else {
            Utils.setViewVisibale(toolBar, View.GONE);
            // An empty comment list with comments hidden keeps the count at just the related rows.
            adapter.setCommentList(new ArrayList<CommentItem>(), true);
        }

        if (hasRelatedParam(news.getURL())) {
            loadRelativeFeeds(news);
        } else {
            adapter.setRelativeList(new ArrayList<FeedItem>(), true);
        }

        // Reset after the loads start. getItemCount fills them in again the next time the adapter
        // is counted with related items present.
        relateFirstPos = -1;
        relateLastPos = -1;
        commentListState = -1;
    }

    /**
     * Unlike onCreate, this does not register the handler again. It clears commentsEnded and
     * empties both lists first, so rows from the previous article disappear at once. commentPage
     * is left as is and is overwritten when page 1 returns items.
     */
    public void reload(NewsItem news) {
        this.news = news;
        commentsEnded = false;
        BLLog.d("reload:" + this.news);

        adapter.setCommentList(new ArrayList<CommentItem>(), true);

        commentsShown = hasCommentParam(news.getURL()) && FeedConfig.isCommentsShowEnable()
                && !"lockscreen".equals(news.mScene);
        if (commentsShown) {
            commentLoading = true;
            loadCommentList(news, 1);
            loadCommentCount(news);
            loadFavoriteState(news);
        } else {
            Utils.setViewVisibale(toolBar, View.GONE);
        }

        // The related list is cleared in every case and refilled only when the new URL has
        // related=1.
        adapter.setRelativeList(new ArrayList<FeedItem>(), true);
        if (hasRelatedParam(news.getURL())) {
            loadRelativeFeeds(news);
        }

        relateFirstPos = -1;
        relateLastPos = -1;
        commentListState = -1;
    }

    /**
     * Pairs with the addListener call in onCreate. Nothing else is torn down here.
     */
    public void onDestroy() {
        BLLog.d("onDestroy:" + news);
        Messager.removeListener(msgHandler);
    }

    public void onScrolled() {
        reportVisibleRange();
    }

    /**
     * Sums the measured heights of rows 0 to n-1. With heights 100, 80 and 120, n = 3 gives 300,
     * which is row 3's offset from the list's top.
     */
    public final int getHeightBefore(int n) {
        int height = 0;
        for (int pos = 0; pos < n; pos++) {
            height += recyclerView.getItemHeight(pos);
        }
        return height;
    }

    /**
     * Position from the layout manager, which is -1 when no row is visible.
     */
    public final int findFirstVisiblePos() {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        return linearLayoutManager.findFirstVisibleItemPosition();
    }

    /**
     * When the list's top is at 0, the layout manager answers directly. Otherwise it walks
     * cumulative row heights to the visible depth, containerHeight - top. Example: containerHeight
     * 1000 and top 600 give a depth of 400. With heights 150, 150, 200 the running totals are 150,
     * 300, 500, so position 2 is the last visible row. It returns -1 if all rows together are
     * shorter than that depth.
     */
    public final int findLastVisiblePos() {
        int top = recyclerView.getTop();
        if (top == 0) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            return linearLayoutManager.findLastVisibleItemPosition();
        }
        int lastPos = -1;
        int y = containerHeight - top;
        int height = 0;
        for (int pos = 0; pos < adapter.getItemCount(); pos++) {
            height += recyclerView.getItemHeight(pos);
            if (y <= height) {
                lastPos = pos;
                break;
            }
        }
        return lastPos;
    }

    public final void reportVisibleRange() {
        // Reports only when the visible range overlaps the range of related rows. Each bound is
        // checked separately, so the layout work for the last position is skipped when the first
        // check already fails.
        if (relateFirstPos == -1 || relateLastPos == -1) {
            return;
        }
        int first = findFirstVisiblePos();
        if (first == -1 || first > relateLastPos) {
            return;
        }
        int last = findLastVisiblePos();
        if (last == -1 || last < relateFirstPos) {
            return;
        }

        reportRelateShow(first, last);
    }

    /**
     * Turns adapter positions into feedItems indexes, clamped to the list. The start is 0 when
     * first lies before the related range, else first - relateFirstPos. The exclusive end is the
     * full size when last lies past relateLastPos, else last - relateFirstPos + 1. Example: range
     * 0 to 5, first 2, last 8 reports indexes 2 to 5. Each call reports again, so one item can be
     * reported on many scrolls.
     */
    public final void reportRelateShow(int first, int last) {
        BLLog.d("relate show report");
        if (adapter.feedItems == null || adapter.feedItems.size() <= 0) {
            return;
        }
        for (int i = first < relateFirstPos ? 0 : first - relateFirstPos,
                size = last > relateLastPos ? adapter.feedItems.size() : last - relateFirstPos + 1;
                i < size; i++) {
            FeedItem item = adapter.feedItems.get(i);
            ReportManager.getSingleton().reportItemShow(item, 2000);
        }
    }

    /**
     * Returns false while the list's top is at or below the container's bottom. h is the first
     * comment row's offset inside the list. If h fits within the container, the comment is visible
     * when the part of the container below the list's top, containerHeight - top, exceeds h.
     * Example: 1000 - 300 = 700 > 600 gives true. Otherwise the list must be scrolled to or above
     * the top, and the last visible position must reach the first comment.
     */
    public boolean isCommentInScreen() {
        if (recyclerView.getTop() >= containerHeight) {
            return false;
        }
        int commentPos = adapter.getFirstCommentPos();
        if (commentPos < 0) {
            return false;
        }
        final int h = getHeightBefore(commentPos);
        return (h < containerHeight) ? (containerHeight - recyclerView.getTop() > h)
                : (recyclerView.getTop() <= 0
                && ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() >= adapter
                .getFirstCommentPos());
    }

    /**
     * Puts the first comment row at the very top of the list. The position comes from
     * getFirstCommentPos.
     */
    public void showCommentList() {
        ((LinearLayoutManager) recyclerView.getLayoutManager())
                .scrollToPositionWithOffset(adapter.getFirstCommentPos(), 0);
    }

    /**
     * Runs on the master executor. Its result arrives as 58202003, and handleEvent passes it to
     * onRelateFeedsLoaded.
     */
    public final void loadRelativeFeeds(FeedItem item) {
        MsgApplication.getMasterExecutor()
                .execute(new RelativeFeedListTask(msgHandler.getName(), 58202003, item));
    }

    /**
     * The page is counted from 1. The result arrives as 58202004, with the page in arg1 and the
     * last-page flag in arg2.
     */
    public final void loadCommentList(FeedItem item, int commentPage) {
        MsgApplication.getMasterExecutor()
                .execute(new CommentListTask(msgHandler.getName(), 58202004, item, commentPage));
    }

    /**
     * The result arrives as 58202019, with the total in arg1 and the state in arg2;
     * onCommentStateChanged handles it.
     */
    public final void loadCommentCount(FeedItem item) {
        MsgApplication.getSlaveExecutor()
                .execute(new CommentCountTask(msgHandler.getName(), 58202019, item));
    }

    /**
     * Runs on the slave executor under id 58202021. handleEvent takes no action for that id,
     * because submitComment has already updated the UI.
     */
    public final void submitCommentItem(FeedItem item, CommentItem cmtitem) {
        MsgApplication.getSlaveExecutor()
                .execute(new CommentSubmitTask(msgHandler.getName(), 58202021, item, cmtitem));
    }

    public final void likeComment(FeedItem item, CommentItem cmtitem) {
        MsgApplication.getSlaveExecutor()
                .execute(new CommentLikeTask(msgHandler.getName(), 58202012, item, cmtitem));
    }

    /**
     * Skipped unless the toolbar exists and favorites are enabled. The database lookup runs on the
     * executor, and its Boolean result arrives as 58202025, which sets the toolbar's favorite
     * icon.
     */
    public final void loadFavoriteState(final FeedItem item) {
        if (toolBar != null && FeedConfig.isFavoriteEnable()) {
            MsgApplication.getSlaveExecutor().execute(new SimpleAsyncTask(msgHandler.getName(), 58202025) {

                @Override
                public Object doInBackground() {
                    return DatabaseHelper.syncQueryFavorite(item);
                }
            });
        }
    }

    public final boolean isCommentBarVisible() {
        // True only when comments are shown, no list request is in flight, more pages remain, and
        // the last list load did not fail.
        return commentsShown && !commentLoading && !commentsEnded && commentListState != 0;
    }

    /**
     * Reports the items' load URLs, then replaces the related list and notifies the adapter. The
     * code argument is not used here.
     */
    public final void onRelateFeedsLoaded(int code, ArrayList<FeedItem> items) {
        ReportManager.getSingleton().reportLoadUrl(items);
        adapter.setRelativeList(items, true);
    }

    public final void onCommentListLoaded(int page, ArrayList<CommentItem> items) {
        // Cleared first, so the rebind triggered below shows a status row that is no longer in the
        // loading state.
        commentLoading = false;

        // A non-empty page 1 replaces the comment list and later pages append to it. An empty or
        // null result only re-renders, so the status row switches, for example from loading to
        // error after a failed first load while commentsEnded is false.
        if (items != null && items.size() > 0) {
            commentPage = page;
            if (page == 1) {
                adapter.setCommentList(items, true);
            } else if (page > 1) {
                adapter.addCommentListBottom(items, true);
            }
        } else {
            adapter.notifyDataSetChanged();
            // When no comments exist and no more pages remain, heights are recomputed for the new
            // empty-row layout.
            if (commentsEnded && adapter.commentItems.size() == 0) {
                recyclerView.statItemHeight();
            }
        }

        if (items == null) {
            commentListState = 0;
        } else {
            commentListState = 1;
        }
    }

    /**
     * Called with the count task's total and state. Any state other than 1 shows the toolbar. A
     * negative total leaves the displayed count unchanged.
     */
    public final void onCommentStateChanged(int total, int state) {
        // state 1 hides the comment area
        if (state == 1) {
            commentsShown = false;
            Utils.setViewVisibale(toolBar, View.GONE);
        } else {
            commentsShown = true;
            if (commentsShown) {
                Utils.setViewVisibale(toolBar, View.VISIBLE);
                if (total >= 0) {
                    toolBar.updateCommentCount(total);
                }
            }
        }
        // Rebinds so getItemCount picks up the new commentsShown value.
        adapter.notifyDataSetChanged();
    }

    /**
     * The adapter's AdItem is refreshed first, so the visible cells updated next read the new
     * status and progress.
     */
    public final void onDownloadProgressUpdated(BLDownloadManager.DownloadItem item) {
        adapter.updateDownloadItem(item);
        updateDownloadStatus(item);
    }

    public final void onDownloadStateUpdated(BLDownloadManager.DownloadItem item) {
        adapter.updateDownloadItem(item);
        updateDownloadStatus(item);
    }

    /**
     * The package name comes from the message object. Matching AdItems are marked not installed,
     * and their cells show the stored download state again.
     */
    public final void onAppRemoved(String packageName) {
        adapter.updateItemInstallStatus(packageName, false);
        updateAppStatus(packageName, false);
    }

    public final void onAppInstalled2(String packageName) {
        adapter.updateItemInstallStatus(packageName, true);
        updateAppStatus(packageName, true);
    }

    /**
     * Touches only the child views currently attached, matching them by download id. Rows off
     * screen get the new state when they are rebound, since bindCell hands the cell the same
     * AdItem.
     */
    public final void updateDownloadStatus(BLDownloadManager.DownloadItem item) {
        for (int i = 0, size = recyclerView.getChildCount(); i < size; i++) {
            View view = recyclerView.getChildAt(i);
            if (view instanceof ICell && view instanceof IDownload) {
                FeedItem feedItem = ((ICell) view).getItem();
                if (!(feedItem instanceof AdItem)) {
                    continue;
                }
                AdItem adItem = (AdItem) feedItem;
                if (item.mDownloadId == adItem.getDownloadId()) {
                    IDownload download = (IDownload) view;
                    download.onDownloadStatusChanged(adItem.getDownloadStatus());
                    download.onDownloadProgressChanged(adItem.getCurrentSize(),
                            adItem.getTotalSize());
                }
            }
        }
    }

    /**
     * An install calls onAppInstalled on matching cells. A removal pushes the AdItem's stored
     * download status and progress back to the cell.
     */
    public final void updateAppStatus(String packageName, boolean installed) {
        for (int i = 0, size = recyclerView.getChildCount(); i < size; i++) {
            View view = recyclerView.getChildAt(i);
            if (view instanceof ICell && view instanceof IDownload) {
                FeedItem feedItem = ((ICell) view).getItem();
                if (!(feedItem instanceof AdItem)) {
                    continue;
                }
                AdItem adItem = (AdItem) feedItem;
                if (packageName.equals(adItem.getPackageName())) {
                    if (installed) {
                        ((IDownload) view).onAppInstalled();
                    } else {
                        IDownload download = (IDownload) view;
                        download.onDownloadStatusChanged(adItem.getDownloadStatus());
                        download.onDownloadProgressChanged(adItem.getCurrentSize(),
                                adItem.getTotalSize());
                    }
                }
            }
        }
    }

    public final void openComment(CommentItem citem) {
        // Opens the comment screen only when comments are enabled in the config.
        if (FeedConfig.isCommentsEnable()) {
            OpenHelper.openComment(context, 3000, news, citem);
        }
    }

    /**
     * Routes row taps by cell type: related item, comment, empty cell (opens the editor), error
     * cell (retries), or loading footer (loads more).
     */
    public View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override
        public final void onClick(View view) {
            if (view instanceof ICell) {
                ICell cell = (ICell) view;
                cell.onClicked();
                ArticleBottomView.this.openFeedItem(cell.getItem());
            } else if (view instanceof CommentCell) {
                ArticleBottomView.this.openComment(((CommentCell) view).getItem());
            } else if (view instanceof CommentEmptyCell) {
                if (FeedConfig.isCommentsEnable()) {
                    editView.show();
                }
            } else if (view instanceof CommentErrorCell) {
                // The flag is set before the request, so the notify below rebinds the status row
                // as the loading row. Page 1 and the count are both requested again.
                setCommentLoading(true);
                ArticleBottomView.this.loadCommentList(getNews(), 1);
                ArticleBottomView.this.loadCommentCount(getNews());
                adapter.notifyDataSetChanged();
            } else if (view instanceof CommentLoadingCell) {
                CommentLoadingCell cell = (CommentLoadingCell) view;
                CommentLoadingItem item = (CommentLoadingItem) cell.getItem();
                // state 1: tap to load more
                if (!isCommentLoading() && item.getState() == 1) {
                    setCommentLoading(true);
                    ArticleBottomView.this.loadCommentList(getNews(), getCommentPage() + 1);
                    adapter.notifyDataSetChanged();
                }
            }
        }

    };

    public final void openFeedItem(FeedItem item) {
        // Rows holding a RelateTitleItem do not open anything when tapped.
        if (item instanceof RelateTitleItem) {
            return;
        }
        OpenHelper.open(context, 2000, item);
    }

    public ICellChild cellChildListener = new ICellChild() {
        @Override
        public final void onCellChildClickListener(View view, ICell cell) {
            // Only the attach-info child of a row whose item is an AdItem reacts. Other children
            // and item types are ignored.
            if (view.getId() == R.id.feed_item_attach_info_layout) {
                FeedItem item = cell.getItem();
                if (item instanceof AdItem) {
                    OpenHelper.clickAttachButton(view.getContext(), 2003,
                            (AdItem) item);
                }
            }
        }
    };

    public ICommentCellChild commentChildListener = new ICommentCellChild() {

        @Override
        public final void onCellChildClickListener(View view, ICommentCell cell) {
            // The child view id selects the action: like, report, or delete after confirmation.
            if (view.getId() == R.id.feed_cmt_like) {
                likeComment(getNews(), cell.getItem());
            } else if (view.getId() == R.id.feed_cmt_report) {
                reportComment2(cell.getItem());
            } else if (view.getId() == R.id.feed_cmt_delete) {
                promptDeleteComment(cell.getItem());
            }
        }

    };

    /**
     * Deletion runs only from the positive button, and both buttons dismiss the dialog. The
     * comment is captured as final for the listener.
     */
    public final void promptDeleteComment(final CommentItem item) {
        AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(context);
        dlgBuilder.setTitle(R.string.araapp_feed_download_dlg_title);
        dlgBuilder.setMessage(R.string.appara_feed_comment_del_msg);
        dlgBuilder.setPositiveButton(R.string.araapp_browser_download_confirm,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        removeComment(item);
                    }
                });
        dlgBuilder.setNegativeButton(R.string.araapp_browser_download_cancel,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        dlgBuilder.create();
        dlgBuilder.show();
    }

    public final void reportComment2(final CommentItem citem) {
        WkFeedReportHelper.getInstance().reportComment(context, news.getID(), news.getDocId(), citem.getCmtId(), 1);
    }

    void setCommentLoading(boolean commentLoading) {
        this.commentLoading = commentLoading;
    }

    /**
     * Builds the comment locally with a random UUID as its id, marks it as the user's own, and
     * fills in the current account's identity and the current time. It is sent, the toolbar count
     * goes up by one, and the row is inserted at the top, all before any server reply arrives.
     * Null or empty content is ignored.
     */
    public void submitComment(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        CommentItem item = new CommentItem();
        item.setCmtId(UUID.randomUUID().toString());
        item.setContent(content);
        item.setSelf(true);
        Account account = BLAccountManager.getInstance().getAccount();
        item.setUserId(account.getUserId());
        item.setUserAvatar(account.getAvatar());
        item.setUserName(account.getNickName());
        item.setDate(System.currentTimeMillis());
        submitCommentItem(news, item);
        toolBar.updateCommentCount(toolBar.getCommentCount() + 1);
        adapter.addCommentTop(item, true);
    }

    public final void removeComment(CommentItem comment) {
        // The count and the row are updated at once. The server delete runs afterwards on the
        // slave executor, and no result handling for it appears in handleEvent.
        toolBar.updateCommentCount(toolBar.getCommentCount() - 1);
        adapter.deleteComment(comment);
        MsgApplication.getSlaveExecutor()
                .execute(new CommentDeleteTask(msgHandler.getName(), 58202023, news, comment));
    }

    /**
     * Dispatches by message id and casts obj to the type each event carries.
     */
    public void handleEvent(int what, int code, int type, Object obj) {
        switch (what) {
            case 58202003:
                if (obj != null) {
                    onRelateFeedsLoaded(code, (ArrayList<FeedItem>) obj);
                }
                break;
            case 58202004:
                // A null list means the load failed: commentsEnded is kept and commentListState
                // becomes 0.
                if (obj == null) {
                    onCommentListLoaded(code, null);
                } else {
                    // arg2 equal to 1 marks the last page. It is set before the callback, so the
                    // rebind there already hides the footer.
                    commentsEnded = type == 1;
                    onCommentListLoaded(code, (ArrayList<CommentItem>) obj);
                }
                break;
            case 58202019:
                onCommentStateChanged(code, type);
                break;
            case 58202021:
                break;
            case 58202025:
                toolBar.setFavIcon((Boolean) obj);
                break;
            case 88801000:
                onDownloadProgressUpdated((BLDownloadManager.DownloadItem) obj);
                break;
            case 88801001:
                onDownloadStateUpdated((BLDownloadManager.DownloadItem) obj);
                break;
            case 58000001:
                onAppInstalled2((String) obj);
                break;
            case 58000002:
                onAppRemoved((String) obj);
                break;
        }
    }

    /**
     * True only when the URL's "related" parameter is exactly "1". A missing or empty parameter,
     * or any other value, gives false.
     */
    public final boolean hasRelatedParam(String url) {
        String relateParam = BLStringUtil.getParamFromUrl(url, "related");
        return !TextUtils.isEmpty(relateParam) && relateParam.equals("1");
    }

    /**
     * Same rule as hasRelatedParam, applied to the "comment" parameter.
     */
    public final boolean hasCommentParam(String url) {
        String commentParam = BLStringUtil.getParamFromUrl(url, "comment");
        return !TextUtils.isEmpty(commentParam) && commentParam.equals("1");
    }

    /**
     * Rows run as follows: related items at positions 0 to feedItems.size()-1, then comments, then
     * one status row when comments are shown. Example: 3 related items and 2 comments give a count
     * of 6. Positions 0 to 2 are related, 3 and 4 are comments, and 5 is the status row.
     */
    public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public Context context;
        public ArrayList<FeedItem> feedItems;
        public ArrayList<CommentItem> commentItems;
        /**
         * Stores each view's original top padding, so the extra padding for ad rows is added once
         * and does not pile up across rebinds. It uses weak keys, so entries go away with the
         * views.
         */
        private final WeakHashMap<View, Integer> basePaddingTop = new WeakHashMap<View, Integer>();

        public ItemAdapter(Context context) {
            this.context = context;
            feedItems = new ArrayList<FeedItem>();
            commentItems = new ArrayList<CommentItem>();
        }

        @Override
        public long getItemId(int position) {
            // The id is the position itself.
            return position;
        }

        // view types: 1 comment, 2 empty, 3 error, 4 loading footer
        @Override
        public int getItemViewType(int position) {
            // With only comments, the row at index commentItems.size() is the footer. With related
            // items and no comments, the row right after them is a status row chosen by the flags.
            // When both exist, related rows use their template, then come comments, and the last
            // row is the footer. Example: 2 related, 0 comments, not loading, ended gives position
            // 2 type 2, the empty cell.
            if (feedItems.size() == 0 && commentItems.size() > 0) {
                if (position == commentItems.size()) {
                    return 4;
                }
                return 1;
            } else if (feedItems.size() > 0 && commentItems.size() == 0) {
                if (position == feedItems.size()) {
                    if (isCommentLoading()) {
                        return 4;
                    } else if (isCommentsEnded()) {
                        return 2;
                    } else {
                        return 3;
                    }
                }
            } else if (feedItems.size() > 0 && position < feedItems.size()) {
                return feedItems.get(position).getTemplate();
            } else if (commentItems.size() > 0) {
                if (position == getItemCount() - 1) {
                    return 4;
                } else {
                    return 1;
                }
            } else {
                if (isCommentLoading()) {
                    return 4;
                } else if (isCommentsEnded()) {
                    return 2;
                } else {
                    return 3;
                }
            }
            return feedItems.get(position).getTemplate();
        }

        @Override
        public int getItemCount() {
            // A side effect: the related range is always 0 to size-1 whenever the list is
            // non-empty.
            int itemCount = feedItems.size();
            if (itemCount > 0) {
                relateFirstPos = 0;
                relateLastPos = itemCount - 1;
            }
            // With comments shown, one extra row is added for the status row or footer even when
            // there are no comments.
            return isCommentsShown() ? itemCount + commentItems.size() + 1 : itemCount;
        }

        public Object getItem(int position) {
            // Valid only for related positions. Comment rows are read in bindCell with an offset
            // instead.
            return feedItems.get(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Template values from getTemplate choose the related cell classes, 1 to 4 choose the
            // comment cells, and any other value falls back to DefaultCell.
            BLLog.d("onCreateViewHolder viewType:" + viewType);
            View view = null;
            if (viewType == 297) {
                view = new RelateHeadCell(context);
            } else if (viewType == 124 || viewType == 100) {
                view = new RelateNoPicCell(context);
            } else if (viewType == 125 || viewType == 101) {
                view = new RelateOnePicCell(context);
            } else if (viewType == 102) {
                view = new RelateThreePicCell(context);
            } else if (viewType == 104) {
                view = new RelateOnePicVideoCell(context);
            } else if (viewType == 103) {
                view = new RelateOneBigPicCell(context);
            } else if (viewType == 1) {
                view = new CommentCell(context);
            } else if (viewType == 4) {
                view = new CommentLoadingCell(context);
            } else if (viewType == 2) {
                view = new CommentEmptyCell(context);
            } else if (viewType == 3) {
                view = new CommentErrorCell(context);
            } else {
                view = new DefaultCell(context);
            }
            // A cell built without layout params gets full width and wrap-content height, so it
            // spans the row.
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            BLLog.d("position:" + position + " " + holder.itemView);
            bindCell(holder.itemView, position);
        }

        /**
         * Related cells index feedItems directly, while comment cells subtract feedItems.size().
         * For example, with 3 related items, position 4 is comments[1]. Every kind of view gets
         * the shared click listener.
         */
        public final void bindCell(View view, int position) {
            if (view instanceof ICell) {
                FeedItem item = feedItems.get(position);
                final ICell cell = (ICell) view;
                cell.updateItem(item);
                if (view instanceof BaseCell) {
                    BaseCell cell2 = (BaseCell) view;
                    cell2.setChildListener(cellChildListener);
                    cell2.setDividerVisibility(View.INVISIBLE);
                    cell2.setDislikeVisibility(View.GONE);
                }
                // Ad rows get 10dp more top padding than the view's stored original.
                if (item instanceof AdItem) {
                    Integer baseTop = basePaddingTop.get(view);
                    if (baseTop == null) {
                        baseTop = view.getPaddingTop();
                        basePaddingTop.put(view, baseTop);
                    }
                    view.setPadding(view.getPaddingLeft(),
                            baseTop + BLDensity.dp2px(10.0f), view.getPaddingRight(),
                            view.getPaddingBottom());
                }
            } else if (view instanceof CommentCell) {
                CommentItem item = commentItems.get(position - feedItems.size());
                CommentCell cell = (CommentCell) view;
                cell.updateItem(item);
                cell.setChildListener(commentChildListener);
            } else if (view instanceof CommentLoadingCell) {
                // A fresh state item is built on each bind, so a change to the flags shows only
                // after a notify. State 1 is what the click listener checks before loading more.
                CommentLoadingItem item = new CommentLoadingItem();
                // 4: hidden, 0: loading, 1: tap to load more
                if (isCommentsEnded()) {
                    item.setState(4);
                } else {
                    item.setState(
                            isCommentLoading() ? 0 : 1);
                }
                CommentLoadingCell cell = (CommentLoadingCell) view;
                cell.updateItem(item);
            }
            view.setOnClickListener(itemClickListener);
        }

        /**
         * A null list is ignored. A non-null list is stored by reference, and with refresh true
         * the adapter is notified and statItemHeight runs.
         */
        public void setRelativeList(ArrayList<FeedItem> items, boolean refresh) {
            if (items != null) {
                this.feedItems = items;
                if (refresh) {
                    notifyDataSetChanged();
                    recyclerView.statItemHeight();
                }
            }
        }

        public void setCommentList(ArrayList<CommentItem> items, boolean refresh) {
            if (items != null) {
                this.commentItems = items;
                if (refresh) {
                    notifyDataSetChanged();
                    recyclerView.statItemHeight();
                }
            }
        }

        /**
         * Appends the next page after the existing comments.
         */
        public void addCommentListBottom(ArrayList<CommentItem> items, boolean refresh) {
            if (items != null) {
                this.commentItems.addAll(items);
                if (refresh) {
                    notifyDataSetChanged();
                    recyclerView.statItemHeight();
                }
            }
        }

        /**
         * Same as addCommentListBottom, but prepends the items.
         */
        public void addCommentListTop(ArrayList<CommentItem> items, boolean refresh) {
            if (items != null) {
                this.commentItems.addAll(0, items);
                if (refresh) {
                    notifyDataSetChanged();
                    recyclerView.statItemHeight();
                }
            }
        }

        /**
         * Used by submitComment so the user's new comment appears first.
         */
        public void addCommentTop(CommentItem item, boolean refresh) {
            if (item != null) {
                this.commentItems.add(0, item);
                if (refresh) {
                    notifyDataSetChanged();
                    recyclerView.statItemHeight();
                }
            }
        }

        public void deleteComment(CommentItem item) {
            if (item != null) {
                // Removes the first element equal to item. Unlike the setters, this does not call
                // statItemHeight.
                this.commentItems.remove(item);
                notifyDataSetChanged();
            }
        }

        /**
         * Returns the number of related rows when comments exist, otherwise 0.
         */
        public int getFirstCommentPos() {
            if (commentItems == null || commentItems.size() == 0) {
                return 0;
            }
            return feedItems.size();
        }

        public void updateDownloadItem(BLDownloadManager.DownloadItem item) {
            String packageMd5 = null;
            String channelId = null;
            String newsId = null;
            // Reads md5, cid and newsId from the item's extra JSON. Malformed JSON is logged and
            // leaves all three null. optString returns "" for a missing key, which the isEmpty
            // checks treat as absent.
            if (!TextUtils.isEmpty(item.mExtra)) {
                try {
                    JSONObject extraJson = new JSONObject(item.mExtra);
                    packageMd5 = extraJson.optString("md5");
                    channelId = extraJson.optString("cid");
                    newsId = extraJson.optString("newsId");
                } catch (JSONException e) {
                    BLLog.e(e);
                }
            }
            // The match order is the app md5 first. Otherwise, when cid is absent or equals the
            // current article's channel, it matches by news id if one is given, else by download
            // id. Example: an extra with only newsId set to "n1" updates the AdItem whose ID is
            // "n1".
            if (!TextUtils.isEmpty(packageMd5)) {
                for (int pos = 0; pos < feedItems.size(); pos++) {
                    FeedItem feedItem = feedItems.get(pos);
                    if (feedItem instanceof AdItem) {
                        AdItem adItem = (AdItem) feedItem;
                        if (packageMd5.equals(adItem.getAppMd5())) {
                            adItem.setDownloadItem(item);
                        }
                    }
                }
            } else if (TextUtils.isEmpty(channelId) || news.mChannelId.equals(channelId)) {
                long downloadId = item.mDownloadId;
                if (!TextUtils.isEmpty(newsId)) {
                    for (int pos = 0; pos < feedItems.size(); pos++) {
                        FeedItem feedItem = feedItems.get(pos);
                        if (feedItem instanceof AdItem) {
                            AdItem adItem = (AdItem) feedItem;
                            if (newsId.equals(adItem.getID())) {
                                adItem.setDownloadItem(item);
                            }
                        }
                    }
                } else {
                    for (int pos = 0; pos < feedItems.size(); pos++) {
                        FeedItem feedItem = feedItems.get(pos);
                        if (feedItem instanceof AdItem) {
                            AdItem adItem = (AdItem) feedItem;
                            if (downloadId == adItem.getDownloadId()) {
                                adItem.setDownloadItem(item);
                            }
                        }
                    }
                }
            }
        }

        /**
         * Sets the installed flag on every AdItem whose package name matches, not only the first
         * one.
         */
        public void updateItemInstallStatus(String packageName, boolean installed) {
            for (int i = 0; i < feedItems.size(); i++) {
                FeedItem item = feedItems.get(i);
                if (item instanceof AdItem) {
                    AdItem adItem = (AdItem) item;
                    if (packageName.equals(adItem.getPackageName())) {
                        adItem.setInstalled(installed);
                    }
                }
            }
        }

    }      //end adapter

    /* ----- helper method ----- */
    public DetailRecyclerView getRecyclerView() {
        // Returns the same list as getListView.
        return recyclerView;
    }

    public ItemAdapter getAdapter() {
        return adapter;
    }

    public NewsItem getNews() {
        return news;
    }

    public boolean isCommentsShown() {
        return commentsShown;
    }

    public boolean isCommentsEnded() {
        return commentsEnded;
    }

    public boolean isCommentLoading() {
        return commentLoading;
    }

    public int getCommentPage() {
        return commentPage;
    }

    public ICellChild getCellChildListener() {
        return cellChildListener;
    }

    public ICommentCellChild getCommentChildListener() {
        return commentChildListener;
    }

    public View.OnClickListener getItemClickListener() {
        return itemClickListener;
    }

    public CommentEditView getEditView() {
        // Returns the same view as getCommentEditView.
        return editView;
    }

}
