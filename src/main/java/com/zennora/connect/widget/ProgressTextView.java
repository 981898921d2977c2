/*
 * Draws TextView text with a bright band that keeps sweeping across it while animating. A
 * horizontal gradient is built for the current width, and each draw shifts it by the time elapsed
 * since startAnimation. A callback posted 50 ms ahead redraws the view, and every animating draw
 * posts the next one, giving a steady loop. stopAnimation drops the pending callback and redraws
 * once without the gradient.
 */
package com.zennora.connect.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

public class ProgressTextView extends TextView {
	public ProgressTextView(Context context) {
		super(context);
	}

	public ProgressTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ProgressTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private int mViewWidth = 0;
	private Matrix mGradientMatrix;
	private LinearGradient mLinearGradient;
	private static final long ANIMATION_DURATION = 1000000000L;
	private long mStartTime;
	private boolean mAnimating = false;
	private Runnable mInvalidateAction = null;

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		// The gradient spans one view width to the left of the text, and CLAMP paints the edge
		// colour beyond it. Sliding it right by up to twice the width carries the band fully
		// across.
		if (mViewWidth != getMeasuredWidth()) {
			mViewWidth = getMeasuredWidth();

			mLinearGradient = new LinearGradient(-mViewWidth, 0, 0, 0,
					new int[] { 0x33ffffff, 0xffffffff, 0x33ffffff }, new float[] {
							0, 0.5f, 1f }, Shader.TileMode.CLAMP);

			mGradientMatrix = new Matrix();
		}
	}

	public boolean isAnimating() {
		return mAnimating;
	}

	public void startAnimation() {
		mAnimating = true;
		if (mInvalidateAction == null) {
			// If a redraw is already pending, the start time is kept, so calling this again does
			// not restart the sweep.
			mStartTime = System.nanoTime();
			postInvalidateAction();
		}
	}

	private void postInvalidateAction() {
		mInvalidateAction = new Runnable() {

			@Override
			public void run() {
				invalidate();
				mInvalidateAction = null;
			}
		};
		postDelayed(mInvalidateAction, 50);
	}

	public void stopAnimation() {
		mAnimating = false;
		if (null != mInvalidateAction) {
			removeCallbacks(mInvalidateAction);
			mInvalidateAction = null;
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		android.text.TextPaint textPaint = getPaint();
		textPaint.setShader(mAnimating ? mLinearGradient : null);
		if (mAnimating) {
			// Elapsed nanoseconds wrap every second. For a 200 px view, 0.25 s in gives 200 * 2 *
			// 250000000 / 1000000000 = 100 px of shift.
			long now = (System.nanoTime() - mStartTime) % ANIMATION_DURATION;
			int translate = (int) (mViewWidth * 2 * now / ANIMATION_DURATION);
			mGradientMatrix.setTranslate(translate, 0);
			mLinearGradient.setLocalMatrix(mGradientMatrix);

			if (mInvalidateAction == null) {
				postInvalidateAction();
			}
		}

		super.onDraw(canvas);
	}
}
