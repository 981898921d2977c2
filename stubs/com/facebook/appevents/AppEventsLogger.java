package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Facebook SDK's AppEventsLogger: the served facebook-core needs the SDK set up
 * with the app's Facebook id (which the manifest does not carry) and sends to Facebook's servers,
 * so the events are kept in memory, newest last.
 */
public class AppEventsLogger {

    private static final List<String> sEvents = new ArrayList<String>();

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String event) {
        synchronized (sEvents) {
            sEvents.add(event);
        }
    }

    public void logEvent(String event, Bundle params) {
        synchronized (sEvents) {
            sEvents.add(event + (params != null ? params.toString() : ""));
        }
    }
}
