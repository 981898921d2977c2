/*
 * Declares download and APK-record operations as a Binder interface, with a Stub base class for
 * the implementation. The Stub registers itself as the local interface under its descriptor, and
 * asInterface hands that same object back, so callers in the same process invoke the
 * implementation directly with no marshalling.
 */
package com.elbebex.webview.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.elbebex.webview.download.utils.WkAppStoreActivateAppInfo;
import com.elbebex.webview.download.utils.WkAppStoreApkInfo;

import java.util.List;

/**
 * What DownloadService offers the web view's DownloadProxy. The service runs in the app's own
 * process (the manifest gives it no process), so a bound client gets the Stub itself back from
 * asInterface and its calls are direct.
 */
public interface IDownloadInterface extends IInterface {
    long addDownload(String url, String title, String iconUrl, String mimeType, boolean addCompletedDownload) throws RemoteException;

    long insertApkInfo(WkAppStoreApkInfo apkInfo) throws RemoteException;

    void updateApkInfo(WkAppStoreApkInfo apkInfo) throws RemoteException;

    void saveApkInfo(WkAppStoreApkInfo apkInfo) throws RemoteException;

    void removeTaskByUrl(String url) throws RemoteException;

    int getApkStatus(WkAppStoreApkInfo apkInfo) throws RemoteException;

    String getApkPath(String url) throws RemoteException;

    int countDownloads(long[] ids) throws RemoteException;

    boolean isDownloading(String url) throws RemoteException;

    boolean isInstalled(String apkPackageName) throws RemoteException;

    int checkActivateApp(WkAppStoreActivateAppInfo activateAppInfo) throws RemoteException;

    WkAppStoreActivateAppInfo getActivateAppInfo(String token) throws RemoteException;

    WkAppStoreApkInfo getApkInfo(String url) throws RemoteException;

    void updateApkInfoList(List<WkAppStoreApkInfo> list) throws RemoteException;

    void cancelDownload(long id) throws RemoteException;

    void removeApkInfo(String url) throws RemoteException;

    void removeDownloads(long[] ids) throws RemoteException;

    /**
     * Subclasses implement every method; the constructor ties the descriptor to this object so
     * queryLocalInterface on it finds the Stub.
     */
    abstract class Stub extends Binder implements IDownloadInterface {
        /**
         * asInterface looks the interface up by this exact string, so implementation and callers
         * must share it.
         */
        private static final String DESCRIPTOR = "com.elbebex.webview.aidl.IDownloadInterface";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IDownloadInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // Returns the local object only: a binder from another process has no local interface
            // here, so the result is null for it as well as for a null binder, and callers must
            // check for null.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IDownloadInterface ? (IDownloadInterface) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
