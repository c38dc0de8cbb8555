package br.com.calvedex.reproduction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import br.com.calvedex.AppTestBase;
import br.com.calvedex.R;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.calvedex.view.AnimalParturitionEventEditActivity;
import br.com.calvedex.view.AnimalParturitionEventListActivity;
import br.com.calvedex.view.AnimalParturitionEventNewActivity;
import br.com.calvedex.view.ChooseFemaleParturitionActivity;
import br.com.calvedex.view.MainActivity;
import br.com.calvedex.view.fragment.AnimalParturitionEventListFragment;
import io.realm.Realm;

/** Drawer 117: a pregnant cow calves; the parturition is stored with its calf, then edited. */
public class ParturitionJobTest extends AppTestBase {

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
        assertEquals(Herd.tagged(realm, "T-01").getOid(), form.getAnimalMaleOIDForHeader()); // the mating's bull
        Herd.select(form, R.id.spnEntryTipoParto, "Normal");
        Herd.select(form, R.id.spnEntryNascido, "Nascido vivo");
        Herd.select(form, R.id.spnEntryBreed, "Nelore");
        Herd.select(form, R.id.spnEntryCategory, "Bezerro");
        Herd.select(form, R.id.spnEntryIdentifierType1, "Brinco");
        ((TextView) form.findViewById(R.id.txtEntryID1)).setText("C-01");
        ((TextView) form.findViewById(R.id.txtEntryWeight)).setText("32,50");
        Herd.select(form, R.id.spnEntryBodyCondition, "3.0");
        form.findViewById(R.id.fab_save).performClick();
        waitFor(() -> cow.getCountOfActiveEvent(realm, "ParturitionEvent") == 1);

        ZooEventRealm parturition = cow.getLastActiveParturiton(realm);
        assertEquals(cow.getEvents(realm, "MatingEvent").first(), parturition.getPartoCobertura());
        assertEquals("Vazia", cow.getMatingSituation());
        AnimalRealm calf = parturition.getPartoNascimentos().first().getAnimalDoEvento();
        assertEquals(cow, calf.getMother());
        assertEquals(Herd.tagged(realm, "T-01"), calf.getFather());
        assertEquals("C-01 ", calf.getActiveLocatorsCode());
        assertEquals(32.5, calf.getWeight(), 0.001);
        assertTrue(calf.getActive());
        for (String type : new String[]{"BornEvent", "EntryEvent", "IdentificationEvent", "WeighingEvent", "BodyConditionScoreEvent"}) {
            assertEquals(type, 1L, (long) calf.getCountOfActiveEvent(realm, type));
        }

        AnimalParturitionEventListFragment events = (AnimalParturitionEventListFragment) list.getSupportFragmentManager().findFragmentById(R.id.frm_list);
        events.onClickListener(Herd.row(events.getView().findViewById(R.id.rv_list), 0), 0); // the tapped card
        AnimalParturitionEventEditActivity edit = follow(AnimalParturitionEventEditActivity.class);
        Herd.row(edit.findViewById(R.id.rv_list), 0).findViewById(R.id.animalDelete).performClick(); // the only calf can't go
        assertEquals(edit.getString(R.string.toast_parto_quantidade_invalida_exclusao), ShadowToast.getTextOfLatestToast());
        assertTrue(calf.getActive());
        Herd.select(edit, R.id.spnEntryTipoParto, "Assistido");
        edit.findViewById(R.id.fab_save).performClick();
        waitFor(() -> "Assistido".equals(parturition.getPartoTipoParto().getDescription()));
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
        Herd.select(form, R.id.spnEntryNascido, "Nascido morto");
        Herd.select(form, R.id.spnEntryBreed, "Nelore");
        Herd.select(form, R.id.spnEntryCategory, "Bezerra");
        form.findViewById(R.id.fab_save).performClick();
        waitFor(() -> cow.getCountOfActiveEvent(realm, "ParturitionEvent") == 1);

        AnimalRealm calf = cow.getLastActiveParturiton(realm).getPartoNascimentos().first().getAnimalDoEvento();
        assertFalse(calf.getActive());
        assertEquals(1L, (long) calf.getCountOfActiveEvent(realm, "DeathEvent"));
        assertEquals(0L, (long) calf.getCountOfActiveEvent(realm, "WeighingEvent"));
    }
}
