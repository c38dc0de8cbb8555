/*
 * Device-level helpers. hasConnection checks the mobile network first, then Wi-Fi, through
 * ConnectivityManager and logs which one it found. getAppVersion reads the installed package's
 * versionCode. deleteFile wraps File.delete with a null guard.
 */
package br.com.calvedex.controller.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.util.Log;

import java.io.File;

public class DeviceHelper {
    public static final int FARMIN_ALL_PERMISSIONS_REQUEST_ACCESS = 100;
    public static final int FARMIN_ALL_PERMISSIONS_REQUEST_LOCATION = 101;
    public static final int FARMIN_ALL_PERMISSIONS_EXTERNAL_STORAGE = 102;

    public static boolean hasConnection(Context context) {
        String info = "";

        boolean retorno = false;

        ConnectivityManager connManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // The mobile and Wi-Fi network info are both checked for null before use.
        if (connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null
                && connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
                .isConnected()) {
            // Mobile is tested first, so a device on both networks is logged as mobile; the result
            // is true either way.
            info = "Conectado a Internet 3G ";
            retorno = true;
        } else if (connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null
                && connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                .isConnected()) {
            info = "Conectado a Internet WIFI ";
            retorno = true;
        } else {
            info = "Não possui conexão com a internet ";
        }
        // Logs the state on every call, including when there is no connection.
        Log.d("Debug", info);

        return retorno;
    }

    public static String getAppVersion(Activity context) {
        // Fallback value returned as "1" when the package lookup throws NameNotFoundException.
        Integer versionCode = 1;

        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo;

            packageInfo = packageManager
                    .getPackageInfo(context.getPackageName(), 0);

            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("Erro", "Versao do app nao pode ser recuperado", e);
        }
        return String.valueOf(versionCode);
    }

    public static boolean deleteFile(File aFile) {
        if (aFile != null) {
            // Returns File.delete's result, which is false when nothing was removed; a null file
            // also returns false.
            return  aFile.delete();
        }
        else
        {
            return false;
        }
    }
}
