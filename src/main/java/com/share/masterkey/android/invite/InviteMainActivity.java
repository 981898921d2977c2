/*
 * Invitation hub whose title and optional tips name this app. One button opens the Bluetooth APK
 * share dialog, and another goes through the permission screen on its way to the hotspot
 * invitation. The app's store page URL is shown both as text, which copies itself to the clipboard
 * on tap, and as a QR code.
 */
package com.share.masterkey.android.invite;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvodor.ui.UiHelper;
import com.elbebex.core.config.ConfigLoader;
import com.share.analytics.Analytics;
import com.share.config.InviteConfig;
import com.share.masterkey.android.R;
import com.share.masterkey.android.apps.AppStatManager;
import com.share.masterkey.android.common2.DimenUtil;
import com.share.masterkey.android.common2.QrCodeUtils;
import com.share.masterkey.android.permission.PermissionRequestActivity;
import com.share.masterkey.android.ui.common.BaseActivity;
import com.share.masterkey.android.ui.view.DebouncedClickListener;
import com.share.masterkey.android.ui.view.TitleBar;

public class InviteMainActivity extends BaseActivity {

    /**
     * Built on the first tap and reused, so later taps show the same dialog.
     */
    private BluetoothShareDialog bluetoothDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invite_main_activity);
        String appName = AppStatManager.getAppName(getApplicationInfo());
        String title = getString(R.string.home_invite_text, appName);
        TitleBar titleBar = findViewById(R.id.titleBar);
        titleBar.setTitle(title);

        findViewById(R.id.tv_invite_main_bt).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View v) {
                if (bluetoothDialog == null) {
                    bluetoothDialog = new BluetoothShareDialog(InviteMainActivity.this);
                }
                bluetoothDialog.show();
                Analytics.onEvent("hw_invite_bluetooth_cl");
            }
        });
        findViewById(R.id.tv_invite_main_wlan).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View v) {
                // The permission screen receives the hotspot activity's class name as
                // target_activity, along with flags asking for location and Wi-Fi checks.
                Intent intent = new Intent(v.getContext(), PermissionRequestActivity.class);
                intent.putExtra("target_activity", InviteByHotSpotActivity.class.getName());
                intent.putExtra("need_location", true);
                intent.putExtra("need_wifi", true);
                startActivity(intent);
                Analytics.onEvent("hw_invite_wlan_cl");
            }
        });

        InviteConfig config = ConfigLoader.getInstance(this).getConfig(InviteConfig.class);
        // Tips are shown only when the config has loaded and its switch is on; otherwise the
        // layout keeps its default visibility.
        if (config != null && config.getTipsSwitchOn()) {
            findViewById(R.id.layout_invite_main_tips).setVisibility(View.VISIBLE);
            TextView tips = findViewById(R.id.tv_invite_main_tips);
            String appName1 = AppStatManager.getAppName(getApplicationInfo());
            // The second name in the tips is one of two fixed app names, chosen by whether this
            // package name starts with a fixed prefix.
            String appName2 = getPackageName().startsWith("com.zennora.fastshare") ? "Wi-Fi Master" : "Fast Share";
            tips.setText(getString(R.string.invite_share_tips, appName1, appName2));
        }

        // Built from getPackageName, so the link always points to the store listing of the package
        // that is actually installed.
        final String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
        TextView tvUrl = findViewById(R.id.tv_invite_main_gp_url);
        tvUrl.setText(url);
        tvUrl.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View v) {
                Analytics.onEvent(" hw_invite_downloadurl_cl\t");
                try {
                    // Any failure while copying, including a missing clipboard service, is
                    // ignored, and no toast is shown in that case because the toast follows
                    // setText.
                    ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboardManager.setText(url);
                    UiHelper.showToast(R.string.root_copy_ok);
                } catch (Throwable ignored) {

                }
            }
        });

        // QR code for the same store URL, 116 dp square.
        Bitmap bitmap = QrCodeUtils.generateQrBitmap(url, DimenUtil.dpToPx(this, 116), DimenUtil.dpToPx(this, 116));
        ImageView qrCodeView = findViewById(R.id.img_invite_main_qr);
        qrCodeView.setImageBitmap(bitmap);
        Analytics.onEvent(" hw_invite_sh");
    }
}
