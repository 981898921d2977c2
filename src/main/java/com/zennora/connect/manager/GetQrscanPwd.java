/*
 * Posts an access point's SSID, BSSID and security level to the connect server on the shared
 * thread pool, then reports back on the main thread. The callback gets retcode 1 with the raw
 * reply when one came back, or 0 with a null message when not. The reply is passed on as text and
 * is not parsed here.
 */
package com.zennora.connect.manager;

import android.content.Context;
import android.os.AsyncTask;

import com.belvodor.common.ResultCallback;
import com.elbebex.core.model.WkAccessPoint;
import com.zennora.connect.ConnectServer;

import java.util.HashMap;

/**
 * Fetches an AP's password for its QR code from the connect server (pid 00300108). The callback's
 * message is the answer, JSON {ssid, security, result}, or null.
 */
public class GetQrscanPwd {

    private static final String PID = "00300108";

    private final Context mContext;

    public GetQrscanPwd(Context context) {
        mContext = context;
    }

    public void getQrscanResutl(final WkAccessPoint ap, final ResultCallback callback) {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("ssid", ap.mSSID);
                // A missing BSSID is sent as an empty string rather than null.
                params.put("bssid", ap.mBSSID == null ? "" : ap.mBSSID);
                params.put("securityLevel", String.valueOf(ap.mSecurity));
                return ConnectServer.post(PID, params);
            }

            @Override
            protected void onPostExecute(String json) {
                // Any non-null reply counts as success, even an empty one.
                callback.run(json != null ? 1 : 0, json, null);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
