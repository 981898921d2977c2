/*
 * Hosts a web page that plays a video, with a native bottom panel below it and a comment editor
 * laid over both, all built in code by initView. load points the web view at the item's URL and
 * reads its comment parameter to decide whether the bottom panel shows or the web view fills the
 * view. The comment toolbar, the editor and a message handler listening for code 58202017 all lead
 * into the shared commentListener, which submits through bottomView. The host must forward back
 * presses and the pause, resume and destroy calls. onDestroy unregisters the handler and releases
 * the web view and its bridge.
 */
package com.raltarel.feed.ui.componets;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.raltarel.core.BLLog;
import com.raltarel.core.account.BLAccountManager;
import com.raltarel.core.android.BLDensity;
import com.raltarel.core.android.BLStringUtil;
import com.raltarel.core.android.BLUtils;
import com.raltarel.core.msg.Messager;
import com.raltarel.core.msg.MsgHandler;
import com.raltarel.feed.FeedApp;
import com.raltarel.feed.FeedConfig;
import com.raltarel.feed.R;
import com.raltarel.feed.Utils;
import com.raltarel.feed.comment.ICommentListener;
import com.raltarel.feed.comment.ICommentToolBarListener;
import com.raltarel.feed.comment.ui.components.CommentEditView;
import com.raltarel.feed.comment.ui.components.CommentToolBar;
import com.raltarel.feed.database.DatabaseHelper;
import com.raltarel.feed.model.VideoItem;
import com.raltarel.feed.share.ShareDialog;
import com.raltarel.feed.webview.SystemWebView;
import com.raltarel.feed.webview.jsapi.WifikeyJsBridge;
import com.raltarel.video.VideoView;

public class H5VideoDetailView extends FrameLayout {

    /**
     * Width divided by this gives the web view height: a 1080 px wide screen gives 1080 / 1.78 =
     * 606.7, cast to 606 px.
     */
    public static final float IMG_RATIO = 1.78f; // 16:9
    public SystemWebView webView;
    public VideoBottomView bottomView;

    public CommentToolBar commentToolBar;
    public CommentEditView commentEditView;
    public WifikeyJsBridge mJsBridge;
    public VideoItem videoItem;

