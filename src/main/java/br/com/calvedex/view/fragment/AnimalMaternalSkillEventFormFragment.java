/*
 * Shows a form for recording, or editing, a maternal-skill score event with a date and notes for
 * one or more animals supplied by the host activity. onAttach takes two callbacks from the host:
 * one gives the event OID (null for a new entry) and one gives the animal OIDs. onCreateView reads
 * the OID first, then builds the widgets and fills them from preferences or from the stored event,
 * keeping the stored values for change detection. saveAction validates the form and writes the
 * events in one Realm transaction, inserting one event per animal or updating only the changed
 * fields of an existing one.
 */
package br.com.calvedex.view.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ScrollView;
import android.widget.Toast;

import br.com.calvedex.R;
import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.RealmAutoIncrement;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.ixnebex.DateUtils;
import br.com.ixnebex.MyKeyListener;

import com.rengwuxian.materialedittext.MaterialEditText;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.Calendar;
import java.util.Date;

import org.joda.time.DateTime;

/**
 * Fragmento para editar/adicionar um evento de habilidade materna.
 */
public class AnimalMaternalSkillEventFormFragment extends BaseFragment {

    /**
     * OID of the event being edited, taken from the host in parseBundle; null means the form is
     * creating new events, which switches both initComponents and saveAction to their insert
     * branches.
     */
    private Long oid;

    //region Componentes
    private MaterialSpinner spnMaternalSkill;
    private MaterialEditText edtTxtNts;
    private MaterialEditText edtTxtDtEvnt;
    private DatePicker dpDate;
    private ScrollView scrollView;
    /**
     * Stored date with hour, minute and second set to zero, kept only in edit mode so
     * isDateOcurrencyChanged can compare by day; it stays null for new entries.
     */
    private DateTime actualEventDate;
    /**
     * Notes and score read from the stored event in edit mode, compared with the current widgets
     * so only edited fields are written and flagged for upload.
     */
    private String actualNotes;
    private Double actualMaternalSkill;
    //endregion

    //region Interfaces

    GetMaternalSkillEventOID mGetMaternalSkillEventOIDCallback;
    /**
     * Both callbacks are cast from the host context in onAttach and nulled in onDestroy, so they
     * are only usable between those two calls.
     */
    GetAnimalOID mGetAnimalOIDCallback;

    /**
     * One element means a single animal and shows its header; several elements make saveAction
     * insert one event per animal.
     */
    public interface GetAnimalOID {
        public long[] getAnimalOID();
    }

    /**
     * Returns null when the form should create a new event rather than edit one.
     */
    public interface GetMaternalSkillEventOID {
        public Long getMaternalSkillEventOID();
    }
    //endregion

    //region Constructor
    public AnimalMaternalSkillEventFormFragment() {
        // Required empty public constructor
    }
    //endregion

