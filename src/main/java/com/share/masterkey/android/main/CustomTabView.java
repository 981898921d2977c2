/*
 * Draws one navigation tab as a FrameLayout holding a centered title and a 40 by 6 dp indicator
 * bar pinned to the bottom center. Both children are built in code when the view is constructed,
 * and selection state only toggles the bar between visible and gone.
 */
package com.share.masterkey.android.main;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.share.masterkey.android.R;

// 导航的控制控件 空间
public class CustomTabView extends FrameLayout {
    private TextView titleView;
    private View indicatorView;

    /**
     * Both constructors need an AttributeSet, which may be null, and run the same child setup.
     */
    public CustomTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // 初始化控件
        initViews(context);
    }

    public CustomTabView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 初始化控件
        initViews(context);
    }

    // 初始化tab里面的控件
    private void initViews(Context context) {
        // 创建文本
        titleView = new TextView(context);
        // 文本的位置
        titleView.setGravity(Gravity.CENTER);
        // 文本的颜色
        titleView.setTextColor(Color.rgb(25,27,45));
        // Sized in sp, so the title scales with the user's font size setting.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // 文本的位置
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        // 文本的空间
        addView(titleView, lp);

        // 创建底部选中指示区域
        indicatorView = new View(context);
        // 设置选中区域的背景
        // 设置指示器
        indicatorView.setBackgroundResource(R.drawable.new_line_blue);
        // Sizes are converted from dp here, e.g. at density 2.0 the bar is 80 by 12 pixels.
        LayoutParams lp2 = new LayoutParams(
                dpToPx(40),
                dpToPx(6)
        );
        lp2.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        addView(indicatorView, lp2);
    }

    // 设置文本
    public final void setTitle(String title) {
        titleView.setText(title);
    }

    // 设置当前这个view是否是选中的
    @Override
    public void setSelected(boolean selected) {
        // The bar starts visible when created, so a tab keeps showing it until setSelected(false)
        // is called on it.
        super.setSelected(selected);
        if (selected) {
            indicatorView.setVisibility(VISIBLE);
        } else {
            indicatorView.setVisibility(GONE);
        }
    }

    // 将dp转换成像素
    private int dpToPx(int dp) {
        // applyDimension multiplies by the display density and the cast truncates, e.g. 6 dp at
        // density 1.75 gives 10.5, stored as 10.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
