/*
 * Shows a form to create or edit one animal lot and writes it to Realm. The host activity must
 * implement GetLotOID and GetAnimalLotTypes. onCreateView asks the host for the lot id, where null
 * means a new lot. initComponents fills the type spinner from the host's list and, when editing,
 * loads the stored lot and keeps its name, description, type and status as a baseline. saveAction
 * validates and then creates or updates the lot in one transaction, flagging written records for
 * upload. hasChanged compares the fields with the baseline, and deleteAction removes or
 * deactivates the edited lot.
 */
package br.com.calvedex.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.Toast;

import br.com.calvedex.R;
import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.exception.FarmNotFoundException;
import br.com.calvedex.modelRealm.AnimalLotRealm;
import br.com.calvedex.modelRealm.AnimalLotTypeRealm;
import br.com.calvedex.modelRealm.FarmRealm;
import br.com.calvedex.modelRealm.RealmAutoIncrement;
import br.com.calvedex.view.AnimalLotTypeNewActivity;

import com.rengwuxian.materialedittext.MaterialEditText;

import fr.ganfra.materialspinner.MaterialSpinner;

import io.realm.OrderedRealmCollection;

import java.util.List;

public class AnimalLotFormFragment extends BaseFragment {

    private MaterialEditText txtEntryDescricao;
    private MaterialEditText txtEntryNome;
    private MaterialSpinner spnEntryAnimalLotType;
    private Switch switchButton;
    /**
     * Starts TRUE so that a new lot, whose switch is forced on, reports no status change. After
     * loading or saving, it holds the stored active flag.
     */
    private Boolean actualStatus = Boolean.TRUE;
    private ArrayAdapter<AnimalLotTypeRealm> spinnerAdapter;
    /**
     * This field, actualTypeOID and actualName stay null for a new lot, which makes the matching
     * is...Changed checks return false.
     */
    private String actualDescription;
    private Long actualTypeOID ;
    private String actualName;
    GetLotOID mGetLotIODCallback;
    GetAnimalLotTypes mGetAnimalLotTypes;
    private List<AnimalLotTypeRealm> listOfAnimalLotType;
    /**
     * Id of the lot being edited, taken from the host in onCreateView; null means the form creates
     * a new lot.
     */
    private Long oid;
    /**
     * Set inside setupEditedLote only when a new lot is created, and read through getNewOID;
     * editing an existing lot leaves it untouched.
     */
    private Long newOID;
    private ImageView imgVwNw;
    private String switchOn;
    private String switchOff;

    public AnimalLotFormFragment() {
        // Required empty public constructor
    }

    public Long getNewOID() {
        return newOID;
    }

    /**
     * Host-supplied lot types for the spinner. The returned list is the one the adapter shows, and
     * an inactive current type is inserted into it.
     */
    public interface GetAnimalLotTypes{
        OrderedRealmCollection<AnimalLotTypeRealm> getAnimalLotTypes();
    }

