package com.zennora.analytics;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * WkAnalyticsAgent provides API for WkAnalytics tracking.
 */
public class WkAnalyticsAgent {
    /**
     * Single shared core. Page, event and payment calls all end up here, and
     * WkMultiProcessAgentService reaches it through getManager.
     */
    private static AgentCore agent = new AgentCore();
    private static String currentUserId;
    /**
     * Keyed by orderId. Filled by onPayStart and emptied only by onPaySuccess, onPayCancel or
     * onPayError for the same id, so a start that never gets an outcome stays here for the life of
     * the process. A second start with the same id replaces the earlier entry.
     */
    private static Map<String, Map<String, String>> pendingPayments = new HashMap<>();

    /**
     * Configure agent with a specific config.
     */
    public static synchronized void startWithConfigure(WkAnalyticsConfig config) {
        // Mode is forced to 0 before init, so a setDebugMode(true) made before this call is
        // undone; enable debug mode afterwards. setMode returns early when the mode is already 0.
        if (config == null) {
            Log.e("WkAnalyticsAgent", "config is null");

            return;
        }
        //first set mode
        AgentSettings.setMode(0);
        //last init with config
        agent.init(config);
    }

    /**
     * Call when a page is entered.
     *
     * @param page page name
     */
    public static void onPageStart(final String page) {
        if (TextUtils.isEmpty(page)) {
            Log.w("WkAnalyticsAgent", "onPageStart page is null");
            return;
        }
        // Time is taken on the caller's thread, so the recorded start reflects the call, not when
        // the queued task runs.
        final long startTime = System.currentTimeMillis();
        TaskExecutor.execute(new Task() {
            @Override
            public void runTask() {
                agent.pageStart(page, startTime);
            }
        });
    }

    /**
     * Call when a page is exited.
     *
     * @param page page name
     */
    public static void onPageEnd(final String page) {
        if (TextUtils.isEmpty(page)) {
            Log.w("WkAnalyticsAgent", "onPageEnd page is null");
            return;
        }
        // Same as onPageStart; here the variable holds the end time.
        final long startTime = System.currentTimeMillis();
        TaskExecutor.execute(new Task() {
            @Override
            public void runTask() {
                agent.pageEnd(page, startTime);
            }
        });
    }

    /**
     * Notifies the agent that the process is going to be killed.
     *
     * @param context of application
     */
    public static void onKillProcess(Context context) {
        // Exceptions of any kind are logged, not thrown, so a shutdown path can call this without
        // guarding.
        try {
            agent.onKillProcess(context);
        } catch (Throwable e) {
            Logger.error(e);
        }
    }

    /**
     * Record a single occurrence for a specified event
     *
     * @param eventName
     */
    public static void onEvent(String eventName) {
        onEvent(eventName, null);
    }

    /**
     * Record a single occurrence for a specified event with attributes
     *
     * @param eventName
     * @param params    event attributes
     */
    public static void onEvent(String eventName, Map<String, String> params) {
        // -1 marks "no duration"; see the three-argument form.
        onEvent(eventName, params, -1);
    }

    /**
     * Record a single occurrence for a specified event with attributes
     *
     * @param eventName
     * @param params   event attributes
     * @param duration event duration (in ms), -1 if none
     */
    public static void onEvent(String eventName, Map<String, String> params, long duration) {
        trackEventInternal(true, eventName, params, duration);
    }

    /**
     * Shared by public and system events. userDefined is true only for onEvent and false for the
     * $-prefixed events from trackSystemEvent. Empty names are dropped before anything is queued.
     */
    private static void trackEventInternal(final boolean userDefined, final String eventName, final Map<String, String> params, long duration) {
        if (TextUtils.isEmpty(eventName)) {
            Log.w("WkAnalyticsAgent", "onEvent funId is null");
            return;
        }
        // Captured before queuing, as in onPageStart.
        final long time = System.currentTimeMillis();
        // Copied at call time, so changes the caller makes to params afterwards are not sent.
        final Map<String, String> copyParams = params == null ? null : new HashMap<>(params);
        TaskExecutor.execute(new Task() {
            @Override
            public void runTask() {
                agent.trackEvent(userDefined, eventName, copyParams, time, duration);
            }
        });
    }

