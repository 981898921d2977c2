/*
 * Sends a form-encoded POST to a fixed URL with Apache HttpClient and returns the response body as
 * a UTF-8 string. Each call builds a fresh client with 5-second connect and read timeouts and
 * shuts its connection manager down afterwards. Socket timeouts propagate unchanged, while every
 * other failure is wrapped in the unchecked HttpRequestException. The status code of the last
 * response is kept in a field.
 */
package com.elbebex.settings.diagnose;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import com.belvodor.log.DebugLog;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class HttpPoster {
    private static final String tag = "a";
    private String url;

    private int connectTimeout;

    private int readTimeout;

    /**
     * Stays -1 until a response with a status line arrives; each later call overwrites it.
     */
    private int statusCode = -1;

    public HttpPoster(String url) {
        this.connectTimeout = 5000;
        this.readTimeout = 5000;

        this.url = url;
    }

    public final String post(Map<String, String> params) throws SocketTimeoutException {
        HttpPost request = new HttpPost(url);
        HttpClient httpClient = null;
        DebugLog.debug((new StringBuilder("post request url:")).append(url).toString(), new Object[0]);
        try {
            List<BasicNameValuePair> messageParams =
                    new ArrayList<BasicNameValuePair>();

            // Each map entry becomes one name-value pair; for example {a=1, b=x y} is sent as
            // a=1&b=x+y, encoded in UTF-8.
            for (Iterator<Entry<String, String>> iter = params.entrySet()
                    .iterator(); iter.hasNext(); ) {
                java.util.Map.Entry<String, String> entry = iter.next();
                BasicNameValuePair param = new BasicNameValuePair(
                        entry.getKey(), entry.getValue());
                messageParams.add(param);
            }

            request.setEntity(new UrlEncodedFormEntity(messageParams, "UTF-8"));
            DebugLog.debug((new StringBuilder("request params:")).append(params.toString()).toString(), new Object[0]);
            HttpParams httpParams = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, connectTimeout);
            HttpConnectionParams.setSoTimeout(httpParams, readTimeout);
            // The same timeout params go to both the request and the client, so they apply
            // whichever level HttpClient reads them from.
            request.setParams(httpParams);

            httpClient = new DefaultHttpClient(httpParams);
            HttpResponse httpResp = httpClient.execute(request);
            if (httpResp.getStatusLine() != null)
                statusCode = httpResp.getStatusLine().getStatusCode();
            String resultString = EntityUtils.toString(httpResp.getEntity(), "UTF-8");
            return resultString;
        } catch (SocketTimeoutException e) {
            throw e;
        } catch (Exception e) {
            throw new HttpRequestException(e);
        } finally {
            // Shutting down the per-call connection manager releases its connections whether or
            // not the request succeeded.
            if (httpClient != null)
                httpClient.getConnectionManager().shutdown();
        }
    }

}
