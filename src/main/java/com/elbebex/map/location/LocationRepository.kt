/*
 * Gives the map layer a current position, nearby WifiInfo2 entries and addresses, all as RxJava
 * Singles. It draws these from a location manager, the remote GeoApQuery, the platform Geocoder
 * and WifiInfoStore. Construction wires WifiInfoStore to a SharedPreferences file through
 * PrefStore, so the store reads and writes that file from then on. nearbyLocations tries the
 * remote query first and caches what it returns; otherwise it falls back to cached entries near
 * the point, capped at 50. addressOf geocodes one entry and saves the resolved address back into
 * the store.
 */
package com.elbebex.map.location

import android.content.Context
import android.content.SharedPreferences
import android.location.Geocoder
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import com.belvodor.log.DebugLog
import com.elbebex.core.AppContext
import com.elbebex.core.location.LocationInfo
import com.elbebex.core.location.LocationCallback
import com.elbebex.location.mapg.WkLocationManagerG
import com.elbebex.map.geo.GeoApQuery
import com.elbebex.map.MapContract.Point2
import com.elbebex.map.wifi.Pref
import com.elbebex.map.wifi.WifiInfo2
import com.elbebex.map.wifi.WifiInfoStore
import io.reactivex.ObservableSource
import io.reactivex.Observer
import io.reactivex.Single
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import java.io.IOException
import java.util.Collections
import java.util.concurrent.Callable

class LocationRepository(private val context: Context) : LocationService {
    /**
     * Source of position fixes; each subscription to locate() starts a new request on it.
     */
    private val locator = WkLocationManagerG(context)

    /**
     * Runs on every construction, pointing WifiInfoStore at this context's preferences before any
     * method here uses the store.
     */
    init {
        WifiInfoStore.init(PrefStore())
    }

    /**
     * Records the fix's longitude and latitude as strings in the default preferences before
     * emitting, so getPreferenceDouble can read the last fix back.
     */
    override fun locate(): Single<Point2> {
        // A null location (no fix in time) ends the Single with an error.
        return Single.create { emitter ->
            locator.startLocation(
                    object : LocationCallback {
                        override fun callback(location: LocationInfo?) {
                            if (location == null) {
                                // tryOnError does not pass the error to the global handler if the
                                // subscriber has already disposed.
                                emitter.tryOnError(IllegalStateException("no location fix"))
                                return
                            }
                            putPreference(context.applicationContext, "longitude", location.longitude.toString())
                            putPreference(context.applicationContext, "latitude", location.latitude.toString())

                            // Point2 takes longitude first, e.g. a fix at latitude 52.5, longitude
                            // 13.4 becomes Point2(13.4, 52.5).
                            val point = Point2(location.longitude, location.latitude)
                            emitter.onSuccess(point)
                        }
                    })

        }
    }

    override fun nearbyLocations(latitude: Double, longitude: Double): Single<List<WifiInfo2>> {
        return GeoApQuery(latitude, longitude).query().flatMap { result ->

            if (result.first == 1) {
                // A status of 1 means a usable remote answer: its list is cached, the cache is cut
                // to MAX_SIZE, and the same list is emitted.
                WifiInfoStore.saveAll(result.second);
                WifiInfoStore.trim(WifiInfoStore.MAX_SIZE)
                Single.just(result.second)
            } else {
                // Any other status falls back to the local cache; longitude goes in as x and
                // latitude as y, the order NearbyFetcher passes to distanceTo.
                Single.fromObservable(NearbyFetcher(longitude, latitude))
            }

        }
    }

    /**
     * fromCallable runs the blocking geocoder on whichever thread subscribes, so callers need a
     * background scheduler such as io(); on success the address is also stored.
     */
    override fun addressOf(info: WifiInfo2): Single<String> {
        return Single.fromCallable(AddressLookup(info.latitude, info.longitude))
                .doOnSuccess(AddressSaver(info))

    }

