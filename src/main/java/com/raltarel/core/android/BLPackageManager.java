package com.raltarel.core.android;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.raltarel.core.BLLog;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Package facts and installs. An instance watches the system's package broadcasts and reports
 * them to its Callback until onDestroy.
 */
public class BLPackageManager {

    private static final String ACTION_INSTALL_RESULT = "com.raltarel.core.android.INSTALL_RESULT";

    public interface Callback {
        void onPackageAdded(String packageName);

        void onPackageRemoved(String packageName);

        void onPackageChanged(String packageName);

        void onPackageReplaced(String packageName);
    }

    private final Context mContext;
    private final BroadcastReceiver mReceiver;

    public BLPackageManager(Context context, final Callback callback) {
        mContext = context.getApplicationContext();
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Uri data = intent.getData();
                if (data == null || callback == null) {
                    return;
                }
                String pkg = data.getSchemeSpecificPart();
                boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
                String action = intent.getAction();
                if (Intent.ACTION_PACKAGE_ADDED.equals(action) && !replacing) {
                    callback.onPackageAdded(pkg);
                } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action) && !replacing) {
                    callback.onPackageRemoved(pkg);
                } else if (Intent.ACTION_PACKAGE_CHANGED.equals(action)) {
                    callback.onPackageChanged(pkg);
                } else if (Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
                    callback.onPackageReplaced(pkg);
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addDataScheme("package");
        mContext.registerReceiver(mReceiver, filter);
    }

    public void onDestroy() {
        try {
            mContext.unregisterReceiver(mReceiver);
        } catch (IllegalArgumentException e) {
            BLLog.e(e);
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (packageName == null || packageName.length() == 0) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Hands the apk (a path or a file:// URI) to the system installer; the user confirms it there.
     * False when the session could not be written.
     */
    public static boolean install(Context context, String apkPath) {
        if (apkPath == null) {
            return false;
        }
        final Context app = context.getApplicationContext();
        PackageInstaller.Session session = null;
        try {
            PackageInstaller installer = app.getPackageManager().getPackageInstaller();
            int sessionId = installer.createSession(
                    new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL));
            session = installer.openSession(sessionId);
            // The downloader hands on Android's local URI (file:///...): the file it names.
            InputStream in = new FileInputStream(apkPath.startsWith("file:") ? Uri.parse(apkPath).getPath() : apkPath);
            OutputStream out = session.openWrite("base.apk", 0, -1);
            try {
                byte[] buf = new byte[65536];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                session.fsync(out);
            } finally {
                in.close();
                out.close();
            }
            app.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    int status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE);
                    if (status == PackageInstaller.STATUS_PENDING_USER_ACTION) {
                        Intent confirm = intent.getParcelableExtra(Intent.EXTRA_INTENT);
                        if (confirm != null) {
                            confirm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(confirm);
                        }
                        return;
                    }
                    BLLog.d("install %s status:%d", intent.getStringExtra(PackageInstaller.EXTRA_PACKAGE_NAME), status);
                    context.unregisterReceiver(this);
                }
            }, new IntentFilter(ACTION_INSTALL_RESULT), Context.RECEIVER_NOT_EXPORTED);
            Intent result = new Intent(ACTION_INSTALL_RESULT).setPackage(app.getPackageName());
            PendingIntent pending = PendingIntent.getBroadcast(app, sessionId, result,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            session.commit(pending.getIntentSender());
            session.close();
            return true;
        } catch (Exception e) {
            BLLog.e(e);
            if (session != null) {
                try {
                    session.abandon();
                    session.close();
                } catch (Exception ignored) {
                }
            }
            return false;
        }
    }
}
