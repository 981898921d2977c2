/*
 * Keeps up to five native ads from fixed ad units, one slot per unit. Each slot's loader, cached
 * ad, in-flight flag and load time sit at the same index in four parallel lists. refresh starts a
 * load for each idle slot whose ad is missing or older than refreshIntervalMs. The load callback
 * fills the slot, clears its flag, stamps its time and calls the RefreshListener, and callers read
 * nativeAds by index.
 */
package com.elbebex.ads;

import android.content.Context;
import android.text.TextUtils;

import com.belvodor.log.DebugLog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.elbebex.analytics.AnalyticsAgent;
import com.elbebex.core.KeyValueStore;

import java.util.ArrayList;

final class GoogleNativeAdLoader extends BaseAdLoader {
    private static String adUnitIds[] = new String[]{"ca-app-pub-0000000000000000~0000000000","ca-app-pub-0000000000000000~0000000000" ,"ca-app-pub-0000000000000000~0000000000","ca-app-pub-0000000000000000~0000000000" ,"ca-app-pub-0000000000000000~0000000000"};
    private AdRequest.Builder requestBuilder;
    private ArrayList<AdLoader> adLoaders = new ArrayList<AdLoader>();
    /**
     * Package-visible; an entry stays null until that slot's first successful load, and a failed
     * load keeps the previous ad.
     */
    ArrayList<UnifiedNativeAd> nativeAds = new ArrayList<UnifiedNativeAd>();
    /**
     * Set before loadAd and cleared by either the loaded or the failed callback, so refresh does
     * not start a second request on a slot that is waiting for one.
     */
    private ArrayList<Boolean> loading = new ArrayList<Boolean>();
    private int count = 0;
    private ArrayList<Long> loadTimes = new ArrayList<Long>();
    private RefreshListener listener = null;

    interface RefreshListener {
        void onRefresh();
    }

    public GoogleNativeAdLoader(Context appCtx, int n, RefreshListener refreshListener) {
        this.requestBuilder = new AdRequest.Builder();
        // Clamped to the unit table: n = 8 builds 5 slots, and n = 0 or a negative n builds none.
        this.count = Math.min(n, adUnitIds.length);
        this.listener = refreshListener;
        for (int i = 0; i < this.count; i++) {
            // Captured so each callback writes only to its own slot.
            final int index = i;
            AdLoader loader = new AdLoader.Builder(
                    appCtx.getApplicationContext(), adUnitIds[i]).forUnifiedNativeAd(
                    new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                            AnalyticsAgent.getInstance().onEvent("google_ad_loaded", String.valueOf(index));
                            nativeAds.set(index, nativeAd);
                            loading.set(index, false);
                            loadTimes.set(index, System.currentTimeMillis());
                            if (GoogleNativeAdLoader.this.listener != null) {
                                GoogleNativeAdLoader.this.listener.onRefresh();
                            }
                        }
                    }).withAdListener(
                    new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int error) {
                            loading.set(index, false);
                            DebugLog.error("Failed to load Google Ad, error code = " + error);
                        }

                        @Override
                        public void onAdImpression() {
                            AnalyticsAgent.getInstance().onEvent("google_ad_impression", String.valueOf(index));
                        }

                        @Override
                        public void onAdClicked() {
                            AnalyticsAgent.getInstance().onEvent("google_ad_clicked", String.valueOf(index));
                        }
                    }).withNativeAdOptions(
                    new NativeAdOptions.Builder()
                            .setImageOrientation(2)
                            .build()).build();
            adLoaders.add(loader);
            // The four lists grow together, so one index addresses the same slot in each.
            nativeAds.add(null);
            loading.add(false);
            loadTimes.add(0L);
        }
        // A non-empty stored parameter is registered as a test device on the one builder shared by
        // every request.
        String ver = KeyValueStore.getAdRequestParam();
        if (!TextUtils.isEmpty(ver)) {
            requestBuilder.addTestDevice(ver);
        }
    }

    @Override
    public void refresh() {
        long now = System.currentTimeMillis();
        for (int i = 0; i < adLoaders.size(); i++) {
            if (loading.get(i)) {
                continue;
            }
            try {
                // A slot with an ad reloads once its age reaches the interval: with an interval of
                // 60000 ms, an ad loaded at 1000 reloads on the first refresh at or after 61000.
                if (nativeAds.get(i) == null || now - loadTimes.get(i)>=refreshIntervalMs) {
                    loading.set(i, true);
                    adLoaders.get(i).loadAd(requestBuilder.build());
                    AnalyticsAgent.getInstance().onEvent("google_ad_load", String.valueOf(i));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
