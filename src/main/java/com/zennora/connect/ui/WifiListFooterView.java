/*
 * Footer under the Wi-Fi list that decides what appears below it: a spinning refresh icon, a
 * prompt about the location service or the location permission, or an empty state with a map
 * entry. refresh() checks the location service first and the permission second. Only when both
 * pass does it start the spinner and move on to the empty state, either at once or ten seconds
 * later. loadingAndRefresh() shows the spinner and calls refresh(true) five seconds later. Button
 * and dialog clicks go to the OnEventListener, and each branch reports an analytics event. The
 * children with ids refresh_view, location and empty must already be in this view before any
 * method runs.
 */
package com.zennora.connect.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.PermissionChecker;

import belvodor.app.AlertDialog;
import belvodor.utils.DeviceIdUtils;

import com.belvodor.log.DebugLog;
import com.belvodor.utils.ActivityLauncher;
import com.elbebex.analytics.AnalyticsAgent;
import com.elbebex.connect.R;
import com.elbebex.core.AppContext;

import java.lang.reflect.Method;

public class WifiListFooterView extends LinearLayout {

    /**
     * Kept from the constructor; refresh() casts it to Activity, so the view must be created with
     * an Activity context.
     */
    private Context mContext;
    /**
     * Holds the location-service dialog so that repeated refresh() calls do not open a second copy
     * while one is still showing.
     */
    private AlertDialog lsDialog;
    /**
     * Receives the footer's clicks; the handlers call it without a null check, so it must be set
     * before the user can tap a button or dialog.
     */
    private OnEventListener mOnWifiListFootEventListener;

    public void setOnEventListener(OnEventListener mOnWifiListFootEventListener) {
        this.mOnWifiListFootEventListener = mOnWifiListFootEventListener;
    }

    /**
     * Of these callbacks, refresh() calls only onCheckService and onCheckPermission, from its
     * buttons and dialogs.
     */
    public interface OnEventListener {
        void onCheckService();

        void onCheckPermission();

        void onRefreshListEvent(View view);

        void onEvent();
    }

    public WifiListFooterView(Context context) {
        this(context, null);
    }

