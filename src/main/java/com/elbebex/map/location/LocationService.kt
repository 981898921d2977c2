/*
 * Declares the location operations: getting a fix, listing nearby WifiInfo2 entries, resolving
 * addresses and checking location settings.
 */
package com.elbebex.map.location

import com.elbebex.map.MapContract.Point2
import com.elbebex.map.wifi.WifiInfo2
import io.reactivex.Single

public interface LocationService {
    fun locate(): Single<Point2>
    fun nearbyLocations(latitude: Double, longitude: Double): Single<List<WifiInfo2>>
    fun addressOf(info: WifiInfo2): Single<String>
    fun isLocationEnabled(): Boolean
}
