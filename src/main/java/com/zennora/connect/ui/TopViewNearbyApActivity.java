/*
 * Shows a short banner at the top of the screen that suggests a nearby access point, passed in the
 * "ap" extra, and opens the app's Connect tab for it when tapped. It closes itself on a touch
 * outside the banner, on pause, or after the "longtime" delay, and every close plays the same top
 * animation. It finishes at once when fullscreen, in landscape, without an ap extra, or when
 * PopupGuard blocks it.
 */
package com.zennora.connect.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import belvodor.app.BelvodorActivity;

import com.belvodor.android.ActivityHelper;
import com.belvodor.log.DebugLog;
import com.elbebex.analytics.AnalyticsAgent;
import com.elbebex.connect.R;
import com.elbebex.core.model.WkAccessPoint;
import com.elbebex.guard.PopupGuard;

public class TopViewNearbyApActivity extends BelvodorActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The ap null check here lets the later ap.getSSID() run without a further check.
        if ((getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != WindowManager.LayoutParams.FLAG_FULLSCREEN
                && getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE
                && getIntent().getParcelableExtra("ap") != null && !PopupGuard.isBlocked()) {
        } else {
            finish();
            return;
        }

        overridePendingTransition(R.anim.connect_top_in, R.anim.connect_top_out);

        DebugLog.debugFormat("TopViewNearbyApActivity");
        setContentView(R.layout.connect_notifiy_ap_pop);

        final WkAccessPoint ap = getIntent().getParcelableExtra("ap");
        // sucPer defaults to 0, which hides the second line; longtime defaults to 5000 ms before
        // auto-close.
        int sucPer = getIntent().getIntExtra("sucPer", 0);
        int longTime = getIntent().getIntExtra("longtime", 5000);
        final View visableView = findViewById(R.id.show_view);
        ((TextView) findViewById(R.id.connect_text1))
                .setText(String.format(getResources().getString(R.string.nearby_connect_title), ap.getSSID()));

        // A positive value such as 85 is formatted into nearby_connect_suc; zero or negative
        // values collapse the line with GONE.
        if (sucPer > 0) {
            ((TextView) findViewById(R.id.connect_text2))
                    .setText(String.format(getResources().getString(R.string.nearby_connect_suc), sucPer));
        } else {
            findViewById(R.id.connect_text2).setVisibility(View.GONE);
        }

        // Tapping the banner and tapping its button both open the AP page and close the banner.
        findViewById(R.id.show_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goApAct(ap);
                finish();
            }
        });

        findViewById(R.id.push_layout_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goApAct(ap);
                finish();
            }
        });

        // A touch outside the banner's visible rectangle closes the activity; returning false
        // leaves the touch to normal view handling either way.
        findViewById(R.id.wholeview).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                Rect frame = new Rect();
                visableView.getGlobalVisibleRect(frame);
                if (!frame.contains(x, y)) {
                    finish();
                    return false;
                } else {
                    DebugLog.debugFormat("------wholeview----");
                }
                return false;
            }
        });

        // Auto-close after longTime ms; the Handler is bound to the main looper because onCreate
        // runs there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, longTime);

        AnalyticsAgent.getInstance().onEvent("nvvshow");
    }

    /**
     * Sends an implicit jump intent limited to this package, asking for the Connect tab with this
     * AP and marking the source as the nearby desk popup. Any exception is logged, so the click
     * handlers still go on to finish().
     */
    private void goApAct(WkAccessPoint ap) {
        try {
            Intent intent = new Intent("wifi.intent.action.notification.jump");
            intent.setPackage(getPackageName());
            intent.putExtra("extra_jump_tab", "Connect");
            intent.putExtra("extra_jump_connect_ap", ap);
            intent.putExtra("source", "nearbydesk");
            intent.putExtra("isOuterConnectSource", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityHelper.safeStartActivity(this, intent);
            AnalyticsAgent.getInstance().onEvent("nearby_succonviewwin");
        } catch (Exception e) {
            DebugLog.exception(e);
        }
    }


    @Override
    protected void onPause() {
        // Closing on pause means the banner never comes back after another screen, such as the one
        // goApAct opens, covers it.
        super.onPause();
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // The transition is set after super.finish() so every close path, including the timer and
        // outside touches, uses the banner animation.
        overridePendingTransition(R.anim.connect_top_in, R.anim.connect_top_out);
    }
}
