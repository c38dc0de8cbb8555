/*
 * Keeps one shared Bluetooth link, through BluetoothSPP, to a tag reader. It turns each received
 * text line into an AnimalEntity for the current RFIDScanHandler and reports link status as a
 * single replaceable notification. Callers get the instance with getInstace, then call
 * setupBluetooth from an activity; that activity must pass its onActivityResult calls here so the
 * enable and device-pick requests finish the setup. setOnScanHandler and clearHandler swap the one
 * receiver of scans. stopBluetooth tears the link down and drops the static BluetoothSPP, so a
 * later setupBluetooth builds a fresh one.
 */
package br.com.calvedex.controller.rfid;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import app.akexorcist.bluetotohspp.library.BluetoothSPP;
import app.akexorcist.bluetotohspp.library.BluetoothState;
import app.akexorcist.bluetotohspp.library.DeviceList;

import br.com.calvedex.R;
import br.com.calvedex.controller.util.Preferences;

import com.rscja.deviceapi.entity.AnimalEntity;

public class RFIDAnimallTagBluetooth {

    /**
     * One instance is shared by every activity that calls getInstace.
     */
    private static RFIDAnimallTagBluetooth instance = null;
    /**
     * isConnected is set only by the state listener; setupBluetooth reads it to decide whether to
     * start discovery.
     */
    private boolean isConnected = false;
    private boolean enableRequested = false;
    /**
     * The application context is assigned only in setupBluetooth, so notifications, toasts and
     * autoConnect rely on setup having run first.
     */
    private Context context;
    /**
     * lastActivity is the most recent activity passed in; it launches the result requests and is
     * the class the notification reopens.
     */
    private Activity lastActivity;
    private RFIDScanHandler handler;
    /**
     * bluetooth is static, so it is shared across instances; stopBluetooth sets it to null.
     */
    private static BluetoothSPP bluetooth;
    /**
     * A fixed id makes every status notification replace the previous one instead of stacking.
     */
    private static final int notifyID = 1;

    private RFIDAnimallTagBluetooth(Activity activity){
        this.lastActivity = activity;
    }

    /**
     * The activity is used only on the first call; later calls return the existing instance
     * unchanged.
     */
    public static RFIDAnimallTagBluetooth getInstace(Activity activity){
        if(instance == null){
            instance = new RFIDAnimallTagBluetooth(activity);
        }
       return instance;
    }

    /**
     * This replaces any earlier handler, so only one handler receives Bluetooth scans at a time.
     */
    public void setOnScanHandler(Activity activity, RFIDScanHandler handler){
        this.lastActivity = activity;
        this.handler = handler;

    }

    private Context getApplicationContext(){
        return context;
    }

