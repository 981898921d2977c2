/*
 * Dispatches lifecycle, screen, connectivity and timer events to registered Triggerable objects,
 * according to the policies each one registered. The broadcast receiver, the periodic handler and
 * the public on* hooks all call fireAll. fireAll posts a scan of the registry to a single-thread
 * executor, and tryTrigger then posts each chosen onTrigger as a further task on that same
 * executor. Because there is one worker, scans and callbacks run one at a time in submission
 * order. register, reached through onProcessStart, must run before the receiver and the MAX_DELAY
 * timer are active.
 */
package com.zennora.analytics;

import com.belvodor.log.DebugLog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import java.util.EnumSet;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TriggerManager {
    private static final TriggerManager INSTANCE = new TriggerManager();
    /**
     * Maps each triggerable to its policy set. The concurrent map lets addTrigger run while a scan
     * iterates, and adding the same triggerable again replaces its policy set.
     */
    private final Map<Triggerable, EnumSet<TriggerPolicy>> triggerMap;
    /**
     * The single worker serializes every scan and callback, so a slow onTrigger holds up all later
     * events.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private Handler handler;
    /**
     * Runs the looper for the periodic MAX_DELAY tick; it is started only in register.
     */
    private HandlerThread handlerThread = new HandlerThread("com.zennora.analytics.trigger");
    /**
     * Keeps register from registering the receiver or starting handlerThread a second time;
     * starting a Thread twice throws IllegalThreadStateException.
     */
    private boolean registered = false;
    /**
     * Maps SCREEN_OFF and SCREEN_ON to the policies of the same name. A connectivity change fires
     * only when the active network is connected: network type 1 fires WIFI_CONNECT and
     * NETWORK_CONNECT, type 0 fires NETWORK_CONNECT, and any other type fires nothing. Exceptions
     * are logged so that the receiver never throws.
     */
    private BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                if ("android.intent.action.SCREEN_OFF".equals(action)) {
                    TriggerManager.getInstance().fireAll(EnumSet.of(TriggerPolicy.SCREEN_OFF));
                } else if ("android.intent.action.SCREEN_ON".equals(action)) {
                    TriggerManager.getInstance().fireAll(EnumSet.of(TriggerPolicy.SCREEN_ON));
                } else {
                    ConnectivityManager connManager;
                    NetworkInfo networkInfo;
                    if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
                        connManager = (ConnectivityManager) context.getSystemService("connectivity");
                        networkInfo = connManager.getActiveNetworkInfo();
                        if (networkInfo != null && networkInfo.isConnected()) {
                            if (networkInfo.getType() == 1) {
                                TriggerManager.getInstance().fireAll(EnumSet.of(TriggerPolicy.WIFI_CONNECT, TriggerPolicy.NETWORK_CONNECT));
                            } else if (networkInfo.getType() == 0) {
                                TriggerManager.getInstance().fireAll(EnumSet.of(TriggerPolicy.NETWORK_CONNECT));
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                Logger.onError(e);
            }
        }
    };

    private TriggerManager() {
        this.triggerMap = new ConcurrentHashMap<>();
    }

    public static TriggerManager getInstance() {
        return INSTANCE;
    }

    public final void register(Context context) {
        if (!this.registered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            filter.addAction("android.intent.action.SCREEN_OFF");
            filter.addAction("android.intent.action.SCREEN_ON");
            context.registerReceiver(this.screenReceiver, filter);
            this.handlerThread.start();
            // Each tick fires MAX_DELAY and schedules the next tick, reading the interval from
            // AgentSettings anew each time so a changed setting applies from the following period.
            this.handler = new Handler(this.handlerThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        TriggerManager.getInstance().fireAll(EnumSet.of(TriggerPolicy.MAX_DELAY));
                        sendEmptyMessageDelayed(1, AgentSettings.getPageIntervalMillis());
                    } catch (Throwable e) {
                        Logger.onError(e);
                    }

                }
            };
            // The first tick comes one full interval after registration, not immediately.
            this.handler.sendEmptyMessageDelayed(1, AgentSettings.getPageIntervalMillis());
            this.registered = true;
        }

    }

    /**
     * A triggerable that lists MAX_DELAY must be a DelayableTriggerable, and one that lists
     * MAX_COUNT must be a CountableTriggerable. If either rule fails, an error is logged and the
     * triggerable is not added at all, not even for its other policies.
     */
    public final void addTrigger(Triggerable triggerable, EnumSet<TriggerPolicy> policy) {
        if (policy.contains(TriggerPolicy.MAX_DELAY) && !(triggerable instanceof DelayableTriggerable)) {
            Log.e("WkAnalyticsAgent", "MAX_DELAY must be DelayableTriggerable");
        } else if (policy.contains(TriggerPolicy.MAX_COUNT) && !(triggerable instanceof CountableTriggerable)) {
            Log.e("WkAnalyticsAgent", "MAX_COUNT must be CountableTriggerable");
        } else {
            this.triggerMap.put(triggerable, policy);
        }

    }

    /**
     * Returns true only when it posted onTrigger; fireAll relies on this to stop trying further
     * policies for the same triggerable. For MAX_DELAY with an interval of 60000 ms, a last
     * trigger 10000 ms ago stays quiet, while one 70000 ms ago fires. For MAX_COUNT with threshold
     * 50, 49 pending stays quiet and 50 pending fires. Other policies fire unconditionally, and
     * the two 3-second policies wait inside the task.
     */
    private boolean tryTrigger(final Triggerable triggerable, final TriggerPolicy policy) {
        if (policy == TriggerPolicy.MAX_DELAY && triggerable instanceof DelayableTriggerable) {
            DelayableTriggerable delayableTriggerable = (DelayableTriggerable) triggerable;
            long diff = System.currentTimeMillis() - delayableTriggerable.getLastTriggerTime();
            // fire once the max delay has passed, or when the clock went backwards
            if (delayableTriggerable.getTriggerInterval() <= diff || diff < 0L) {
                DebugLog.log("#trigger# [%s] policy[%s]", triggerable.getClass().getSimpleName(), policy.toString());
                this.executor.execute(new Task() {
                    @Override
                    public void runTask() {
                        triggerable.onTrigger(policy);
                    }
                });
                return true;
            } else {
                return false;
            }
        } else if (policy == TriggerPolicy.MAX_COUNT && triggerable instanceof CountableTriggerable) {
            CountableTriggerable countableTriggerable = (CountableTriggerable) triggerable;
            // A pending count of zero or less never fires, even when the threshold is zero or
            // negative.
            if (countableTriggerable.getPendingCount() <= 0) {
                return false;
            } else if (countableTriggerable.getCountThreshold() <= countableTriggerable.getPendingCount()) {
                DebugLog.log("#trigger# [%s] policy[%s]", triggerable.getClass().getSimpleName(), policy.toString());
                this.executor.execute(new Task() {
                    @Override
                    public void runTask() {
                        triggerable.onTrigger(policy);
                    }
                });
                return true;
            } else {
                return false;
            }
        } else if (policy != TriggerPolicy.START_DELAY_3_SECONDS && policy != TriggerPolicy.SCREEN_ON_3_SECONDS) {
            DebugLog.log("#trigger# [%s] policy[%s]", triggerable.getClass().getSimpleName(), policy.toString());
            this.executor.execute(new Task() {
                @Override
                public void runTask() {
                    triggerable.onTrigger(policy);
                }
            });
            return true;
        } else {
            DebugLog.log("#trigger# [%s] policy[%s]", triggerable.getClass().getSimpleName(), policy.toString());
            this.executor.execute(new Task() {
                @Override
                public void runTask() {
                    try {
                        // The sleep runs on the single worker, so every scan and callback queued
                        // behind it waits the full 3 seconds too; an interrupt skips the callback.
                        Thread.sleep(3000L);
                        triggerable.onTrigger(policy);
                    } catch (InterruptedException e) {
                    }

                }
            });
            return true;
        }
    }

    /**
     * Registers first so that the receiver and the timer exist from process start. Each call still
     * fires PROCESS_START again, even when registration is skipped.
     */
    public final void onProcessStart(Context context) {
        this.register(context);
        this.fireAll(EnumSet.of(TriggerPolicy.PROCESS_START));
    }

    /**
     * EnumSet iterates in declaration order, so FIRST_ACTIVITY_START is tried before
     * START_DELAY_3_SECONDS. A triggerable registered for both gets only the immediate callback,
     * because the scan stops at the first policy that fires.
     */
    public final void onFirstActivityStart(Context context) {
        this.fireAll(EnumSet.of(TriggerPolicy.START_DELAY_3_SECONDS, TriggerPolicy.FIRST_ACTIVITY_START));
    }

    public final void onGotoBackground() {
        this.fireAll(EnumSet.of(TriggerPolicy.GOTO_BACKGROUND));
    }

    public final void onActivityDestroy() {
        this.fireAll(EnumSet.of(TriggerPolicy.ACTIVITY_DESTROY));
    }

    public final void onAppTerminal() {
        this.fireAll(EnumSet.of(TriggerPolicy.APP_TERMINAL));
    }

    public final void onAppCrash() {
        this.fireAll(EnumSet.of(TriggerPolicy.APP_CRASH));
    }

    /**
     * All five count hooks fire MAX_COUNT identically; whether anything fires depends only on each
     * CountableTriggerable's pending count and threshold.
     */
    public final void onCountTrigger1() {
        this.fireAll(EnumSet.of(TriggerPolicy.MAX_COUNT));
    }

    public final void onCountTrigger2() {
        this.fireAll(EnumSet.of(TriggerPolicy.MAX_COUNT));
    }

    public final void onCountTrigger3() {
        this.fireAll(EnumSet.of(TriggerPolicy.MAX_COUNT));
    }

    public final void onCountTrigger4() {
        this.fireAll(EnumSet.of(TriggerPolicy.MAX_COUNT));
    }

    public final void onCountTrigger5() {
        this.fireAll(EnumSet.of(TriggerPolicy.MAX_COUNT));
    }

    /**
     * Posting the scan lets callers such as the receiver and the handler thread return at once.
     * For each registered triggerable, the requested policies are tried in declaration order. For
     * example, a Wi-Fi connection passes {WIFI_CONNECT, NETWORK_CONNECT}, and a triggerable
     * registered for both receives only WIFI_CONNECT.
     */
    private void fireAll(final EnumSet<TriggerPolicy> policy) {
        this.executor.execute(new Task() {
            @Override
            public void runTask() {
                Iterator<Map.Entry<Triggerable, EnumSet<TriggerPolicy>>> entries = TriggerManager.this.triggerMap.entrySet().iterator();

                while (entries.hasNext()) {
                    Map.Entry<Triggerable, EnumSet<TriggerPolicy>> entry = entries.next();
                    Triggerable triggerable = entry.getKey();
                    EnumSet<TriggerPolicy> policyItem = entry.getValue();
                    Iterator<TriggerPolicy> policies = policy.iterator();

                    // at most one policy fires per triggerable
                    while (policies.hasNext()) {
                        TriggerPolicy pol = policies.next();
                        // isEnabled is consulted only for policies the triggerable registered,
                        // and again for each such policy.
                        if (policyItem.contains(pol) && triggerable.isEnabled() && TriggerManager.this.tryTrigger(triggerable, pol)) {
                            break;
                        }
                    }
                }
            }
        });
    }

    /**
     * Declaration order matters, because every EnumSet passed to fireAll is tried in this order
     * and the first policy that fires wins; reordering the constants changes which callback a
     * triggerable receives.
     */
    public static enum TriggerPolicy {
        GOTO_BACKGROUND,
        PROCESS_START,
        FIRST_ACTIVITY_START,
        START_DELAY_3_SECONDS,
        SCREEN_ON_3_SECONDS,
        SCREEN_OFF,
        SCREEN_ON,
        WIFI_CONNECT,
        NETWORK_CONNECT,
        APP_TERMINAL,
        APP_CRASH,
        MAX_DELAY,
        MAX_COUNT,
        ACTIVITY_DESTROY;

        private TriggerPolicy() {
        }

        @Override
        public final String toString() {
            switch (this) {
                case GOTO_BACKGROUND:
                    return "GOTO_BACKGROUND";
                case PROCESS_START:
                    return "PROCESS_START";
                case FIRST_ACTIVITY_START:
                    return "FIRST_ACTIVITY_START";
                case SCREEN_OFF:
                    return "SCREEN_OFF";
                case SCREEN_ON:
                    return "SCREEN_ON";
                case WIFI_CONNECT:
                    return "WIFI_CONNECT";
                case NETWORK_CONNECT:
                    return "NETWORK_CONNECT";
                case APP_TERMINAL:
                    return "APP_TERMINAL";
                case APP_CRASH:
                    return "APP_CRASH";
                case MAX_DELAY:
                    return "MAX_DELAY";
                case MAX_COUNT:
                    return "MAX_COUNT";
                case ACTIVITY_DESTROY:
                    return "ACTIVITY_DESTROY";
                case SCREEN_ON_3_SECONDS:
                    return "SCREEN_ON_3_SECONDS";
                default:
                    return super.toString();
            }
        }
    }
}
