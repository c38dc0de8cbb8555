package br.com.calvedex.handling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;

import br.com.calvedex.R;
import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.calvedex.view.AnimalBodyConditionScoreEventEditActivity;
import br.com.calvedex.view.AnimalBodyConditionScoreEventListActivity;
import br.com.calvedex.view.AnimalBodyConditionScoreEventNewActivity;
import br.com.calvedex.view.AnimalSanityEventListActivity;
import br.com.calvedex.view.ChooseAnimalBodyConditionScoreActivity;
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

        searchAndSelect(choose, "ECC", "ECC1", "ECC2");
        choose.actionForward();
        AnimalBodyConditionScoreEventNewActivity form = follow(AnimalBodyConditionScoreEventNewActivity.class);
        form.findViewById(R.id.fab_save).performClick();
        assertEquals(form.getString(R.string.error_informe_escore_corporal),
                ((MaterialSpinner) form.findViewById(R.id.spnEntryBodyCondition)).getError().toString());
        assertEquals(0, events("BodyConditionScoreEvent").size());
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
        AnimalBodyConditionScoreEventListActivity list = follow(AnimalBodyConditionScoreEventListActivity.class);
        list.findViewById(R.id.fab_new).performClick();
        form = follow(AnimalBodyConditionScoreEventNewActivity.class);
        select(form, R.id.spnEntryBodyCondition, 2); // 1.5
        form.findViewById(R.id.fab_save).performClick();
        AnimalBodyConditionScoreEventListFragment scores = (AnimalBodyConditionScoreEventListFragment)
                list.getSupportFragmentManager().findFragmentById(R.id.frm_list);
        assertEquals(2, scores.getAdapter().getItemCount());

        ZooEventRealm first = scores.getAdapter().getItem(1);
        scores.onClickListener(null, 1);
        AnimalBodyConditionScoreEventEditActivity edit = follow(AnimalBodyConditionScoreEventEditActivity.class);
        select(edit, R.id.spnEntryBodyCondition, 7); // 4.0
        edit.findViewById(R.id.fab_save).performClick();
        assertTrue(edit.isFinishing());
        assertEquals(4.0, first.getEscoreCorporalScore(), 0);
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

        shadowOf(sanity).clickMenuItem(R.id.action_body_condition_score);
        assertEquals(animal("ECC1").getOid().longValue(),
                follow(AnimalBodyConditionScoreEventListActivity.class).getAnimalOID()[0]);
        Preferences.getInstance(main).setUseFastBodyConditionScoreMode(true);
        shadowOf(sanity).clickMenuItem(R.id.action_body_condition_score);
        follow(AnimalBodyConditionScoreEventNewActivity.class);
    }
}
