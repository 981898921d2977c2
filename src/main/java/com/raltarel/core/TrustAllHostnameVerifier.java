/*
 * Checks the peer certificate against the connection's own host name through the platform default
 * verifier, which is fetched on first use and cached in a static BLHttp field.
 */
package com.raltarel.core;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class TrustAllHostnameVerifier implements HostnameVerifier {

	BLHttp http;

	TrustAllHostnameVerifier(BLHttp httpRequest)
	{
		this.http = httpRequest;
	}

	public boolean verify(String hostname, SSLSession session)
	{
		if(BLHttp.defaultVerifier == null){
			BLHttp.defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
		}

		return BLHttp.defaultVerifier.verify(hostname, session);
	}
}
