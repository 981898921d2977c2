/*
 * A thin scroll indicator that appears on show() and slides out after a short delay on fade().
 * Both calls cancel a pending fade first, so a show arriving within 150 ms of a fade keeps the bar
 * visible.
 */
package com.raltarel.feed.ui.componets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.raltarel.core.BLLog;

public class WkScrollBar extends View {
	
	public WkScrollBar(Context context) {
		super(context);
		// Only this constructor sets the translucent black background (alpha 102 of 255); the
		// attribute constructors keep the XML background.
		setBackgroundColor(Color.argb(102, 0, 0, 0));
	}
	
	public WkScrollBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WkScrollBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void setHeight(int height) {
		// Requires layout params, so the view must already have them (for example, after being
		// added to a parent).
		getLayoutParams().height = height;
	}
	
	public void show() {
		BLLog.d("ScrollerBar Show");
		removeCallbacks(fadeRunnable);
		// Clears a slide-out already running, so showing again mid-fade puts the bar straight
		// back.
		clearAnimation();
		setVisibility(VISIBLE);
	}
	
	public void fade() {
		BLLog.d("ScrollerBar fade");
		removeCallbacks(fadeRunnable);
		postDelayed(fadeRunnable, 150);
	}

	public Runnable fadeRunnable = new Runnable() {
		
		@Override
		public void run() {
			BLLog.d("ScrollerBar fadeRunnable");
			// Slides the bar 100 of its own widths to the right over 150 ms. View.GONE is passed
			// to ShowDismissAniListener, and the listener is attached to this animation.
			TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
	                 Animation.RELATIVE_TO_SELF, 100,
	                 Animation.RELATIVE_TO_SELF, 0, 
	                 Animation.RELATIVE_TO_SELF, 0);
	         animation.setAnimationListener(new ShowDismissAniListener(WkScrollBar.this, View.GONE));
	         animation.setDuration(150);
	         startAnimation(animation);
		}
	};

}
