/*
 * Tests the parturition job (drawer 117) from the form down to what sync sends. The cow tests put
 * the herd on the server, mate and pregnancy-test a cow in Realm, save a parturition through the
 * form, then check the cow, the calf and the calf's events. eweLambed is the sheep farm start: it
 * saves a ram lamb and answers yes to another lamb, which leads to CriaNewActivity. Other tests
 * sync twice, delete a synced parturition, send body conditions, take a photo, and store a
 * stillborn calf.
 */
package br.com.calvedex.reproduction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mikepenz.materialdrawer.Drawer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;

import br.com.calvedex.AppTestBase;
import br.com.calvedex.R;
import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.model.animal.v2.Specie;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.UserRealm;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.calvedex.view.AnimalAbortionEventListActivity;
import br.com.calvedex.view.AnimalAbortionEventNewActivity;
import br.com.calvedex.view.AnimalParturitionEventEditActivity;
import br.com.calvedex.view.AnimalParturitionEventListActivity;
import br.com.calvedex.view.AnimalParturitionEventNewActivity;
import br.com.calvedex.view.ChooseFemaleAbortionActivity;
import br.com.calvedex.view.ChooseFemaleParturitionActivity;
import br.com.calvedex.view.CriaNewActivity;
import br.com.calvedex.view.MainActivity;
import br.com.calvedex.view.dialog.DialogPhotoFragmentNew;
import br.com.calvedex.view.fragment.AnimalParturitionEventListFragment;
import io.realm.Realm;

/** Drawer 117: a pregnant cow calves; the parturition is stored with its calf, then edited. */
public class ParturitionJobTest extends AppTestBase {

    /**
     * Set only by eweLambed, for the tests that call it. The first test uses its own local with
     * the same name.
     */
    private MainActivity main;

    @Test
    public void pregnantCowCalvesAndTheParturitionIsEdited() {
        Herd.add(server);
        MainActivity main = loggedInAndSynced();
        Realm realm = Realm.getDefaultInstance();
        Herd.mate(realm, "V-01");
        Herd.testPregnant(realm, "V-01");
        AnimalRealm cow = Herd.tagged(realm, "V-01");

        main.callActivity(ChooseFemaleParturitionActivity.class); // drawer item 117
        ChooseFemaleParturitionActivity cows = follow(ChooseFemaleParturitionActivity.class);
        cows.onClickListener(null, Herd.position(cows, cow));
        AnimalParturitionEventListActivity list = follow(AnimalParturitionEventListActivity.class);
        list.findViewById(R.id.fab_new).performClick();
        AnimalParturitionEventNewActivity form = follow(AnimalParturitionEventNewActivity.class);
        // The form header holds the bull of the cow's mating.
        assertEquals(Herd.tagged(realm, "T-01").getOid(), form.getAnimalMaleOIDForHeader()); // the mating's bull
        Herd.select(form, R.id.spnEntryTipoParto, "Normal");
        Herd.select(form, R.id.spnEntryNascido, "Nascido vivo");
        Herd.select(form, R.id.spnEntryBreed, "Nelore");
        Herd.select(form, R.id.spnEntryCategory, "Bezerro");
        Herd.select(form, R.id.spnEntryIdentifierType1, "Brinco");
        ((TextView) form.findViewById(R.id.txtEntryID1)).setText("C-01");
        ((TextView) form.findViewById(R.id.txtEntryWeight)).setText("32,50");
        // This is the calf's body condition; spnEntryBodyConditionParir holds the cow's.
        Herd.select(form, R.id.spnEntryBodyCondition, "3.0");
        Herd.select(form, R.id.spnEntryBodyConditionParir, "2.5"); // the cow's
        form.findViewById(R.id.fab_save).performClick();
        // The test waits for the stored parturition before reading it.
        waitFor(() -> cow.getCountOfActiveEvent(realm, "ParturitionEvent") == 1);

        ZooEventRealm parturition = cow.getLastActiveParturiton(realm);
        // The parturition is tied to the cow's mating event.
        assertEquals(cow.getEvents(realm, "MatingEvent").first(), parturition.getPartoCobertura());
        assertEquals("Vazia", cow.getMatingSituation());
        // The calf is the animal of the first birth event in the parturition.
        AnimalRealm calf = parturition.getPartoNascimentos().first().getAnimalDoEvento();
        // The calf gets the cow as its mother and the mating's bull as its father.
        assertEquals(cow, calf.getMother());
        assertEquals(Herd.tagged(realm, "T-01"), calf.getFather());
        // The calf's locator string ends with a space after the tag.
        assertEquals("C-01 ", calf.getActiveLocatorsCode());
        // The weight typed as "32,50", with a comma for decimals, is stored as 32.5.
        assertEquals(32.5, calf.getWeight(), 0.001);
        assertTrue(calf.getActive());
        for (String type : new String[]{"BornEvent", "EntryEvent", "IdentificationEvent", "WeighingEvent", "BodyConditionScoreEvent"}) {
            // The type is the failure message, so a failure names the missing event.
            assertEquals(type, 1L, (long) calf.getCountOfActiveEvent(realm, type));
        }

        AnimalParturitionEventListFragment events = (AnimalParturitionEventListFragment) list.getSupportFragmentManager().findFragmentById(R.id.frm_list);
        events.onClickListener(Herd.row(events.getView().findViewById(R.id.rv_list), 0), 0); // the tapped card
        AnimalParturitionEventEditActivity edit = follow(AnimalParturitionEventEditActivity.class);
        // The edit form's body condition shows the cow's 2.5, not the calf's 3.0.
        assertEquals("2.5", String.valueOf(((Spinner) edit.findViewById(R.id.spnEntryBodyCondition)).getSelectedItem()));
        Herd.row(edit.findViewById(R.id.rv_list), 0).findViewById(R.id.animalDelete).performClick(); // the only calf can't go
        assertEquals(edit.getString(R.string.toast_parto_quantidade_invalida_exclusao), ShadowToast.getTextOfLatestToast());
        // The refused delete leaves the calf active.
        assertTrue(calf.getActive());
        // Over-long notes are refused. The field is then emptied, so the save that follows carries
        // no notes.
        TextLengthJobTest.refused(edit, R.id.edtTxtNts, TextLengthJobTest.TOO_LONG_NOTES);
        ((TextView) edit.findViewById(R.id.edtTxtNts)).setText("");
        Herd.select(edit, R.id.spnEntryTipoParto, "Assistido");
        edit.findViewById(R.id.fab_save).performClick();
        // The test polls the earlier parturition object until the new birth type is on it.
        waitFor(() -> "Assistido".equals(parturition.getPartoTipoParto().getDescription()));
        // Changing the birth type keeps the cow's 2.5.
        assertEquals(2.5, parturition.getBodyCondition(), 0);
    }