    /**
     * Host-supplied id of the lot to edit; null opens the form for a new lot.
     */
    public interface GetLotOID{
        Long getLotOID();
    }

    
    /**
     * Both casts fail at attach time with a ClassCastException naming the host, so onCreateView
     * can rely on both callbacks being set.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mGetLotIODCallback = (GetLotOID) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement GetLotOID");
        }
        try {
            mGetAnimalLotTypes = (GetAnimalLotTypes) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement GetAnimalLotTypes");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_animal_lot_form, container, false);
        // Must be read before initComponents, which uses it to choose between new and edit mode.
        oid = mGetLotIODCallback.getLotOID();
        initComponents(view);
        return view;
    }

    private void initComponents(View view) {

        switchOn= getString(R.string.ativo);
        switchOff = getString(R.string.inativo);

        // The listener keeps the switch text in step with its state after each user toggle.
        switchButton = (Switch) view.findViewById(R.id.switchButton);
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    switchButton.setText(switchOn);
                } else {
                    switchButton.setText(switchOff);
                }
            }
        });

        txtEntryDescricao = (MaterialEditText) view.findViewById(R.id.txtEntryDescricao);
        txtEntryNome = (MaterialEditText) view.findViewById(R.id.txtEntryNome);
        spnEntryAnimalLotType = (MaterialSpinner) view.findViewById(R.id.spnEntryTypeLot);
        imgVwNw = (ImageView)view.findViewById(R.id.imgVwNw);
        imgVwNw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AnimalLotTypeNewActivity.class);
                // 119 is the request code that onActivityResult checks to select the type created
                // on that screen.
                startActivityForResult(intent, 119);
            }
        });

        listOfAnimalLotType = mGetAnimalLotTypes.getAnimalLotTypes();

        // The adapter wraps the same list object, so an inactive type inserted further down also
        // appears in the spinner.
        spinnerAdapter = new ArrayAdapter<>(getContext(), R.layout.spinner_item_md, listOfAnimalLotType);

        spinnerAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        spnEntryAnimalLotType.setAdapter(spinnerAdapter);

        // New lot: the switch is shown on and locked, matching setupEditedLote, which stores every
        // new lot as active.
        if(oid == null){
            if (listOfAnimalLotType != null && listOfAnimalLotType.size() > 0){
                spnEntryAnimalLotType.setSelection(0);
            }

            switchButton.setChecked(true);
            switchButton.setEnabled(false);
        }else{
            AnimalLotRealm realm = this.realm.where(AnimalLotRealm.class)
                    .equalTo("oid", oid).findFirst();

            txtEntryDescricao.setText(realm.getDescription());
            actualDescription = realm.getDescription();
            actualTypeOID = realm.getType().getOid();

            txtEntryNome.setText(realm.getName());
            actualName = realm.getName();

            // An inactive current type is not among the host's types, so it is put at index 0 to
            // keep it displayed and selectable.
            if (!realm.getType().getActive()){
                listOfAnimalLotType.add(0, realm.getType());
            }

            // Spinner positions are list index plus one, because isValidToPersist treats position
            // 0 as no choice. For example, a type at index 2 is selected at position 3.
            spnEntryAnimalLotType.setSelection(listOfAnimalLotType.indexOf(realm.getType()) + 1);
            switchButton.setChecked(realm.getActive());
            actualStatus = realm.getActive();
        }

        // setChecked only fires the listener when the state actually changes, so the text is set
        // here for the case where it stayed the same.
        if (switchButton.isChecked()) {
            switchButton.setText(switchOn);
        } else {
            switchButton.setText(switchOff);
        }
    }

    /**
     * For a new lot the name, description and type checks return false, so only the status switch
     * can make this true.
     */
    public boolean hasChanged(){
        return isStatusChanged() //o Boolean deve ser diferente
                || isDescriptionChanged() //a String deve ser diferente
                || isNameChanged() //a String deve ser diferente
                || isTypeChanged();
    }

    /**
     * Runs every check instead of stopping at the first, so all errors show at once. The name must
     * be non-empty, at most nome_max_lote_length characters and unused by other lots. The
     * description must be non-empty and within descricao_max_lote_length. The type must be at a
     * position other than 0. Each failing field requests focus, so the last one to fail ends up
     * focused.
     */
    public boolean isValidToPersist(){
        boolean flag = true;

        if (txtEntryNome.getText() == null || txtEntryNome.getText().toString().isEmpty()) {
            txtEntryNome.requestFocus();
            showError(txtEntryNome, R.string.error_informe_nome_lote);
            flag = false;
        }else{
            hideError(txtEntryNome);

            if (txtEntryNome.getText() != null && (txtEntryNome.getText().toString().length() > getResources().getInteger(R.integer.nome_max_lote_length))) {
                txtEntryNome.requestFocus();
                showError(txtEntryNome, R.string.error_texto_muito_longo);
                flag = false;

            }else{
                hideError(txtEntryNome);
                // A new lot may not reuse any stored name. An edited lot excludes its own oid, so
                // keeping its current name passes.
                if(oid == null){
                    if (realm.where(AnimalLotRealm.class).equalTo("name", txtEntryNome.getText().toString()).findAll().size() > 0) {
                        showError(txtEntryNome, R.string.error_informe_nome_em_uso);
                        flag = false;
                    }else{
                        hideError(txtEntryNome);

                    }
                }else{
                    if (realm.where(AnimalLotRealm.class)
                            .equalTo("name", txtEntryNome.getText().toString())
                            .notEqualTo("oid", oid).findAll().size() > 0) {

                        showError(txtEntryNome, R.string.error_informe_nome_em_uso);
                        flag = false;
                    }else{
                        hideError(txtEntryNome);
                    }
                }
            }
        }


        if (txtEntryDescricao.getText() == null || txtEntryDescricao.getText().toString().isEmpty()) {
            txtEntryDescricao.requestFocus();
            showError(txtEntryDescricao, R.string.error_informe_descricao_lote);
            flag = false;

        }else{
            hideError(txtEntryDescricao);

            if (txtEntryDescricao.getText() != null && (txtEntryDescricao.getText().toString().length() > getResources().getInteger(R.integer.descricao_max_lote_length))) {
                txtEntryDescricao.requestFocus();
                showError(txtEntryDescricao, R.string.error_texto_muito_longo);
                flag = false;

            }else{
                hideError(txtEntryDescricao);
            }
        }

        // Position 0 counts as no type chosen, matching the plus-one offset used when selecting
        // types.
        if (spnEntryAnimalLotType.getSelectedItem() == null || spnEntryAnimalLotType.getSelectedItemPosition() == 0) {
            spnEntryAnimalLotType.requestFocus();
            showError(spnEntryAnimalLotType, R.string.error_selecione_tipo_lote);
            flag = false;
        }else{
            hideError(spnEntryAnimalLotType);
        }

        return flag;
    }

