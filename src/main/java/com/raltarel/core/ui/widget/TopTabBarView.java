package com.raltarel.core.ui.widget;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltarel.framework.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 顶部导航控件
 */
public class TopTabBarView extends LinearLayout implements View.OnClickListener {

    private FragmentManager mFragmentManager;
    private TabListener mTabListener;

    private TabItem mCurrentTab;
    private HashMap<String, TabItem> mTabMap = new HashMap<String, TabItem>();
    private ArrayList<TabItem> mTabItems = new ArrayList<TabItem>();

    private int mTabTextColor;
    private ColorStateList mTabTextColorList;
    private Drawable mIndicatorDrawable;// 导航指示器
    private int mIndicatorWidth;// indicator 宽度
    private int mIndicatorHeight;// indicator 高度
    private float mScrollOffset;

    public TopTabBarView(Context context) {
        super(context);

        if (mIndicatorDrawable != null) {
            mIndicatorWidth = mIndicatorDrawable.getIntrinsicWidth();
            mIndicatorHeight = mIndicatorDrawable.getIntrinsicHeight();
        }
    }

    public TopTabBarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (mIndicatorDrawable != null) {
            mIndicatorWidth = mIndicatorDrawable.getIntrinsicWidth();
            mIndicatorHeight = mIndicatorDrawable.getIntrinsicHeight();
        }
    }

    private void createTabView(TabItem tabItem) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.araapp_framework_top_tab_item, this, false);
        view.setTag(tabItem);

        TextView textView = (TextView) view.findViewById(R.id.tab_text);
        if (null == tabItem.getText()) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(tabItem.getText());
            if (mTabTextColor > 0) {
                textView.setTextColor(mTabTextColor);
            } else if (mTabTextColorList != null) {
                textView.setTextColor(mTabTextColorList);
            }
        }

        ImageView imageView = (ImageView) view.findViewById(R.id.tab_image);
        if (null == tabItem.getIcon()) {
            ((View) imageView.getParent()).setVisibility(View.GONE);
        } else {
            imageView.setImageDrawable(tabItem.getIcon());
        }

        view.setOnClickListener(this);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1f;
        addView(view, layoutParams);
    }

    private void selectTabView(TabItem tabItem) {
        TopTabBarView.this.findViewWithTag(tabItem).setSelected(true);
    }

    private void deselectTabView(TabItem tabItem) {
        TopTabBarView.this.findViewWithTag(tabItem).setSelected(false);
    }

    public void addTabItem(TabItem tabItem) {
        if (!mTabMap.containsKey(tabItem.getTag())) {
            createTabView(tabItem);
            mTabMap.put(tabItem.getTag(), tabItem);
            mTabItems.add(tabItem);
        }
    }

    public int getTabItemIndex(TabItem tabItem) {
        for (int i = 0; i < mTabItems.size(); i++) {
            if (mTabItems.get(i) == tabItem) {
                return i;
            }
        }
        return -1;
    }

    public int getTabUnread(String tag) {
        View view = this.findViewWithTag(mTabMap.get(tag));

        if (view == null) {
            return -1;
        }

        TextView unreadView = (TextView) view.findViewById(R.id.tab_text_unread);
        if (unreadView.getVisibility() == View.GONE) {
            return 0;
        } else {
            String text = unreadView.getText().toString();
            try {
                return Integer.parseInt(text);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    @Override
    public void onClick(View v) {
        TabItem tabItem = (TabItem) v.getTag();
        selectTab(tabItem);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if ((null == mCurrentTab) || (null == mIndicatorDrawable)) {
            return;
        }

        View selectedChildView = getChildAt(getTabItemIndex(mCurrentTab));
        int width = getWidth();
        int height = getHeight();

        int indicatorLeft = selectedChildView.getLeft() + (int) (width / mTabItems.size() * mScrollOffset) + (selectedChildView.getWidth() - mIndicatorWidth) / 2;
        int indicatorTop = height - mIndicatorHeight;
        int indicatorRight = indicatorLeft + mIndicatorWidth;
        int indicatorBottom = height;

        mIndicatorDrawable.setBounds(indicatorLeft, indicatorTop, indicatorRight, indicatorBottom);
        mIndicatorDrawable.draw(canvas);
    }

    public void scrollAnchor(int position, float positionOffset) {
        if (null == mCurrentTab) {
            return;
        }
        mScrollOffset = (position < getTabItemIndex(mCurrentTab))?positionOffset - 1:positionOffset;

        invalidate();
    }

    public void selectTab(int index) {
        selectTab(mTabItems.get(index));
    }

    public void selectTab(TabItem tabItem) {

        // Fragment Transaction
        FragmentTransaction ft = null;
        if (mFragmentManager != null) {
            ft = mFragmentManager.beginTransaction().disallowAddToBackStack();
        }

        if (mCurrentTab == tabItem) {
            if(mTabListener != null) {
                mTabListener.onTabReselected(mCurrentTab, ft, null);
            }
        } else {
            if (mCurrentTab != null) {
                deselectTabView(mCurrentTab);
                if(mTabListener != null) {
                    mTabListener.onTabUnselected(mCurrentTab, ft, null);
                }
            }

            mCurrentTab = tabItem;
            if (mCurrentTab != null) {
                selectTabView(mCurrentTab);
                if(mTabListener != null) {
                    mTabListener.onTabSelected(mCurrentTab, ft, null);
                }
            }
        }

        if (ft != null && !ft.isEmpty()) {
            ft.commitAllowingStateLoss();
        }


    }

    public void selectTab(String tag) {
        selectTab(mTabMap.get(tag));
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
    }

    public void setTabIconText(String tab, int iconResId, int textResId) {
        View view = this.findViewWithTag(mTabMap.get(tab));

        if (view == null) {
            return;
        }

        TextView textView = (TextView) view.findViewById(R.id.tab_text);
        ImageView imageView = (ImageView) view.findViewById(R.id.tab_image);
        textView.setText(textResId);
        imageView.setImageResource(iconResId);
    }

    public void setTabListener(TabListener tabListener) {
        mTabListener = tabListener;
    }

    public void setTabTextColor(int color) {
        mTabTextColor = color;
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i).findViewById(R.id.tab_text);
            TextView textView = ((TextView) childView);
            textView.setTextColor(color);
        }
    }

    public void setTabTextColor(ColorStateList colorStateList) {
        mTabTextColorList = colorStateList;
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i).findViewById(R.id.tab_text);
            TextView textView = ((TextView) childView);
            textView.setTextColor(colorStateList);
        }
    }

    public void setTabUnread(String tab, int count) {
        View view = this.findViewWithTag(mTabMap.get(tab));

        if (view == null) {
            return;
        }

        TextView unreadView = (TextView) view.findViewById(R.id.tab_text_unread);
        if (count > 0) {
            unreadView.setText(String.valueOf(count));
        }
        unreadView.setVisibility(count > 0?View.VISIBLE:View.GONE);
    }
}
