/*
 * Builds an Android form for recording a fertilization (mating) event for one or more female
 * animals stored in Realm. The host activity must implement four callback interfaces, checked in
 * onAttach, which supply the event oid, the selected animal oids, the initial father oid and the
 * inseminator list. onCreateView builds the spinners and pickers. For a new event it prefills the
 * date, lot, type and inseminator from Preferences; when editing it loads the stored event date.
 * The father comes back from a picker activity, and the host calls saveAction, which validates and
 * then writes one event per animal inside a single Realm transaction.
 */
package br.com.calvedex.view.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.Toast;

import br.com.calvedex.R;
import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.exception.AnimalCantBeFertilizedException;
import br.com.calvedex.exception.MaleNotFoundException;
import br.com.calvedex.exception.MatingTypeInvalidException;
import br.com.calvedex.model.animal.v2.Animal;
import br.com.calvedex.model.animal.v2.Specie;
import br.com.calvedex.model.history.MatingSituation;
import br.com.calvedex.modelRealm.AnimalLotRealm;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.PersonRealm;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.calvedex.view.AnimalLotNewActivity;
import br.com.calvedex.view.BaseActivity;
import br.com.calvedex.view.ChooseFatherActivity;
import br.com.ixnebex.DateUtils;
import br.com.ixnebex.MyKeyListener;

import com.rengwuxian.materialedittext.MaterialEditText;

import fr.ganfra.materialspinner.MaterialSpinner;

import io.realm.OrderedRealmCollection;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Days;

public class AnimalFertilizationEventFormFragment extends BaseFragment {

    /**
     * Labels for the fertilization type spinner. Their order must match getFertilizationType,
     * which returns these same strings for spinner positions 1 and 2. setupFertilizationType also
     * looks labels up here with an offset of one.
     */
    private String [] tipos;
    private ArrayAdapter<String> aAFertilizationType = null;
    private TableRow tblRwFthrId = null;
    private TableRow tblRwFthrFtsAge = null;
    private TableRow tblRwFrtlztnTyp = null;
    private ArrayAdapter<AnimalLotRealm> lR = null;
    private ArrayAdapter<PersonRealm> arryAdptrPrsn = null;
    /**
     * Oid of the event being edited. Null means a new event is being created, and that choice
     * drives both initComponents and saveAction.
     */
    private Long  oid;
    private DatePicker dpDate;
    /**
     * Date of the stored event when editing, kept as the baseline that isDateOcurrencyChanged
     * compares the picked date against. It stays null for a new event.
     */
    private Date actualEventDate;
    private List<AnimalLotRealm> entryLot;
    /**
     * Oid of the chosen father. It is set from the host in onActivityCreated or from the picker
     * result, and cleared by the remove icon.
     */
    private Long paiOID;
    private List<PersonRealm> listOfInseminator;
    private ImageView imageViewRemoverPai;
    private ImageView imageViewSelecionarPai;

    // Componentes do layout
    private MaterialEditText edtTxtDtEvnt;
    private MaterialEditText mtrlEdtTxtDysFrtlztn;
    private MaterialEditText txtEntryIDPai;
    private MaterialSpinner mSFrtlztnTyp;
    private MaterialSpinner spnEntryBodyCondition;
    private MaterialSpinner spnEntryLot;
    private MaterialSpinner spnEntryInseminator;
    private ImageView imgVwNwLt;

    private TableRow tblRwLt;
    private TableRow tblRwInsmntr;

    private ScrollView scrollView;

    public AnimalFertilizationEventFormFragment() {
        tipos = new String[]{"Monta Natural","Inseminação Artificial"};
    }

    public interface GetFertilizationEventOID {
        Long getFertilizationEventOID();
    }
    /**
     * Host-supplied callbacks, assigned in onAttach by casting the attaching context. All of them
     * are read later in onCreateView, onActivityCreated and saveAction.
     */
    GetFertilizationEventOID mGetFertilizationEventOIDCallback;

    public interface GetAnimalOID {
        long[] getAnimalOID();
    }
    GetAnimalOID mGetAnimalOIDCallback;

    public interface GetPaiOID {
        long getPaiOID();
    }
    GetPaiOID mGetPaiOIDCallback;

