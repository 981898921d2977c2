/*
 * Keeps the top tab bar in step with the view pager by passing it every scroll state, scroll
 * offset and selection. It reads mTabBar, mListFragments and mContext from the owning
 * TopTabFragment. While a drag sits between two pages, it tells each neighbouring fragment that
 * implements IViewPagerInterface how much of it is showing.
 */
package com.raltarel.core.ui;

import androidx.viewpager.widget.ViewPager;

import com.raltarel.core.BLLog;

class TopTabPageChangeListener implements ViewPager.OnPageChangeListener {

    final TopTabFragment topTabFragment;

    TopTabPageChangeListener(TopTabFragment topTabFragment) {
        this.topTabFragment = topTabFragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        this.topTabFragment.mTabBar.onPageScrollStateChanged(state);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.topTabFragment.mTabBar.onPageScrolled(position, positionOffset, positionOffsetPixels);
        BLLog.d("position:%d, positionOffset:%s positionOffsetPixels:%s", position, positionOffset, positionOffsetPixels);
        // Only a partial scroll between two existing pages counts. Offset 0 means the pager rests
        // on position, and the last index has no right neighbour, so get(position + 1) stays in
        // range.
        if (positionOffset > 0.0f && position >= 0 && position < this.topTabFragment.mListFragments.size() - 1) {
            Fragment left = this.topTabFragment.mListFragments.get(position);
            Fragment right = this.topTabFragment.mListFragments.get(position + 1);
            // The two shares sum to one: position 2 with offset 0.3 gives the left page 0.7 and
            // the right page 0.3.
            if (left instanceof IViewPagerInterface) {
                ((IViewPagerInterface) left).onPageScrolled(this.topTabFragment.mContext, 1.0f - positionOffset);
            }
            if (right instanceof IViewPagerInterface) {
                ((IViewPagerInterface) right).onPageScrolled(this.topTabFragment.mContext, positionOffset);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        BLLog.d("onPageSelected:" + position);
        this.topTabFragment.mTabBar.onPageSelected(position);
    }
}
