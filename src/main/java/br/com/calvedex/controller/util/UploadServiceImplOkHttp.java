/*
 * Uploads one image file as a synchronous multipart form POST to the user-profile image endpoint,
 * through a new OkHttp client that runs LoginInterceptor on the request.
 */
package br.com.calvedex.controller.util;

import br.com.calvedex.interceptor.LoginInterceptor;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UploadServiceImplOkHttp {
    private static final MediaType MEDIA_TYPE_IMAGE = MediaType.parse("image/*");
    /**
     * The form part's filename is name, while the URL path ends with file.getName(), so the two
     * can differ. Blocks until the response arrives and throws IOException on any status outside
     * 200–299.
     */
    public void uploadImage(File file, String name) throws IOException {
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new LoginInterceptor())
                .build();

        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", name,
                        RequestBody.create(MEDIA_TYPE_IMAGE, file))
                .build();

        String url = Repository.URL_UPLOAD_IMAGE_PROFILE_USER + file.getName();
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        Call call = mOkHttpClient.newCall(request);
        Response response = call.execute();
        if (!response.isSuccessful()) {
            throw new IOException("Unexpected code " + response);
        }
    }

}
