/*
 * Performs the service client's HTTP calls on HttpURLConnection. Each method appends a relative
 * path to the inherited baseUrl and sends the inherited session id as a cookie. It writes a form
 * or JSON body, then wraps the parsed body, header fields and status code in a ServiceResponse.
 * Bodies go through the inherited Gson instance. The GET and postForm calls log failures and
 * return null, while simplyCall and postFormHttp throw RuntimeExceptions instead. Every connection
 * is disconnected in a finally block, so a returned ServiceResponse holds no open stream.
 */
package br.com.calvedex.controller.syncronization.download;

import android.util.Log;

import br.com.calvedex.controller.syncronization.registry.SSLFactory;
import br.com.calvedex.model.party.Account;
import br.com.calvedex.model.sync.LoginParams;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.apache.commons.io.IOUtils;

public class DefaultImproveServiceConsumer extends ImproveServiceConsumer {


	public DefaultImproveServiceConsumer(String baseUrl) {
		super(baseUrl);
	}

	@Override
	public <T> ServiceResponse<T> get(String url, TypeToken<T> resultClass) {
		HttpsURLConnection conn = null;
		try {

			// The cast requires baseUrl to use https; a plain http URL gives a connection that is
			// not an HttpsURLConnection.
			conn = (HttpsURLConnection) new URL(baseUrl + url).openConnection(Proxy.NO_PROXY);
			// Redirects are not followed, so a 3xx reply's own status and headers come back rather
			// than those of the redirect target.
			conn.setInstanceFollowRedirects(false);
			conn.setSSLSocketFactory(SSLFactory.getSSLSocketFacotory());
			conn.setRequestMethod("GET");
			conn.setRequestProperty("Accept", "application/json, text/plain, */*");
			conn.setRequestProperty("Cookie", String.format("session_id=%1$s", sessionId));

			InputStream inputStream = conn.getInputStream();
			// Gson reads the whole stream into the generic type held by the TypeToken, so element
			// types of lists or maps survive erasure.
			T json = this.gson.fromJson(new InputStreamReader(inputStream), resultClass.getType());

			String jsonString = this.gson.toJson(json);
			Log.d(resultClass.getRawType().getClass().getSimpleName(), jsonString);
			ServiceResponse<T> response = new ServiceResponse<>(json, conn.getHeaderFields(), conn.getResponseCode());

			return response;
		} catch (IOException e) {
			Log.e("Erro", "IOException", e);
		} finally {
			if (conn != null)
				conn.disconnect();
		}
		// Reached only after an IOException, so callers must check for null.
		return null;
	}

	@Override
	public <T> ServiceResponse<T> postForm(String url, Map<String, String> data, TypeToken<T> resultClass) {
		HttpsURLConnection conn = null;
		try {

			conn = (HttpsURLConnection) new URL(baseUrl + url).openConnection(Proxy.NO_PROXY);
			conn.setInstanceFollowRedirects(false);
			conn.setSSLSocketFactory(SSLFactory.getSSLSocketFacotory());
			conn.setRequestMethod("POST");
			// The cookie is added only once a session id exists, whereas get always sends it.
			if(this.sessionId != null)
				conn.setRequestProperty("Cookie", String.format("session_id=%1$s", sessionId));
			conn.setDoOutput(true);
			OutputStream outputStream = conn.getOutputStream();
			PrintWriter writer = new PrintWriter(outputStream);

			String params = "";
			int i = 0;
			// Builds a URL-encoded form body: keys are copied as-is, and only values are encoded
			// as UTF-8. Pairs are joined with & in the map's iteration order, e.g. {usuario=u1,
			// senha=a b} gives usuario=u1&senha=a+b, in whatever order the HashMap yields.
			for (Object key : data.keySet()) {
				if(i != 0) {
					params += "&";
				}
				params += key + "=" + URLEncoder.encode(data.get(key),"UTF-8");
				i++;
			}
			writer.write(params);
			// Flushing pushes the whole body into the connection before the response is requested.
			writer.flush();
			Log.i("Login",url);

			
			InputStream inputStream = conn.getInputStream();
			T json = this.gson.fromJson(new InputStreamReader(inputStream), resultClass.getType());

			ServiceResponse<T> response = new ServiceResponse<>(json, conn.getHeaderFields(), conn.getResponseCode());

			return response;
		} catch (IOException e) {
			Log.e("Erro", "IOException", e);
		} finally {
			if (conn != null)
				conn.disconnect();
		}
		return null;

	}
	
