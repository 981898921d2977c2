/*
 * Posts a byte payload over HttpClient2 and, if the response fails validation, retries the same
 * payload against standby IPs configured for the host. postResult builds each request, times it
 * and records each attempt's address and duration in the result's timings list. isValidResult
 * judges success either by a four-byte code prefix for binary bodies or by a retCd key in a JSON
 * body. Failed attempts become short single-line error strings through addResult, which uses
 * extractInfo to shrink HTML pages. The error listener, if set beforehand, is attached to every
 * client created, including the retry clients.
 */
package com.zennora.connect.plugin.magickey.utils;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;
import android.util.Patterns;

import com.belvodor.log.DebugLog;
import com.belvodor.common.HttpClient2;
import com.elbebex.core.AppContext;
import com.elbebex.core.GoogleRewardVideoAdView;
import com.elbebex.core.config.ConfigLoader;
import com.elbebex.core.config.StandbyIPConf;
import com.elbebex.core.util.ByteUtils;

import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WkHttpNew {

    /**
     * Stays null until setErrorListener is called; only a non-null value is passed to each
     * HttpClient2 that postResult creates, so it must be set before the call to take effect.
     */
    private HttpClient2.ErrorListener mErrorListener;

    /**
     * 设置错误监听器
     */
    public void setErrorListener(HttpClient2.ErrorListener errorListener) {
        this.mErrorListener = errorListener;
    }

    public GoogleRewardVideoAdView.CloseListener postResult(
            String urlString, String host, byte[] bytes) {
        // Defaults: try the standby IPs, 30 000 ms connect and read timeouts, and binary
        // (octet-stream) body handling.
        return postResult(urlString, host, bytes, true, 30 * 1000, 30 * 1000, true);
    }

    /**
     * Returns the same result object on every path. Its ip is set only on a valid response, errors
     * gets one entry per invalid attempt, and timings holds one entry for the first attempt plus
     * one per standby IP tried, in order.
     */
    private GoogleRewardVideoAdView.CloseListener postResult(
            String urlString, String host, byte[] bytes,
            boolean isTryBackupIpList, int connTimeout, int readTimeout,
            boolean isProtoBuf) {
        GoogleRewardVideoAdView.CloseListener wkHttpResult = new GoogleRewardVideoAdView.CloseListener();

        HttpClient2 httpClient2 = new HttpClient2(urlString);
        if (isProtoBuf) {
            httpClient2.addHeader("Content-Type", "application/octet-stream");
        }
        httpClient2.setTimeouts(connTimeout, readTimeout);

        // oldHost is reused below to resolve the server address and as the text each standby IP
        // replaces in the URL.
        String oldHost = Uri.parse(urlString).getHost();
        if (Patterns.IP_ADDRESS.matcher(oldHost).matches()) {
            // the url holds a bare ip, so pass the real host name
            httpClient2.addHeader("Host", host);
        }

        if (mErrorListener != null) {
            httpClient2.setErrorListener(mErrorListener);
        }

        // Only the post itself is timed; the address lookup below is outside the measured span.
        long timeStart = System.currentTimeMillis();
        Pair<byte[], String> postRes = httpClient2.post(bytes);
        long timeEnd = System.currentTimeMillis();

        wkHttpResult.body = postRes.first;

        // get server ip
        String serverIp = null;
        try {
            // For an IP literal this yields the same address. On failure serverIp stays null, so
            // the timing entry falls back to the host name and ip is not set.
            serverIp = InetAddress.getByName(oldHost).getHostAddress();
            DebugLog.log("host: " + oldHost + " ip: " + serverIp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //log
        wkHttpResult.timings = new ArrayList<Pair<String, Long>>();
        wkHttpResult.timings.add(new Pair<String, Long>(
                TextUtils.isEmpty(serverIp) ? oldHost : serverIp, (timeEnd - timeStart)));
        long time = timeEnd - timeStart;
        DebugLog.log("time for http request: " + time);

        // A valid first response returns at once with no errors entry. A failed first attempt is
        // recorded with the long 1024-character limit, while standby attempts use 80.
        if (isValidResult(isProtoBuf, wkHttpResult.body)) {
            // valid result, request engine is successful
            if (!TextUtils.isEmpty(serverIp)) {
                wkHttpResult.ip = serverIp;
                DebugLog.log("connected server ip:" + serverIp);
            }
            return wkHttpResult;
        } else {
            //record error
            addResult(postRes, wkHttpResult, true);
        }

        if (!isTryBackupIpList) {
            return wkHttpResult;
        }

        // Without a host there is nothing to replace in the URL, so the standby list is skipped.
        if (TextUtils.isEmpty(oldHost)) {
            return wkHttpResult;
        }

        // backup ips configured for this host
        List<String> ipList = null;
        ConfigLoader configManager = ConfigLoader.getInstance(AppContext.getInstance());
        StandbyIPConf config = configManager.getConfig(StandbyIPConf.class);
        // Standby addresses are looked up by the host argument, not by the URL's host, so a URL
        // that already holds an IP can still find its list.
        ipList = config.getIps(host);

        if (ipList == null || ipList.size() == 0) {
            DebugLog.print("ip try list is empty");
            return wkHttpResult;
        }

        for (String ipTmp : ipList) {
            DebugLog.print("try ip:" + ipTmp);

            // Swaps the first occurrence of the original host for the standby IP; the Host header
            // set below keeps the name for the server.
            String newUrlString = urlString.replaceFirst(oldHost, ipTmp);
            HttpClient2 httpClient2Tmp = new HttpClient2(newUrlString);
            if (isProtoBuf) {
                httpClient2Tmp.addHeader("Content-Type", "application/octet-stream");
            }
            httpClient2Tmp.setTimeouts(connTimeout, readTimeout);
            httpClient2Tmp.addHeader("Host", host);
            if (mErrorListener != null) {
                httpClient2Tmp.setErrorListener(mErrorListener);
            }

            timeStart = System.currentTimeMillis();
            postRes = httpClient2Tmp.post(bytes);
            // body is overwritten on each attempt, so after a fully failed loop it holds the last
            // standby IP's response.
            wkHttpResult.body = postRes.first;
            timeEnd = System.currentTimeMillis();

            time = timeEnd - timeStart;
            DebugLog.log("time for http request: " + time);

            //log
            wkHttpResult.timings.add(new Pair<String, Long>(ipTmp, time));

            // Stops at the first standby IP whose response validates; later IPs are not tried.
            if (isValidResult(isProtoBuf, wkHttpResult.body)) {
                // valid result, request engine is successful
                wkHttpResult.ip = ipTmp;
                DebugLog.log("connected server ip:" + ipTmp);
                break;
            } else {
                //record error
                addResult(postRes, wkHttpResult, false);
            }
        }

        return wkHttpResult;
    }

    /**
     * Prefers the client's error text (postRes.second) over the decoded body. For example, a
     * 3000-character HTML body with no error text is cut down by extractInfo to at most maxLen
     * characters. Tabs and line breaks then become spaces, so each error stays on one line. The
     * errors list is created on first use.
     */
    private void addResult(Pair<byte[], String> postRes,
                           GoogleRewardVideoAdView.CloseListener wkHttpResult, boolean addLongError) {
        if (wkHttpResult.errors == null) {
            wkHttpResult.errors = new ArrayList<>();
        }

        String strError = "";
        if (postRes.first != null) {
            // This placeholder is kept only if decoding the body throws.
            strError = "unreadable byte stream";
            try {
                strError = new String(postRes.first);
            } catch (Exception e) {
                //ignore
            }
        }
        if (!TextUtils.isEmpty(postRes.second)) {
            strError = postRes.second;
        }

        int maxLen = addLongError ? 1024 : 80;
        if (!TextUtils.isEmpty(strError) && strError.length() > maxLen) {
            strError = extractInfo(strError, maxLen);
        }
        strError = strError.replace('\t', ' ')
                .replace('\r', ' ')
                .replace('\n', ' ');

        wkHttpResult.errors.add(strError);
    }

    /**
     * Null bodies always fail; text bodies are decoded as UTF-8 before the JSON check.
     */
    private boolean isValidResult(boolean isProtoBuf, byte[] body) {
        if (body == null) {
            return false;
        }

        if (isProtoBuf) {
            return isValidPBResponse(body);
        } else {
            try {
                String jsonString = new String(body, "UTF-8");
                return isValidResponse(jsonString);
            } catch (UnsupportedEncodingException e) {
                return false;
            }
        }
    }

    /**
     * Needs more than four bytes, so a body of exactly four bytes is rejected. The first four
     * bytes are read as an int by ByteUtils, and only 0 and 0xFFFFFFFF are accepted.
     */
    private boolean isValidPBResponse(byte[] body) {
        if (body != null && body.length > 4) {
            byte[] code = new byte[4];
            System.arraycopy(body, 0, code, 0, 4);
            final int codeDe = ByteUtils.bytesToInt(code);
            if (codeDe == 0 || codeDe == 0xFFFFFFFF) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes the title text and prepends it to what lies between the first <body> and </body>,
     * then truncates. For example, with maxLen 80, '<title>Err</title><body>Bad gateway</body>'
     * becomes 'ErrBad gateway'. Tag matching is case-sensitive.
     */
    private String extractInfo(String strError, int maxLen) {
        String title = "";
        int index = strError.indexOf("<title>");
        if (index != -1) {
            int index2 = strError.indexOf("</title>");
            // An empty title, or a closing tag placed before the opening one, leaves the text
            // unchanged.
            if (index2 > index + 7) {
                title = strError.substring(index + 7, index2);
                strError = strError.replace("<title>" + title + "</title>", "");
            }
        }

        index = strError.indexOf("<body>");
        if (index != -1) {
            int index2 = strError.indexOf("</body>");
            if (index2 > index + 6) {
                strError = strError.substring(index + 6, index2);
            }
        }

        strError = title + strError;
        if (strError.length() > maxLen) {
            strError = strError.substring(0, maxLen);
        }
        return strError;
    }

    /**
     * Valid only when the text parses as a JSON object with a retCd key; the key's value is not
     * inspected. Parse errors are logged and count as invalid.
     */
    private boolean isValidResponse(String response) {
        if (response == null || response.length() == 0) {
            return false;
        }
        JSONObject json = null;
        try {
            json = new JSONObject(response);
            if (json.has("retCd")) {
                return true;
            } else {
                return false;
            }
        } catch (JSONException e) {
            DebugLog.logException(e);
        }
        return false;
    }


}
