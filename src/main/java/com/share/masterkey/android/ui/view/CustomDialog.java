package com.share.masterkey.android.ui.view;

import android.content.Context;

/**
 * The message dialog for prompts whose buttons decide themselves whether the dialog closes: a
 * button runs its listener and leaves the dialog open unless the listener dismisses it.
 */
public class CustomDialog extends MessageDialog {

    public CustomDialog(Context context) {
        super(context);
        closeOnClick = false;
    }
}
