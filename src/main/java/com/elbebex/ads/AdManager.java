/*
 * Single entry point that builds the ad loaders for the discover screen and relays their results.
 * The constructor reads a slot layout from config, using the test or the normal layout by A/B
 * group. It counts the layout's letters to size the Facebook, Google and app-list loaders, and
 * wires each loader's ready callback to notify every registered AdLoadedListener. loadAds() and
 * showBanner() act only on Wi-Fi, or on mobile data when config enables mobile ads. resumeAds()
 * uploads advertising info, resets the Google loader's tags and rebuilds the banners. The getters
 * expose the loaders' current results so that views can fill rows in getSlots() order.
 */
package com.elbebex.ads;

import android.content.Context;

import com.belvodor.util.NetworkUtils;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.elbebex.analytics.AnalyticsAgent;
import com.elbebex.core.config.ABTestingConf;
import com.elbebex.core.config.DiscoverConf;

import java.util.ArrayList;

public final class AdManager
{
  /**
   * Created lazily on the first getInstance; later calls return the same object and ignore their
   * context.
   */
  private static AdManager instance = null;
  private FacebookAdLoader facebookLoader;
  private BaseAdLoader adLoader;
  private AdMobBannerLoader bannerLoader;
  private AdListLoader listLoader;
  private AdvertisingInfoUploader prefetchLoader;
  private Context appContext;
  private String slots;
  /**
   * Notified by each loader callback. A listener added twice is called twice, and removeListener
   * drops only its first occurrence.
   */
  private ArrayList<AdLoadedListener> listeners;

  public static AdManager getInstance(Context context)
  {
    if (instance == null) {
      instance = new AdManager(context);
    }
    return instance;
  }

  private AdManager(Context context) {
    // The application context is used because this singleton and its loaders outlive any one
    // Activity.
    this.appContext = context.getApplicationContext();
    this.listeners = new ArrayList<>();

    // Example: the layout "fgwf" sizes the loaders at 2 Facebook, 1 Google and 1 app-list ad.
    slots = ABTestingConf.isTestGroup() ? DiscoverConf.getTestAdSlots(appContext) : DiscoverConf.getAdSlots(appContext);
    long adRefreshInterval = DiscoverConf.getAdRefreshInterval(appContext);
    // FacebookAdLoader caps this count at 5.
    int fbCount = countChar(slots, 'f');
    facebookLoader = new FacebookAdLoader(appContext, fbCount, new FacebookAdLoader.AdsLoadedCallback() {
      @Override
      public void onAdsReady() {
        for (AdLoadedListener listener : listeners) {
          listener.onAdLoaded();
        }
      }
    });
    facebookLoader.setRefreshInterval(adRefreshInterval);

    // The test group gets the queue-based Google loader, which takes no count; the other group
    // gets the fixed-count loader.
    if (ABTestingConf.isTestGroup()) {
      countChar(slots, 'g');
      adLoader = new GoogleNativeAdQueue(appContext, new GoogleNativeAdQueue.LoadListener() {
        @Override
        public void onRefresh() {
          for (AdLoadedListener listener : listeners) {
            listener.onAdLoaded();
          }
        }
      });
    } else {
      int gmCount = countChar(slots, 'g');
      adLoader = new GoogleNativeAdLoader(appContext, gmCount, new GoogleNativeAdLoader.RefreshListener() {
        @Override
        public void onRefresh() {
          for (AdManager.AdLoadedListener listener : listeners) {
            listener.onAdLoaded();
          }
        }
      });
    }
    // The same refresh interval is given to the Facebook, Google and app-list loaders.
    adLoader.setInterval(adRefreshInterval);

    int listCount = countChar(slots, 'w');
    listLoader = new AdListLoader(appContext, listCount, new AdListLoader.ListLoadedCallback() {
      @Override
      public void onLoaded() {
        for (AdManager.AdLoadedListener listener : listeners) {
          listener.onAdLoaded();
        }
      }
    });
    listLoader.setRefreshInterval(adRefreshInterval);

    // Used only from resumeAds().
    prefetchLoader = new AdvertisingInfoUploader(appContext);

    bannerLoader = new AdMobBannerLoader(appContext, new AdMobBannerLoader.BannerListener() {
      @Override
      public void onBannerLoaded() {
        for (AdManager.AdLoadedListener listener : listeners) {
          listener.onAdLoaded();
        }
      }

      @Override
      public void onBannerClosed() {
        // Closes reach only listeners that also implement BannerClosedListener; plain
        // AdLoadedListeners receive only load notifications.
        for (AdManager.AdLoadedListener listener : listeners)
          if ((listener instanceof BannerClosedListener))
            ((BannerClosedListener)listener).onBannerClosed();
      }
    });
  }

