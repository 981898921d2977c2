/*
 * Invitation dialog that shares this app's own APK over Bluetooth. Confirming dismisses the dialog
 * and makes sure a current copy of the installed APK sits in the app's external files. It then
 * hands a file or content URI for that copy to the system Bluetooth sender. onCreate sizes the
 * window relative to the screen width.
 */
package com.share.masterkey.android.invite;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.belvodor.ui.UiHelper;
import com.share.analytics.Analytics;
import com.share.core.storage.FileNameEncoder;
import com.share.masterkey.android.R;
import com.share.masterkey.android.apps.AppStatManager;
import com.share.masterkey.android.select.model.FileInfoBean;
import com.share.masterkey.android.ui.view.DebouncedClickListener;

import java.io.File;

public final class BluetoothShareDialog extends Dialog {
    /**
     * Context the dialog was built with; it is used for package info, file paths, the FileProvider
     * authority and launching the send intent.
     */
    private Context context;

    public BluetoothShareDialog(@NonNull Context context) {
        super(context, R.style.myDialogTheme);
        this.context = context;
        setContentView(R.layout.invite_bt_dialog);
        View rootView = LayoutInflater.from(context).inflate(R.layout.invite_bt_dialog, null);
        setContentView(rootView);
        rootView.findViewById(R.id.tv_invite_main_bt_dialog_cancel).setOnClickListener(
                new DebouncedClickListener() {
                    @Override
                    public void doClick(View v) {
                        dismiss();
                    }
                });
        rootView.findViewById(R.id.tv_invite_main_bt_dialog_ok).setOnClickListener(
                new DebouncedClickListener() {
                    @Override
                    public void doClick(View v) {
                        // The dialog closes before the send intent starts, and the analytics event
                        // is logged after the share attempt, even when that attempt returned
                        // early.
                        dismiss();
                        shareApkByBluetooth();
                        Analytics.onEvent("hw_invite_bluetooth_setting_cl");
                    }
                });
    }

    /**
     * Copies the installed APK into the app's external files if needed and sends it via Bluetooth.
     */
    private void shareApkByBluetooth() {
        String appName = AppStatManager.getAppName(context.getApplicationInfo());
        File dir = context.getExternalFilesDir("install");
        // The copy is named after the app label, so a label "Share" gives install/Share.apk under
        // the external files directory.
        File target = new File(dir, appName + ".apk");
        String outPath = target.getAbsolutePath();
        // The copy is skipped only when the file already at the target path reports this app's
        // package name and is not older than the installed APK.
        if (!context.getPackageName().equals(AppStatManager.getApkPackageName(outPath))
                || target.lastModified() < new File(context.getApplicationInfo().sourceDir).lastModified()) {
            FileInfoBean fileInfo = AppStatManager.toFileInfo(context.getApplicationInfo());
            // Without a usable source path, nothing is copied and no intent is sent.
            if (fileInfo == null || TextUtils.isEmpty(fileInfo.getFilePath())) {
                return;
            }
            File source = new File(fileInfo.getFilePath());
            FileNameEncoder.copyFile(source, new File(outPath));
        }

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("*/*");
        // Restricting the intent to the system Bluetooth package sends the APK straight to that
        // sender without a chooser.
        intent.setPackage("com.android.bluetooth");
        Uri uri;
        // Before Android N a plain file URI is used; from N onward, exposing file URIs to other
        // apps throws FileUriExposedException, so a FileProvider content URI is used instead,
        // whose authority must match the provider declared in the manifest.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            uri = Uri.fromFile(new File(outPath));
        } else {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(outPath));
        }

        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // NEW_TASK lets the send activity start even when the stored context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UiHelper.startActivitySafely(context, intent);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window == null) {
            return;
        }

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The width is the screen width minus 52 dp, so a 1080 px wide screen at density 3 gives
        // 1080 - 156 = 924 px.
        layoutParams.width = UiHelper.getScreenWidth(context) - UiHelper.dpToPx(context, 52f);
        window.setAttributes(layoutParams);
    }
}
