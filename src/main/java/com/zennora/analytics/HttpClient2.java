/*
 * Sends one form-encoded POST over HttpURLConnection and reads the whole reply into memory as a
 * UTF-8 string. An instance holds the URL, extra headers, timeouts and an optional listener, and
 * the static post builds a throwaway instance with the defaults. Every failure returns null and
 * reports one error code through fail, so a caller without a listener only sees the null.
 */
package com.zennora.analytics;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

/**
 * Posts a form (application/x-www-form-urlencoded, UTF-8) and answers the reply body, or null when
 * there is none. The listener hears the failure codes below.
 */
public class HttpClient2 {
    public static final int ERROR_URL = 1;
    public static final int ERROR_IO = 2;
    public static final int ERROR_STATUS = 3;
    public static final int ERROR_CONNECT_TIMEOUT = 4;
    public static final int ERROR_READ_TIMEOUT = 5;
    public static final int ERROR_UNREACHABLE = 6;

    public interface Listener {
        void onProgress(int sent, int total);

        void onComplete(int status, int length);

        void onFailure(int error);
    }

    private String url;
    private Listener listener;
    private final Map<String, String> headers = new HashMap<>();
    private int connectTimeout = 15000;
    private int readTimeout = 15000;

    public HttpClient2(String url) {
        this.url = url;
    }

    public static String post(String url, Map<String, String> params) {
        return new HttpClient2(url).post(params);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setHeader(String name, String value) {
        headers.put(name, value);
    }

    public void setTimeouts(int connectTimeout, int readTimeout) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
    }

    public String post(Map<String, String> params) {
        HttpURLConnection connection;
        byte[] body;
        try {
            // Any failure here, whether a malformed URL or an exception while encoding a
            // parameter, is reported as ERROR_URL before any connection is made.
            connection = (HttpURLConnection) new URL(url).openConnection();
            body = encodeForm(params).getBytes("UTF-8");
        } catch (Throwable e) {
            Logger.warn("bad url[%s]: %s", url, e);
            fail(ERROR_URL);
            return null;
        }
        try {
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            // Fixing the length from the already encoded bytes lets the body stream out without
            // buffering, and the request fails if a different number of bytes is written.
            connection.setFixedLengthStreamingMode(body.length);
            try {
                // Only a timeout while connecting is told apart here; a refused connection or
                // unknown host thrown by connect falls through to the outer catches and becomes
                // ERROR_UNREACHABLE.
                connection.connect();
            } catch (SocketTimeoutException e) {
                fail(ERROR_CONNECT_TIMEOUT);
                return null;
            }
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            // Progress is reported only once, after the whole body is written, so sent always
            // equals total.
            if (listener != null) {
                listener.onProgress(body.length, body.length);
            }
            int status = connection.getResponseCode();
            // Only 200 counts as success; any other status, including other 2xx codes, fails with
            // ERROR_STATUS and no body is read.
            if (status != HttpURLConnection.HTTP_OK) {
                Logger.warn("post to [%s] answered %s", url, status);
                fail(ERROR_STATUS);
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                reply.write(buffer, 0, n);
            }
            in.close();
            // The reported length is the byte count of the reply, not the character count of the
            // string returned.
            if (listener != null) {
                listener.onComplete(status, reply.size());
            }
            return reply.toString("UTF-8");
        } catch (SocketTimeoutException e) {
            // Connect timeouts were caught earlier, so a timeout reaching this point happened
            // while writing the body or reading the reply.
            fail(ERROR_READ_TIMEOUT);
        } catch (UnknownHostException | ConnectException e) {
            fail(ERROR_UNREACHABLE);
        } catch (Throwable e) {
            Logger.warn("post to [%s] failed: %s", url, e);
            fail(ERROR_IO);
        } finally {
            // Runs on every path once the connection exists, including the early returns for a
            // connect timeout and a bad status.
            connection.disconnect();
        }
        return null;
    }

    private void fail(int error) {
        if (listener != null) {
            listener.onFailure(error);
        }
    }

    /**
     * Joins pairs in the map's iteration order; for example {a="x y", b=null} becomes a=x+y&b=
     * because URLEncoder turns a space into '+' and a null value is sent as empty.
     */
    private static String encodeForm(Map<String, String> params) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            String value = param.getValue() == null ? "" : param.getValue();
            sb.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
        }
        return sb.toString();
    }
}
