package com.zennora.connect.plugin.widget;

import android.content.Context;
import android.content.DialogInterface;

import belvodor.app.BaseDialog;

import com.elbebex.connect.R;

/**
 * The Android 10+ connect guide: the system asks the user to confirm the network; the dialog
 * offers the overlay permission (so the app can show the connect progress), "got it", or leaving
 * the current network first.
 */
public class NewWifiApiConnectDialog extends BaseDialog {

    public interface NewWifiApiConnectDialogListener {
        void openOverlaySetting();

        void iGotIt();

        void breakWifi();
    }

    public NewWifiApiConnectDialog(Context context, String ssid,
            final NewWifiApiConnectDialogListener listener) {
        super(context);
        setTitle(ssid);
        setMessage(context.getString(R.string.new_api_connect_guide));
        setButton(BUTTON_POSITIVE, context.getString(R.string.enable_draw_overlays_confirm),
                new OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.openOverlaySetting();
                    }
                });
        setButton(BUTTON_NEUTRAL, context.getString(R.string.new_api_connect_got_it),
                new OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.iGotIt();
                    }
                });
        setButton(BUTTON_NEGATIVE, context.getString(R.string.new_api_connect_break_wifi),
                new OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.breakWifi();
                    }
                });
        setCancelable(false);
    }
}
