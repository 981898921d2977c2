package com.elbebex.map.wifi

import b.b.e.e.b.g
import com.elbebex.map.location.PreferenceUtils

object WifiInfoStore {

    val PREF_NAME = "map_wifi_info"
    val MAX_SIZE = 1000

    /**
     * init must run before any other call, or the lateinit access throws.
     */
    private lateinit var mPref: Pref

    fun init(pref: Pref) {
        mPref = pref
    }

    /**
     * Missing, empty or unreadable values are skipped. The supplier maps any Throwable to an empty
     * list.
     */
    fun loadAll(predication: (WifiInfo2) -> Boolean): b.b.e_2<List<WifiInfo2>> {
        val observable = b.b.e_2.a<Pref>(this.mPref)
            .a { it.getAll().keys }
            .a { set ->
                set.mapNotNull { mPref.getString(it) }
                    .filter { it != "" }
                    .mapNotNull { WifiInfo2.fromJson(it) }
                    .filter(predication)
            }
        val valueSupplier = b.b.d.e_2<Throwable, List<WifiInfo2>> { listOf() }
        b.b.e.b.b_2.a(valueSupplier, "valueSupplier is null")
        return b.b.f.a_2.a(g(observable, valueSupplier))
    }

    fun save(info: WifiInfo2) {
        // updateTime is always replaced with the current time; the key is unchanged because ssid
        // and coordinates are kept.
        var wifiInfo = info.copy(updateTime = System.currentTimeMillis())
        val key = info.key
        if (mPref.contains(key)) {
            val oldData = mPref.getString(key)
            if (!PreferenceUtils.isNullOrEmpty(oldData)) {
                val oldWifiInfo = WifiInfo2.fromJson(oldData!!)
                // A stored address survives only when the incoming entry has none.
                if (oldWifiInfo != null && !PreferenceUtils.isNullOrEmpty(oldWifiInfo.address) && PreferenceUtils.isNullOrEmpty(info.address)) {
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
     * Entries whose value is not a string or does not parse are removed, then the oldest by
     * updateTime. For example, 1005 entries with 3 unreadable and maxSize 1000: 3 dropped, then
     * the 2 oldest. If getAll throws, nothing is trimmed.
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
        // Removing unreadable entries may already be enough; those removals still need apply2.
        if (count <= 0) {
            editor.apply2()
            return
        }
        caches.take(count).map { editor.remove2(it.first) }
        editor.apply2()
    }
}
