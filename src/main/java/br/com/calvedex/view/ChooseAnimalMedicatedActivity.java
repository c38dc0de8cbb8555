/*
 * Records vaccination and medication events for the chosen animals on a chosen date. onCreate
 * loads MedicationRealm rows for the codes in the "medications" intent extra into medicationsRealm
 * and shows them as chips. Chip add and remove callbacks keep that list in step with the chips.
 * Touching the date field opens a DatePicker dialog that updates dateOfOccurrence. actionSave runs
 * saveAction, which validates the input and then, in one Realm transaction, splits the medications
 * into vaccines and others. It then creates at most one event of each kind per selected animal and
 * closes the screen unless validation failed.
 */
package br.com.calvedex.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import br.com.calvedex.R;
import br.com.calvedex.controller.interfaces.ActionForward;
import br.com.calvedex.controller.interfaces.ActionSave;
import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.controller.util.Repository;
import br.com.calvedex.exception.MedicationNotFoundException;
import br.com.calvedex.model.MedicationType;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.MedicationRealm;
import br.com.calvedex.modelRealm.RealmAutoIncrement;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.calvedex.view.chip.MedicineChip;
import br.com.calvedex.view.fragment.AnimalSearchBaseFragment;
import br.com.calvedex.view.fragment.AnimalSearchFragment;
import br.com.ixnebex.DateUtils;
import br.com.ixnebex.MyKeyListener;

import com.pchmn.materialchips.ChipsInput;
import com.pchmn.materialchips.model.ChipInterface;

