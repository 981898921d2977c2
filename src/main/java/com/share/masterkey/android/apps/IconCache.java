/*
 * Caches app icons as PNG files in an app-specific external directory, named after the APK path.
 * loadApkIcon reads the icon out of an APK file, and toBitmap renders any Drawable into a new
 * Bitmap. saveIcon writes that Bitmap to the file that getIconFile maps the path to. isValidImage
 * lets callers skip APKs whose cached file already decodes. Each path separator in the APK path
 * becomes an underscore, which gives each APK path its own file name.
 */
package com.share.masterkey.android.apps;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.share.masterkey.android.ShareApplication;
import com.share.masterkey.android.common2.IoUtils;
import com.share.masterkey.android.diagnostics.ShareLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public final class IconCache {

    private static String TAG = "ApkIconCache";

    /**
     * Returns true only when the PNG was written and flushed; a null bitmap, low free space or any
     * write error gives false.
     */
    public static boolean saveIcon(Bitmap bitmap, String str) {//将图片保存到本地
        boolean z = false;
        if (bitmap == null) {
            return false;
        }
        StatFs fs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Free space is available blocks times block size, computed in double so the product
        // cannot overflow int, then truncated to whole megabytes. For example, 2000 blocks of 4096
        // bytes give about 7.8, truncated to 7, so nothing is cached.
        if (10 > (((int) ((((double) fs.getAvailableBlocks()) * ((double) fs.getBlockSize())) / 1048576.0d)))) {//无SD or 空间不足10M
            ShareLog.warn(TAG, "Low free space on sd, do not cache");
            return false;
        }
        File iconFile = getIconFile(str);
        FileOutputStream outputStream = null;
        try {
            // createNewFile does nothing if the file exists, and FileOutputStream truncates it, so
            // an old unreadable icon is overwritten.
            iconFile.createNewFile();
            outputStream = new FileOutputStream(iconFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            ShareLog.info(TAG, "Image saved to sd: " + iconFile.getAbsolutePath());
            z = true;
        } catch (FileNotFoundException e) {
            ShareLog.warn(TAG, "FileNotFoundException");
        } catch (Throwable e2) {
            ShareLog.warn(TAG, "IOException");
        } finally {
            IoUtils.close(outputStream);
        }
        return z;
    }

    /**
     * Returns null for a null drawable. Otherwise it draws the drawable at its intrinsic size into
     * a new bitmap, using ARGB_8888 for any opacity other than -1 and RGB_565 for -1.
     */
    public static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        Bitmap createBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                drawable.getOpacity() != -1 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(createBitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return createBitmap;
    }

    private static String getIconDir() {
        // Uses the app's external files subdirectory "dat0", or a fixed /sdcard path built from
        // the package name when that is unavailable. mkdirs runs on every call so the directory
        // exists before a write.
        File application = ShareApplication.getShareApp().getExternalFilesDir("dat0");
        if (application == null) {
            application = new File("/sdcard/Android/data/" + ShareApplication.getShareApp().getPackageName() + "/files/dat0");
        }
        application.mkdirs();
        return application.getAbsolutePath();
    }

    private static String toIconFileName(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        // For example, "/data/app/foo/base.apk" becomes "_data_app_foo_base.apk.dat".
        return str.replace(File.separator, "_") + ".dat";
    }

    public static File getIconFile(String filePath) {
        ShareLog.debug(TAG, "getIconFile: " + filePath);
        filePath = toIconFileName(filePath);
        ShareLog.debug(TAG, "getIconFile iconName: " + filePath);
        String dirPath = getIconDir();//获取图标文件夹路径
        File iconFile = new File(dirPath, filePath);//生成图标路径
        ShareLog.debug(TAG, "getIconFile iconPath: " + iconFile.getAbsolutePath());
        return iconFile;
    }

    public static boolean isValidImage(File file) {
        if (file != null && file.isFile() && file.canRead()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds only the header is read and no pixels are allocated; a
            // missing, unreadable or non-image file fails the positive-size check.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            return options.outHeight > 0 && options.outWidth > 0;
        }
        return false;
    }

    public static Drawable loadApkIcon(Context context, String str) {
        PackageManager packageManager = context.getPackageManager();
        // sourceDir and publicSourceDir are set to the archive path because loadIcon resolves the
        // icon resources from them, which an archive that is not installed does not otherwise
        // provide.
        PackageInfo packageArchiveInfo = packageManager.getPackageArchiveInfo(str, 1);
        if (packageArchiveInfo != null) {
            ApplicationInfo applicationInfo = packageArchiveInfo.applicationInfo;
            applicationInfo.sourceDir = str;
            applicationInfo.publicSourceDir = str;
            try {
                return applicationInfo.loadIcon(packageManager);
            } catch (OutOfMemoryError e) {
                ShareLog.error(TAG, e.toString());
            }
        }
        return null;
    }

}
