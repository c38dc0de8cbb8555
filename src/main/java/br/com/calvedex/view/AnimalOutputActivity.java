/*
 * Records the exit of a group of animals passed in through the launching Intent under "animals",
 * and can also move them into a chosen lot. onCreate loads the lots, initComponents reads the
 * animal list and wires the views, and setValues fills the summary labels and hooks up the save
 * button. Saving first checks the output type and the destination text. Then, in one Realm
 * transaction, it files the animals into the selected lot, adds an inactivating output event to
 * each animal and marks each one inactive. On either outcome the list is cleared and the screen
 * finishes with RESULT_OK or RESULT_CANCELED.
 */
package br.com.calvedex.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.os.ConfigurationCompat;

import br.com.calvedex.R;
import br.com.calvedex.application.FarminApp;
import br.com.calvedex.model.animal.v2.Animal;
import br.com.calvedex.model.animal.v2.Breed;
import br.com.calvedex.modelRealm.AnimalLotRealm;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.OutputTypeRealm;
import br.com.calvedex.modelRealm.RealmAutoIncrement;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.calvedex.view.util.TextFormatterWeight;
import br.com.ixnebex.DateUtils;
import br.com.ixnebex.MyKeyListener;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.rengwuxian.materialedittext.MaterialEditText;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AnimalOutputActivity extends BaseActivity {

    private MaterialSpinner spnEntryLot;
    /**
     * Backs animalLotArrayAdapter, so after a new lot is created the adapter is refreshed from
     * whatever this list holds.
     */
    private List<AnimalLotRealm> entryLot;

    private TextView txtResumo;
    private TextView txtProfileBreed;
    private TextView txtProfileGender;
    private TextView txtProfileWeight;

    /**
     * Date stamped on every output event. It starts at the moment initComponents runs and changes
     * only through the dialog's OK button, which replaces day, month and year but keeps the time
     * of day.
     */
    private Calendar dateOfOccurrence;
    /**
     * Filled from the Intent in initComponents. setValues and saveAction use it without a null
     * check, so initComponents must run before them; saveAction empties it at the end.
     */
    private List<Animal> selectedAnimals = null;

    private ArrayAdapter<AnimalLotRealm> animalLotArrayAdapter = null;
    private MaterialEditText txtOutputDate;
    private MaterialEditText txtOutputDestiny;

    private DatePicker dpDate;
    private MaterialSpinner spnOutputType;
    private FloatingActionButton btnSaveOutput;

    private List<OutputTypeRealm> listOfOutputType;
    private ImageView imgVwNwLt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.output_layout);
        setTitle(R.string.title_saida_animais);

        // The lots are loaded here, but the adapter is attached only after initComponents, because
        // spnEntryLot is looked up there.
        entryLot = getAnimalLots();

        initComponents();

        animalLotArrayAdapter = new ArrayAdapter<>(this, R.layout.spinner_item_md, entryLot);
        animalLotArrayAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        spnEntryLot.setAdapter(animalLotArrayAdapter);

        // Reads selectedAnimals and btnSaveOutput, so it must follow initComponents.
        setValues();

        invalidateOptionsMenu(new int[]{R.id.action_settings, R.id.action_filter,
                R.id.action_maternal_skill});
    }

    private void setValues() {
        // Exactly one animal uses the singular text; any other count, zero included, uses the
        // plural text, e.g. 3 gives "3", a space, then the plural label.
        if (selectedAnimals.size() == 1) {
            txtResumo.setText(selectedAnimals.size() + getString(R.string.white_space) + getString(R.string.animal_selecionado));
        } else {
            txtResumo.setText(selectedAnimals.size() + getString(R.string.white_space) + getString(R.string.animais_selecionados));
        }

        txtProfileBreed.setText(getRacas());

        Double weight = getWeight();
        if (weight == null) {
            txtProfileWeight.setText(R.string.title_pesar);
        } else {
            // Shows the total of the known weights, formatted for the device's first configured
            // locale, e.g. animals of 200.5 kg and 310 kg plus one unweighed animal give 510.5
            // followed by the kg label.
            String formatedWeight = new TextFormatterWeight().getFormattedWeight(weight, ConfigurationCompat.getLocales(FarminApp.getContext().getResources().getConfiguration()).get(0));
            txtProfileWeight.setText(formatedWeight + getString(R.string.white_space) + getString(R.string.kg));
        }

        txtProfileGender.setText(getQuantidadePorSexo());

        // Nothing is written unless both checks in isValidToPesist pass; otherwise their errors
        // stay on screen.
        btnSaveOutput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isValidToPesist()) saveAction();
            }
        });
    }

    /**
     * Counts animals whose gender equals Animal.MALE and treats every other animal as female, e.g.
     * 5 animals with 2 males give "2 machos e 3 femeas" built from the string resources. A null or
     * empty list returns the "select animals" text.
     */
    private String getQuantidadePorSexo() {
        String values = getString(R.string.selecione_animais);
        if (selectedAnimals == null || selectedAnimals.isEmpty()) return values;
        int machos = 0;
        int femeas;
        for (int i = 0; i < selectedAnimals.size(); i++) {
            if (selectedAnimals.get(i).getGender().equals(Animal.MALE)) {
                machos++;
            }
        }
        // machos never exceeds the list size, so this is the count of non-male animals.
        femeas = Math.abs(machos - selectedAnimals.size());
        return machos + getString(R.string.white_space) + getString(R.string.title_machos) + getString(R.string.white_space) + getString(R.string.e) + getString(R.string.white_space) + femeas + getString(R.string.white_space) + getString(R.string.title_femeas);
    }

    /**
     * Sums only the weights that are set, e.g. 200.5, null and 310 give 510.5; a null or empty
     * list gives 0.0.
     */
    private Double getWeight() {
        if (selectedAnimals == null || selectedAnimals.isEmpty()) return 0.0;

        Double total = 0.0;

        for (int i = 0; i < selectedAnimals.size(); i++) {
            if (selectedAnimals.get(i).getWeight() != null) {
                // TODO Parece fazer mais sentido mostrar uma média do que uma somatória.
                total += selectedAnimals.get(i).getWeight();
            }
        }

        return total;
    }

    /**
     * Joins the distinct breed descriptions in first-seen order with a bare comma, e.g. breeds A,
     * B, A give "A,B". Duplicates are found with List.contains, so sameness follows Breed.equals.
     * A null or empty list returns the "inform breed" text.
     */
    private String getRacas() {
        String returnText = getString(R.string.title_informar_raca);

        if (selectedAnimals == null || selectedAnimals.isEmpty()) return returnText;

        List<Breed> breeds = new ArrayList<>();

        for (int i = 0; i < selectedAnimals.size(); i++) {
            if (!breeds.contains(selectedAnimals.get(i).getBreed())) {
                breeds.add(selectedAnimals.get(i).getBreed());
            }
        }

        if (breeds.isEmpty()) return returnText;
        returnText = "";

        for (int i = 0; i < breeds.size(); i++) {
            returnText = returnText.concat(breeds.get(i).getDescription());
            if (i + 1 < breeds.size()) {
                returnText = returnText.concat(",");
            }
        }

        return returnText;
    }

    /**
     * Runs every check even after one fails, so both fields can show errors at the same time.
     * Returns true only when an output type past the first row is chosen and the destination is
     * non-blank and within the length limit.
     */
    protected boolean isValidToPesist() {
        boolean result = true;

        // Position 0 counts as no choice, so a real type must be picked.
        if (spnOutputType.getSelectedItem() != null && spnOutputType.getSelectedItemPosition() != 0) {
            hideError(spnOutputType);
        } else {
            result = false;
            spnOutputType.requestFocus();
            Toast.makeText(AnimalOutputActivity.this, R.string.toast_informar_tipo_saida, Toast.LENGTH_SHORT).show();
            showError(spnOutputType, R.string.error_selecione_tipo_saida);
        }

        String destiny = txtOutputDestiny.getText().toString();

        if (destiny == null || destiny.trim().isEmpty()) {
            Toast.makeText(AnimalOutputActivity.this, R.string.toast_informe_destino_saida, Toast.LENGTH_SHORT).show();
            result = false;
            showError(txtOutputDestiny, R.string.error_informe_motivo_saida);
            txtOutputDestiny.requestFocus();
        } else {
            hideError(txtOutputDestiny);

            // The length is measured on the untrimmed text, so leading and trailing spaces count
            // toward R.integer.length_max_char_obs.
            if (destiny != null && destiny.length() > getResources().getInteger(R.integer.length_max_char_obs)) {
                result = false;
                txtOutputDestiny.requestFocus();
                showError(txtOutputDestiny, R.string.error_texto_muito_longo);
            } else {
                hideError(txtOutputDestiny);
            }
        }

        return result;
    }


    /**
     * All writes happen in one transaction, so if anything throws part way, the lot moves and the
     * events for every animal are cancelled together in the catch. The finally block clears the
     * list and finishes on both paths, so the screen never stays open after a save attempt.
     */
    protected void saveAction() {
        try {
            realm.beginTransaction();

            // The lot move runs inside the same transaction and before the events, so it rolls
            // back with them.
            setupAnimalLot(selectedAnimals);

            for (int i = 0; i < selectedAnimals.size(); i++) {
                // Animal keeps its oid as a String, which is parsed to Long for the query; a
                // non-numeric oid throws and ends up in the catch.
                AnimalRealm animalRealm = realm.where(AnimalRealm.class).equalTo("oid", Long.valueOf(selectedAnimals.get(i).getOid())).findFirst();

                // Each animal gets its own event with the next id from RealmAutoIncrement, so 3
                // animals create 3 events.
                ZooEventRealm zooEventRealm = realm.createObject(ZooEventRealm.class, RealmAutoIncrement.getInstance(realm).getNextIdFromModel(ZooEventRealm.class));
                zooEventRealm.setType("OutputEvent");
                zooEventRealm.setDateOfOccurrence(dateOfOccurrence.getTime());
                zooEventRealm.setAbleToUpload(true);
                zooEventRealm.setAnimalDoEvento(animalRealm);

                zooEventRealm.setObs(txtOutputDestiny.getText().toString());
                zooEventRealm.setIsInativador(true);

                // The chosen spinner item is looked up again by oid, so the event links to the
                // managed Realm object; isValidToPesist has already ensured a type is selected.
                OutputTypeRealm outputTypeRealm = realm.where(OutputTypeRealm.class).equalTo("oid", ((OutputTypeRealm) spnOutputType.getSelectedItem()).getOid()).findFirst();
                zooEventRealm.setSaidaTipoSaida(outputTypeRealm);

                // Index 0 puts the new event at the head of the animal's event list.
                animalRealm.getEventos().add(0, zooEventRealm);
                // Both the event and the animal are marked with setAbleToUpload(true), and the
                // animal is set inactive together with the event's inativador flag.
                animalRealm.setActive(false);
                animalRealm.setAbleToUpload(true);
            }

            realm.commitTransaction();

            if (selectedAnimals.size() == 1) {
                Toast.makeText(this, getString(R.string.ok_registramos) + getString(R.string.white_space) + selectedAnimals.size() + getString(R.string.white_space) + getString(R.string.toast_saida_continue_registrando), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, getString(R.string.ok_registramos) + getString(R.string.white_space) + selectedAnimals.size() + getString(R.string.white_space) + getString(R.string.toast_saidas_continue_registrando), Toast.LENGTH_LONG).show();
            }

            // Set before finish runs in the finally block, so the caller receives RESULT_OK.
            setResult(RESULT_OK);
        } catch (Exception e) {
            setResult(RESULT_CANCELED);

            realm.cancelTransaction();
            e.printStackTrace();
            Toast.makeText(this, getString(R.string.toast_algo_deu_errado), Toast.LENGTH_LONG).show();
        } finally {
            if (selectedAnimals != null) {
                selectedAnimals.clear();
            }
            finish();
        }
    }

    private void initComponents() {
        //noinspection unchecked
        selectedAnimals = (ArrayList<Animal>) getIntent().getExtras().get("animals");

        txtResumo = (TextView) findViewById(R.id.resumo);
        txtProfileBreed = (TextView) findViewById(R.id.txtProfileRaca);
        txtProfileWeight = (TextView) findViewById(R.id.txtProfileWeight);
        txtProfileGender = (TextView) findViewById(R.id.txtProfileGender);
        txtOutputDate = (MaterialEditText) findViewById(R.id.txtOutputDate);
        txtOutputDestiny = (MaterialEditText) findViewById(R.id.txtOutputDestiny);

        btnSaveOutput = (FloatingActionButton) findViewById(R.id.btnSaveOutput);

        // The date defaults to now and is shown formatted through DateUtils.
        dateOfOccurrence = Calendar.getInstance();
        txtOutputDate.setText(DateUtils.getTextDate(dateOfOccurrence.getTime()));
        txtOutputDate.setKeyListener(new MyKeyListener());
        // The date is picked through the dialog opened when the touch is released; returning false
        // lets the touch continue to the field's normal handling.
        txtOutputDate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    showDateDialog();
                }
                return false;
            }
        });

        spnOutputType = (MaterialSpinner) findViewById(R.id.spnOutputType);
        listOfOutputType = getOutputTypes();
        ArrayAdapter<OutputTypeRealm> mdAdapter = new ArrayAdapter<>(this,
                R.layout.spinner_item_md, listOfOutputType);
        mdAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        spnOutputType.setAdapter(mdAdapter);

        imgVwNwLt = (ImageView) findViewById(R.id.imgVwNwLt);
        imgVwNwLt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 115 is matched in onActivityResult to select the newly created lot.
                startActivityForResult(new Intent(AnimalOutputActivity.this, AnimalLotNewActivity.class), 115);
            }
        });

        spnEntryLot = (MaterialSpinner) findViewById(R.id.spnEntryLot);
    }

    // seleção de data
    protected void showDateDialog() {
        // Starts a fresh DatePicker at the current dateOfOccurrence and caps it at today, so no
        // future date can be chosen. The picker is kept in dpDate so the OK listener can read it;
        // Cancel leaves the date unchanged.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.title_data_saida);

        dpDate = new DatePicker(this);
        dpDate.setMaxDate(new Date().getTime());
        int day = dateOfOccurrence.get(Calendar.DAY_OF_MONTH);
        int month = dateOfOccurrence.get(Calendar.MONTH);
        int year = dateOfOccurrence.get(Calendar.YEAR);
        dpDate.updateDate(year, month, day);

        builder.setView(dpDate);

        builder.setPositiveButton(getString(R.string.positive_button_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dateOfOccurrence.set(Calendar.DAY_OF_MONTH, dpDate.getDayOfMonth());
                dateOfOccurrence.set(Calendar.MONTH, dpDate.getMonth());
                dateOfOccurrence.set(Calendar.YEAR, dpDate.getYear());
                txtOutputDate.setText(DateUtils.getTextDate(dateOfOccurrence.getTime()));
                dialog.dismiss();
            }
        });

        builder.setNegativeButton(getString(R.string.negative_button_cancelar), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Leaving with Back reports RESULT_CANCELED to the caller.
        setResult(RESULT_CANCELED);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // For the weighing, sanity and body-condition items, the selected oids are handed to
        // setArrayOfAnimalOID before the base class handles the item. With no animals a toast is
        // shown, and the base class still receives the item.
        if (id == R.id.action_weighing || id == R.id.action_sanity || id == R.id.action_body_condition_score) {
            if (selectedAnimals == null || selectedAnimals.size() <= 0) {
                Toast.makeText(AnimalOutputActivity.this, R.string.selecionar_pelo_menos_um_animal, Toast.LENGTH_LONG).show();
            } else {
                setArrayOfAnimalOID(getArrayOfAnimalOIDs());
                return super.onOptionsItemSelected(item);
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Converts each String oid to long in list order and returns null when there are no animals;
     * Long.parseLong throws NumberFormatException on non-numeric text.
     */
    private long[] getArrayOfAnimalOIDs() {
        if (selectedAnimals == null || selectedAnimals.size() == 0) return null;

        long[] oids = new long[selectedAnimals.size()];

        for (int i = 0; i < selectedAnimals.size(); i++) {
            oids[i] = Long.parseLong(selectedAnimals.get(i).getOid());
        }

        return oids;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles only a successful new-lot result carrying extras, and re-reads the lot from
        // Realm by its "oid" extra.
        if (requestCode == 115 && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            AnimalLotRealm animalLotTmp = realm.where(AnimalLotRealm.class).equalTo("oid", data.getExtras().getLong("oid")).findFirst();
            if (animalLotTmp != null) {
                animalLotArrayAdapter.notifyDataSetChanged();
                // Adding 1 turns the adapter index into a spinner position, where 0 is the
                // no-choice row checked by setupAnimalLot. If the lot is absent from entryLot,
                // getPosition returns -1 and the spinner falls back to position 0.
                spnEntryLot.setSelection(animalLotArrayAdapter.getPosition(animalLotTmp) + 1);
            }
        }
    }

    /**
     * Runs inside saveAction's open transaction. It does nothing when position 0 is selected or
     * the lot is not found in Realm. Animals not found in Realm, or already in the lot, are
     * skipped.
     */
    private void setupAnimalLot(List<Animal> animals) {
        AnimalRealm animalRealmTmp = null;
        AnimalLotRealm animalLotRealmTmp;
        int i;

        // adiciona os animais ao lote selecionado
        if (spnEntryLot.getSelectedItemPosition() > 0) {
            animalLotRealmTmp = realm.where(AnimalLotRealm.class).equalTo("oid", ((AnimalLotRealm) spnEntryLot.getSelectedItem()).getOid()).findFirst();
            if (animalLotRealmTmp != null) {
                for (i = 0; i < animals.size(); i++) {
                    animalRealmTmp = realm.where(AnimalRealm.class).equalTo("oid", Long.valueOf(animals.get(i).getOid())).findFirst();
                    if (animalRealmTmp != null && animalLotRealmTmp.getAnimals().indexOf(animalRealmTmp) == -1) {
                        // remove animal de todos os lotes que está antes de adicionar ao lote selecionado
                        removeAnimalFromAllLots(animalRealmTmp, realm);

                        // Adiciona animal ao lote selecionado
                        animalLotRealmTmp.getAnimals().add(animalRealmTmp);
                    }
                }

                // The lot is flagged even when every animal was already in it.
                animalLotRealmTmp.setAbleToUpload(true);
            }
        }
    }
}
