/*
 * Drives the speed-test screen. start refuses to run without an active network or on a mobile one.
 * Otherwise it puts the views into a waiting-for-delay state and runs a new SpeedMeasurer whose
 * messages go to a ResultHandler. Tick messages update the max and min speeds and the progress
 * bar, and the first one that carries a connect time switches the screen from delay to testing.
 * The finish message folds in the final average, picks the speed to show, fills the max and min
 * text, turns the button into restart and notifies the listener. stop sets the static stopped
 * flag, so the handler ignores later messages, and it releases the animations.
 */
package com.elbebex.wifitools.speedtest;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.elbebex.analytics.AnalyticsAgent;
import com.elbebex.wifitools.R;
import com.elbebex.wifitools.examination.SpeedFormatter;
import com.elbebex.wifitools.view.AnimTextView;
import com.elbebex.wifitools.view.LoadingView;

import java.lang.ref.WeakReference;

public final class SpeedTestController {
    /**
     * Static, so it is shared by every controller; handlers check it so messages that arrive after
     * stop are dropped.
     */
    private static boolean stopped = false;

    private Context context;
    private SpeedMeasurer speedTask;
    private SpeedProgressBar progressBar;
    private TextView speedText;
    private TextView unitText;
    private TextView delayText;
    private TextView maxText;
    private TextView minText;
    private TextView testButton;
    private AnimTextView pingText;
    private LoadingView delayLoading;
    private LoadingView maxLoading;
    private LoadingView minLoading;
    private SpeedTestPoint speedPoint;
    private OnTestFinishListener listener;
    /**
     * Highest and lowest interval speeds in bytes per second for the current run; 0 means none
     * recorded yet.
     */
    private int maxSpeed, minSpeed;
    private boolean awaitingDelay; // whether or not waiting for delay value

   /**
    * Static with a weak reference, so queued messages do not keep the controller alive; it is
    * bound to the looper of the thread that calls start.
    */
   private final static class ResultHandler extends Handler {
        WeakReference<SpeedTestController> controllerRef;

        public ResultHandler(SpeedTestController controller) {
            controllerRef = new WeakReference<SpeedTestController>(controller);
        }

