package com.zennora.connect.manager;

import android.content.Context;
import android.os.AsyncTask;

import com.belvodor.common.ResultCallback;
import com.elbebex.core.model.WkAccessPoint;
import com.zennora.connect.ConnectServer;
import com.zennora.connect.model.RewardAp;
import com.zennora.connect.model.ShareApResponse;

import org.json.JSONException;

import java.util.HashMap;

/**
 * Shares an AP's password with the connect server (pid 00300104). The callback gets retcode 1
 * when the server took it, 0 otherwise, the message "share", and the ShareApResponse whose mAp is
 * the shared AP (as the RewardAp the caller gave, with the password).
 */
public class ShareApManager {

    private static final String PID = "00300104";

    private final Context mContext;
    private final RewardAp mRewardAp;

    public ShareApManager(Context context, RewardAp rewardAp) {
        mContext = context;
        mRewardAp = rewardAp;
    }

    public ShareApManager(Context context, WkAccessPoint ap) {
        this(context, ap instanceof RewardAp ? (RewardAp) ap : new RewardAp(ap));
    }

    /** A share the user asked for, while connected to the AP or not. */
    public void asyncShareApFromShareAp(boolean connected, WkAccessPoint ap, String pwd,
            ResultCallback callback) {
        share(ap, pwd, 0, connected ? 101 : 102, callback);
    }

    public void asyncShareApFromShareAp(boolean connected, WkAccessPoint ap, String pwd,
            boolean needWifiSetting, ResultCallback callback) {
        asyncShareApFromShareAp(connected, ap, pwd, callback);
    }

    /** The automatic share after a connect with a typed password. */
    public void asyncShareApFromInputPassword(boolean connected, WkAccessPoint ap, String pwd,
            ResultCallback callback) {
        share(ap, pwd, 10, 100, callback);
    }

    /** A share the user agreed to in the share guide after a connect with a typed password. */
    public void asyncShareGuide(WkAccessPoint ap, String pwd, ResultCallback callback) {
        share(ap, pwd, 0, 100, callback);
    }

    private void share(final WkAccessPoint ap, final String pwd, final int shareType,
            final int subType, final ResultCallback callback) {
        final RewardAp shared = mRewardAp != null ? mRewardAp : new RewardAp(ap);
        shared.mSSID = ap.mSSID;
        shared.mBSSID = ap.mBSSID;
        shared.mSecurity = ap.mSecurity;
        shared.mPassword = pwd;
        new AsyncTask<Void, Void, ShareApResponse>() {
            @Override
            protected ShareApResponse doInBackground(Void... voids) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("ssid", ap.mSSID);
                params.put("bssid", ap.mBSSID == null ? "" : ap.mBSSID);
                params.put("securityLevel", String.valueOf(ap.mSecurity));
                params.put("rssi", String.valueOf(ap.mRSSI));
                params.put("pwd", pwd == null ? "" : pwd);
                params.put("shareType", String.valueOf(shareType));
                params.put("apRefId", shared.mApRefId == null ? "" : shared.mApRefId);
                String json = ConnectServer.post(PID, params);
                if (json == null || json.length() == 0) {
                    return null;
                }
                try {
                    return ShareApResponse.decode(json);
                } catch (JSONException e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(ShareApResponse response) {
                if (response == null) {
                    response = new ShareApResponse();
                    response.setRetcode("-1");
                }
                response.mAp = shared;
                response.mShareType = shareType;
                response.mShareSubType = subType;
                if (callback != null) {
                    callback.run(response.isSuccess() ? 1 : 0, "share", response);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
