/*
 * Defines the contract between a map view and its presenter. MapView lists the operations the
 * presenter calls on the view, and MapPresenter lists the callbacks the view raises. MapControl
 * adds further control and dialog calls on top of MapView. Point2 is the coordinate value that
 * passes between them, with longitude first.
 */
package com.elbebex.map

interface MapContract {
    /**
     * Point2 takes longitude before latitude, the reverse of Google's LatLng, so callers must swap
     * the order when converting.
     */
    class Point2(val longitude: Double, val latitude: Double) {
        operator override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other is Point2) {
                // Double.compareTo makes NaN equal NaN and keeps -0.0 apart from 0.0. For example,
                // Point2(-0.0, 1.0) is not equal to Point2(0.0, 1.0).
                return longitude.compareTo(other.longitude) == 0 && latitude.compareTo(other.latitude) == 0
            }
            return false
        }

        override fun hashCode(): Int {
            // Combined with the usual 31 multiplier. Double.hashCode treats NaN and -0.0 the same
            // way compareTo does, so equal points always hash alike.
            var result = longitude.hashCode()
            result = 31 * result + latitude.hashCode()
            return result
        }

        override fun toString(): String {
            return "Point(longi=${longitude}, lati=${latitude})"
        }
    }

    /**
     * A MapView that also takes presenter-facing commands such as zoom level, selection and
     * progress or dialog display.
     */
    interface MapControl : MapView, ValueCallback2<MapPresenter> {
        fun onPause()
        fun setZoomLevel(level: Int)
        fun selectMarker(key: String)
        fun getSelectedKey(): String
        fun updateMarker(key: String, isOpen: Boolean, info: String)
        fun onMarkerCleared()
        fun onMapClick()
        fun onCameraIdle()
        fun onZoomChanged()
        fun onLayoutReady()
        fun onResume()
        fun onFirstLayout()
        fun showLocationSettingDialog()
        fun showLocatingDialog()
        fun showProgress()
        fun hideProgress()
    }

    /**
     * GoogleMapView raises onReady, onLayoutReady, onLocationChanged, onMarkerSelected,
     * onCameraMoved, onZoomChanged and the animation and zoom-fit results on this interface.
     */
    interface MapPresenter: MapLifecycle {
        fun onLocationChanged(pos: Point2)
        fun onZoomChanged(center: Point2, zoom: Float)
        fun onMarkerSelected(key: String)
        fun onVisibilityChanged(visible: Boolean)
        fun onCameraStop()
        fun onInfoClosed()
        fun onReady()
        fun onLayoutReady()
        fun onCameraMoved()
        fun onZoomFit()
        fun onZoomFitCancelled()
        fun onAnimationEnd()
        fun onAnimationCancel()
        fun refreshAtCenter()
        fun onDestroy()
    }

    /**
     * GoogleMapView implements this. Positions are Point2 values, and markers are addressed by
     * string key.
     */
    interface MapView {
        fun setAlpha(alpha: Float)
        fun setMarkersVisible(visible: Boolean)
        fun showInfoWindow(key: String)
        fun removeMarker(key: String)
        fun addMarker(key: String, pos: Point2, isTouched: Boolean, isOpen: Boolean)
        fun replaceMarker(key: String, pos: Point2, isTouched: Boolean, isOpen: Boolean)
        fun listenCamera()
        fun unlistenCamera()
        fun moveCamera(pos: Point2, zoom: Float)
        fun animateCamera(pos: Point2, zoom: Float)
        fun restoreLocation(pos: Point2)
        fun getZoom(): Float
        fun zoomToBounds(points: List<Point2>)
        fun getCenter(): Point2
    }
}
