/*
 * One analytics event, stored as a row of table "_a" through its column annotations and also
 * convertible to and from JSON. The no-argument constructor serves database reads and marks the
 * event read-only for putExtra. The full constructor stamps the app version, channel and SDK
 * version. The string constructor restores an event from the JSON that toJsonObject produces. ext
 * is kept as the JSON text of the extras map after every change, so either form can be stored.
 */
package com.zennora.analytics;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

@DbTable("_a")
public class AnalyticsEvent {
    @DbColumn("_a")
    public String funId;

    @DbColumn("_b")
    public String sid;

    @DbColumn("_c")
    public long cts;

    @DbColumn("_d")
    public long seq;

    @DbColumn("_e")
    public String ext;

    @DbColumn("_f")
    public int versionCode;

    @DbColumn("_g")
    public String versionName;

    @DbColumn("_h")
    public String chid;

    @DbColumn("_j")
    public String sdk;

    /**
     * Not a column. After a database read it is rebuilt from nothing and stays null, and only ext
     * carries the data.
     */
    private Map<String, String> extras;

    private boolean fromDb = false;

    public AnalyticsEvent() {
        fromDb = true;
    }

    public AnalyticsEvent(Context context, String funId, Map<String, String> extras, long cts,
                          long seq, String sid) {
        this.funId = funId;
        this.cts = cts;
        this.seq = seq;
        this.sid = sid;

        // Null or empty extras become a fresh map and an empty ext. Otherwise the caller's map
        // object itself is kept, so later putExtra calls change that map too.
        if (extras == null || extras.size() == 0) {
            this.extras = new HashMap<>();
            this.ext = "";
        } else {
            this.extras = extras;
            this.ext = mapToJson(extras);
        }
        this.versionCode = AppInfo.getVersionCode(context);
        this.versionName = AppInfo.getVersionName(context);

        // The channel configured in AgentHolder wins, and AppInfo.getChannel is the fallback when
        // it is empty.
        String chid = AgentHolder.getInstance().getChannelId();
        if (TextUtils.isEmpty(chid)) {
            chid = AppInfo.getChannel(context);
        }
        this.chid = chid;
        this.sdk = "2.1.3";
    }

    /**
     * cts, seq and vCode are parsed from strings. Any parse or JSON failure is logged, and every
     * field after the failing one is left at its default.
     */
    public AnalyticsEvent(String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);
            this.funId = json.optString("funId");
            this.cts = Long.parseLong(json.optString("cts"));
            this.seq = Long.parseLong(json.optString("seq"));
            this.sid = json.optString("sid");
            if (json.has("ext")) {
                this.ext = json.optString("ext");
                JSONObject extJson = new JSONObject(this.ext);
                Map<String, String> res = new HashMap<>();
                for (Iterator<String> keys = extJson.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    String value = extJson.getString(key);
                    res.put(key, value);
                }
                this.extras = res;
            } else {
                this.ext = "";
                this.extras = new HashMap<>();
            }

            this.versionCode = Integer.parseInt(json.optString("vCode"));
            this.versionName = json.optString("vName");
            this.chid = json.optString("chid");
            this.sdk = json.optString("sdk");
        } catch (Throwable e) {
            Logger.error(e, "event from sp error");
        }
    }

    /**
     * Does nothing for database-loaded events or empty keys. An empty value removes the key
     * instead of storing it. ext is rebuilt after each change so the stored text matches the map.
     */
    public void putExtra(String key, String value) {
        if (fromDb) {
            Logger.warn("Can not put data to event from db record.");
            return;
        }
        if (TextUtils.isEmpty(key)) {
            return;
        }

        if (TextUtils.isEmpty(value)) {
            this.extras.remove(key);
            this.ext = mapToJson(this.extras);
            return;
        }

        this.extras.put(key, value);
        this.ext = mapToJson(this.extras);
    }

    /**
     * Returns an empty string, never null, so ext checks can rely on TextUtils.isEmpty.
     */
    private static String mapToJson(Map<String, String> source) {
        try {
            JSONObject jsonObject = new JSONObject(source);
            String result = jsonObject.toString();
            if (TextUtils.isEmpty(result)) {
                return "";
            } else {
                return result;
            }

        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Every value is written as a string. ext, chid and sid are left out when empty, and seq is
     * left out whenever it is not positive, negative values included. Returns null if building the
     * object throws.
     */
    public JSONObject toJsonObject() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("funId", funId);
        if (!TextUtils.isEmpty(ext)) {
            params.put("ext", ext);
        }
        params.put("cts", cts + "");
        if (seq > 0) {//seq为0时不上报
            params.put("seq", seq + "");
        }
        params.put("vCode", versionCode + "");
        params.put("vName", versionName);
        params.put("sdk", sdk);
        if (!TextUtils.isEmpty(chid)) {
            params.put("chid", chid);
        }

        if (!TextUtils.isEmpty(sid)) {
            params.put("sid", sid);
        }
        try {
            return new JSONObject(params);
        } catch (Throwable e) {
            Logger.trace(e);
        }
        return null;
    }

    /**
     * extras goes into a new map, so putExtra on the copy leaves the original untouched. fromDb is
     * copied, so a copy of a database record stays read-only.
     */
    public AnalyticsEvent copy() {
        AnalyticsEvent other = new AnalyticsEvent();
        other.fromDb = fromDb;
        other.seq = seq;
        other.cts = cts;
        other.funId = funId;
        other.ext = ext;
        other.sid = sid;
        other.versionCode = versionCode;
        other.versionName = versionName;
        other.chid = chid;
        other.sdk = sdk;
        other.extras = new HashMap<>(extras);
        return other;
    }

    @Override
    public String toString() {
        return toJsonObject().toString();
    }

    public boolean isSessionEvent() {
        return "sessions".equals(funId);
    }

    public boolean isNewDeviceEvent() {
        return "$new_deviceid".equals(funId);
    }
}
