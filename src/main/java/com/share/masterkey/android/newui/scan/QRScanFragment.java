/*
 * Camera QR scanning screen. ScanController draws the preview into the SurfaceView, drives the
 * ViewfinderView overlay and reports back through ScanCallback. Scanning runs only between
 * onResume and onPause. A code with the expected URL prefix becomes an access point that is handed
 * to the sender connect screen. A button offers manual Wi-Fi selection instead.
 */
package com.share.masterkey.android.newui.scan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.share.analytics.Analytics;
import com.share.scanner.ScanResult;
import com.share.scanner.camera.preview.ScanCallback;
import com.share.scanner.camera.preview.ScanController;
import com.share.masterkey.android.R;
import com.share.masterkey.android.common2.Base64Util;
import com.share.masterkey.android.common2.ToastUtils;
import com.share.masterkey.android.diagnostics.ShareLog;
import com.share.masterkey.android.newui.NewWifiListActivity;
import com.share.masterkey.android.newui.SenderConnectActivity;
import com.share.masterkey.android.ui.common.BaseFragment;
import com.share.masterkey.android.ui.view.DebouncedClickListener;
import com.zennora.connect.model.AccessPoint;
import com.share.masterkey.android.transfer.NetEnv;

import java.util.HashMap;

public class QRScanFragment extends BaseFragment implements ScanCallback {

    private ScanController scanner;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.qr_code_scan_fragment, null);

        view.findViewById(R.id.tv_connect_ap).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View v) {
                Activity activity = getActivity();
                if (activity != null) {
                    // The activity starts this, so the result goes to QRCodeScanActivity as
                    // request 123.
                    activity.startActivityForResult(new Intent(activity, NewWifiListActivity.class), 123);
                }
                Analytics.logEvent("hw_send_password_entry_cl");
            }
        });

        SurfaceView scannerView = view.findViewById(R.id.surface_qrscan_preview);
        ViewfinderView viewfinderView = view.findViewById(R.id.viewfinder_view_qrcode);
        // onResume and onPause use this controller, so they rely on onCreateView having run first.
        scanner = new ScanController(inflater.getContext(), scannerView, viewfinderView);
        scanner.setCallback(this);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        scanner.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        scanner.stop();
    }

    /**
     * The error may come from a non-UI thread, so the toast and finish are posted to the UI
     * thread. The activity is checked again there in case the fragment detached in between.
     */
    @Override
    public void onCameraError() {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                ToastUtils.showLongToast(R.string.msg_camera_framework_bug);
                getActivity().finish();
            }
        });
    }

    @Override
    public void onDecoded(ScanResult result, Bitmap barcode, float scaleFactor) {
        ShareLog.debug(TAG, "onHandleDecode: " + result);
        String value = result.getText();
        HashMap<String, String> map = new HashMap<>();
        // The query parameters sid, ps and gateway supply the SSID, the encoded password and the
        // gateway.
        if (value.startsWith("http://ushareit.com/")) {
            Uri uri = Uri.parse(value);
            String ssid = uri.getQueryParameter("sid");
            String ps = uri.getQueryParameter("ps");
            String gateway = uri.getQueryParameter("gateway");
            // The gateway is kept only when it starts with NetEnv's subnet prefix; otherwise an
            // empty string is passed.
            if (TextUtils.isEmpty(gateway) || !gateway.startsWith(NetEnv.subnetPrefix())) {
                gateway = "";
            }
            String pwd = "";
            // A missing ps gives an empty password; otherwise it is Base64-decoded.
            if (!TextUtils.isEmpty(ps)) {
                pwd = Base64Util.decode(ps);
            }
            Activity activity = getActivity();
            if (activity != null) {
                AccessPoint ap = new AccessPoint(ssid, "", 0);
                ap.setPassword(pwd);
                // The activity starts this with request 124, so the result closes
                // QRCodeScanActivity.
                activity.startActivityForResult(SenderConnectActivity.createIntent(activity, ap, gateway, 1), 124);
            }
            map.put("type", "0");
        } else {
            map.put("type", "1");
        }
        // Logged for every decode: type 0 when the prefix matched, 1 otherwise.
        Analytics.logEvent("hw_send_scan_code", map);
    }
}