    /**
     * Returns true only when validation passes and the transaction commits. On any exception the
     * transaction is cancelled and a toast explains the failure.
     */
    public boolean saveAction(){
        boolean flag = false;
        if(this.isValidToPersist()){
            try{ 
                realm.beginTransaction();
                this.setupEditedLote();
                realm.commitTransaction();
                // The saved status is the baseline for the next save from this screen.
                actualStatus = switchButton.isChecked();
                Toast.makeText(getContext(), R.string.toast_alteracoes_gravadas, Toast.LENGTH_LONG).show();
                flag = true;

            } catch (FarmNotFoundException e) {
                // Cancelling also discards the lot object created before the farm lookup failed.
                realm.cancelTransaction();
                e.printStackTrace();
                Toast.makeText(getContext(), R.string.toast_farm_obrigatory, Toast.LENGTH_LONG).show();

            } catch (Exception e) {
                realm.cancelTransaction();
                e.printStackTrace();
                Toast.makeText(getContext(), R.string.toast_algo_deu_errado, Toast.LENGTH_LONG).show();
            }
        }

        return flag;
    }

    /**
     * Must run inside an open transaction, because it creates or changes managed objects.
     * saveAction begins the transaction before calling it.
     */
    private void setupEditedLote() throws FarmNotFoundException {
        if (oid == null) {

            RealmAutoIncrement autoIncrement = RealmAutoIncrement.getInstance(realm);
            // New lots take their primary key from RealmAutoIncrement, and that key is also what
            // getNewOID later returns.
            Long nextOid = autoIncrement.getNextIdFromModel(AnimalLotRealm.class);

            AnimalLotRealm realmObject = realm.createObject(AnimalLotRealm.class, nextOid);
            realmObject.setAbleToUpload(Boolean.TRUE);
            realmObject.setActive(Boolean.TRUE);

            // The type is re-queried by oid so that the lot links to the stored type object in
            // this Realm.
            AnimalLotTypeRealm animalLotTypeRealm = realm.where(AnimalLotTypeRealm.class)
                    .equalTo("oid", (((AnimalLotTypeRealm) spnEntryAnimalLotType.getSelectedItem()).getOid()))
                    .findFirst();

            realmObject.setType(animalLotTypeRealm);
            realmObject.setName(txtEntryNome.getText().toString().trim());
            realmObject.setDescription(txtEntryDescricao.getText().toString().trim());

            // The lot is tied to the farm whose code is kept in Preferences. If no farm matches,
            // the throw lets saveAction roll back the whole creation.
            FarmRealm farm = realm.where(FarmRealm.class)
                    .equalTo("code", Preferences.getInstance(getContext()).getFarmCode()).findFirst();

            if(farm == null) throw new FarmNotFoundException();

            realmObject.setFarm(farm);
            this.newOID = realmObject.getOid();

        } else {    
            // Only changed fields are written, and each write also sets ableToUpload. A lot with
            // no changes is left unflagged.
            AnimalLotRealm realmObject = realm.where(AnimalLotRealm.class).equalTo("oid", oid).findFirst();

            if (this.isTypeChanged()) {
                realmObject.setType(((AnimalLotTypeRealm) spnEntryAnimalLotType.getSelectedItem()));
                realmObject.setAbleToUpload(Boolean.TRUE);
            }

            if (this.isNameChanged()) {
                realmObject.setName(txtEntryNome.getText().toString().trim());
                realmObject.setAbleToUpload(Boolean.TRUE);

            }

            if (this.isDescriptionChanged()) {
                realmObject.setDescription(txtEntryDescricao.getText().toString().trim());
                realmObject.setAbleToUpload(Boolean.TRUE);

            }

            if (this.isStatusChanged()) {
                realmObject.setActive(switchButton.isChecked());
                realmObject.setAbleToUpload(Boolean.TRUE);
            }
        }
    }


