/*
 * Reports whether the mobile or the Wi-Fi network is connected and logs which one under the Debug
 * tag.
 */
package br.com.ixnebex;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class DeviceHelper {

    public static boolean hasConnection(Context context) {

        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE)  ;
        String log="";
        boolean retorno=false;
        // getNetworkInfo returns null when the device lacks that network type
        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Mobile is checked before Wi-Fi, so with both connected the log names the mobile link.
        // The result is true either way.
        if (mobile != null && mobile.isConnected() ){
            log="Conectado a Internet 3G ";
            retorno=true ;
        }else if (wifi != null && wifi.isConnected() ){
            log="Conectado a Internet WIFI ";
            retorno=true ;
        }else  {
            retorno=false;
            log="Não possui conexão com a internet ";
        }

        Log.d("Debug", log);

        return retorno;
    }
}
