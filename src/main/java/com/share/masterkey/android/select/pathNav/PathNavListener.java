package com.share.masterkey.android.select.pathNav;

/**
 * Told when the user taps a breadcrumb.
 */
public interface PathNavListener {
    void onPathSelected(PathItem item);
}
