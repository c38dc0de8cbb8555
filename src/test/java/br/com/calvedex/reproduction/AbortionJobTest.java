/*
 * Tests the abortion job (drawer 118) by working its screens as a user would. Each test puts the
 * herd on the server, logs in and syncs, then writes the cow's mating and pregnancy result
 * straight into Realm so the cow arrives at the abortion screens in a known state. The first test
 * goes chooser, event list, new form, save, then back to the list to edit the stored event. The
 * second gives the cow a NOT_PREGNANT result first, so the save must fail without writing
 * anything.
 */
package br.com.calvedex.reproduction;

import static org.junit.Assert.assertEquals;

import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

import br.com.calvedex.AppTestBase;
import br.com.calvedex.R;
import br.com.calvedex.model.history.MatingSituation;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.calvedex.view.AnimalAbortionEventEditActivity;
import br.com.calvedex.view.AnimalAbortionEventListActivity;
import br.com.calvedex.view.AnimalAbortionEventNewActivity;
import br.com.calvedex.view.ChooseFemaleAbortionActivity;
import br.com.calvedex.view.MainActivity;
import br.com.calvedex.view.fragment.AnimalAbortionEventListFragment;
import io.realm.Realm;

/** Drawer 118: a pregnant cow's abortion, recorded and then edited. */
public class AbortionJobTest extends AppTestBase {

    @Test
    public void pregnantCowAbortsAndTheAbortionIsEdited() {
        // The herd must reach the server before loggedInAndSynced runs, because the animals only
        // get into Realm through that first sync.
        Herd.add(server);
        MainActivity main = loggedInAndSynced();
        Realm realm = Realm.getDefaultInstance();
        // Mating comes before the test, because testPregnant reads the last fertilization event
        // that mate writes.
        Herd.mate(realm, "V-01");
        Herd.testPregnant(realm, "V-01");
        AnimalRealm cow = Herd.tagged(realm, "V-01");

        main.callActivity(ChooseFemaleAbortionActivity.class); // drawer item 118
        ChooseFemaleAbortionActivity cows = follow(ChooseFemaleAbortionActivity.class);
        // Herd.position looks up the cow's index in the chooser's list, so the test does not
        // depend on the order of the list.
        cows.onClickListener(null, Herd.position(cows, cow));
        AnimalAbortionEventListActivity list = follow(AnimalAbortionEventListActivity.class);
        list.findViewById(R.id.fab_new).performClick();
        AnimalAbortionEventNewActivity form = follow(AnimalAbortionEventNewActivity.class);
        Herd.select(form, R.id.spnEntryBodyCondition, "3.0");
        form.findViewById(R.id.fab_save).performClick();
        // The checks below need the stored abortion, so the test waits for the count to reach 1
        // instead of reading right after the click.
        waitFor(() -> cow.getCountOfActiveEvent(realm, "AbortionEvent") == 1);

        ZooEventRealm abortion = cow.getEvents(realm, "AbortionEvent").first();
        // The abortion is tied to the cow's only mating event.
        assertEquals(cow.getEvents(realm, "MatingEvent").first(), abortion.getAbortoCobertura());
        assertEquals("Vazia", cow.getMatingSituation());
        // The 3.0 picked on the form is both the abortion's body condition and the cow's current
        // score.
        assertEquals(abortion.getBodyCondition(), cow.getActualScore(realm));

        AnimalAbortionEventListFragment events = (AnimalAbortionEventListFragment) list.getSupportFragmentManager().findFragmentById(R.id.frm_list);
        // Herd.row lays out the list first, so the fragment is handed a real card view.
        events.onClickListener(Herd.row(events.getView().findViewById(R.id.rv_list), 0), 0); // the tapped card
        AnimalAbortionEventEditActivity edit = follow(AnimalAbortionEventEditActivity.class);
        // The edit form opens with the stored 3.0 already selected.
        assertEquals("3.0", String.valueOf(((Spinner) edit.findViewById(R.id.spnEntryBodyCondition)).getSelectedItem()));
        ((TextView) edit.findViewById(R.id.edtTxtNts)).setText("feto de 3 meses");
        edit.findViewById(R.id.fab_save).performClick();
        // The test polls the event it read before the edit until the new notes show up on it.
        waitFor(() -> "feto de 3 meses".equals(abortion.getObs()));
        // Editing only the notes leaves the body condition as it was.
        assertEquals(3.0, abortion.getBodyCondition(), 0);
    }

    /** A cow tested empty aborts: the abortion can't be tied to her mating, so nothing is written and the save says so. */
    @Test
    public void abortionThatFailsWritesNothing() throws Exception {
        Herd.add(server);
        MainActivity main = loggedInAndSynced();
        Realm realm = Realm.getDefaultInstance();
        Herd.mate(realm, "V-01");
        AnimalRealm cow = Herd.tagged(realm, "V-01");
        // A NOT_PREGNANT result for the same mating, written the way Herd.testPregnant writes its
        // PREGNANT one.
        realm.beginTransaction(); // tested empty, as the pregnancy test screen does
        cow.addMatingResultEventByFemale(realm, null, cow.getLastFertilizationEvent(realm), MatingSituation.NOT_PREGNANT, new Date());
        realm.commitTransaction();

        main.callActivity(ChooseFemaleAbortionActivity.class); // drawer item 118
        ChooseFemaleAbortionActivity cows = follow(ChooseFemaleAbortionActivity.class);
        cows.onClickListener(null, Herd.position(cows, cow));
        follow(AnimalAbortionEventListActivity.class).findViewById(R.id.fab_new).performClick();
        AnimalAbortionEventNewActivity form = follow(AnimalAbortionEventNewActivity.class);
        // Clearing the toasts here means the wait below can only end on a toast raised by this
        // save.
        ShadowToast.reset();
        form.findViewById(R.id.fab_save).performClick();
        // The test waits for any toast at all; the assertion after it checks which one.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(main.getString(R.string.toast_algo_deu_errado), ShadowToast.getTextOfLatestToast());
        // No abortion is stored.
        assertEquals(0L, (long) cow.getCountOfActiveEvent(realm, "AbortionEvent"));
        assertEquals(1L, (long) cow.getCountOfActiveEvent(realm, "MatingResultEvent")); // no exam made up
    }
}
