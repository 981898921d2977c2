/*
 * Fragment that puts a TopTabView into the action top bar as its custom view and shows each tab's
 * page in a ViewPager. The pager adapter takes its page count and pages from the tab bar and
 * creates each page fragment lazily through the tab item. A tab selection jumps the pager to that
 * tab's index without animation. Page changes go to a TopTabPageChangeListener built at field
 * initialization. After tabs are added or removed, updateViews must be called so the pager reads
 * the new count.
 */
package com.raltarel.core.ui;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.legacy.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.raltarel.core.BLLog;
import com.raltarel.core.ui.widget.ActionTopBarView;
import com.raltarel.core.ui.widget.TabItem;
import com.raltarel.core.ui.widget.TabListener;
import com.raltarel.core.ui.widget.TopTabView;
import com.raltarel.framework.R;

import java.util.ArrayList;

public class TopTabFragment extends Fragment implements TabListener {
	
	protected TopTabView mTabBar;
	protected ActionTopBarView mActionTopBar;
	protected ViewPager mViewPager;
	protected PagerAdapter mAdapter;
	/**
	 * Indexed by pager position and filled by instantiateItem. Positions not yet instantiated hold
	 * null.
	 */
	protected ArrayList<Fragment> mListFragments;
	
	/**
	 * Built when the fragment object is created, and registered on the pager in onCreateView.
	 */
	private ViewPager.OnPageChangeListener mOnPageChangeListener = new TopTabPageChangeListener(this);
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.araapp_framework_top_tab_fragment, container, false);
		
        // The tab bar is built in code from mContext, not from the layout, and is placed into the
        // action top bar as its custom view further down.
        mTabBar = new TopTabView(mContext);
        mTabBar.setTabListener(this);
        
        mListFragments = new ArrayList<Fragment>();
        mViewPager = (ViewPager) view.findViewById(R.id.fragment_container);
        // Pages are fragments nested in this one, managed by the child fragment manager.
        mAdapter = new MyFragmentPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(mOnPageChangeListener);
        
        mActionTopBar = (ActionTopBarView) view.findViewById(R.id.actiontopbar);
        // With the home button and divider hidden, the bar shows only the tab strip on the light
        // background.
        mActionTopBar.setHomeButtonVisibility(View.GONE);
        mActionTopBar.setBackgroundResource(R.drawable.araapp_framework_actionbar_bg_light);
        mActionTopBar.setDividerVisibility(View.GONE);
        
        mActionTopBar.setCustomView(mTabBar);

        return view;
	}

	public void addTab(int titleResId, int iconResId, Class<?> clss) {
		addTab(getString(titleResId), getResources().getDrawable(iconResId), clss);
	}
	
	public void addTab(TabItem info) {
       // This changes the tab bar only. The pager still uses its old count until updateViews calls
       // notifyDataSetChanged.
       mTabBar.addTabItem(info);
	}
	
	public void addTab(int index, TabItem info) {
		mTabBar.addTabItem(index, info);
	}
	
	public void addTab(String title, int iconResId, Class<?> clss) {
		addTab(title, getResources().getDrawable(iconResId), clss);
	}
	
	public void addTab(String title, Drawable icon, Class<?> clss) {
		addTab(title, icon, clss.getName(), clss.getName(), null);
	}
	
	public void addTab(String title, Drawable icon, String tag, String className, Bundle args) {
		TabItem tabitem = new TabItem(this.mContext, tag, className, args);
		tabitem.setIcon(icon);
		tabitem.setText(title);
		addTab(tabitem);
	}
	
	public void addTab(Context context, String title, Drawable icon, String tag, String className, Bundle args) {
		TabItem tabitem = new TabItem(context, tag, className, args);
		tabitem.setIcon(icon);
		tabitem.setText(title);
		addTab(tabitem);
	}
	
	public void addTab(int index, Context context, String title, Drawable icon, String tag, String className, Bundle args) {
		TabItem tabitem = new TabItem(context, tag, className, args);
		tabitem.setIcon(icon);
		tabitem.setText(title);
		addTab(index, tabitem);
	}
	
	public void setTextColor(int normalResId, int selectedResId) {
		mTabBar.setTextColor(normalResId, selectedResId);
	}
	
	public void setTextColor(ColorStateList colorList) {
		mTabBar.setTextColor(colorList);
	}
	
	public void selectTab(int index) {
		selectTab(index, false, null);
	}

    public void selectTab(int index, Bundle args) {
		selectTab(index, false, args);
	}
    
    public void selectTab(int index, boolean smoothScroll, Bundle args) {
		// When this fragment is not attached, the selection is dropped.
		if (isAdded()) {
			mTabBar.selectTab(index, smoothScroll, args);
		}
	}
    
    public void selectTab(String tag) {
    	selectTab(tag, false, null);
    }
    
    public void selectTab(String tag, Bundle args) {
    	selectTab(tag, false, args);
    }
    
    public void selectTab(String tag, boolean smoothScroll, Bundle args) {
    	if (isAdded()) {
    		mTabBar.selectTab(tag, smoothScroll, args);
    	}
    }
    
    public android.app.Fragment getCurrentFragment() {
    	if (mTabBar.getCurrentTab() != null) {
    		return mTabBar.getCurrentTab().getFragment();
    	}
    	return null;
    }
    
    public void removeTab(String tag) {
    	mTabBar.removeTabItem(tag);
    }
    
    @Override
	public void onTabReselected(TabItem info, FragmentTransaction ft, Bundle args) {
		// Unlike the bottom tab fragment, no external listener is notified, and the transaction is
		// not used here or in the other two callbacks.
		Fragment fragment = info.getFragment();
        if ( fragment instanceof IViewPagerInterface) {
            ((IViewPagerInterface) fragment).onReSelected(mContext, args);
        }
	}

	@Override
	public void onTabSelected(TabItem info, FragmentTransaction ft, Bundle args) {
		// The pager position is the tab's index in the tab bar. For example, selecting the third
		// tab calls setCurrentItem(2, false), which jumps without a scroll animation.
		int index = mTabBar.getTabItemIndex(info);
		BLLog.d("index:" + index);
		mViewPager.setCurrentItem(index, false);
		Fragment fragment = info.getFragment();
        if ( fragment instanceof IViewPagerInterface) {
        	((IViewPagerInterface) fragment).onSelected(mContext, args);
        }
	}

	@Override
	public void onTabUnselected(TabItem info, FragmentTransaction ft, Bundle args) {
		Fragment fragment = info.getFragment();
        if ( fragment instanceof IViewPagerInterface) {
        	((IViewPagerInterface) fragment).onUnSelected(mContext, args);
        }
	}

	@Override
	public void showActionTopBar() {
		mActionTopBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideActionTopBar() {
		mActionTopBar.setVisibility(View.GONE);
	}
	
	public void showTabBar() {
		mTabBar.setVisibility(View.VISIBLE);
	}
	
	public void hideTabBar() {
		mTabBar.setVisibility(View.GONE);
	}
	
	public int getTabCount() {
		return mTabBar.getTabCount();
	}
	
	public void setOffscreenPageLimit(int limit) {
		// A value of limit keeps that many pages on each side of the current one alive.
		mViewPager.setOffscreenPageLimit(limit);
	}
	
	public void updateViews() {
		// notifyDataSetChanged makes the pager re-read getCount. A limit of count - 1 keeps every
		// page alive, so with 4 tabs the limit is 3. With 0 or 1 tab the value falls below 1, and
		// ViewPager uses its default of 1 instead.
		mAdapter.notifyDataSetChanged();
		mViewPager.setOffscreenPageLimit(mAdapter.getCount() - 1);
	}
    
	/**
	 * Pager adapter whose pages are the tab items' fragments, keeping pager positions equal to tab
	 * indexes.
	 */
	public class MyFragmentPagerAdapter  extends FragmentPagerAdapter {

		public MyFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public void finishUpdate(ViewGroup container) {
			super.finishUpdate(container);

		}

		@Override
		public int getCount() {
			// The count comes from the tab bar, so it only reaches the pager after
			// notifyDataSetChanged.
			return mTabBar.getTabCount();
		}

		@Override
		public Fragment getItem(int position) {
			BLLog.d("getItem:" + position);
			// FragmentPagerAdapter calls getItem only when no fragment for this position is
			// already in the manager. The tab item then creates its fragment for the activity.
			TabItem tabItem = mTabBar.getTabItem(position);
			Fragment fragment = tabItem.ensureFragment(getActivity());
			return fragment;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The superclass may return a fragment restored from the manager, not one from
			// getItem. Whichever it returns is the one recorded.
			Object item = super.instantiateItem(container, position);
			// Pads with nulls up to position. For an empty list and position 2, three nulls are
			// added, then slot 2 is set.
			while (mListFragments.size() <= position) {
				mListFragments.add(null);
			}
			mListFragments.set(position, (Fragment) item);
			return item;
		}

		@Override
		public void startUpdate(ViewGroup container) {
			super.startUpdate(container);
		}

	}

}
