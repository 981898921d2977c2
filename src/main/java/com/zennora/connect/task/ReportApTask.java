/*
 * AsyncTask that posts an AP's SSID, BSSID and security level in the background and parses the
 * reply into a ReportResponse, which onPostExecute passes to the callback on the main thread.
 */
package com.zennora.connect.task;

import android.os.AsyncTask;

import com.belvodor.common.ResultCallback;
import com.elbebex.core.model.ReportResponse;
import com.elbebex.core.model.WkAccessPoint;
import com.zennora.connect.ConnectServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Reports an AP as phishing to the connect server (pid 00300106); the callback gets the
 * ReportResponse, or null when no answer came.
 */
public class ReportApTask extends AsyncTask<Void, Void, ReportResponse> {

    private static final String PID = "00300106";

    private final WkAccessPoint mAp;
    private final ResultCallback mCallback;

    public ReportApTask(WkAccessPoint ap, ResultCallback callback) {
        mAp = ap;
        mCallback = callback;
    }

    @Override
    protected ReportResponse doInBackground(Void... voids) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("ssid", mAp.mSSID);
        // A null BSSID is sent as an empty string, while the SSID and the numeric security level
        // are passed through as they are.
        params.put("bssid", mAp.mBSSID == null ? "" : mAp.mBSSID);
        params.put("securityLevel", String.valueOf(mAp.mSecurity));
        String json = ConnectServer.post(PID, params);
        // A missing or empty reply and JSON that does not parse both give null.
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            return new ReportResponse(new JSONObject(json));
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(ReportResponse response) {
        if (mCallback != null) {
            // Code 1 only when a response exists and reports success; a failed but parsed response
            // still travels as the value with code 0, so the caller can read why it failed.
            mCallback.run(response != null && response.isSuccess() ? 1 : 0, null, response);
        }
    }
}
