package com.elbebex.webview.fragment;

import android.app.Activity;

/** The screen part that hosts a WkWebView. */
public interface WebFragment {
    Activity getActivity();
}
