/*
 * Drives the pregnancy-test screens under Robolectric, with a herd served by the test server. Each
 * test logs in, syncs, mates cows in Realm, and opens the cow chooser from the main screen. From
 * there it goes either to the result form for the selected cows or to one cow's result history,
 * and then asserts what Realm holds and what the list or toast shows. Two helpers are shared: one
 * saves V-01's empty result from her history, and the other deletes a result by its oid through
 * the confirm dialog. The two deletion tests differ only in whether T-01's mirrored result is
 * still active. Managed objects read before an action are asserted afterwards, so the tests expect
 * them to show its writes.
 */
package br.com.calvedex.reproduction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import br.com.calvedex.AppTestBase;
import br.com.calvedex.R;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.calvedex.view.AnimalFertilizationResultConfigActivity;
import br.com.calvedex.view.AnimalMatingResultEventListActivity;
import br.com.calvedex.view.AnimalMatingResultEventNewActivity;
import br.com.calvedex.view.ChooseAnimalMatingResultActivity;
import br.com.calvedex.view.MainActivity;
import br.com.calvedex.view.fragment.AnimalMatingResultEventListFragment;
import br.com.calvedex.view.fragment.AnimalSearchFragment;
import io.realm.Realm;

/** Drawer 116: the pregnancy test of cows mated with the bull. */
public class PregnancyTestJobTest extends AppTestBase {

    @Test
    public void matedCowsTestedPregnantBecomePregnant() {
        Herd.add(server);
        MainActivity main = loggedInAndSynced();
        Realm realm = Realm.getDefaultInstance();
        Herd.mate(realm, "V-01", "V-02");

        main.callActivity(ChooseAnimalMatingResultActivity.class); // drawer item 116
        ChooseAnimalMatingResultActivity cows = follow(ChooseAnimalMatingResultActivity.class);
        // Before any cow is picked, the settings screen is opened and left with back, so the picks
        // below are made on the chooser after returning to it.
        shadowOf(cows).clickMenuItem(R.id.action_settings);
        follow(AnimalFertilizationResultConfigActivity.class).onBackPressed();
        AnimalSearchFragment search = (AnimalSearchFragment) cows.getSupportFragmentManager().findFragmentById(R.id.search);
        // Cows are picked through the search fragment's selection call, not by tapping rows, so
        // their list positions do not matter.
        search.selectOrUnselectAnimal(Herd.tagged(realm, "V-01"));
        search.selectOrUnselectAnimal(Herd.tagged(realm, "V-02"));
        cows.actionForward();
        AnimalMatingResultEventNewActivity result = follow(AnimalMatingResultEventNewActivity.class);
        // One result is chosen for the whole selection, so both picked cows are saved as pregnant
        // by a single save.
        result.findViewById(R.id.bttnPrgnnt).performClick();
        result.findViewById(R.id.fab_save).performClick();

        for (String tag : new String[]{"V-01", "V-02"}) {
            AnimalRealm cow = Herd.tagged(realm, tag);
            assertEquals("Prenha", cow.getMatingSituation());
            // The cow's first MatingEvent must also carry the exam result, not only her situation.
            ZooEventRealm mating = cow.getEvents(realm, "MatingEvent").first();
            assertEquals("Prenha", mating.getCoberturaExamePrenhez().getExamePrenhezResultado());
        }
        // T-01 holds one active MatingResultEvent per tested cow, so two picked cows give 2.
        assertEquals(2L, (long) Herd.tagged(realm, "T-01").getCountOfActiveEvent(realm, "MatingResultEvent"));
        assertEquals(1, search.getAdapter().getItemCount()); // pregnant cows leave the list
    }

    /** Logs in, mates V-01 with the bull and records her empty result from her history, which stays open. */
    private AnimalMatingResultEventListActivity emptyResultInHistory() {
        Herd.add(server);
        MainActivity main = loggedInAndSynced();
        Realm realm = Realm.getDefaultInstance();
        Herd.mate(realm, "V-01");
        main.callActivity(ChooseAnimalMatingResultActivity.class); // drawer item 116
        ChooseAnimalMatingResultActivity cows = follow(ChooseAnimalMatingResultActivity.class);
        // A click on V-01's row, found by her adapter position with no view, opens her history
        // directly instead of selecting her.
        cows.onClickListener(null, Herd.position(cows, Herd.tagged(realm, "V-01")));
        AnimalMatingResultEventListActivity history = follow(AnimalMatingResultEventListActivity.class);
        // The result is created from inside the history, so the history is left open and returned
        // for the delete.
        history.findViewById(R.id.fab_new).performClick();
        AnimalMatingResultEventNewActivity result = follow(AnimalMatingResultEventNewActivity.class);
        result.findViewById(R.id.bttnEmpty).performClick();
        result.findViewById(R.id.fab_save).performClick();
        return history;
    }