    //region Override Methods
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // Each cast is checked separately so the exception message names the exact interface
            // the host lacks; attaching to a host that doesn't implement both fails immediately.
            mGetMaternalSkillEventOIDCallback = (GetMaternalSkillEventOID) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement GetMaternalSkillEventOID");
        }

        try {
            mGetAnimalOIDCallback = (GetAnimalOID) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement GetAnimalOID");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the references to the host so the fragment keeps no link to it after destruction.
        mGetMaternalSkillEventOIDCallback = null;
        mGetAnimalOIDCallback = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_animal_maternal_skill_event_form, container, false);

        // Realiza o parser dos parâmetros do fragmento
        parseBundle();
        // parseBundle must run first because initComponents picks insert or edit mode from oid.
        initComponents(view);

        return view;
    }
    //endregion

    //region View Methods
    private void parseBundle() {
        oid = this.mGetMaternalSkillEventOIDCallback.getMaternalSkillEventOID();
    }

    private void initComponents(View v) {
        //region Mostra o header se a função só possui um manejo selecionado
        long[] animalOID = mGetAnimalOIDCallback.getAnimalOID();

        // A null array and an array with several OIDs both hide the header; it is shown only for
        // exactly one animal.
        if (animalOID != null && animalOID.length == 1) {
            showAnimalHeader(v);
        } else {
            hideAnimalHeader(v);
        }
        //endregion

        //region MaternalSkillScore
        spnMaternalSkill = (MaterialSpinner)
                v.findViewById(R.id.spnEntryMaternalSkill);
        //endregion

        //region Notes
        edtTxtNts = (MaterialEditText)
                v.findViewById(R.id.edtTxtNts);
        //endregion

        //region DateOfOccurrence
        edtTxtDtEvnt = (MaterialEditText)
                v.findViewById(R.id.edtTxtDtEvnt);

        // The touch listener below opens the picker dialog when the finger lifts, so the date is
        // meant to be set through the dialog rather than by typing.
        edtTxtDtEvnt.setKeyListener(new MyKeyListener());
        edtTxtDtEvnt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    showDateDialog();
                }

                // Returning false lets the EditText still handle the touch itself, for example to
                // take focus.
                return false;
            }
        });
        //endregion

        //region Spinner Habilidade Materna

        //region MaternalSkillScore adapter spinner
        ArrayAdapter<CharSequence> maternalSkillScoreAdapter =
                ArrayAdapter.createFromResource(getContext(), R.array.maternalSkill_array,
                        R.layout.spinner_item_md);

        // The spinner shows the maternalSkill_array entries; its selection index is read by
        // getMaternalSkill, where index 0 means no score.
        maternalSkillScoreAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        spnMaternalSkill.setAdapter(maternalSkillScoreAdapter);
        //endregion

        spnMaternalSkill.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Giving the spinner focus on touch lets the scroll view listener later see that
                // focus and clear it.
                v.requestFocus();
                return false;
            }
        });

        //endregion

        //region Carrega os dados do evento

        //Aqui é uma nova entrada, logo possui a data atual
        if (oid == null) {
            //Recupera a data escolhida para inclusão de eventos
            String dateStr = Preferences.getInstance(getContext()).getEventDate();
            // With no saved event date in preferences, the field shows the current value of the
            // inherited dateOfOccurrence calendar instead.
            edtTxtDtEvnt.setText(dateStr == null ? DateUtils.getTextDate(dateOfOccurrence.getTime())
                    : dateStr);

            // Receives the preference string, which may be null, after the text field has been
            // filled.
            adjustDateOfOcurrence(dateStr);
        } else {
            // Edit mode loads the stored event by OID and copies its date, notes and score into
            // both the widgets and the actual* fields.
            ZooEventRealm eventToUpdate = realm
                    .where(ZooEventRealm.class)
                    .equalTo("oid", oid)
                    .findFirst();

            // Copying the stored date into the calendar makes the picker open on it and makes an
            // unchanged date save back as is.
            dateOfOccurrence.setTime(eventToUpdate.getDateOfOccurrence());
            edtTxtDtEvnt.setText(DateUtils.getTextDate(eventToUpdate.getDateOfOccurrence()));
            actualEventDate = new DateTime(eventToUpdate.getDateOfOccurrence());
            // Zeroing hour, minute and second leaves the milliseconds as stored;
            // isDateOcurrencyChanged zeroes the same three fields on its side.
            actualEventDate = actualEventDate.hourOfDay().withMinimumValue();
            actualEventDate = actualEventDate.minuteOfHour().withMinimumValue();
            actualEventDate = actualEventDate.secondOfMinute().withMinimumValue();
            edtTxtNts.setText(eventToUpdate.getObs());
            actualNotes = eventToUpdate.getObs();
            actualMaternalSkill = eventToUpdate.getMaternalSkillScore();

            // Position is offset by one because index 0 is treated as no selection; e.g. a stored
            // 3.0 becomes the text "3.0", and if that is at array index 2 the spinner selects 3.
            // If the text isn't in the array getPosition gives -1, so the selection falls back to
            // 0.
            if (actualMaternalSkill != null)
                spnMaternalSkill.setSelection(maternalSkillScoreAdapter.getPosition(String.valueOf(actualMaternalSkill.doubleValue())) + 1);

        }
        //endregion

        final InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        //region Método responsável por remover o foco dos campos e fechar o teclado
        scrollView = (ScrollView) v.findViewById(R.id.scrollView);

        // Touching outside the fields clears focus from the date field and the spinner and hides
        // the keyboard; if both had focus, the spinner's window token is the one used.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                IBinder windowToken = null;

                if (edtTxtDtEvnt.hasFocus()) {
                    edtTxtDtEvnt.clearFocus();
                    windowToken = edtTxtDtEvnt.getWindowToken();
                }

                if (spnMaternalSkill.hasFocus()) {
                    spnMaternalSkill.clearFocus();
                    windowToken = spnMaternalSkill.getWindowToken();
                }

                if (windowToken != null) {
                    imm.hideSoftInputFromWindow(windowToken, 0);
                }
                // Moving focus to the scroll view keeps the cleared fields from getting focus
                // back; returning false still lets the view scroll.
                scrollView.requestFocusFromTouch();

                return false;
            }
        });
        //endregion
    }

    private void hideAnimalHeader(View v) {
        View header = v.findViewById(R.id.header);

        if (header != null) {
            header.setVisibility(View.GONE);
        }
    }

    private void showAnimalHeader(View v) {
        View header = v.findViewById(R.id.header);

        if (header != null) {
            header.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Index 0 gives null; any other index parses the selected item's text as a Double, and
     * Double.valueOf throws NumberFormatException if that text isn't a number.
     */
    private Double getMaternalSkill() {
        return spnMaternalSkill.getSelectedItemPosition() == 0 ? null : Double.valueOf(spnMaternalSkill.getSelectedItem().toString());
    }

    //endregion

    public boolean isValidToPersist() {
        // All three checks run even after one fails, so every invalid field shows its error at the
        // same time.
        boolean isToPersist = true;

        if (edtTxtDtEvnt.getText() != null && !edtTxtDtEvnt.getText().toString().isEmpty()) {
            hideError(edtTxtDtEvnt);
        } else {
            edtTxtDtEvnt.requestFocus();

            showError(edtTxtDtEvnt, R.string.toast_informe_data_manejo);

            isToPersist = false;
        }

        // A score of zero or below is rejected just like no selection.
        if (getMaternalSkill() == null || getMaternalSkill() <= 0) {
            showError(spnMaternalSkill, R.string.error_informe_escore_habilidade_materna);
            isToPersist = false;
        } else
            hideError(spnMaternalSkill);

        // The notes limit comes from the max_size_text_fields integer resource; empty notes always
        // pass.
        if (edtTxtNts.getText() != null && edtTxtNts.getText().toString().length() > getResources().getInteger(R.integer.max_size_text_fields)) {
            edtTxtNts.requestFocus();

            showError(edtTxtNts, R.string.error_texto_muito_longo);

            isToPersist = false;
        } else {
            hideError(edtTxtNts);
        }

        return isToPersist;
    }

    /**
     * Returns true only after the transaction has been committed; on failure the transaction is
     * cancelled, an error toast is shown and false is returned.
     */
    public boolean saveAction() {
        boolean bRet = false;

        if (isValidToPersist()) {
            try {
                // Every insert or update below happens inside this single transaction, so a
                // failure for any animal rolls back the whole batch.
                this.realm.beginTransaction();

                long[] animalOID = this.mGetAnimalOIDCallback.getAnimalOID();
                Double maternalSkill = getMaternalSkill();

                if (this.oid == null) {
                    //region Insert Method
                    for (int i = 0; i < animalOID.length; i++) {
                        // If no animal has the OID, findFirst returns null, the setter calls on
                        // animal below throw, and the catch cancels the whole transaction.
                        AnimalRealm animal = realm.where(AnimalRealm.class)
                                .equalTo("oid", new Long(animalOID[i]))
                                .findFirst();

                        // Each new event gets its primary key from RealmAutoIncrement before any
                        // field is set.
                        ZooEventRealm mse = realm.createObject(ZooEventRealm.class, RealmAutoIncrement.getInstance(realm).getNextIdFromModel(ZooEventRealm.class));

                        mse.setType("MaternalSkillEvent");
                        mse.setMaternalSkillScore(maternalSkill);

                        mse.setDateOfOccurrence(dateOfOccurrence.getTime());
                        mse.setAbleToUpload(true); //sempre confirma o upload do manejo

                        // In insert mode actualNotes is null, so notes are stored only when the
                        // field holds non-blank text.
                        if (isNotesChanged()) {
                            mse.setObs(edtTxtNts.getText().toString());
                            mse.setAbleToUpload(true);
                            animal.setAbleToUpload(true);
                        }

                        animal.setAbleToUpload(true);

                        mse.setAnimalDoEvento(animal);
                        // Inserting at index 0 places the newest event at the head of the animal's
                        // event list.
                        animal.getEventos().add(0, mse);
                    }

                    realm.commitTransaction();
                    // The toast adds the saved score after an arrow, e.g. "... -> 3.0".
                    Toast.makeText(getContext(), getString(R.string.toast_escore_habilidade_materna_registrado) + " -> " + maternalSkill, Toast.LENGTH_LONG).show();
                    //endregion
                } else {
                    //region Update Method
                    AnimalRealm animal = realm.where(AnimalRealm.class)
                            .equalTo("oid", new Long(animalOID[0]))
                            .findFirst();

                    ZooEventRealm mse = realm.where(ZooEventRealm.class)
                            .equalTo("oid", this.oid)
                            .findFirst();

                    // Each changed field is written on its own and marks the event for upload;
                    // unchanged fields are left as stored.
                    if (isMaternalSkillChanged()) {
                        mse.setMaternalSkillScore(maternalSkill);
                        mse.setAbleToUpload(true);
                    }

                    if (isDateOcurrencyChanged()) {
                        mse.setDateOfOccurrence(dateOfOccurrence.getTime());
                        mse.setAbleToUpload(true);
                    }

                    if (isNotesChanged()) {
                        mse.setObs(edtTxtNts.getText().toString());
                        mse.setAbleToUpload(true);
                        animal.setAbleToUpload(true);
                    }

                    // The animal's upload flag is set when the event is pending upload; it is
                    // never cleared here, so other pending changes of the animal are kept.
                    if (Boolean.TRUE.equals(mse.getAbleToUpload())) {
                        animal.setAbleToUpload(true);
                    }
                    realm.commitTransaction();
                    Toast.makeText(getContext(), getString(R.string.toast_escore_habilidade_materna_alterado), Toast.LENGTH_LONG).show();
                    //endregion
                }

                bRet = true;
            } catch (Exception ex) {
                // Printing the stack trace and showing a generic toast leaves the form open with
                // its input unchanged.
                realm.cancelTransaction();
                ex.printStackTrace();

                Toast.makeText(getContext(), R.string.toast_algo_deu_errado, Toast.LENGTH_LONG).show();
            }
        }

        return bRet;
    }

    /**
     * Returns false in insert mode, where actualEventDate is null.
     */
    private boolean isDateOcurrencyChanged() {

        // The picked date is floored like actualEventDate, so the two DateTimes compare by day.
        DateTime aux = new DateTime(dateOfOccurrence.getTime());
        aux = aux.hourOfDay().withMinimumValue();
        aux = aux.minuteOfHour().withMinimumValue();
        aux = aux.secondOfMinute().withMinimumValue();
        // Milliseconds are not zeroed on either side; in edit mode the calendar starts from the
        // stored date and the picker only changes day, month and year, so an unchanged day
        // compares equal.
        if (actualEventDate != null && !actualEventDate.equals(aux)) {
            return true;
        }

        return false;
    }

    private boolean isMaternalSkillChanged() {
        // Four cases: no score before and none now is unchanged; a score added or removed is a
        // change; otherwise the two Double values are compared, e.g. 2.0 against 3.0 is a change.
        if (actualMaternalSkill == null && spnMaternalSkill.getSelectedItemPosition() == 0) {
            return false;
        } else if (actualMaternalSkill == null && spnMaternalSkill.getSelectedItemPosition() > 0) {
            return true;
        } else if (actualMaternalSkill != null && spnMaternalSkill.getSelectedItemPosition() == 0) {
            return true;
        } else if (!getMaternalSkill().equals(actualMaternalSkill)) {
            return true;
        }

        return false;
    }

    private boolean isNotesChanged() {
        // A note that was stored as null and is still blank counts as unchanged; a stored note
        // that differs only by whitespace, such as "a" against "a ", counts as changed.
        String editNotes = edtTxtNts.getText().toString();

        // If was empty before, now have data on notes...
        if (actualNotes == null && (editNotes != null && !editNotes.trim().isEmpty())) {
            return true;
        }

        // If notes before are diferent from now
        if ((actualNotes != null && !actualNotes.equals(editNotes)))
            return true;

        // Else, notes not changed
        return false;
    }

    /**
     * A new DatePicker is built on each call, opened on the current calendar date and capped at
     * the present moment.
     */
    protected void showDateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.alert_dialog_data_habilidade_materna);

        dpDate = new DatePicker(getContext());
        // Não permite selecionar datas superiores ao dia de hoje
        dpDate.setMaxDate(new Date().getTime());

        int day = dateOfOccurrence.get(Calendar.DAY_OF_MONTH);
        int month = dateOfOccurrence.get(Calendar.MONTH);
        int year = dateOfOccurrence.get(Calendar.YEAR);

        dpDate.updateDate(year, month, day);

        builder.setView(dpDate);

        builder.setPositiveButton(getString(R.string.positive_button_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only day, month and year are copied into the calendar, so its time of day is
                // kept; cancelling leaves both the calendar and the text field unchanged.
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
        }); // Não faz nada, depois testo a veracidade do campo

        builder.show();
    }
}
