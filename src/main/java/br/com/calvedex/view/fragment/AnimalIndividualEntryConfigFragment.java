/*
 * Builds a form of defaults for individual animal entry: spinners for lot, two identifier types,
 * category and breed, plus an entry date. Each value is restored from Preferences and saved back
 * to it. onCreateView inflates the layout and initComponents wires each control. Every spinner
 * fills an ArrayAdapter from a list held by the host BaseActivity, looks up the saved code in
 * Realm to preselect the matching row, and rewrites its preference whenever the selection changes.
 * Spinner positions are offset by one: position 0 means no choice and is saved as -1. Touching the
 * scroll view clears focus from these controls and hides the soft keyboard.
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
import br.com.calvedex.modelRealm.BreedRealm;
import br.com.calvedex.modelRealm.CategoryRealm;
import br.com.calvedex.modelRealm.IdentifierTypeRealm;
import br.com.calvedex.view.BaseActivity;
import br.com.ixnebex.DateUtils;
import br.com.ixnebex.MyKeyListener;

import fr.ganfra.materialspinner.MaterialSpinner;

import io.realm.OrderedRealmCollection;

import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

/**
 * @file br.com.calvedex.view.fragment AnimalIndividualEntryConfigFragment.java
 */


public class AnimalIndividualEntryConfigFragment extends BaseFragment {
    /**
     * Touch target used to take focus away from the form controls; see setupScrollView.
     */
    private ScrollView scrollView;
    private MaterialSpinner spnEntryLot;
    private MaterialSpinner spnEntryIdentifierType1;
    private MaterialSpinner spnEntryIdentifierType2;
    private TextView txtEntryDate;
    /**
     * Date behind the picker dialog. It starts at the moment the fragment is created and changes
     * only when the dialog's OK button is pressed.
     */
    private DateTime dateOfOccurrence = DateTime.now();
    /**
     * Recreated each time showDateDialog runs, and read by its OK handler to build the new date.
     */
    private DatePicker dpDate;
    private MaterialSpinner spnEntryCategory;
    private MaterialSpinner spnEntryBreed;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_animal_individual_entry_config_form, container, false);
        initComponents(view);
        return view;
    }

    /**
     * setupScrollView's touch listener reads fields that the later setup calls assign. All of
     * these calls run inside onCreateView, before any touch can reach the view, so those fields
     * are set by the time the listener fires.
     */
    private void initComponents(View view) {
        setupScrollView(view);
        setupTag1(view);
        setupTag2(view);
        setupEventDate(view);
        setupCategory(view);
        setupBreed(view);
        setupLot(view);
    }

    private void setupBreed(View view) {
        spnEntryBreed = (MaterialSpinner) view.findViewById(R.id.spnEntryBreed);
        // The breed list comes from the host, so the fragment must be attached to a BaseActivity;
        // any other activity makes this cast fail.
        List<BreedRealm> breeds = ((BaseActivity) getActivity()).getBreeds();
        //TODO Criar um layout melhor para o spinner
        ArrayAdapter<BreedRealm> adapter = new ArrayAdapter<BreedRealm>(getContext(), R.layout.spinner_item_md, breeds);
        adapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        spnEntryBreed.setAdapter(adapter);
        spnEntryBreed.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Persists the new choice at once, so the next time the form opens it restores
                // this breed.
                updateBreedPreferences();
            }

            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        // Gives the spinner focus on touch so the scroll view's listener can later find it and
        // clear it. Returning false lets the spinner still open its dropdown.
        spnEntryBreed.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                view.requestFocus();
                return false;
            }
        });

        Long animalIndividualEntryBreedCode = Preferences.getInstance(getContext()).getAnimalIndividualEntryBreedCode();
        // Looks up the record whose code was saved last, so the spinner can show it again.
        BreedRealm breedRealmLast = realm.where(BreedRealm.class).equalTo("code", animalIndividualEntryBreedCode).findFirst();
        if(breedRealmLast!=null){
            // The +1 skips position 0, which the code reserves for no choice. For example, a breed
            // at adapter index 2 is shown at spinner position 3. If the record is not in the
            // adapter, getPosition returns -1 and the selection becomes 0, no choice.
            spnEntryBreed.setSelection(adapter.getPosition(breedRealmLast)+1);
        }
    }

    private void setupCategory(View view) {
        spnEntryCategory = (MaterialSpinner) view.findViewById(R.id.spnEntryCategory);
        // Same pattern as setupBreed, applied to the categories held by the host activity.
        List<CategoryRealm> categories = ((BaseActivity) getActivity()).getCategories();
        //TODO Criar um layout melhor para o spinner
        ArrayAdapter<CategoryRealm> adapter = new ArrayAdapter<CategoryRealm>(getContext(), R.layout.spinner_item_md, categories);
        adapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        spnEntryCategory.setAdapter(adapter);
        spnEntryCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                updateCategoryPreferences();
            }

            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        spnEntryCategory.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                view.requestFocus();
                return false;
            }
        });

        Long animalIndividualEntryCategoryCode = Preferences.getInstance(getContext()).getAnimalIndividualEntryCategoryCode();
        CategoryRealm categoryRealmLast = realm.where(CategoryRealm.class).equalTo("code", animalIndividualEntryCategoryCode).findFirst();
        if(categoryRealmLast!=null){
            spnEntryCategory.setSelection(adapter.getPosition(categoryRealmLast)+1);
        }
    }
    private void updateCategoryPreferences() {
        // getCategoryCode returns null at position 0, and that is saved as -1. A saved -1 later
        // matches no category unless one has that code, so the spinner reopens with no choice.
        Preferences.getInstance(getContext()).setAnimalIndividualEntryCategoryCode(getCategoryCode()==null?-1:getCategoryCode());
    }

    private void updateBreedPreferences() {
        Preferences.getInstance(getContext()).setAnimalIndividualEntryBreedCode(getBreedCode()==null?-1:getBreedCode());

    }
    private void setupLot(View view) {
        // Lots come from the host as a Realm ordered collection, which ArrayAdapter accepts
        // because that collection is a List.
        OrderedRealmCollection<AnimalLotRealm> animalLots = ((BaseActivity) getActivity()).getAnimalLots();
        spnEntryLot = (MaterialSpinner) view.findViewById(R.id.spnEntryLot);
        //TODO Criar um layout melhor para o spinner
        ArrayAdapter<AnimalLotRealm> adapter = new ArrayAdapter<AnimalLotRealm>(getContext(), R.layout.spinner_item_md, animalLots);
        adapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        spnEntryLot.setAdapter(adapter);
        spnEntryLot.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                updateLotPreferences();
            }

            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        spnEntryLot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                view.requestFocus();
                return false;
            }
        });

        Long animalIndividualEntryLotCode = Preferences.getInstance(getContext()).getAnimalIndividualEntryLotCode();
        AnimalLotRealm lotRealmLast = realm.where(AnimalLotRealm.class).equalTo("code", animalIndividualEntryLotCode).findFirst();
        // Same +1 offset as the other spinners; a lot that is not found leaves position 0
        // selected.
        if(lotRealmLast!=null) {
            spnEntryLot.setSelection(adapter.getPosition(lotRealmLast)+1);
        }
    }

    private void setupScrollView(View view) {
        // Fetched once here and captured by the touch listener, so each touch does not look it up
        // again.
        final InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stays null when none of the listed controls has focus, so the keyboard is hidden
                // only when one of them loses focus here.
                IBinder binder = null;
                // Each control is checked on its own. If more than one held focus, the token of
                // the last one checked is used; all these views sit in the same window, so the
                // token is the same.
                if (txtEntryDate.hasFocus()) {
                    txtEntryDate.clearFocus();
                    binder = txtEntryDate.getWindowToken();
                }
                if (spnEntryBreed.hasFocus()) {
                    spnEntryBreed.clearFocus();
                    binder = spnEntryBreed.getWindowToken();
                }
                if (spnEntryCategory.hasFocus()) {
                    spnEntryCategory.clearFocus();
                    binder = spnEntryCategory.getWindowToken();
                }
                if (spnEntryLot.hasFocus()) {
                    spnEntryLot.clearFocus();
                    binder = spnEntryLot.getWindowToken();
                }
                if (spnEntryIdentifierType1.hasFocus()) {
                    spnEntryIdentifierType1.clearFocus();
                    binder = spnEntryIdentifierType1.getWindowToken();
                }
                if (spnEntryIdentifierType2.hasFocus()) {
                    spnEntryIdentifierType2.clearFocus();
                    binder = spnEntryIdentifierType2.getWindowToken();
                }

                if (binder != null) {
                    inputManager.hideSoftInputFromWindow(binder, 0);
                }
                // Moves focus to the scroll view itself so no form control keeps it. Returning
                // false lets the scroll view still scroll.
                scrollView.requestFocusFromTouch();
                return false;
            }
        });
    }

    private void setupTag1(View view) {

        // Both identifier spinners fill from the same host list, each through its own adapter.
        List<IdentifierTypeRealm> listOfIdentifiersType = ((BaseActivity) getActivity()).getListOfIdentifiersType();
        spnEntryIdentifierType1 = (MaterialSpinner) view.findViewById(R.id.spnEntryIdentifierType1);
        //TODO Criar um layout melhor para o spinner
        ArrayAdapter<IdentifierTypeRealm> adapter = new ArrayAdapter<IdentifierTypeRealm>(getContext(), R.layout.spinner_item_md, listOfIdentifiersType);
        adapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        spnEntryIdentifierType1.setAdapter(adapter);
        spnEntryIdentifierType1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                updateTag1Preferences();
            }

            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        spnEntryIdentifierType1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                view.requestFocus();
                return false;
            }
        });

        // Code saved by updateTag1Preferences; it is -1 when no type was picked.
        Long animalIndividualEntryTag1Code = Preferences.getInstance(getContext()).getAnimalIndividualEntryTag1Code();
        IdentifierTypeRealm identifierTypeRealmLast = realm.where(IdentifierTypeRealm.class).equalTo("code", animalIndividualEntryTag1Code).findFirst();
        if(identifierTypeRealmLast!=null) {
            // Same +1 offset as the other spinners.
            spnEntryIdentifierType1.setSelection(adapter.getPosition(identifierTypeRealmLast)+1);
        }
    }

    private void setupTag2(View view) {

        // Mirrors setupTag1 for the second identifier, with its own preference key.
        List<IdentifierTypeRealm> listOfIdentifiersType = ((BaseActivity) getActivity()).getListOfIdentifiersType();
        spnEntryIdentifierType2 = (MaterialSpinner) view.findViewById(R.id.spnEntryIdentifierType2);
        //TODO Criar um layout melhor para o spinner
        ArrayAdapter<IdentifierTypeRealm> adapter = new ArrayAdapter<IdentifierTypeRealm>(getContext(), R.layout.spinner_item_md, listOfIdentifiersType);
        adapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        spnEntryIdentifierType2.setAdapter(adapter);
        spnEntryIdentifierType2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                updateTag2Preferences();
            }

            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        spnEntryIdentifierType2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                view.requestFocus();
                return false;
            }
        });

        Long animalIndividualEntryTag2Code = Preferences.getInstance(getContext()).getAnimalIndividualEntryTag2Code();
        IdentifierTypeRealm identifierTypeRealmLast = realm.where(IdentifierTypeRealm.class).equalTo("code", animalIndividualEntryTag2Code).findFirst();
        if(identifierTypeRealmLast!=null) {
            spnEntryIdentifierType2.setSelection(adapter.getPosition(identifierTypeRealmLast)+1);
        }
    }

    private void updateTag1Preferences() {
        // Null from getTag1Code, meaning no choice, is saved as -1.
        Preferences.getInstance(getContext()).setAnimalIndividualEntryTag1Code(getTag1Code()==null?-1:getTag1Code());

    }

    private void updateTag2Preferences() {
        Preferences.getInstance(getContext()).setAnimalIndividualEntryTag2Code(getTag2Code()==null?-1:getTag2Code());

    }

    private Long getTag1Code(){
        // Position 0 is the no-choice slot and yields null. Otherwise the selected row is cast to
        // IdentifierTypeRealm, which holds because the adapter contains only that type.
        return spnEntryIdentifierType1.getSelectedItemPosition() > 0 ? ((IdentifierTypeRealm) spnEntryIdentifierType1.getSelectedItem()).getCode() : null;
    }

    private Long getTag2Code(){
        return spnEntryIdentifierType2.getSelectedItemPosition() > 0 ? ((IdentifierTypeRealm) spnEntryIdentifierType2.getSelectedItem()).getCode() : null;
    }

    private void setupEventDate(View view) {
        txtEntryDate = view.findViewById(R.id.txtEntryDate);
        // A saved date string takes precedence over today's date.
        String animalIndividualEntryDate = Preferences.getInstance(getContext()).getAnimalIndividualEntryDate();
        // On first use nothing is saved yet, so today's date is formatted, saved and shown.
        if(animalIndividualEntryDate==null) {
            animalIndividualEntryDate = DateUtils.getTextDate(dateOfOccurrence.toDate());
            Preferences.getInstance(getContext()).setAnimalIndividualEntryDate(animalIndividualEntryDate);
        }
        txtEntryDate.setText(animalIndividualEntryDate);
        txtEntryDate.setKeyListener(new MyKeyListener());

        txtEntryDate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Opens the dialog only when the finger lifts, so one tap opens one dialog.
                // Returning false still passes the event on to the text view.
                if(motionEvent.getAction()== MotionEvent.ACTION_UP){
                    showDateDialog();
                }
                return false;
            }
        });

    }

    /**
     * Shows a DatePicker seeded from dateOfOccurrence. OK writes the picked date to that field, to
     * the text view and to Preferences; Cancel only closes the dialog and changes nothing.
     */
    protected void showDateDialog(){
        AlertDialog.Builder builder= new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.alert_dialog_data_entrada_rebanho);

        dpDate= new DatePicker(getContext());
        // Capped at the current moment, so a future date cannot be picked.
        dpDate.setMaxDate(new Date().getTime());
        int dayOfMonth = dateOfOccurrence.getDayOfMonth();
        int monthOfYear = dateOfOccurrence.getMonthOfYear();
        int year = dateOfOccurrence.getYear();
        // DatePicker months are zero-based, Joda months start at 1
        dpDate.updateDate(year, monthOfYear - 1, dayOfMonth);
        builder.setView(dpDate);
        builder.setPositiveButton(getString(R.string.positive_button_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Year, month and day are set one at a time. Joda clamps the day when a step makes
                // it invalid, and the last step then sets the exact day. For example, starting
                // from Jan 31 and picking Feb 10, the month step first clamps to Feb 28 or 29,
                // then the day step sets the 10th.
                dateOfOccurrence = dateOfOccurrence.withYear(dpDate.getYear());
                // Converts back to Joda's 1-based month: picker month 2 becomes 3, which is March.
                dateOfOccurrence = dateOfOccurrence.withMonthOfYear(dpDate.getMonth()+1);
                dateOfOccurrence = dateOfOccurrence.withDayOfMonth(dpDate.getDayOfMonth());
                txtEntryDate.setText(DateUtils.getTextDate(dateOfOccurrence.toDate()));
                // Same formatted string as the text view, so the saved date and the shown date
                // match.
                Preferences.getInstance(getContext()).setAnimalIndividualEntryDate(DateUtils.getTextDate(dateOfOccurrence.toDate()));
                dialogInterface.dismiss();
            }
        });

        builder.setNegativeButton(getString(R.string.negative_button_cancelar), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });

        builder.show();

    }

    private void updateLotPreferences() {
        // Null from getLotCode, meaning position 0, is saved as -1, as for the other spinners.
        Preferences.getInstance(getContext()).setAnimalIndividualEntryLotCode(getLotCode()==null?-1:getLotCode());
    }

    private Long getLotCode(){
        // Null at position 0; otherwise the code of the selected lot.
        return spnEntryLot.getSelectedItemPosition() > 0 ? ((AnimalLotRealm) spnEntryLot.getSelectedItem()).getCode() : null;
    }

    private Long getCategoryCode(){
        // Null at position 0; otherwise the code of the selected category.
        return spnEntryCategory.getSelectedItemPosition() > 0 ? ((CategoryRealm) spnEntryCategory.getSelectedItem()).getCode() : null;
    }
    private Long getBreedCode(){
        // Null at position 0; otherwise the code of the selected breed.
        return spnEntryBreed.getSelectedItemPosition() > 0 ? ((BreedRealm) spnEntryBreed.getSelectedItem()).getCode() : null;
    }
}
