/*
 * Shows and saves a form for one body condition score event, used both to record a new score and
 * to edit a stored one. When the host's event OID is null, the form starts from a default date,
 * and saving creates one event per animal OID the host returns. Otherwise it loads that event and
 * remembers its score, notes and day, and saving writes back only the fields that differ. The host
 * activity must implement both callback interfaces, which onAttach checks, and isValidToPersist
 * gates every save. A touch on the date field opens a date picker dialog, and a touch on the
 * scroll view clears focus and hides the keyboard.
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

public class AnimalBodyConditionScoreEventFormFragment extends BaseFragment {

    /**
     * Day of the stored event with hour, minute and second floored. It is set only in edit mode,
     * so in include mode it stays null and isDateOcurrencyChanged never reports a change.
     */
    private DateTime actualDataEvento;
    /**
     * OID of the event being edited, read from the host in onCreateView. Null selects include mode
     * in both initComponents and saveAction.
     */
    private Long oid;
    GetBodyConditionScoreEventOID mGetBodyConditionScoreEventOIDCallback;
    GetAnimalOID mGetAnimalOIDCallback;


    private MaterialSpinner spnBodyConditionScore;
    private MaterialEditText edtTxtNts;
    private MaterialEditText edtTxtDtEvnt;
    /**
     * Notes as loaded in edit mode. It is null in include mode, where isNotesChanged treats any
     * non-blank text as a change.
     */
    private String actualNotes;
    private ScrollView scrollView;

    /**
     * Score as loaded in edit mode, compared by isBodyConditionScoreChanged. It may be null if the
     * stored event has no score.
     */
    private Double actualBodyConditionScore;
    /**
     * Picker of the dialog currently open. The OK listener reads it back, so each call to
     * showDateDialog replaces it.
     */
    private DatePicker dpDate;

    /**
     * Implemented by the host activity; a null return puts the form into include mode.
     */
    public interface GetBodyConditionScoreEventOID {
        Long getBodyConditionScoreEventOID();
    }

    /**
     * Implemented by the host activity. One OID shows the animal header. Saving creates one event
     * per OID in include mode and uses only the first OID in edit mode.
     */
    public interface GetAnimalOID {
        long[] getAnimalOID();
    }

    /**
     * Casts the context to both callback interfaces. A host that lacks either fails here with a
     * ClassCastException naming the missing interface, rather than later at first use.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mGetBodyConditionScoreEventOIDCallback = (GetBodyConditionScoreEventOID) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement GetBodyConditionScoreEventOID");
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

    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_animal_body_condition_score_event_form, container, false);
        // The OID must be read before initComponents, which chooses between include and edit mode
        // from it.
        oid = mGetBodyConditionScoreEventOIDCallback.getBodyConditionScoreEventOID();

        initComponents(rootView);
        return rootView;
    }

    private void initComponents(View rootView) {
        long[] animalOID = mGetAnimalOIDCallback.getAnimalOID();
        // The header is shown only for exactly one animal; null, empty or several OIDs hide it.
        if (animalOID!= null && animalOID.length == 1) {
            showAnimalHeader(rootView);
        } else {
            hideAnimalHeader(rootView);
        }

        spnBodyConditionScore = (MaterialSpinner) rootView.findViewById(R.id.spnEntryBodyCondition);
        edtTxtNts = (MaterialEditText) rootView.findViewById(R.id.edtTxtNts);
        edtTxtDtEvnt = (MaterialEditText) rootView.findViewById(R.id.edtTxtDtEvnt);
        edtTxtDtEvnt.setKeyListener(new MyKeyListener());
        edtTxtDtEvnt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Opens the picker on finger lift only, so one tap shows one dialog. Returning
                // false leaves the event to the field's default handling.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP){
                    showDateDialog();
                }
                return false;
            }
        });


        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(),
                R.array.bodyCondition_array, R.layout.spinner_item_md);
        adapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        spnBodyConditionScore.setAdapter(adapter);

        spnBodyConditionScore.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Takes focus on touch so that the scroll view's listener can later find and clear
                // it.
                v.requestFocus();
                return false;
            }
        });


        // Include mode: the date field starts with the event date kept in Preferences, or with
        // dateOfOccurrence formatted when none is kept.
        if (oid == null) {//INCLUDE

            Preferences userPreferences = Preferences.getInstance(getContext());
            String lastDateVaccineLog = userPreferences.getEventDate();
            edtTxtDtEvnt.setText(lastDateVaccineLog ==null ? DateUtils.getTextDate(dateOfOccurrence.getTime()) :  lastDateVaccineLog);
            adjustDateOfOcurrence(lastDateVaccineLog);

        } else {//EDIT

            // Edit mode: the event with this OID must exist, since its fields are read without a
            // null check.
            ZooEventRealm zooEventRealm = realm.where(ZooEventRealm.class).equalTo("oid", oid).findFirst();
            dateOfOccurrence.setTime(zooEventRealm.getDateOfOccurrence());
            edtTxtDtEvnt.setText(DateUtils.getTextDate(zooEventRealm.getDateOfOccurrence()));
            actualDataEvento = new DateTime(zooEventRealm.getDateOfOccurrence());
            // Flooring hour, minute and second gives a day-level baseline; for example, an event
            // at 14:35:20 becomes 00:00:00 of the same day, matching what isDateOcurrencyChanged
            // builds from the picked date.
            actualDataEvento = actualDataEvento.hourOfDay().withMinimumValue();
            actualDataEvento = actualDataEvento.minuteOfHour().withMinimumValue();
            actualDataEvento = actualDataEvento.secondOfMinute().withMinimumValue();


            edtTxtNts.setText(zooEventRealm.getObs());
            actualNotes = zooEventRealm.getObs();

            actualBodyConditionScore = zooEventRealm.getEscoreCorporalScore();

            if (actualBodyConditionScore != null) {
                // The spinner position is the adapter position plus one because position 0 is the
                // empty entry. For example, a stored 3.0 looks up the string "3.0"; if it sits at
                // adapter index 4, the spinner selects 5. A value missing from the array gives -1,
                // which selects the empty entry.
                int positionToSelectAtSpinner = adapter.getPosition(String.valueOf(actualBodyConditionScore));
                spnBodyConditionScore.setSelection(positionToSelectAtSpinner+1);
            }
        }

        final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        scrollView = (ScrollView)rootView.findViewById(R.id.scrollView);

        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Whichever of the date field and the spinner has focus loses it, and its window
                // token is used to hide the soft keyboard. With neither focused, no hide call is
                // made. The scroll view then takes focus, and returning false lets scrolling
                // proceed.
                IBinder windowToken = null;

                if (edtTxtDtEvnt.hasFocus()) {
                    edtTxtDtEvnt.clearFocus();
                    windowToken = edtTxtDtEvnt.getWindowToken();
                }

                if (spnBodyConditionScore.hasFocus()) {
                    spnBodyConditionScore.clearFocus();
                    windowToken = spnBodyConditionScore.getWindowToken();
                }

                if (windowToken != null) {
                    imm.hideSoftInputFromWindow(windowToken, 0);
                }
                scrollView.requestFocusFromTouch();
                return false;
            }
        });
    }

    private void hideAnimalHeader(View rootView) {
        View header = rootView.findViewById(R.id.header);
        // A layout without a header view is left unchanged.
        if (header!= null ) {
            header.setVisibility(View.GONE);
        }
    }

    private void showAnimalHeader(View rootView) {
        View header = rootView.findViewById(R.id.header);
        if (header!= null ) {
            header.setVisibility(View.VISIBLE);
        }
    }

    //position 0 is the spinner's empty entry, read as no score
    private Double getBodyConditionScore() {
        // Any other position parses the selected label, so every array entry after position 0 must
        // be text that Double.valueOf accepts.
        return spnBodyConditionScore.getSelectedItemPosition()==0 ? null : Double.valueOf(spnBodyConditionScore.getSelectedItem().toString());
    }

    /**
     * Runs all three checks even after one fails, so every invalid field shows its error at once.
     * When both the date and the notes fail, the notes field, checked last, ends up with focus.
     */
    public boolean isValidToPersist() {
        boolean valid = true;

        if (edtTxtDtEvnt.getText() == null || edtTxtDtEvnt.getText().toString().isEmpty()) {
            valid = false;
            edtTxtDtEvnt.requestFocus();
            showError(edtTxtDtEvnt, R.string.toast_informe_data_manejo);
        } else {
            hideError(edtTxtDtEvnt);
        }

        Double bodyConditionScore = getBodyConditionScore();
        // An empty selection is rejected, and so is a zero or negative score.
        if (bodyConditionScore == null || bodyConditionScore <= 0) {
            valid = false;
            showError(spnBodyConditionScore, R.string.error_informe_escore_corporal);
        } else {
            hideError(spnBodyConditionScore);
        }

        //length limit on the notes
        if (edtTxtNts.getText() != null && edtTxtNts.getText().toString().length() > getResources().getInteger(R.integer.max_size_text_fields)) {
            valid = false;
            edtTxtNts.requestFocus();
            showError(edtTxtNts,R.string.error_texto_muito_longo);
        } else {
            hideError(edtTxtNts);
        }

        return valid;
    }

    /**
     * Returns true only when validation passes and the transaction commits. Both modes run inside
     * one Realm transaction, so an exception in any step, for any animal, cancels the whole write
     * and no event is stored.
     */
    public boolean saveAction() {
        boolean response = false;
        if (isValidToPersist()) {
            try {
                realm.beginTransaction();

                long[] animalsOIDArray = mGetAnimalOIDCallback.getAnimalOID();
                Double bodyConditionScore = getBodyConditionScore();

                if (oid == null) {//INCLUDE

                    // Each animal gets its own new event with an ID from RealmAutoIncrement and
                    // the shared score and date. The event is inserted at index 0 of the animal's
                    // event list, and both the event and its animal are flagged for upload.
                    for (int i = 0; i < animalsOIDArray.length; i++) {

                        AnimalRealm animalRealm = realm.where(AnimalRealm.class).equalTo("oid", new Long(animalsOIDArray[i])).findFirst();

                        ZooEventRealm zooEventRealm = realm.createObject(ZooEventRealm.class, RealmAutoIncrement.getInstance(realm).getNextIdFromModel(ZooEventRealm.class));
                        zooEventRealm.setType("BodyConditionScoreEvent");

                        zooEventRealm.setEscoreCorporalScore(bodyConditionScore);

                        zooEventRealm.setDateOfOccurrence(dateOfOccurrence.getTime());

                        zooEventRealm.setAbleToUpload(true);

                        // Notes are stored only when non-blank, since actualNotes is null in this
                        // mode.
                        if (isNotesChanged()) {
                            zooEventRealm.setObs(edtTxtNts.getText().toString());
                            zooEventRealm.setAbleToUpload(true);
                            animalRealm.setAbleToUpload(true);
                        }

                        animalRealm.setAbleToUpload(true);
                        zooEventRealm.setAnimalDoEvento(animalRealm);
                        animalRealm.getEventos().add(0,zooEventRealm);
                    }

                    realm.commitTransaction();

                    Toast.makeText(getContext(), getString(R.string.toast_escore_corporal_registrado) + " -> " + bodyConditionScore, Toast.LENGTH_LONG).show();

                } else {//EDIT
                    // Edit mode uses only the first animal OID. Each changed field is written and
                    // flags the event for upload; unchanged fields keep their stored values.
                    AnimalRealm animalRealm = realm.where(AnimalRealm.class).equalTo("oid", new Long(animalsOIDArray[0])).findFirst();
                    ZooEventRealm zooEventRealm = realm.where(ZooEventRealm.class).equalTo("oid", oid).findFirst();

                    if(isBodyConditionScoreChanged()) {
                        zooEventRealm.setEscoreCorporalScore(bodyConditionScore);
                        zooEventRealm.setAbleToUpload(true);
                    }

                    if(isDateOcurrencyChanged()) {
                        zooEventRealm.setDateOfOccurrence(dateOfOccurrence.getTime());
                        zooEventRealm.setAbleToUpload(true);
                    }

                    if(isNotesChanged()) {
                        zooEventRealm.setObs(edtTxtNts.getText().toString());
                        zooEventRealm.setAbleToUpload(true);
                        animalRealm.setAbleToUpload(true);
                    }

                    // The animal is marked for upload when the event is. A false event flag leaves
                    // the animal's flag as it was.
                    if (Boolean.TRUE.equals(zooEventRealm.getAbleToUpload())) {
                        animalRealm.setAbleToUpload(true);
                    }
                    realm.commitTransaction();

                    Toast.makeText(getContext(), getString(R.string.toast_escore_corporal_alterado), Toast.LENGTH_LONG).show();
                }
                response = true;

            } catch (Exception e) {
                realm.cancelTransaction();
                e.printStackTrace();
                Toast.makeText(getContext(), R.string.toast_algo_deu_errado, Toast.LENGTH_LONG).show();
            }
        }

        return response;
    }

    /**
     * Returns false in include mode, where actualDataEvento is null.
     */
    private boolean isDateOcurrencyChanged() {
        // The picked date is floored like actualDataEvento, so the two DateTimes compare by day.
        DateTime aux = new DateTime(dateOfOccurrence.getTime());
        aux = aux.hourOfDay().withMinimumValue();
        aux = aux.minuteOfHour().withMinimumValue();
        aux = aux.secondOfMinute().withMinimumValue();
        return ( actualDataEvento != null && !actualDataEvento.equals(aux) );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the host references so that the fragment holds no reference to the activity after
        // destruction.
        mGetBodyConditionScoreEventOIDCallback = null;
        mGetAnimalOIDCallback = null;
    }

    /**
     * Opens a date picker capped at the current moment and preset to dateOfOccurrence. OK copies
     * day, month and year back into dateOfOccurrence, keeping its time of day, and rewrites the
     * date field; cancel changes nothing.
     */
    protected void showDateDialog(){

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.alert_dialog_data_escore_corporal);

        dpDate = new DatePicker(getContext());
        dpDate.setMaxDate(new Date().getTime());//to date today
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
     * In include mode, the notes count as changed when the field has non-blank text. In edit mode,
     * any difference from the loaded text counts, whitespace included, so clearing stored notes is
     * a change.
     */
    private boolean isNotesChanged() {

        String notes = edtTxtNts.getText().toString();
        if (actualNotes == null && notes!= null && !notes.trim().isEmpty()) {
            return true;
        } else if (actualNotes != null && !actualNotes.equals( notes )) {
            return true;
        }
        return false;
    }

    /**
     * Checks spinner positions first so that getBodyConditionScore is parsed only when something
     * is selected. No score before and none now means unchanged, and a score appearing or being
     * cleared is a change. Otherwise the Doubles are compared; for example, a stored 3.0 against a
     * selected "3.5" is a change.
     */
    private boolean isBodyConditionScoreChanged() {

        if ( actualBodyConditionScore == null && spnBodyConditionScore.getSelectedItemPosition() == 0 ) {
            return false;
        } else if (actualBodyConditionScore == null && spnBodyConditionScore.getSelectedItemPosition()> 0 ) {
            return true;
        } else if (actualBodyConditionScore != null && spnBodyConditionScore.getSelectedItemPosition()== 0) {
            return true;
        } else if (!getBodyConditionScore().equals(actualBodyConditionScore )) {
            return true;
        }
        return false;
    }
}
