/*
 * Sends analytics events to the server as a Runnable, either as a single event or as a batch. Each
 * event is turned into a small JSON object, the JSON text is wrapped in a protobuf request bean
 * with a type code, and the bytes are encoded and posted to the server URL. The response is
 * decoded and turned into a numeric result code that is logged. Only batch mode reports the
 * outcome through the callback.
 */
package com.elbebex.mob.upload;

import android.text.TextUtils;

import com.belvodor.util.BytesUtil;
import com.belvodor.log.DebugLog;
import com.fenrovio.dc.web.cmd.dc.protobuf.DCRequestBeanOuterClass;
import com.elbebex.core.AppContext;
import com.elbebex.core.HttpUtils;
import com.elbebex.core.ServerApi;
import com.elbebex.mob.business.Event;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class UploadTask implements Runnable {

    /**
     * Batch input; used only when single is false.
     */
    private List<Event> events;

    /**
     * Input for single mode; a null event means no request is sent.
     */
    private Event event;

    private UploadCallback callback;

    /**
     * Set only by the single-event constructor and picks the branch in run.
     */
    private boolean single = false;

    public UploadTask(List<Event> events, UploadCallback callback) {
        this.events = events;
        this.callback = callback;
    }

    public UploadTask(Event event, UploadCallback callback) {
        this.single = true;
        this.event = event;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Single mode logs the result but never calls the callback, and it returns before the
        // batch path.
        if (single) {
            DebugLog.debug("upload one start");
            byte[] data = null;
            if (event != null) {
                JSONObject json = eventToJson(event);
                // The single event is sent as one JSON object, not wrapped in an array as in batch
                // mode.
                data = buildRequest("005012", json.toString());
            }

            if (data != null) {
                AppContext.getServerApi();
                String url = ServerApi.getUrl();
                AppContext.getServerApi();
                byte[] ret = HttpUtils.post(url, ServerApi.encodeRequest("00500104", data));
                DebugLog.debugFormat(BytesUtil.toText(ret), new Object[0]);

                // 1: success, 10: empty response, 30: response could not be read
                int result = 0;
                // A null or empty body gives 10; a response that decodes but is not a success
                // leaves result at 0.
                if (ret == null || ret.length == 0) {
                    result = 10;
                } else {
                    try {
                        AppContext.getServerApi();
                        if (ServerApi.decodeResponse("00500104", ret).isSuccess()) {
                            result = 1;
                        }
                    } catch (Exception e) {
                        DebugLog.debugError(e);
                        result = 30;
                    }
                }
                DebugLog.infoFormat("retcode=%s", result);
            }
            return;
        }
        // Callback runs on the thread that executes this task, once per run, after the request and
        // decode finish.
        boolean isSuccess = uploadBatch();
        if (callback != null) {
            if (isSuccess) {
                callback.onSuccess();
            } else {
                callback.onFailure();
            }
        }
    }

    private boolean uploadBatch() {
        // A null or empty list sends nothing and counts as failure.
        if (events == null || events.isEmpty()) {
            return false;
        }
        JSONArray json = new JSONArray();
        // Example: two events produce a body such as [{"cts":"…","funId":"…"},{…}], one object per
        // event in list order.
        for (Event e : events) {
            JSONObject item = eventToJson(e);
            json.put(item);
        }
        String body = json.toString();
        if (body == null || body.length() == 0) {
            return false;
        }
        AppContext.getServerApi();
        String url = ServerApi.getUrl();
        byte[] data = buildRequest("005012", body);
        AppContext.getServerApi();
        byte[] ret = HttpUtils.post(url, ServerApi.encodeRequest("00500104", data));
        DebugLog.debugFormat(BytesUtil.toText(ret), new Object[0]);

        // 1: success, 0: rejected, 10: empty response, 30: response could not be read
        int result;
        if (ret != null && ret.length != 0) {
            try {
                AppContext.getServerApi();
                result = ServerApi.decodeResponse("00500104", ret).isSuccess() ? 1 : 0;
            } catch (Exception e) {
                DebugLog.debugError(e);
                result = 30;
            }
        } else {
            result = 10;
        }
        DebugLog.infoFormat("retcode=%s", result);
        // Only a decoded success counts; a rejection, an empty response and a decode error all map
        // to failure.
        return result == 1;
    }

    public interface UploadCallback {
        void onSuccess();

        void onFailure();
    }

    private static byte[] buildRequest(String dcType, String msg) {
        DCRequestBeanOuterClass.DCRequestBean.Builder builder = DCRequestBeanOuterClass.DCRequestBean.newBuilder();
        builder.setDcType(dcType);
        // A null message becomes an empty string before it is placed in the bean.
        builder.setMsg(msg == null ? "" : msg);
        return builder.build().toByteArray();
    }

    /**
     * Timestamp is stored as its decimal string, and every value in the object is a string.
     */
    private static JSONObject eventToJson(Event event) {
        Map<String, String> map = new HashMap<>();
        map.put("cts", String.valueOf(event.getTimestamp()));
        map.put("funId", event.getFunId());
        // Ext is added only when it is non-null and non-empty, so an event without ext has two
        // keys.
        if (!TextUtils.isEmpty(event.getExt())) {
            map.put("ext", event.getExt());
        }
        return new JSONObject(map);
    }


}
