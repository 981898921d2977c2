package com.raltarel.feed.comment.ui.components;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltarel.core.BLLog;
import com.raltarel.core.account.Account;
import com.raltarel.core.account.BLAccountManager;
import com.raltarel.core.msg.Messager;
import com.raltarel.core.msg.MsgApplication;
import com.raltarel.core.msg.MsgHandler;
import com.raltarel.feed.MsgId;
import com.raltarel.feed.R;
import com.raltarel.feed.comment.ICommentListener;
import com.raltarel.feed.comment.model.CommentItem;
import com.raltarel.feed.comment.model.CommentLoadingItem;
import com.raltarel.feed.comment.model.CommentReplyItem;
import com.raltarel.feed.comment.model.CommentReplyListItem;
import com.raltarel.feed.comment.task.CommentDeleteTask;
import com.raltarel.feed.comment.task.CommentLikeTask;
import com.raltarel.feed.comment.task.CommentReplyCountTask;
import com.raltarel.feed.comment.task.CommentReplyDeleteTask;
import com.raltarel.feed.comment.task.CommentReplyListTask;
import com.raltarel.feed.comment.task.CommentReplySubmitTask;
import com.raltarel.feed.comment.ui.cells.CommentCell;
import com.raltarel.feed.comment.ui.cells.CommentLoadingCell;
import com.raltarel.feed.comment.ui.cells.ICommentCell;
import com.raltarel.feed.comment.ui.cells.ICommentCellChild;
import com.raltarel.feed.jubao.WkFeedReportHelper;
import com.raltarel.feed.model.FeedItem;

import java.util.ArrayList;
import java.util.List;

import app.comment.listener.CommentScrollListener;

/**
 * One comment with its replies: the comment on top, then the replies page by page (the next page
 * when the list is scrolled to its end, CommentScrollListener), and a bar to write a reply. Replies
 * are liked, reported and (one's own, after asking) deleted from their cells.
 */
public class CommentDetailView extends FrameLayout {

    static final int[] IDS = {MsgId.ID_FEED_LOAD_COMMENT_REPLY_LIST, MsgId.ID_FEED_UPDATE_COMMENT_REPLY_COUNT,
            MsgId.ID_FEED_SUBMIT_COMMENT_REPLY, MsgId.ID_FEED_DELETE_COMMENT_REPLY};

    public RecyclerView listView;
    public ListAdapter adapter;
    public CommentEditView editView;
    public FeedItem newsItem;
    public CommentItem commentItem;
    public int pageNo;
    public int totalCount;
    public boolean loading;
    public boolean loadFinished;

    public MsgHandler msgHandler = new MsgHandler(IDS) {
        @Override
        public void handleMessage(Message msg) {
            handleEvent(msg.what, msg.arg1, msg.arg2, msg.obj);
        }
    };

