/*
 * Converts a ConfigManager's event configs and version to and from JSON of the form {"conf":
 * [{eventId, level, availableTime, op}, ...], "version": n}. It also reads and writes that JSON as
 * a UTF-8 file through FileUtils. ConfigManager uses readJsonFile with fromJson when loading, and
 * toJson with writeJsonFile after an update.
 */
package com.elbebex.mob.config;

import android.util.Log;

import com.elbebex.mob.log.FileUtils;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ConfigJson {

  private static final String TAG = "d";

  public static JSONObject toJson(ConfigManager cm) throws JSONException {
    JSONObject json = new JSONObject();

    Collection<EventConfig> ecs = cm.getConfigs().values();
    JSONArray confArr = new JSONArray();
    for (EventConfig ec : ecs) {
      JSONObject jo = new JSONObject();
      jo.put("eventId", ec.getEventId());
      jo.put("level", ec.getLevel());
      jo.put("availableTime", ec.getAvailableTime());
      jo.put("op", ec.getOp());

      confArr.put(jo);
    }

    json.put("conf", confArr);
    json.put("version", cm.getVersion());

    return json;
  }

  private static void parseEvents(Map<String, EventConfig> configs, JSONArray eventsArr)
      throws JSONException {
    if (eventsArr == null) return;

    // Missing keys fall back to "" or 0 through the opt calls. A later entry with the same eventId
    // replaces an earlier one in the map.
    for (int i = 0; i < eventsArr.length(); i++) {
      JSONObject eventObj = eventsArr.getJSONObject(i);
      EventConfig ec = new EventConfig();
      if (eventObj != null) {
        ec.setEventId(eventObj.optString("eventId"));
        ec.setLevel(eventObj.optInt("level"));
        ec.setAvailableTime(eventObj.optLong("availableTime"));
        ec.setOp(eventObj.optInt("op"));
      }
      configs.put(ec.getEventId(), ec);
    }
  }

  public static void fromJson(ConfigManager cm, JSONObject json) throws JSONException {
    if (json == null) return;

    // A LinkedHashMap keeps the file's order. A missing "conf" array yields an empty map, which
    // still replaces the manager's current configs.
    Map<String, EventConfig> configs = new LinkedHashMap<>();
    parseEvents(configs, json.optJSONArray("conf"));

    cm.setConfigs(configs);
    cm.setVersion(json.optInt("version"));
  }

  public static JSONObject readJsonFile(String path) {
    JSONObject json = null;
    try {
      byte[] buf = FileUtils.readFile(path);
      if (buf != null) {
        json = new JSONObject(new String(buf, "UTF-8"));
      }
    } catch (Throwable t) {
      Log.d(TAG, "path2json: ", t);
    }

    return json;
  }

  public static void writeJsonFile(String path, JSONObject json) {
    FileUtils.writeFile(path, json.toString(), "UTF-8");
  }
}
