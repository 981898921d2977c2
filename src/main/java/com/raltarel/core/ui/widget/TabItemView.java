package com.raltarel.core.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLUtils;
import com.raltarel.framework.R;

/**
 * 导航单元格自定义View：图标在上、文字在下，选中与未选中状态按透明度渐变
 */
public class TabItemView extends View {

    private Paint mPaint;

    protected String mText;
    protected Paint mTextPaint = new Paint();
    protected Rect mTextBound = new Rect();

    private Bitmap mIndicatorBitmap;
    private int mIndicatorSize;
    private boolean mIndicateDisplay;
    private Rect mIndicatorRect;

    protected Rect mIconRect;
    private Bitmap mUnselectedIconBitmap;
    private Bitmap mSelectedIconBitmap;
    protected int mUnselectedColor;
    protected int mSelectedColor;
    protected int mTextSize;

    protected boolean isSelected;
    private float mAlpha;

    public TabItemView(Context context) {
        super(context);
        mPaint = new Paint();
    }

    public TabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint();
        setIndicatorBitmap(R.drawable.araapp_framework_unread_dot_small);
    }

    private void updateTextBounds() {
        mTextPaint.getTextBounds(mText, 0, mText.length(), mTextBound);
    }

    private void drawUnselectedIcon(Canvas canvas, int alpha) {
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setAlpha(255 - alpha);
        canvas.drawBitmap(mUnselectedIconBitmap, null, mIconRect, mPaint);
    }

    private void drawUnselectedText(Canvas canvas, int alpha) {
        mTextPaint.setAntiAlias(true);
        mTextPaint.setDither(true);
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setColor(mUnselectedColor);
        mTextPaint.setAlpha(255 - alpha);
        canvas.drawText(mText, mIconRect.left + mIconRect.width() / 2 - mTextBound.width() / 2,
                mIconRect.bottom + mTextBound.height(), mTextPaint);
    }

    private void drawSelectedIcon(Canvas canvas, int alpha) {
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setAlpha(alpha);
        canvas.drawBitmap(mSelectedIconBitmap, null, mIconRect, mPaint);
    }

    private void drawSelectedText(Canvas canvas, int alpha) {
        mTextPaint.setAntiAlias(true);
        mTextPaint.setDither(true);
        mTextPaint.setColor(mSelectedColor);
        mTextPaint.setAlpha(alpha);
        canvas.drawText(mText, mIconRect.left + mIconRect.width() / 2 - mTextBound.width() / 2,
                mIconRect.bottom + mTextBound.height(), mTextPaint);
    }

    protected void drawIndicator(Canvas canvas) {
        if (mIndicateDisplay) {
            canvas.drawBitmap(mIndicatorBitmap, null, mIndicatorRect, null);
        }
    }

    protected void drawTargetText(Canvas canvas) {
        mTextPaint.setColor(isSelected?mSelectedColor:mUnselectedColor);
        canvas.drawText(mText, mIconRect.left + mIconRect.width() / 2 - mTextBound.width() / 2,
                mIconRect.bottom + mTextBound.height(), mTextPaint);
    }

    protected void invalidateView() {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int alpha = (int) Math.ceil((255 * mAlpha));
        drawUnselectedIcon(canvas, alpha);
        drawSelectedIcon(canvas, alpha);

        if (mText != null) {
            drawUnselectedText(canvas, alpha);
            drawSelectedText(canvas, alpha);
        }

        drawIndicator(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int bitmapWidth = Math.min(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(),
                getMeasuredHeight() - getPaddingTop() - getPaddingBottom() - mTextBound.height());
        int left = getMeasuredWidth() / 2 - bitmapWidth / 2;
        int top = (getMeasuredHeight() - mTextBound.height()) / 2 - bitmapWidth / 2;

        mIconRect = new Rect(left, top, left + bitmapWidth, top + bitmapWidth);

        int indicatorLeft = left;
        int indicatorTop = top;
        int indicatorWidth = mIndicatorSize / 2;
        indicatorLeft += 4 * (bitmapWidth + mTextBound.height()) / 5;
        mIndicatorRect = new Rect(indicatorLeft - indicatorWidth, indicatorTop, indicatorLeft + indicatorWidth,
                indicatorTop + mIndicatorSize);

    }

    /**
     * 设置图标透明度
     *
     * @param alpha 0 ~ 1
     */
    public void setIconAlpha(float alpha) {
        mAlpha = alpha;
        invalidateView();
    }

    public void setImageDrawable(Drawable iconDrawable) {
        if (iconDrawable instanceof StateListDrawable) {
            Object obj = BLUtils.invokeMethod(iconDrawable, "getStateDrawable", 0);
            BLLog.d("obj:" + obj);
            if (obj instanceof BitmapDrawable) {
                BitmapDrawable unselectedBitmap = ((BitmapDrawable) obj);
                mUnselectedIconBitmap = unselectedBitmap.getBitmap();
            }

            obj = BLUtils.invokeMethod(iconDrawable, "getStateDrawable", 1);
            BLLog.d("obj2:" + obj);
            if (obj instanceof BitmapDrawable) {
                BitmapDrawable selectedBitmap = ((BitmapDrawable) obj);
                mSelectedIconBitmap = selectedBitmap.getBitmap();
            }
        }
    }

    public void setIndicateDisplay(boolean enable) {
        mIndicateDisplay = enable;
    }

    public void setIndicatorBitmap(int resId) {
        mIndicatorBitmap = BitmapFactory.decodeResource(getResources(), resId);
    }

    public void setIndicatorBitmap(Bitmap bitmap) {
        mIndicatorBitmap = bitmap;
    }

    public void setIndicatorSize(int size) {
        mIndicatorSize = size;
    }

    @Override
    public void setSelected(boolean selected) {
        setIconAlpha(selected?1.0f:0f);
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
        invalidateView();
    }

    public void setSelectedIcon(int resId) {
        mSelectedIconBitmap = BitmapFactory.decodeResource(getResources(), resId);

        if (mIconRect != null) {
            invalidateView();
        }
    }

    public void setSelectedIcon(Bitmap bitmap) {
        mSelectedIconBitmap = bitmap;

        if (mIconRect != null) {
            invalidateView();
        }
    }

    public void setText(int resId) {
        setText(getContext().getResources().getText(resId));
        updateTextBounds();
    }

    public void setText(CharSequence text) {
        mText = (String) text;
        updateTextBounds();
    }

    public void setTextSize(int textSize) {
        mTextSize = textSize;
        mTextPaint.setTextSize(mTextSize);
        updateTextBounds();
    }

    public void setUnselectedColor(int unselectedColor) {
        mUnselectedColor = unselectedColor;
        invalidateView();
    }

    public void setUnselectedIcon(int resId) {
        mUnselectedIconBitmap = BitmapFactory.decodeResource(getResources(), resId);

        if (mIconRect != null) {
            invalidateView();
        }
    }

    public void setUnselectedIcon(Bitmap bitmap) {
        mUnselectedIconBitmap = bitmap;

        if (mIconRect != null) {
            invalidateView();
        }
    }
}
