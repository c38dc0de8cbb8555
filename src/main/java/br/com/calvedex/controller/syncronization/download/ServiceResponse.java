/*
 * Holds one reply's decoded body, header map and status code; there are no setters, so the values
 * are fixed at construction.
 */
package br.com.calvedex.controller.syncronization.download;

import java.util.List;
import java.util.Map;

public class ServiceResponse<T> {

	private T body;
	private Map<String, List<String>> headers;
    private Integer responseCode;

	public ServiceResponse(T body, Map<String, List<String>> headers, int responseCode) {
		this.body = body;
		this.headers = headers;
        this.responseCode = responseCode;
	}

	public T body() {
		return body;
	}

	/**
	 * Returns only the first value for the key, and null when the key is absent or its list is
	 * empty; ResourceDownloader relies on this null to stop paging.
	 */
	public String getHeader(String headerKey) {
		List<String> headerValue = headers.get(headerKey);
		if (headerValue == null || headerValue.isEmpty()) {
			return null;
		}

		return headerValue.get(0);
	}

	public List<String> getHeaders(String header) {
		return headers.get(header);
	}

	public Map<String, List<String>> getHeaders() {
		return headers;
	}
	
	public Integer getResponseCode() {
		return responseCode;
	}	
	
	public T getBody() {
		return body;
	}
}
