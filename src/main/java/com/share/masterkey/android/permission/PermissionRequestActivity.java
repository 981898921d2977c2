/*
 * Reads the flags from its intent and asks for the location permission through a PermissionHelper.
 * Only when that is granted, or not needed, does startTarget switch the radios on and launch the
 * real screen. Every callback path ends in finish, so this screen does not stay behind the target.
 */
package com.share.masterkey.android.permission;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.share.masterkey.android.R;
import com.share.masterkey.android.common2.ToastUtils;
import com.share.masterkey.android.diagnostics.ShareLog;
import com.share.masterkey.android.ui.common.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Gets what a share screen needs before it opens: the location permission (need_location), WLAN
 * turned on (need_wifi, need_wlan) and Bluetooth turned on (need_bt). Then it starts the Activity
 * named by target_activity with this intent's extras and closes; a refused permission closes it
 * without starting the target.
 */
public class PermissionRequestActivity extends BaseActivity {
    /**
     * The code the dialog is requested under, and the one handleResult matches the result against.
     */
    private static final int REQUEST_CODE = 3001;

    private PermissionHelper permissionHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        // With no target there is nothing to launch, so the screen closes before any helper is
        // built.
        if (TextUtils.isEmpty(intent.getStringExtra("target_activity"))) {
            finish();
            return;
        }
        List<String> permissions = new ArrayList<>();
        // With need_location unset, the list stays empty and request reports granted at once, so
        // startTarget runs inside onCreate.
        if (intent.getBooleanExtra("need_location", false)) {
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        permissionHelper = new PermissionHelper.Builder(this)
                .setCallback(new PermissionCallback() {
                    @Override
                    public void onGranted(int requestCode) {
                        startTarget();
                    }

                    // onRationale is not overridden here, so a refusal the system advises
                    // explaining still ends in this toast and close.
                    @Override
                    public void onDenied(int requestCode) {
                        ToastUtils.showShortToast(R.string.share_permission_denied);
                        finish();
                    }

                    @Override
                    public void onCancelled(int requestCode) {
                        finish();
                    }
                })
                .setRequestCode(REQUEST_CODE)
                .build();
        permissionHelper.request(permissions.toArray(new String[0]));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper is null when onCreate closed early for lack of a target.
        if (permissionHelper != null) {
            permissionHelper.handleResult(requestCode, permissions, grantResults);
        }
    }

    private void startTarget() {
        Intent intent = getIntent();
        // Either extra turns WLAN on; the result of setWifiEnabled is not checked, so the target
        // opens whether or not the radio came on.
        if (intent.getBooleanExtra("need_wifi", false) || intent.getBooleanExtra("need_wlan", false)) {
            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null && !wifiManager.isWifiEnabled()) {
                wifiManager.setWifiEnabled(true);
            }
        }
        if (intent.getBooleanExtra("need_bt", false)) {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            // A SecurityException from enable is only logged, and the target still starts.
            try {
                if (adapter != null && !adapter.isEnabled()) {
                    adapter.enable();
                }
            } catch (SecurityException e) {
                ShareLog.warn("bluetooth not enabled: " + e.getMessage());
            }
        }
        Intent target = new Intent();
        // The class name is resolved inside this app's package, so target_activity must be the
        // full class name of one of this app's Activities.
        target.setClassName(this, intent.getStringExtra("target_activity"));
        // All extras are copied, including target_activity and the need flags, so the target sees
        // the same data this screen was started with.
        if (intent.getExtras() != null) {
            target.putExtras(intent.getExtras());
        }
        startActivity(target);
        finish();
    }
}
