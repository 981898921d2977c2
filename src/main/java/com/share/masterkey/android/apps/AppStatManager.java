/*
 * Builds and caches a list of installed apps whose lowest flag bit is clear. Each entry is a
 * FileInfoBean holding a cleaned label, the package name, the base APK path, the total size and
 * any split APKs. scanInstalledApps rebuilds the shared static appList while holding that list's
 * lock. It then hands a snapshot to a background task that fills IconCache for each APK.
 * getApkList copies the list under the same lock, so a caller never sees a half-rebuilt list.
 * getAppName and getApkPackageName are standalone lookups that return fallback strings instead of
 * throwing.
 */
package com.share.masterkey.android.apps;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.elbebex.core.AppContext;
import com.share.core.storage.FileNameEncoder;
import com.share.files.util.FileType;
import com.share.masterkey.android.ShareApplication;
import com.share.masterkey.android.common.BackgroundExecutor;
import com.share.masterkey.android.common2.StorageUtils;
import com.share.masterkey.android.diagnostics.ShareLog;
import com.share.masterkey.android.select.model.FileInfoBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class AppStatManager {

    /**
     * Shared result list that also serves as the lock object; this class only clears and refills
     * it and never reassigns it, so every synchronized block locks the same object.
     */
    private static ArrayList<FileInfoBean> appList = new ArrayList<>();

    /**
     * Captured once when the class initialises, so ShareApplication.getShareApp() must already
     * return the application by the first use of this class.
     */
    private static PackageManager packageManager = ShareApplication.getShareApp().getPackageManager();

    public static void scanInstalledApps() {
        ShareLog.debug("AppStatMgr", "stat START");
        // Filled with a copy under the lock, so the icon task below can iterate without holding
        // the lock and is not disturbed by a later rescan.
        final ArrayList<FileInfoBean> stat = new ArrayList<>();
        synchronized (appList) {
            // The query, sort, clear and refill all happen under one lock, so two concurrent scans
            // cannot interleave their clear and add steps.
            List<ApplicationInfo> installedApplications = packageManager.getInstalledApplications(8192);
            if (installedApplications == null) {
                ShareLog.debug("AppStatMgr", "stat null");
                // Returning here, before the clear, keeps the previous list and starts no icon
                // task.
                return;
            }
            ShareLog.debug("AppStatMgr", "stat from pm");
            // Sorting by display label first means the list is in label order, and the contains
            // check below keeps the first of any entries that FileInfoBean.equals treats as equal.
            Collections.sort(installedApplications, new ApplicationInfo.DisplayNameComparator(packageManager));
            ShareLog.debug("AppStatMgr", "stat sort");
            appList.clear();
            for (ApplicationInfo applicationInfo : installedApplications) {
                // Keeps only apps whose bit 1 in flags is zero; toFileInfo returns null for
                // packages it cannot resolve or whose APK is empty, and those are skipped.
                if ((applicationInfo.flags & 1) <= 0) {
                    FileInfoBean fileInfoBean = toFileInfo(applicationInfo);
                    if (fileInfoBean != null && !appList.contains(fileInfoBean)) {
                        ShareLog.debug("AppStatMgr", "add: " + fileInfoBean);
                        appList.add(fileInfoBean);
                    }
                }
            }
            stat.addAll(appList);
        }
        ShareLog.debug("AppStatMgr", "stat END: " + stat);
        // For each entry with a source path, this task builds an icon only when the cached file
        // does not decode as an image. A failure for one app is swallowed so the loop continues
        // with the rest.
        BackgroundExecutor.NamedRunnable namedRunnable = new BackgroundExecutor.NamedRunnable("Icons") {
            @Override
            public final void run() {
                ShareLog.debug("AppStatMgr", "stat saveIconStart");
                Iterator<FileInfoBean> it = stat.iterator();
                while (it.hasNext()) {
                    FileInfoBean next = it.next();
                    if (next != null && !TextUtils.isEmpty(next.getSourcePath())) {
                        try {
                            File iconFile = IconCache.getIconFile(next.getSourcePath());
                            if (!IconCache.isValidImage(iconFile)) {
                                // The APK icon is rendered to a bitmap and written; saveIcon
                                // writes nothing when the bitmap is null or storage is low.
                                Bitmap bitmap = IconCache.toBitmap(IconCache.loadApkIcon(ShareApplication.getShareApp(), next.getSourcePath()));
                                IconCache.saveIcon(bitmap, next.getSourcePath());
                            }
                        } catch (Throwable th) {
                            // Ignore
                        }
                    }
                }
                ShareLog.debug("AppStatMgr", "stat saveIconEnd");
            }
        };
        BackgroundExecutor.execute(namedRunnable);
    }

    public static ArrayList<FileInfoBean> getApkList() {
        ShareLog.debug("AppStatMgr", "getApkList start");
        ArrayList<FileInfoBean> arrayList;
        synchronized (appList) {
            // A copy is returned so callers can iterate or modify it without holding the lock.
            arrayList = new ArrayList<>(appList);
        }
        ShareLog.debug("AppStatMgr", "getApkList end");
        return arrayList;
    }

    /**
     * Returns null when the package no longer resolves, when it has no sourceDir, or when the base
     * APK length is zero or less. The name is the label with non-breaking spaces and the
     * characters \ / : * ? " < > | removed, so "Notes: Pro?" becomes "Notes Pro".
     */
    public static FileInfoBean toFileInfo(ApplicationInfo applicationInfo) {
        FileInfoBean appFile = new FileInfoBean(FileType.APP);
        appFile.setName(String.valueOf(applicationInfo.loadLabel(packageManager)).replace("\u00a0", "").replace("?", "").replace("/", "").replace(":", "").replace("*", "").replace("|", "").replace(">", "").replace("<", "").replace("\\", "").replace("\"", ""));
        appFile.setPackageName(applicationInfo.packageName);
        String sourceDir;
        String[] splitSourceDirs = null;
        long splitSize = 0;
        try {
            // The package is looked up again by name with flags 0 to read sourceDir and splits;
            // this throws if the app was uninstalled after the list was fetched.
            ApplicationInfo installedInfo = packageManager.getApplicationInfo(applicationInfo.packageName, 0);
            sourceDir = installedInfo.sourceDir;
            // splitSourceDirs is only read on API 21 and later; on older systems it stays null and
            // no split fields are set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                splitSourceDirs = installedInfo.splitSourceDirs;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        if (sourceDir == null) {
            return null;
        }
        appFile.setSourcePath(sourceDir);
        long length = new File(sourceDir).length();
        if (length <= 0) {
            return null;
        }
        // Only split files that exist are kept, and names and paths stay index-aligned.
        // splitSize sums their sizes. For splits a (3000 bytes), b (missing) and c (2000
        // bytes), this gives two entries and a split size of 5000.
        if (splitSourceDirs != null && splitSourceDirs.length > 0) {
            String[] splitNames = new String[splitSourceDirs.length];
            String[] splitPaths = new String[splitSourceDirs.length];
            int i;
            int count = 0;
            String sp;
            for (i = 0; i < splitSourceDirs.length; i++) {
                sp = splitSourceDirs[i];
                if (sp != null) {
                    File file = new File(sp);
                    if (file.exists()) {
                        splitSize += file.length();
                    } else {
                        continue;
                    }
                    splitPaths[count] = file.getAbsolutePath();
                    splitNames[count] = FileNameEncoder.encode(file.getName());
                    count++;
                }
            }
            // The arrays are trimmed only when some splits were null or missing.
            if (count < splitNames.length) {
                splitPaths = Arrays.copyOf(splitPaths, count);
                splitNames = Arrays.copyOf(splitNames, count);
            }
            appFile.setSplitNames(splitNames);
            appFile.setSplitPaths(splitPaths);
            appFile.setSplitSize(splitSize);
        }
        // The size covers the base APK plus all existing splits; for example, a 10000-byte base
        // and 5000 bytes of splits pass 15000 to formatSize.
        appFile.setSize(StorageUtils.formatSize(length + splitSize));
        return appFile;
    }

    /**
     * The label comes from the AppContext package manager. If it is empty or the lookup throws,
     * the package name with dots replaced is used, so "com.example.app" becomes "com_example_app".
     * Null input or a failure of both steps gives "".
     */
    public static String getAppName(ApplicationInfo applicationInfo) {
        if (applicationInfo == null) {
            return "";
        }
        String appName = "";
        try {
            PackageManager packageManager = AppContext.getContext().getPackageManager();
            appName = String.valueOf(packageManager.getApplicationLabel(applicationInfo));
        } catch (Throwable th) {
            // Ignore
        }
        if (TextUtils.isEmpty(appName)) {
            try {
                appName = applicationInfo.packageName.replaceAll("\\.", "_");
            } catch (Throwable th2) {
                // Ignore
            }
        }
        return appName;
    }

    /**
     * Returns the package name declared in the APK at path apkPath. It returns "" if the path is
     * empty, is not a file or cannot be parsed, or if the lookup throws.
     */
    public static String getApkPackageName(String apkPath) {
        if (TextUtils.isEmpty(apkPath) || !new File(apkPath).isFile()) {
            return "";
        }
        String noPackageName = "";
        try {
            PackageManager packageManager = AppContext.getContext().getPackageManager();
            String packageName;
            // getPackageArchiveInfo parses the archive file itself, so this also works for APK
            // files that are not installed.
            PackageInfo packageInfo = packageManager.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                packageName = packageInfo.applicationInfo.packageName;
            } else {
                packageName = noPackageName;
            }
            return packageName;
        } catch (Throwable th) {
            // Ignore
        }
        return noPackageName;
    }
}
