package com.zennora.connect.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import belvodor.app.AppDialog;

import com.belvodor.utils.CommonUtils;
import com.elbebex.connect.R;

/**
 * Tells the user a shared password reached the server (or that sharing failed); when the system
 * settings must be opened to finish the connect, its button goes there.
 */
public class ShareSuccessDialog extends AppDialog {

    public ShareSuccessDialog(final Context context, final boolean needWifiSetting, boolean shared) {
        super(context);
        setTitle(context.getString(shared ? R.string.share_success_title : R.string.share_failed_title));
        setMessage(context.getString(shared ? R.string.share_success_msg : R.string.share_failed_msg));
        setButton(BUTTON_POSITIVE, context.getString(needWifiSetting
                        ? R.string.share_open_wifi_settings : R.string.btn_ok),
                new OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (needWifiSetting) {
                            CommonUtils.safeStartActivity(context, new Intent(Settings.ACTION_WIFI_SETTINGS));
                        }
                    }
                });
    }
}
