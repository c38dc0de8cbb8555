/*
 * Records a weighing for one or more animals, or edits one stored weighing, using Realm. The host
 * activity supplies the event id, the weighing types and the animal ids through the three nested
 * interfaces, and onAttach requires it to implement all three. A null event id means a new
 * weighing. onCreateView reads the event id first, and initComponents then fills the widgets
 * either with defaults or with the stored event, keeping its original values. The host then calls
 * saveAction, which validates the form and writes everything in one Realm transaction.
 */
package br.com.calvedex.view.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.Toast;

import androidx.core.os.ConfigurationCompat;

import br.com.calvedex.R;
import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.model.animal.v2.Specie;
import br.com.calvedex.modelRealm.AnimalLotRealm;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.RealmAutoIncrement;
import br.com.calvedex.modelRealm.WeighingTypeRealm;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.calvedex.view.AnimalLotNewActivity;
import br.com.calvedex.view.BaseActivity;
import br.com.calvedex.view.util.TextFormatterWeight;
import br.com.calvedex.view.util.TextWatcherWeight;
import br.com.ixnebex.DateUtils;
import br.com.ixnebex.MyKeyListener;

import com.rengwuxian.materialedittext.MaterialEditText;

import fr.ganfra.materialspinner.MaterialSpinner;

import io.realm.OrderedRealmCollection;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Uses realm, dateOfOccurrence, showError, hideError and adjustDateOfOcurrence from BaseFragment;
 * dateOfOccurrence is a Calendar that feeds the date field and is stored on the events.
 */
public class AnimalWeighingEventFormFragment extends BaseFragment {

    private DatePicker dpDate;
    private MaterialEditText edtTxtDtEvnt;
    private MaterialEditText edtTxtWeight;
    /**
     * The code treats spinner position 0 as nothing chosen, so list item i is shown at position i
     * + 1 and validation rejects position 0.
     */
    private MaterialSpinner spnEntryWeighingType, spnEntryLot;

    private TableRow tblRwLt;
    private ImageView imgVwNwLt;

    private List<WeighingTypeRealm> listOfWeighingType;
    private  List<AnimalLotRealm> entryLot;

    /**
     * Set in onAttach, so they are usable from onCreateView onwards.
     */
    GetWeighingEventOID mGetWeighingEventOIDCallback;
    GetWeighingTypes mGetWeighingTypesCallback;
    GetAnimalOID mGetAnimalOIDCallback;

    /**
     * Id of the weighing being edited; null selects create mode in both initComponents and
     * saveAction.
     */
    private Long oid;

    /**
     * Kept as a field so onActivityResult can refresh it after a new lot is created.
     */
    private ArrayAdapter<AnimalLotRealm> lotAdapter=null;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Each cast throws with the name of the interface the host lacks, so a host missing any of
        // the three fails at attach time rather than later in the form.
        try {
            mGetWeighingEventOIDCallback = (GetWeighingEventOID) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement GetWeighingEventOID");
        }

        try {
            mGetWeighingTypesCallback = (GetWeighingTypes) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement GetWeighingTypes");
        }

        try {
            mGetAnimalOIDCallback = (GetAnimalOID) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement GetAnimalOID");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_animal_weighing_event_form, container, false);
        // Read before initComponents because initComponents branches on it.
        oid = mGetWeighingEventOIDCallback.getWeighingEventOID();
        initComponents(root);
        return root;
    }

