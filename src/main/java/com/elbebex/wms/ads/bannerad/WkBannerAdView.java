/*
 * Builds the whole banner in its constructor: an image filling the frame with the title on top,
 * then the click handler, then the impression reports and the listener's onAdOpened. All of this
 * runs at construction, so the reports go out when the view is created, not when it is attached or
 * becomes visible.
 */
package com.elbebex.wms.ads.bannerad;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.app.proto.device.DeviceProto;
import com.bumptech.glide.Glide;
import com.elbebex.wms.ads.http.AdEventReportsKt;
import com.elbebex.wms.ads.listener.DcAdListener;
import com.elbebex.wms.ads.util.AdClickHelper;
import com.lianshang.game.ad.R;

import java.util.List;

/**
 * The banner of a wk ad (BannerAdView): the ad's image with its title over it; shown, it sends the
 * impression URLs and "adinviewshow"; a tap sends the click URLs and opens the ad's page.
 */
public class WkBannerAdView extends FrameLayout {

    public WkBannerAdView(Context context, DeviceProto.Item item, DcAdListener listener) {
        super(context);
        DeviceProto.Connection ad = item.getInfo().getConnection();
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setBackgroundResource(R.color.wk_native_ad_img_place_color);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView title = new TextView(context);
        title.setText(ad.getId());
        title.setTextColor(ContextCompat.getColor(context, R.color.ads_text_color));
        // Added after the image, so the title draws above it.
        addView(title);
        List<DeviceProto.Location2> images = ad.getLocationsList();
        // Only the first location's city is used as the image url. When there is none, the
        // placeholder colour background stays.
        if (!images.isEmpty() && !images.get(0).getCity().isEmpty()) {
            Glide.with(this).load(images.get(0).getCity()).into(image);
        }
        setOnClickListener(AdClickHelper.clickListenerFactory(ad.getServersList(), ad.getUserAgent(), ad.getClientId(),
                ad.getSessionId().isEmpty() ? "4" : ad.getSessionId(), null, () -> {
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                }));
        AdEventReportsKt.reportUrls(ad.getRoutesList());
        AdEventReportsKt.reportAdEvent(item.getName(), "adinviewshow", "w", null, null, null, null, null, null);
        if (listener != null) {
            listener.onAdOpened();
        }
    }
}
