/*
 * Process-wide static holder for the sync session, the server endpoints and a few shared settings,
 * all read and written through static accessors with no locking. Only getSessionID has logic. When
 * no session id is set, it loads the first stored user from the default Realm and posts that
 * user's email and password as a login form to the main endpoint. It then takes the value of the
 * session_id cookie from the response headers. An id stored with setSessionID is returned
 * unchanged from then on.
 */
package br.com.calvedex.controller.util;

import br.com.calvedex.controller.syncronization.download.DefaultImproveServiceConsumer;
import br.com.calvedex.controller.syncronization.download.ImproveServiceConsumer;
import br.com.calvedex.controller.syncronization.download.ServiceResponse;
import br.com.calvedex.model.animal.v2.Specie;
import br.com.calvedex.model.property.Farm;
import br.com.calvedex.model.sync.LoginParams;
import br.com.calvedex.modelRealm.UserRealm;

import com.google.gson.reflect.TypeToken;

import io.realm.Realm;

import java.util.List;

import javax.net.ssl.SSLSocketFactory;

public class Repository {

    /**
     * Base endpoint; getSessionID gives it to the service consumer and posts to the relative path
     * auth/mobile beneath it.
     */
    public static final String MAIN_URL = "https://app.herdsync.example/rest";
    public static final String URL_UPLOAD = "https://app.herdsync.example/syncFileUpload";

    /**
     * The image endpoints end with a slash so that a file name can be appended directly, as the
     * profile image uploader does.
     */
    public static final String URL_UPLOAD_IMAGE_PROFILE_USER = "https://app.herdsync.example/imageUpload/pessoa/";
    public static final String URL_IMAGE_PROFILE_USER = "https://app.herdsync.example/images/pessoa/";
    public static final String URL_UPLOAD_IMAGE_PROFILE_ANIMAL = "https://app.herdsync.example/imageUpload/especime/";
    public static final String URL_IMAGE_PROFILE_ANIMAL = "https://app.herdsync.example/images/especime/";
    private static String sessionID;
    private static String filePath;
    private static boolean uploading;
    private static String sslFilePath;
    public static String BATTERY_CHARGE = "Unknow";
    private static SSLSocketFactory sslFactory;
    public static Long[] oids;
    private static Specie specie;

    /**
     * Returns null when no id is set and the login response is null or has no cookie starting with
     * session_id. The parsed value is returned directly and sessionID is left as it was, so each
     * call made while it is null logs in again.
     */
    public static String getSessionID() {
        // Without a stored session id, log in with the saved user and read it from the response cookie
        if (sessionID == null) {
            ImproveServiceConsumer improveServiceConsumer = new DefaultImproveServiceConsumer(Repository.MAIN_URL);
            final Realm realm = Realm.getDefaultInstance();
            UserRealm userRealm = realm.where(UserRealm.class).findFirst();
            LoginParams params = new LoginParams(userRealm.getEmail(), userRealm.getPassword());
            // Email and password are copied into params before the Realm is closed, because a
            // managed Realm object cannot be read after its Realm closes.
            realm.close();
            // The TypeToken describes the body as a list of farms, but only the response headers
            // are used here.
            ServiceResponse response = improveServiceConsumer.postForm("auth/mobile", params, new TypeToken<List<Farm>>() {
            });
            if (response != null) {
                List<String> cookies = response.getHeaders("Set-Cookie");
                for (String cookie : cookies) {
                    if (cookie.startsWith("session_id")) {
                        // Takes the text between the first '=' and the first ';', so
                        // "session_id=abc; Path=/" yields "abc"; a cookie without ';' keeps
                        // everything after the '='.
                        int end = cookie.indexOf(";");
                        return cookie.substring(cookie.indexOf("=") + 1, end < 0 ? cookie.length() : end);
                    }
                }
            }
        }
        return sessionID;
    }

    public static void setSessionID(String sessionID) {
        Repository.sessionID = sessionID;
    }

    public static String getFilePath() {
        return filePath;
    }

    public static void setFilePath(String filePath) {
        Repository.filePath = filePath;
    }

    public static boolean isUploading() {
        return uploading;
    }

    public static void setUploading(boolean uploading) {
        Repository.uploading = uploading;
    }

    public static String getSSLFilePath() {
        return sslFilePath;
    }

    public static void setSSLFilePath(String sslFilePath) {
        Repository.sslFilePath = sslFilePath;
    }

    public static SSLSocketFactory getSslFactory() {
        return sslFactory;
    }

    public static void setSslFactory(SSLSocketFactory sslFactory) {
        Repository.sslFactory = sslFactory;
    }


    public static Specie getSpecie() {
        return specie;
    }

    public static void setSpecie(Specie specie) {
        Repository.specie = specie;
    }
}