    public WifiListFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WifiListFooterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    /**
     * Resets the footer to the spinner alone. After 5000 ms on a Handler of the calling thread's
     * looper, it calls refresh(true), but only if the view is still visible and has a parent, so a
     * hidden or detached footer is left alone.
     */
    public void loadingAndRefresh() {
        View refreshView = findViewById(R.id.refresh_view);
        View locationView = findViewById(R.id.location);
        View emptyView = findViewById(R.id.empty);

        refreshView.setVisibility(VISIBLE);
        locationView.setVisibility(GONE);
        emptyView.setVisibility(GONE);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getVisibility() == VISIBLE && getParent() != null) {
                    refresh(true);
                }
            }
        }, 5000);

    }

    /**
     * Reveals the empty state and sets the map button's listener again on each call, replacing the
     * earlier one.
     */
    private void showEmpty() {
        View emptyView = findViewById(R.id.empty);

        emptyView.setVisibility(VISIBLE);

        // 地图入口
        emptyView.findViewById(R.id.map).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // setPackage limits the implicit MAP_MAIN action to activities in this app's own
                // package.
                Intent intent = new Intent("wifi.intent.action.MAP_MAIN");
                intent.setPackage(mContext.getPackageName());
                ActivityLauncher.start(mContext, intent);
                AnalyticsAgent.getInstance().onEvent("viewmap");
            }
        });
        AnalyticsAgent.getInstance().onEvent("nowifi");
    }

    /**
     * Every call first resets to the spinner alone, so the branches below only turn views on. A
     * true timeout means the wait has already happened: once both location checks pass, the empty
     * state appears at once. False schedules it 10000 ms later.
     */
    public void refresh(boolean timeout) {
        View refreshView = findViewById(R.id.refresh_view);
        View locationView = findViewById(R.id.location);
        View emptyView = findViewById(R.id.empty);

        refreshView.setVisibility(VISIBLE);
        locationView.setVisibility(GONE);
        emptyView.setVisibility(GONE);

        // 检查位置信息要求
        if (!isLocationServiceEnabled(AppContext.getContext())) {
            // 跳转到提示页
            locationView.setVisibility(VISIBLE);
            ((TextView) locationView.findViewById(R.id.location_text)).setText(
                    R.string.connect_location_service_message);
            // The inline button and the dialog's positive button both hand off to onCheckService.
            locationView.findViewById(R.id.setting).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnWifiListFootEventListener.onCheckService();
                }
            });
            // No dialog is built for a finishing Activity. The lsDialog check stops a repeated
            // refresh from stacking dialogs; the negative button only dismisses.
            if (!((Activity) mContext).isFinishing()) {
                if (lsDialog == null || !lsDialog.isShowing()) {
                    lsDialog = new AlertDialog.Builder(mContext)
                            .setTitle(R.string.connect_location_service_title)
                            .setMessage(R.string.connect_location_service_message)
                            .setPositiveButton(R.string.connect_location_service_ok,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            mOnWifiListFootEventListener.onCheckService();
                                        }
                                    })
                            .setNegativeButton(R.string.connect_location_service_cancel, null)
                            .show();
                }
            }
            AnalyticsAgent.getInstance().onEvent("locationoff");
        } else if (!isLocationPermissionGranted(AppContext.getContext())) {
            // From API 23 the runtime request goes through DeviceIdUtils with code 301. Below
            // that, permissions are granted at install time, so a dialog instead points the user
            // to onCheckPermission.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                DeviceIdUtils deviceIdUtils = new DeviceIdUtils(
                        301,
                        Manifest.permission.ACCESS_FINE_LOCATION
                );
                deviceIdUtils.request((Activity) mContext);
            } else if (!((Activity) mContext).isFinishing()) {
                new AlertDialog.Builder(mContext)
                        .setTitle(R.string.connect_location_permission_title)
                        .setMessage(R.string.connect_location_permission_message)
                        .setPositiveButton(R.string.connect_location_permission_view,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mOnWifiListFootEventListener.onCheckPermission();
                                        AnalyticsAgent.getInstance().onEvent("popgpsset");
                                    }
                                })
                        .setNegativeButton(R.string.connect_location_permission_cancel,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        AnalyticsAgent.getInstance().onEvent("popgpscancel");
                                    }
                                })
                        .show();
                AnalyticsAgent.getInstance().onEvent("popgps");
            }
            // The inline prompt is shown in both cases, so the user can still act after dismissing
            // the dialog or the permission request.
            locationView.setVisibility(VISIBLE);
            ((TextView) locationView.findViewById(R.id.location_text))
                    .setText(R.string.connect_location_permission_btn);
            locationView.findViewById(R.id.setting)
                    .setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOnWifiListFootEventListener.onCheckPermission();
                            AnalyticsAgent.getInstance().onEvent("gpsset");
                        }
                    });
            AnalyticsAgent.getInstance().onEvent("nogps");
        } else {
            // One full turn about the icon's centre every 1500 ms at constant speed, repeating
            // without end, after a 10 ms start offset.
            Animation anim = new RotateAnimation(0.0f, 360.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            LinearInterpolator lin = new LinearInterpolator();
            anim.setInterpolator(lin);
            anim.setDuration(1500);
            anim.setRepeatCount(Animation.INFINITE);
            anim.setFillAfter(false);
            anim.setStartOffset(10);

            View loadingImage = refreshView.findViewById(R.id.refresh_icon);
            loadingImage.startAnimation(anim);
            // 刷新超时
            if (timeout) {
                showEmpty();
            } else {
                // Each refresh(false) queues its own delayed showEmpty. These posts are never
                // cancelled, so several quick refreshes each fire one.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showEmpty();
                    }
                }, 10000);
            }
            AnalyticsAgent.getInstance().onEvent("wifiloading");
        }
    }

    /**
     * 检查位置服务
     */
    private boolean isLocationServiceEnabled(Context context) {
        // True when the GPS provider or the network provider is enabled. GPS is asked first, and
        // the network check is skipped once GPS answers true. An exception from either query is
        // logged and counted as disabled, so a failing lookup leads to the location-service
        // prompt.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = false;
        try {
            gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
            DebugLog.error(e);
        }

        if (gps) {
            return true;
        }
        boolean network = false;
        try {
            network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {
            DebugLog.error(e);
        }
        if (network) {
            return true;
        }
        return false;
    }

    /**
     * 检查位置的权限
     */
    private boolean isLocationPermissionGranted(Context context) {
        // Three paths by platform. From API 23, except on one device model named here, the
        // fine-location runtime permission decides. From API 19 otherwise, including that model,
        // the app-op check decides. Below API 19, any non-empty LOCATION_PROVIDERS_ALLOWED setting
        // counts as granted. A denied runtime permission falls through to false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !"OPPO A57".equals(Build.MODEL)) {
            if (PermissionChecker.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return checkOp(mContext);
        } else {
            String locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            if (!TextUtils.isEmpty(locationProviders)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Calls AppOpsManager.checkOp by reflection. The result is true when the first check returns
     * MODE_ALLOWED, or when it returns MODE_IGNORED and the second returns MODE_ALLOWED. Any other
     * results, or any exception, leave it false.
     */
    private boolean checkOp(Context context) {
        // Two reflective lookups. First comes checkOp(int, int, String) with the numeric op, found
        // by getDeclaredMethod, which sees only methods declared on the runtime class. Only on
        // MODE_IGNORED does it try checkOp(String, int, String) with the coarse-location op name,
        // found by getMethod, which also sees inherited public methods.
        final int OP_GPS = 2;
        boolean flag = false;
        Object object = context.getSystemService(Context.APP_OPS_SERVICE);
        Class localClass = object.getClass();
        Class[] arrayOfClass = new Class[3];
        arrayOfClass[0] = Integer.TYPE;
        arrayOfClass[1] = Integer.TYPE;
        arrayOfClass[2] = String.class;
        try {
            Method method = localClass.getDeclaredMethod("checkOp", arrayOfClass);
            Object[] arrayOfObject1 = new Object[3];
            arrayOfObject1[0] = Integer.valueOf(OP_GPS);
            // Outside an incoming binder call, getCallingUid returns this process's own uid, so
            // the op is checked for this app.
            arrayOfObject1[1] = Integer.valueOf(Binder.getCallingUid());
            arrayOfObject1[2] = context.getPackageName();
            int m = ((Integer) method.invoke(object, arrayOfObject1)).intValue();

            if (m == AppOpsManager.MODE_ALLOWED) {
                flag = true;
            } else if (m == AppOpsManager.MODE_IGNORED) {
                Object[] arrayOfObject2 = new Object[3];
                arrayOfObject2[0] = "android:coarse_location";
                arrayOfObject2[1] = Integer.valueOf(Binder.getCallingUid());
                arrayOfObject2[2] = context.getPackageName();
                Method strMethod = localClass.getMethod("checkOp", String.class, Integer.TYPE, String.class);
                int n = ((Integer) strMethod.invoke(object, arrayOfObject2)).intValue();

                if (n == AppOpsManager.MODE_ALLOWED) {
                    flag = true;
                }
            }
        } catch (Exception e) {
            // A failed lookup, access or invocation lands here and leaves flag false, so the
            // footer treats the permission as missing.
            e.printStackTrace();
        }
        return flag;
    }

}