  // Each occurrence of a source letter in the slot layout reserves one ad of that source.
  private static int countChar(String str, char c)
  {
    int count = 0;
    for (int i = 0; i < str.length(); i++) {
      if (str.charAt(i) == c) {
        count++;
      }
    }
    return count;
  }

  public final void addListener(AdLoadedListener listener) {
    listeners.add(listener);
  }

  public final void removeListener(AdLoadedListener listener) {
    listeners.remove(listener);
  }

  public final void loadAds() {
    // Wi-Fi always qualifies; mobile data qualifies only with the config switch on. Otherwise
    // nothing is requested. Each loader also applies its own in-flight and interval checks.
    if ((NetworkUtils.isWifiConnected(appContext)) || ((NetworkUtils.isMobileConnected(appContext)) && (DiscoverConf.isMobileAdsEnabled(appContext)))) {
      facebookLoader.loadAds();
      adLoader.refresh();
      listLoader.load();
    }
  }

  public final void showBanner(Object adView)
  {
    if (((NetworkUtils.isWifiConnected(appContext)) || ((NetworkUtils.isMobileConnected(appContext)) && (DiscoverConf.isMobileAdsEnabled(appContext)))) && 
      (adView != null)) {
      // newAdRequest() is typed Object, so its result is cast back here. It is a fresh builder
      // without the test device that the banner loader adds to its own request.
      AdRequest.Builder builder = (AdRequest.Builder)AdMobBannerLoader.newAdRequest();
      // The parameter is typed Object, so any argument that is not an AdView throws
      // ClassCastException here.
      AdView adView2 = (AdView)adView;
      adView2.loadAd(builder.build());
      String adKey = adView2.getAdUnitId();
      AnalyticsAgent.getInstance().logEvent("google_ad_banner_load", adKey);
    }
  }

  public final void resumeAds()
  {
    // Unlike loadAds(), a mobile connection alone is enough here; the mobile-ads setting is not
    // checked.
    if (((NetworkUtils.isWifiConnected(appContext)) || (NetworkUtils.isMobileConnected(appContext))) && 
      (prefetchLoader != null)) {
      prefetchLoader.upload();
    }

    if (adLoader != null) {
      adLoader.resetTags();
    }

    if (bannerLoader != null) {
      bannerLoader.reload();
    }
  }

  /**
   * Returns an empty string when no banner loader exists. Otherwise it returns the static id
   * mapped to slot 4099, which does not depend on the instance.
   */
  public final String getBannerAdId() {
    String adId = "";
    if (bannerLoader != null) {
      adId = AdMobBannerLoader.getBannerAdId();
    }
    return adId;
  }

  /**
   * The app-list ads the last load kept (not installed, capped at the 'w' slots), for the discover
   * rows.
   */
  public final ArrayList<AppInfo> getAppList() {
    return listLoader.items;
  }

  /**
   * The slot layout the loaders were sized by, one letter per discover row: f Facebook, g Google, w
   * app list.
   */
  public final String getSlots() {
    return slots;
  }

  /** The Facebook native ads of the last load, for the discover's f rows. */
  public final ArrayList<NativeAd> getFacebookAds() {
    return facebookLoader.nativeAds;
  }

  /**
   * The Google native ads by loader index (null where none loaded yet), for the discover's g rows;
   * none in the test group's queue.
   */
  public final ArrayList<UnifiedNativeAd> getGoogleAds() {
    return adLoader instanceof GoogleNativeAdLoader ? ((GoogleNativeAdLoader) adLoader).nativeAds
        : new ArrayList<UnifiedNativeAd>();
  }

  /**
   * Register it through addListener like any AdLoadedListener; close events go only to this
   * subtype.
   */
  public static abstract interface BannerClosedListener extends AdManager.AdLoadedListener
  {
    public abstract void onBannerClosed();
  }

  public static abstract interface AdLoadedListener
  {
    public abstract void onAdLoaded();
  }
}
