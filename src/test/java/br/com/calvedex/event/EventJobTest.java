/*
 * Drives the death, output, slaughter and castration flows from the main drawer. Each test adds an
 * animal, logs in and syncs, opens a chooser, taps the animal's row and works the event form that
 * opens. Invalid saves come first and must leave no event. A valid save must then finish the form,
 * write a ZooEventRealm of the event's type linked to the animal, and update the animal itself
 * (inactive, castrated or waiting for upload). The slaughter tests share slaughterForm as the
 * route to the form, and the last test makes the save fail by holding a write open on the test
 * thread.
 */
package br.com.calvedex.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import br.com.calvedex.R;
import br.com.calvedex.lot.FarmTestBase;
import br.com.calvedex.modelRealm.AnimalLotRealm;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.PathologyRealm;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.calvedex.view.AnimalCastrationEventNewActivity;
import br.com.calvedex.view.AnimalDeathActivity;
import br.com.calvedex.view.AnimalLotNewActivity;
import br.com.calvedex.view.AnimalOutputActivity;
import br.com.calvedex.view.AnimalSanityEventListActivity;
import br.com.calvedex.view.AnimalSanityEventNewActivity;
import br.com.calvedex.view.AnimalSlaughterEventNewActivity;
import br.com.calvedex.view.ChooseAnimalCastrateActivity;
import br.com.calvedex.view.ChooseAnimalDeathActivity;
import br.com.calvedex.view.ChooseAnimalOutputActivity;
import br.com.calvedex.view.ChooseAnimalSanityActivity;
import br.com.calvedex.view.ChooseAnimalSlaughterActivity;
import br.com.calvedex.view.ChooseMedicineActivity;
import br.com.calvedex.view.MainActivity;

/** Death, output, slaughter and castration: an animal picked in its chooser and the event recorded on it. */
public class EventJobTest extends FarmTestBase {

    /**
     * Counts every event of the type straight from the test's Realm. Unlike the handling tests'
     * helper, it does not filter on the active flag, so deactivated events of the type are counted
     * too.
     */
    private List<ZooEventRealm> events(String type) {
        return realm().where(ZooEventRealm.class).equalTo("type", type).findAll();
    }

    @Test
    public void deadAnimalBecomesInactiveWithItsCause() {
        addAnimal("D-01", "F", 4, 300);
        MainActivity main = loggedInAndSynced();
        main.callActivity(ChooseAnimalDeathActivity.class); // drawer item 110
        ChooseAnimalDeathActivity choose = open(ChooseAnimalDeathActivity.class);
        // The view argument is null; only the row position from rowOf is passed, which is what a
        // tap on that row reports.
        choose.onClickListener(null, rowOf(choose, "D-01"));
        AnimalDeathActivity death = open(AnimalDeathActivity.class);

        // Saving while the cause spinner is still on its first row must only toast, so the event
        // count stays at zero.
        death.findViewById(R.id.fab_death).performClick(); // no cause yet
        assertEquals(death.getString(R.string.toast_informe_causa_morte), ShadowToast.getTextOfLatestToast());
        assertEquals(0, events("DeathEvent").size());

        // Row 1 is taken, and the chosen pathology is read back from the spinner, so the assertion
        // holds whichever pathology the synced table lists first.
        select(death, R.id.spnDeath, 1);
        PathologyRealm pathology = (PathologyRealm) ((Spinner) death.findViewById(R.id.spnDeath)).getSelectedItem();
        death.findViewById(R.id.fab_death).performClick();
        // The death save waits for a confirmation before the form finishes, and it is answered
        // here.
        confirm();
        assertTrue(death.isFinishing());

        AnimalRealm animal = animal("D-01");
        // A dead animal is deactivated and flagged for upload, and its event carries the chosen
        // pathology and is flagged as well.
        assertFalse(animal.getActive());
        assertTrue(animal.getAbleToUpload());
        ZooEventRealm event = events("DeathEvent").get(0);
        assertEquals(animal.getOid(), event.getAnimalDoEvento().getOid());
        assertEquals(pathology.getCode(), event.getMortePatologia().getCode());
        assertTrue(event.getAbleToUpload());
    }

