/*
 * A form that records an identification event for one animal: an event date, an identifier type
 * and a tag code that can be typed in or filled by an RFID scan. The host context supplies the
 * identifier types for the spinner and the OID of the animal. saveAction validates the form, then
 * in one Realm transaction creates an IdentifierRealm and a ZooEventRealm, links both to the
 * animal in both directions and marks the animal for upload. The new event's OID is then available
 * through getNewOID. RFID work follows the lifecycle: onResume runs an RFIDTask with the
 * low-frequency reader, and onPause frees the reader and drops the registered scan handlers.
 */
package br.com.calvedex.view.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.Toast;

import br.com.calvedex.R;
import br.com.calvedex.controller.rfid.RFIDAnimallTagBluetooth;
import br.com.calvedex.controller.rfid.RFIDScanHandler;
import br.com.calvedex.controller.rfid.RFIDTask;
import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.IdentifierRealm;
import br.com.calvedex.modelRealm.IdentifierTypeRealm;
import br.com.calvedex.modelRealm.RealmAutoIncrement;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.calvedex.view.util.AnimalUtil;
import br.com.ixnebex.DateUtils;
import br.com.ixnebex.MyKeyListener;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.rscja.deviceapi.RFIDWithLF;
import com.rscja.deviceapi.entity.AnimalEntity;
import com.rscja.deviceapi.exception.ConfigurationException;

import fr.ganfra.materialspinner.MaterialSpinner;

