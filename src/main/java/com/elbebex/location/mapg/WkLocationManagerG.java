/*
 * Gets the device location through the fused location provider of Google Play Services and
 * delivers it, with a geocoded address, to registered LocationCallbacks. startLocation runs on a
 * cached thread pool and answers from, in order, a per-access-point cache, a fix under 30 seconds
 * old, or a new request that connects the GoogleApiClient and arms a 15-second timeout.
 * onConnected asks for one high-accuracy update. The fix is stored in LocationStore, geocoded on
 * the pool, cached, and passed to notifyLocationChange, which calls and then clears the waiting
 * callbacks. mLock guards the callback list, the cache and the timeout runnable.
 */
package com.elbebex.location.mapg;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.belvodor.log.DebugLog;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.elbebex.core.AppContext;
import com.elbebex.core.LocationStore;
import com.elbebex.core.location.BaseLocation;
import com.elbebex.core.location.LocationBean;
import com.elbebex.core.location.LocationCallback;
import com.elbebex.core.location.LocationType;
import com.elbebex.core.model.WkAccessPoint;
import com.elbebex.core.wifi.AccessPointUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantLock;

public class WkLocationManagerG extends BaseLocation implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private Context mContext;
    /**
     * Last geocoded fix; mSavingTime holds when it was stored, in epoch milliseconds, for the
     * 30-second reuse window.
     */
    private LocationBean mSavedLocation;
    private long mSavingTime = 0;
    /**
     * Callbacks waiting for the next notifyLocationChange, which clears them all after one
     * delivery.
     */
    private ArrayList<LocationCallback> mLocationListeners = new ArrayList<>();
    private ReentrantLock mLock = new ReentrantLock();
    private GoogleApiClient mGoogleApiClient;
    /**
     * Created on the constructing thread, so that thread needs a Looper; the timeout runnable runs
     * there.
     */
    private Handler mHandler = new Handler();
    /**
     * Pending timeout, set only while one is scheduled, so concurrent startLocation calls share a
     * single timeout.
     */
    private Runnable mTimeoutAction;
    ExecutorService mExecutor = Executors.newCachedThreadPool();
    /**
     * Location per access point, keyed by the one current when the fix was cached; lookups rely on
     * WkAccessPoint's equals and hashCode.
     */
    private HashMap<WkAccessPoint, LocationBean> mCaches;

    public WkLocationManagerG(Context context) {
        mContext = context.getApplicationContext();
        mCaches = new HashMap<>();

        // Built once here; startLocation calls connect on this same client for each fresh request.
        buildGoogleApiClient(mContext);
    }

    @Override
    public void addLocationCallBack(LocationCallback callback) {
        if (callback == null) {
            return;
        }

        mLock.lock();
        try {
            // Duplicates are ignored, so each callback is called once per notification.
            if (!mLocationListeners.contains(callback)) {
                mLocationListeners.add(callback);
            }
        } catch (Exception e) {
            DebugLog.error(e);
        }
        mLock.unlock();
    }

    @Override
    public void removeLocationCallBack(LocationCallback callback) {
        if (callback == null) {
            return;
        }

        mLock.lock();
        mLocationListeners.remove(callback);
        mLock.unlock();
    }

    /**
     * Returns the location cached for the access point current right now, or null when there is
     * none or no current access point.
     */
    private LocationBean findCache(LocationCallback callback) {
        WkAccessPoint ap = AccessPointUtils.getCurrentAccessPoint(mContext);
        if (ap == null) {
            return null;
        }
        mLock.lock();
        LocationBean location = mCaches.get(ap);
        mLock.unlock();
        if (location != null) {
            DebugLog.debug("found cache ap:%s, loc:%s", ap, location);
        }
        return location;
    }

    /**
     * Nothing is cached without a current access point or without a location.
     */
    private void putCache(LocationBean location) {
        WkAccessPoint ap = AccessPointUtils.getCurrentAccessPoint(mContext);
        if (ap == null) {
            return;
        }
        if (location == null) {
            return;
        }
        mLock.lock();
        mCaches.put(ap, location);
        mLock.unlock();
    }

    @Override
    public void startLocation(final LocationCallback callback) {
        Runnable task = new Runnable() {

            @Override
            public void run() {

                // A cache hit answers only this callback, directly on the pool thread, without
                // registering it or affecting other waiters.
                LocationBean cached = findCache(callback);
                if (cached != null) {
                    callback.callback(cached);
                    return;
                }

                addLocationCallBack(callback);

                // A fix stored less than 30 seconds ago (30 * 1000 ms) is reused. The callback is
                // registered first so that notifyLocationChange reaches it along with any others
                // already waiting.
                if (mSavedLocation != null && System.currentTimeMillis() - mSavingTime < 30 * 1000) {
                    notifyLocationChange(new LocationBean(mSavedLocation));
                } else {
                    mGoogleApiClient.connect();
                    mLock.lock();
                    // Only the first waiting request arms a timeout; later ones share it until
                    // notifyLocationChange cancels it.
                    if (mTimeoutAction == null) {
                        mTimeoutAction = new Runnable() {

                            @Override
                            public void run() {
                                // After 15 seconds without a fix, waiters receive null;
                                // notifyLocationChange then runs on the pool rather than on the
                                // handler's thread.
                                mExecutor.execute(new Runnable() {

                                    @Override
                                    public void run() {
                                        notifyLocationChange(null);
                                    }
                                });
                            }
                        };
                        mHandler.postDelayed(mTimeoutAction, 15 * 1000);
                    }
                    mLock.unlock();
                }
            }
        };

        mExecutor.execute(task);

    }

    private synchronized void buildGoogleApiClient(Context context) {
        mGoogleApiClient = new GoogleApiClient.Builder(context).addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) this)
                .addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) this).addApi(LocationServices.API).build();
    }

    @Override
    public LocationType getLocationType() {
        return LocationType.Google;
    }

    @Override
    public LocationBean getLocationBean() {
        return new LocationBean(mSavedLocation);
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        // Asks for a single update, and the request expires after 15000 ms, the same span as the
        // timeout armed in startLocation.
        LocationRequest mLocationRequest = LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY).setInterval(10000).setFastestInterval(5000).setNumUpdates(1).setExpirationDuration(15000);

        try {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, new com.google.android.gms.location.LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    // The listener removes itself and disconnects on the first fix, so each
                    // connection yields at most one fix.
                    LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
                    mGoogleApiClient.disconnect();
                    updateLocationWithAddress(location);
                }
            });
        } catch (Throwable e) {
            // A failed request still disconnects the client and answers waiters with null, which
            // also cancels the pending timeout.
            mGoogleApiClient.disconnect();
            notifyLocationChange(null);
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // Without Play services Android's LocationManager is asked; only when it has no
        // provider is every waiting callback dropped without being called.
        DebugLog.info("connect to google api failed, error code: " + result.getErrorCode() + " result: " + result.toString(),
                new Object[0]);
        if (requestPlatformLocation(mContext, new android.location.LocationListener() {
            public void onLocationChanged(Location location) { updateLocationWithAddress(location); }
            public void onStatusChanged(String p, int s, Bundle b) {}
            public void onProviderEnabled(String p) {}
            public void onProviderDisabled(String p) {}
        })) return;

        mLock.lock();
        mLocationListeners.clear();
        mLock.unlock();
    }

    /**
     * Coordinates are saved to LocationStore with source "g" right away on the calling thread; the
     * blocking geocoder lookup runs on the pool.
     */
    private void updateLocationWithAddress(final Location location) {
        LocationStore store = AppContext.getLocationStore();
        store.setSource("g");
        store.saveCoordinates(String.valueOf(location.getLongitude()),
                String.valueOf(location.getLatitude()));

        Runnable task = new Runnable() {

            @Override
            public void run() {
                LocationBean result = getAddress(location.getLatitude(), location.getLongitude());
                mSavedLocation = result;
                // The timestamp starts the 30-second reuse window, and the fix is cached under the
                // access point current after geocoding, not the one current when the request
                // began.
                mSavingTime = System.currentTimeMillis();
                putCache(mSavedLocation);
                // Waiters receive a new LocationBean built from mSavedLocation, not the stored
                // instance itself.
                notifyLocationChange(new LocationBean(mSavedLocation));
            }
        };

        mExecutor.execute(task);

    }

    /**
     * Calls every registered callback with the same location, then clears the list and cancels any
     * pending timeout, so each registration fires at most once. A null location reports that no
     * fix arrived.
     */
    private void notifyLocationChange(LocationBean location) {
        mLock.lock();
        if (mLocationListeners == null) {
            return;
        }
        for (LocationCallback callback : mLocationListeners) {
            callback.callback(location);
        }
        mLocationListeners.clear();
        if (mTimeoutAction != null) {
            mHandler.removeCallbacks(mTimeoutAction);
            mTimeoutAction = null;
        }
        mLock.unlock();
    }

    /**
     * Builds a Google-typed LocationBean for the coordinates; address and country stay empty when
     * geocoding throws IOException or returns no result.
     */
    private LocationBean getAddress(double lat, double lon) {

        Geocoder geocoder = new Geocoder(AppContext.getContext());
        List<Address> addList = null;
        String addressStr = "";
        String country = "";
        try {
            addList = geocoder.getFromLocation(lat, lon, 1);
            if (addList != null && !addList.isEmpty()) {
                Address address = addList.get(0);
                // Non-empty parts are joined without separators, from country down to feature
                // name, so country "France" and locality "Paris" with nothing else give
                // "FranceParis".
                addressStr = new StringBuilder()
                        .append(TextUtils.isEmpty(address.getCountryName()) ? "" : address
                                .getCountryName())
                        .append(TextUtils.isEmpty(address.getAdminArea()) ? "" : address
                                .getAdminArea())
                        .append(TextUtils.isEmpty(address.getLocality()) ? "" : address
                                .getLocality())
                        .append(TextUtils.isEmpty(address.getSubLocality()) ? "" : address
                                .getSubLocality())
                        .append(TextUtils.isEmpty(address.getThoroughfare()) ? "" : address
                                .getThoroughfare())
                        .append(TextUtils.isEmpty(address.getFeatureName()) ? "" : address
                                .getFeatureName()).toString();

                // Country is taken as the geocoder returns it, without the empty check applied to
                // the address parts.
                country = address.getCountryName();
            }
        } catch (IOException e) {
            DebugLog.error(e);
        }
        LocationBean location = new LocationBean();
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setAddress(addressStr);
        location.setCountry(country);
        location.setLocationType(LocationType.Google);
        return location;
    }

}
