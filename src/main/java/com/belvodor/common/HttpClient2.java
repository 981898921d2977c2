/*
 * Sends one POST per call to a fixed URL over HttpURLConnection and returns a Pair of the response
 * body and an error text. It applies the headers and timeouts that were set before the call, so
 * setters must run before post to have any effect. Failures while connecting, writing or reading
 * are caught. They are reported both in the pair and to the optional ErrorListener.
 */
package com.belvodor.common;

import android.util.Pair;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Posts a body to one URL with the headers and timeouts set, and answers the response body with
 * an error text (null when the server answered 200).
 */
public class HttpClient2 {

    public interface ErrorListener {
        void onError(String url, String error);
    }

    private final String mUrl;
    /**
     * A LinkedHashMap sends headers in the order they were added. Adding a name twice keeps its
     * first position but takes the last value.
     */
    private final Map<String, String> mHeaders = new LinkedHashMap<String, String>();
    /**
     * Both timeouts are in milliseconds and default to 30 seconds. setTimeouts replaces both at
     * once.
     */
    private int mConnectTimeout = 30000;
    private int mReadTimeout = 30000;
    private ErrorListener mErrorListener;

    public HttpClient2(String url) {
        mUrl = url;
    }

    public void addHeader(String name, String value) {
        mHeaders.put(name, value);
    }

    public void setTimeouts(int connectTimeout, int readTimeout) {
        mConnectTimeout = connectTimeout;
        mReadTimeout = readTimeout;
    }

    public void setErrorListener(ErrorListener listener) {
        mErrorListener = listener;
    }

    public Pair<byte[], String> post(byte[] body) {
        String error;
        byte[] data = null;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(mUrl).openConnection();
            conn.setConnectTimeout(mConnectTimeout);
            conn.setReadTimeout(mReadTimeout);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            for (Map.Entry<String, String> header : mHeaders.entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
            try {
                OutputStream out = conn.getOutputStream();
                try {
                    out.write(body);
                } finally {
                    out.close();
                }
                int status = conn.getResponseCode();
                // Status 400 and above carries its body on the error stream, which can be null,
                // hence the check below. Lower statuses read the normal input stream.
                InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
                if (in != null) {
                    try {
                        ByteArrayOutputStream buf = new ByteArrayOutputStream();
                        byte[] chunk = new byte[4096];
                        for (int n; (n = in.read(chunk)) != -1; ) {
                            buf.write(chunk, 0, n);
                        }
                        data = buf.toByteArray();
                    } finally {
                        in.close();
                    }
                }
                // Only 200 counts as success. A 201 still yields its body as data, but the error
                // is "HTTP 201".
                error = status == 200 ? null : "HTTP " + status;
            } finally {
                // disconnect runs even when writing or reading throws, before the catches below
                // turn the exception into an error text.
                conn.disconnect();
            }
        } catch (SocketTimeoutException e) {
            // Timeouts get their own prefix. Any other exception is reported by its toString,
            // which gives the class name and message.
            error = "timeout: " + e.getMessage();
        } catch (Exception e) {
            error = e.toString();
        }
        // The listener hears only failures, and it runs on the calling thread before post returns.
        if (error != null && mErrorListener != null) {
            mErrorListener.onError(mUrl, error);
        }
        // data can be non-null together with an error, for example the body of a 500. It is null
        // when no stream was read.
        return new Pair<byte[], String>(data, error);
    }
}
