package com.elbebex.wms.ads.bean

import com.google.android.gms.ads.g

/**
 * The generated equals uses ad and time; copy() keeps the same ad object.
 */
data class GoogleInterstitialAdWrapper(val ad: g, val time: Long)
