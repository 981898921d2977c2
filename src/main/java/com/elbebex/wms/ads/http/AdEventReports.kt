package com.elbebex.wms.ads.http

/**
 * Reports one ad event to the ad server (HttpManager.report): the ad space, the event
 * ("adshowchance", "adconfigfail", "cachehit", "cacheunhit", "adfill", "adinviewshow", "adclick",
 * "adshowfail", "adclose", "adplaycomp"), the network ("f" Facebook, "g" Google, "w" wk), the
 * third-party id, an error code, the ad id shown now and the caller's extra values. Unset values
 * are left out.
 */
fun reportAdEvent(
    adSpaceId: String? = null,
    event: String,
    src: String? = null,
    pkg: String? = null,
    ecode: String? = null,
    currentAdId: String? = null,
    extra: String? = null,
    placementId: String? = null,
    requestId: String? = null
) {
    val fields = linkedMapOf("event" to event, "ts" to System.currentTimeMillis().toString())
    adSpaceId?.let { fields["adspaceid"] = it }
    src?.let { fields["src"] = it }
    pkg?.let { fields["thirdid"] = it }
    ecode?.let { fields["ecode"] = it }
    currentAdId?.let { fields["esi"] = it }
    extra?.let { fields["extra"] = it }
    placementId?.let { fields["placementid"] = it }
    requestId?.let { fields["requestid"] = it }
    HttpManager.instance.report(fields)
}

/** GETs each tracking URL of a shown or clicked ad. */
fun reportUrls(urls: List<String>?) {
    urls?.filter { it.isNotEmpty() }?.forEach { HttpManager.instance.track(it) }
}
