package com.elbebex.wms.ads.util;

import android.view.View;

import com.elbebex.wms.ads.http.AdEventReportsKt;

import java.util.List;

/**
 * Click handling of the wk (own server) ad views: a click sends the ad's click tracking URLs and opens
 * its landing page by the ad's interactive type ("2" in-app page, "4" browser).
 */
public final class AdClickHelper {

    private AdClickHelper() {
    }

    /**
     * clickUrls are the click tracking URLs; url is the landing page and deepLink the page tried
     * first when given; onClick, when given, runs after the page is opened.
     */
    public static View.OnClickListener clickListenerFactory(List<String> clickUrls, String url, String deepLink,
            String interactiveType, String extra, Runnable onClick) {
        return v -> {
            AdEventReportsKt.reportUrls(clickUrls);
            String type = interactiveType == null ? "" : interactiveType;
            boolean opened = deepLink != null && !deepLink.isEmpty() && AdJumpHelperKt.openByType(deepLink, type);
            if (!opened) {
                AdJumpHelperKt.openByType(url, type);
            }
            if (onClick != null) {
                onClick.run();
            }
        };
    }

    /** A close button's listener: hides the ad's view. */
    public static View.OnClickListener closeListenerFactory(View adView) {
        return v -> adView.setVisibility(View.GONE);
    }
}
