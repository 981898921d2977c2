/*
 * Dialog with one password field: the connect button copies the typed text into the AccessPoint
 * and reports to the listener, and cancel carries no action. retry adds a wrong-password message,
 * and first goes through to the listener unchanged. extra chooses action 2 over 1 and is also sent
 * as both the extra and the share flag.
 */
package com.zennora.connect.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;

import belvodor.app.AppDialog;

import com.elbebex.connect.R;
import com.zennora.connect.model.AccessPoint;

/**
 * The password dialog: the user types the AP's password and taps connect. The listener gets
 * action 1 (connect with the typed password), or 2 when the dialog was opened to share it.
 */
public class WifiDialog extends AppDialog {

    public interface OnEventListener {
        void onClick(int action, boolean extra, boolean share, AccessPoint ap, int first);
    }

    private final EditText mPassword;

    public WifiDialog(Context context, final OnEventListener listener, final AccessPoint ap,
            final boolean extra, boolean retry, final int first) {
        super(context);
        setTitle(ap.mSSID);
        if (retry) {
            setMessage(context.getString(R.string.connect_password_wrong));
        }
        mPassword = new EditText(context);
        mPassword.setId(R.id.password);
        mPassword.setHint(R.string.connect_password_hint);
        // The variation flag masks the typed characters.
        mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        setView(mPassword);
        setButton(BUTTON_POSITIVE, context.getString(R.string.connect_password_connect),
                new OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The password is stored on the AP even when no listener is set, so
                        // whoever holds the AP object can read what was typed.
                        ap.setPassword(mPassword.getText().toString());
                        if (listener != null) {
                            listener.onClick(extra ? 2 : 1, extra, extra, ap, first);
                        }
                    }
                });
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (OnClickListener) null);
    }

    public Button getSubmitButton() {
        return getButton(BUTTON_POSITIVE);
    }

    public Button getCancelButton() {
        return getButton(BUTTON_NEGATIVE);
    }
}
