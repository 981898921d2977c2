package com.elbebex.browser;

import android.content.Context;
import android.webkit.WebStorage;

/** Clears what closed browser pages left: their web storage. */
public final class BrowserCache {
    private BrowserCache() {
    }

    public static void clear(Context context) {
        WebStorage.getInstance().deleteAllData();
    }
}
