/*
 * Picks one of two MapView implementations when attach runs, then forwards every MapView call to
 * it. With Google Play services, GoogleMapView attaches to the fragment itself. Otherwise a
 * PlainMapView is laid over the fragment view's hidden children, and a posted runnable sends the
 * presenter the saved location, then onReady, then onLayoutReady after the next layout. attach
 * must run before any other call, since the forwarding methods use mMap directly. detach undoes
 * whichever path was taken.
 */
package com.elbebex.map;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.elbebex.map.location.PreferenceUtilsKt;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.MapFragment;

import java.util.List;

/**
 * The map WifiMapFragment draws on: Google's map ({@link GoogleMapView}) where Google Play services
 * are there to draw it. Without them (as under Robolectric) Google's MapFragment shows only its
 * notice and never hands out the map, so the markers go to a {@link PlainMapView} put in place of
 * that notice in the map fragment's view. Posted as Google's map-ready callback is, it then starts
 * the presenter as a ready map would: a saved location first, then onReady, and onLayoutReady
 * after its next layout.
 */
public class GoogleMapWrapper implements MapContract.MapView {
    /**
     * Null until attach; set once per attach to the chosen map.
     */
    private MapContract.MapView mMap;

    public void attach(Context context, MapFragment mapFragment, final MapContract.MapPresenter presenter) {
        // Only SUCCESS takes the Google path; any other result, such as missing or outdated
        // services, takes the plain path.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) {
            GoogleMapView map = new GoogleMapView();
            mMap = map;
            map.attach(context, mapFragment, presenter);
            // Returning here keeps the plain path from also running.
            return;
        }
        final PlainMapView map = new PlainMapView(context);
        mMap = map;
        // The presenter is set before the view is added, so row taps reach it from the first
        // layout.
        map.attach(presenter);
        View container = mapFragment.getView();
        // When the fragment has no view group, the plain map is placed in no view, but the ready
        // callback is still posted.
        if (container instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) container;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Existing children are hidden, not removed, and detach leaves them hidden.
                group.getChildAt(i).setVisibility(View.GONE);
            }
            group.addView(map, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        final Context appContext = context.getApplicationContext();
        // Posting runs onMapReady after attach has returned, on the UI thread, in the same way as
        // Google's asynchronous map-ready callback.
        map.post(new Runnable() {
            @Override
            public void run() {
                onMapReady(map, appContext, presenter);
            }
        });
    }

    private static void onMapReady(final PlainMapView map, Context context, final MapContract.MapPresenter presenter) {
        double longitude = PreferenceUtilsKt.getPreferenceDouble(context, "longitude");
        double latitude = PreferenceUtilsKt.getPreferenceDouble(context, "latitude");
        // A zero in either coordinate counts as no saved location: latitude 0 skips the call even
        // when a longitude is stored. Point2 takes longitude first.
        if (longitude != 0 && latitude != 0) {
            presenter.onLocationChanged(new MapContract.Point2(longitude, latitude));
        }
        map.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself, so onLayoutReady comes only once.
                map.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                presenter.onLayoutReady();
            }
        });
        // Forces a layout pass, so the listener fires even when nothing else changes.
        map.requestLayout();
        // Runs before onLayoutReady, which waits for the layout pass requested above.
        presenter.onReady();
    }

    public void detach() {
        // The plain map is removed only while it still has a parent.
        if (mMap instanceof GoogleMapView) {
            ((GoogleMapView) mMap).detach();
        } else if (mMap instanceof PlainMapView && ((PlainMapView) mMap).getParent() instanceof ViewGroup) {
            ((ViewGroup) ((PlainMapView) mMap).getParent()).removeView((PlainMapView) mMap);
        }
    }

    @Override
    public void setAlpha(float alpha) {
        mMap.setAlpha(alpha);
    }

    @Override
    public void setMarkersVisible(boolean visible) {
        mMap.setMarkersVisible(visible);
    }

    @Override
    public void showInfoWindow(String key) {
        mMap.showInfoWindow(key);
    }

    @Override
    public void removeMarker(String key) {
        mMap.removeMarker(key);
    }

    @Override
    public void addMarker(String key, MapContract.Point2 pos, boolean isTouched, boolean isOpen) {
        mMap.addMarker(key, pos, isTouched, isOpen);
    }

    @Override
    public void replaceMarker(String key, MapContract.Point2 pos, boolean isTouched, boolean isOpen) {
        mMap.replaceMarker(key, pos, isTouched, isOpen);
    }

    @Override
    public void listenCamera() {
        mMap.listenCamera();
    }

    @Override
    public void unlistenCamera() {
        mMap.unlistenCamera();
    }

    @Override
    public void moveCamera(MapContract.Point2 pos, float zoom) {
        mMap.moveCamera(pos, zoom);
    }

    @Override
    public void animateCamera(MapContract.Point2 pos, float zoom) {
        mMap.animateCamera(pos, zoom);
    }

    @Override
    public void restoreLocation(MapContract.Point2 pos) {
        mMap.restoreLocation(pos);
    }

    @Override
    public float getZoom() {
        return mMap.getZoom();
    }

    @Override
    public void zoomToBounds(List<MapContract.Point2> points) {
        mMap.zoomToBounds(points);
    }

    @Override
    public MapContract.Point2 getCenter() {
        return mMap.getCenter();
    }
}
