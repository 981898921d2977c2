/*
 * Keeps config JSON by key, read from the "wk_configs" preferences on construction and replaced by
 * updateConfig, and builds one BaseConfig per registered class the first time it is asked for. The
 * calls run in this order: register, then getConfig (which constructs the class and calls onInit
 * and onLoad), then onUpdate on each later update of its key. A config not built yet picks up
 * newer JSON at its first getConfig. load checks the enabled flag, the loading flag and the hourly
 * limit under the lock and fetches on a background executor. It then posts the reply to the main
 * thread, where onLoaded stores it, records time and version in "wk_configs_meta" and broadcasts
 * ACTION_LOADED.
 */
package com.elbebex.core.config;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.belvodor.log.DebugLog;
import com.elbebex.auth.config.WKAuthConfig;
import com.elbebex.core.SwitchConf;
import com.raltarel.core.msg.MsgApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's remote configs, one JSON object per key. The JSON is kept in the preferences
 * "wk_configs", so it lasts across starts, and handed to the config class registered under its key.
 * Once enabled, load() asks the config server (its URL is the system property "config.url") for
 * the configs changed since the version it has: GET url?v=VERSION answers
 * {"retCd":"0","v":NEWVERSION,"configs":{key:{...},...}}.
 */
public final class ConfigLoader {

    public static final String URL_PROPERTY = "config.url";
    /** Sent through LocalBroadcastManager after configs came from the server. */
    public static final String ACTION_LOADED = "CONFIGURATION_DOWNLOAD_FINISH_EVENT";

    private static final String STORE = "wk_configs";
    private static final String META = "wk_configs_meta";
    /**
     * 60 * 60 * 1000 = 3,600,000 ms, measured from the "time" that onLoaded stores only after a
     * successful load.
     */
    private static final long LOAD_INTERVAL = 60 * 60 * 1000L;

    /**
     * Replaced when getInstance sees another context, and the new loader re-reads the stored JSON
     * but has no registrations, no built configs and loading off.
     */
    private static ConfigLoader sInstance;

    private final Context mContext;
    private final SharedPreferences mStore;
    private final SharedPreferences mMeta;
    private final Map<String, JSONObject> mJsons = new LinkedHashMap<>();
    private final Map<Class<?>, String> mKeys = new HashMap<>();
    private final Map<Class<?>, BaseConfig> mConfigs = new HashMap<>();
    private boolean mEnabled;
    private boolean mLoading;

