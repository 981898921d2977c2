/*
 * Builds a WkWebView in a plain activity and calls its chrome client's onCreateWindow with a
 * WebViewTransport inside a main-looper message, the form WebView uses when a page opens a window.
 * The client must accept the request and hand back a second web view through the transport.
 */
package com.elbebex.webview.client;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;

import com.elbebex.webview.WkWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Windows a page opens through its web view's BridgeChromeClient. */
@RunWith(RobolectricTestRunner.class)
public class BridgeChromeClientTest {

    @Test
    public void aNewWindowWithoutAWindowHandlerGetsAWebViewOfItsOwn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WkWebView web = new WkWebView(activity);
        // WebViewTransport is an inner class of WebView, so it is created through the web view;
        // getWebView later returns whatever the client placed in it.
        WebView.WebViewTransport transport = web.new WebViewTransport();
        // The message has what 1, carries the transport as obj, and targets a handler on the main
        // looper.
        Message msg = Message.obtain(new Handler(Looper.getMainLooper()), 1, transport);

        // The arguments mean not a dialog and a user gesture; returning true claims the new
        // window.
        assertTrue(shadowOf(web).getWebChromeClient().onCreateWindow(web, false, true, msg));
        assertNotNull(transport.getWebView());
        assertNotSame(web, transport.getWebView());
    }
}
