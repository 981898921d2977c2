package com.elbebex.wms.ads.listener

/**
 * Adds app-side rendering on top of the load and interaction callbacks.
 */
interface NativeAdListener : AdListener {

    /**
     * 当渲染方式为 "app_render" 时，把加载到的广告交给应用自行渲染。
     *
     * @param ad 不同类型的广告源
     * @param type 广告位或广告单元 id
     */
    fun renderAdUi(ad: Any?, type: String?)
}
