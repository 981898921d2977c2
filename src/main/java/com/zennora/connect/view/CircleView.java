/*
 * Draws a circular connection animation whose phase is held in step. start() grows a dotted ring
 * that then turns into an endless rotating arc, pause() draws an inner white arc, and finish()
 * pulses the centre image before shrinking it into a fading white dot. All phases share one
 * animator field, and each update method cancels the running animation before starting its own, so
 * only one runs at a time. onDraw reads the progress, scale and alpha fields that the animators
 * write, and every listener calls postInvalidate to redraw.
 */
package com.zennora.connect.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.elbebex.connect.R;

public class CircleView extends View {
    private static final int DURATION = 1000;
    /**
     * Serves as the loading arc length in percent, the number of dots in the background ring, and
     * the start offset in degrees.
     */
    private static final int CIRCLE_LENGTH = 30;
    private static final int MIDDLE_DEGREE = -120;
    private Paint mPaint;
    private RectF mRectF;
    private RectF insideF;

    private int progress1;
    private int progress2;
    private int bgProgress;
    private int whiteProgress;

    private Bitmap centerBitmap;
    private PathEffect effect;

    private ValueAnimator animator;

    private int startOffset;
    private STEP step;

    private float scale;
    private float whiteScale;
    private float whiteAlpha;