    public CommentDetailView(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        listView = new RecyclerView(context);
        listView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ListAdapter();
        listView.setAdapter(adapter);
        listView.addOnScrollListener(new CommentScrollListener(this));
        LinearLayout.LayoutParams listLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
        listLp.weight = 1.0f;
        content.addView(listView, listLp);

        TextView inputBar = new TextView(context);
        inputBar.setId(R.id.feed_cmt_toolbar_input);
        inputBar.setText(R.string.araapp_feed_comment_reply_hint);
        inputBar.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        inputBar.setPadding(pad, pad, pad, pad);
        inputBar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                editView.show();
            }
        });
        content.addView(inputBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        editView = new CommentEditView(context);
        editView.setHint(R.string.araapp_feed_comment_reply_hint);
        editView.setVisibility(GONE);
        editView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                editView.hide();
            }
        });
        editView.setListener(new ICommentListener() {
            @Override
            public void showCommentEditView() {
                editView.show();
            }

            @Override
            public void hideCommentEditView() {
                editView.hide();
            }

            @Override
            public void submitComment() {
                submitReply(editView.getContent());
            }
        });
        addView(editView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Messager.addListener(msgHandler);
    }

    @Override
    protected void onDetachedFromWindow() {
        Messager.removeListener(msgHandler);
        super.onDetachedFromWindow();
    }

    /** Shows the comment and asks for its reply count and first page of replies. */
    public void load(FeedItem feedItem, CommentItem comment) {
        newsItem = feedItem;
        commentItem = comment;
        pageNo = 0;
        totalCount = comment != null ? comment.getReplyCount() : 0;
        loadFinished = false;
        adapter.replies.clear();
        adapter.notifyDataSetChanged();
        if (feedItem == null || comment == null) {
            return;
        }
        loading = true;
        // A fragment loads before its view is attached: the answers must find the handler.
        Messager.addListener(msgHandler);
        MsgApplication.getSlaveExecutor().execute(new CommentReplyCountTask(msgHandler.getName(),
                MsgId.ID_FEED_UPDATE_COMMENT_REPLY_COUNT, feedItem, comment));
        requestComments(this, feedItem, comment, 1);
    }

    /** Hides the reply editor when it is shown; false when there was nothing to close. */
    public boolean onBackPressed() {
        if (editView.getVisibility() == VISIBLE) {
            editView.hide();
            return true;
        }
        return false;
    }

    public void handleEvent(int what, int arg1, int arg2, Object obj) {
        if (what == MsgId.ID_FEED_LOAD_COMMENT_REPLY_LIST) {
            onRepliesLoaded(arg1, arg2 == 1, (CommentReplyListItem) obj);
        } else if (what == MsgId.ID_FEED_UPDATE_COMMENT_REPLY_COUNT) {
            if (arg1 >= 0) {
                totalCount = arg1;
                commentItem.setReplyCount(arg1);
                adapter.notifyDataSetChanged();
            }
        } else if (what == MsgId.ID_FEED_SUBMIT_COMMENT_REPLY) {
            // The reply was added at the top already; the task gave it the id the server answered.
            adapter.notifyDataSetChanged();
        }
    }

    final void onRepliesLoaded(int page, boolean end, CommentReplyListItem list) {
        loading = false;
        if (list != null) {
            pageNo = page;
            loadFinished = end;
            if (list.getReplys() != null) {
                adapter.replies.addAll(list.getReplys());
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void submitReply(String content) {
        if (TextUtils.isEmpty(content) || commentItem == null) {
            return;
        }
        if (!BLAccountManager.getInstance().isLogin()) {
            BLAccountManager.getInstance().login(getContext());
            return;
        }
        CommentReplyItem reply = new CommentReplyItem();
        reply.setCmtId(commentItem.getCmtId());
        reply.setContent(content);
        reply.setSelf(true);
        Account account = BLAccountManager.getInstance().getAccount();
        reply.setUserId(account.getUserId());
        reply.setUserAvatar(account.getAvatar());
        reply.setUserName(account.getNickName());
        reply.setDate(System.currentTimeMillis());
        MsgApplication.getSlaveExecutor().execute(new CommentReplySubmitTask(msgHandler.getName(),
                MsgId.ID_FEED_SUBMIT_COMMENT_REPLY, newsItem, commentItem, reply, null, false));
        adapter.replies.add(0, reply);
        totalCount++;
        commentItem.setReplyCount(totalCount);
        adapter.notifyDataSetChanged();
        editView.hide(true);
    }

    /** Asks first; a reply then leaves the list, the comment itself is deleted on the server. */
    public final void promptDelete(final CommentItem item) {
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.araapp_feed_download_dlg_title)
                .setMessage(R.string.appara_feed_comment_del_msg)
                .setPositiveButton(R.string.araapp_browser_download_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (item instanceof CommentReplyItem) {
                            adapter.replies.remove(item);
                            totalCount = Math.max(0, totalCount - 1);
                            commentItem.setReplyCount(totalCount);
                            adapter.notifyDataSetChanged();
                            MsgApplication.getSlaveExecutor().execute(new CommentReplyDeleteTask(msgHandler.getName(),
                                    MsgId.ID_FEED_DELETE_COMMENT_REPLY, newsItem, (CommentReplyItem) item));
                        } else {
                            MsgApplication.getSlaveExecutor().execute(new CommentDeleteTask(msgHandler.getName(),
                                    MsgId.ID_FEED_DELETE_COMMENT, newsItem, item));
                        }
                    }
                })
                .setNegativeButton(R.string.araapp_browser_download_cancel, null)
                .show();
    }

    public final ICommentCellChild childListener = new ICommentCellChild() {
        @Override
        public void onCellChildClickListener(View view, ICommentCell cell) {
            CommentItem item = cell.getItem();
            CommentReplyItem reply = item instanceof CommentReplyItem ? (CommentReplyItem) item : null;
            if (view.getId() == R.id.feed_cmt_like) {
                MsgApplication.getSlaveExecutor().execute(new CommentLikeTask(msgHandler.getName(),
                        MsgId.ID_FEED_LIKE_COMMENT, newsItem, commentItem, reply));
            } else if (view.getId() == R.id.feed_cmt_report) {
                WkFeedReportHelper.getInstance().reportComment(getContext(), newsItem.getID(), newsItem.getDocId(),
                        reply == null ? commentItem.getCmtId() : reply.getReplyId(), reply == null ? 1 : 2);
            } else if (view.getId() == R.id.feed_cmt_delete) {
                promptDelete(item);
            }
        }
    };

    /** The comment, then its replies, then the loading row. */
    public class ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final List<CommentItem> replies = new ArrayList<CommentItem>();

        @Override
        public int getItemCount() {
            return commentItem == null ? 0 : replies.size() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            return position == getItemCount() - 1 ? 4 : 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = viewType == 4 ? new CommentLoadingCell(parent.getContext()) : new CommentCell(parent.getContext());
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder.itemView instanceof CommentCell) {
                CommentCell cell = (CommentCell) holder.itemView;
                cell.updateItem(position == 0 ? commentItem : replies.get(position - 1));
                cell.setChildListener(childListener);
            } else {
                CommentLoadingItem item = new CommentLoadingItem();
                // 4: nothing more, 0: loading, 1: more to come
                item.setState(loadFinished ? 4 : loading ? 0 : 1);
                ((CommentLoadingCell) holder.itemView).updateItem(item);
            }
        }
    }

    public static boolean isLoading(CommentDetailView view) {
        return view.loading;
    }

    public static void setLoading(CommentDetailView view, boolean loading) {
        view.loading = loading;
    }

    public static boolean isLoadFinished(CommentDetailView view) {
        return view.loadFinished;
    }

    public static int getTotalCount(CommentDetailView view) {
        return view.totalCount;
    }

    public static int getPageNo(CommentDetailView view) {
        return view.pageNo;
    }

    public static FeedItem getNewsItem(CommentDetailView view) {
        return view.newsItem;
    }

    public static CommentItem getCommentItem(CommentDetailView view) {
        return view.commentItem;
    }

    public static ListAdapter getListAdapter(CommentDetailView view) {
        return view.adapter;
    }

    public static void requestComments(CommentDetailView view, FeedItem feedItem, CommentItem comment, int page) {
        BLLog.d("request replies page " + page);
        MsgApplication.getSlaveExecutor().execute(new CommentReplyListTask(view.msgHandler.getName(),
                MsgId.ID_FEED_LOAD_COMMENT_REPLY_LIST, feedItem, comment, page));
    }
}
