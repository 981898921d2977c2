/*
 * Uploads a list of analytics events and reports success as a boolean. uploadEvents wraps the
 * events in an UploadRequest, which reads the URL and its host when it is built. uploadRequest
 * then either posts one plain JSON array through EventUploader when AgentSettings.modeLevel is 2,
 * or runs uploadWithRetry. The retry loop rebuilds encrypted parameters on each attempt, and the
 * HTTP listener feeds failure codes back into the request. Those codes widen the timeouts or load
 * a fallback URL for the next attempt. The static lastUploadDuration carries the time of the last
 * successful retry upload into the parameters of later uploads.
 */
package com.zennora.analytics;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CoreEventUploader {

    /**
     * Time measured by ElapsedTimer for the last upload that got retCd 0, retries included; it
     * stays 0 until then, and buildParams sends it as lt only when above 0.
     */
    private static long lastUploadDuration;

    static boolean uploadEvents(List<AnalyticsEvent> events, Context context) {
        UploadRequest request = new UploadRequest(context, events);
        return uploadRequest(request);
    }

    static boolean uploadRequest(UploadRequest request) {
        if (request == null) {
            return false;
        }
        // A null or empty list returns false before any mode is chosen, so nothing is sent.
        if (request.events == null || request.events.isEmpty()) {
            return false;
        }

        int modeLevel = AgentSettings.modeLevel;
        // Mode 2 sends the events once through uploadBatch with no retry; every other value takes
        // the retry path.
        if (modeLevel == 2) {
            return uploadBatch(request);
        }

        return uploadWithRetry(request);
    }

    private static boolean uploadBatch(UploadRequest request) {
        JSONArray array = new JSONArray();
        for (AnalyticsEvent event : request.events) {
            JSONObject data = event.toJsonObject();
            if (data != null) {
                array.put(data);
            }
        }
        // If toJsonObject returned null for every event, nothing is posted and the result is
        // false.
        if (array.length() == 0) {
            return false;
        }
        return EventUploader.postToConsole(array, null, request.context, false);
    }

    private static boolean uploadWithRetry(final UploadRequest request) {
        // The timer starts before the first attempt, so a success after retries records the time
        // of all attempts.
        ElapsedTimer timer = new ElapsedTimer();
        timer.start();

        HttpClient2 client = new HttpClient2(request.url);
        client.setListener(new HttpClient2.Listener() {
            @Override
            public void onProgress(int sent, int total) {

            }

            @Override
            public void onComplete(int status, int length) {

            }

            @Override
            public void onFailure(int i) {
                // A code of 0 is ignored; any other code is logged and passed to handleErrorCode,
                // which changes the config or fallback URL used by the next attempt.
                if (i != 0) {
                    Logger.warn("upload core event failed, error code = %s", i);
                    request.handleErrorCode(i);
                }
            }
        });

        UploadConfig config = request.config;
        // With the default maxRetries of 5 this makes at most five posts: attempt 0, then retries
        // 1 to 4. Only an empty response or a body that fails JSON parsing moves on to another
        // attempt; any parsed retCd ends the loop.
        for (int i = 0; i < config.maxRetries; ++i) {
            if (i > 0) {
                // 重试时先检查网络
                if (!NetworkTypeHelper.isNetworkConnected(request.context)) {
                    return false;
                }
                // 切换备用链接
                if (!TextUtils.isEmpty(request.fallbackUrl)) {
                    // Once error code 6 has stored a fallback URL, each retry posts to it, with
                    // the Host header set to the host parsed from the primary URL when that parse
                    // gave one.
                    client.setUrl(request.fallbackUrl);
                    if (!TextUtils.isEmpty(request.host)) {
                        client.setHeader("Host", request.host);
                    }
                }
                // 下次重试
                config.retryCount = i;
                // retryCount is set just above so that buildParams on this attempt passes
                // willRetry true to DeviceFlags.
                Logger.warn("retry upload core event, currentRetryCount = %s", i);
            }
            // 构造参数
            Map<String, String> params = request.buildParams();
            if (params == null) {
                return false;
            }
            // 设置超时时间
            client.setTimeouts(config.connectTimeout, config.readTimeout);

            String res = client.post(params);
            if (!TextUtils.isEmpty(res)) {
                try {
                    JSONObject object = new JSONObject(res);
                    // getString throws JSONException when retCd is missing, so that case is
                    // handled like a non-JSON body and leads to another attempt.
                    String retCd = object.getString("retCd");
                    if ("0".equals(retCd)) {
                        // success
                        lastUploadDuration = timer.stop();
                        return true;
                    } else {
                        // error
                        Logger.error("upload core event result error, retCd=%s", retCd);
                        return false;
                    }
                } catch (JSONException e) {
                    // The body is logged with newlines removed and cut to its first 200
                    // characters, keeping a long response short in the log.
                    String trimmed = res.trim().replaceAll("\n", "");
                    if (trimmed.length() > 200) {
                        trimmed = trimmed.substring(0, 200);
                    }
                    Logger.error("upload core event result error, res = %s", trimmed);
                }
            }
        }

        return false;
    }

    /**
     * Per-request settings that handleErrorCode changes between attempts, so each UploadRequest
     * holds its own instance.
     */
    static class UploadConfig {
        // 连接超时时间
        int connectTimeout = 10000;
        // 读取超时时间
        int readTimeout = 10000;
        // 最大尝试次数
        int maxRetries = 5;
        // 当前重试次数
        int retryCount = 0;
    }

    static class UploadRequest {

        UploadConfig config;
        String url;
        String host;
        String fallbackUrl;
        Context context;
        List<AnalyticsEvent> events;

        UploadRequest(Context context, List<AnalyticsEvent> events) {
            this.context = context;
            this.events = events;
            this.initialize();
        }

        private void initialize() {
            config = new UploadConfig();
            // host comes from the primary URL and becomes the Host header once a fallback URL is
            // in use; if parsing throws, host stays null and no Host header is set.
            url = AnalyticsConfig.getUrl();
            try {
                Uri uri = Uri.parse(url);
                host = uri.getHost();
            } catch (Throwable e) {
                Logger.printStackTrace(e);
            }
        }

        /**
         * Builds the form parameters for one attempt: events as a JSON array under msg, base
         * parameters from AgentHolder, pid, a fixed dcType and a JSON object mapSP, all encrypted
         * with the pid. It runs on every attempt, so it picks up the current retryCount and
         * lastUploadDuration.
         */
        private Map<String, String> buildParams() {
            if (events == null || events.isEmpty()) {
                return null;
            }
            JSONArray msg = new JSONArray();
            for(AnalyticsEvent event : events) {
                JSONObject obj = event.toJsonObject();
                if (obj != null) {
                    msg.put(obj);
                }
            }
            if (msg.length() == 0) {
                return null;
            }

            java.util.HashMap<String, String> headerParams = AgentHolder.getInstance().buildBaseParams();
            headerParams.put("pid", AnalyticsConfig.getPid());
            headerParams.put("dcType", "005034");
            headerParams.put("msg", msg.toString());
            JSONObject mapSP = new JSONObject();
            try {
                if (lastUploadDuration > 0) {
                    mapSP.put("lt", String.valueOf(lastUploadDuration));
                }
                mapSP.put("vc", String.valueOf(AppInfo.getVersionCode(context)));
                mapSP.put("vn", AppInfo.getVersionName(context));
                boolean willRetry = config.retryCount > 0;
                BitArray flags = DeviceFlags.getFlags(context, willRetry);
                mapSP.put("ub", flags.toHexString());
            } catch (Throwable e) {
                Logger.printStackTrace(e);
            }
            headerParams.put("mapSP", mapSP.toString());
            return AgentHolder.getInstance().encryptEventParams(AnalyticsConfig.getPid(), headerParams);
        }

        private void handleErrorCode(int errorCode) {
            // Each code 4 adds 10000 to the connect timeout, so two such failures raise it from
            // 10000 to 30000; code 5 does the same for the read timeout, and code 6 loads the
            // fallback URL for later retries. Other codes change nothing.
            if (errorCode == 4) {
                // 连接超时
                config.connectTimeout += 10000;
            } else if (errorCode == 5) {
                // 读取超时
                config.readTimeout += 10000;
            } else if (errorCode == 6) {
                // 备用链接
                fallbackUrl = AnalyticsConfig.getFallbackUrl();
            }
        }
    }
}
