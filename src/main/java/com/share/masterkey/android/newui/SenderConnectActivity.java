/*
 * Screen that joins the sending device's Wi-Fi access point and then opens a socket session to it.
 * onCreate reads the target SSID, password and gateway from the intent, may wait for Bluetooth
 * discovery to supply a missing password, then binds SocketService. Once the service is bound, the
 * screen either joins the AP through connectAp and connectWithAp or, if it is already on it, calls
 * connectToSender. Network-state and re-check messages arrive through ConnectHandler, registered
 * with AppContext, and local broadcasts report the socket going online, a failed connection or a
 * reconnect request. On success it opens NewTransferActivity and finishes with RESULT_OK; on
 * failure onConnectFailed turns the screen into a retry view.
 */
package com.share.masterkey.android.newui;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.belvodor.core.Callback;
import com.belvodor.log.DebugLog;
import com.belvodor.msg.MessageHandler;
import com.elbebex.core.wifi.WkWifiManager;
import com.elbebex.core.model.WkAccessPoint;
import com.share.analytics.Analytics;
import com.share.masterkey.android.R;
import com.share.masterkey.android.bluetooth.BluetoothAssist;
import com.share.masterkey.android.bluetooth.BluetoothScanIfEnabled;
import com.share.masterkey.android.bluetooth.HotspotInfo;
import com.share.masterkey.android.common.BackgroundExecutor;
import com.share.masterkey.android.common.LocalBroadcasts;
import com.share.masterkey.android.diagnostics.ShareLog;
import com.share.masterkey.android.common2.WifiUtils;
import com.share.masterkey.android.transfer.NewTransferActivity;
import com.share.masterkey.android.transfer.SocketService;
import com.share.masterkey.android.ui.common.BaseActivity;
import com.share.masterkey.android.ui.view.DebouncedClickListener;
import com.zennora.connect.model.AccessPoint;
import com.share.masterkey.android.wifi.scanner.WifiScanner;
import com.share.masterkey.android.transfer.NetEnv;

import java.util.HashMap;

public class SenderConnectActivity extends BaseActivity {

    // view

    private View reconnectView;
    /**
     * Spinner view; onResume animates it only while visible, and onConnectFailed hides it.
     */
    private View rotateView;
    private TextView connectTip;
    private TextView neighbor;

    // data

    WifiScanner wifiScanner;

    SocketService socketService;

    BluetoothAssist bluetoothAssist;


    BroadcastReceiver receiver;

    /**
     * Set as soon as bindService is requested, so bindSocket binds at most once even though the
     * Bluetooth listener and the 10 s timer can both call it.
     */
    private boolean bound;
    String ssid;
    String pwd;
    String gateway;
    WkAccessPoint wkAccessPoint;
    WkWifiManager connector;
    /**
     * Counts re-posts of message 32002 while the device is not yet on the sender AP; reset to 0
     * when a CONNECTED event arrives for another network.
     */
    private int retryCount = 0;
    /**
     * Counts rescans started by connectAp when the target SSID is not in the scan results; after 3
     * rescans the next miss calls onConnectFailed.
     */
    int scanRetryCount = 0;

    /**
     * Makes connectToSender call connectTo only once, although both the service connection and the
     * message handler can reach it; volatile so each thread sees the latest value.
     */
    private volatile boolean onlineStarted = false;

    /**
     * With source 1 no WkAccessPoint is put in the intent, so connectAp must find the access point
     * in the Wi-Fi scan results.
     */
    public static Intent createIntent(Context context, AccessPoint accessPoint, String gateway, int source) {
        Intent intent = new Intent(context, SenderConnectActivity.class);
        intent.putExtra("ssid", accessPoint.getSSID());
        intent.putExtra("pwd", accessPoint.getPassword());
        intent.putExtra("source", source);
        intent.putExtra("need_pwd", accessPoint.isSecuredByPassword());
        intent.putExtra("gateway", gateway);
        if (source != 1)
            intent.putExtra("wkap", new WkAccessPoint(accessPoint));

        ShareLog.debug("ShareDebug", "startConnect :" + accessPoint);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_sender);

        // Only retcode 1 stops scanning and runs connectAp again, which can now pick the AP from
        // the new results; other codes are ignored.
        wifiScanner = new WifiScanner(this, new Callback() {
            @Override
            public void run(int retcode, String retmsg, Object data) {
                if (retcode == 1) {
                    ShareLog.debug("ShareDebug", "WifiScanner SUCCESS");
                    wifiScanner.stopScan();
                    connectAp();
                }
            }
        });