    /**
     * For system events, Like payment, login,.etc...
     */
    private static void trackSystemEvent(String eventName, Map<String, String> params) {
        trackEventInternal(false, eventName, params, -1);
    }

    /**
     * Register user Id when a new account is created.
     *
     * @param provider account type, can be empty
     * @param userId   unique userID
     */
    public static void onRegister(String provider, String userId) {
        if (TextUtils.isEmpty(userId)) {
            Log.w("WkAnalyticsAgent", "onRegisterUser userId is empty");
            return;
        }

        // provider is left out rather than stored empty; $uid is always set.
        Map<String, String> params = new HashMap<>(2);
        if (!TextUtils.isEmpty(provider)) {
            params.put("provider", provider);
        }
        params.put("$uid", userId);
        trackSystemEvent("$register", params);
    }

    /**
     * Sign in with the current account.<br>
     *
     * @param provider account type, can be empty
     * @param userId   unique userID
     */
    public static void onProfileSignIn(String provider, String userId) {
        if (TextUtils.isEmpty(userId)) {
            Log.w("WkAnalyticsAgent", "onProfileSignIn userId is empty");
            return;
        }
        // Set before the event is queued, so payment and currency events sent afterwards carry
        // this $uid until onProfileSignOff.
        currentUserId = userId;
        Map<String, String> params = new HashMap<>(2);
        if (!TextUtils.isEmpty(provider)) {
            params.put("provider", provider);
        }
        params.put("$uid", userId);
        trackSystemEvent("$login", params);
    }

    /**
     * Sign off with the current account.<br>
     */
    public static void onProfileSignOff() {
        Map<String, String> params = new HashMap<>(1);
        // Sent with whatever id is current, then cleared; later events omit $uid until the next
        // sign in.
        params.put("$uid", currentUserId);
        trackSystemEvent("$logout", params);
        currentUserId = null;
    }

    /**
     * Payment start
     *
     * @param orderId  required, unique payment id, or any other params will be ignored
     * @param cash     required, cash amount must >= 0, or any other params will be ignored
     * @param item     item, can be empty
     * @param number   item number
     * @param source   payment channel, see PaySource
     */
    public static void onPayStart(String orderId, double cash, String item, int number, int source) {
        // Both checks fail silently, with no log, and nothing is added to pendingPayments.
        if (cash < 0) {
            return;
        }
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        Map<String, String> params = new HashMap<>(6);
        // Amounts are sent as Double.toString text, e.g. 9.9 becomes "9.9" and 10 becomes "10.0".
        params.put("cash", Double.toString(cash));
        params.put("item", item);
        params.put("number", String.valueOf(number));
        params.put("source", String.valueOf(source));
        params.put("orderId", orderId);
        if (!TextUtils.isEmpty(currentUserId)) {
            params.put("$uid", currentUserId);
        }
        // The same map object is kept here and queued with $paystart, so both hold one instance.
        pendingPayments.put(orderId, params);
        trackSystemEvent("$paystart", params);
    }

    /**
     * Payment success
     *
     * @param orderId of payment
     */
    public static void onPaySuccess(String orderId) {
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        Map<String, String> params = new HashMap<>(2);
        params.put("orderId", orderId);
        if (!TextUtils.isEmpty(currentUserId)) {
            params.put("$uid", currentUserId);
        }

        // Start params are merged last, so on shared keys (orderId, $uid) the values from
        // onPayStart win. A user who signed in after the start still reports the start-time $uid.
        // With no matching start, only orderId and the current $uid are sent.
        if (pendingPayments.containsKey(orderId)) {
            Map<String, String> startParams = pendingPayments.get(orderId);
            if (startParams != null) {
                params.putAll(pendingPayments.get(orderId));
            }
            pendingPayments.remove(orderId);
        }
        trackSystemEvent("$paysuccess", params);
    }

