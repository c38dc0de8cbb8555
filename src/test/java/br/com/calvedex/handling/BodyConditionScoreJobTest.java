/*
 * Covers the body condition score and maternal skill screens. It tests scoring several chosen
 * animals at once, one animal's score list with a new score and an edit, the shortcut from the
 * sanity screen, and how edits of synced events set the upload flags. Animals and events are put
 * on the server before login so the sync brings them down. Each screen is then reached through the
 * app's own starting path. The last two tests run one set of steps over a table of screens, so
 * both event kinds are checked the same way.
 */
package br.com.calvedex.handling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.DatePicker;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import br.com.calvedex.R;
import br.com.calvedex.controller.interfaces.RecyclerViewOnClickListenerFarmin;
import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.calvedex.view.AnimalBodyConditionScoreEventEditActivity;
import br.com.calvedex.view.AnimalBodyConditionScoreEventListActivity;
import br.com.calvedex.view.AnimalBodyConditionScoreEventNewActivity;
import br.com.calvedex.view.AnimalSanityEventListActivity;
import br.com.calvedex.view.AnimalMaternalSkillEventEditActivity;
import br.com.calvedex.view.AnimalMaternalSkillEventListActivity;
import br.com.calvedex.view.ChooseAnimalBodyConditionScoreActivity;
import br.com.calvedex.view.ChooseAnimalMaternalSkillActivity;
import br.com.calvedex.view.ChooseAnimalSanityActivity;
import br.com.calvedex.view.MainActivity;
import br.com.calvedex.view.fragment.AnimalBodyConditionScoreEventListFragment;
import fr.ganfra.materialspinner.MaterialSpinner;

public class BodyConditionScoreJobTest extends HandlingTestBase {

    @Test
    public void scoresSeveralAnimalsThenOneAnimalsScoresAreAddedAndEdited() {
        addAnimal("ECC1");
        addAnimal("ECC2");
        MainActivity main = loggedInAndSynced();
        main.callActivity(ChooseAnimalBodyConditionScoreActivity.class); // drawer item 128
        ChooseAnimalBodyConditionScoreActivity choose = follow(ChooseAnimalBodyConditionScoreActivity.class);

        // Both tags share the prefix ECC, so one search lists both and each is selected.
        // actionForward then opens a single form for the whole selection.
        searchAndSelect(choose, "ECC", "ECC1", "ECC2");
        choose.actionForward();
        AnimalBodyConditionScoreEventNewActivity form = follow(AnimalBodyConditionScoreEventNewActivity.class);
        // Without a score, the save sets an error on the spinner and writes nothing.
        form.findViewById(R.id.fab_save).performClick();
        assertEquals(form.getString(R.string.error_informe_escore_corporal),
                ((MaterialSpinner) form.findViewById(R.id.spnEntryBodyCondition)).getError().toString());
        assertEquals(0, events("BodyConditionScoreEvent").size());
        // Spinner rows go up in half points: row 2 is 1.5, row 5 is 3.0 and row 7 is 4.0. One save
        // writes one event per selected animal, here 2.
        select(form, R.id.spnEntryBodyCondition, 5); // 3.0
        form.findViewById(R.id.fab_save).performClick();
        assertTrue(form.isFinishing());
        assertEquals(2, events("BodyConditionScoreEvent").size());
        for (ZooEventRealm score : events("BodyConditionScoreEvent")) {
            assertEquals(3.0, score.getEscoreCorporalScore(), 0);
            assertTrue(score.getAbleToUpload());
        }

        // one animal: its scores, a new one and an edit
        choose.onClickListener(null, rowOf(choose, "ECC1"));
        // The chooser is still open after the batch save, and a tap on ECC1's row opens that
        // animal's own score list.
        AnimalBodyConditionScoreEventListActivity list = follow(AnimalBodyConditionScoreEventListActivity.class);
        list.findViewById(R.id.fab_new).performClick();
        form = follow(AnimalBodyConditionScoreEventNewActivity.class);
        select(form, R.id.spnEntryBodyCondition, 2); // 1.5
        form.findViewById(R.id.fab_save).performClick();
        AnimalBodyConditionScoreEventListFragment scores = (AnimalBodyConditionScoreEventListFragment)
                list.getSupportFragmentManager().findFragmentById(R.id.frm_list);
        // After the new 1.5 score is saved, the list holds ECC1's two scores.
        assertEquals(2, scores.getAdapter().getItemCount());

        // The item at position 1 is kept as a live Realm object, so after the edit its score reads
        // the saved 4.0.
        ZooEventRealm first = scores.getAdapter().getItem(1);
        scores.onClickListener(null, 1);
        AnimalBodyConditionScoreEventEditActivity edit = follow(AnimalBodyConditionScoreEventEditActivity.class);
        select(edit, R.id.spnEntryBodyCondition, 7); // 4.0
        edit.findViewById(R.id.fab_save).performClick();
        assertTrue(edit.isFinishing());
        assertEquals(4.0, first.getEscoreCorporalScore(), 0);
        // The edit changes the event in place, so the total stays at three: two batch scores and
        // the new one.
        assertEquals(3, events("BodyConditionScoreEvent").size());
    }