    private Matrix matrix;

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    private void init(Context context, AttributeSet attrs) {
        mPaint = new Paint();
        mRectF = new RectF();
        insideF = new RectF();
        Path path = new Path();
        path.addCircle(0, 0, 3, Path.Direction.CCW);
        int width = getResources().getDimensionPixelSize(R.dimen.circle_width);
        // Places radius-3 dots every π·(width−28)/30 pixels, one thirtieth of the circumference of
        // the arc rectangle inset by 14 on each side when the view is circle_width wide. For a
        // width of 228 the spacing is about 20.9.
        effect = new PathDashPathEffect(path, (float) (Math.PI * (width - 28) / CIRCLE_LENGTH), 0, PathDashPathEffect.Style.TRANSLATE);
        matrix = new Matrix();
        startOffset = CIRCLE_LENGTH;
        step = STEP.PRE;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleView, 0, 0);
        Drawable drawable = typedArray.getDrawable(R.styleable.CircleView_src);
        // A src attribute must be a BitmapDrawable because it is cast directly; without one, the
        // packaged logo is used.
        if (drawable != null)
            centerBitmap = ((BitmapDrawable) drawable).getBitmap();
        else
            centerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.connect_icon_logo);
        typedArray.recycle();
        scale = 1;
        whiteScale = 0.35f;
        whiteAlpha = 1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.WHITE);
        canvas.drawColor(Color.TRANSPARENT);
        mPaint.setStrokeWidth(6);
        mPaint.setStyle(Paint.Style.STROKE);
        // The 14-pixel inset keeps the 6-pixel stroke inside the view bounds.
        mRectF.left = 14;
        mRectF.top = 14;
        mRectF.right = getWidth() - 14;
        mRectF.bottom = getHeight() - 14;
        if (step == STEP.LOADING) {
            // The start angle is 30 - 120 + 3.6·progress1 and the sweep is 3.6·(progress2 -
            // progress1). For the pair 20 and 50, that gives a start of -18 and a sweep of 108
            // degrees.
            canvas.drawArc(mRectF, startOffset + MIDDLE_DEGREE + progress1 / 100.0f * 360, progress2 / 100.0f * 360 - progress1 / 100.0f * 360, false, mPaint);
        }
        if (step == STEP.START || step == STEP.LOADING) {
            mPaint.setPathEffect(effect);
            // The dotted background arc starts at the top and grows clockwise with bgProgress. The
            // path effect is cleared afterwards so later strokes are solid.
            canvas.drawArc(mRectF, -90, bgProgress / 100.0f * 360, false, mPaint);
            mPaint.setPathEffect(null);
        }
        if (step != STEP.FINISH) {
            canvas.drawBitmap(centerBitmap, (getWidth() - centerBitmap.getWidth()) / 2, (getHeight() - centerBitmap.getHeight()) / 2, mPaint);
        }
        if (step == STEP.PAUSE) {
            mPaint.setColor(Color.WHITE);
            mPaint.setStyle(Paint.Style.STROKE);
            insideF.left = getWidth() / 4;
            insideF.top = getHeight() / 4;
            insideF.right = getWidth() * 3 / 4;
            insideF.bottom = getHeight() * 3 / 4;
            // The inner arc uses the middle half of the view and runs from the top through
            // whiteProgress percent of a turn.
            canvas.drawArc(insideF, -90, whiteProgress / 100.0f * 360, false, mPaint);
        }
        if (step == STEP.FINISH) {
            // While scale is at least 1, the image is drawn enlarged about the centre. Below 1, it
            // is replaced by a filled white circle.
            if (scale >= 1) {
                matrix.reset();
                matrix.setScale(scale, scale);
                matrix.postTranslate((getWidth() - centerBitmap.getWidth() * scale) / 2, (getHeight() - centerBitmap.getHeight() * scale) / 2);
                canvas.drawBitmap(centerBitmap, matrix, mPaint);
            } else {
                float curWhiteScale;
                // Example with width 200: at scale 0.5 the circle radius is 50 × 0.25 = 12.5. At
                // or below 0.3 the radius follows whiteScale from updateWhiteScale instead.
                if (scale > 0.3f)
                    curWhiteScale = (1 - scale) / 2;
                else
                    curWhiteScale = whiteScale;
                mPaint.setColor(Color.WHITE);
                mPaint.setStyle(Paint.Style.FILL);
                // This alpha affects only the fill, because the next setColor(Color.WHITE) also
                // restores full alpha.
                mPaint.setAlpha((int) (whiteAlpha * 255));
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 4 * curWhiteScale, mPaint);
                Log.d("tracer330", ((int) (whiteAlpha * 255)) + "");
            }
            if (scale > 0.3f) {
                mPaint.setColor(Color.WHITE);
                mPaint.setStyle(Paint.Style.STROKE);
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 4 * scale, mPaint);
            }
        }
    }

    private void setProgress(int value1, int value2) {
        // progress1 is clamped to 0..100, while progress2 is only capped at 100 because the
        // animator never yields a negative value.
        if (value1 > 100)
            value1 = 100;
        if (value2 > 100)
            value2 = 100;
        if (value1 < 0)
            value1 = 0;
        progress1 = value1;
        progress2 = value2;
        postInvalidate();
    }

    private void updateProcess(int value, int duration) {
        if (animator != null)
            animator.cancel();
        animator = ValueAnimator.ofInt(0, value);
        animator.setDuration(duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = Integer.parseInt(animation.getAnimatedValue().toString());
                // The head runs from 0 to 130 and the tail trails it by 30. At 10 the pair is 0
                // and 10, and at 120 it is 90 and 100, so the arc shortens at both ends.
                setProgress(value - CIRCLE_LENGTH, value);
            }
        });
        animator.start();
    }

    private void updateWhite(int value, int duration) {
        if (animator != null)
            animator.cancel();
        animator = ValueAnimator.ofInt(0, value);
        animator.setDuration(duration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = Integer.parseInt(animation.getAnimatedValue().toString());
                whiteProgress = value;
                postInvalidate();
            }
        });
        animator.start();
    }

    private void updateBg(int value, int duration) {
        if (animator != null)
            animator.cancel();
        animator = ValueAnimator.ofInt(0, value);
        animator.setDuration(duration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = Integer.parseInt(animation.getAnimatedValue().toString());
                bgProgress = value;
                postInvalidate();
                // When the ring is complete, the loading phase starts. updateProcess cancels this
                // animator from inside its own callback, so the switch happens once.
                if (bgProgress >= 99) {
                    step = STEP.LOADING;
                    updateProcess(CIRCLE_LENGTH + 100, DURATION);
                }
            }
        });
        animator.start();
    }

    private void updateScale() {
        if (animator != null)
            animator.cancel();
        // Grows the image to 1.21 and then shrinks it to 0.3 over 800 ms; reaching 0.3 hands over
        // to updateWhiteScale.
        animator = ValueAnimator.ofFloat(1, 1.21f, 0.3f);
        animator.setDuration(800);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scale = Float.parseFloat(animation.getAnimatedValue().toString());
                postInvalidate();
                if (scale <= 0.3f) {
                    updateWhiteScale();
                }
                Log.d("tracer329", scale + "scale");
            }
        });
        animator.start();
    }

    private void updateWhiteScale() {
        if (animator != null)
            animator.cancel();
        Log.d("tracer329", "whiteScale");
        animator = ValueAnimator.ofFloat(0.35f, 0.45f, 0f);
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                whiteScale = Float.parseFloat(animation.getAnimatedValue().toString());
                // Alpha drops by a tenth of the current whiteScale on every frame, so the fade
                // speed depends on the frame count. A frame at 0.4 removes 0.04, and the value
                // stops at 0.
                whiteAlpha -= whiteScale / 10;
                if (whiteAlpha < 0)
                    whiteAlpha = 0;
                postInvalidate();
                Log.d("tracer329", whiteScale + "whiteScale");
            }
        });
        animator.start();
    }

    public void start() {
        step = STEP.START;
        updateBg(99, DURATION);
    }

    public void pause() {
        step = STEP.PAUSE;
        updateWhite(100, DURATION);
    }

    public void finish() {
        step = STEP.FINISH;
        updateScale();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling here stops the endlessly repeating loading animation when the view leaves the
        // window.
        if (animator != null)
            animator.cancel();
    }

    private enum STEP {
        PRE,
        START,
        LOADING,
        PAUSE,
        FINISH
    }
}
