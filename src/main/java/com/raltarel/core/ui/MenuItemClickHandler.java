package com.raltarel.core.ui;

import android.view.MenuItem;

/**
 * The on click listener for a menu item; closes the menu popup afterwards.
 */
class MenuItemClickHandler implements Activity.ActionListener {

	final Activity activity;

	MenuItemClickHandler(Activity parent) {
		activity = parent;
	}

    public void onMenuItemClick(MenuItem menuitem) {
		// The item callback runs before the popup is dismissed. The reference is then cleared so a
		// later click cannot dismiss a stale popup.
		if (menuitem != null) {
			activity.onMenuItemSelected(0, menuitem);
            if (activity.mMenuPopup != null) {
				activity.mMenuPopup.dismiss();
	            activity.mMenuPopup = null;
			}
		}
	}
}
