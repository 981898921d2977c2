/*
 * Shows a Mobile Ads banner as a preference row. Each time the row's view is created, it inflates
 * a container, destroys any previous AdView and builds a new SMART_BANNER one with the unit id
 * from AdManager. Load and close events are forwarded to the BannerClosedListener the owner sets,
 * and AdManager.showBanner is given the view. The owner drives the ad's lifecycle through pauseAd,
 * resumeAd and destroyAd.
 */
package com.elbebex.settings.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import belvodor.preference.Preference;

import com.belvodor.log.DebugLog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.elbebex.ads.AdManager;
import com.elbebex.settings.R;

public class AdBannerPreference extends Preference {
    private FrameLayout adContainer;
    private com.google.android.gms.ads.AdView adView;
    private AdManager.BannerClosedListener adListener;

    @Override
    protected final View onCreateView(ViewGroup viewGroup) {

        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View inflate = layoutInflater.inflate(R.layout.settings_preference_ad_banner, viewGroup, false);
        this.adContainer = (FrameLayout) inflate.findViewById(R.id.adbanner_layout);

        String adUnitId = AdManager.getInstance(getContext()).getBannerAdId();
        // Destroys the AdView from any earlier onCreateView before its reference is overwritten
        // below.
        destroyAd();
        this.adView = new com.google.android.gms.ads.AdView(getContext());
        this.adView.setAdSize(AdSize.SMART_BANNER);
        this.adView.setAdUnitId(adUnitId);
        // Only close and load events reach the owner's listener; a load failure is only logged
        // with its error code.
        this.adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                DebugLog.logFormat("--ABOUT PREF-onAdClosed() ");
                if (adListener != null) {
                    adListener.onBannerClosed();
                    return;
                }
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLoaded() {
                DebugLog.logFormat("--ABOUT PREF-onAdLoaded() ");
                if (adListener != null) {
                    adListener.onAdLoaded();
                    return;
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                DebugLog.logFormat("--ABOUT PREF-onAdFailedToLoad() err: " + i);
            }
        });
        this.adContainer.addView(this.adView);
        AdManager.getInstance(getContext()).showBanner(this.adView);
        return inflate;
    }

    public AdBannerPreference(Context context) {
        super(context);
    }

    public AdBannerPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public AdBannerPreference(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    /**
     * pauseAd, resumeAd and destroyAd do nothing until onCreateView has created an AdView.
     */
    public void pauseAd() {
        if (this.adView != null) {
            this.adView.pause();
        }
    }

    public void resumeAd() {
        if (this.adView != null) {
            this.adView.resume();
        }
    }

    public void destroyAd() {
        if (this.adView != null) {
            this.adView.destroy();
        }
    }

    /**
     * The listener is read when each ad event fires, so setting it after the view exists still
     * takes effect.
     */
    public void setAdListener(AdManager.BannerClosedListener listener) {
        this.adListener = listener;
    }
}
