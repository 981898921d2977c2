/*
 * Static helpers for feed article pages. They read flags and ids from article URL query strings,
 * decide which URLs count as web URLs, and intercept non-web links that a WkWebView tries to load.
 * handleUrlLoading is the central path: it turns phone, SMS and mail links into system intents and
 * leaves web schemes to the WebView. Any other scheme goes through a host whitelist from
 * FeedConfig2 before openIntentUrl launches it, and a stat event is logged. resolveRedirect
 * follows HTTP redirects by hand through resolveFinalUrl and caches the result on the FeedId,
 * while the remaining methods read device and locale details.
 */
package com.elbebex.feed.core.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.MailTo;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import belvodor.app.AppDialog;

import com.belvodor.common.IntentHelper;
import com.belvodor.core.AppHelper;
import com.belvodor.log.DebugLog;
import com.elbebex.browser.R;
import com.elbebex.feed.core.config.FeedConfig2;
import com.elbebex.feed.core.utils.UrlUtils;
import com.elbebex.feed.core.model.FeedId;
import com.elbebex.feed.core.stat.FeedStatHelper;
import com.elbebex.webview.WkWebView;
import com.elbebex.webview.fragment.WebFragment;
import com.elbebex.webview.util.scheme.SchemeChecker;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FeatureSwitch {
    private static String placeholder = "";
    private static String androidId;

    /**
     * True only for the exact value "1"; a missing parameter, an unparseable URL or any other
     * value such as "true" gives false.
     */
    public static boolean isComment(String articleUrl) {
        String comment = getQueryParam(articleUrl, "comment");
        return !TextUtils.isEmpty(comment) && comment.equals("1");
    }

    public static boolean isRelated(String articleUrl) {
        String related = getQueryParam(articleUrl, "related");
        return !TextUtils.isEmpty(related) && related.equals("1");
    }

    private static boolean hasWebScheme(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String lower = url.toLowerCase(Locale.getDefault());
        String[] schemes = new String[]{"http", "https", "file", "wkb"};
        for (String scheme : schemes) {
            if (lower.startsWith(scheme)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isWebUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (url.startsWith("wkb")) {
            if (!url.startsWith("wkb://")) {
                if (url.startsWith("wkb//")) {
                    url = url.replaceFirst("//", "://");
                } else if (url.startsWith("wkb:/") && !url.startsWith("wkb://")) {
                    url = url.replaceFirst(":/", "://");
                } else {
                    url = url.replaceFirst("wkb", "wkb://");
                }
            }
            url = url.substring(6);
            if (!hasWebScheme(url)) {
                url = "http://" + url;
            }
        }

        return hasWebScheme(url);
    }

    public static boolean handleUrlLoading(final WkWebView webView, String url) {
        if (url.startsWith("wtai://wp/")) {
            if (url.startsWith("wtai://wp/mc;")) {
                String number = url.substring(13);
                Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
                phoneIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                IntentHelper.startActivity(webView.getContext(), phoneIntent);
                return true;
            } else if (url.startsWith("wtai://wp/sd;")) {
                return false;
            } else if (url.startsWith("wtai://wp/ap;")) {
                return false;
            }
        } else if (url.startsWith("tel:")) {
            Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
            IntentHelper.startActivity(webView.getContext(), phoneIntent);
            return true;
        } else if (url.startsWith("sms:")) {
            // SMS links are allowed only when the current page's host appears, ignoring case, in
            // the "domains" array of the "sms_dwl" config; without that config or array no host
            // matches.
            String pageHost = Uri.parse(webView.getUrl()).getHost();
            FeedConfig2.getInstance();
            boolean state = false;
            JSONObject smsDwl = FeedConfig2.getConfig("sms_dwl");
            if (smsDwl != null) {
                JSONArray jsonDomains = smsDwl.optJSONArray("domains");
                if (jsonDomains != null && jsonDomains.length() > 0) {
                    for (int i = 0; i < jsonDomains.length(); i++) {
                        if (jsonDomains.optString(i).equalsIgnoreCase(pageHost)) {
                            state = true;
                            break;
                        }
                    }
                }
            }

            // A blocked SMS link still returns true, so the WebView does not try to load it
            // either.
            if (!state) {
                // shield
                return true;
            }

            try {
                String number;
                String body = "";
                // The number is the text between "sms:" and any "?", and the body is taken only
                // when the query starts with "body=". "sms:10086?body=hi" gives number "10086" and
                // body "hi", while "sms:10086?x=1&body=hi" gives an empty body.
                int qIndex = url.indexOf("?");
                if (qIndex == -1) {
                    number = url.substring(4);
                } else {
                    number = url.substring(4, qIndex);
                    String query = Uri.parse(url).getQuery();
                    if (query != null && query.startsWith("body=")) {
                        body = query.substring(5);
                    }
                }

                // The message is host + tip1 + number + tip2, plus ":" + body when there is a
                // body. The offsets s1, s2..e2 and s3..end mark the host, number and body so each
                // can be coloured; with host "a.com", s1 is 5.
                int s1 = pageHost.length();
                String part2 = pageHost + webView.getContext().getResources().getString(R.string.browser_sms_tip1);
                int s2 = part2.length();
                String part3 = part2 + number;
                int e2 = part3.length();
                String part4 = part3 + webView.getContext().getResources().getString(R.string.browser_sms_tip2);
                int s3 = -1;
                if (!TextUtils.isEmpty(body)) {
                    part4 += ":";
                    s3 = part4.length();
                    part4 += body;
                }

                SpannableStringBuilder sp = new SpannableStringBuilder(part4);

                int color = 0xff0285f0;
                sp.setSpan(new ForegroundColorSpan(color), 0, s1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                sp.setSpan(new ForegroundColorSpan(color), s2, e2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                if (s3 != -1) {
                    sp.setSpan(new ForegroundColorSpan(color), s3, part4.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                AppDialog.Builder d = new AppDialog.Builder(webView.getContext());
                d.setTitle(R.string.browser_sms_title);
                d.setMessage(sp);
                // Copies for the anonymous listener, which can capture only effectively final
                // locals.
                final String finalNumber = number;
                final String finalBody = body;
                d.setPositiveButton(R.string.browser_btn_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The SMS app opens only after the user confirms, with the body passed as
                        // the sms_body extra of an smsto: view intent.
                        Uri smsTo = Uri.parse("smsto:" + finalNumber);
                        Intent smsIntent = new Intent(Intent.ACTION_VIEW, smsTo);
                        smsIntent.putExtra("sms_body", finalBody);
                        IntentHelper.startActivity(webView.getContext(), smsIntent);
                    }
                });
                d.setNegativeButton(R.string.browser_btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                d.create();
                d.show();
            } catch (Exception e) {
                DebugLog.error(e);
            }

            return true;
        } else if (url.startsWith("mailto:")) {
            // EXTRA_EMAIL expects a String array, so the single recipient is wrapped in one;
            // subject, cc and body are passed through as parsed.
            MailTo mail = MailTo.parse(url);
            Intent action = new Intent(Intent.ACTION_SEND);
            action.setType("text/plain");
            action.putExtra(Intent.EXTRA_EMAIL, new String[]{mail.getTo()});
            action.putExtra(Intent.EXTRA_SUBJECT, mail.getSubject());
            action.putExtra(Intent.EXTRA_CC, mail.getCc());
            action.putExtra(Intent.EXTRA_TEXT, mail.getBody());
            IntentHelper.startActivity(webView.getContext(), action);
            return true;
        }
        if (hasWebScheme(url)) {
            return false;
        }

        // The whitelist is reloaded from "scheme_wl" on every call, so a config change applies to
        // the next link; SchemeChecker decides per page host and target URL.
        FeedConfig2.getInstance();
        SchemeChecker.setConfig(FeedConfig2.getConfig("scheme_wl"));
        String host = Uri.parse(webView.getUrl()).getHost();
        Boolean bIsInWl = SchemeChecker.isAllowed(host, url);
        Boolean allOpened = false;
        // Launching needs the Activity of the hosting WebFragment; with no fragment or activity
        // the link is still consumed, nothing opens, and success is reported as false.
        if (bIsInWl) {
            try {
                WebFragment fragment = webView.getWebFragment();
                if (fragment != null) {
                    Activity activity = fragment.getActivity();
                    if (activity != null) {
                        allOpened = openIntentUrl(activity, url);
                    }
                }
            } catch (Exception e) {
                DebugLog.error(e);
            }
        }

        // Each non-web scheme reaching here is reported as a "schemecall" event with the page URL,
        // the scheme URL and whether it was allowed. "success" is added only for allowed calls,
        // and the method returns true whether or not anything opened.
        Map<String, String> params = new HashMap<>();
        params.put("url", webView.getUrl());
        params.put("scheme", url);
        params.put("allow", bIsInWl ? "true" : "false");
        if (bIsInWl) {
            params.put("success", allOpened ? "true" : "false");
        }
        FeedStatHelper.getInstance();
        FeedStatHelper.onEvent("schemecall", new JSONObject(params).toString());
        return true;
    }

    /**
     * Parses the URI with the intent: scheme rules and starts it only if some activity resolves,
     * returning true when a start was issued. Component and selector are cleared and BROWSABLE is
     * added, so only the action, data and categories decide which browsable activity matches.
     */
    private static boolean openIntentUrl(Context context, String url) {
        Intent intent;
        try {
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException e) {
            DebugLog.warn("Bad URI " + url + ": " + e.getMessage());
            return false;
        }
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        // A null ResolveInfo means no handler, so nothing starts and false is returned.
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        if (info != null) {
            try {
                if (!(context instanceof Activity)) {
                    context.startActivity(intent);
                    return true;
                }

                // startActivityIfNeeded returns false when the calling activity itself is the best
                // match, and request code -1 asks for no result; that case and any exception
                // thrown while starting give false.
                if (((Activity) context).startActivityIfNeeded(intent, -1)) {
                    return true;
                }
            } catch (Exception e) {
                return false;
            }
        }

        return false;
    }

    /**
     * Opens url in this app's own browser screen through the custom action, with setPackage
     * limiting delivery to this package. URLs that isWebUrl rejects are dropped silently, and
     * tabId is added only for a non-empty originTab.
     */
    public static void openBrowser(Context context, String url, String from, String originTab) {
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        if (!TextUtils.isEmpty(originTab)) {
            bundle.putString("tabId", originTab);
        }
        if (FeatureSwitch.isWebUrl(url)) {
            Intent intent = new Intent("wifi.intent.action.BROWSER");
            intent.setData(Uri.parse(url));
            intent.putExtras(bundle);
            intent.setPackage(context.getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            IntentHelper.startActivity(context, intent);
        }
    }

    // ==================================================
    // ==================== Common ======================
    // ==================================================

    public static String resolveRedirect(FeedId item) {
        // The FeedId's title serves as the cache for the resolved URL, so once it is set no
        // network request is made. On failure the original URL is returned and nothing is cached,
        // so the next call tries again; each call otherwise blocks on network I/O for every hop.
        if (!TextUtils.isEmpty(item.getTitle())) {
            return item.getTitle();
        }

        try {
            String finalUrl = resolveFinalUrl(item.getUrl());

            item.setTitle(finalUrl);
            DebugLog.debug("getRedirectUrl " + item.getUrl() + " " + item.getTitle(), new Object[0]);
            return item.getTitle();
        } catch (Exception e) {
            DebugLog.error(e);
            return item.getUrl();
        }
    }

    /**
     * Follows redirects by hand, one connection per hop, and returns the URL of the first
     * non-redirect response. At most 21 connections are made, because the 22nd pass of the loop
     * throws. Each hop has 5-second connect and read timeouts, and automatic following is off so
     * every Location header is handled here.
     */
    private static String resolveFinalUrl(String url) throws IOException {
        URL aURL = new URL(url);

        int redirectCount = 0;
        while (true) {
            redirectCount++;
            if (redirectCount > 21) {
                throw new ProtocolException("Too many redirects: " + redirectCount);
            }

            String protocol = aURL.getProtocol();
            if (protocol == null || protocol.length() == 0) {
                throw new IOException("protocol is null");
            }
            HttpURLConnection conn = null;
            // Only http and https get a connection; any other protocol leaves conn null and fails
            // with an IOException.
            if (protocol.equals("http")) {
                conn = (HttpURLConnection) aURL.openConnection();
            } else if (protocol.equals("https")) {
                conn = (HttpsURLConnection) aURL.openConnection();
            }

            if (conn == null) {
                throw new IOException("connection is null");
            } else {
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(5000);
                conn.setInstanceFollowRedirects(false);
                int responseCode;
                try {
                    responseCode = conn.getResponseCode();
                } catch (IOException e) {
                    // The connection is closed before the exception is rethrown, so a failed hop
                    // does not keep it open.
                    conn.disconnect();
                    throw e;
                }
                // Statuses 300, 301, 302, 303, 307 and 308 count as redirects; any other status,
                // including errors such as 404, ends the walk and returns the current URL.
                if (responseCode == HttpURLConnection.HTTP_MULT_CHOICE
                        || responseCode == HttpURLConnection.HTTP_MOVED_PERM
                        || responseCode == HttpURLConnection.HTTP_MOVED_TEMP
                        || responseCode == HttpURLConnection.HTTP_SEE_OTHER
                        || responseCode == 307 || responseCode == 308) {
                    String location = conn.getHeaderField("Location");
                    conn.disconnect();
                    if (location == null) {
                        throw new ProtocolException("Null location redirect");
                    }
                    aURL = new URL(aURL, location);
                    String protocolLocal = aURL.getProtocol();
                    if (!"https".equals(protocolLocal) && !"http".equals(protocolLocal)) {
                        throw new ProtocolException("Unsupported protocol redirect: " + protocolLocal);
                    }
                    continue;
                }

                String finalUrl = conn.getURL().toString();
                conn.disconnect();
                return finalUrl;
            }
        }
    }

    // ==================================================
    // ==================== Utility =====================
    // ==================================================

    public static String getAndroidId(Context context) {
        // The ID is cached in a static field, but an empty result is queried again on the next
        // call because isEmpty treats "" like null. If the lookup throws before any value is
        // stored, null is returned.
        if (TextUtils.isEmpty(androidId)) {
            try {
                ContentResolver cr = context.getContentResolver();
                androidId = Settings.Secure.getString(cr, Settings.Secure.ANDROID_ID);

                if (androidId == null) {
                    androidId = "";
                }
            } catch (Exception e) {
                DebugLog.error(e);
            }
        }

        return androidId;
    }

    /**
     * The channel type is the number before the first '~', parsed by UrlUtils.toInt, so "12~abc"
     * passes "12". With no '~', a leading '~' or an exception, the default 1 is returned.
     */
    public static int getChannelType(String channelId) {
        try {
            if (!TextUtils.isEmpty(channelId) && channelId.indexOf('~') > 0) {
                String channelKey = channelId.substring(0, channelId.indexOf('~'));
                return UrlUtils.toInt(channelKey);
            }
        } catch (Exception e) {
            DebugLog.error(e);
        }

        return 1;
    }

    public static String getNewsId(String articleUrl) {
        return getQueryParam(articleUrl, "newsId");
    }

    public static String getFromId(String articleUrl) {
        return getQueryParam(articleUrl, "fromId");
    }

    public static String getDocId(String articleUrl) {
        return getQueryParam(articleUrl, "docId");
    }

    public static String getSource(String articleUrl) {
        return getQueryParam(articleUrl, "source");
    }

    /**
     * 123~3300 returns 123.<br>
     * 123~ returns 123.<br>
     * 3300 returns 0.<br>
     *
     * @param original value in the form "number~rest", may be null or empty.
     * @return the number before the first '~', or zero if there is no '~' or no valid number.
     */
    public static int getLeadingInt(String original) {
        // split drops trailing empty strings, so "123~" still yields "123". "~5" yields an empty
        // first part, whose parse fails, is logged and gives 0, while "-4~x" returns -4.
        if (!TextUtils.isEmpty(original) && original.contains("~")) {
            try {
                return Integer.valueOf(original.split("~")[0]);
            } catch (Exception e) {
                DebugLog.error(e);
            }
        }
        return 0;
    }

    /**
     * Returns the decoded value of the first occurrence of param. It returns null when the URL is
     * empty, the parameter is absent, or parsing throws, as getQueryParameter does for opaque URIs
     * such as "mailto:a".
     */
    public static String getQueryParam(String articleUrl, String param) {
        try {
            if (!TextUtils.isEmpty(articleUrl)) {
                return Uri.parse(articleUrl).getQueryParameter(param);
            }
        } catch (Exception e) {
            DebugLog.error(e);
        }

        return null;
    }

    /**
     * Returns the TelephonyManager operator string, or "" when it is empty or the lookup throws,
     * so callers never receive null.
     */
    public static String getNetworkOperator3(Context mContext) {
        try {
            TelephonyManager tel = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            String op = tel.getNetworkOperator();
            if (!TextUtils.isEmpty(op)) {
                return op;
            }
        } catch (Exception ignored) {
        }

        return "";
    }

    /**
     * Maps the active network to "g" for mobile and "w" for Wi-Fi; no active network, any other
     * type or a failed lookup gives "".
     */
    public static String getNetworkType(Context ctx) {
        NetworkInfo networkInfo = null;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            networkInfo = connectivityManager.getActiveNetworkInfo();
        } catch (Throwable e) {
            DebugLog.error(e);
        }

        if (networkInfo != null) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                return "g";
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return "w";
            }
        }
        return "";
    }

    /**
     * Only Chinese maps to "cn", and so does an empty language; every other language becomes "en".
     */
    public static String getLanguageCode() {
        String lang = Locale.getDefault().getLanguage();
        if (TextUtils.isEmpty(lang)) {
            return "cn";
        }

        if (lang.equalsIgnoreCase("zh")) {
            return "cn";
        } else {
            return "en";
        }
    }

    /**
     * True when the current process name equals the package name, which Android gives the default
     * process; a null process name gives false.
     */
    public static boolean isMainProcess() {
        String cur = AppHelper.getCurProcessName();
        if (AppHelper.getAppContext().getPackageName().equals(cur)) {
            return true;
        }

        return false;
    }
}