    /**
     * Payment cancelled
     *
     * @param orderId of payment
     */
    public static void onPayCancel(String orderId) {
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        Map<String, String> params = new HashMap<>(2);
        params.put("orderId", orderId);
        if (!TextUtils.isEmpty(currentUserId)) {
            params.put("$uid", currentUserId);
        }
        // Same merge and removal as onPaySuccess.
        if (pendingPayments.containsKey(orderId)) {
            Map<String, String> startParams = pendingPayments.get(orderId);
            if (startParams != null) {
                params.putAll(pendingPayments.get(orderId));
            }
            pendingPayments.remove(orderId);
        }
        trackSystemEvent("$paycancel", params);
    }

    /**
     * Payment error
     *
     * @param orderId of payment
     * @param label   of payment
     */
    public static void onPayError(String orderId, String label) {
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        Map<String, String> params = new HashMap<>(3);
        params.put("orderId", orderId);
        params.put("label", label);
        if (!TextUtils.isEmpty(currentUserId)) {
            params.put("$uid", currentUserId);
        }
        // Same merge as onPaySuccess; label survives because start params never carry that key.
        if (pendingPayments.containsKey(orderId)) {
            Map<String, String> startParams = pendingPayments.get(orderId);
            if (startParams != null) {
                params.putAll(pendingPayments.get(orderId));
            }
            pendingPayments.remove(orderId);
        }
        trackSystemEvent("$payerror", params);
    }

    /**
     * Charge amount of money to current user.
     *
     * @param amount (>= 0) of money you collected
     */
    public static void onCharge(double amount) {
        if (amount < 0) {
            return;
        }
        Map<String, String> params = new HashMap<>(2);
        params.put("amount", Double.toString(amount));
        if (!TextUtils.isEmpty(currentUserId)) {
            params.put("$uid", currentUserId);
        }
        trackSystemEvent("$charge", params);
    }

    /**
     * Reward currency amount to current user.
     *
     * @param amount         must >= 0 of currency
     * @param reasonIdentify for reward
     */
    public static void onReward(double amount, String reasonIdentify) {
        if (amount < 0) {
            return;
        }
        Map<String, String> params = new HashMap<>(3);
        params.put("reason", reasonIdentify);
        params.put("amount", Double.toString(amount));
        if (!TextUtils.isEmpty(currentUserId)) {
            params.put("$uid", currentUserId);
        }
        trackSystemEvent("$reward", params);
    }

    /**
     * Purchase item number with virtual currency amount to current user.
     *
     * @param itemIdentify to purchase, cannot be empty
     * @param numbers      of item to purchase
     * @param amount       of purchased currency, must >= 0
     */
    public static void onPurchase(String itemIdentify, int numbers, double amount) {
        if (TextUtils.isEmpty(itemIdentify)) {
            return;
        }
        if (amount < 0) {
            return;
        }
        Map<String, String> params = new HashMap<>(4);
        params.put("item", itemIdentify);
        params.put("number", String.valueOf(numbers));
        params.put("amount", Double.toString(amount));
        if (!TextUtils.isEmpty(currentUserId)) {
            params.put("$uid", currentUserId);
        }
        trackSystemEvent("$purchase", params);
    }

    /**
     * Use item number to current user.
     *
     * @param item   to use
     * @param number of Items to use
     */
    public static void onUse(String item, int number) {
        if (TextUtils.isEmpty(item)) {
            return;
        }
        Map<String, String> params = new HashMap<>(3);
        params.put("item", item);
        params.put("number", String.valueOf(number));
        if (!TextUtils.isEmpty(currentUserId)) {
            params.put("$uid", currentUserId);
        }
        trackSystemEvent("$use", params);
    }


