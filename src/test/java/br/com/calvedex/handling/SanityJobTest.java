/*
 * Covers the sanity flow: medicines and vaccines for one or several animals, the settings that
 * preset a default medicine, and the medicine chooser fed by the server's medicine table. Each
 * test adds animals or medicines on the server, syncs through loggedInAndSynced, and then walks
 * the screens with follow, which takes the screen the previous step started. The settings screen's
 * chips field holds the default medicine, and pickChip fills it the way a user would. Tests end by
 * reading stored events by name, or by checking the medicine oids a new-event screen was opened
 * with.
 */
package br.com.calvedex.handling;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.pchmn.materialchips.ChipsInput;

import org.junit.Test;

import java.util.List;

import br.com.calvedex.R;
import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.modelRealm.MedicationRealm;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.calvedex.view.AnimalMaternalSkillEventListActivity;
import br.com.calvedex.view.AnimalMaternalSkillEventNewActivity;
import br.com.calvedex.view.AnimalSanityConfigActivity;
import br.com.calvedex.view.AnimalSanityEventListActivity;
import br.com.calvedex.view.AnimalSanityEventNewActivity;
import br.com.calvedex.view.ChooseAnimalMaternalSkillActivity;
import br.com.calvedex.view.ChooseAnimalSanityActivity;
import br.com.calvedex.view.ChooseMedicineActivity;
import br.com.calvedex.view.MainActivity;
import br.com.calvedex.view.fragment.MedicineSearchFragment;
import io.realm.Realm;

public class SanityJobTest extends HandlingTestBase {

    @Test
    public void vaccinatesSeveralAnimalsWithTheDefaultThenMedicatesOne() {
        addAnimal("SAN1");
        addAnimal("SAN2");
        MainActivity main = loggedInAndSynced();
        main.callActivity(ChooseAnimalSanityActivity.class); // drawer item 119
        ChooseAnimalSanityActivity choose = follow(ChooseAnimalSanityActivity.class);

        // settings: the vaccine picked as a default medicine chip
        shadowOf(choose).clickMenuItem(R.id.action_settings);
        AnimalSanityConfigActivity settings = follow(AnimalSanityConfigActivity.class);
        pickChip(settings.findViewById(R.id.sanity), "Vacina contra Aftosa");
        settings.finish();

        searchAndSelect(choose, "SAN", "SAN1", "SAN2");
        choose.actionForward();
        AnimalSanityEventNewActivity form = follow(AnimalSanityEventNewActivity.class);
        ((TextView) form.findViewById(R.id.edtTxtDtEvnt)).setText("");
        form.findViewById(R.id.fab_save).performClick();
        assertFalse(form.isFinishing());
        assertEquals(form.getString(R.string.toast_informe_data_manejo),
                ((TextView) form.findViewById(R.id.edtTxtDtEvnt)).getError().toString());
        ((TextView) form.findViewById(R.id.edtTxtDtEvnt)).setText("10/03/2024");
        form.findViewById(R.id.fab_save).performClick();
        assertTrue(form.isFinishing());
        // One save for two animals writes one vaccination per animal, and each carries the default
        // vaccine as its first medicine.
        List<ZooEventRealm> vaccinations = events("VaccinationEvent");
        assertEquals(2, vaccinations.size());
        for (ZooEventRealm vaccination : vaccinations) {
            assertEquals("Vacina contra Aftosa", vaccination.getMedicacaoMedicamentos().first().getDescription());
            assertTrue(vaccination.getAbleToUpload());
        }

        // one animal: its sanity history, then a medication chosen from the server's table
        choose.onClickListener(null, rowOf(choose, "SAN1"));
        // Tapping SAN1's row opens its sanity history, and that screen's new button leads to the
        // medicine chooser rather than straight to a form.
        AnimalSanityEventListActivity list = follow(AnimalSanityEventListActivity.class);
        list.findViewById(R.id.fab_new).performClick();
        ChooseMedicineActivity medicines = follow(ChooseMedicineActivity.class);
        MedicineSearchFragment search = (MedicineSearchFragment)
                medicines.getSupportFragmentManager().findFragmentById(R.id.search);
        List<MedicationRealm> offered = search.getAdapter().getData();
        // The chooser offers as many medicines as the server's medicine table holds after the
        // sync.
        assertEquals(server.store("farmacos/mobile").size(), offered.size());
        // The click listener takes a row position, so the position passed is the index of the
        // synced Ivermectina record within the adapter's data.
        medicines.onClickListener(null, offered.indexOf(realm.where(MedicationRealm.class)
                .equalTo("description", "Ivermectina 1%").findFirst()));
        form = follow(AnimalSanityEventNewActivity.class);
        form.findViewById(R.id.fab_save).performClick();
        assertTrue(form.isFinishing());
        // Saving from a single animal's history writes exactly one medication event, bound to SAN1
        // and carrying the chosen medicine.
        ZooEventRealm medication = events("MedicationEvent").get(0);
        assertEquals(1, events("MedicationEvent").size());
        assertEquals(animal("SAN1"), medication.getAnimalDoEvento());
        assertEquals("Ivermectina 1%", medication.getMedicacaoMedicamentos().first().getDescription());
        assertTrue(medication.getAbleToUpload());
    }

