/*
 * Shows a themed two-button dialog from the disconnect_dialog layout. The constructor wires
 * neither button. Callers call setPositiveButton and setNegativeButton, and each one reveals the
 * bottom bar and its button. Each attaches an action that runs before the dialog dismisses itself.
 * Clicks go through DebouncedClickListener, and onCreate sets the window width from DisplayUtils.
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
import android.widget.LinearLayout;

import com.belvodor.util.DisplayUtils;
import com.share.masterkey.android.R;

/**
 * @Description: 断开连接的 Dialog
 */
public final class DisconnectDialog extends Dialog {

    private LinearLayout bottomLayout;

    private Button positiveButton;

    private Button negativeButton;

    private Context context;

    /**
     * Until a setter is called, neither button has a click listener, so tapping it does nothing.
     * Whether it shows at all depends on the layout.
     */
    public DisconnectDialog(Context context) {
        super(context, R.style.myDialogTheme);
        super.setContentView(R.layout.disconnect_dialog);
        this.context = context;

        bottomLayout = (LinearLayout) findViewById(R.id.comm_dialog_bottom);
        positiveButton = (Button) findViewById(R.id.comm_dialog_positive_button);
        negativeButton = (Button) findViewById(R.id.comm_dialog_negative_button);
    }

    public void setPositiveButton(final int textId, final DialogInterface.OnClickListener listener) {
        bottomLayout.setVisibility(View.VISIBLE);
        positiveButton.setVisibility(View.VISIBLE);
        positiveButton.setText(textId);
        positiveButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View v) {
                if (listener != null) {
                    // The button's view id is passed as the which argument, so a listener shared
                    // by both buttons must compare against these ids.
                    listener.onClick(DisconnectDialog.this, positiveButton.getId());
                }
                dismiss();
            }
        });
    }

    public void setNegativeButton(final int textId, final DialogInterface.OnClickListener listener) {
        bottomLayout.setVisibility(View.VISIBLE);
        negativeButton.setVisibility(View.VISIBLE);
        negativeButton.setText(textId);
        negativeButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View v) {
                if (listener != null) {
                    // The negative path mirrors the positive one: a null listener still leaves the
                    // button closing the dialog.
                    listener.onClick(DisconnectDialog.this, negativeButton.getId());
                }
                dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // If there is no window, the layout's own width is kept.
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = DisplayUtils.getDialogWidth(context);
        window.setAttributes(params);
    }

}
