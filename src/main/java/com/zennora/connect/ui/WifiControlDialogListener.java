/*
 * Handles the Wi-Fi control dialog. Skipping resumes the pending connection after 500 ms: through
 * updateFake with 10 and tmpMagicPoint when isMagic is set, or otherwise by posting callback 3 on
 * the fragment's Wi-Fi manager. Opening settings copies the wifi_control text to the clipboard and
 * opens the system app-search settings with request code 1202.
 */
package com.zennora.connect.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Handler;

import com.elbebex.analytics.AnalyticsAgent;
import com.elbebex.connect.R;
import com.zennora.connect.plugin.widget.DrawOverlaysDialog;

class WifiControlDialogListener implements DrawOverlaysDialog.DrawOverlaysDialogListener {
    final ConnectFragment connectFragment;
    final boolean isMagic;
    WifiControlDialogListener(ConnectFragment connectFragment, boolean isMagic) {
        this.connectFragment = connectFragment;
        this.isMagic = isMagic;
    }
    @Override
    public void skip() {
        AnalyticsAgent.getInstance().onEvent("wifi_control_dialog_skip");
        if (isMagic) {
            // new Handler() binds to the calling thread's looper, so skip must be called on a
            // thread that has one, such as the UI thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    connectFragment.updateFake(10, connectFragment.tmpMagicPoint);
                }
            }, 500L);
        }
        else {
            connectFragment.mWkWifiManager.postCallback(500L, 3);
        }
    }

    @Override
    public void openSetting() {
        try {
            // Clipboard errors are swallowed so the settings screen still opens.
            ClipboardManager cm = (ClipboardManager) (connectFragment.mContext.getSystemService("clipboard"));
            ClipData cd = ClipData.newPlainText("Label", connectFragment.getString(R.string.wifi_control));
            cm.setPrimaryClip(cd);
        } catch (Exception e) {

        }

        Intent intent = new Intent("android.settings.APP_SEARCH_SETTINGS");
        connectFragment.startActivityForResult(intent, 1202);
        AnalyticsAgent.getInstance().onEvent("wifi_control_dialog_go_search_setting");
    }
}