    @Test
    public void soldAnimalLeavesForANewLotMadeOnTheWay() {
        addAnimal("S-01", "M", 1, 420);
        MainActivity main = loggedInAndSynced();
        main.callActivity(ChooseAnimalOutputActivity.class); // drawer item 109
        ChooseAnimalOutputActivity choose = open(ChooseAnimalOutputActivity.class);
        choose.onClickListener(null, rowOf(choose, "S-01"));
        AnimalOutputActivity output = open(AnimalOutputActivity.class);

        output.findViewById(R.id.btnSaveOutput).performClick(); // no type nor destination
        assertEquals(output.getString(R.string.toast_informe_destino_saida), ShadowToast.getTextOfLatestToast());
        // A refused save keeps the form open so the user can correct it.
        assertFalse(output.isFinishing());

        select(output, R.id.spnOutputType, 1);
        String outputType = ((Spinner) output.findViewById(R.id.spnOutputType)).getSelectedItem().toString();
        type(output, R.id.txtOutputDestiny, "Leilão de Uberaba");
        // The new-lot icon starts the lot form for a result. After that form saves, returnResult
        // hands its result back, and the output form then shows the new lot as the selected item
        // of its lot spinner.
        output.findViewById(R.id.imgVwNwLt).performClick();
        AnimalLotNewActivity lotForm = open(AnimalLotNewActivity.class);
        type(lotForm, R.id.txtEntryNome, "Vendidos");
        type(lotForm, R.id.txtEntryDescricao, "Vendidos em leilão");
        select(lotForm, R.id.spnEntryTypeLot, 1);
        lotForm.findViewById(R.id.fab_save).performClick();
        returnResult(output, lotForm);
        assertEquals("Vendidos", ((AnimalLotRealm) ((Spinner) output.findViewById(R.id.spnEntryLot)).getSelectedItem()).getName());

        // The second save deactivates the animal, stores the destination text as the event's obs
        // and the chosen output type, and makes the animal the first member of the lot created on
        // the way.
        output.findViewById(R.id.btnSaveOutput).performClick();
        assertTrue(output.isFinishing());
        AnimalRealm animal = animal("S-01");
        assertFalse(animal.getActive());
        ZooEventRealm event = events("OutputEvent").get(0);
        assertEquals(animal.getOid(), event.getAnimalDoEvento().getOid());
        assertEquals("Leilão de Uberaba", event.getObs());
        assertEquals(outputType, event.getSaidaTipoSaida().toString());
        AnimalLotRealm lot = realm().where(AnimalLotRealm.class).equalTo("name", "Vendidos").findFirst();
        assertEquals(animal.getOid(), lot.getAnimals().first().getOid());
    }

    @Test
    public void slaughteredAnimalIsSoldToACustomer() {
        addAnimal("A-01", "M", 1, 500);
        MainActivity main = loggedInAndSynced();
        main.callActivity(ChooseAnimalSlaughterActivity.class); // drawer item 114
        ChooseAnimalSlaughterActivity choose = open(ChooseAnimalSlaughterActivity.class);
        choose.onClickListener(null, rowOf(choose, "A-01"));
        AnimalSlaughterEventNewActivity form = open(AnimalSlaughterEventNewActivity.class);

        select(form, R.id.spnEntryCustomer, 1); // the one CLIENTE of the people table
        // Weights are typed as digits with two implied decimals: 50000 is saved as 500.0 and 27000
        // as 270.0. A net of 60000 (600.0) is therefore above the gross, so the save is refused
        // with an error on the net field and no event is written.
        type(form, R.id.edtTxtGrossWeight, "50000");
        type(form, R.id.edtTxtNetWeight, "60000"); // more than the gross weight
        form.findViewById(R.id.fab_save).performClick();
        assertEquals(form.getString(R.string.toast_peso_liquido_menor_peso_bruto),
                String.valueOf(((TextView) form.findViewById(R.id.edtTxtNetWeight)).getError()));
        assertEquals(0, events("SlaughterEvent").size());

        // With a net of 270.0 under the gross of 500.0, the save goes through and the animal is
        // deactivated.
        type(form, R.id.edtTxtNetWeight, "27000");
        form.findViewById(R.id.fab_save).performClick();
        assertTrue(form.isFinishing());
        ZooEventRealm event = events("SlaughterEvent").get(0);
        assertEquals("Frigorífico Central", event.getAbateCliente().getName());
        assertEquals(500.0, event.getAbatePesoBruto(), 0);
        assertEquals(270.0, event.getAbatePesoLiquido(), 0);
        assertFalse(animal("A-01").getActive());
    }

    /**
     * This is the shared route to the slaughter form for one male animal, A-01. Callers type only
     * the fields they test.
     */
    private AnimalSlaughterEventNewActivity slaughterForm() {
        addAnimal("A-01", "M", 1, 500);
        MainActivity main = loggedInAndSynced();
        main.callActivity(ChooseAnimalSlaughterActivity.class); // drawer item 114
        ChooseAnimalSlaughterActivity choose = open(ChooseAnimalSlaughterActivity.class);
        choose.onClickListener(null, rowOf(choose, "A-01"));
        return open(AnimalSlaughterEventNewActivity.class);
    }

