/*
 * Control runs from the broadcast, through an Wi-Fi test, to an InternetCheck callback that calls
 * uploadImages only when the check reports true. uploadImages then gates on battery level and
 * Repository's upload state. It hands each animal record and then each user record to one
 * ImageHelper, along with a shared Realm instance and the farm code.
 */
package br.com.calvedex.controller.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.util.Log;

import br.com.calvedex.controller.util.ImageHelper;
import br.com.calvedex.controller.util.InternetCheck;
import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.controller.util.Repository;
import br.com.calvedex.exception.UploadException;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.UserRealm;

import io.realm.Realm;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

/**
 * Ao receber um broadcast, se houver conexão Wi-Fi, testa a conectividade
 * com a internet com uso da classe InternetCheck e realiza o upload das
 * imagens pendentes no banco de dados (atributo imageURLLocal não-nulo
 * em UserRealm e AnimalRealm), desde que a bateria não esteja baixa.
 **/
public class NetworkStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        // goAsync asks the system to keep the broadcast pending after onReceive returns, because
        // the upload decision is made later in a callback.
        goAsync();
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(connectivityManager != null){
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // A null networkInfo means no active network; it is logged the same way as a non-Wi-Fi
            // connection.
            if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                Log.d(NetworkStateReceiver.class.getSimpleName(), "Have Wifi Connection");
                //testa conectividade com a internet
                WiFiConsumer wiFiConsumerTest = new WiFiConsumer();
                // The upload is placed inside onPostExecute so that it follows the connectivity
                // test instead of running alongside it.
                InternetCheck it = new InternetCheck(wiFiConsumerTest){
                    @Override
                    protected void onPostExecute(Boolean internet) {
                        super.onPostExecute(internet);
                        // Checking for null before unboxing keeps a null result from throwing;
                        // null and false both skip the upload.
                        if(internet != null && internet){
                            try {
                                uploadImages(context);
                            }catch (UploadException e){
                                e.printStackTrace();
                            }
                        }
                    }
                };
            }else{
                Log.d(NetworkStateReceiver.class.getSimpleName(), "Don't have Wifi Connection");
            }
        }
    }

    private void uploadImages(Context context) throws UploadException{
        // Passing a null receiver returns the last sticky battery intent without registering
        // anything.
        Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // The default of -1 is used when the extra is absent, and -1 fails the check below, so no
        // upload happens.
        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);

        Log.i("Battery", "LEVEL " + level);
        // All three conditions must hold. For example, level 14 skips the upload, while level 15
        // proceeds only if no upload is already running and BATTERY_CHARGE is not the low-battery
        // action.
        if(!(level < 15) && !Repository.isUploading() && !Repository.BATTERY_CHARGE.equals(Intent.ACTION_BATTERY_LOW)){
            Log.i("ASYNCTASK", "uploadImages " + new Date());
            Realm realm = Realm.getDefaultInstance();
            ArrayList<AnimalRealm> animalRealmUpload = new ArrayList<>();
            // The matches are copied into a plain ArrayList so the loop count is fixed at the
            // number found here.
            animalRealmUpload.addAll(realm.where(AnimalRealm.class).isNotNull("imageURLLocal").findAll());
            ImageHelper umih = new ImageHelper();
            // The farm code is read once and passed unchanged to every upload below.
            Long farmCode = Preferences.getInstance(context).getFarmCode();
            for(int i = 0; i < animalRealmUpload.size(); i++){
                // Animal images are keyed by getCode and posted to the animal URL. User images
                // further down use getPessoaCode and the user URL, with the same Realm and
                // ImageHelper.
                umih.uploadProfileImage(new File(animalRealmUpload.get(i).getImageURLLocal()), animalRealmUpload.get(i).getCode(), Repository.URL_UPLOAD_IMAGE_PROFILE_ANIMAL, realm, context,farmCode);
            }
            ArrayList<UserRealm> userRealmUpload = new ArrayList<>();
            userRealmUpload.addAll(realm.where(UserRealm.class).isNotNull("imageURLLocal").findAll());
            for(int i = 0; i < userRealmUpload.size(); i++){
                umih.uploadProfileImage(new File(userRealmUpload.get(i).getImageURLLocal()), userRealmUpload.get(i).getPessoaCode(), Repository.URL_UPLOAD_IMAGE_PROFILE_USER, realm, context,farmCode);
            }
        }
    }

    /**
     * WiFiConsumer records the last value passed to accept; it holds false until accept is first
     * called.
     */
    private class WiFiConsumer implements InternetCheck.Consumer{

        private Boolean isWiFiConnected = false;

        @Override
        public void accept(Boolean o) {
            isWiFiConnected = o;
        }
        public Boolean getWiFiConnected(){
            return isWiFiConnected;
        }
    }
}
