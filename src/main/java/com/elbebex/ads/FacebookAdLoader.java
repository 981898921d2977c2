/*
 * Loads a batch of Facebook native ads through one NativeAdsManager, sized by the slot count and
 * capped at 5. loadAds() starts a request unless one is in flight or a loaded batch is younger
 * than the refresh interval. On success the manager's listener replaces nativeAds with the unique
 * ads returned, attaches an impression logger to each, and calls the AdsLoadedCallback. A network
 * error is retried once over the loader's lifetime.
 */
package com.elbebex.ads;

import android.content.Context;
import android.text.TextUtils;

import com.belvodor.log.DebugLog;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdsManager;
import com.elbebex.analytics.AnalyticsAgent;
import com.elbebex.core.KeyValueStore;

import java.util.ArrayList;

final class FacebookAdLoader
{
  private NativeAdsManager adsManager;
  /**
   * Cleared and refilled on each successful load; AdManager.getFacebookAds returns this list.
   */
  ArrayList<NativeAd> nativeAds = new ArrayList<NativeAd>();
  private boolean loading = false;
  private long lastLoadTime = 0L;
  /**
   * Cleared by the first retry and never set back, so at most one network-error retry happens.
   */
  private boolean canRetry = true;
  private int count;
  private long refreshIntervalMillis;
  private AdsLoadedCallback listener;

  public FacebookAdLoader(Context context, int count, AdsLoadedCallback listener)
  {
    // Example: a layout with 7 'f' slots still requests only 5 ads.
    this.count = Math.min(count, 5);
    this.listener = listener;

    String testDeviceId = KeyValueStore.getFacebookTestDevice();
    if (!TextUtils.isEmpty(testDeviceId)) {
      AdSettings.addTestDevice(testDeviceId);
    }

    this.adsManager = new NativeAdsManager(context.getApplicationContext(), "YOUR_FACEBOOK_PLACEMENT_ID", this.count);
    this.adsManager.setListener(new NativeAdsManager.Listener() {
      public final void onAdsLoaded() {
        AnalyticsAgent.getInstance().reportEvent("facebook_ad_loaded", "");
        loading = false;
        lastLoadTime = System.currentTimeMillis();
        // When the manager reports not loaded, nativeAds keeps its old contents and no callback
        // fires.
        if (adsManager.isLoaded()) {
          nativeAds.clear();
          // The unique count can be below the requested count; each ad is taken once with
          // nextNativeAd.
          int realCount = adsManager.getUniqueNativeAdCount();
          for (int i = 0; i < realCount; i++) {
            NativeAd ad = adsManager.nextNativeAd();
            // The ad's position in the batch, reported with each impression.
            final int index = i;
            ad.setAdListener(new NativeAdListener() {
              public final void onError(Ad ad, AdError error) {
              }

              public final void onAdLoaded(Ad ad)
              {
              }

              public final void onAdClicked(Ad ad)
              {
              }

              public final void onLoggingImpression(Ad ad) {
                AnalyticsAgent.getInstance().reportEvent("facebook_ad_impression", String.valueOf(index));
              }

              public final void onMediaDownloaded(Ad ad)
              {
              }
            });
            nativeAds.add(ad);
          }

          if (listener != null)
            listener.onAdsReady();
        }
      }

      public final void onAdError(AdError error)
      {
        // loading is cleared first so that the retry's loadAds() is not rejected as in flight;
        // lastLoadTime stays unchanged.
        loading = false;
        DebugLog.error("Failed to load Facebook Ads, " + error.getErrorMessage());
        // Retry once on a network error.
        if ((error.getErrorCode() == 1001) && (canRetry)) {
          canRetry = false;
          loadAds();
        }
      }
    });
  }

  public final void setRefreshInterval(long intervalMillis)
  {
    this.refreshIntervalMillis = intervalMillis;
  }

  public final void loadAds() {
    if (loading) {
      return;
    }
    // Example: with a 60000 ms interval and the last success 30000 ms ago, the call is skipped.
    // With the interval at 0 no call is skipped on time.
    if ((adsManager.isLoaded()) && (System.currentTimeMillis() - lastLoadTime < refreshIntervalMillis))
    {
      return;
    }
    loading = true;
    // Exceptions from the SDK call are only logged, and the load event is reported either way.
    try {
      adsManager.loadAds();
    } catch (Exception e) {
      DebugLog.logException(e);
    }

    AnalyticsAgent.getInstance().reportEvent("facebook_ad_load", "");
  }

  abstract interface AdsLoadedCallback
  {
    public abstract void onAdsReady();
  }
}
