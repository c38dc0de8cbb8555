/*
 * Tests that pending photos, meaning local files recorded on an animal and on the user but not yet
 * on the server, are sent by the connectivity receiver. They are sent only when the active network
 * is Wi-Fi and the battery is neither reported low nor at a low level. pendingPhotos seeds an
 * animal, syncs, writes two files and stores their paths in Realm. battery and network then send
 * the broadcasts the receiver reacts to, and the assertions read what the test server received.
 * pendingPhotos sets main and animalCode, so it must run before the other helpers.
 */
package br.com.calvedex.sync;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import br.com.calvedex.AppTestBase;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.UserRealm;
import br.com.calvedex.view.MainActivity;
import io.realm.Realm;

/** NetworkStateReceiver (registered by MainActivity) uploads pending photos on Wi-Fi. */
public class PhotoUploadJobTest extends AppTestBase {

    /**
     * Set by pendingPhotos; battery and network send their broadcasts through it.
     */
    private MainActivity main;
    /**
     * Saved while the Realm instance is open, because the animal object can't be read after close.
     */
    private long animalCode;

    @Test
    public void onWifiWithBatteryOkPendingAnimalAndUserPhotosAreUploaded() throws Exception {
        byte[][] photos = pendingPhotos();
        // The battery state is sent before the network change, because the connectivity broadcast
        // is what starts the upload.
        battery(Intent.ACTION_BATTERY_OKAY, 80);

        network(ConnectivityManager.TYPE_WIFI);
        // The server keys uploaded images by path; the animal's path holds its code, so both
        // photos must arrive, each under its own owner.
        waitFor(() -> server.images().size() == 2);

        assertArrayEquals(photos[0], server.images().get("especime/" + animalCode));
        assertArrayEquals(photos[1], server.images().get("pessoa/10"));
    }

    @Test
    public void uploadedPhotosAreRecordedSoTheNextWifiEventSendsNothing() throws Exception {
        pendingPhotos();
        battery(Intent.ACTION_BATTERY_OKAY, 80);
        network(ConnectivityManager.TYPE_WIFI);
        Realm realm = Realm.getDefaultInstance();
        AnimalRealm animal = realm.where(AnimalRealm.class).equalTo("code", animalCode).findFirst();
        UserRealm user = realm.where(UserRealm.class).findFirst();
        // String.valueOf turns a still-null URL into "null", so the check fails instead of
        // throwing until each URL points at the server's image path.
        waitFor(() -> String.valueOf(animal.getImageURL()).endsWith("/images/especime/" + animalCode)
                && String.valueOf(user.getImageURL()).endsWith("/images/pessoa/10"));

        // A second Wi-Fi event after the URLs are recorded must send nothing, so the count of
        // upload requests stays at 2.
        network(ConnectivityManager.TYPE_WIFI);
        settle();
        assertEquals(2, uploads());
    }

    @Test
    public void nothingIsUploadedOnMobileDataOrWithLowBattery() throws Exception {
        pendingPhotos();
        battery(Intent.ACTION_BATTERY_OKAY, 80);
        // Each case is followed by settle, because the absence of an upload can only be checked
        // after waiting: first mobile data, then a level of 10 with an okay event, then a low
        // event with a level of 80.
        network(ConnectivityManager.TYPE_MOBILE);
        settle();
        battery(Intent.ACTION_BATTERY_OKAY, 10);
        network(ConnectivityManager.TYPE_WIFI);
        settle();
        battery(Intent.ACTION_BATTERY_LOW, 80);
        network(ConnectivityManager.TYPE_WIFI);
        settle();
        assertTrue(server.images().isEmpty());
        // Ends with the battery okay again, leaving 80 as the sticky level.
        battery(Intent.ACTION_BATTERY_OKAY, 80);
    }

    /** A synced animal and the user, each with a photo taken on the phone and not uploaded yet. */
    private byte[][] pendingPhotos() throws Exception {
        server.add("especimes/mobile", JsonParser.parseString("{\"name\":\"Mimosa\",\"gender\":\"F\",\"origin\":\"Plantel\","
                + "\"specie\":\"BOVINE\",\"breed\":{\"code\":1},\"category\":{\"code\":4},\"farmID\":1,\"matingSituation\":\"AVALIABLE\",\"active\":true}")
                .getAsJsonObject());
        main = loggedInAndSynced();
        File folder = new File(main.getFilesDir(), "photos");
        folder.mkdirs();
        // The two contents differ, so assertArrayEquals shows which file reached which path.
        byte[][] photos = {"foto da Mimosa".getBytes(StandardCharsets.UTF_8), "foto da Maria".getBytes(StandardCharsets.UTF_8)};
        File animalPhoto = Files.write(new File(folder, "mimosa.jpg").toPath(), photos[0]).toFile();
        File userPhoto = Files.write(new File(folder, "maria.jpg").toPath(), photos[1]).toFile();
        Realm realm = Realm.getDefaultInstance();
        // The local paths must be written inside a transaction; the uploader picks up files
        // recorded this way.
        realm.beginTransaction();
        AnimalRealm animal = realm.where(AnimalRealm.class).equalTo("name", "Mimosa").findFirst();
        animal.setImageURLLocal(animalPhoto.getPath());
        animalCode = animal.getCode();
        realm.where(UserRealm.class).findFirst().setImageURLLocal(userPhoto.getPath());
        realm.commitTransaction();
        realm.close();
        return photos;
    }

    /** The battery broadcasts the phone sends: the sticky level, then low or okay. */
    private void battery(String action, int level) {
        // The sticky broadcast holds the level for anyone who reads the last battery state later;
        // the separate low or okay action follows it.
        main.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level));
        main.sendBroadcast(new Intent(action));
        waitFor(() -> true);
    }

    /** Makes the given network the active one and sends the connectivity broadcast. */
    private void network(int type) {
        ConnectivityManager manager = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Robolectric reports whatever network info is set here as the active network; the subtype
        // is 0 and the network is marked available.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private long uploads() {
        // Counts only upload posts in the server's request log; the other requests a sync makes
        // are ignored.
        return server.requests().stream().filter(request -> request.startsWith("POST imageUpload/")).count();
    }

    /** Lets the internet check and any upload it starts run their course. */
    private void settle() throws InterruptedException {
        // Waits a fixed 3000 ms from now; work that takes longer than that would go unseen by the
        // assertions that follow.
        long end = System.currentTimeMillis() + 3000;
        waitFor(() -> System.currentTimeMillis() > end);
    }
}
