/*
 * Keeps the optional checked-state array in the dialog parameters in step with the list, then
 * passes each click to the multichoice listener.
 */
package com.raltarel.core.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * The on click listener for a checkbox item.
 */
class CheckboxItemClickListener implements AdapterView.OnItemClickListener {

    final AlertController.AlertParams params;
    final ListView listView;
    final AlertController controller;

    CheckboxItemClickListener(final AlertController.AlertParams p, final ListView l, final AlertController c) {
        params = p;
        listView = l;
        controller = c;
    }
    
    @Override
    public void onItemClick(final AdapterView parent, final View v, final int position, final long id) {
        // The array is optional. When it is present, its length must cover every list position.
        if (params.mCheckedItems != null) {
            params.mCheckedItems[position] = listView.isItemChecked(position); 
        }

        // Reports the list's current checked state. This call runs even without the array, so
        // mOnCheckboxClickListener must be non-null.
        params.mOnCheckboxClickListener.onClick(controller.mDialogInterface,
            position, listView.isItemChecked(position));
    }

}
