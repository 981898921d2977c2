/*
 * Collects the timings and outcomes of one auto-connect attempt in public fields and turns them
 * into a one-element JSON array by reflection, so a new public field is reported without further
 * code. Each instance gets its own random event id when it is created.
 */
package com.zennora.connect.plugin.magickey.report;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.UUID;

/**
 * The steps of one auto-connect (event 005015): network check and fix, key query, each connect
 * try and the end, with their times.
 */
public class AutoConnectReport {
    public String mEventId = UUID.randomUUID().toString();
    public String mSSID;
    public String mBSSID;
    public int mRSSI;
    public boolean mHasKey;
    public long mCacheTime;
    public String mApPos;
    public boolean mHasLocal;
    public long mCheckNetTime;
    public boolean mCheckNetStatus;
    public String mCheckNetModel;
    public long mFixNetTime;
    public boolean mFixNetStatus;
    public String mFixNetModel;
    public long mRetTime;
    public String mRetStatus;
    public boolean mRetHasKey;
    public String mRetReason;
    public String mRetQid;
    public String mRetSysTime;
    public String mServerIp;
    public String mHostTimeList;
    public String mErrorReasonList;
    public String mApHostApplyStatus;
    public int mCellSignalLevel;
    public int mCellType;
    public long mConnLocal1Time;
    public long mConnLocal1RetTime;
    public boolean mConnLocal1Success;
    public String mConnLocal1RetReason;
    public long mConnLocal2Time;
    public long mConnLocal2RetTime;
    public boolean mConnLocal2Success;
    public String mConnLocal2RetReason;
    public long mConnNet1Time;
    public long mConnNet1RetTime;
    public boolean mConnNet1Success;
    public String mConnNet1RetReason;
    public long mConnNet2Time;
    public long mConnNet2RetTime;
    public boolean mConnNet2Success;
    public String mConnNet2RetReason;
    public long mConnRetTime;
    public boolean mConnSuccess;
    public String mConnRetReason;

    /** One object of every field set, named without its "m". */
    public JSONArray toJSONArray() {
        JSONObject obj = new JSONObject();
        // getFields returns only public fields, in no fixed order. Numeric and boolean fields are
        // boxed, so they are never null and are always written, even as 0 or false, while unset
        // strings are left out.
        for (Field field : AutoConnectReport.class.getFields()) {
            // A field that cannot be read or put is skipped, and the rest of the report still goes
            // out.
            try {
                Object value = field.get(this);
                if (value != null) {
                    // The key drops the first character, so mSSID becomes SSID and mConnNet1Time
                    // becomes ConnNet1Time.
                    obj.put(field.getName().substring(1), value);
                }
            } catch (IllegalAccessException | JSONException e) {
                // skipped
            }
        }
        return new JSONArray().put(obj);
    }
}
