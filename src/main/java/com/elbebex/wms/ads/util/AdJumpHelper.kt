/*
 * Opens an ad link either inside the app in H5WebViewActivity or through a system ACTION_VIEW
 * intent, with openByType choosing by the code "2" or "4". Each function returns true only when
 * the activity start did not throw, and false when the SDK has no context.
 */
package com.elbebex.wms.ads.util

import android.content.Intent
import com.elbebex.wms.ads.AdSdk
import com.elbebex.wms.ads.activity.H5WebViewActivity

fun openH5Page(url: String?): Boolean {
    var result = false
    val context = AdSdk.instance.context
    if (context != null && !url.isNullOrEmpty()) {
        val intent = Intent(context, H5WebViewActivity::class.java)
        intent.putExtra(H5WebViewActivity.urlExtraKey, url)
        // Needed when the context is not an Activity, since starting an activity from such a
        // context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        runSafely {
            context.startActivity(intent)
            result = true
        }
    }
    return result
}

fun openExternalUrl(url: String?): Boolean {
    var result = false
    runSafely {
        if (url != null) {
            val context = AdSdk.instance.context
            result = context != null && context.startActivity(url)
        }
    }
    return result
}

fun openByType(url: String?, openType: String): Boolean {
    var result = false
    if (!url.isNullOrEmpty()) {
        when (openType) {
            "2" -> {
                result = openH5Page(url)
            }
            "4" -> {
                result = !url.isNullOrEmpty() && openExternalUrl(url)
            }
        }
    }
    return result
}
