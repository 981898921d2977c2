/*
 * Bound service that exposes IDownloadInterface and forwards each call to the DownloadManager2 or
 * DownloadCore singleton. DownloadProxy uses it on its remote route, when the feature switch is
 * off. Several interface names differ from the operation they perform; for example, insertApkInfo
 * starts a download and updateApkInfo pauses one. The service keeps no state of its own, so all
 * download state lives in the managers.
 */
package com.elbebex.webview.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.elbebex.webview.aidl.IDownloadInterface;
import com.elbebex.webview.download.DownloadManager2;
import com.elbebex.webview.download.core.DownloadCore;
import com.elbebex.webview.download.utils.WkAppStoreActivateAppInfo;
import com.elbebex.webview.download.utils.WkAppStoreApkInfo;

import java.util.List;

/**
 * webview与原生交互服务，自有下载管理的接口代理层
 */
public class DownloadService extends Service {

    /**
     * One stub instance serves every client. Calls from another process arrive on binder threads,
     * so the managers may be entered from several threads at once.
     */
    private IBinder binder = new IDownloadInterface.Stub() {

        @Override
        public long addDownload(String url, String title, String iconUrl, String mimeType, boolean addCompletedDownload) throws RemoteException {
            return DownloadManager2.getInstance().addDownload(url, iconUrl, mimeType, addCompletedDownload);
        }

        @Override
        public long insertApkInfo(WkAppStoreApkInfo apkInfo) throws RemoteException {
            // The return value is the manager's download id, and DownloadProxy.startDownload hands
            // it back to its caller unchanged.
            return DownloadManager2.getInstance().startDownload(apkInfo);
        }

        @Override
        public void updateApkInfo(WkAppStoreApkInfo apkInfo) throws RemoteException {
            // Pauses, despite the interface name. DownloadProxy.pauseDownload calls this method.
            DownloadManager2.getInstance().pauseDownload(apkInfo);
        }

        @Override
        public void saveApkInfo(WkAppStoreApkInfo apkInfo) throws RemoteException {
            // Resumes, despite the interface name. DownloadProxy.resumeDownload calls this method.
            DownloadManager2.getInstance().resumeDownload(apkInfo);
        }

        @Override
        public void removeTaskByUrl(String url) throws RemoteException {
            DownloadManager2.getInstance().removeTask(url);
        }

        @Override
        public int getApkStatus(WkAppStoreApkInfo apkInfo) throws RemoteException {
            // Opens the downloaded file and returns the manager's status code. DownloadProxy shows
            // a toast when this code is -100.
            return DownloadManager2.getInstance().openDownloadedFile(apkInfo);
        }

        @Override
        public String getApkPath(String url) throws RemoteException {
            DownloadManager2.getInstance();
            // Returns an empty string for any url, which is what DownloadProxy.getStatusText
            // receives on its remote route.
            return "";
        }

        @Override
        public int countDownloads(long[] ids) throws RemoteException {
            return DownloadManager2.getInstance().queryStatus(ids);
        }

        @Override
        public boolean isDownloading(String url) throws RemoteException {
            return false;
        }

        @Override
        public boolean isInstalled(String apkPackageName) throws RemoteException {
            return false;
        }

        @Override
        public int checkActivateApp(WkAppStoreActivateAppInfo activateAppInfo) throws RemoteException {
            // Starts the activate download. The returned code (-102 or -101) selects the toast
            // that DownloadProxy shows.
            return DownloadManager2.getInstance().startActivateDownload(activateAppInfo);
        }

        @Override
        public WkAppStoreActivateAppInfo getActivateAppInfo(String token) throws RemoteException {
            return DownloadManager2.getInstance().getActivateInfo(token);
        }

        @Override
        public WkAppStoreApkInfo getApkInfo(String url) throws RemoteException {
            // This method and the four after it go to DownloadCore rather than DownloadManager2,
            // matching the in-process route in DownloadProxy.
            return DownloadCore.getInstance().getApkInfo(url);
        }

        @Override
        public void updateApkInfoList(List<WkAppStoreApkInfo> list) throws RemoteException {
            DownloadCore.getInstance().setDownloadList(list);
        }

        @Override
        public void cancelDownload(long id) throws RemoteException {
            DownloadCore.getInstance().removeDownload(id);
        }

        @Override
        public void removeApkInfo(String url) throws RemoteException {
            DownloadCore.getInstance().stopDownload(url);
        }

        @Override
        public void removeDownloads(long[] ids) throws RemoteException {
            DownloadCore.getInstance().removeDownloads(ids);
        }

    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns the same binder for every bind intent, whichever client is binding.
        return binder;
    }

}
