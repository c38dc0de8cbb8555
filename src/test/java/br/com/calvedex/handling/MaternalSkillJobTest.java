/*
 * Drives the maternal skill screens end to end. Two animals are added on the server and synced.
 * Both are chosen by their shared tag prefix and scored in one form. Then one animal's list is
 * opened to add a score and edit an older one. It relies on HandlingTestBase helpers: follow takes
 * each started screen, searchAndSelect and rowOf drive the animal search, select sets a spinner,
 * and events reads stored events of one name. The steps must run in this order, because each
 * screen is reached from the one before and the counts assert a running total.
 */
package br.com.calvedex.handling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import br.com.calvedex.R;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.calvedex.view.AnimalMaternalSkillEventEditActivity;
import br.com.calvedex.view.AnimalMaternalSkillEventListActivity;
import br.com.calvedex.view.AnimalMaternalSkillEventNewActivity;
import br.com.calvedex.view.ChooseAnimalMaternalSkillActivity;
import br.com.calvedex.view.MainActivity;
import br.com.calvedex.view.fragment.AnimalMaternalSkillEventListFragment;
import fr.ganfra.materialspinner.MaterialSpinner;

public class MaternalSkillJobTest extends HandlingTestBase {

    @Test
    public void ratesSeveralAnimalsThenOneAnimalsRatingsAreAddedAndEdited() {
        addAnimal("HAB1");
        addAnimal("HAB2");
        MainActivity main = loggedInAndSynced();
        main.callActivity(ChooseAnimalMaternalSkillActivity.class); // drawer item 131
        ChooseAnimalMaternalSkillActivity choose = follow(ChooseAnimalMaternalSkillActivity.class);
        assertEquals(choose.getString(R.string.title_habilidade_materna), choose.getTitle().toString());

        searchAndSelect(choose, "HAB", "HAB1", "HAB2");
        choose.actionForward();
        AnimalMaternalSkillEventNewActivity form = follow(AnimalMaternalSkillEventNewActivity.class);
        // Saving before any score is picked must fail: the spinner shows the missing-score error
        // and nothing is written, which the zero count confirms.
        form.findViewById(R.id.fab_save).performClick();
        assertEquals(form.getString(R.string.error_informe_escore_habilidade_materna),
                ((MaterialSpinner) form.findViewById(R.id.spnEntryMaternalSkill)).getError().toString());
        assertEquals(0, events("MaternalSkillEvent").size());
        select(form, R.id.spnEntryMaternalSkill, 3); // 3.0
        form.findViewById(R.id.fab_save).performClick();
        assertTrue(form.isFinishing());
        // One save for the two chosen animals writes one event per animal, so the count is two,
        // each with the picked score and marked for upload.
        assertEquals(2, events("MaternalSkillEvent").size());
        for (ZooEventRealm score : events("MaternalSkillEvent")) {
            assertEquals(3.0, score.getMaternalSkillScore(), 0);
            assertTrue(score.getAbleToUpload());
        }

        // one animal: its scores, a new one and an edit
        choose.onClickListener(null, rowOf(choose, "HAB1"));
        AnimalMaternalSkillEventListActivity list = follow(AnimalMaternalSkillEventListActivity.class);
        list.findViewById(R.id.fab_new).performClick();
        form = follow(AnimalMaternalSkillEventNewActivity.class);
        select(form, R.id.spnEntryMaternalSkill, 1); // 1.0
        form.findViewById(R.id.fab_save).performClick();
        AnimalMaternalSkillEventListFragment scores = (AnimalMaternalSkillEventListFragment)
                list.getSupportFragmentManager().findFragmentById(R.id.frm_list);
        // HAB1 now has the group score plus the new one, so its list shows two rows.
        assertEquals(2, scores.getAdapter().getItemCount());

        // The row's stored object is held so the edit can be checked on it afterwards; the final
        // assertions show it reflects the saved change.
        ZooEventRealm first = scores.getAdapter().getItem(1);
        scores.onClickListener(null, 1);
        AnimalMaternalSkillEventEditActivity edit = follow(AnimalMaternalSkillEventEditActivity.class);
        select(edit, R.id.spnEntryMaternalSkill, 4); // 4.0
        edit.findViewById(R.id.fab_save).performClick();
        assertTrue(edit.isFinishing());
        assertEquals(4.0, first.getMaternalSkillScore(), 0);
        // An edit changes a score in place, so the total stays at the two group scores plus the
        // one added for HAB1.
        assertEquals(3, events("MaternalSkillEvent").size());
    }
}
