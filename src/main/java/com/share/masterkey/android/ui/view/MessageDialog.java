/*
 * A themed dialog whose views are looked up once in the constructor, so its setters work before
 * the dialog is shown. The title, message and buttons are made visible only when set. Each button
 * runs its listener and then dismisses the dialog while closeOnClick is true. onCreate sets the
 * window width from DisplayUtils.
 */
package com.share.masterkey.android.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.belvodor.util.DisplayUtils;
import com.share.masterkey.android.R;

/**
 * The share screens' message dialog: a title, a message and up to two buttons, each given as a
 * resource id or as text. A button runs its listener, then closes the dialog.
 */
public class MessageDialog extends Dialog {
    private final TextView titleView;
    private final TextView messageView;
    private final View bottomLayout;
    private final Button positiveButton;
    private final Button negativeButton;
    /** Whether a button closes the dialog after its listener has run. */
    protected boolean closeOnClick = true;

    public MessageDialog(Context context) {
        super(context, R.style.myDialogTheme);
        // The layout is set in the constructor, so the fields below can be read by setters called
        // before show.
        super.setContentView(R.layout.share_message_dialog);
        titleView = findViewById(R.id.comm_dialog_title);
        messageView = findViewById(R.id.comm_dialog_message);
        bottomLayout = findViewById(R.id.comm_dialog_bottom);
        positiveButton = findViewById(R.id.comm_dialog_positive_button);
        negativeButton = findViewById(R.id.comm_dialog_negative_button);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getContext().getText(titleId));
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
    }

    public void setMessage(int messageId) {
        setMessage(getContext().getText(messageId));
    }

    public void setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        setButton(positiveButton, text, listener);
    }

    public void setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        setButton(positiveButton, getContext().getText(textId), listener);
    }

    public void setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        setButton(negativeButton, text, listener);
    }

    public void setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        setButton(negativeButton, getContext().getText(textId), listener);
    }

    private void setButton(final Button button, CharSequence text, final DialogInterface.OnClickListener listener) {
        // The button row is made visible together with the first button set.
        bottomLayout.setVisibility(View.VISIBLE);
        button.setVisibility(View.VISIBLE);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // which is the clicked button's view id, not a DialogInterface.BUTTON_*
                    // constant.
                    listener.onClick(MessageDialog.this, button.getId());
                }
                // Read at click time, so CustomDialog's false value, set in its constructor, keeps
                // the dialog open.
                if (closeOnClick) {
                    dismiss();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // The width is applied in onCreate, which runs the first time the dialog is shown.
            params.width = DisplayUtils.getDialogWidth(getContext());
            window.setAttributes(params);
        }
    }
}
