/*
 * Checks hostnames by passing each hostname and session to the platform's default
 * HttpsURLConnection verifier and returning its verdict unchanged.
 */
package br.com.calvedex.controller.syncronization.registry;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class NullHostNameVerifier implements HostnameVerifier {
	public boolean verify(String hostname, SSLSession session) {
		return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
	}
}