        reconnectView = findViewById(R.id.iv_reconnect);
        reconnectView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View view) {
                Analytics.onEvent("hw_send_loading_retry_c");
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        connector = new WkWifiManager(getApplicationContext());

        connectTip = (TextView) findViewById(R.id.tv_connect_tip);
        neighbor = (TextView) findViewById(R.id.neighbor);
        // Paired with com.elbebex.core.AppContext.removeListener(handler) in finish and onDestroy.
        com.elbebex.core.AppContext.addListener(handler);

        ssid = getIntent().getStringExtra("ssid");
        pwd = getIntent().getStringExtra("pwd");
        wkAccessPoint = getIntent().getParcelableExtra("wkap");
        gateway = getIntent().getStringExtra("gateway");

        ShareLog.debug("ShareDebug", "onCreate ssid:" + ssid);

        rotateView = findViewById(R.id.rotate);
        neighbor.setText(ssid);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.socket.online");
        intentFilter.addAction("action_connect_failed");
        intentFilter.addAction("action_reconnect_ap");

        // The receiver is built once and shared by finish and onDestroy for unregistering.
        if (receiver == null)
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if ("action.socket.online".equals(intent.getAction())) {
                        startActivity(new Intent(SenderConnectActivity.this, NewTransferActivity.class).putExtra("type", 0));
                        // Set before finish so finish leaves the SocketService session running and
                        // keeps RESULT_OK instead of stopping the transfer.
                        transferring = true;
                        SenderConnectActivity.this.setResult(RESULT_OK);
                        finish();
                    } else if ("action_connect_failed".equals(intent.getAction())) {
                        onConnectFailed();
                    } else if ("action_reconnect_ap".equals(intent.getAction())) {
                        ShareLog.debug("ShareDebug", "onReceive: start reconnect ap");
                        connectAp();
                    }
                }
            };

        LocalBroadcasts.registerReceiver2(receiver, intentFilter);

        // When a password is needed but missing, Bluetooth discovery runs first; bindSocket runs
        // when discovery finishes or after 10 s, whichever comes first, and the bound flag makes
        // the later call do nothing.
        if (TextUtils.isEmpty(pwd) && getIntent().getBooleanExtra("need_pwd", false)) {
            ShareLog.debug("ShareDebug", "getPwd by bt");
            bluetoothAssist = new BluetoothScanIfEnabled();
            bluetoothAssist.start(null);
            bluetoothAssist.setListener(new BluetoothAssist.DiscoveryListener() {
                @Override
                public void onFinished() {
                    bindSocket();
                }
            });
            rotateView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bindSocket();
                }
            }, 10 * 1000);
        } else {
            bindSocket();
        }


        HashMap<String, String> args = new HashMap<>();
        args.put("source", String.valueOf(getIntent().getIntExtra("source", 0)));
        Analytics.onEventMap("hw_send_loading_c", args);


    }

    @Override
    protected void onResume() {
        super.onResume();
        if (rotateView.getVisibility() == View.VISIBLE) {
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.new_rotate);
            rotateView.startAnimation(anim);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        rotateView.clearAnimation();
    }

    boolean transferring = false;

    @Override
    public void finish() {
        ShareLog.debug("ShareDebug", "finish: runing");
        // Without a transfer in progress, the session is stopped and reset on a background thread
        // so finish does not block the UI.
        if (!transferring) {
            BackgroundExecutor.execute(new BackgroundExecutor.NamedRunnable("SenderStopServer") {
                @Override
                public void run() {
                    if (socketService != null) {
                        SocketService.stopTransfer();
                        SocketService.resetSession();
                    }
                }
            });

        } else {
            setResult(RESULT_OK);
        }

        // Cleanup runs on a background thread; onDestroy skips the same steps when isFinishing is
        // true, so they are not repeated.
        BackgroundExecutor.execute(new BackgroundExecutor.NamedRunnable("SenderRemoveListener") {
            @Override
            public void run() {
                com.elbebex.core.AppContext.removeListener(handler);
                unbindSocket();
                LocalBroadcasts.unregisterReceiver2(receiver);
                if (bluetoothAssist != null)
                    bluetoothAssist.release();
            }
        });


        super.finish();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        com.elbebex.core.AppContext.removeListener(handler);
        // When the activity is destroyed without finish, such as on a configuration change,
        // nothing else has cleaned up, so it is done here.
        if (!isFinishing()) {
            unbindSocket();
            LocalBroadcasts.unregisterReceiver2(receiver);
            if (bluetoothAssist != null)
                bluetoothAssist.release();
        }
    }

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName comp, IBinder binder) {
            SocketService.LocalBinder localBinder = (SocketService.LocalBinder) binder;
            socketService = localBinder.getService();
            ShareLog.debug("ShareDebug", "onServiceConnected");
            // Once the service is bound, join the sender's AP if not already on it; otherwise go
            // straight to the socket connection.
            if (!isOnSenderAp()) {
                connectAp();
            } else {
                connectToSender();
            }
        }

        public void onServiceDisconnected(ComponentName name) {
            ShareLog.debug("ShareDebug", "onServiceDisconnected");
        }
    };

    private void bindSocket() {
        if (bound || isFinishing()) return;
        bound = true;
        bindService(new Intent(this, SocketService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }


    public final void unbindSocket() {
        // Exceptions from unbindService, such as one for a connection that is no longer
        // registered, are ignored.
        if (bound)
            try {
                unbindService(serviceConnection);
            } catch (Exception e) {
            }
    }

    private final class ConnectHandler extends MessageHandler {


        public ConnectHandler(int[] whats) {
            super(whats);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg == null) return;
            switch (msg.what) {
                // Carries an Intent whose networkInfo extra is read; only the CONNECTED state is
                // acted on, and other states are ignored.
                case 128005:
                    if (msg.obj instanceof Intent) {
                        NetworkInfo info = ((Intent) msg.obj).getParcelableExtra("networkInfo");
                        if (info != null && info.getDetailedState() == NetworkInfo.DetailedState.CONNECTED) {

                            // Proceeds only if the newly connected SSID, with quotes removed,
                            // matches the target AP and isOnSenderAp also agrees; otherwise the
                            // re-check loop restarts from zero.
                            if (wkAccessPoint != null && info.getExtraInfo() != null
                                    && com.elbebex.core.wifi.WifiConfigHelper.unquote(info.getExtraInfo()).equals(wkAccessPoint.getSSID())
                                    && isOnSenderAp()) {// get ip and go on
                                connectToSender();
                            } else { // reconnect ap
                                retryCount = 0;
                                Message message = Message.obtain();
                                message.what = 32002;
                                com.elbebex.core.AppContext.sendMessage(message);
                            }
                        }
                    }
                    break;

                // Re-check loop: for example, if the check fails each time, retryCount goes 1 to 5
                // across five re-posts, and the sixth failed check calls onConnectFailed. The
                // messages are sent with no delay.
                case 32002:
                    if (isOnSenderAp()) {
                        connectToSender();
                    } else {
                        if (retryCount < 5) {
                            retryCount++;
                            ShareLog.debug("ShareDebug", "checkAP" + retryCount);
                            Message message = Message.obtain();
                            message.what = 32002;
                            com.elbebex.core.AppContext.sendMessage(message);
                        } else {
                            onConnectFailed();

                        }
                    }
                    break;
            }
        }
    }

    /**
     * Registered in onCreate for exactly the two codes that handleMessage handles.
     */
    MessageHandler handler = new ConnectHandler(new int[]{32002, 128005});

    private boolean linkFailed = false;

    /**
     * The UI work is posted to the UI thread because callers include background runnables and
     * connector callbacks; it is skipped once the activity is finishing or destroyed.
     */
    final synchronized void onConnectFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing() && !isDestroyed()) {
                    ShareLog.debug("ShareDebug", "ap connect error");
                    reconnectView.setVisibility(View.VISIBLE);
                    connectTip.setText(getResources().getString(R.string.connect_timeout_tips));
                    rotateView.clearAnimation();
                    rotateView.setVisibility(View.GONE);
                    neighbor.setVisibility(View.GONE);
                    findViewById(R.id.bg).setVisibility(View.INVISIBLE);
                    findViewById(R.id.avatar).setVisibility(View.GONE);

                    HashMap<String, String> args = new HashMap<>();
                    args.put("source", String.valueOf(getIntent().getIntExtra("source", 0)));
                    args.put("link_failed", "1");
                    Analytics.onEventMap("hw_send_loading_c", args);

                    // Read by onBackPressed, which logs mode 1 when the user leaves after a
                    // failure.
                    linkFailed = true;
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Analytics.onEventKeyValues("hw_send_loading_back_c", new String[]{"mode"}, new String[]{linkFailed ? "1" : "0"});
    }

    /**
     * True only when the current SSID, with or without quotes, equals the target SSID and the
     * gateway starts with 192.168.43. The local gateway shadows the field; connectToSender uses the field.
     */
    private boolean isOnSenderAp() {

        //checkAP
        String current = WifiUtils.getWifiSsid(this);
        ShareLog.debug("ShareDebug", "checkAP current:" + current);

        String gateway = GatewayUtils.getGateway(this);
        if (ssid != null && ssid.equals(com.elbebex.core.wifi.WifiConfigHelper.unquote(current)) && gateway.startsWith(NetEnv.subnetPrefix())) {
            return true;
        } else {
            return false;
        }

    }

    private void connectToSender() {
        ShareLog.debug("ShareDebug", "online run1");
        if (socketService != null && !onlineStarted) {
            ShareLog.debug("ShareDebug", "online run2");
            onlineStarted = true;
            // The session state value is used as the local file server port and passed with the
            // gateway field, not the locally read gateway, to connectTo.
            int localfileServerPort = SocketService.getSessionState();
            ShareLog.debug("ShareDebug", "online() localFileServerPort:" + localfileServerPort);
            socketService.connectTo(localfileServerPort, gateway);
        }
    }

    private void connectAp() {
        BackgroundExecutor.execute(new BackgroundExecutor.NamedRunnable("connectAP") {
            @Override
            public void run() {
                ShareLog.debug("ShareDebug", "connectAP");

                // For SSIDs with this prefix and no password, Bluetooth is polled for hotspot info
                // every 500 ms, up to 10 times (about 5 s); if nothing is found, onConnectFailed
                // runs and the method returns.
                if (!TextUtils.isEmpty(ssid) && ssid.startsWith("AndroidShare") && TextUtils.isEmpty(pwd)) {
                    int count = 0;
                    HotspotInfo info = null;
                    do {
                        if (bluetoothAssist != null) {
                            info = bluetoothAssist.getHotspotInfoBySsid(ssid);
                        }
                        SystemClock.sleep(500);
                        count++;
                        ShareLog.debug("ShareDebug", "getHotspotInfoCount:" + count);
                    } while (info == null && count < 10);

                    if (ssid.startsWith("AndroidShare") && info == null) {
                        onConnectFailed();
                        return;
                    }

                    if (info != null) {
                        // Taken from the HotspotInfo as the code reads it: getVersion becomes the
                        // gateway and getSsid becomes the password.
                        gateway = info.getVersion();
                        pwd = info.getSsid();
                    }
                }

                ShareLog.debug("ShareDebug", "connectAP ssid:" + ssid + " gateway:" + gateway);

                if (wkAccessPoint != null) {
                    ShareLog.debug("ShareDebug", "connectAP use connect");
                    connectWithAp(wkAccessPoint, pwd);
                } else {
                    ShareLog.debug("ShareDebug", "connectAP use connectWithPWD");
                    // With no access point from the intent, the scanner's current results are
                    // searched for an exact SSID match; a miss starts a rescan whose success
                    // callback runs connectAp again.
                    for (AccessPoint ap : wifiScanner.getAccessPoints()) {
                        if (ssid != null && ssid.equals(ap.getSSID())) {
                            wkAccessPoint = new WkAccessPoint(ap);
                            break;
                        }
                    }
                    if (wkAccessPoint != null) {
                        connectWithAp(wkAccessPoint, pwd);
                    } else {
                        if (scanRetryCount < 3) {
                            wifiScanner.startScan();
                            scanRetryCount++;
                        } else
                            onConnectFailed();
                    }

                }
            }
        });


    }

    private void connectWithAp(WkAccessPoint wkAccessPoint, String password) {

        // A null password becomes empty before it is passed to the connector.
        if (TextUtils.isEmpty(password))
            password = "";

        // On API 23 and later an empty password is passed when com.elbebex.core.wifi.WifiConfigHelper.getConfig returns a
        // result for this SSID and security.
        if (com.elbebex.core.wifi.WifiConfigHelper.getConfig(this, wkAccessPoint.mSSID, wkAccessPoint.getSecurity()) != null
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            password = "";
        }

        connector.connect(wkAccessPoint, password, new Callback() {
            @Override
            public void run(int retcode, String retmsg, Object data) {
                // retcode 0 and 2 show the failure view after a 1 s pause. retcode 1 does nothing
                // here. Any other code calls DebugLog.debug.
                if (retcode == 0 || retcode == 2) {
                    SystemClock.sleep(1000);
                    onConnectFailed();
                } else if (retcode != 1) {
                    DebugLog.debug("tracer:process", new Object[0]);
                }
            }
        }, 15000L);

    }
}
