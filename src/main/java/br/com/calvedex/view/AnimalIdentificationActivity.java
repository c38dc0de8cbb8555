/*
 * Lets a user view, add and deactivate up to two identifiers (a locator text plus an identifier
 * type) for one animal stored in Realm, and records each add or removal as a ZooEventRealm tied to
 * that animal. onCreate reads the animal OID, loads the type lists and calls initComponents, which
 * binds the views and then prepareIDComponents to fill and lock the slots from the animal's active
 * identifiers. The actualLocatorTag and actualTypeTag fields keep those loaded values so
 * hasChanged can tell whether Save has anything to do; isValidToPersist then checks the form and
 * saveAction opens the transaction in which setupNewAnimalIdentification creates records. The
 * visibility of each remove link marks whether its slot holds a stored identifier, and
 * dateOfOccurrence supplies the date of every event created here.
 */
package br.com.calvedex.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import br.com.calvedex.R;
import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.exception.IdentificatorNotFoundException;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.IdentifierRealm;
import br.com.calvedex.modelRealm.IdentifierTypeRealm;
import br.com.calvedex.modelRealm.RealmAutoIncrement;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.ixnebex.DateUtils;
import br.com.ixnebex.MyKeyListener;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.rengwuxian.materialedittext.MaterialEditText;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AnimalIdentificationActivity extends BaseActivity {

    private MaterialEditText txtEntryID1, txtEntryID2, txtEntryDate;

    private MaterialSpinner spnEntryIdentifierType1, spnEntryIdentifierType2;
    private FloatingActionButton btnSave;
    private TextView txtRemoverTag1, txtRemoverTag2;

    /**
     * Date given to every event this screen creates, for both identification and removal;
     * initComponents resets it to now and only the date dialog changes it afterwards.
     */
    private Calendar dateOfOccurrence = Calendar.getInstance();
    /**
     * Kept as a field so the dialog's OK listener can read the picker that showDateDialog builds;
     * a new picker is made each time the dialog opens.
     */
    private DatePicker dpDate;

    /**
     * Each spinner has its own list; prepareIDComponents uses indexOf on the matching list to find
     * the spinner position of a stored type.
     */
    private List<IdentifierTypeRealm> listOfIdentifierType1, listOfIdentifierType2;

    /**
     * Snapshot of the identifiers loaded when the screen opened, where null means that slot was
     * empty; only prepareIDComponents sets these, and the hasChangedTag methods compare the form
     * against them.
     */
    private String actualLocatorTag1 = null;
    private Long actualTypeTag1Oid = null;
    private String actualLocatorTag2 = null;
    private Long actualTypeTag2Oid = null;

    private View scrollView;
    /**
     * Null when no extras arrived or the passed OID was 0.
     */
    private Long animalOID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Bundle.getLong returns 0 when the key is absent, so a missing "ANIMALFEMALEOID" and an
        // explicit 0 both end up as null here.
        Bundle extras = getIntent().getExtras();
        //aqui é obtido o OID do animal informado
        if (extras == null) {
            animalOID = null;
        } else {
            animalOID = extras.getLong("ANIMALFEMALEOID");
            if (animalOID.intValue() == 0) {
                animalOID = null;
            }
        }

        setContentView(R.layout.animal_identification_layout);
        // Both lists have to exist before initComponents builds the spinner adapters from them.
        listOfIdentifierType1 = getListOfIdentifiersType();
        listOfIdentifierType2 = getListOfIdentifiersType();
        setTitle(R.string.identificacao);

        // Assigns every view field the listeners below use, so it must run before any of them is
        // attached.
        initComponents();

        txtRemoverTag1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Removal needs both a locator and a chosen type in slot 1; otherwise the tap does
                // nothing and shows no message.
                if(isValidToRemoveTag1())
                    removerTag1();

            }
        });

        txtRemoverTag2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if(isValidToRemoveTag2())
                    removerTag2();
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Save first needs a difference from the loaded snapshot and then a valid form;
                // for example, with "A12" loaded in slot 1 and nothing else touched, hasChanged is
                // false and only the no-change toast appears.
                if (hasChanged()) {
                    if (isValidToPersist())
                        saveAction();
                }else
                    Toast.makeText(AnimalIdentificationActivity.this, getString(R.string.toast_nenhuma_alteracao_realizada), Toast.LENGTH_SHORT).show();
            }
        });

        txtEntryDate.setKeyListener(new MyKeyListener());
        txtEntryDate.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Opening the picker on ACTION_UP only means one tap opens one dialog rather than
                // one for the down event and one for the up event.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    showDateDialog();
                }
                // Returning false leaves the field's default touch handling in place.
                return false;
            }
        });

        spnEntryIdentifierType1.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Giving the spinner focus on touch lets the scroll view listener clear that focus
                // later; returning false still lets the spinner open.
                v.requestFocus();
                return false;
            }
        });
        spnEntryIdentifierType2.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocus();
                return false;
            }
        });
        // Looked up once and captured by the scroll view listener below.
        final InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        scrollView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Tapping the scroll area clears focus from whichever input holds it and keeps
                // that view's window token to hide the keyboard; if none is focused the token
                // stays null and the keyboard is not touched.
                IBinder ibinder = null;
                if (txtEntryDate.hasFocus()) {
                    txtEntryDate.clearFocus();

                    ibinder = txtEntryDate.getWindowToken();
                }

                if (txtEntryID1.hasFocus()) {
                    txtEntryID1.clearFocus();
                    ibinder = txtEntryID1.getWindowToken();

                }

                if (txtEntryID2.hasFocus()) {
                    txtEntryID2.clearFocus();
                    ibinder = txtEntryID2.getWindowToken();
                }
                if (spnEntryIdentifierType1.hasFocus()) {
                    spnEntryIdentifierType1.clearFocus();
                    ibinder = spnEntryIdentifierType1.getWindowToken();
                }
                if (spnEntryIdentifierType2.hasFocus()) {
                    spnEntryIdentifierType2.clearFocus();
                    ibinder = spnEntryIdentifierType2.getWindowToken();
                }
                if(ibinder!=null){
                    imm.hideSoftInputFromWindow(ibinder, 0);
                }
                // Moves focus to the scroll view so no input stays focused after the tap.
                scrollView.requestFocusFromTouch();
                return false;
            }
        });

        invalidateOptionsMenu(new int[]{R.id.action_settings, R.id.action_filter});
    }

    private boolean hasChanged() {
        // True when any locator or stored type in either slot differs from what was loaded.
        return hasChangedTagNumber1() || hasChangedTagNumber2() || hasChangedTagType1() || hasChangedTagType2();
    }

    //retorna se o tipo ja registrado do identificador 1 foi alterado
    private boolean hasChangedTagType1() {
        // A spinner at position 0 counts as no type chosen, so it yields null here.
        Long selectedIdType = null;
        if (spnEntryIdentifierType1.getSelectedItemPosition() != 0)
            selectedIdType = ((IdentifierTypeRealm) spnEntryIdentifierType1.getSelectedItem()).getOid();

        // A type change is only detected for a slot that had a stored type; clearing that spinner
        // to position 0 compares the stored OID with null and counts as a change, while a new type
        // in an empty slot is caught by the locator check instead.
        if (actualTypeTag1Oid != null) {
            if (!actualTypeTag1Oid.equals(selectedIdType))
                return true;
            else
                return false;
        } else
            return false;
    }

    //retorna se o tipo ja registrado do identificador 2 foi alterado
    private boolean hasChangedTagType2() {
        Long selectedIdType = null;
        if (spnEntryIdentifierType2.getSelectedItemPosition() != 0)
            selectedIdType = ((IdentifierTypeRealm) spnEntryIdentifierType2.getSelectedItem()).getOid();

        if (actualTypeTag2Oid != null) {
            if (!actualTypeTag2Oid.equals(selectedIdType))
                return true;
            else
                return false;
        } else
            return false;
    }

    private boolean hasChangedTagNumber1() {
        // Blank or whitespace-only input becomes null, so an empty field and a cleared field
        // compare the same way.
        String typedLocator = null;
        if (txtEntryID1.getText() != null && !txtEntryID1.getText().toString().trim().isEmpty())
            typedLocator = txtEntryID1.getText().toString().trim();

        // Examples: loaded "A12" and typed " A12 " trims to equal, giving false; nothing loaded
        // and "B7" typed gives true; nothing loaded and a blank field gives false.
        if (actualLocatorTag1 != null) {
            if (!actualLocatorTag1.equals(typedLocator)) {
                return true;
            } else
                return false;
        } else if (typedLocator != null)
            return true;
        else
            return false;


    }

    private boolean hasChangedTagNumber2() {
        // Same comparison as hasChangedTagNumber1, applied to slot 2 and its snapshot.
        String typedLocator = null;
        if (txtEntryID2.getText() != null && !txtEntryID2.getText().toString().trim().isEmpty())
            typedLocator = txtEntryID2.getText().toString().trim();

        if (actualLocatorTag2 != null) {
            if (!actualLocatorTag2.equals(typedLocator)) {
                return true;
            } else
                return false;
        } else if (typedLocator != null)
            return true;
        else
            return false;
    }

    private boolean isValidToRemoveTag1() {
        boolean valid = true;
        // Both the locator text and a type (spinner position above 0) must be present before
        // removal is offered.
        if (txtEntryID1.getText() == null || txtEntryID1.getText().toString().trim().isEmpty()
                || spnEntryIdentifierType1.getSelectedItemPosition() == 0) {
            valid = false;
        }
        return valid;
    }

    private boolean isValidToRemoveTag2() {
        boolean valid = true;
        if (txtEntryID2.getText() == null || txtEntryID2.getText().toString().trim().isEmpty()
                || spnEntryIdentifierType2.getSelectedItemPosition() == 0) {
            valid = false;
        }
        return valid;
    }

    /**
     * Asks for confirmation in a dialog that cannot be dismissed by tapping outside; on "yes", a
     * single transaction records a RemoveIdentificationEvent and deactivates the matching
     * identifier in slot 1, and any failure rolls the whole transaction back.
     */
    private void removerTag1() {
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.remover).setMessage(R.string.deseja_remover_tag1)
                .setIcon(android.R.drawable.ic_menu_help)
                .setPositiveButton(R.string.positive_button_sim, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {

                        try {
                            realm.beginTransaction();
                            // The event is created first with the next id from RealmAutoIncrement;
                            // if no matching identifier turns up, cancelTransaction discards it
                            // together with everything else.
                            ZooEventRealm evento = realm.createObject(ZooEventRealm.class, RealmAutoIncrement.getInstance(realm).getNextIdFromModel(ZooEventRealm.class));
                            evento.setType("RemoveIdentificationEvent");
                            evento.setDateOfOccurrence(dateOfOccurrence.getTime());
                            evento.setAbleToUpload(true);
                            IdentifierTypeRealm identifierType =
                                    realm.where(IdentifierTypeRealm.class).equalTo("oid", ((IdentifierTypeRealm) spnEntryIdentifierType1.getSelectedItem()).getOid()).findFirst();
                            AnimalRealm animal = realm.where(AnimalRealm.class).equalTo("oid", animalOID).findFirst();
                            IdentifierRealm removedIdentifier = null;
                            // procura o identificador ativo do animal com o numero e o tipo informados
                            List<IdentifierRealm> identifiers = animal.getIdentifiers();
                            if (identifiers != null) {
                                // A match needs an active identifier with the same locator text
                                // and type description; if several match, the last one in the list
                                // wins.
                                for (int i = 0; i < identifiers.size(); i++) {
                                    // A null active flag is treated as inactive.
                                    if (identifiers.get(i).getActive() != null && identifiers.get(i).getActive()) {
                                        if (identifiers.get(i).getLocator().equals(txtEntryID1.getText().toString()) && identifiers.get(i).getIdentifierType().getDescription().equals(identifierType.getDescription())) {
                                            removedIdentifier = identifiers.get(i);
                                        }

                                    }
                                }
                            }
                            if (removedIdentifier != null) {
                                removedIdentifier.setActive(false);
                            } else {
                                // Throwing goes straight to the catch block, which cancels the
                                // transaction, so neither the event nor any change is saved.
                                throw new IdentificatorNotFoundException();
                            }
                            // Links the event to the deactivated identifier and the animal, adds
                            // it to the animal's events and marks the animal for upload before the
                            // commit.
                            evento.setRemocaoTagIdentificadorRemovido(removedIdentifier);
                            evento.setAnimalDoEvento(animal);
                            animal.getEventos().add(evento);

                            animal.setAbleToUpload(true);

                            realm.commitTransaction();

                            // After the commit the slot is unlocked and cleared for a new tag;
                            // hiding the remove link marks it as free for
                            // setupNewAnimalIdentification.
                            txtEntryID1.setEnabled(true);
                            spnEntryIdentifierType1.setEnabled(true);

                            txtEntryID1.setText("");
                            spnEntryIdentifierType1.setSelection(0);
                            txtRemoverTag1.setVisibility(View.INVISIBLE);

                            Toast.makeText(AnimalIdentificationActivity.this, R.string.toast_tag1_removida, Toast.LENGTH_LONG).show();

                        } catch (Exception e) {
                            // Any exception, including a failed animal lookup, cancels the open
                            // transaction and shows the generic error toast.
                            realm.cancelTransaction();
                            e.printStackTrace();
                            Toast.makeText(AnimalIdentificationActivity.this, getString(R.string.toast_algo_deu_errado), Toast.LENGTH_LONG).show();
                        }
                    }

                })
                .setNegativeButton(getText(R.string.negative_button_no), null)
                .show();
    }

    /**
     * Same removal flow as removerTag1, using slot 2's text field, spinner and remove link.
     */
    private void removerTag2() {
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(getString(R.string.remover)).setMessage(R.string.deseja_remover_tag2)
                .setIcon(android.R.drawable.ic_menu_help)
                .setPositiveButton(getString(R.string.positive_button_sim), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        try {
                            realm.beginTransaction();
                            ZooEventRealm evento = realm.createObject(ZooEventRealm.class, RealmAutoIncrement.getInstance(realm).getNextIdFromModel(ZooEventRealm.class));
                            evento.setType("RemoveIdentificationEvent");
                            evento.setDateOfOccurrence(dateOfOccurrence.getTime());
                            evento.setAbleToUpload(true);
                            IdentifierTypeRealm identifierType =
                                    realm.where(IdentifierTypeRealm.class).equalTo("oid", ((IdentifierTypeRealm) spnEntryIdentifierType2.getSelectedItem()).getOid()).findFirst();
                            AnimalRealm animal = realm.where(AnimalRealm.class).equalTo("oid", animalOID).findFirst();
                            IdentifierRealm removedIdentifier = null;
                            // procura o identificador ativo do animal com o numero e o tipo informados
                            List<IdentifierRealm> identifiers = animal.getIdentifiers();
                            if (identifiers != null) {
                                for (int i = 0; i < identifiers.size(); i++) {
                                    if (identifiers.get(i).getActive() != null && identifiers.get(i).getActive()) {
                                        if (identifiers.get(i).getLocator().equals(txtEntryID2.getText().toString()) && identifiers.get(i).getIdentifierType().getDescription().equals(identifierType.getDescription())) {
                                            removedIdentifier = identifiers.get(i);
                                        }

                                    }
                                }
                            }
                            if (removedIdentifier != null) {
                                removedIdentifier.setActive(false);
                            } else {
                                throw new IdentificatorNotFoundException();
                            }
                            evento.setRemocaoTagIdentificadorRemovido(removedIdentifier);
                            evento.setAnimalDoEvento(animal);
                            animal.getEventos().add(evento);

                            animal.setAbleToUpload(true);

                            realm.commitTransaction();

                            txtEntryID2.setEnabled(true);
                            spnEntryIdentifierType2.setEnabled(true);

                            txtEntryID2.setText("");
                            spnEntryIdentifierType2.setSelection(0);
                            txtRemoverTag2.setVisibility(View.INVISIBLE);

                            Toast.makeText(AnimalIdentificationActivity.this, R.string.toast_tag2_removida, Toast.LENGTH_LONG).show();

                        } catch (Exception e) {
                            realm.cancelTransaction();
                            e.printStackTrace();
                            Toast.makeText(AnimalIdentificationActivity.this, getString(R.string.toast_algo_deu_errado), Toast.LENGTH_LONG).show();
                        }
                    }

                })
                .setNegativeButton(R.string.negative_button_no, null)
                .show();
    }

    private void initComponents() {
        // Resets the occurrence date to the current moment, so the date field starts at today.
        dateOfOccurrence = Calendar.getInstance();
        txtEntryID1 = (MaterialEditText) findViewById(R.id.txtEntryID1);
        txtEntryID2 = (MaterialEditText) findViewById(R.id.txtEntryID2);
        txtEntryDate = (MaterialEditText) findViewById(R.id.txtEntryDate);

        spnEntryIdentifierType1 = (MaterialSpinner) findViewById(R.id.spnEntryIdentifierType1);
        // Each spinner adapter shows items from its own list through the inherited toString of
        // IdentifierTypeRealm.
        ArrayAdapter<IdentifierTypeRealm> spnEntryIdentifierType1Adapter = new ArrayAdapter<IdentifierTypeRealm>(
                this, R.layout.spinner_item_md, listOfIdentifierType1);
        spnEntryIdentifierType1Adapter
                .setDropDownViewResource(R.layout.spinner_item_dropdown);
        spnEntryIdentifierType1.setAdapter(spnEntryIdentifierType1Adapter);

        spnEntryIdentifierType2 = (MaterialSpinner) findViewById(R.id.spnEntryIdentifierType2);
        ArrayAdapter<IdentifierTypeRealm> spnEntryIdentifierType2Adapter = new ArrayAdapter<IdentifierTypeRealm>(
                this, R.layout.spinner_item_md, listOfIdentifierType2);
        spnEntryIdentifierType2Adapter
                .setDropDownViewResource(R.layout.spinner_item_dropdown);
        spnEntryIdentifierType2.setAdapter(spnEntryIdentifierType2Adapter);

        btnSave = (FloatingActionButton) findViewById(R.id.btnSaveEntry);
        txtEntryDate.setText(DateUtils.getTextDate(dateOfOccurrence.getTime()));

        txtRemoverTag1 = (TextView) findViewById(R.id.textViewRemoverTag1);
        txtRemoverTag2 = (TextView) findViewById(R.id.textViewRemoverTag2);

        // Runs last because it fills the text fields and spinners assigned above.
        prepareIDComponents();
    }

    /**
     * Fills the slots from the animal's active identifiers in stored order, first to slot 1 and
     * second to slot 2; for example, [inactive X, active A, active B, active C] puts A in slot 1
     * and B in slot 2, and C is not shown.
     */
    private void prepareIDComponents(){

        AnimalRealm animal = realm.where(AnimalRealm.class).equalTo("oid", animalOID).findFirst();
        List<IdentifierRealm> animalIdentifiers = animal.getIdentifiers();
        if(animalIdentifiers!=null) {
            List<IdentifierRealm> activeIdentifiers = new ArrayList<>();
            for (int i = 0; i < animalIdentifiers.size(); i++) {
                if(animalIdentifiers.get(i).getActive()) {
                    activeIdentifiers.add(animalIdentifiers.get(i));
                }
            }
            if (activeIdentifiers.size() > 0) {
                IdentifierRealm identificator1 = activeIdentifiers.get(0);
                if (identificator1 != null) {
                    txtEntryID1.setText(identificator1.getLocator());
                    actualLocatorTag1 = identificator1.getLocator();
                    // The spinner position is the stored type's index in this slot's list.
                    spnEntryIdentifierType1.setSelection(listOfIdentifierType1.indexOf(identificator1.getIdentifierType()));
                    actualTypeTag1Oid = identificator1.getIdentifierType().getOid();
                    // A stored tag is locked, so the only way to change it is to remove it and
                    // enter a new one; the visible remove link also tells
                    // setupNewAnimalIdentification to skip this slot.
                    txtEntryID1.setEnabled(false);
                    spnEntryIdentifierType1.setEnabled(false);
                    txtRemoverTag1.setVisibility(View.VISIBLE);
                }
                if (activeIdentifiers.size() > 1) {
                    IdentifierRealm identificator2 = activeIdentifiers.get(1);
                    if (identificator2 != null) {
                        txtEntryID2.setText(identificator2.getLocator());
                        actualLocatorTag2 = identificator2.getLocator();
                        spnEntryIdentifierType2.setSelection(listOfIdentifierType2.indexOf(identificator2.getIdentifierType()));
                        actualTypeTag2Oid = identificator2.getIdentifierType().getOid();
                        txtEntryID2.setEnabled(false);
                        spnEntryIdentifierType2.setEnabled(false);
                        txtRemoverTag2.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

    }

    /**
     * Builds a new picker each time, limited to today at most and starting from the current
     * dateOfOccurrence.
     */
    protected void showDateDialog() {
        final AlertDialog.Builder alert = new AlertDialog.Builder(this);

        alert.setTitle(R.string.data_identificacao);

        dpDate = new DatePicker(this);
        dpDate.setMaxDate(new Date().getTime());

        int day = dateOfOccurrence.get(Calendar.DAY_OF_MONTH);
        int month = dateOfOccurrence.get(Calendar.MONTH);
        int year = dateOfOccurrence.get(Calendar.YEAR);

        dpDate.updateDate(year, month, day);

        alert.setView(dpDate);

        alert.setPositiveButton(getString(R.string.positive_button_ok),
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {

                        // Only the day, month and year are replaced, so the time of day taken when
                        // the screen opened stays in the event date.
                        dateOfOccurrence.set(Calendar.DAY_OF_MONTH, dpDate.getDayOfMonth());
                        dateOfOccurrence.set(Calendar.MONTH, dpDate.getMonth());
                        dateOfOccurrence.set(Calendar.YEAR, dpDate.getYear());
                        txtEntryDate.setText(DateUtils.getTextDate(dateOfOccurrence.getTime()));

                        dialog.dismiss();
                    }
                });
        alert.setNegativeButton(getString(R.string.negative_button_cancelar),
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                });

        alert.show();
    }

    private boolean isValidToPersist() {

        // The checks collect their results in valid rather than stopping at the first failure, so
        // every field gets its error shown or hidden in one pass.
        boolean valid = true;
        // 1 date of identification must be informed
        if (txtEntryDate.getText() == null
                || txtEntryDate.getText().toString().isEmpty()) {
            valid = false;
            txtEntryDate.requestFocus();
            showError(txtEntryDate,
                    R.string.toast_informe_data_identificacao);
        } else
            hideError(txtEntryDate);

        // 2 tagNumber1 must be informed
        if (txtEntryID1.getText() == null
                || txtEntryID1.getText().toString().trim().isEmpty()) {
            valid = false;
            txtEntryID1.requestFocus();
            showError(txtEntryID1, R.string.toast_informe_tag1);
        }else{
            hideError(txtEntryID1);
            // 3 tagNumber1 type must be informed
            if (spnEntryIdentifierType1.getSelectedItemPosition() == 0) {
                valid = false;
                spnEntryIdentifierType1.requestFocus();
                showError(spnEntryIdentifierType1, R.string.toast_informe_tipo_tag1);
            }else{
                hideError(spnEntryIdentifierType1);
                // 4 tagNumber1 must not be used for this farm and for this identifier type!
                if (realm.where(IdentifierRealm.class)
                        .equalTo("locator", txtEntryID1.getText().toString())
                        .equalTo("active", true)
                        .equalTo("identifierType.oid", ((IdentifierTypeRealm) spnEntryIdentifierType1.getSelectedItem()).getOid())
                        .equalTo("animalDoIdentificador.farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode()).findFirst() != null) {
                    valid = false;
                    txtEntryID1.requestFocus();
                    showError(txtEntryID1, R.string.toast_tag1_ja_utilizada);
                }else
                    hideError(txtEntryID1);
            }
        }

        // 5 tagNumber2 must be informed when the type of identifier 2 is informed
        if ((txtEntryID2.getText() != null
                && !txtEntryID2.getText().toString().isEmpty()) || spnEntryIdentifierType2.getSelectedItemPosition() <= 0) {
            hideError(txtEntryID2);
            // tagNumber2 type must be informed when tagNumber2 is informed
            if (txtEntryID2.getText() != null
                    && !txtEntryID2.getText().toString().isEmpty()
                    && spnEntryIdentifierType2.getSelectedItemPosition() == 0) {
                valid = false;
                spnEntryIdentifierType2.requestFocus();
                showError(spnEntryIdentifierType2, R.string.toast_informe_tipo_tag2);
            } else {
                hideError(spnEntryIdentifierType2);
                // tagNumber2 must not be used for this farm and for this identifier type!
                if (realm.where(IdentifierRealm.class)
                        .equalTo("locator", txtEntryID2.getText().toString())
                        .equalTo("active", true)
                        .equalTo("identifierType.oid", ((IdentifierTypeRealm) spnEntryIdentifierType2.getSelectedItem()).getOid())
                        .equalTo("animalDoIdentificador.farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode()).findFirst() != null) {
                    valid = false;
                    txtEntryID2.requestFocus();
                    showError(txtEntryID2, R.string.toast_tag2_ja_utilizada);
                } else
                    hideError(txtEntryID2);
            }
        } else {
            valid = false;
            txtEntryID2.requestFocus();
            showError(txtEntryID2, R.string.toast_informe_tag2);
        }


        return valid;
    }

    /**
     * All new identifiers and events are created in one transaction and committed together only
     * when setupNewAnimalIdentification reports a change.
     */
    protected void saveAction() {

        try {
            realm.beginTransaction();
            if(setupNewAnimalIdentification()){
                realm.commitTransaction();
                Toast.makeText(AnimalIdentificationActivity.this, R.string.fantastico_animal_identificado, Toast.LENGTH_LONG).show();
            }
            else{
                Toast.makeText(AnimalIdentificationActivity.this, R.string.toast_nenhuma_alteracao_realizada, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Rolls back, then reloads the slots from stored data, because
            // setupNewAnimalIdentification may already have locked fields and shown remove links
            // before the failure.
            realm.cancelTransaction();
            prepareIDComponents();
            e.printStackTrace();
            Toast.makeText(AnimalIdentificationActivity.this, getString(R.string.toast_algo_deu_errado), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Creates an identifier and an IdentificationEvent for each slot that is free (remove link
     * invisible) and has both a trimmed locator and a chosen type, then reports whether anything
     * was created.
     */
    private boolean setupNewAnimalIdentification() {

        boolean hasChange = false;
        AnimalRealm animal = realm.where(AnimalRealm.class).equalTo("oid", animalOID).findFirst();

        // A visible remove link means the slot already holds a stored identifier, so it is skipped
        // even if its fields are filled.
        if (txtRemoverTag1.getVisibility() == View.INVISIBLE && txtEntryID1.getText() != null && !txtEntryID1.getText().toString().trim().isEmpty()
            && spnEntryIdentifierType1.getSelectedItemPosition() > 0) {
            hasChange = true;
            // New identifier with the next id from RealmAutoIncrement, the managed type looked up
            // by the spinner item's OID, and the trimmed locator.
            IdentifierRealm newIdentificador1 = realm.createObject(IdentifierRealm.class, RealmAutoIncrement.getInstance(realm).getNextIdFromModel(IdentifierRealm.class));
            newIdentificador1.setIdentifierType(realm.where(IdentifierTypeRealm.class).equalTo("oid", ((IdentifierTypeRealm) spnEntryIdentifierType1.getSelectedItem()).getOid()).findFirst());
            newIdentificador1.setLocator(txtEntryID1.getText().toString().trim());
            newIdentificador1.setAnimalDoIdentificador(animal);

            animal.getIdentifiers().add(newIdentificador1);

            // The event points to both the new identifier and the animal, and is added to the
            // animal's events.
            ZooEventRealm evento = realm.createObject(ZooEventRealm.class, RealmAutoIncrement.getInstance(realm).getNextIdFromModel(ZooEventRealm.class));
            evento.setType("IdentificationEvent");
            evento.setDateOfOccurrence(dateOfOccurrence.getTime());
            evento.setAbleToUpload(true);
            evento.setIdentificacaoIdentificador(newIdentificador1);
            evento.setAnimalDoEvento(animal);

            animal.getEventos().add(evento);

            // Locks the slot and shows its remove link so a later save does not create it again.
            txtEntryID1.setEnabled(false);
            spnEntryIdentifierType1.setEnabled(false);
            txtRemoverTag1.setVisibility(View.VISIBLE);
        }

        if (txtRemoverTag2.getVisibility() == View.INVISIBLE && txtEntryID2.getText() != null && !txtEntryID2.getText().toString().trim().isEmpty()
                && spnEntryIdentifierType2.getSelectedItemPosition() > 0) {
            hasChange = true;
            IdentifierRealm newIdentificador2 = realm.createObject(IdentifierRealm.class, RealmAutoIncrement.getInstance(realm).getNextIdFromModel(IdentifierRealm.class));
            newIdentificador2.setIdentifierType(realm.where(IdentifierTypeRealm.class).equalTo("oid", ((IdentifierTypeRealm) spnEntryIdentifierType2.getSelectedItem()).getOid()).findFirst());
            newIdentificador2.setLocator(txtEntryID2.getText().toString().trim());
            newIdentificador2.setAnimalDoIdentificador(animal);

            animal.getIdentifiers().add(newIdentificador2);

            ZooEventRealm evento = realm.createObject(ZooEventRealm.class, RealmAutoIncrement.getInstance(realm).getNextIdFromModel(ZooEventRealm.class));
            evento.setType("IdentificationEvent");
            evento.setDateOfOccurrence(dateOfOccurrence.getTime());
            evento.setAbleToUpload(true);
            evento.setIdentificacaoIdentificador(newIdentificador2);
            evento.setAnimalDoEvento(animal);

            animal.getEventos().add(evento);

            txtEntryID2.setEnabled(false);
            spnEntryIdentifierType2.setEnabled(false);
            txtRemoverTag2.setVisibility(View.VISIBLE);
        }

        // The animal is marked for upload only when at least one identifier was added.
        if (hasChange)
            animal.setAbleToUpload(true);

        return hasChange;
    }

}
