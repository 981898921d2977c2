/*
 * Parcelable data holder for one action attached to a push message. It carries two int codes (act
 * and browser) and three strings (url, app and action), which MessageJson copies into JSON.
 */
package com.melrara.push.models;

import android.os.Parcel;
import android.os.Parcelable;

public class EventModel implements Parcelable {

    private int act;
    private int browser;
    private String url;
    private String app;
    private String action;

    public EventModel() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one order without
     * the other scrambles every field after the change.
     */
    protected EventModel(Parcel in) {
        act = in.readInt();
        browser = in.readInt();
        url = in.readString();
        app = in.readString();
        action = in.readString();
    }

    /**
     * Required by Parcelable so the framework can rebuild single instances and arrays from a
     * Parcel.
     */
    public static final Creator<EventModel> CREATOR = new Creator<EventModel>() {
        @Override
        public EventModel createFromParcel(Parcel in) {
            return new EventModel(in);
        }

        @Override
        public EventModel[] newArray(int size) {
            return new EventModel[size];
        }
    };

    public int getAct() {
        return act;
    }

    public void setAct(int act) {
        this.act = act;
    }

    public int getBrowser() {
        return browser;
    }

    public void setBrowser(int browser) {
        this.browser = browser;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getApp() {
        return app;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order act, browser, url, app, action must match the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(act);
        dest.writeInt(browser);
        dest.writeString(url);
        dest.writeString(app);
        dest.writeString(action);
    }
}
