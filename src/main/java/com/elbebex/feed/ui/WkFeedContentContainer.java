/*
 * Frame container that makes its vertical scroll check follow a WkWebView found among its inflated
 * children, so parent scroll logic sees the web content's own scroll state.
 */
package com.elbebex.feed.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.elbebex.webview.WkWebView;

public class WkFeedContentContainer extends FrameLayout {

  private WkWebView webView;

  public WkFeedContentContainer(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public WkFeedContentContainer(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // Scans from the last child backwards, so the web view drawn on top wins when there are
    // several.
    for (int i = getChildCount() -1; i >= 0; i --) {
      View child = getChildAt(i);
      if (child instanceof WkWebView) {
        webView = (WkWebView) child;
        break;
      }
    }
  }

  @Override
  public boolean canScrollVertically(int direction) {
    if (webView != null && webView.getVisibility() == View.VISIBLE) {
      return webView.canScrollVertically(direction);
    }
    // Without a visible web view it reports scrollable in both directions.
    return true;
  }
}
