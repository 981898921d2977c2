/*
 * Persists `WifiInfo2` entries as JSON strings in a `Pref`, keyed by `WifiInfo2.key`. `init` must
 * run first, because `mPref` is lateinit and any earlier use throws. `save` stamps the current
 * time and keeps a previously stored address. `loadAll` reads the entries back and filters them,
 * and `trim` evicts unparseable entries and then the oldest ones.
 */
package com.elbebex.map.wifi

import com.elbebex.map.location.isNullOrEmpty
import io.reactivex.Observable

object WifiInfoStore {

    val PREF_NAME = "map_wifi_info"
    val MAX_SIZE = 1000

    private lateinit var mPref: Pref

    fun init(pref: Pref) {
        mPref = pref
    }

    /**
     * Emits one list. `this.mPref` is read eagerly at call time, so an uninitialized store throws
     * here rather than being caught by `onErrorReturn`. Null, empty or unparseable values are
     * skipped, and errors inside the `map` steps yield an empty list.
     */
    fun loadAll(predication: (WifiInfo2) -> Boolean): Observable<List<WifiInfo2>> {
        val observable = Observable.just<Pref>(this.mPref)
            .map { it.getAll().keys }
            .map { set ->
                set.mapNotNull { mPref.getString(it) }
                    .filter { it != "" }
                    .mapNotNull { WifiInfo2.fromJson(it) }
                    .filter(predication)
            }
        return observable.onErrorReturn { listOf() }
    }

    fun save(info: WifiInfo2) {
        // The stored time is always the save time, overriding `info.updateTime`, so `trim` evicts
        // by last save.
        var wifiInfo = info.copy(updateTime = System.currentTimeMillis())
        val key = info.key
        if (mPref.contains(key)) {
            val oldData = mPref.getString(key)
            if (!oldData.isNullOrEmpty()) {
                val oldWifiInfo = WifiInfo2.fromJson(oldData!!)
                // An old address is restored only when the new one is empty and the old one is
                // not; otherwise the new address wins.
                if (oldWifiInfo != null && !oldWifiInfo.address.isNullOrEmpty() && info.address.isNullOrEmpty()) {
                    wifiInfo = wifiInfo.copy(address = oldWifiInfo.address)
                }
            }
        }
        mPref.edit()
                .putString2(key, wifiInfo.toJson())
                .apply2()
    }

    fun saveAll(list: List<WifiInfo2>?) {
        list?.forEach { save(it) }
    }

    /**
     * Returns silently if reading fails. For example, with maxSize 1000 and 1005 entries of which
     * 2 are unparseable, those 2 are removed and 1003 remain. Then count is 3, and the 3 oldest
     * are removed, leaving 1000.
     */
    fun trim(maxSize: Int) {
        val data: Set<Map.Entry<String, *>>
        val size: Int
        try {
            data = mPref.getAll().entries
            size = data.size
        } catch (e: Exception) {
            return
        }
        // The size here still counts unparseable entries, which are removed below.
        if (size <= maxSize) {
            return
        }
        val editor = mPref.edit()
        val caches = data.map {
            val value = it.value
            if (value is String) {
                val wifiInfo = WifiInfo2.fromJson(value)
                if (wifiInfo == null) {
                    editor.remove2(it.key)
                    null
                } else {
                    it.key to wifiInfo
                }
            } else {
                editor.remove2(it.key)
                null
            }
        }.filterNotNull().sortedBy { it.second.updateTime }
        val count = caches.size - maxSize
        // Removals of invalid entries are still committed even when no valid entry needs evicting.
        if (count <= 0) {
            editor.apply2()
            return
        }
        // `caches` is sorted by ascending `updateTime`, so `take(count)` picks the oldest entries.
        caches.take(count).map { editor.remove2(it.first) }
        editor.apply2()
    }
}
