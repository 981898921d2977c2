/*
 * Keeps tabs in a list whose order matches the order of the child cells, plus a map from tag to
 * item. Each cell's view tag is its TabItem, so a cell is found with findViewWithTag. Selection
 * goes through selectTab(TabItem, ...), which opens one transaction when a fragment manager is
 * set. It passes that transaction to the listener's unselect, select or reselect callback and
 * commits it only if the listener added operations. Badges live only in the cell views, so
 * rebinding a tab keeps them.
 */
package com.raltarel.core.ui.widget;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import com.raltarel.framework.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Bottom tab bar: one cell per tab, icon over text with an unread badge. Selecting a tab tells
 * the tab listener inside one fragment transaction.
 */
public class TabBarView extends LinearLayout {

    /**
     * Optional; without a fragment manager, the listener receives a null transaction.
     */
    private FragmentManager mFragmentManager;
    private TabListener mTabListener;

    /**
     * Null before the first selection, after removeAllTab, and briefly while a selected tab is
     * being removed.
     */
    private TabItem mCurrentTab;
    /**
     * Tags are unique keys; addTabItem ignores an item whose tag is already present.
     */
    private final HashMap<String, TabItem> mTabMap = new HashMap<String, TabItem>();
    private final ArrayList<TabItem> mTabItems = new ArrayList<TabItem>();
    private ColorStateList mTextColors;

