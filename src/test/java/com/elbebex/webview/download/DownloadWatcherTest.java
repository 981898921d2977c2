/*
 * Follows one download that a page starts through WkWebView's JS bridge. The page registers an
 * "appChange" listener and calls downloadApp, and each step is checked as the JSON argument of the
 * last onApp(...) call evaluated in the web view. Progress comes from rows inserted into the
 * Downloads provider under the "downloads" authority, which notifies observers of
 * DownloadContract.CONTENT_URI. Completion comes from a DownloadManager shadow request marked
 * successful, followed by the ACTION_DOWNLOAD_COMPLETE broadcast. The main looper is drained after
 * each step so reactions have run before the page's last call is read.
 */
package com.elbebex.webview.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.webkit.JsPromptResult;

import com.elbebex.core.model.DownloadContract;
import com.elbebex.webview.WkWebView;
import com.elbebex.webview.download.core.DownloadCore;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;

/** A download a page starts is followed to its end, and each change reaches the page as "appChange". */
@RunWith(RobolectricTestRunner.class)
public class DownloadWatcherTest {

    /** Plays Android's download provider: its rows of running downloads, over SQLite. */
    public static class Downloads extends ContentProvider {
        /**
         * An in-memory database, created in onCreate, holds one row per download id.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE downloads (_id INTEGER PRIMARY KEY, status TEXT, total_bytes INTEGER, current_bytes INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Queries go straight to the table whatever the uri is, and the cursor watches that
            // uri so its readers learn of later inserts.
            Cursor c = db.query("downloads", projection, selection, args, null, null, order);
            c.setNotificationUri(getContext().getContentResolver(), uri);
            return c;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Rows are keyed by _id and replaced on conflict, so each progress() call overwrites
            // that download's row instead of adding one; observers of the uri are notified
            // afterwards.
            db.insertWithOnConflict("downloads", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            getContext().getContentResolver().notifyChange(uri, null);
            return uri;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Updates and deletes change nothing and report zero rows.
            return 0;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    /**
     * Sends func(params) as a page would: the prompt text is "__jsi:" followed by
     * {"obj":"wkWebViewScript","func":...,"args":[params]}. The looper is then drained and the
     * prompt's string result returned.
     */
    private static String call(WkWebView web, String func, JSONObject params) throws Exception {
        JSONObject msg = new JSONObject().put("obj", "wkWebViewScript").put("func", func)
                .put("args", new JSONArray().put(params));
        JsPromptResult result = new JsPromptResult(r -> { });
        shadowOf(web).getWebChromeClient().onJsPrompt(web, "http://127.0.0.1/page", "__jsi:" + msg, "", result);
        shadowOf(Looper.getMainLooper()).idle();
        return result.getStringResult();
    }

    /**
     * The last evaluated script must start with "onApp(", and what lies between that and the last
     * two characters is parsed; for example, "onApp({\"status\":\"DOWNLOADING\"});" yields
     * {"status":"DOWNLOADING"}.
     */
    private static JSONObject lastChange(WkWebView web) throws Exception {
        String js = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("onApp("));
        return new JSONObject(js.substring("onApp(".length(), js.length() - 2));
    }

    /**
     * Writes the download's row with a total of 4000 bytes, the given current bytes and the status
     * as text, then drains the looper so anything observing the uri has run.
     */
    private static void progress(long id, int status, long current) {
        ContentValues row = new ContentValues();
        row.put("_id", id);
        row.put("status", String.valueOf(status));
        row.put("total_bytes", 4000);
        row.put("current_bytes", current);
        RuntimeEnvironment.getApplication().getContentResolver().insert(DownloadContract.CONTENT_URI, row);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void downloadFromAPageIsFollowedToItsEnd() throws Exception {
        // External storage is reported mounted, and the provider is registered, before the web
        // view is built.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(Downloads.class, "downloads");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WkWebView web = new WkWebView(activity);
        // The listener is registered first, so the DOWNLOADING change caused by downloadApp
        // reaches onApp.
        call(web, "addEventListener", new JSONObject().put("type", "appChange").put("listener", "onApp"));

        call(web, "downloadApp", new JSONObject().put("url", "http://127.0.0.1:9/game.apk")
                .put("pkg", "com.example.game").put("onResult", "started"));
        DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadowDm = shadowOf(dm);
        assertEquals(1, shadowDm.getRequestCount());
        // The download id comes from DownloadCore's record for the URL, and the shadow request
        // under that id carries the same URL.
        long id = DownloadCore.getInstance().getApkInfo("http://127.0.0.1:9/game.apk").getDownloadId();
        assertEquals(Uri.parse("http://127.0.0.1:9/game.apk"), shadowOf(shadowDm.getRequest(id)).getUri());
        assertEquals("DOWNLOADING", lastChange(web).getString("status"));

        // 1000 of 4000 bytes gives progress 25 and 3000 gives 75, which matches current_bytes *
        // 100 / total_bytes.
        progress(id, 192, 1000);
        JSONObject running = lastChange(web);
        assertEquals("com.example.game", running.getString("packageName"));
        assertEquals(25, running.getInt("progress"));
        progress(id, 192, 3000);
        assertEquals(75, lastChange(web).getInt("progress"));

        // Completion is read from DownloadManager, not from the provider. The shadow request is
        // given its full size and success status before the broadcast names its id, and the page
        // then sees DOWNLOADED at 100.
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowDm.getRequest(id));
        request.setTotalSize(4000);
        request.setBytesSoFar(4000);
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject done = lastChange(web);
        assertEquals("DOWNLOADED", done.getString("status"));
        assertEquals(100, done.getInt("progress"));
    }
}
