/*
 * Wraps the framework alert dialog so that its Builder chains and builds belvodor AlertDialog
 * objects. Each setter override calls the base setter and returns this Builder under the narrower
 * type, so a chain keeps this Builder's type and ends in this create and show. Subclasses such as
 * AppDialog extend this Builder and override create and show in the same way.
 */
package belvodor.app;

import android.content.Context;
import android.view.View;

/**
 * The belvodor alert dialog; the framework's AlertDialog whose Builder makes this type.
 */
public class AlertDialog extends com.raltarel.core.ui.AlertDialog {

    public AlertDialog(Context context) {
        super(context);
    }

    public AlertDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Being protected, this form with cancelable and a cancel listener is open only to subclasses
     * and to this package.
     */
    protected AlertDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public static class Builder extends com.raltarel.core.ui.AlertDialog.Builder {

        public Builder(Context context) {
            super(context);
        }

        public Builder(Context context, int theme) {
            super(context, theme);
        }

        /**
         * Each override only narrows the return type; without it, a chain would take the base
         * method's return type, and create or show at its end would not be typed as the belvodor
         * dialog.
         */
        @Override
        public Builder setTitle(int titleId) {
            super.setTitle(titleId);
            return this;
        }

        @Override
        public Builder setTitle(CharSequence title) {
            super.setTitle(title);
            return this;
        }

        @Override
        public Builder setMessage(int messageId) {
            super.setMessage(messageId);
            return this;
        }

        @Override
        public Builder setMessage(CharSequence message) {
            super.setMessage(message);
            return this;
        }

        @Override
        public Builder setView(View view) {
            super.setView(view);
            return this;
        }

        @Override
        public Builder setPositiveButton(int textId, OnClickListener listener) {
            super.setPositiveButton(textId, listener);
            return this;
        }

        @Override
        public Builder setPositiveButton(CharSequence text, OnClickListener listener) {
            super.setPositiveButton(text, listener);
            return this;
        }

        @Override
        public Builder setNegativeButton(int textId, OnClickListener listener) {
            super.setNegativeButton(textId, listener);
            return this;
        }

        @Override
        public Builder setNegativeButton(CharSequence text, OnClickListener listener) {
            super.setNegativeButton(text, listener);
            return this;
        }

        @Override
        public Builder setCancelable(boolean cancelable) {
            super.setCancelable(cancelable);
            return this;
        }

        @Override
        public Builder setOnCancelListener(OnCancelListener listener) {
            super.setOnCancelListener(listener);
            return this;
        }

        /**
         * Neither the back key nor a tap outside closes the dialog.
         */
        public Builder setNotCancelable() {
            return setCancelable(false);
        }

        @Override
        public AlertDialog create() {
            // Makes the dialog from the builder's context and mTheme and passes it to apply before
            // returning it; subclass Builders repeat these steps with their own dialog type.
            AlertDialog dialog = new AlertDialog(getContext(), mTheme);
            apply(dialog);
            return dialog;
        }

        @Override
        public AlertDialog show() {
            // The cast succeeds only when the base show returns a belvodor AlertDialog, such as
            // one made by create above; any other result throws ClassCastException.
            return (AlertDialog) super.show();
        }
    }
}
