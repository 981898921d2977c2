/*
 * Builds a small tab host whose only tab is DynamicH5TabFragment. The tab is fed the first entry
 * of a "tabcon" config whose url points at a local page server. The tests then inspect the tab's
 * FeedWebPage and WkWebView through Robolectric shadows. setUp starts the server and stores the
 * tab bundle in a static field that Host reads in onCreate, so the bundle must be set before any
 * Host is built. Asynchronous steps advance by idling the main looper, either once or inside
 * bounded polling loops.
 */
package com.elbebex.launcher.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebViewClient;

import org.robolectric.RuntimeEnvironment;

import belvodor.app.CompactMenuHost;

import com.belvodor.msg.MessageCenter;
import com.elbebex.core.config.ConfigLoader;
import com.elbebex.core.config.MainTabConfig;
import com.elbebex.feed.ui.FeedWebPage;
import com.elbebex.webview.WkWebView;
import com.elbebex.webview.download.DownloadProxy;
import com.elbebex.webview.event.EventListener;
import com.elbebex.webview.event.model.Event2;
import com.elbebex.webview.server.LocalPageServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;

/** The H5 tab as the main screen builds it from the "tabcon" config, over a local web site. */
@RunWith(RobolectricTestRunner.class)
public class DynamicH5TabFragmentTest {

