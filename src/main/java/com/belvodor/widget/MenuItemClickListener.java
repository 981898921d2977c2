package com.belvodor.widget;

import android.view.MenuItem;

/**
 * Told when a top-bar item (such as the home button) is tapped.
 */
public interface MenuItemClickListener {

    void onMenuItemClick(MenuItem menuItem);
}
