/*
 * Robolectric tests of the mating flow: mating settings, choosing the bull, choosing and mating
 * cows, and the Realm records that result. femalesForTheBull seeds the herd, syncs, sets the
 * insemination settings and picks the first male, ending on the screen that lists the cows he can
 * mate. The realm field is opened after sync, either there or by the test itself, and Herd finds
 * animals in it by ear tag. Other tests check that a cow already mated is refused, that a mating
 * with a result is kept when deleted, that animals entered on the phone are offered for mating,
 * and that menu shortcuts pass the screen's animals along.
 */
package br.com.calvedex.reproduction;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import br.com.calvedex.AppTestBase;
import br.com.calvedex.R;
import br.com.calvedex.controller.util.DateUtils;
import br.com.calvedex.model.animal.v2.Specie;
import br.com.calvedex.model.history.MatingSituation;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.calvedex.view.AnimalBodyConditionScoreEventListActivity;
import br.com.calvedex.view.AnimalBodyConditionScoreEventNewActivity;
import br.com.calvedex.view.AnimalFertilizationConfigActivity;
import br.com.calvedex.view.AnimalFertilizationEventListActivity;
import br.com.calvedex.view.AnimalFertilizationEventNewActivity;
import br.com.calvedex.view.AnimalMaternalSkillEventListActivity;
import br.com.calvedex.view.AnimalMaternalSkillEventNewActivity;
import br.com.calvedex.view.AnimalMatingResultEventNewActivity;
import br.com.calvedex.view.ChooseAnimalMatingResultActivity;
import br.com.calvedex.view.ChooseAnimalVerminosisControlActivity;
import br.com.calvedex.view.ChooseFemaleFertilizedActivity;
import br.com.calvedex.view.ChooseMaleFertilizationActivity;
import br.com.calvedex.view.EntryActivity;
import br.com.calvedex.view.MainActivity;
import br.com.calvedex.view.SettingsActivity;
import br.com.calvedex.view.fragment.AnimalFertilizationEventListFragment;
import br.com.calvedex.view.fragment.AnimalSearchFragment;
import io.realm.Realm;

/** Drawer 115: settings, the bull, then the cows mated with him. */
public class MatingJobTest extends AppTestBase {

    /**
     * Realm opened after sync by femalesForTheBull or by the test, used by Herd lookups and by the
     * assertions.
     */
    private Realm realm;

    private ChooseFemaleFertilizedActivity femalesForTheBull() {
        return femalesForTheBull(null);
    }

    /** As above; a given day is also picked as the mating date in the settings. */
    private ChooseFemaleFertilizedActivity femalesForTheBull(Calendar day) {
        // Seeds the server herd before login so the sync brings it to the phone.
        Herd.add(server);
        MainActivity main = loggedInAndSynced();
        realm = Realm.getDefaultInstance();
        main.callActivity(ChooseMaleFertilizationActivity.class); // drawer item 115
        ChooseMaleFertilizationActivity males = follow(ChooseMaleFertilizationActivity.class);
        shadowOf(males).clickMenuItem(R.id.action_settings);
        AnimalFertilizationConfigActivity settings = follow(AnimalFertilizationConfigActivity.class);
        ((Spinner) settings.findViewById(R.id.spnFertilizationType)).setSelection(2); // after the hint: AI
        shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) settings.findViewById(R.id.spnEntryInseminator)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        if (day != null) {
            // An ACTION_UP touch opens the date picker dialog; the date is set on its DatePicker
            // and confirmed with the positive button.
            settings.findViewById(R.id.txtEntryDate).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
            AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
            ((DatePicker) shadowOf(picker).getView()).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
            picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        // Finishing the settings screen brings the flow back to the list of males.
        settings.finish();
        males.onClickListener(null, 0); // the row the bull's card reports
        return follow(ChooseFemaleFertilizedActivity.class);
    }

