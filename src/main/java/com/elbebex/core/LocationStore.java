package com.elbebex.core;

import android.content.Context;

/**
 * The last coordinates the app found and their source, kept in the private store "location".
 */
public final class LocationStore {

    private static final String FILE = "location";

    private final Context context;

    LocationStore(Context context) {
        this.context = context;
    }

    public void setSource(String source) {
        KeyValueStore.setStringValuePrivate(context, FILE, "source", source);
    }

    public void saveCoordinates(String longitude, String latitude) {
        KeyValueStore.setStringValuePrivate(context, FILE, "longitude", longitude);
        KeyValueStore.setStringValuePrivate(context, FILE, "latitude", latitude);
        KeyValueStore.setLongValuePrivate(context, FILE, "time", System.currentTimeMillis());
    }

    public String getLongitude() {
        return KeyValueStore.getStringValuePrivate(context, FILE, "longitude", "");
    }

    public String getLatitude() {
        return KeyValueStore.getStringValuePrivate(context, FILE, "latitude", "");
    }

    /** Who found the coordinates (the map provider, "g" for the Google one). */
    public String getSource() {
        return KeyValueStore.getStringValuePrivate(context, FILE, "source", "");
    }
}