    /** Drawer 117 on a sheep farm: the pregnant ewe O-01's parturition saved with a ram lamb, then "Sim" to another lamb. */
    private AnimalParturitionEventNewActivity eweLambed() {
        // The ram is sent with the bull category code, and both sheep with the Santa Inês breed
        // code.
        Herd.animal(server, "R-01", Herd.BULL_CATEGORY, "M", 3, "NOT_APPLICABLE", "OVINE", Herd.SANTA_INES_BREED);
        Herd.animal(server, "O-01", Herd.EWE_CATEGORY, "F", 3, "AVALIABLE", "OVINE", Herd.SANTA_INES_BREED);
        main = loggedInAndSynced();
        // The species is written straight to Preferences, with no settings screen involved.
        Preferences.getInstance(main).setSpecie(Specie.getText(Specie.OVINE)); // as the settings screen does
        Realm realm = Realm.getDefaultInstance();
        // The ewe is mated with R-01, not with the bovine herd's T-01.
        Herd.mateWith(realm, "R-01", "O-01");
        Herd.testPregnant(realm, "O-01");
        AnimalRealm ewe = Herd.tagged(realm, "O-01");

        main.callActivity(ChooseFemaleParturitionActivity.class); // drawer item 117
        ChooseFemaleParturitionActivity ewes = follow(ChooseFemaleParturitionActivity.class);
        ewes.onClickListener(null, Herd.position(ewes, ewe));
        follow(AnimalParturitionEventListActivity.class).findViewById(R.id.fab_new).performClick();
        AnimalParturitionEventNewActivity form = follow(AnimalParturitionEventNewActivity.class);
        Herd.select(form, R.id.spnEntryTipoParto, "Normal");
        // The first lamb is male ("Cordeiro").
        lamb(form, "Cordeiro");
        form.findViewById(R.id.fab_save).performClick();
        // The second-lamb question only matters once the first parturition is stored.
        waitFor(() -> ewe.getCountOfActiveEvent(realm, "ParturitionEvent") == 1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // another lamb
        shadowOf(Looper.getMainLooper()).idle();
        // The form is returned so callers can check its result once the calf screen returns.
        return form;
    }

    /** A ewe's twin lambs (the second added with CriaNewActivity) sync, and so does the next sync. */
    @Test
    public void twinLambsSyncWithOneCodedBirthRecordEach() {
        eweLambed();
        Realm realm = Realm.getDefaultInstance();
        // CriaNewActivity is the screen that answering "Sim" opens.
        CriaNewActivity second = follow(CriaNewActivity.class);
        lamb(second, "Cordeira");
        second.findViewById(R.id.fab_save).performClick();
        // Both lambs are births of the same parturition.
        assertEquals(2, Herd.tagged(realm, "O-01").getLastActiveParturiton(realm).getPartoNascimentos().size());

        assertEquals(main.getString(R.string.sync_sucesso), syncFromDrawer(main));
        // A second sync with nothing new must also succeed.
        assertEquals(main.getString(R.string.sync_sucesso), syncFromDrawer(main));
        // Birth codes on the phone, inside the parturition on the server, and as birth records on
        // the server.
        Set<Long> onPhone = new HashSet<>(), inParturition = new HashSet<>(), births = new HashSet<>();
        for (ZooEventRealm birth : realm.where(ZooEventRealm.class).equalTo("type", "BornEvent").findAll()) {
            onPhone.add(birth.getCode());
        }
        // Reads the bornEvents array of the first parturition stored on the server.
        for (JsonElement birth : server.store("partos/mobile").get(0).getAsJsonObject("event").getAsJsonArray("bornEvents")) {
            inParturition.add(birth.getAsJsonObject().get("code").getAsLong());
        }
        for (JsonObject birth : server.store("nascimentos/mobile")) {
            births.add(birth.getAsJsonObject("event").get("code").getAsLong());
        }
        assertEquals(2, onPhone.size());
        // A Set of Long can hold null, so this catches a birth that got no code.
        assertFalse(onPhone.contains(null));
        assertEquals(onPhone, inParturition);
        assertEquals(onPhone, births);
        // Exactly two birth records show that the second sync sent no duplicates.
        assertEquals(2, server.store("nascimentos/mobile").size());
    }

    @Test
    public void theSavedFormClosesWhenTheCalfScreenReturns() {
        AnimalParturitionEventNewActivity form = eweLambed();
        CriaNewActivity second = follow(CriaNewActivity.class);
        lamb(second, "Cordeira");
        second.findViewById(R.id.fab_save).performClick();
        // receiveResult hands the calf screen's result code and intent back to the form, as
        // returning from it would.
        shadowOf(form).receiveResult(second.getIntent(), shadowOf(second).getResultCode(), shadowOf(second).getResultIntent());
        assertTrue(form.isFinishing());
        // The form passes RESULT_OK on as its own result.
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
    }

    @Test
    public void aPhotoOnTheCalfScreenLeavesTheUsersPhoto() throws IOException {
        // A camera feature and an activity answering ACTION_IMAGE_CAPTURE in the default category
        // let the capture intent resolve.
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        ComponentName camera = new ComponentName("camera.example", "camera.example.Capture");
        packages.addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        packages.addIntentFilterForActivity(camera, capture);
        eweLambed();
        CriaNewActivity second = follow(CriaNewActivity.class);
        // The camera button sits in the calf screen's female header.
        second.findViewById(R.id.fragment_female_header).findViewById(R.id.imgBttnPhtCmr).performClick();
        waitFor(() -> true);
        DialogPhotoFragmentNew options = (DialogPhotoFragmentNew) second.getSupportFragmentManager().findFragmentByTag("dialog_photo_fragment");
        options.onComplete(options.getView().findViewById(R.id.rpplVwFrmCrm)); // the camera row's ripple ends
        // The intent the screen started for the photo.
        ShadowActivity.IntentForResult shot = shadowOf(second).getNextStartedActivityForResult();
        // The file is written at the path the screen chose, so it exists by the time the result
        // arrives.
        Files.write(Paths.get(second.mCurrentPhotoPath), "jpeg bytes of a ewe".getBytes(StandardCharsets.UTF_8));
        // RESULT_OK with no data intent, as a capture that saved to the given path would return.
        shadowOf(second).receiveResult(shot.intent, Activity.RESULT_OK, null);
        waitFor(() -> true);
        // The stored user keeps no local image path, so the photo did not go to the user.
        assertNull(Realm.getDefaultInstance().where(UserRealm.class).findFirst().getImageURLLocal());
    }

    /** A synced parturition deleted from its list; the next sync takes its calf and birth record off. */
    @Test
    public void deletedParturitionsCalfGoesInactiveOnTheServer() {
        Herd.add(server);
        MainActivity main = loggedInAndSynced();
        Realm realm = Realm.getDefaultInstance();
        Herd.mate(realm, "V-01");
        Herd.testPregnant(realm, "V-01");
        AnimalRealm cow = Herd.tagged(realm, "V-01");
        main.callActivity(ChooseFemaleParturitionActivity.class); // drawer item 117
        ChooseFemaleParturitionActivity cows = follow(ChooseFemaleParturitionActivity.class);
        cows.onClickListener(null, Herd.position(cows, cow));
        AnimalParturitionEventListActivity list = follow(AnimalParturitionEventListActivity.class);
        list.findViewById(R.id.fab_new).performClick();
        AnimalParturitionEventNewActivity form = follow(AnimalParturitionEventNewActivity.class);
        Herd.select(form, R.id.spnEntryTipoParto, "Normal");
        Herd.select(form, R.id.spnEntryNascido, "Nascido vivo");
        Herd.select(form, R.id.spnEntryBreed, "Nelore");
        Herd.select(form, R.id.spnEntryCategory, "Bezerro");
        // No tag or weight is entered; the delete test needs only a calf.
        form.findViewById(R.id.fab_save).performClick();
        waitFor(() -> cow.getCountOfActiveEvent(realm, "ParturitionEvent") == 1);
        ZooEventRealm parturition = cow.getLastActiveParturiton(realm);
        ZooEventRealm birth = parturition.getPartoNascimentos().first();
        AnimalRealm calf = birth.getAnimalDoEvento();
        // This sync sends the calf and its birth record before the deletion.
        assertEquals(main.getString(R.string.sync_sucesso), syncFromDrawer(main));

        AnimalParturitionEventListFragment events = (AnimalParturitionEventListFragment) list.getSupportFragmentManager().findFragmentById(R.id.frm_list);
        // The parturition is selected through the adapter's selected OIDs rather than by a long
        // press.
        events.getAdapter().getSelectedItems().add(parturition.getOid());
        events.actionDelete();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The test waits until the confirmed delete marks the parturition inactive.
        waitFor(() -> !parturition.getActive());
        assertEquals(main.getString(R.string.sync_sucesso), syncFromDrawer(main));
        for (JsonObject animal : server.store("especimes/mobile")) {
            // Every server animal except the calf stays active; only the calf's code is marked
            // inactive.
            assertEquals(animal.get("code").getAsLong() != calf.getCode(), animal.get("active").getAsBoolean());
        }
        // The single birth record on the server is now inactive.
        assertFalse(server.store("nascimentos/mobile").get(0).getAsJsonObject("event").get("active").getAsBoolean());
        // Neither the calf nor the birth is left marked to upload.
        assertFalse(calf.getAbleToUpload());
        assertFalse(birth.getAbleToUpload());
    }

    /** The body condition of a parturition (117) and of an abortion (118) goes to the server and stays. */
    @Test
    public void bodyConditionOfParturitionAndAbortionIsSentAndKept() {
        Herd.add(server);
        MainActivity main = loggedInAndSynced();
        Realm realm = Realm.getDefaultInstance();
        // Two pregnant cows: V-01 calves and V-02 aborts.
        Herd.mate(realm, "V-01", "V-02");
        Herd.testPregnant(realm, "V-01", "V-02");
        AnimalRealm calving = Herd.tagged(realm, "V-01"), aborting = Herd.tagged(realm, "V-02");

        main.callActivity(ChooseFemaleParturitionActivity.class);
        ChooseFemaleParturitionActivity cows = follow(ChooseFemaleParturitionActivity.class);
        cows.onClickListener(null, Herd.position(cows, calving));
        follow(AnimalParturitionEventListActivity.class).findViewById(R.id.fab_new).performClick();
        AnimalParturitionEventNewActivity form = follow(AnimalParturitionEventNewActivity.class);
        Herd.select(form, R.id.spnEntryTipoParto, "Normal");
        // The cow's body condition at the parturition.
        Herd.select(form, R.id.spnEntryBodyConditionParir, "4.0");
        Herd.select(form, R.id.spnEntryNascido, "Nascido morto");
        Herd.select(form, R.id.spnEntryBreed, "Nelore");
        Herd.select(form, R.id.spnEntryCategory, "Bezerra");
        form.findViewById(R.id.fab_save).performClick();
        waitFor(() -> calving.getCountOfActiveEvent(realm, "ParturitionEvent") == 1);

        main.callActivity(ChooseFemaleAbortionActivity.class);
        ChooseFemaleAbortionActivity females = follow(ChooseFemaleAbortionActivity.class);
        females.onClickListener(null, Herd.position(females, aborting));
        follow(AnimalAbortionEventListActivity.class).findViewById(R.id.fab_new).performClick();
        AnimalAbortionEventNewActivity abortion = follow(AnimalAbortionEventNewActivity.class);
        // The cow's body condition at the abortion.
        Herd.select(abortion, R.id.spnEntryBodyCondition, "3.5");
        abortion.findViewById(R.id.fab_save).performClick();
        waitFor(() -> aborting.getCountOfActiveEvent(realm, "AbortionEvent") == 1);

        assertEquals(main.getString(R.string.sync_sucesso), syncFromDrawer(main));
        // The parturition and the abortion each reach the server with their own body condition.
        assertEquals(4.0, server.store("partos/mobile").get(0).getAsJsonObject("event").get("bodyCondition").getAsDouble(), 0);
        assertEquals(3.5, server.store("abortos/mobile").get(0).getAsJsonObject("event").get("bodyCondition").getAsDouble(), 0);
        // The values stored on the phone stay the same after the sync.
        assertEquals(4.0, calving.getLastActiveParturiton(realm).getBodyCondition(), 0);
        assertEquals(3.5, aborting.getEvents(realm, "AbortionEvent").first().getBodyCondition(), 0);
    }

    /** The lamb's part of the parturition form or of CriaNewActivity: breed, category, born alive. */
    private static void lamb(Activity form, String category) {
        // The parturition form and CriaNewActivity use the same spinner ids, so one helper fills
        // both.
        Herd.select(form, R.id.spnEntryBreed, "Santa Inês");
        Herd.select(form, R.id.spnEntryCategory, category);
        Herd.select(form, R.id.spnEntryNascido, "Nascido vivo");
    }

    @Test
    public void aStillbornCalfIsStoredDead() {
        Herd.add(server);
        MainActivity main = loggedInAndSynced();
        Realm realm = Realm.getDefaultInstance();
        Herd.mate(realm, "V-02");
        Herd.testPregnant(realm, "V-02");
        AnimalRealm cow = Herd.tagged(realm, "V-02");

        main.callActivity(ChooseFemaleParturitionActivity.class);
        ChooseFemaleParturitionActivity cows = follow(ChooseFemaleParturitionActivity.class);
        cows.onClickListener(null, Herd.position(cows, cow));
        follow(AnimalParturitionEventListActivity.class).findViewById(R.id.fab_new).performClick();
        AnimalParturitionEventNewActivity form = follow(AnimalParturitionEventNewActivity.class);
        Herd.select(form, R.id.spnEntryTipoParto, "Normal");
        // The calf is stillborn.
        Herd.select(form, R.id.spnEntryNascido, "Nascido morto");
        Herd.select(form, R.id.spnEntryBreed, "Nelore");
        Herd.select(form, R.id.spnEntryCategory, "Bezerra");
        form.findViewById(R.id.fab_save).performClick();
        waitFor(() -> cow.getCountOfActiveEvent(realm, "ParturitionEvent") == 1);

        AnimalRealm calf = cow.getLastActiveParturiton(realm).getPartoNascimentos().first().getAnimalDoEvento();
        // The stillborn calf is stored inactive, with one death event and no weighing event.
        assertFalse(calf.getActive());
        assertEquals(1L, (long) calf.getCountOfActiveEvent(realm, "DeathEvent"));
        assertEquals(0L, (long) calf.getCountOfActiveEvent(realm, "WeighingEvent"));
    }
}
