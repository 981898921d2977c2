/*
 * Runs a map of Wi-Fi networks as the view side of a presenter: the fragment draws the overlay
 * controls itself and forwards marker and camera calls to mapWrapper. onCreate builds a
 * WifiMapPresenter and stores it through onValue, so it exists before later callbacks run. The
 * presenter's start and stop follow onStart and onStop, and the wrapper is attached to the
 * embedded MapFragment in onViewCreated. The presenter then calls back to switch overlay states,
 * show dialogs and fill in the selected marker's details.
 */
package com.elbebex.map

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import belvodor.app.Fragment
import com.belvodor.material.ProgressDialog
import com.google.android.gms.maps.MapFragment
import com.elbebex.core.config.ConfigLoader
import com.elbebex.core.config.MapConf
import com.elbebex.map.location.DefaultSchedulers
import com.elbebex.map.location.LocationRepository
import java.util.concurrent.atomic.AtomicInteger

class WifiMapFragment private constructor(private val mapWrapper: MapContract.MapView) : Fragment(),
    MapContract.MapView, MapContract.MapControl {

    /**
     * The framework re-creates fragments through a no-argument constructor; this one supplies a
     * GoogleMapWrapper, and the private constructor is reached only from here, so the casts to
     * GoogleMapWrapper below always succeed.
     */
    constructor() : this(GoogleMapWrapper())

    private lateinit var rootView: View
    private lateinit var presenter: MapContract.MapPresenter

    /**
     * These views are looked up in the current rootView on each access. They must not be read
     * before onCreateView assigns rootView, or the lateinit access throws.
     */
    private val refreshView
        get() = rootView.findViewById<ImageView>(R.id.map_iv_refresh)!!
    private val locateView
        get() = rootView.findViewById<ImageView>(R.id.map_iv_location)!!
    private val iconsDescription
        get() = rootView.findViewById<View>(R.id.map_icons_description)!!
    private val mapTip: TextView
        get() = rootView.findViewById<View>(R.id.map_tip) as TextView
    private val infoWindow
        get() = rootView.findViewById<View>(R.id.map_info_window)!!
    private val infoIcon: ImageView
        get() = rootView.findViewById<View>(R.id.map_info_window_icon) as ImageView
    private val infoTitle: TextView
        get() = rootView.findViewById<View>(R.id.map_info_window_title) as TextView
    private val infoText: TextView
        get() = rootView.findViewById<View>(R.id.map_info_window_text) as TextView
    private val progressBar: ProgressBar
        get() = rootView.findViewById<View>(R.id.refresh_progress_bar) as ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.map_title)
        val repository = LocationRepository(mContext)
        // Storing the presenter here fills the lateinit field before onCreateView's click
        // listeners, onViewCreated and onStart read it; reading it earlier would throw.
        onValue(
            WifiMapPresenter(
                this,
                repository,
                DefaultSchedulers()
            )
        )
        presenter.onCameraStop()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without attaching to container, so the layout root itself is returned; rootView
        // must be assigned first because every view getter above reads it.
        rootView = inflater.inflate(R.layout.activity_gmap_mark, container, false)
        // 刷新
        refreshView.setOnClickListener {
            presenter.refreshAtCenter()
        }

        locateView.setOnClickListener {
            presenter.onVisibilityChanged(false)
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        var mapFragment: MapFragment
        // From API 26 on, the map fragment is looked up straight in the activity's fragment
        // manager; below that the child manager is tried first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mapFragment = fragmentManager.findFragmentById(R.id.map) as MapFragment
            (mapWrapper as GoogleMapWrapper).attach(
                activity,
                mapFragment,
                presenter
            )
            return
        }

        // If the child manager has no such fragment, the non-null cast of the null result throws
        // and is caught; NoSuchMethodError is an Error, not an Exception, so it needs its own
        // catch.
        try {
            mapFragment = childFragmentManager.findFragmentById(R.id.map) as MapFragment
            (mapWrapper as GoogleMapWrapper).attach(
                    activity,
                    mapFragment,
                    presenter
            )
            return
        } catch (e: Exception) {
        } catch (e: NoSuchMethodError) {
        }
        // Fall back to the activity's fragment manager
        mapFragment = fragmentManager.findFragmentById(R.id.map) as MapFragment
        (mapWrapper as GoogleMapWrapper).attach(
                activity,
                mapFragment,
                presenter
        )
    }

    /**
     * The presenter is stopped before the fragment's own onStop, mirroring onStart, where it is
     * started before the fragment's onStart.
     */
    override fun onStop() {
        this.presenter.stop()
        super.onStop()
    }

    override fun onStart() {
        this.presenter.start()
        super.onStart()
    }

    override fun onDestroy() {
        (mapWrapper as GoogleMapWrapper).detach()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 123456 matches the one used by showLocationSettingDialog;
        // presenter.onDestroy() runs only after returning from that settings screen when the
        // secure setting of allowed location providers is non-empty.
        if (requestCode == 123456 && !TextUtils.isEmpty(
                Settings.Secure.getString(
                    activity.contentResolver,
                    "location_providers_allowed"
                )
            )
        ) {
            presenter.onDestroy()
        }
    }

    override fun showLocationSettingDialog() {
        val builder = belvodor.app.AlertDialog.Builder(activity)
        builder.setTitle(getString(R.string.map_locating_failure))
        builder.setMessage(getString(R.string.map_open_location_setting))
        builder.setPositiveButton(R.string.map_location_setting, DialogInterface.OnClickListener { _, _ ->
            val intent = Intent("android.settings.LOCATION_SOURCE_SETTINGS")
            // If no activity handles the settings intent, the exception is swallowed and the
            // dialog simply closes.
            try {
                startActivityForResult(intent, 123456)
            } catch (ignored: Exception) {
            }
        })
        builder.setNegativeButton(R.string.framework_cancel, null)
        builder.create()
        builder.show()
    }

    // 等待弹框
    private var progressDialog: ProgressDialog? = null

    override fun showLocatingDialog() {
        // At most one locating dialog exists at a time; a call while the field is set does
        // nothing.
        if (this.progressDialog == null) {
            val progressDialog = ProgressDialog(activity)
            progressDialog.setMessage(getString(R.string.map_locating))
            progressDialog.setCanceledOnTouchOutside(false)
            progressDialog.show()
            // Cancelling clears the field, so a later call can show a fresh dialog.
            progressDialog.setOnCancelListener(DialogInterface.OnCancelListener { this@WifiMapFragment.progressDialog = null })
            this.progressDialog = progressDialog
        }
    }

    override fun onValue(presenter: MapContract.MapPresenter) {
        this.presenter = presenter
    }

    override fun onLayoutReady() {
        // The field is cleared only when a showing dialog is dismissed here, which lets
        // showLocatingDialog create another.
        progressDialog?.let {
            if (it.isShowing) {
                it.hide()
                it.dismiss()
                progressDialog = null
            }
        }
    }

    /**
     * Counts showProgress calls not yet matched by hideProgress; the atomic counter keeps updates
     * from being lost if callers run on different threads.
     */
    private val pendingLoads = AtomicInteger(0)

    override fun showProgress() {
        // Each call raises the count, shows the bar and resets its progress to 5, overwriting any
        // level set by setZoomLevel.
        if (pendingLoads.incrementAndGet() > 0) {
            progressBar.visibility = View.VISIBLE
            progressBar.progress = 5
        }
    }

    override fun hideProgress() {
        // Hides the bar only when the count falls to zero or below, so after two shows and one
        // hide (count 1) it stays visible.
        if (pendingLoads.decrementAndGet() <= 0) {
            progressBar.visibility = View.GONE
        }
    }

    override fun setZoomLevel(level: Int) {
        progressBar.progress = level
    }

    // Info Window
    private fun setInfoWindowVisible(visible: Boolean) {
        // Both early returns skip the animation when the window is already in the requested state,
        // so repeated map clicks or marker updates don't restart the slide.
        if (!visible && infoWindow.visibility == View.GONE) {
            return
        }
        if (visible && infoWindow.visibility == View.VISIBLE) {
            return
        }
        // Visibility is set first even when hiding, so the slide-down can be seen; onAnimationEnd
        // then sets the final state.
        infoWindow.visibility = View.VISIBLE
        // A height of 0 means the window has not been laid out yet; the slide distance is then 360
        // pixels.
        val height = if (infoWindow.height == 0) 360F else infoWindow.height.toFloat()
        val alpha = if (visible) 0F else height
        // alpha holds the target translation: showing with height 360 starts at 360 and slides up
        // to 0, while hiding starts at 0 and slides down to 360.
        infoWindow.translationY = height - alpha
        infoWindow.animate().translationY(alpha).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                infoWindow.visibility = if (visible) View.VISIBLE else View.GONE
            }
        })
    }

    /**
     * Fills the info window with the network name, an open or locked icon and the address, then
     * slides it into view.
     */
    override fun updateMarker(ssid: String, open: Boolean, address: String) {
        infoIcon.setImageResource(
            if (open) {
                R.drawable.map_wifi_open_touch
            } else {
                R.drawable.map_wifi_lock_touch
            }
        )
        infoTitle.text = ssid
        infoText.text = address
        setInfoWindowVisible(true)
    }

    override fun onMapClick() {
        this.setInfoWindowVisible(false)
    }

    /**
     * Uses GONE rather than INVISIBLE, so hidden controls take no layout space.
     */
    private fun updateViewVisibility(
        isIconsVisible: Boolean,
        isRefreshVisible: Boolean,
        isLocateVisible: Boolean,
        isMapTipVisible: Boolean
    ) {
        iconsDescription.visibility = if (isIconsVisible) View.VISIBLE else View.GONE
        refreshView.visibility = if (isRefreshVisible) View.VISIBLE else View.GONE
        locateView.visibility = if (isLocateVisible) View.VISIBLE else View.GONE
        mapTip.visibility = if (isMapTipVisible) View.VISIBLE else View.GONE
    }

    /**
     * After the first layout only the tip is shown, holding the map_retrieving_hotspot_failure
     * string; onCameraIdle by contrast shows the three controls and hides the tip.
     */
    override fun onFirstLayout() {
        updateViewVisibility(
            isIconsVisible = false,
            isRefreshVisible = false,
            isLocateVisible = false,
            isMapTipVisible = true
        )
        val tipText: String = this@WifiMapFragment.getString(R.string.map_retrieving_hotspot_failure)
        setTipText(tipText)
    }

    override fun onCameraIdle() {
        updateViewVisibility(
            isIconsVisible = true,
            isRefreshVisible = true,
            isLocateVisible = true,
            isMapTipVisible = false
        )
    }

    private fun setTipText(text: String) {
        mapTip.text = text
    }

    override fun onZoomChanged() {
        // 350000 is used when ConfigLoader returns no MapConf; otherwise the configured
        // dailyIncrease is formatted into the map_no_wifi_nearby tip.
        var dailyIncrease = 350000
        ConfigLoader.getInstance(activity).getConfig(MapConf::class.java)?.let {
            dailyIncrease = it.dailyIncrease
        }
        updateViewVisibility(
            isIconsVisible = false,
            isRefreshVisible = true,
            isLocateVisible = true,
            isMapTipVisible = true
        )
        val tipText: String = getString(R.string.map_no_wifi_nearby, dailyIncrease)
        setTipText(tipText)
    }

    override fun onMarkerCleared() {
        updateViewVisibility(
            isIconsVisible = false,
            isRefreshVisible = false,
            isLocateVisible = true,
            isMapTipVisible = true
        )
        val tipText: String = getString(R.string.map_zoom_in)
        setTipText(tipText)
    }

    override fun selectMarker(address: String) {
        // Returns without touching the view when mContext is null; an empty address shows the
        // map_addressing_failure string instead.
        if (mContext == null) {
            return
        }
        infoText.text =
            if (TextUtils.isEmpty(address)) {
                mContext.getString(R.string.map_addressing_failure)
            } else {
                address
            }
    }

    override fun getSelectedKey(): String {
        return getString(R.string.map_addressing)!!
    }

    /**
     * From here on each override passes its arguments to mapWrapper unchanged and returns its
     * result; the fragment adds nothing of its own to marker or camera handling.
     */
    override fun setAlpha(alpha: Float) {
        mapWrapper.setAlpha(alpha)
    }

    override fun restoreLocation(pos: MapContract.Point2) {
        mapWrapper.restoreLocation(pos)
    }

    override fun moveCamera(pos: MapContract.Point2, zoom: Float) {
        mapWrapper.moveCamera(pos, zoom)
    }

    override fun showInfoWindow(key: String) {
        mapWrapper.showInfoWindow(key)
    }

    override fun addMarker(
        key: String,
        pos: MapContract.Point2,
        isOpen: Boolean,
        isSelectedMarker: Boolean
    ) {
        mapWrapper.addMarker(key, pos, isOpen, isSelectedMarker)
    }

    override fun zoomToBounds(points: List<MapContract.Point2>) {
        mapWrapper.zoomToBounds(points)
    }

    override fun setMarkersVisible(visible: Boolean) {
        mapWrapper.setMarkersVisible(visible)
    }

    override fun listenCamera() {
        mapWrapper.listenCamera()
    }

    override fun animateCamera(pos: MapContract.Point2, zoom: Float) {
        mapWrapper.animateCamera(pos, zoom)
    }

    override fun removeMarker(key: String) {
        mapWrapper.removeMarker(key)
    }

    override fun replaceMarker(key: String, pos: MapContract.Point2, forceShow: Boolean, lightIcon: Boolean) {
        mapWrapper.replaceMarker(key, pos, forceShow, lightIcon)
    }

    override fun unlistenCamera() {
        mapWrapper.unlistenCamera()
    }

    override fun getZoom(): Float {
        return mapWrapper.getZoom()
    }

    override fun getCenter(): MapContract.Point2 {
        return mapWrapper.getCenter()
    }
}
