package com.belvodor.material;

import android.content.Context;

/**
 * Progress dialog of the connect screens.
 */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context) {
        super(context);
    }
}
