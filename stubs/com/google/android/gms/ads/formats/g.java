package com.google.android.gms.ads.formats;

import java.util.Collections;
import java.util.Map;

/**
 * Stand-in for Google Mobile Ads' UnifiedNativeAd under its obfuscated name g (UnifiedNativeAd, the
 * real name, is a subclass): a loaded native ad and the assets the stand-in inventory gave for its
 * unit (headline, body, callToAction, advertiser, ...).
 */
public abstract class g {

    private final Map<String, String> assets;
    private boolean destroyed;

    protected g(Map<String, String> assets) {
        this.assets = Collections.unmodifiableMap(assets);
    }

    public String getHeadline() {
        return assets.get("headline");
    }

    public String getBody() {
        return assets.get("body");
    }

    public String getCallToAction() {
        return assets.get("callToAction");
    }

    public String getAdvertiser() {
        return assets.get("advertiser");
    }

    public void destroy() {
        destroyed = true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
