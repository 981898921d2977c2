/*
 * Forwards each menu item click to the held activity's onMenuItemSelected, always passing 0 as the
 * first argument.
 */
package com.raltarel.core.ui;

import android.view.MenuItem;

class MenuItemClickForwarder implements Activity.ActionListener {

    final FragmentActivity activity;

    MenuItemClickForwarder(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuItemClick(MenuItem item) {
        this.activity.onMenuItemSelected(0, item);
    }
}