    private final OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // A clicked cell selects its tab with no animation and no arguments.
            selectTab((TabItem) v.getTag(), false, null);
        }
    };

    public TabBarView(Context context) {
        this(context, null);
    }

    public TabBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mTextColors = ContextCompat.getColorStateList(context, R.color.araapp_framework_tab_text);
    }

    private View createTabView(TabItem tabItem) {
        // Inflated with this view as the parent but not attached; createTabView then replaces the
        // layout params with weight 1 so the cells share the width equally.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.araapp_framework_top_tab_item, this, false);
        view.setOnClickListener(mOnClickListener);
        bindTabView(view, tabItem);
        LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        lp.weight = 1f;
        view.setLayoutParams(lp);
        return view;
    }

    private void bindTabView(View view, TabItem tabItem) {
        // The TabItem tag is what findViewWithTag and the click listener use to match a cell with
        // its tab.
        view.setTag(tabItem);
        TextView textView = (TextView) view.findViewById(R.id.tab_text);
        textView.setText(tabItem.getText());
        textView.setTextColor(mTextColors);
        // A null text hides the label, and a null icon hides the image's parent container.
        textView.setVisibility(tabItem.getText() == null ? View.GONE : View.VISIBLE);
        ImageView imageView = (ImageView) view.findViewById(R.id.tab_image);
        imageView.setImageDrawable(tabItem.getIcon());
        ((View) imageView.getParent()).setVisibility(tabItem.getIcon() == null ? View.GONE : View.VISIBLE);
    }

    private View getTabView(String tag) {
        TabItem tabItem = mTabMap.get(tag);
        // Null for an unknown tag, which callers treat as nothing to do.
        return tabItem == null ? null : findViewWithTag(tabItem);
    }

    public void addTabItem(TabItem tabItem) {
        addTabItem(mTabItems.size(), tabItem);
    }

    public void addTabItem(int index, TabItem tabItem) {
        // A duplicate tag is dropped silently. index must lie between 0 and the tab count, the
        // same position in both the list and the children.
        if (!mTabMap.containsKey(tabItem.getTag())) {
            addView(createTabView(tabItem), index);
            mTabMap.put(tabItem.getTag(), tabItem);
            mTabItems.add(index, tabItem);
        }
    }

    /**
     * Puts tabItem in place of the tab with its tag, keeping the cell, badge and selection.
     */
    public void updateTabItem(TabItem tabItem) {
        int index = getTabItemIndex(tabItem.getTag());
        if (index == -1) {
            return;
        }
        // set returns the item it replaced, which is used below to move the selection.
        TabItem old = mTabItems.set(index, tabItem);
        mTabMap.put(tabItem.getTag(), tabItem);
        // Relies on list index i matching child i; bindTabView does not touch the unread badge, so
        // the badge survives.
        bindTabView(getChildAt(index), tabItem);
        // The selection is compared by identity and follows the new item.
        if (mCurrentTab == old) {
            mCurrentTab = tabItem;
        }
    }

    public void removeTabItem(String tag) {
        int index = getTabItemIndex(tag);
        if (index == -1) {
            return;
        }
        // List, map and cell are removed before a neighbour is selected, so selectTab sees the
        // shortened list.
        TabItem tabItem = mTabItems.remove(index);
        mTabMap.remove(tag);
        removeViewAt(index);
        if (tabItem == mCurrentTab) {
            // Cleared first so the neighbour counts as a new selection and no unselect is sent for
            // the cell that is already gone. With tabs A, B and C and B selected, removing B
            // selects A; removing A at index 0 selects the new index 0. Removing the last tab
            // selects nothing.
            mCurrentTab = null;
            selectTab(Math.max(index - 1, 0), false, null);
        }
    }

    public void removeAllTab() {
        // Clears everything without calling the listener.
        mTabItems.clear();
        mTabMap.clear();
        mCurrentTab = null;
        removeAllViews();
    }

    public int getTabItemIndex(String tag) {
        for (int i = 0; i < mTabItems.size(); i++) {
            // TextUtils.equals also matches two null tags.
            if (TextUtils.equals(mTabItems.get(i).getTag(), tag)) {
                return i;
            }
        }
        return -1;
    }

    public TabItem getCurrentTab() {
        return mCurrentTab;
    }

    public int getTabCount() {
        return mTabItems.size();
    }

    public void selectTab(int index, boolean animate, Bundle args) {
        // An out-of-range index is ignored.
        if (index >= 0 && index < mTabItems.size()) {
            selectTab(mTabItems.get(index), animate, args);
        }
    }

    public void selectTab(String tag, boolean animate, Bundle args) {
        // An unknown tag yields null, which selectTab ignores.
        selectTab(mTabMap.get(tag), animate, args);
    }

    /**
     * Reselecting the current tab only tells the listener; otherwise the old tab is unselected
     * first. With animate, the new page slides in from the side of the new tab.
     */
    public void selectTab(TabItem tabItem, boolean animate, Bundle args) {
        if (tabItem == null) {
            return;
        }
        FragmentTransaction ft = null;
        if (mFragmentManager != null) {
            // Tab switches are kept off the back stack.
            ft = mFragmentManager.beginTransaction().disallowAddToBackStack();
            if (animate && mCurrentTab != null && mCurrentTab != tabItem) {
                // Going from index 0 to 2 counts as forward and uses the slide-left pair; going
                // from 2 to 0 uses the slide-right pair. Only a switch away from an existing
                // current tab is animated.
                boolean forward = mTabItems.indexOf(tabItem) >= mTabItems.indexOf(mCurrentTab);
                ft.setCustomAnimations(
                        forward ? R.animator.araapp_framework_fragment_slide_left_enter_no_alpha
                                : R.animator.araapp_framework_fragment_slide_right_enter_no_alpha,
                        forward ? R.animator.araapp_framework_fragment_slide_left_exit_no_alpha
                                : R.animator.araapp_framework_fragment_slide_right_exit_no_alpha);
            }
        }
        if (mCurrentTab == tabItem) {
            if (mTabListener != null) {
                mTabListener.onTabReselected(tabItem, ft, args);
            }
        } else {
            if (mCurrentTab != null) {
                findViewWithTag(mCurrentTab).setSelected(false);
                if (mTabListener != null) {
                    mTabListener.onTabUnselected(mCurrentTab, ft, args);
                }
            }
            // Updated before onTabSelected, so the listener already sees the new tab from
            // getCurrentTab.
            mCurrentTab = tabItem;
            findViewWithTag(tabItem).setSelected(true);
            if (mTabListener != null) {
                mTabListener.onTabSelected(tabItem, ft, args);
            }
        }
        // An empty transaction, where the listener added nothing, is not committed.
        if (ft != null && !ft.isEmpty()) {
            ft.commitAllowingStateLoss();
        }
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
    }

    public void setTabListener(TabListener tabListener) {
        mTabListener = tabListener;
    }

    public void setTabIconText(String tag, int iconResId, int textResId) {
        setTabIconText(tag, getResources().getDrawable(iconResId, getContext().getTheme()),
                getResources().getString(textResId));
    }

    public void setTabIconText(String tag, Drawable icon, String text) {
        TabItem tabItem = mTabMap.get(tag);
        if (tabItem == null) {
            return;
        }
        // The stored item is changed in place, then its cell is rebound.
        tabItem.setIcon(icon);
        tabItem.setText(text);
        bindTabView(findViewWithTag(tabItem), tabItem);
    }

    /**
     * An empty or null value hides the badge.
     */
    public void setTabUnread(String tag, String value) {
        View view = getTabView(tag);
        if (view == null) {
            return;
        }
        TextView unreadView = (TextView) view.findViewById(R.id.tab_text_unread);
        unreadView.setText(value);
        // A null or empty value hides the badge.
        unreadView.setVisibility(TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
    }

    public void setTabUnread(int index, String value) {
        if (index >= 0 && index < mTabItems.size()) {
            setTabUnread(mTabItems.get(index).getTag(), value);
        }
    }

    /**
     * The badge's number: -1 for an unknown tag, 0 when the badge is hidden or not a number.
     */
    public int getTabUnread(String tag) {
        View view = getTabView(tag);
        if (view == null) {
            return -1;
        }
        TextView unreadView = (TextView) view.findViewById(R.id.tab_text_unread);
        if (unreadView.getVisibility() != View.VISIBLE) {
            return 0;
        }
        try {
            // A badge showing "5" gives 5; a badge showing text that is not a number gives 0.
            return Integer.parseInt(unreadView.getText().toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setTextColor(int color, int selectedColor) {
        // The first matching state wins, so a selected cell takes selectedColor, a pressed cell
        // also takes selectedColor, and the empty state makes color the fallback for every other
        // cell.
        int[][] states = new int[][]{new int[]{android.R.attr.state_selected}, new int[]{android.R.attr.state_pressed}, new int[]{}};
        setTextColor(new ColorStateList(states, new int[]{selectedColor, selectedColor, color}));
    }

    public void setTextColor(ColorStateList textColors) {
        // Kept so that cells bound later get the same colours; the loop below recolours the cells
        // that already exist.
        mTextColors = textColors;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i).findViewById(R.id.tab_text)).setTextColor(textColors);
        }
    }
}