    /**
     * Robolectric creates the activity itself, so the tab's arguments cannot be passed in and are
     * read from the static field that setUp writes.
     */
    public static class Host extends CompactMenuHost {
        static Bundle tab;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addTab("h5", DynamicH5TabFragment.class.getName(), tab);
        }
    }

    private LocalPageServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalPageServer();
        String url = server.start();
        Context context = RuntimeEnvironment.getApplication();
        ConfigLoader loader = ConfigLoader.getInstance(context);
        loader.register("tabcon", MainTabConfig.class);
        // The config nests a "tabcon" array inside a "tabcon" object. Its one entry has id "7",
        // type 1 and a url under /go/news, which the first test expects to end at /news after the
        // redirect.
        loader.updateConfig(new JSONObject().put("tabcon", new JSONObject().put("tabcon",
                new org.json.JSONArray().put(new JSONObject().put("id", "7").put("type", 1)
                        .put("name", "News").put("url", url + "/go/news")))));
        MainTabConfig.TabItem2 item = loader.getConfig(MainTabConfig.class).getTabs().get(0);
        // The bundle carries the parsed entry into the fragment. The first test reads its id back
        // as the web view's "tabId" parameter.
        Host.tab = item.toBundle();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls up to 100 times, 50 ms apart and idling the main looper each round, until the shadow's
     * last loaded url equals expected, which takes at most about five seconds. It returns the web
     * view either way and leaves the check to the caller.
     */
    private static WkWebView waitForLoad(FeedWebPage page, String expected) throws InterruptedException {
        WkWebView webView = page.getWebView();
        for (int i = 0; i < 100 && !expected.equals(shadowOf(webView).getLastLoadedUrl()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return webView;
    }

    /**
     * Depth-first search of the view tree that returns the first FeedWebPage it finds, or null if
     * there is none.
     */
    private static FeedWebPage findPage(View view) {
        if (view instanceof FeedWebPage) {
            return (FeedWebPage) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                FeedWebPage page = findPage(group.getChildAt(i));
                if (page != null) {
                    return page;
                }
            }
        }
        return null;
    }

    @Test
    public void tabLoadsTheRedirectedPageAndFollowsAPageDownloadToItsEnd() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        FeedWebPage page = findPage(host.getWindow().getDecorView());
        assertNotNull("the tab shows its web page", page);

        String pageUrl = server.getUrl() + "/news";
        WkWebView webView = waitForLoad(page, pageUrl);
        assertEquals("the tab's url is followed through its redirect", pageUrl, shadowOf(webView).getLastLoadedUrl());
        assertEquals("7", webView.getParam("tabId"));

        // Only type-200 events are kept, with their data read as a map. The assertions look at the
        // last entry, so they always see the most recent status.
        final List<Map<String, Object>> changes = new ArrayList<>();
        webView.addEventListener(new EventListener() {
            @Override
            public void onEvent(Event2 event) {
                if (event.getType() == 200) {
                    changes.add((Map<String, Object>) event.getData());
                }
            }
        });
        // Storage is reported as mounted before the download starts. The page's download is then
        // started by calling the shadow web view's download listener directly.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String apk = server.getUrl() + "/news.apk";
        shadowOf(webView).getDownloadListener().onDownloadStart(apk, "ua", null,
                "application/vnd.android.package-archive", 1024);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("DOWNLOADING", changes.get(changes.size() - 1).get("status"));

        DownloadManager dm = (DownloadManager) host.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadowDm = Shadow.extract(dm);
        assertEquals(1, shadowDm.getRequestCount());
        // The download id comes from DownloadProxy's record for the apk url. The shadow request
        // under that id is completed by hand: 1024 of 1024 bytes and a successful status. The
        // completion broadcast then carries the same id.
        long id = DownloadProxy.getInstance().getApkInfo(apk).getDownloadId();
        DownloadManager.Request request = shadowDm.getRequest(id);
        ShadowDownloadManager.ShadowRequest shadowRequest = Shadow.extract(request);
        assertEquals(apk, shadowRequest.getUri().toString());
        shadowRequest.setTotalSize(1024);
        shadowRequest.setBytesSoFar(1024);
        shadowRequest.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        host.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();

        Map<String, Object> last = changes.get(changes.size() - 1);
        assertEquals("appChange", last.get("type"));
        assertEquals("DOWNLOADED", last.get("status"));
        assertEquals(100, last.get("progress"));
        // There must be at least two changes: the earlier DOWNLOADING one and the final DOWNLOADED
        // one at progress 100.
        assertTrue(changes.size() >= 2);
    }

    @Test
    public void aClosedTabNoLongerHearsTheMessageBus() throws Exception {
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        FeedWebPage page = findPage(controller.get().getWindow().getDecorView());
        final List<Object> focus = new ArrayList<>();
        page.getWebView().addEventListener(new EventListener() {
            @Override
            public void onEvent(Event2 event) {
                if (event.getType() == 200 && "focus".equals(((Map<String, Object>) event.getData()).get("type"))) {
                    focus.add(event.getData());
                }
            }
        });
        // While the tab lives, this MessageCenter message produces exactly one focus event. After
        // pause, stop and destroy, the same dispatch must add nothing, so the count stays at 1.
        MessageCenter.getInstance().dispatch(Message.obtain(null, 15802014, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, focus.size());

        controller.pause().stop().destroy();
        MessageCenter.getInstance().dispatch(Message.obtain(null, 15802014, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, focus.size());
    }

    @Test
    public void aFailedWifiCheckShowsTheErrorPageOnce() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        FeedWebPage page = findPage(host.getWindow().getDecorView());
        String pageUrl = server.getUrl() + "/news";
        WkWebView webView = waitForLoad(page, pageUrl);
        final List<Object> starts = new ArrayList<>();
        webView.addEventListener(new EventListener() {
            @Override
            public void onEvent(Event2 event) {
                if (event.getType() == 1) {
                    starts.add(event.getData());
                }
            }
        });
        // The successful load callbacks run first. Clearing the Wi-Fi network info to null then
        // makes the check fail when the type-3 event for the page is sent.
        shadowOf(webView).performSuccessfulPageLoadClientCallbacks();
        ConnectivityManager cm = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);

        // the page finishes while the Wi-Fi check fails: the error page loads its blank placeholder
        webView.sendEvent(new Event2(3, pageUrl));
        assertEquals("about:blank", shadowOf(webView).getLastLoadedUrl());
        // Pending tasks are stepped one at a time, at most ten. Only type-1 events are recorded,
        // and they must show about:blank exactly once.
        for (int i = 0; i < 10 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals("the placeholder loads once", "[about:blank]", starts.toString());
    }

    @Test
    public void aCertificateWarningClosedWithBackCancelsTheLoadAndTheNextOneShows() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        FeedWebPage page = findPage(host.getWindow().getDecorView());
        WkWebView webView = waitForLoad(page, server.getUrl() + "/news");
        WebViewClient client = shadowOf(webView).getWebViewClient();
        final List<String> answers = new ArrayList<>();
        SslError error = new SslError(SslError.SSL_UNTRUSTED, (SslCertificate) null, "https://127.0.0.1/");

        // This handler overrides only cancel and records the call. Cancelling the dialog it raises
        // must reach it exactly once.
        client.onReceivedSslError(webView, new SslErrorHandler() {
            @Override
            public void cancel() {
                answers.add("first cancelled");
            }
        }, error);
        Dialog first = ShadowDialog.getLatestDialog();
        first.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[first cancelled]", answers.toString());

        // A second error, with a plain handler, must raise a new dialog instead of reusing the
        // first.
        client.onReceivedSslError(webView, new SslErrorHandler(), error);
        assertTrue("a later certificate error asks again", ShadowDialog.getLatestDialog() != first);
    }
}