    public static synchronized ConfigLoader getInstance(Context context) {
        // Resolving to the application context lets callers holding different activity contexts
        // share one instance, since the check below compares by identity.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (sInstance == null || sInstance.mContext != app) {
            sInstance = new ConfigLoader(app);
        }
        return sInstance;
    }

    /** Registers the app's configs under their keys; the app's start calls it once. */
    public static void registerAppConfigs(Context context) {
        // A key's JSON reaches its class only after this registration; registering a class again
        // under the same key keeps an instance already built.
        ConfigLoader loader = getInstance(context);
        loader.register("map", MapConf.class);
        loader.register("lotteryalarm", LotteryAlarmConf.class);
        loader.register("lotterynotify", LotteryNotifyConf.class);
        loader.register("manualshare", ManualShareConfig.class);
        loader.register("michatmsg", MiChatMsgConfig.class);
        loader.register("michatfriends", MiChatFriendsConfig.class);
        loader.register("androidq", AndroidQConf.class);
        loader.register("connectad", ConnectAdConfig.class);
        loader.register("daemonp", DaemonPConf.class);
        loader.register("google", GoogleConf.class);
        loader.register("jobscheduler", JobSchedulerConf.class);
        loader.register("nearbyap", NearbyApConfig.class);
        loader.register("nearbytrigger", NearbyTriggerConfig.class);
        loader.register("presentbox", PresentBoxConf.class);
        loader.register("recommendlink", RecommendLinkConf.class);
        loader.register("standbyip", StandbyIPConf.class);
        loader.register("screenad", WifiScreenAdConf.class);
        loader.register("splash", WifiSplashConf.class);
        loader.register("switch", SwitchConf.class);
        loader.register("wkauth", WKAuthConfig.class);
        loader.register("tabcon", MainTabConfig.class);
    }

    ConfigLoader(Context context) {
        mContext = context;
        mStore = context.getSharedPreferences(STORE, Context.MODE_PRIVATE);
        mMeta = context.getSharedPreferences(META, Context.MODE_PRIVATE);
        // Each stored value is the string updateConfig wrote; one that fails to parse is logged
        // and skipped, so its key has no JSON and its config gets no onLoad.
        for (Map.Entry<String, ?> entry : mStore.getAll().entrySet()) {
            try {
                mJsons.put(entry.getKey(), new JSONObject(String.valueOf(entry.getValue())));
            } catch (JSONException e) {
                DebugLog.error(e);
            }
        }
    }

    public synchronized void register(String key, Class<? extends BaseConfig> type) {
        // put returns the class's previous key, null for a new class; when that differs from the
        // new key any built instance is dropped, so the next getConfig rebuilds it with the new
        // key's JSON.
        if (!key.equals(mKeys.put(type, key))) {
            mConfigs.remove(type);
        }
    }

    /** The config registered for the class, made on first use; null for a class not registered. */
    public synchronized <T extends BaseConfig> T getConfig(Class<T> type) {
        BaseConfig config = mConfigs.get(type);
        if (config == null) {
            String key = mKeys.get(type);
            if (key == null) {
                return null;
            }
            try {
                // Each config class needs a public constructor taking a Context; otherwise the
                // error is logged, null is returned, and because nothing is cached the attempt
                // repeats on every call.
                config = type.getConstructor(Context.class).newInstance(mContext);
            } catch (ReflectiveOperationException e) {
                DebugLog.error(e);
                return null;
            }
            // onInit always comes before onLoad, and onLoad only when JSON for the key is held, so
            // a config with no JSON keeps its field defaults until an update arrives.
            config.onInit();
            JSONObject json = mJsons.get(key);
            if (json != null) {
                config.onLoad(json);
            }
            mConfigs.put(type, config);
        }
        // The cast holds because an instance is cached only under the class it was built from.
        return type.cast(config);
    }

    public <T extends BaseConfig> T get(Class<T> type) {
        return getConfig(type);
    }

    public synchronized JSONObject getJSONObject(String key) {
        return mJsons.get(key);
    }

    public JSONObject getConfigJson(String key) {
        return getJSONObject(key);
    }

    /**
     * Unlike getConfig(Class), this overload returns the raw JSON, like getJSONObject and
     * getConfigJson.
     */
    public JSONObject getConfig(String key) {
        return getJSONObject(key);
    }

    public synchronized Map<String, JSONObject> getConfigs() {
        // A copy, so callers can iterate without the lock; the JSON objects inside are shared with
        // the loader.
        return new LinkedHashMap<>(mJsons);
    }

    /** Keeps each key's JSON object and hands it to the config registered under the key. */
    public synchronized void updateConfig(JSONObject json) {
        if (json == null) {
            return;
        }
        SharedPreferences.Editor editor = mStore.edit();
        // Only keys present in the given object change; keys it leaves out keep their earlier JSON
        // in memory and in the preferences.
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Only object values are taken; a key holding a string, number or array is skipped and
            // its old JSON stays.
            JSONObject value = json.optJSONObject(key);
            if (value == null) {
                continue;
            }
            mJsons.put(key, value);
            editor.putString(key, value.toString());
            // Every registration is checked because several classes may share one key; only
            // configs already built get onUpdate, the rest read the new JSON when first built.
            for (Map.Entry<Class<?>, String> entry : mKeys.entrySet()) {
                BaseConfig config = mConfigs.get(entry.getKey());
                if (config != null && key.equals(entry.getValue())) {
                    config.onUpdate(value);
                }
            }
        }
        // One asynchronous write for all keys of this update; the in-memory map is already
        // current.
        editor.apply();
    }

    /** Loading from the server stays off until enabled; enabling starts a load. */
    public void setEnabled(boolean enabled) {
        synchronized (this) {
            // Turning loading off only stops later loads; a fetch already running still completes
            // and is applied.
            mEnabled = enabled;
        }
        if (enabled) {
            load(false);
        }
    }

    /** Fetches the changed configs in the background; without force at most once an hour. */
    public void load(boolean force) {
        // Read on every call; with no property set nothing is fetched and the loading flag stays
        // clear.
        final String url = System.getProperty(URL_PROPERTY);
        synchronized (this) {
            if (!mEnabled || mLoading || TextUtils.isEmpty(url)) {
                return;
            }
            // Example: last success at time T, a call at T plus 30 minutes returns here, one at T
            // plus 61 minutes goes on; a stored time of 0 always passes. force skips only this
            // check.
            if (!force && System.currentTimeMillis() - mMeta.getLong("time", 0) < LOAD_INTERVAL) {
                return;
            }
            // Set under the lock so a second call before the fetch ends returns early; onLoaded
            // clears it whether or not the fetch succeeded.
            mLoading = true;
        }
        // The version of the last successful load, 0 before any.
        final long version = mMeta.getLong("version", 0);
        final Handler main = new Handler(Looper.getMainLooper());
        MsgApplication.getSlaveExecutor().execute(new Runnable() {
            @Override
            public void run() {
                JSONObject reply = null;
                try {
                    // Example with version 5: a URL without '?' gets "?v=5" appended, one that
                    // already has a query gets "&v=5".
                    reply = fetch(url + (url.indexOf('?') < 0 ? "?" : "&") + "v=" + version);
                } catch (IOException | JSONException e) {
                    DebugLog.error(e);
                }
                final JSONObject result = reply;
                // Posting makes onLoaded, the configs' onUpdate calls and the broadcast run on the
                // main thread.
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        onLoaded(result, version);
                    }
                });
            }
        });
    }

    private void onLoaded(JSONObject reply, long version) {
        synchronized (this) {
            mLoading = false;
        }
        // A failure stores no time, so the hourly limit does not hold back the next load call.
        if (reply == null || !"0".equals(reply.optString("retCd"))) {
            DebugLog.debug("config load failed: %s", reply);
            return;
        }
        // A reply without "configs" gives null, which updateConfig ignores, yet time and version
        // are still recorded.
        updateConfig(reply.optJSONObject("configs"));
        mMeta.edit().putLong("time", System.currentTimeMillis())
                .putLong("version", reply.optLong("v", version)).apply();
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(ACTION_LOADED));
    }

    private static JSONObject fetch(String url) throws IOException, JSONException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            // Any status other than 200 throws and ends as a failed load.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("config server answered " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Copies the body in 4 KB chunks until read returns -1 at the end of the stream.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            // The body is decoded as UTF-8; anything but a JSON object throws JSONException.
            return new JSONObject(out.toString("UTF-8"));
        } finally {
            // In finally, so the connection is released after both success and error.
            connection.disconnect();
        }
    }
}
