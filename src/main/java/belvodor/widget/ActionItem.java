package belvodor.widget;

import android.content.Context;

import com.raltarel.core.ui.BLMenuItem;

/**
 * A top bar item made on its own, e.g. to update the shown item with the same id; the belvodor
 * name of BLMenuItem.
 */
public class ActionItem extends BLMenuItem {

    public ActionItem(Context context, int id) {
        super(context, id);
    }
}
