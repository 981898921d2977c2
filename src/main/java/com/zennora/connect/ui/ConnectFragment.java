/*
 * Drives the Wi-Fi connection tab: it scans for access points, shows them in a ListView with a
 * status header and empty-list or map footers, and starts connections from a saved config, a typed
 * password, a key query, EAP credentials or a QR payload. Messages arrive through mHandler, whose
 * ids are registered with AppContext in onCreate, and its cases update the header, list, web-auth
 * tip, caches or analytics. Connection attempts share mConnecting and connectInfoModel; the latter
 * is replayed in onActivityResult when the user returns from an overlay or Wi-Fi control settings
 * screen. A finished connection can start an AP share through mShareApCallback, and while sharing
 * runs the switch to the Discover tab is held back by mShareAping until shareFinished. Lifecycle
 * order matters: onCreate builds the managers, onViewCreated builds the views, onResume starts
 * scanning and onSelected builds the top bar menu.
 */
package com.zennora.connect.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiEnterpriseConfig;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import belvodor.app.AppDialog;
import belvodor.app.BelvodorActivity;
import belvodor.app.CompactMenuHost;
import belvodor.app.TopBarPanel;
import belvodor.app.ViewPagerFragment;
import belvodor.permission.DeviceIdUtils;
import belvodor.widget.ActionItem;

import com.belvodor.core.Callback;
import com.belvodor.log.DebugLog;
import com.belvodor.material.LoadingDialog;
import com.belvodor.material.SwipeRefreshLayout;
import com.belvodor.msg.MessageHandler;
import com.belvodor.utils.CommonUtils;
import com.belvodor.util.NetworkUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.elbebex.analytics.AnalyticsAgent;
import com.elbebex.analytics.ConnectAnalytics;
import com.elbebex.connect.R;
import com.elbebex.core.AppContext;
import com.elbebex.core.AppUidHelper;
import com.elbebex.core.KeyValueStore;
import com.elbebex.core.MiChatTracker;
import com.elbebex.core.NewsRedirectRecorder;
import com.elbebex.core.SwitchConf;
import com.elbebex.core.config.ABTestingConf;
import com.elbebex.core.config.AndroidQConf;
import com.elbebex.core.config.ConfigLoader;
import com.elbebex.core.config.LocalKeyConf;
import com.elbebex.core.config.PresentBoxConf;
import com.elbebex.core.config.RecommendLinkConf;
import com.elbebex.core.config.ShareApConfig;
import com.elbebex.core.location.LocationCallback;
import com.elbebex.core.location.LocationInfo;
import com.elbebex.core.location.LocationManager;
import com.elbebex.core.location.LocationType;
import com.elbebex.core.model.ReportResponse;
import com.elbebex.core.model.WkAccessPoint;
import com.elbebex.core.wifi.AccessPointHelper;
import com.elbebex.core.wifi.RedDotManager;
import com.elbebex.core.wifi.WebAuthHelper;
import com.elbebex.core.wifi.WifiConfigHelper;
import com.elbebex.core.wifi.WkWifiManager;
import com.elbebex.monitor.ForegroundMonitor;
import com.elbebex.util.H5Launcher;
import com.elbebex.util.PageLauncher;
import com.elbebex.util.ToolLauncher;
import com.zennora.connect.database.ApAliasCache;
import com.zennora.connect.database.ApBlueKeyCache;
import com.zennora.connect.database.ApKeyCache;
import com.zennora.connect.database.ApPluginCache;
import com.zennora.connect.database.ApRewardCache;
import com.zennora.connect.manager.ConnMobEventManager;
import com.zennora.connect.manager.ConnectViewManager;
import com.zennora.connect.manager.DeepConnectManager;
import com.zennora.connect.manager.GetQrscanPwd;
import com.zennora.connect.manager.OfflineReportManager;
import com.zennora.connect.manager.OneKeyQueryManager;
import com.zennora.connect.manager.ShareApManager;
import com.zennora.connect.manager.WifiApHelper;
import com.zennora.connect.manager.WifiEnabler;
import com.zennora.connect.manager.WifiScanner;
import com.zennora.connect.model.AccessPoint;
import com.zennora.connect.model.AccessPointAlias;
import com.zennora.connect.model.ConnectInfoModel;
import com.zennora.connect.model.OneKeyQueryResponse;
import com.zennora.connect.model.RewardAp;
import com.zennora.connect.model.RewardResponse;
import com.zennora.connect.model.ShareApResponse;
import com.zennora.connect.plugin.PluginManager;
import com.zennora.connect.plugin.magickey.AndroidQGuideActivity;
import com.zennora.connect.plugin.widget.DrawOverlaysDialog;
import com.zennora.connect.plugin.widget.NewWifiApiConnectDialog;
import com.zennora.connect.report.ApCellLocationReport;
import com.zennora.connect.report.ApLocationReport;
import com.zennora.connect.report.ApLocationUploadTask;
import com.zennora.connect.task.QueryViewMapTask;
import com.zennora.connect.task.ReportApTask;
import com.zennora.connect.task.RewardTask;
import com.zennora.connect.utils.ConnectTips;
import com.zennora.connect.utils.OuterConnectLimitUtils;
import com.zennora.connect.view.MyDialog;
import com.zennora.connect.widget.EapConnectDialog;
import com.zennora.connect.widget.ShareSuccessDialog;
import com.zennora.connect.widget.WifiDialog;
import com.zennora.connect.widget.WifiOptionsDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tab page built on ViewPagerFragment: onSelected and onUnSelected toggle mSelected, and list
 * rebuilds and scroll-driven title changes only take effect while this tab is the selected page.
 */
public class ConnectFragment extends ViewPagerFragment {
    private static final String TAB_TAG_DISCOVER = "Discover";

    private static final int MENU_ICON_SIZE = 33;
    private WifiScanner mScanner;
    private WifiManager mWifiManager;
    private PluginManager mPluginManager;
    private WifiEnabler mWifiEnabler;
    private WifiApHelper mWifiApHelper;
    private boolean mResumed;
    private boolean mSelected;

    /**
     * Read from ABTestingConf in onViewCreated and handed to the adapter; when true a tap on an
     * unconnected row starts a connection through startConnectWifi, when false every tap opens the
     * options dialog instead.
     */
    private boolean mListUI;
    private ListView mListView;
    private ViewGroup mListViewLoading;
    private AccessPointAdapter mAdapter;
    private WifiListHeaderView mHeaderView;
    private WifiListFooterView mFooterView;
    private View mWifiMapFooterView;
    private WifiDisabledView mWifiDisabledView;
    private WifiOptionsDialog mWifiOptionsDialog;
    private TextView mWebAuthTips;
    private DrawOverlaysDialog drawOverlaysDialog;
    private NewWifiApiConnectDialog newWifiApiConnectDialog;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Persisted under setting_pref_beginner_guide_step in the WkUserSettings preferences; 0 means
     * the step was never recorded, updateExtraViews moves it to 1 on the first list refresh, and
     * goNewsTab refuses to switch tabs while it is still 0 or below.
     */
    private int mBeginnerGuideStep = 0;
    private boolean mShouldShowLocalKeyTip;
    /**
     * True while a share request started after a connection is outstanding; goNewsTab sees it and
     * only sets mDelayGoNewTab, so the tab switch waits until shareFinished clears this flag.
     */
    private boolean mShareAping = false;
    /**
     * Remembers a tab switch that was held back during sharing; shareFinished consumes it by
     * posting MSG_GO_NEW_TAB 200 ms later.
     */
    private boolean mDelayGoNewTab = false;

    /**
     * Set when connect, eapConnect or updateFake state 7 marks a row as connecting, and cleared
     * when a finishing result arrives or cancelConnecting runs; while set, taps in list mode only
     * show a toast and a new attempt first cancels the old one.
     */
    private boolean mConnecting = false;
    /**
     * Whether the password dialog should also share the entered password; only option action 11
     * sets it, opening the options dialog clears it, and the retry paths pass it on so a reopened
     * dialog keeps the same choice.
     */
    private boolean mNeedShare = false;
    private static final int ACT_REQ_SHOW_BEGINNER_GUIDE = 5;

    /**
     * Status values passed to checkIntentDc and reported as the status field of the netchk_con
     * event and of the CheckNetReport.
     */
    private static final int CHECKING = 2000;
    private static final int CHECK_ONLINE = 2001;
    private static final int CHECK_AUTH = 2002;
    private static final int CHECK_OFFLINE = 2003;

    WkWifiManager mWkWifiManager;
    private AccessPoint mSelectedAccessPoint;// 记录当前选中的AccessPoint
    private boolean mPermissionAllowed;
    private boolean mPermissionGuideEnabled;
    private boolean mPermissionIconAdded;
    private static final int PERMISSION_CODE_FINE_LOCATION = 10010;

    /**
     * Connection-type labels written as the type field of zt_con and zt_con_suc events;
     * generateParams picks LOCAL, FREE or INPUT, while magicConnect and eapConnect pass KEY and
     * EAP directly.
     */
    private static final String MODE_KEY = "0";
    private static final String MODE_LOCAL = "1";
    private static final String MODE_FREE = "2";
    private static final String MODE_INPUT = "3";
    private static final String MODE_EAP = "4";

    /**
     * Bit flags kept in mWebAuthOpened. Worked case: a need-auth result while resumed sets 0x04
     * and then 0x02, giving 0x06; when the later online result arrives, bit 0x04 is set and bit
     * 0x01 is clear, so hw_rz1_suc is logged and the field returns to 0.
     */
    private static final int WEB_AUTH_OPENED_BY_OUTSIDE = 0x01;
    private static final int WEB_AUTH_OPENED_BY_INSIDE = 0x02;
    private static final int WEB_AUTH_OPENED = 0x04;
    private int mWebAuthOpened = 0;

    private LocationInfo mLocation;
    /**
     * Time of the last query request in milliseconds; automatic queries run only when more than 10
     * seconds have passed, and manual queries update it too, so a manual query also postpones the
     * next automatic one.
     */
    private long mLastQuery;
    /**
     * Guards manual queries: compareAndSet lets only one run at a time and finishOneKeyQuery
     * resets it; automatic queries neither check nor set it.
     */
    private AtomicBoolean mOneKeyQuerying = new AtomicBoolean(false);
    private View mRefreshView = null;
    /**
     * Read from ABTestingConf in onViewCreated; when true and a network is connected,
     * pull-to-refresh runs a manual query instead of a scan, and autoQuery issues rate-limited
     * background queries on resume and selection.
     */
    private boolean mAutoQuery;

    private boolean mIsRedDotListenerRegistered = false;
    /**
     * Reset at the start of each password connect and set when a saved config exists that
     * isOwnConfig does not attribute to this app on Android M or later; it steers the share calls
     * and the ShareSuccessDialog shown afterwards.
     */
    private boolean mIsNeedWifiSetting = false;
    private BitmapDrawable mCustomMenuDrawable;
    private Drawable mCustomMenuReddotDrawable;
    /**
     * Parameters of the latest connection attempt; onActivityResult replays it after the user
     * returns from the overlay-permission or Wi-Fi control settings screens, and reads its AP when
     * the Wi-Fi settings screen closes.
     */
    private ConnectInfoModel connectInfoModel;

    /**
     * Request codes for the location settings screen and the app details screen opened from the
     * empty-list footer; both results make the footer reload.
     */
    private static final int LOCATION_SERVICE_REQUEST_CODE = 1121;
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1122;
    private boolean firstOpen = true;
    private boolean firstQuery = true;
    /**
     * Internal message ids sent by this class itself through mHandler: the delayed connected
     * update and the deferred tab switch.
     */
    private final int MSG_INTERNAL_CONNECT_AP = 128101;
    private final int MSG_GO_NEW_TAB = 128102;
    /**
     * Message ids passed to the MessageHandler constructor; handleMessage dispatches on these
     * values plus the two internal ids above.
     */
    private final int[] IDS = new int[]{
            128005, 128100, 128030, 128035, 128036, 128301, 128203, 15809000, 15809002, 128305};
    /**
     * Set when the fragment arguments contain a tab key; goNewsTab then skips exactly one redirect
     * and clears the flag.
     */
    private boolean mDontRedirectNews = false;

