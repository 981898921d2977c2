/*
 * Builds a horizontally scrolling tab strip with one ChannelItemView per channel. setCategoryModel
 * rebuilds the tabs; setSelected marks one and smoothly centres it; onPageScrolled keeps the strip
 * centred between two tabs while the pager is dragged. A tap is only reported to the listener: as
 * a reselect if the tab's position equals selectedIndex at that moment, otherwise as a selection.
 * selectedIndex changes only through setSelected and setCategoryModel. The three colour fields are
 * applied to every new tab, and toggleColorMode changes them for both existing and future tabs.
 */
package com.raltarel.feed.ui.componets;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.raltarel.core.android.BLDensity;
import com.raltarel.feed.R;
import com.raltarel.feed.model.ChannelItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The row of channel tabs above the feed pager: one ChannelItemView per channel, scrolled so the
 * selected tab stays in sight. A tap on a tab reports it to the OnTabListener, a tap on the
 * selected tab as a reselect.
 */
public class ChannelView extends HorizontalScrollView {

    public interface OnTabListener {
        void onTabSelected(int position);

        void onTabReSelected();
    }

    public LinearLayout tabLayout;
    public List<ChannelItem> channels = new ArrayList<>();
    public OnTabListener tabListener;
    /**
     * -1 means no tab is selected. Any index with no matching tab has the same effect: nothing is
     * marked.
     */
    public int selectedIndex = -1;
    public int textColor;
    public int textSelectedColor;
    public int indicatorColor;

    public ChannelView(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        textColor = getResources().getColor(R.color.araapp_feed_tab_text_normal);
        textSelectedColor = getResources().getColor(R.color.araapp_feed_tab_text_change);
        indicatorColor = getResources().getColor(R.color.araapp_feed_tab_indicator);
        tabLayout = new LinearLayout(context);
        tabLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setCategoryModel(List<ChannelItem> list) {
        // A null list is treated as empty. The list is kept as given, so getChannelItem reads from
        // it directly.
        channels = list != null ? list : new ArrayList<ChannelItem>();
        tabLayout.removeAllViews();
        // The old selection is cleared along with the old tabs, so a tap right after a rebuild is
        // never taken as a reselect until setSelected runs.
        selectedIndex = -1;
        int pad = BLDensity.dp2px(10);
        for (int i = 0; i < channels.size(); i++) {
            // The loop index is copied into a final local so each click listener keeps its own
            // tab's position.
            final int position = i;
            ChannelItemView view = new ChannelItemView(getContext());
            view.setTextOriginColor(textColor);
            view.setTextChangeColor(textSelectedColor);
            view.setIndicatorColor(indicatorColor);
            view.setModel(channels.get(i));
            view.setPadding(pad, 0, pad, 0);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener the tap is ignored; the tab itself does not change its
                    // selected state.
                    if (tabListener == null) {
                        return;
                    }
                    // The comparison happens at tap time, so it follows whatever setSelected last
                    // stored.
                    if (position == selectedIndex) {
                        tabListener.onTabReSelected();
                    } else {
                        tabListener.onTabSelected(position);
                    }
                }
            });
            tabLayout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public ChannelItem getChannelItem(int index) {
        // Any index outside the list returns null rather than throwing.
        if (index < 0 || index >= channels.size()) {
            return null;
        }
        return channels.get(index);
    }

    public FrameLayout getItem(int index) {
        if (index < 0 || index >= tabLayout.getChildCount()) {
            return null;
        }
        // The cast treats every tab child as a FrameLayout. Out-of-range indexes return null,
        // which onPageScrolled and setSelected rely on.
        return (FrameLayout) tabLayout.getChildAt(index);
    }

    public void setOnTabListener(OnTabListener listener) {
        tabListener = listener;
    }

    /**
     * The new colours are also stored, so tabs built by a later setCategoryModel pick them up.
     */
    public void toggleColorMode(int bgColor, int textColor, int textSelectedColor, int indicatorColor) {
        this.textColor = textColor;
        this.textSelectedColor = textSelectedColor;
        this.indicatorColor = indicatorColor;
        setBackgroundColor(bgColor);
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            ChannelItemView view = (ChannelItemView) tabLayout.getChildAt(i);
            view.setTextOriginColor(textColor);
            view.setTextChangeColor(textSelectedColor);
            view.setIndicatorColor(indicatorColor);
            // Selection is set again after the colours change, so the selected tab shows its state
            // in the new colours.
            view.setSelected(i == selectedIndex);
        }
    }

    /**
     * Follows the pager's drag: scrolls so the tab between position and position + 1 is centred.
     */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        FrameLayout current = getItem(position);
        if (current == null) {
            return;
        }
        FrameLayout next = getItem(position + 1);
        // Each tab's centre comes from its left edge plus half its width, and the target moves
        // linearly toward the next tab's centre by positionOffset. For example, with centres 100
        // and 300 and an offset of 0.25, the target is 150. In a 400px view that gives
        // scrollTo(-50), which HorizontalScrollView clamps to 0.
        float center = current.getLeft() + current.getWidth() / 2f;
        // On the last tab there is no next tab, so the strip stays centred on the current one.
        if (next != null) {
            center += (next.getLeft() + next.getWidth() / 2f - center) * positionOffset;
        }
        scrollTo((int) (center - getWidth() / 2f), 0);
    }

    public void setSelected(int index) {
        selectedIndex = index;
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            tabLayout.getChildAt(i).setSelected(i == index);
        }
        // An index with no tab deselects every tab and does not scroll.
        FrameLayout tab = getItem(index);
        if (tab != null) {
            // Centres the tab, the same way onPageScrolled does, but with an animation.
            smoothScrollTo(tab.getLeft() + tab.getWidth() / 2 - getWidth() / 2, 0);
        }
    }
}
