package com.raltarel.feed.coldstart;

import android.content.Context;

import com.raltarel.core.remoteconfig.BLRemoteConfig;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Guesses the user's gender from the installed apps with the weights of the remote config
 * "sex_model" ({package: weight}): a positive sum gives 1 (male), a negative one 2 (female),
 * anything else 0 (unknown).
 */
public class BLSexManager {

    public static int prediction(Context context, JSONArray appList) {
        JSONObject model = BLRemoteConfig.getInstance().getJSONObject("sex_model");
        if (model == null || appList == null) {
            return 0;
        }
        double sum = 0;
        for (int i = 0; i < appList.length(); i++) {
            JSONObject app = appList.optJSONObject(i);
            String pkg = app != null ? app.optString("pkg") : appList.optString(i);
            sum += model.optDouble(pkg, 0);
        }
        return sum > 0 ? 1 : sum < 0 ? 2 : 0;
    }
}
