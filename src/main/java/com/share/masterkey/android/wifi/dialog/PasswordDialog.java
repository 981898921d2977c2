package com.share.masterkey.android.wifi.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.elbebex.core.wifi.WifiUtils;
import com.share.masterkey.android.R;
import com.zennora.connect.model.AccessPoint;

/**
 * Asks for the password of a secured access point. The connect button is enabled once the text
 * is long enough for the network's security (5 characters for WEP, 8 for WPA); it sets the password
 * on the access point and hands the point to the listener.
 */
public class PasswordDialog extends AlertDialog {

    public interface OnPasswordListener {
        void onPasswordSubmitted(AccessPoint accessPoint);
    }

    private final AccessPoint accessPoint;
    private final EditText input;

    public PasswordDialog(Activity activity, final OnPasswordListener listener, final AccessPoint accessPoint) {
        super(activity);
        this.accessPoint = accessPoint;
        setTitle(accessPoint.getSSID());
        input = new EditText(activity);
        input.setSingleLine(true);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        setView(input);
        setButton(BUTTON_POSITIVE, activity.getString(R.string.wifi_connect), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                accessPoint.setPassword(input.getText().toString());
                listener.onPasswordSubmitted(accessPoint);
            }
        });
        setButton(BUTTON_NEGATIVE, activity.getString(R.string.cancel), (OnClickListener) null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getButton(BUTTON_POSITIVE).setEnabled(false);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int min = accessPoint.getSecurity() == WifiUtils.SECURITY_WEP ? 5 : 8;
                getButton(BUTTON_POSITIVE).setEnabled(s.length() >= min);
            }
        });
    }

    /**
     * Puts the cursor into the password field and opens the keyboard for it.
     */
    public void attach(Activity activity) {
        input.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
