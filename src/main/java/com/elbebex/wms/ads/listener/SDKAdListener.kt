/*
 * Single callback interface whose one method takes no arguments and returns nothing.
 */
package com.elbebex.wms.ads.listener

interface SDKAdListener {
    fun AdListener()
}
