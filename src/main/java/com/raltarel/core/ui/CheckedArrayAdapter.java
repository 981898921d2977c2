/*
 * Array adapter for a multichoice dialog list that applies the initial checked flags from the
 * dialog parameters to the list each time a row view is requested.
 */
package com.raltarel.core.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The adapter used for multichoice list.
 */
class CheckedArrayAdapter extends ArrayAdapter<CharSequence> {

    final AlertController.AlertParams params;
    final ListView listView;

    CheckedArrayAdapter(
    		final AlertController.AlertParams p, final Context context, final int i,
    		final int j, final CharSequence items[], final ListView l) {
    	super(context, i, j, items);
    	params = p;
    	listView = l;
    }

    public View getView(final int position, final View convertView, final ViewGroup parent) {
		final View row = super.getView(position, convertView, parent);
		// This only ever sets rows checked and never clears them. With flags {false, true}, row 1
		// gets checked and row 0 is left as the list already has it.
		if (params.mCheckedItems != null && params.mCheckedItems[position]) {
		    listView.setItemChecked(position, true);
        }
		return row;
	}

}