    /** The toolbar's Sanidade for several animals (fast mode off) picks medicines for them all. */
    @Test
    public void toolbarSanityForSeveralAnimalsGoesThroughTheMedicineChooser() {
        // Starts from the maternal skill screens. With several animals chosen, the form's sanity
        // menu item goes through the medicine chooser. With one animal, the same item opens that
        // animal's sanity history.
        addAnimal("SAN1");
        addAnimal("SAN2");
        MainActivity main = loggedInAndSynced();
        main.callActivity(ChooseAnimalMaternalSkillActivity.class); // drawer item 131
        ChooseAnimalMaternalSkillActivity choose = follow(ChooseAnimalMaternalSkillActivity.class);
        searchAndSelect(choose, "SAN", "SAN1", "SAN2");
        choose.actionForward();
        shadowOf(follow(AnimalMaternalSkillEventNewActivity.class)).clickMenuItem(R.id.action_sanity);
        ChooseMedicineActivity medicines = follow(ChooseMedicineActivity.class);
        // The first offered medicine is taken, whatever it is, so the count sums medication and
        // vaccination events: two animals give two events of one kind or the other.
        medicines.onClickListener(null, 0);
        AnimalSanityEventNewActivity form = follow(AnimalSanityEventNewActivity.class);
        form.findViewById(R.id.fab_save).performClick();
        assertTrue(form.isFinishing());
        assertEquals(2, events("MedicationEvent").size() + events("VaccinationEvent").size());

        choose.onClickListener(null, rowOf(choose, "SAN1"));
        shadowOf(follow(AnimalMaternalSkillEventListActivity.class)).clickMenuItem(R.id.action_sanity);
        // The list screen was handed SAN1's oid as its first animal oid.
        assertEquals(animal("SAN1").getOid().longValue(), follow(AnimalSanityEventListActivity.class).getAnimalOID()[0]);
    }

    @Test
    public void medicineChooserLeavesOutAnInactiveAnySpeciesMedicine() {
        // An inactive medicine for species ANY is added beside the synced table. The chooser must
        // still offer the usual medicines but leave this one out.
        addAnimal("SAN3");
        server.add("farmacos/mobile", JsonParser.parseString("{\"description\":\"Doramectina\","
                + "\"medicationType\":\"NORMAL\",\"specie\":\"ANY\",\"active\":false}").getAsJsonObject());
        MainActivity main = loggedInAndSynced();
        main.callActivity(ChooseAnimalSanityActivity.class); // drawer item 119
        ChooseAnimalSanityActivity choose = follow(ChooseAnimalSanityActivity.class);
        choose.onClickListener(null, rowOf(choose, "SAN3"));
        follow(AnimalSanityEventListActivity.class).findViewById(R.id.fab_new).performClick();
        ChooseMedicineActivity medicines = follow(ChooseMedicineActivity.class);
        // Descriptions are collected into a list so the checks do not depend on the order of the
        // rows.
        List<String> offered = new java.util.ArrayList<>();
        for (MedicationRealm medicine : ((MedicineSearchFragment) medicines.getSupportFragmentManager()
                .findFragmentById(R.id.search)).getAdapter().getData()) {
            offered.add(medicine.getDescription());
        }
        assertTrue(offered.contains("Ivermectina 1%"));
        assertFalse(offered.contains("Doramectina"));
    }

