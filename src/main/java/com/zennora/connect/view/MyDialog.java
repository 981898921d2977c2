/*
 * Extends BaseDialog only to remember the view passed to setView, which getView returns; it stays
 * null until setView is called.
 */
package com.zennora.connect.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import belvodor.app.BaseDialog;

public class MyDialog extends BaseDialog{

    private View mView;

    protected MyDialog(Context context) {
        super(context);
    }

    protected MyDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public MyDialog(Context context, int theme) {
        super(context, theme);
    }

    public View getView() {
        return this.mView;
    }

    @Override
    public void setView(View view) {
        super.setView(view);
        this.mView = view;
    }
}
