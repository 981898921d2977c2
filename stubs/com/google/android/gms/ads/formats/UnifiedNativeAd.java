package com.google.android.gms.ads.formats;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Google Mobile Ads' UnifiedNativeAd: a loaded native ad and the assets the stand-in
 * inventory gave for its unit (headline, body, callToAction, advertiser, ...). AdLoader hands it to
 * OnUnifiedNativeAdLoadedListener.
 */
public class UnifiedNativeAd {

    private final Map<String, String> assets;
    private boolean destroyed;
    private int clicks;

    public UnifiedNativeAd(Map<String, String> assets) {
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

    public String getPrice() {
        return assets.get("price");
    }

    public String getStore() {
        return assets.get("store");
    }

    public Double getStarRating() {
        String rating = assets.get("starRating");
        return rating == null ? null : Double.valueOf(rating);
    }

    /** The "icon" asset (a colour), or null. */
    public NativeAd.Image getIcon() {
        String icon = assets.get("icon");
        return icon == null ? null : new NativeAd.Image(icon);
    }

    /** The "image" asset (a colour) as the one image, or none. */
    public List<NativeAd.Image> getImages() {
        String image = assets.get("image");
        return image == null ? Collections.emptyList() : Collections.singletonList(new NativeAd.Image(image));
    }

    void recordClick() {
        clicks++;
    }

    public int getClickCount() {
        return clicks;
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
