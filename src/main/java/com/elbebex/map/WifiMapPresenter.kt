/*
 * Shows nearby Wi-Fi hot spots on a map around the user's location. onReady starts a chain that
 * waits for the map, gets a location fix, moves the camera and fetches the nearby list, which
 * updateWifiList merges into wifiInfos and draws as markers. Camera events decide marker
 * visibility and may reload hot spots for a new position. Marker selection flows through
 * keySubject, and state changes through themeSubject, each folded by a scan that start() sets up.
 * So start() must run before events arrive, and stop() disposes every subscription.
 */
package com.elbebex.map

import com.elbebex.map.MapContract.MapControl
import com.elbebex.map.MapContract.MapPresenter
import com.elbebex.map.MapContract.Point2
import com.elbebex.map.location.LocationService
import com.elbebex.map.location.SchedulerProvider
import com.elbebex.map.wifi.WifiInfo2
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class WifiMapPresenter constructor(val view: MapControl,
                                   private val api: LocationService,
                                   val scheduler: SchedulerProvider) : MapPresenter {

    /**
     * Camera position from the previous onZoomChanged call, used to tell a pan at an unchanged
     * zoom from a zoom change.
     */
    private var lastPosition: Position? = null
    /**
     * Null until the first location fix. onLocationChanged sets it with defaultZoom, and onZoomFit
     * or onZoomFitCancelled replace its zoomScale.
     */
    private var focusPosition: Position? = null
    private val disposables = CompositeDisposable()
    /**
     * Keyed by WifiInfo2.key, so a hot spot that comes back in a later fetch overwrites its
     * earlier entry instead of adding a duplicate.
     */
    private val wifiInfos = HashMap<String, WifiInfo2>()
    /**
     * PublishSubject: any value sent before start() subscribes is lost.
     */
    private val themeSubject = PublishSubject.create<MapState>()
    private val keySubject = PublishSubject.create<String>()
    /**
     * BehaviorSubject replays its latest value, so firstElement() completes at once in any call
     * made after onReady has emitted.
     */
    private val mapReadySubject = BehaviorSubject.create<Boolean>()
    private val dataReadySubject = BehaviorSubject.create<Boolean>()
    /**
     * Below this zoom, markers are hidden and the map is dimmed to alpha 0.3.
     */
    private val zoomThreshold : Float = 11.0f
    private val defaultZoom : Float = 13.5f

    override fun onCameraStop() {
        view.onValue(this)
    }

    override fun onVisibilityChanged(visible: Boolean) {
        // With location off, nothing is requested and the state becomes REFRESH_ERROR.
        if (!api.isLocationEnabled()) {
            view.showLocationSettingDialog()
            themeSubject.onNext(MapState.REFRESH_ERROR)
            return
        }
        // Runs once the map is ready: locate, move the camera, then fetch hot spots near the fix.
        // Any error or timeout in the chain ends in REFRESH_ERROR.
        val disposable = mapReadySubject.firstElement().flatMapObservable {
            view.showLocatingDialog()
            requestLocation()
                    .doAfterSuccess {
                        restoreFocus(it)
                    }.flatMap { requestWifiList(it) }.doFinally { view.onLayoutReady() }.toObservable()
        }.subscribe({ i -> i.let {
                    updateWifiList(it, visible) } },
                { themeSubject.onNext(MapState.REFRESH_ERROR) })
        disposables.add(disposable)
    }

    override fun refreshAtCenter() {
        val disposable = mapReadySubject.firstElement().observeOn(scheduler.mainThread())
                .subscribe({ moveTo(view.getCenter(), true) }, { })
        disposables.add(disposable)
    }

    /**
     * A null list returns early, so no state is emitted for it.
     */
    fun updateWifiList(list: List<WifiInfo2>?, animate: Boolean) {
        if (list == null) return
        list.forEach { i ->
            val key = i.key
            wifiInfos.put(key, i)
            view.addMarker(key, Point2(i.longitude, i.latitude), false, i.isOpen)
        }
        // Trims around the current view center, which need not be the position the list was
        // fetched for.
        trimToLimit(view.getCenter())
        if (animate) fitBounds()
        if (wifiInfos.isEmpty()) themeSubject.onNext(MapState.NO_HOT_SPOT)
        else themeSubject.onNext(MapState.NORMAL)
    }

    private fun fitBounds() {
        // With fewer than two hot spots there are no bounds worth fitting.
        if (wifiInfos.size < 2) return
        val points = ArrayList<Point2>()
        focusPosition?.let { points.add(Point2(it.longi, it.lati)) }
        wifiInfos.values.forEach { points.add(Point2(it.longitude, it.latitude)) }
        // Camera events stay off during the bounds zoom; onZoomFit or onZoomFitCancelled turn them
        // back on.
        view.unlistenCamera()
        // zoom to the bounds once the layout is ready
        val disposable = Observable.just(true).zipWith(dataReadySubject,
                BiFunction<Boolean, Boolean, Boolean> { a, _ -> a })
                .map { view.zoomToBounds(points) }
                .subscribe()
        // The zip pairs one true with dataReadySubject. The zoom runs at once if onLayoutReady
        // already fired, otherwise on its first call.
        disposables.add(disposable)
    }

    override fun onZoomChanged(pos: Point2, zoom: Float) {
        val last = lastPosition
        lastPosition = Position(pos.latitude, pos.longitude, zoom)
        // A pan at the same zoom, at or above the threshold, reloads hot spots at the new center.
        // For example, last (10, 20, 13.5) and now (10.1, 20, 13.5) calls moveTo.
        if (zoom >= zoomThreshold && last != null && last.zoomScale == zoom && (last.lati != pos.latitude || last.longi != pos.longitude)) {
            val focus = focusPosition
            // The first pan away from the exact focus point does not reload.
            if (focus != null && last.lati == focus.lati && last.longi == focus.longi) return
            moveTo(pos, false)
            return
        }
        // Any zoom change, or the first call, lands here. For example, zoom 10.5 hides the
        // markers, emits ZOOM_OUT and sets alpha to 0.3.
        val zoomOut = zoom < zoomThreshold
        view.setMarkersVisible(!zoomOut)
        themeSubject.onNext(if (zoomOut) MapState.ZOOM_OUT else MapState.ZOOM_IN)
        view.setAlpha(if (zoomOut) 0.3f else 1f)
    }

    // keeps the 500 hot spots nearest to the center, the farthest ones are removed
    private fun trimToLimit(center: Point2) {
        if (wifiInfos.size <= 500) return
        // Sorted farthest first, so the first size - 500 keys are removed. With 530 entries, the
        // 30 farthest go. Removal iterates a separate key list, not the map itself.
        wifiInfos.values.map { it.copy(dist = it.distanceTo(center.longitude, center.latitude)) }
                .sortedWith(Comparator { lhs, rhs ->  java.lang.Double.compare(rhs.dist, lhs.dist)
                }).map { it.key }.subList(0, wifiInfos.size - 500).forEach {
                    key -> wifiInfos.remove(key);
                view.removeMarker(key) }
    }

    override fun onMarkerSelected(key: String) {
        // Passes through the scan in start(), which calls onKeyChanged with the previous key.
        keySubject.onNext(key)
    }

    fun onKeyChanged(previousKey: String, currentkey: String) {
        val same = previousKey == currentkey
        view.showInfoWindow(currentkey)
        // An unknown key still shows the info window, then stops.
        val info = wifiInfos[currentkey] ?: return
        moveToWifi(info, true)
        view.updateMarker(info.ssid, info.isOpen, info.address ?: view.getSelectedKey())
        // A missing address is fetched on the io scheduler and passed to selectMarker. Errors are
        // ignored.
        if (info.address == null) {
            wifiInfos[currentkey]?.let { target ->
                val disposable = api.addressOf(target).subscribeOn(scheduler.io()).observeOn(scheduler.mainThread())
                        .subscribe({ a -> view.selectMarker(a) }, { })
                disposables.add(disposable)
            }
        }
        // The previously selected marker is redrawn without animation. If the previous key is not
        // in the map, the method returns.
        if (!same) moveToWifi(wifiInfos[previousKey] ?: return, false)
    }

    private fun moveToWifi(info: WifiInfo2, animate: Boolean) {
        view.replaceMarker(info.key, Point2(info.longitude, info.latitude), animate, info.isOpen)
    }

    override fun onInfoClosed() {
        view.onMapClick()
    }

    fun requestLocation(): Single<Point2> {
        // The 30 second timeout fails the Single with a TimeoutException, which callers handle as
        // an error.
        return api.locate()
                .subscribeOn(scheduler.io())
                .timeout(30, TimeUnit.SECONDS, scheduler.mainThread())
                .observeOn(scheduler.mainThread())
    }

    fun requestWifiList(pos: Point2): Single<List<WifiInfo2>> {
        return api.nearbyLocations(pos.latitude, pos.longitude)
                .subscribeOn(scheduler.io())
                .timeout(10, TimeUnit.SECONDS, scheduler.mainThread())
                .observeOn(scheduler.mainThread())
    }

    /**
     * With showLoading, the locating dialog covers the request. Without it, a progress bar and a
     * simulated progress count are shown instead.
     */
    private fun moveTo(pos: Point2, showLoading: Boolean) {
        view.onMapClick()
        // fake progress: 5% every 20 ms, capped at 95%
        val intervalSub by lazy {
            var count = 0
            Observable.interval(20, TimeUnit.MILLISECONDS)
                    .observeOn(scheduler.mainThread())
                    .subscribe {
                        count++
                        view.setZoomLevel(if (count * 5 < 95) count * 5 else 95)
                    }
        }
        if (showLoading) {
            view.showLocatingDialog()
        } else {
            view.showProgress()
            disposables.add(intervalSub)
        }
        val disposable = requestWifiList(pos).doFinally {
            if (showLoading) {
                view.onLayoutReady()
                return@doFinally
            }
            view.hideProgress()
            // Removing it from the CompositeDisposable also disposes it, which stops the ticks.
            disposables.remove(intervalSub)
        }.subscribe({ updateWifiList(it, false) }, { themeSubject.onNext(MapState.REFRESH_ERROR) })
        disposables.add(disposable)
    }

    override fun start() {
        // scan passes the first value through without calling resolveTheme. Every later value is
        // combined with the state kept so far.
        val disposable = themeSubject.observeOn(scheduler.mainThread())
                .scan { previousTheme, currentTheme -> resolveTheme(previousTheme, currentTheme) }
                .subscribe()
        disposables.add(disposable)
        themeSubject.onNext(MapState.NORMAL)
        val s = keySubject.observeOn(scheduler.mainThread())
                .scan { previousKey, currentKey ->
                    onKeyChanged(previousKey, currentKey)
                    currentKey
                }.subscribe()
        disposables.add(s)
        // Seeds the key scan so that every real selection has a previous key.
        keySubject.onNext("")
    }

    /**
     * NORMAL, REFRESH_ERROR and NO_HOT_SPOT become the kept state. ZOOM_OUT and ZOOM_IN keep the
     * previous state, and ZOOM_IN replays its view call. For example, NO_HOT_SPOT, then ZOOM_OUT,
     * then ZOOM_IN calls onZoomChanged again and keeps NO_HOT_SPOT.
     */
    fun resolveTheme(previousTheme: MapState, currentTheme: MapState): MapState {
        when (currentTheme) {
            WifiMapPresenter.MapState.NORMAL -> {
                view.onCameraIdle()
                return currentTheme
            }
            WifiMapPresenter.MapState.REFRESH_ERROR -> {
                view.onFirstLayout()
                return currentTheme
            }
            WifiMapPresenter.MapState.NO_HOT_SPOT -> {
                view.onZoomChanged()
                return currentTheme
            }
            WifiMapPresenter.MapState.ZOOM_OUT -> {
                view.onMapClick()
                view.onMarkerCleared()
                return previousTheme
            }
            WifiMapPresenter.MapState.ZOOM_IN -> {
                when (previousTheme) {
                    WifiMapPresenter.MapState.NORMAL -> {
                        view.onCameraIdle()
                        return previousTheme
                    }
                    WifiMapPresenter.MapState.REFRESH_ERROR -> {
                        view.onFirstLayout()
                        return previousTheme
                    }
                    WifiMapPresenter.MapState.NO_HOT_SPOT -> {
                        view.onZoomChanged()
                        return previousTheme
                    }
                    else -> return previousTheme
                }
            }
            else -> return previousTheme
        }
    }

    override fun stop() {
        view.onLayoutReady()
        // clear() disposes the subscriptions but leaves the container usable for a later start().
        disposables.clear()
    }

    /**
     * Latitude, longitude and zoom of a camera or focus point.
     */
    data class Position(val lati: Double, val longi: Double, val zoomScale: Float)

    enum class MapState {
        NORMAL,
        REFRESH_ERROR,
        NO_HOT_SPOT,
        ZOOM_OUT,
        ZOOM_IN
    }

    private fun restoreFocus(pos: Point2) {
        // Without a previous focus, the first fix animates to defaultZoom through
        // onLocationChanged.
        focusPosition?.let {
            // For example, a focus zoom of 13.5 with the camera at 9 zooms back to 13.5. With the
            // camera at 12, it stays at 12.
            val zoomTo : Float
            val zoom = it.zoomScale
            val current = view.getZoom()
            // coming back from a zoomed-out camera: use the focus zoom and show the markers again
            val zoomBack = zoom > zoomThreshold && current < zoomThreshold
            if (zoomBack) {
                zoomTo = zoom
            } else zoomTo = current
            view.unlistenCamera()
            view.moveCamera(pos, zoomTo)
            view.restoreLocation(pos)
            if (zoomBack) {
                view.setAlpha(1f)
                view.setMarkersVisible(true)
            }
        } ?: onLocationChanged(pos)
    }

    override fun onLayoutReady() {
        // Lets any fitBounds zoom that is waiting go ahead.
        dataReadySubject.onNext(true)
    }

    override fun onReady() {
        // Subscribes first, then emits, so the waiting chain in onVisibilityChanged starts at
        // once.
        onVisibilityChanged(true)
        mapReadySubject.onNext(true)
    }

    override fun onLocationChanged(pos: Point2) {
        this.focusPosition = Position(pos.latitude, pos.longitude, defaultZoom)
        // Camera events are off only while animateCamera is called, then listening resumes.
        view.unlistenCamera()
        view.animateCamera(pos, defaultZoom)
        view.listenCamera()
        view.restoreLocation(pos)
    }

    override fun onZoomFit() {
        // Keeps the zoom the bounds fit ended at as the focus zoom.
        this.focusPosition = focusPosition?.copy(zoomScale = view.getZoom())
        view.listenCamera()
    }

    override fun onZoomFitCancelled() {
        this.focusPosition = focusPosition?.copy(zoomScale = defaultZoom)
        view.listenCamera()
    }

    override fun onCameraMoved() {
    }

    override fun onAnimationEnd() {
       view.listenCamera()
    }

    override fun onAnimationCancel()  {
        view.listenCamera()
    }

    override fun onDestroy() {
        // Starts another locate-and-load. The fit animation runs only if no hot spots are loaded.
        onVisibilityChanged(wifiInfos.isEmpty())
    }
}