	@Override
	public ServiceResponse<?> postForm(String url, Map<String, String> data) {
		HttpsURLConnection conn = null;
		try {

			conn = (HttpsURLConnection) new URL(baseUrl + url).openConnection(Proxy.NO_PROXY);
			conn.setInstanceFollowRedirects(false);
			conn.setSSLSocketFactory(SSLFactory.getSSLSocketFacotory());
			conn.setRequestMethod("POST");
			if(this.sessionId != null)
				conn.setRequestProperty("Cookie", String.format("session_id=%1$s", sessionId));
			conn.setDoOutput(true);
			OutputStream outputStream = conn.getOutputStream();
			PrintWriter writer = new PrintWriter(outputStream);

			String params = "";
			int i = 0;
			for (Object key : data.keySet()) {
				if(i != 0) {
					params += "&";
				}
				params += key + "=" + URLEncoder.encode(data.get(key),"UTF-8");
				i++;
			}
			writer.write(params);
			writer.flush();
			
			// No body is read here; getResponseCode completes the exchange, and the payload stays
			// null.
			ServiceResponse<?> response = new ServiceResponse<>(null, conn.getHeaderFields(), conn.getResponseCode());

			return response;
		} catch (IOException e) {
			System.out.println(e);
		} finally {
			if (conn != null)
				conn.disconnect();
		}
		return null;

	}

	@Override
	public <T> ServiceResponse<T> postForm(String url, LoginParams parameter, TypeToken<T> resultClass) {
		HttpsURLConnection conn = null;
		ServiceResponse<T> response = null;
		try {

			conn = (HttpsURLConnection) new URL(baseUrl + url).openConnection(Proxy.NO_PROXY);
			conn.setInstanceFollowRedirects(false);
			conn.setSSLSocketFactory(SSLFactory.getSSLSocketFacotory());
			conn.setRequestMethod("POST");
			// The body is the JSON form of the LoginParams object, produced by writeParams.
			conn.setRequestProperty("Content-Type", "application/json");
			conn.setRequestProperty("Accept", "application/json, text/plain, */*");
			if(this.sessionId != null)
				conn.setRequestProperty("Cookie", String.format("session_id=%1$s", sessionId));
			conn.setDoOutput(true);
			OutputStream outputStream = conn.getOutputStream();
			PrintWriter writer = new PrintWriter(outputStream);

			String params = this.writeParams(parameter);
			writer.write(params);
			writer.flush();
			Log.i("Login",url);
			InputStream inputStream = conn.getInputStream();
			T t = this.gson.fromJson(new InputStreamReader(inputStream), resultClass.getType());

			response = new ServiceResponse<>(t, conn.getHeaderFields(), conn.getResponseCode());

			return response;
		} catch(Exception e) {
			Log.e("Erro", "IOException", e);
			Log.getStackTraceString(e);
		} finally {
			if (conn != null)
				conn.disconnect();
		}
		return response;

	}


	@Override
	public <T> ServiceResponse<T> postForm(String url, Account parameter) {
		HttpsURLConnection conn = null;
		ServiceResponse<T> response = null;
		try {

			conn = (HttpsURLConnection) new URL(baseUrl + url).openConnection(Proxy.NO_PROXY);
			conn.setInstanceFollowRedirects(false);
			conn.setSSLSocketFactory(SSLFactory.getSSLSocketFacotory());
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/json");
			conn.setRequestProperty("Accept", "application/json, text/plain, */*");
			if(this.sessionId != null)
				conn.setRequestProperty("Cookie", String.format("session_id=%1$s", sessionId));
			conn.setDoOutput(true);
			OutputStream outputStream = conn.getOutputStream();
			PrintWriter writer = new PrintWriter(outputStream);

			String params = this.writeParams(parameter);
			writer.write(params);
			writer.flush();
			Log.i("Registry",params);
			// The reply body is read fully and discarded; only headers and status code are kept,
			// with a null payload.
			IOUtils.toString(conn.getInputStream());

			response = new ServiceResponse<>(null, conn.getHeaderFields(), conn.getResponseCode());

			return response;
		} catch(Exception e) {
			Log.e("Erro", "IOException", e);
			Log.getStackTraceString(e);
		} finally {
			if (conn != null)
				conn.disconnect();
		}
		return response;
	}

	
	/**
	 * Serializes any object to JSON with the shared Gson instance; both JSON postForm overloads
	 * use it for their request bodies.
	 */
	public String writeParams(Object parameter) {
		return this.gson.toJson(parameter);
	}

