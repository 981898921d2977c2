package com.elbebex.wms.ads.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.elbebex.wms.ads.AdSdk;
import com.elbebex.wms.ads.listener.RewardVideoAdListener;
import com.elbebex.wms.ads.util.CommonUtilsKt;
import com.elbebex.wms.ads.util.DeviceInfoUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The ad SDK's HTTP: the config fetch, the ad server's ad-space requests and event reports, tracking
 * URLs and reward verification. The ad server's address is the setting (system property)
 * "ad.server.url"; without it ad-space requests fail and event reports are dropped.
 */
public final class HttpManager {

    public static final String SERVER_URL_PROPERTY = "ad.server.url";

    public static final HttpManager instance = new HttpManager();

    private static final MediaType PROTOBUF = MediaType.get("application/x-protobuf");

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private HttpManager() {
    }

    /** GET url; the answer goes to callback on OkHttp's thread. */
    public void enqueue(String url, Callback callback) {
        client.newCall(new Request.Builder().url(url).get().build()).enqueue(callback);
    }

    /**
     * Asks the ad server for the ad space's ads: POST /adx?adspaceid=ID with the device report,
     * tagged with tag (why the request is made: "reqinit", "reqcacheexpire", ...). The answer is a
     * DeviceProto.Bundle2 of ad-space Items.
     */
    public void request(String adSpaceId, String tag, Callback callback) {
        HttpUrl server = serverUrl("adx");
        if (server == null) {
            callback.onFailure(null, new IOException(SERVER_URL_PROPERTY + " is not set"));
            return;
        }
        Context context = AdSdk.getInstance().getContext();
        String screen = context == null ? "" : DeviceInfoUtil.getScreenResolution(context);
        byte[] body = WkAdHttpParams.Companion.getInstance().buildRequestBytes(tag, screen);
        HttpUrl url = server.newBuilder().addQueryParameter("adspaceid", adSpaceId).build();
        client.newCall(new Request.Builder().url(url).post(RequestBody.create(PROTOBUF, body)).build())
                .enqueue(callback);
    }

    /** Posts one ad event (its fields as a form) to the ad server's /event. */
    public void report(Map<String, String> fields) {
        HttpUrl url = serverUrl("event");
        if (url == null) {
            CommonUtilsKt.logError("ad event not sent, " + SERVER_URL_PROPERTY + " is not set: " + fields);
            return;
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            form.add(field.getKey(), field.getValue());
        }
        client.newCall(new Request.Builder().url(url).post(form.build()).build()).enqueue(DISCARD);
    }

    /** GETs a tracking URL (impression or click) and drops the answer. */
    public void track(String url) {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            CommonUtilsKt.logError("bad tracking url: " + url);
            return;
        }
        client.newCall(new Request.Builder().url(parsed).get().build()).enqueue(DISCARD);
    }

    /**
     * Asks the reward verification URL whether the user earns the reward of a watched video: a form
     * with the user id, the encrypted user token and the ad's network ("f"/"g"), space and third-party id. An
     * answer {"verified":true,"reward":TYPE,"amount":N} gives the reward; anything else fails with
     * 100001. The listener hears it on the main thread.
     */
    public void requestRewardVerify(String url, String userId, String token, String src, String adSpaceId,
                                    String thirdId, final RewardVideoAdListener listener) {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            rewardFailed(listener, "bad verify url: " + url);
            return;
        }
        String userToken = WkAdHttpParams.Companion.getInstance()
                .encryptUserToken(userId == null ? "" : userId, token == null ? "" : token);
        FormBody form = new FormBody.Builder()
                .add("uid", userId == null ? "" : userId)
                .add("token", userToken)
                .add("src", src == null ? "" : src)
                .add("adspaceid", adSpaceId == null ? "" : adSpaceId)
                .add("thirdid", thirdId == null ? "" : thirdId)
                .build();
        client.newCall(new Request.Builder().url(parsed).post(form).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                rewardFailed(listener, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (ResponseBody body = response.body()) {
                    JSONObject answer = new JSONObject(body == null ? "" : body.string());
                    if (!response.isSuccessful() || !answer.optBoolean("verified")) {
                        rewardFailed(listener, "reward not verified: " + answer);
                        return;
                    }
                    final String reward = answer.optString("reward");
                    final int amount = answer.optInt("amount");
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.giveReward(reward, amount);
                            }
                        }
                    });
                } catch (JSONException e) {
                    rewardFailed(listener, "bad verify answer: " + e.getMessage());
                }
            }
        });
    }

    private void rewardFailed(final RewardVideoAdListener listener, final String message) {
        CommonUtilsKt.logError(message);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(100001, message);
                }
            }
        });
    }

    private static HttpUrl serverUrl(String path) {
        String base = System.getProperty(SERVER_URL_PROPERTY);
        HttpUrl url = base == null || base.isEmpty() ? null : HttpUrl.parse(base);
        return url == null ? null : url.newBuilder().addPathSegment(path).build();
    }

    private static final Callback DISCARD = new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            CommonUtilsKt.logError("ad report failed: " + e.getMessage());
        }

        @Override
        public void onResponse(Call call, Response response) {
            response.close();
        }
    };
}
