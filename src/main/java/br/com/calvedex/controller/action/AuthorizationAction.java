/*
 * Sends a user's email and password to the server, either to log in or to register the device, and
 * copies the returned profile onto the same User object. doLogin picks the endpoint from
 * createAndUpdate, posts the credentials as a form and classifies the status with responseAction.
 * On success it also pulls the session ID out of the Set-Cookie headers and stores it in
 * Repository. Any non-2xx status marks the user unauthorized, and a null response returns the user
 * untouched.
 */
package br.com.calvedex.controller.action;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import br.com.calvedex.controller.syncronization.download.DefaultImproveServiceConsumer;
import br.com.calvedex.controller.syncronization.download.ServiceResponse;
import br.com.calvedex.controller.util.Repository;
import br.com.calvedex.model.party.User;
import br.com.calvedex.model.sync.LoginParams;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class AuthorizationAction {

    private static final String URL_LOGIN = "auth/android";
    private static final String URL_REGISTRY = "usuarios/device";

    private static final int DENIED = 401;

    /**
     * Returns -1 when the package lookup fails, otherwise the installed version code.
     */
    private int getVersionCode(Activity activity) {

        PackageInfo pInfo = null;
        try {
            pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return pInfo == null ? -1 : pInfo.versionCode;
    }

    public User doLogin(User unauthorizedLogin, Boolean createAndUpdate) {

        // createAndUpdate is unboxed here, so it must not be null. true selects device
        // registration and false selects plain login.
        String url = createAndUpdate ? URL_REGISTRY : URL_LOGIN;

        LoginParams loginParams = new LoginParams(unauthorizedLogin.getEmail(), unauthorizedLogin.getPassword());

        DefaultImproveServiceConsumer serviceConsumer = new DefaultImproveServiceConsumer("https://api.agro-service.example/rest");
        ServiceResponse serviceResponse = serviceConsumer.postForm(url, loginParams, new TypeToken<User>() {
        });

        if (serviceResponse != null) {
            // A null result, for statuses other than 2xx and 401, fails the TRUE check and falls
            // into the unauthorized branch, just like a 401.
            Boolean responseAction = responseAction(serviceResponse.getResponseCode());
            if (Boolean.TRUE.equals(responseAction)) {
                // Fields that are not copied, such as email and password, keep the values the
                // caller supplied.
                User receivedNode = (User) serviceResponse.body();
                unauthorizedLogin.setUserName(receivedNode.getUserName());
                unauthorizedLogin.setFarms(receivedNode.getFarms());
                unauthorizedLogin.setAuthorized(true);
                unauthorizedLogin.setImageURL(receivedNode.getImageURL());
                unauthorizedLogin.setDateOfModification(receivedNode.getDateOfModification());
                unauthorizedLogin.setPessoaID(receivedNode.getPessoaID());

                //get session id
                List<String> cookieList = (List<String>) serviceResponse.getHeaders("Set-Cookie");
                // Every cookie starting with session_id is stored in turn, so if there are
                // several, the last one wins.
                for (String cookie : cookieList) {
                    if (cookie.startsWith("session_id")) {
                        // Keeps the text between the first '=' and the first ';', so a cookie
                        // "session_id=abc; Path=/" gives "abc"; a cookie without ';' keeps
                        // everything after the '='.
                        int end = cookie.indexOf(";");
                        String sessionID = cookie.substring(cookie.indexOf("=") + 1, end < 0 ? cookie.length() : end);
                        Repository.setSessionID(sessionID);
                    }
                }


            } else {
                unauthorizedLogin.setAuthorized(false);
            }
        }

        return unauthorizedLogin;
    }

    // true for 2xx, false when denied, null for any other status
    private Boolean responseAction(int serviceResponseCode){
        if(serviceResponseCode>=200 && serviceResponseCode<=299){
            return true;
        } else if(serviceResponseCode == DENIED){
            return false;
        } else {
            return null;
        }
    }

}
