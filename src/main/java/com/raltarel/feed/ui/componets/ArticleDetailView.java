/*
 * Hosts one news article: a web page and a comment list stacked in a DetailWrapperLayout, an
 * optional comment toolbar below them, and full-screen overlays for comment editing, loading and
 * errors. load() shows either preloaded HTML from PreloadManager or the article URL, starts the
 * bottom view and reports the load start. Web events arrive as messages on msgHandler, which
 * initView registers with Messager. handleEvent routes them to the page callbacks, which switch
 * the loading and error overlays and report load timing. onDestroy unregisters the handler and
 * releases the web view, bridge and bottom view.
 */
package com.raltarel.feed.ui.componets;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.raltarel.core.BLLog;
import com.raltarel.core.account.BLAccountManager;
import com.raltarel.core.android.BLDensity;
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
import com.raltarel.feed.model.NewsItem;
import com.raltarel.feed.preload.PreloadManager;
import com.raltarel.feed.report.ReportManager;
import com.raltarel.feed.share.ShareDialog;
import com.raltarel.feed.webview.jsapi.WifikeyJsBridge;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public class ArticleDetailView extends FrameLayout {

    public AritcleWebView webView;
    public WifikeyJsBridge jsBridge;
    public DetailWrapperLayout wrapperLayout;
    public DetailLoadingView loadingView;
    public DetailErrorView errorView;
    public ArticleBottomView bottomView;
    public CommentEditView commentEditView;
    public CommentToolBar commentToolBar;
    /**
     * Wall-clock time at which load() began; reportContentRendered sets it to 0 after reporting,
     * so each load reports its duration at most once.
     */
    public long loadStartTime;
    public NewsItem newsItem;
    /**
     * Passed to every report; stays 1000 until load() supplies a value.
     */
    public int sourceType = 1000;
    /**
     * True when the page came from preloaded bytes: load() hides the loading overlay at once, and
     * page start and finish events then leave it alone.
     */
    public boolean preloaded;

    public ICommentListener commentListener = new ICommentListener() {

        @Override
        public void showCommentEditView() {
            commentEditView.show();
        }

        @Override
        public void hideCommentEditView() {
            commentEditView.hide();
        }

        // Empty text is ignored. A user who is not logged in is sent to login and the editor stays
        // open. Otherwise the text goes to bottomView, the editor closes, a toast appears, and the
        // comment list opens 300 ms later on this view's message queue.
        @Override
        public void submitComment() {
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
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    wrapperLayout.showCommentList();
                }
            }, 300);
        }

    };
    public ICommentToolBarListener toolBarListener = new ICommentToolBarListener() {

        @Override
        public void onChildClickListener(View v) {
            if (v.getId() == R.id.feed_cmt_toolbar_input) {
                commentEditView.show();
            } else if (v.getId() == R.id.feed_cmt_toolbar_bubble) {
                // When the toolbar count is non-zero the bubble opens or closes the comment list;
                // at zero it opens the editor instead.
                if (commentToolBar.getCommentCount() != 0) {
                    wrapperLayout.toggleCommentList();
                    return;
                }
                commentEditView.show();
            } else if (v.getId() == R.id.feed_cmt_toolbar_share) {
                ShareDialog.showShareDialog(v.getContext(), newsItem);
            } else if (v.getId() == R.id.feed_cmt_toolbar_like) {
                // The icon and toast change at once, while the database write runs asynchronously.
                if (commentToolBar.isFavortie()) {
                    commentToolBar.setFavIcon(false);
                    BLUtils.show(getContext(), R.string.araapp_feed_news_like_cancel);
                    DatabaseHelper.asyncDeleteFavorite(newsItem);
                } else {
                    commentToolBar.setFavIcon(true);
                    BLUtils.show(getContext(), R.string.araapp_feed_news_like_success);
                    DatabaseHelper.asyncInsertFavorite(newsItem);
                }
            }
        }
    };

    public ArticleDetailView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Child order matters: a FrameLayout draws later children on top, so the edit overlay, loading
     * view and error view stack above the content in that order, with the error view topmost.
     */
    public final void initView(Context context) {
        setBackgroundResource(R.color.araapp_framework_white_color);

        wrapperLayout = new DetailWrapperLayout(context);
        if (webView == null) {
            webView = new AritcleWebView(context);
            // msgHandler is already set here because all field initializers run before the
            // constructor body.
            webView.attachComponent(msgHandler.getName());
            webView.setShouldOverrideUrl(true);
            webView.getSettings().setUserAgentString(FeedApp.getSingleton().getFeedUserAgent(webView));
            jsBridge = new WifikeyJsBridge(webView);
            webView.addJavascriptInterface(jsBridge, "wifikeyJsBridge");
        }
        wrapperLayout.addView(webView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        bottomView = new ArticleBottomView(context);
        wrapperLayout.addView(bottomView.getListView(), new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // wrapperLayout later gets page-finished and content-height events, and it supplies the
        // viewed percent.
        wrapperLayout.registerChildren(webView, bottomView);

        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        addView(contentLayout, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout.LayoutParams wrapperParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Weight 1 gives the wrapper all the height left over after the 45 dp toolbar.
        wrapperParams.weight = 1.0f;
        contentLayout.addView(wrapperLayout, wrapperParams);
        // With comments disabled no toolbar is added and commentToolBar stays null, though the
        // edit view below is still set up.
        if (FeedConfig.isCommentsEnable()) {
            commentToolBar = bottomView.getCommentToolBar();
            commentToolBar.setListener(toolBarListener);
            LinearLayout.LayoutParams toolbarParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, BLDensity.dp2px(45.0f));
            contentLayout.addView(commentToolBar, toolbarParams);
        }

        commentEditView = bottomView.getCommentEditView();
        // Clicks that reach the overlay itself, and are not consumed by its children, close the
        // editor.
        commentEditView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentEditView.hide();
            }
        });
        commentEditView.setListener(commentListener);
        Utils.setViewVisibale(commentEditView, View.GONE);
        addView(commentEditView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        loadingView = new DetailLoadingView(context);
        addView(loadingView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        errorView = new DetailErrorView(context);
        errorView.setVisibility(View.GONE);
        // Retrying reloads both the page and the bottom view for the current newsItem.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.reload();
                bottomView.reload(newsItem);
            }
        });
        addView(errorView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Messages with this id reach the handler, and handleEvent treats one as a submit only
        // when arg1 is 1.
        msgHandler.register(58202017);
        Messager.addListener(msgHandler);
    }

    public MsgHandler msgHandler = new MsgHandler() {

        @Override
        public void handleMessage(Message msg) {
            handleEvent(msg.what, msg.arg1, msg.arg2, msg.obj);
        }
    };

    /**
     * handle event
     */
    public void handleEvent(int id, int arg1, int arg2, Object object) {
        // URL, title and link events cast obj to String, so any other type throws
        // ClassCastException.
        if (id == 58202100) {
            onPageStarted((String) object);
        } else if (id == 58202101) {
            onPageFinished((String) object);
        } else if (id == 58202104) {
            onProgressChanged(arg1);
        } else if (id == 58202103) {
            onReceivedTitle((String) object);
        } else if (id == 58202105) {
            onReceivedError(object);
        } else if (id == 58202102) {
            onWebContentHeightChanged(arg1);
        } else if (id == 58202106) {
            String url = (String) object;
            openLink(url);
        } else if (id == 58202017 && arg1 == 1) {
            commentListener.submitComment();
        }
    }

    public final void openLink(String url) {
        OpenHelper.openUrl(getContext(), url, false);
    }

    /**
     * Preloaded bytes count only when there are more than 10 of them; a 10-byte file falls back to
     * loadUrl.
     */
    public void load(NewsItem item, int sourceType) {
        loadStartTime = System.currentTimeMillis();
        this.sourceType = sourceType;
        this.newsItem = item;

        byte[] b = PreloadManager.getSingleton().readFile(item.getID());
        if (b != null && b.length > 10) {
            BLLog.d("preload:" + item.getID());
            preloaded = true;
            loadingView.setVisibility(View.GONE);
            try {
                // The article URL serves as the base, so relative links and resources in the
                // cached HTML resolve against it.
                webView.loadDataWithBaseURL(item.getURL(), new String(b, "utf-8"), "text/html", "utf-8", null);
            } catch (UnsupportedEncodingException e) {
                BLLog.e(e);
            }
        } else {
            preloaded = false;
            webView.loadUrl(item.getURL());
        }

        bottomView.onCreate(item);
        ReportManager.getSingleton().reportItemLoadStart(this.newsItem, preloaded, this.sourceType);
    }

    /**
     * After this webView is null; onPause and onResume check for that.
     */
    public void onDestroy() {
        Messager.removeListener(msgHandler);
        jsBridge.onDestory();
        jsBridge = null;

        webView.onDestroy();
        webView = null;
        bottomView.onDestroy();
        bottomView = null;
    }

    public void onPause() {
        if (webView != null) {
            webView.onPause();
        }
    }

    public void onResume() {
        if (webView != null) {
            webView.onResume();
        }
    }

    /**
     * Returns true when the back press only closed the comment editor.
     */
    public boolean onBackPressed() {
        if (commentEditView.getVisibility() == View.VISIBLE) {
            commentEditView.hide();
            return true;
        }
        return false;
    }

    /**
     * Progress 100 also counts as finished, so onPageFinished and wrapperLayout.onPageFinished can
     * run twice for one load.
     */
    public void onProgressChanged(int newProgress) {
        if (newProgress == 100) {
            onPageFinished(webView.getUrl());
        }
    }

    public void onPageFinished(String url) {
        if (!preloaded) {
            Utils.setViewVisibale(loadingView, View.GONE);
            loadingView.stopAnimation();
        }

        wrapperLayout.onPageFinished();
    }

    public void onPageStarted(String url) {
        Utils.setViewVisibale(errorView, View.GONE);
        if (!preloaded) {
            Utils.setViewVisibale(loadingView, View.VISIBLE);
            loadingView.startAnimation();
        }
    }

    public void onReceivedTitle(String title) {

    }

    /**
     * Even for a preloaded page, the loading overlay is hidden once the content is at least as
     * tall as this view's measured height.
     */
    public void onWebContentHeightChanged(int newHeight) {
        BLLog.d("newHeight:" + newHeight);
        reportContentRendered(newHeight);

        wrapperLayout.onWebContentHeightChanged(newHeight);
        if (newHeight >= getMeasuredHeight() && loadingView.getVisibility() != View.GONE) {
            Utils.setViewVisibale(loadingView, View.GONE);
            loadingView.stopAnimation();
        }
    }

    /**
     * Reports only when timing is active, the content is at least 10 px tall and no error page is
     * showing. For example, a start at 1000 ms and a call at 1450 ms reports 450 ms, then timing
     * stops.
     */
    public final void reportContentRendered(int webContentHeight) {
        if (loadStartTime > 0) {
            BLLog.i("webview H:" + webContentHeight);
            if (webContentHeight < 10) {
                BLLog.i("webview no content");
                return;
            }
            if (errorView.getVisibility() == View.VISIBLE) {
                BLLog.i("webview display error page");
                return;
            }

            long duration = System.currentTimeMillis() - loadStartTime;
            if (duration > 0) {
                ReportManager.getSingleton().reportItemLoad(newsItem, duration, preloaded, sourceType);
                loadStartTime = 0;
            }
        }
    }

    /**
     * JSONObject payloads are reported with optInt and optString, which fall back to 0 and "" for
     * missing keys. Other payloads are only logged, but the error overlay always appears.
     */
    public void onReceivedError(Object obj) {
        BLLog.i("onReceivedError:" + obj);
        if (obj instanceof JSONObject) {
            JSONObject jo = (JSONObject) obj;
            ReportManager.getSingleton().reportError("web", jo.optInt("code"), jo.optString("msg"), jo.optString("url"));
        }
        Utils.setViewVisibale(loadingView, View.GONE);
        loadingView.stopAnimation();
        Utils.setViewVisibale(errorView, View.VISIBLE);
    }

    public int getPercent() {
        return wrapperLayout.getViewedPercent();
    }
}
