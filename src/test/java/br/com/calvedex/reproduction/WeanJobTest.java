/*
 * Drives the weaning flow through the screens. weanWith seeds two calves on the server, logs in
 * and syncs, and edits B-02 in Realm. It then sets the wean settings, selects both calves on the
 * search list and moves on to the wean screen. Each test may type a weight into a row, saves, and
 * checks through assertWeaned that the calf's flag, its WeanEvent and its stored wean weight all
 * hold the same value. The realm and calves fields are set by weanWith and read afterward, so
 * weanWith must run first.
 */
package br.com.calvedex.reproduction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import br.com.calvedex.AppTestBase;
import br.com.calvedex.R;
import br.com.calvedex.model.animal.v2.Animal;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.calvedex.view.AnimalWeanActivity;
import br.com.calvedex.view.ChooseAnimalWeanActivity;
import br.com.calvedex.view.MainActivity;
import br.com.calvedex.view.WeanConfigActivity;
import br.com.calvedex.view.fragment.AnimalSearchFragment;
import io.realm.Realm;

/** Drawer 112: calves weaned at the weight the wean settings give, or the one typed on a row. */
public class WeanJobTest extends AppTestBase {

    /**
     * Opened in weanWith and left open so the assertions can read the calves after saving.
     */
    private Realm realm;
    /**
     * Kept so the last check can see this screen's search list emptied after saving.
     */
    private ChooseAnimalWeanActivity calves;

