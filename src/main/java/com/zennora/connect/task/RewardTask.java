package com.zennora.connect.task;

import android.os.AsyncTask;

import com.belvodor.common.ResultCallback;
import com.zennora.connect.ConnectServer;
import com.zennora.connect.model.RewardAp;
import com.zennora.connect.model.RewardResponse;

import org.json.JSONException;

import java.util.HashMap;

/**
 * Asks the connect server (pid 00300105) for the reward of sharing an AP. The callback gets 0 with
 * the RewardResponse, 1 when the AP was shared before (retCd "1"), or -1 with the RewardAp so the
 * caller can retry.
 */
public class RewardTask extends AsyncTask<RewardAp, Void, RewardResponse> {

    private static final String PID = "00300105";

    private final ResultCallback mCallback;
    private RewardAp mAp;

    public RewardTask(ResultCallback callback) {
        mCallback = callback;
    }

    @Override
    protected RewardResponse doInBackground(RewardAp... aps) {
        mAp = aps[0];
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("ap", mAp.toJSONObject().toString());
        String json = ConnectServer.post(PID, params);
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            return RewardResponse.decode(json);
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(RewardResponse response) {
        if (mCallback == null) {
            return;
        }
        if (response != null && response.isSuccess()) {
            mCallback.run(0, null, response);
        } else if (response != null && "1".equals(response.getRetcode())) {
            mCallback.run(1, response.getRetmsg(), mAp);
        } else {
            mCallback.run(-1, response != null ? response.getRetmsg() : null, mAp);
        }
    }
}
