/*
 * Checks which of the given permissions are missing and asks the system only for those, under the
 * request code set on the builder (0 if none was set). The answer comes back later through the
 * Activity, which must pass it to handleResult or onRequestPermissionsResult. That method drops
 * answers under any other code and turns the rest into a granted, denied or cancelled callback.
 */
package com.share.masterkey.android.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions from an Activity under one request code and hands the answer to its
 * callback. Permissions already held are granted at once; the Activity forwards
 * onRequestPermissionsResult to handleResult.
 */
public class PermissionHelper {
    private final Context context;
    private final PermissionCallback callback;
    private final int requestCode;

    private PermissionHelper(Builder builder) {
        this.context = builder.context;
        this.callback = builder.callback;
        this.requestCode = builder.requestCode;
    }

    /**
     * Below Android 6 permissions are granted at install, so every check passes; with no
     * permissions given the loop never runs and the answer is also true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void request(String... permissions) {
        // Each permission is checked on its own, so only the missing ones reach the system dialog.
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!hasPermissions(context, permission)) {
                missing.add(permission);
            }
        }
        // When nothing is missing, including an empty argument list, granted is reported at once
        // with no round trip to the system.
        if (missing.isEmpty()) {
            if (callback != null) {
                callback.onGranted(requestCode);
            }
            return;
        }
        // The list is only non-empty on Android 6 and later, where Activity.requestPermissions
        // exists; a context that is not an Activity cannot show the dialog, so the request is
        // reported as denied.
        if (context instanceof Activity) {
            ((Activity) context).requestPermissions(missing.toArray(new String[0]), requestCode);
        } else if (callback != null) {
            callback.onDenied(requestCode);
        }
    }

    public void requestPermissions(String... permissions) {
        request(permissions);
    }

    public void handleResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != this.requestCode || callback == null) {
            return;
        }
        // An empty result means the dialog was closed without an answer.
        if (grantResults == null || grantResults.length == 0) {
            callback.onCancelled(requestCode);
            return;
        }
        // The first refused entry decides the outcome: onRationale may come first, then onDenied,
        // and later entries are not checked; onGranted needs every entry granted. The i <
        // permissions.length check stops a shorter names array from throwing.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                if (context instanceof Activity && i < permissions.length
                        && ((Activity) context).shouldShowRequestPermissionRationale(permissions[i])) {
                    callback.onRationale(requestCode);
                }
                callback.onDenied(requestCode);
                return;
            }
        }
        callback.onGranted(requestCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        handleResult(requestCode, permissions, grantResults);
    }

    public static class Builder {
        private final Context context;
        private PermissionCallback callback;
        private int requestCode;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCallback(PermissionCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public PermissionHelper build() {
            return new PermissionHelper(this);
        }
    }
}
