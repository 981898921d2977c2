/*
 * Gives the download prompts their own alert dialog type; its Builder keeps the inherited chained
 * setters and makes a CustomDialog in create and show.
 */
package belvodor.app;

import android.content.Context;

/**
 * Alert dialog of the download prompts.
 */
public class CustomDialog extends AlertDialog {

    public CustomDialog(Context context) {
        super(context);
    }

    public CustomDialog(Context context, int theme) {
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
        public CustomDialog create() {
            // Follows the base create but makes a CustomDialog, the type the cast in show expects.
            CustomDialog dialog = new CustomDialog(getContext(), mTheme);
            apply(dialog);
            return dialog;
        }

        @Override
        public CustomDialog show() {
            return (CustomDialog) super.show();
        }
    }
}