    /** Picks the result in the history (a long-press on its card) and confirms its delete. */
    private static void delete(AnimalMatingResultEventListActivity history, ZooEventRealm exam) {
        AnimalMatingResultEventListFragment results = (AnimalMatingResultEventListFragment)
                history.getSupportFragmentManager().findFragmentById(R.id.frm_list);
        // The result's oid goes straight into the adapter's selection in place of a long-press.
        // Then actionDelete raises the confirm dialog, and its positive button runs the delete.
        results.getAdapter().getSelectedItems().add(exam.getOid());
        results.actionDelete();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Deleting a cow's result from her history inactivates it and the bull's mirror, and she is mated again. */
    @Test
    public void deletedResultLeavesTheCowAndTheBullAndTheCowIsMatedAgain() {
        AnimalMatingResultEventListActivity history = emptyResultInHistory();
        Realm realm = Realm.getDefaultInstance();
        AnimalRealm cow = Herd.tagged(realm, "V-01");
        ZooEventRealm exam = cow.getEvents(realm, "MatingResultEvent").first();
        assertEquals("N\u00e3o Prenha", cow.getMatingSituation());

        delete(history, exam);
        String deleted = history.getString(R.string.toast_fim_remove_mating_event_success);
        // The delete is judged by its toast, and the assertions run only after the success text
        // appears.
        waitFor(() -> deleted.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(exam.getActive());
        assertEquals(0L, (long) Herd.tagged(realm, "T-01").getCountOfActiveEvent(realm, "MatingResultEvent"));
        // With the result gone, the cow falls back to the mated situation of her still-active
        // mating.
        assertEquals("Coberta", cow.getMatingSituation());
    }

    /** A cow's result whose bull's mirror is no longer active can't be deleted, and the delete says so. */
    @Test
    public void deletingAResultWithoutTheBullsMirrorIsReportedAndKeepsIt() {
        AnimalMatingResultEventListActivity history = emptyResultInHistory();
        Realm realm = Realm.getDefaultInstance();
        AnimalRealm cow = Herd.tagged(realm, "V-01");
        ZooEventRealm exam = cow.getEvents(realm, "MatingResultEvent").first();
        // Realm writes need a transaction, so T-01's result is inactivated inside one before the
        // delete is tried.
        realm.beginTransaction();
        Herd.tagged(realm, "T-01").getEvents(realm, "MatingResultEvent").first().setActive(false);
        realm.commitTransaction();

        delete(history, exam);
        String failed = history.getString(R.string.toast_algo_deu_errado);
        waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        // A failed delete leaves the cow's result active and her situation unchanged.
        assertTrue(exam.getActive());
        assertEquals("N\u00e3o Prenha", cow.getMatingSituation());
    }

    /** Select-all with nothing picked, at first and after a pick was undone, takes the first row's group. */
    @Test
    public void selectAllWithNothingPickedTakesTheFirstRowsGroup() {
        Herd.add(server);
        MainActivity main = loggedInAndSynced();
        Realm realm = Realm.getDefaultInstance();
        Herd.mate(realm, "V-01"); // V-01 mated, V-02 and V-03 empty
        main.callActivity(ChooseAnimalMatingResultActivity.class); // drawer item 116
        ChooseAnimalMatingResultActivity cows = follow(ChooseAnimalMatingResultActivity.class);
        AnimalSearchFragment search = (AnimalSearchFragment) cows.getSupportFragmentManager().findFragmentById(R.id.search);
        RecyclerView list = cows.findViewById(R.id.rv_list);
        // A single wait lets the list fill before its first row is read.
        waitFor(() -> true);
        AnimalRealm first = search.getAdapter().getItem(0), mated = Herd.tagged(realm, "V-01");
        // The first row's group is one cow if it is the mated V-01. Otherwise it is the two empty
        // cows, V-02 and V-03, so the group is 2.
        int group = first.equals(mated) ? 1 : 2;
        // This is the position of a cow from the group the first row is not in.
        int other = Herd.position(cows, first.equals(mated) ? Herd.tagged(realm, "V-02") : mated);

        // Round 0 starts with nothing picked. Round 1 starts after the pick of the other row was
        // undone at the end of round 0.
        for (int round = 0; round < 2; round++) {
            // The long-press on the first row puts action_all on the window's decor view, where it
            // is clicked next.
            Herd.row(list, 0).findViewById(R.id.rippleView).performLongClick();
            cows.getWindow().getDecorView().findViewById(R.id.action_all).performClick();
            assertEquals("round " + round, group, search.getAdapter().getSelectedCount());
            assertTrue(Arrays.asList(search.getAdapter().getArrayOfIDSelectedItems()).contains(first.getOid()));
            // The second select-all clears the selection, so the next round starts from none.
            cows.getWindow().getDecorView().findViewById(R.id.action_all).performClick(); // all again: none
            waitFor(() -> true);
            Herd.row(list, 0).findViewById(R.id.rippleView).performLongClick();
            // tap comes from br.com.calvedex.animal.Herd, not the Herd used elsewhere here. Two
            // taps pick and then unpick the other group's row.
            br.com.calvedex.animal.Herd.tap(Herd.row(list, other).findViewById(R.id.rippleView)); // a pick of the other group, undone
            br.com.calvedex.animal.Herd.tap(Herd.row(list, other).findViewById(R.id.rippleView));
            waitFor(() -> true);
        }
    }
}