    @Test
    public void toolbarShortcutOpensTheOneAnimalsScoresOrANewScoreInFastMode() {
        addAnimal("ECC1");
        MainActivity main = loggedInAndSynced();
        main.callActivity(ChooseAnimalSanityActivity.class); // drawer item 119
        ChooseAnimalSanityActivity choose = follow(ChooseAnimalSanityActivity.class);
        choose.onClickListener(null, rowOf(choose, "ECC1"));
        AnimalSanityEventListActivity sanity = follow(AnimalSanityEventListActivity.class);

        // The sanity list's toolbar item opens the score list for the same animal; that animal's
        // oid is the first entry of getAnimalOID.
        shadowOf(sanity).clickMenuItem(R.id.action_body_condition_score);
        assertEquals(animal("ECC1").getOid().longValue(),
                follow(AnimalBodyConditionScoreEventListActivity.class).getAnimalOID()[0]);
        // With fast mode set in the preferences, the same toolbar item opens the new-score form
        // directly instead of the list.
        Preferences.getInstance(main).setUseFastBodyConditionScoreMode(true);
        shadowOf(sanity).clickMenuItem(R.id.action_body_condition_score);
        follow(AnimalBodyConditionScoreEventNewActivity.class);
    }

    /** On the body score and maternal skill edits, an unchanged save sends nothing; a new date is sent. */
    @Test
    public void unchangedEditSendsNothingAndAChangedDateIsSent() {
        addEvent("avaliacoesCondicaoCorporal/mobile", addAnimal("ECC1")).addProperty("score", 3.0);
        addEvent("habilidadesMaternas/mobile", addAnimal("HAB1")).addProperty("score", 3.0);
        MainActivity main = loggedInAndSynced();
        // Index 4 is the ZooEventRealm type used to fetch the synced event of each kind.
        Object[][] screens = { // the drawer's chooser, the animal, the screen of its events, the edit, the event's type
                {ChooseAnimalBodyConditionScoreActivity.class, "ECC1", AnimalBodyConditionScoreEventListActivity.class, AnimalBodyConditionScoreEventEditActivity.class, "BodyConditionScoreEvent"},
                {ChooseAnimalMaternalSkillActivity.class, "HAB1", AnimalMaternalSkillEventListActivity.class, AnimalMaternalSkillEventEditActivity.class, "MaternalSkillEvent"}};
        for (Object[] screen : screens) {
            // The event is fetched before any edit, and its flags are read again after each save.
            ZooEventRealm event = events((String) screen[4]).get(0);
            main.callActivity((Class<?>) screen[0]);
            Activity choose = follow((Class<? extends Activity>) screen[0]);
            ((RecyclerViewOnClickListenerFarmin) choose).onClickListener(null, rowOf(choose, (String) screen[1]));
            FragmentActivity list = follow((Class<? extends FragmentActivity>) screen[2]);
            RecyclerViewOnClickListenerFarmin events = (RecyclerViewOnClickListenerFarmin)
                    list.getSupportFragmentManager().findFragmentById(R.id.frm_list);
            events.onClickListener(null, 0);
            // Saving with nothing changed leaves both the event and the animal unflagged.
            follow((Class<? extends Activity>) screen[3]).findViewById(R.id.fab_save).performClick();
            assertFalse(event.getAbleToUpload());
            assertFalse(animal((String) screen[1]).getAbleToUpload());

            events.onClickListener(null, 0);
            Activity edit = follow((Class<? extends Activity>) screen[3]);
            // An ACTION_UP touch on the date field opens the date dialog. The picker's date is
            // then set and accepted, and the looper is idled so the field holds the new date
            // before the save. That save must flag both the event and the animal.
            edit.findViewById(R.id.edtTxtDtEvnt).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
            AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
            ((DatePicker) shadowOf(picker).getView()).updateDate(2024, 2, 10);
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            edit.findViewById(R.id.fab_save).performClick();
            assertTrue(event.getAbleToUpload());
            assertTrue(animal((String) screen[1]).getAbleToUpload());
        }
    }

    /** An unchanged save of a synced score or rating leaves the animal's other pending change to be sent. */
    @Test
    public void unchangedEditKeepsTheAnimalsPendingChange() {
        // This test starts from the same server data as the previous one.
        addEvent("avaliacoesCondicaoCorporal/mobile", addAnimal("ECC1")).addProperty("score", 3.0);
        addEvent("habilidadesMaternas/mobile", addAnimal("HAB1")).addProperty("score", 3.0);
        MainActivity main = loggedInAndSynced();
        Object[][] screens = { // the drawer's chooser, the animal, the screen of its events, the edit
                {ChooseAnimalBodyConditionScoreActivity.class, "ECC1", AnimalBodyConditionScoreEventListActivity.class, AnimalBodyConditionScoreEventEditActivity.class},
                {ChooseAnimalMaternalSkillActivity.class, "HAB1", AnimalMaternalSkillEventListActivity.class, AnimalMaternalSkillEventEditActivity.class}};
        for (Object[] screen : screens) {
            // animal is called before the transaction because it opens the realm field on first
            // use; without that call realm would still be null.
            AnimalRealm animal = animal((String) screen[1]);
            realm.beginTransaction(); // the animal has another change waiting for the sync
            animal.setAbleToUpload(true);
            realm.commitTransaction();
            main.callActivity((Class<?>) screen[0]);
            Activity choose = follow((Class<? extends Activity>) screen[0]);
            ((RecyclerViewOnClickListenerFarmin) choose).onClickListener(null, rowOf(choose, (String) screen[1]));
            FragmentActivity list = follow((Class<? extends FragmentActivity>) screen[2]);
            ((RecyclerViewOnClickListenerFarmin) list.getSupportFragmentManager().findFragmentById(R.id.frm_list)).onClickListener(null, 0);
            follow((Class<? extends Activity>) screen[3]).findViewById(R.id.fab_save).performClick();
            // The unchanged save must leave the earlier flag set rather than clear it.
            assertTrue(animal.getAbleToUpload());
        }
    }
}
