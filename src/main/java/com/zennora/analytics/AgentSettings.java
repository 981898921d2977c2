/*
 * Holds process-wide agent settings in static fields and derives timing values from them. setMode
 * applies one of four presets, numbered 0 to 3. Each preset sets the collection flags, the upload
 * strategy, fastTiming and the Logger listeners. The getters read fastTiming on every call, so
 * their results change as soon as a preset is applied. setSessionContinueMillis can replace the
 * preset session timeout.
 */
package com.zennora.analytics;

public class AgentSettings {
    public static int modeLevel = 0;
    /**
     * Starts at -1, which matches no preset, so the first setMode call always applies its preset.
     */
    static int mode = -1;

    private static boolean fastTiming;
    static boolean collectSessions;
    static boolean collectEvents;
    static boolean collectErrors;
    static boolean collectPayments;
    static int uploadStrategy;

    public static boolean realtimeDebug;
    public static boolean crashEnabled = true;


    private static long sessionContinueMillis = -1;
    public static boolean dbFailureMock;
    public static String appDeviceId;

    /**
     * Returns early when m is already the current mode, so a repeated call does not reset the
     * Logger listeners again. A value outside 0 to 3 matches no case and leaves every flag as it
     * was, but it is still stored as the mode.
     */
    static void setMode(int m) {
        if (mode == m) {
            return;
        }
        switch (m) {
            case 0:
                modeLevel = 0;
                fastTiming = false;
                realtimeDebug = false;
                collectSessions = true;
                collectEvents = true;
                collectErrors = true;
                collectPayments = true;
                uploadStrategy = 2;
                Logger.reset();
                Logger.addListener(new StackLogcatPrinter());
                Logger.addListener(new ErrorReporter());
                break;
            case 1:
                modeLevel = 1;
                fastTiming = false;
                realtimeDebug = true;
                collectSessions = false;
                collectEvents = false;
                collectErrors = false;
                collectPayments = false;
                uploadStrategy = 2;
                Logger.reset();
                Logger.addListener(new LogcatPrinter());
                Logger.addListener(new ErrorReporter());
                break;
            case 2:
                modeLevel = 1;
                fastTiming = true;
                realtimeDebug = false;
                collectSessions = true;
                collectEvents = true;
                collectErrors = true;
                collectPayments = true;
                uploadStrategy = 2;
                Logger.reset();
                Logger.addListener(new Logger.DefaultCollector());
                Logger.addListener(new ErrorReporter());
                break;
            case 3:
                modeLevel = 2;
                fastTiming = true;
                realtimeDebug = false;
                collectSessions = false;
                collectEvents = false;
                collectErrors = false;
                collectPayments = true;
                uploadStrategy = 0;
                Logger.reset();
                Logger.addListener(new Logger.DefaultCollector());
                Logger.addListener(new ErrorReporter());
                break;
        }
        mode = m;
    }

    /**
     * Each timing getter chooses between two fixed values based on fastTiming, which only modes 2
     * and 3 set. For example, the upload interval is 60000 ms (1 minute) with fast timing and
     * 1800000 ms (30 minutes) without it. The cache expiry is 15 minutes against 7 days.
     */
    static public long getPageIntervalMillis() {
        return fastTiming ? 1000 : 10000;
    }

    static public long getEventIntervalMillis() {
        return fastTiming ? 2000 : 60000;
    }

    static public long getUploadIntervalMillis() {
        return fastTiming ? 60000 : 1800000;
    }

    static public long getCacheExpiryMillis() {
        return fastTiming ? 900000 : 604800000;
    }

    static public long getRetryIntervalMillis() {
        return fastTiming ? 600000 : 604800000;
    }

    /**
     * A value of -1 means there is no override, and the timeout is then 10 s with fast timing or
     * 30 s without it. Any other stored value, including 0, is returned unchanged.
     */
    static public long getSessionTimeoutMillis() {
        if (sessionContinueMillis == -1) {
            return fastTiming ? 10000 : 30000;
        } else {
            return sessionContinueMillis;
        }
    }

    /**
     * Stores the value without any check, so passing -1 brings back the preset timeouts.
     */
    public static void setSessionContinueMillis(long millis) {
        sessionContinueMillis = millis;
    }
}