    /**
     * Central message dispatcher, registered with AppContext in onCreate and removed in onDestroy,
     * so it belongs to the fragment's lifetime rather than to its view's.
     */
    private MessageHandler mHandler = new MessageHandler(IDS) {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            DebugLog.log("handle what:" + what);

            switch (what) {
                // obj carries an Intent with WifiManager.EXTRA_NETWORK_INFO. CONNECTED calls
                // updateAd(true) and schedules a delayed connected update for the SSID taken from
                // getExtraInfo; DISCONNECTED clears the location and web-auth tip and resets the
                // title when this tab is selected.
                case 128005: {
                    Intent intent = (Intent) msg.obj;
                    NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    NetworkInfo.DetailedState state = info.getDetailedState();
                    DebugLog.debug("detailstate:" + state);
                    if (state == NetworkInfo.DetailedState.CONNECTED) {
                        mAdapter.updateAd(true);
                        String ssid = WifiConfigHelper.unquote(info.getExtraInfo());
                        onAccessPointConnected(ssid, true);
                    } else if (state == NetworkInfo.DetailedState.DISCONNECTED) {
                        mAdapter.updateAd(false);
                        updateHeaderViewLocation(false);
                        updateWebAuthView(false, "");
                        if (mSelected) {
                            resetActionBarTitleAndIcon();
                        }
                        // A query or a connection in progress owns the header and the connecting
                        // row, so the disconnect cleanup stops here instead of clearing the row
                        // and overwriting the header with the AP count.
                        if (mHeaderView.isQuerying()) {
                            break;
                        }
                        if (mAdapter.isConnecting()) {
                            break;
                        }
                        mAdapter.clearConnectAp(true);
                        updateHeaderViewApCount();
                    }
                    break;
                }
                // arg1 and arg2 are a result code and a reason, and the data Bundle, when present,
                // names the AP; ssid and bssid start as empty strings for the case without a
                // Bundle.
                case 128100: {
                    int retCode = msg.arg1;
                    int reason = msg.arg2;
                    String ssid = "";
                    String bssid = "";
                    Bundle data = msg.getData();
                    if (data != null) {
                        ssid = data.getString("ssid");
                        bssid = data.getString("bssid");
                    }
                    // Only a zero result whose reason is outside the five listed values drops the
                    // cached entry for this SSID and BSSID; any other combination leaves the cache
                    // as it is.
                    if (retCode == 0 && reason != 10100 && reason != 10101 && reason != 10102
                            && reason != 10103 && reason != 10104) {
                        ApBlueKeyCache.getInstance().remove(ssid, bssid);
                    }
                    break;
                }
                // Built only by onAccessPointConnected with arg1 fixed at 1, arg2 the security
                // read from the saved config and obj the SSID, so success is true for every
                // message it sends.
                case MSG_INTERNAL_CONNECT_AP: {
                    boolean success = msg.arg1 == 1;
                    String ssid = (String) msg.obj;
                    DebugLog
                            .info("ssid:%s, success:%s, security:%s", ssid, success, msg.arg2);
                    if (success) {
                        updateListViewConnected(ssid, msg.arg2);
                        updateHeaderViewConnected(ssid);
                    }
                }
                break;
                // The footer is refreshed only while it is attached to the list, which
                // updateListView does only for an empty list.
                case 128305:
                    if (mFooterView.getParent() != null) {
                        mFooterView.refresh(false);
                    }
                    updateListView();
                    break;
                // Shows the checking text in the header and records a CHECKING report for the
                // current network.
                case 128035:
                    updateHeaderViewInternetChecking(true);
                    checkIntentDc(CHECKING);
                    break;
                // arg1 is the network check result. Online hides the web-auth tip, shows the alias
                // address, may switch to the Discover tab and logs which route opened web auth;
                // need-auth records the flags and opens web auth for the connected row; 0 is
                // reported as offline.
                case 128030: {
                    int authStatus = msg.arg1;
                    updateHeaderViewInternetChecking(false);
                    updateHeaderViewInternetStatus(authStatus, false);

                    if (AccessPointHelper.isOnline(authStatus)) {
                        updateHeaderViewPoi();
                        updateWebAuthView(false, "");
                        if (!WebAuthHelper.getInstance().inProgress) {
                            goNewsTab();
                        }

                        checkIntentDc(CHECK_ONLINE);
                        // The flags were set by an earlier need-auth result; the success event is
                        // chosen by whether that page was flagged as opened while resumed (inside)
                        // or not resumed (outside).
                        if ((mWebAuthOpened & WEB_AUTH_OPENED) != 0) {
                            if ((mWebAuthOpened & WEB_AUTH_OPENED_BY_OUTSIDE) != 0) {
                                AnalyticsAgent.getInstance().onEvent("hw_rz_suc");
                            } else {
                                AnalyticsAgent.getInstance().onEvent("hw_rz1_suc");
                            }
                        }
                        mWebAuthOpened = 0;
                        break;
                    } else if (AccessPointHelper.isNeedAuth(authStatus)) {
                        mWebAuthOpened = 0;
                        mWebAuthOpened |= WEB_AUTH_OPENED;
                        AccessPoint ap = mAdapter.getCurrentConnectedAP();
                        if (ap != null) {
                            updateWebAuthView(true, ap.mSSID);
                            goWebAuth(ap);
                            // goWebAuth opens the page only when mResumed is true; that same test
                            // picks the inside flag with the hw_rz1 event, or the outside flag
                            // otherwise.
                            if (mResumed) {
                                mWebAuthOpened |= WEB_AUTH_OPENED_BY_INSIDE;
                                AnalyticsAgent.getInstance().onEvent("hw_rz1");
                            } else {
                                mWebAuthOpened |= WEB_AUTH_OPENED_BY_OUTSIDE;
                            }
                        }
                        checkIntentDc(CHECK_AUTH);
                        break;
                    } else if (authStatus == 0) {
                        checkIntentDc(CHECK_OFFLINE);
                        break;
                    }
                    break;
                }
                // Result of a later check; passing true skips the SSID match in
                // updateHeaderViewInternetStatus, so the status is shown even if the checker's
                // SSID differs from the current connection.
                case 128036: {
                    int authStatus = msg.arg1;
                    updateHeaderViewInternetStatus(authStatus, true);
                    if (AccessPointHelper.isOnline(authStatus)) {
                        updateHeaderViewPoi();
                    }
                    break;
                }
                // Marks the permission as allowed and rebuilds the top bar from the legacy menu
                // builder, whichever menu variant is active.
                case 128301:
                    mPermissionAllowed = true;
                    createPanel(WINDOWS_PANEL_ACTION_TOP_BAR, createLegacyActionBarMenu());
                    break;
                // obj, when a Bundle, holds the AP under extra_jump_connect_ap and a source flag;
                // only requests marked as outer sources lead to magicNearbyApOuterConnect, others
                // are ignored.
                case 128203: {
                    if (msg.obj instanceof Bundle) {
                        Bundle data = (Bundle) msg.obj;
                        WkAccessPoint ap = data.getParcelable("extra_jump_connect_ap");
                        boolean isOuterSource = data.getBoolean("isOuterConnectSource");
                        DebugLog.debug("outer source: " + isOuterSource);
                        if (isOuterSource) {
                            magicNearbyApOuterConnect(ap);
                        }
                    }
                }
                break;
                case MSG_GO_NEW_TAB:
                    goNewsTab();
                    break;
                // obj is a Bundle with the scanned QR text under sec; the log shows only whether
                // it is empty, and connectQrWifi parses and acts on it.
                case 15809000: {
                    Bundle data = (Bundle) msg.obj;
                    if (data != null && data.containsKey("sec")) {
                        String sec = data.getString("sec");
                        DebugLog.debug("sec=" + (TextUtils.isEmpty(sec) ? "empty" : "***"));
                        connectQrWifi(sec);
                    }
                    break;
                }
                // Starts the QR scanner only when DeviceIdUtils.hasPermission returns true for the
                // host activity; otherwise the message is dropped without asking for permission.
                case 15809002: {
                    if (DeviceIdUtils.hasPermission((Activity) mContext)) {
                        startQrScanActivity();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Header callbacks: the query key starts a manual query, and the news entry opens the in-app
     * browser action unless the Wi-Fi disabled overlay is showing.
     */
    private WifiListHeaderView.OnEventListener mHeaderViewListener = new WifiListHeaderView.OnEventListener() {
        @Override
        public void onQueryKey() {
            oneKeyQuery(false);
        }

        @Override
        public void onVisitNews() {
            if (mWifiDisabledView.getVisibility() == View.VISIBLE) {
                return;
            }
            Intent intent = new Intent("wifi.intent.action.BROWSER");
            intent.setPackage(mContext.getPackageName());
            intent.setData(Uri.parse("http://leaflets.news.example/news/item/641.html"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
            AnalyticsAgent.getInstance().onEvent("aqxh_c");
        }
    };

    /**
     * Empty-list footer callbacks: refresh rescans, and the two check buttons open settings
     * screens whose results come back through onActivityResult to reload the footer.
     */
    private WifiListFooterView.OnEventListener mFooterViewListener = new WifiListFooterView.OnEventListener() {
        @Override
        public void onRefreshListEvent(View v) {
            AnalyticsAgent.getInstance().onEvent("nolist2");
            // A scan is forced only with Wi-Fi on, but the clicked view is hidden and the spinner
            // shown either way; mRefreshView keeps the hidden view.
            if (mWifiManager.isWifiEnabled()) {
                mScanner.forceScan();
            }
            mRefreshView = v;
            mRefreshView.setVisibility(View.GONE);
            mListViewLoading.setVisibility(View.VISIBLE);
        }

        @Override
        public void onCheckPermission() {
            AnalyticsAgent.getInstance().onEvent("nolist1");
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
            startActivityForResult(intent, LOCATION_PERMISSION_REQUEST_CODE);
        }

        // startActivityForResult throws when no activity handles the location settings action, so
        // the call is wrapped and failures are only logged.
        @Override
        public void onCheckService() {
            try {
                Intent i = new Intent();
                i.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(i, LOCATION_SERVICE_REQUEST_CODE);
            } catch (Exception e) {
                DebugLog.error(e);
            }
        }

        @Override
        public void onEvent() {

        }


    };

    /**
     * Row taps. With mListUI, a tap is refused during a connection, a connected row opens the
     * options dialog and any other row is routed by startConnectWifi; without mListUI every tap
     * opens the options dialog. Each dialog opening records the row in mSelectedAccessPoint and
     * clears mNeedShare.
     */
    private AccessPointAdapter.OnItemClickListener mOnItemClickListener = new AccessPointAdapter.OnItemClickListener() {
        @Override
        public void onAccessPointItemClick(AccessPoint ap) {
            if (ap == null) {
                return;
            }

            if (mListUI) {
                if (mConnecting) {
                    Toast.makeText(mContext, R.string.connect_dialog_tip3, Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                // click on connected ap, show options dialog
                if (ap.isConnected()) {
                    mSelectedAccessPoint = ap;
                    mNeedShare = false;
                    showOptionsDialog(ap);
                    return;
                }
                startConnectWifi(ap);
            } else {
                mSelectedAccessPoint = ap;
                mNeedShare = false;
                showOptionsDialog(ap);
            }
        }

        @Override
        public void onAccessPointMoreClick(AccessPoint ap) {
            if (ap == null) {
                return;
            }
            mSelectedAccessPoint = ap;
            mNeedShare = false;
            showOptionsDialog(ap);
        }

    };

    private AbsListView.OnScrollListener mOnScrollListner = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {
            if (!mSelected)
                return;
            // show the connected ap in the title if the list is not at top
            if (visibleItemCount > 0 && firstVisibleItem > 0) {
                // firstVisibleItem counts the header added in onViewCreated as position 0, so any
                // value above 0 means the header has scrolled off; with no connected SSID the
                // title is left unchanged.
                String connectedSsid = mAdapter.getCurrentConnectedSSID();
                if (connectedSsid != null) {
                    updateActionBarTitleAndIcon(connectedSsid);
                }
            } else {
                resetActionBarTitleAndIcon();
            }
        }
    };

    /**
     * Pull-to-refresh chooses a manual query when mAutoQuery is on and a network is connected,
     * otherwise a forced scan; the spinner is stopped by the scanner callback or the query
     * callback.
     */
    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onStart() {
        }

        @Override
        public void onRefresh() {
            if (mAutoQuery && NetworkUtils.isNetworkConnected(mContext)) {
                oneKeyQuery(false);
                AnalyticsAgent.getInstance().onEvent("pull_cx");
            } else {
                mScanner.forceScan();
                AnalyticsAgent.getInstance().onEvent("pull_sx");
            }
        }
    };

    /**
     * Scan results arrive here. The spinner is stopped for every result; with code 1 the list is
     * rebuilt, and the header is updated only when neither a connection nor a query currently
     * drives it.
     */
    private Callback mScannerCallback = new Callback() {
        @Override
        public void run(int retCode, String retMsg, Object data) {
            mSwipeRefreshLayout.stopRefreshing();
            if (retCode == 1) {
                updateListView();
                if (mHeaderView.isConnecting() || mHeaderView.isQuerying()) {
                    return;
                }
                updateHeaderViewApCountOrConnected();
            }
        }
    };

    /**
     * Wi-Fi state changes arrive as an Integer and fan out to the disabled overlay, the scanner
     * and list placeholders, the switch menu item and the header; any other data type is ignored.
     */
    private Callback mWifiEnablerCallback = new Callback() {
        @Override
        public void run(int retCode, String retMsg, Object data) {
            if (data instanceof Integer) {
                int wifiState = (Integer) data;
                updateWifiDisabledView(wifiState);
                updateWifiState(wifiState);
                updateWifiSwitchItem(wifiState);
                updateHeaderViewWifiState(wifiState);
            }
        }
    };

    /**
     * Dispatches the options dialog's action codes. startConnectWifi also calls this listener
     * directly with codes 2, 1, 11 and 3, so taps in list mode share these branches with the
     * dialog.
     */
    private WifiOptionsDialog.OnEventListener mOptionDialogListener = new WifiOptionsDialog.OnEventListener() {
        @Override
        public void onEvent(int action, final AccessPoint ap) {
            switch (action) {
                // Forget: logs the plugin event for the SSID, then forgets with no follow-up
                // callback.
                case 12: {
                    analyForPlugin(ap);
                    forget(ap, null);
                    AnalyticsAgent.getInstance().onEvent("confgt");
                }
                break;

                case 13:
                    report(ap);
                    break;
                case 5:
                    analyForPlugin(ap);
                    disconnect(ap);
                    AnalyticsAgent.getInstance().onEvent("conbrk");
                    break;
                // With no saved config for the SSID and security and an AP that allows EAP,
                // credentials are asked for and passed to eapConnect; otherwise a connect with
                // mode 0 and stage 1 uses whatever config or password the row already has.
                case 2:
                    if (WifiConfigHelper.getConfig(mContext, ap.mSSID, ap.getSecurity()) == null
                            && ap.isOkToTryEap(mContext)) {
                        new EapConnectDialog(mContext, new EapConnectDialog.OnEventListener() {
                            @Override
                            public void onSubmit(int method, String username, String pwd) {
                                eapConnect(ap, method, username, pwd);
                            }
                        }).show();
                    } else {
                        connect(ap, 0, false, false, false, 1);
                    }
                    break;
                case 3:
                    showInputPasswordDialog(ap, false, false, 1);
                    AnalyticsAgent.getInstance().onEvent("conbyuserown");
                    break;
                // Same dialog as code 3 but with sharing on; mNeedShare is set first so later
                // retries of the dialog keep sharing.
                case 11:
                    mNeedShare = true;
                    showInputPasswordDialog(ap, true, false, 1);
                    break;
                case 8: {
                    speedCheck(ap);
                }
                break;
                case 7: {
                    safeCheck(ap);
                    AnalyticsAgent.getInstance().onEvent("sftcli");
                }
                break;
                case 9:
                    signalCheck(ap);
                    break;
                // Runs the key-based connect through DeepConnectManager; its progress reaches
                // updateFake.
                case 1:
                    magicConnect(ap);
                    break;
                case 18:
                    PageLauncher.open(mContext);
                    break;
                case 20:
                    WebAuthHelper.getInstance().startWebAuth(mContext);
                    break;
                case 21:
                    WebAuthHelper.getInstance();
                    WebAuthHelper.exitWebAuth(mContext);
                    break;
                case 22:
                    generateQr();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Handles an AP handed over from outside the app. It counts as nearby when a current scan
     * result with a valid SSID has the same SSID and either the same BSSID or the same security
     * type parsed from its capabilities string. A nearby AP is connected straight away; a null AP,
     * missing scan results or no match end in the no-AP dialog and the win_noap event.
     */
    private void magicNearbyApOuterConnect(WkAccessPoint ap) {
        boolean apExists = false;

        if (ap != null) {
            // check ap is in scan results
            WifiManager wm = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
            List<ScanResult> list = WifiConfigHelper.getScanResults(wm);
            if (list != null) {
                int size = list.size();
                ScanResult result = null;
                for (int i = 0; i < size; i++) {
                    result = list.get(i);
                    if (WifiConfigHelper.isValidSsid(result.SSID)) {
                        if (result.SSID.equals(ap.mSSID)) {
                            if (result.BSSID.equals(ap.mBSSID)) {
                                apExists = true;
                                break;
                            } else {
                                // A different BSSID still counts when the security type matches,
                                // so another radio of the same network is accepted; a security
                                // mismatch keeps searching.
                                WkAccessPoint scannedAp = new WkAccessPoint();
                                scannedAp.setSecurity(result.capabilities);
                                if (scannedAp.getSecurity() == ap.getSecurity()) {
                                    apExists = true;
                                    break;
                                }
                            }
                        }
                    }
                }
                if (apExists) {
                    // The connect target is rebuilt from the handed-over SSID, BSSID and security,
                    // not from the scan result.
                    AccessPoint connectAp = new AccessPoint(ap.getSSID(), ap.getBSSID(), ap.getSecurity());
                    // Secured networks without a local config go through the key-based connect,
                    // while open networks or ones already saved use a plain mode 0 connect.
                    if (!WifiConfigHelper.hasLocalConfig(mContext, ap) &&
                        ap.mSecurity != 0) {
                        // no local config for a secured ap, use magic connect
                        DebugLog.debug("OUTER connect onevent winnnmc due to no local config");
                        AnalyticsAgent.getInstance().onEvent("winnnmc");
                        magicConnect(connectAp);
                    } else {
                        // local config exists, just connect
                        DebugLog.debug(
                                "OUTER connect onevent winnnlc due to local config");
                        AnalyticsAgent.getInstance().onEvent("winnnlc");
                        connect(connectAp, 0, false, false, false, 1);
                    }
                    return;
                }
            }
        }
        showNoAp();
        DebugLog.debug("OUTER connect onevent win_noap due to no ap");
        AnalyticsAgent.getInstance().onEvent("win_noap");
    }

    /**
     * Only for a live BelvodorActivity. The OK button starts a key query.
     */
    private void showNoAp() {
        if (!(mContext instanceof BelvodorActivity)) {
            return;
        }

        if (((BelvodorActivity) mContext).isActivityDestoryed()) {
            DebugLog.warn("Activity is not running");
            return;
        }

        AppDialog.Builder builder = new AppDialog.Builder(mContext);
        String title = mContext.getResources().getString(
                R.string.tip_connect_notify_nearby_ap_noaptitle);
        String message = mContext.getResources().getString(
                R.string.tip_connect_notify_nearby_ap_noapmessage);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                oneKeyQuery(false);
            }
        });
        builder.create().show();
    }

    /**
     * Turns an SSID into a connected-row update. An invalid but non-empty SSID is dropped; a null
     * or empty one is replaced by the current connection's SSID. The security is read from the
     * saved config of the current network id and stays 0 when none is found.
     */
    public void onAccessPointConnected(String ssid, boolean delayed) {
        if (!WifiConfigHelper.isValidSsid(ssid)) {
            if (ssid != null && ssid.length() > 0) {
                return;
            }
            WifiInfo info = mWifiManager.getConnectionInfo();
            DebugLog.log("info:" + info);
            if (info == null || info.getSSID() == null) {
                return;
            }
            ssid = WifiConfigHelper.unquote(info.getSSID());
            if (ssid == null || ssid.length() == 0) {
                return;
            }
        }
        int security = 0;
        WifiInfo connectionInfo = mWifiManager.getConnectionInfo();
        if (connectionInfo != null) {
            int networkId = connectionInfo.getNetworkId();
            if (networkId != -1) {
                WifiConfiguration config = WifiConfigHelper.getConfigById(mContext, networkId);
                if (config != null) {
                    security = WifiConfigHelper.getSecurity(config);
                }
            }
        }
        Message message = mHandler.obtainMessage(MSG_INTERNAL_CONNECT_AP, 1, security, ssid);
        // With delayed true any pending update is removed and the new one posted after 1000 ms.
        // Example: two CONNECTED broadcasts 300 ms apart both arrive here; the second removes the
        // first message, so one update runs about 1000 ms after the second.
        if (delayed) {
            if (mHandler.hasMessages(MSG_INTERNAL_CONNECT_AP)) {
                mHandler.removeMessages(MSG_INTERNAL_CONNECT_AP);
            }
            mHandler.sendMessageDelayed(message, 1000);
            return;
        }
        mHandler.sendMessage(message);
    }

    /**
     * Runs from onViewCreated when Wi-Fi is enabled: with a connected Wi-Fi and a valid SSID it
     * stores that SSID on the network checker, whose getSsid() later gates
     * updateHeaderViewInternetStatus, notifies the tracker, and starts a network check whose
     * Integer result is forwarded to the tracker.
     */
    private void checkInternetStatusOnFirstLaunch() {
        if (NetworkUtils.isWifiConnected(mContext)) {
            WifiInfo info = mWifiManager.getConnectionInfo();
            if (info == null || !WifiConfigHelper.isValidSsid(WifiConfigHelper.unquote(info.getSSID()))) {
                return;
            }
            String ssid = WifiConfigHelper.unquote(info.getSSID());
            AppContext.getNetworkChecker().setSsid(ssid);
            MiChatTracker.onWifiConnected(ssid);
            AccessPointHelper.getInstance().checkNetwork(new Callback() {
                @Override
                public void run(int retCode, String retMsg, Object data) {
                    if (data instanceof Integer) {
                        MiChatTracker.onNetworkChecked((Integer) data);
                    }
                }
            });
        }
    }

    /**
     * Picks the connect path for a tapped row by reusing option codes. Order matters: open, saved
     * or EAP-capable rows connect directly (2); otherwise an AP with a cached key uses the key
     * connect (1); otherwise security 1 or 2 asks for a password, with sharing (11) when the AP is
     * in the reward cache and without it (3) otherwise. Other security values fall through with no
     * action.
     */
    private void startConnectWifi(AccessPoint ap) {
        // open, unlocked or known
        if (ap.mSecurity == 0 || ap.networkId != -1
                || ap.isOkToTryEap(mContext)) {
            mOptionDialogListener.onEvent(2, ap);
        } else if (ApKeyCache.getInstance().contains(ap)) {
            mOptionDialogListener.onEvent(1, ap);
        } else if (ap.mSecurity == 2 || ap.mSecurity == 1) {
            if (ApRewardCache.getInstance().contains(ap)) {
                mOptionDialogListener.onEvent(11, ap);
                AnalyticsAgent.getInstance().onEvent("connect_event");
            } else {
                mOptionDialogListener.onEvent(3, ap);
            }
        }
    }

    /**
     * Logs which plugin-related event applies, by exact SSID match against the two listed names;
     * null or empty SSIDs log nothing.
     */
    private void analyForPlugin(AccessPoint ap) {
        if (ap == null || TextUtils.isEmpty(ap.mSSID)) {
            return;
        }
        if (ap.mSSID.equals("CMCC-WEB")) {
            AnalyticsAgent.getInstance().onEvent("concmcc2");
        } else if (ap.mSSID.equals("ChinaNet")) {
            AnalyticsAgent.getInstance().onEvent("concnet2");
        } else {
            AnalyticsAgent.getInstance().onEvent("exconstp");
        }
        DebugLog.log("analyForPlugin" + ap.mSSID);
    }

    /**
     * Staged follow-up after a failed secured connect outside share mode (2). In mode 1, first
     * acts as a stage: 1 closes the connecting view and reopens the password dialog as a retry
     * with stage 2, 2 offers the key-based dialog, and anything else shows failure. Any other mode
     * goes straight to the key-based dialog, whose state changes reach updateFake.
     */
    public void update(AccessPoint ap, int connectMode, int first) {
        if (connectMode == 1) {
            if (first == 1) {
                ConnectViewManager.getInstance().dismissDialog();
                showInputPasswordDialog(ap, mNeedShare, true, 2);
            } else if (first == 2) {
                new DeepConnectManager(mContext).showMagicDialog(false, ap, mAdapter,
                        new DeepConnectManager.Callback() {
                            @Override
                            public void update(int state, AccessPoint point) {
                                updateFake(state, point);
                            }
                        });
            } else {
                ConnectViewManager.getInstance().showFailed();
            }
        } else {
            new DeepConnectManager(mContext).showMagicDialog(false, ap, mAdapter,
                    new DeepConnectManager.Callback() {
                        @Override
                        public void update(int state, AccessPoint point) {
                            updateFake(state, point);
                        }
                    });
        }
    }

    /**
     * Entry used by dialogs and routing: it records the attempt in connectInfoModel for replay
     * after a settings screen, then connects with outer set to false.
     */
    private void connect(AccessPoint ap, int mode, boolean extra, boolean share,
                         boolean retry, int first) {
        connectInfoModel = new ConnectInfoModel(ap, mode, extra, share, retry, first);
        connect(ap, mode, extra, share, retry, first, false);
    }

    /**
     * Sends an analytics event whose params are a JSON string with ssid, bssid and type; zt_con
     * also carries position as the adapter's position for the AP followed by the list size, for
     * example "2,7". A JSONException drops the event silently.
     */
    private void onConnEvent(String eventId, AccessPoint ap, String connType) {
        JSONObject js = new JSONObject();
        try {
            js.put("ssid", ap.getSSID());
            js.put("bssid", ap.getBSSID());
            js.put("type", connType);
            if (mAdapter != null && mAdapter.getApList() != null) {
                if ("zt_con".equals(eventId)) {
                    js.put("position", mAdapter.getApPosition(ap) + "," + mAdapter.getApList().size());
                }
            }
            AnalyticsAgent.getInstance().onEventWithParams(eventId, js.toString());
        } catch (JSONException e) {
        }
    }

    /**
     * Maps a connect mode to a type label: mode 0 gives FREE for security 0 and LOCAL otherwise,
     * and every other mode gives INPUT. Example: a secured row connected from its saved config
     * (mode 0) is labelled "1".
     */
    private String generateParams(AccessPoint ap, int connectMode) {
        if (connectMode == 0) {
            if (ap.getSecurity() == 0)
                return MODE_FREE;
            else
                return MODE_LOCAL;
        } else {
            return MODE_INPUT;
        }
    }

    /**
     * Main password connect. Values are captured before the AP can change: a WkAccessPoint copy,
     * the connected flag, the original password and the saved config. The 15 second WkWifiManager
     * attempt reports back: 1 takes the success path with sharing, 4 opens the overlay guide, 0
     * and 2 take the failure path with config cleanup and retries, and any other code only shows
     * the connecting state in the header.
     */
    private void connect(final AccessPoint ap, final int connectMode,
                         final boolean shareAp, final boolean checkShare, final boolean retry, final int first, final boolean outer) {
        final WkAccessPoint apCopy = new WkAccessPoint(ap);
        final boolean isConnected = ap.isConnected();
        final String password = ap.getPassword();
        final WifiConfiguration config = WifiConfigHelper.getConfig(mContext, ap.mSSID, ap.getSecurity());
        mIsNeedWifiSetting = false;
        // The reward copy carries the password, score and ref id only when the AP is in the reward
        // cache; the share manager receives it on every share path.
        final RewardAp rewardAp = new RewardAp(ap);
        if (ApRewardCache.getInstance().contains(ap)) {
            rewardAp.mPassword = password;
            rewardAp.mScore = ApRewardCache.getInstance().get(ap).mScore;
            rewardAp.mApRefId = ApRewardCache.getInstance().get(ap).mApRefId;
        }
        // A saved config not attributed to this app on Android M or later sets mIsNeedWifiSetting.
        // In share mode (2) with the AP already connected, the share runs without reconnecting:
        // online it goes to the share manager and holds the tab switch; offline the share callback
        // gets code 0 with data false, which opens the share dialog in its not-shared form.
        if (config != null) {
            if (!isOwnConfig(config)
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mIsNeedWifiSetting = true;
                if (connectMode == 2) {
                    AnalyticsAgent.getInstance().onEvent("cannotupconfig");
                    if (isConnected) {
                        if (NetworkUtils.isNetworkConnected(mContext)) {
                            ShareApManager sharedManager = new ShareApManager(
                                    mContext, rewardAp);
                            sharedManager.asyncShareApFromShareAp(isConnected,
                                    apCopy, ap.getPassword(), mIsNeedWifiSetting,
                                    mShareApCallback);
                            mShareAping = true;
                            mDelayGoNewTab = true;
                            return;
                        } else {
                            mShareApCallback.run(0, "share", false);
                            return;
                        }
                    } else {
                        // When not connected in share mode, and in QR mode (3), the password is
                        // blanked, so the attempt sends an empty password; the original stays in
                        // password for the later share.
                        ap.setPassword("");
                    }
                }
                if (connectMode == 3) {
                    ap.setPassword("");
                }
            } else {
                if (connectMode == 2) {
                    AnalyticsAgent.getInstance().onEvent("canupconfig");
                }
            }
        }

        // Starting a new attempt cancels an unfinished one, so only one connecting row and
        // callback chain stays active.
        if (mConnecting) {
            cancelConnecting();
        }
        onConnEvent("zt_con", ap,
                generateParams(ap, connectMode));

        // A pending delayed connected update is dropped so it cannot mark a row connected after
        // the new connecting row is set; the list also scrolls to the top.
        mHandler.removeMessages(MSG_INTERNAL_CONNECT_AP);
        mListView.smoothScrollToPosition(0);
        mAdapter.clearConnectAp(false);
        mAdapter.setConnecting(ap);
        mConnecting = true;

        // pwd is read after the blanking above, so it may be empty even when a password was typed.
        final String pwd = ap.getPassword();
        mWkWifiManager.connect(apCopy, pwd, new Callback() {
            @Override
            public void run(int retCode, String retmsg, Object response) {
                DebugLog.debug("result,retCode:%s,retmsg:%s,response:%s", retCode,
                        retmsg, (response == null ? "null" : ((WkWifiManager.Result) response).code));
                // Success: guide dialogs are closed, the header and list move to connected, and
                // sharing follows by mode before the success events are logged.
                if (retCode == 1) {
                    if (drawOverlaysDialog != null && drawOverlaysDialog.isShowing()) {
                        drawOverlaysDialog.dismiss();
                    }
                    if (newWifiApiConnectDialog != null && newWifiApiConnectDialog.isShowing()) {
                        newWifiApiConnectDialog.dismiss();
                    }
                    ConnectTips.showConnectToast(retCode, retmsg, response);
                    mConnecting = false;
                    updateHeaderViewConnect(apCopy.mSSID, 1);
                    mAdapter.clearFakeConnecting(true);

                    // Typed password (mode 1): an explicit share request shares from the input
                    // password; otherwise, when ShareApConfig is enabled, checkShare selects an
                    // automatic share from the input password and its absence a share guide. Each
                    // share sets mShareAping so a tab switch waits.
                    if (connectMode == 1) {
                        AnalyticsAgent.getInstance().onEvent("conbyuserown_s");
                        if (shareAp) {
                            mShareAping = true;
                            ShareApManager sharedManager = new ShareApManager(
                                    mContext, rewardAp);
                            sharedManager.asyncShareApFromInputPassword(
                                    false, apCopy, pwd,
                                    mShareApCallback);
                        } else {
                            if (ShareApConfig.isEnabled()) {
                                mShareAping = true;
                                if (checkShare) {
                                    ShareApManager sharedManager = new ShareApManager(
                                            mContext, rewardAp);
                                    sharedManager.asyncShareApFromInputPassword(
                                            true, apCopy, pwd,
                                            mShareApCallback);
                                } else {
                                    ShareApManager sharedManager = new ShareApManager(
                                            mContext, rewardAp);
                                    sharedManager.asyncShareGuide(apCopy, pwd, mShareApCallback);
                                }
                            }
                        }
                    } else if (connectMode == 2) {
                        // Share mode (2) shares after success; when the saved config was foreign,
                        // the password blanked earlier is restored from the captured original
                        // before sharing.
                        mShareAping = true;
                        if (!mIsNeedWifiSetting) {
                            ShareApManager sharedManager = new ShareApManager(
                                    mContext, rewardAp);
                            sharedManager.asyncShareApFromShareAp(isConnected,
                                    apCopy, pwd, mShareApCallback);
                        } else {
                            if (config != null) {
                                ap.setPassword(password);
                                ShareApManager sharedManager = new ShareApManager(
                                        mContext, rewardAp);
                                sharedManager.asyncShareApFromShareAp(isConnected,
                                        apCopy, ap.getPassword(), mIsNeedWifiSetting, mShareApCallback);
                            }
                        }
                    } else if (connectMode == 3) {
                        AnalyticsAgent.getInstance().onEvent("qrconsuc");
                    }


                    onConnEvent("zt_con_suc", ap,
                            generateParams(ap, connectMode));
                    ConnectViewManager.getInstance().showSuccess();
                    if (outer) {
                        // ap's source is outer, connect ap success
                        DebugLog.debug(
                                "OUTER connect onevent winnnlcs due to connect success by local config");
                        AnalyticsAgent.getInstance().onEvent("winnnlcs");
                    }
                    // The registration-named event is logged through logFbEvent as Yes on success
                    // and as No at the end of the failure path.
                    Bundle params = new Bundle();
                    String paramValue = "Yes";
                    params.putString("fb_registration_method", paramValue);
                    logFbEvent("fb_mobile_complete_registration", params);
                } else if (retCode == 4) {
                    targetQ(false);
                } else if (retCode == 0 || retCode == 2) {
                    if (response != null && ((WkWifiManager.Result) response).code == 9999) {
                        ConnectTips.showConnectToast(retCode, retmsg, response);
                        updateHeaderViewConnect(apCopy.mSSID, 0);
                        mAdapter.clearFakeConnecting(false);
                        dismissWifiOptionDialog();
                        mConnecting = false;
                        return;
                    }

                    // Share mode with a foreign saved config reports the failure to the share
                    // callback and forces retCode to 2. Example: a 0 result becomes 2, so the
                    // key-cache removal, the retry dialog and the staged follow-up below are all
                    // skipped and only the No event is logged.
                    if (connectMode == 2 && config != null && mIsNeedWifiSetting) {
                        mShareApCallback.run(retCode, "share", false);
                        retCode = 2;
                    } else {
                        ConnectTips.showConnectToast(retCode, retmsg, response);
                    }
                    mConnecting = false;
                    if (connectMode == 1) {
                        AnalyticsAgent.getInstance().onEvent("conbyuserown_f");
                    }
                    if (connectMode == 1 || connectMode == 2) {
                        //手动连接或者用户分享密码链接 这两种情况的若连接失败,都需要删除相关热点
                        removeConfig(ap);
                    }
                    updateHeaderViewConnect(apCopy.mSSID, 0);
                    mAdapter.clearFakeConnecting(false);
                    dismissWifiOptionDialog();
                    // Only a 0 result outside typed-password mode drops the cached key for this
                    // SSID and BSSID.
                    if (retCode == 0 && connectMode != 1) {
                        ApBlueKeyCache.getInstance().remove(apCopy.getSSID(), apCopy.getBSSID());
                    }
                    // When the directcon switch is 0 and a saved-config connect (mode 0) of a
                    // secured AP fails, the AP is forgotten, an event records whether a cached key
                    // exists, and the failure view ends the attempt.
                    if (isDirection() && connectMode == 0 && ap.getSecurity() != 0) {
                        forget(ap, new Callback() {
                            @Override
                            public void run(int forgetCode, String forgetMsg, Object forgetData) {
                                // The forget result is logged only while the key cache still holds
                                // the AP; code 0 and any other code log different events.
                                if (!ApKeyCache.getInstance().contains(ap)) {
                                    return;
                                }
                                if (forgetCode == 0) {
                                    AnalyticsAgent.getInstance().onEvent("cbhfbfsus", ap.mBSSID);
                                    return;
                                }
                                AnalyticsAgent.getInstance().onEvent("cbhfbffailsure", ap.mBSSID);
                            }
                        });
                        if (ApKeyCache.getInstance().contains(ap)) {
                            AnalyticsAgent.getInstance().onEvent("conbyhand_fb");
                        } else {
                            AnalyticsAgent.getInstance().onEvent("conbyhand_fg");
                        }
                        ConnectViewManager.getInstance().showFailed();
                        return;
                    }

                    // A retryable share attempt (retry, code 0, Result code 10003, mode 2) shows
                    // failure and reopens the password dialog for the still-selected AP with the
                    // same SSID, provided the fragment is attached and not hidden and the activity
                    // is alive.
                    if (retry && retCode == 0 && response instanceof WkWifiManager.Result
                            && ((WkWifiManager.Result) response).code == 10003 && connectMode == 2) {
                        ConnectViewManager.getInstance().showFailed();
                        if (mSelectedAccessPoint != null
                                && mSelectedAccessPoint.mSSID.equals(apCopy.mSSID)) {
                            if (isDetached() || isHidden()) {
                                DebugLog.log("Fragment isDetached");
                                return;
                            }

                            if (((BelvodorActivity) mContext).isActivityDestoryed()) {
                                DebugLog.log("Activity isDestoryed");
                                return;
                            }
                            showInputPasswordDialog(mSelectedAccessPoint, mNeedShare, true, first);
                        }
                        return;
                    }
                    // Remaining failures other than 2: secured APs outside share mode get the
                    // staged follow-up in update, while open APs or share mode only show the
                    // failure view.
                    if (retCode != 2) {
                        if (ap.getSecurity() != 0) {
                            if (connectMode != 2) {
                                update(ap, connectMode, first);
                            } else {
                                ConnectViewManager.getInstance().showFailed();
                            }
                        } else {
                            ConnectViewManager.getInstance().showFailed();
                        }

                    }
                    Bundle params = new Bundle();
                    String paramValue = "No";
                    params.putString("fb_registration_method", paramValue);
                    logFbEvent("fb_mobile_complete_registration", params);
                } else {
                    // Any code other than 0, 1, 2 and 4 shows the connecting state for the copied
                    // SSID and leaves mConnecting set.
                    updateHeaderViewConnect(apCopy.mSSID, 3);
                }
            }
        }, 15 * 1000);
        // The connecting overlay needs the draw-overlays permission; its state 2 cancels the
        // attempt through WkWifiManager.cancelConnect.
        if (WifiConfigHelper.hasOverlayPermission(mContext)) {
            ConnectViewManager.getInstance().showConnecting(mContext, ap.getSSID(), 1, new DeepConnectManager.Callback() {
                @Override
                public void update(int state, AccessPoint point) {
                    if (state == 2)
                        mWkWifiManager.cancelConnect();
                }
            });
        }
    }

    /**
     * Reads the directcon config: switch defaults to 1 when the config or key is missing, and the
     * method returns true only for 0; any exception returns false.
     */
    private boolean isDirection() {
        int switchValue;
        try {
            JSONObject confJSON = ConfigLoader.getInstance(AppContext
                    .getAppContext()).getConfigJson("directcon");
            switchValue = confJSON != null ? confJSON.optInt("switch", 1) : 1;
        } catch (Exception e) {
            DebugLog.error(e);
            return false;
        }
        return switchValue == 0;
    }

    /**
     * Removes the saved network for the AP's SSID and security. Nothing happens without a
     * WifiManager, a config or a valid network id; after a successful removal every row with the
     * same SSID and security loses its config and the list is set again so the adapter shows the
     * change.
     */
    private void removeConfig(AccessPoint ap) {
        WifiConfiguration config = WifiConfigHelper.getConfig(mContext, ap.mSSID, ap.getSecurity());
        if (mWifiManager == null || config == null || config.networkId == -1) {
            return;
        }
        DebugLog.debug("errordialog  config networkid is " + config.networkId);
        if (mWifiManager.removeNetwork(config.networkId)) {
            ArrayList<AccessPoint> aps = mAdapter.getList();
            for (int i = 0; i < aps.size(); i++) {
                AccessPoint wifiAp = aps.get(i);
                if (ap.mSSID.equals(wifiAp.mSSID)
                        && ap.getSecurity() == wifiAp.getSecurity()) {
                    wifiAp.setConfig(null);
                    DebugLog.debug("errordialog  config set null apssid is " + wifiAp.mSSID);
                }
            }

            mAdapter.setList(aps);
        }
    }

    /**
     * Stops the current attempt for callers that start a new one or forget an AP; the header falls
     * back to the AP count because updateHeaderViewConnect treats a null SSID with code 0 like any
     * failure.
     */
    private void cancelConnecting() {
        mAdapter.clearFakeConnecting(false);
        mWkWifiManager.cancelConnect();
        updateHeaderViewConnect(null, 0);
        mConnecting = false;
    }

    /**
     * Shows the AP count in the header before the result arrives; every result gets a toast, and
     * on code 1 the connected row is cleared.
     */
    private void disconnect(final AccessPoint ap) {
        updateHeaderViewApCount();
        mWkWifiManager.disconnect(ap.getConfig(), new Callback() {
            @Override
            public void run(int retCode, String retmsg, Object response) {
                ConnectTips.showDisconnectToast(retCode, retmsg, response);
                if (retCode == 1) {
                    mAdapter.clearConnectAp(true);
                    updateHeaderViewDisconnect(null, false);
                }
            }
        });
    }

    private void startWifiMap() {
        Intent intent = new Intent("wifi.intent.action.MAP_MAIN");
        intent.setPackage(mContext.getPackageName());
        CommonUtils.safeStartActivity(mContext, intent);
    }

    /**
     * Map features need Google Play services to report SUCCESS and the stored map switch to equal
     * "true"; a null switch counts as off.
     */
    private boolean isMapEnabled() {
        boolean hasGms = (GooglePlayServicesUtil.isGooglePlayServicesAvailable(mContext
                .getApplicationContext()) == ConnectionResult.SUCCESS);

        String mapSwitch = KeyValueStore.getMapSwitch(mContext);
        return hasGms && (mapSwitch != null && mapSwitch.equals("true"));
    }

    /**
     * Returns without a dialog if the fragment is detached or the activity is destroyed; mContext
     * is cast to BelvodorActivity. Both the cancel button and a back press log mapno1, and OK
     * opens the map.
     */
    private void showWifiMapConfirmDialog(String title, String message) {
        if (isDetached() || ((BelvodorActivity) mContext).isActivityDestoryed()) {
            return;
        }
        AppDialog.Builder builder = new AppDialog.Builder(mContext);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setPositiveButton(R.string.framework_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AnalyticsAgent.getInstance().onEvent("mapyes1");
                startWifiMap();
            }
        });
        builder.setNegativeButton(R.string.framework_cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AnalyticsAgent.getInstance().onEvent("mapno1");
                        dialog.dismiss();
                    }
                });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        AnalyticsAgent.getInstance().onEvent("mapno1");
                        dialog.dismiss();
                    }
                });
        builder.show();
    }

    /**
     * Password dialog submit: the action becomes the connect mode and retry is always true, which
     * the failure path needs before it can reopen the dialog for a share-mode attempt.
     */
    private WifiDialog.OnEventListener mWifiDialogClickListener = new WifiDialog.OnEventListener() {
        @Override
        public void onClick(int action, boolean extra, boolean share, AccessPoint ap, int first) {
            connect(ap, action, extra, share, true, first);
        }
    };

    /**
     * extra means the password is also shared; the shpwd or shpwde events are logged only without
     * it, telling a first display from a retry. The dialog is skipped when the activity is gone,
     * then shown and sized.
     */
    private void showInputPasswordDialog(AccessPoint ap, boolean extra,
                                         boolean retry, int first) {
        if (!extra) {
            if (retry) {
                AnalyticsAgent.getInstance().onEvent("shpwde");
            } else {
                AnalyticsAgent.getInstance().onEvent("shpwd");
            }
        }

        // 输密码连接
        if (ap.isConnected()) {
            AnalyticsAgent.getInstance().onEvent("keysh5");
        } else {
            AnalyticsAgent.getInstance().onEvent("keysh7");
        }
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        WifiDialog dialog = new WifiDialog(mContext, mWifiDialogClickListener,
                ap, extra, retry, first);
        dialog.show();
        // After show the buttons turn white and the window is made transparent, centred and 320 dp
        // wide; on a 2.75 density screen dp2px gives 880 px.
        dialog.getSubmitButton().setBackgroundColor(getResources().getColor(R.color.white));
        dialog.getCancelButton().setBackgroundColor(getResources().getColor(R.color.white));
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = dp2px(mContext, 320);
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Converts dp to pixels by adding 0.5 before truncating: 10 dp at density 2.625 is 26.25, plus
     * 0.5 truncates to 26.
     */
    private int dp2px(Context cxt, float dp) {
        final float scale = cxt.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * The three check actions below each log their own event and hand the AP to ToolLauncher under
     * a package action.
     */
    private void safeCheck(AccessPoint ap) {
        // check safe
        AnalyticsAgent.getInstance().onEvent("con_security");
        ToolLauncher.launch(mContext,
                "wifi.intent.action.SECURITY_MAIN", ap);
    }

    private void signalCheck(AccessPoint ap) {
        // check signal
        AnalyticsAgent.getInstance().onEvent("con_signal");
        ToolLauncher.launch(mContext,
                "wifi.intent.action.SIGNAL_MAIN", ap);
    }

    private void speedCheck(AccessPoint ap) {
        // check speed
        AnalyticsAgent.getInstance().onEvent("con_speed");
        ToolLauncher.launch(mContext,
                "wifi.intent.action.SPEED_MAIN", ap);
    }

    /**
     * Forgets the AP's saved config. Key history for the AP is deleted and any running attempt
     * cancelled first. The connected row is recognised by reference identity with the adapter's
     * current connected AP, and only then is that row cleared after success. The caller's callback
     * goes to ConnectTips.showForgetToast together with the result.
     */
    private void forget(AccessPoint ap, final Callback callback) {
        AccessPoint currentConnectedAP = mAdapter.getCurrentConnectedAP();
        boolean forgetConnected = false;
        mPluginManager.deleteMagicKeyHistory(ap);
        if (mConnecting) {
            cancelConnecting();
        }
        if (ap == currentConnectedAP) {
            forgetConnected = true;
        }

        final boolean needUpdate = forgetConnected;
        mWkWifiManager.forget(ap.getConfig(), new Callback() {
            @Override
            public void run(int retCode, String retmsg, Object response) {
                ConnectTips.showForgetToast(mContext, retCode, retmsg, response, callback);

                if (retCode == 1) {
                    updateListView();
                    if (needUpdate) {
                        mAdapter.clearConnectAp(true);
                        updateHeaderViewApCount();
                    }
                }
            }
        });
    }

    /**
     * Asks for confirmation first; only the positive button runs ReportApTask, whose result
     * becomes a toast through mReportCallback.
     */
    private void report(final AccessPoint ap) {
        ConnectTips.showReportDialog(mContext, ap.mSSID,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ReportApTask reportTask = new ReportApTask(ap, mReportCallback);
                        reportTask.execute();
                    }
                });
    }

    /**
     * Closes any tracked options dialog first so at most one is referenced by mWifiOptionsDialog,
     * then opens a new one routed to mOptionDialogListener.
     */
    private void showOptionsDialog(AccessPoint ap) {
        dismissWifiOptionDialog();
        mWifiOptionsDialog = new WifiOptionsDialog(mContext, ap);
        mWifiOptionsDialog.setOnEventListener(mOptionDialogListener);
        mWifiOptionsDialog.show();
        if (ap.mSecurity == 0) {
            AnalyticsAgent.getInstance().onEvent("conopen");
        }
    }

    /**
     * The reference is cleared only when the dialog was showing and the activity is not finishing.
     * mContext must be a BelvodorActivity.
     */
    private void dismissWifiOptionDialog() {
        if (mWifiOptionsDialog != null && mWifiOptionsDialog.isShowing()
                && !((BelvodorActivity) mContext).isFinishing()) {
            mWifiOptionsDialog.dismiss();
            mWifiOptionsDialog = null;
        }
    }

    /**
     * Rebuilds the list only while this tab is selected and Wi-Fi is fully enabled. With async
     * loading the list is built on the thread pool and dropped if the activity has died by then;
     * updateExtraViews runs right away in both cases, before any async result.
     */
    private void updateListView() {
        if (!mSelected)
            return;

        if (mWifiManager.getWifiState() != WifiManager.WIFI_STATE_ENABLED) {
            return;
        }
        if (AppContext.getUidHelper().isAsyncLoadEnabled()) {
            new AsyncTask<Void, Void, ArrayList<AccessPoint>>() {
                @Override
                protected ArrayList<AccessPoint> doInBackground(Void... arg0) {
                    return getAPList();
                }

                @Override
                protected void onPostExecute(ArrayList<AccessPoint> accessPoints) {
                    if (((BelvodorActivity) mContext).isActivityDead()) {
                        return;
                    }
                    updateListView(accessPoints);
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            updateListView(getAPList());
        }

        updateExtraViews();
    }

    /**
     * Builds rows from the scanner, skipping rows with level -1 and rows equal to one already
     * added; the first of any equal rows is kept.
     */
    private ArrayList<AccessPoint> getAPList() {
        List<AccessPoint> sp = mScanner.constructAccessPoints();
        ArrayList<AccessPoint> accessPoints = new ArrayList<AccessPoint>();
        for (AccessPoint ap : sp) {
            if (ap.getLevel() != -1 && !accessPoints.contains(ap)) {
                accessPoints.add(ap);
            }
        }
        return accessPoints;
    }

    private void updateListViewConnected(String ssid, int security) {
        mAdapter.setConnected(ssid, security);
    }
    /**
     * Reuses the AP row layout as a map entry: the signal icon becomes the map icon, an arrow is
     * shown, the plugin title and more icon are hidden, and the description may wrap over several
     * lines.
     */
    private View createWifiMapListItem() {
        View v = LayoutInflater.from(mContext).inflate(
                R.layout.connect_list_item, mListView, false);
        ImageView iv_icon = (ImageView) v.findViewById(R.id.signal_level);
        iv_icon.setImageResource(R.drawable.list_view_map_icon);
        ImageView iv_status = (ImageView) v.findViewById(R.id.status);
        iv_status.setVisibility(View.VISIBLE);
        iv_status.setImageResource(R.drawable.list_view_arrow);
        TextView tv_title = (TextView) v.findViewById(R.id.title_with_plugin);
        tv_title.setVisibility(View.GONE);
        TextView tv_desc = (TextView) v.findViewById(R.id.title);
        tv_desc.setText(R.string.text_view_map);
        tv_desc.setEllipsize(null);
        tv_desc.setSingleLine(false);
        View iv_more = v.findViewById(R.id.more_icon);
        iv_more.setVisibility(View.GONE);
        return v;
    }

    /**
     * Applies a row list and manages the footers. The empty-list footer and the map footer are not
     * shown together: an empty list removes the map footer and may add the empty footer, a
     * non-empty list removes the empty footer and may add the map footer.
     */
    private void updateListView(ArrayList<AccessPoint> accessPoints) {
        mAdapter.setList(accessPoints);
        mListViewLoading.setVisibility(View.GONE);
        if (accessPoints.size() == 0) {
            mFooterView.setVisibility(View.VISIBLE);
            mListView.removeFooterView(mWifiMapFooterView);
            // The empty footer is added only when no footer remains; on Android M and later a
            // missing fine location grant is requested here with PERMISSION_CODE_FINE_LOCATION,
            // and any exception from the check or request is swallowed.
            if (mListView.getFooterViewsCount() == 0) {
                try {
                    int permissionCheck = PermissionChecker.checkSelfPermission(mContext,
                            Manifest.permission.ACCESS_FINE_LOCATION);
                    AnalyticsAgent.getInstance().onEvent("nolist", String.valueOf(permissionCheck));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest
                                            .permission
                                            .ACCESS_FINE_LOCATION},
                                    PERMISSION_CODE_FINE_LOCATION);
                        }
                    }
                } catch (Exception e) {
                }
                mListView.addFooterView(mFooterView);
                mFooterView.refresh(false);
                AnalyticsAgent.getInstance().onEvent("wifinotshow");
            }
            mListView.setDivider(null);
        } else {
            mListView.removeFooterView(mFooterView);
        }

        // The map footer is built once, lazily, and added only for a non-empty list with no footer
        // attached; with the map disabled nothing here changes.
        if (isMapEnabled()) {
            if (accessPoints.size() != 0) {
                if ( mListView.getFooterViewsCount() == 0) {
                    if (mWifiMapFooterView == null) {
                        mWifiMapFooterView = createWifiMapListItem();
                        mWifiMapFooterView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AnalyticsAgent.getInstance().onEvent("entmap2");
                                startWifiMap();
                            }
                        });
                    }
                    mListView.addFooterView(mWifiMapFooterView);
                }
            } else {
                mListView.removeFooterView(mWifiMapFooterView);
            }
        }
    }

    /**
     * With step 0 the guide step is persisted as 1 and nothing else runs; afterwards the local key
     * tip flag is simply cleared.
     */
    private void updateExtraViews() {
        if (mBeginnerGuideStep == 0) {
            showBeginnerGuide(1);
            return;
        } else if (mShouldShowLocalKeyTip) {
            mShouldShowLocalKeyTip = false;
        }
    }

    /**
     * Maps the Wi-Fi state to the overlay state: enabled gives 4, enabling gives 3, and any other
     * state gives 1 while a hotspot is on or enabling, else 2.
     */
    private void updateWifiDisabledView(int wifiState) {
        if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
            mWifiDisabledView.setState(4);
        } else {
            if (wifiState == WifiManager.WIFI_STATE_ENABLING) {
                mWifiDisabledView.setState(3);
            } else {
                if (mWifiApHelper.isWifiApEnabledOrEnabling()) {
                    mWifiDisabledView.setState(1);
                } else {
                    mWifiDisabledView.setState(2);
                }
            }
        }
    }

    /**
     * Builds the non-view collaborators. mWifiManager and mWkWifiManager are created only when
     * still null; the Wi-Fi listener and the handler registration made here are undone in
     * onDestroy, not in onDestroyView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPluginManager = new PluginManager(mContext);
        if (mWifiManager == null)
            mWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        if (mWkWifiManager == null)
            mWkWifiManager = new WkWifiManager(mContext);
        mWifiApHelper = new WifiApHelper(mWifiManager);
        mScanner = new WifiScanner(mContext, mScannerCallback);
        mWifiEnabler = new WifiEnabler(mContext, mWifiEnablerCallback);

        // update icon
        mWifiEnabler.startListener();
        AppContext.addMessageHandler(mHandler);

        // if in newstab, don't go to newstab next time
        Bundle args = getArguments();
        if (args != null && args.containsKey("tab")) {
            mDontRedirectNews = true;
        }

        // An AP handed in through the arguments is passed on with the whole Bundle to
        // MiChatTracker.handleOuterConnect.
        if (args != null && args.containsKey("extra_jump_connect_ap")) {
            MiChatTracker.handleOuterConnect(args);
        }
        // show tips when only AP with key
        if (LocalKeyConf.isEnabled()) {
            mShouldShowLocalKeyTip = true;
        }

    }

    /**
     * Undoes onCreate: stops the listener and unregisters the handler, resets network state when
     * the checker is active, recycles the menu bitmap when present and closes dialogs, then calls
     * super last.
     */
    @Override
    public void onDestroy() {
        mWifiEnabler.stopListener();
        AppContext.removeMessageHandler(mHandler);
        boolean flag = AppContext.getNetworkChecker().isActive();
        if (flag) {
            NetworkUtils.resetState(mContext, false);
        }

        if (mCustomMenuDrawable != null) {
            if (mCustomMenuDrawable.getBitmap() != null) {
                mCustomMenuDrawable.getBitmap().recycle();
                mCustomMenuDrawable = null;
            }
        }
        ConnectViewManager.getInstance().dismissDialog();
        if (drawOverlaysDialog != null && drawOverlaysDialog.isShowing()) {
            drawOverlaysDialog.dismiss();
        }

        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.connect_main_new, container, false);
    }

    /**
     * Estimates total item height by measuring the ListView itself once with unspecified specs and
     * multiplying by the item count, plus one divider per item. Example: 60 px measured, 5 items
     * and 1 px dividers give 305 px.
     */
    private int getAllListItemsHeight(ListView lv_withScrollView) {
        ListAdapter adapter = lv_withScrollView.getAdapter();
        int h = 0;
        lv_withScrollView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),

                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));


        int itemCount = adapter.getCount();
        h += lv_withScrollView.getMeasuredHeight() * itemCount;
        // 加上各item间的分隔线高度
        h += lv_withScrollView.getDividerHeight() * itemCount;
        return h;
    }

    /**
     * Wires the views; updateListView and updateHeaderView use mAdapter, mHeaderView and
     * mFooterView, so they run only after all of them are built.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.wifi_list_fragment);
        mWifiDisabledView = (WifiDisabledView) view.findViewById(R.id.wifi_disabled_fragment);
        mWifiDisabledView
                .setOnEnableWifiListener(new WifiDisabledView.OnEnableWifiListener() {
                    @Override
                    public void onEnableWifi() {
                        // The overlay's enable button moves the UI to enabling straight away
                        // instead of waiting for the state callback; setWifiEnabledSafe reverts it
                        // to disabled if enabling fails.
                        AnalyticsAgent.getInstance().onEvent("wlanon2");
                        setWifiEnabledSafe(true);
                        updateWifiDisabledView(WifiManager.WIFI_STATE_ENABLING);
                        updateWifiState(WifiManager.WIFI_STATE_ENABLING);
                        updateHeaderViewWifiState(WifiManager.WIFI_STATE_ENABLING);
                    }
                });
        mListViewLoading = (ViewGroup) view.findViewById(R.id.frag_wifilist_prgbar_ap_scan);
        mListView = (ListView) mSwipeRefreshLayout.findViewById(R.id.list);
        mListView.setFooterDividersEnabled(false);
        mListView.setHeaderDividersEnabled(false);
        mSwipeRefreshLayout.setOnRefreshListener(mOnRefreshListener);
        mHeaderView = new WifiListHeaderView(getActivity());
        mHeaderView.setOnEventListener(mHeaderViewListener);
        mFooterView = (WifiListFooterView) LayoutInflater.from(getActivity()).inflate(R.layout.connect_list_footer, null);
        mFooterView.setOnEventListener(mFooterViewListener);
        // The header is added before setAdapter, as older ListView versions require for header
        // views.
        mListView.addHeaderView(mHeaderView);
        mAdapter = new AccessPointAdapter(getActivity());
        mListUI = ABTestingConf.isListUIEnabled();
        mAdapter.setShowUI(mListUI);
        mAdapter.setOnItemClickListener(mOnItemClickListener);
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(mOnScrollListner);
        mWebAuthTips = (TextView) view.findViewById(R.id.web_auth);
        mWebAuthTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccessPoint ap = mAdapter.getCurrentConnectedAP();
                if (ap != null) {
                    goWebAuth(ap);
                }
            }
        });

        // The guide step is read from the same preferences file and key that showBeginnerGuide
        // writes; a missing value reads as 0.
        SharedPreferences pref = mContext.getSharedPreferences(
                "WkUserSettings", Context.MODE_PRIVATE);

        mBeginnerGuideStep = (pref != null ? pref.getInt(
                "setting_pref_beginner_guide_step", 0) : 0);

        updateWifiDisabledView(mWifiManager.getWifiState());
        updateListView();
        updateHeaderView();

        // The first network check runs only when Wi-Fi is enabled at view creation.
        if (mWifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
            checkInternetStatusOnFirstLaunch();
        }

        // Read here, before onResume, where autoQuery first uses it; the web-auth flags start
        // empty with each new view.
        mAutoQuery = ABTestingConf.isAutoQueryEnabled();
        mWebAuthOpened = 0;
    }

    /**
     * Stops scanning and clears mResumed, which makes goWebAuth and goNewsTab skip while paused.
     */
    @Override
    public void onPause() {
        mScanner.stop();
        super.onPause();
        mResumed = false;
    }

    /**
     * Restarts scanning with 10000 as argument, reflects hotspot and Wi-Fi off states on the
     * overlay, and runs an automatic query subject to its 10 second limit.
     */
    @Override
    public void onResume() {
        mScanner.start(10000);
        super.onResume();
        mResumed = true;
        if (mWifiApHelper.isWifiApEnabledOrEnabling()) {
            mWifiDisabledView.setState(1);
        } else if (!mWifiManager.isWifiEnabled()) {
            mWifiDisabledView.setState(2);
        }
        autoQuery();
    }

    /**
     * Sends the location with the current scan data two ways: an ApLocationReport queued on
     * OfflineReportManager and an ApCellLocationReport logged as analytics JSON. Coordinates
     * become strings by concatenation, and the scan data is fetched once for each report.
     */
    private void reportApLocation(LocationInfo location) {
        String lon = "" + location.getLongitude();
        String lat = "" + location.getLatitude();
        LocationManager lm = LocationManager.getInstance(mContext);
        String scode = lm.getTypeName(location.getType()).toLowerCase();
        String source = location.getSource();

        ApLocationReport apLocationReport = new ApLocationReport(lon, lat, scode, source,
                WifiConfigHelper.getWifiScanData(mContext));
        OfflineReportManager.getInstance().execute(new ApLocationUploadTask(apLocationReport));

        ApCellLocationReport apCellLocationReport = new ApCellLocationReport(lon, lat, scode,
                WifiConfigHelper.getWifiScanData(mContext));
        AnalyticsAgent.getInstance().onEvent("005023", apCellLocationReport.toJSONArray());
    }

    /**
     * Time of the last location request from updateHeaderViewLocation, used as a one second
     * throttle.
     */
    long mCurrentTime = 0L;

    /**
     * connect true requests the location at most once per second; for example calls at 0 ms and
     * 400 ms issue one request, and a call at 1200 ms issues another. connect false only clears
     * the header line.
     */
    private void updateHeaderViewLocation(boolean connect) {
        if (connect) {
            if (System.currentTimeMillis() - mCurrentTime < 1000) {
                return;
            } else {
                mCurrentTime = System.currentTimeMillis();
            }
            LocationManager.getInstance(AppContext.getAppContext())
                    .requestLocation(new LocationCallback() {
                        @Override
                        public void callback(LocationInfo location) {
                            mLocation = location;

                            // Only a non-blank address updates the header and triggers the
                            // location report; the location itself is stored in mLocation for the
                            // map query in any case.
                            if (location != null && location.getAddress() != null) {
                                if (TextUtils.isEmpty(location.getAddress().trim())) {
                                    return;
                                }
                                final String address = location.getAddress().trim();
                                // The header is changed on mHandler, and only if Wi-Fi is still
                                // connected to a valid SSID; a stored alias address for that SSID
                                // takes priority over the looked-up address.
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
                                        String ssid = null;
                                        if (wifiInfo != null) {
                                            ssid = WifiConfigHelper.unquote(wifiInfo.getSSID());
                                        }
                                        if (WifiConfigHelper.isValidSsid(ssid)) {
                                            AccessPointAlias appointAlias = null;
                                            if (!TextUtils.isEmpty(ssid)) {
                                                appointAlias = ApAliasCache.getInstance().get(ssid);
                                            }
                                            if (appointAlias == null || TextUtils.isEmpty(appointAlias.mAddress)) {
                                                mHeaderView.setLocation(address);
                                            } else {
                                                mHeaderView.setLocation(appointAlias.mAddress);
                                            }
                                        } else {
                                            DebugLog.warn("current wifi is disconnected");
                                        }
                                    }
                                });

                                reportApLocation(location);
                            }
                        }
                    });
            // With the switch on, a second request of LocationType.Tiger only feeds
            // reportApLocation and never changes the header.
            if (SwitchConf.isTigerLocationEnabled()) {
                LocationManager.getInstance(AppContext.getAppContext()).requestLocation(
                        new LocationCallback() {
                            @Override
                            public void callback(LocationInfo location) {
                                if (location != null) {
                                    DebugLog.debug("tiger location is lat " + location.getLatitude()
                                            + " lon " + location.getLongitude());
                                    reportApLocation(location);
                                }
                            }
                        }, LocationType.Tiger);
            }
        } else {
            mHeaderView.setLocation("");
        }
    }

    private void updateHeaderViewInternetChecking(boolean isChecking) {
        if (isChecking) {
            mHeaderView.setLocation(R.string.tips_network_status_checking);
        } else {
            mHeaderView.setLocation("");
        }
    }

    /**
     * Shows the check result in the header. For first results (isAuthFailed false) a result is
     * ignored unless the current SSID equals the checker's SSID, so a result for a network already
     * left does not overwrite the header. Online also starts the location lookup; need-auth and
     * status 257 show the auth text; anything else shows offline.
     */
    private void updateHeaderViewInternetStatus(int authStatus, boolean isAuthFailed) {

        if (!isAuthFailed) {
            WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
            String ssidToAuth = AppContext.getNetworkChecker().getSsid();
            if (wifiInfo == null || !WifiConfigHelper.isValidSsid(wifiInfo.getSSID()) ||
                    !WifiConfigHelper.unquote(wifiInfo.getSSID()).equals(ssidToAuth)) {
                return;
            }
        }

        boolean isOnline = AccessPointHelper.isOnline(authStatus);
        if (isOnline) {
            mHeaderView.setLocation(R.string.tips_network_status_online);
            updateHeaderViewLocation(true);
            return;
        }

        boolean isAuth = AccessPointHelper.isNeedAuth(authStatus) || authStatus == 257;

        if (isAuth) {
            mHeaderView.setLocation(R.string.tips_network_status_auth);
            return;
        }
        mHeaderView.setLocation(R.string.tips_network_status_offline);
    }

    /**
     * With Wi-Fi connected the header goes through onAccessPointConnected without delay, which
     * falls back to the live SSID when the unquoted one is empty; otherwise it shows the AP count.
     */
    private void updateHeaderView() {
        if (NetworkUtils.isWifiConnected(mContext)) {
            WifiInfo info = mWifiManager.getConnectionInfo();
            if (info != null) {
                String ssid = WifiConfigHelper.unquote(info.getSSID());

                onAccessPointConnected(ssid, false);
            } else {
                updateHeaderViewApCount();
            }
        } else {
            updateHeaderViewApCount();
        }
    }

    /**
     * Status 2 carries the list count, and an empty list uses status 1.
     */
    private void updateHeaderViewApCount() {
        int count = mAdapter.getApList().size();
        if (count > 0) {
            mHeaderView.setStatus(2, count);
        } else {
            mHeaderView.setStatus(1);
        }
    }

    /**
     * Shows the connected SSID when Wi-Fi is connected with a valid SSID, else the AP count. When
     * the adapter is still empty, the SSID from ConnectivityManager's Wi-Fi NetworkInfo is
     * preferred, then WifiInfo, and the original value is kept if neither is valid.
     */
    private void updateHeaderViewApCountOrConnected() {
        if (NetworkUtils.isWifiConnected(mContext)) {
            WifiInfo info = mWifiManager.getConnectionInfo();
            if (info != null && WifiConfigHelper.isValidSsid(info.getSSID())) {
                String ssid = WifiConfigHelper.unquote(info.getSSID());
                if (mAdapter.getCount() == 0) {
                    // list is empty, take the SSID from the active wifi network
                    NetworkInfo networkInfo = ((ConnectivityManager) mContext
                            .getSystemService(Context.CONNECTIVITY_SERVICE))
                            .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    String activeSsid;
                    if (networkInfo != null && networkInfo.isConnected()) {
                        activeSsid = WifiConfigHelper.unquote(networkInfo.getExtraInfo());
                        if (!WifiConfigHelper.isValidSsid(activeSsid)) {
                            WifiInfo activeInfo = ((WifiManager) mContext
                                    .getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
                            if (activeInfo != null) {
                                activeSsid = WifiConfigHelper.unquote(activeInfo.getSSID());
                            }
                        }
                    } else {
                        activeSsid = null;
                    }
                    if (!WifiConfigHelper.isValidSsid(activeSsid)) {
                        activeSsid = null;
                    }
                    if (activeSsid != null) {
                        ssid = activeSsid;
                    }
                }
                updateHeaderViewConnected(ssid);
                return;
            }
            updateHeaderViewApCount();
            return;
        }
        updateHeaderViewApCount();
    }

    /**
     * Status 3 while a manual query runs and 4 when it ends.
     */
    private void updateHeaderViewQuery(boolean started) {
        if (started) {
            mHeaderView.setStatus(3);
        } else {
            mHeaderView.setStatus(4);
        }
    }

    /**
     * Invalid SSIDs are logged and ignored, leaving the header unchanged.
     */
    private void updateHeaderViewConnected(String ssid) {
        if (!WifiConfigHelper.isValidSsid(ssid)) {
            DebugLog.debug("ssid is invalid,ssid:[%s]", ssid);
            return;
        }

        mHeaderView.setStatus(6, ssid);
    }

    private void updateHeaderViewConnecting(String ssid) {
        if (!WifiConfigHelper.isValidSsid(ssid)) {
            DebugLog.debug("ssid is invalid,ssid:[%s]", ssid);
            return;
        }

        mHeaderView.setStatus(5, ssid);
    }

    private void updateHeaderViewDisconnect(AccessPoint ap, boolean connecting) {
        if (!connecting) {
            updateHeaderViewApCount();
        }
    }

    /**
     * Maps a connect result to the header: 3 shows connecting, 1 connected, and every other value
     * the AP count.
     */
    private void updateHeaderViewConnect(String ssid, int retCode) {
        if (retCode == 3) {
            updateHeaderViewConnecting(ssid);
        } else if (retCode == 1) {
            updateHeaderViewConnected(ssid);
        } else {
            updateHeaderViewApCount();
        }
    }

    /**
     * Builds the upgrade top bar. The compact limit starts at 4 with the map or 3 without, and
     * drops by one when the overlay permission is missing. Example: map on without permission
     * gives 3, map off with permission gives 3, map on with permission gives 4.
     */
    private Menu createUpgradeActionBarMenu() {
        int menuNumber = isMapEnabled() ? 4 : 3;
        AndroidQConf.getInstance();
        if (!WifiConfigHelper.hasOverlayPermission(mContext)) {
            menuNumber = menuNumber - 1;
        }
        getActionTopBar().setMenuCompactLimit(menuNumber);

        Menu menu = new TopBarPanel(mContext);
        RedDotManager redDotManager = RedDotManager.getInstance();
        if (mWifiManager == null)
            mWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);

        AndroidQConf.getInstance();
        if (!WifiConfigHelper.hasOverlayPermission(mContext)) {
            MenuItem item = menu.add(101, 1000, 0, "targetQ");
            if (redDotManager.hasRedDot(RedDotManager.RedDotType.TARGET_Q_VIEW)) {
                item.setIcon(R.drawable.target_q_reddot);
            } else {
                item.setIcon(R.drawable.target_q);
            }

        }

        MenuItem menuItem = menu.add(101, 1001, 0, "Hotspot");
        if (redDotManager.hasRedDot(RedDotManager.RedDotType.MINE_SETTING_HOTSPOT)) {
            menuItem.setIcon(R.drawable.settings_ic_m_wifi_reddot);
        } else {
            menuItem.setIcon(R.drawable.settings_ic_m_wifi);
        }

        if (isMapEnabled()) {
            MenuItem menuItemMap = menu.add(101, 1002, 0, "Map");
            menuItemMap.setIcon(R.drawable.connect_compact_menu_map);
        }
        MenuItem appBox = menu.add(101, 1003, 0, "More");
        if (redDotManager.hasRedDot(RedDotManager.RedDotType.CONNECTION_MORE)) {
            appBox.setIcon(R.drawable.common_icon_title_more_reddot);
        } else {
            appBox.setIcon(R.drawable.common_icon_title_more);
        }

        // The switch item's label and icon follow the current enabled state; onOptionsItemSelected
        // maps id 1005 to switchWifi in this menu.
        boolean wifiEnabled = mWifiManager.isWifiEnabled();
        MenuItem wifiSwitch = menu.add(101, 1005, 0,
                mContext.getText(wifiEnabled ? R.string.connect_close_wifi : R.string.connect_open_wifi));
        if (wifiEnabled) {
            wifiSwitch.setIcon(R.drawable.connect_switch_turn_on);
        } else {
            wifiSwitch.setIcon(R.drawable.connect_switch_turn_off);
        }
        return menu;
    }

    /**
     * Only while visible: the upgrade menu is rebuilt whole, while the legacy menu only swaps item
     * 1001's icon, treating enabling as on.
     */
    private void updateWifiSwitchItem(int wifiState) {
        if (!isVisible()) {
            return;
        }
        if (isUseUpgradeMenu()) {
            updatePanel(WINDOWS_PANEL_ACTION_TOP_BAR, createUpgradeActionBarMenu());
        } else {
            boolean checked = wifiState == WifiManager.WIFI_STATE_ENABLED
                    || wifiState == WifiManager.WIFI_STATE_ENABLING;

            MenuItem item = new ActionItem(mContext, 1001);
            item.setIcon(checked ? R.drawable.connect_switch_turn_on_new
                    : R.drawable.connect_switch_turn_off_new);
            getActionTopBar().updateMenuItem(item);
        }
    }

    /**
     * Enabled restarts scanning, enabling shows the spinner and hides both footers, and disabled
     * empties the list and stops scanning; other states change nothing.
     */
    private void updateWifiState(int wifiState) {
        switch (wifiState) {
            case WifiManager.WIFI_STATE_ENABLED:
                mScanner.start(10000);
                break;

            case WifiManager.WIFI_STATE_ENABLING:
                mListViewLoading.setVisibility(View.VISIBLE);
                mFooterView.setVisibility(View.INVISIBLE);
                if (mWifiMapFooterView != null) {
                    mListView.removeFooterView(mWifiMapFooterView);
                }
                break;

            case WifiManager.WIFI_STATE_DISABLED:
                mAdapter.setList(null);
                mScanner.stop();
                break;

            default:
                break;
        }
    }

    /**
     * Matches saved networks by unquoted SSID only, ignoring security; a null list means not
     * configured.
     */
    private boolean isConfigured(List<WifiConfiguration> configList, AccessPoint ap) {
        if (configList == null) {
            return false;
        }
        for (WifiConfiguration config : configList) {
            if (ap.getSSID().equals(
                    WifiConfigHelper.unquote(config.SSID))) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when at least one row is password-secured, not connected, has no saved config by SSID
     * and has level above 1; if the configured list cannot be read the answer is false.
     */
    private boolean isApsAvailableForUnlockAll() {
        List<AccessPoint> accessPoints = mAdapter.getList();
        List<WifiConfiguration> configList = null;
        try {
            configList = mWifiManager.getConfiguredNetworks();
        } catch (Exception e) {
        }
        if (configList != null) {
            for (AccessPoint ap : accessPoints) {
                if (ap.isSecuredByPassword() && !ap.isConnected()
                        && !isConfigured(configList, ap)
                        && ap.getLevel() > 1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Ends a manual query: releases the guard, re-enables the button and shows the result toast
     * only when autoRedir is true, which callers set false when a dialog takes its place.
     */
    private void finishOneKeyQuery(int retcode, String retmsg, Object data, boolean autoRedir) {
        mOneKeyQuerying.set(false);
        mHeaderView.enableOneKeyQueryButton();
        if (autoRedir) {
            ConnectTips.showQueryToast(getActivity(), retcode, retmsg, data);
        }
    }

    /**
     * After a query with no keys, offers the map when a location is known and the map prompt count
     * is below its limit; otherwise finishes directly. A true result from QueryViewMapTask stores
     * count + 1 and shows the map dialog instead of the toast, provided the fragment is attached
     * and the activity alive.
     */
    private void queryViewMap(final int retcode, final String retmsg, final Object data) {
        if (mLocation != null
                && KeyValueStore.getShowMapCount(mContext) < KeyValueStore.getShowMapLimit(mContext)) {
            new QueryViewMapTask(mLocation.getLatitude(), mLocation.getLongitude(),
                    new Callback() {
                        @Override
                        public void run(int retCode, String retMsg, Object rawData) {
                            boolean canAutoRedirect = true;
                            if (retCode == 1 && rawData instanceof Boolean) {
                                boolean show = (Boolean) rawData;
                                if (show) {
                                    int count = KeyValueStore.getShowMapCount(mContext);
                                    // The limit is checked again on the task's result; reaching it
                                    // finishes with the toast and no dialog.
                                    if (count >= KeyValueStore.getShowMapLimit(mContext)) {
                                        // reach the times limit
                                        finishOneKeyQuery(retcode, retmsg, data, canAutoRedirect);
                                        return;
                                    } else {
                                        KeyValueStore.setIntValuePrivate(mContext,
                                                "analytics",
                                                "show_map_after_one_key",
                                                count + 1);
                                    }

                                    if (!isDetached()
                                            && !((BelvodorActivity) mContext).isActivityDestoryed()) {
                                        canAutoRedirect = false;
                                        showWifiMapConfirmDialog(getString(R.string.dialog_title_view_map),
                                                getString(R.string.dialog_msg_no_hotspot_switch_to_map));
                                    }
                                }
                            }
                            finishOneKeyQuery(retcode, retmsg, data, canAutoRedirect);
                        }
                    }).execute();
        } else {
            finishOneKeyQuery(retcode, retmsg, data, true);
        }
    }

    /**
     * Runs a key query. Both kinds stop early while the list spinner or the Wi-Fi disabled overlay
     * is visible. Automatic queries run at most once per 10 seconds and only update key states;
     * manual queries use the guard, show progress in the header and finish through
     * finishOneKeyQuery.
     */
    private void oneKeyQuery(boolean auto) {
        ConnectAnalytics.onQueryClick();
        if (mListViewLoading.getVisibility() == View.VISIBLE) {
            DebugLog.warn("wifi is loading");
            AnalyticsAgent.getInstance().onEvent("qrycli_1");
            return;
        }

        if (mWifiDisabledView.getVisibility() == View.VISIBLE) {
            DebugLog.warn("wifi disabled");
            AnalyticsAgent.getInstance().onEvent("qrycli_2");
            return;
        }
        final long cur = System.currentTimeMillis();
        if (auto) {
            // Example: with mLastQuery at 0, an automatic call at 8000 ms is skipped and one at
            // 12000 ms runs, moving mLastQuery to 12000.
            if ((cur - mLastQuery) > 10 * 1000) {
                DebugLog.debug("do auto-oneKeyQuery");
                OneKeyQueryManager manager = new OneKeyQueryManager(mContext);
                manager.asyncOneKeyQuery(new Callback() {
                    @Override
                    public void run(int retCode, String retMsg, Object data) {
                        if (data instanceof OneKeyQueryResponse) {
                            OneKeyQueryResponse response = (OneKeyQueryResponse) data;
                            mAdapter.updateKeyStatus(response);
                            updateHeaderViewPoi();
                        }
                    }
                }, 30 * 1000, true);
                mLastQuery = cur;
            }
            return;
        }

        // compareAndSet both tests and claims the guard, so a second manual tap during a query
        // does nothing.
        if (mOneKeyQuerying.compareAndSet(false, true)) {
            DebugLog.debug("do oneKeyQuery");
            mHeaderView.disableOneKeyQueryButton();
            AnalyticsAgent.getInstance().onEvent("qrycli");
            updateHeaderViewQuery(true);
            OneKeyQueryManager manager = new OneKeyQueryManager(mContext);
            manager.asyncOneKeyQuery(new Callback() {
                @Override
                public void run(int retcode, String retmsg, Object data) {
                    // The callback always ends the refresh spinner and the header query state
                    // before looking at the response.
                    mSwipeRefreshLayout.stopRefreshing();
                    updateHeaderViewQuery(false);
                    updateHeaderViewApCountOrConnected();
                    boolean isFinal = true;
                    if (data instanceof OneKeyQueryResponse) {
                        OneKeyQueryResponse response = (OneKeyQueryResponse) data;
                        mAdapter.updateKeyStatus(response);
                        updateHeaderViewPoi();
                        // A successful response with no keys branches on isKen: false with the map
                        // enabled hands finishing to queryViewMap and returns; true may show the
                        // unlock-all dialog, which suppresses the toast.
                        if (response.isSuccess() && response.getKeyCount() == 0) {
                            DebugLog.debug("is ken: " + response.isKen());
                            if (!response.isKen()) {
                                if (isMapEnabled()) {
                                    queryViewMap(retcode, retmsg, data);
                                    return;
                                }
                            } else {
                                if (SwitchConf.isUnlockAllEnabled()
                                        && isApsAvailableForUnlockAll()) {
                                    showUnlockMoreConfirmDialog(response.getQueryId());
                                    isFinal = false;
                                }
                            }
                        }
                    }
                    finishOneKeyQuery(retcode, retmsg, data, isFinal);
                    // retmsg 10017 triggers another manual query; finishOneKeyQuery released the
                    // guard just before, so it can start.
                    if ("10017".equals(retmsg)) {
                        oneKeyQuery(false);
                    }
                }
            }, 30 * 1000, false);
            mLastQuery = cur;
        }
    }

    /**
     * Shows the stored alias address for the connected network. The alias is looked up with the
     * raw SSID from WifiInfo, then accepted only when its own SSID equals the unquoted SSID and an
     * address exists; the header change is posted to mHandler.
     */
    private void updateHeaderViewPoi() {
        final WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
        if (wifiInfo == null) {
            return;
        }
        final AccessPointAlias appointAlias = ApAliasCache.getInstance().get(wifiInfo.getSSID());
        if (appointAlias != null && !TextUtils.isEmpty(wifiInfo.getSSID()) && !TextUtils.isEmpty(appointAlias.mSSID)) {
            if (appointAlias.mSSID.equals(WifiConfigHelper.unquote(wifiInfo.getSSID())) && !TextUtils.isEmpty(appointAlias.mAddress)) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mHeaderView.setLocation(appointAlias.mAddress);
                    }
                });
            }
        }
    }

    /**
     * Switches the host to the Discover tab; called on an online result and, when deferred,
     * through MSG_GO_NEW_TAB. Blocked when the switch is off or the guide step is not positive;
     * deferred while sharing; then a go-news report is sent, and the switch itself still needs
     * resumed, not hidden and no pending skip. mContext must implement CompactMenuHost.
     */
    private void goNewsTab() {
        if (!SwitchConf.isGoNewsTabEnabled()) {
            return;
        }
        if (mBeginnerGuideStep <= 0) {
            return;
        }
        // Sets mDelayGoNewTab so shareFinished repeats this call through MSG_GO_NEW_TAB.
        if (mShareAping) {
            mDelayGoNewTab = true;
            return;
        }
        goNewTabDc();
        if (!mResumed) {
            DebugLog.warn("now is not resumed!");
            return;
        }
        if (isHidden()) {
            DebugLog.warn("now is hidden");
            return;
        }

        if (mDontRedirectNews) {
            // ignore the news redirect
            mDontRedirectNews = false;
            DebugLog.warn("now is extra call");
            return;
        }

        NewsRedirectRecorder.recordRedirect(mContext);
        AnalyticsAgent.getInstance().onEvent("dredir");
        ((CompactMenuHost) mContext).switchTab(TAB_TAG_DISCOVER);
        AnalyticsAgent.getInstance().onEvent("dredir1");
        OuterConnectLimitUtils.recordDredir1Event();
    }

    /**
     * The tip text names the SSID that needs web auth; hiding uses GONE so the tip takes no space.
     */
    private void updateWebAuthView(boolean visible, String ssid) {
        if (visible) {
            mWebAuthTips.setText(mContext.getString(R.string.ap_need_web_auth, ssid));
            mWebAuthTips.setVisibility(View.VISIBLE);
        } else {
            mWebAuthTips.setVisibility(View.GONE);
        }
    }

    /**
     * The web-auth page is opened only while the fragment is resumed; otherwise the call does
     * nothing.
     */
    private void goWebAuth(AccessPoint ap) {
        if (mResumed) {
            mPluginManager.magicConnectWebAuth(ap);
        }
    }

    /**
     * Key-based connect. connectInfoModel records only the AP, and DeepConnectManager reports
     * progress to updateFake; the zt_con event uses MODE_KEY.
     */
    private void magicConnect(AccessPoint ap) {
        connectInfoModel = new ConnectInfoModel(ap);
        ConnectAnalytics.onMagicConnect(ApPluginCache.getInstance().contains(ap));
        new DeepConnectManager(mContext).magicConnect(true, ap, mAdapter, false, new DeepConnectManager.Callback() {
            @Override
            public void update(int state, AccessPoint point) {
                updateFake(state, point);
            }
        });
        onConnEvent("zt_con", ap, MODE_KEY);
    }

    /**
     * Shows the reward dialog with one row per reward item. Example with four items: the dot icons
     * are ok, wait, step and step_over; with two items they are ok and wait_over. The first item's
     * integral also fills the headline.
     */
    private void showSuccess(RewardResponse response) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.connect_reward_layout, null);
        final MyDialog dialog = new MyDialog(mContext, R.style.Lt_Dlg_Translucent_NoTitle);
        LinearLayout container = (LinearLayout) view.findViewById(R.id.message_layout);
        TextView notice = (TextView) view.findViewById(R.id.coin);
        List<RewardResponse.RewardItem> list = response.getList();
        for (int i = 0; i < list.size(); i++) {
            RewardResponse.RewardItem item = list.get(i);
            View rewardView = LayoutInflater.from(mContext).inflate(R.layout.reward_item, container, false);
            TextView messageTag = (TextView) rewardView.findViewById(R.id.message);
            messageTag.setText(item.name);
            TextView messageScore = (TextView) rewardView.findViewById(R.id.score);
            messageScore.setText("+" + item.obtainIntegral);
            // taskStatus "0" greys the row; any other value uses the reward colours.
            if ("0".equals(item.taskStatus)) {
                messageTag.setTextColor(getResources().getColor(R.color.exam_gray));
                messageScore.setTextColor(getResources().getColor(R.color.exam_gray));
                messageScore.setBackgroundResource(R.drawable.rewards_background_grey_normal);
            } else {
                messageTag.setTextColor(getResources().getColor(R.color.reward_msg_color));
                messageScore.setTextColor(getResources().getColor(R.color.reward_score_color));
                messageScore.setBackgroundResource(R.drawable.rewards_background_normal);
            }
            if (i == 0) {
                notice.setText(item.obtainIntegral);
                messageTag.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_dot_ok, 0, 0, 0);
            } else if (i == 1) {
                if (list.size() > 2) {
                    messageTag.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_dot_wait, 0, 0, 0);
                } else {
                    messageTag.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_dot_wait_over, 0, 0, 0);
                }
            } else {
                if (list.size() > i + 1) {
                    messageTag.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_dot_step, 0, 0, 0);
                } else {
                    messageTag.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_dot_step_over, 0, 0, 0);
                }
            }
            container.addView(rewardView);
        }
        dialog.setView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The button listeners are set after show; the exchange button opens a fixed H5 page and
        // closes the dialog.
        view.findViewById(R.id.exchange).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                H5Launcher.openUrl(mContext, "https://h5.mall.example/exchange-mall/#/");
                dialog.dismiss();
                AnalyticsAgent.getInstance().onEvent("event_in_connect_success");
            }
        });
        view.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Ends a share: clears mShareAping and, if a tab switch was held back, posts MSG_GO_NEW_TAB
     * after 200 ms.
     */
    private void shareFinished() {
        mShareAping = false;
        if (mDelayGoNewTab) {
            mDelayGoNewTab = false;
            mHandler.sendEmptyMessageDelayed(MSG_GO_NEW_TAB, 200);
        }
    }

    /**
     * Reward result handler; does nothing once the activity is gone. Code 0 shows the reward
     * dialog, code 1 a single-button dialog from the reward_shared strings, and anything else a
     * failure dialog whose retry reruns RewardTask with the same data cast to RewardAp.
     */
    private Callback mRewardCallback = new Callback() {
        @Override
        public void run(int retCode, String retMsg, final Object data) {
            Activity mActivity = getActivity();
            if (mActivity == null || getActivity().isFinishing())
                return;
            if (retCode == 0) {
                showSuccess((RewardResponse) data);
                AnalyticsAgent.getInstance().onEvent("connect_success_event");
            } else if (retCode == 1) {
                new AppDialog.Builder(mContext).setTitle(R.string.reward_shared_title)
                        .setMessage(R.string.reward_shared_msg)
                        .setPositiveButton(R.string.reward_shared_positive, null)
                        .show().setCanceledOnTouchOutside(false);
                AnalyticsAgent.getInstance().onEvent("connect_fail_event", "0");
            } else {
                new AppDialog.Builder(mContext).setTitle(R.string.reward_failed_title)
                        .setMessage(getResources().getString(R.string.reward_failed_msg1) + "\n\n" + getResources().getString(R.string.reward_failed_msg2))
                        .setPositiveButton(R.string.reward_ok, null)
                        .setNegativeButton(R.string.reward_failed_retry, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                RewardTask task = new RewardTask(mRewardCallback);
                                task.execute((RewardAp) data);
                            }
                        }).show().setCanceledOnTouchOutside(false);
                AnalyticsAgent.getInstance().onEvent("connect_fail_event", retMsg);
            }
        }
    };

    /**
     * Share result handler, reached from share managers and from connect's direct calls. Reward
     * APs needing a success dialog are handled first; code 2 ends sharing; retMsg share marks
     * connect's direct calls, which open ShareSuccessDialog; otherwise the share kind is logged
     * and a success dialog may follow. Each ShareSuccessDialog calls shareFinished on dismiss.
     */
    private Callback mShareApCallback = new Callback() {
        @Override
        public void run(int retCode, String retMsg, final Object data) {
            DebugLog.debug("share retcode:%d, retmsg:%s, data:%s", retCode, retMsg, data);
            // show reward result for reward aps
            if (data instanceof ShareApResponse) {
                ShareApResponse response = (ShareApResponse) data;
                if (response.mAp != null && ApRewardCache.getInstance().contains(response.mAp)) {
                    // For a reward AP needing the success dialog, code 1 requests the reward and
                    // any other code offers a retry that shares again with the AP's own password;
                    // either way the share state ends here and nothing below runs.
                    if (response.needShowSuccessDialog()) {
                        if (retCode == 1) {
                            // send request for reward
                            RewardTask task = new RewardTask(mRewardCallback);
                            task.execute(response.mAp);
                        } else {
                            new AppDialog.Builder(mContext).setTitle(R.string.reward_failed_title)
                                    .setMessage(getResources().getString(R.string.reward_failed_msg1) + "\n\n" + getResources().getString(R.string.reward_failed_msg2))
                                    .setPositiveButton(R.string.reward_ok, null)
                                    .setNegativeButton(R.string.reward_failed_retry, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            ShareApManager sharedManager =
                                                    new ShareApManager(mContext, ((ShareApResponse) data).mAp);
                                            sharedManager.asyncShareApFromShareAp(true,
                                                    ((ShareApResponse) data).mAp,
                                                    ((ShareApResponse) data).mAp.mPassword, mShareApCallback);
                                        }
                                    }).show().setCanceledOnTouchOutside(false);
                        }
                        mShareAping = false;
                        return;
                    }
                }
            }

            // Code 2 ends the share without any dialog or analytics.
            if (retCode == 2) {
                shareFinished();
                return;
            }
            boolean isShared = false;
            // Example: connect's offline share path calls run(0, "share", false); data is a
            // Boolean, so isShared stays false and, with a live activity, ShareSuccessDialog opens
            // in its not-shared form.
            if (retMsg != null && retMsg.equals("share")) {

                if (data instanceof ShareApResponse) {
                    ShareApResponse response = (ShareApResponse) data;
                    isShared = response.isSuccess() && response.needShowSuccessDialog();
                    if (!isShared) {
                        shareFinished();
                        return;
                    }
                }
                // A dialog is shown only on a live BelvodorActivity. If it cannot be shown, control
                // falls through to the analytics below and ends with shareFinished.
                if (mContext != null && mContext instanceof BelvodorActivity
                        && !((BelvodorActivity) mContext).isActivityDestoryed()) {
                    final AppDialog dialog = new ShareSuccessDialog(mContext, mIsNeedWifiSetting, isShared);
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            shareFinished();
                        }
                    });
                    dialog.show();
                    return;
                }
            }
            // Successful responses log one of four share kinds, checked in this order.
            if (data instanceof ShareApResponse) {
                ShareApResponse response = (ShareApResponse) data;
                if (response.isSuccess()) {
                    if (response.isAutoShare()) {
                        AnalyticsAgent.getInstance().onEvent("keysh1");
                    } else if (response.isShareApConnected()) {
                        AnalyticsAgent.getInstance().onEvent("keysh6");
                    } else if (response.isShareApDisconnected()) {
                        AnalyticsAgent.getInstance().onEvent("keysh8");
                    } else if (response.isPasswordConnect()) {
                        AnalyticsAgent.getInstance().onEvent("keysh2");
                    }
                    // if need show success dialog
                    if (response.needShowSuccessDialog()) {
                        if (mContext != null && mContext instanceof BelvodorActivity
                                && !((BelvodorActivity) mContext).isActivityDestoryed()) {
                            final AppDialog dialog = new ShareSuccessDialog(mContext, mIsNeedWifiSetting, true);
                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                    shareFinished();
                                }
                            });
                            dialog.show();

                            // The wishlist-named event is sent through logFbEvent with three empty
                            // parameters.
                            Bundle params = new Bundle();
                            params.putString("fb_content_type", "");
                            params.putString("fb_content_id", "");
                            params.putString("fb_currency", "");
                            logFbEvent("fb_mobile_add_to_wishlist", params);
                            return;
                        }
                    }
                }
            }
            shareFinished();
        }
    };

    /**
     * Toasts success only for a successful ReportResponse; any other data, including null, shows
     * the failure toast.
     */
    private Callback mReportCallback = new Callback() {
        @Override
        public void run(int retCode, String retMsg, Object data) {
            if (data instanceof ReportResponse) {
                ReportResponse response = (ReportResponse) data;
                if (response.isSuccess()) {
                    CommonUtils.showToast(R.string.act_wifilist_toast_report_phishing_succeeded);
                    return;
                }
            }
            CommonUtils.showToast(R.string.act_wifilist_toast_report_phishing_failed);
        }
    };

    /**
     * EAP connect. On Android L and later a config is built with WPA_EAP and IEEE8021X key
     * management and the SSID in quotes; method 0 uses SIM with empty identities, method 1 uses
     * PEAP with the given username and password, no phase 2 and no CA certificate. Any other
     * method, or an older release, leaves config null and ends with a failure toast.
     */
    private void eapConnect(final AccessPoint ap, final int method, final String username, final String password) {
        connectInfoModel = new ConnectInfoModel(ap, method, username, password);
        WifiConfiguration config = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            config = new WifiConfiguration();
            WifiEnterpriseConfig enterpriseConfig = new WifiEnterpriseConfig();
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.IEEE8021X);
            config.SSID = "\"" + ap.getSSID() + "\"";
            config.enterpriseConfig = enterpriseConfig;
            if (method == 0) {
                enterpriseConfig.setEapMethod(WifiEnterpriseConfig.Eap.SIM);
                config.enterpriseConfig.setIdentity("");
                config.enterpriseConfig.setAnonymousIdentity("");
            } else if (method == 1) {
                enterpriseConfig.setIdentity(username);
                enterpriseConfig.setPassword(password);
                enterpriseConfig.setAnonymousIdentity("");
                enterpriseConfig.setEapMethod(WifiEnterpriseConfig.Eap.PEAP);
                enterpriseConfig.setPhase2Method(WifiEnterpriseConfig.Phase2.NONE);
                enterpriseConfig.setCaCertificate(null);
            } else {
                config = null;
            }
        }
        if (config == null) {
            ConnectTips.showConnectToast(0, "", null);
            dismissWifiOptionDialog();
            return;
        }

        AnalyticsAgent.getInstance().onEvent("coneap", String.valueOf(method));
        // The same connecting bookkeeping as connect follows: cancel an earlier attempt, log
        // zt_con with MODE_EAP, drop a pending connected update and mark the row.
        if (mConnecting) {
            cancelConnecting();
        }
        onConnEvent("zt_con", ap,
                MODE_EAP);

        mHandler.removeMessages(MSG_INTERNAL_CONNECT_AP);
        mListView.smoothScrollToPosition(0);
        mAdapter.clearConnectAp(false);
        mAdapter.setConnecting(ap);
        mConnecting = true;

        mWkWifiManager.connect(config, new Callback() {
            @Override
            public void run(int retCode, String retmsg, Object response) {
                DebugLog.debug("result,retCode:%s,retmsg:%s,response:%s", retCode,
                        retmsg, (response == null ? "null" : ((WkWifiManager.Result) response).code));
                // Codes 0, 1 and 2 finish the attempt; 0 and 2 reopen the EAP dialog prefilled
                // with the previous method and credentials while the activity lives. Code 4 leaves
                // the header connecting and opens the overlay guide.
                boolean success = retCode == 1;
                boolean showTryAgain = retCode == 0 || retCode == 2;
                boolean finished = success || showTryAgain;
                if (finished) {
                    if (success) {
                        if (drawOverlaysDialog != null && drawOverlaysDialog.isShowing()) {
                            drawOverlaysDialog.dismiss();
                        }
                        if (newWifiApiConnectDialog != null && newWifiApiConnectDialog.isShowing()) {
                            newWifiApiConnectDialog.dismiss();
                        }
                    }
                    ConnectTips.showConnectToast(retCode, retmsg, response);
                    mConnecting = false;
                    updateHeaderViewConnect(ap.mSSID, success ? 1 : 0);
                    mAdapter.clearFakeConnecting(success);

                    dismissWifiOptionDialog();
                    if (showTryAgain && !((BelvodorActivity) mContext).isActivityDead()) {
                        EapConnectDialog eapConnectDialog = new EapConnectDialog(mContext, new EapConnectDialog.OnEventListener() {
                            @Override
                            public void onSubmit(int newMethod, String newUsername, String newPwd) {
                                eapConnect(ap, newMethod, newUsername, newPwd);
                            }
                        }, method, username, password);
                        eapConnectDialog.show();
                    }
                } else {
                    updateHeaderViewConnect(ap.mSSID, 3);
                }
                if (retCode == 4) {
                    targetQ(false);
                }
                if (finished) {
                    AnalyticsAgent.getInstance().onEvent(success ? "coneapok" : "coneaperr", "" + method);
                }

                if (success) {
                    AnalyticsAgent.getInstance().onEventWithParams("zt_con_suc", "4");
                }
            }

        }, 15 * 1000);
    }

    /**
     * When enabling, the hotspot is turned off first. If setWifiEnabled returns false for an
     * enable request, the UI set to enabling is reverted to disabled and a permission toast is
     * shown; exceptions are only logged.
     */
    private void setWifiEnabledSafe(boolean wifiEnable) {
        if (wifiEnable) {
            mWifiApHelper.setWifiApEnabled(null, false);
        }

        try {
            boolean ret = mWifiEnabler.setWifiEnabled(wifiEnable, mContext);
            if (wifiEnable && !ret) {
                updateWifiDisabledView(WifiManager.WIFI_STATE_DISABLED);
                updateWifiState(WifiManager.WIFI_STATE_DISABLED);
                updateHeaderViewWifiState(WifiManager.WIFI_STATE_DISABLED);
                CommonUtils.showToast(R.string.tips_wifi_perm_wlan_disable);
            }
        } catch (Exception e) {
            DebugLog.error(e);
        }
    }

    /**
     * Toggles Wi-Fi from the menu. Transitional states are ignored but still consume the tap; from
     * disabled the UI is set to enabling first, then the toggle direction comes from
     * isWifiEnabled.
     */
    private boolean switchWifi() {
        int ws = mWifiManager.getWifiState();
        if (ws == WifiManager.WIFI_STATE_DISABLING || ws == WifiManager.WIFI_STATE_ENABLING) {
            return true;
        }
        if (ws == WifiManager.WIFI_STATE_DISABLED) {
            updateWifiDisabledView(WifiManager.WIFI_STATE_ENABLING);
            updateWifiState(WifiManager.WIFI_STATE_ENABLING);
            updateHeaderViewWifiState(WifiManager.WIFI_STATE_ENABLING);
        }

        boolean fromWifi = mWifiManager.isWifiEnabled();
        if (fromWifi) {
            AnalyticsAgent.getInstance().onEvent("wlanoff_new");
        } else {
            AnalyticsAgent.getInstance().onEvent("wlanon_new");
        }
        setWifiEnabledSafe(!fromWifi);
        return true;
    }

    /**
     * Both menu helpers return true so onOptionsItemSelected reports the tap as handled.
     */
    private boolean selectHotspot() {
        Intent intent = new Intent("wifi.intent.action.HOTSPOT_MAIN");
        intent.setPackage(mContext.getPackageName());
        startActivity(intent);
        AnalyticsAgent.getInstance().onEvent("cph");
        return true;
    }

    private boolean selectWifiMap() {
        AnalyticsAgent.getInstance().onEvent("entmap1");
        startWifiMap();
        return true;
    }

    /**
     * True only when the stored upgrade switch equals "true".
     */
    private boolean isUseUpgradeMenu() {
        return KeyValueStore.getUpgradeMenuSwitch(mContext).equals("true");
    }

    /**
     * Stores the step in memory and commits it synchronously to WkUserSettings, where
     * onViewCreated reads it back.
     */
    private void showBeginnerGuide(int step) {
        mBeginnerGuideStep = step;
        SharedPreferences pref = mContext.getSharedPreferences(
                "WkUserSettings", Context.MODE_PRIVATE);
        if (pref != null) {
            pref.edit().putInt("setting_pref_beginner_guide_step", mBeginnerGuideStep).commit();
        }
    }

    /**
     * Detaches the header, and both footers when any footer is attached, from the ListView as the
     * view goes away.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mListView.getHeaderViewsCount() > 0) {
            mListView.removeHeaderView(mHeaderView);
        }
        if (mListView.getFooterViewsCount() > 0) {
            mListView.removeFooterView(mFooterView);
            mListView.removeFooterView(mWifiMapFooterView);
        }
    }

    /**
     * Registers the red dot listener, recording that in mIsRedDotListenerRegistered for
     * onUnSelected, and syncs three dots from stored flags that default to true: hotspot is added
     * or removed, map is added only for the legacy menu, and targetQ is added when its flag is
     * set.
     */
    private void processRedDot() {
        mIsRedDotListenerRegistered = true;
        RedDotManager.getInstance().addRedDotListener(mOnRedDotChangedListener);
        boolean isHotspot = KeyValueStore.getBooleanValuePrivate(mContext,
                "sdk_device", "hs_reddot", true);
        if (isHotspot) {
            RedDotManager.getInstance().addRedDot(RedDotManager.RedDotType.MINE_SETTING_HOTSPOT);
        } else {
            RedDotManager.getInstance().removeRedDot(RedDotManager.RedDotType.MINE_SETTING_HOTSPOT);
        }
        if (!isUseUpgradeMenu() && KeyValueStore.getBooleanValuePrivate(mContext, "analytics",
                "show_map_reddot", true)) {
            RedDotManager.getInstance().addRedDot(RedDotManager.RedDotType.MAP_VIEW);
        }

        if (KeyValueStore.getBooleanValuePrivate(mContext, "analytics",
                "show_target_q_reddot", true)) {
            RedDotManager.getInstance().addRedDot(RedDotManager.RedDotType.TARGET_Q_VIEW);
        }

    }

    /**
     * mSelected is set first because updateListView and the scroll listener check it; the list is
     * rebuilt only once the view exists.
     */
    @Override
    public void onSelected(Context context) {
        mSelected = true;
        setActionBarDarkTheme();
        getActionTopBar().setVisibility(View.VISIBLE);
        resetActionBarTitleAndIcon();
        processRedDot();
        updateActionBarMenu();
        AnalyticsAgent.getInstance().onEvent("conin");
        if (mListView != null) updateListView();
        autoQuery();
    }

    /**
     * Reverses onSelected: clears mSelected, closes the options dialog, unregisters the red dot
     * listener if it was registered, closes the compact menu and clears the host's tab state.
     */
    @Override
    public void onUnSelected(Context context) {
        mSelected = false;
        resetActionBarTitleAndIcon();
        dismissWifiOptionDialog();
        AnalyticsAgent.getInstance().onEvent("conout");
        if (mIsRedDotListenerRegistered) {
            mIsRedDotListenerRegistered = false;
            RedDotManager.getInstance().removeRedDotListener(mOnRedDotChangedListener);
        }
        BelvodorActivity activity = (BelvodorActivity) getActivity();
        if (activity != null) {
            activity.closeCompactMenu();
        }

        if (getActivity() != null) {
            ((CompactMenuHost) getActivity()).clearTabState();
        }
    }

    /**
     * Any of the eight listed red dot types rebuilds the top bar menu; other types are ignored.
     */
    private RedDotManager.RedDotListener mOnRedDotChangedListener = new RedDotManager.RedDotListener() {
        @Override
        public void onRedDotChanged(RedDotManager.RedDotType redDotType) {
            DebugLog.debug("onRedDotChanged");
            if (redDotType == RedDotManager.RedDotType.CONNECTION_APPBOX
                    || redDotType == RedDotManager.RedDotType.CONNECTION_MORE
                    || redDotType == RedDotManager.RedDotType.CONNECTION_CUSTOM_RECOMMEND
                    || redDotType == RedDotManager.RedDotType.CONNECTION_PRESENT
                    || redDotType == RedDotManager.RedDotType.DISCOVERY_APPBOX
                    || redDotType == RedDotManager.RedDotType.MINE_SETTING_HOTSPOT
                    || redDotType == RedDotManager.RedDotType.MAP_VIEW
                    || redDotType == RedDotManager.RedDotType.TARGET_Q_VIEW) {
                updateActionBarMenu();
            }
        }
    };

    /**
     * The title shows the alias for the SSID when one exists and is non-empty, else the SSID
     * itself; the icon switches to the connected icon.
     */
    private void updateActionBarTitleAndIcon(String ssid) {
        String title = null;
        if (ApAliasCache.getInstance().containsKey(ssid)) {
            title = ApAliasCache.getInstance().get(ssid).mAlias;
            if (!TextUtils.isEmpty(title)) {
                setTitle(title);
            } else {
                setTitle(ssid);
            }
        } else {
            setTitle(ssid);
        }

        getActionTopBar().setHomeIcon(
                R.drawable.connect_connected_icon);
        getActionTopBar().setHomeButtonEnabled(false);
    }

    /**
     * Default title: the app title plus a second line sized 10 dip. Example: a title of length 7
     * makes the span start at index 8, just after the newline, and run to the end.
     */
    private void resetActionBarTitleAndIcon() {
        String title = mContext
                .getString(R.string.connect_actionbar_title);
        String newTitle = title + "\nWWW.CONNECT.EXAMPLE";
        final Spannable spannableTitle = new SpannableString(newTitle);

        spannableTitle.setSpan(new AbsoluteSizeSpan(10, true), title.length() + 1,
                newTitle.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        setTitle(spannableTitle);
        getActionTopBar().setHomeIcon(R.drawable.common_actionbar_logo);
        getActionTopBar().setHomeButtonEnabled(false);
    }

    /**
     * Legacy top bar with a fixed compact limit of 3: targetQ when the overlay permission is
     * missing, the Wi-Fi switch as 1001, and the map as 1009 when enabled, with icons reflecting
     * red dots and the Wi-Fi state.
     */
    private Menu createLegacyActionBarMenu() {
        getActionTopBar().setMenuCompactLimit(3);

        Menu menu = new TopBarPanel(mContext);
        if (mWifiManager == null)
            mWifiManager = (WifiManager) mContext
                    .getSystemService(Context.WIFI_SERVICE);

        boolean checked = mWifiManager.isWifiEnabled();

        AndroidQConf.getInstance();
        if (!WifiConfigHelper.hasOverlayPermission(mContext)) {
            MenuItem item = menu.add(101, 1000, 0, "targetQ");
            if (RedDotManager.getInstance().hasRedDot(RedDotManager.RedDotType.TARGET_Q_VIEW)) {
                item.setIcon(R.drawable.target_q_reddot);
            } else {
                item.setIcon(R.drawable.target_q);
            }
        }

        MenuItem item = menu.add(101, 1001, 0, "Switch");
        if (checked) {
            item.setIcon(R.drawable.connect_switch_turn_on_new);
        } else {
            item.setIcon(R.drawable.connect_switch_turn_off_new);
        }
        if (isMapEnabled()) {
            MenuItem menuItemMap = menu.add(101, 1009, 0, "map");
            if (RedDotManager.getInstance().hasRedDot(RedDotManager.RedDotType.MAP_VIEW)) {
                menuItemMap.setIcon(R.drawable.common_icon_title_map_reddot);
            } else {
                menuItemMap.setIcon(R.drawable.common_icon_title_map);
            }
        }
        return menu;
    }

    /**
     * Builds the menu variant chosen by isUseUpgradeMenu and installs it as the action top bar
     * panel.
     */
    private void updateActionBarMenu() {
        Menu menu;
        if (isUseUpgradeMenu()) {
            menu = createUpgradeActionBarMenu();
        } else {
            menu = createLegacyActionBarMenu();
        }
        createPanel(WINDOWS_PANEL_ACTION_TOP_BAR, menu);

    }

    /**
     * Disabling and disabled give status 0, enabling 8 and enabled 9; any other state leaves the
     * header as it is.
     */
    private void updateHeaderViewWifiState(int wifiState) {
        if (wifiState == WifiManager.WIFI_STATE_DISABLING
                || wifiState == WifiManager.WIFI_STATE_DISABLED) {
            mHeaderView.setStatus(0);
        } else if (wifiState == WifiManager.WIFI_STATE_ENABLING) {
            mHeaderView.setStatus(8);
        } else if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
            mHeaderView.setStatus(9);
        }
    }

    /**
     * Ids are shared between the two menus, so several cases test the variant. Example: 1001 opens
     * the hotspot screen in the upgrade menu and toggles Wi-Fi in the legacy one; 1002 and 1005
     * act only in the upgrade menu and otherwise return true with no action.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1001:
                return isUseUpgradeMenu() ? selectHotspot() : switchWifi();
            case 1002:
                return !isUseUpgradeMenu() || selectWifiMap();
            case 1005:
                return !isUseUpgradeMenu() || switchWifi();
            case 1006: {
                Intent intent = new Intent("wifi.intent.action.APPSTORE_MAIN");
                intent.setPackage(mContext.getPackageName());
                CommonUtils.safeStartActivity(mContext, intent);
                AnalyticsAgent.getInstance().onEvent("bbxin_c");
                RedDotManager.getInstance().onRedDotClicked(RedDotManager.RedDotType.CONNECTION_APPBOX);
                return true;
            }
            // The present box is marked read and its red dot cleared before its validity is
            // checked, so an invalid config still clears the dot.
            case 1007: {
                PresentBoxConf presentBoxConf = ConfigLoader.getInstance(mContext).getConfig(PresentBoxConf.class);
                RedDotManager.getInstance().onRedDotClicked(RedDotManager.RedDotType.CONNECTION_PRESENT);
                presentBoxConf.markRead();
                if (presentBoxConf.isValid() && !TextUtils.isEmpty(presentBoxConf.getUrl())) {
                    Intent intent = new Intent("wifi.intent.action.BROWSER");
                    intent.setData(Uri.parse(presentBoxConf.getUrl()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setPackage(mContext.getPackageName());
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("allowbannerad", false);
                    intent.putExtras(bundle);
                    CommonUtils.safeStartActivity(mContext, intent);
                    return true;
                } else {
                    DebugLog.debug("invalid data for present box");
                }
                return true;
            }
            case 1008: {
                RecommendLinkConf linkConf = ConfigLoader.getInstance(mContext).getConfig(RecommendLinkConf.class);
                Intent intent = new Intent("wifi.intent.action.BROWSER");
                intent.setPackage(mContext.getPackageName());
                intent.setData(Uri.parse(linkConf.getUrl()));
                CommonUtils.safeStartActivity(mContext, intent);
                RedDotManager.getInstance().onRedDotClicked(RedDotManager.RedDotType.CONNECTION_CUSTOM_RECOMMEND);
                return true;
            }
            // In the legacy menu the map red dot is cleared and its stored flag turned off before
            // the map opens; in the upgrade menu this id does nothing.
            case 1009:
                if (!isUseUpgradeMenu()) {
                    if (RedDotManager.getInstance().hasRedDot(RedDotManager.RedDotType.MAP_VIEW)) {
                        RedDotManager.getInstance().onRedDotClicked(RedDotManager.RedDotType.MAP_VIEW);
                        KeyValueStore.setBooleanValuePrivate(mContext, "analytics",
                                "show_map_reddot", false);
                    }
                    return selectWifiMap();
                }
                return true;
            // Clears the targetQ dot and its stored flag, then opens the guide activity for the
            // draw-overlays setup.
            case 1000: {
                if (RedDotManager.getInstance().hasRedDot(RedDotManager.RedDotType.TARGET_Q_VIEW)) {
                    RedDotManager.getInstance().onRedDotClicked(RedDotManager.RedDotType.TARGET_Q_VIEW);
                    KeyValueStore.setBooleanValuePrivate(mContext, "analytics",
                            "show_target_q_reddot", false);
                }
                AnalyticsAgent.getInstance().onEvent("overlays_main_top_icon_click");
                Intent intent = new Intent(mContext, AndroidQGuideActivity.class);
                intent.putExtra("guz zide_type", "draw_overlays");
                startActivity(intent);
                return true;
            }
            // Scans directly with permission; otherwise requests the camera permission through
            // DeviceIdUtils with code 302. The break leads to the final return true.
            case 1010: {
                if (DeviceIdUtils.hasPermission((Activity) mContext)) {
                    startQrScanActivity();
                } else {
                    DeviceIdUtils idUtils = new DeviceIdUtils(302, Manifest.permission.CAMERA);
                    idUtils.request((Activity) mContext);
                }
                break;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Handles returns from started screens: the beginner guide may ask for a query, the two
     * location screens reload the footer, 1200 to 1202 replay the last attempt when the permission
     * is now present, and 1203 tells WkWifiManager when the device is now on the target SSID.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        DebugLog.info("requestCode:%d resultCode:%d data:%s", requestCode,
                resultCode, data);

        if (requestCode == ACT_REQ_SHOW_BEGINNER_GUIDE) {
            if (resultCode == Activity.RESULT_OK) {
                if (data == null)
                    return;
                if (data.getBooleanExtra("doQuery", false)) {
                    oneKeyQuery(false);
                }
            }
        } else if (requestCode == LOCATION_SERVICE_REQUEST_CODE) {
            if (mFooterView != null) {
                mFooterView.loadingAndRefresh();
            }
        } else if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
            if (mFooterView != null) {
                mFooterView.loadingAndRefresh();
            }
        } else if (requestCode == 1200
                || requestCode == 1201
                || requestCode == 1202) {
            // 1202 checks Wi-Fi control and 1200 or 1201 check the overlay permission; only a
            // positive check logs success, clears the targetQ dot and replays connectInfoModel.
            if (mContext != null && connectInfoModel != null) {
                final AccessPoint ap = connectInfoModel.getAp();
                if (ap == null) {
                    return;
                }
                boolean isSucc;
                if (requestCode == 1202) {
                    isSucc = WkWifiManager.canControlWifi(mContext);
                } else {
                    isSucc = WifiConfigHelper.hasOverlayPermission(mContext);
                }
                if (isSucc) {
                    if (requestCode == 1200) {
                        AnalyticsAgent.getInstance().onEvent("overlays_dialog_enable_now_success");
                    } else if (requestCode == 1201) {
                        AnalyticsAgent.getInstance().onEvent("new_wifi_api_dialog_guide_enable_now_success");
                    } else {
                        AnalyticsAgent.getInstance().onEvent("wifi_control_dialog_go_search_setting_success");
                    }
                    RedDotManager.getInstance().removeRedDot(RedDotManager.RedDotType.TARGET_Q_VIEW);
                    // Replay routing mirrors startConnectWifi: open, saved or EAP-capable APs
                    // reconnect with the stored EAP credentials or connect parameters, a cached
                    // key uses the key connect, and password-secured APs reconnect with the stored
                    // parameters.
                    if (ap.mSecurity == 0
                            || ap.networkId != -1
                            || ap.isOkToTryEap(mContext)) {
                        if (WifiConfigHelper.getConfig(mContext, ap.mSSID, ap.getSecurity()) == null
                                && ap.isOkToTryEap(mContext)) {
                            eapConnect(connectInfoModel.getAp(), connectInfoModel.getMethod(), connectInfoModel.getUserName(), connectInfoModel.getPassword());
                        } else {
                            connect(connectInfoModel.getAp(), connectInfoModel.getMode(), connectInfoModel.isShared(), connectInfoModel.isAutoShare(), connectInfoModel.isNeedRetry(), connectInfoModel.getFirst());
                        }
                    } else if (ApKeyCache.getInstance().contains(ap)) {
                        magicConnect(connectInfoModel.getAp());
                    } else if (ap.mSecurity == 2
                            || ap.mSecurity == 1) {
                        connect(connectInfoModel.getAp(), connectInfoModel.getMode(), connectInfoModel.isShared(), connectInfoModel.isAutoShare(), connectInfoModel.isNeedRetry(), connectInfoModel.getFirst());
                    }
                    // Closes the guide dialog tied to this request: the overlay dialog for 1200
                    // and 1202, the new-API dialog for 1201.
                    if (requestCode == 1200
                            || requestCode == 1202) {
                        if (drawOverlaysDialog != null && drawOverlaysDialog.isShowing()) {
                            drawOverlaysDialog.dismiss();
                        }
                    } else {
                        if (newWifiApiConnectDialog != null && newWifiApiConnectDialog.isShowing()) {
                            newWifiApiConnectDialog.dismiss();
                        }
                    }
                }
            }
        } else if (requestCode == 1203) {
            if (connectInfoModel == null) {
                return;
            }
            AccessPoint ap = connectInfoModel.getAp();
            if (ap == null) {
                return;
            }
            // After the Wi-Fi settings screen, the target is reported only if the current
            // connection's unquoted SSID equals the stored AP's SSID.
            if (mWifiManager != null
                    && ap.getSSID().equals(WifiConfigHelper.unquote(mWifiManager.getConnectionInfo().getSSID()))) {
                mWkWifiManager.onTargetConnected();
            }
        }
    }

    /**
     * Refreshes the list when the first result is a grant for either code 4660 or the fine
     * location code; denials change nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        DebugLog.debug("onRequestPermissionsResult:" + requestCode + permissions + grantResults);
        boolean granted = grantResults != null && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (requestCode == 4660 && granted) {
            updateListView();
            return;
        }
        if (requestCode == PERMISSION_CODE_FINE_LOCATION && granted) {
            updateListView();
        }
    }

    /**
     * Reads the config's creatorUid by reflection on Android L and later and returns true only
     * when it equals this app's uid and that uid is not -1; any failure or older release returns
     * false.
     */
    private boolean isOwnConfig(WifiConfiguration config) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                Object obj = CommonUtils.getFieldValue(config, "creatorUid");
                if (obj != null) {
                    int uid = (Integer) obj;
                    AppContext.getUidHelper();
                    int localUid = AppUidHelper.getUid(mContext);
                    if (localUid != -1 && localUid == uid) {
                        return true;
                    }
                }
            } catch (Exception e) {
                DebugLog.error(e);
            }
        }
        return false;
    }

    /**
     * Starts an automatic query only when mAutoQuery is on and a network is connected; auto_query
     * is logged on every such call even when oneKeyQuery then skips it under its 10 second limit.
     */
    private void autoQuery() {
        if (mAutoQuery && NetworkUtils.isNetworkConnected(mContext)) {
            oneKeyQuery(true);
            AnalyticsAgent.getInstance().onEvent("auto_query");
        }
    }

    /**
     * Start and stop are forwarded to ForegroundMonitor.
     */
    @Override
    public void onStop() {
        super.onStop();
        ForegroundMonitor.getInstance().onFragmentStop();
    }

    @Override
    public void onStart() {
        super.onStart();
        ForegroundMonitor.getInstance().onFragmentStart();
    }

    /**
     * Last AP passed to updateFake; the delayed state 10 posts from targetQ and the new-API dialog
     * use it.
     */
    AccessPoint tmpMagicPoint;

    /**
     * Applies DeepConnectManager progress. 1 reopens the password dialog at stage 3; 4 shows
     * connecting; 5 closes guide dialogs and shows connected with a toast; 6, 8 and 10 end the
     * attempt as failed, with toasts for 6 and 10; 7 starts the connecting bookkeeping; 9 opens
     * the overlay guide.
     */
    final void updateFake(int state, AccessPoint ap) {
        tmpMagicPoint = ap;
        if (state == 1) {
            ConnectViewManager.getInstance().dismissDialog();
            showInputPasswordDialog(ap, mNeedShare, false, 3);
        } else if (state == 4) {
            updateHeaderViewConnecting(ap.getSSID());
        } else if (state == 5) {
            if (drawOverlaysDialog != null && drawOverlaysDialog.isShowing()) {
                drawOverlaysDialog.dismiss();
            }
            if (newWifiApiConnectDialog != null && newWifiApiConnectDialog.isShowing()) {
                newWifiApiConnectDialog.dismiss();
            }
            mConnecting = false;
            mAdapter.clearFakeConnecting(true);
            updateHeaderViewConnect(ap.mSSID, 1);
            Toast.makeText(mContext,
                    R.string.tips_connect_success,
                    Toast.LENGTH_SHORT).show();
        } else if (state == 6) {
            mConnecting = false;
            mAdapter.clearFakeConnecting(false);
            updateHeaderViewConnect(ap.mSSID, 0);
            Toast.makeText(mContext,
                    R.string.tips_connect_failed,
                    Toast.LENGTH_SHORT).show();
        } else if (state == 8) {
            mConnecting = false;
            mAdapter.clearFakeConnecting(false);
            updateHeaderViewConnect(ap.mSSID, 0);
        } else if (state == 7) {
            // State 7 repeats connect's start bookkeeping: cancel an earlier attempt, drop the
            // pending connected update, scroll to the top and mark the row connecting.
            if (mConnecting) {
                cancelConnecting();
            }
            mHandler.removeMessages(MSG_INTERNAL_CONNECT_AP);
            mListView.smoothScrollToPosition(0);
            mAdapter.clearConnectAp(false);
            mAdapter.setConnecting(ap);
            mConnecting = true;
        } else if (state == 9) {
            targetQ(true);
        } else if (state == 10) {
            mConnecting = false;
            mAdapter.clearFakeConnecting(false);
            updateHeaderViewConnect(ap.mSSID, 0);
            Toast.makeText(mContext,
                    R.string.new_api_connect_fail,
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the draw-overlays dialog unless one is already showing. Skip ends the attempt after
     * 500 ms: as updateFake state 10 for key-based connects, or through WkWifiManager.postCallback
     * otherwise. Enable opens the overlay permission screen with request code 1200.
     */
    private void targetQ(final boolean isMagic) {
        if (mContext == null || mWkWifiManager == null
                || (drawOverlaysDialog != null && drawOverlaysDialog.isShowing())) {
            return;
        }
        AndroidQConf.getInstance();
        drawOverlaysDialog
                = new DrawOverlaysDialog(mContext, new DrawOverlaysDialog.DrawOverlaysDialogListener() {
            @Override
            public void skip() {
                AnalyticsAgent.getInstance().onEvent("overlays_dialog_force_skip");
                if (isMagic) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            updateFake(10, tmpMagicPoint);
                        }
                    }, 500);
                } else {
                    mWkWifiManager.postCallback(500, 3);
                }
            }

            @Override
            public void openSetting() {
                AnalyticsAgent.getInstance().onEvent("overlays_dialog_enable_now");
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + mContext.getPackageName()));
                startActivityForResult(intent, 1200);
            }
        });
        AnalyticsAgent.getInstance().onEvent("overlays_dialog_force");
        drawOverlaysDialog.show();
    }

    /**
     * New-API guide dialog with three choices: enable overlays (request 1201), acknowledge, which
     * ends the attempt after 15 seconds the way targetQ's skip does after 500 ms, or disconnect,
     * which shows a long toast and opens Wi-Fi settings with request 1203.
     */
    final void showNewWifiApiConnectDialog(AccessPoint ap, final boolean isMagic) {
        newWifiApiConnectDialog = new NewWifiApiConnectDialog(mContext, ap.mSSID, new NewWifiApiConnectDialog.NewWifiApiConnectDialogListener() {
            @Override
            public void openOverlaySetting() {
                AnalyticsAgent.getInstance().onEvent("new_wifi_api_dialog_guide_enable_now");
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + mContext.getPackageName()));
                startActivityForResult(intent, 1201);
            }

            @Override
            public void iGotIt() {
                AnalyticsAgent.getInstance().onEvent("new_wifi_api_dialog_guide_i_got_it");
                if (isMagic) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            updateFake(10, tmpMagicPoint);
                        }
                    }, 15000);
                } else {
                    mWkWifiManager.postCallback(15000, 3);
                }
            }

            @Override
            public void breakWifi() {
                Toast.makeText(AppContext.getAppContext(),
                        mContext.getString(com.zennora.connect.plugin.magickey.R.string.break_wifi_tip),
                        Toast.LENGTH_LONG).show();
                AnalyticsAgent.getInstance().onEvent("new_wifi_api_dialog_guide_disconnect_now");
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivityForResult(intent, 1203);
            }
        });
        AnalyticsAgent.getInstance().onEvent("new_wifi_api_dialog_guide_click");
        newWifiApiConnectDialog.show();
    }

    /**
     * Logs an event through the Facebook AppEventsLogger, without parameters when params is null.
     */
    private void logFbEvent(String event, Bundle params) {
        if (params == null) {
            com.facebook.appevents.AppEventsLogger.newLogger(mContext).logEvent(event);
        } else {
            com.facebook.appevents.AppEventsLogger.newLogger(mContext).logEvent(event, params);
        }
    }

    /**
     * Reports a network check status for the current Wi-Fi. Nothing is sent without a WifiManager,
     * connection info or a valid SSID; otherwise the same data goes out as the netchk_con
     * analytics JSON and as a CheckNetReport that also carries the foreground, hidden and resumed
     * states.
     */
    private void checkIntentDc(int states) {
        if (mWifiManager == null)
            return;

        WifiInfo connectionInfo = mWifiManager.getConnectionInfo();
        if (connectionInfo == null) {
            DebugLog.debug("wknetwork ap not found the ap " + states);
            return;
        }

        String ssid = WifiConfigHelper.unquote(connectionInfo.getSSID());
        if (!WifiConfigHelper.isValidSsid(ssid)) {
            return;
        }

        String jsonStr = getCheckJsonStr(states, connectionInfo);
        AnalyticsAgent.getInstance().onEventWithParams("netchk_con", jsonStr);
        DebugLog.debug("netchk_con:" + jsonStr);

        ConnMobEventManager.CheckNetReport checkNetReport = new ConnMobEventManager.CheckNetReport();
        checkNetReport.states = states;
        checkNetReport.ssid = WifiConfigHelper.unquote(connectionInfo.getSSID());
        checkNetReport.bssid = connectionInfo.getBSSID();
        checkNetReport.rssi = connectionInfo.getRssi();
        checkNetReport.fg = AppContext.getLifecycleMonitor() != null ? AppContext.getLifecycleMonitor().isForeground() : false;
        checkNetReport.hidden = isHidden();
        checkNetReport.netcheckendtime = System.currentTimeMillis();
        checkNetReport.onresume = mResumed;

        ConnMobEventManager.getInstance().mobEventChecknetwork(checkNetReport);
    }

    /**
     * Builds the netchk_con JSON; returns an empty string for null info or when building fails.
     */
    private String getCheckJsonStr(int states, WifiInfo info) {
        if (info == null) {
            return "";
        }
        JSONObject jsonObject;
        String json = "";
        try {
            jsonObject = new JSONObject();
            jsonObject.put("status", states);
            jsonObject.put("ssid", WifiConfigHelper.unquote(info.getSSID()));
            jsonObject.put("bssid", info.getBSSID());
            jsonObject.put("rssi", info.getRssi());
            jsonObject.put("fg", AppContext.getLifecycleMonitor() != null && AppContext.getLifecycleMonitor().isForeground());
            jsonObject.put("hidden", isHidden());
            jsonObject.put("time", System.currentTimeMillis());
            json = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return json;
    }

    /**
     * Sends a go-news-tab report with SSID, BSSID, RSSI and the foreground, hidden and resumed
     * states, under the same SSID checks as checkIntentDc.
     */
    public void goNewTabDc() {
        if (mWifiManager == null)
            return;

        WifiInfo connectionInfo = mWifiManager.getConnectionInfo();
        if (connectionInfo == null) {
            return;
        }

        String ssid = WifiConfigHelper.unquote(connectionInfo.getSSID());
        if (!WifiConfigHelper.isValidSsid(ssid)) {
            return;
        }

        ConnMobEventManager.GoNewsTabReport goNewsTabReport = new ConnMobEventManager.GoNewsTabReport();
        goNewsTabReport.ssid = WifiConfigHelper.unquote(connectionInfo.getSSID());
        goNewsTabReport.bssid = connectionInfo.getBSSID();
        goNewsTabReport.rssi = connectionInfo.getRssi();
        goNewsTabReport.fg = AppContext.getLifecycleMonitor() != null ? AppContext.getLifecycleMonitor().isForeground() : false;
        goNewsTabReport.hidden = isHidden();
        goNewsTabReport.onresume = mResumed;

        ConnMobEventManager.getInstance().mobEventGonewsTab(goNewsTabReport);
    }


    /**
     * Opens the QR scan screen through a data URI limited to this package; failures are logged.
     */
    private void startQrScanActivity() {
        try {
            Intent intent = new Intent();
            intent.setPackage(mContext.getPackageName());
            intent.setData(Uri.parse("wk://qrscan"));
            CommonUtils.safeStartActivity(mContext, intent);
        } catch (Exception e) {
            DebugLog.error(e);
        }
    }

    /**
     * Opens the QR code screen with the JSON payload as the sec extra.
     */
    private void startQrCodeActivity(String sec) {
        Intent intent = new Intent();
        intent.setPackage(mContext.getPackageName());
        intent.putExtra("sec", sec);
        intent.setData(Uri.parse("wk://qrcode"));
        CommonUtils.safeStartActivity(mContext, intent);
    }

    /**
     * Connects from a QR payload: JSON with ssid, pwd and seclev (default 2), where ssid and pwd
     * must be non-empty. A row with the same SSID and security wins at once; otherwise the last
     * same-SSID row with security 1 is used. Example: seclev 2 with only a security 1 row of that
     * SSID picks that row. No row gives an error toast, and a JSON error is only logged.
     */
    private void connectQrWifi(String qrscan) {
        if (TextUtils.isEmpty(qrscan)) {
            Toast.makeText(mContext,
                    R.string.qr_scan_connect_error_tip1, Toast.LENGTH_SHORT).show();
            AnalyticsAgent.getInstance().onEvent("wkqrr_noresult");
            return;
        }
        try {
            JSONObject json = new JSONObject(qrscan);
            String ssid = json.optString("ssid");
            String pwd = json.optString("pwd");
            int seclev = json.optInt("seclev", 2);
            if (!TextUtils.isEmpty(ssid) && !TextUtils.isEmpty(pwd)) {
                AccessPoint ap;
                AccessPoint oap;
                ArrayList<AccessPoint> accessPoints = mAdapter.getList();
                int size = accessPoints.size();
                AccessPoint matchedAp = null;
                AccessPoint approxAp = null;
                if (size > 0) {
                    for (int i = 0; i < size; i++) {
                        ap = accessPoints.get(i);
                        if (ssid.equals(ap.getSSID())) {
                            if (seclev == ap.getSecurity()) {
                                matchedAp = ap;
                                break;
                            }
                            if (1 == ap.getSecurity()) {
                                approxAp = ap;//seclev 不一致
                            }
                        }
                    }
                }

                oap = matchedAp != null ? matchedAp : approxAp;
                if (null == oap) {
                    Toast.makeText(mContext,
                            R.string.qr_scan_connect_error_tip, Toast.LENGTH_SHORT).show();
                    return;
                }

                // The password is trimmed before use; a row already connected only gets a toast.
                oap.setPassword(pwd.trim());

                if (oap.isConnected()) {
                    Toast.makeText(mContext,
                            R.string.qr_scan_connect_result_tip, Toast.LENGTH_SHORT).show();
                } else {
                    // QR connects use mode 3 with outer true, so success also logs the
                    // outer-connect event. connectInfoModel records the attempt for replay.
                    connectInfoModel = new ConnectInfoModel(oap, 3, false, false, false, 1);
                    connect(oap, 3, false, false, false, 1, true);
                }
            } else {
                Toast.makeText(mContext,
                        R.string.qr_scan_connect_error_tip, Toast.LENGTH_SHORT).show();
                AnalyticsAgent.getInstance().onEvent("wkqrr_errresult");
            }
        } catch (JSONException e) {
            DebugLog.error(e);
        }
    }

    /**
     * Handles the password lookup for QR generation: the progress dialog closes first, then a
     * non-empty response's ssid, security and result fields become ssid, seclev and pwd in a new
     * payload with agent and funid, and the QR code screen opens even when pwd is empty. An empty
     * response or a JSON error shows a failure toast.
     */
    private void qrscanResult(String respnse) {
        dismissProgessDialog();
        try {
            JSONObject json = new JSONObject();
            if (!TextUtils.isEmpty(respnse)) {
                JSONObject jo = new JSONObject(respnse);
                String ssid = jo.optString("ssid");
                String seclev = jo.optString("security");
                String pwd = jo.optString("result");
                json.put("ssid", ssid);
                json.put("pwd", pwd);
                json.put("seclev", seclev);
                json.put("agent", "android");
                json.put("funid", 1);
                startQrCodeActivity(json.toString());
                if (TextUtils.isEmpty(pwd)) {
                    AnalyticsAgent.getInstance().onEvent("qrgenfal", "no pwd");
                }
                return;
            }
        } catch (JSONException e) {
            DebugLog.error(e);
        }

        Toast.makeText(mContext, R.string.qr_scan_connect_create_fail_tip, Toast.LENGTH_SHORT).show();
        AnalyticsAgent.getInstance().onEvent("qrgenfal", "server error");
    }

    /**
     * Generates a QR for the connected row only; GetQrscanPwd's retMsg, not its data, is the
     * response passed on.
     */
    private void generateQr() {
        final AccessPoint ap = mAdapter.getCurrentConnectedAP();
        if (ap == null) {
            Toast.makeText(mContext, R.string.qr_scan_connect_error_tip, Toast.LENGTH_SHORT).show();
            return;
        }

        showProgessDialog();
        GetQrscanPwd pwdTask = new GetQrscanPwd(mContext);
        pwdTask.getQrscanResutl(ap, new Callback() {
            @Override
            public void run(int retCode, String retMsg, Object rawData) {
                qrscanResult(retMsg);
            }
        });
    }

    /**
     * Progress dialog, created lazily and set to null on dismiss, so each show after a dismiss
     * builds a fresh one.
     */
    private LoadingDialog mDialog;

    /**
     * Nothing is shown unless isDialogCanShow confirms a live BelvodorActivity; cancelling the
     * dialog goes through dismissProgessDialog as well.
     */
    private void showProgessDialog() {
        if (!isDialogCanShow()) {
            return;
        }

        if (mDialog == null) {
            mDialog = new LoadingDialog(mContext);
            mDialog.setMessage(getString(R.string.qr_scan_connect_qrscan));
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    dismissProgessDialog();
                }
            });
        }
        mDialog.show();
    }

    /**
     * Hides and dismisses the dialog and drops the reference; with no dialog the call does
     * nothing.
     */
    private void dismissProgessDialog() {
        if (mDialog != null) {
            mDialog.hide();
            mDialog.dismiss();
            mDialog = null;
        }
    }

    /**
     * Dialogs need a live BelvodorActivity as context.
     */
    private boolean isDialogCanShow() {
        boolean isShow = (mContext != null && mContext instanceof BelvodorActivity
                && !((BelvodorActivity) mContext).isActivityDestoryed());
        if (!isShow) {
            DebugLog.debug("dialog show failed!");
        }
        return isShow;
    }

    /**
     * Asks whether to open deep unlock with the query id; returns early when detached or the
     * activity is destroyed. The cancel button and a back press both log unlockallno.
     */
    private void showUnlockMoreConfirmDialog(final String qid) {
        if (isDetached() || ((BelvodorActivity) mContext).isActivityDestoryed()) {
            return;
        }
        AppDialog.Builder builder = new AppDialog.Builder(getActivity());
        builder.setTitle(R.string.enter_unlock_more_title);
        builder.setMessage(R.string.enter_unlock_more_msg);
        builder.setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AnalyticsAgent.getInstance().onEvent("unlockallyes");
                Intent intent = new Intent("wifi.intent.action.DEEP_UNLOCK_MAIN");
                intent.setPackage(mContext.getPackageName());
                intent.putExtra("qid", qid);
                mContext.startActivity(intent);
            }
        });
        builder.setNegativeButton(R.string.btn_cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AnalyticsAgent.getInstance().onEvent("unlockallno");
                        dialog.dismiss();
                    }
                });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                AnalyticsAgent.getInstance().onEvent("unlockallno");
                dialog.dismiss();
            }
        });
        builder.show();
    }

}
