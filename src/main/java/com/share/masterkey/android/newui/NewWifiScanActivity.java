/*
 * Shows up to four nearby share hotspots as tappable icons around the device's model name, with a
 * QR-code scan as another way to connect. A WifiScanner callback and an app-wide scan-finished
 * message both filter into scannedAccessPoints, then redraw the four HotspotViews and the tip. A
 * Bluetooth scan runs in parallel to supply passwords for secured hotspots. Tapping an icon or
 * scanning a code starts another activity, and a RESULT_OK from either closes this one. finish and
 * onDestroy both call release, which tears everything down once and logs whether any device was
 * found.
 */
package com.share.masterkey.android.newui;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belvodor.core.Callback;
import com.belvodor.msg.MessageHandler;
import com.elbebex.core.AppContext;
import com.share.analytics.Analytics;
import com.share.masterkey.android.R;
import com.share.masterkey.android.bluetooth.BluetoothEnableAndScan;
import com.share.masterkey.android.bluetooth.HotspotInfo;
import com.share.masterkey.android.diagnostics.ShareLog;
import com.share.masterkey.android.common2.ToastUtils;
import com.share.masterkey.android.common2.WifiHelper;
import com.share.masterkey.android.common2.WifiHotspotManager;
import com.share.masterkey.android.newui.scan.QRCodeScanActivity;
import com.share.masterkey.android.permission.PermissionCallback;
import com.share.masterkey.android.permission.PermissionHelper;
import com.share.masterkey.android.ui.common.BaseActivity;
import com.share.masterkey.android.ui.view.DebouncedClickListener;
import com.zennora.connect.model.AccessPoint;
import com.share.masterkey.android.wifi.scanner.ApConnectChecker;
import com.share.masterkey.android.wifi.scanner.WifiScanner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NewWifiScanActivity extends BaseActivity {

    WifiScanner wifiScanner;

    /**
     * The four slots are filled in list order, so only the first four matching access points are
     * ever shown.
     */
    HotspotView firstHotspot;

    HotspotView secondHotspot;

    HotspotView thirdHotspot;

    HotspotView fourthHotspot;
    TextView tipView;

    private TextView nameView;
    /**
     * A CopyOnWriteArrayList, so iterating it (as the debug log does) while it is being cleared
     * and refilled cannot throw ConcurrentModificationException.
     */
    List<AccessPoint> scannedAccessPoints = new CopyOnWriteArrayList<>();
    /**
     * Set once any scan yields a share hotspot and never cleared; release reports it.
     */
    boolean hasFoundDevice = false;

    /**
     * Assigned only when the QR button is clicked; onRequestPermissionsResult forwards permission
     * results to it.
     */
    PermissionHelper permissionHelper;

    private BluetoothEnableAndScan deviceConnector;

    /**
     * Makes release run its teardown and result event once, even though both finish and onDestroy
     * call it.
     */
    private boolean released = false;

    // 128005: Wi-Fi scan finished
    private MessageHandler wifiHandler = new MessageHandler(new int[]{128005}) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 128005:

                    // Applies the same filter as the scanner callback in onCreate. Entries with
                    // level -1 are skipped, and an SSID qualifies when it starts with
                    // "AndroidShare_", or starts with "B" and contains "-". Other networks are not
                    // shown on this screen.
                    scannedAccessPoints.clear();

                    List<AccessPoint> accessPoints1 = wifiScanner.getAccessPoints();

                    for (AccessPoint accessPoint : accessPoints1) {

                        if (accessPoint.getLevel() == -1) {

                            continue;
                        }

                        String ssid = accessPoint.mSSID;
                        if (ssid.startsWith("AndroidShare_") || (ssid.startsWith("B") && ssid.contains("-"))) {
                            if (!scannedAccessPoints.contains(accessPoint)) {
                                scannedAccessPoints.add(accessPoint);
                            }
                        }
                    }

                    if (!scannedAccessPoints.isEmpty()) {
                        hasFoundDevice = true;
                    }

                    List<AccessPoint> accessPointsToUse = scannedAccessPoints;

                    String tipContent;
                    ShareLog.debug(TAG, "readerAPIcon: " + accessPointsToUse);
                    int size = 0;
                    if (accessPointsToUse != null) {
                        size = accessPointsToUse.size();
                    }
                    // With at least one hotspot the tip asks the user to tap a found icon; with
                    // none it shows the waiting tip.
                    if (size != 0) {
                        tipContent = getResources().getString(R.string.click_found_header_to_connect_tip);
                    } else {
                        tipContent = getResources().getString(R.string.new_receive_tip2);
                    }

                    tipView.setText(tipContent);

                    HotspotView[] hotspots = new HotspotView[]{firstHotspot, secondHotspot, thirdHotspot, fourthHotspot};

                    // Slots 0 to size2-1 get a hotspot and the rest are hidden. For example, 6
                    // matches fill all 4 slots, while 2 matches show slots 0 and 1 and hide 2 and
                    // 3.
                    int size2 = Math.min(hotspots.length, size);
                    for (int i = 0; i < size2; i++) {
                        hotspots[i].setVisibility(View.VISIBLE);

                        HotspotView hotspot = hotspots[i];
                        AccessPoint point = accessPointsToUse.get(i);
                        hotspot.neighborView = (TextView) hotspot.findViewById(R.id.neighbor);
                        hotspot.neighborView.setText(point.mSSID);
                        hotspot.accessPoint = point;
                        // The tag is what hotspotClickListener reads back to know which access
                        // point was tapped.
                        hotspot.setTag(point);
                    }

                    for (int i = size2; i < hotspots.length; i++) {
                        hotspots[i].setVisibility(View.GONE);
                    }

                    break;
            }
        }
    };

    /**
     * For a secured hotspot with Bluetooth info, the info's SSID value becomes the password and
     * its version is passed to SenderConnectActivity. Otherwise the protocol string stays empty
     * and the password is left untouched. No password dialog is offered here, and the result
     * returns under request code 3232.
     */
    private View.OnClickListener hotspotClickListener = new DebouncedClickListener() {
        @Override
        public void doClick(View view) {
            AccessPoint accessPoint = (AccessPoint) view.getTag();
            ShareLog.debug(TAG, "connectHotspot: " + accessPoint);
            // Nothing is launched while the activity is closing, but the device-click event below
            // is still logged.
            if (!isFinishing() && !isDestroyed()) {
                String urlProtocol = "";
                if (accessPoint.isSecuredByPassword()) {
                    HotspotInfo info = deviceConnector.getHotspotInfoBySsid(accessPoint.mSSID);

                    if (info != null) {
                        accessPoint.setPassword(info.getSsid());
                        urlProtocol = info.getVersion();
                        ShareLog.debug(TAG, "connectHotspot by bluetooth: " + info.toString());
                    }
                }
                startActivityForResult(SenderConnectActivity.createIntent(NewWifiScanActivity.this, accessPoint, urlProtocol, 0), 3232);
            }
            Analytics.onEvent("hw_send_c_device");
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.new_wifi_scan);

        // 统计 用户进入寻找设备页面
        Analytics.onEvent("hw_send_find_device");

        tipView = (TextView) findViewById(R.id.connect_tip);

        nameView = (TextView) findViewById(R.id.my_name);

        firstHotspot = (HotspotView) findViewById(R.id.hotspotView1);

        secondHotspot = (HotspotView) findViewById(R.id.hotspotView2);

        thirdHotspot = (HotspotView) findViewById(R.id.hotspotView3);

        fourthHotspot = (HotspotView) findViewById(R.id.hotspotView4);

        firstHotspot.setOnClickListener(hotspotClickListener);

        secondHotspot.setOnClickListener(hotspotClickListener);

        thirdHotspot.setOnClickListener(hotspotClickListener);

        fourthHotspot.setOnClickListener(hotspotClickListener);

        // The user's own device is labelled with Build.MODEL.
        nameView.setText(Build.MODEL);

        findViewById(R.id.lay_scan_qrcode).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View view) {
                // 添加扫码点击事件
                Analytics.onEvent("hw_send_scan_cl");

                // The QR scanner opens only after the camera permission is granted under request
                // code 2003. Rationale and denial do nothing, so a refused request leaves this
                // screen as it is. QRCodeScanActivity reports back under 3231.
                permissionHelper = new PermissionHelper.Builder(NewWifiScanActivity.this)
                        .setCallback(new PermissionCallback() {
                            @Override
                            public void onRationale(int requestCode) {
                            }

                            @Override
                            public void onGranted(int requestCode) {
                                Intent intent = new Intent(NewWifiScanActivity.this, QRCodeScanActivity.class);
                                startActivityForResult(intent, 3231);
                            }

                            @Override
                            public void onDenied(int requestCode) {
                            }
                        })
                        .setRequestCode(2003)
                        .build();
                permissionHelper.request("android.permission.CAMERA");

            }
        });

        wifiScanner = new WifiScanner(this, new Callback() {
            @Override
            public void run(int code, String msg, Object param) {
                ShareLog.debug(TAG, "WifiScanner: " + code + " - " + msg + " - " + param);

                // Mirrors the 128005 case in wifiHandler, so a change to the filter, tip or slot
                // layout has to be made in both places.
                if (code == 1) {
                    ShareLog.debug(TAG, "WifiScanner SUCCESS");

                    scannedAccessPoints.clear();

                    List<AccessPoint> accessPoints1 = wifiScanner.getAccessPoints();

                    for (AccessPoint accessPoint : accessPoints1) {

                        if (accessPoint.getLevel() == -1) {

                            continue;
                        }

                        String ssid = accessPoint.mSSID;
                        if (ssid.startsWith("AndroidShare_") || (ssid.startsWith("B") && ssid.contains("-"))) {
                            if (!scannedAccessPoints.contains(accessPoint)) {
                                scannedAccessPoints.add(accessPoint);
                            }
                        }
                    }

                    if (!scannedAccessPoints.isEmpty()) {
                        hasFoundDevice = true;
                    }

                    List<AccessPoint> accessPointsToUse = scannedAccessPoints;

                    String tipContent;
                    ShareLog.debug(TAG, "readerAPIcon: " + accessPointsToUse);
                    int size = 0;
                    if (accessPointsToUse != null) {
                        size = accessPointsToUse.size();
                    }
                    if (size != 0) {
                        tipContent = getResources().getString(R.string.click_found_header_to_connect_tip);
                    } else {
                        tipContent = getResources().getString(R.string.new_receive_tip2);
                    }

                    tipView.setText(tipContent);

                    HotspotView[] hotspots = new HotspotView[]{firstHotspot, secondHotspot, thirdHotspot, fourthHotspot};

                    int size2 = Math.min(hotspots.length, size);
                    for (int i = 0; i < size2; i++) {
                        hotspots[i].setVisibility(View.VISIBLE);

                        HotspotView hotspot = hotspots[i];
                        AccessPoint point = accessPointsToUse.get(i);
                        hotspot.neighborView = (TextView) hotspot.findViewById(R.id.neighbor);
                        hotspot.neighborView.setText(point.mSSID);
                        hotspot.accessPoint = point;
                        hotspot.setTag(point);
                    }

                    for (int i = size2; i < hotspots.length; i++) {
                        hotspots[i].setVisibility(View.GONE);
                    }

                }
            }
        });

        deviceConnector = new BluetoothEnableAndScan();

        // The cast selects the start overload taking a HotspotInfo; hotspotClickListener later
        // queries this connector by SSID.
        deviceConnector.start((HotspotInfo) null);

        AppContext.registerHandler(wifiHandler);

        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Same enable-Wi-Fi banner as the list screen, without its analytics events. When
        // ApConnectChecker.check() is true the hotspot is stopped first, and a failed stop leaves
        // Wi-Fi off and shows a toast.
        if (wifiManager == null || !wifiManager.isWifiEnabled()) {
            final View wifiDisabledView = findViewById(R.id.wifi_disabled);
            wifiDisabledView.setVisibility(View.VISIBLE);
            findViewById(R.id.open_wifi).setOnClickListener(new DebouncedClickListener() {
                @Override
                public void doClick(View view) {
                    ApConnectChecker apConnectChecker = new ApConnectChecker(wifiManager);
                    if (apConnectChecker.check()) {
                        if (!WifiHotspotManager.getInstance().stopHotspot()) {
                            ToastUtils.showShortToast(R.string.new_wifi_open_ap_tip);

                            return;
                        }
                    }
                    WifiHelper.enableWifi();
                    wifiDisabledView.setVisibility(View.GONE);
                    ToastUtils.showShortToast(R.string.wifi_enabling);
                }
            });
        }


        View bgView = findViewById(R.id.bg);

        bgView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.new_rotate));

        // Started last, after the handler is registered and all views and listeners are in place,
        // because results are written straight into tipView and the hotspot views.
        wifiScanner.start();



    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A RESULT_OK from either the QR scan (3231) or a hotspot connection (3232) closes this
        // screen; any other result keeps it open for another try.
        if (requestCode == 3231) {
            if (resultCode == RESULT_OK) {
                finish();
            }

        } else if (requestCode == 3232) {
            if (resultCode == RESULT_OK) {

                finish();
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets the helper turn the grant or denial into its onGranted or onDenied callback.
        permissionHelper.handleResult(requestCode, permissions, grantResults);
    }

    @Override
    public void finish() {
        super.finish();

        release();
    }

    /**
     * Teardown runs once. A Throwable from any step is swallowed so that finish and onDestroy
     * carry on, but that step's failure skips the steps after it.
     */
    private void release() {
        if (released) {
            return;
        }
        released = true;
        ShareLog.debug(TAG, "release");
        // Logged before teardown, with wlan_result 1 if hasFoundDevice was ever set and 0
        // otherwise.
        Analytics.onEvent("hw_send_find_device_result", new String[]{"wlan_result"}, new Object[]{hasFoundDevice ? 1 : 0});
        try {
            wifiScanner.stop();
            AppContext.unregisterHandler(wifiHandler);
            deviceConnector.release();
        } catch (Throwable e) {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Also covers the activity being destroyed without finish being called; after finish has
        // already run, the released flag makes this call return at once.
        release();
    }

    @Override
    public void onBackPressed() {
        // The back-key event is logged after the superclass has handled the press.
        super.onBackPressed();
        // 添加点击后退按键统计
        Analytics.onEvent("hw_send_wifi_list_back_c");
    }
}