    /** Fast mode opens the new event with the medicine picked in the settings, whose code is not its oid. */
    @Test
    public void fastModeOpensTheMedicinePickedInTheSettings() {
        // The extra medicine carries server code 40, so its local oid can be told apart from its
        // code.
        addAnimal("SAN1");
        server.add("farmacos/mobile", JsonParser.parseString("{\"code\":40,\"description\":\"Oxitetraciclina\","
                + "\"medicationType\":\"NORMAL\",\"specie\":\"ANY\",\"active\":true}").getAsJsonObject());
        MainActivity main = loggedInAndSynced();
        Preferences.getInstance(main).setUseFastSanityMode(true); // as the settings screen does
        main.callActivity(ChooseAnimalSanityActivity.class); // drawer item 119
        ChooseAnimalSanityActivity choose = follow(ChooseAnimalSanityActivity.class);
        shadowOf(choose).clickMenuItem(R.id.action_settings);
        pickChip(follow(AnimalSanityConfigActivity.class).findViewById(R.id.sanity), "Oxitetraciclina");
        // The medicine is looked up by its server code in the default Realm to read the local oid
        // the screens should pass on.
        MedicationRealm picked = Realm.getDefaultInstance().where(MedicationRealm.class).equalTo("code", 40L).findFirst();
        // Because code and oid differ, the array checks below pass only if the screens hand over
        // the oid and not the code.
        assertNotEquals(picked.getCode(), picked.getOid());

        // With fast mode on, a tap on a row goes straight to a new-event form preset with the
        // settings' medicine, instead of to the history.
        choose.onClickListener(null, rowOf(choose, "SAN1"));
        assertArrayEquals(new long[]{picked.getOid()}, follow(AnimalSanityEventNewActivity.class).getMedicinesOID());
        // the sanity shortcut of another screen of the animal
        main.callActivity(ChooseAnimalMaternalSkillActivity.class); // drawer item 131
        ChooseAnimalMaternalSkillActivity skills = follow(ChooseAnimalMaternalSkillActivity.class);
        skills.onClickListener(null, rowOf(skills, "SAN1"));
        // The maternal skill list's sanity shortcut follows fast mode too, opening the form with
        // the same preset medicine oid.
        shadowOf(follow(AnimalMaternalSkillEventListActivity.class)).clickMenuItem(R.id.action_sanity);
        assertArrayEquals(new long[]{picked.getOid()}, follow(AnimalSanityEventNewActivity.class).getMedicinesOID());
    }

    /** Types in the chips field and picks the matching suggestion, as the user does. */
    private void pickChip(ChipsInput chips, String label) {
        // The chips field's second child is its text box. Typing the first three letters of the
        // label fills its suggestion adapter, so the label must be at least three characters long
        // or substring throws.
        AutoCompleteTextView typed = (AutoCompleteTextView) chips.getChildAt(1);
        typed.setText(label.substring(0, 3));
        ListAdapter suggestions = typed.getAdapter();
        // The item click listener takes an adapter view, so a list view is built on the
        // suggestions only to hand it over; no popup is shown.
        ListView popup = new ListView(chips.getContext());
        popup.setAdapter(suggestions);
        for (int i = 0; i < suggestions.getCount(); i++) {
            // Every suggestion equal to the label is clicked, so a duplicate entry is picked
            // twice, and a label that matches none picks nothing without failing.
            if (label.equals(suggestions.getItem(i))) {
                typed.getOnItemClickListener().onItemClick(popup, null, i, i);
            }
        }
    }
}