    public interface GetInseminators {
        OrderedRealmCollection<PersonRealm> getInseminators();
    }
    GetInseminators mGetInseminatorsCallback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mGetFertilizationEventOIDCallback = (GetFertilizationEventOID) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement GetFertilizationEventOID");
        }
        try {
            mGetAnimalOIDCallback = (GetAnimalOID) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement GetAnimalOID");
        }
        try {
            mGetPaiOIDCallback = (GetPaiOID) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement GetPaiOID");
        }
        try {
            mGetInseminatorsCallback = (GetInseminators) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement GetInseminators");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_animal_fertilization_event_form, container, false);
        // The event oid is read before initComponents because that method branches on it to choose
        // between prefilling and loading.
        oid = mGetFertilizationEventOIDCallback.getFertilizationEventOID();
        initComponents(view);
        return view;
    }

    private void initComponents(final View view) {

        // The number of animal oids decides the header. Exactly one animal shows the animal
        // header; null or several animals (a batch) hide it.
        long[] oids = mGetAnimalOIDCallback.getAnimalOID();

        tblRwFthrId     = view.findViewById(R.id.tblRwFthrId);
        tblRwFthrFtsAge = view.findViewById(R.id.tblRwFthrFtsAge);
        tblRwFrtlztnTyp = view.findViewById(R.id.tblRwFrtlztnTyp);


        if (null != oids && oids.length == 1) {

                showAnimalHeader(view);
        } else {
            hideAnimalHeader(view);
        }

        edtTxtDtEvnt = view.findViewById(R.id.edtTxtDtEvnt);
        // The key listener blocks typing, so the date can only be changed through the dialog
        // opened on touch release below.
        edtTxtDtEvnt.setKeyListener(new MyKeyListener()); // intercepta a digitação
        edtTxtDtEvnt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    showDateDialog();
                }
                // Returning false lets the touch still reach the view's own handling after the
                // dialog is opened.
                return false;
            }
        });
        spnEntryBodyCondition = view.findViewById(R.id.spnEntryBodyCondition);
        ArrayAdapter<CharSequence> adapterBc = ArrayAdapter.createFromResource(getContext(),
                                                                              R.array.bodyCondition_array,
                                                                              R.layout.spinner_item_md);
        adapterBc.setDropDownViewResource(R.layout.spinner_item_dropdown);
        spnEntryBodyCondition.setAdapter(adapterBc);
        // Spinners and fields take focus on touch so that the scroll view's touch handler can find
        // the focused view, clear it and hide the keyboard.
        spnEntryBodyCondition.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                 v.requestFocus();
             return false;
            }
        });

        spnEntryLot = view.findViewById(R.id.spnEntryLot);
        // Only active lots of the current farm and species are offered. Realm results are live, so
        // the adapter reads the current query result.
        entryLot = this.getAnimalLots();
        lR = new ArrayAdapter<AnimalLotRealm>(getContext(), R.layout.spinner_item_md, entryLot);
        lR.setDropDownViewResource(R.layout.spinner_item_dropdown);
        spnEntryLot.setAdapter(lR);
        tblRwLt = view.findViewById(R.id.LinhaLote);
        tblRwInsmntr = view.findViewById(R.id.LinhaInseminador);
        tblRwInsmntr.setVisibility(View.GONE);
        imgVwNwLt = view.findViewById(R.id.imgVwNwLt);
        imgVwNwLt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), AnimalLotNewActivity.class);
                // Opens the lot creation screen with request code 115.
                startActivityForResult(i, 115);
            }
        });

        mSFrtlztnTyp = view.findViewById(R.id.spnFertilizationType);
        aAFertilizationType = new ArrayAdapter<String>(view.getContext(), R.layout.spinner_item_md,tipos);
        aAFertilizationType.setDropDownViewResource(R.layout.spinner_item_dropdown);
        mSFrtlztnTyp.setAdapter(aAFertilizationType);
        mSFrtlztnTyp.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocus();
                return false;
            }
        });
        // Shows the inseminator row only for artificial insemination. Any other choice resets the
        // inseminator to position 0, which saveAction treats as no inseminator because it reads
        // the spinner only at positions above 0.
        mSFrtlztnTyp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    if (getFertilizationType().equals("Inseminação Artificial")) {
                        tblRwInsmntr.setVisibility(View.VISIBLE);
                    }else {
                        spnEntryInseminator.setSelection(0);
                        tblRwInsmntr.setVisibility(View.GONE);
                    }
                } catch (MatingTypeInvalidException e) {
                    // An invalid position is only logged here, and the row visibility is left as
                    // it was.
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spnEntryInseminator = view.findViewById(R.id.spnEntryInseminator);
        listOfInseminator = mGetInseminatorsCallback.getInseminators();
        arryAdptrPrsn = new ArrayAdapter<PersonRealm>(getContext(),R.layout.spinner_item_md, listOfInseminator);
        arryAdptrPrsn.setDropDownViewResource(R.layout.spinner_item_dropdown);
        spnEntryInseminator.setAdapter(arryAdptrPrsn);

        // For a new event, the last-used date, lot, type and inseminator come from Preferences.
        // For an edit, only the stored event date is loaded, into the inherited calendar, the text
        // field and actualEventDate.
        if (oid == null) {
            setupEventDate();
            setupLot();
            setupFertilizationType();
            setupInseminator();
        }
        else {
            ZooEventRealm zooEvent =  realm.where(ZooEventRealm.class).equalTo("oid", oid).findFirst();
            dateOfOccurrence.setTime(zooEvent.getDateOfOccurrence());
            edtTxtDtEvnt
                    .setText(DateUtils.getTextDate(zooEvent.getDateOfOccurrence()));
            actualEventDate = zooEvent.getDateOfOccurrence();
        }

        txtEntryIDPai = view.findViewById(R.id.txtEntryIDPai);
        txtEntryIDPai.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocus();
                return false;
            }

        });

        // FORM - (ACTION: DELETE) - imagemView DELETE PAI
        imageViewRemoverPai = view.findViewById(R.id.imageViewRemoverPai);
        // The remove icon starts enabled. It is greyed and disabled once the father is cleared,
        // and enabled again when a father is picked.
        imageViewRemoverPai.setImageResource(R.drawable.ic_error_circle_32);

        imageViewRemoverPai.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Clearing the father text makes isValidToPersist fail on the father field until a
                // new father is chosen.
                paiOID = null;
                txtEntryIDPai.setText("");

                imageViewRemoverPai.setImageResource(R.drawable.ic_error_circle_disable_32);
                imageViewRemoverPai.setEnabled(false);

            }

        });

        // FORM - (ACTION: NEW) - imagemView CHOOSE PAI
        imageViewSelecionarPai = view.findViewById(R.id.imageViewSelecionarPai);

        imageViewSelecionarPai.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), ChooseFatherActivity.class);
                // Request code 113 is the one that onActivityResult reads the chosen father oid
                // from.
                startActivityForResult(i, 113);
            }
        });


        mtrlEdtTxtDysFrtlztn = view.findViewById(R.id.txtEntryDiasFertilizada);
        mtrlEdtTxtDysFrtlztn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocus();
                return false;
            }
        });

        // Fills the days-since-fertilization field from the current date, then disables it so it
        // is display-only. The date dialog refreshes it.
        setupFetusAge();
        mtrlEdtTxtDysFrtlztn.setEnabled(Boolean.FALSE);

        // esconde o keyboard de qualquer componente gráfico
        final InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Activity.INPUT_METHOD_SERVICE);

        scrollView = view.findViewById(R.id.scrollView);

        // On a touch in the scroll area, clears focus from whichever listed view holds it and
        // hides the soft keyboard using that view's window token. If several held focus, the last
        // one checked supplies the token. Focus then moves to the scroll view. Returning false
        // keeps scrolling working.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                IBinder binder = null;

                if (edtTxtDtEvnt.hasFocus()){
                    edtTxtDtEvnt.clearFocus();
                    binder = edtTxtDtEvnt.getWindowToken();
                }
                if (mtrlEdtTxtDysFrtlztn.hasFocus()){
                    mtrlEdtTxtDysFrtlztn.clearFocus();
                    binder = mtrlEdtTxtDysFrtlztn.getWindowToken();
                }
                if (mSFrtlztnTyp.hasFocus()){
                    mSFrtlztnTyp.clearFocus();
                    binder = mSFrtlztnTyp.getWindowToken();
                }
                if (spnEntryBodyCondition.hasFocus()){
                    spnEntryBodyCondition.clearFocus();
                    binder = spnEntryBodyCondition.getWindowToken();
                }
                if (txtEntryIDPai.hasFocus()){
                    txtEntryIDPai.clearFocus();
                    binder = txtEntryIDPai.getWindowToken();
                }
                if (spnEntryLot.hasFocus()){
                    spnEntryLot.clearFocus();
                    binder = spnEntryLot.getWindowToken();
                }
                if (spnEntryInseminator.hasFocus()){
                    spnEntryInseminator.clearFocus();
                    binder = spnEntryInseminator.getWindowToken();
                }

                if(binder != null){
                    imm.hideSoftInputFromWindow(binder, 0); //força esconder teclado
                }

                scrollView.requestFocusFromTouch();

                return false;
            }
        });

    }

    /**
     * Writes the day count as text. It is called at startup and after each date change in the
     * dialog.
     */
    private void setupFetusAge() {
        mtrlEdtTxtDysFrtlztn.setText(getDaysFertilization());
    }

    /**
     * Counts whole calendar days between the event date and today using local dates, so the time
     * of day is ignored. For example, an event on the 1st viewed on the 11th gives "10", and an
     * event today gives "0".
     */
    private String getDaysFertilization() {
        DateTime startDate = new DateTime(dateOfOccurrence);
        DateTime endDate = new DateTime(Calendar.getInstance());
        return Integer.toString(Days.daysBetween(startDate.toLocalDate(),endDate.toLocalDate()).getDays());
    }

    /**
     * The header lookup may return null if the layout lacks that view, so visibility is only
     * changed when the view exists.
     */
    private void hideAnimalHeader(View view) {

        View header = view.findViewById(R.id.header);

        if (null != header) {
            header.setVisibility(View.GONE);
        }

    }

    private void showAnimalHeader(View view) {

        View header = view.findViewById(R.id.header);

        if (null != header) {
            header.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Checks the date, father and type fields independently, so every failing field shows its
     * error at once. Each failing field requests focus in order, so focus ends on the last failing
     * one. Type position 0 counts as no selection.
     */
    public boolean isValidToPersist() {

        boolean isPersistable = Boolean.TRUE;

        mGetAnimalOIDCallback.getAnimalOID();

        if ((edtTxtDtEvnt.getText() == null)
                || (edtTxtDtEvnt.getText().toString().isEmpty())) {
            edtTxtDtEvnt.requestFocus();
            showError(edtTxtDtEvnt, R.string.toast_informe_data_manejo);
            isPersistable = Boolean.FALSE;
        } else {
            hideError(edtTxtDtEvnt);
        }

        if ((txtEntryIDPai.getText() == null) || (txtEntryIDPai.getText().toString().isEmpty())) {
            txtEntryIDPai.requestFocus();
            showError(txtEntryIDPai, R.string.toast_informe_pai);
            isPersistable = Boolean.FALSE;
        } else {
            hideError(txtEntryIDPai);
        }

        if ((mSFrtlztnTyp.getSelectedItem() == null) || (mSFrtlztnTyp.getSelectedItemPosition() == 0)) {
            mSFrtlztnTyp.requestFocus();
            showError(mSFrtlztnTyp, R.string.error_selecione_tipo_fertilizacao);
            isPersistable = Boolean.FALSE;
        } else {
            hideError(mSFrtlztnTyp);
        }


        return isPersistable;

}

    /**
     * Rejects females whose mating situation text equals the text for proceeding, not applicable
     * or pregnant. Any other situation is accepted. The date argument is not consulted.
     */
    private boolean isAnimalAbleToBeFertilized(AnimalRealm animal, Date date) {
        if (animal.getMatingSituation().equals(MatingSituation.getText(MatingSituation.PROCEEDING))) {
            return false;
        }

        if (animal.getMatingSituation().equals(MatingSituation.getText(MatingSituation.NOT_APPLICABLE))) {
            return false;
        }

        if (animal.getMatingSituation().equals(MatingSituation.getText(MatingSituation.PREGNANT))) {
            return false;
        }

        return true;
    }

    /**
     * Returns true only when data was committed. Every selected animal is handled inside one Realm
     * transaction, and any exception cancels it, so either all selected females get the event or
     * none do. The catch blocks map each failure type to its own toast.
     */
    public boolean saveAction() {
        boolean completed = Boolean.FALSE;
        if (isValidToPersist()) {
            AnimalRealm animalRealm = null;
            long [] oids = null;
            try {

                realm.beginTransaction();

                oids = mGetAnimalOIDCallback.getAnimalOID();

                // When editing, the transaction is committed and success is returned immediately,
                // before the per-animal loop and the confirmation toast.
                if (null != oid) { // CENARIO: UPDATE
                    realm.commitTransaction();
                    return true;
                } else { // CENARIO: CREATE
                    animalRealm = null;
                    for (int i=0; i<oids.length; i++) {
                        animalRealm = realm.where(AnimalRealm.class).equalTo("oid",new Long(oids[i])).findFirst();
                        // A male among the selected animals aborts the whole batch through
                        // AnimalCantBeFertilizedException, which is caught below with a toast.
                        if (animalRealm.getCategory().getSexo().equals(Animal.MALE)){
                             throw new AnimalCantBeFertilizedException("Um animal Macho não pode ser fertilizado");
                        }
                        if (isAnimalAbleToBeFertilized(animalRealm,dateOfOccurrence.getTime())) {
                            PersonRealm inseminator = null;
                            // The father is looked up on each pass of the loop. When no animal has
                            // paiOID, the batch is aborted with MaleNotFoundException.
                            AnimalRealm paiReal = realm.where(AnimalRealm.class).equalTo("oid", paiOID).findFirst();
                            if (paiReal == null) {
                                throw new  MaleNotFoundException();
                            }
                            // Position 0 means no inseminator, so null is passed to the event in
                            // that case.
                            if (spnEntryInseminator.getSelectedItemPosition() > 0) {  //setar o oid do inseminador
                                inseminator = realm.where(PersonRealm.class).equalTo("oid",((PersonRealm)spnEntryInseminator.getSelectedItem()).getOid()).findFirst();
                            }
                            animalRealm.addFertilizationEventByFemale(realm,null,paiReal.getOid(),dateOfOccurrence.getTime(),getFertilizationType(),inseminator);
                            // Moves the female into the chosen lot within the same transaction, so
                            // cancelling the transaction also undoes the lot move.
                            setupAnimalLot(animalRealm);
                        }
                        else {
                            throw new AnimalCantBeFertilizedException("O animal não pode ser fertilizado porque possui fertilização em aberto.");
                        }

                    }

                    realm.commitTransaction();

                    // The message is built as greeting, space, count, space, text, and uses the
                    // singular text for one female. For three females it reads the greeting, then
                    // "3", then the plural text.
                    if (oids.length == 1){
                        String uniqueMsg =
                                getString(R.string.toast_fantastico) + getString(R.string.white_space) +
                                oids.length + getString(R.string.white_space) + getString(R.string.toast_femea_coberta_continue_coberturas);
                        Toast.makeText(getContext(),uniqueMsg,Toast.LENGTH_LONG).show();
                    }

                    else{
                        String plurormsg =
                                getString(R.string.toast_fantastico) + getString(R.string.white_space) +
                                oids.length + getString(R.string.white_space) + getString(R.string.toast_femeas_cobertas_continue_coberturas);
                        Toast.makeText(getContext(),plurormsg,Toast.LENGTH_LONG).show();
                    }
                    completed = Boolean.TRUE;
                }
            } catch (MaleNotFoundException e) {
                // animalRealm here is the female being processed when the father lookup failed,
                // and her locator codes are named in the message.
                Toast.makeText(
                        getContext(),
                        getString(
                                R.string.toast_mating_result_male_not_found,
                                animalRealm
                                        .getActiveLocatorsCodeWithDescription()),
                        Toast.LENGTH_LONG).show();
                realm.cancelTransaction();
                e.printStackTrace();
            }
            catch (MatingTypeInvalidException e) {
                Toast.makeText(
                        getContext(),
                        getString(
                                R.string.toast_mating_type_not_found
                                ),
                        Toast.LENGTH_LONG).show();
                realm.cancelTransaction();
                e.printStackTrace();
            }
            catch (AnimalCantBeFertilizedException e) {
                Toast.makeText(
                        getContext(),
                        getString(
                                R.string.toast_mating_animal_cant_be_fertilized
                        ),
                        Toast.LENGTH_LONG).show();
                realm.cancelTransaction();
                e.printStackTrace();
            } catch (Exception e) {

                realm.cancelTransaction();
                e.printStackTrace();

                Toast.makeText(getContext(), R.string.toast_algo_deu_errado,
                        Toast.LENGTH_LONG).show();
            }
        }

        return completed;
    }

    /**
     * True only when editing an existing event whose loaded date differs from the date now held in
     * the inherited calendar. It is always false for a new event, because actualEventDate is then
     * null.
     */
    private boolean isDateOcurrencyChanged() {

        if ((null != actualEventDate)
                && (!actualEventDate.equals(dateOfOccurrence.getTime())))
            return true;
        else
            return false;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mGetFertilizationEventOIDCallback = null;
    }

    /**
     * The picker starts at the current event date and cannot go past today. OK copies day, month
     * and year into the inherited calendar, rewrites the date text and recomputes the day count.
     * Cancel leaves everything unchanged.
     */
    protected void showDateDialog() {

        AlertDialog.Builder dateDialog = new AlertDialog.Builder(getContext());
        dateDialog.setTitle(R.string.alert_dialog_data_fertilization);

        dpDate = new DatePicker(getContext());


        dpDate.setMaxDate(new Date().getTime()); // define a data maxima para o valor da data atual

        int day = dateOfOccurrence.get(Calendar.DAY_OF_MONTH);
        int month = dateOfOccurrence.get(Calendar.MONTH);
        int year = dateOfOccurrence.get(Calendar.YEAR);

        dpDate.updateDate(year, month, day);

        dateDialog.setView(dpDate);

        dateDialog.setPositiveButton(getString(R.string.positive_button_ok),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dateOfOccurrence.set(Calendar.DAY_OF_MONTH,
                                dpDate.getDayOfMonth());

                        dateOfOccurrence.set(Calendar.MONTH, dpDate.getMonth());

                        dateOfOccurrence.set(Calendar.YEAR, dpDate.getYear());

                        edtTxtDtEvnt.setText(DateUtils.getTextDate(dateOfOccurrence
                                .getTime()));
                        setupFetusAge();
                        dialog.dismiss();

                    }
                });

        dateDialog.setNegativeButton(getString(R.string.negative_button_cancelar),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        dateDialog.show();

    }

    /**
     * Maps spinner positions to the stored type text. Position 0 means no choice and yields the
     * literal text "null", which isValidToPersist rejects before saveAction uses it. Positions
     * past 2 throw MatingTypeInvalidException.
     */
    private String getFertilizationType() throws MatingTypeInvalidException {
        switch (mSFrtlztnTyp.getSelectedItemPosition()){
            case 0:
                return "null";
            case 1:
                return "Monta Natural";
            case 2:
                return "Inseminação Artificial";
            default:
                throw new MatingTypeInvalidException();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results for request code 113 (the father picker) with RESULT_OK and extras are
        // handled. The oid is read as a long, and getLong yields 0 when the key is absent.
        if (requestCode == 113) {

            if (resultCode == Activity.RESULT_OK) {

                if ((data!= null) && (data.getExtras() != null)) {
                    paiOID =   (Long) data.getExtras().getLong("oid");
                    setupFatherInfo(paiOID);

                    imageViewRemoverPai.setImageResource(R.drawable.ic_error_circle_32);
                    imageViewRemoverPai.setEnabled(Boolean.TRUE);

                }

            }

        }

    }

    /**
     * Fills the father field only when the animal's category is male; otherwise the field is left
     * as it was. An empty locator code is replaced by the identify text plus " - " and then either
     * the code or, when the code is null, the sync text. For example, an empty locator with code
     * 42 shows the identify text followed by " - 42". A non-empty locator is shown unchanged.
     */
    private void setupFatherInfo(AnimalRealm father) {

        String fatherInfo;

        if (father.getCategory().getSexo().equals(Animal.MALE)) {

            fatherInfo = father.getActiveLocatorsCode();

            if ((fatherInfo != null)){
                if (fatherInfo.isEmpty()) {
                    fatherInfo = getString(R.string.identificar);
                }
            }
            if ((fatherInfo != null)){
                if ((fatherInfo.equals(getString(R.string.identificar)))) {
                    if (father.getCode() == null)
                        fatherInfo = fatherInfo.concat(" - " + getString(R.string.sincronizar));
                    else
                        fatherInfo = fatherInfo.concat(" - " + father.getCode());
                }
            }

            txtEntryIDPai.setText(fatherInfo);
        }

    }

    private void setupFatherInfo(Long oid) {
        setupFatherInfo(realm.where(AnimalRealm.class).equalTo("oid", oid).findFirst());
    }

    /**
     * Runs after onCreateView, so txtEntryIDPai already exists when the host's father oid is
     * shown. The primitive long from the callback is boxed into paiOID.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        paiOID = mGetPaiOIDCallback.getPaiOID();
        setupFatherInfo(paiOID);
    }

    /**
     * Matches lots that are active, belong to the farm code in Preferences, and whose type's
     * genero description equals either the preferred species or the ANY species text, sorted by
     * name ascending.
     */
    public OrderedRealmCollection<AnimalLotRealm> getAnimalLots() {

        RealmQuery<AnimalLotRealm> query = realm
                .where(AnimalLotRealm.class)
                .equalTo("active", Boolean.TRUE)
                .beginGroup()
                .equalTo("type.genero.description",
                        Preferences.getInstance(getContext()).getSpecie()).
                        or().
                        equalTo("type.genero.description",
                                Specie.getText(Specie.ANY)).endGroup()
                .equalTo("farm.code",
                        Preferences.getInstance(getContext()).getFarmCode());

        RealmResults<AnimalLotRealm> result = query.findAll();

        result = result.sort("name",Sort.ASCENDING);

        return result;

    }

    /**
     * Skips everything at position 0 (no lot) and when the animal is already in the chosen lot.
     * Otherwise the host, which must be a BaseActivity, removes the animal from all lots before it
     * is added here, so it ends up in one lot. The lot is then flagged for upload.
     */
    private void setupAnimalLot(AnimalRealm animalRealm) {
        if (spnEntryLot.getSelectedItemPosition() > 0) {
            AnimalLotRealm lot = realm.where(AnimalLotRealm.class)
                    .equalTo("oid",
                            ((AnimalLotRealm) spnEntryLot.getSelectedItem())
                                    .getOid()).findFirst();
            if ((null != lot) && (lot.getAnimals().indexOf(animalRealm) == -1)) {
                ((BaseActivity) getActivity())
                        .removeAnimalFromAllLots(animalRealm, realm);
                lot.getAnimals().add(animalRealm);
                lot.setAbleToUpload(Boolean.TRUE);
            }
        }
    }

    private void setupEventDate() {
        String date = Preferences.getInstance(getContext())
                .getAnimalFertilizationDate();

        // When no fertilization date is saved, the general event date is used. Either is applied to
        // dateOfOccurrence through adjustDateOfOcurrence, so the date shown is the one saved.
        if (null == date) {
            date = Preferences.getInstance(getContext()).getEventDate();
        }
        adjustDateOfOcurrence(date);

        // If both preference dates are null, the formatted calendar date is shown; otherwise the
        // saved text is shown as stored.
        edtTxtDtEvnt
                .setText(null == date ? DateUtils.getTextDate(dateOfOccurrence
                        .getTime()) : date);
    }
    private void setupLot() {

        Long code = Preferences.getInstance(getContext())
                .getAnimalFertilizationLotCode();
        AnimalLotRealm lot = realm.where(AnimalLotRealm.class)
                .equalTo("code", code).findFirst();
        if (null != lot) {
            // Spinner positions are one ahead of adapter positions. A lot at adapter index 2
            // selects position 3, and a lot missing from the adapter gives -1 + 1 = 0, which means
            // no lot.
            spnEntryLot
                    .setSelection(lR.getPosition(lot) + 1);
        }
    }
    private void setupFertilizationType() {
        String fertilizationType = Preferences.getInstance(getContext()).getAnimalFertilizationType();

        if ((fertilizationType != null) && (!fertilizationType.isEmpty())) {
            // Uses the same offset of one. "Monta Natural" at index 0 of tipos selects position 1,
            // and an unknown saved text gives position 0.
            mSFrtlztnTyp.setSelection(aAFertilizationType.getPosition(fertilizationType) + 1);
        }
    }
    private void setupInseminator() {

        Long code = Preferences.getInstance(getContext())
                .getFertilizationInseminatorCode();
        PersonRealm person = realm.where(PersonRealm.class)
                .equalTo("code", code).findFirst();
        if (null != person) {
            // Uses the same offset of one as the lot spinner, so an inseminator missing from the
            // list leaves position 0, which means no inseminator.
            spnEntryInseminator
                    .setSelection(arryAdptrPrsn.getPosition(person) + 1);
        }

    }
}
