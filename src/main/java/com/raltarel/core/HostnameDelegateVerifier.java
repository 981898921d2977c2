/*
 * Verifies a TLS peer certificate against the host name fixed at construction, ignoring the name
 * passed in, through the platform default verifier cached in a static BLHttp field.
 */
package com.raltarel.core;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class HostnameDelegateVerifier implements HostnameVerifier {

	BLHttp http;
	String hostname;

	HostnameDelegateVerifier(BLHttp httpRequest, String host)
	{
		this.hostname = host;
		this.http = httpRequest;
	}

	public boolean verify(String hostname, SSLSession session)
	{
		BLLog.d("verify hostname:%s", hostname);
		BLLog.d("verify " + session.getProtocol() + " connection with " + session.getPeerHost() + " using " + session.getCipherSuite());

		// Fetched lazily on first verification and then shared with TrustAllHostnameVerifier.
		if(BLHttp.defaultVerifier == null){
			BLHttp.defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
		}

		// 用构造时给定的主机名而不是连接的主机名校验证书
		return BLHttp.defaultVerifier.verify(this.hostname, session);
	}
}
