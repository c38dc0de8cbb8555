/*
 * Exercises a paired Bluetooth tag reader, from login to the screens that use its reads. Each test
 * pairs a reader and picks it in Settings through the base class. It then opens the weighing
 * choose screen, which connects and posts a status notification, and feeds lines to the reader
 * with read. The lines checked show that a read keeps the tag's last 12 digits and fills the open
 * screen's search or tag field. Lines that are not tags are either dropped or reported by a toast.
 */
package br.com.calvedex.rfid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.akexorcist.bluetotohspp.library.BluetoothSPP;
import br.com.calvedex.R;
import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.view.AnimalIdentificationEventNewActivity;
import br.com.calvedex.view.AnimalIdentificationIdentifierListActivity;
import br.com.calvedex.view.ChooseAnimalIdentificationActivity;
import br.com.calvedex.view.ChooseAnimalWeighingActivity;
import br.com.calvedex.view.MainActivity;
import br.com.calvedex.view.fragment.AnimalSearchBaseFragment;

public class BluetoothReaderJobTest extends RfidTestBase {

    /**
     * Reads the text of notification id 1, where the connection status is posted. String.valueOf
     * yields "null" instead of throwing when the text is missing.
     */
    private String readerStatus() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return String.valueOf(shadowOf(manager).getNotification(1).extras.getCharSequence("android.text"));
    }

    /**
     * Handling of a line is posted to the main looper, so idling it runs that handling before the
     * test asserts.
     */
    private void read(String line) {
        BluetoothSPP.feed(line);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tagsReadByThePairedReaderSelectTheAnimalAndFillTheTagForm() throws Exception {
        addAnimal("000123456789");
        MainActivity main = loggedInAndSynced();
        pairReader("AT01");
        chooseReader(main, Preferences.RFID.at01);

        main.callActivity(ChooseAnimalWeighingActivity.class); // drawer item 113
        ChooseAnimalWeighingActivity choose = follow(ChooseAnimalWeighingActivity.class);
        // Idling lets the connection complete, so the status notification is in place.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("AnimallTAG Conectado. (connected)", readerStatus());

        // The space and trailing carriage return are tolerated: "982 000123456789" puts
        // 000123456789 in the search field and selects the matching animal.
        read("982 000123456789\r");
        AnimalSearchBaseFragment search = (AnimalSearchBaseFragment) choose.getSupportFragmentManager()
                .findFragmentById(R.id.search);
        assertEquals("000123456789", ((EditText) choose.findViewById(R.id.searchField)).getText().toString());
        assertTrue(search.getAdapter().getSelectedItems().contains(oidOf("000123456789")));

        // A tag with no animal gives the not-found toast followed by its 12 digits, here
        // 000999999999.
        read("982000999999999");
        assertEquals(choose.getString(R.string.toast_animal_nao_encontrado) + "000999999999",
                ShadowToast.getTextOfLatestToast());
        // Finishing the weighing screen sends the reads below to the identification form.
        choose.finish();

        // the tag form of a new identification
        main.callActivity(ChooseAnimalIdentificationActivity.class); // drawer item 102
        ChooseAnimalIdentificationActivity identification = follow(ChooseAnimalIdentificationActivity.class);
        ((EditText) identification.findViewById(R.id.searchField)).setText("000123456789");
        // Opens the identifiers of the animal at position 0 of the filtered list, the one searched
        // above.
        identification.onClickListener(null, 0);
        AnimalIdentificationIdentifierListActivity identifiers = follow(AnimalIdentificationIdentifierListActivity.class);
        identifiers.newRegister();
        AnimalIdentificationEventNewActivity form = follow(AnimalIdentificationEventNewActivity.class);
        // The form's tag field takes the last 12 digits: 000000000042 from 076000000000042.
        read("076000000000042");
        assertEquals("000000000042", ((TextView) form.findViewById(R.id.edtTxtTg)).getText().toString());
    }

    @Test
    public void readerLinesThatAreNoTagAreDroppedOrReported() throws Exception {
        MainActivity main = loggedInAndSynced();
        // Before a reader is chosen, the main screen holds no tag reader.
        assertNull(main.getAnimallTag()); // reader off by default
        pairReader("AT05");
        chooseReader(main, Preferences.RFID.at05);
        main.callActivity(ChooseAnimalWeighingActivity.class);
        follow(ChooseAnimalWeighingActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("AnimallTAG Conectado. (connected)", readerStatus());

        ShadowToast.reset();
        // A line with no digits is dropped without a toast. The mixed line below, with a letter
        // among digits, is reported as a read error.
        read("ERRO LEITURA");
        assertEquals(0, ShadowToast.shownToastCount());
        read("98A00012345");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Erro ao recuperar o RFID."));
    }

    @Test
    public void aBlankLineFromTheReaderIsReported() throws Exception {
        MainActivity main = loggedInAndSynced();
        pairReader("AT01");
        chooseReader(main, Preferences.RFID.at01);
        main.callActivity(ChooseAnimalWeighingActivity.class);
        follow(ChooseAnimalWeighingActivity.class);
        shadowOf(Looper.getMainLooper()).idle();

        // A line holding only CR and LF is reported like a malformed read, not dropped.
        read("\r\n");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Erro ao recuperar o RFID."));
    }
}
