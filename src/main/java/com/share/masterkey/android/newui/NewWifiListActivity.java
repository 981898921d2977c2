/*
 * Lists the Wi-Fi networks found by a scan in two lists: share hotspots, and all other networks.
 * The user picks one to connect to before sending. A WifiScanner callback and an app-wide message
 * handler both rebuild the two lists through refreshAccessPoints and push them into their
 * adapters. A Bluetooth scan runs alongside, so a tapped secured hotspot can get its password
 * without a dialog. Tapping a row ends in startSender, which opens SenderConnectActivity, and a
 * RESULT_OK from it closes this screen with RESULT_OK as well.
 */
package com.share.masterkey.android.newui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belvodor.core.Callback;
import com.belvodor.msg.MessageHandler;
import com.elbebex.core.AppContext;
import com.share.analytics.Analytics;
import com.share.masterkey.android.R;
import com.share.masterkey.android.bluetooth.BluetoothScanIfEnabled;
import com.share.masterkey.android.bluetooth.HotspotInfo;
import com.share.masterkey.android.diagnostics.DeviceInfo;
import com.share.masterkey.android.common2.ToastUtils;
import com.share.masterkey.android.common2.WifiHelper;
import com.share.masterkey.android.common2.WifiHotspotManager;
import com.share.masterkey.android.ui.common.BaseActivity;
import com.share.masterkey.android.ui.view.DebouncedClickListener;
import com.share.masterkey.android.ui.view.EmptyRecyclerView;
import com.share.masterkey.android.wifi.dialog.PasswordDialog;
import com.zennora.connect.model.AccessPoint;
import com.share.masterkey.android.wifi.scanner.ApConnectChecker;
import com.share.masterkey.android.wifi.scanner.WifiScanner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewWifiListActivity extends BaseActivity {

    /**
     * Started in onCreate and stopped in onDestroy; its getAccessPoints result is the only input
     * to refreshAccessPoints.
     */
    private WifiScanner wifiScanner;

    /**
     * These list objects are only assigned here. refreshAccessPoints clears and refills them in
     * place, so adapters built from them keep seeing the current contents.
     */
    private List<AccessPoint> shareAccessPoints = new ArrayList<>();
    private List<AccessPoint> otherAccessPoints = new ArrayList<>();
    private AccessPointAdapter shareAdapter;
    private AccessPointAdapter otherAdapter;

    //--- for bluetooth
    BluetoothScanIfEnabled deviceConnector;
    /**
     * Becomes true the first time a refresh yields at least one share hotspot and is never reset;
     * finish reports it as 1 or 0.
     */
    private boolean hasShareDevice = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.new_wifi_list);

        // Only code 1 is acted on. The callback reads shareAdapter and otherAdapter, so
        // wifiScanner.start() must stay after the adapters are created below.
        wifiScanner = new WifiScanner(this, new Callback() {
            @Override
            public void run(int code, String msg, Object param) {
                if (code == 1) {
                    // 这里只要SSID 是 AndroidShare_ 开头的就加进共享列表展示的
                    refreshAccessPoints();
                    shareAdapter.setAccessPoints(shareAccessPoints);
                    otherAdapter.setAccessPoints(otherAccessPoints);
                }
            }
        });

        deviceConnector = new BluetoothScanIfEnabled();
        // The cast selects the start overload taking a HotspotInfo; the same connector is queried
        // by SSID later when a secured row is tapped.
        deviceConnector.start((HotspotInfo) null);

        shareAdapter = new AccessPointAdapter(shareAccessPoints);
        otherAdapter = new AccessPointAdapter(otherAccessPoints);

        // Message 128005 reaches wifiHandler as a second path to the same refresh that the scanner
        // callback performs.
        AppContext.registerHandler(wifiHandler);

        wifiScanner.start();

        EmptyRecyclerView shareRv = (EmptyRecyclerView) findViewById(R.id.list);

        shareRv.setLayoutManager(new LinearLayoutManager(this));

        shareRv.setAdapter(shareAdapter);

        shareRv.setEmptyView(findViewById(R.id.empty_view));

        EmptyRecyclerView otherRv = (EmptyRecyclerView) findViewById(R.id.other_wifi_list);
        otherRv.setLayoutManager(new LinearLayoutManager(this));
        otherRv.setAdapter(otherAdapter);
        otherRv.setEmptyView(findViewById(R.id.empty_view));
        // When Wi-Fi is off, or no WifiManager is available, a banner with an enable button is
        // shown and the shown events are logged with wlan=0.
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null || !wifiManager.isWifiEnabled()) {
            final View wifiDisabledView = findViewById(R.id.wifi_disabled);
            wifiDisabledView.setVisibility(View.VISIBLE);
            findViewById(R.id.open_wifi).setOnClickListener(new DebouncedClickListener() {
                @Override
                public void doClick(View view) {
                    Analytics.onEvent("hw_send_wifi_open_cl");
                    HashMap<String, String> params=new HashMap<String, String>();
                    params.put("wlan", "0");
                    Analytics.onEvent("hw_send_perm_cl", params);
                    // When ApConnectChecker.check() is true, the hotspot from WifiHotspotManager
                    // is stopped first. If that stop fails, a toast is shown, Wi-Fi is left off,
                    // the banner stays and no success event is logged.
                    ApConnectChecker apConnectChecker = new ApConnectChecker(wifiManager);
                    if (apConnectChecker.check()) {
                        if (!WifiHotspotManager.getInstance().stopHotspot()) {
                            ToastUtils.showShortToast(R.string.new_wifi_open_ap_tip);

                            return;
                        }
                    }
                    WifiHelper.enableWifi();
                    wifiDisabledView.setVisibility(View.GONE);
                    Analytics.onEvent("hw_send_wifi_open_su");
                    // The same map is reused, so the success event carries the permission key with
                    // wlan changed from 0 to 1.
                    params.put("wlan", "1");
                    Analytics.onEvent("hw_send_perm_su", params);
                    ToastUtils.showShortToast(R.string.wifi_enabling);
                }
            });
            Analytics.onEvent("hw_send_wifi_open_sh");
            HashMap<String, String> params=new HashMap<String, String>();
            params.put("wlan", "0");
            Analytics.onEvent("hw_send_perm_sh", params);
        }
        // 添加调出Wi-Fi统计
        Analytics.onEvent("hw_send_wifi_list_sh");
        final SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_list);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is hidden after a fixed 2000 ms whether or not the rescan has
                // finished; the lists update separately when the scanner reports back.
                wifiScanner.rescan();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        refreshLayout.setRefreshing(false);
                    }
                }, 2000);
            }
        });
        // Fills the lists from whatever the scanner already holds, so the share list is not blank
        // while waiting for the first scan result.
        refreshAccessPoints();
        shareAdapter.setAccessPoints(shareAccessPoints);
    }

    // 128005: Wi-Fi scan finished
    private MessageHandler wifiHandler = new MessageHandler(
            new int[]{
                    128005
            }) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Performs the same refresh as the scanner callback in onCreate, for scans reported
            // through the app-wide message handler.
            switch (msg.what) {
                case 128005:
                    // 这里只要SSID 是 AndroidShare_ 开头的就加进共享列表展示的
                    refreshAccessPoints();
                    shareAdapter.setAccessPoints(shareAccessPoints);
                    otherAdapter.setAccessPoints(otherAccessPoints);

                    break;
            }
        }
    };

    /**
     * Keeps a reference to one of the activity's lists rather than a copy, so refilling that list
     * and calling setAccessPoints is enough to redraw.
     */
    final class AccessPointAdapter extends RecyclerView.Adapter {

        List<AccessPoint> accessPoints;

        private AccessPointAdapter(List<AccessPoint> accessPoints) {
            this.accessPoints = accessPoints;
        }

        public void setAccessPoints(List<AccessPoint> accessPoints) {
            this.accessPoints = accessPoints;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_list_item, parent, false);
            return new AccessPointViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final AccessPointViewHolder viewHolder = (AccessPointViewHolder) holder;
            final AccessPoint point = accessPoints.get(position);

            // Security 0 gets the open signal icon and any other value gets the locked icon; the
            // drawn signal level is always level 3, not the scanned level.
            if (point.getSecurity() == 0) {
                viewHolder.iconView.setImageResource(R.drawable.connect_signal_level_3);
            } else {
                viewHolder.iconView.setImageResource(R.drawable.connect_locked_signal_level_3);
            }

            viewHolder.ssidView.setText(point.mSSID);

            // A connected row shows only a checkmark drawable. The else branch must reset
            // background, text and drawable because a recycled holder keeps the previous row's
            // state.
            if (point.isConnected()) {
                viewHolder.connectView.setBackgroundResource(0);
                viewHolder.connectView.setText("");
                viewHolder.connectView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.wifi_status_connected, 0);
            } else {
                viewHolder.connectView.setBackgroundResource(R.drawable.permission_refresh_background_normal);
                viewHolder.connectView.setText(getText(R.string.wifi_connect));
                viewHolder.connectView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

            viewHolder.itemView.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void doClick(View view) {
                    // Connected rows start at once with an empty password. Open networks get their
                    // password cleared and start. For secured networks whose Bluetooth info has a
                    // non-empty SSID, that value becomes the password and the info's version is
                    // passed as startSender's second argument. Anything else, such as a secured
                    // "AndroidShare_1234" with no Bluetooth info, falls through to the password
                    // dialog.
                    if (point.isConnected()) {
                        // already connected, start sender immediately
                        startSender(point, "", false);
                    } else {
                        // Taps on a closing activity start nothing, though the click event below
                        // is still logged.
                        if (!isFinishing()) {
                            HotspotInfo info = deviceConnector.getHotspotInfoBySsid(point.mSSID);

                            if (!point.isSecuredByPassword()) {
                                point.setPassword("");
                                startSender(point, "", false);
                            } else if (info != null && !TextUtils.isEmpty(info.getSsid())) {
                                point.setPassword(info.getSsid());
                                startSender(point, info.getVersion(), false);
                            } else {
                                Analytics.onEvent("hw_send_wifi_pwsh");
                                final PasswordDialog passwordDialog = new PasswordDialog(
                                        NewWifiListActivity.this, new PasswordDialog.OnPasswordListener() {
                                    public void onPasswordSubmitted(AccessPoint accessPoint) {
                                        // While DeviceInfo.isThrottled() is true, a submitted
                                        // password is dropped and nothing starts.
                                        if (DeviceInfo.isThrottled()) {
                                            return;
                                        }
                                        // fromWifiList=true makes startSender send state 2 instead
                                        // of 0.
                                        startSender(accessPoint, "", true);
                                    }
                                }, point);

                                passwordDialog.show();

                                // AlertDialog buttons exist only after show(), so the button
                                // styling and window sizing must come after that call.
                                passwordDialog.getButton(AlertDialog.BUTTON_POSITIVE).setBackgroundColor(0xffffffff);
                                passwordDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setBackgroundColor(0xffffffff);

                                passwordDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                                WindowManager.LayoutParams lp = passwordDialog.getWindow().getAttributes();

                                lp.gravity = Gravity.CENTER;
                                lp.width = getResources().getDimensionPixelSize(R.dimen.input_pwd_dialog_width);

                                passwordDialog.getWindow().setAttributes(lp);

                                // attach runs 200 ms later, posted on the positive button's view.
                                passwordDialog.getButton(AlertDialog.BUTTON_POSITIVE).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        passwordDialog.attach(NewWifiListActivity.this);
                                    }
                                }, 200);
                            }
                        }
                    }
                    // Logged for every row tap, whichever branch ran.
                    Analytics.onEvent("hw_send_wifi_cl");
                }
            });
        }

        @Override
        public int getItemCount() {
            return accessPoints.size();
        }
    }

    static final class AccessPointViewHolder extends RecyclerView.ViewHolder {

        private ImageView iconView;

        private TextView ssidView;

        private TextView connectView;

        private AccessPointViewHolder(View itemView) {
            super(itemView);

            iconView = (ImageView) itemView.findViewById(R.id.icon);
            ssidView = (TextView) itemView.findViewById(R.id.ssid);
            connectView = (TextView) itemView.findViewById(R.id.connect);
        }
    }

    /**
     * Maps fromWifiList to the state given to SenderConnectActivity: false gives 0 and true gives
     * 2. The outcome comes back to onActivityResult under request code 1131.
     */
    final void startSender(AccessPoint accessPoint, String password, boolean fromWifiList) {
        int state = 0;
        if (fromWifiList) {
            state = 2;
        }
        Intent intent = SenderConnectActivity.createIntent(this, accessPoint, password, state);
        startActivityForResult(intent, 1131);
    }

    /**
     * Rebuilds both lists in place from the scanner's current results and skips entries whose
     * level is -1. An SSID counts as a share hotspot when it starts with "AndroidShare_", or
     * starts with "B" and contains "-". For example, "B12-ab" is shared but "Bob" is not. The
     * contains checks drop entries equal to one already added, so a duplicate appears once.
     */
    private void refreshAccessPoints() {
        otherAccessPoints.clear();
        shareAccessPoints.clear();

        List<AccessPoint> accessPoints = wifiScanner.getAccessPoints();

        for (AccessPoint accessPoint : accessPoints) {

            if (accessPoint.getLevel() == -1) {

                continue;
            }

            String ssid = accessPoint.mSSID;
            if (ssid.startsWith("AndroidShare_") || (ssid.startsWith("B") && ssid.contains("-"))) {
                if (!shareAccessPoints.contains(accessPoint)) {
                    shareAccessPoints.add(accessPoint);
                }
            } else {
                if (!otherAccessPoints.contains(accessPoint)) {
                    otherAccessPoints.add(accessPoint);
                }
            }
        }
        // An empty result leaves the flag unchanged, so an earlier find is still reported at
        // finish.
        if (!shareAccessPoints.isEmpty()) {
            hasShareDevice = true;
        }
    }

    /**
     * A successful sender connection is passed up as RESULT_OK and closes this list; any other
     * result or request code leaves it open.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1131) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    /**
     * Stops the scan, drops the message subscription and releases the Bluetooth scan started in
     * onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        wifiScanner.stop();
        AppContext.unregisterHandler(wifiHandler);

        deviceConnector.release();
        AppContext.unregisterHandler(wifiHandler);
    }

    /**
     * Logs wlan_result 1 if any share hotspot was listed during this visit, otherwise 0, each time
     * finish is called.
     */
    @Override
    public void finish() {
        super.finish();
        // 添加调出Wi-Fi统计
        Analytics.onEvent("hw_send_wifi_list_sh_result", new String[]{"wlan_result"}, new Object[]{hasShareDevice ? 1 : 0});
    }
}
