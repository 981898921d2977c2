package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

import com.elbebex.wms.ads.server.AdInventory;

import java.util.Map;

/**
 * Part of the Audience Network stand-in: answers a load for a placement from AdInventory on the main
 * thread, as the SDK answers from its network: the placement's assets, or AdError 1001 (no fill) for
 * a placement the inventory does not hold, 1002 for a missing placement id.
 */
final class StandInLoad {

    interface Result {
        void loaded(Map<String, String> assets);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private StandInLoad() {
    }

    static void load(final Ad ad, final AdListener listener, final Result result) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                String placementId = ad.getPlacementId();
                if (placementId == null || placementId.isEmpty()) {
                    fail(AdError.INVALID_REQUEST_ERROR_CODE, "placement id is empty");
                    return;
                }
                Map<String, String> assets = AdInventory.get(placementId);
                if (assets == null) {
                    fail(AdError.NO_FILL_ERROR_CODE, "No fill for " + placementId);
                    return;
                }
                result.loaded(assets);
                if (listener != null) {
                    listener.onAdLoaded(ad);
                }
            }

            private void fail(int code, String message) {
                if (listener != null) {
                    listener.onError(ad, new AdError(code, message));
                }
            }
        });
    }
}
