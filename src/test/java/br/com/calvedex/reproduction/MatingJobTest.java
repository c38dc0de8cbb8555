package br.com.calvedex.reproduction;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import br.com.calvedex.AppTestBase;
import br.com.calvedex.R;
import br.com.calvedex.controller.util.DateUtils;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.calvedex.view.AnimalFertilizationConfigActivity;
import br.com.calvedex.view.AnimalFertilizationEventListActivity;
import br.com.calvedex.view.AnimalFertilizationEventNewActivity;
import br.com.calvedex.view.ChooseFemaleFertilizedActivity;
import br.com.calvedex.view.ChooseMaleFertilizationActivity;
import br.com.calvedex.view.MainActivity;
import br.com.calvedex.view.fragment.AnimalSearchFragment;
import io.realm.Realm;

/** Drawer 115: settings, the bull, then the cows mated with him. */
public class MatingJobTest extends AppTestBase {

    private Realm realm;

    private ChooseFemaleFertilizedActivity femalesForTheBull() {
        return femalesForTheBull(null);
    }

    /** As above; a given day is also picked as the mating date in the settings. */
    private ChooseFemaleFertilizedActivity femalesForTheBull(Calendar day) {
        Herd.add(server);
        MainActivity main = loggedInAndSynced();
        realm = Realm.getDefaultInstance();
        main.callActivity(ChooseMaleFertilizationActivity.class); // drawer item 115
        ChooseMaleFertilizationActivity males = follow(ChooseMaleFertilizationActivity.class);
        shadowOf(males).clickMenuItem(R.id.action_settings);
        AnimalFertilizationConfigActivity settings = follow(AnimalFertilizationConfigActivity.class);
        ((Spinner) settings.findViewById(R.id.spnFertilizationType)).setSelection(2); // after the hint: AI
        shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) settings.findViewById(R.id.spnEntryInseminator)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        if (day != null) {
            settings.findViewById(R.id.txtEntryDate).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
            AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
            ((DatePicker) shadowOf(picker).getView()).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
            picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        settings.finish();
        males.onClickListener(null, 0); // the row the bull's card reports
        return follow(ChooseFemaleFertilizedActivity.class);
    }

    @Test
    public void severalCowsAreMatedByInseminationWithTheBull() {
        ChooseFemaleFertilizedActivity females = femalesForTheBull();
        AnimalSearchFragment search = (AnimalSearchFragment) females.getSupportFragmentManager().findFragmentById(R.id.search);
        assertEquals(3, search.getAdapter().getItemCount());
        search.selectOrUnselectAnimal(Herd.tagged(realm, "V-01"));
        search.selectOrUnselectAnimal(Herd.tagged(realm, "V-02"));
        females.actionForward(); // the selection's forward action
        follow(AnimalFertilizationEventNewActivity.class).findViewById(R.id.fab_save).performClick();

        for (String tag : new String[]{"V-01", "V-02"}) {
            AnimalRealm cow = Herd.tagged(realm, tag);
            ZooEventRealm mating = cow.getLastFertilizationEvent(realm);
            assertEquals("Inseminação Artificial", mating.getCoberturaTipo());
            assertEquals("T-01", mating.getCoberturaPar().getName());
            assertEquals("Agropecuária Rio Verde", mating.getFertilizacaoInseminador().getName());
            assertEquals("Coberta", cow.getMatingSituation());
        }
        assertEquals("Vazia", Herd.tagged(realm, "V-03").getMatingSituation());
        assertEquals(2L, (long) Herd.tagged(realm, "T-01").getCountOfActiveEvent(realm, "MatingEvent"));
        assertEquals(1, search.getAdapter().getItemCount()); // only V-03 can still be mated
    }

    @Test
    public void theMatingIsStoredWithTheDateSetInTheSettings() {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -10);
        ChooseFemaleFertilizedActivity females = femalesForTheBull(day);
        AnimalSearchFragment search = (AnimalSearchFragment) females.getSupportFragmentManager().findFragmentById(R.id.search);
        search.selectOrUnselectAnimal(Herd.tagged(realm, "V-01"));
        females.actionForward();
        AnimalFertilizationEventNewActivity form = follow(AnimalFertilizationEventNewActivity.class);
        String shown = ((TextView) form.findViewById(R.id.edtTxtDtEvnt)).getText().toString();
        form.findViewById(R.id.fab_save).performClick();

        assertEquals(DateUtils.getTextDate(day), shown);
        assertEquals(shown, DateUtils.getTextDate(Herd.tagged(realm, "V-01").getLastFertilizationEvent(realm).getDateOfOccurrence()));
    }

    @Test
    public void aCowAlreadyMatedIsRefused() {
        ChooseFemaleFertilizedActivity females = femalesForTheBull();
        females.onClickListener(null, 0); // not in fast mode: the cow's mating list
        AnimalFertilizationEventListActivity list = follow(AnimalFertilizationEventListActivity.class);
        list.findViewById(R.id.fab_new).performClick();
        follow(AnimalFertilizationEventNewActivity.class).findViewById(R.id.fab_save).performClick();
        list.findViewById(R.id.fab_new).performClick();
        AnimalFertilizationEventNewActivity again = follow(AnimalFertilizationEventNewActivity.class);
        again.findViewById(R.id.fab_save).performClick();

        assertEquals(again.getString(R.string.toast_mating_animal_cant_be_fertilized), ShadowToast.getTextOfLatestToast());
        AnimalRealm cow = realm.where(AnimalRealm.class).equalTo("oid", list.getAnimalOID()[0]).findFirst();
        assertEquals(1L, (long) cow.getCountOfActiveEvent(realm, "MatingEvent"));
    }
}
