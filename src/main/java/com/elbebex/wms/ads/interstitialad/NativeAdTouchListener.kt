/*
 * Logs which part of a native ad receives a touch-down, using the view id to tell the
 * call-to-action button and the main media apart from other components.
 */
package com.elbebex.wms.ads.interstitialad

import android.view.MotionEvent
import android.view.View
import com.elbebex.wms.ads.util.logError
import com.lianshang.game.ad.R

/**
 * 记录广告各组件的按下事件
 */
internal object NativeAdTouchListener : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                val viewId = v.id
                if (viewId == R.id.native_ad_call_to_action) {
                    logError("Call to action button clicked")
                } else if (viewId == R.id.native_ad_media) {
                    logError("Main image clicked")
                } else {
                    logError("Other ad component clicked")
                }
            }
            else -> {}
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still runs
        // after the log line.
        return false
    }
}
