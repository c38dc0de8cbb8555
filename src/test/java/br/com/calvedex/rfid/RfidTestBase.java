/*
 * Shared setup for the reader tests on top of FarmTestBase. Animals are put on the server with a
 * chip identifier and a matching identification event. A reader is paired through the Bluetooth
 * shadows, and chooseReader switches RFID on in Settings and picks the device. Before each test
 * the reader's static fields are nulled by reflection so no connection carries over. Tests add
 * animals before syncing and pair before choosing the reader.
 */
package br.com.calvedex.rfid;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.Switch;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mikepenz.materialdrawer.Drawer;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.lang.reflect.Field;
import java.util.Collections;

import br.com.calvedex.lot.FarmTestBase;
import br.com.calvedex.R;
import br.com.calvedex.controller.rfid.RFIDAnimallTagBluetooth;
import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.view.BaseActivity;
import br.com.calvedex.view.MainActivity;
import br.com.calvedex.view.SettingsActivity;
import io.realm.Realm;

/** Animals on the server stand-in, the reader chosen in Settings, a paired reader, a fresh reader per test. */
public abstract class RfidTestBase extends FarmTestBase {

    /** The Bluetooth reader keeps process-wide statics; each test's app starts without them. */
    @Before
    public void freshSingletons() throws Exception {
        clear(RFIDAnimallTagBluetooth.class, "instance");
        clear(RFIDAnimallTagBluetooth.class, "bluetooth");
    }

    /**
     * Nulls a static field by name; set gets a null target, so the field must be static. An
     * unknown name makes getDeclaredField throw and fails the setup.
     */
    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** An active female animal of farm 1 whose electronic tag carries that locator. */
    protected void addAnimal(String locator) {
        // Identifier type code 3 is described as an electronic chip; its locator is the tag the
        // reads are matched against.
        JsonObject animal = JsonParser.parseString("{\"name\":\"Mimosa\",\"gender\":\"F\","
                + "\"origin\":\"N\",\"specie\":\"BOVINE\",\"breed\":{\"code\":1},\"category\":{\"code\":4},"
                + "\"farmID\":1,\"dateOfBirth\":1500000000000,\"matingSituation\":\"AVALIABLE\",\"active\":true,"
                + "\"identifiers\":[{\"locator\":\"" + locator + "\",\"active\":true,"
                + "\"identifierType\":{\"code\":3,\"description\":\"Chip eletrônico\",\"specie\":\"BOVINE\"}}]}")
                .getAsJsonObject();
        // The code the server returns for the animal links it to the identification record below.
        int code = server.add("especimes/mobile", animal);
        // the sync keeps only the tags an identification event names
        JsonObject event = JsonParser.parseString("{\"active\":true,\"eventName\":\"Identifica\u00e7\u00e3o\","
                + "\"dateOfOccurrence\":1600000000000}").getAsJsonObject();
        // The event names the very identifier object the animal carries, so the sync keeps that
        // tag.
        event.add("identifier", animal.getAsJsonArray("identifiers").get(0));
        JsonObject record = new JsonObject();
        JsonArray animals = new JsonArray();
        animals.add(code);
        record.add("animals", animals);
        record.add("event", event);
        server.add("especimes/identificacoes/mobile", record);
    }

    protected long oidOf(String locator) {
        Realm realm = Realm.getDefaultInstance();
        // Matches on the animal's identifiers list; with no match findFirst returns null and
        // getOid throws.
        long oid = realm.where(AnimalRealm.class).equalTo("identifiers.locator", locator).findFirst().getOid();
        realm.close();
        return oid;
    }

    /** Drawer item 121, then the reader switched on and the device picked, as the user does. */
    protected void chooseReader(MainActivity main, Preferences.RFID device) throws Exception {
        // The drawer is a private field of BaseActivity, reached by reflection. Passing true to
        // setSelection fires its listener as a tap would.
        Field field = BaseActivity.class.getDeclaredField("navigationDrawerLeft");
        field.setAccessible(true);
        ((Drawer) field.get(main)).setSelection(121, true);
        SettingsActivity settings = follow(SettingsActivity.class);
        ((Switch) settings.findViewById(R.id.swtRfid)).setChecked(true);
        ((Spinner) settings.findViewById(R.id.spnDevice)).setSelection(device.ordinal());
        // Idling runs what the switch and spinner posted before the settings screen closes.
        shadowOf(Looper.getMainLooper()).idle();
        settings.finish();
    }

    /** The reader paired with this phone, Bluetooth on. */
    protected void pairReader(String name) {
        // These runtime permissions are granted before any Bluetooth call is made.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // The single bonded device, named as the test asks, such as AT01 or AT05.
        BluetoothDevice reader = ShadowBluetoothDevice.newInstance("00:80:25:4A:10:01");
        shadowOf(reader).setName(name);
        shadowOf(adapter).setBondedDevices(Collections.singleton(reader));
    }
}
