/*
 * Builds, checks and stores one lot type in the fragment's Realm. onCreateView reads the oid from
 * the host, and initComponents fills the form from the stored row or locks a new type to active.
 * The host then calls saveAction, which runs isValidToPersist and then setupLotType inside one
 * transaction. After a new type is saved, the host can read its oid through getNewOID.
 */
package br.com.calvedex.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.Toast;

import br.com.calvedex.R;
import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.exception.AnimalLotTypeCantBeInactivatedException;
import br.com.calvedex.exception.GeneroNotFoundException;
import br.com.calvedex.modelRealm.AnimalLotTypeRealm;
import br.com.calvedex.modelRealm.GeneroRealm;
import br.com.calvedex.modelRealm.RealmAutoIncrement;

import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * Form for creating a lot type (when the host returns a null OID) or editing an existing one; the
 * host activity must implement GetLotTypeOID.
 */
public class AnimalLotTypeFormFragment extends BaseFragment {

    public interface GetLotTypeOID {
        Long getLotTypeOID();
    }

    /**
     * Set in onAttach and cleared in onDestroy, so it is usable only between the two.
     */
    GetLotTypeOID mGetLotTypeOIDCallback;
    private MaterialEditText txtEntryNome;
    private MaterialEditText txtEntryDescricao;
    private Switch switchButton;
    /**
     * Null means a new type; it is read from the host each time the view is created.
     */
    private Long oid;
    private Long newOID;
    /**
     * Label texts for the switch, read once so the listener does not look them up on every toggle.
     */
    private String switchOn;
    private String switchOff;

    public AnimalLotTypeFormFragment() {
        // Required empty public constructor
    }

    /**
     * OID of the type created by the last successful save of a new type; stays null when editing.
     */
    public Long getNewOID() {
        return newOID;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mGetLotTypeOIDCallback = (GetLotTypeOID) context;
        } catch (ClassCastException e) {
            // Rethrown with a message that names the host lacking the interface.
            throw new ClassCastException(context.toString() + " must implement GetLotTypeOID");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_animal_lot_type_form, container, false);
        oid = mGetLotTypeOIDCallback.getLotTypeOID();
        initComponents(view);
        return view;
    }

    private void initComponents(View view) {
        switchOn = getString(R.string.ativo);
        switchOff = getString(R.string.inativo);

        txtEntryNome = (MaterialEditText) view.findViewById(R.id.txtEntryNome);
        txtEntryDescricao = (MaterialEditText) view.findViewById(R.id.txtEntryDescricao);
        switchButton = (Switch) view.findViewById(R.id.switchButton);
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                switchButton.setText(isChecked ? switchOn : switchOff);
            }
        });

        if (oid == null) {
            // A new type is always saved as active, so the switch is locked on.
            switchButton.setChecked(true);
            switchButton.setEnabled(false);
        } else {
            // The oid must belong to a stored type; otherwise findFirst returns null and the next
            // line throws.
            AnimalLotTypeRealm lotType = realm.where(AnimalLotTypeRealm.class).equalTo("oid", oid).findFirst();
            txtEntryNome.setText(lotType.getName());
            txtEntryDescricao.setText(lotType.getDescription());
            switchButton.setChecked(lotType.getActive());
        }
        // Needed because the listener runs only on a change: editing an inactive type leaves the
        // unchecked switch as it was, and without this line the switch would show no label.
        switchButton.setText(switchButton.isChecked() ? switchOn : switchOff);
    }

    /**
     * Name and description are required, and the name must not be used by another type.
     */
    public boolean isValidToPersist() {
        boolean flag = true;

        if (txtEntryNome.getText() == null || txtEntryNome.getText().toString().trim().isEmpty()) {
            txtEntryNome.requestFocus();
            showError(txtEntryNome, R.string.error_informe_nome_tipo_lote);
            flag = false;
        } else if (realm.where(AnimalLotTypeRealm.class)
                .equalTo("name", txtEntryNome.getText().toString().trim())
                .notEqualTo("oid", oid == null ? Long.valueOf(0) : oid).findFirst() != null) {
            txtEntryNome.requestFocus();
            showError(txtEntryNome, R.string.error_informe_nome_em_uso);
            flag = false;
        } else {
            hideError(txtEntryNome);
        }

        if (txtEntryDescricao.getText() == null || txtEntryDescricao.getText().toString().trim().isEmpty()) {
            // Both checks always run, so both errors show together; when both fail, focus ends on
            // the description field.
            txtEntryDescricao.requestFocus();
            showError(txtEntryDescricao, R.string.error_informe_descricao_tipo_lote);
            flag = false;
        } else {
            hideError(txtEntryDescricao);
        }

        return flag;
    }

    /**
     * Returns true only when validation passes and the transaction commits; on any exception the
     * transaction is cancelled so no partial write remains.
     */
    public boolean saveAction() {
        boolean flag = false;
        if (this.isValidToPersist()) {
            try {
                realm.beginTransaction();
                this.setupLotType();
                realm.commitTransaction();
                Toast.makeText(getContext(), R.string.toast_alteracoes_gravadas, Toast.LENGTH_LONG).show();
                flag = true;
            } catch (AnimalLotTypeCantBeInactivatedException e) {
                realm.cancelTransaction();
                Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                // Also catches GeneroNotFoundException, which gets the generic message instead of
                // one of its own.
                realm.cancelTransaction();
                e.printStackTrace();
                Toast.makeText(getContext(), R.string.toast_algo_deu_errado, Toast.LENGTH_LONG).show();
            }
        }
        return flag;
    }

    /**
     * Must run inside an open transaction. A new type belongs to the species chosen in
     * preferences; an edited type is flagged for upload when anything changed.
     */
    private void setupLotType() throws GeneroNotFoundException, AnimalLotTypeCantBeInactivatedException {
        String name = txtEntryNome.getText().toString().trim();
        String description = txtEntryDescricao.getText().toString().trim();
        if (oid == null) {
            GeneroRealm genero = realm.where(GeneroRealm.class)
                    .equalTo("description", Preferences.getInstance(getContext()).getSpecie()).findFirst();
            if (genero == null) {
                throw new GeneroNotFoundException();
            }
            AnimalLotTypeRealm lotType = realm.createObject(AnimalLotTypeRealm.class,
                    RealmAutoIncrement.getInstance(realm).getNextIdFromModel(AnimalLotTypeRealm.class));
            lotType.setName(name);
            lotType.setDescription(description);
            lotType.setGenero(genero);
            lotType.setActive(Boolean.TRUE);
            // A new type is marked for upload right away.
            lotType.setAbleToUpload(Boolean.TRUE);
            newOID = lotType.getOid();
        } else {
            AnimalLotTypeRealm lotType = realm.where(AnimalLotTypeRealm.class).equalTo("oid", oid).findFirst();
            boolean active = switchButton.isChecked();
            // A type still used by an active lot cannot be deactivated.
            if (!active && lotType.getActive() && !lotType.isAbleToBeDeletedOrInactivated(realm)) {
                throw new AnimalLotTypeCantBeInactivatedException();
            }
            // An unchanged form writes nothing and sets no upload flag, yet the empty commit still
            // succeeds and saveAction returns true.
            if (!name.equals(lotType.getName()) || !description.equals(lotType.getDescription())
                    || active != lotType.getActive()) {
                lotType.setName(name);
                lotType.setDescription(description);
                lotType.setActive(active);
                lotType.setAbleToUpload(Boolean.TRUE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the reference to the host activity.
        mGetLotTypeOIDCallback = null;
    }
}