    /** The herd's two calves (180 and 170 kg) chosen for weaning under the given setting. */
    private AnimalWeanActivity weanWith(int setting, String informed) {
        Herd.animal(server, "B-01", 3, "M", 0, "NOT_APPLICABLE");
        Herd.animal(server, "B-02", 2, "F", 0, "AVALIABLE");
        MainActivity main = loggedInAndSynced();
        realm = Realm.getDefaultInstance();
        // Realm writes need an open transaction. B-02 gets 170 kg, which the last-weighing setting
        // later saves, and a birth date 14 days back, which its wean row shows as 14d.
        realm.beginTransaction();
        Herd.tagged(realm, "B-02").setWeight(170.0);
        Herd.tagged(realm, "B-02").setDateOfBirth(new Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(14)));
        realm.commitTransaction();
        main.callActivity(ChooseAnimalWeanActivity.class); // drawer item 112
        calves = follow(ChooseAnimalWeanActivity.class);
        // The settings open from the choose screen's menu, and the choice must be made before the
        // calves are chosen.
        shadowOf(calves).clickMenuItem(R.id.action_settings);
        WeanConfigActivity settings = follow(WeanConfigActivity.class);
        // setting is a radio button id, rbPesoMedio or rbUltimoPeso, so the click picks how the
        // default weight is found.
        settings.findViewById(setting).performClick();
        ((EditText) settings.findViewById(R.id.editTextPesoMedio)).setText(informed);
        // Going back closes the settings and returns to the choose screen with the choice in
        // effect.
        settings.onBackPressed();
        AnimalSearchFragment search = (AnimalSearchFragment) calves.getSupportFragmentManager().findFragmentById(R.id.search);
        assertEquals(2, search.getAdapter().getItemCount()); // only the unweaned
        // Selection toggles, so each calf is passed exactly once to end up selected.
        search.selectOrUnselectAnimal(Herd.tagged(realm, "B-01"));
        search.selectOrUnselectAnimal(Herd.tagged(realm, "B-02"));
        calves.actionForward();
        return follow(AnimalWeanActivity.class);
    }

    /**
     * Compares with a 0.001 tolerance. The calf must be flagged weaned, its first WeanEvent must
     * hold the weight and a date, and its own wean weight must match.
     */
    private void assertWeaned(String tag, double weight) {
        AnimalRealm calf = Herd.tagged(realm, tag);
        assertTrue(calf.getIsWean());
        ZooEventRealm wean = calf.getEvents(realm, "WeanEvent").first();
        assertEquals(weight, wean.getDesmamaWeight(), 0.001);
        assertNotNull(wean.getDateOfOccurrence());
        assertEquals(weight, calf.getWeightWean(), 0.001);
    }

    @Test
    public void calvesAreWeanedAtTheInformedWeightOrTheOneTyped() {
        // The informed weight uses a decimal comma; the untyped calf is saved at 210.0, so
        // "210,00" is read as 210.
        AnimalWeanActivity wean = weanWith(R.id.rbPesoMedio, "210,00");
        ListView rows = wean.findViewById(R.id.lstVwWn);
        EditText typed = Herd.row(rows, 1).findViewById(1); // the adapter ids each row's field by its position
        typed.setText("195.50");
        // The typed value is taken when the field loses focus; calling the listener with false is
        // how the test leaves the field.
        typed.getOnFocusChangeListener().onFocusChange(typed, false); // the user leaves the field
        wean.findViewById(R.id.fab_save).performClick();

        // The test does not fix the row order, so the calf on row 1 is found through its oid.
        AnimalRealm second = realm.where(AnimalRealm.class).equalTo("oid", Long.valueOf(((Animal) rows.getItemAtPosition(1)).getOid())).findFirst();
        int twoWeeksOld = second.getName().equals("B-02") ? 1 : 0; // its age reads 14d
        assertEquals("14d", ((TextView) Herd.row(rows, twoWeeksOld).findViewById(R.id.textViewIdade)).getText().toString());
        assertWeaned(second.getName(), 195.5);
        // The calf not typed into falls back to the informed 210 kg.
        assertWeaned(second.getName().equals("B-01") ? "B-02" : "B-01", 210.0);
        // With both calves weaned, the choose screen's list of unweaned animals is empty.
        assertEquals(0, ((AnimalSearchFragment) calves.getSupportFragmentManager().findFragmentById(R.id.search)).getAdapter().getItemCount());
    }

    @Test
    public void theLastWeighingSettingWeansAtEachCalfsWeight() {
        // With last weighing and nothing informed, each calf keeps its own weight: 300 kg for B-01
        // as synced, 170 kg for B-02 as set in weanWith.
        weanWith(R.id.rbUltimoPeso, "").findViewById(R.id.fab_save).performClick();
        assertWeaned("B-01", 300.0);
        assertWeaned("B-02", 170.0);
    }

    /** A typed weight survives its row being drawn again and is the one saved; the default fills the other. */
    @Test
    public void typedWeightSurvivesItsRowBeingRedrawn() {
        AnimalWeanActivity wean = weanWith(R.id.rbUltimoPeso, "");
        ListView rows = wean.findViewById(R.id.lstVwWn);
        EditText typed = Herd.row(rows, 0).findViewById(0);
        typed.setText("222.00");
        typed.getOnFocusChangeListener().onFocusChange(typed, false);
        ((BaseAdapter) rows.getAdapter()).notifyDataSetChanged(); // rows drawn again, as scrolling or the keyboard does
        // The row is fetched again after the redraw, so the check reads the field as drawn anew.
        assertEquals("222.00", ((EditText) Herd.row(rows, 0).findViewById(0)).getText().toString());
        wean.findViewById(R.id.fab_save).performClick();

        // The calf on the typed row is expected at 222. The other keeps its last weight, 170 or
        // 300.
        boolean firstIsB01 = ((Animal) rows.getItemAtPosition(0)).getName().equals("B-01");
        assertWeaned(firstIsB01 ? "B-01" : "B-02", 222.0);
        assertWeaned(firstIsB01 ? "B-02" : "B-01", firstIsB01 ? 170.0 : 300.0);
    }

    @Test
    public void weightStillBeingTypedSurvivesItsRowBeingRedrawn() {
        AnimalWeanActivity wean = weanWith(R.id.rbUltimoPeso, "");
        ListView rows = wean.findViewById(R.id.lstVwWn);
        EditText typed = Herd.row(rows, 0).findViewById(0);
        // Focus must be granted here because the focus listener is never called; saving has to
        // pick up the text still in the focused field.
        assertTrue(typed.requestFocus());
        typed.setText("222.00"); // the field keeps the focus while its row is drawn again
        ((BaseAdapter) rows.getAdapter()).notifyDataSetChanged();
        assertEquals("222.00", ((EditText) Herd.row(rows, 0).findViewById(0)).getText().toString());
        wean.findViewById(R.id.fab_save).performClick();

        boolean firstIsB01 = ((Animal) rows.getItemAtPosition(0)).getName().equals("B-01");
        assertWeaned(firstIsB01 ? "B-01" : "B-02", 222.0);
    }
}
