/*
 * Callbacks an ad source uses to report load failure and ad lifecycle events.
 */
package com.elbebex.wms.ads.listener

interface AdListener {

    fun onAdLoaded()

    fun onAdFailedToLoad(errorCode: Int?, message: Any?)

    fun onAdOpened()

    fun onAdClosed()

    fun onAdClicked()
}
