/*
 * Shows a themed upgrade prompt whose header image is chosen from the running app's package name.
 * The close icon records an analytics event and dismisses the dialog. The positive button does
 * nothing until setPositiveClickListener attaches an action. That action runs through
 * DebouncedClickListener and then dismisses the dialog. onCreate sets the window width from
 * DisplayUtils.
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
import android.widget.ImageView;

import com.belvodor.util.DisplayUtils;
import com.elbebex.core.AppContext;
import com.share.analytics.Analytics;
import com.share.masterkey.android.R;

public final class NearbyUpgradeDialog extends Dialog {

    private Button positiveButton;

    private ImageView coverImage;

    private ImageView closeButton;

    private Context context;

    public NearbyUpgradeDialog(Context context) {
        super(context, R.style.myDialogTheme);
        super.setContentView(R.layout.nearby_upgrade_dialog);
        this.context = context;

        positiveButton = (Button) findViewById(R.id.comm_dialog_positive_button);
        coverImage = (ImageView) findViewById(R.id.iv_cover);
        closeButton = (ImageView) findViewById(R.id.iv_close);

        // The package name comes from AppContext, not from the constructor's context. Two specific
        // package names each get their own header drawable, and every other package gets
        // pop_img_head.
        String packageName = AppContext.getContext().getPackageName();
        if ("com.fenrovio.wifikey.wifilocating".equals(packageName)) {
            coverImage.setImageResource(R.drawable.pop_img_head_wifi);
        } else if ("com.zennora.fastshare.lite".equals(packageName)) {
            coverImage.setImageResource(R.drawable.pop_img_head_lite);
        } else {
            coverImage.setImageResource(R.drawable.pop_img_head);
        }

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the event with one key/value pair, action set to "0", before the dialog
                // closes.
                Analytics.onEvent(
                    "hw_file_sharing_updial_cl",
                    new String[] {
                        "action"
                    },
                    new String[] {
                        "0"
                    });
                dismiss();
            }
        });

    }

    /**
     * Replaces any earlier positive listener. A null listener leaves the button only closing the
     * dialog.
     */
    public void setPositiveClickListener(final DialogInterface.OnClickListener listener) {
        positiveButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View v) {
                if (listener != null) {
                    // The button's view id is passed as the which argument. No analytics event is
                    // sent on this path, unlike the close icon.
                    listener.onClick(NearbyUpgradeDialog.this, positiveButton.getId());
                }
                dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = DisplayUtils.getDialogWidth(context);
        window.setAttributes(params);
    }

}