    @Test
    @Config(qualifiers = "pt-rBR")
    public void slaughterPriceTypedInPortugueseIsSaved() {
        AnimalSlaughterEventNewActivity form = slaughterForm();
        type(form, R.id.edtTxtNetWeight, "27000");
        // Under the Brazilian Portuguese qualifier the price is formatted in reais, with digits
        // entering from the right as cents. Typing 125 shows R$ 1,25; one more 0 makes 1250 cents,
        // shown as R$ 12,50 with a no-break space and saved as 12.5.
        type(form, R.id.edtTxtPrc, "125");
        ((TextView) form.findViewById(R.id.edtTxtPrc)).append("0"); // one more digit after "R$ 1,25"
        assertEquals("R$\u00A012,50", ((TextView) form.findViewById(R.id.edtTxtPrc)).getText().toString());
        // The save finishes here with only the net weight and the price typed.
        form.findViewById(R.id.fab_save).performClick();
        assertTrue(form.isFinishing());
        assertEquals(12.5, events("SlaughterEvent").get(0).getAbatePreco(), 0);
    }

    @Test
    public void carcassYieldShowsAsAPercentAndTakesATypedDigit() {
        AnimalSlaughterEventNewActivity form = slaughterForm();
        type(form, R.id.edtTxtGrossWeight, "50000");
        type(form, R.id.edtTxtNetWeight, "27000");
        // Yield is net over gross: 270.0 / 500.0 = 0.54, shown as 54.00%.
        TextView yield = form.findViewById(R.id.edtTxtCrcssYld);
        assertEquals("54.00%", yield.getText().toString());
        // An extra digit typed into the yield field must not block the save, and the saved net
        // weight stays at 270.0.
        yield.append("5");
        form.findViewById(R.id.fab_save).performClick();
        assertTrue(form.isFinishing());
        assertEquals(270.0, events("SlaughterEvent").get(0).getAbatePesoLiquido(), 0);
    }

    @Test
    public void castratedAnimalIsMarkedCastrated() {
        addAnimal("C-01", "M", 3, 180);
        MainActivity main = loggedInAndSynced();
        main.callActivity(ChooseAnimalCastrateActivity.class); // drawer item 111
        ChooseAnimalCastrateActivity choose = open(ChooseAnimalCastrateActivity.class);
        choose.onClickListener(null, rowOf(choose, "C-01"));
        AnimalCastrationEventNewActivity form = open(AnimalCastrationEventNewActivity.class);
        // The notes field becomes the event's obs.
        type(form, R.id.edtTxtNts, "Burdizzo");
        form.findViewById(R.id.fab_save).performClick();
        assertTrue(form.isFinishing());

        AnimalRealm animal = animal("C-01");
        assertTrue(animal.getIsCastrate());
        assertTrue(animal.getAbleToUpload());
        ZooEventRealm event = events("CastrateEvent").get(0);
        assertEquals(animal.getOid(), event.getAnimalDoEvento().getOid());
        assertEquals("Burdizzo", event.getObs());
        // A locally made event has no code; the list tests treat an event with a code as one that
        // was already uploaded.
        assertNull(event.getCode());
    }

    /** When the castration's or the sanity's save throws, the form stays open and returns no RESULT_OK. */
    @Test
    public void failedSaveKeepsTheCastrationAndSanityFormsOpen() {
        addAnimal("C-01", "M", 3, 180);
        MainActivity main = loggedInAndSynced();
        main.callActivity(ChooseAnimalCastrateActivity.class); // drawer item 111
        ChooseAnimalCastrateActivity castrate = open(ChooseAnimalCastrateActivity.class);
        castrate.onClickListener(null, rowOf(castrate, "C-01"));
        Activity castration = open(AnimalCastrationEventNewActivity.class);
        // Both forms are opened first so the loop can drive each in turn. The sanity route goes
        // through the animal's sanity list, its new button and the medicine chooser before the
        // medication form opens.
        main.callActivity(ChooseAnimalSanityActivity.class); // drawer item 119
        ChooseAnimalSanityActivity sanity = open(ChooseAnimalSanityActivity.class);
        sanity.onClickListener(null, rowOf(sanity, "C-01"));
        open(AnimalSanityEventListActivity.class).findViewById(R.id.fab_new).performClick();
        // Row 0 of the medicine chooser is taken, whichever medicine the synced table lists first.
        open(ChooseMedicineActivity.class).onClickListener(null, 0);
        Activity medication = open(AnimalSanityEventNewActivity.class);

        for (Activity form : new Activity[]{castration, medication}) {
            realm().beginTransaction(); // a write left open on this thread: the save's own throws
            form.findViewById(R.id.fab_save).performClick();
            // The form's failure handling has cancelled the write, including the one opened by the
            // test, so each pass of the loop has to begin its own.
            assertFalse(realm().isInTransaction());
            assertEquals(form.getString(R.string.toast_algo_deu_errado), ShadowToast.getTextOfLatestToast());
            assertFalse(form.isFinishing());
            // RESULT_CANCELED is an activity's default result code, so this shows the form never
            // set RESULT_OK.
            assertEquals(Activity.RESULT_CANCELED, shadowOf(form).getResultCode());
        }
        // Neither failed save wrote a castration event.
        assertEquals(0, events("CastrateEvent").size());
    }
}
