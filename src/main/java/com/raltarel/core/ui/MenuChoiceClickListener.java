/*
 * Maps a choice index from a dialog to the menu item at that position and hands it to the activity
 * as a selection.
 */
package com.raltarel.core.ui;

import android.content.DialogInterface;
import android.view.Menu;

import com.raltarel.core.BLLog;

/**
 * The on click listener for a single-choice menu
 */
class MenuChoiceClickListener implements DialogInterface.OnClickListener {

    final int itemCount;
    
    final Activity activity;
    
    final Menu menu;

    MenuChoiceClickListener(
    		Activity parent, int count, Menu items) {
    	activity = parent;
		itemCount = count;
        menu = items;
	}

	public void onClick(DialogInterface dialog, int which) {
		BLLog.d("which:" + which);
		// The bounds check ignores negative values such as DialogInterface button constants. It
		// also ignores indexes past itemCount, the count captured at construction.
		if (which >= 0 && which < itemCount) {
			android.view.MenuItem menuitem = menu.getItem(which);
			activity.onMenuItemSelected(0, menuitem);
		}
	}

}
