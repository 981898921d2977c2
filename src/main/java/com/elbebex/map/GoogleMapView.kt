/*
 * Adapts a Google Maps fragment to MapContract.MapView: the presenter drives markers and the
 * camera through it, and map events flow back to the presenter. attach must run first, because it
 * stores the context, fragment and presenter, asks for the map asynchronously and subscribes the
 * location-marker stream. Until onMapReady assigns googleMap, any method that reaches it throws,
 * since the field is lateinit. onMapReady sets up click, camera-move and one-shot layout
 * listeners, reports a saved location and then calls presenter.onReady. Keyed markers are held in
 * one map whose keys are also the marker titles, which lets a click be traced back to its key.
 */
package com.elbebex.map

import android.content.Context
import android.os.Build
import android.view.ViewTreeObserver
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapFragment
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.elbebex.map.location.getPreferenceDouble
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.PublishSubject

internal class GoogleMapView : OnMapReadyCallback, MapContract.MapView {
    private lateinit var presenter: MapContract.MapPresenter
    private lateinit var mapFragment: MapFragment
    private lateinit var googleMap: GoogleMap
    /**
     * Each key maps to its marker, and addMarker stores the same key as the marker's title.
     */
    private val markers = HashMap<String, Marker>()
    /**
     * Receives the markers added by restoreLocation; the scan subscription made in attach consumes
     * them.
     */
    private val markerSubject = PublishSubject.create<Marker>()
    private val disposables = CompositeDisposable()

    // Removes the previously emitted marker so that only the latest one stays on the map.
    object MarkerReplacer : BiFunction<Marker, Marker, Marker> {
        // scan emits the first marker unchanged and calls this only from the second one on, with
        // the previous result as t1, so each new location marker removes the one before it.
        override fun apply(t1: Marker, t2: Marker): Marker {
            t1.remove()
            return t2
        }
    }

