/*
 * Horizontal strip of text tabs that tracks one current tab and reports changes to a TabListener
 * along with a fragment transaction. Tabs live in two structures that must stay in step: a map
 * keyed by each tab's tag, used to reject duplicates and to look tabs up, and an ordered list
 * whose indexes match the child views. Clicks on a tab view, onPageSelected from a pager, and
 * removal of the current tab all end in selectTab(TabItem, ...). That method updates the views'
 * selected states, calls the listener, and commits the transaction if the listener added anything
 * to it. Without a FragmentManager, the listener receives a null transaction.
 */
package com.raltarel.core.ui.widget;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLUtils;
import com.raltarel.framework.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * ViewPager Tabs
 */
public class TopTabView extends LinearLayout {

    private FragmentManager mFragmentManager;
    private TabListener mTabListener;

    /**
     * Null until the first selection; it is compared by reference.
     */
    private TabItem mCurrentTab;
    /**
     * Keyed by TabItem.getTag().
     */
    private HashMap<String, TabItem> mTabMap = new HashMap<String, TabItem>();
    /**
     * The order matches the child views, so an index here is also the child index used by
     * removeViewAt.
     */
    private ArrayList<TabItem> mTabItems = new ArrayList<TabItem>();

    /**
     * Each tab view carries its TabItem as its tag, so a click selects that item without
     * animation.
     */
    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            TabItem tabItem = (TabItem) v.getTag();
            selectTab(tabItem, false, null);
        }
    };
    private ColorStateList mTextColors;

    public TopTabView(Context context) {
        this(context, null);
    }

    public TopTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private View createTabTextView(TabItem tabItem) {
        TextView textView = new TextView(getContext());
        int padding = BLUtils.dip2px(getContext(), 10.0f);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(tabItem.getText());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        // A color list set through setTextColor takes priority over the framework's default tab
        // colors.
        ColorStateList colorStateList = mTextColors != null ? mTextColors : getContext().getResources().getColorStateList(R.color.araapp_framework_tab_text);
        textView.setTextColor(colorStateList);
        textView.setSingleLine();
        textView.setTag(tabItem);
        textView.setOnClickListener(mOnClickListener);
        return textView;
    }

    /**
     * Marks the tab's view as selected so the selected-state text color applies; a tab with no
     * matching view is skipped.
     */
    private void selectTabView(TabItem tabItem) {
        BLLog.d("tabItem:" + tabItem);
        View tabView = this.findViewWithTag(tabItem);
        if (tabView != null) {
            tabView.setSelected(true);
        }
    }

    private void deselectTabView(TabItem tabItem) {
        BLLog.d("tabItem:" + tabItem);
        View tabView = this.findViewWithTag(tabItem);
        if (tabView != null) {
            tabView.setSelected(false);
        }
    }

    private void init(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Inserts the view and the item at the same index so both lists stay aligned; index should lie
     * within 0..getTabCount(). A tag that is already present is ignored, so the first tab added
     * with a tag wins.
     */
    public void addTabItem(int index, TabItem tabItem) {
        if (!mTabMap.containsKey(tabItem.getTag())) {
            addView(createTabTextView(tabItem), index);
            mTabMap.put(tabItem.getTag(), tabItem);
            mTabItems.add(index, tabItem);
        }
    }

    /**
     * Appends a tab, with the same duplicate-tag rule as the indexed form.
     */
    public void addTabItem(TabItem tabItem) {
        if (!mTabMap.containsKey(tabItem.getTag())) {
            addView(createTabTextView(tabItem));
            mTabMap.put(tabItem.getTag(), tabItem);
            mTabItems.add(tabItem);
        }
    }

    public TabItem getCurrentTab() {
        return mCurrentTab;
    }

    public int getTabCount() {
        return mTabItems.size();
    }

    /**
     * Returns null for an out-of-range index instead of throwing.
     */
    public TabItem getTabItem(int i) {
        if (mTabItems != null && i >= 0 && i < mTabItems.size()) {
            return mTabItems.get(i);
        }
        return null;
    }

    /**
     * Linear search by tag; a null or empty tag returns null.
     */
    public TabItem getTabItem(String tag) {
        if (mTabItems != null && !TextUtils.isEmpty(tag)) {
            for (TabItem tabItem : mTabItems) {
                if (tabItem.getTag().equals(tag)) {
                    return tabItem;
                }
            }
        }
        return null;
    }

    /**
     * Compares by identity, so a different but equal TabItem gives -1, as does null, for example
     * when no tab is current yet.
     */
    public int getTabItemIndex(TabItem tabItem) {
        for (int i = 0; i < mTabItems.size(); i++) {
            if (mTabItems.get(i) == tabItem) {
                return i;
            }
        }
        return -1;
    }

    public void onPageScrollStateChanged(int state) {

    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Keeps the strip in step with a pager: selecting page N selects tab N without animation.
     */
    public void onPageSelected(int position) {
        selectTab(position, false, null);
    }

    public void removeTabItem(String tag) {
        if (mTabMap.containsKey(tag)) {
            TabItem tabItem = mTabMap.remove(tag);
            // The list index equals the child view index, so the item and its view are removed at
            // the same position.
            int i = getTabItemIndex(tabItem);
            mTabItems.remove(i);
            removeViewAt(i);

            // When the current tab is removed, a neighbour is selected. For example, removing
            // index 3 selects the new index 2, while removing index 0 or 1 selects index 0.
            // mCurrentTab still points at the removed item, so the listener gets onTabUnselected
            // for it before onTabSelected. If no tabs remain, nothing is selected and mCurrentTab
            // keeps the removed item.
            if (mCurrentTab != null && tabItem == mCurrentTab) {
                if (i > 1) {
                    selectTab(i - 1, false, null);
                } else {
                    selectTab(0, false, null);
                }
            }
        }
    }

    /**
     * 选择 tabItem
     *
     * @param index        下标
     * @param animate      是否播放切换动画
     * @param savedInstate 传给监听器的参数
     */
    public void selectTab(int index, boolean animate, Bundle savedInstate) {
        // Out-of-range indexes, including any index on an empty strip, are ignored.
        if (index >= 0 && index <= mTabItems.size() - 1) {
            selectTab(mTabItems.get(index), animate, savedInstate);
        }
    }

    /**
     * 选择 tabItem
     *
     * @param tabItem      tabItem
     * @param animate      是否播放切换动画
     * @param savedInstate 传给监听器的参数
     */
    public void selectTab(TabItem tabItem, boolean animate, Bundle savedInstate) {
        if (tabItem == null) {
            return;
        }
        // Fragment Transaction
        FragmentTransaction ft = null;
        if (mFragmentManager != null) {
            // disallowAddToBackStack keeps tab switches out of the back stack.
            ft = mFragmentManager.beginTransaction().disallowAddToBackStack();
        }

        if (animate && ft != null) {
            int enterAnim;
            int exitAnim;
            // The slide direction comes from positions: moving to the same or a later index slides
            // left, and moving to an earlier one slides right. With no current tab the index is
            // -1, so the first animated selection slides left.
            if (getTabItemIndex(tabItem) >= getTabItemIndex(mCurrentTab)) {
                enterAnim = R.animator.araapp_framework_fragment_slide_left_enter_no_alpha;
                exitAnim = R.animator.araapp_framework_fragment_slide_left_exit_no_alpha;
            } else {
                enterAnim = R.animator.araapp_framework_fragment_slide_right_enter_no_alpha;
                exitAnim = R.animator.araapp_framework_fragment_slide_right_exit_no_alpha;
            }
            ft.setCustomAnimations(enterAnim, exitAnim);
        }

        // Selecting the current tab again only reports a reselect and leaves the selected states
        // untouched.
        if (mCurrentTab == tabItem) {
            if (mTabListener != null) {
                mTabListener.onTabReselected(mCurrentTab, ft, savedInstate);
            }
        } else {
            // The old tab is deselected and reported before the new one is marked and reported, so
            // the listener sees unselect and then select on the same transaction.
            if (mCurrentTab != null) {
                deselectTabView(mCurrentTab);
                if (mTabListener != null) {
                    mTabListener.onTabUnselected(mCurrentTab, ft, savedInstate);
                }
            }

            mCurrentTab = tabItem;
            if (mCurrentTab != null) {
                selectTabView(mCurrentTab);
                if (mTabListener != null) {
                    mTabListener.onTabSelected(mCurrentTab, ft, savedInstate);
                }
            }
        }

        // Commits only when the listener added operations. Allowing state loss lets a selection
        // made after the state is saved go through without throwing.
        if (ft != null && !ft.isEmpty()) {
            ft.commitAllowingStateLoss();
        }
    }

    public void selectTab(String tag, boolean animate, Bundle savedInstate) {
        // An unknown tag maps to null, which the TabItem overload ignores.
        selectTab(mTabMap.get(tag), animate, savedInstate);
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
    }

    public void setTabListener(TabListener tabListener) {
        mTabListener = tabListener;
    }

    public void setTextColor(int color, int selectedColor) {
        // The order matters because a ColorStateList uses the first matching entry: selected or
        // pressed views get selectedColor, and the empty state set gives color to everything else.
        final int[] colors = new int[]{selectedColor, selectedColor, color};
        final int[][] states = new int[][]{new int[]{android.R.attr.state_selected}, new int[]{android.R.attr.state_pressed,}, new int[]{}};
        setTextColor(new ColorStateList(states, colors));
    }

    public void setTextColor(ColorStateList textColors) {
        mTextColors = textColors;
        // Also restyles tabs that already exist; every child is treated as a tab TextView.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(textColors);
        }
    }
}
