package com.elbebex.wifitools.speedtest;

import android.app.Activity;
import android.os.Bundle;

import com.elbebex.analytics.AnalyticsAgent;
import com.elbebex.wifitools.R;

/**
 * The speed test screen (action wifi.intent.action.SPEED_MAIN, from the connect tab's tools). It
 * starts a test as it opens and stops it when it closes.
 */
public class SpeedTestActivity extends Activity {
    private SpeedTestController controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.speed_title);
        setContentView(R.layout.wifitools_speed_activity);
        controller = new SpeedTestController(this,
                (SpeedProgressBar) findViewById(R.id.speed_progress),
                (SpeedTestPoint) findViewById(R.id.speed_point),
                findViewById(R.id.speed_container));
        controller.setListener(new SpeedTestController.OnTestFinishListener() {
            @Override
            public void onFinish() {
                AnalyticsAgent.getInstance().onEvent("spdfinish");
            }
        });
        controller.start();
    }

    @Override
    protected void onDestroy() {
        controller.stop();
        super.onDestroy();
    }
}