    /**
     * Runs only once: it unregisters itself before telling the presenter that layout is ready.
     * onMapReady registers it.
     */
    private val layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            removeLayoutListener()
            presenter.onLayoutReady()
        }
    }

    /**
     * Each icon is created on first use in addMarker and then reused for every later marker.
     */
    private val openIcon by lazy { BitmapDescriptorFactory.fromResource(R.drawable.map_wifi_open) }
    private val lockIcon by lazy { BitmapDescriptorFactory.fromResource(R.drawable.map_wifi_lock) }

    private val openTouchedIcon by lazy { BitmapDescriptorFactory.fromResource(R.drawable.map_wifi_open_touch) }
    private val lockTouchedIcon by lazy { BitmapDescriptorFactory.fromResource(R.drawable.map_wifi_lock_touch) }

    private lateinit var context: Context

    /**
     * Set only by listenCamera. Point2 takes longitude first, the reverse of LatLng, and a null
     * position would throw at the non-null assertion.
     */
    private val cameraListener = object : GoogleMap.OnCameraChangeListener {
        override fun onCameraChange(position: CameraPosition?) {
            presenter.onZoomChanged(
                    MapContract.Point2(position!!.target.longitude, position.target.latitude),
                    position.zoom)
        }
    }

    /**
     * Must be called before any other method, because the lateinit fields are set here and
     * onMapReady later reads context and presenter.
     */
    fun attach(context: Context, mapFragment: MapFragment, presenter: MapContract.MapPresenter) {
        this.context = context
        this.mapFragment = mapFragment
        this.presenter = presenter
        mapFragment.getMapAsync(this)
        disposables.add(markerSubject
                .observeOn(AndroidSchedulers.mainThread())
                .scan(MarkerReplacer)
                .subscribe()
        )
    }

    /**
     * clear disposes the marker subscription but leaves the CompositeDisposable usable, so a later
     * attach can add a new one. The map listeners are left in place.
     */
    fun detach() {
        disposables.clear()
    }

    override fun onMapReady(map: GoogleMap) {
        googleMap = map
        // Removes everything already drawn on the map, whatever state it comes with.
        googleMap.clear()

        googleMap.uiSettings.setMapToolbarEnabled(false)

        val longitude = getPreferenceDouble(context.applicationContext, "longitude")
        val latitude = getPreferenceDouble(context.applicationContext, "latitude")
        // A zero in either coordinate counts as no saved location. For example, longitude 0.0 with
        // latitude 51.5 is not reported.
        if (longitude != 0.toDouble() && latitude != 0.toDouble()) {
            presenter.onLocationChanged(MapContract.Point2(longitude, latitude))
        }

        googleMap.setOnMarkerClickListener(object : GoogleMap.OnMarkerClickListener {
            override fun onMarkerClick(marker: Marker): Boolean {
                // Location markers from restoreLocation have no title, so they are ignored.
                // Returning true in both paths consumes the click and stops the map's default
                // camera move and info window.
                val key = marker.title?: return true
                presenter.onMarkerSelected(key)
                return true
            }
        })

        googleMap.setOnCameraMoveListener(object : GoogleMap.OnCameraMoveListener {
            override fun onCameraMove() {
                presenter.onCameraMoved()
            }
        })

        // Needs the fragment's view to exist at this point, or the assertion throws.
        mapFragment.view!!.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)

        presenter.onReady()
    }

    override fun setAlpha(alpha: Float) {
        // Does nothing while the fragment has no view.
        val view = mapFragment.view?: return
        view.alpha = alpha
    }

    override fun setMarkersVisible(visible: Boolean) {
        for (marker in markers.values) {
            marker.isVisible = visible
        }
    }

    override fun showInfoWindow(key: String) {
        val marker = markers[key]?: return
        marker.showInfoWindow()
    }

    override fun removeMarker(key: String) {
        val marker = markers[key]?: return
        marker.remove()
        markers.remove(key)
    }

    override fun addMarker(key: String, pos: MapContract.Point2, isTouched: Boolean, isOpen: Boolean) {
        // A duplicate key is ignored, so the existing marker keeps its position and icon.
        if (markers.containsKey(key)) return
        // isOpen picks the open or lock set, and isTouched picks the touched variant. For example,
        // isOpen=false with isTouched=true gives lockTouchedIcon.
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
                .position(LatLng(pos.latitude, pos.longitude))
                .title(key)
                .icon(icon)
        val marker = googleMap.addMarker(options)
        markers.put(key, marker)
    }

    /**
     * Removal must come first, because addMarker skips keys it already holds and would keep the
     * old position and icon.
     */
    override fun replaceMarker(key: String, pos: MapContract.Point2, isTouched: Boolean, isOpen: Boolean) {
        removeMarker(key)
        addMarker(key, pos, isTouched, isOpen)
    }

    /**
     * From now on each camera change is reported through presenter.onZoomChanged, until
     * unlistenCamera clears it.
     */
    override fun listenCamera() {
        googleMap.setOnCameraChangeListener(cameraListener)
    }

    override fun unlistenCamera() {
        googleMap.setOnCameraChangeListener(null)
    }

    override fun moveCamera(pos: MapContract.Point2, zoom: Float) {
        val update = CameraUpdateFactory.newCameraPosition(CameraPosition.builder()
                .target(LatLng(pos.latitude, pos.longitude))
                .zoom(zoom)
                .build())
        googleMap.moveCamera(update)
    }

    override fun animateCamera(pos: MapContract.Point2, zoom: Float) {
        val update = CameraUpdateFactory.newCameraPosition(CameraPosition.builder()
                .target(LatLng(pos.latitude, pos.longitude))
                .zoom(zoom)
                .build())
        // The presenter learns whether the animation ended normally or was interrupted.
        googleMap.animateCamera(update, object : GoogleMap.CancelableCallback {
            override fun onFinish() {
                presenter.onAnimationEnd()
            }
            override fun onCancel() {
                presenter.onAnimationCancel()
            }
        })
    }

    // The marker is pushed through the subject, which removes the one shown before it.
    override fun restoreLocation(pos: MapContract.Point2) {
        val marker = googleMap.addMarker(MarkerOptions()
                .position(LatLng(pos.latitude, pos.longitude)))?: return
        markerSubject.onNext(marker)
    }

    override fun getZoom(): Float {
        return googleMap.cameraPosition.zoom
    }

    override fun zoomToBounds(points: List<MapContract.Point2>) {
        val builder = LatLngBounds.builder()
        for (point in points)
            builder.include(LatLng(point.latitude, point.longitude))
        // A padding of 0 lets the bounds reach the edges of the map view. The presenter hears
        // onZoomFit or onZoomFitCancelled depending on how the animation ends.
        googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 0), object : GoogleMap.CancelableCallback {
            override fun onFinish() {
                presenter.onZoomFit()
            }
            override fun onCancel() {
                presenter.onZoomFitCancelled()
            }
        })
    }

    override fun getCenter(): MapContract.Point2 {
        val target = googleMap.cameraPosition.target
        // Swaps the order back to Point2's longitude-first constructor.
        return MapContract.Point2(target.longitude, target.latitude)
    }

    private fun removeLayoutListener() {
        // removeOnGlobalLayoutListener exists only from Jelly Bean on, so older versions use the
        // deprecated name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mapFragment.view!!.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        } else {
            @Suppress("DEPRECATION")
            mapFragment.view!!.viewTreeObserver.removeGlobalOnLayoutListener(layoutListener)
        }
    }
}
