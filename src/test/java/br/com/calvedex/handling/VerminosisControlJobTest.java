/*
 * Tests the verminosis control screens for goats and sheep. It covers group checks with a famacha
 * grade and an OPG count, adding and editing one goat's checks, and the drawer entry only these
 * species get. It also covers a notes-only edit reaching the server at the next sync. After the
 * sync, each test sets the species preference before opening the choose screen, because the drawer
 * entry depends on it. Screens are walked with follow, and results are read back from stored
 * events, or from the server's records after syncFromDrawer.
 */
package br.com.calvedex.handling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.core.view.GravityCompat;

import com.mikepenz.materialdrawer.Drawer;
import com.synnapps.carouselview.CarouselView;

import org.junit.Test;

import java.lang.reflect.Field;

import br.com.calvedex.R;
import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.model.animal.v2.Specie;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.calvedex.view.AnimalSanityConfigActivity;
import br.com.calvedex.view.AnimalVerminosisControlEventEditActivity;
import br.com.calvedex.view.AnimalVerminosisControlEventListActivity;
import br.com.calvedex.view.AnimalVerminosisControlEventNewActivity;
import br.com.calvedex.view.ChooseAnimalVerminosisControlActivity;
import br.com.calvedex.view.BaseActivity;
import br.com.calvedex.view.MainActivity;
import br.com.calvedex.view.fragment.AnimalVerminosisControlEventListFragment;

public class VerminosisControlJobTest extends HandlingTestBase {

    @Test
    public void checksSeveralGoatsThenOneGoatsChecksAreAddedAndEdited() {
        addAnimal("CAB1", "CAPRINE");
        addAnimal("CAB2", "CAPRINE");
        MainActivity main = loggedInAndSynced();
        Preferences.getInstance(main).setSpecie(Specie.getText(Specie.CAPRINE)); // as the settings screen does
        main.callActivity(ChooseAnimalVerminosisControlActivity.class); // drawer item 120
        ChooseAnimalVerminosisControlActivity choose = follow(ChooseAnimalVerminosisControlActivity.class);

        searchAndSelect(choose, "CAB", "CAB1", "CAB2");
        choose.actionForward();
        AnimalVerminosisControlEventNewActivity form = follow(AnimalVerminosisControlEventNewActivity.class);
        ((TextView) form.findViewById(R.id.edtTxtDtEvnt)).setText("");
        form.findViewById(R.id.fab_save).performClick();
        assertFalse(form.isFinishing());
        assertEquals(form.getString(R.string.toast_informe_data_manejo),
                ((TextView) form.findViewById(R.id.edtTxtDtEvnt)).getError().toString());
        ((TextView) form.findViewById(R.id.edtTxtDtEvnt)).setText("10/03/2024");
        ((CarouselView) form.findViewById(R.id.carouselView)).setCurrentItem(2); // famacha 3
        ((TextView) form.findViewById(R.id.edtTxtCntgmOpg)).setText("800");
        // The carousel position is zero-based: item 2 saves grade 3.0, and the OPG text 800 saves
        // as 800 on both goats' checks.
        form.findViewById(R.id.fab_save).performClick();
        assertTrue(form.isFinishing());
        assertEquals(2, events("ControleVerminoseEvent").size());
        for (ZooEventRealm check : events("ControleVerminoseEvent")) {
            assertEquals(3.0, check.getControleVerminoseGrauFamacha(), 0);
            assertEquals(800L, check.getControleVerminoseOpg().longValue());
            assertTrue(check.getAbleToUpload());
        }

        // one animal: its checks, a new one and an edit
        choose.onClickListener(null, rowOf(choose, "CAB1"));
        // A tap on CAB1's row opens its own checks, whose new button opens the same form used for
        // the group.
        AnimalVerminosisControlEventListActivity list = follow(AnimalVerminosisControlEventListActivity.class);
        list.findViewById(R.id.fab_new).performClick();
        form = follow(AnimalVerminosisControlEventNewActivity.class);
        ((CarouselView) form.findViewById(R.id.carouselView)).setCurrentItem(4); // famacha 5
        form.findViewById(R.id.fab_save).performClick();
        AnimalVerminosisControlEventListFragment checks = (AnimalVerminosisControlEventListFragment)
                list.getSupportFragmentManager().findFragmentById(R.id.frm_list);
        // CAB1 has the group check plus the new grade-5 one, so its list shows two rows.
        assertEquals(2, checks.getAdapter().getItemCount());

        // The object at row 1 is held so the edit and its upload flag can be checked on it after
        // the save.
        ZooEventRealm first = checks.getAdapter().getItem(1);
        checks.onClickListener(null, 1);
        AnimalVerminosisControlEventEditActivity edit = follow(AnimalVerminosisControlEventEditActivity.class);
        ((TextView) edit.findViewById(R.id.edtTxtCntgmOpg)).setText("1200");
        edit.findViewById(R.id.fab_save).performClick();
        assertTrue(edit.isFinishing());
        assertEquals(1200L, first.getControleVerminoseOpg().longValue());
        assertTrue(first.getAbleToUpload());
    }

