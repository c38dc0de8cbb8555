/*
 * Holds one Picasso instance whose OkHttp client runs LoginInterceptor on every image request,
 * created lazily on the first getInstance call. Callers reach the image loader through
 * getInstance(context).getPicasso().
 */
package br.com.calvedex.controller.util;

import android.content.Context;

import br.com.calvedex.interceptor.LoginInterceptor;

import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import okhttp3.OkHttpClient;

public class PicassoAuthenticated {
    private static PicassoAuthenticated instance;
    private static Picasso picasso;

    /**
     * Only the first caller's context builds the Picasso instance; contexts passed on later calls
     * are ignored.
     */
    public static PicassoAuthenticated getInstance(Context context) {
        if (instance == null) {

            instance = new PicassoAuthenticated();

            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new LoginInterceptor())
                    .build();

            picasso = new Picasso.Builder(context)
                    .downloader(new OkHttp3Downloader(client))
                    .build();
        }

        return instance;
    }

    private PicassoAuthenticated() {
    }

    public Picasso getPicasso() {
        return picasso;
    }
}
