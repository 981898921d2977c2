package com.elbebex.wms.ads.iinterface

/**
 * Receives the result of an ad load: either the loaded ad of type T or a failure code and message.
 */
interface AdCallback<in T> {

    fun loadSuccess(ad: T)

    fun loadFailed(code: Int?, msg: String?)

}
