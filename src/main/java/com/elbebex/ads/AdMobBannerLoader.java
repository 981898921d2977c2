/*
 * Creates and requests a fixed set of AdMob banner views, one per entry of bannerUnitIds, each
 * paired by index with bannerSlotIds. Each view's AdListener marks its holder as loaded and
 * reports loads and closes to the BannerListener given at construction. reload() discards the
 * holders and builds fresh views and requests. A static slot-to-id map answers getBannerAdId().
 */
package com.elbebex.ads;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.belvodor.log.DebugLog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.elbebex.analytics.AnalyticsAgent;
import com.elbebex.core.KeyValueStore;

import java.util.ArrayList;

final class AdMobBannerLoader
{
  /**
   * Parallel to bannerSlotIds: index i of each array describes banner i, so the two arrays must
   * keep the same length.
   */
  private static String[] bannerUnitIds = { "YOUR_ADMOB_APP_ID", "YOUR_ADMOB_APP_ID", "YOUR_ADMOB_APP_ID", "YOUR_ADMOB_APP_ID", "YOUR_ADMOB_APP_ID", "YOUR_ADMOB_APP_ID", "YOUR_ADMOB_APP_ID" };
  private ArrayList<BannerHolder> banners = new ArrayList();
  private static int[] bannerSlotIds = { 4097, 4098, 4099, 4100, 4101, 4102, 4103 };
  private Context context;
  private BannerListener listener;
  private AdRequest.Builder adRequest;
  /**
   * Static, so it is shared by all instances. It is filled in the constructor, and only slot 4099
   * is ever read, by getBannerAdId().
   */
  private static SparseArray<String> bannerIdsBySlot = new SparseArray();

  public AdMobBannerLoader(Context context, BannerListener listener)
  {
    // Built once per loader and reused for every banner's loadAd, so the test device added below
    // applies to all of them.
    this.adRequest = new AdRequest.Builder();
    this.context = context;
    this.listener = listener;
    bannerIdsBySlot.append(4097, "YOUR_ADMOB_APP_ID");
    bannerIdsBySlot.append(4098, "YOUR_ADMOB_APP_ID");
    bannerIdsBySlot.append(4099, "YOUR_ADMOB_APP_ID");
    bannerIdsBySlot.append(4100, "YOUR_ADMOB_APP_ID");
    bannerIdsBySlot.append(4101, "YOUR_ADMOB_BANNER_UNIT_ID");
    bannerIdsBySlot.append(4102, "YOUR_ADMOB_APP_ID");
    bannerIdsBySlot.append(4103, "YOUR_ADMOB_APP_ID");
    bannerIdsBySlot.append(4103, "YOUR_ADMOB_APP_ID");
    String testDeviceId = KeyValueStore.getAdMobTestDevice();
    // A test device is added only when one is stored.
    if (!TextUtils.isEmpty(testDeviceId))
      this.adRequest.addTestDevice(testDeviceId);
    // Construction therefore starts a request for each banner straight away.
    createBanners(this.context);
  }

  /**
   * Appends one new AdView per unit id and requests its ad with the instance's request.
   */
  private void createBanners(Context context)
  {
    for (int i = 0; i < bannerUnitIds.length; i++) {
      BannerHolder holder = new BannerHolder();
      AdView adView = new AdView(context);
      adView.setAdSize(AdSize.BANNER);
      adView.setAdUnitId(bannerUnitIds[i]);
      // A copy of i captured by the listener; it identifies this banner in analytics and its
      // position in banners.
      final int index = i;
      adView.setAdListener(new AdListener()
      {
        public final void onAdLoaded()
        {
          AnalyticsAgent.getInstance().reportEvent("google_ad_banner_loaded", String.valueOf(index));
          // Searches for position index. A callback whose index is beyond the current list marks
          // nothing, but the listener is still notified.
          for (int i = 0; i < banners.size(); i++) {
            if (index == i) {
              banners.get(i).loaded = true;
            }
          }
          if (listener != null) {
            listener.onBannerLoaded();
          }

          DebugLog.debug("--Banner Helper-onAdLoaded() ", new Object[0]);
        }

        // Failures are only logged: loaded stays false and no listener is called.
        public final void onAdFailedToLoad(int errorCode) {
          DebugLog.debug("---onAdFailedToLoad() err: " + errorCode, new Object[0]);
        }

        public final void onAdOpened()
        {
        }

        public final void onAdLeftApplication()
        {
        }

        public final void onAdClosed()
        {
          DebugLog.debug("---onAdClosed() ", new Object[0]);
          if (listener != null)
            listener.onBannerClosed();
        }
      });
      // The request starts before the holder is filled in and added to banners.
      adView.loadAd(this.adRequest.build());
      holder.adUnitId = bannerUnitIds[i];
      holder.slotId = bannerSlotIds[i];
      holder.adView = adView;
      // Records when the request was issued, not when the ad arrived.
      holder.loadedTime = System.currentTimeMillis();
      holder.loaded = false;
      banners.add(holder);
    }
  }

  /**
   * Rebuilds every banner from scratch with new requests, so all loaded flags start false again.
   */
  public final void reload() {
    if (banners == null) {
      banners = new ArrayList();
    }
    banners.clear();
    createBanners(context);
  }

  /**
   * Callers must cast the result to AdRequest.Builder.
   */
  public static Object newAdRequest()
  {
    return new AdRequest.Builder();
  }

  public static String getBannerAdId() {
    return bannerIdsBySlot.get(4099);
  }

  static abstract interface BannerListener
  {
    public abstract void onBannerLoaded();

    public abstract void onBannerClosed();
  }

  /**
   * A per-banner record in banners, kept in bannerUnitIds order.
   */
  private final class BannerHolder
  {
    public int slotId;
    public String adUnitId;
    public AdView adView;
    public long loadedTime;
    public boolean loaded;

    private BannerHolder()
    {
    }
  }
}
