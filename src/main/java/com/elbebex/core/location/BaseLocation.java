package com.elbebex.core.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.List;

/**
 * A location source: callers register a callback and start a request; each source says its type
 * and holds its last result. requestPlatformLocation asks Android's LocationManager, for a source
 * whose own service cannot be reached.
 */
public abstract class BaseLocation {

    public abstract void addLocationCallBack(LocationCallback callback);

    public abstract void removeLocationCallBack(LocationCallback callback);

    public abstract void startLocation(LocationCallback callback);

    public abstract LocationType getLocationType();

    public abstract LocationBean getLocationBean();

    /**
     * Hands the newest last-known fix of an enabled provider to listener, else asks each enabled
     * provider for one update. Returns false when no provider is enabled or permission is missing.
     */
    @SuppressWarnings("MissingPermission")
    protected boolean requestPlatformLocation(Context context, final LocationListener listener) {
        final LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return false;
        }
        try {
            List<String> providers = lm.getProviders(true);
            if (providers.isEmpty()) {
                return false;
            }
            Location best = null;
            for (String provider : providers) {
                Location last = lm.getLastKnownLocation(provider);
                if (last != null && (best == null || last.getTime() > best.getTime())) {
                    best = last;
                }
            }
            if (best != null) {
                listener.onLocationChanged(best);
                return true;
            }
            LocationListener once = new LocationListener() {
                private boolean done;

                @Override
                public void onLocationChanged(Location location) {
                    lm.removeUpdates(this);
                    if (!done) {
                        done = true;
                        listener.onLocationChanged(location);
                    }
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };
            for (String provider : providers) {
                lm.requestLocationUpdates(provider, 0L, 0f, once, Looper.getMainLooper());
            }
            return true;
        } catch (SecurityException e) {
            return false;
        }
    }
}
