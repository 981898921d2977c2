/*
 * Gives prompts and results their own alert dialog type, whose Builder keeps the inherited chained
 * setters and makes an AppDialog in create and show.
 */
package belvodor.app;

import android.content.Context;

/**
 * The app's alert dialog for prompts and results.
 */
public class AppDialog extends AlertDialog {

    public AppDialog(Context context) {
        super(context);
    }

    public AppDialog(Context context, int theme) {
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
        public AppDialog create() {
            // Follows the base create but makes an AppDialog, the type the cast in show expects.
            AppDialog dialog = new AppDialog(getContext(), mTheme);
            apply(dialog);
            return dialog;
        }

        @Override
        public AppDialog show() {
            return (AppDialog) super.show();
        }
    }
}
