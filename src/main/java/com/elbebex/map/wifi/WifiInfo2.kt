/*
 * Represents one access point with its location, security level, distance and timestamp. It
 * round-trips through compact JSON for storage. `toJson` omits `dist`, and `fromJson` restores it
 * as 0.0 through the secondary constructor. Instances order by `dist`, and `key` identifies an
 * entry in storage.
 */
package com.elbebex.map.wifi

import org.json.JSONObject

data class WifiInfo2(
        val ssid: String,
        val securityLevel: String,
        val longitude: Double,
        val latitude: Double,
        val dist: Double,
        val address: String?,
        val updateTime: Long) : Comparable<WifiInfo2> {
    /**
     * Used when no distance is known, such as when loading from JSON; `dist` becomes 0.0.
     */
    constructor(ssid: String,
                securityLevel: String,
                longitude: Double,
                latitude: Double,
                address: String?,
                updateTime: Long) : this(ssid, securityLevel, longitude, latitude, 0.0, address, updateTime)


    companion object {
        private const val KEY_ID = "id"
        private const val KEY_LONGITUDE = "lo"
        private const val KEY_LATITUDE = "la"
        private const val KEY_ADDRESS = "ad"
        private const val KEY_SECURITY = "se"
        private const val KEY_TIME = "ti"

        // Returns null if any required key is missing or has the wrong type. The address is read
        // with `optString`, so an absent address loads as an empty string, not null.
        fun fromJson(json: String): WifiInfo2? {
            try {
                val jsonObject = JSONObject(json)
                val ssid = jsonObject.getString(KEY_ID)
                val security = jsonObject.getString(KEY_SECURITY)
                val longitude = jsonObject.getDouble(KEY_LONGITUDE)
                val latitude = jsonObject.getDouble(KEY_LATITUDE)
                val address = jsonObject.optString(KEY_ADDRESS)
                val time = jsonObject.getLong(KEY_TIME)
                return WifiInfo2(ssid, security, longitude, latitude, address, time)
            } catch (e: Exception) {
                // ignored
            }
            return null
        }
    }

    /**
     * For example, longitude 116.3, latitude 39.9 and ssid "Cafe" give "116.3_39.9_Cafe". Two
     * entries with the same coordinates and ssid share a key.
     */
    val key get() = "${longitude}_${latitude}_$ssid"

    val isOpen get() = securityLevel == "0"

    /**
     * Only `dist` is compared, so a sort puts the nearest first, and different entries at equal
     * distance compare as 0.
     */
    override fun compareTo(other: WifiInfo2): Int {
        return dist.compareTo(other.dist)
    }

    fun toJson(): String {
        try {
            val jsonObject = JSONObject()
            jsonObject.put(KEY_ID, ssid)
            jsonObject.put(KEY_SECURITY, securityLevel)
            jsonObject.put(KEY_LONGITUDE, longitude)
            jsonObject.put(KEY_LATITUDE, latitude)
            // `putOpt` skips a null address, leaving the key out entirely.
            jsonObject.putOpt(KEY_ADDRESS, address)
            jsonObject.put(KEY_TIME, updateTime)
            return jsonObject.toString()
        } catch (e: Exception) {
            //ignored
        }
        // Reached only on failure; `loadAll` filters such empty values out.
        return ""
    }

    /**
     * Great-circle (haversine) distance in meters from the given point, with longitude first. The
     * parameter `latitude` shadows the property, hence the `this@WifiInfo2` qualifiers.
     */
    fun distanceTo(longtitude: Double, latitude: Double): Double {
        val radius = 6378137 // approximate Earth radius, *in meters*
        val rla1 = latitude * Math.PI / 180
        val rla2 = this@WifiInfo2.latitude * Math.PI / 180
        val lo = (longtitude - this@WifiInfo2.longitude) * Math.PI / 180
        val re = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin((rla1 - rla2) / 2), 2.0) + Math.cos(rla1) * Math.cos(rla2) * Math.pow(Math.sin(lo / 2), 2.0)))
        // Integer division by 10000L drops the fraction. For example, 123.45678 m rounds to
        // 1234568 and then divides to 123, giving 123.0.
        return (Math.round(re * radius * 10000) / 10000L).toDouble()
    }

    override fun toString(): String {
        return "WifiInfo(ssid=$ssid, securityLevel=$securityLevel, longitude=$longitude, latitude=$latitude, dist=$dist, address=$address, updateTime=$updateTime)"
    }
}
