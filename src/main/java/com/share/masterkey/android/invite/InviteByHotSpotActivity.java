/*
 * Invites a nearby device over a Wi-Fi hotspot that onCreate starts through HotspotHelper. Each
 * time the helper reports a new SSID and password, a background task finds the device's address in
 * the hotspot subnet and restarts an InviteFileServer on the first free port from 1999 upward. The
 * main thread then shows the SSID, the password, a URL built from the address and port, and that
 * URL as a QR code. The server field is shared between the background task and onDestroy, and both
 * guard it with the activity's own monitor.
 */
package com.share.masterkey.android.invite;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.share.analytics.Analytics;
import com.share.masterkey.android.R;
import com.share.masterkey.android.common.BackgroundExecutor;
import com.share.masterkey.android.diagnostics.ShareLog;
import com.share.masterkey.android.common2.DimenUtil;
import com.share.masterkey.android.common2.QrCodeUtils;
import com.share.masterkey.android.common2.StringUtils;
import com.share.masterkey.android.newui.HotspotHelper;
import com.share.masterkey.android.ui.common.BaseActivity;
import com.share.masterkey.android.ui.view.DebouncedClickListener;
import com.share.masterkey.android.ui.view.DisconnectDialog;
import com.share.masterkey.android.ui.view.TitleBar;
import com.share.masterkey.android.wifi.WifiUtil;
import com.share.masterkey.android.transfer.NetEnv;

import java.net.UnknownHostException;

public class InviteByHotSpotActivity extends BaseActivity {
    private TextView ssidView;
    private TextView passwordView;
    private TextView websiteView;
    private ImageView qrCodeView;

    /**
     * Only replaced or stopped while holding the activity's monitor, because it is started on a
     * background thread and stopped in onDestroy.
     */
    private InviteFileServer server;
    /**
     * Created on first use and reused on later back presses.
     */
    private DisconnectDialog exitDialog;

    private static String getHotspotIp() {
        return resolveHotspotIp();
    }

    /**
     * Waits for an address in the hotspot subnet, falling back to the default IP after a few tries.
     */
    private static String resolveHotspotIp() {
        // Each attempt sleeps 600 ms first, so this blocks and must run off the main thread.
        String address = null;
        int waitCount = 0;

        // At most six lookups: on a miss the check compares waitCount's old value with 5, so
        // attempts one to five continue and the sixth breaks, about 3.6 s of sleeping in total.
        while (true) {
            SystemClock.sleep(600);
            try {
                address = WifiUtil.getIpAddress();
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }

            // An address counts only if it starts with NetEnv.subnetPrefix(), so a non-empty
            // address on another network is retried just like a missing one.
            if (TextUtils.isEmpty(address) || !address.startsWith(NetEnv.subnetPrefix())) {
                if (waitCount++ < 5) {
                    continue;
                }
            }
            break;
        }

        // After the final miss, the default IP from WifiUtil replaces whatever lookup returned.
        if (TextUtils.isEmpty(address) || !address.startsWith(NetEnv.subnetPrefix())) {
            address = WifiUtil.getDefaultIp();
        }

        return address;
    }