    @Test
    public void severalCowsAreMatedByInseminationWithTheBull() {
        ChooseFemaleFertilizedActivity females = femalesForTheBull();
        AnimalSearchFragment search = (AnimalSearchFragment) females.getSupportFragmentManager().findFragmentById(R.id.search);
        // The bull is offered three cows, tagged V-01 to V-03.
        assertEquals(3, search.getAdapter().getItemCount());
        search.selectOrUnselectAnimal(Herd.tagged(realm, "V-01"));
        search.selectOrUnselectAnimal(Herd.tagged(realm, "V-02"));
        // Both selected cows are sent to one new-mating form and saved together, so each must get
        // an artificial insemination with T-01 as partner and the inseminator chosen in the
        // settings.
        females.actionForward(); // the selection's forward action
        follow(AnimalFertilizationEventNewActivity.class).findViewById(R.id.fab_save).performClick();

        for (String tag : new String[]{"V-01", "V-02"}) {
            AnimalRealm cow = Herd.tagged(realm, tag);
            ZooEventRealm mating = cow.getLastFertilizationEvent(realm);
            assertEquals("Inseminação Artificial", mating.getCoberturaTipo());
            assertEquals("T-01", mating.getCoberturaPar().getName());
            assertEquals("Agropecuária Rio Verde", mating.getFertilizacaoInseminador().getName());
            assertEquals("Coberta", cow.getMatingSituation());
        }
        assertEquals("Vazia", Herd.tagged(realm, "V-03").getMatingSituation());
        // The cast to long picks the primitive overload of assertEquals; the bull must have two
        // active mating events, one per cow.
        assertEquals(2L, (long) Herd.tagged(realm, "T-01").getCountOfActiveEvent(realm, "MatingEvent"));
        assertEquals(1, search.getAdapter().getItemCount()); // only V-03 can still be mated
    }

    @Test
    public void theMatingIsStoredWithTheDateSetInTheSettings() {
        Calendar day = Calendar.getInstance();
        // Ten days back from now; the form must show that date and the saved event must carry it.
        // Both are compared through DateUtils.getTextDate, so the time of day is left out.
        day.add(Calendar.DAY_OF_MONTH, -10);
        ChooseFemaleFertilizedActivity females = femalesForTheBull(day);
        AnimalSearchFragment search = (AnimalSearchFragment) females.getSupportFragmentManager().findFragmentById(R.id.search);
        search.selectOrUnselectAnimal(Herd.tagged(realm, "V-01"));
        females.actionForward();
        AnimalFertilizationEventNewActivity form = follow(AnimalFertilizationEventNewActivity.class);
        String shown = ((TextView) form.findViewById(R.id.edtTxtDtEvnt)).getText().toString();
        form.findViewById(R.id.fab_save).performClick();

        assertEquals(DateUtils.getTextDate(day), shown);
        assertEquals(shown, DateUtils.getTextDate(Herd.tagged(realm, "V-01").getLastFertilizationEvent(realm).getDateOfOccurrence()));
    }

    @Test
    public void aCowAlreadyMatedIsRefused() {
        ChooseFemaleFertilizedActivity females = femalesForTheBull();
        females.onClickListener(null, 0); // not in fast mode: the cow's mating list
        AnimalFertilizationEventListActivity list = follow(AnimalFertilizationEventListActivity.class);
        list.findViewById(R.id.fab_new).performClick();
        // The first save from the cow's mating list succeeds. The second form for the same cow
        // must be refused with a toast and leave one active mating event.
        follow(AnimalFertilizationEventNewActivity.class).findViewById(R.id.fab_save).performClick();
        list.findViewById(R.id.fab_new).performClick();
        AnimalFertilizationEventNewActivity again = follow(AnimalFertilizationEventNewActivity.class);
        again.findViewById(R.id.fab_save).performClick();

        assertEquals(again.getString(R.string.toast_mating_animal_cant_be_fertilized), ShadowToast.getTextOfLatestToast());
        // The cow is found by the first animal id the list screen holds.
        AnimalRealm cow = realm.where(AnimalRealm.class).equalTo("oid", list.getAnimalOID()[0]).findFirst();
        assertEquals(1L, (long) cow.getCountOfActiveEvent(realm, "MatingEvent"));
    }

