package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Audience Network's NativeAdBase (NativeAd and NativeBannerAd): loadAd answers from
 * the stand-in inventory, with onMediaDownloaded before onAdLoaded when media is cached.
 */
public abstract class NativeAdBase implements Ad {

    public enum MediaCacheFlag {
        NONE,
        ALL
    }

    private final String placementId;
    private NativeAdListener adListener;
    private Map<String, String> assets;
    private boolean destroyed;
    private View.OnTouchListener touchListener;

    protected NativeAdBase(Context context, String placementId) {
        if (context == null) {
            throw new NullPointerException("context");
        }
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public void setAdListener(NativeAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        loadAd(MediaCacheFlag.ALL);
    }

    public void loadAd(final MediaCacheFlag flag) {
        StandInLoad.load(this, adListener, new StandInLoad.Result() {
            @Override
            public void loaded(Map<String, String> loaded) {
                assets = Collections.unmodifiableMap(loaded);
                if (flag == MediaCacheFlag.ALL && adListener != null) {
                    adListener.onMediaDownloaded(NativeAdBase.this);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return assets != null;
    }

    public String getAdvertiserName() {
        return assets == null ? null : assets.get("advertiser");
    }

    public String getAdBodyText() {
        return assets == null ? null : assets.get("body");
    }

    public String getAdCallToAction() {
        return assets == null ? null : assets.get("callToAction");
    }

    public boolean isAdInvalidated() {
        return destroyed;
    }

    public boolean hasCallToAction() {
        String cta = getAdCallToAction();
        return cta != null && !cta.isEmpty();
    }

    public String getAdSocialContext() {
        return assets == null ? null : assets.get("socialContext");
    }

    /**
     * Returns the stocked "sponsored" asset, null when none is stocked, unlike Audience Network's
     * localized label.
     */
    public String getSponsoredTranslation() {
        return assets == null ? null : assets.get("sponsored");
    }

    public void setOnTouchListener(View.OnTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    /** Hands touches on the clickable views to the touch listener and counts a tap as a click. */
    protected void register(List<View> clickableViews) {
        // A tap only calls onAdClicked; unlike Audience Network, no advertiser page opens and
        // onLoggingImpression is never called.
        for (View view : clickableViews) {
            view.setOnTouchListener((v, event) -> touchListener != null && touchListener.onTouch(v, event));
            view.setOnClickListener(v -> {
                if (adListener != null) {
                    adListener.onAdClicked(this);
                }
            });
        }
    }

    public void destroy() {
        destroyed = true;
        assets = null;
    }
}
