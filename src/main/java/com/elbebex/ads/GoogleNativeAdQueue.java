/*
 * Manages three native ad slots, one per fixed ad unit, each holding a loader and a list of
 * AdItem2 entries. refresh reloads only the slot whose tag is the shared lock object, which is
 * slot 0 after construction and after resetTags. It does so once the slot's interval has passed
 * and its loader is idle, clearing its items and then starting a request. The load callback puts
 * the new ad into that slot's items. It calls LoadListener.onRefresh when any unused item exists
 * or when more than 30 seconds have passed since the last notice.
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
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

final class GoogleNativeAdQueue extends BaseAdLoader {
    private static String adUnitIds[] = new String[]{"ca-app-pub-0000000000000000~0000000000",
            "ca-app-pub-0000000000000000~0000000000",
            "ca-app-pub-0000000000000000~0000000000"};

    /**
     * Index i holds the slot for adUnitIds[i]; filled in the constructor and not resized
     * afterwards.
     */
    private ArrayList<GoogleNativeAdQueue.AdSlot> slots = new ArrayList<GoogleNativeAdQueue.AdSlot>();
    private ArrayList<String> unitIds = new ArrayList<String>();
    /**
     * Used only as an identity marker: refresh reloads a slot only when its tag is this same
     * object.
     */
    private Object lock = new Object();

    private AdRequest.Builder requestBuilder;
    private int slotCount = 0;

    /**
     * Starts at 0, so the first successful load with a listener set always notifies.
     */
    private long lastNotifyTime;

    private LoadListener listener = null;

    interface LoadListener {
        void onRefresh();
    }

    public GoogleNativeAdQueue(Context appCtx, LoadListener listener) {
        this.requestBuilder = new AdRequest.Builder();
        this.listener = listener;
        this.slotCount = adUnitIds.length;
        for (int i = 0; i < slotCount; i++) {
            final GoogleNativeAdQueue.AdSlot slot = new GoogleNativeAdQueue.AdSlot();
            final int index = i;
            AdLoader loader = new AdLoader.Builder(
                    appCtx.getApplicationContext(), adUnitIds[i]).forUnifiedNativeAd(
                    new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                            if (nativeAd != null) {
                                // This event reports the ad unit string, while the impression and
                                // click events report the slot index.
                                AnalyticsAgent.getInstance().onEvent("google_ad_loaded", adUnitIds[index]);
                                AdSlot adSlot = slots.get(index);
                                DebugLog.debug("-------onAdLoadedInner() wrapper tag: " + adSlot.tag, new Object[0]);
                                // 当前只有一个位置
                                ArrayList<AdItem2> items = adSlot.getItems();
                                // The constructor gives each slot one placeholder item, and
                                // refresh clears the items before loading, so a load started by
                                // refresh finds an empty list and takes the append branch.
                                if (items.size() == 1) {
                                    // 获取第一个正在使用的位置的下标
                                    int unusingIndex = -1;
                                    // Counts the leading items marked using, minus one: a single
                                    // item marked using gives 0 and is replaced by the new ad,
                                    // while a single unused item leaves -1 and the ad is not
                                    // stored.
                                    for (AdItem2 item : items) {
                                        if (item.using) {
                                            unusingIndex++;
                                        } else {
                                            break;
                                        }
                                    }
                                    if (unusingIndex >= 0) {
                                        AdItem2 item = new AdItem2();
                                        item.adUnit = adUnitIds[index];
                                        item.nativeAd = nativeAd;
                                        adSlot.setItem(unusingIndex, item);
                                    }
                                } else {
                                    AdItem2 item = new AdItem2();
                                    item.adUnit = adUnitIds[index];
                                    item.nativeAd = nativeAd;
                                    adSlot.addItem(item);
                                }
                                adSlot.lastLoadTime = System.currentTimeMillis();
                                if (listener != null) {
                                    int unusedCount = 0;
                                    for (int i = 0; i < slots.size(); i++) {
                                        ArrayList<AdItem2> items1 = slots.get(i).getItems();
                                        for (AdItem2 item : items1) {
                                            if (!item.using) {
                                                unusedCount++;
                                            }
                                        }
                                    }
                                    long now = System.currentTimeMillis();
                                    // Every item with using false counts, including placeholders
                                    // without an ad, so each load notifies while such items
                                    // remain; otherwise notices come more than 30 seconds apart.
                                    if (unusedCount > 0 || now - lastNotifyTime > 30000) {
                                        lastNotifyTime = now;
                                        listener.onRefresh();
                                    }
                                }
                            }
                        }
                    }).withAdListener(
                    new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int error) {
                            DebugLog.error("----Failed to load Google Ad, error code = " + error);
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
            // 绑定到第一个广告位
            if (i == 0) {
                // Only this slot passes the tag check in refresh until resetTags runs.
                slot.tag = lock;
            }
            slot.index = i;
            slot.loader = loader;
            slot.lastLoadTime = 0L;
            slot.adUnit = adUnitIds[i];

            // Placeholder with no ad and using false; it decides which branch the load callback
            // takes.
            AdItem2 item = new AdItem2();
            item.adUnit = adUnitIds[i];
            slot.addItem(item);
            slots.add(slot);
        }
        String ver = KeyValueStore.getAdRequestParam();
        if (!TextUtils.isEmpty(ver)) {
            requestBuilder.addTestDevice(ver);
        }
    }

    @Override
    public void resetTags() {
        Iterator<AdSlot> iterator = slots.iterator();
        while (iterator.hasNext()) {
            AdSlot slot = iterator.next();
            slot.tag = null;
        }
        if (slots.size() > 0) {
            AdSlot slot = slots.get(0);
            slot.tag = lock;
        }
    }

    @Override
    public void refresh() {
        Object tag = lock;
        long now = System.currentTimeMillis();
        try {
            boolean loading = false;
            for (final GoogleNativeAdQueue.AdSlot slot : slots) {
                if (slot.loader != null) {
                    // Recomputed for each slot; a missing loader counts as loading, so that slot
                    // is skipped.
                    loading = slot.loader.isLoading();
                } else {
                    loading = true;
                }
                // lastLoadTime starts at 0 and is set only by a successful load, so the first
                // refresh always passes this check, and after a failed load the slot retries once
                // its loader is idle.
                if (now - slot.lastLoadTime < refreshIntervalMs) {
                    continue;
                }
                if (loading) {
                    continue;
                }
                if (tag == slot.tag) {
                    // Clearing first means the slot holds no items until the callback appends the
                    // new ad.
                    slot.clearItems();
                    // Builds from requestBuilder, so the parameter set in the constructor is
                    // part of this load.
                    AdRequest.Builder builder = requestBuilder;
                    slot.loader.loadAd(builder.build());
                    // Sends a JSON payload such as {"id":"<ad unit>","count":1}.
                    AnalyticsAgent.getInstance().onJsonEvent("google_ad_load", buildLoadEventJson(slot.adUnit));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 构建广告加载埋点json
     */
    private static String buildLoadEventJson(String adUnit) {
        // If a put fails, the exception is logged and whatever was already added is returned.
        JSONObject json = new JSONObject();
        try {
            json.put("id", adUnit);
            json.put("count", 1);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Holds one ad per entry; using marks an item as taken, and the load callback and the unused
     * count read it.
     */
    private final class AdItem2 {
        public String adUnit = "";
        public UnifiedNativeAd nativeAd = null;
        public boolean loading = false;
        public boolean using = false;

        @Override
        public String toString() {
            return "GoogleAdItem{" +
                    "adUnit='" + adUnit + '\'' +
                    ", nativeAd=" + nativeAd +
                    ", loading=" + loading +
                    ", using=" + using +
                    '}';
        }
    }

    private final class AdSlot {
        public String adUnit = "";
        public int index;
        public Object tag;
        public AdLoader loader;
        /**
         * Boxed; the constructor sets it to 0 before refresh reads it, so unboxing in the interval
         * check has a value.
         */
        public Long lastLoadTime;
        private ArrayList<AdItem2> items;

        public AdSlot() {
            items = new ArrayList<AdItem2>();
        }

        public void addItem(AdItem2 adItem2) {
            items.add(adItem2);
        }

        /**
         * An index at or beyond the list size is ignored without any change.
         */
        public void setItem(int index, AdItem2 adItem2) {
            if (items.size() > index) {
                items.set(index, adItem2);
            }
        }

        /**
         * Returns the live list, so changes made by callers apply directly to the slot.
         */
        public ArrayList<AdItem2> getItems() {
            return items;
        }

        public void clearItems() {
            items.clear();
        }
    }

}
