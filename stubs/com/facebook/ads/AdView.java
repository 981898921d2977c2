package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

import java.util.Map;

/**
 * Stand-in for Audience Network's banner AdView: loadAd answers from the stand-in inventory.
 */
public class AdView extends RelativeLayout implements Ad {

    private final String placementId;
    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        // Only notifies the listener; unlike Audience Network, no banner is drawn and adSize is
        // ignored.
        StandInLoad.load(this, adListener, new StandInLoad.Result() {
            @Override
            public void loaded(Map<String, String> assets) {
            }
        });
    }
}