    /**
     * Set process session keep alive/timeout in background milliseconds.<br>
     * Negative values are ignored; by default (-1) the SDK decides.<br>
     *
     * @param millis keep time
     */
    public static void setSessionContinueMillis(long millis) {
        // Negative values are ignored here, so once a value is set through this method the -1 "SDK
        // decides" default cannot be restored by it.
        if (millis < 0) {
            return;
        }
        AgentSettings.setSessionContinueMillis(millis);
    }

    /**
     * Enable or disable debug mode.
     */
    public static void setDebugMode(boolean set) {
        // Modes 2 and 3 exist in AgentSettings but are not reachable through this method.
        if (set) {
            AgentSettings.setMode(1);
        } else {
            AgentSettings.setMode(0);
        }
    }


    /**
     * Returns true if debug mode is on.
     */
    static boolean isDebugEnable() {
        // Only mode 1 counts; modes 2 and 3 report false.
        return AgentSettings.mode == 1;
    }

    static void setRealtimeDebug(boolean set) {
        AgentSettings.realtimeDebug = set;
    }

    static boolean isInDbFailureMock() {
        return AgentSettings.dbFailureMock;
    }

    static void setDbFailureMock(boolean set) {
        AgentSettings.dbFailureMock = set;
    }

    static boolean isRealtimeDebugEnable() {
        return AgentSettings.realtimeDebug;
    }

    static void triggerError() {
    }

    /**
     * Enable or disable auto caught uncaught exception error message, enabled by default.
     */
    public static void setCatchUncaughtExceptions(boolean enable) {
        AgentSettings.crashEnabled = enable;
    }

    /**
     * Returns true if SDK has enabled uncaught exception catch.
     *
     * @return boolean
     */
    public static boolean isCrashEnable() {
        return AgentSettings.crashEnabled;
    }

    /**
     * Get sdk device id by context.
     *
     * @param context
     * @return sdk device id
     */
    public static String getSDKDeviceId(Context context) {
        if (context == null) {
            Log.e("WkAnalyticsAgent", "getSDKDeviceId context is null");
            return null;
        }
        return DeviceInfo.getDhid(context);
    }

    /**
     * Bind device id to SDK.
     *
     * @param deviceId app device id, empty to clear
     */
    public static void setAppDeviceId(String deviceId) {
        // Null or empty clears the bound id.
        if (TextUtils.isEmpty(deviceId)) {
            AgentSettings.appDeviceId = null;
            return;
        }
        // Whitespace-only input passes the first check but trims to empty, so the previous id is
        // kept rather than cleared.
        if (!TextUtils.isEmpty(deviceId)) {
            String trim = deviceId.trim();
            if (!TextUtils.isEmpty(trim)) {
                AgentSettings.appDeviceId = trim;
            }
        }
    }

    /**
     * Get version of SDK
     */
    public static String sdkVersion() {
        return "2.1.3";
    }

    /***
     * @deprecated No longer has any effect.
     * @param enable true or false.
     */
    @Deprecated
    public static void openActivityDurationTrack(boolean enable) {
    }

    /***
     * @deprecated No longer has any effect.
     * @param activity
     */
    @Deprecated
    public static void onPause(Activity activity) {

    }

    /***
     * @deprecated No longer has any effect.
     * @param activity
     */
    @Deprecated
    public static void onResume(Activity activity) {

    }

    static AgentCore getManager() {
        return agent;
    }

    /**
     * Integer codes passed as onPayStart's source and sent as decimal text, e.g. Paypal becomes
     * "8".
     */
    public final static class PaySource {
        public static final int GooglePlay = 1;
        public static final int Alipay = 2;
        public static final int Unipay = 3;
        public static final int Tenpay = 4;
        public static final int ChinaMobile = 5;
        public static final int ChinaUnicom = 6;
        public static final int ChinaTelecom = 7;
        public static final int Paypal = 8;
        public static final int Shengpay = 9;
    }
}
