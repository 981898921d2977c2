/*
 * Provides a web view without scroll bars or over-scroll effect that reports how far it can
 * scroll. After each draw, it notifies its attached component whenever the content height times
 * the zoom scale changes, passing that product as an integer.
 */
package com.raltarel.feed.ui.componets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.raltarel.core.BLLog;
import com.raltarel.core.msg.Messager;
import com.raltarel.feed.webview.SystemWebView;

public class AritcleWebView extends SystemWebView {
	private static class ContentSizeTracker {

        public float contentHeight;
        public float scale;
        public int value;

        /**
         * Returns true only when the truncated product differs from the last value reported. For
         * example, height 1000 at scale 2.0 gives 2000; a later 1000 at 2.0004 still gives 2000,
         * so it returns false and keeps the stored height and scale.
         */
        public boolean update(float newContentHeight, float newScale) {
            if (contentHeight == newContentHeight && scale == newScale) {
                return false;
            }
            int ret = (int) (newContentHeight * newScale);
            if (ret != value) {
                BLLog.d("valueAndJudge: " + value + "-->" + ret);
            	scale = newScale;
            	contentHeight = newContentHeight;
            	value = ret;
                return true;
            }
            return false;
        }

	}

    public ContentSizeTracker sizeTracker = new ContentSizeTracker();

	public AritcleWebView(Context paramContext) {
		super(paramContext);
		configureScrolling();
	}

	public AritcleWebView(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		configureScrolling();
	}

	public AritcleWebView(Context paramContext,
			AttributeSet paramAttributeSet, int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
		configureScrolling();
	}

	private void configureScrolling() {
		setVerticalScrollBarEnabled(false);
		setHorizontalScrollBarEnabled(false);
		// 2 is View.OVER_SCROLL_NEVER.
		setOverScrollMode(2);
	}

	public int getDistanceToEdge(boolean topOrBottom) {
		// A value of true gives the distance scrolled from the top; false gives the distance still
		// left before the bottom.
		int top = getScrollY();
		if (topOrBottom) {
			return top;
		} else {
			return getScrollBottom() - top;
		}
	}

	public int getScrollBottom() {
		// Largest scroll offset: content 1000 at scale 2.0 in an 800 px tall view gives 2000 - 800
		// = 1200.
		return (int) (getContentHeight() * getScale() - getHeight());
	}

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // notify the attached component when the scaled content height changes
        if (sizeTracker.update(getContentHeight(), getScale()) && mAttachedComponent != null) {
            Messager.sendTo(mAttachedComponent, 58202102, sizeTracker.value, 0);
        }
    }

}
