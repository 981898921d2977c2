package com.google.android.gms.common;

import android.content.Context;

/**
 * Stand-in for Google Play services' GoogleApiAvailability under its obfuscated name b_2: a() = getInstance(),
 * a(Context) = isGooglePlayServicesAvailable. It hands the work on to the served GoogleApiAvailability.
 */
public class b_2 {

    private static final b_2 INSTANCE = new b_2();

    public static b_2 a() {
        return INSTANCE;
    }

    public int a(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
    }
}
