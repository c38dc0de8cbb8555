/*
 * Checks that the choices made on SettingsActivity are stored in Preferences and change the app:
 * which drawer items appear, and where a tap on an animal in the weighing chooser leads. A goat
 * and a bovine animal are added on the server before login, so the first sync brings them to the
 * phone. openDrawer and tapAnimal drive the UI, idling the main looper so that posted work runs
 * between steps.
 */
package br.com.calvedex.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;

import org.junit.Test;

import br.com.calvedex.R;
import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.model.animal.v2.Specie;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.view.AnimalWeighingEventListActivity;
import br.com.calvedex.view.AnimalWeighingEventNewActivity;
import br.com.calvedex.view.ChooseAnimalWeighingActivity;
import br.com.calvedex.view.MainActivity;
import br.com.calvedex.view.SettingsActivity;
import br.com.calvedex.view.fragment.AnimalSearchBaseFragment;
import io.realm.Realm;

public class SettingsJobTest extends SettingsTestBase {

    private void openDrawer(MainActivity main) {
        // Opens the drawer without animation; the idle then lets the open state settle before
        // isDrawerOpen is checked.
        drawer(main).getDrawerLayout().openDrawer(drawer(main).getSlider(), false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("drawer not open", drawer(main).isDrawerOpen());
    }

    private void tapAnimal(ChooseAnimalWeighingActivity choose, String tag) {
        ((EditText) choose.findViewById(R.id.searchField)).setText(tag);
        AnimalSearchBaseFragment search = (AnimalSearchBaseFragment) choose.getSupportFragmentManager()
                .findFragmentById(R.id.search);
        Realm realm = Realm.getDefaultInstance();
        AnimalRealm animal = animal(realm, tag);
        choose.onClickListener(null, search.getAdapter().getData().indexOf(animal));
        // The animal object is used only before this close, which invalidates it.
        realm.close();
    }

    @Test
    public void choicesAreSavedAndChangeDrawerAndWeighing() {
        addAnimal("CAB1", "CAPRINE");
        addAnimal("BOI1", "BOVINE");
        MainActivity main = loggedInAndSynced();
        openDrawer(main);
        // With the default species, drawer item 120 is absent.
        assertNull(drawer(main).getDrawerItem(120));
        drawer(main).getDrawerLayout().closeDrawer(drawer(main).getSlider(), false);

        // defaults: a tap on an animal to weigh opens its weighings
        main.callActivity(ChooseAnimalWeighingActivity.class); // drawer item 113
        ChooseAnimalWeighingActivity choose = follow(ChooseAnimalWeighingActivity.class);
        tapAnimal(choose, "BOI1");
        follow(AnimalWeighingEventListActivity.class);
        choose.finish();

        tapDrawerItem(main, 121);
        SettingsActivity settings = follow(SettingsActivity.class);
        ((Spinner) settings.findViewById(R.id.spnSpecie)).setSelection(2);
        // Idled so that the spinner's selection listener runs before the switches change and
        // before Preferences is read.
        shadowOf(Looper.getMainLooper()).idle();
        ((Switch) settings.findViewById(R.id.swtFastWeighing)).setChecked(true);
        ((Switch) settings.findViewById(R.id.swtOneLotPerAnimal)).setChecked(true);
        Preferences preferences = Preferences.getInstance(settings);
        assertEquals(Specie.getText(Specie.CAPRINE), preferences.getSpecie());
        assertTrue(preferences.isUseFastWeighingMode());
        // Checking swtOneLotPerAnimal is expected to turn isPermiteInsercaoAnimalVariosLotes off:
        // the switch and the preference are inverse.
        assertFalse(preferences.isPermiteInsercaoAnimalVariosLotes());
        settings.finish();

        // goats: the verminosis control item shows when the drawer opens
        openDrawer(main);
        // Once the species is caprine, item 120 is built when the drawer opens.
        assertNotNull(drawer(main).getDrawerItem(120));
        drawer(main).getDrawerLayout().closeDrawer(drawer(main).getSlider(), false);

        // fast weighing: the tap goes straight to a new weighing of that goat
        main.callActivity(ChooseAnimalWeighingActivity.class);
        choose = follow(ChooseAnimalWeighingActivity.class);
        tapAnimal(choose, "CAB1");
        AnimalWeighingEventNewActivity form = follow(AnimalWeighingEventNewActivity.class);
        Realm realm = Realm.getDefaultInstance();
        // The weighing form receives the chosen animal as the first element of the ANIMALOID long
        // array; the cast makes assertEquals compare two longs.
        assertEquals((long) animal(realm, "CAB1").getOid(), form.getIntent().getLongArrayExtra("ANIMALOID")[0]);
        realm.close();
    }
}
