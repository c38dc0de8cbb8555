package br.com.calvedex.reproduction;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;

import br.com.calvedex.AppTestBase;
import br.com.calvedex.R;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.calvedex.view.AnimalFertilizationResultConfigActivity;
import br.com.calvedex.view.AnimalMatingResultEventNewActivity;
import br.com.calvedex.view.ChooseAnimalMatingResultActivity;
import br.com.calvedex.view.MainActivity;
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
        shadowOf(cows).clickMenuItem(R.id.action_settings);
        follow(AnimalFertilizationResultConfigActivity.class).onBackPressed();
        AnimalSearchFragment search = (AnimalSearchFragment) cows.getSupportFragmentManager().findFragmentById(R.id.search);
        search.selectOrUnselectAnimal(Herd.tagged(realm, "V-01"));
        search.selectOrUnselectAnimal(Herd.tagged(realm, "V-02"));
        cows.actionForward();
        AnimalMatingResultEventNewActivity result = follow(AnimalMatingResultEventNewActivity.class);
        result.findViewById(R.id.bttnPrgnnt).performClick();
        result.findViewById(R.id.fab_save).performClick();

        for (String tag : new String[]{"V-01", "V-02"}) {
            AnimalRealm cow = Herd.tagged(realm, tag);
            assertEquals("Prenha", cow.getMatingSituation());
            ZooEventRealm mating = cow.getEvents(realm, "MatingEvent").first();
            assertEquals("Prenha", mating.getCoberturaExamePrenhez().getExamePrenhezResultado());
        }
        assertEquals(2L, (long) Herd.tagged(realm, "T-01").getCountOfActiveEvent(realm, "MatingResultEvent"));
        assertEquals(1, search.getAdapter().getItemCount()); // pregnant cows leave the list
    }
}