    /** A cow tested empty is offered again; her tested mating can't be undone, and the delete says so. */
    @Test
    public void deletingAMatingThatHasAResultIsReportedAndKeepsIt() {
        Herd.add(server);
        MainActivity main = loggedInAndSynced();
        realm = Realm.getDefaultInstance();
        // V-01 is mated directly in Realm, then given a NOT_PREGNANT result inside a transaction.
        // The call declares a checked exception, which is rethrown as an AssertionError so the
        // test fails on it.
        Herd.mate(realm, "V-01");
        AnimalRealm cow = Herd.tagged(realm, "V-01");
        ZooEventRealm mating = cow.getLastFertilizationEvent(realm);
        realm.beginTransaction();
        try {
            cow.addMatingResultEventByFemale(realm, null, mating, MatingSituation.NOT_PREGNANT, new Date());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        realm.commitTransaction();
        main.callActivity(ChooseMaleFertilizationActivity.class); // drawer item 115
        follow(ChooseMaleFertilizationActivity.class).onClickListener(null, 0);
        ChooseFemaleFertilizedActivity females = follow(ChooseFemaleFertilizedActivity.class);
        // Herd.position gives the cow's row in the females list; that she is there shows a cow
        // tested empty is offered again.
        females.onClickListener(null, Herd.position(females, cow));
        AnimalFertilizationEventListActivity matings = follow(AnimalFertilizationEventListActivity.class);
        AnimalFertilizationEventListFragment list = (AnimalFertilizationEventListFragment)
                matings.getSupportFragmentManager().findFragmentById(R.id.frm_list);
        // The mating's id is added straight to the adapter's selection, the state a long-press
        // would leave, before delete and confirm.
        list.getAdapter().getSelectedItems().add(mating.getOid()); // a long-press on its card
        list.actionDelete();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String failed = main.getString(R.string.toast_algo_deu_errado);
        // The test waits for the failure toast, then checks the mating is still active and the
        // cow's situation is still the tested result.
        waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(mating.getActive());
        assertEquals("N\u00e3o Prenha", cow.getMatingSituation());
    }

    /**
     * From a fresh start, a bull entered in drawer 107 is the male drawer 115 offers; on a sheep
     * farm (settings), so are a ram entered there, and his ewe is offered to him and to drawer 120.
     */
    @Test
    public void bullAndRamEnteredOnThePhoneAreOfferedForMating() {
        MainActivity main = loggedInAndSynced();
        // A fresh start with no herd seeded: the bull entered here must be the only male offered.
        enter(main, "T-10", "Nelore", "Reprodutor");
        main.callActivity(ChooseMaleFertilizationActivity.class);
        assertEquals(List.of("T-10"), tags(follow(ChooseMaleFertilizationActivity.class)));

        main.callActivity(SettingsActivity.class); // drawer item 121
        SettingsActivity settings = follow(SettingsActivity.class);
        Spinner species = settings.findViewById(R.id.spnSpecie);
        // The ovine species is picked by finding its display text in the spinner's adapter; the
        // main looper is idled so the selection takes effect.
        species.setSelection(((ArrayAdapter<String>) species.getAdapter()).getPosition(Specie.getText(Specie.OVINE)));
        shadowOf(Looper.getMainLooper()).idle();
        settings.finish();
        enter(main, "R-10", "Santa Inês", "Reprodutor");
        enter(main, "O-10", "Santa Inês", "Ovelha");
        main.callActivity(ChooseMaleFertilizationActivity.class);
        ChooseMaleFertilizationActivity males = follow(ChooseMaleFertilizationActivity.class);
        // On the sheep farm only the ram is offered, only the ewe is offered to him, and searching
        // "O-" in the drawer 120 chooser finds only her.
        assertEquals(List.of("R-10"), tags(males));
        males.onClickListener(null, 0);
        assertEquals(List.of("O-10"), tags(follow(ChooseFemaleFertilizedActivity.class)));
        main.callActivity(ChooseAnimalVerminosisControlActivity.class); // drawer item 120
        ChooseAnimalVerminosisControlActivity checks = follow(ChooseAnimalVerminosisControlActivity.class);
        ((TextView) checks.findViewById(R.id.searchField)).setText("O-");
        assertEquals(List.of("O-10"), tags(checks));
    }

    /**
     * On their first tap, Habilidade materna (pregnancy test, mating) and then Escore corporal
     * (maternal skill) open their screens for the screen's animals.
     */
    @Test
    public void maternalSkillAndBodyScoreShortcutsWorkOnTheirFirstTap() {
        Herd.add(server);
        MainActivity main = loggedInAndSynced();
        realm = Realm.getDefaultInstance();
        // V-01 and V-02 are mated first, so both can be chosen on the pregnancy-test screen and
        // sent forward together.
        Herd.mate(realm, "V-01", "V-02");
        main.callActivity(ChooseAnimalMatingResultActivity.class); // drawer item 116
        ChooseAnimalMatingResultActivity cows = follow(ChooseAnimalMatingResultActivity.class);
        AnimalSearchFragment search = (AnimalSearchFragment) cows.getSupportFragmentManager().findFragmentById(R.id.search);
        search.selectOrUnselectAnimal(Herd.tagged(realm, "V-01"));
        search.selectOrUnselectAnimal(Herd.tagged(realm, "V-02"));
        cows.actionForward();
        shadowOf(follow(AnimalMatingResultEventNewActivity.class)).clickMenuItem(R.id.action_maternal_skill);
        AnimalMaternalSkillEventNewActivity skill = follow(AnimalMaternalSkillEventNewActivity.class);
        // Each shortcut must carry both animal ids on to the next new-event screen.
        assertEquals(2, skill.getAnimalOID().length);
        shadowOf(skill).clickMenuItem(R.id.action_body_condition_score);
        assertEquals(2, follow(AnimalBodyConditionScoreEventNewActivity.class).getAnimalOID().length);

        main.callActivity(ChooseMaleFertilizationActivity.class); // drawer item 115
        follow(ChooseMaleFertilizationActivity.class).onClickListener(null, 0);
        // From V-03's mating list, each list-screen shortcut and the shortcut on the new-mating
        // form must pass on the same animal id array as the list.
        follow(ChooseFemaleFertilizedActivity.class).onClickListener(null, 0); // V-03's matings
        AnimalFertilizationEventListActivity matings = follow(AnimalFertilizationEventListActivity.class);
        shadowOf(matings).clickMenuItem(R.id.action_maternal_skill);
        AnimalMaternalSkillEventListActivity skills = follow(AnimalMaternalSkillEventListActivity.class);
        assertArrayEquals(matings.getAnimalOID(), skills.getAnimalOID());
        shadowOf(skills).clickMenuItem(R.id.action_body_condition_score);
        assertArrayEquals(matings.getAnimalOID(), follow(AnimalBodyConditionScoreEventListActivity.class).getAnimalOID());
        matings.findViewById(R.id.fab_new).performClick();
        shadowOf(follow(AnimalFertilizationEventNewActivity.class)).clickMenuItem(R.id.action_maternal_skill);
        assertArrayEquals(matings.getAnimalOID(), follow(AnimalMaternalSkillEventListActivity.class).getAnimalOID());
    }

    /** Drawer 107: an animal with an ear tag, born today, of that breed and category. */
    private void enter(MainActivity main, String tag, String breed, String category) {
        main.callActivity(EntryActivity.class);
        EntryActivity entry = follow(EntryActivity.class);
        ((TextView) entry.findViewById(R.id.txtEntryID1)).setText(tag);
        Herd.select(entry, R.id.spnEntryIdentifierType1, "Brinco");
        Herd.select(entry, R.id.spnEntryBreed, breed);
        Herd.select(entry, R.id.spnEntryCategory, category);
        // The touch opens the birth date picker, and its positive button accepts the preset date;
        // the looper is idled before saving.
        entry.findViewById(R.id.txtBornDate).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        entry.findViewById(R.id.fab_save).performClick();
        // A save that passes the form's checks closes the entry screen, so isFinishing must be
        // true.
        assertTrue(entry.isFinishing());
    }

    /** The ear tags of the animals a chooser lists. */
    private static List<String> tags(Activity chooser) {
        // Reads every row of the chooser's search adapter in order; each locator code is trimmed
        // so the comparison ignores surrounding spaces.
        AnimalSearchFragment search = (AnimalSearchFragment) ((FragmentActivity) chooser).getSupportFragmentManager().findFragmentById(R.id.search);
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < search.getAdapter().getItemCount(); i++) {
            tags.add(search.getAdapter().getItem(i).getActiveLocatorsCode().trim());
        }
        return tags;
    }
}
