package com.zennora.connect.manager;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import belvodor.app.AppDialog;

import com.belvodor.core.Callback;
import com.elbebex.connect.R;
import com.elbebex.core.wifi.WifiConfigHelper;
import com.elbebex.core.wifi.WkWifiManager;
import com.zennora.connect.ConnectServer;
import com.zennora.connect.model.AccessPoint;
import com.zennora.connect.ui.AccessPointAdapter;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Magic connect: joins an AP with the key the connect server holds for it (pid 00300110, answer
 * {"retCd":"0","pwd":...}), or with its saved config. The caller follows the states: 7 the
 * connecting row, 4 connecting, 5 connected, 6 failed, 1 no key (ask for the password).
 */
public class DeepConnectManager {

    public interface Callback {
        void update(int state, AccessPoint point);
    }

    private static final String PID = "00300110";

    private final Context mContext;

    public DeepConnectManager(Context context) {
        mContext = context;
    }

    /** Asks the user first (confirm is false for a retry after a failed connect). */
    public void showMagicDialog(boolean confirm, final AccessPoint ap, final AccessPointAdapter adapter,
            final Callback callback) {
        new AppDialog.Builder(mContext)
                .setTitle(ap.mSSID)
                .setMessage(R.string.magic_connect_msg)
                .setPositiveButton(R.string.magic_connect_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        magicConnect(true, ap, adapter, false, callback);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public void magicConnect(boolean manual, final AccessPoint ap, AccessPointAdapter adapter,
            boolean outer, final Callback callback) {
        callback.update(7, ap);
        callback.update(4, ap);
        if (WifiConfigHelper.hasLocalConfig(mContext, ap)) {
            join(ap, null, callback);
            return;
        }
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("ssid", ap.mSSID);
                params.put("bssid", ap.mBSSID == null ? "" : ap.mBSSID);
                params.put("securityLevel", String.valueOf(ap.mSecurity));
                String json = ConnectServer.post(PID, params);
                if (json == null) {
                    return null;
                }
                try {
                    JSONObject obj = new JSONObject(json);
                    return "0".equals(obj.optString("retCd")) ? obj.optString("pwd", null) : null;
                } catch (JSONException e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(String pwd) {
                if (pwd == null || pwd.length() == 0) {
                    callback.update(1, ap);
                } else {
                    join(ap, pwd, callback);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void join(final AccessPoint ap, String pwd, final Callback callback) {
        new WkWifiManager(mContext).connect(ap, pwd, new com.belvodor.core.Callback() {
            @Override
            public void run(int retcode, String retmsg, Object data) {
                callback.update(retcode == 1 ? 5 : 6, ap);
            }
        }, 15000);
    }
}