import io.realm.Case;
import io.realm.OrderedRealmCollection;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ChooseAnimalMedicatedActivity extends BaseActivity  implements ActionSave, ActionForward, AnimalSearchBaseFragment.GetAnimals {

    /**
     * Set in onCreate, cleared in onDestroy, and read for the selected animals during validation
     * and saving.
     */
    private AnimalSearchFragment aAnimalSearchFragment;
    /**
     * Working list of chosen medications that the chips mirror. saveAction reads each entry again
     * by code before using it.
     */
    private ArrayList<MedicationRealm> medicationsRealm = new ArrayList<>();

    /**
     * Date given to every event created in saveAction. It starts as the current moment and changes
     * only when the dialog's OK button is pressed.
     */
    private Calendar dateOfOccurrence;

    private EditText txtApplyDate;

    /**
     * A new picker is built for each dialog, and the OK callback reads it.
     */
    private DatePicker dpDate;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_sanity_choose_animal_new);
        this.setTitle(R.string.title_sanidade);

        aAnimalSearchFragment = (AnimalSearchFragment) getSupportFragmentManager().findFragmentById(R.id.search);
        aAnimalSearchFragment.setHighLightSelected(true);

        aAnimalSearchFragment.setShowAnimalSelectedCounter(false);
        // The forward action is hidden, which matches the empty actionForward.
        aAnimalSearchFragment.getAdapter().setShowActionForward(false);

        // The launching intent must carry a long[] under "medications"; if the extras or the array
        // are missing, the length read below throws.
        long[] medicationsOID =  this.getIntent().getExtras().getLongArray("medications");

        // The ids are boxed for the in() query; for example, {5, 9} becomes {5L, 9L}.
        Long[] medicationOIDs = new Long[medicationsOID.length];

        for (int i =0; i < medicationsOID.length; i ++){
            medicationOIDs[i] = medicationsOID[i];
        }

        // An empty array runs no query and leaves the list empty.
        if (medicationOIDs.length > 0) {
            medicationsRealm.addAll(realm.where(MedicationRealm.class).in("code", medicationOIDs).findAll());
        }

        dateOfOccurrence = Calendar.getInstance();

        txtApplyDate = (EditText) findViewById(R.id.txtSanityDate);

        txtApplyDate.setText(DateUtils.getTextDate(dateOfOccurrence.getTime()));
        txtApplyDate.setKeyListener(new MyKeyListener());
        txtApplyDate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Opens the dialog when the finger lifts. Returning false lets the field go on
                // with its default touch handling.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    showDateDialog();
                }
                return false;
            }
        });

        ChipsInput chipsInput = findViewById(R.id.sanity);
        chipsInput.addChipsListener(new ChipsInput.ChipsListener(){

            @Override
            public void onChipAdded(ChipInterface chip, int newSize) {
                // A chip whose id matches a code already in the list adds nothing, so a medication
                // loaded from the intent is not listed twice.
                if (medicationsRealm.size() > 0){

                    for (int i =0; i < medicationsRealm.size(); i++){
                        if (medicationsRealm.get(i).getCode().equals(((MedicineChip)chip).getId())){
                            return;
                        }
                    }
                }
                medicationsRealm.add(realm.where(MedicationRealm.class).equalTo("code", ((MedicineChip)chip).getId()).findFirst());
            }

            @Override
            public void onChipRemoved(ChipInterface chip, int newSize) {
                // Removes only the first entry with the chip's code.
                for (int i =0; i < medicationsRealm.size(); i++){
                    if (medicationsRealm.get(i).getCode().equals(((MedicineChip)chip).getId())){
                        medicationsRealm.remove(i);
                        break;
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence text) { }
        });

        List<MedicationRealm> medications = getMedicines();

        List<ChipInterface> filterableList = new ArrayList<>();

        // A medication counts as a vaccine when its type description equals the VACCINE enum name.
        // That choice sets both the chip label and its icon.
        for (int i = 0 ; i < medications.size(); i++){
            filterableList.add(new MedicineChip(medications.get(i).getCode(),
                    medications.get(i).getDescription(),
                    medications.get(i).getMedicationType().getDescricao().equals(MedicationType.VACCINE.name()) ?
                            getString(R.string.vacina_uppercase) : getString(R.string.medicacao_uppercase),
                    medications.get(i).getMedicationType().getDescricao().equals(MedicationType.VACCINE.name()) ?
                            ContextCompat.getDrawable(this, R.drawable.ic_syringe_chip_24) : ContextCompat.getDrawable(this, R.drawable.ic_medicine_chip_24)));
        }

        chipsInput.setFilterableList(filterableList);
        // Medications that came in through the intent are shown as chips from the start.
        for (int i =0; i < medicationsRealm.size(); i++){
            chipsInput.addChip(new MedicineChip(medicationsRealm.get(i).getCode(), medicationsRealm.get(i).getDescription(),
                    (medicationsRealm.get(i).getMedicationType().getDescricao().equals(MedicationType.VACCINE.name())) ?
                            getString(R.string.vacina_uppercase) : getString(R.string.medicacao_uppercase),
                    medicationsRealm.get(i).getMedicationType().getDescricao().equals(MedicationType.VACCINE.name()) ?
                            ContextCompat.getDrawable(this, R.drawable.ic_syringe_chip_24) : ContextCompat.getDrawable(this, R.drawable.ic_medicine_chip_24)));
        }

        invalidateOptionsMenu(new int[]{R.id.action_settings, R.id.action_sanity, R.id.action_weighing, R.id.action_body_condition_score, R.id.action_maternal_skill});
    }

    @Override
    public OrderedRealmCollection<AnimalRealm> getAnimals() {

        // Without preset ids in Repository.oids, no starting list is given and the fragment
        // receives null.
        if (Repository.oids != null && Repository.oids.length > 0) {
            return realm.where(AnimalRealm.class)
                    .in("oid", Repository.oids).findAll();
        } else {
            return null;
        }
    }

    /**
     * Search by identifier type: active, non-external animals of the current farm and species
     * whose active identifier of that type starts with the text, ignoring case. There is no sex
     * filter here.
     */
    @Override
    public OrderedRealmCollection afterTextChanged(String searchText, String typeOfAnimalIdentification) {

        return realm.where(AnimalRealm.class)
                .equalTo("active", true)
                .notEqualTo("origin", "Externo")
                .notEqualTo("origin", "E")
                .beginsWith("identifiers.locator", searchText, Case.INSENSITIVE)
                .equalTo("identifiers.active", true)
                .equalTo("identifiers.identifierType.description", typeOfAnimalIdentification)
                .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                .findAll();
    }

    /**
     * Same as the overload above but with any identifier type. The group holds the
     * active-identifier and locator-prefix conditions.
     */
    @Override
    public OrderedRealmCollection afterTextChanged(String searchText) {

        return realm.where(AnimalRealm.class)
                .equalTo("active", true)
                .notEqualTo("origin", "Externo")
                .notEqualTo("origin", "E")
                .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                .beginGroup()
                .equalTo("identifiers.active", true)
                .beginsWith("identifiers.locator", searchText, Case.INSENSITIVE)
                .endGroup()
                .findAll();
    }


    @Override
    public void actionForward() {
    }

    /**
     * Validation happens before the transaction opens, so bad input leaves the database untouched.
     */
    protected void saveAction() {

        // Set to false only when validation fails. After an exception it stays true, so the screen
        // still closes.
        boolean ableToClose = true;

        try {
            if (this.isValidToPersist()) {

                realm.beginTransaction();

                List<AnimalRealm> animals = aAnimalSearchFragment.getSelectedAnimals();

                ArrayList<MedicationRealm> vaccines, medications;

                vaccines = new ArrayList<>();
                medications = new ArrayList<>();

                for (MedicationRealm mdc : medicationsRealm){

                    // Each medication is read again by code. A missing one throws
                    // MedicationNotFoundException, which the catch below handles by cancelling the
                    // transaction.
                    MedicationRealm m = realm.where(MedicationRealm.class).equalTo("code", mdc.getCode()).findFirst();

                    if (m == null){
                        throw new MedicationNotFoundException();
                    }

                    // Example: one vaccine and two drugs give each animal one VaccinationEvent
                    // holding one item and one MedicationEvent holding two.
                    if (m.getMedicationType().getDescricao().equals(MedicationType.VACCINE.name())) {
                        vaccines.add(m);
                    } else {
                        medications.add(m);
                    }
                }


                for (AnimalRealm a : animals) {

                    // Each selected animal is read again by oid in this realm before events are
                    // attached to it.
                    AnimalRealm animal = realm.where(AnimalRealm.class).equalTo("oid", a.getOid()).findFirst();

                    if (vaccines.size() > 0) {

                        // Each event gets its primary key from RealmAutoIncrement inside the open
                        // transaction.
                        ZooEventRealm vaccinationEvent = realm.createObject(ZooEventRealm.class, RealmAutoIncrement.getInstance(realm).getNextIdFromModel(ZooEventRealm.class));
                        vaccinationEvent.setType("VaccinationEvent");
                        vaccinationEvent.setDateOfOccurrence(this.dateOfOccurrence.getTime());
                        vaccinationEvent.setAbleToUpload(true);

                        vaccinationEvent.setAnimalDoEvento(animal);
                        vaccinationEvent.getMedicacaoMedicamentos().addAll(vaccines);

                        animal.getEventos().add(vaccinationEvent);
                    }

                    if (medications.size() > 0) {

                        ZooEventRealm medicationEvent = realm.createObject(ZooEventRealm.class, RealmAutoIncrement.getInstance(realm).getNextIdFromModel(ZooEventRealm.class));
                        medicationEvent.setType("MedicationEvent");
                        medicationEvent.setDateOfOccurrence(this.dateOfOccurrence.getTime());
                        medicationEvent.setAbleToUpload(true);

                        medicationEvent.setAnimalDoEvento(animal);
                        medicationEvent.getMedicacaoMedicamentos().addAll(medications);

                        animal.getEventos().add(medicationEvent);
                    }

                    // The animal is marked for upload even though only its events list changed.
                    animal.setAbleToUpload(true);
                }

                realm.commitTransaction();



                // Picks the singular or plural message; both include the count of animals.
                if (animals.size() == 1) {
                    Toast.makeText(this, getString(R.string.toast_perfeito_registramos) +
                            getString(R.string.white_space) + animals.size() +
                            getString(R.string.white_space) +
                            getString(R.string.toast_animal_sanidade_em_dia), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, getString(R.string.toast_perfeito_registramos) +
                            getString(R.string.white_space) + animals.size() +
                            getString(R.string.white_space) +
                            getString(R.string.toast_animais_sanidade_em_dia), Toast.LENGTH_LONG).show();
                }


            } else {
                ableToClose = false;
            }
        } catch (Throwable e) {
            // Drops every event created so far, then shows a generic error toast.
            realm.cancelTransaction();
            e.printStackTrace();
            Toast.makeText(this, getString(R.string.toast_algo_deu_errado), Toast.LENGTH_LONG).show();
        } finally {
            // The adapter's action mode is closed on every path, including failed validation.
            this.aAnimalSearchFragment.getAdapter().destroyActionMode();
            if (ableToClose) {
                finish();
            }
        }

    }

    @Override
    public void actionSave() {
        this.saveAction();
    }

    protected void showDateDialog() {

        AlertDialog.Builder dateDialog = new AlertDialog.Builder(this);
        dateDialog.setTitle(R.string.title_data_manejo);
        dpDate = new DatePicker(this);

        // The picker's maximum is now, so future dates cannot be chosen.
        dpDate.setMaxDate(new Date().getTime());

        int day = dateOfOccurrence.get(Calendar.DAY_OF_MONTH);
        int month = dateOfOccurrence.get(Calendar.MONTH);
        int year = dateOfOccurrence.get(Calendar.YEAR);

        // The picker opens on the date already in use.
        dpDate.updateDate(year, month, day);

        dateDialog.setView(dpDate);

        dateDialog.setPositiveButton(getString(R.string.positive_button_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dateOfOccurrence.set(Calendar.DAY_OF_MONTH, dpDate.getDayOfMonth());
                dateOfOccurrence.set(Calendar.MONTH, dpDate.getMonth());
                dateOfOccurrence.set(Calendar.YEAR, dpDate.getYear());
                txtApplyDate.setText(DateUtils.getTextDate(dateOfOccurrence.getTime()));

                dialog.dismiss();
            }
        });

        dateDialog.setNegativeButton(getString(R.string.negative_button_cancelar), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dateDialog.show();
    }

    /**
     * Checks the medications first, then the animals, and stops at the first failure with a toast.
     * Only the medication toast uses the long duration.
     */
    private boolean isValidToPersist() {
        if (medicationsRealm == null || medicationsRealm.isEmpty()) {
            Toast.makeText(this, R.string.toast_selecione_medicamentos_vacinas, Toast.LENGTH_LONG).show();
            return false;
        }

        List<AnimalRealm> animals = aAnimalSearchFragment.getSelectedAnimals();

        if (animals == null || animals.size() == 0) {
            Toast.makeText(this, R.string.toast_selecione_animais_manejados, Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.aAnimalSearchFragment = null;
    }
}
