package com.belvodor.material;

import android.content.Context;

/**
 * Progress dialog whose message is called its loading text.
 */
public class MaterialProgressDialog extends ProgressDialog {

    public MaterialProgressDialog(Context context) {
        super(context);
    }

    public void setLoadingText(CharSequence text) {
        setMessage(text);
    }
}