    /**
     * No baseline (a new lot) means false. Otherwise the selected type's oid is compared with the
     * loaded one.
     */
    private boolean isTypeChanged(){
        Long type = ((AnimalLotTypeRealm) spnEntryAnimalLotType.getSelectedItem()).getOid();
        return !(actualTypeOID == null || actualTypeOID.equals(type));
    }

    /**
     * Compares the trimmed text, so a stored "Lote A" and a typed "Lote A " count as unchanged.
     */
    private boolean isNameChanged(){
        String name = txtEntryNome.getText() != null ? txtEntryNome.getText().toString().trim() : null;
        return !(actualName == null || actualName.equals(name));
    }
    
    private boolean isStatusChanged(){
        Boolean status = switchButton.isChecked();
        return !(actualStatus.equals(status));
    }

    private boolean isDescriptionChanged(){
        String description = txtEntryDescricao.getText() != null ? txtEntryDescricao.getText().toString().trim() : null;
        return !(actualDescription == null || actualDescription.equals(description));
    }

    /**
     * Returns true after a commit. On failure it cancels any open transaction and shows a toast.
     */
    public boolean deleteAction() {
        boolean flag = false;

        try {
            realm.beginTransaction();
            AnimalLotRealm animalLotRealm = realm.where(AnimalLotRealm.class).equalTo("oid", oid).findFirst();
            // The name is read first because a Realm object can no longer be read after
            // deleteFromRealm.
            String nome = animalLotRealm.getName();
            // A lot without a code is removed outright. A lot with a code is kept, marked inactive
            // and flagged for upload.
            if(animalLotRealm.getCode() == null){
                animalLotRealm.deleteFromRealm();

            }else{
                animalLotRealm.setActive(Boolean.FALSE);
                animalLotRealm.setAbleToUpload(Boolean.TRUE);

            }
            realm.commitTransaction();
            String message = getString(R.string.toast_delecao_lote_animal_confirmada, nome);
            Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
            flag = true;

        } catch (Exception e) {
            // The check avoids cancelling when the failure happened before beginTransaction or
            // after the commit.
            if (realm != null && realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            Toast.makeText(getContext(), R.string.toast_algo_deu_errado, Toast.LENGTH_LONG).show();
        }
        return flag;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the host references taken in onAttach and the list obtained from it.
        mGetLotIODCallback = null;
        mGetAnimalLotTypes = null;
        listOfAnimalLotType = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == 119) && (resultCode == Activity.RESULT_OK)) {
            if (data != null && data.getExtras() != null){
                // Bundle.getLong returns 0 when the "oid" key is absent, so the lookup then finds
                // nothing and no selection is made.
                Long oid = data.getExtras().getLong("oid");
                AnimalLotTypeRealm realmObj = realm.where(AnimalLotTypeRealm.class)
                        .equalTo("oid", oid).findFirst();

                if(realmObj != null){
                    spinnerAdapter.notifyDataSetChanged();
                    // Plus one for the spinner offset. If the type is not in the adapter,
                    // getPosition gives -1 and the selection lands on position 0, the no-choice
                    // position.
                    spnEntryAnimalLotType.setSelection(spinnerAdapter.getPosition(realmObj) + 1);

                }
            }
        }
    }
}
