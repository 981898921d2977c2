/*
 * Connects web pages in the WebView to app download management. Each public operation follows one
 * of two routes: when FeatureSwitch.isEnabled() is true it calls DownloadManager2 or DownloadCore
 * directly in this process, and otherwise it goes through the IDownloadInterface binder of
 * DownloadService, binding to it on demand. The singleton holds the binder reference and two
 * binding flags, and every remote branch reads them. register() should run before the download
 * calls and unregister() after them. A separate message handler turns app status updates into
 * "appChange" events for the page.
 */
package com.elbebex.webview.download;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.Message;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;

import belvodor.app.CustomDialog;

import com.belvodor.log.DebugLog;
import com.raltarel.core.msg.MsgApplication;
import com.raltarel.core.msg.MsgHandler;
import com.belvodor.util.AppUtils;
import com.elbebex.browser.R;
import com.elbebex.feed.core.config.FeatureSwitch;
import com.elbebex.feed.core.stat.FeedStatHelper;
import com.elbebex.webview.WkWebView;
import com.elbebex.webview.aidl.IDownloadInterface;
import com.elbebex.webview.download.core.DownloadCore;
import com.elbebex.webview.download.utils.WkAppStoreActivateAppInfo;
import com.elbebex.webview.download.utils.WkAppStoreApkInfo;
import com.elbebex.webview.event.DefaultEventRegistry;
import com.elbebex.webview.event.model.Event2;
import com.elbebex.webview.service.DownloadService;
import com.elbebex.webview.core.ServiceLocator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 通过AIDL远程连接服务，实现webview与app下载管理的交互
 */
public final class DownloadProxy {
    /**
     * Remote download interface. It is set in onServiceConnected and cleared in
     * onServiceDisconnected, so every remote branch checks it for null before calling.
     */
    private  IDownloadInterface service;
    /**
     * True only between onServiceConnected and onServiceDisconnected or unregister. Each remote
     * branch reads it to decide whether to ask for a new binding.
     */
    private boolean bound = false;
    /**
     * Marks that bindService was called, whether or not the connection ever completed. unregister
     * relies on this flag, not on bound, so a binding that was requested is still released after
     * the connection drops.
     */
    private boolean bindRequested = false;

    private DownloadProxy() {

    }

