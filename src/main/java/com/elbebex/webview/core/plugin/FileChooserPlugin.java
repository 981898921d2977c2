package com.elbebex.webview.core.plugin;

import android.net.Uri;
import android.webkit.ValueCallback;

/** Opens a file chooser for a page's file input. */
public interface FileChooserPlugin {
    void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture);
}
