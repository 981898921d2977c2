/*
 * Receiver-side screen that brings up a hotspot through HotspotHelper, starts the socket server
 * and shows the network name, password and a QR code for a sender to scan. onResume starts the
 * hotspot. onConfigured then works on a background thread: it waits for a local IP, stores ssid,
 * password and gateway, binds SocketService and starts BluetoothRenameAssist. When the service
 * connects, the server starts and the QR code is redrawn on the UI thread. A local
 * "action.socket.online" broadcast opens NewTransferActivity once and closes this screen, and
 * transferStarted decides whether stopServer keeps the session and hotspot alive.
 */
package com.share.masterkey.android.newui;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.share.analytics.Analytics;
import com.share.masterkey.android.R;
import com.share.masterkey.android.bluetooth.BluetoothRenameAssist;
import com.share.masterkey.android.bluetooth.HotspotInfo;
import com.share.masterkey.android.common.BackgroundExecutor;
import com.share.masterkey.android.common.LocalBroadcasts;
import com.share.masterkey.android.diagnostics.ShareLog;
import com.share.masterkey.android.common2.Base64Util;
import com.share.masterkey.android.common2.DimenUtil;
import com.share.masterkey.android.common2.QrCodeUtils;
import com.share.masterkey.android.transfer.DeviceInfo;
import com.share.masterkey.android.transfer.NewTransferActivity;
import com.share.masterkey.android.transfer.SocketService;
import com.share.masterkey.android.ui.common.BaseActivity;
import com.share.masterkey.android.ui.view.DebouncedClickListener;
import com.share.masterkey.android.ui.view.WaveView;
import com.share.masterkey.android.wifi.WifiUtil;
import com.share.masterkey.android.transfer.NetEnv;

import java.net.UnknownHostException;

/**
 * 接收端建立热点后, 显示二维码页
 */
public class HotspotCreateActivity extends BaseActivity {

    /**
     * Full-screen overlay with the large QR code; the close icon, a tap on the overlay or the back
     * key hides it.
     */
    View qrcodeLayout;

    private TextView ssidLarge;

    private TextView pwdLarge;

    private ImageView closeQrcode;

    private ImageView qrcode;

    private WaveView waveView;
    private TextView myName;
    private ImageView qrcodeThumb;
    private TextView ssid;
    private TextView pwd;
    private View showQrcodeLayout;
    private BroadcastReceiver socketOnlineReceiver;

    /**
     * Started with the hotspot details once the hotspot is configured, and released in stopServer.
     */
    BluetoothRenameAssist serverTask;

    /**
     * Set when the transfer screen is launched. It stops a second launch and tells stopServer to
     * leave the session and hotspot running.
     */
    boolean transferStarted = false;
    private HotspotHelper hotspotManager;
    /**
     * Becomes true when onConfigured fires; used only to choose which back-press analytics event
     * is sent.
     */
    private boolean serverReady = false;

    /**
     * Stays null until the binding connects; stopServer resets the session only once it is set.
     */
    private SocketService socketService;

    private TextView connectTip;
    ServiceConnection socketConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            // Bound to SocketService, cast the IBinder to get the service instance
            SocketService.LocalBinder binder = (SocketService.LocalBinder) service;
            socketService = binder.getService();

