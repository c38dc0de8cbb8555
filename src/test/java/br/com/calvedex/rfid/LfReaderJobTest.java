/*
 * Checks the built-in LF reader. With the reader switched on in Settings, the animal list opened
 * for a calendar day reads a tag when key code 280 goes down. It writes the tag to the search
 * field and selects the matching card. The tag is queued with RFIDWithLF.feed before the key
 * press, and the test waits for the selection because it appears only after the read completes.
 */
package br.com.calvedex.rfid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.GridView;

import com.rscja.deviceapi.RFIDWithLF;
import com.rscja.deviceapi.entity.AnimalEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import br.com.calvedex.R;
import br.com.calvedex.controller.adapter.AnimalCardsAdapter;
import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.view.AnimalListActivity;
import br.com.calvedex.view.MainActivity;

public class LfReaderJobTest extends RfidTestBase {

    @Test
    public void triggerKeyReadsTheTagAndSelectsTheAnimal() throws Exception {
        addAnimal("000123456789");
        MainActivity main = loggedInAndSynced();
        // scan handlers register only with the reader on and an AnimallTag device chosen
        chooseReader(main, Preferences.RFID.at01);
        long oid = oidOf("000123456789");
        // the reader is opened by RFIDTask on resume; run it at once
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        // the animal list of a calendar day, as ScheduleActivity opens it (no screen starts ScheduleActivity)
        Intent day = new Intent(RuntimeEnvironment.getApplication(), AnimalListActivity.class)
                .putExtra("OIDLIST", new long[]{oid});
        // setup drives the activity through create, start and resume, when the reader task runs
        // inline.
        AnimalListActivity list = Robolectric.buildActivity(AnimalListActivity.class, day).setup().get();

        // The entity's number 123456789 shows in the search field padded to 12 digits,
        // 000123456789.
        RFIDWithLF.feed(new AnimalEntity(123456789L, 982L, 0L, 0L, 0L));
        // Key code 280 going down is what starts the read of the queued tag.
        list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, 280));
        AnimalCardsAdapter cards = (AnimalCardsAdapter) ((GridView) list.findViewById(R.id.gridview)).getAdapter();
        // Waits for the selection instead of asserting at once, since the card is selected only
        // when the read is done.
        waitFor(() -> !cards.getSelectedAnimals().isEmpty());
        assertEquals("000123456789", ((EditText) list.findViewById(R.id.searchField)).getText().toString());
        assertEquals(oid, (long) cards.getSelectedAnimals().get(0).getOid());
    }
}
