/*
 * Draws a small icon made of a rounded outline, a block on the upper left, three short lines to
 * its right and three full-width lines below, and animates it in two modes. While idle, progress
 * in [0, 1] maps onto one combined length (block perimeter, then each short line, then each long
 * line), so the picture is traced stroke by stroke. While refreshing, four animators built in
 * onSizeChanged run in a loop: their listeners write the offset and translate fields here and
 * invalidate, and onDraw reads those fields. stopRefreshing cancels the animators, zeros the
 * fields and clears the flag that the posted start tasks check.
 */
package com.elbebex.feed.refresh.header;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public class TTRefreshView extends View {

    private int centerX;
    private int centerY;
    private Paint paint;
    /**
     * Colours are kept as strings and passed to Color.parseColor on every use.
     */
    private String lineColor = "#66000000";
    private String trackColor = "#66000000";
    private String fillColor = "#D9D9D9";
    private String strokeColor = "#66000000";
    /**
     * These are set in onSizeChanged; every size below derives from them and stays zero until the
     * first layout.
     */
    float viewHeight;
    float viewWidth;
    /**
     * This is the idle tracing fraction. setProgress caps it at 1 but not below 0, and onDraw
     * forces it to 1 while refreshing.
     */
    float progress = 0f;
    float dotSize;
    float topMargin;
    float gapSize;
    /**
     * Outline width for the block and the rounded track; the lines use trackStrokeWidth instead.
     */
    float strokeWidth = 1.5f;
    float lineSpacing;
    float barOffset;
    float barSpan;
    private float halfDotSize;
    private Path fillPath;
    private Path strokePath;
    float stepWidth;
    float segmentWidth;
    float cornerRadius;
    /**
     * 线条宽度
     */
    float trackStrokeWidth = 3f;
    /**
     * First-layer values move the ends and vertical position of the three short right-hand lines.
     * Second-layer values do the same for the three full-width lines. All are written by the phase
     * listeners and zeroed by resetAnimations.
     */
    float firstLayerStartOffset;
    float firstLayerEndOffset;
    float secondLayerStartOffset;
    float secondLayerEndOffset;
    float firstLayerTranslateY;
    float secondLayerTranslateY;
    /**
     * Block translation while refreshing; both are zero at rest.
     */
    float translateX = 0f;
    float translateY = 0f;
    private float unusedOffsetA = 0f;
    private float unusedOffsetB = 0f;
    /**
     * Read by the phase start tasks, so clearing it keeps an already posted task from starting the
     * next phase.
     */
    boolean refreshing;
    /**
     * Created in onSizeChanged, so these are null before the first layout; every start site checks
     * for that.
     */
    ValueAnimator phase1Animator;
    ValueAnimator phase2Animator;
    ValueAnimator phase3Animator;
    ValueAnimator phase4Animator;
    /**
     * Both are derived in onSizeChanged and used only by idle tracing.
     */
    float totalLength;
    float threshold;

    /**
     * Both constructors build the paint before any draw can happen; there is no Context-only
     * constructor.
     */
    public TTRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }


    public TTRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;

        // dpToPx truncates, so at density 2.625 these 4 dp sizes become 10 px, not 10.5.
        dotSize = dpToPx(4); // 通用间隔
        topMargin = dpToPx(6); // 顶部间隔
        gapSize = dpToPx(4); // 通用间隔

        halfDotSize = dotSize / 2;

        // Six rows sit between the top and bottom margins, which gives five gaps; for example, h =
        // 70 with topMargin 6 gives 11.6.
        lineSpacing = (viewHeight - topMargin * 2) / 5; // 线间距
        // The block runs from x = dotSize to the horizontal centre (barOffset wide) and from row 1
        // to row 3 (barSpan tall).
        barOffset = viewWidth / 2 - dotSize;
        barSpan = 2 * lineSpacing;
        cornerRadius = dpToPx(5);
        // stepWidth is each short right-hand line's length and segmentWidth each full-width
        // line's; with w = 100 and 4 px sizes they are 44 and 92.
        stepWidth = viewWidth / 2 - halfDotSize - gapSize;
        segmentWidth = viewWidth - dotSize - gapSize;

        // Tracing covers the block perimeter first, then three short lines, then three long ones,
        // and threshold marks the end of the perimeter. For w = 100 and h = 70, threshold = 92 +
        // 46.4 = 138.4 and totalLength = 546.4.
        totalLength = 2 * barOffset + 2 * barSpan + 3 * stepWidth + 3 * segmentWidth;
        threshold = 2 * barOffset + 2 * barSpan;

        centerX = getMeasuredWidth() / 2;
        centerY = getMeasuredHeight() / 2;

        // Cancels animators left from a previous size before they are replaced; their listeners
        // would otherwise keep writing into this view.
        resetAnimations();
        // Every phase covers stepWidth + dotSize/2 in 300 ms. Phases 1 and 2 run up from 0, and 3
        // and 4 run down to 0. Each listener compares against this exact end value to post the
        // next phase.
        phase4Animator = ObjectAnimator.ofFloat(stepWidth + dotSize / 2, 0);
        phase4Animator.setDuration(300);
        phase4Animator.setInterpolator(new DecelerateInterpolator());
        phase4Animator.addUpdateListener(new Phase4UpdateListener(this));

        phase3Animator = ObjectAnimator.ofFloat(stepWidth + dotSize / 2, 0);
        phase3Animator.setDuration(300);
        phase3Animator.setInterpolator(new DecelerateInterpolator());
        phase3Animator.addUpdateListener(new Phase3UpdateListener(this));

        phase2Animator = ObjectAnimator.ofFloat(0, (stepWidth + dotSize / 2));
        phase2Animator.setDuration(300);
        phase2Animator.setInterpolator(new DecelerateInterpolator());
        phase2Animator.addUpdateListener(new Phase2UpdateListener(this));

        phase1Animator = ObjectAnimator.ofFloat(0, (stepWidth + dotSize / 2));
        phase1Animator.setDuration(300);
        phase1Animator.setInterpolator(new DecelerateInterpolator());
        phase1Animator.addUpdateListener(new Phase1UpdateListener(this));

        // Restarts from phase 1 with the new sizes when refreshing was set before layout or the
        // size changed mid-loop.
        if (refreshing) {
            resetAnimations();
            if (phase1Animator != null) {
                phase1Animator.start();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // The refreshing branch draws the full picture shifted by the animated fields; the idle
        // branch draws a partial trace driven by progress.
        if (refreshing) {
            // This makes drawTrack draw the whole outline, and the field keeps this value after
            // refreshing ends until setProgress is called.
            progress = 1f;
            drawTrack(canvas);
            // Pops the save made inside drawTrack, so its rotation does not reach the lines and
            // the block.
            canvas.restore();
            Path phase1LinePath = new Path();
            // Short lines start halfDotSize right of the centre and are stepWidth long; the
            // first-layer offsets move each end.
            phase1LinePath.moveTo(centerX + halfDotSize + firstLayerStartOffset, (centerY - viewHeight / 2) + topMargin);
            phase1LinePath.lineTo(centerX + halfDotSize + stepWidth + firstLayerEndOffset, (centerY - viewHeight / 2) + topMargin);

            Path phase2LineBPath = new Path();
            phase2LineBPath.moveTo(centerX + halfDotSize + firstLayerStartOffset, (centerY - viewHeight / 2) + topMargin + lineSpacing);
            phase2LineBPath.lineTo(centerX + halfDotSize + stepWidth + firstLayerEndOffset, (centerY - viewHeight / 2) + topMargin + lineSpacing);

            Path phase2LineCPath = new Path();
            phase2LineCPath.moveTo(centerX + halfDotSize + firstLayerStartOffset, (centerY - viewHeight / 2) + topMargin + 2 * lineSpacing);
            phase2LineCPath.lineTo(centerX + halfDotSize + stepWidth + firstLayerEndOffset, (centerY - viewHeight / 2) + topMargin + 2 * lineSpacing);
            // One translate covers all three short lines; the restore below undoes it before the
            // full-width lines get their own.
            canvas.save();
            canvas.translate(0, firstLayerTranslateY);
            drawStrokedPath(canvas, phase1LinePath);
            drawStrokedPath(canvas, phase2LineBPath);
            drawStrokedPath(canvas, phase2LineCPath);

            Path p1 = new Path();
            // Full-width rows 4 to 6 start at x = dotSize and are segmentWidth long; the
            // second-layer offsets move each end.
            p1.moveTo(centerX - viewWidth / 2 + dotSize + secondLayerStartOffset, (centerY - viewHeight / 2) + topMargin + 2 * lineSpacing + lineSpacing);
            p1.lineTo(centerX - viewWidth / 2 + dotSize + segmentWidth + secondLayerEndOffset, (centerY - viewHeight / 2) + topMargin + 2 * lineSpacing + lineSpacing);


            Path p2 = new Path();
            p2.moveTo(centerX - viewWidth / 2 + dotSize + secondLayerStartOffset, (centerY - viewHeight / 2) + topMargin + 2 * lineSpacing + 2 * lineSpacing);
            p2.lineTo(centerX - viewWidth / 2 + dotSize + segmentWidth + secondLayerEndOffset, (centerY - viewHeight / 2) + topMargin + 2 * lineSpacing + 2 * lineSpacing);

            Path p3 = new Path();
            p3.moveTo(centerX - viewWidth / 2 + dotSize + secondLayerStartOffset, (centerY - viewHeight / 2) + topMargin + 2 * lineSpacing + 3 * lineSpacing);
            p3.lineTo(centerX - viewWidth / 2 + dotSize + segmentWidth + secondLayerEndOffset, (centerY - viewHeight / 2) + topMargin + 2 * lineSpacing + 3 * lineSpacing);
            canvas.restore();
            canvas.save();
            canvas.translate(0, secondLayerTranslateY);
            drawStrokedPath(canvas, p1);
            drawStrokedPath(canvas, p2);
            drawStrokedPath(canvas, p3);

            Path fillRectPath = new Path();
            // The block rectangle runs from the centre back to dotSize and from the first to the
            // third row. It is padded vertically by half the difference between the two stroke
            // widths.
            fillRectPath.addRect(centerX - viewWidth / 2 + dotSize + barOffset - strokeWidth / 2, centerY - viewHeight / 2 + topMargin - (trackStrokeWidth - strokeWidth) / 2, centerX - viewWidth / 2 + dotSize + strokeWidth / 2, centerY - viewHeight / 2 + topMargin + barSpan + (trackStrokeWidth - strokeWidth) / 2, Path.Direction.CW);
            PathMeasure pathMeasure = new PathMeasure(fillRectPath, true);
            fillPath = new Path();
            fillPath.reset();
            fillPath.lineTo(0, 0);

            Path path = new Path();
            path.addRect(centerX - viewWidth / 2 + dotSize + barOffset - strokeWidth / 2, centerY - viewHeight / 2 + topMargin - (trackStrokeWidth - strokeWidth) / 2, centerX - viewWidth / 2 + dotSize + strokeWidth / 2, centerY - viewHeight / 2 + topMargin + barSpan + (trackStrokeWidth - strokeWidth) / 2, Path.Direction.CW);
            PathMeasure strokePathMeasure = new PathMeasure(path, false);
            strokePath = new Path();
            strokePath.reset();
            strokePath.lineTo(0, 0);
            canvas.restore();
            canvas.save();
            // The block is shifted by translateX and translateY, and its fill and outline are
            // drawn whole.
            canvas.translate(translateX, translateY);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor(fillColor));
            pathMeasure.getSegment(0, pathMeasure.getLength() * 1f, fillPath, true);
            canvas.drawPath(fillPath, paint);

            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(Color.parseColor(strokeColor));
            strokePathMeasure.getSegment(0, strokePathMeasure.getLength() * 1f, strokePath, true);
            canvas.drawPath(strokePath, paint);
            return;
        }

        // Truncated to an int; for example, progress 0.5 of 546.4 gives 273.
        int progressPos = (int) (progress * totalLength);

        // 方块
        Path fillRectPath = new Path();
        // The same rectangle is built twice, one measure for the growing fill and one for the
        // growing outline. With trackStrokeWidth 3 and strokeWidth 1.5, the top sits 0.75 above
        // topMargin, so the outline's outer edge lands 1.5 above it, level with the top of the
        // first line.
        fillRectPath.addRect(centerX - viewWidth / 2 + dotSize + barOffset - strokeWidth / 2, centerY - viewHeight / 2 + topMargin - (trackStrokeWidth - strokeWidth) / 2, centerX - viewWidth / 2 + dotSize + strokeWidth / 2, centerY - viewHeight / 2 + topMargin + barSpan + (trackStrokeWidth - strokeWidth) / 2, Path.Direction.CW);
        PathMeasure pathMeasure = new PathMeasure(fillRectPath, true);
        fillPath = new Path();
        fillPath.reset();
        fillPath.lineTo(0, 0);

        Path path = new Path();
        path.addRect(centerX - viewWidth / 2 + dotSize + barOffset - strokeWidth / 2, centerY - viewHeight / 2 + topMargin - (trackStrokeWidth - strokeWidth) / 2, centerX - viewWidth / 2 + dotSize + strokeWidth / 2, centerY - viewHeight / 2 + topMargin + barSpan + (trackStrokeWidth - strokeWidth) / 2, Path.Direction.CW);
        PathMeasure strokePathMeasure = new PathMeasure(path, false);
        strokePath = new Path();
        strokePath.reset();
        strokePath.lineTo(0, 0);

        // 右侧第一行
        Path phase1LinePath = new Path();
        // Full-length copies of the six lines are used both for finished lines and as the source
        // of the partial one.
        phase1LinePath.moveTo(centerX + halfDotSize, (centerY - viewHeight / 2) + topMargin);
        phase1LinePath.lineTo(centerX + halfDotSize + stepWidth, (centerY - viewHeight / 2) + topMargin);

        // 右侧第二行
        Path phase2LineBPath = new Path();
        phase2LineBPath.moveTo(centerX + halfDotSize, (centerY - viewHeight / 2) + topMargin + lineSpacing);
        phase2LineBPath.lineTo(centerX + halfDotSize + stepWidth, (centerY - viewHeight / 2) + topMargin + lineSpacing);


        // 右侧第三行
        Path phase2LineCPath = new Path();
        phase2LineCPath.moveTo(centerX + halfDotSize, (centerY - viewHeight / 2) + topMargin + 2 * lineSpacing);
        phase2LineCPath.lineTo(centerX + halfDotSize + stepWidth, (centerY - viewHeight / 2) + topMargin + 2 * lineSpacing);


        Path p1 = new Path();
        p1.moveTo(centerX - viewWidth / 2 + dotSize, (centerY - viewHeight / 2) + topMargin + 2 * lineSpacing + lineSpacing);
        p1.lineTo(centerX - viewWidth / 2 + dotSize + segmentWidth, (centerY - viewHeight / 2) + topMargin + 2 * lineSpacing + lineSpacing);

        Path p2 = new Path();
        p2.moveTo(centerX - viewWidth / 2 + dotSize, (centerY - viewHeight / 2) + topMargin + 2 * lineSpacing + 2 * lineSpacing);
        p2.lineTo(centerX - viewWidth / 2 + dotSize + segmentWidth, (centerY - viewHeight / 2) + topMargin + 2 * lineSpacing + 2 * lineSpacing);

        Path p3 = new Path();
        p3.moveTo(centerX - viewWidth / 2 + dotSize, (centerY - viewHeight / 2) + topMargin + 2 * lineSpacing + 3 * lineSpacing);
        p3.lineTo(centerX - viewWidth / 2 + dotSize + segmentWidth, (centerY - viewHeight / 2) + topMargin + 2 * lineSpacing + 3 * lineSpacing);


        // Receives the partial piece of whichever line is being traced.
        Path progressPath = new Path();
        progressPath.reset();
        progressPath.moveTo(0, 0);
        PathMeasure phase1AnimPathMeasure = new PathMeasure();
        float localProgress = 0.0f;

        // Phase 0 traces the block: fill and outline grow along its perimeter by the same
        // fraction, and no lines show yet.
        if (progressPos <= threshold) {
            // Phase 0: Outline
            localProgress = progressPos / threshold;

            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor(fillColor));
            pathMeasure.getSegment(0, pathMeasure.getLength() * localProgress, fillPath, true);
            canvas.drawPath(fillPath, paint);

            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(Color.parseColor(strokeColor));
            strokePathMeasure.getSegment(0, strokePathMeasure.getLength() * localProgress, strokePath, true);
            canvas.drawPath(strokePath, paint);
        } else {
            // Each later range draws the earlier lines in full and picks one line to trace, with
            // localProgress as the covered fraction. For example, with threshold 138.4 and
            // stepWidth 44, progressPos 200 falls in 182.4 to 226.4 and gives 0.4.
            if (progressPos > threshold && progressPos <= threshold + stepWidth) {
                // Phase 1: Line A (第一行)
                phase1AnimPathMeasure.setPath(phase1LinePath, false);
                localProgress = (progressPos - threshold) / stepWidth;
            }

            if (progressPos > threshold + stepWidth && progressPos <= threshold + stepWidth * 2) {
                // Phase 2: Line B (第二行)
                drawStrokedPath(canvas, phase1LinePath);
                phase1AnimPathMeasure.setPath(phase2LineBPath, false);
                localProgress = (progressPos - (threshold + stepWidth)) / stepWidth;
            }
            if (progressPos > threshold + stepWidth * 2 && progressPos <= threshold + stepWidth * 3) {
                // Phase 3: Line C (第三行)
                drawStrokedPath(canvas, phase1LinePath);
                drawStrokedPath(canvas, phase2LineBPath);
                phase1AnimPathMeasure.setPath(phase2LineCPath, false);
                localProgress = (progressPos - (threshold + 2 * stepWidth)) / stepWidth;
            }

            // For example, progressPos 273 lands in 270.4 to 362.4 and gives about 0.03 of the
            // first long line.
            if (progressPos > threshold + stepWidth * 3 && progressPos <= threshold + stepWidth * 3 + segmentWidth) {
                // Phase 4: Segment 1
                drawStrokedPath(canvas, phase1LinePath);
                drawStrokedPath(canvas, phase2LineBPath);
                drawStrokedPath(canvas, phase2LineCPath);
                phase1AnimPathMeasure.setPath(p1, false);
                localProgress = (progressPos - (threshold + 3 * stepWidth)) / segmentWidth;
            }

            if (progressPos > threshold + stepWidth * 3 + segmentWidth && progressPos <= threshold + stepWidth * 3 + segmentWidth * 2) {
                // Phase 5: Segment 2
                drawStrokedPath(canvas, phase1LinePath);
                drawStrokedPath(canvas, phase2LineBPath);
                drawStrokedPath(canvas, phase2LineCPath);
                drawStrokedPath(canvas, p1);

                phase1AnimPathMeasure.setPath(p2, false);
                localProgress = (progressPos - (threshold + 3 * stepWidth + segmentWidth)) / segmentWidth;
            }

            if (progressPos > threshold + stepWidth * 3 + segmentWidth * 2 && progressPos <= threshold + stepWidth * 3 + segmentWidth * 3) {
                // Phase 6: Segment 3
                drawStrokedPath(canvas, phase1LinePath);
                drawStrokedPath(canvas, phase2LineBPath);
                drawStrokedPath(canvas, phase2LineCPath);
                drawStrokedPath(canvas, p1);
                drawStrokedPath(canvas, p2);

                phase1AnimPathMeasure.setPath(p3, false);
                localProgress = (progressPos - (threshold + 3 * stepWidth + 2 * segmentWidth)) / segmentWidth;
            }

            // Past the block phase, the block is drawn complete in every range.
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor(fillColor));
            pathMeasure.getSegment(0, pathMeasure.getLength() * 1f, fillPath, true);
            canvas.drawPath(fillPath, paint);

            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(Color.parseColor(strokeColor));
            strokePathMeasure.getSegment(0, strokePathMeasure.getLength() * 1f, strokePath, true);
            canvas.drawPath(strokePath, paint);
            // The partial stroke of the chosen line is drawn after the finished ones.
            phase1AnimPathMeasure.getSegment(0, phase1AnimPathMeasure.getLength() * localProgress, progressPath, true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(trackStrokeWidth);
            paint.setColor(Color.parseColor(lineColor));
            canvas.drawPath(progressPath, paint);
        }

        // The outline grows with the same progress as the trace.
        drawTrack(canvas);
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Once refreshing, every call returns early, so passing false does nothing; stopRefreshing is
     * what clears the flag. Before the first layout the animators are null, so only the flag is
     * set and onSizeChanged starts phase 1.
     */
    public final void setRefreshing(boolean refreshing) {
        if (this.refreshing) {
            return;
        }
        this.refreshing = refreshing;
        if (this.refreshing) {
            // Zeroed offsets make phase 1 start from the rest layout.
            resetAnimations();
            if (phase1Animator != null) {
                phase1Animator.start();
            }
        }
    }

    /**
     * Cancelling stops an animator at its current value rather than its end value, so no listener
     * reaches its end check and posts the next phase.
     */
    private void resetAnimations() {
        if (phase1Animator != null && phase1Animator.isRunning()) {
            phase1Animator.cancel();
        }
        if (phase2Animator != null && phase2Animator.isRunning()) {
            phase2Animator.cancel();
        }
        if (phase3Animator != null && phase3Animator.isRunning()) {
            phase3Animator.cancel();
        }
        if (phase4Animator != null && phase4Animator.isRunning()) {
            phase4Animator.cancel();
        }
        // With every field at zero, onDraw's refreshing branch draws the plain layout.
        translateX = 0;
        translateY = 0;
        unusedOffsetA = 0;
        firstLayerTranslateY = 0;
        unusedOffsetB = 0;
        secondLayerTranslateY = 0;
        firstLayerStartOffset = 0;
        firstLayerEndOffset = 0;
        secondLayerStartOffset = 0;
        secondLayerEndOffset = 0;
    }

    /**
     * A start task that is already posted still runs, but it finds refreshing false and starts
     * nothing. No redraw is requested here.
     */
    public final void stopRefreshing() {
        resetAnimations();
        refreshing = false;
    }

    /**
     * Every line shares this style: trackStrokeWidth wide in lineColor.
     */
    private void drawStrokedPath(Canvas canvas, Path path) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(trackStrokeWidth);
        paint.setColor(Color.parseColor(lineColor));
        canvas.drawPath(path, paint);
    }

    /**
     * 绘制进度轨道，进度根据 {@link #progress} 值绘制，范围为[0.0, 1.0]
     *
     * @param canvas 画布对象
     */
    private void drawTrack(Canvas canvas) {
        // Only width and colour are set here; the style is whatever earlier drawing left, which is
        // STROKE after either idle branch.
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(Color.parseColor(trackColor));

        Path rectPath = new Path();
        // The rectangle is inset by strokeWidth, which keeps the stroke within the view bounds.
        RectF rectF = new RectF(centerX - viewWidth / 2 + strokeWidth, centerY - viewHeight / 2 + strokeWidth, centerX + viewWidth / 2 - strokeWidth, centerY + viewHeight / 2 - strokeWidth);
        rectPath.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CCW);
        PathMeasure pathMeasure = new PathMeasure(rectPath, true);
        Path outPath = new Path();

        // Skips the first viewWidth - 2 * cornerRadius of the contour; progress reveals the rest.
        pathMeasure.getSegment(viewWidth - cornerRadius * 2, pathMeasure.getLength(), outPath, true);

        Path progressPath = new Path();
        progressPath.reset();
        progressPath.lineTo(0, 0);
        PathMeasure outPathMeasure = new PathMeasure(outPath, true);
        // Reveals that fraction of the remaining contour; for example, 0.5 draws its first half.
        outPathMeasure.getSegment(0, outPathMeasure.getLength() * progress, progressPath, true);
        canvas.save();
        // Rotating about the centre sets where the revealed part appears; the save above is left
        // to the caller, and onDraw's refreshing branch pops it.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            canvas.rotate(90f, centerX, centerY);
        } else {
            canvas.rotate(180f, centerX, centerY);
        }
        canvas.drawPath(progressPath, paint);
    }

    /**
     * 设置刷新进度值
     *
     * @param progress 进度值，[0.0, 1.0]
     */
    public final void setProgress(float progress) {
        // Values above 1 become 1; lower values, including negatives, pass through unchanged.
        this.progress = progress > 1 ? 1 : progress;
        invalidate();
    }

    /**
     * Called from both constructors, so the paint exists before the first draw.
     */
    private void initPaint() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
    }

    /**
     * Converts by display density and truncates toward zero.
     */
    private int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