            ShareLog.debug("onServiceConnected");
            int sessionState = SocketService.getSessionState();
            // The session state comes from the static SocketService accessor and is handed to the
            // bound instance.
            socketService.startServer(sessionState);
            // Skips view updates when the screen is already closing. Otherwise the redraw uses the
            // values stored by onConfigured and keeps the large overlay hidden.
            if (!isFinishing()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        connectTip.setText(R.string.waiting_sender_connect_tips);
                        showQrcode(ssidName, password, gatewayIp, false);
                        Analytics.onEvent("hw_receive_QRcode_sh");
                    }
                });
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            ShareLog.debug("onServiceDisconnected");
        }
    };


    /**
     * Written by both showQrcode and the onConfigured background task. A non-empty ssidName also
     * marks a network as already handled.
     */
    String ssidName;
    String password;
    String gatewayIp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_receiver);

        connectTip = (TextView) findViewById(R.id.tv_connect_tip);
        serverTask = new BluetoothRenameAssist();

        qrcodeLayout = findViewById(R.id.lay_qrcode);
        ssidLarge = (TextView) findViewById(R.id.tv_ssid_large);
        pwdLarge = (TextView) findViewById(R.id.tv_pwd_large);
        closeQrcode = (ImageView) findViewById(R.id.iv_close_qrcode);
        qrcode = (ImageView) findViewById(R.id.iv_qrcode);
        waveView = (WaveView) findViewById(R.id.bg);


        myName = (TextView) findViewById(R.id.my_name);
        qrcodeThumb = (ImageView) findViewById(R.id.iv_qrcode_thumb);
        ssid = (TextView) findViewById(R.id.ssid);
        pwd = (TextView) findViewById(R.id.pwd);
        showQrcodeLayout = findViewById(R.id.lay_show_qrcode);

        showQrcodeLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View v) {
                // Tapping the thumbnail row opens the large overlay.
                showQrcode(ssidName, password, gatewayIp, true);

                Analytics.onEvent("hw_receive_QRcode_cl");
            }
        });

        qrcode.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View v) {
                // Tapping the large code redraws it with the overlay hidden, which closes it.
                showQrcode(ssidName, password, gatewayIp, false);
            }
        });

        closeQrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qrcodeLayout.setVisibility(View.GONE);
            }
        });
        qrcodeLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View v) {
                qrcodeLayout.setVisibility(View.GONE);
            }
        });

        // An empty ssid hides every network view until the hotspot is configured.
        showQrcode("", "", "", false);
        waveView.start();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.socket.online");
        if (socketOnlineReceiver == null) {
            // On the online broadcast it opens the transfer screen with type 1 at most once, then
            // always finishes this screen.
            socketOnlineReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {

                    if ("action.socket.online".equals(intent.getAction())) {
                        if (!transferStarted) {
                            startActivity(new Intent(HotspotCreateActivity.this, NewTransferActivity.class)
                                    .putExtra("type", 1));
                            transferStarted = true;
                        }
                        finish();
                    }
                }
            };
        }
        // Registered here and unregistered in stopServer.
        LocalBroadcasts.registerReceiver2(socketOnlineReceiver, intentFilter);

        hotspotManager = new HotspotHelper();
        hotspotManager.initialize(this, new HotspotHelper.HotspotCallback() {
            @Override
            public void onRetry(int count) {
                // While no network info is visible, retries 1 and 2 show different waiting tips
                // and other counts leave the text unchanged. Once the info is shown, the tip goes
                // back to waiting for the sender.
                if (showQrcodeLayout.getVisibility() != View.VISIBLE) {

                    if (count == 1) {
                        connectTip.setText(R.string.ap_waiting_tips);
                    } else if (count == 2) {
                        connectTip.setText(R.string.ap_waiting2_tips);
                    }
                } else {
                    connectTip.setText(R.string.waiting_sender_connect_tips);
                }
            }

            @Override
            public void onConfigured(final String ssid, final String psd) {
                // Runs off the calling thread because getLocalIp sleeps at least 600 ms for each
                // attempt.
                BackgroundExecutor.execute(new BackgroundExecutor.NamedRunnable("HotspotStartServer") {
                    @Override
                    public void run() {

                        // A repeated callback for the same ssid is ignored, so the service is not
                        // bound twice and the server is not started twice.
                        if (!TextUtils.isEmpty(ssidName) && ssidName.equals(ssid)) {
                            //Already processed
                            return;
                        }

                        // The IP wait comes before the finishing check, so closing the screen
                        // during the wait stops the work before anything is bound or started.
                        gatewayIp = getLocalIp();
                        if (isFinishing()) {
                            return;
                        }
                        ssidName = ssid;
                        password = psd;

                        DeviceInfo.localAddress = ssid;

                        // BIND_AUTO_CREATE creates the service if needed; socketConnection then
                        // starts the server.
                        bindService(new Intent(HotspotCreateActivity.this, SocketService.class),
                                socketConnection, Context.BIND_AUTO_CREATE);

                        HotspotInfo wifiInfo = new HotspotInfo(psd, ssid, gatewayIp);
                        serverTask.start(wifiInfo);
                    }
                });

                // Set right away on the calling thread, before the background task has run.
                serverReady = true;
            }
        });

        Analytics.onEvent("hw_receive_building");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including the return from a tethering settings screen.
        hotspotManager.startHotspot();
    }

    @Override
    public void onBackPressed() {
        // The first back press only hides the overlay; the next one leaves the screen.
        if (qrcodeLayout.getVisibility() == View.VISIBLE) {
            qrcodeLayout.setVisibility(View.GONE);
        } else {

            super.onBackPressed();
            if (serverReady) {
                Analytics.onEvent("hw_receive_QRcode_back_c");
            } else {
                Analytics.onEvent("hw_receive_building_back_c");
            }

        }
    }

    /**
     * Stores ssid and pwd in the fields, but not the gateway. An empty ssid hides every network
     * view and returns before any QR code is built.
     */
    final void showQrcode(String ssid, String pwd, String gateway, boolean showQrcode) {
        this.ssidName = ssid;
        this.password = pwd;

        myName.setText(Build.MODEL);

        if (TextUtils.isEmpty(ssid)) {
            showQrcodeLayout.setVisibility(View.GONE);
            qrcodeLayout.setVisibility(View.GONE);
            this.ssid.setVisibility(View.GONE);
            this.pwd.setVisibility(View.GONE);
            return;
        } else {
            this.ssid.setVisibility(View.VISIBLE);
            this.ssid.setText(String.format(getString(R.string.current_ssid), ssid));
        }

        ssidLarge.setText(String.format(getString(R.string.current_ssid), ssid));
        // The password rows appear only when a password exists.
        if (!TextUtils.isEmpty(pwd)) {
            this.pwdLarge.setText(String.format(getString(R.string.new_create_pwd), pwd));
            this.pwd.setText(String.format(getString(R.string.new_create_pwd), pwd));
            pwdLarge.setVisibility(View.VISIBLE);
            this.pwd.setVisibility(View.VISIBLE);
        } else {
            pwdLarge.setVisibility(View.GONE);
            this.pwd.setVisibility(View.GONE);
        }
        Bitmap qrBitmap = buildQrBitmap(ssid, pwd, gateway);

        qrcode.setImageBitmap(qrBitmap);
        qrcodeThumb.setImageBitmap(qrBitmap);
        this.pwd.setVisibility(TextUtils.isEmpty(pwd) ? View.GONE : View.VISIBLE);
        showQrcodeLayout.setVisibility(View.VISIBLE);

        if (showQrcode) {
            qrcodeLayout.setVisibility(View.VISIBLE);
        } else {
            qrcodeLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Builds a URL with the query sid=<ssid>, adds ps with the Base64 password when one is set,
     * and adds gateway only when it starts with NetEnv.subnetPrefix(). It then renders the URL as
     * a 120dp by 120dp QR bitmap. For example, ssid "AP1" with a password and an in-subnet gateway
     * gives sid=AP1&ps=<base64>&gateway=<ip>.
     */
    private Bitmap buildQrBitmap(String ssid, String pwd, String gateway) {
        StringBuffer config = new StringBuffer();
        config.append("http://ushareit.com/?t=1&d=1&sid=").append(ssid);
        if (!TextUtils.isEmpty(pwd)) {
            config.append("&ps=").append(Base64Util.encode(pwd));
        }

        if (!TextUtils.isEmpty(gateway) && gateway.startsWith(NetEnv.subnetPrefix())) {
            config.append("&gateway=").append(gateway);
        }

        return QrCodeUtils.generateQrBitmap(config.toString(), DimenUtil.dpToPx(this, 120.0F),
                DimenUtil.dpToPx(this, 120.0F));
    }

    /**
     * Blocks for several seconds, so it must be called off the main thread.
     */
    static String getLocalIp() {
        return waitForIp();
    }

    /**
     * Sleeps 600 ms before each read and makes up to six reads (retry 0 to 5, at least 3.6 s)
     * until the IP is in the hotspot subnet. If none is, it falls back to WifiUtil.getGatewayIp
     * and returns that without checking it.
     */
    private static String waitForIp() {
        String localIp = null;
        int retry = 0;
        while (true) {
            SystemClock.sleep(600);
            try {
                localIp = WifiUtil.getIp();
            } catch (UnknownHostException e) {
                // On this exception localIp keeps its previous value, which is null on the first
                // pass.
                e.printStackTrace();
            }

            // retry until a hotspot address is found, at most 5 more times
            if (TextUtils.isEmpty(localIp) || !localIp.startsWith(NetEnv.subnetPrefix())) {
                if (retry < 5) {
                    retry++;
                    continue;
                }
            }

            if (TextUtils.isEmpty(localIp) || !localIp.startsWith(NetEnv.subnetPrefix())) {
                localIp = WifiUtil.getGatewayIp();
            }
            return localIp;
        }
    }

    /**
     * unbindService throws when the connection was never bound, for example if onConfigured did
     * not run, so the error is ignored.
     */
    private void unbindSocketService() {
        try {
            unbindService(socketConnection);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is passed to the helper; the result code and data are not.
        hotspotManager.onTetherResult(requestCode);
    }

    @Override
    public void finish() {
        // Stopping here, not just in onDestroy, tears everything down as soon as the screen
        // closes. As a result stopServer usually runs twice, and the unregister and unbind steps
        // catch their errors for the repeat call.
        super.finish();
        stopServer();
    }

    private void stopServer() {
        try {
            LocalBroadcasts.unregisterReceiver2(socketOnlineReceiver);
        } catch (Exception e) {
        }
        if (serverTask != null) {
            serverTask.release();
        }
        // The session is reset and the transfer stopped only when no transfer began and the
        // service had connected.
        if (!transferStarted && socketService != null) {
            SocketService.resetSession();
            SocketService.stopTransfer();
        }

        // Passes true only when no transfer started; HotspotHelper decides what that flag does.
        hotspotManager.stop(!transferStarted);
        unbindSocketService();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopServer();
    }
}
