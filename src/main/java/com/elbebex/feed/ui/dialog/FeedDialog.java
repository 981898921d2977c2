/*
 * Builds a title-less, non-cancelable dialog around one inflated common layout that holds a frame
 * for caller content, a negative button, a positive button and divider views. The constructor
 * inflates that layout and hands it to the superclass once. After that, callers put their own view
 * into the frame through setCustomView, and both View-taking setContentView overloads throw so the
 * common layout is not replaced. The negative button setter shows or hides the dividers based on
 * the buttons' current visibility, and on large screens onCreate caps the window width.
 */
package com.elbebex.feed.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import com.elbebex.core.AppContext;
import com.elbebex.browser.R;
import com.raltarel.core.android.BLDensity;

public class FeedDialog extends Dialog {

	/**
	 * Fallback used when the negative button is given no listener; it only dismisses the dialog.
	 */
	protected DialogInterface.OnClickListener defaultClickListener = new DialogInterface.OnClickListener() {
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	};

	protected View contentView;
	protected FrameLayout contentContainer;
	protected View buttonBarDivider;
	protected View buttonDivider;
	protected Button positiveButton;
	protected Button negativeButton;

	/**
	 * Default padding for setContentView(int), read in pixels and truncated to int; field
	 * initializers run after the Dialog constructor returns, so getContext() is already set here.
	 */
	private final int padding = (int) getContext().getResources()
			.getDimension(R.dimen.feed_global_dialog_padding);

	public FeedDialog(Context context, int theme) {
		super(context, theme);
		// With cancelable false, the superclass ignores back presses and outside taps, so
		// onBackPressed dismisses explicitly instead.
		setCancelable(false);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

        contentView = LayoutInflater.from(context).inflate(R.layout.feed_dialog_common, null);
        contentContainer = (FrameLayout) contentView.findViewById(R.id.content_container);
        buttonBarDivider = contentView.findViewById(R.id.button_bar_divider);
        buttonDivider = contentView.findViewById(R.id.button_divder);
        positiveButton = (Button) contentView.findViewById(R.id.positive_bt);
        negativeButton = (Button) contentView.findViewById(R.id.negative_bt);
        // Calls the superclass directly because this class's own setContentView(View) and (View,
        // LayoutParams) overrides throw.
        super.setContentView(contentView);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Configuration cfg = AppContext.getAppContext().getResources().getConfiguration();
		// Large and extra-large size classes count as tablets; normal and small screens keep the
		// theme's width.
		final boolean isTablet = (cfg.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
		if (isTablet) {
			int dialogWidth = BLDensity.dp2px(360.0F);
			final int screenWidth = AppContext.getAppContext().getResources().getDisplayMetrics().widthPixels;
			// Only narrows the window: on a screen narrower than 360dp the theme width stays.
			if (dialogWidth < screenWidth) {
				WindowManager.LayoutParams wlp = getWindow().getAttributes();
				wlp.width = dialogWidth;
				getWindow().setAttributes(wlp);
			}
		}
	}
	
	/**
	 * How to use ?
	 * 
	 * FeedDialog dialog = new FeedDialog(context, theme);
	 * dialog.setCustomView(layout, padding);
	 * ...
	 * dialog.show();
	 * 
	 * @param layout
	 * @param padding, the padding around layout
	 */
	public final void setCustomView(View layout, int padding) {
		// Clears any earlier custom view so repeated calls replace the content rather than stack
		// it.
		contentContainer.removeAllViews();
		contentContainer.setPadding(padding, padding, padding, padding);
		
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		contentContainer.addView(layout, params);
	}
	
	@Override
	public void setContentView(View view) {
		// Routes to the two-argument overload, which throws an Error, so a plain View can never
		// replace the common layout; content goes through setCustomView.
		setContentView(null, null);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		throw new Error("Dialog: User setContent (View view) instead!");
	}

	public final void setNegativeButton(String title, final OnClickListener l){
		if (!TextUtils.isEmpty(title)) {
			negativeButton.setText(title);
			negativeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(l != null) {
						// Passes 0 as the which argument for this button, whether the caller's
						// listener or the default one handles it.
						l.onClick(FeedDialog.this, 0);
					}else
						defaultClickListener.onClick(FeedDialog.this, 0);
				}
			});
			negativeButton.setVisibility(View.VISIBLE);
			// The divider between the two buttons is shown only if the positive button is already
			// visible at this moment.
			if (positiveButton.getVisibility() == View.VISIBLE) buttonDivider.setVisibility(View.VISIBLE);	
		}else{
			// A null or empty title hides the button together with the divider between buttons.
			negativeButton.setVisibility(View.GONE);
			buttonDivider.setVisibility(View.GONE);
		}
		// The bar divider stays visible as long as at least one button is visible, and is hidden
		// when neither is.
		if (positiveButton.getVisibility() == View.VISIBLE
				|| negativeButton.getVisibility() == View.VISIBLE) {
			buttonBarDivider.setVisibility(View.VISIBLE);
		} else {
			buttonBarDivider.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void setContentView(int layoutResID) {
		// Ignores the resource id and hands setCustomView a null view with the dimension padding.
		setCustomView(null, padding);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Dialog's own back handling only cancels a cancelable dialog, and the constructor made
		// this one non-cancelable, so this dismiss is what closes it on back.
		dismiss();
	}
}
