/*
 * Keeps per-event report settings: four built-in events with level 1 and no expiry, plus configs
 * loaded from EventReportConfig.json and refreshed from the server on a background HandlerThread.
 * The constructor seeds the defaults and the saved file, then posts refreshTask. When a reply with
 * code 1 arrives, ConfigRequester calls updateConfig, which saves and reposts refreshTask after 30
 * minutes on success or 5 minutes on failure. getConfig checks the built-in events first, so
 * server entries with those ids are not returned.
 */
package com.elbebex.mob.config;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.elbebex.mob.log.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigManager implements ConfigStore {

  private static final String TAG = "b";

  private Context context;
  private String appId;
  private String host;

  private final Map<String, EventConfig> defaultConfigs = new HashMap<>();
  /**
   * The map is volatile and replaced whole rather than edited, so a reader sees either the old map
   * or the new one.
   */
  private volatile Map<String, EventConfig> configs = new LinkedHashMap<>();

  private int version = 0;

  private Handler handler;
  private HandlerThread thread;

  public ConfigManager(Context context, String appId, String host) {
    this.context = context;
    this.appId = appId;
    this.host = host;

    thread = new HandlerThread("ConfigManager");
    thread.start();

    handler = new Handler(thread.getLooper());

    // loadConfigs runs on the caller's thread before the first refresh is posted, so saved
    // settings are in place before any server reply.
    loadConfigs();
    handler.post(refreshTask);
  }

  public final EventConfig getConfig(String event) {
    EventConfig ec = defaultConfigs.get(event);
    if (ec == null) {
      synchronized (this) {
        ec = configs.get(event);
      }
    }
    return ec;
  }

  @Override
  public final Map<String, EventConfig> getConfigs() {
    synchronized (this) {
      return configs;
    }
  }

  protected final void setConfigs(Map<String, EventConfig> configs) {
    synchronized (this) {
      this.configs = configs;
    }
  }

  public final int getVersion() {
    return version;
  }

  public final void setVersion(int version) {
    this.version = version;
  }

  @Override
  public final void updateConfig(int version, Map<String, EventConfig> configs) {
    // A version of 0 or less, which ConfigRequester passes after a parse failure, keeps the
    // current configs and version and retries in 5 minutes.
    if (version > 0) {
      this.version = version;
      synchronized (this) {
        this.configs = configs;
      }

      try {
        JSONObject o = ConfigJson.toJson(this);
        ConfigJson.writeJsonFile(
            context.getFileStreamPath("EventReportConfig.json").getAbsolutePath(), o);
      } catch (JSONException e) {
        Log.d(TAG, "saveConfig: ", e);
      }

      // config refresh every 30 minutes when updated successful.
      handler.postDelayed(refreshTask, 1800000L);

    } else {
      // config refresh every 5 minutes when failed.
      handler.postDelayed(refreshTask, 300000L);
    }
  }

  private Runnable refreshTask = new Runnable() {

    @Override
    public void run() {

      // check network reachable
      if (NetworkUtils.getNetworkType(context) == -1) {
        // unreachable, try after 5 minutes.
        handler.postDelayed(refreshTask, 300000L);
        return;
      }

      // When host is empty, the default URL is used.
      ConfigRequester.requestConfig(ConfigManager.this.version, ConfigManager.this, host);
    }
  };

  /**
   * These events always have a config, even with no saved file and no server data.
   */
  private static List<String> defaultEventIds = new ArrayList<String>();

  static {
    defaultEventIds.add("installdevice");
    defaultEventIds.add("activeuser");
    defaultEventIds.add("wificonnect");
    defaultEventIds.add("jumptofeed");
  }

  private void loadConfigs() {

    for (String event : defaultEventIds) {
      EventConfig ec = new EventConfig();
      // Long.MAX_VALUE as availableTime keeps the defaults valid with no end.
      ec.setAvailableTime(Long.MAX_VALUE);
      ec.setEventId(event);
      ec.setLevel(1);

      defaultConfigs.put(event, ec);
    }

    try {
      JSONObject obj =
          ConfigJson.readJsonFile(
              context.getFileStreamPath("EventReportConfig.json").getAbsolutePath());
      if (obj != null) {
        synchronized (this) {
          // fromJson calls setConfigs and setVersion, replacing the map and version with those
          // from the file.
          ConfigJson.fromJson(this, obj);
        }
      }
    } catch (JSONException e) {
      Log.d(TAG, "load saved Config: ", e);
    }
  }
}
