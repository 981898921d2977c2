/*
 * Fetches a list of ad items over HTTP for a source and the previously set space ID, decodes the
 * response body with Bundle2.fromBytes, and delivers the items on the main thread. loadAd passes a
 * response callback to HttpManager. That callback routes every failure path, whether a null
 * response, a null or unreadable body, empty bytes, a decode error or an empty item list, into
 * onFailure. The caller therefore receives a single loadFailed with code 100001 and a message.
 */
package com.elbebex.wms.ads.impl

import com.app.proto.device.DeviceProto.Bundle2
import com.app.proto.device.DeviceProto.Item
import com.elbebex.wms.ads.http.HttpManager
import com.elbebex.wms.ads.iinterface.AdCallback
import com.elbebex.wms.ads.iinterface.IContract
import com.elbebex.wms.ads.util.logError
import com.elbebex.wms.ads.util.postToMainThread
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class HttpAdModel : IContract.IAdModel<List<Item>> {
    /**
     * Read at each loadAd call, so setSpaceId must come before the load it is meant to affect; a
     * null value is passed on as is.
     */
    private var spaceId:String? = null

    fun setSpaceId(spaceId: String?) {
        this.spaceId = spaceId
    }

    private class AdResponseCallback(mode: HttpAdModel, private val callback: AdCallback<List<Item>>?) : Callback {
        override fun onFailure(call: Call?, e: IOException?) {
            postToMainThread {
                callback?.loadFailed(100001, e?.message)
            }
        }

        override fun onResponse(call: Call, response: Response?) {
            if (response == null) {
                onFailure(call, IOException("Ad Response is null"))
                return
            }
            val responseBody = response.body()

            if (responseBody == null) {
                onFailure(call, IOException("Ad ResponseBody is null"))
                return
            }
            // Exceptions from reading the body are wrapped as IOException, keeping the original as
            // the cause.
            val responseBodyByte = try { responseBody.bytes() } catch (e: Exception) { onFailure(call, IOException(e.message, e)); return }

            if (responseBodyByte.isEmpty()){
                onFailure(call, IOException("Ad responseBody.bytes() is null"))
                return
            }
            val bundle = try { Bundle2.fromBytes(responseBodyByte) } catch (e: Exception) { onFailure(call, IOException(e.message, e)); return }

            // A response counts as a success only when it decodes to at least one item.
            if (bundle.itemsList.isNullOrEmpty()) {
                onFailure(call, IOException("Ad data adspaces is null"))
                return
            }

            logError(bundle.itemsList.toString())
            // Only the callback is posted to the main thread; reading and decoding run on whatever
            // thread invokes onResponse.
            postToMainThread {
                callback?.loadSuccess(bundle.itemsList)
            }
            responseBody.close()
        }

    }

    override fun loadAd(source: String?, adUnitId: String?, callback: AdCallback<List<Item>>?) {

        // A null source skips the request and the callback is never invoked; adUnitId is not used
        // by this model.
        source?.let {
            HttpManager.instance.request(
                it,
                spaceId,
                AdResponseCallback(this, callback)
            )
        }
    }

}
