/*
 * Serializes a PushMsg into a JSON string. It adds the device aid, the message fields, an optional
 * popularizeType and an events array built from each EventModel.
 */
package com.melrara.push.util;

import android.text.TextUtils;

import com.melrara.push.core.PushManager;
import com.melrara.push.models.PushMsg;
import com.melrara.push.util.launcher.AppLauncher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MessageJson {
    public static String toJson(PushMsg msg, String popularizeType) {
        JSONObject object = new JSONObject();
        try {
            // Uses the context stored by PushManager.init; before init that context is null.
            object.put("aid", AppLauncher.getAid(PushManager.getInstance().getContext()));
            object.put("appId", msg.getAppId());
            object.put("requestId", msg.getRequestId());
            object.put("title", msg.getTitle());
            object.put("content", msg.getContent());
            object.put("reddot", msg.getReddot());
            object.put("btn", msg.getBtn());
            object.put("msgType", msg.getMsgType());
            object.put("showType", msg.getShowType());
            // A null or empty popularizeType leaves the key out entirely rather than writing an
            // empty value.
            if (!TextUtils.isEmpty(popularizeType)) {
                object.put("popularizeType", popularizeType);
            }

            // The events key is written only when the list is non-null and has at least one entry.
            if (msg.getEvents() != null && msg.getEvents().size() > 0) {
                JSONArray array = new JSONArray();
                for (int i = 0; i < msg.getEvents().size(); i++) {
                    JSONObject json = new JSONObject();
                    json.put("act", msg.getEvents().get(i).getAct());
                    json.put("browser", msg.getEvents().get(i).getBrowser());
                    json.put("app", msg.getEvents().get(i).getApp());
                    json.put("url", msg.getEvents().get(i).getUrl());
                    json.put("action", msg.getEvents().get(i).getAction());

                    array.put(json);
                }
                object.put("events", array);
            }
        } catch (JSONException e) {
            // On a JSON error the stack trace is printed, and whatever keys were already added are
            // still returned.
            e.printStackTrace();
        }
        return object.toString();
    }
}
