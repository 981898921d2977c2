package com.share.core.files;

import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.share.core.storage.FileNameEncoder;
import com.share.files.util.FileType;
import com.share.masterkey.android.R;
import com.share.masterkey.android.common2.IoUtils;
import com.share.masterkey.android.diagnostics.ShareLog;
import com.share.masterkey.android.transfer.SplitApkInstallService;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Tells a file's kind from its name and opens it: a viewer for media and documents, the
 * installer for an APK, a PackageInstaller session for an app received as split APKs.
 */
public final class FileOpener {
    private static final String TAG = "FileOpener";
    private static final String APK_MIME = "application/vnd.android.package-archive";
    private static final Set<String> MUSIC = new HashSet<>(Arrays.asList("mp3", "wav", "aac", "m4a", "flac", "ogg", "amr", "wma", "mid"));
    private static final Set<String> VIDEO = new HashSet<>(Arrays.asList("mp4", "3gp", "mkv", "avi", "mov", "wmv", "flv", "webm", "rmvb", "ts"));
    private static final Set<String> PHOTO = new HashSet<>(Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp", "heic"));

    /**
     * The kind of a file by its extension; folders and unknown names are plain files.
     */
    public static FileType getFileType(File file) {
        if (file.isDirectory()) {
            return FileType.FILE;
        }
        String ext = FileNameEncoder.getExtension(file.getName()).toLowerCase(Locale.US);
        if ("apk".equals(ext)) {
            return FileType.APP;
        } else if (MUSIC.contains(ext)) {
            return FileType.MUSIC;
        } else if (VIDEO.contains(ext)) {
            return FileType.VIDEO;
        } else if (PHOTO.contains(ext)) {
            return FileType.PHOTO;
        }
        return FileType.FILE;
    }

    /**
     * The label of the button that opens the file; "" for a folder, which has none.
     */
    public static String getActionLabel(Context context, File file) {
        if (file.isDirectory()) {
            return "";
        }
        return context.getString(R.string.action_open);
    }

    /**
     * Opens the file. With split set, the file is the base APK of an app whose split APKs lie
     * beside it, and all of them are installed in one session.
     */
    public static void openFile(Context context, File file, boolean split) {
        if (split) {
            installSplitApks(context, file.getParentFile());
            return;
        }
        String mime;
        if (getFileType(file) == FileType.APP) {
            mime = APK_MIME;
        } else {
            String ext = FileNameEncoder.getExtension(file.getName()).toLowerCase(Locale.US);
            mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
            if (TextUtils.isEmpty(mime)) {
                mime = "*/*";
            }
        }
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mime);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ShareLog.warn(TAG, "no app opens " + mime);
        }
    }

    private static void installSplitApks(Context context, File dir) {
        File[] apks = dir == null ? null : dir.listFiles();
        if (apks == null) {
            return;
        }
        PackageInstaller installer = context.getPackageManager().getPackageInstaller();
        PackageInstaller.Session session = null;
        try {
            int sessionId = installer.createSession(new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL));
            session = installer.openSession(sessionId);
            for (File apk : apks) {
                if (apk.isFile() && apk.getName().endsWith(".apk")) {
                    write(session, apk);
                }
            }
            Intent callback = new Intent(context, SplitApkInstallService.class);
            int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);
            session.commit(PendingIntent.getService(context, sessionId, callback, flags).getIntentSender());
        } catch (IOException | RuntimeException e) {
            ShareLog.error(TAG, "split install failed", e);
            if (session != null) {
                session.abandon();
            }
        } finally {
            IoUtils.closeQuietly(session);
        }
    }

    private static void write(PackageInstaller.Session session, File apk) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(apk);
            out = session.openWrite(apk.getName(), 0, apk.length());
            byte[] buffer = new byte[65536];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            session.fsync(out);
        } finally {
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(out);
        }
    }
}
