/*
 * Holds a location, its scan string and a source tag in public final fields. It builds the flat
 * JSON object that ApLocationUploadTask sends as its report parameter.
 */
package com.zennora.connect.report;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Where the user is and which APs a scan sees there.
 */
public class ApLocationReport {
    public final String mLon;
    public final String mLat;
    public final String mScode;
    public final String mSource;
    public final String mScanData;

    public ApLocationReport(String lon, String lat, String scode, String source, String scanData) {
        mLon = lon;
        mLat = lat;
        mScode = scode;
        mSource = source;
        mScanData = scanData;
    }

    /**
     * Both paths return the same object, so if a put throws, the caller gets the keys set before
     * it, in the order lon, lat, scode, source, aps.
     */
    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("lon", mLon);
            json.put("lat", mLat);
            json.put("scode", mScode);
            json.put("source", mSource);
            json.put("aps", mScanData);
        } catch (JSONException e) {
            return json;
        }
        return json;
    }
}
