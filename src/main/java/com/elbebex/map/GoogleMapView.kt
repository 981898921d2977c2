package com.elbebex.map

import android.content.Context
import android.os.Build
import android.view.ViewTreeObserver
import com.google.android.gms.maps.MapFragment
import com.google.android.gms.maps.c_2
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.elbebex.map.location.PreferenceUtils

/**
 * Markers are tracked by caller key in markers, so every key maps to at most one marker.
 */
internal class GoogleMapView : com.google.android.gms.maps.e_2, MapContract.MapView {
    private lateinit var presenter: MapContract.MapPresenter
    private lateinit var mapFragment: MapFragment
    private lateinit var googleMap: c_2
    private val markers = HashMap<String, com.google.android.gms.maps.model.c_2>()
    private val markerSubject = b.b.h.b_2.b<com.google.android.gms.maps.model.c_2>()
    private val disposables = b.b.b.a_2()

    // Removes the previously emitted marker so that only the latest one stays on the map.
    object MarkerReplacer : b.b.d.b_2<com.google.android.gms.maps.model.c_2, com.google.android.gms.maps.model.c_2, com.google.android.gms.maps.model.c_2> {
        override fun a(t1: com.google.android.gms.maps.model.c_2, t2: com.google.android.gms.maps.model.c_2): com.google.android.gms.maps.model.c_2 {
            t1.a()
            return t2
        }
    }

