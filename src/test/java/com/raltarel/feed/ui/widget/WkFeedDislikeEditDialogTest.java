/*
 * Checks the trimming in WkFeedDislikeEditDialog: 450 copies of "words" joined by spaces hold 2250
 * letters, and getInput keeps the first 400 words, whose 2000 letters reach the limit, with the
 * spaces between them kept.
 */
package com.raltarel.feed.ui.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** The typed dislike feedback is cut to 2000 characters other than spaces. */
@RunWith(RobolectricTestRunner.class)
public class WkFeedDislikeEditDialogTest {

    @Test
    public void overlongTextIsCutAndKeepsItsSpaces() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WkFeedDislikeEditDialog dialog = new WkFeedDislikeEditDialog(activity);
        dialog.inputEdit.setText(String.join(" ", Collections.nCopies(450, "words")));
        assertEquals(String.join(" ", Collections.nCopies(400, "words")), dialog.getInput());
        // The counter shows the kept length with spaces: 400 words of 5 letters plus 399 single
        // spaces gives 2399.
        assertEquals("2399", dialog.countView.getText().toString());
    }
}
