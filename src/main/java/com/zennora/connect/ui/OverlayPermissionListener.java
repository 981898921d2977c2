/*
 * Handles the two choices of the draw-overlays dialog for a pending connection. skip goes straight
 * on to the fragment's new-Wi-Fi-API connect dialog with the stored AP and magic flag. openSetting
 * logs an event and opens this package's overlay-permission screen with request code 1200, whose
 * result comes back to the fragment.
 */
package com.zennora.connect.ui;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.elbebex.analytics.AnalyticsAgent;
import com.zennora.connect.model.AccessPoint;
import com.zennora.connect.plugin.widget.DrawOverlaysDialog;

class OverlayPermissionListener implements DrawOverlaysDialog.DrawOverlaysDialogListener {
    final ConnectFragment connectFragment;
    final AccessPoint tmpAp;
    final boolean isMagic;
    OverlayPermissionListener(ConnectFragment connectFragment, AccessPoint tmpAp, boolean isMagic) {
        this.connectFragment = connectFragment;
        this.tmpAp = tmpAp;
        this.isMagic = isMagic;
    }

    @Override
    public void skip() {
        connectFragment.showNewWifiApiConnectDialog(tmpAp, isMagic);
    }

    @Override
    public void openSetting() {
        AnalyticsAgent.getInstance().onEvent("overlays_dialog_enable_now");
        Intent overlayIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + connectFragment.mContext.getPackageName()));
        connectFragment.startActivityForResult(overlayIntent, 1200);
    }
}
