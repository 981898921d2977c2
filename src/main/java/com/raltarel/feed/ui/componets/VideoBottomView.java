/*
 * Hosts the bottom half of a video detail screen: one scrolling list with related feed items on
 * top and the video's comments below, a comment toolbar under it, and loading, error and
 * comment-detail overlays drawn over the list. onCreate or reload starts background tasks that
 * fetch related items, comments, the comment count and the favorite flag, each tagged with the
 * message handler's name and an id. Their results come back through handleEvent, which sends each
 * id to a callback that feeds the nested ItemAdapter and the overlay state. Flags such as
 * commentVisible, commentRequesting and commentLoadingMore are shared between this view and its
 * adapter, so row layout and click handling both depend on them. Download and install broadcasts
 * update the ad items in the adapter and then repaint the matching on-screen cells in place.
 */
package com.raltarel.feed.ui.componets;

import app.feed.listener.VideoBottomScrollListener;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltarel.core.BLLog;
import com.raltarel.core.account.Account;
import com.raltarel.core.account.BLAccountManager;
import com.raltarel.core.android.BLDensity;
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
import com.raltarel.feed.comment.ui.components.VideoCommentDetailView;
import com.raltarel.feed.database.DatabaseHelper;
import com.raltarel.feed.jubao.WkFeedReportHelper;
import com.raltarel.feed.model.AdItem;
import com.raltarel.feed.model.FeedItem;
import com.raltarel.feed.model.RelateExpandItem;
import com.raltarel.feed.model.VideoItem;
import com.raltarel.feed.report.ReportManager;
import com.raltarel.feed.task.RelativeFeedListTask;
import com.raltarel.feed.task.SimpleAsyncTask;
import com.raltarel.feed.ui.cells.BaseCell;
import com.raltarel.feed.ui.cells.DefaultCell;
import com.raltarel.feed.ui.cells.ICell;
import com.raltarel.feed.ui.cells.ICellChild;
import com.raltarel.feed.ui.cells.IDownload;
import com.raltarel.feed.ui.cells.NoPicCell;
import com.raltarel.feed.ui.cells.OneBigPicCell;
import com.raltarel.feed.ui.cells.OneBigPicVideoCell;
import com.raltarel.feed.ui.cells.RelateNoPicCell;
import com.raltarel.feed.ui.cells.RelateOnePicCell;
import com.raltarel.feed.ui.cells.RelateOnePicVideoCell;
import com.raltarel.feed.ui.cells.RelateThreePicCell;
import com.raltarel.feed.ui.cells.VideoExpandCell;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Must be wired up with onCreate before use and onDestroy afterwards, so that the message handler
 * is added to and removed from Messager in matching pairs.
 */
public class VideoBottomView extends FrameLayout {
    /**
     * Ids the message handler registers for at construction: two download updates and two app
     * install or uninstall broadcasts. The ids used for task results in handleEvent are not in
     * this array; those tasks are given the handler's name instead.
     */
    public static final int[] MESSAGE_IDS = new int[]{88801001,
            88801000,
            58000001,
            58000002,
    };
    public ItemAdapter adapter;
    public RecyclerView recyclerView;
    public CommentToolBar commentToolBar;
    public DetailLoadingView loadingView;
    public DetailErrorView errorView;
    public CommentEditView commentEditView;
    public VideoCommentDetailView commentDetailView;
    /**
     * True when the comment section, meaning its rows and the trailing status row, is part of the
     * list. The adapter reads it in getItemCount, so changing it must be followed by a notify.
     */
    public boolean commentVisible;
    /**
     * Set before a comment page request starts and cleared in onCommentListLoaded. It blocks a
     * second page request and makes the status row show as loading.
     */
    public boolean commentRequesting;
    /**
     * Copied from arg2 of each non-null comment list result. When true, canLoadMoreComments
     * returns false and the status row is bound with state 4.
     */
    public boolean commentLoadingMore;
    /**
     * Last page that returned at least one comment. The next page request asks for commentPage +
     * 1.
     */
    public int commentPage = 0;

    public VideoItem videoItem;
    public int relativeState = -1; // -1:unknow 0:error 1:success
    public int commentState = -1; // -1:unknow 0:error 1:success

    /**
     * Handles taps on child views inside feed cells. Only the attach-info area of an ad item does
     * anything; taps on other children or other item types are ignored.
     */
    public ICellChild cellChildListener = new ICellChild() {
        @Override
        public void onCellChildClickListener(View view, ICell iCell) {
            if (view.getId() == R.id.feed_item_attach_info_layout) {
                FeedItem item = iCell.getItem();
                if (item instanceof AdItem) {
                    AdItem ad = (AdItem) item;
                    OpenHelper.clickAttachButton(view.getContext(), 2003, ad);
                }
            }
        }
    };
    /**
     * Routes the like, report and delete buttons inside a comment row to the matching action for
     * that row's CommentItem.
     */
    public ICommentCellChild commentChildListener = new ICommentCellChild() {
        @Override
        public void onCellChildClickListener(View view, ICommentCell commentCell) {
            if (view.getId() == R.id.feed_cmt_like) {
                requestCommentLike(videoItem, commentCell.getItem());
            } else if (view.getId() == R.id.feed_cmt_report) {
                reportComment(commentCell.getItem());
            } else if (view.getId() == R.id.feed_cmt_delete) {
                deleteComment(commentCell.getItem());
            }
        }
    };