    @Test
    public void verminosisIsInTheDrawerForGoatsAndSheepOnlyAndItsSettingsAreTheSanitySettings() throws Exception {
        MainActivity main = loggedInAndSynced();
        // The left drawer sits in a private field of BaseActivity, so reflection reads it, and
        // renaming that field breaks this test.
        Field field = BaseActivity.class.getDeclaredField("navigationDrawerLeft");
        field.setAccessible(true);
        Drawer drawer = (Drawer) field.get(main);
        drawer.getDrawerLayout().openDrawer(GravityCompat.START, false);
        // With the species as synced, item 120 is absent. The drawer is closed and reopened after
        // the species changes to OVINE, so its items reflect the new preference.
        assertNull(drawer.getDrawerItem(120));
        drawer.getDrawerLayout().closeDrawer(GravityCompat.START, false);

        Preferences.getInstance(main).setSpecie(Specie.getText(Specie.OVINE));
        drawer.getDrawerLayout().openDrawer(GravityCompat.START, false);
        assertNotNull(drawer.getDrawerItem(120));
        // Selecting the item opens the choose screen, and its settings action must lead to the
        // sanity settings screen, which follow asserts by class.
        drawer.setSelection(120, true);
        ChooseAnimalVerminosisControlActivity choose = follow(ChooseAnimalVerminosisControlActivity.class);
        shadowOf(choose).clickMenuItem(R.id.action_settings);
        follow(AnimalSanityConfigActivity.class);
    }

    /** A goat's check whose notes alone are edited reaches the server with them at the next sync. */
    @Test
    public void notesOnlyEditReachesTheServer() throws Exception {
        // The server holds a check for CAB1 with only a grade of 3.0, so after the sync CAB1 has
        // exactly one row, at position 0, to edit.
        addEvent("controlesVerminose/mobile", addAnimal("CAB1", "CAPRINE")).addProperty("grauFamacha", 3.0);
        MainActivity main = loggedInAndSynced();
        Preferences.getInstance(main).setSpecie(Specie.getText(Specie.CAPRINE)); // as the settings screen does
        main.callActivity(ChooseAnimalVerminosisControlActivity.class); // drawer item 120
        ChooseAnimalVerminosisControlActivity choose = follow(ChooseAnimalVerminosisControlActivity.class);
        choose.onClickListener(null, rowOf(choose, "CAB1"));
        AnimalVerminosisControlEventListActivity list = follow(AnimalVerminosisControlEventListActivity.class);
        ((AnimalVerminosisControlEventListFragment) list.getSupportFragmentManager().findFragmentById(R.id.frm_list)).onClickListener(null, 0);
        // Only the notes text changes; the save must still finish the screen and queue the check
        // for upload.
        AnimalVerminosisControlEventEditActivity edit = follow(AnimalVerminosisControlEventEditActivity.class);
        ((TextView) edit.findViewById(R.id.edtTxtNts)).setText("vermifugada com ivermectina");
        edit.findViewById(R.id.fab_save).performClick();
        assertTrue(edit.isFinishing());

        // The sync started from the drawer must report success, and the server's store of checks
        // must then contain the notes text.
        assertEquals(main.getString(R.string.sync_sucesso), syncFromDrawer(main)); // drawer item 123
        assertTrue(server.store("controlesVerminose/mobile").toString().contains("vermifugada com ivermectina"));
    }
}
