/*
 * Lays out an article's web view and its list of related items and comments by hand, one
 * screen-height above the other, and switches between them by scrolling this layout by its own
 * height. As it scrolls, it tracks how far down the web content has been seen, so getViewedPercent
 * can report the share. A thin scroll bar is kept at the right edge of the visible area.
 * registerChildren must run before the first layout, because onLayout reads the scroll bar's
 * layout params, which are only set when it is added there.
 */
package com.raltarel.feed.ui.componets;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLDensity;

/**
 * Holds an article's web view and, below it, the list of related news and comments. The web view
 * takes the whole height; the list lies under it and is brought up by scrolling this layout
 * (showCommentList, toggleCommentList). A WkScrollBar shows while it scrolls.
 */
public class DetailWrapperLayout extends FrameLayout {

    public AritcleWebView webView;
    public ArticleBottomView bottomView;
    public WkScrollBar scrollBar;
    /**
     * Zero until onWebContentHeightChanged reports a height. Until then updateViewed records 0.
     */
    public int webContentHeight;
    /**
     * The highest seen position in pixels of web content; it only ever grows.
     */
    public int maxViewed;

    public DetailWrapperLayout(Context context) {
        super(context);
        scrollBar = new WkScrollBar(context);
        scrollBar.setVisibility(GONE);
    }

    public void registerChildren(AritcleWebView webView, ArticleBottomView bottomView) {
        this.webView = webView;
        this.bottomView = bottomView;
        addView(scrollBar, new LayoutParams(BLDensity.dp2px(3.0f), BLDensity.dp2px(40.0f)));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int height = bottom - top;
        int width = right - left;
        if (webView != null) {
            // The web view always gets exactly this layout's size.
            webView.layout(0, 0, width, height);
        }
        if (bottomView != null) {
            View list = bottomView.getListView();
            // The list is placed one full height below the top, so it only shows once this layout
            // is scrolled down by getHeight().
            list.layout(0, height, width, height * 2);
        }
        // The bar is placed at the current scrollY, so it stays at the top right of the visible
        // area whether the web view or the list is showing.
        scrollBar.layout(width - scrollBar.getLayoutParams().width, getScrollY(), width,
                getScrollY() + scrollBar.getLayoutParams().height);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (bottomView != null) {
            // The list is measured at exactly this layout's height, matching the slot it gets in
            // onLayout.
            bottomView.getListView().measure(widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    public void onPageFinished() {
        updateViewed();
    }

    public void onWebContentHeightChanged(int height) {
        BLLog.d("web content height:" + height);
        webContentHeight = height;
        updateViewed();
    }

    public boolean isCommentListShown() {
        // Any downward scroll counts as showing the list, since this layout only scrolls to 0 or
        // to its full height.
        return getScrollY() > 0;
    }

    public void showCommentList() {
        // Scrolling by the full height brings the list, which is placed below the web view, into
        // view.
        scrollTo(0, getHeight());
        scrollBar.show();
        scrollBar.fade();
    }

    public void toggleCommentList() {
        if (isCommentListShown()) {
            scrollTo(0, 0);
            scrollBar.show();
            scrollBar.fade();
        } else {
            showCommentList();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateViewed();
    }

    public final void updateViewed() {
        // The seen depth is the bottom of the visible web area: the view height plus how far the
        // web view has scrolled. For example, with a height of 1000, a scroll of 500 and 3000px of
        // content, viewed is 1500 and the percent is 50.
        int viewed = getHeight() + (webView != null ? webView.getScrollY() : 0);
        // Once the list is shown, the whole web content counts as seen. Any depth past the
        // content's end is cut to its height.
        if (isCommentListShown() || viewed > webContentHeight) {
            viewed = webContentHeight;
        }
        maxViewed = Math.max(maxViewed, viewed);
    }

    /**
     * How much of the web content was seen, in percent (0 before the content has a height).
     */
    public int getViewedPercent() {
        if (webContentHeight <= 0) {
            return 0;
        }
        // Integer division rounds down, and the result is capped at 100.
        return Math.min(100, maxViewed * 100 / webContentHeight);
    }
}
