/*
 * Plugs into an OkHttp client so each outgoing request gets the session cookie without the call
 * sites setting it.
 */
package br.com.calvedex.interceptor;

import br.com.calvedex.controller.util.Repository;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the app's session to every request as the session_id cookie, the same cookie the other
 * server calls send; Repository.getSessionID logs in when no session is stored yet, so it must
 * run off the main thread, as OkHttp interceptors do.
 */
public class LoginInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header replaces any Cookie header already on the request; the id fills %1$s, e.g.
        // session_id=abc.
        Request request = chain.request().newBuilder()
                .header("Cookie", String.format("session_id=%1$s", Repository.getSessionID()))
                .build();
        return chain.proceed(request);
    }
}
