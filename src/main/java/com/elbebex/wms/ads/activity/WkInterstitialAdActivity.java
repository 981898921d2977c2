/*
 * Decodes the ad from the intent in onCreate, binds its title and first image, points taps on both
 * at the ad click handler, and reports the show at once. It then either keeps a plain close button
 * or starts a countdown. A weak static reference to the latest instance lets close() finish the
 * screen from outside without holding a destroyed activity in memory.
 */
package com.elbebex.wms.ads.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.proto.device.DeviceProto;
import com.bumptech.glide.Glide;
import com.elbebex.wms.ads.http.AdEventReportsKt;
import com.elbebex.wms.ads.util.AdClickHelper;
import com.elbebex.wms.ads.util.CommonUtilsKt;
import com.lianshang.game.ad.R;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * The full-screen interstitial of a wk ad (InterstitialAdLauncher): the ad space Item comes
 * Base64-encoded in "adSpaceValueString"; "enableClose" "0" shows a close button, anything else a
 * countdown of "timeShow" seconds (default 5) that closes the ad. A tap on the ad opens its page.
 */
public class WkInterstitialAdActivity extends Activity {

    /**
     * Points to the most recently created instance. The weak reference and the isFinishing check
     * in close() keep it from acting on a screen that is gone or already closing.
     */
    private static WeakReference<WkInterstitialAdActivity> current;

    private CountDownTimer timer;

    /** Closes the interstitial on screen, if any. */
    public static void close() {
        WkInterstitialAdActivity activity = current == null ? null : current.get();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wk_interstitial_ads);
        current = new WeakReference<>(this);
        DeviceProto.Item item;
        try {
            // A missing extra, bad Base64, or bytes the Item cannot read all land in the catch,
            // which logs and finishes before any view is bound.
            item = DeviceProto.Item.fromBytes(Base64.decode(getIntent().getStringExtra("adSpaceValueString"), 0));
        } catch (Exception e) {
            CommonUtilsKt.logError("wk interstitial: bad ad space, " + e);
            finish();
            return;
        }
        DeviceProto.Connection ad = item.getInfo().getConnection();
        ImageView image = findViewById(R.id.wk_interstitial_iv);
        TextView title = findViewById(R.id.wk_interstitial_title);
        title.setText(ad.getId());
        List<DeviceProto.Location2> images = ad.getLocationsList();
        if (!images.isEmpty() && !images.get(0).getCity().isEmpty()) {
            Glide.with(this).load(images.get(0).getCity())
                    .placeholder(R.color.wk_native_ad_img_place_color).into(image);
        }
        View.OnClickListener click = AdClickHelper.clickListenerFactory(ad.getServersList(), ad.getUserAgent(),
                ad.getClientId(), ad.getSessionId().isEmpty() ? "4" : ad.getSessionId(), null, null);
        image.setOnClickListener(click);
        title.setOnClickListener(click);
        // Sent once in each onCreate, whether the ad later closes by a tap, the button or the
        // timer.
        AdEventReportsKt.reportUrls(ad.getRoutesList());
        AdEventReportsKt.reportAdEvent(item.getName(), "adinviewshow", "w", null, null, null, null, null, null);

        TextView close = findViewById(R.id.wk_interstitial_close);
        close.setOnClickListener(v -> finish());
        // Only the exact text "0" keeps a user close button with the cancel label and starts no
        // timer, so timer stays null. A missing extra falls through to the countdown.
        if ("0".equals(getIntent().getStringExtra("enableClose"))) {
            close.setText(android.R.string.cancel);
            return;
        }
        long seconds = 5;
        // A missing extra makes parseLong throw NumberFormatException, which this catch absorbs
        // like any other non-number, leaving 5.
        try {
            seconds = Long.parseLong(getIntent().getStringExtra("timeShow"));
        } catch (RuntimeException e) {
            // no or bad timeShow: 5 seconds
        }
        // With timeShow "3", the timer runs 3000 ms and ticks each second, so the button counts
        // down from 3 before onFinish closes the activity. The button can still close the ad at
        // any time.
        timer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                close.setText(millisUntilFinished / 1000 + " | " + getString(R.string.splash_skip));
            }

            @Override
            public void onFinish() {
                finish();
            }
        };
        timer.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops a pending onFinish from finishing an activity that is already
        // destroyed when the user leaves early.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
