/*
 * Shows MenuBuilder menus through the activity's showContextMenu as AlertDialog lists and checks
 * that a row click reaches onOptionsItemSelected with that item's id. A plain menu closes after
 * the click. A menu of checkable items opens with its checked row selected, stays open on a click,
 * and closes through its positive button without picking an item. Multi-choice rows are checked to
 * write clicks back into the caller's array and to report the index and new state to the listener.
 */
package com.raltarel.core.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AlertDialogTest {

    public static class MenuActivity extends Activity {
        /**
         * Id of the last item onOptionsItemSelected received; the test resets it to 0 to detect
         * any later call.
         */
        int picked;

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            picked = item.getItemId();
            return true;
        }
    }

    @Test
    public void contextMenuRowsReachTheActivityAndACheckableMenuStaysOpen() {
        MenuActivity activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
        MenuBuilder menu = new MenuBuilder(activity);
        menu.add(0, 7, 0, "Copy");
        menu.add(0, 8, 0, "Share");
        activity.showContextMenu(menu, activity.getWindow().getDecorView());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Row 1 is Share, whose id is 8.
        shadowOf(dialog.getListView()).performItemClick(1);
        assertEquals(8, activity.picked);
        assertFalse(dialog.isShowing());

        MenuBuilder sizes = new MenuBuilder(activity);
        sizes.add(0, 21, 0, "Small").setCheckable(true);
        sizes.add(0, 22, 0, "Large").setCheckable(true).setChecked(true);
        activity.showContextMenu(sizes, activity.getWindow().getDecorView());
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        // Large was set checked when it was built, so the list opens with position 1 checked.
        assertEquals(1, list.getCheckedItemPosition());
        shadowOf(list).performItemClick(0);
        assertEquals(21, activity.picked);
        assertTrue(dialog.isShowing());

        // Reset so the next assertion can tell whether the positive button also sent an item.
        activity.picked = 0;
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs any work the click posted before isShowing is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.picked);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void multiChoiceRowsKeepTheirCheckedState() {
        MenuActivity activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
        boolean[] checked = {false, true};
        // Holds the last click's index and its state as 1 or 0; it starts at -1 so a missing call
        // would show.
        final int[] last = {-1, 0};
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMultiChoiceItems(new CharSequence[]{"2.4 GHz", "5 GHz"}, checked,
                        new DialogInterface.OnMultiChoiceClickListener() {
                            @Override
                            public void onClick(DialogInterface d, int which, boolean isChecked) {
                                last[0] = which;
                                last[1] = isChecked ? 1 : 0;
                            }
                        })
                .show();
        ListView list = dialog.getListView();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.isItemChecked(1));

        shadowOf(list).performItemClick(0);
        // Clicking row 0 turned it on in the caller's own array and left row 1 as it was given.
        assertArrayEquals(new boolean[]{true, true}, checked);
        assertArrayEquals(new int[]{0, 1}, last);
        assertTrue(dialog.isShowing());
    }
}