    /**
     * One click listener shared by every row and chosen by the row's cell class. Feed cells open
     * their item, comment rows open the detail overlay, and the status rows either open the
     * editor, retry, fetch the next page or expand the related list.
     */
    public OnClickListener itemClickListener = new OnClickListener() {

        @Override
        public void onClick(View view) {
            if (view instanceof ICell) {
                ICell cell = (ICell) view;
                cell.onClicked();
                openFeedItem(cell.getItem());
            } else if (view instanceof CommentCell) {
                showCommentDetail(((CommentCell) view).getItem());
            } else if (view instanceof CommentEmptyCell) {
                if (FeedConfig.isCommentsEnable()) {
                    commentEditView.show();
                }
            } else if (view instanceof CommentErrorCell) {
                // Retry after a failed load asks for page 1 and a fresh count. The notify redraws
                // the status row as loading, because commentRequesting is now true.
                commentRequesting = true;
                requestCommentList(videoItem, 1);
                requestCommentCount(videoItem);
                adapter.notifyDataSetChanged();
            } else if (view instanceof CommentLoadingCell) {
                CommentLoadingItem item = (CommentLoadingItem) ((CommentLoadingCell) view).getItem();
                // Only a row bound with state 1 (not requesting and not loading more) starts a new
                // request, which guards against double taps while a page is in flight.
                if (!commentRequesting && item.getState() == 1) {
                    commentRequesting = true;
                    requestCommentList(videoItem, commentPage + 1);
                    adapter.notifyDataSetChanged();
                }
            } else if (view instanceof VideoExpandCell) {
                adapter.expandRelativeList();
            }
        }
    };

    /**
     * Turns every message into a handleEvent call with its what, arg1, arg2 and obj fields, so the
     * dispatch logic stays in one method.
     */
    public MsgHandler messageHandler = new MsgHandler(MESSAGE_IDS) {
        @Override
        public void handleMessage(Message msg) {
            handleEvent(msg.what, msg.arg1, msg.arg2, msg.obj);
        }
    };

    /**
     * Builds the whole view tree at once, so every view field is non-null once the constructor
     * returns.
     */
    public VideoBottomView(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Reports every feed cell currently attached to the list as shown.
     */
    public static void reportItemsShow(RecyclerView view) {
        // Walks only the children that are attached to the RecyclerView now. Rows scrolled away
        // are not reported, and comment or status rows are skipped because they are not ICell.
        int childCount = view.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = view.getChildAt(i);
            BLLog.d("i:%s view:%s", Integer.valueOf(i), child);
            if (child instanceof ICell) {
                ReportManager.getSingleton().reportItemShow(((ICell) child).getItem(), 2000);
            }
        }
    }

    /**
     * Children added later to this FrameLayout are drawn above earlier ones. The list column comes
     * first and the loading, error and comment-detail overlays follow, so each overlay covers the
     * list when shown.
     */
    public final void initViews(Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams linearLayoutLp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        addView(linearLayout, linearLayoutLp);
        // The RecyclerView comes from a layout resource with no parent. Its size is then set by
        // the LinearLayout params added below.
        recyclerView = (RecyclerView) LayoutInflater.from(context).inflate(R.layout.araapp_feed_vertical_recycler_view, null);
        recyclerView.setVerticalScrollBarEnabled(true);
        recyclerView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.addOnScrollListener(new VideoBottomScrollListener(this));
        adapter = new ItemAdapter(context);
        recyclerView.setAdapter(adapter);

        // A height of zero with weight 1 makes the list take all the height left over after the
        // 45dp toolbar, or all of it when the toolbar is not added.
        LinearLayout.LayoutParams recycleLLParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                0);
        recycleLLParams.weight = 1;
        linearLayout.addView(recyclerView, recycleLLParams);

