/*
 * Mutable pair filled through setters: the HttpClient that sent a request and the HttpResponse it
 * produced, so both travel together as one result.
 */
package br.com.ixnebex.rest.model;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;

/**
 * <p>
 * The result of a request: the client that made it and its HTTP response (null when the request
 * failed).
 * </p>
 * 
 */
public class Response {

	private HttpClient httpClient;
	private HttpResponse httpResponse;

	public void setHttpClient(HttpClient httpClient) {
		this.httpClient = httpClient;
	}

	public void setHttpResponse(HttpResponse httpResponse) {
		this.httpResponse = httpResponse;
	}

}
