/*
 * Fetches the access points near one coordinate from a remote API and returns them with a status
 * code. `query()` wraps a `QueryTask` in a lazy `Single`. On subscription, `fetch()` checks
 * connectivity and the app id gate, then builds a protobuf request from the coordinates. It
 * encodes and posts the request through `ApiServer`, decodes the reply and maps each returned
 * entry to a `WifiInfo2`. The `map` step then logs an analytics event before passing the pair
 * through unchanged.
 */
package com.elbebex.map.geo

import com.elbebex.core.AppContext as Framework
import com.belvodor.util.NetworkUtils
import com.raltarel.core.BLHexDump
import com.belvodor.log.DebugLog
import com.elbebex.analytics.AnalyticsAgent
import com.elbebex.core.ApiServer
import com.elbebex.core.AppContext
import com.elbebex.core.HttpUtils
import com.elbebex.map.wifi.WifiInfo2
import com.zennora.ap.map.api.overseas.QueryGeoApApiRequestOuterClass.QueryGeoApApiRequest
import com.zennora.ap.map.api.overseas.QueryGeoApApiResponseOuterClass.QueryGeoApApiResponse
import io.reactivex.Single
import java.util.concurrent.Callable

class GeoApQuery(private val latitude: Double, private val longitude: Double) {
    /**
     * Set at construction, so the success event measures from when this object was built, not from
     * subscription. For example, built at 1000 ms with a result at 1450 ms gives "450".
     */
    private val createTime = System.currentTimeMillis()

    companion object {
        // The same id is used for the enablement check, for request encoding and for response
        // decoding.
        private var appId = "03056001"

        // Coordinates travel as their `Double.toString` text, so 31.5 is sent as "31.5".
        private fun buildRequest(geoApQuery: GeoApQuery): ByteArray {
            val request = QueryGeoApApiRequest.newBuilder()
            request.setLati(geoApQuery.latitude.toString())
            request.setLongi(geoApQuery.longitude.toString())
            return request.build().toByteArray()
        }
    }

    // The first value is a status code: 1 success, 0 failure, 10 no network, 30 error.
    private class QueryTask(private val geoApQuery: GeoApQuery) : Callable<Pair<Int, List<WifiInfo2>?>> {
        override fun call(): Pair<Int, List<WifiInfo2>?> {
            return fetch()
        }

        /**
         * The checks run in order: no network returns 10 before the enablement check can return 0.
         * A null or empty reply also returns 0. Exceptions thrown before the `try`, such as from
         * posting, are not caught here and reach the `Single` as an error.
         */
        private fun fetch(): Pair<Int, List<WifiInfo2>?> {
            //联网判断
            if (!NetworkUtils.isNetworkConnected(Framework.getAppContext())) {
                return Pair(10, null)
            }

            if (!AppContext.getApiHelper().isPidEnabled(appId)) {
                return Pair(0, null)
            }

            //构造请求数据
            val requestBody = buildRequest(geoApQuery)
            AppContext.getApiHelper()
            val postData = ApiServer.encodeRequest(appId, requestBody)
            AppContext.getApiHelper()
            val responseData = HttpUtils.post(ApiServer.getApiUrl(), postData)
            DebugLog.debug(BLHexDump.dumpHexString(responseData))
            if (responseData != null && responseData.isNotEmpty()) {
                try {
                    AppContext.getApiHelper()
                    val responseBody = ApiServer.decodeResponse(appId, responseData)
                    // A decoded body that reports failure gives status 0, the same as an empty
                    // reply.
                    if (responseBody.isSuccess) {
                        //解析成pb数据结构
                        val responseModel = QueryGeoApApiResponse.parseFrom(responseBody.data)
                        val aps = responseModel.dataList
                        val wifiInfoList = aps.mapTo(ArrayList()) { p ->
                            WifiInfo2(p.ssid, p.securityLevel, p.longi.toDouble(), p.lati.toDouble(), p.dist, null, p.lastUpdateTime)
                        }
                        return Pair(1, wifiInfoList)
                    } else {
                        return Pair(0, null)
                    }
                } catch (e: Exception) {
                    DebugLog.error(e)
                    return Pair(30, null)
                }
            } else {
                return Pair(0, null)
            }
        }
    }

    /**
     * Nothing runs until subscription, and each subscription repeats the request. No scheduler is
     * set, so the network call runs on the subscribing thread unless the caller adds one.
     */
    fun query(): Single<Pair<Int, List<WifiInfo2>?>> {
        val single = Single.fromCallable(QueryTask(this))
        return single.map { t ->
            if (t.first == 1) {
                val cost = System.currentTimeMillis() - createTime
                AnalyticsAgent.getInstance().onEvent("wfmapld1", cost.toString())
            } else {
                AnalyticsAgent.getInstance().onEvent("wfmapld0", "${t.first}")
            }
            t
        }
    }
}
