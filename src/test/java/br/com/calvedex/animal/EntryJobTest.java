/*
 * Drives the animal-entry screens end to end against a seeded server: each test logs in and syncs,
 * opens an entry screen, fills it and saves, then reads the local Realm to check what was stored.
 * chooseDefaults sets category, breed, lot and tag type on the settings screen and brings them
 * back to the entry. type fills the first tag and confirms the birth-date dialog. animalTagged and
 * lot look the results up by tag locator and lot name.
 */
package br.com.calvedex.animal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

import br.com.calvedex.AppTestBase;
import br.com.calvedex.R;
import br.com.calvedex.modelRealm.AnimalLotRealm;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.IdentifierRealm;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.calvedex.view.AnimalIndividualEntryConfigActivity;
import br.com.calvedex.view.EntryActivity;
import br.com.calvedex.view.EntryFastActivity;
import br.com.calvedex.view.MainActivity;
import io.realm.Realm;

public class EntryJobTest extends AppTestBase {

    @Test
    public void individualEntryStoresAnimalWithItsEventsForUpload() {
        // The lot must exist on the server before the sync inside loggedInAndSynced, so that
        // "Pasto 1" can be picked as the default lot.
        Herd.lot(server, "Pasto 1");
        MainActivity main = loggedInAndSynced();
        main.callActivity(EntryActivity.class);
        EntryActivity entry = follow(EntryActivity.class);
        chooseDefaults(entry, "Vaca", "Gir", "Pasto 1");

        // The birth date is picked through the dialog here; without it the save stops with the
        // date toast, as the last test shows.
        type(entry, "BR-900");
        entry.findViewById(R.id.fab_save).performClick();

        // A successful individual save shows this toast and finishes the screen, which is what the
        // next assertion relies on.
        assertEquals(entry.getString(R.string.toast_fantastico_rebanho_crescendo), ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
        AnimalRealm cow = animalTagged("BR-900");
        assertEquals("Vaca", cow.getCategory().getDescription());
        assertEquals("Gir", cow.getBreed().getDescription());
        // The new animal is marked for upload and has a null code.
        assertTrue(cow.getAbleToUpload());
        assertNull(cow.getCode());
        Set<String> types = new HashSet<>();
        for (ZooEventRealm event : cow.getEventos()) {
            assertTrue(event.getAbleToUpload());
            types.add(event.getType());
        }
        // A set is compared so that event order does not matter, but the types must be exactly
        // these three: an extra or a missing event type fails.
        assertEquals(Set.of("BornEvent", "EntryEvent", "IdentificationEvent"), types);
        assertTrue(lot("Pasto 1").getAnimals().contains(cow));
    }

    @Test
    public void fastEntryTakesSeveralAnimalsInARow() {
        Herd.lot(server, "Pasto 1");
        MainActivity main = loggedInAndSynced();
        main.callActivity(EntryFastActivity.class);
        // EntryFastActivity is passed to chooseDefaults and type, which take an EntryActivity, so
        // it must be a subclass of it.
        EntryFastActivity entry = follow(EntryFastActivity.class);
        chooseDefaults(entry, "Bezerro", "Nelore", "Pasto 1");

        type(entry, "BR-910");
        entry.findViewById(R.id.fab_save).performClick();
        // After a fast save the tag field is emptied and the screen stays open for the next
        // animal.
        assertEquals("", ((TextView) entry.findViewById(R.id.txtEntryID1)).getText().toString());
        ((TextView) entry.findViewById(R.id.txtEntryID1)).setText("BR-911");
        entry.findViewById(R.id.fab_save).performClick();

        assertFalse(entry.isFinishing());
        for (String tag : new String[] {"BR-910", "BR-911"}) {
            AnimalRealm calf = animalTagged(tag);
            assertEquals("Bezerro", calf.getCategory().getDescription());
            assertTrue(lot("Pasto 1").getAnimals().contains(calf));
        }
    }

    @Test
    public void entryRefusesMissingCategoryAndTagInUseOfSameType() {
        // BR-101 comes down in the sync as an active "Brinco" tag on another animal, which is what
        // makes the later save clash.
        Herd.animal(server, "BR-101", 4, 1);
        MainActivity main = loggedInAndSynced();
        main.callActivity(EntryActivity.class);
        EntryActivity entry = follow(EntryActivity.class);
        type(entry, "BR-101");
        Herd.select(entry.findViewById(R.id.spnEntryIdentifierType1), "Brinco");
        Herd.select(entry.findViewById(R.id.spnEntryBreed), "Nelore");

        // No category has been chosen yet, so the save is refused on that check before the tag is
        // looked at.
        entry.findViewById(R.id.fab_save).performClick();
        assertEquals(entry.getString(R.string.toast_informar_categoria), ShadowToast.getTextOfLatestToast());

        Herd.select(entry.findViewById(R.id.spnEntryCategory), "Reprodutor");
        entry.findViewById(R.id.fab_save).performClick();
        assertEquals(entry.getString(R.string.toast_tag1_ja_utilizada), ShadowToast.getTextOfLatestToast());
        // Only the synced BR-101 animal exists, so the refused save stored nothing.
        assertEquals(1, Realm.getDefaultInstance().where(AnimalRealm.class).count());

        // the same number as a tattoo is free
        Herd.select(entry.findViewById(R.id.spnEntryIdentifierType1), "Tatuagem");
        entry.findViewById(R.id.fab_save).performClick();
        assertEquals(2, Realm.getDefaultInstance().where(AnimalRealm.class).count());
    }

    @Test
    public void birthDateDialogCancelledLeavesTheDateToBeAskedFor() {
        MainActivity main = loggedInAndSynced();
        main.callActivity(EntryActivity.class);
        EntryActivity entry = follow(EntryActivity.class);
        ((TextView) entry.findViewById(R.id.txtEntryID1)).setText("BR-900");
        Herd.select(entry.findViewById(R.id.spnEntryIdentifierType1), "Brinco");
        Herd.select(entry.findViewById(R.id.spnEntryCategory), "Vaca");
        Herd.select(entry.findViewById(R.id.spnEntryBreed), "Nelore");
        // An ACTION_UP touch on the date field is what opens the date dialog; a plain click is not
        // used.
        entry.findViewById(R.id.txtBornDate).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling runs the dialog's dismissal before the save is tried.
        shadowOf(Looper.getMainLooper()).idle();

        entry.findViewById(R.id.fab_save).performClick();
        assertEquals(entry.getString(R.string.toast_informar_data_nascimento), ShadowToast.getTextOfLatestToast());
        // Nothing is stored when the date is missing.
        assertEquals(0, Realm.getDefaultInstance().where(AnimalRealm.class).count());
    }

    /** Sets the entry defaults on the entry's settings screen (tag type Brinco) and returns to the entry. */
    private void chooseDefaults(EntryActivity entry, String category, String breed, String lot) {
        // Opening the settings screen from the entry's menu, then following it, gives the config
        // activity whose spinners set the defaults.
        shadowOf(entry).clickMenuItem(R.id.action_settings);
        AnimalIndividualEntryConfigActivity config = follow(AnimalIndividualEntryConfigActivity.class);
        Herd.select(config.findViewById(R.id.spnEntryIdentifierType1), "Brinco");
        Herd.select(config.findViewById(R.id.spnEntryCategory), category);
        Herd.select(config.findViewById(R.id.spnEntryBreed), breed);
        Herd.select(config.findViewById(R.id.spnEntryLot), lot);
        // The looper is drained so the selections are handled before the screen is left.
        shadowOf(Looper.getMainLooper()).idle();
        config.onBackPressed();
        // The back press alone does not return the result to the entry, so the result is handed to
        // the entry by hand with receiveResult and a canceled code. The entry must then show the
        // stored defaults, which the category assertion checks.
        shadowOf(entry).receiveResult(new Intent(entry, AnimalIndividualEntryConfigActivity.class), Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(category, String.valueOf(((Spinner) entry.findViewById(R.id.spnEntryCategory)).getSelectedItem()));
    }

    /** Types the first tag and picks today as the birth date in the date dialog. */
    private void type(EntryActivity entry, String tag) {
        ((TextView) entry.findViewById(R.id.txtEntryID1)).setText(tag);
        entry.findViewById(R.id.txtBornDate).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AnimalRealm animalTagged(String tag) {
        // findFirst gives null when no identifier carries the locator, so an unknown tag fails
        // here with a NullPointerException, not an assertion.
        return Realm.getDefaultInstance().where(IdentifierRealm.class).equalTo("locator", tag).findFirst().getAnimalDoIdentificador();
    }

    private AnimalLotRealm lot(String name) {
        // Null when no lot has this name; callers then fail on the first call on it.
        return Realm.getDefaultInstance().where(AnimalLotRealm.class).equalTo("name", name).findFirst();
    }
}
