/*
 * Passes a plain or single-choice list item click to the dialog's click listener, then closes the
 * dialog for plain lists.
 */
package com.raltarel.core.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * The on click listener for a list item.
 */
class ListItemClickListener implements AdapterView.OnItemClickListener {

    final AlertController.AlertParams params;
    final AlertController controller;

    ListItemClickListener(final AlertController.AlertParams p, final AlertController c) {
        params = p;
        controller = c;
    }
    
    @Override
    public void onItemClick(final AdapterView parent, final View v, final int position, final long id) {
        params.mOnClickListener.onClick(controller.mDialogInterface, position);
        // The listener runs before any dismiss. Single-choice dialogs stay open after a pick, and
        // all others close on the first one.
        if (!params.mIsSingleChoice) {
            controller.mDialogInterface.dismiss();
        }
    }

}