    /**
     * Listener added to the app message dispatcher in register(). It is built with the one message
     * id that handleMessage accepts and ignores every other id.
     */
    private MsgHandler handler = new MsgHandler(
            new int[]{
                    158020014
            }) {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            DebugLog.debug("what:" + what);
            if (158020014 == what) {
                Bundle data = msg.getData();
                if (data == null) {
                    return;
                }
                // Sets the bundle's class loader to the app's class loader before reading the
                // Parcelable. Without it the WkAppStore info classes may fail to unparcel with a
                // ClassNotFoundException.
                data.setClassLoader(getClass().getClassLoader());
                Parcelable arg3 = data.getParcelable("arg3");
                // Both info types map to the same five-key payload. A parcelable of any other
                // type, or a missing "arg3", dispatches nothing.
                if (arg3 instanceof WkAppStoreApkInfo) {
                    WkAppStoreApkInfo appInfo = (WkAppStoreApkInfo) arg3;
                    Map<String, Object> extData = new HashMap<>();
                    extData.put("type", "appChange");
                    extData.put("status", appInfo.getStatus());
                    extData.put("packageName", appInfo.getPackageName());
                    extData.put("appHid", appInfo.getAppHid());
                    extData.put("progress", appInfo.getProgress());
                    // The registry comes from the service locator and may not be registered yet.
                    // In that case the update is dropped silently.
                    DefaultEventRegistry defaultEventRegistry = ServiceLocator.get(DefaultEventRegistry.class);
                    if (defaultEventRegistry != null) {
                        defaultEventRegistry.dispatch(new Event2(200, extData));
                    }
                } else if (arg3 instanceof WkAppStoreActivateAppInfo) {
                    // Same payload as the apk branch, built from the activation record so that
                    // activate downloads report progress the same way.
                    WkAppStoreActivateAppInfo appInfo = (WkAppStoreActivateAppInfo) arg3;
                    Map<String, Object> extData = new HashMap<>();
                    extData.put("type", "appChange");
                    extData.put("status", appInfo.getStatus());
                    extData.put("packageName", appInfo.getPackageName());
                    extData.put("appHid", appInfo.getAppHid());
                    extData.put("progress", appInfo.getProgress());
                    DefaultEventRegistry defaultEventRegistry = ServiceLocator.get(DefaultEventRegistry.class);
                    if (defaultEventRegistry != null) {
                        defaultEventRegistry.dispatch(new Event2(200, extData));
                    }
                }
            }
        }
    };


    /**
     * Holder-class singleton. The JVM creates the instance once, on the first call to
     * getInstance(), and that initialization is thread-safe without explicit locking.
     */
    private static final class InstanceHolder {
        private static DownloadProxy instance = new DownloadProxy();
    }

    public static DownloadProxy getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Receives the asynchronous result of bindRemoteService(). Binding is complete only after
     * onServiceConnected runs on the main thread.
     */
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder serviceBinder) {
            // asInterface returns the local stub directly when the service is in this process, and
            // a proxy that marshals calls when it is in another process.
            service = IDownloadInterface.Stub.asInterface(serviceBinder);
            bound = true;
            DebugLog.debugFormat("连接Service成功", new Object[0]);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            bound = false;
            service = null;
            DebugLog.error("连接Service失败");
        }
    };

    /**
     * Uses the application context so the binding is not tied to any one Activity's lifetime.
     * BIND_AUTO_CREATE creates the service if it is not running.
     */
    private void bindRemoteService() {
        Intent intent = new Intent(MsgApplication.getAppContext(), DownloadService.class);
        MsgApplication.getAppContext().bindService(intent, connection, Context.BIND_AUTO_CREATE);
        bindRequested = true;
    }

    /**
     * Proxy的注册与反注册
     */
    public void register() {
        // The listener is always added. The service is bound here only on the remote route,
        // because the in-process route never reads service.
        MsgApplication.getDispatcher().addListener(handler);
        if (!FeatureSwitch.isEnabled()) {
            bindRemoteService();
        }
    }

    /**
     * Unbinds whenever a binding was requested; otherwise only the listener is removed.
     */
    public void unregister() {
        // Skips unbindService when no bind was requested, since unbinding a connection that was
        // never bound throws IllegalArgumentException.
        if (bindRequested) {
            MsgApplication.getAppContext().unbindService(connection);
            bound = false;
            bindRequested = false;
        }
        if (handler != null) {
            MsgApplication.getDispatcher().removeListener(handler);
        }
    }

    /**
     * 开始/继续下载
     */
    public long startDownload(WkWebView webView, WkAppStoreApkInfo apkInfo) {
        // Downloads go ahead only when external storage is MEDIA_MOUNTED. For example, shared over
        // USB gives the busy toast and -1, and any other state gives the no-card toast and -1.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {

        } else if (state.equals(Environment.MEDIA_SHARED)) {
            AppUtils.showToast(webView.getContext(), R.string.browser_download_sdcard_busy);
            return -1;
        } else {
            AppUtils.showToast(webView.getContext(), R.string.browser_download_no_sdcard);
            return -1;
        }
        // The in-process route returns the manager's id directly. The remote insertApkInfo is
        // forwarded by DownloadService to the same startDownload.
        if (FeatureSwitch.isEnabled()) {
            return DownloadManager2.getInstance().startDownload(apkInfo);
        } else {
            // bindService finishes later, through the connection callback. The first call after a
            // disconnect therefore usually finds service still null, skips the download and
            // returns -1.
            if (!bound) {
                bindRemoteService();
            }
            if (service != null) {
                try {
                    return service.insertApkInfo(apkInfo);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached when the remote route has no connection yet or the call threw RemoteException.
        return -1;
    }

    /**
     * 暂停下载
     */
    public void pauseDownload(WkAppStoreApkInfo apkInfo) {
        // The remote method called below is updateApkInfo, which DownloadService maps to
        // DownloadManager2.pauseDownload.
        if (FeatureSwitch.isEnabled()) {
            DownloadManager2.getInstance().pauseDownload(apkInfo);
        } else {
            if (!bound) {
                bindRemoteService();
            }
            if (service != null) {
                try {
                    service.updateApkInfo(apkInfo);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 继续下载
     */
    public void resumeDownload(WkAppStoreApkInfo apkInfo) {
        // The remote saveApkInfo is mapped by DownloadService to DownloadManager2.resumeDownload.
        if (FeatureSwitch.isEnabled()) {
            DownloadManager2.getInstance().resumeDownload(apkInfo);
        } else {
            if (!bound) {
                bindRemoteService();
            }
            if (service != null) {
                try {
                    service.saveApkInfo(apkInfo);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 打开已下载的app
     */
    public void openDownloadedFile(WkAppStoreApkInfo apkInfo) {
        // Starts at 0, so an unavailable service or a RemoteException shows no toast. Only -100
        // from either route is treated as a missing file.
        int statusCode = 0;
        if (FeatureSwitch.isEnabled()) {
            statusCode = DownloadManager2.getInstance().openDownloadedFile(apkInfo);
        } else {
            if (!bound) {
                bindRemoteService();
            }
            if (service != null) {
                try {
                    // getApkStatus is forwarded by DownloadService to openDownloadedFile. On the
                    // remote route the file is therefore opened by the service, not just queried.
                    statusCode = service.getApkStatus(apkInfo);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
        if (statusCode == -100) {
            AppUtils.showToast(MsgApplication.getAppContext(), R.string.browser_download_file_no_exist);
        }
    }

    /**
     * 打开app
     */
    public void openApp(WkWebView webView, String apkPackageName) {
        // TextUtils.isEmpty covers both null and "", so an absent package name does nothing.
        if (!TextUtils.isEmpty(apkPackageName)) {
            PackageInfo pi = null;
            try {
                // An app that is not installed throws NameNotFoundException. It is caught so that
                // pi stays null and the code falls into the not-installed branch.
                pi = webView.getContext().getPackageManager().getPackageInfo(apkPackageName, 0);
            } catch (PackageManager.NameNotFoundException e) {}
            if (pi != null) {
                Intent appIntent = webView.getContext().getPackageManager().getLaunchIntentForPackage(apkPackageName);
                AppUtils.startActivity(webView.getContext(), appIntent);
            } else {
                AppUtils.showToast(webView.getContext(), R.string.browser_download_app_no_install);
                // When the app is not installed, the stale task is removed by package name. On the
                // remote route that name goes to removeTaskByUrl, which DownloadService forwards
                // to removeTask.
                if (FeatureSwitch.isEnabled()) {
                    DownloadManager2.getInstance().removeTask(apkPackageName);
                } else {
                    if (!bound) {
                        bindRemoteService();
                    }
                    if (service != null) {
                        try {
                            service.removeTaskByUrl(apkPackageName);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * 查询下载状态
     */
    public int queryStatus(long... ids) {
        // The remote countDownloads maps to DownloadManager2.queryStatus. When the service is
        // unavailable, -1 is returned.
        if (FeatureSwitch.isEnabled()) {
            return DownloadManager2.getInstance().queryStatus(ids);
        } else {
            if (!bound) {
                bindRemoteService();
            }
            if (service != null) {
                try {
                    return service.countDownloads(ids);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
        return -1;
    }

    /**
     * 获取显示文案
     */
    public String getStatusText(String token) {
        // On the in-process route the manager instance is fetched, but an empty string is returned
        // whatever the token is. On the remote route the result comes from getApkPath.
        if (FeatureSwitch.isEnabled()) {
            DownloadManager2.getInstance();
            return "";
        } else {
            if (!bound) {
                bindRemoteService();
            }
            if (service != null) {
                try {
                    return service.getApkPath(token);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    /**
     * 激活下载
     */
    public void startActivateDownload(WkWebView webView, final Activity activity, final WkAppStoreActivateAppInfo appInfo) {
        // The confirmation dialog appears only on a mobile network when the app info does not
        // allow mobile downloads. Every other case starts at once in the else branch.
        if (AppUtils.isMobileNetwork(webView.getContext()) && !appInfo.isMobileDownloadAllowed()) {
            String msg = webView.getContext().getResources().getString(R.string.browser_download_mobile_network);
            // The message is the mobile-network warning, a blank line, then the app-specific
            // download tip.
            msg += "\n\n";
            msg += appInfo.getDownloadTip();

            CustomDialog.Builder builder = new CustomDialog.Builder(activity);
            builder.setTitle(R.string.browser_download_tip_title);
            builder.setMessage(msg);
            builder.setPositiveButton(R.string.browser_download_confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The statistics event "brogprstp" is logged with click "y" here and "n" in
                    // the cancel handler. Only this confirm handler goes on to start the download.
                    final Map<String, String> map = new HashMap<>();
                    map.put("url", appInfo.getUrl());
                    map.put("pkg", appInfo.getPackageName());
                    map.put("click", "y");
                    JSONObject jsonObj = new JSONObject(map);
                    String jsonStr = jsonObj.toString();
                    FeedStatHelper.getInstance();
                    FeedStatHelper.onEvent("brogprstp", jsonStr);
                    int statusCode = 0;
                    if (FeatureSwitch.isEnabled()) {
                        statusCode = DownloadManager2.getInstance().startActivateDownload(appInfo);
                    } else {
                        if (!bound) {
                            bindRemoteService();
                        }
                        if (service != null) {
                            try {
                                statusCode = service.checkActivateApp(appInfo);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // -102 shows the download-started toast and -101 the already-downloading
                    // toast. Any other code, including the initial 0, shows nothing.
                    if (statusCode == -102) {
                        AppUtils.showToast(webView.getContext(), R.string.browser_download_start);
                    } else if (statusCode == -101) {
                        AppUtils.showToast(webView.getContext(), R.string.browser_downloading);
                    }
                }
            }).setNegativeButton(R.string.browser_download_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    final Map<String, String> map = new HashMap<>();
                    map.put("url", appInfo.getUrl());
                    map.put("pkg", appInfo.getPackageName());
                    map.put("click", "n");
                    JSONObject jsonObj = new JSONObject(map);
                    String jsonStr = jsonObj.toString();
                    FeedStatHelper.getInstance();
                    FeedStatHelper.onEvent("brogprstp", jsonStr);
                }
            });
            builder.show();
        } else {
            int statusCode = 0;
            // The in-process route here returns without reading the manager's status code, so no
            // start or downloading toast appears. The remote route below does show them.
            if (FeatureSwitch.isEnabled()) {
                DownloadManager2.getInstance().startActivateDownload(appInfo);
                return;
            } else {
                if (!bound) {
                    bindRemoteService();
                }
                if (service != null) {
                    try {
                        statusCode = service.checkActivateApp(appInfo);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (statusCode == -102) {
                AppUtils.showToast(webView.getContext(), R.string.browser_download_start);
            } else if (statusCode == -101) {
                AppUtils.showToast(webView.getContext(), R.string.browser_downloading);
            }
        }
    }

    /**
     * 获取激活信息
     */
    public WkAppStoreActivateAppInfo getActivateInfo(String token) {
        // Returns null when the service is unavailable or the remote call throws.
        if (FeatureSwitch.isEnabled()) {
            return DownloadManager2.getInstance().getActivateInfo(token);
        } else {
            if (!bound) {
                bindRemoteService();
            }
            if (service != null) {
                try {
                    return service.getActivateAppInfo(token);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public WkAppStoreApkInfo getApkInfo(String url) {
        // Unlike the status calls, this lookup and the four methods below go to DownloadCore
        // rather than DownloadManager2, on both routes.
        if (FeatureSwitch.isEnabled()) {
            return DownloadCore.getInstance().getApkInfo(url);
        } else {
            if (!bound) {
                bindRemoteService();
            }
            if (service != null) {
                try {
                    return service.getApkInfo(url);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 更新下载列表
     */
    public void setDownloadList(List<WkAppStoreApkInfo> apkInfos) {
        // On the remote route the list is marshalled through the binder as updateApkInfoList,
        // which DownloadService forwards to DownloadCore.setDownloadList.
        if (FeatureSwitch.isEnabled()) {
            DownloadCore.getInstance().setDownloadList(apkInfos);
        } else {
            if (!bound) {
                bindRemoteService();
            }
            if (service != null) {
                try {
                    service.updateApkInfoList(apkInfos);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**取消下载
     */
    public void removeDownload(long id) {
        // Removes one task by download id. The remote cancelDownload maps to
        // DownloadCore.removeDownload.
        if (FeatureSwitch.isEnabled()) {
            DownloadCore.getInstance().removeDownload(id);
        } else {
            if (!bound) {
                bindRemoteService();
            }
            if (service != null) {
                try {
                    service.cancelDownload(id);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 停止下载
     */
    public void stopDownload(String url) {
        // The remote method called here is removeApkInfo, which DownloadService maps to
        // DownloadCore.stopDownload for the same url.
        if (FeatureSwitch.isEnabled()) {
            DownloadCore.getInstance().stopDownload(url);
        } else {
            if (!bound) {
                bindRemoteService();
            }
            if (service != null) {
                try {
                    service.removeApkInfo(url);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Batch form of removeDownload, with the whole id array passed in one call on either route.
     */
    public void removeDownloads(long[] ids) {
        if (FeatureSwitch.isEnabled()) {
            DownloadCore.getInstance().removeDownloads(ids);
        } else {
            if (!bound) {
                bindRemoteService();
            }
            if (service != null) {
                try {
                    service.removeDownloads(ids);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }


}