import io.realm.OrderedRealmCollection;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AnimalIdentificationEventFormFragment extends BaseFragment {

    //region controlled data
    private Long newOID;
    /**
     * Callbacks that get each scanned tag. addOnScanHandler clears the list before it adds, so it
     * holds at most the one handler installed in initComponents.
     */
    private List<RFIDScanHandler> handlers;
    //endregion
    //region RFID properties
    protected RFIDWithLF mLF;
    /**
     * Last tag taken from a reader message; the scan handlers read it from here rather than from a
     * parameter.
     */
    private AnimalEntity tag;
    /**
     * Dispatches only messages where arg1 and arg2 are both 1, treating obj as the scanned
     * AnimalEntity.
     */
    private Handler mHandler;
    //endregion
    //region Components
    private MaterialEditText edtTxtDtEvnt;
    private DatePicker dpDate;
    private MaterialEditText edtTxtTg;
    private MaterialSpinner spnIdentifierType;
    //endregion

    //region Interfaces
    public interface GetIdentifierTypes{
        OrderedRealmCollection<IdentifierTypeRealm> getIdentifierTypes();
    }
    public interface GetAnimalOID{
        Long getAnimalOID();
    }
    //endregion
    //region Interfaces delegates
    GetIdentifierTypes mGetIdentifierTypesCallback;
    GetAnimalOID mGetAnimalOIDCallback;
    //endregion

    //region Data
    private List<IdentifierTypeRealm> listOfIdentifierType;
    //endregion

    //region Events
    public Long getNewOID() {
        // Null until a saveAction call commits; afterwards it holds the OID of the created
        // identification event.
        return newOID;
    }
    //endregion

    public AnimalIdentificationEventFormFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        // The host must implement GetIdentifierTypes and GetAnimalOID; a missing one fails the
        // attach with a ClassCastException naming it.
        super.onAttach(context);
        try{
            mGetIdentifierTypesCallback = (GetIdentifierTypes) context;
        }catch (ClassCastException e){
            throw new ClassCastException(context.toString() + " must implement GetIdentifierTypes");
        }
        try{
            mGetAnimalOIDCallback = (GetAnimalOID) context;
        }catch (ClassCastException e){
            throw new ClassCastException(context.toString() + " must implement GetAnimalOID");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_animal_identification_event_form,container,false);
        initComponents(view);
        return view;
    }

    private void initComponents(View view) {
        try{
            // When the device has no RFID configuration, mLF stays null and the form still works
            // through manual entry; onPause checks for this null.
            mLF = RFIDWithLF.getInstance();
        } catch (ConfigurationException e) {
            e.printStackTrace();
            Toast.makeText(getContext(),"No RFID configuration detected.",Toast.LENGTH_SHORT).show();
        }
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.arg1 == 1 && msg.arg2 == 1) {
                    tag = (AnimalEntity) msg.obj;
                    callScanHandlers();
                }
            }
        };
        edtTxtTg = ((MaterialEditText) view.findViewById(R.id.edtTxtTg));
        edtTxtDtEvnt = (MaterialEditText) view.findViewById(R.id.edtTxtDtEvnt);
        edtTxtDtEvnt.setKeyListener(new MyKeyListener());
        // Returning false lets the field handle the touch normally; the date dialog opens once,
        // when the finger lifts.
        edtTxtDtEvnt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    showDateDialog();
                }
                return false;
            }
        });
        spnIdentifierType = (MaterialSpinner) view.findViewById(R.id.spnEntryIdentifierType);
        //region load identifier types
        this.listOfIdentifierType = mGetIdentifierTypesCallback.getIdentifierTypes();
        ArrayAdapter<IdentifierTypeRealm> ableIndentifierTypes = new ArrayAdapter<IdentifierTypeRealm>(getContext(), R.layout.spinner_item_md, this.listOfIdentifierType);
        ableIndentifierTypes.setDropDownViewResource(R.layout.spinner_item_dropdown);
        spnIdentifierType.setAdapter(ableIndentifierTypes);
        //endregion
        //region inicial state
        String prefDate = Preferences.getInstance(getContext()).getEventDate();
        // A date saved in preferences wins over the fragment's own dateOfOccurrence when filling
        // the field.
        edtTxtDtEvnt.setText((prefDate == null) ? DateUtils.getTextDate(dateOfOccurrence.getTime()) : prefDate);
        adjustDateOfOcurrence(prefDate);
        if (listOfIdentifierType != null && listOfIdentifierType.size() > 0) {
            // Position 0 is selected up front, and validation treats position 0 as no type chosen,
            // so the user must pick another entry.
            spnIdentifierType.setSelection(0);
        }
        //endregion
        addOnScanHandler(new RFIDScanHandler() {
            @Override
            public void onScan(AnimalEntity animalEntity) {
                // Pads the national ID with zeros to 12 digits, e.g. 1234 becomes "000000001234".
                String formated = String.format("%1$012d",animalEntity.getNationalID());

                edtTxtTg.setText(formated);
            }
        });
    }

    protected void showDateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.data_identificacao);
        dpDate = new DatePicker(getContext());
        // Future dates cannot be picked. The picker opens on the current dateOfOccurrence, and
        // both Calendar and DatePicker count months from 0, so values pass between them unchanged.
        dpDate.setMaxDate(new Date().getTime());
        int day = dateOfOccurrence.get(Calendar.DAY_OF_MONTH);
        int month = dateOfOccurrence.get(Calendar.MONTH);
        int year = dateOfOccurrence.get(Calendar.YEAR);
        dpDate.updateDate(year, month, day);
        builder.setView(dpDate);
        builder.setPositiveButton(getString(R.string.positive_button_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only OK writes back. The chosen day, month and year go into dateOfOccurrence,
                // which saveAction stores, and the field shows it formatted; Cancel leaves both as
                // they were.
                dateOfOccurrence.set(Calendar.DAY_OF_MONTH, dpDate.getDayOfMonth());
                dateOfOccurrence.set(Calendar.MONTH, dpDate.getMonth());
                dateOfOccurrence.set(Calendar.YEAR, dpDate.getYear());
                edtTxtDtEvnt.setText(DateUtils.getTextDate(dateOfOccurrence.getTime()));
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

    /**
     * Checks every field rather than stopping at the first failure, so all errors show together.
     * Each failing field requests focus in turn, so the last failing one ends up focused.
     */
    private boolean isValidToPersist() {
        boolean isValidToPersist = true;

        if (edtTxtDtEvnt.getText() == null || edtTxtDtEvnt.getText().toString().isEmpty()) {
            isValidToPersist = false;
            edtTxtDtEvnt.requestFocus();
            showError(edtTxtDtEvnt,R.string.toast_informe_data_identificacao);
        }else{
            hideError(edtTxtDtEvnt);
        }

        if (spnIdentifierType.getSelectedItem() == null || spnIdentifierType.getSelectedItemPosition() == 0) {
            isValidToPersist = false;
            spnIdentifierType.requestFocus();
            showError(spnIdentifierType,R.string.toast_informe_tipo_tag);
        }else{
            hideError(spnIdentifierType);
        }

        if (edtTxtTg.getText() == null || edtTxtTg.getText().toString().trim().isEmpty()) {
            isValidToPersist = false;
            edtTxtTg.requestFocus();
            showError(edtTxtTg,R.string.toast_informe_tag);
        }else{
            hideError(edtTxtTg);
            // The tag's uniqueness check needs a chosen type, so the type is checked again here.
            // AnimalUtil is consulted only when both a tag and a non-zero type position are
            // present.
            if (spnIdentifierType.getSelectedItemPosition() == 0) {
                isValidToPersist = false;
                spnIdentifierType.requestFocus();
                showError(spnIdentifierType,R.string.toast_informe_tipo_tag);
            }else{
                hideError(spnIdentifierType);
                if (!AnimalUtil.getInstance().isIdentifierAbleToBeAdded(this.realm, edtTxtTg.getText().toString(), ((IdentifierTypeRealm) spnIdentifierType.getSelectedItem()).getOid(), getContext())) {
                    isValidToPersist = false;
                    edtTxtTg.requestFocus();
                    showError(edtTxtTg,R.string.toast_tag_ja_utilizada);
                }else{
                    hideError(edtTxtTg);
                }
            }
        }

        return isValidToPersist;
    }

    /**
     * Returns true only when validation passes and the commit succeeds. A failure shows a toast
     * and returns false, leaving nothing written.
     */
    public boolean saveAction() {
        boolean persisted = false;

        if (isValidToPersist()) {
            try {
                // Every write below happens in one transaction, so the identifier, the event and
                // the links to the animal are saved together or not at all.
                this.realm.beginTransaction();

                //region captura o animal
                AnimalRealm animal = this.realm.where(AnimalRealm.class).equalTo("oid", mGetAnimalOIDCallback.getAnimalOID()).findFirst();
                //endregion

                //region cria o identificador
                IdentifierRealm identifier = this.realm.createObject(IdentifierRealm.class, RealmAutoIncrement.getInstance(this.realm).getNextIdFromModel(IdentifierRealm.class));
                // The type is queried again by oid through this fragment's realm instead of using
                // the spinner item, which comes from the host's collection.
                IdentifierTypeRealm selectedIdentifierType = this.realm.where(IdentifierTypeRealm.class).equalTo("oid",((IdentifierTypeRealm) spnIdentifierType.getSelectedItem()).getOid()).findFirst();
                identifier.setIdentifierType(selectedIdentifierType);
                identifier.setLocator(edtTxtTg.getText().toString().trim());
                identifier.setAnimalDoIdentificador(animal);
                // Links run both ways: the identifier points to the animal and the animal's
                // identifier list gains it; the event below gets the same treatment.
                animal.getIdentifiers().add(identifier);
                //endregion

                //region cria o evento
                ZooEventRealm identificationEvent = this.realm.createObject(ZooEventRealm.class, RealmAutoIncrement.getInstance(this.realm).getNextIdFromModel(ZooEventRealm.class));
                // The event kind is recorded only by this type string; the identifier it concerns
                // is attached through setIdentificacaoIdentificador.
                identificationEvent.setType("IdentificationEvent");
                identificationEvent.setDateOfOccurrence(dateOfOccurrence.getTime());
                identificationEvent.setAbleToUpload(Boolean.TRUE);
                identificationEvent.setIdentificacaoIdentificador(identifier);
                identificationEvent.setAnimalDoEvento(animal);
                animal.getEventos().add(identificationEvent);
                //endregion

                animal.setAbleToUpload(Boolean.TRUE);
                // newOID is set only after the commit, so a failed save leaves its earlier value
                // in place.
                this.realm.commitTransaction();
                persisted = true;
                newOID = identificationEvent.getOid();
                Toast.makeText(getContext(),R.string.fantastico_animal_identificado,Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                // Any exception here cancels the open transaction, dropping every object created
                // so far. For example, when no animal has the OID, animal is null and the first
                // access to it throws.
                this.realm.cancelTransaction();
                e.printStackTrace();
                Toast.makeText(getContext(),getString(R.string.toast_algo_deu_errado),Toast.LENGTH_LONG).show();
            }
        }
        return persisted;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mGetIdentifierTypesCallback = null;
        listOfIdentifierType = null;
    }

    /**
     * The handler is installed only when preferences enable both the RFID reader and the
     * AnimallTag mode and the controller exists. It replaces any earlier handler, both on the
     * controller and in the local list.
     */
    private void addOnScanHandler(RFIDScanHandler handler){
        RFIDAnimallTagBluetooth mRFIDController = RFIDAnimallTagBluetooth.getInstace(getActivity());
        if (Preferences.getInstance(getContext()).isRFIDReaderEnabled()){
            if (Preferences.getInstance(getContext()).isAnimallTag()){
                if (mRFIDController != null){
                    clearHandlers();
                    mRFIDController.setOnScanHandler(getActivity(),handler);
                    getHandlers().add(handler);
                    Log.d("ScanHandler","Handler adicionado: "+getClass().getName());
                }
            }
        }
    }

    private void callScanHandlers() {
        // Runs each registered handler with the tag stored by mHandler.
        for (RFIDScanHandler action : getHandlers()){
            action.onScan(this.tag);
            Log.d("ScanHandler","Handler executado!");
        }
    }

    protected void clearHandlers(){
        if (handlers != null){
            handlers.clear();
        }
    }

    private List<RFIDScanHandler> getHandlers() {
        // An empty list is swapped for a new one as well as a null one, so callers always get a
        // usable list.
        if (handlers == null || handlers.isEmpty()){
            handlers = new ArrayList<>();
        }
        return handlers;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Frees the reader when the screen leaves the foreground, and clears the handlers so no
        // scan reaches the paused form.
        if (mLF != null){
            mLF.free();
        }
        clearHandlers();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs every time the fragment resumes, including right after onPause freed the reader;
        // mLF is passed even when it is null.
        new RFIDTask().execute(mLF);
    }
}
