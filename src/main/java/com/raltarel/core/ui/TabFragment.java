/*
 * Fragment with an action top bar and a tab bar. It gives the tab bar its child fragment manager
 * and registers itself as the tab bar's listener. In the three tab callbacks, it first notifies an
 * optional external TabListener. It then adds, shows or hides the tab's fragment in the fragment
 * container using the transaction it is given, and informs fragments implementing
 * IViewPagerInterface. Most public methods delegate to the tab bar, so they need onCreateView to
 * have run first.
 */
package com.raltarel.core.ui;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltarel.core.ui.widget.ActionTopBarView;
import com.raltarel.core.ui.widget.TabBarView;
import com.raltarel.core.ui.widget.TabItem;
import com.raltarel.core.ui.widget.TabListener;
import com.raltarel.framework.R;

public class TabFragment extends Fragment implements TabListener {
	
	/**
	 * Both views are assigned in onCreateView. Before that they are null, and delegating methods
	 * such as addTab throw NullPointerException.
	 */
	protected TabBarView mTabBar;
	protected ActionTopBarView mActionTopBar;	
	
	/**
	 * Holds a single external listener. addTabListener replaces it, and a null value turns
	 * forwarding off.
	 */
	private TabListener tabListener;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.araapp_framework_tab_fragment, container, false);
		mActionTopBar = (ActionTopBarView) view.findViewById(R.id.actiontopbar);
		mTabBar = (TabBarView) view.findViewById(R.id.tabbar);
        // The child fragment manager manages fragments nested inside this one, not the activity's.
        mTabBar.setFragmentManager(getChildFragmentManager());
        mTabBar.setTabListener(this);
		return view;
	}
	
    public void addTab(TabItem info) {
        mTabBar.addTabItem(info);
    }
    
    public void addTab(int index, TabItem info) {
    	mTabBar.addTabItem(index, info);
    }
    
    public void updateTab(TabItem info) {
    	mTabBar.updateTabItem(info);
    }
    
    public void removeTab(String tag) {
    	mTabBar.removeTabItem(tag);
    }
    
    public void removeAllTab() {
    	mTabBar.removeAllTab();
    }
    
    public void addOrUpdateTab(TabItem info) {
        // A tag that is not found gives index -1, so the tab is added. Otherwise the existing tab
        // is updated in place and no duplicate is created.
        if (mTabBar.getTabItemIndex(info.getTag()) != -1) {
        	mTabBar.updateTabItem(info);
        } else {
        	mTabBar.addTabItem(info);
        }
    }
    
    public void selectTab(int index) {
    	selectTab(index, false, null);
    }
    
    public void selectTab(int index, Bundle args) {
    	selectTab(index, false, args);	
    }
    
    public void selectTab(int index, boolean smoothScroll, Bundle args) {
    	// When this fragment is not attached, the request is dropped, not queued.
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
    	// Returns null when the tab bar has no current tab.
    	if (mTabBar.getCurrentTab() != null) {
    		return mTabBar.getCurrentTab().getFragment();
    	}
    	return null;
    }
    
    public void addTabListener(TabListener tabListener) {
    	this.tabListener = tabListener;
    }

	@Override
	public void onTabReselected(TabItem info, FragmentTransaction ft, Bundle args) {
		// The external listener sees every callback before this class touches the fragment.
		if (tabListener != null) {
			tabListener.onTabReselected(info, ft, args);	
		}
		Fragment fragment = info.getFragment();
		if (fragment != null) {
			// Reselection only notifies the fragment. Nothing is added or shown in the
			// transaction.
			if ( fragment instanceof IViewPagerInterface) {
				((IViewPagerInterface) fragment).onReSelected(mContext, args);
			}
		}
	}

	@Override
	public void onTabSelected(TabItem info, FragmentTransaction ft, Bundle args) {
		if (tabListener != null) {
			tabListener.onTabSelected(info, ft, args);	
		}
        Fragment fragment = info.getFragment();
        // On first selection the fragment is created lazily for the activity. If creation yields
        // null, the method returns with nothing added and no onSelected call.
        if (fragment == null) {
            fragment = info.ensureFragment(getActivity());
            if (fragment == null) {
                return;
            }
            // The fragment is added under the tab's tag. Later selections find it through
            // getFragment and only show it.
            ft.add(R.id.fragment_container, fragment, info.getTag());
            if (!(fragment instanceof IViewPagerInterface)) {
                return;
            }
        } else {
        	ft.show(fragment);
            if (!(fragment instanceof IViewPagerInterface)) {
                return;
            }
        }
        ((IViewPagerInterface) fragment).onSelected(mContext, args);
	}

	@Override
	public void onTabUnselected(TabItem info, FragmentTransaction ft, Bundle args) {
		if (tabListener != null) {
			tabListener.onTabUnselected(info, ft, args);	
		}
		Fragment fragment = info.getFragment();
		if (fragment != null) {
			// Hiding rather than removing keeps the fragment and its state alive between switches.
			ft.hide(info.getFragment());
			if ( fragment instanceof IViewPagerInterface) {
				((IViewPagerInterface) fragment).onUnSelected(mContext, args);
			}
		}
	}
	
	public void addTab(int titleResId, int iconResId, Class<?> clss) {
		addTab(getString(titleResId), getResources().getDrawable(iconResId), clss);
	}
	
	public void addTab(String title, int iconResId, Class<?> clss) {
		addTab(title, getResources().getDrawable(iconResId), clss);
	}
	
	public void addTab(String title, Drawable icon, Class<?> clss) {
		// The class name serves as both tag and class name. Adding the same class twice therefore
		// yields two tabs with one tag.
		addTab(title, icon, clss.getName(), clss.getName(), null);
	}
	
	public void addTab(String title, Drawable icon, String tag, String className, Bundle args) {
		// Uses the mContext field, while the overloads below take the context as an argument.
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
	
	/**
	 * Same as the overload above, except the tab is inserted at index.
	 */
	public void addTab(int index, Context context, String title, Drawable icon, String tag, String className, Bundle args) {
		TabItem tabitem = new TabItem(context, tag, className, args);
		tabitem.setIcon(icon);
		tabitem.setText(title);
		addTab(index, tabitem);
	}
	
	public void setTabIconText(String tag, int iconResId, int textResId) {
		mTabBar.setTabIconText(tag, iconResId, textResId);
	}
	
	public void setTabIconText(String tag, Drawable icon, String title) {
		mTabBar.setTabIconText(tag, icon, title);
	}
	
	public void setTabUnread(String tag, String value) {
		mTabBar.setTabUnread(tag, value);
	}
	
	public void setTabUnread(int index, String value) {
		mTabBar.setTabUnread(index, value);
	}
	
	public int getTabUnread(String tag) {
		return mTabBar.getTabUnread(tag);
	}
	
	public void setTextColor(int normalResId, int selectedResId) {
		mTabBar.setTextColor(normalResId, selectedResId);
	}
	
	public void setTextColor(ColorStateList colorList) {
		mTabBar.setTextColor(colorList);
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    
    @Override
    public void onHiddenChanged(boolean hidden) {
    	super.onHiddenChanged(hidden);
    	// Passes this fragment's hidden change on to the current tab's fragment, so the nested
    	// page learns when the whole tab container is hidden.
    	if (getCurrentFragment() != null) {
    		getCurrentFragment().onHiddenChanged(hidden);
    	}
    }
}
