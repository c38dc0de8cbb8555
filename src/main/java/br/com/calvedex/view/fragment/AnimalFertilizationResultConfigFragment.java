/*
 * Builds the settings form for recording fertilization results: a lot spinner and an event date,
 * both remembered in Preferences so the next visit reopens with the same choices. onCreateView
 * inflates the layout and initComponents wires the scroll view, the date field and then the lot
 * spinner. Picking a lot writes its code at once, and confirming the date dialog writes the
 * formatted date. The scroll view's touch listener shares the two input fields to clear their
 * focus and close the keyboard.
 */
package br.com.calvedex.view.fragment;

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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ScrollView;
import android.widget.TextView;

import br.com.calvedex.R;
import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.modelRealm.AnimalLotRealm;
import br.com.calvedex.view.BaseActivity;
import br.com.ixnebex.DateUtils;
import br.com.ixnebex.MyKeyListener;

import fr.ganfra.materialspinner.MaterialSpinner;

import io.realm.OrderedRealmCollection;

import java.util.Date;

import org.joda.time.DateTime;

public class AnimalFertilizationResultConfigFragment extends BaseFragment {

    private MaterialSpinner spnEntryLot;
    private ScrollView scrollView;
    private TextView txtEntryDate;
    /**
     * Set to the moment the fragment is created and changed only by the date dialog's OK button,
     * so the picker opens on this value rather than on the date text restored from preferences.
     */
    private DateTime dateOfOccurrence = DateTime.now();
    private DatePicker dpDate;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_animal_fertilization_result_config_form, container, false);
        initComponents(view);
        return view;
    }

    /**
     * The scroll view listener reads txtEntryDate and spnEntryLot, which are assigned by the later
     * setup calls; this works because the listener only runs on a touch, after all three have
     * finished.
     */
    private void initComponents(View view) {
        setupScrollView(view);
        setupEventDate(view);
        setupLot(view);
    }

    private void setupLot(View view) {
        // The spinner is backed directly by the activity's lot collection, so the adapter
        // positions are the collection's order.
        final OrderedRealmCollection<AnimalLotRealm> lots = ((BaseActivity) getActivity()).getAnimalLots();
        spnEntryLot = view.findViewById(R.id.spnEntryLot);
        ArrayAdapter<AnimalLotRealm> spinnerAdapter = new ArrayAdapter<>(getContext(), R.layout.spinner_item_md, lots);
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        spnEntryLot.setAdapter(spinnerAdapter);
        spnEntryLot.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each selection is saved immediately, so the stored lot code always follows the
                // last pick.
                updateLotPreferences();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spnEntryLot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Giving the spinner focus on touch lets the scroll view listener find and clear
                // it later; returning false keeps the spinner's own touch handling.
                view.requestFocus();
                return false;
            }
        });
        // Restores the last lot: updateLotPreferences stores -1 when nothing is picked, and that
        // code matches no lot, so the spinner stays on its default row. The +1 matches getLotCode,
        // which treats position 0 as no lot.
        Long entryLotCode = Preferences.getInstance(getContext()).getAnimalFertilizationResultLotCode();
        AnimalLotRealm animalLot = realm.where(AnimalLotRealm.class).equalTo("code", entryLotCode).findFirst();
        if (animalLot != null)
            spnEntryLot.setSelection(spinnerAdapter.getPosition(animalLot) + 1);
    }

    private void setupScrollView(View view) {
        final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        scrollView = view.findViewById(R.id.scrollView);
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            // When both inputs have focus, the spinner's token wins because it is read last;
            // either token belongs to the same window. Returning false lets the scroll gesture go
            // on.
            public boolean onTouch(View v, MotionEvent event) {
                // clear focus from the inputs and hide the keyboard when the scroll view is touched
                IBinder mEditTextToken = null;
                if (txtEntryDate.hasFocus()) {
                    txtEntryDate.clearFocus();
                    mEditTextToken = txtEntryDate.getWindowToken();
                }
                if (spnEntryLot.hasFocus()) {
                    spnEntryLot.clearFocus();
                    mEditTextToken = spnEntryLot.getWindowToken();
                }
                if (mEditTextToken != null)
                    imm.hideSoftInputFromWindow(mEditTextToken, 0);
                scrollView.requestFocusFromTouch();
                return false;
            }
        });
    }

    private void setupEventDate(View view) {
        txtEntryDate = view.findViewById(R.id.txtEntryDate);
        // The first visit has no stored date, so today's date is formatted and saved at once;
        // later visits show the saved text.
        String todayDate = Preferences.getInstance(getContext()).getAnimalFertilizationResultDate();
        if (todayDate == null) {
            todayDate = DateUtils.getTextDate(dateOfOccurrence.toDate());
            Preferences.getInstance(getContext()).setAnimalFertilizationResultDate(todayDate);
        }
        txtEntryDate.setText(todayDate);
        txtEntryDate.setKeyListener(new MyKeyListener());
        txtEntryDate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the finger lift opens the dialog, so one tap shows one dialog; returning
                // false keeps the field's default touch handling.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    showDateDialog();
                }
                return false;
            }
        });
    }

    protected void showDateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.alert_dialog_data_mating_exam);
        dpDate = new DatePicker(getContext());
        // Capping at the current time stops a future date from being picked.
        dpDate.setMaxDate(new Date().getTime());
        int day = dateOfOccurrence.getDayOfMonth();
        int month = dateOfOccurrence.getMonthOfYear();
        int year = dateOfOccurrence.getYear();
        // DatePicker months are zero-based
        dpDate.updateDate(year, month - 1, day);
        builder.setView(dpDate);
        builder.setPositiveButton(getString(R.string.positive_button_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Fields are set one at a time and Joda clamps the day to the new month's length.
                // For example, Jan 31 2024 changed to month 2 becomes Feb 29, and the day 15 then
                // gives Feb 15. The order matters: setting the day first to 31 in a 30-day month
                // would fail.
                dateOfOccurrence = dateOfOccurrence.withYear(dpDate.getYear());
                dateOfOccurrence = dateOfOccurrence.withMonthOfYear(dpDate.getMonth() + 1);
                dateOfOccurrence = dateOfOccurrence.withDayOfMonth(dpDate.getDayOfMonth());
                txtEntryDate.setText(DateUtils.getTextDate(dateOfOccurrence.toDate()));
                // The field and the preference get the same formatted text, so a reopened form
                // shows exactly what was confirmed.
                Preferences.getInstance(getContext()).setAnimalFertilizationResultDate(DateUtils.getTextDate(dateOfOccurrence.toDate()));
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(getString(R.string.negative_button_cancelar), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    private void updateLotPreferences() {
        // A missing lot is stored as -1 because the preference holds a plain long.
        Preferences.getInstance(getContext()).setAnimalFertilizationResultLotCode(getLotCode() == null ? -1L : getLotCode());
    }

    /**
     * Position 0 and below count as no lot and return null; any higher position returns the
     * selected lot's code.
     */
    private Long getLotCode() {
        long selectedLotPosition = spnEntryLot.getSelectedItemPosition();
        if (selectedLotPosition > 0) {
            AnimalLotRealm lot = (AnimalLotRealm) spnEntryLot.getSelectedItem();
            return lot.getCode();
        }
        return null;
    }
}