        // The toolbar is created even when comments are disabled and is just not attached. Later
        // calls on commentToolBar therefore do not need a null check.
        commentToolBar = new CommentToolBar(context);
        if (FeedConfig.isCommentsEnable()) {
            LinearLayout.LayoutParams commentToolBarLp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    BLDensity.dp2px(45));
            linearLayout.addView(commentToolBar, commentToolBarLp);
        }

        // The edit view is created here but not added to this layout. Callers reach it through
        // getCommentEditView.
        commentEditView = new CommentEditView(context);

        loadingView = new DetailLoadingView(context);
        FrameLayout.LayoutParams loadingViewLp = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        addView(loadingView, loadingViewLp);

        errorView = new DetailErrorView(context);
        // Starts hidden. Only updateLoadingState makes it visible, and tapping it reloads the
        // current videoItem.
        errorView.setVisibility(GONE);
        errorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                reload(videoItem);
            }
        });
        FrameLayout.LayoutParams errorViewLp = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        addView(errorView, errorViewLp);

        // Starts hidden and is shown by showCommentDetail. onBackPressed hands the back key to it
        // while it is visible.
        commentDetailView = new VideoCommentDetailView(context);
        commentDetailView.setVisibility(GONE);
        FrameLayout.LayoutParams commentDetailViewLp = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        addView(commentDetailView, commentDetailViewLp);
    }


    /**
     * Runs on the handler's thread for every message id. The ids here match those passed to the
     * tasks started in this class, together with the four ids in MESSAGE_IDS.
     */
    public void handleEvent(int what, int arg1, int arg2, Object obj) {
        // Related list result: arg1 and obj are passed to onRelativeListLoaded. A null obj is
        // passed on as a failure with the flag false.
        if (what == 58202005) {
            boolean canloadMore = false;
            if (obj == null) {
                onRelativeListLoaded(arg1, null, canloadMore);
                return;
            }

            // arg2 == 1 sets the flag that onRelativeListLoaded passes as isReload, which makes
            // the adapter show the list in collapsed form behind an expand row.
            if (arg2 == 1) {
                canloadMore = true;
            }
            onRelativeListLoaded(arg1, (ArrayList<FeedItem>) obj, canloadMore);
        } else if (what == 58202004) {
            if (obj == null) {
                onCommentListLoaded(arg1, null);
                return;
            }
            commentLoadingMore = arg2 == 1;
            onCommentListLoaded(arg1, (ArrayList<CommentItem>) obj);
        } else if (what == 88801001) {
            onDownloadProgressUpdated((BLDownloadManager.DownloadItem) obj);
        } else if (what == 88801000) {
            onDownloadUpdated((BLDownloadManager.DownloadItem) obj);
        } else if (what == 58202019) {
            // arg1 is the total count and arg2 is the hidden flag given to onCommentCountResult.
            onCommentCountResult(arg1, arg2);
        } else if (what == 58202021) {
            // submit result needs no handling
        } else if (what == 58000001) {
            onAppInstalled((String)obj);
        } else if (what == 58000002) {
            onAppUninstalled((String)obj);
        } else if (what == 58202025) {
            // Favorite lookup result from requestFavoriteStatus. obj is unboxed to set the toolbar
            // icon.
            commentToolBar.setFavIcon((Boolean)obj);
        }
    }

    /**
     * Entry point for a new video. It registers for messages, starts the related list request and,
     * when comments are shown, the comment page 1, count and favorite requests, then covers the
     * list with the loading overlay.
     */
    public void onCreate(VideoItem item) {
        // The handler is registered before any task is started, so it is already listening when
        // their results come back.
        Messager.addListener(messageHandler);
        videoItem = item;
        BLLog.d("onCreate:" + videoItem);

        requestRelativeList(item);
        // Comments are hidden when the config turns them off or the item comes from the lockscreen
        // scene. A later count result can still change commentVisible.
        commentVisible = FeedConfig.isCommentsShowEnable() && !"lockscreen".equals(item.mScene);
        if (commentVisible) {
            commentRequesting = true;
            requestCommentList(item, 1);
            requestCommentCount(item);
            requestFavoriteStatus(item);
        } else {
            Utils.setViewVisibale(commentToolBar, GONE);
        }
        showLoading();

        adapter.notifyDataSetChanged();
    }

    /**
     * Runs the database lookup on the slave executor. The result comes back as message 58202025
     * and sets the toolbar's favorite icon; nothing is queued when favorites are disabled.
     */
    public final void requestFavoriteStatus(final FeedItem item) {
        if (commentToolBar == null) return;

        if (FeedConfig.isFavoriteEnable()) {
            MsgApplication.getSlaveExecutor().execute(new SimpleAsyncTask(messageHandler.getName(),
                    58202025) {
                @Override
                public final Object doInBackground() {
                    return DatabaseHelper.syncQueryFavorite(item);
                }
            });
        }
    }

    /**
     * Only unregisters the handler. Tasks already running are not cancelled, and their results are
     * no longer delivered to this view.
     */
    public void onDestroy() {
        BLLog.d("onDestroy:" + videoItem);
        Messager.removeListener(messageHandler);
    }

    /**
     * Like onCreate, but it first empties both adapter lists and clears commentLoadingMore so
     * stale rows are not shown. It does not register the handler or query the favorite status.
     */
    public void reload(VideoItem item) {
        videoItem = item;
        commentLoadingMore = false;
        BLLog.d("reload:" + videoItem);

        // Uses the two-argument overload, so isReload is false and the empty list replaces
        // displayItems directly.
        adapter.setRelativeList(new ArrayList<FeedItem>(), true);
        requestRelativeList(videoItem);

        adapter.setCommentList(new ArrayList<CommentItem>(), true);
        commentVisible = FeedConfig.isCommentsShowEnable() && !"lockscreen".equals(item.mScene);
        if (commentVisible) {
            commentRequesting = true;
            requestCommentList(videoItem, 1);
            requestCommentCount(item);
        } else {
            Utils.setViewVisibale(commentToolBar, GONE);
        }

        // showLoading resets both result states to -1, so the error overlay stays hidden until the
        // new requests report back.
        showLoading();
    }

    /**
     * Related items are fetched on the master executor and come back as message 58202005.
     */
    public final void requestRelativeList(FeedItem feed) {
        RelativeFeedListTask task = new RelativeFeedListTask(messageHandler.getName(),
                58202005, feed);
        MsgApplication.getMasterExecutor().execute(task);
    }

    /**
     * Each call fetches one page, where page 1 is the first. The result comes back as message
     * 58202004 with the page number in arg1.
     */
    public final void requestCommentList(FeedItem feed, int page) {
        CommentListTask task = new CommentListTask(messageHandler.getName(),
                58202004, feed, page);
        MsgApplication.getMasterExecutor().execute(task);
    }

    /**
     * A null list means the fetch failed. The adapter ignores null, so the rows already shown
     * stay, and only relativeState becomes 0.
     */
    public final void onRelativeListLoaded(int result, ArrayList<FeedItem> relativeItems, boolean isReload) {
        ReportManager.getSingleton().reportLoadUrl(relativeItems);
        adapter.setRelativeList(relativeItems, true, isReload);
        if (relativeItems == null) {
            relativeState = 0;
        } else {
            relativeState = 1;
        }
        updateLoadingState();
    }

    /**
     * Page 1 replaces the comment list and later pages are appended. An empty or null page leaves
     * commentPage and the list unchanged but still redraws the status row, because
     * commentRequesting has just been cleared.
     */
    public final void onCommentListLoaded(int page, ArrayList<CommentItem> commentItems) {
        commentRequesting = false;
        if (commentItems != null && commentItems.size() > 0) {
            commentPage = page;
            if (page == 1) {
                adapter.setCommentList(commentItems, true);
            } else if (page > 1) {
                adapter.addCommentListBottom(commentItems, true);
            }
        } else {
            adapter.notifyDataSetChanged();
        }

        // An empty but non-null page counts as success (1). Only null marks the comment load as
        // failed (0).
        if (commentItems == null) {
            commentState = 0;
        } else {
            commentState = 1;
        }
        updateLoadingState();
    }

    /**
     * hidden == 1 removes the whole comment section. Otherwise the section is shown, and a
     * negative count leaves the toolbar's number unchanged.
     */
    public final void onCommentCountResult(int count, int hidden) {
        if (hidden == 1) {
            commentVisible = false;
            Utils.setViewVisibale(commentToolBar, GONE);
        } else {
            commentVisible = true;
            Utils.setViewVisibale(commentToolBar, VISIBLE);
            if (count >= 0) {
                commentToolBar.updateCommentCount(count);
            }
        }

        // Needed because commentVisible changes getItemCount by the number of comments plus one.
        adapter.notifyDataSetChanged();
    }

    /**
     * Called after each result. The loading overlay is hidden as soon as either list arrives, but
     * the error overlay appears only when both have failed. Example: related fails (0, -1) hides
     * loading with no error, and a later comment failure (0, 0) then shows the error view.
     */
    public final void updateLoadingState() {
        if (relativeState == 0 && commentState == 0) {
            Utils.setViewVisibale(loadingView, GONE);
            loadingView.stopAnimation();
            Utils.setViewVisibale(errorView, VISIBLE);
        } else {
            Utils.setViewVisibale(loadingView, GONE);
            loadingView.stopAnimation();
        }
    }

    /**
     * Resets both states to unknown (-1) and shows the animated loading overlay. Callers must do
     * this before the results can arrive, or updateLoadingState would act on old states.
     */
    public final void showLoading() {
        relativeState = -1;
        commentState = -1;
        Utils.setViewVisibale(errorView, GONE);
        Utils.setViewVisibale(loadingView, VISIBLE);
        loadingView.startAnimation();
    }

    /**
     * Returns true only when the comment detail overlay is visible and consumes the key. False
     * lets the caller handle back.
     */
    public boolean onBackPressed() {
        BLLog.d("onBackPressed");
        if (commentDetailView.getVisibility() == VISIBLE) {
            return commentDetailView.onBackPressed();
        }
        return false;
    }

    /**
     * The adapter's item model is updated first, then the visible cells are repainted directly.
     * That way rows bound later read the new state without a full notify.
     */
    public final void onDownloadProgressUpdated(BLDownloadManager.DownloadItem download) {
        adapter.updateDownloadItem(download);
        refreshDownloadCellsById(download);
    }

    public final void onDownloadUpdated(BLDownloadManager.DownloadItem download) {
        adapter.updateDownloadItem(download);
        refreshDownloadCellsById(download);
    }

    /**
     * Only attached children are checked. Off-screen rows pick up the change from their AdItem
     * when they are bound again.
     */
    public final void refreshDownloadCellsById(BLDownloadManager.DownloadItem download) {
        for (int i = 0, n = recyclerView.getChildCount(); i < n; i++) {
            View child = recyclerView.getChildAt(i);
            if (child instanceof ICell && child instanceof IDownload) {
                FeedItem feed = ((ICell) child).getItem();
                if (feed instanceof AdItem) {
                    AdItem ad = (AdItem) feed;
                    // Matches on download id only. The cell reads status and sizes from the AdItem
                    // that updateDownloadItem has just changed.
                    if (download.mDownloadId == ad.getDownloadId()) {
                        ((IDownload) child).onDownloadStatusChanged(ad.getDownloadStatus());
                        ((IDownload) child).onDownloadProgressChanged(ad.getCurrentSize(), ad.getTotalSize());
                    }
                }
            }
        }
    }

    /**
     * Marks every displayed ad with this package name as installed, then repaints the visible
     * ones.
     */
    public final void onAppInstalled(String packageName) {
        adapter.updateItemInstallStatus(packageName, true);
        refreshAppDownloadCells(packageName, true);
    }

    public final void onAppUninstalled(String packageName) {
        adapter.updateItemInstallStatus(packageName, false);
        refreshAppDownloadCells(packageName, false);
    }

    /**
     * For installs the cell switches to its installed state. For uninstalls it falls back to the
     * ad's download status and progress, so a finished download shows as finished again.
     */
    public final void refreshAppDownloadCells(String packageName, boolean isInstalled) {
        for (int i = 0, n = recyclerView.getChildCount(); i < n; i++) {
            View child = recyclerView.getChildAt(i);
            if (child instanceof ICell && child instanceof IDownload) {
                FeedItem feed = ((ICell) child).getItem();
                if (feed instanceof AdItem) {
                    AdItem ad = (AdItem) feed;
                    if (packageName.equals(ad.getPackageName())) {
                        if (isInstalled) {
                            ((IDownload) child).onAppInstalled();
                        } else {
                            ((IDownload) child).onDownloadStatusChanged(ad.getDownloadStatus());
                            ((IDownload) child).onDownloadProgressChanged(ad.getCurrentSize(), ad.getTotalSize());
                        }
                    }
                }
            }
        }
    }

    /**
     * Puts the first comment row at the top of the viewport. With no comments getFirstCommentPos
     * returns 0, so the list scrolls to its top instead.
     */
    public void showCommentList() {
        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(adapter.getFirstCommentPos(), 0);
    }

    /**
     * Switches between the top of the list and the comments. Any first visible position above 0
     * counts as already scrolled down, so the list jumps back to position 0.
     */
    public void toggleCommentList() {
        int findFirstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        if (findFirstVisibleItemPosition > 0) {
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
        } else {
            showCommentList();
        }
    }

    /**
     * Shows the new comment right away: it is built from the current account, sent on the slave
     * executor, added at the top of the list and counted in the toolbar, all without waiting for
     * the submit result. Empty or null text does nothing.
     */
    public void submitComment(final String comment) {
        if (TextUtils.isEmpty(comment)) return;

        final CommentItem commentItem = new CommentItem();
        // A random UUID is used as the comment id, because no server id exists when the comment is
        // added locally.
        commentItem.setCmtId(UUID.randomUUID().toString());
        commentItem.setContent(comment);
        commentItem.setSelf(true);
        Account account = BLAccountManager.getInstance().getAccount();
        commentItem.setUserId(account.getUserId());
        commentItem.setUserAvatar(account.getAvatar());
        commentItem.setUserName(account.getNickName());
        commentItem.setDate(System.currentTimeMillis());

        requestSubmitComment(videoItem, commentItem);

        // Example: a toolbar count of 12 becomes 13 before the row is added.
        int count = commentToolBar.getCommentCount();
        commentToolBar.updateCommentCount(++count);
        adapter.addCommentTop(commentItem, true);
    }

    /**
     * Hands the video id, document id and comment id to the report helper, with 1 as its last
     * argument.
     */
    public final void reportComment(final CommentItem item) {
        WkFeedReportHelper.getInstance().reportComment(this.getContext(), videoItem.getID(), videoItem.getDocId(), item.getCmtId(), 1);
    }

    /**
     * Asks for confirmation first. On confirm it lowers the toolbar count by one, removes the row
     * and only then queues the delete task, so the list updates before the server reply (message
     * 58202023).
     */
    public final void deleteComment(final CommentItem item) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.araapp_feed_download_dlg_title);
        builder.setMessage(R.string.appara_feed_comment_del_msg);
        builder.setPositiveButton(R.string.araapp_browser_download_confirm, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int i) {
                dialog.dismiss();
                CommentToolBar tmp_commentToolBar = commentToolBar;
                tmp_commentToolBar.updateCommentCount(tmp_commentToolBar.getCommentCount() - 1);
                adapter.deleteComment(item);
                MsgApplication.getSlaveExecutor().execute(new CommentDeleteTask(messageHandler.getName(), 58202023, videoItem, item));
            }
        });
        builder.setNegativeButton(R.string.araapp_browser_download_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int i) {
                dialog.dismiss();
            }
        });
        builder.create();
        builder.show();
    }

    /**
     * Opens the tapped feed item with event code 2000, the same code reportItemsShow uses.
     */
    public final void openFeedItem(final FeedItem item) {
        Context context = this.getContext();
        int event = 2000;
        OpenHelper.open(context, event, item);
    }

    /**
     * Runs on the slave executor. The result comes back as message 58202019 with the count and the
     * hidden flag.
     */
    public final void requestCommentCount(FeedItem feed) {
        MsgApplication.getSlaveExecutor().execute(new CommentCountTask(messageHandler.getName(),
                58202019, feed));
    }

    /**
     * Message id 58202021 is ignored in handleEvent, because the comment is already shown by
     * submitComment.
     */
    public final void requestSubmitComment(FeedItem feed, CommentItem comment) {
        MsgApplication.getSlaveExecutor().execute(new CommentSubmitTask(messageHandler.getName(),
                58202021, feed, comment));
    }

    /**
     * The like is sent in the background. No local state changes here, and id 58202012 has no
     * branch in handleEvent.
     */
    public final void requestCommentLike(FeedItem feed, CommentItem item) {
        MsgApplication.getSlaveExecutor().execute(new CommentLikeTask(messageHandler.getName(),
                58202012, feed, item));
    }

    /**
     * Does nothing when comments are disabled in the config. A null item is logged and ignored, so
     * the overlay is never shown empty.
     */
    public final void showCommentDetail(CommentItem item) {
        if (!FeedConfig.isCommentsEnable()) return;

        if (item == null) {
            BLLog.e("invalid item");
            return;
        }
        commentDetailView.load(videoItem, item);
        commentDetailView.setVisibility(VISIBLE);
    }

    public CommentEditView getCommentEditView() {
        return commentEditView;
    }

    public CommentToolBar getCommentToolBar() {
        return commentToolBar;
    }

    /**
     * Whether the next comment page may be requested.
     */
    public final boolean canLoadMoreComments() {
        // Example: while page 2 is in flight commentRequesting is true and this returns false.
        // After a failed load commentState is 0 and it also returns false until a retry succeeds.
        return commentVisible && !commentRequesting && !commentLoadingMore && commentState != 0;
    }

    /**
     * Row order is displayItems first, then commentItems, then one status row. The status and
     * comment rows exist only while the outer commentVisible is true, and the view types 1 to 4
     * (comment, empty, error, loading) share the same int space as the feed templates.
     */
    public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public Context context;
        /**
         * Rows actually shown in the related section. It is either the same list as relativeItems
         * (expanded or passed straight in) or a collapsed copy of it.
         */
        public List<FeedItem> displayItems;
        /**
         * Full related list from the last collapsed load, kept so expandRelativeList can show all
         * of it.
         */
        public ArrayList<FeedItem> relativeItems;
        public ArrayList<CommentItem> commentItems;

        public ItemAdapter(Context context) {
            this.context = context;
            this.displayItems = new ArrayList<FeedItem>();
            this.relativeItems = new ArrayList<FeedItem>();
            this.commentItems = new ArrayList<>();
        }

        /**
         * Example with 3 related items and 2 comments: getItemCount is 6, positions 0 to 2 use
         * item templates, 3 and 4 are comments (1), and 5 is the loading row (4). With no
         * comments, the status row is loading, empty or error based on the outer flags.
         */
        @Override
        public int getItemViewType(int position) {
            // With no related rows the comments start at position 0, so the status row sits at
            // index commentItems.size().
            if (displayItems.size() == 0 && commentItems.size() > 0) { //no relative news
                if (position == commentItems.size()) {
                    return 4;
                } else {
                    return 1;
                }
            } else if (displayItems.size() > 0 && commentItems.size() == 0) { //no comments
                if (position == displayItems.size()) {
                    if (commentRequesting) {
                        return 4;
                    } else {
                        if (commentLoadingMore) {
                            return 2;
                        } else {
                            return 3;
                        }
                    }
                } else {
                    return displayItems.get(position).getTemplate();
                }
            } else if (position < displayItems.size()) {
                return displayItems.get(position).getTemplate();
            } else {
                if (commentItems.size() > 0) {
                    if (position == getItemCount() - 1) {
                        return 4;
                    } else {
                        return 1;
                    }
                } else {
                    if (commentRequesting) {
                        return 4;
                    } else {
                        if (commentLoadingMore) {
                            return 2;
                        } else {
                            return 3;
                        }
                    }
                }
            }
        }

        /**
         * Turns view types into cell classes. 101 and 104 both build RelateOnePicVideoCell, and
         * any type not listed falls back to DefaultCell.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BLLog.d("onCreateViewHolder viewType:" + viewType);
            View view = null;
            if (viewType == 102) {
                view = new RelateThreePicCell(context);
            } else if (viewType == 101) {
                view = new RelateOnePicVideoCell(context);
            } else if (viewType == 104) {
                view = new RelateOnePicVideoCell(context);
            } else if (viewType == 103) {
                view = new OneBigPicCell(context);
            } else if (viewType == 105) {
                view = new OneBigPicVideoCell(context);
            } else if (viewType == 100) {
                view = new NoPicCell(context);
            } else if (viewType == 1) {
                view = new CommentCell(context);
            } else if (viewType == 4) {
                view = new CommentLoadingCell(context);
            } else if (viewType == 2) {
                view = new CommentEmptyCell(context);
            } else if (viewType == 3) {
                view = new CommentErrorCell(context);
            } else if (viewType == 124) {
                view = new RelateNoPicCell(context);
            } else if (viewType == 125) {
                view = new RelateOnePicCell(context);
            } else if (viewType == 296) {
                view = new VideoExpandCell(context);
            } else {
                view = new DefaultCell(context);
            }
            // Cells that set no layout params fill the list width and wrap their height.
            if (view.getLayoutParams() == null) {
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                view.setLayoutParams(lp);
            }

            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            BLLog.d("position:" + position + " " + holder.itemView);
            bindItemView(holder.itemView, position);
        }

        /**
         * Binding is chosen by cell class, not by view type. Comment rows are indexed after the
         * related rows, and the status row gets a fresh CommentLoadingItem whose state comes from
         * the outer flags.
         */
        public final void bindItemView(View convertView, int position) {
            if (convertView instanceof ICell) {
                // The divider and dislike controls of feed cells are hidden in this list, and ad
                // attach clicks go to cellChildListener.
                final FeedItem item = displayItems.get(position);
                ((ICell) convertView).updateItem(item);
                if (convertView instanceof BaseCell) {
                    BaseCell baseCell = (BaseCell) convertView;
                    baseCell.setChildListener(cellChildListener);
                    baseCell.setDividerVisibility(INVISIBLE);
                    baseCell.setDislikeVisibility(GONE);
                }
            } else if (convertView instanceof CommentCell) {
                // Example: with 3 related rows, position 4 binds commentItems.get(1).
                final CommentItem item = commentItems.get(position - displayItems.size());
                ((CommentCell)convertView).updateItem(item);
                ((CommentCell)convertView).setChildListener(commentChildListener);
            } else if (convertView instanceof CommentLoadingCell) {
                // State 4 when loading more is blocked, 0 while a request runs, and 1 otherwise.
                // Only state 1 makes a tap fetch the next page.
                CommentLoadingItem item = new CommentLoadingItem();
                if (commentLoadingMore) {
                    item.setState(4);
                } else {
                    item.setState(commentRequesting ? 0 : 1);
                }
                ((CommentLoadingCell) convertView).updateItem(item);
            }
            // Every row, including empty and error rows, gets the shared click listener, which
            // works out the action from the cell class.
            convertView.setOnClickListener(itemClickListener);
        }

        /**
         * Example: 11 related rows and 5 comments give 17 rows while comments are visible, and 11
         * when they are hidden.
         */
        @Override
        public int getItemCount() {
            int count = displayItems.size();
            if (commentVisible) {
                count += commentItems.size() + 1;
            }
            return count;
        }

        /**
         * Ids are just positions, so they carry no item identity across data changes.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Looks only in displayItems, so it covers related rows and not comment rows.
         */
        public Object getItem(int position) {
            return displayItems.get(position);
        }

        public void setRelativeList(ArrayList<FeedItem> items, boolean isNotify) {
            setRelativeList(items, isNotify, false);
        }

        /**
         * A null list is ignored and the current rows stay. With isReload the first ten related
         * items are shown, followed by an expand row, and the last fetched item is repeated after
         * it when its type is 4; otherwise the list is shown as given.
         */
        public void setRelativeList(ArrayList<FeedItem> items, boolean isNotify, boolean isReload) {
            if (items != null) {
                if (isReload) {
                    relativeItems = items;
                    // subList is copied into a new ArrayList, so adding the expand row does not
                    // change relativeItems.
                    displayItems = new ArrayList<>(relativeItems.subList(0, 10));
                    displayItems.add(new RelateExpandItem());
                    // Example: with 15 items, rows 0 to 9 show items 1 to 10, row 10 is the expand
                    // row, and row 11 is item 15 only when its type is 4.
                    FeedItem feedItem = relativeItems.get(relativeItems.size() - 1);
                    if (feedItem.getType() == 4) {
                        displayItems.add(feedItem);
                    }
                } else {
                    displayItems = items;
                }
                if (isNotify) {
                    notifyDataSetChanged();
                }

            }
        }

        /**
         * Replaces the collapsed rows with the full stored list. The expand row disappears because
         * relativeItems never contained it.
         */
        public void expandRelativeList() {
            displayItems = relativeItems;
            notifyDataSetChanged();
        }

        /**
         * A null list is ignored. Otherwise the adapter keeps the given list itself, so later
         * appends and inserts change the caller's list too.
         */
        public void setCommentList(ArrayList<CommentItem> items, boolean isNotify) {
            if (items != null) {
                commentItems = items;
                if (isNotify) {
                    notifyDataSetChanged();
                }
            }
        }
        /**
         * Appends a later page after the existing comments. Duplicates are not filtered.
         */
        public void addCommentListBottom(ArrayList<CommentItem> items, boolean isNotify) {
            if (items != null) {
                commentItems.addAll(items);
                if (isNotify) {
                    notifyDataSetChanged();
                }
            }
        }
        /**
         * Inserts a batch of comments before the current first comment, keeping the batch's order.
         */
        public void addCommentListTop(ArrayList<CommentItem> items, boolean isNotify) {
            if (items != null) {
                commentItems.addAll(0, items);
                if (isNotify) {
                    notifyDataSetChanged();
                }
            }
        }

        /**
         * Puts a single comment at index 0 of the comment section, which is where submitComment's
         * local comment appears.
         */
        public void addCommentTop(CommentItem item, boolean isNotify) {
            if (item != null) {
                commentItems.add(0, item);
                if (isNotify) {
                    notifyDataSetChanged();
                }
            }
        }

        /**
         * Removes the first comment equal to item, as defined by CommentItem's equals. The list is
         * redrawn even if nothing was removed.
         */
        public void deleteComment(CommentItem item) {
            if (item != null) {
                commentItems.remove(item);
                notifyDataSetChanged();
            }
        }

        /**
         * Adapter position of the first comment row, or 0 when there are no comments.
         */
        public int getFirstCommentPos() {
            if (commentItems == null || commentItems.size() == 0) {
                return 0;
            } else {
                return displayItems.size();
            }
        }

        /**
         * Links a download to ads in displayItems using keys parsed from the download's JSON
         * extra. The order is: md5 when present, then a channel check, then the news id, and
         * finally the download id. Only the first key that applies is used, and invalid JSON
         * leaves all keys null so only the download id is tried.
         */
        public void updateDownloadItem(BLDownloadManager.DownloadItem download) {
            String appMd5 = null;
            String cid = null;
            String newsId = null;
            if (!TextUtils.isEmpty(download.mExtra)) {
                try {
                    JSONObject parsedVO = new JSONObject(download.mExtra);
                    appMd5 = parsedVO.optString("md5");
                    cid = parsedVO.optString("cid");
                    newsId = parsedVO.optString("newsId");
                } catch (JSONException e) {
                    BLLog.e(e);
                }
            }

            //md5 first
            if (!TextUtils.isEmpty(appMd5)) {
                // An md5 match ends the lookup: every displayed ad with that md5 gets the
                // download, whatever the channel.
                for (int i = 0; i < displayItems.size(); i++) {
                    FeedItem feed = displayItems.get(i);
                    if (feed instanceof AdItem) {
                        AdItem ad = (AdItem) feed;
                        if (appMd5.equals(ad.getAppMd5())) {
                            ad.setDownloadItem(download);
                        }
                    }
                }
                return;
            }
            // skip downloads that belong to another channel
            if (!TextUtils.isEmpty(cid)) {
                // A cid from a different channel stops the update here, before the news id and
                // download id checks.
                if (!videoItem.mChannelId.equals(cid)) return;
            }
            // newsId second
            if (!TextUtils.isEmpty(newsId)) {
                for (int i = 0; i < displayItems.size(); i++) {
                    FeedItem feed = displayItems.get(i);
                    if (feed instanceof AdItem) {
                        AdItem ad = (AdItem) feed;
                        if (newsId.equals(ad.getID())) {
                            ad.setDownloadItem(download);
                        }
                    }
                }
                // When a news id is present, the download id is not checked even if no ad matched.
                return;
            }

            // downloadId last
            long downloadId = download.mDownloadId;
            // Fallback used when the extra has neither md5 nor news id, including when it is empty
            // or cannot be parsed.
            for (int i = 0; i < displayItems.size(); i++) {
                FeedItem feed = displayItems.get(i);
                if (feed instanceof AdItem) {
                    AdItem ad = (AdItem) feed;
                    if (downloadId == ad.getDownloadId()) {
                        ad.setDownloadItem(download);
                    }
                }
            }
        }

        /**
         * Sets the install flag on every displayed ad whose package name equals packageName. It
         * does not repaint anything; the caller refreshes the visible cells.
         */
        public void updateItemInstallStatus(String packageName, boolean isInstalled) {
            for (int i = 0; i < displayItems.size(); i++) {
                FeedItem feed = displayItems.get(i);
                if (feed instanceof AdItem) {
                    AdItem ad = (AdItem) feed;
                    if (packageName.equals(ad.getPackageName())) {
                        ad.setInstalled(isInstalled);
                    }
                }
            }
        }
    }

    /**
     * A plain holder with no cached child views. All binding happens in bindItemView on
     * holder.itemView.
     */
    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

}
