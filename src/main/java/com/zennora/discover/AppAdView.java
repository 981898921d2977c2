/*
 * Fills an ad list item with an AppAdInfo's cover, icon, title, action label and body, and reuses
 * a recycled view when one is passed in. A successful cover load logs a box_show event. A click on
 * the item or on its action button logs box_click and asks AppInstallReporter to watch the package
 * for an install. It then opens the click URL, through LinkUtils.openFacebookPage when the URL
 * contains a fixed Facebook page path and through AppDetailsActivity otherwise.
 */
package com.zennora.discover;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elbebex.ads.AppAdInfo;
import com.elbebex.analytics.AnalyticsAgent;
import com.elbebex.core.imageloader.ImageLoader;
import com.elbebex.core.imageloader.ImageLoadCallback;
import com.elbebex.util.LinkUtils;

class AppAdView {

    /**
     * Set up the Facebook ad View.
     * @param convertView
     *            current view
     * @param appInfo
     *            facebook ad data
     * @return ViewGroup to show ad
     */
    public static View render(final Context ctx, View convertView,
            final AppAdInfo appInfo) {
        ViewGroup adView;
        // Only a null convertView inflates a new layout; otherwise the passed view must be one
        // this method built before, since it is cast to ViewGroup and its children are found by
        // id.
        if (convertView == null) {
            adView = (ViewGroup) View.inflate(ctx,
                    R.layout.discover_facebook_ad, null);
        } else {
            adView = (ViewGroup) convertView;
        }

        // Set the cover image
        ImageView coverImageView = (ImageView) adView
                .findViewById(R.id.native_ad_cover);
        ImageLoader.load(ctx, appInfo.getCoverUrl(),
                coverImageView, new ImageLoadCallback() {

                    // box_show fires only after the cover image has loaded, so nothing is logged
                    // when the cover fails.
                    @Override
                    public void onSuccess() {
                        AnalyticsAgent.getInstance().onEvent("box_show", appInfo.getPackageName());
                    }

                    @Override
                    public void onError() {
                    }
                });

        // Set the Icon image
        ImageView nativeAdIcon = (ImageView) adView
                .findViewById(R.id.native_ad_icon);
        // Setting the placeholder first keeps a recycled view from showing the previous ad's icon
        // while the new one loads.
        nativeAdIcon.setImageResource(R.drawable.app_item_icon_loading);
        ImageLoader.load(ctx, appInfo.getIconUrl(), nativeAdIcon, new ImageLoadCallback() {

            @Override
            public void onSuccess() {

            }

            @Override
            public void onError() {
                nativeAdIcon.setImageResource(R.drawable.app_item_icon_loading);
            }
        });

        // Set the Title.
        TextView nativeAdTitle = (TextView) adView
                .findViewById(R.id.native_ad_title);
        nativeAdTitle.setText(appInfo.getTitle());

        // Set the Action Button text.
        TextView nativeAdCallToAction = (TextView) adView
                .findViewById(R.id.native_ad_action);
        nativeAdCallToAction.setText(appInfo.getActionText());

        // Set the Text.
        TextView nativeAdBody = (TextView) adView
                .findViewById(R.id.native_ad_body);
        nativeAdBody.setText(appInfo.getBody());

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsAgent.getInstance().onEvent("box_click", appInfo.getPackageName());
                // getInstance returns null until AppInstallReporter.init has run, so init must
                // happen before any click.
                AppInstallReporter.getInstance().monitorPackage(
                        appInfo.getPackageName());

                // getClickUrl must not be null here, since contains is called on it.
                if (appInfo.getClickUrl().contains(".facebook.com/wifimasterkey")) {
                    LinkUtils.openFacebookPage(ctx);
                    return;
                }

                AppDetailsActivity.openUrl(ctx,
                        appInfo.getClickUrl());
            }
        };

        nativeAdCallToAction.setOnClickListener(clickListener);
        adView.setOnClickListener(clickListener);

        return adView;
    }
}
