/*
 * Checks for a newer app version by sending the package name and version to a server set in a
 * system property, and turns the JSON answer into a status for a callback. checkUpdate tests
 * connectivity, then runs fetch on a background executor and posts the result back through a
 * main-looper handler. showUpdate works on its own: given an UpdateInfo, it shows a dialog whose
 * positive button records an event and queues the APK in the system DownloadManager. One shared
 * instance holds the context.
 */
package com.elbebex.update;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.Formatter;

import belvodor.app.AlertDialog;

import com.belvodor.core.Callback;
import com.belvodor.log.DebugLog;
import com.belvodor.util.NetworkUtils;
import com.elbebex.analytics.AnalyticsAgent;
import com.elbebex.core.AppContext;
import com.elbebex.core.R;
import com.elbebex.update.model.UpdateInfo;
import com.raltarel.core.msg.MsgApplication;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * Asks the update server (the setting update.url) whether a version newer than the running one
 * exists, and offers it in a dialog that downloads the APK. The callback gets, on the main thread,
 * STATUS_OK with an UpdateInfo, STATUS_NO_NETWORK, STATUS_TIMEOUT or STATUS_ERROR.
 */
public final class UpdateManager {

    public static final String URL_PROPERTY = "update.url";
    public static final int STATUS_OK = 1;
    public static final int STATUS_ERROR = 10;
    public static final int STATUS_NO_NETWORK = 11;
    public static final int STATUS_TIMEOUT = 13;

    private static UpdateManager sInstance;

    private final Context mContext;
    /**
     * Bound to the main looper, so results posted through it run on the UI thread whatever thread
     * checkUpdate was called from.
     */
    private final Handler mMain = new Handler(Looper.getMainLooper());

    private UpdateManager(Context context) {
        // The application context is kept so the static instance does not hold an activity; the
        // given context is used only when it has none.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Only the first call's context is used; later calls return the same instance whatever context
     * they pass.
     */
    public static synchronized UpdateManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UpdateManager(context);
        }
        return sInstance;
    }

    public void checkUpdate(final boolean manual, final Callback callback) {
        // Without a network the callback runs at once, on the calling thread, and no request is
        // made.
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            callback.run(STATUS_NO_NETWORK, "no network", null);
            return;
        }
        // Read at call time; a missing or empty value becomes an IOException in the worker and so
        // STATUS_ERROR.
        final String url = System.getProperty(URL_PROPERTY);
        MsgApplication.getSlaveExecutor().execute(new Runnable() {
            @Override
            public void run() {
                int status = STATUS_ERROR;
                String msg = null;
                UpdateInfo info = null;
                try {
                    if (TextUtils.isEmpty(url)) {
                        throw new IOException("no update server set (" + URL_PROPERTY + ")");
                    }
                    // The query goes after ? or &: a base with no ? gets ?pkg=… appended, one like
                    // path?x=1 gets &pkg=…; package and version name are URI-encoded.
                    JSONObject reply = fetch(url + (url.indexOf('?') < 0 ? "?" : "&")
                            + "pkg=" + Uri.encode(mContext.getPackageName())
                            + "&vc=" + AppContext.getVersionCode()
                            + "&vn=" + Uri.encode(AppContext.getVersion())
                            + "&manual=" + (manual ? 1 : 0));
                    // Any other retCd, missing included, leaves STATUS_ERROR with retMsg as the
                    // message.
                    if ("0".equals(reply.optString("retCd"))) {
                        status = STATUS_OK;
                        info = UpdateInfo.parse(reply);
                    } else {
                        msg = reply.optString("retMsg");
                    }
                } catch (SocketTimeoutException e) {
                    // A timeout from fetch's connect or read limit lands here; this catch sits
                    // before the IOException one because SocketTimeoutException is its subclass.
                    status = STATUS_TIMEOUT;
                    msg = e.getMessage();
                } catch (IOException | JSONException e) {
                    // Covers a non-200 answer, an unset server and a body that is not a JSON
                    // object; status stays STATUS_ERROR.
                    DebugLog.error(e);
                    msg = e.getMessage();
                }
                // Copied into finals because the posted anonymous Runnable can only capture
                // effectively final locals.
                final int result = status;
                final String message = msg;
                final UpdateInfo updateInfo = info;
                mMain.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.run(result, message, updateInfo);
                    }
                });
            }
        });
    }

    private static JSONObject fetch(String url) throws IOException, JSONException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Both limits are 10,000 ms, so a hung server gives STATUS_TIMEOUT after about ten seconds
        // in either phase.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            // Any code but 200 throws, so a 204 or 304 counts as an error too.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("update server answered " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Copies the whole body in 4 KB chunks until read returns -1, then decodes it as
            // UTF-8.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            return new JSONObject(out.toString("UTF-8"));
        } finally {
            connection.disconnect();
        }
    }

    /**
     * The update dialog: yes downloads the new APK through the system's download manager. The two
     * event ids are recorded on yes and no.
     */
    public void showUpdate(final Context context, final UpdateInfo info, final String yesEvent, final String noEvent) {
        // Dismissing the dialog without pressing a button fires neither listener, so no event is
        // recorded.
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.update_title, info.version))
                .setMessage(context.getString(R.string.update_message, Formatter.formatFileSize(context, info.size)))
                .setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AnalyticsAgent.getInstance().onEvent(yesEvent);
                        download(context, info);
                    }
                })
                .setNegativeButton(R.string.update_later, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AnalyticsAgent.getInstance().onEvent(noEvent);
                    }
                })
                .show();
    }

    private static long download(Context context, UpdateInfo info) {
        // The request downloads info.path, is titled with the app label and version, e.g. "App
        // 2.1", carries the APK MIME type and keeps its notification after completion; the
        // DownloadManager id is returned.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(info.path));
        request.setTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()) + " " + info.version);
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        return manager.enqueue(request);
    }
}
