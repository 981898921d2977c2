package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import com.elbebex.wms.ads.server.AdInventory;

import java.util.Map;

/**
 * Part of the Google Mobile Ads stand-in: answers a load for an ad unit from AdInventory on the main
 * thread, as the SDK answers from its network: the unit's assets, or error code 3 (no fill) for a
 * unit the inventory does not hold, 1 (invalid request) for a missing unit id.
 */
public final class StandInLoad {

    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NO_FILL = 3;

    public interface Result {
        void loaded(Map<String, String> assets);

        void failed(int errorCode);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private StandInLoad() {
    }

    public static void load(final String adUnitId, final AdRequest request, final Result result) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (adUnitId == null || adUnitId.isEmpty() || request == null) {
                    result.failed(ERROR_CODE_INVALID_REQUEST);
                    return;
                }
                Map<String, String> assets = AdInventory.get(adUnitId);
                if (assets == null) {
                    result.failed(ERROR_CODE_NO_FILL);
                } else {
                    result.loaded(assets);
                }
            }
        });
    }
}
