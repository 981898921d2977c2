package com.elbebex.wms.ads.server;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The ad data the Google Mobile Ads and Audience Network stand-ins (stubs/com/google/android/gms/ads,
 * stubs/com/facebook/ads) answer their loads from: for each ad unit or placement id, the assets of
 * its ad (headline, body, callToAction, advertiser, ...). A load for an id it does not hold fails
 * with the network's no-fill error.
 */
public final class AdInventory {

    private static final Map<String, Map<String, String>> ADS = new ConcurrentHashMap<>();

    private AdInventory() {
    }

    /** Stocks an ad for the unit id; assets alternate keys and values: "headline", "Title", ... */
    public static void put(String unitId, String... assets) {
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < assets.length; i += 2) {
            map.put(assets[i], assets[i + 1]);
        }
        ADS.put(unitId, Collections.unmodifiableMap(map));
    }

    public static Map<String, String> get(String unitId) {
        return ADS.get(unitId);
    }

    public static void clear() {
        ADS.clear();
    }
}
