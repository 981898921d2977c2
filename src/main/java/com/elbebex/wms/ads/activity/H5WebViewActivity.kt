/*
 * Shows a web page full screen inside the app. The caller passes a URL in the intent extras under
 * urlExtraKey, and onCreate sets up the WebView from the layout and loads that URL. The back image
 * and onDestroy tie the WebView's life to the activity.
 */
package com.elbebex.wms.ads.activity

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView

import com.lianshang.game.ad.R

class H5WebViewActivity : Activity() {
    companion object {
        var urlExtraKey = "Intent_H5WebViewActivity_URL"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.layout_h5_webview)
        val url = intent?.extras?.getString(urlExtraKey)
        // A missing or empty URL closes the activity at once, so nothing is loaded.
        if (null == url || url.isEmpty()) {
            return finish()
        }
        findViewById<WebView>(R.id.wv)?.run {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Compatibility mode lets an HTTPS page load some HTTP content. The setting exists
                // only from Lollipop, hence the version check.
                settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            }
            webChromeClient = WebChromeClient()
            webViewClient = WebViewClient()
            removeJavascriptInterface("accessibility")
            removeJavascriptInterface("accessibilityTraversal")
            removeJavascriptInterface("searchBoxJavaBridge_")
            loadUrl(url)
        }
        findViewById<ImageView>(R.id.iv_back)?.setOnClickListener { finish() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The WebView is looked up again here because no reference to it is kept, and destroy
        // releases it when the activity ends.
        findViewById<WebView?>(R.id.wv)?.destroy()
    }
}