        @Override
        public final void handleMessage(final Message msg) {
            if (controllerRef.get() == null || stopped) {
                return;
            }
            final SpeedTestController controller = controllerRef.get();

            final int speed = msg.arg1;
            if (msg.what == 0) { // tick updates
                if (speed > controller.maxSpeed) {
                    controller.maxSpeed = speed;
                }

                // Zero-byte intervals are ignored for the minimum, and minSpeed 0 means unset, so
                // the first positive speed always becomes the minimum.
                if (speed > 0  && (speed < controller.minSpeed || controller.minSpeed == 0)) {
                    controller.minSpeed = speed;
                }
                // Runs once per test: the first tick with a nonzero connect time shows the delay,
                // starts the max and min spinners and resets the speed text.
                if (msg.arg2 != 0 && controller.awaitingDelay) { // have delay value
                    controller.awaitingDelay = false;
                    controller.delayLoading.stop();
                    controller.maxLoading.start();
                    controller.minLoading.start();
                    controller.delayText.setVisibility(View.VISIBLE);
                    controller.delayText.setText(String.format(
                            controller.context.getString(R.string.speed_delay_text), msg.arg2));

                    controller.speedPoint.setVisibility(View.VISIBLE);
                    controller.testButton.setText(controller.context
                            .getString(R.string.speed_test_testing));
                    controller.pingText.fadeOut();
                    controller.speedText.setText("0");
                    controller.unitText.setText("k/s");
                }
                controller.progressBar.update(speed, controller.speedPoint, false);

            } else if (msg.what == 1) { // finish update
                // setListener must have been called before a finish message arrives, as the
                // listener is used directly.
                controller.listener.onFinish();
                // too slow: fade out the ping text and report an error
                if (speed <= 3072) {
                    controller.pingText.fadeOut();
                    Toast.makeText(controller.context, R.string.speed_test_error,
                            Toast.LENGTH_SHORT).show();
                }

                if (speed > controller.maxSpeed) {
                    controller.maxSpeed = speed;
                }

                if (speed < controller.minSpeed) {
                    controller.minSpeed = speed;
                }

                int finSpeed = speed;
                // When the average equals the max or the min, their midpoint is shown instead: max
                // 800000, min 200000 and average 800000 show 500000.
                if (speed == controller.maxSpeed || speed == controller.minSpeed) {
                    finSpeed = (controller.maxSpeed + controller.minSpeed) / 2;
                }

                controller.maxText.setVisibility(View.VISIBLE);
                controller.minText.setVisibility(View.VISIBLE);

                controller.maxLoading.stop();
                controller.minLoading.stop();
                // No tick carried a connect time; after stop() hides the view it is made visible
                // again, and its next scheduled frame paints gray dots.
                if (controller.awaitingDelay) { // no delay value was received
                    controller.awaitingDelay = false;
                    controller.delayLoading.stop();
                    controller.delayLoading.setVisibility(View.VISIBLE);
                }

                // Bytes per second are divided by 1024 and truncated before formatting: 500000
                // becomes 488.
                controller.maxText.setText(SpeedFormatter.format(
                        (int) ((float) controller.maxSpeed / 1024f), controller.context));
                controller.minText.setText(SpeedFormatter.format(
                        (int) ((float) controller.minSpeed / 1024f), controller.context));
                controller.testButton.setText(controller.context
                        .getString(R.string.speed_test_restart));
                controller.testButton.setBackgroundResource(R.drawable.speed_test_btn_selector);
                // The restart click calls start, which builds a new measurer and handler for the
                // next run.
                controller.testButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        controller.start();
                        AnalyticsAgent.getInstance().onEvent("sftagain2");
                    }
                });
                // The final update passes true, while tick updates pass false.
                controller.progressBar.update(finSpeed, controller.speedPoint, true);
                AnalyticsAgent.getInstance().onEvent("spdpage", String.valueOf(finSpeed));
            }
        }
    }

    /**
     * The container must hold views with these ids; the finish listener is set separately through
     * setListener.
     */
    public SpeedTestController(Context context, SpeedProgressBar progressBar,
            SpeedTestPoint speedPoint, View container) {
        this.context = context;
        this.progressBar = progressBar;
        this.speedText = (TextView) container
                .findViewById(R.id.tv_network_speed);
        this.unitText = (TextView) container.findViewById(R.id.unit);
        this.speedPoint = speedPoint;

        this.delayText = (TextView) container.findViewById(R.id.delay_text);
        this.maxText = (TextView) container.findViewById(R.id.max_text);
        this.minText = (TextView) container.findViewById(R.id.min_text);
        this.delayLoading = (LoadingView) container.findViewById(R.id.delay_loading);
        this.maxLoading = (LoadingView) container.findViewById(R.id.max_loading);
        this.minLoading = (LoadingView) container.findViewById(R.id.min_loading);

        this.testButton = (TextView) container
                .findViewById(R.id.tv_network_test_btn);

        this.pingText = (AnimTextView) container.findViewById(R.id.ping);
    }

    /**
     * Shows a toast and returns, with no test started, when there is no active network or it is a
     * mobile one.
     */
    public void start() {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo == null) {
            Toast.makeText(context, R.string.speed_test_nowifi, Toast.LENGTH_SHORT).show();
            return;
        }
        if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            Toast.makeText(context, context.getString(R.string.speed_mobile_warning),
                            Toast.LENGTH_SHORT).show();
            return;
        }

        // Clearing the static flag lets the new handler's messages through, and with them those of
        // any other controller.
        stopped = false;
        maxSpeed = 0;
        minSpeed = 0;
        maxText.setVisibility(View.GONE);
        minText.setVisibility(View.GONE);
        delayText.setVisibility(View.GONE);
        awaitingDelay = true;
        delayLoading.start();
        maxLoading.setVisibility(View.VISIBLE);
        minLoading.setVisibility(View.VISIBLE);
        speedPoint.setVisibility(View.GONE);
        testButton.setText(context.getString(R.string.speed_test_delay));
        testButton.setTextColor(context.getResources().getColor(R.color.exam_gray));
        testButton.setBackgroundResource(android.R.color.transparent);
        // The button cannot be clicked during a test; the finish handler attaches a new click
        // listener.
        testButton.setOnClickListener(null);
        pingText.startBlinking();
        progressBar.init(speedText, unitText);
        speedTask = new SpeedMeasurer(new ResultHandler(this));
        speedTask.start2();
    }

    /**
     * The flag is set first so messages already queued are ignored; the loading views give up
     * their handlers.
     */
    public void stop() {
        stopped = true;
        if (speedTask != null) {
            speedTask.stop();
            speedTask = null;
        }
        pingText.cancelAnimation();
        delayLoading.release();
        maxLoading.release();
        minLoading.release();
    }

    public void setListener(OnTestFinishListener listener) {
        this.listener = listener;
    }

    public interface OnTestFinishListener {
        void onFinish();
    }
}