    /**
     * Set to null by releaseHotspot, so the hotspot is stopped at most once.
     */
    private HotspotHelper hotspotHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invite_by_hot_spot);
        passwordView = findViewById(R.id.tv_invite_wlan_pwd);
        ssidView = findViewById(R.id.tv_invite_wlan_ssid);
        qrCodeView = findViewById(R.id.img_invite_wlan_qr_code);
        websiteView = findViewById(R.id.tv_invite_wlan_website);
        TitleBar titleBar = findViewById(R.id.titleBar);
        titleBar.setOnBackClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View v) {
                showExitDialog();
            }
        });
        hotspotHelper = new HotspotHelper();
        hotspotHelper.initialize(this, new HotspotHelper.HotspotCallback() {

            // Last pair handled, kept in the callback so repeated reports of the same SSID and
            // password are ignored; both start as null, so a first report with a null SSID and a
            // null password is ignored as well.
            private String lastSsid;
            private String lastPassword;

            @Override
            public void onConfigured(final String ssid, final String password) {
                if (StringUtils.equalsNullSafe(ssid, lastSsid)
                        && StringUtils.equalsNullSafe(lastPassword, password)) {
                    // The password itself is never logged, only whether it is empty.
                    ShareLog.debug(TAG, "HotspotHelper RETURN DUE TO SAME ssid= " + ssid + " pwd= "
                            + (TextUtils.isEmpty(password) ? "" : "***"));
                    return;
                }

                lastPassword = password;
                lastSsid = ssid;

                ShareLog.debug(TAG, "HotspotHelper ssid= " + ssid + " pwd= "
                        + (TextUtils.isEmpty(password) ? "" : "***"));

                BackgroundExecutor.execute(new BackgroundExecutor.NamedRunnable("Invite") {
                    @Override
                    public void run() {
                        // Resolved on the background executor because resolveHotspotIp sleeps
                        // between attempts.
                        final String ip = getHotspotIp();
                        ShareLog.debug(InviteByHotSpotActivity.this.TAG, "ip: " + ip);

                        // try ports upward until the server starts
                        int port = 1999;
                        // The lock makes this check and the server swap one step with respect to
                        // onDestroy, which stops the server under the same monitor.
                        synchronized (InviteByHotSpotActivity.this) {
                            // No server starts once the screen is destroyed, and the one serving
                            // an earlier SSID and password is stopped before it is replaced.
                            if (isDestroyed()) {
                                return;
                            }
                            if (server != null) {
                                server.stop();
                            }
                            // Any throwable from constructing or starting the server, such as a
                            // port already in use, moves on to the next port; with 1999 taken and
                            // 2000 free, the server ends up on 2000.
                            while (port < 65536) {
                                try {
                                    server = new InviteFileServer(port);
                                    server.start();
                                    break;
                                } catch (Throwable e) {

                                }
                                ++port;
                            }
                        }

                        // Copied into an effectively final local so that the main-thread runnable
                        // can capture it.
                        final int finalPort = port;
                        BackgroundExecutor.postOnMain(new Runnable() {
                            @Override
                            public void run() {
                                // The activity may be destroyed while the address is still being
                                // resolved, and in that case the views are left untouched.
                                if (isDestroyed()) {
                                    return;
                                }

                                ssidView.setText(ssid);
                                // An empty or null password hides the password row instead of
                                // showing a blank value.
                                if (TextUtils.isEmpty(password)) {
                                    findViewById(R.id.layout_invite_hot_spot_pwd).setVisibility(View.GONE);
                                } else {
                                    findViewById(R.id.layout_invite_hot_spot_pwd).setVisibility(View.VISIBLE);
                                    passwordView.setText(password);
                                }
                                findViewById(R.id.layout_invite_hot_spot_loading).setVisibility(View.GONE);
                                String url = "http://" + ip + ":" + finalPort;
                                websiteView.setText(url);
                                Bitmap bitmap = QrCodeUtils.generateQrBitmap(url, DimenUtil.dpToPx(InviteByHotSpotActivity.this, 120), DimenUtil.dpToPx(InviteByHotSpotActivity.this, 120));
                                qrCodeView.setImageBitmap(bitmap);
                            }

                        });
                    }
                });
            }

            @Override
            public void onRetry(int retryCount) { }

        });
        // Started after initialize, so the callback above is already registered.
        hotspotHelper.startHotspot();
        Analytics.onEvent("hw_invite_wlan_sh");
    }

    private void showExitDialog() {
        if (exitDialog == null) {
            exitDialog = new DisconnectDialog(this);
            exitDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    exitDialog.dismiss();
                }
            });
            exitDialog.setPositiveButton(R.string.disconnect_btn, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    exitDialog.dismiss();
                    // The hotspot is released here before finish; when onDestroy calls
                    // releaseHotspot again, nothing happens because hotspotHelper is null by then.
                    releaseHotspot();
                    finish();
                }
            });
        }
        exitDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is forwarded; the result code and data are not passed on.
        hotspotHelper.onTetherResult(requestCode);
    }

    @Override
    public void onBackPressed() {
        // Back never leaves the screen directly and always opens the confirmation dialog.
        showExitDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        synchronized (this) {
            // Any throwable from stopping is swallowed, including when no server has been started
            // yet.
            try {
                server.stop();
            } catch (Throwable e) {

            }
        }
        releaseHotspot();
    }

    /**
     * Exceptions from stop(true) are swallowed so that teardown continues; clearing the field
     * makes later calls do nothing.
     */
    private void releaseHotspot() {
        try {
            if (hotspotHelper != null) {
                hotspotHelper.stop(true);
                hotspotHelper = null;
            }
        } catch (Throwable ignored) {

        }
    }
}
