package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Facebook SDK's app-events logger (AppEventsLogger, obfuscated "g"): the SDK is
 * not served, so the events are kept in memory, newest last.
 */
public class g {

    private static final List<String> sEvents = new ArrayList<String>();

    public static g a(Context context) {
        return new g();
    }

    public void a(String event) {
        synchronized (sEvents) {
            sEvents.add(event);
        }
    }

    public void a(String event, Bundle params) {
        synchronized (sEvents) {
            sEvents.add(event + (params != null ? params.toString() : ""));
        }
    }
}
