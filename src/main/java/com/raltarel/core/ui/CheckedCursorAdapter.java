/*
 * Cursor-backed adapter for a multichoice dialog list. The label and checked-flag column indexes
 * are resolved once when the adapter is built. newView inflates the controller's multichoice row
 * layout, and bindView fills the label and sets the list's checked state from the current cursor
 * row.
 */
package com.raltarel.core.ui;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.CursorAdapter;
import android.widget.ListView;

/**
 * The adapter used for multichoice list when cursor is supplied.
 */
class CheckedCursorAdapter extends CursorAdapter {

    final AlertController.AlertParams params;
    
    final ListView listView;
    
    final AlertController controller;

    private final int labelColumnIndex;
	
	private final int checkedColumnIndex;

    CheckedCursorAdapter(final AlertController.AlertParams alertParams, final Context context,
            final Cursor cursor, final boolean autoRequery,
            final ListView list, final AlertController alertController) {
        super(context, cursor, autoRequery);
        this.params = alertParams;
        listView = list;
        controller = alertController;
        // getCursor returns the cursor handed to the superclass. getColumnIndexOrThrow throws
        // IllegalArgumentException for an absent column, so a wrong column name fails here and not
        // during binding.
        Cursor cursor1 = getCursor();
        labelColumnIndex = cursor1.getColumnIndexOrThrow(alertParams.mLabelColumn);
        checkedColumnIndex = cursor1.getColumnIndexOrThrow(alertParams.mIsCheckedColumn);
    }

    public void bindView(final View view, final Context context, final Cursor cursor) {
		final CheckedTextView checkedtextview = (CheckedTextView) view
		        .findViewById(16908308);
        checkedtextview.setText(cursor.getString(labelColumnIndex));
		// A row is checked only when the column holds exactly 1. A value of 0 or 2 gives false,
		// and that explicitly clears the item's checked state.
		listView.setItemChecked(cursor.getPosition(), cursor.getInt(checkedColumnIndex) == 1);
	}

    public View newView(final Context context, final Cursor cursor,
            final ViewGroup viewgroup) {
		// attachToRoot is false because the list view adds the returned row itself.
		return params.mInflater.inflate(controller.mMultiChoiceItemLayout,
		        viewgroup, false);
	}

}
