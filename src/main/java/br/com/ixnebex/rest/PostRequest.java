package br.com.ixnebex.rest;

import android.util.Log;

import br.com.ixnebex.rest.model.Response;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

/**
 * <p>
 * Simple POST request method.
 * </p>
 * 
 */
public class PostRequest {

	/**
	 * <p>
	 * Perform request with the URL specified.
	 * </p>
	 * 
	 * @param url
	 *            The HTTP request URL.
	 * 
	 * @param params
	 *            A Map with request parameters.
	 * 
	 * @return A {@link Response} object.
	 */
	public Response doPost(final String url, final Map<String, String> params) {
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpResponse httpResponse = null;
		HttpPost httpPost = new HttpPost(url);
		// The header says JSON, but the body is form-url-encoded UTF-8 pairs.
		httpPost.addHeader("Content-Type", "application/json");

		try {
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();

			// An empty map sends an empty form body; a null map throws and is caught below.
			for (String key : params.keySet()) {
				pairs.add(new BasicNameValuePair(key, params.get(key)));
			}

			httpPost.setEntity(new UrlEncodedFormEntity(pairs, HTTP.UTF_8));
			httpResponse = httpClient.execute(httpPost);

		} catch (UnsupportedEncodingException e) {
			Log.e("Debug", "error: " + e.getMessage(), e);
		} catch (Exception e) {
			Log.e("Debug", "error: " + e.getMessage(), e);
		}

		// A Response is always returned; after any failure its HTTP response is null, so callers
		// must check it.
		Response result = new Response();
		// The client is handed to the Response, so its connection stays open until the caller
		// releases it.
		result.setHttpClient(httpClient);
		result.setHttpResponse(httpResponse);

		return result;
	}

}
