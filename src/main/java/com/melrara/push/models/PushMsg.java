/*
 * Builds a push message from the string map of a remote message, keeping most fields as raw
 * strings, parsing clickType and openType to int and turning the "events" JSON text into
 * EventModel objects. The message then moves between components as a Parcelable: the Parcel
 * constructor reads fields in exactly the order writeToParcel writes them, so adding or moving a
 * field means changing both in step. There are no setters, so fields stay as built or unparcelled,
 * but getEvents hands out the live list.
 */
package com.melrara.push.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A push message, read from the data of a remote message (one key per field, "events" a JSON array of
 * {act, browser, url, app, action}). It travels to NotiJumpActivity as the parcelable extra "push_msg".
 */
public class PushMsg implements Parcelable {

    private String title;
    private String content;
    private String imageUrl;
    private String msgType;
    private String showType;
    private String style;
    private String buttonText;
    private int clickType;
    private int openType;
    private String appPackage;
    private String action;
    private String pushContent;
    private String url;
    private String appId;
    private String requestId;
    private String reddot;
    private String btn;
    /**
     * Starts empty and is never reassigned, so a message without "events" has an empty list, and
     * readTypedList in the Parcel constructor fills this same list.
     */
    private List<EventModel> events = new ArrayList<>();

    public PushMsg() {
    }

    /**
     * A number field that is missing or not a number reads as 0; a malformed "events" gives no events.
     */
    public static PushMsg fromData(Map<String, String> data) {
        PushMsg msg = new PushMsg();
        // Map.get returns null for a missing key, so an absent string field stays null rather than
        // "".
        msg.title = data.get("title");
        msg.content = data.get("content");
        msg.imageUrl = data.get("imageUrl");
        msg.msgType = data.get("msgType");
        msg.showType = data.get("showType");
        msg.style = data.get("style");
        msg.buttonText = data.get("buttonText");
        msg.clickType = toInt(data.get("clickType"));
        msg.openType = toInt(data.get("openType"));
        msg.appPackage = data.get("appPackage");
        msg.action = data.get("action");
        msg.pushContent = data.get("pushContent");
        msg.url = data.get("url");
        msg.appId = data.get("appId");
        msg.requestId = data.get("requestId");
        msg.reddot = data.get("reddot");
        msg.btn = data.get("btn");
        String events = data.get("events");
        // TextUtils.isEmpty is true for both null and "", so either skips event parsing.
        if (!TextUtils.isEmpty(events)) {
            try {
                JSONArray array = new JSONArray(events);
                for (int i = 0; i < array.length(); i++) {
                    // getJSONObject throws when an entry is not an object, as in "[1]", which
                    // lands in the catch below.
                    JSONObject json = array.getJSONObject(i);
                    EventModel event = new EventModel();
                    // optInt gives 0 for a missing or non-numeric value, the same as toInt does
                    // for the top-level numbers.
                    event.setAct(json.optInt("act"));
                    event.setBrowser(json.optInt("browser"));
                    // The null fallback keeps a missing "url", "app" or "action" null instead of
                    // "".
                    event.setUrl(json.optString("url", null));
                    event.setApp(json.optString("app", null));
                    event.setAction(json.optString("action", null));
                    msg.events.add(event);
                }
            } catch (Exception e) {
                // Clearing drops events parsed before the failure too: "[{\"act\":1},5]" adds one
                // event, then fails on 5 and ends with none.
                msg.events.clear();
            }
        }
        return msg;
    }

    private static int toInt(String value) {
        try {
            // trim lets " 3 " read as 3; a null value throws NullPointerException and "abc" or
            // "3.5" throw NumberFormatException, all giving 0.
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Must mirror writeToParcel field for field and type for type; one mismatch shifts every later
     * read.
     */
    protected PushMsg(Parcel in) {
        title = in.readString();
        content = in.readString();
        imageUrl = in.readString();
        msgType = in.readString();
        showType = in.readString();
        style = in.readString();
        buttonText = in.readString();
        clickType = in.readInt();
        openType = in.readInt();
        appPackage = in.readString();
        action = in.readString();
        pushContent = in.readString();
        url = in.readString();
        appId = in.readString();
        requestId = in.readString();
        reddot = in.readString();
        btn = in.readString();
        // Reads into the list the field initializer already created, using EventModel.CREATOR for
        // each entry.
        in.readTypedList(events, EventModel.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(imageUrl);
        dest.writeString(msgType);
        dest.writeString(showType);
        dest.writeString(style);
        dest.writeString(buttonText);
        dest.writeInt(clickType);
        dest.writeInt(openType);
        dest.writeString(appPackage);
        dest.writeString(action);
        dest.writeString(pushContent);
        dest.writeString(url);
        dest.writeString(appId);
        dest.writeString(requestId);
        dest.writeString(reddot);
        dest.writeString(btn);
        // Written last, matching the readTypedList call at the end of the Parcel constructor.
        dest.writeTypedList(events);
    }

    @Override
    public int describeContents() {
        // 0 because the message holds no file descriptors.
        return 0;
    }

    public static final Creator<PushMsg> CREATOR = new Creator<PushMsg>() {
        @Override
        public PushMsg createFromParcel(Parcel in) {
            return new PushMsg(in);
        }

        @Override
        public PushMsg[] newArray(int size) {
            return new PushMsg[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getShowType() {
        return showType;
    }

    public String getStyle() {
        return style;
    }

    public String getButtonText() {
        return buttonText;
    }

    public int getClickType() {
        return clickType;
    }

    public int getOpenType() {
        return openType;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public String getAction() {
        return action;
    }

    public String getPushContent() {
        return pushContent;
    }

    public String getUrl() {
        return url;
    }

    public String getAppId() {
        return appId;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getReddot() {
        return reddot;
    }

    public String getBtn() {
        return btn;
    }

    /**
     * Returns the internal list itself, so changes made by a caller change this message.
     */
    public List<EventModel> getEvents() {
        return events;
    }
}
