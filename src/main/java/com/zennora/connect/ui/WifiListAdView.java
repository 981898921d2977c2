package com.zennora.connect.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvodor.log.DebugLog;
import com.elbebex.analytics.AnalyticsAgent;
import com.elbebex.connect.R;
import com.elbebex.core.config.ConnectAdConfig;
import com.elbebex.core.config.RewardConfig;
import com.elbebex.core.imageloader.ImageLoadCallback;
import com.elbebex.core.imageloader.ImageLoader;
import com.elbebex.util.UrlHelper;
import com.zennora.connect.database.ApRewardCache;

public class WifiListAdView extends LinearLayout {

    private Context mContext;
    private ConnectAdConfig mConfig;
    public WifiListAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public WifiListAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WifiListAdView(Context context) {
        super(context);
        init();
    }
    private void init() {
        // The config is read once, when the view is built; later config changes are not seen by
        // this instance.
        mConfig = ConnectAdConfig.getConfig();
        mContext = getContext();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        final ImageView icon = (ImageView) findViewById(R.id.ad_mine);
        // The reward branch takes precedence; its return skips all ad setup below, so no ad click
        // listeners are set.
        if (!ApRewardCache.getInstance().isEmpty()) {
            icon.setVisibility(View.VISIBLE);
            // An empty banner URL falls back to the bundled about_banner image.
            if (TextUtils.isEmpty(RewardConfig.getBannerUrl())) {
                icon.setImageResource(R.drawable.about_banner);
            } else {
                ImageLoader.load(getContext(), RewardConfig.getBannerUrl(), icon);
            }
            icon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    UrlHelper.openWebPage(mContext, "https://h5.mall.example/exchange-mall/#/activity");
                    AnalyticsAgent.getInstance().onEvent("event_in_connect_ad");
                }
            });
            AnalyticsAgent.getInstance().onEvent("ad_show_event");
            return;
        }
        icon.setVisibility(View.GONE);

        // icon
        final ImageView adIcon = (ImageView) findViewById(R.id.connect_ad_icon);
        if (!TextUtils.isEmpty(mConfig.iconUrl)) {
            // The icon is made visible only when the load succeeds; on error its visibility from
            // the layout stays as it was.
            ImageLoader.loadWithCallback(getContext(), mConfig.iconUrl, adIcon,
                    new ImageLoadCallback() {
                @Override
                public void onSuccess() {
                    adIcon.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError() {
                }
            }, 0, 0);
        }

        // ad button
        final ImageView adButton = (ImageView) findViewById(R.id.connect_ad_btn);
        if (!TextUtils.isEmpty(mConfig.buttonIconUrl)) {
            ImageLoader.loadWithCallback(getContext(), mConfig.buttonIconUrl, adButton,
                    new ImageLoadCallback() {
                @Override
                public void onSuccess() {
                    adButton.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError() {
                }
            }, 0, 0);

            // The click is wired only when buttonUrl is also set; an image with no URL does
            // nothing when tapped.
            if (!TextUtils.isEmpty(mConfig.buttonUrl)) {
                adButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openUrl(mConfig.buttonUrl);
                        AnalyticsAgent.getInstance().onEvent("linkadbutcli");
                    }
                });
            }
        }

        // ad title
        final TextView adTitle = (TextView) findViewById(R.id.connect_ad_title);
        // An empty title or subtitle leaves that text view as the layout defines it.
        if (!TextUtils.isEmpty(mConfig.title)) {
            adTitle.setVisibility(View.VISIBLE);
            adTitle.setText(mConfig.title);
        }

        // ad sub title
        final TextView adSubTitle = (TextView) findViewById(R.id.connect_ad_subtitle);
        if (!TextUtils.isEmpty(mConfig.subtitle)) {
            adSubTitle.setVisibility(View.VISIBLE);
            adSubTitle.setText(mConfig.subtitle);
        }

        if (!TextUtils.isEmpty(mConfig.adUrl)) {
            // A click on the whole view opens adUrl; a button that has its own listener handles
            // its own clicks with buttonUrl instead.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    openUrl(mConfig.adUrl);
                    AnalyticsAgent.getInstance().onEvent("linkadcli");
                }
            });
        }

    }

    private void openUrl(String url) {
        if (url.startsWith("market://")) {
            String utmUrl = url.replace("market://", "https://play.google.com/store/apps/");
            if (UrlHelper.canHandleMarketUrl(mContext, utmUrl)
                    && !"SM-N9500".equals(Build.MODEL)) {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setPackage("com.android.vending");
                intent.setData(Uri.parse(url));
                try {
                    mContext.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    DebugLog.error("Failed to open Play Store, " + e.getMessage());
                }
            } else {
                UrlHelper.openWebPage(mContext, utmUrl);
            }
        } else {
            UrlHelper.openWebPage(mContext, url);
        }
    }

}
