/*
 * Wraps Android SharedPreferences, each file opened in MODE_PRIVATE. The *Private getters and
 * setters take a context and a file name, and most of the other methods are built on them. The
 * context-free forms fix the file to sdk_common and take their context from
 * AppContext.getContext(). The named accessors also fix the key, file and default, so every part
 * that shares a value agrees on all three. Two map values come from ConfigLoader's MapConf rather
 * than from preferences.
 */
package com.elbebex.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.elbebex.core.config.ConfigLoader;
import com.elbebex.core.config.MapConf;

/**
 * The app's small stored values: the plain forms keep them in the app's common preferences
 * ("sdk_common"), the *Private forms in the named preferences file; the named getters read the
 * values the app's parts share.
 */
public class KeyValueStore {

    /**
     * COMMON backs the context-free forms and most named accessors, DEVICE holds the signed-in
     * user's values, and ANALYTICS holds only the map counter. WkServer.setUserInfo writes
     * sdk_device by its literal name, so renaming DEVICE here alone would split these readers from
     * that writer.
     */
    private static final String COMMON = "sdk_common";
    private static final String DEVICE = "sdk_device";
    private static final String ANALYTICS = "analytics";

    protected KeyValueStore() {
    }

    /**
     * Fetched anew on each call. Android keeps one SharedPreferences object per file name in a
     * process, so this is cheap and every caller sees the same values.
     */
    private static SharedPreferences prefs(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    /**
     * Returns def when the key is absent. A key stored under another type makes the typed getter
     * throw ClassCastException, so each key must keep one type across its setters and getters.
     */
    public static String getStringValuePrivate(Context context, String file, String key, String def) {
        return prefs(context, file).getString(key, def);
    }

    public static void setStringValuePrivate(Context context, String file, String key, String value) {
        // apply() changes the in-memory values at once, so a getter called right after sees the
        // new value. The disk write happens later and reports no failure.
        prefs(context, file).edit().putString(key, value).apply();
    }

    public static int getIntValuePrivate(Context context, String file, String key, int def) {
        return prefs(context, file).getInt(key, def);
    }

    public static void setIntValuePrivate(Context context, String file, String key, int value) {
        prefs(context, file).edit().putInt(key, value).apply();
    }

    public static long getLongValuePrivate(Context context, String file, String key, long def) {
        return prefs(context, file).getLong(key, def);
    }

    public static void setLongValuePrivate(Context context, String file, String key, long value) {
        prefs(context, file).edit().putLong(key, value).apply();
    }

    public static boolean getBooleanValuePrivate(Context context, String file, String key, boolean def) {
        return prefs(context, file).getBoolean(key, def);
    }

    public static void setBooleanValuePrivate(Context context, String file, String key, boolean value) {
        prefs(context, file).edit().putBoolean(key, value).apply();
    }

    /**
     * Writes to the given file, while the two-argument setBooleanValue below always writes to
     * sdk_common.
     */
    public static void setBooleanValue(Context context, String file, String key, boolean value) {
        setBooleanValuePrivate(context, file, key, value);
    }

    /**
     * The context-free forms call AppContext.getContext(). If that returns null, prefs() throws
     * NullPointerException, so they need that context to be available first.
     */
    public static String getStringValue(String key, String def) {
        return getStringValuePrivate(AppContext.getContext(), COMMON, key, def);
    }

    public static void setStringValue(String key, String value) {
        setStringValuePrivate(AppContext.getContext(), COMMON, key, value);
    }

    public static int getIntValue(String key, int def) {
        return getIntValuePrivate(AppContext.getContext(), COMMON, key, def);
    }

    public static void setIntValue(String key, int value) {
        setIntValuePrivate(AppContext.getContext(), COMMON, key, value);
    }

    public static boolean getBooleanValue(String key, boolean def) {
        return getBooleanValuePrivate(AppContext.getContext(), COMMON, key, def);
    }

    public static void setBooleanValue(String key, boolean value) {
        setBooleanValuePrivate(AppContext.getContext(), COMMON, key, value);
    }

    public static void clearValue(String key) {
        prefs(AppContext.getContext(), COMMON).edit().remove(key).apply();
    }

    /** Keeps the push token. */
    public static void putString(Context context, String token) {
        // Whatever the method name suggests, the key is always push_token in sdk_common. A null
        // token removes the entry, since SharedPreferences treats putString with null as a remove.
        setStringValuePrivate(context, COMMON, "push_token", token);
    }

    public static String getEapSetting(Context context) {
        return getStringValuePrivate(context, COMMON, "eap_setting", "false");
    }

    /** "true" when the map config's use_map says so; null while it gives none. */
    public static String getMapSwitch(Context context) {
        MapConf conf = ConfigLoader.getInstance(context).getConfig(MapConf.class);
        // There is no default here: when ConfigLoader has no MapConf, or getUseMap gives null, the
        // caller gets null and must handle it.
        return conf != null ? conf.getUseMap() : null;
    }

    /** How many times the map was offered after a one-key query. */
    public static int getShowMapCount(Context context) {
        // Reads the analytics file, not sdk_common, and gives 0 until the key is written.
        return getIntValuePrivate(context, ANALYTICS, "show_map_after_one_key", 0);
    }

    /** The map config's times_after_one_key (2 without it). */
    public static int getShowMapLimit(Context context) {
        MapConf conf = ConfigLoader.getInstance(context).getConfig(MapConf.class);
        // With no MapConf the limit is 2. A loaded config's value replaces it entirely, even when
        // that value is lower.
        return conf != null ? conf.getTimesAfterOneKey() : 2;
    }

    public static String getMiChatFriendsRead(Context context) {
        return getStringValuePrivate(context, COMMON, "michat_friends_read", "");
    }

    public static String getMiChatMsgRead(Context context) {
        return getStringValuePrivate(context, COMMON, "michat_msg_read", "");
    }

    /** The day counter MiChatMsgConfig.selectTodayList advances. */
    public static int getMiChatMessageDays(Context context) {
        return getIntValuePrivate(context, COMMON, "last_michat_message_days", 0);
    }

    public static String getUserInfoJson(Context context) {
        // Read from sdk_device; gives "" when unset, which AppAccountManager treats as an empty
        // JSON object.
        return getStringValuePrivate(context, DEVICE, "user_info", "");
    }

    public static String getUid(Context context, String def) {
        return getStringValuePrivate(context, DEVICE, "uid", def);
    }

    public static String getPayload(Context context) {
        return getStringValuePrivate(context, DEVICE, "payload", "");
    }

    public static String getLocalCity(Context context, String def) {
        return getStringValuePrivate(context, COMMON, "local_city", def);
    }

    public static String getUpgradeMenuSwitch(Context context) {
        // These switches default to the string "true", so an unset value means on.
        return getStringValuePrivate(context, COMMON, "upgrade_menu_switch", "true");
    }

    public static String getHotspotSwitch(Context context) {
        return getStringValuePrivate(context, COMMON, "hotspot_switch", "true");
    }

    public static boolean isStoreEnabled(Context context) {
        return getBooleanValuePrivate(context, COMMON, "store_enabled", false);
    }

    /** Notes when the app last asked for an update. */
    public static void onUpdateChecked(Context context) {
        setLongValuePrivate(context, COMMON, "last_update_check_time", System.currentTimeMillis());
    }

    public static void saveChannelId(Context context, String channelId) {
        setStringValuePrivate(context, COMMON, "feed_channel_id", channelId);
    }

    /** Whether the outer connect screen is showing. */
    public static void setShowingFlag(Context context, boolean showing) {
        setBooleanValuePrivate(context, COMMON, "outer_connect_showing", showing);
    }

    /** When the splash ad last loaded. */
    public static void saveTimestamp(Context context, long time) {
        setLongValuePrivate(context, COMMON, "splash_ad_time", time);
    }

    public static void setInterstitialShowTime(Context context, long time) {
        setLongValuePrivate(context, COMMON, "interstitial_show_time", time);
    }

    public static long getInterstitialShowTime(Context context) {
        // Gives 0 when never set, which is the epoch, so now minus this value is the full current
        // time in millis and exceeds any interval.
        return getLongValuePrivate(context, COMMON, "interstitial_show_time", 0L);
    }

    public static String getAdRequestParam() {
        // These three read sdk_common through the context-free getter and give "" when unset.
        return getStringValue("ad_request_param", "");
    }

    public static String getAdMobTestDevice() {
        return getStringValue("admob_test_device", "");
    }

    public static String getFacebookTestDevice() {
        return getStringValue("facebook_test_device", "");
    }
}
