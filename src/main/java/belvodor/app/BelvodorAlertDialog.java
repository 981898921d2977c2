/*
 * Gives the connect prompts their own alert dialog type; its Builder keeps the inherited chained
 * setters and makes a BelvodorAlertDialog in create and show.
 */
package belvodor.app;

import android.content.Context;

/**
 * Alert dialog of the connect prompts.
 */
public class BelvodorAlertDialog extends AlertDialog {

    public BelvodorAlertDialog(Context context) {
        super(context);
    }

    public BelvodorAlertDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder extends AlertDialog.Builder {

        public Builder(Context context) {
            super(context);
        }

        public Builder(Context context, int theme) {
            super(context, theme);
        }

        @Override
        public BelvodorAlertDialog create() {
            // Follows the base create but makes a BelvodorAlertDialog, the type the cast in show
            // expects.
            BelvodorAlertDialog dialog = new BelvodorAlertDialog(getContext(), mTheme);
            apply(dialog);
            return dialog;
        }

        @Override
        public BelvodorAlertDialog show() {
            return (BelvodorAlertDialog) super.show();
        }
    }
}
