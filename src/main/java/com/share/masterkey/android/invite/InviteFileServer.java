/*
 * Serves a small invite website over HTTP from the running app. A request whose URI names the
 * app's own APK gets the installed APK file, and one naming favicon.png gets a logo image from
 * assets. Every other request, including one with a null URI, gets the Home.html asset with its
 * placeholders filled in. serve does the routing by substring match, and each of the three helpers
 * builds a complete response or returns null if anything throws.
 */
package com.share.masterkey.android.invite;

import android.content.Context;

import com.elbebex.core.AppContext;
import com.share.analytics.Analytics;
import com.share.masterkey.android.R;
import com.share.masterkey.android.apps.AppStatManager;
import com.share.masterkey.android.common2.StringUtils;
import com.share.masterkey.android.diagnostics.ShareLog;
import com.share.masterkey.android.select.model.FileInfoBean;
import com.share.masterkey.android.transfer.fileserver.HttpServer;

import java.io.FileInputStream;
import java.io.InputStream;

public final class InviteFileServer extends HttpServer {

    private static final String TAG = "InviteServer";

    /**
     * The port is passed straight to HttpServer; this class adds only the routing.
     */
    public InviteFileServer(int port) {
        super(port);
    }

    @Override
    public Response serve(Request session) {
        ShareLog.debug(TAG, "FileServer serve enter " + session.getMethod());
        String path = session.getUri();
        ShareLog.debug(TAG, "FileServer response enter: " + path);
        // 判断类型
        if (path != null) {
            // Both checks use contains rather than equality, so extra text around the name still
            // matches, e.g. "/x/favicon.png?v=1" gets the logo; the favicon test runs before the
            // APK test.
            if (path.contains("favicon.png")) {
                return serveLogo();
            } else if (path.contains("/apps/" + AppContext.getApplication().getPackageName() + ".apk")) {
                return serveApk();
            }
        }
        return serveHtmlPage(path);
    }

    private static Response serveHtmlPage(String uri) {
        try {
            Analytics.onEvent("hw_wlan_url_sh\t");
            ShareLog.debug(TAG, "FileServer response enter: " + uri);
            Context ctx = AppContext.getContext();
            InputStream is = ctx.getAssets().open("Home.html");
            String content = StringUtils.readStream(is);
            // replaceAll substitutes every occurrence of each token in the template, not just the
            // first.
            content = content.replaceAll("__APPNAME__", AppStatManager.getAppName(ctx.getApplicationInfo()));
            content = content.replaceAll("__PACKAGENAME__", ctx.getPackageName());
            String desc = ctx.getResources().getString(R.string.invite_h5_introduction);
            String btnText = ctx.getResources().getString(R.string.invite_h5_download);
            content = content.replaceAll("__INTRODUCTION__", desc);
            content = content.replaceAll("__DOWNLOAD_TEXT__", btnText);
            ShareLog.debug(TAG, "responseToClient : " + content);
            return newHtmlResponse(content);
        } catch (Throwable e) {
            ShareLog.debug(TAG, "responseFile: " + e);
        }
        // Any failure while reading or filling the template is logged and yields null instead of a
        // page.
        return null;
    }

    private static Response serveLogo() {
        try {
            Context ctx = AppContext.getContext();
            String pkg = AppContext.getApplication().getPackageName();
            InputStream is;
            // Picks one of three logo assets by comparing the package name against two fixed
            // names; any other package falls back to h5_logo_wifi.png.
            if (StringUtils.equalsNullSafe(pkg, "com.zennora.fastshare.lite")) {
                is = ctx.getAssets().open("h5_logo_lite.png");
            } else if (StringUtils.equalsNullSafe(pkg, "com.zennora.fastshare")) {
                is = ctx.getAssets().open("h5_logo_nor.png");
            } else {
                is = ctx.getAssets().open("h5_logo_wifi.png");
            }
            // The length sent is whatever available() reports before any byte is read.
            int available = is.available();
            return newFixedLengthResponse(Response.Status.OK, "image/*", is, available);
        } catch (Throwable ignore) {
        }
        return null;
    }

    private static Response serveApk() {
        try {
            Analytics.onEvent("hw_wlan_url_download_cl");
            Context ctx = AppContext.getContext();
            FileInfoBean fileInfoBean = AppStatManager.toFileInfo(ctx.getApplicationInfo());
            // The path comes from the file info AppStatManager builds for this app's own
            // ApplicationInfo, so the visitor downloads the installed APK.
            FileInputStream is = new FileInputStream(fileInfoBean.getFilePath());
            int available = is.available();
            return newFixedLengthResponse(Response.Status.OK, "application/octet-stream", is, available);
        } catch (Throwable ignore) {
        }
        return null;
    }
}