    public void setupBluetooth(Activity activity){
        this.context = activity.getApplicationContext();
        this.lastActivity = activity;
        // An existing BluetoothSPP is reused; after stopBluetooth it is null and a new one is
        // built.
        if(bluetooth == null){
            bluetooth = new BluetoothSPP(getApplicationContext());
        }
        // Without a Bluetooth adapter, only the error notification is shown and no listeners or
        // service are set up.
        if(!bluetooth.isBluetoothAvailable()){
            buildRFIDNotification("Este dispositivo n\u00e3o possui Bluetooth", R.drawable.bluetooth_error);
        }else{
            bluetooth.setOnDataReceivedListener(new BluetoothSPP.OnDataReceivedListener(){
                public void onDataReceived(byte[] data, String message){
                    buildRFIDNotification("Conectado. (received)", R.drawable.bluetooth);
                    // Reader messages containing ERRO are dropped after the status notification is
                    // posted.
                    if(message.trim().contains("ERRO")){
                        return;
                    }
                    if(handler != null){
                        try {
                            // Whitespace is stripped, then the first three digits become
                            // countryCode and the rest animalId. For example, "123 456789012345"
                            // gives country 123 and id 456789012345.
                            String tagData = message.replaceAll("\\s","");
                            // os três primeiros dígitos são o código do país, o restante é o código do animal
                            long animalId = Long.parseLong(tagData.substring(3));
                            long countryCode = Long.parseLong(tagData.substring(0,3));

                            AnimalEntity entity = new AnimalEntity(animalId, countryCode, 0L, 0L, 0L);
                            handler.onScan(entity);
                        } catch (NumberFormatException | IndexOutOfBoundsException ne) {
                            Toast.makeText(getApplicationContext(), "Erro ao recuperar o RFID. Por favor, informe ao suporte Campora." + message.trim(), Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(getApplicationContext(), "Sem campo para preencher: " + message.trim(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            bluetooth.setBluetoothStateListener(new BluetoothSPP.BluetoothStateListener() {
                @Override
                public void onServiceStateChanged(int state) {
                    // Only the disconnected and connected states change isConnected. The listen
                    // state also starts autoConnect, and the connecting state only updates the
                    // notification.
                    if(state == BluetoothState.STATE_NONE){
                        Toast.makeText(getApplicationContext(), "AnimallTAG Desconectado.", Toast.LENGTH_SHORT).show();
                        buildRFIDNotification("AnimallTAG Desconectado. (desconnected)", R.drawable.bluetooth);
                        isConnected = false;
                    }else if(state == BluetoothState.STATE_CONNECTED){
                        Toast.makeText(getApplicationContext(), "AnimallTAG Conectado.", Toast.LENGTH_SHORT).show();
                        buildRFIDNotification("AnimallTAG Conectado. (connected)", R.drawable.bluetooth);
                        isConnected = true;
                    }else if(state == BluetoothState.STATE_LISTEN){
                        buildRFIDNotification("Conectando AnimallTAG. (listening) ...", R.drawable.bluetooth);
                        autoConnect();
                    }else if(state == BluetoothState.STATE_CONNECTING){
                        buildRFIDNotification("Conectando AnimallTAG. (connecting) ...", R.drawable.bluetooth);
                    }

                }
            });
            // Auto-connection events only update the notification text.
            bluetooth.setAutoConnectionListener(new BluetoothSPP.AutoConnectionListener(){
                public void onNewConnection(String name, String address){
                    buildRFIDNotification("Conectando AnimallTag. (new)", R.drawable.bluetooth_error);
                }

                public void onAutoConnectionStarted(){
                    buildRFIDNotification("Conectando AnimallTag. (started)", R.drawable.bluetooth_alert);
                }
            });

            //Cria as notificações para status do AnimallTag
            if (!isConnected) {
                buildRFIDNotification("Procurando AnimallTag.", R.drawable.bluetooth_alert);
                // Discovery starts only while isConnected is false.
                bluetooth.startDiscovery();
            }
            if (!bluetooth.isBluetoothEnabled()) {
                // If Bluetooth is off, the user is asked to switch it on, once, so a refusal is not
                // asked again on every resume. The service starts in onActivityResult once
                // enabling succeeds.
                if (!enableRequested) {
                    enableRequested = true;
                    Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    lastActivity.startActivityForResult(enableIntent, BluetoothState.REQUEST_ENABLE_BT);
                }
            } else {
                // The service is set up only when it is not already available, so repeated setup
                // calls do not restart it.
                if (!bluetooth.isServiceAvailable()) {
                    bluetooth.setupService();
                    bluetooth.startService(false);
                }
            }
        }

    }

    private void buildRFIDNotification(String s, int ic) {
        buildNotification("Campora - AnimallTag", s, ic);
    }

    private void buildNotification(String title, String text, int ic){

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                .setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(ic);

        // Tapping the notification reopens the class of lastActivity, and the reorder flag brings
        // an existing copy to the front.
        Intent MainActivity = new Intent(context, lastActivity.getClass());
        MainActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                MainActivity, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(pendingIntent);
        Notification notification = mBuilder.build();
        // Only-alert-once makes later status updates under the same id replace the text without
        // alerting again.
        notification.flags = Notification.FLAG_ONLY_ALERT_ONCE;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notifyID, notification);

    }


    /**
     * autoConnect needs setupBluetooth to have created bluetooth and set context; otherwise it
     * does nothing or fails inside the try. An auto-connect already in progress is left alone.
     */
    public void autoConnect(){
        if(bluetooth != null){
            if(!bluetooth.isBluetoothAvailable()) return;
            else {
                try {
                    if(!bluetooth.isAutoConnecting()){
                        bluetooth.startDiscovery();
                        // The at05 preference is checked first, so it wins when both are set; if
                        // neither is set, only discovery runs.
                        if(Preferences.getInstance(context).at05()) {
                            bluetooth.autoConnect("AT05");
                        }else if(Preferences.getInstance(context).at01()) {
                            bluetooth.autoConnect("AT01");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }



    }


    /**
     * This shows a prompt notification and opens the library's DeviceList for a result; the chosen
     * device comes back through onActivityResult as REQUEST_CONNECT_DEVICE.
     */
    private void requestConnectDevice(){
        buildRFIDNotification("Selecione o AnimallTag.", R.drawable.bluetooth_question);
        Intent intent = new Intent(context, DeviceList.class);
        intent.putExtra(BluetoothDevice.EXTRA_PAIRING_VARIANT, 0);
        lastActivity.startActivityForResult(intent, BluetoothState.REQUEST_CONNECT_DEVICE);
    }

    /**
     * Results of the two requests started on lastActivity arrive here only if that activity passes
     * them on; any other request code is ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data){

        if (requestCode == BluetoothState.REQUEST_CONNECT_DEVICE) {
            // Quando a DeviceListActivity retorna com um
            // dispositivo para conectar
            if (resultCode == Activity.RESULT_OK) {
                // The returned intent from DeviceList is passed straight to connect, which reads
                // the chosen device from it.
                if(!bluetooth.isBluetoothAvailable()) return;
                else bluetooth.connect(data);
            }

        } else if (requestCode == BluetoothState.REQUEST_ENABLE_BT) {
            // Quando a requisição para ligar o Bluetooth retorna
            if (resultCode == Activity.RESULT_OK) {
                // Bluetooth esta ligado agora, mas o serviço não. Agora, que já estão
                // ligados, basta executar o setupService()
                if(!bluetooth.isBluetoothAvailable()) return;
                else{
                    // This is the same setupService and startService pair that setupBluetooth runs
                    // when Bluetooth is already on.
                    bluetooth.setupService();
                    bluetooth.startService(false);
                }

            }
        }

    }

    /**
     * After clearHandler, incoming reads only produce the "no field" toast until a new handler is
     * set.
     */
    public void clearHandler(){
        this.handler = null;
    }

    /**
     * stopBluetooth stops auto-connect and discovery before stopping the service and
     * disconnecting, then clears the shared object and the connected flag.
     */
    public void stopBluetooth(){
        if(bluetooth != null) {
            // With no Bluetooth adapter, this returns early and leaves bluetooth and isConnected
            // untouched.
            if (!bluetooth.isBluetoothAvailable()) return;
            bluetooth.stopAutoConnect();
            bluetooth.cancelDiscovery();
            bluetooth.stopService();
            bluetooth.disconnect();
            bluetooth = null;
            isConnected = false;
        }
    }

}