    private void initComponents(View root) {

        long[] animalOIDs = mGetAnimalOIDCallback.getAnimalOID();
        // The animal header is shown only for exactly one animal; a null or multi-animal array
        // hides it.
        if (animalOIDs == null || animalOIDs.length != 1) {
            hideAnimalHeader(root);
        } else {
            showAnimalHeader(root);
        }

        edtTxtWeight = root.findViewById(R.id.edtTxtWeight);
        edtTxtWeight.addTextChangedListener(new TextWatcherWeight(edtTxtWeight) {
            @Override
            public void afterTextChanged(Editable s)
            {
                super.afterTextChanged(s);
            }
        });

        edtTxtDtEvnt = root.findViewById(R.id.edtTxtDtEvnt);
        // Installs MyKeyListener on the date field; the date is normally set through the dialog
        // opened on tap.
        edtTxtDtEvnt.setKeyListener(new MyKeyListener());
        edtTxtDtEvnt.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Opening on ACTION_UP gives one dialog per tap; returning false lets the field
                // still handle the touch itself.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    showDateDialog();
                }
                return false;
            }
        });

        spnEntryWeighingType = root.findViewById(R.id.spnEntryTypeWghng);
        // The host's list is used directly as adapter data, and the change checks compare against
        // items taken from it.
        listOfWeighingType = mGetWeighingTypesCallback.getWeighingTypes();
        ArrayAdapter<WeighingTypeRealm> weighingTypeArrayAdapter = new ArrayAdapter<WeighingTypeRealm>(getContext(), R.layout.spinner_item_md, listOfWeighingType);
        weighingTypeArrayAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        spnEntryWeighingType.setAdapter(weighingTypeArrayAdapter);



        spnEntryLot=(MaterialSpinner) root.findViewById(R.id.spnEntryLot);

        // Active lots for the current species and farm; the spinner adapter wraps this collection.
        entryLot=getAnimalLots();

        lotAdapter= new ArrayAdapter<AnimalLotRealm>(getContext(), R.layout.spinner_item_md, entryLot);
        lotAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        spnEntryLot.setAdapter(lotAdapter);

        tblRwLt=(TableRow)root.findViewById(R.id.LinhaLote);
        imgVwNwLt=(ImageView) root.findViewById(R.id.imgVwNwLt);
        imgVwNwLt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myAnimalLotNewActivity=new Intent(getActivity(), AnimalLotNewActivity.class);
                // Request code 115 must match the check in onActivityResult, which selects the lot
                // just created.
                startActivityForResult(myAnimalLotNewActivity, 115);
            }
        });

        // Create mode presets the type from the most recently registered weighing, so repeated
        // entries keep the same type.
        if(oid==null) {
            ZooEventRealm lastRegisteredWeighingEvent = getLastRegisteredWeighingEvent();
            if (lastRegisteredWeighingEvent != null) {
                if (lastRegisteredWeighingEvent.getPesagemTipo() != null) {
                    WeighingTypeRealm lastType = lastRegisteredWeighingEvent.getPesagemTipo();
                    // With the +1 offset, a type at index 2 selects position 3; a type missing
                    // from the list gives indexOf -1, which selects position 0, so nothing is
                    // chosen.
                    spnEntryWeighingType.setSelection(listOfWeighingType.indexOf(lastType)+1);
                }
            } else {
                if (listOfWeighingType != null && listOfWeighingType.size() > 0) {
                    // Position 0 is the unchosen position, so validation still requires the user
                    // to pick a type.
                    spnEntryWeighingType.setSelection(0);
                }
            }

            // A stored event date takes priority over the calendar's current date.
            String savedData = Preferences.getInstance(getContext()).getEventDate();
            if (savedData == null) {
                edtTxtDtEvnt.setText(DateUtils.getTextDate(dateOfOccurrence.getTime()));
            } else {
                edtTxtDtEvnt.setText(savedData);
            }
            adjustDateOfOcurrence(savedData);
            edtTxtWeight.requestFocus();
        }
        else {
            // Edit mode: the stored event fills the form, and its original values are kept for the
            // change checks in saveAction.
            ZooEventRealm weghingEvent = realm.where(ZooEventRealm.class).equalTo("oid", oid).findFirst();
            dateOfOccurrence.setTime(weghingEvent.getDateOfOccurrence());

            String actualWeight = getActualWeight(weghingEvent);
            edtTxtWeight.setText(actualWeight);
            // actualPeso, actualDataEvento and actualTypeOID stay null in create mode; the change
            // checks then report no change.
            actualPeso = weghingEvent.getPesagemPeso();

            edtTxtDtEvnt.setText(DateUtils.getTextDate(weghingEvent.getDateOfOccurrence()));
            actualDataEvento = weghingEvent.getDateOfOccurrence();

            WeighingTypeRealm actualType = weghingEvent.getPesagemTipo();
            actualTypeOID = (actualType == null) ? null : actualType.getOid();
            spnEntryWeighingType.setSelection(listOfWeighingType.indexOf(actualType)+1);
            // The lot row is hidden when editing, and the edit branch of saveAction never calls
            // setupAnimalLot.
            tblRwLt.setVisibility(View.GONE);
        }
    }

    private ZooEventRealm getLastRegisteredWeighingEvent() {
        String selectedSpecieDescription = Preferences.getInstance(getContext()).getSpecie();

        // Active weighings for animals of the preferred species and farm, newest registration
        // first, so first() is the last one entered.
        RealmResults<ZooEventRealm> pesagens = realm.where(ZooEventRealm.class).equalTo("active", true).equalTo("type", "WeighingEvent")
                .equalTo("animalDoEvento.genero.description", selectedSpecieDescription)
                .equalTo("animalDoEvento.farm.code", Preferences.getInstance(getContext()).getFarmCode())
                .findAll().sort("dateOfRegistry", Sort.DESCENDING);

        return (pesagens.isEmpty()) ? null : pesagens.first();
    }

    private String getActualWeight(ZooEventRealm weghingEvent) {
        // Formats with the first configured locale so the text matches what the weight watcher
        // produces.
        return new TextFormatterWeight().getFormattedWeight(weghingEvent.getPesagemPeso(), ConfigurationCompat.getLocales(getResources().getConfiguration()).get(0));
    }

    private void hideAnimalHeader(View root) {
        View header = root.findViewById(R.id.header);
        if (header != null) {
            header.setVisibility(View.GONE);
        }
    }

    private void showAnimalHeader(View root) {
        View header = root.findViewById(R.id.header);
        if (header != null) {
            header.setVisibility(View.VISIBLE);
        }
    }

    private Double getWeight() {
        if (edtTxtWeight.getText()==null)
            return null;
        else if (edtTxtWeight.getText().toString().trim().isEmpty())
            return null;
        String weight = edtTxtWeight.getText().toString();
        if (weight == null) {
            return null;
        } else {
            // Both separators are removed and the digits are read as hundredths: "12,50" becomes
            // 1250 and then 12.5, and "1.234,56" becomes 1234.56.
            return Double.parseDouble(weight.replaceAll("[,.]", "")) / 100;
        }
    }

    public boolean isValidToPersist() {
        // Every check runs even after one fails, so all errors show at once and focus ends on the
        // last failing field.
        boolean ret = true;

        Double weight = getWeight();
        if (weight == null || weight <= 0) {
            edtTxtWeight.requestFocus();
            showError(edtTxtWeight, R.string.error_informe_peso);
            ret = false;
        } else {
            hideError(edtTxtWeight);
        }

        if (edtTxtDtEvnt.getText() == null || edtTxtDtEvnt.getText().toString().isEmpty()) {
            edtTxtDtEvnt.requestFocus();
            showError(edtTxtDtEvnt, R.string.toast_informe_data_manejo);
            ret = false;
        } else {
            hideError(edtTxtDtEvnt);
        }

        // Position 0 fails here as well, matching the +1 offset used when filling the spinner.
        if (spnEntryWeighingType.getSelectedItem() == null || spnEntryWeighingType.getSelectedItemPosition() == 0) {
            spnEntryWeighingType.requestFocus();
            showError(spnEntryWeighingType, R.string.error_selecione_tipo_pesagem);
            ret = false;
        } else {
            hideError(spnEntryWeighingType);
        }

        return ret;
    }

    public boolean saveAction() {
        boolean retorno = false;

        if (isValidToPersist()) {
            try {
                // Everything below, including the lot changes, commits or rolls back as one unit.
                realm.beginTransaction();

                // In create mode one weighing is made per id; in edit mode only the first id is
                // used.
                long animalOIDs[] = mGetAnimalOIDCallback.getAnimalOID();
                if (oid == null) {
                    // Parsed once so every animal gets the same value.
                    Double weight = getWeight();

                    for (int i = 0; i < animalOIDs.length; i++) {
                        AnimalRealm animal = realm.where(AnimalRealm.class).equalTo("oid", new Long(animalOIDs[i])).findFirst();

                        // The primary key comes from RealmAutoIncrement, read inside this
                        // transaction.
                        ZooEventRealm pesagem = realm.createObject(
                                ZooEventRealm.class, RealmAutoIncrement.getInstance(realm).getNextIdFromModel(ZooEventRealm.class));
                        pesagem.setType("WeighingEvent");
                        pesagem.setPesagemPeso(weight);
                        pesagem.setDateOfOccurrence(dateOfOccurrence.getTime());
                        pesagem.setAbleToUpload(true);

                        WeighingTypeRealm weighingTypeSelected = (WeighingTypeRealm) spnEntryWeighingType.getSelectedItem();
                        // The type is looked up again in this realm by the oid of the spinner
                        // item.
                        pesagem.setPesagemTipo(realm.where(WeighingTypeRealm.class).equalTo("oid", weighingTypeSelected.getOid()).findFirst());

                        // Newest active weighing first, so index 0 decides the animal's current
                        // weight.
                        List<ZooEventRealm> activeWeighings = animal.getPesagensAtivas(realm, Sort.DESCENDING);
                        if (activeWeighings == null || activeWeighings.isEmpty()) {
                            animal.setWeight(weight);
                        } else {
                            ZooEventRealm maxWeghingEvent = activeWeighings.get(0);
                            DateTime maxDateTime = new DateTime(maxWeghingEvent.getDateOfOccurrence());
                            DateTime newWeighingDateTime = new DateTime(pesagem.getDateOfOccurrence());
                            // The new weight applies only if its date is strictly later: with the
                            // newest existing weighing on day 10 at 300 kg, a new one on day 5 or
                            // day 10 leaves 300 kg.
                            if (newWeighingDateTime.isAfter(maxDateTime)) {
                                animal.setWeight(weight);
                            } else {
                                animal.setWeight(maxWeghingEvent.getPesagemPeso());
                            }
                        }

                        animal.setAbleToUpload(true);
                        pesagem.setAnimalDoEvento(animal);
                        // Added at the front of the animal's event list.
                        animal.getEventos().add(0, pesagem);

                        // Runs inside the same transaction for each animal, so lot moves commit or
                        // roll back with the weighings.
                        setupAnimalLot(animal);
                    }
                    // A single commit after the loop: if any animal fails, none of the weighings
                    // are kept.
                    realm.commitTransaction();
                    Toast.makeText(getContext(), getString(R.string.toast_pesagem_registrada) + " -> " + weight + " kg.", Toast.LENGTH_LONG).show();
                } else {
                    AnimalRealm animal = realm.where(AnimalRealm.class).equalTo("oid", new Long(animalOIDs[0])).findFirst();

                    // The edited event is looked up within this animal's active weighings, sorted
                    // newest occurrence first.
                    RealmResults<ZooEventRealm> pesagens = realm.where(ZooEventRealm.class)
                            .equalTo("active", true).equalTo("type", "WeighingEvent").equalTo("animalDoEvento.oid", animal.getOid()).findAll()
                            .sort("dateOfOccurrence", Sort.DESCENDING);
                    ZooEventRealm pesagem = pesagens.where().equalTo("oid", oid).findFirst();

                    // Each changed field flags the event for upload; unchanged fields leave the
                    // flag as it was.
                    if (isTypeChanged()) {
                        WeighingTypeRealm weighingTypeSelected = (WeighingTypeRealm) spnEntryWeighingType.getSelectedItem();
                        pesagem.setPesagemTipo(realm.where(WeighingTypeRealm.class).equalTo("oid", weighingTypeSelected.getOid()).findFirst());
                        pesagem.setAbleToUpload(true);
                    }

                    if (isWeightChanged()) {
                        pesagem.setPesagemPeso(getWeight());
                        pesagem.setAbleToUpload(true);
                    }

                    if (isDateOcurrencyChanged()) {
                        pesagem.setDateOfOccurrence(dateOfOccurrence.getTime());
                        pesagem.setAbleToUpload(true);
                    }

                    // The animal takes the weight of the first event in the newest-first list.
                    animal.setWeight(pesagens.get(0).getPesagemPeso());
                    // The animal is flagged for upload when this event was; a flag it already has stays.
                    if (Boolean.TRUE.equals(pesagem.getAbleToUpload())) {
                        animal.setAbleToUpload(true);
                    }
                    realm.commitTransaction();
                    Toast.makeText(getContext(), getString(R.string.toast_pesagem_alterada), Toast.LENGTH_LONG).show();
                }
                retorno = true;
            } catch (Exception e) {
                // Discards every change made since beginTransaction, including earlier animals in
                // the loop.
                realm.cancelTransaction();
                e.printStackTrace();
                Toast.makeText(getContext(), R.string.toast_algo_deu_errado, Toast.LENGTH_LONG).show();
            }
        }

        return retorno;
    }

    private boolean isDateOcurrencyChanged() {
        // Date.equals compares milliseconds, so only a different picked day counts as a change,
        // since the dialog keeps the time of day.
        return actualDataEvento != null && !actualDataEvento.equals(dateOfOccurrence.getTime());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the host references and the type list.
        mGetWeighingEventOIDCallback = null;
        mGetWeighingTypesCallback = null;
        listOfWeighingType = null;
    }

    protected void showDateDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());

        alertDialog.setTitle(R.string.alert_dialog_data_pesagem);
        // A new picker for each dialog, capped at the current time so future dates cannot be
        // picked.
        dpDate = new DatePicker(getContext());

        dpDate.setMaxDate(new Date().getTime());
        int day = dateOfOccurrence.get(Calendar.DAY_OF_MONTH);
        int month = dateOfOccurrence.get(Calendar.MONTH);
        int year = dateOfOccurrence.get(Calendar.YEAR);
        // DatePicker months are zero-based, like Calendar.MONTH, so the values pass through
        // unchanged.
        dpDate.updateDate(year, month, day);
        alertDialog.setView(dpDate);

        alertDialog.setPositiveButton(getString(R.string.positive_button_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the day, month and year are replaced; the calendar keeps its time of day.
                // Cancel leaves the calendar and the text untouched.
                dateOfOccurrence.set(Calendar.DAY_OF_MONTH, dpDate.getDayOfMonth());
                dateOfOccurrence.set(Calendar.MONTH, dpDate.getMonth());
                dateOfOccurrence.set(Calendar.YEAR, dpDate.getYear());
                edtTxtDtEvnt.setText(DateUtils.getTextDate(dateOfOccurrence.getTime()));
                dialog.dismiss();
            }
        });

        alertDialog.setNegativeButton(getString(R.string.negative_button_cancelar), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Original values of the edited event, used only by the change checks below.
     */
    private Date actualDataEvento;
    private Long actualTypeOID;
    private Double actualPeso;

    private boolean isTypeChanged() {
        WeighingTypeRealm weighingTypeSelected = (WeighingTypeRealm) spnEntryWeighingType.getSelectedItem();
        Long selectedOID = weighingTypeSelected.getOid();
        // Reports false when the event had no type originally, even if one is now chosen.
        return actualTypeOID != null && !actualTypeOID.equals(selectedOID);
    }

    private boolean isWeightChanged() {
        Double weight = getWeight();
        // Double.equals compares exact values, so 12.5 against 12.50 parsed as 12.5 counts as
        // unchanged.
        return actualPeso != null && !actualPeso.equals(weight);
    }

    public OrderedRealmCollection<AnimalLotRealm> getAnimalLots() {
        // Lots matching the preferred species or the "any" species, restricted to the preferred
        // farm and sorted by name.
        return realm.where(AnimalLotRealm.class).equalTo("active", true).beginGroup()
                .equalTo("type.genero.description", Preferences.getInstance(getContext()).getSpecie())
                .or()
                .equalTo("type.genero.description", Specie.getText(Specie.ANY)).endGroup()
                .equalTo("farm.code", Preferences.getInstance(getContext()).getFarmCode())
                .findAll().sort("name",Sort.ASCENDING);
    }


    // VAI SALVANDO A MEDIDA EM QUE ENTRA PRO LOOP PRINCIPAL
    private void setupAnimalLot(AnimalRealm animal){
        // Does nothing unless a lot is chosen; the chosen lot is looked up again in this realm by
        // oid.
        if (spnEntryLot.getSelectedItemPosition()>0) {
            AnimalLotRealm  animalLot=(AnimalLotRealm) spnEntryLot.getSelectedItem();
            AnimalLotRealm selectedAnimalLot = realm.where(AnimalLotRealm.class).equalTo("oid", animalLot.getOid()).findFirst();
            // An animal already in the chosen lot is left as it is; otherwise the host, which must
            // be a BaseActivity, removes it from all lots before it is added here and the lot is
            // flagged for upload.
            if (selectedAnimalLot!=null && (selectedAnimalLot.getAnimals().indexOf(animal) == -1)) {
                ((BaseActivity) getActivity()).removeAnimalFromAllLots(animal, realm);
                selectedAnimalLot.getAnimals().add(animal);
                selectedAnimalLot.setAbleToUpload(true);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results of the new-lot screen that completed with RESULT_OK and returned extras are
        // handled.
        if (requestCode == 115) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data.getExtras() != null) {
                    // getLong returns 0 when "oid" is absent; the null check below then skips any
                    // lot that is not found.
                    Long idNewAnimalLotCreated = data.getExtras().getLong("oid");

                    AnimalLotRealm newAnimalLot = realm.where(AnimalLotRealm.class).equalTo("oid", idNewAnimalLotCreated).findFirst();

                    if (newAnimalLot != null) {
                        // ATUALIZA A LISTA DE OPÇÕES DO COMPONENTE
                        lotAdapter.notifyDataSetChanged();
                        // The adapter is refreshed before the lookup, and the same +1 offset is
                        // applied; if the lot is not in the adapter, getPosition gives -1 and
                        // position 0 is selected.
                        spnEntryLot.setSelection(lotAdapter.getPosition(newAnimalLot) + 1);
                    }
                }
            }
        }
    }

    /**
     * Supplies the weighing types shown in the type spinner, in display order.
     */
    public interface GetWeighingTypes {
        OrderedRealmCollection<WeighingTypeRealm> getWeighingTypes();
    }

    /**
     * Returns the id of the weighing to edit, or null to create new ones.
     */
    public interface GetWeighingEventOID {
        Long getWeighingEventOID();
    }

    /**
     * Returns the ids of the animals being weighed; exactly one id shows the animal header.
     */
    public interface GetAnimalOID {
        long[] getAnimalOID();
    }
}
