/*
 * Launches an interstitial ad for a protobuf `Item` by Base64-encoding its bytes into an intent
 * and starting `WkInterstitialAdActivity` from the SDK-wide context. Optional `enableClose` and
 * `timeShow` extras come from the `AdWrapper`, so `setAdWrapper` has to run before `show` for them
 * to be sent.
 */
package com.elbebex.wms.ads.interstitialad

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Base64
import com.app.proto.device.DeviceProto.Item
import com.elbebex.wms.ads.AdSdk
import com.elbebex.wms.ads.activity.WkInterstitialAdActivity
import com.elbebex.wms.ads.bean.AdWrapper
import com.elbebex.wms.ads.http.reportAdEvent
import com.elbebex.wms.ads.iinterface.IInterstitialAdContract
import com.elbebex.wms.ads.listener.AdListener

class InterstitialAdLauncher : IInterstitialAdContract.IInterstitialAdView<Any> {
    private var adWrapper: AdWrapper? = null
    fun setAdWrapper(adWrapper: AdWrapper?) {
        this.adWrapper = adWrapper
    }

    override fun show(adItem: Any?, activity: Activity?, listener: AdListener?) {
        // The unchecked cast throws if `adItem` is null or is not an `Item`, before any callback
        // fires.
        showInterstitial(adItem as Item, activity, listener)
    }

    fun showInterstitial(adRequest: Item, activity: Activity?, listener: AdListener?) {
        // An item without info fails with code -7 before the adfill report, so unfilled slots are
        // never reported.
        if (!adRequest.hasInfo()) {
            listener?.onAdFailedToLoad(-7, "Adspace is null or has not ad")
            return
        }

        // show start report.
        reportAdEvent(adRequest.name, "adfill", "w")
        val context: Context? = AdSdk.instance.context
        // With no SDK context, this returns without any listener callback, although the adfill
        // report has already been sent.
        if (context == null) {
            return
        }

        listener?.onAdOpened()

        val intent = Intent(context, WkInterstitialAdActivity::class.java)
        val adRequestByte:ByteArray = adRequest.toByteArray()
        // Flag 0 is `Base64.DEFAULT`, so the receiving activity must decode this extra with
        // compatible flags to rebuild the `Item`.
        intent.putExtra("adSpaceValueString", Base64.encodeToString(adRequestByte, 0))
        adWrapper?.let {
            // Empty strings are skipped, so the activity sees the extra as absent rather than
            // blank.
            if (it.enableClose.length > 0) {
                intent.putExtra("enableClose", it.enableClose)
            }
            if (it.timeShow.length > 0) {
                intent.putExtra("timeShow", it.timeShow)
            }
        }
        // `NEW_TASK` is required because the SDK context may not be an `Activity`, and starting an
        // activity from such a context needs this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

}
