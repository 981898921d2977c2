/*
 * Turns a dialog list click into a selection of the activity's menu item at that position.
 */
package com.raltarel.core.ui;

import android.content.DialogInterface;
import android.view.MenuItem;

/**
 * The on click listener for a normal menu
 */
class MenuDialogClickListener implements DialogInterface.OnClickListener {

	final Activity activity;

	MenuDialogClickListener(Activity parent) {
		activity = parent;
	}

	public void onClick(DialogInterface dialoginterface, int i) {
		// Reads the activity's menu at click time, so the menu current at that moment is used.
		MenuItem menuitem = activity.mMenu.getItem(i);
		if (menuitem != null) {
			activity.onMenuItemSelected(0, menuitem);
		}
	}
}
