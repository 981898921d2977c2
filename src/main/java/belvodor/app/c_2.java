package belvodor.app;

import android.content.Context;

/**
 * Alert dialog base of the connect step dialogs.
 */
public class c_2 extends AlertDialog {

    public c_2(Context context) {
        super(context);
    }
}
