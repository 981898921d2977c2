/*
 * Wi-Fi related UI helpers. One turns Wi-Fi on programmatically and one prompts the user to open
 * the system Wi-Fi settings. A third shows a blocking dialog that asks the user to turn off the
 * tethering hotspot and can open the system tether settings screen.
 */
package com.share.masterkey.android.common2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.belvodor.log.DebugLog;
import com.elbebex.core.AppContext;
import com.share.masterkey.android.R;
import com.share.masterkey.android.diagnostics.DeviceInfo;
import com.share.masterkey.android.ui.view.MessageDialog;
import com.share.masterkey.android.wifi.WifiUtil;

public final class WifiHelper {

    /**
     * Returns the result of WifiManager.setWifiEnabled, or false when the service is missing or
     * the call throws; WifiUtil.prepare runs first, before the manager is fetched.
     */
    public static boolean enableWifi() {
        new WifiUtil(AppContext.getContext()).prepare();
        try {
            WifiManager manager = (WifiManager) AppContext.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (manager != null) {
                return manager.setWifiEnabled(true);
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
        return false;
    }

    public static void showOpenWlanDialog(final Activity hostActivity) {
        // The positive button carries the cancel label and only closes the dialog, because a null
        // listener still dismisses it; the negative button carries the settings label and opens
        // the Wi-Fi settings.
        new AlertDialog.Builder(hostActivity).setMessage(R.string.tips_to_open_wlan)
                .setPositiveButton(R.string.cancel, null).setNegativeButton(R.string.perm_setting, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                hostActivity.startActivity(intent);
            }
        }).show();
    }

    public static void showCloseApDialog(final Activity hostActivity, final DialogInterface.OnClickListener listener) {
        MessageDialog dialog = new MessageDialog(hostActivity);
        dialog.setTitle(R.string.tips_close_ap_title);
        dialog.setMessage(R.string.tips_to_close_ap);
        // Neither the back key nor a touch outside closes this dialog, so the user must choose one
        // of the two buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setPositiveButton(R.string.btn_setting_close_ap, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // While DeviceInfo.isThrottled reports true, the tap is ignored and the dialog
                // stays open.
                if (DeviceInfo.isThrottled()) {
                    return;
                }
                dialog.dismiss();
                // Targets the stock settings tether screen by explicit component; where that
                // activity does not exist the launch throws ActivityNotFoundException, which is
                // only logged, and the dialog has already been dismissed by then.
                Intent setAp = new Intent();
                setAp.setAction("android.intent.action.MAIN");
                setAp.setComponent(new ComponentName("com.android.settings",
                        "com.android.settings.TetherSettings"));
                if (hostActivity != null) {
                    try {
                        hostActivity.startActivity(setAp);
                    } catch (ActivityNotFoundException e) {
                        DebugLog.log(e);
                    }
                }
            }
        });
        dialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (DeviceInfo.isThrottled()) {
                    return;
                }
                // The caller's listener runs before the dialog is dismissed and must not be null.
                listener.onClick(dialog, which);
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
