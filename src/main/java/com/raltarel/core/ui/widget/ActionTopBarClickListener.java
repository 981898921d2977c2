/*
 * Forwards a click on a top-bar view to the bar's action listener, passing the MenuItem kept in
 * that view's tag.
 */
package com.raltarel.core.ui.widget;

import android.view.MenuItem;
import android.view.View;

class ActionTopBarClickListener implements View.OnClickListener {

    final ActionTopBarView topBar;

    ActionTopBarClickListener(ActionTopBarView topBar) {
        this.topBar = topBar;
    }

    @Override
    public void onClick(View v) {
        MenuItem item = (MenuItem) v.getTag();
        // Does nothing when no listener is set or the view carries no item tag.
        if (topBar.mActionListener != null && item != null) {
            topBar.mActionListener.onMenuItemClick(item);
        }
    }

}
