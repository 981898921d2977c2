/*
 * Forwards a click on a bottom-bar view to the bar's action listener, passing the MenuItem kept in
 * that view's tag.
 */
package com.raltarel.core.ui.widget;

import android.view.MenuItem;
import android.view.View;

class ActionBottomBarClickListener implements View.OnClickListener {

    final ActionBottomBarView bottomBar;

    ActionBottomBarClickListener(ActionBottomBarView view) {
        bottomBar = view;
    }

    @Override
    public void onClick(View v) {
        MenuItem item = (MenuItem) v.getTag();
        // Does nothing when no listener is set or the view carries no item tag.
        if (bottomBar.mActionListener != null && item != null) {
            bottomBar.mActionListener.onMenuItemClick(item);
        }
    }

}
