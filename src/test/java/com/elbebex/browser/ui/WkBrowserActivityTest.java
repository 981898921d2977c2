/*
 * Checks how links handed to the entry activity are routed. BrowserActivity reads the link from a
 * "mainintent" extra and either starts the in-app browser with the browser action or, for an
 * openchannel link, posts the channel on the message bus. openInBrowser follows that path by hand:
 * it builds the entry activity, takes the intent it started, builds the browser from it and reads
 * the web view's last loaded URL. The back test builds the browser directly and gives its web view
 * a two-page history.
 */
package com.elbebex.browser.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.elbebex.browser.WkBrowserWebView;
import com.raltarel.core.msg.Messager;
import com.raltarel.core.msg.MsgHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A link handed to the app (BrowserActivity) opens in the in-app browser, or jumps to a feed channel. */
@RunWith(RobolectricTestRunner.class)
public class WkBrowserActivityTest {

    /**
     * Depth-first search of the view tree that returns the first web view found, or null when the
     * tree holds none.
     */
    private static WkBrowserWebView findWebView(View view) {
        if (view instanceof WkBrowserWebView) {
            return (WkBrowserWebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WkBrowserWebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String openInBrowser(String link) {
        Intent main = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        Robolectric.buildActivity(BrowserActivity.class, new Intent().putExtra("mainintent", main)).setup();
        // Robolectric records started activities on the shadow application instead of launching
        // them, so the browser is built by hand from that intent.
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("wifi.intent.action.BROWSER", browser.getAction());
        WkBrowserActivity activity = Robolectric.buildActivity(WkBrowserActivity.class, browser).setup().get();
        WkBrowserWebView webView = findWebView(activity.getWindow().getDecorView());
        assertNotNull(webView);
        // The shadow records the last URL passed to loadUrl, which is the page the browser opened
        // for the link.
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void webLinksAndBrowserLinksLoadInTheBrowser() {
        assertEquals("http://127.0.0.1:9/news?id=1", openInBrowser("http://127.0.0.1:9/news?id=1"));
        assertEquals("http://127.0.0.1:9/page", openInBrowser("lsttbrw://127.0.0.1:9/page"));
    }

    @Test
    public void backGoesBackAPageBeforeTheBrowserCloses() {
        Intent browser = new Intent("wifi.intent.action.BROWSER", Uri.parse("http://127.0.0.1:9/one"))
                .setClass(RuntimeEnvironment.getApplication(), WkBrowserActivity.class);
        WkBrowserActivity activity = Robolectric.buildActivity(WkBrowserActivity.class, browser).setup().get();
        WkBrowserWebView webView = findWebView(activity.getWindow().getDecorView());
        // the user followed a link in the page: the web view's history holds both pages
        webView.loadUrl("http://127.0.0.1:9/two");
        // With both pages in the history, the first back press is expected to step back a page and
        // leave the activity open; the second has no page left to return to and finishes it.
        shadowOf(webView).pushEntryToHistory("http://127.0.0.1:9/one");
        shadowOf(webView).pushEntryToHistory("http://127.0.0.1:9/two");

        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void openChannelLinkJumpsToTheChannelOnTheFeedsBus() {
        final List<Object> channels = new ArrayList<>();
        // The handler receives messages for the single code in its array and collects each
        // message's object; it is removed after the wait so it cannot collect messages in later
        // tests.
        MsgHandler handler = new MsgHandler(new int[] {58202016}) {
            @Override
            public void handleMessage(Message msg) {
                channels.add(msg.obj);
            }
        };
        Messager.addListener(handler);
        Intent main = new Intent(Intent.ACTION_VIEW, Uri.parse("lsttbrw://openchannel/10002"));
        Robolectric.buildActivity(BrowserActivity.class, new Intent().putExtra("mainintent", main)).setup();
        // The channel reaches the bus later rather than during setup, so the main looper's clock
        // is advanced a second before the listener is checked.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        Messager.removeListener(handler);
        // The channel id from the link's path arrives as the message object, so the list prints as
        // [10002].
        assertEquals("[10002]", channels.toString());
    }
}
