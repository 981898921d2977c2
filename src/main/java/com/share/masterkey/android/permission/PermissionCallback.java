package com.share.masterkey.android.permission;

/**
 * The outcome of a permission request made through PermissionHelper, with the request code it was
 * made under.
 */
public abstract class PermissionCallback {

    public abstract void onGranted(int requestCode);

    public abstract void onDenied(int requestCode);

    /**
     * The user closed the request without answering (empty result).
     */
    public void onCancelled(int requestCode) {
    }

    /**
     * A permission was denied and the system advises explaining why it is needed.
     */
    public void onRationale(int requestCode) {
    }
}