    override fun isLocationEnabled(): Boolean {
        // API 19+ reports a location mode; older versions list the enabled providers
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // A missing setting counts as disabled, and any nonzero mode counts as enabled.
            val mode = try {
                Settings.Secure.getInt(context.contentResolver, "location_mode")
            } catch (e: Settings.SettingNotFoundException) {
                return false
            }
            return mode != 0
        }
        // Before KitKat, location counts as enabled when the allowed-provider list is non-empty.
        return !TextUtils.isEmpty(Settings.Secure.getString(context.contentResolver,
                "location_providers_allowed"))
    }

    /**
     * Saves a copy of the entry with the address filled in; the WifiInfo2 passed to addressOf is
     * left unchanged.
     */
    private class AddressSaver(private val info: WifiInfo2) : Consumer<String> {
        override fun accept(address: String) {
            WifiInfoStore.save(info.copy(address = address))
        }
    }

    private class AddressLookup(private val latitude: Double, private val longitude: Double) : Callable<String> {
        override fun call(): String {
            return buildAddress()
        }

        /**
         * Joins the first match's parts from country down to feature name with no separators, e.g.
         * country "France" and locality "Paris" give "FranceParis". Missing parts add nothing. No
         * match, or an IOException, gives an empty string.
         */
        private fun buildAddress(): String = run {

            val geocoder = Geocoder(AppContext.getContext())
            var address = ""
            try {
                // Asks for at most one match.
                val addresses = geocoder.getFromLocation(latitude, longitude,
                        1)
                if (addresses != null && !addresses.isEmpty()) {
                    val add = addresses[0]
                    val countryName = if (TextUtils.isEmpty(add.countryName)) "" else add.countryName
                    val adminArea = if (TextUtils.isEmpty(add.adminArea)) "" else add.adminArea
                    val locality = if (TextUtils.isEmpty(add.locality)) "" else add.locality
                    val subLocality = if (TextUtils.isEmpty(add.subLocality)) "" else add.subLocality
                    val thoroughfare = if (TextUtils.isEmpty(add.thoroughfare)) "" else add.thoroughfare
                    val featureName = if (TextUtils.isEmpty(add.featureName)) "" else add.featureName
                    address = countryName + adminArea + locality + subLocality +
                            thoroughfare + featureName
                }
            } catch (e: IOException) {
                DebugLog.e(e)
            }

            address
        }
    }


    /**
     * On each subscription, loads cached entries whose distanceTo (x, y) is under 1500 and passes
     * them through ListLimiter to the observer.
     */
    private class NearbyFetcher(private val x: Double, private val y: Double) : ObservableSource<List<WifiInfo2>> {
        override fun subscribe(observer: Observer<in List<WifiInfo2>>) {


            WifiInfoStore.loadAll { wifiInfo ->
                wifiInfo.distanceTo(x, y) < 1500.0
            }.map(ListLimiter).subscribe(observer)


        }

        private object ListLimiter : Function<List<WifiInfo2>, List<WifiInfo2>> {
            override fun apply(list: List<WifiInfo2>): List<WifiInfo2> {
                // Above 50 entries, sorts the list in place by WifiInfo2's natural order and keeps
                // a view of the first 50, e.g. 80 entries become the 50 lowest; 50 or fewer pass
                // through unsorted.
                return if (list.size > 50) {
                    Collections.sort(list)
                    list.subList(0, 50)
                } else {
                    list
                }
            }
        }
    }

    /**
     * Adapts the store's Pref interface onto the SharedPreferences file named by
     * WifiInfoStore.PREF_NAME.
     */
    private inner class PrefStore : Pref {
        private val prefs: SharedPreferences = context.getSharedPreferences(WifiInfoStore.PREF_NAME, Context.MODE_PRIVATE)
        /**
         * This one Editor is shared by every PrefEditor from edit(), so changes staged through
         * different editors are written together by the next apply2.
         */
        private val editor: SharedPreferences.Editor = prefs.edit()

        override fun getAll(): Map<String, *> {
            return prefs.all
        }

        override fun getString(key: String): String? {
            return prefs.getString(key, null)
        }

        override fun contains(key: String): Boolean {
            return prefs.contains(key)
        }

        override fun edit(): Pref.Editor {
            return PrefEditor()
        }

        private inner class PrefEditor : Pref.Editor {
            override fun putString2(key: String, value: String): Pref.Editor {
                editor.putString(key, value)
                return this
            }

            override fun remove2(key: String): Pref.Editor {
                editor.remove(key)
                return this
            }

            /**
             * apply writes to disk asynchronously, while prefs sees the new values at once.
             */
            override fun apply2() {
                editor.apply()
            }
        }
    }

}
