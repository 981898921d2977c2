package com.elbebex.wms.ads.constant;

import com.elbebex.wms.ads.listener.SDKAdListener;
import com.google.android.gms.ads.formats.NativeAdOptions;

/**
 * Options a host passes with a native ad load: the Google native options to use instead of the
 * defaults, and a listener told of clicks on the ad.
 */
public class AdOptions {

    private NativeAdOptions googleNativeAdOptions;
    private SDKAdListener sdkAdListener;

    public NativeAdOptions getGoogleNativeAdOptions() {
        return googleNativeAdOptions;
    }

    public void setGoogleNativeAdOptions(NativeAdOptions googleNativeAdOptions) {
        this.googleNativeAdOptions = googleNativeAdOptions;
    }

    public SDKAdListener getSdkAdListener() {
        return sdkAdListener;
    }

    public void setSdkAdListener(SDKAdListener sdkAdListener) {
        this.sdkAdListener = sdkAdListener;
    }
}
