/*
 * Minimal Menu implementation that keeps its items in a list in the order they were added. Every
 * add overload ends in the four-argument add, which builds a BLMenuItem from the item id and
 * title. Resource-title overloads resolve the string first, and icon overloads add an empty title
 * and set the icon afterwards. findItem scans the list by id, getItem reads it by position, and
 * size reports its length.
 */
package com.raltarel.core.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;

import java.util.ArrayList;

public class MenuBuilder implements Menu {
	
	private final Resources mResources;
    private final Context mContext;
    
    /**
     * Position in this list is the index used by getItem and size. Items with the same id can be
     * added more than once.
     */
    private ArrayList<BLMenuItem> mItems;

	public MenuBuilder(Context context) {
		this.mContext = context;
		this.mResources = mContext.getResources();
		mItems = new ArrayList<BLMenuItem>();
	}

	@Override
	public MenuItem add(int titleRes) {
		// NONE is Menu.NONE, which is 0, so title-only items all get id 0 and findItem(0) returns
		// the first of them.
		return add(NONE, NONE, NONE, mResources.getString(titleRes));
	}

	public MenuItem add(int itemId, int iconRes) {
		MenuItem item = add(NONE, itemId, NONE, "");
		item.setIcon(iconRes);
		return item;
	}

	@Override
	public MenuItem add(int groupId, int itemId, int order, int titleRes) {
		return add(groupId, itemId, order, mResources.getString(titleRes));
	}

	@Override
	public MenuItem add(int groupId, int itemId, int order, CharSequence title) {
		// Only itemId and title reach the item. groupId and order are accepted but not stored, so
		// items stay in insertion order whatever order is passed.
		BLMenuItem item = new BLMenuItem(mContext, itemId);
		item.setTitle(title);
		mItems.add(item);
		return item;
	}
	
	public MenuItem add(int itemId, Drawable icon) {
		MenuItem item = add(NONE, itemId, NONE, "");
		item.setIcon(icon);
		return item;
	}

	public MenuItem add(int itemId, CharSequence title) {
		return add(NONE, itemId, NONE, title);
	}

	@Override
	public MenuItem add(CharSequence title) {
		return add(NONE, NONE, NONE, title);
	}

	@Override
	public int addIntentOptions(int groupId, int itemId, int order,
			ComponentName caller, Intent[] specifics, Intent intent, int flags,
			MenuItem[] outSpecificItems) {
		return 0;
	}

	@Override
	public SubMenu addSubMenu(int titleRes) {
		return null;
	}

	@Override
	public SubMenu addSubMenu(int groupId, int itemId, int order, int titleRes) {
		return null;
	}

	@Override
	public SubMenu addSubMenu(int groupId, int itemId, int order,
			CharSequence title) {
		return null;
	}

	@Override
	public SubMenu addSubMenu(CharSequence title) {
		return null;
	}

	@Override
	public void clear() {
		
	}

	@Override
	public void close() {
		
	}

	@Override
	public MenuItem findItem(int id) {
		// Linear scan where the first match wins when ids repeat. Returns null when no item has
		// the id.
		final int size = size();
		for (int i = 0; i < size; i++) {
			BLMenuItem item = mItems.get(i);
			if (item.getItemId() == id) {
				return item;
			}
		}
		return null;
	}

	@Override
	public MenuItem getItem(int index) {
		// ArrayList.get throws IndexOutOfBoundsException for an index outside 0 to size() - 1.
		return mItems.get(index);
	}

	@Override
	public boolean hasVisibleItems() {
		return false;
	}

	@Override
	public boolean isShortcutKey(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean performIdentifierAction(int id, int flags) {
		return false;
	}

	@Override
	public boolean performShortcut(int keyCode, KeyEvent event, int flags) {
		return false;
	}

	@Override
	public void removeGroup(int groupId) {
		
	}

	@Override
	public void removeItem(int id) {
		
	}

	@Override
	public void setGroupCheckable(int group, boolean checkable,
			boolean exclusive) {
		
	}

	@Override
	public void setGroupEnabled(int group, boolean enabled) {
		
	}

	@Override
	public void setGroupVisible(int group, boolean visible) {
		
	}

	@Override
	public void setQwertyMode(boolean isQwerty) {
		
	}

	@Override
	public int size() {
		return mItems.size();
	}

}
