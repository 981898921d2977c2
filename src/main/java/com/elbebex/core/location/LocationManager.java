/*
 * Single shared entry that passes each location request to one WkLocationManagerG built at first
 * use. getInstance is synchronized so that two threads cannot build two locators.
 */
package com.elbebex.core.location;

import android.content.Context;

import com.elbebex.location.mapg.WkLocationManagerG;

/**
 * Hands location requests to the app's locator (Play services, else Android's own).
 */
public class LocationManager {

    private static LocationManager sInstance;

    private final WkLocationManagerG mLocator;

    private LocationManager(Context context) {
        // Keeps the application context, so the shared instance does not hold on to the caller's
        // activity; the first caller's context decides it.
        mLocator = new WkLocationManagerG(context.getApplicationContext());
    }

    public static synchronized LocationManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LocationManager(context);
        }
        return sInstance;
    }

    public String getTypeName(LocationType type) {
        return type != null ? type.name() : "";
    }

    public void requestLocation(LocationCallback callback) {
        mLocator.startLocation(callback);
    }

    public void requestLocation(LocationCallback callback, LocationType type) {
        // The type argument is not passed on; both overloads make the same call.
        mLocator.startLocation(callback);
    }
}