    private val layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // The listener is removed before notifying, so onLayoutReady fires once per
            // registration rather than on every later layout pass.
            removeLayoutListener()
            presenter.onLayoutReady()
        }
    }

    /**
     * The icons are lazy, so each bitmap descriptor is created on first use and then shared by all
     * markers.
     */
    private val openIcon by lazy { com.google.android.gms.maps.model.b_2.a(R.drawable.map_wifi_open) }
    private val lockIcon by lazy { com.google.android.gms.maps.model.b_2.a(R.drawable.map_wifi_lock) }

    private val openTouchedIcon by lazy { com.google.android.gms.maps.model.b_2.a(R.drawable.map_wifi_open_touch) }
    private val lockTouchedIcon by lazy { com.google.android.gms.maps.model.b_2.a(R.drawable.map_wifi_lock_touch) }

    private lateinit var context: Context

    private val cameraListener = object : c_2.b_2 {
        override fun a(position: CameraPosition?) {
            // Point2 takes longitude first, so the arguments are passed in that order. A null
            // position throws here.
            presenter.onZoomChanged(
                    MapContract.Point2(position!!.a.b, position.a.a),
                    position.b)
        }
    }

    fun attach(context: Context, mapFragment: MapFragment, presenter: MapContract.MapPresenter) {
        this.context = context
        this.mapFragment = mapFragment
        this.presenter = presenter
        mapFragment.a(this)
        disposables.a(markerSubject
                .a(b.b.a.b.a_2.a())
                .a(MarkerReplacer)
                .a()
        )
    }

    fun detach() {
        disposables.c()
    }

    override fun a(map: com.google.android.gms.maps.c_2) {
        googleMap = map
        googleMap.b()

        googleMap.c().a()

        val longitude = PreferenceUtils.getPreferenceDouble(context.applicationContext, "longitude")
        val latitude = PreferenceUtils.getPreferenceDouble(context.applicationContext, "latitude")
        // A stored value of exactly zero counts as "nothing saved", so a location on the equator
        // or the prime meridian is never restored.
        if (longitude != 0.toDouble() && latitude != 0.toDouble()) {
            presenter.onLocationChanged(MapContract.Point2(longitude, latitude))
        }

        googleMap.a(object : c_2.d_2 {
            override fun a(marker: com.google.android.gms.maps.model.c_2): Boolean {
                // A marker without a key is ignored. Both paths return true.
                val key = marker.b()?: return true
                presenter.onMarkerSelected(key)
                return true
            }
        })

        googleMap.a(object : c_2.c_3 {
            override fun a() {
                presenter.onCameraMoved()
            }
        })

        mapFragment.view!!.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)

        presenter.onReady()
    }

    override fun setAlpha(alpha: Float) {
        // Before the fragment's view exists the alpha is dropped.
        val view = mapFragment.view?: return
        view.alpha = alpha
    }

    override fun setMarkersVisible(visible: Boolean) {
        for (marker in markers.values) {
            marker.a(visible)
        }
    }

    override fun showInfoWindow(key: String) {
        val marker = markers[key]?: return
        marker.c()
    }

    override fun removeMarker(key: String) {
        // Unknown keys are ignored, so removing twice is harmless.
        val marker = markers[key]?: return
        marker.a()
        markers.remove(key)
    }

    override fun addMarker(key: String, pos: MapContract.Point2, isTouched: Boolean, isOpen: Boolean) {
        // An existing key makes this a no-op, so changing a marker's icon or position needs
        // replaceMarker.
        if (markers.containsKey(key)) return
        val icon = if (isOpen) {
            if (isTouched) {
                openTouchedIcon
            } else {
                openIcon
            }
        } else {
            if (isTouched) {
                lockTouchedIcon
            } else {
                lockIcon
            }
        }
        val options = MarkerOptions()
                .a(LatLng(pos.latitude, pos.longitude))
                .a(key)
                .a(icon)
        val marker = googleMap.a(options)
        markers.put(key, marker)
    }

    override fun replaceMarker(key: String, pos: MapContract.Point2, isTouched: Boolean, isOpen: Boolean) {
        // Removing first is required because addMarker skips keys already present. An unknown key
        // is just added.
        removeMarker(key)
        addMarker(key, pos, isTouched, isOpen)
    }

    override fun listenCamera() {
        googleMap.a(cameraListener)
    }

    override fun unlistenCamera() {
        // The cast picks the camera-listener overload. A bare null would be ambiguous among the
        // overloads of a.
        googleMap.a(null as c_2.b_2?)
    }

    override fun moveCamera(pos: MapContract.Point2, zoom: Float) {
        val update = com.google.android.gms.maps.b_2.a(CameraPosition.a_2()
                .a(LatLng(pos.latitude, pos.longitude))
                .a(zoom)
                .a())
        googleMap.a(update)
    }

    override fun animateCamera(pos: MapContract.Point2, zoom: Float) {
        val update = com.google.android.gms.maps.b_2.a(CameraPosition.a_2()
                .a(LatLng(pos.latitude, pos.longitude))
                .a(zoom)
                .a())
        // Exactly one of onAnimationEnd or onAnimationCancel reaches the presenter for each
        // animation.
        googleMap.a(update, object : c_2.a_2 {
            override fun a() {
                presenter.onAnimationEnd()
            }
            override fun b() {
                presenter.onAnimationCancel()
            }
        })
    }

    // The marker is pushed through the subject, which removes the one shown before it.
    override fun restoreLocation(pos: MapContract.Point2) {
        val marker = googleMap.a(MarkerOptions()
                .a(LatLng(pos.latitude, pos.longitude)))?: return
        markerSubject.a_(marker)
    }

    override fun getZoom(): Float {
        return googleMap.a().b
    }

    override fun zoomToBounds(points: List<MapContract.Point2>) {
        val builder = LatLngBounds.a()
        for (point in points)
            builder.a(LatLng(point.latitude, point.longitude))
        googleMap.a(com.google.android.gms.maps.b_2.a(builder.a()), object : c_2.a_2 {
            override fun a() {
                presenter.onZoomFit()
            }
            override fun b() {
                presenter.onZoomFitCancelled()
            }
        })
    }

    override fun getCenter(): MapContract.Point2 {
        val target = googleMap.a().a
        // Point2 takes longitude first, matching the order used in cameraListener.
        return MapContract.Point2(target.b, target.a)
    }

    private fun removeLayoutListener() {
        // removeOnGlobalLayoutListener exists only from API 16. Older releases need the deprecated
        // name.
        if (Build.VERSION.SDK_INT >= 16) {
            mapFragment.view!!.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        } else {
            @Suppress("DEPRECATION")
            mapFragment.view!!.viewTreeObserver.removeGlobalOnLayoutListener(layoutListener)
        }
    }
}
