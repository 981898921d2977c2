/*
 * Holds one location fix and its scan string, and turns them into an event payload. toJSONArray
 * wraps a single object with the keys lon, lat, scode and aps in a one-element array.
 */
package com.zennora.connect.report;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A location with the scan seen there, as the analytics event 005023 carries it.
 */
public class ApCellLocationReport {
    private final String mLon;
    private final String mLat;
    private final String mScode;
    private final String mScanData;

    public ApCellLocationReport(String lon, String lat, String scode, String scanData) {
        mLon = lon;
        mLat = lat;
        mScode = scode;
        mScanData = scanData;
    }

    /**
     * If any put throws, the caller gets an empty array rather than one holding a partly filled
     * object.
     */
    public JSONArray toJSONArray() {
        JSONArray array = new JSONArray();
        JSONObject json = new JSONObject();
        try {
            json.put("lon", mLon);
            json.put("lat", mLat);
            json.put("scode", mScode);
            json.put("aps", mScanData);
        } catch (JSONException e) {
            return array;
        }
        array.put(json);
        return array;
    }
}
