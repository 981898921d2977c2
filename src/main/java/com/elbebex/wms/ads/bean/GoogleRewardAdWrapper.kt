package com.elbebex.wms.ads.bean

import com.google.android.gms.ads.a.b_2

/**
 * time is a plain Long; nothing here enforces a range or order.
 */
data class GoogleRewardAdWrapper(
  val ad: b_2,
  val time: Long
)
