/*
 * AsyncTask that posts the coordinates on a background thread and reads the answer's retCd and
 * show fields. It hands the result to the callback on the main thread, and a null result from
 * doInBackground covers every failure case.
 */
package com.zennora.connect.task;

import android.os.AsyncTask;

import com.belvodor.common.ResultCallback;
import com.zennora.connect.ConnectServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Asks the connect server (pid 00300107) whether the map has keyed hotspots near a place; the
 * callback gets 1 and the answer's "show" flag, or 0.
 */
public class QueryViewMapTask extends AsyncTask<Void, Void, Boolean> {

    private static final String PID = "00300107";

    private final double mLat;
    private final double mLon;
    private final ResultCallback mCallback;

    public QueryViewMapTask(double lat, double lon, ResultCallback callback) {
        mLat = lat;
        mLon = lon;
        mCallback = callback;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("lat", String.valueOf(mLat));
        params.put("lon", String.valueOf(mLon));
        String json = ConnectServer.post(PID, params);
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(json);
            if (!"0".equals(obj.optString("retCd"))) {
                return null;
            }
            return obj.optBoolean("show");
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Boolean show) {
        if (mCallback != null) {
            mCallback.run(show != null ? 1 : 0, null, show);
        }
    }
}