	/**
	 * Accepts both schemes: https connections get the socket factory from SSLFactory, and plain
	 * http ones are returned unchanged.
	 */
	private HttpURLConnection getConnection(final String url) throws IOException {
		final URL serviceUrl = new URL(this.baseUrl + url);
		final URLConnection urlConnection = serviceUrl.openConnection(Proxy.NO_PROXY);

		HttpURLConnection conn;
		if (urlConnection instanceof HttpsURLConnection) {
			final HttpsURLConnection urlsConn = (HttpsURLConnection) urlConnection;
			urlsConn.setSSLSocketFactory(SSLFactory.getSSLSocketFacotory());
			conn = urlsConn;
		} else {
			conn = (HttpURLConnection) urlConnection;
		}
		return conn;
	}

	/**
	 * Accept and Content-Type are set here and again inside simplyCall; this map is applied last,
	 * so its values are the ones sent.
	 */
	@Override
	public ServiceResponse<String> postJson(String url, String json) {
		final Map<String, String> headers = new HashMap<String, String>();
		headers.put("Accept", "application/json, text/plain, */*");
		headers.put("Content-Type",  "application/json");
		return simplyCall(url, "POST", headers, json);
	}

	@Override
	public ServiceResponse<String> putJson(String url, String json) {
		final Map<String, String> headers = new HashMap<String, String>();
		headers.put("Accept", "application/json, text/plain, */*");
		headers.put("Content-Type",  "application/json");
		return simplyCall(url, "PUT", headers, json);
	}

	/**
	 * Shared request path for postJson and putJson: the body is sent only when non-null, and the
	 * reply is read whole as a string with its headers and status code.
	 */
	protected ServiceResponse<String> simplyCall(String url, String requestMethod, Map<String, String> headerMap, String body) {
		InputStream in = null;
		HttpURLConnection conn = null;
		ServiceResponse<String> response = null;
		try {
			conn = getConnection(url);
			conn.setRequestMethod(requestMethod);
			conn.setRequestProperty("Accept", "application/json, text/plain, */*");
			conn.setRequestProperty("Content-Type",  "application/json");
			if(this.sessionId != null)
				conn.setRequestProperty("Cookie", String.format("session_id=%1$s; filial_id=%2$s; taxonomia_id=%3$s", this.sessionId, this.filialId, this.taxonomiaId));
			// Caller headers are applied after the defaults, so a key present in both replaces the
			// default value.
			if(headerMap != null) {
				for (String key : headerMap.keySet()) {
					conn.setRequestProperty(key, headerMap.get(key));
				}
			}
			if(body != null) {
				conn.setDoOutput(true);
				OutputStream outputStream = conn.getOutputStream();
				PrintWriter writer = new PrintWriter(outputStream);
				writer.write(body);
				writer.flush();
				// Closing the output stream ends the request body before the response is read.
				outputStream.close();
			}
			// Waiting for response data is limited to 30 seconds.
			conn.setReadTimeout(30000);
			in = conn.getInputStream();
			String result = IOUtils.toString(in);

			response = new ServiceResponse<String>(result, conn.getHeaderFields(), conn.getResponseCode());

			return response;
		} catch(IOException e) {
			// the server's error body becomes the exception message
			try {
				throw new RuntimeException(IOUtils.toString(conn.getErrorStream()), e);
			} catch(IOException e1) {
				// If the error stream itself cannot be read, the original IOException is wrapped
				// instead.
				throw new RuntimeException(e);
			}
		} finally {
			// The input stream is closed in finally on both the success and failure paths.
			if(in != null) {
				try {
					in.close();
				} catch(IOException e) {
					throw new RuntimeException(e);
				}
			}
			if (conn != null)
				conn.disconnect();
		}
	}
	
	@Override
	public <T> ServiceResponse<T> postFormHttp(String url, Map<String, String> data) {
		HttpURLConnection conn = null;
		try {

			conn = (HttpURLConnection) new URL(baseUrl + url).openConnection(Proxy.NO_PROXY);
			conn.setInstanceFollowRedirects(false);
			conn.setRequestMethod("POST");
			if(this.sessionId != null)
				conn.setRequestProperty("Cookie", String.format("session_id=%1$s", sessionId));
			conn.setDoOutput(true);
			OutputStream outputStream = conn.getOutputStream();
			PrintWriter writer = new PrintWriter(outputStream);

			String params = "";
			int i = 0;
			for (Object key : data.keySet()) {
				if(i != 0) {
					params += "&";
				}
				params += key + "=" + URLEncoder.encode(data.get(key),"UTF-8");
				i++;
			}
			writer.write(params);
			writer.flush();
			
			ServiceResponse<T> response = new ServiceResponse<T>(null, conn.getHeaderFields(), conn.getResponseCode());

			return response;
		} catch (IOException e) {
			// An IOException reaches the caller as a RuntimeException instead of a null result.
			throw new RuntimeException(e);
		} finally {
			if (conn != null)
				conn.disconnect();
		}

	}

}
