/*
 * Shows a compact menu when a top-bar view that carries a Menu in its tag is clicked, anchored to
 * that view by the hosting Activity.
 */
package com.raltarel.core.ui.widget;

import android.content.Context;
import android.view.Menu;
import android.view.View;

import com.raltarel.core.ui.Activity;

class ActionTopBarMenuClickListener implements View.OnClickListener {

    final ActionTopBarView topBar;

    ActionTopBarMenuClickListener(ActionTopBarView topBar) {
        this.topBar = topBar;
    }

    @Override
    public void onClick(View v) {
        // The action listener is only checked here, never called; whether it is set decides
        // whether any menu is shown.
        if (topBar.mActionListener != null) {
            Context context = v.getContext();
            // Nothing happens when the view's context is not the framework Activity subclass.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (v.getTag() instanceof Menu) {
                    activity.showCompactMenu((Menu) v.getTag(), v);
                }
            }
        }
    }

}