    /**
     * Shared by the editor and the message handler, so a submit from either path runs the same
     * checks.
     */
    public ICommentListener commentListener = new ICommentListener() {
        @Override
        public void showCommentEditView() {
            commentEditView.show();
        }

        @Override
        public void submitComment() {
            // An empty draft does nothing. When the user is not logged in, the login flow starts
            // and the editor stays open with its text, so the user can submit again after logging
            // in.
            if (TextUtils.isEmpty(commentEditView.getContent())) {
                return;
            }
            if (!BLAccountManager.getInstance().isLogin()) {
                BLAccountManager.getInstance().login(getContext());
                return;
            }
            bottomView.submitComment(commentEditView.getContent());
            commentEditView.hide(true);
            BLUtils.show(getContext(), R.string.araapp_feed_news_comment_success);
            // The comment list opens 300 ms later, posted through this view; the editor is already
            // hidden by then.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    bottomView.showCommentList();
                }
            }, 300);
        }

        @Override
        public void hideCommentEditView() {
            commentEditView.hide();
        }

    };

    /**
     * Set on the toolbar only when comments are enabled in FeedConfig, so these branches run only
     * in that case.
     */
    public ICommentToolBarListener commentToolBarListener = new ICommentToolBarListener() {
        @Override
        public void onChildClickListener(View view) {
           if(view.getId() == R.id.feed_cmt_toolbar_input){
                commentEditView.show();
            } else if (view.getId() == R.id.feed_cmt_toolbar_bubble) {
                // With no comments yet, the bubble opens the editor instead of toggling an empty
                // list.
                if (commentToolBar.getCommentCount() != 0) {
                    bottomView.toggleCommentList();
                } else {
                    commentEditView.show();
                }
            } else if (view.getId() == R.id.feed_cmt_toolbar_share) {
                ShareDialog.showShareDialog(view.getContext(), videoItem);
            } else if (view.getId() == R.id.feed_cmt_toolbar_like) {
                // Toggles the like from the toolbar's current icon state. The icon and toast
                // change at once, while the database insert or delete runs asynchronously.
                if (commentToolBar.isFavortie()) {
                    commentToolBar.setFavIcon(false);
                    BLUtils.show(getContext(), R.string.araapp_feed_news_like_cancel);
                    DatabaseHelper.asyncDeleteFavorite(videoItem);
                } else {
                    commentToolBar.setFavIcon(true);
                    BLUtils.show(getContext(), R.string.araapp_feed_news_like_success);
                    DatabaseHelper.asyncInsertFavorite(videoItem);
                }
            }
        }
    };

    /**
     * Forwards every message it receives to handleEvent; it gets code 58202017 after the register
     * and addListener calls in initView.
     */
    public MsgHandler msgHandler = new MsgHandler() {
        @Override
        public void handleMessage(Message message) {
            handleEvent(message.what, message.arg1, message.arg2, message.obj);
        }
    };

    public H5VideoDetailView(Context context) {
        super(context);
        initView(context, null);
    }

    public H5VideoDetailView(Context context, VideoView videoView) {
        super(context);
        initView(context, videoView);
    }

    /**
     * Builds a vertical column with the web view above bottomView. It then adds the comment editor
     * as a second full-size child of this frame, so the editor draws over the column.
     */
    public final void initView(Context context, VideoView videoView) {
        setBackgroundResource(R.color.araapp_framework_white_color);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        addView(content, new FrameLayout.LayoutParams(-1, -1));
        // The web view, its JS bridge and user agent are created whether or not a VideoView is passed.
        {
            // The web view spans the screen width at a 16:9 height; bottomView then takes the rest
            // of the column.
            float width = BLDensity.getScreenWidth();
            float height = width / IMG_RATIO;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) width, (int) height);
            webView = new SystemWebView(context);
            webView.setLayoutParams(lp);
            // Ties the web view to msgHandler by name and exposes the bridge to page scripts as
            // wifikeyJsBridge. The feed user agent is set here, before load can open any URL.
            webView.attachComponent(msgHandler.getName());
            mJsBridge = new WifikeyJsBridge(webView);
            webView.addJavascriptInterface(mJsBridge, "wifikeyJsBridge");
            webView.getSettings().setUserAgentString(FeedApp.getSingleton().getFeedUserAgent(webView));
            BLLog.d(webView.getSettings().getUserAgentString());
        }
        content.addView(webView);
        bottomView = new VideoBottomView(context);
        LinearLayout.LayoutParams largs = new LinearLayout.LayoutParams(-1, -1);
        content.addView(bottomView, largs);

        // 3. 评论控件显示和点赞控件显示
        if (FeedConfig.isCommentsEnable()) {
            // 3.1. 自定义评论控件
            commentToolBar = bottomView.getCommentToolBar();
            commentToolBar.setListener(commentToolBarListener);
        }
        // 设置评论编辑面板
        commentEditView = bottomView.getCommentEditView();
        // A tap that reaches the editor view itself, rather than one of its children, hides it.
        commentEditView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                commentEditView.hide();
            }
        });
        commentEditView.setListener(commentListener);
        // The editor starts hidden; the listeners above show it.
        Utils.setViewVisibale(commentEditView, GONE);
        LayoutParams flt = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        addView(commentEditView, flt);


        // Registers code 58202017 and adds the handler to Messager; onDestroy removes it again.
        msgHandler.register(58202017);
        Messager.addListener(msgHandler);
    }

    /**
     * Reads the comment query parameter. Only the exact value 1 enables comments, so comment=0,
     * comment=true or no parameter all give false.
     */
    public final boolean isCommentEnabledInUrl(String url) {
        String comment = BLStringUtil.getParamFromUrl(url, "comment");
        if (TextUtils.isEmpty(comment)) {
            return false;
        }
        if (comment.equals("1")) {
            return true;
        }

        return false;
    }

    public int getPercent() {
        return 0;
    }

    public void handleEvent(int what, int arg1, int arg2, Object obj) {
        switch (what) {
            case 58202100:
            case 58202101:
            case 58202104:
            case 58202103:
            case 58202105:
            case 58202102:
            case 58202106: {
                break;
            }
            // Only arg1 == 1 triggers a submit, which still passes through the empty-draft and
            // login checks in commentListener.
            case 58202017: {
                if (arg1 == 1) {
                    commentListener.submitComment();
                }
                break;
            }
            default:
                break;
        }
    }

    public void load(VideoItem item, long startTime) {
        videoItem = item;
        // Two parameters are appended for the page load, but the comment check below reads the
        // item's unmodified URL.
        final String url = BLStringUtil.appendParameter(item.getURL(), "_wksspno", "1");
        final String webUrl = BLStringUtil.appendParameter(url, "smallwin", "1");
        webView.loadUrl(webUrl);

        // With comments enabled, bottomView is set up for the item. Otherwise the web view gets
        // full-size params and bottomView is hidden, so the page fills the whole view.
        if (isCommentEnabledInUrl(item.getURL())) {
            bottomView.onCreate(item);
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
            webView.setLayoutParams(params);
            bottomView.setVisibility(GONE);
        }

    }

    public boolean onBackPressed() {
        BLLog.d("onBackPressed");
        // webView is null after onDestroy, so this check lets back presses fall through. The order
        // is web history first, then an open editor, then bottomView decides.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        if (commentEditView.getVisibility() == VISIBLE) {
            commentEditView.hide();
            return true;
        }
        return bottomView.onBackPressed();
    }

    public void onDestroy() {
        // Removes the handler from Messager before the bridge and web view are released and set to
        // null.
        Messager.removeListener(msgHandler);
        mJsBridge.onDestory();
        mJsBridge = null;
        webView.onDestroy();
        webView = null;
        bottomView.onDestroy();

    }

    /**
     * Pause and resume are forwarded to the web view only.
     */
    public void onPause() {
        webView.onPause();
    }

    public void onResume() {
        webView.onResume();
    }

}
