/*
 * Builds an entry form from saved defaults and lets the user pick dates through dialogs and choose
 * category, breed, origin, lot and up to two tags. On save it validates the form and writes the
 * new animal in one Realm transaction. initComponents fills every spinner and the entry date from
 * Preferences, and it runs again when the defaults screen returns, so changes there show at once.
 * Validation goes through isValidToPersist and isIDValid before any write. newAnimal then creates
 * the animal, its events and identifiers, and adds it to a lot. Subclasses can reach the tag
 * fields and override onAnimalSaved.
 */
package br.com.calvedex.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import br.com.calvedex.R;
import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.exception.CategoryNotFoundException;
import br.com.calvedex.exception.FarmNotFoundException;
import br.com.calvedex.exception.GeneroNotFoundException;
import br.com.calvedex.model.animal.v2.Animal;
import br.com.calvedex.model.history.MatingSituation;
import br.com.calvedex.modelRealm.AnimalLotRealm;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.BreedRealm;
import br.com.calvedex.modelRealm.CategoryRealm;
import br.com.calvedex.modelRealm.FarmRealm;
import br.com.calvedex.modelRealm.GeneroRealm;
import br.com.calvedex.modelRealm.IdentifierRealm;
import br.com.calvedex.modelRealm.IdentifierTypeRealm;
import br.com.calvedex.modelRealm.RealmAutoIncrement;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.calvedex.view.fragment.FabSaveFragment;
import br.com.calvedex.view.util.AnimalUtil;
import br.com.ixnebex.DateUtils;
import br.com.ixnebex.MyKeyListener;

import com.rengwuxian.materialedittext.MaterialEditText;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * Individual entry of a new animal into the herd. Identifier types, entry date, category, breed and
 * lot start from what AnimalIndividualEntryConfigActivity stored in Preferences. Saving writes the
 * animal with its BornEvent, EntryEvent and one IdentificationEvent per tag, the way
 * AnimalEditActivity writes them, and puts it into the chosen lot.
 */
public class EntryActivity extends BaseActivity implements FabSaveFragment.Save {

    /**
     * Protected, like the two identifier type spinners, so a subclass can read and reset the tag
     * fields.
     */
    protected MaterialEditText txtEntryID1;
    protected MaterialEditText txtEntryID2;
    protected MaterialSpinner spnEntryIdentifierType1;
    protected MaterialSpinner spnEntryIdentifierType2;
    private TextView txtEntryDate;
    private TextView txtBornDate;
    private TextView txtEntryAge;
    private MaterialSpinner spnEntryCategory;
    private MaterialSpinner spnEntryBreed;
    private MaterialSpinner spnEntryOrigin;
    private MaterialSpinner spnEntryLot;

    /**
     * Starts as today and is overwritten by a stored entry-date default. It dates the EntryEvent
     * and every IdentificationEvent.
     */
    private Calendar cDateOfEntry = Calendar.getInstance();
    /**
     * Null until a birth date is picked in its dialog, and isValidToPersist refuses to save while
     * it is null.
     */
    private Calendar cDateOfBorn = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry);
        setTitle(R.string.entrada);
        initComponents();
        invalidateOptionsMenu(new int[]{R.id.action_filter, R.id.action_sanity,
                R.id.action_weighing, R.id.action_body_condition_score, R.id.action_maternal_skill});
    }

    /**
     * Settings opens the entry defaults; the form takes them up again when that screen closes.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_settings) {
            // Request 150 makes onActivityResult rebuild the form whatever the result code.
            startActivityForResult(new Intent(this, AnimalIndividualEntryConfigActivity.class), 150);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 150) {
            // A second run finds the same views and replaces their adapters and selections, so
            // spinner picks are reset to the defaults. The birth date already picked stays in
            // cDateOfBorn.
            initComponents();
        }
    }

    private void initComponents() {
        Preferences preferences = Preferences.getInstance(this);

        txtEntryID1 = (MaterialEditText) findViewById(R.id.txtEntryID1);
        txtEntryID2 = (MaterialEditText) findViewById(R.id.txtEntryID2);
        txtEntryDate = (TextView) findViewById(R.id.txtEntryDate);
        txtBornDate = (TextView) findViewById(R.id.txtBornDate);
        txtEntryAge = (TextView) findViewById(R.id.txtEntryAge);

        // MaterialSpinner keeps its hint at position 0, so adapter index i is position i + 1 and a
        // code with no match (-1 when never set) leaves the hint selected.
        List<IdentifierTypeRealm> identifierTypes = getListOfIdentifiersType();
        // Each default is stored as a code, and the matching row, or null when none matches,
        // chooses the starting position. Example: a type at adapter index 2 is selected at spinner
        // position 3.
        spnEntryIdentifierType1 = setupSpinner(R.id.spnEntryIdentifierType1, identifierTypes,
                realm.where(IdentifierTypeRealm.class).equalTo("code", preferences.getAnimalIndividualEntryTag1Code()).findFirst());
        spnEntryIdentifierType2 = setupSpinner(R.id.spnEntryIdentifierType2, identifierTypes,
                realm.where(IdentifierTypeRealm.class).equalTo("code", preferences.getAnimalIndividualEntryTag2Code()).findFirst());
        spnEntryCategory = setupSpinner(R.id.spnEntryCategory, getCategories(),
                realm.where(CategoryRealm.class).equalTo("code", preferences.getAnimalIndividualEntryCategoryCode()).findFirst());
        spnEntryBreed = setupSpinner(R.id.spnEntryBreed, getBreeds(),
                realm.where(BreedRealm.class).equalTo("code", preferences.getAnimalIndividualEntryBreedCode()).findFirst());
        spnEntryLot = setupSpinner(R.id.spnEntryLot, getAnimalLotsList(),
                realm.where(AnimalLotRealm.class).equalTo("code", preferences.getAnimalIndividualEntryLotCode()).findFirst());

        // Same order as AnimalEditActivity: acquisition, then herd.
        List<String> origins = new ArrayList<>();
        origins.add(getString(R.string.origem_aquisicao));
        origins.add(getString(R.string.origem_plantel));
        // The first origin is always at adapter index 0, so origin starts on position 1,
        // acquisition.
        spnEntryOrigin = setupSpinner(R.id.spnEntryOrigin, origins, origins.get(0));

        String entryDate = preferences.getAnimalIndividualEntryDate();
        if (entryDate != null) {
            // The stored default uses a day/month/year pattern. Joda months run from 1 to 12 while
            // Calendar months start at 0, so a month of 3 becomes Calendar month 2, March.
            DateTime dt = DateTimeFormat.forPattern("dd/MM/yyyy").parseDateTime(entryDate);
            cDateOfEntry.set(dt.getYear(), dt.getMonthOfYear() - 1, dt.getDayOfMonth());
        }
        txtEntryDate.setText(DateUtils.getTextDate(cDateOfEntry));

        // The dates are only set through their dialogs.
        txtEntryDate.setKeyListener(new MyKeyListener());
        // The listener returns false, so the touch still reaches the view after the dialog is
        // opened.
        txtEntryDate.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    showDateDialog(R.string.title_alert_data_entrada, cDateOfEntry, txtEntryDate);
                }
                return false;
            }
        });
        txtBornDate.setKeyListener(new MyKeyListener());
        txtBornDate.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // With no birth date yet the dialog opens on today, and the date becomes
                    // cDateOfBorn only when OK is pressed.
                    showDateDialog(R.string.title_alert_data_nascimento, cDateOfBorn == null ? Calendar.getInstance() : cDateOfBorn, txtBornDate);
                }
                return false;
            }
        });
    }

    /**
     * Builds an ArrayAdapter over items and installs it. getPosition finds selected in items by
     * equals, and a null selected leaves the spinner on its hint.
     */
    private <T> MaterialSpinner setupSpinner(int id, List<T> items, T selected) {
        MaterialSpinner spinner = (MaterialSpinner) findViewById(id);
        ArrayAdapter<T> adapter = new ArrayAdapter<T>(this, R.layout.spinner_item_md, items);
        adapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        spinner.setAdapter(adapter);
        if (selected != null) {
            spinner.setSelection(adapter.getPosition(selected) + 1);
        }
        return spinner;
    }

    private void showDateDialog(int title, final Calendar date, final TextView field) {
        final DatePicker dpDate = new DatePicker(this);
        // Future dates cannot be picked, for the entry date or the birth date.
        dpDate.setMaxDate(new Date().getTime());
        dpDate.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setView(dpDate)
                .setPositiveButton(R.string.positive_button_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Writes into the Calendar that was passed in, so for the entry date this
                        // updates cDateOfEntry itself. Cancel leaves it untouched.
                        date.set(dpDate.getYear(), dpDate.getMonth(), dpDate.getDayOfMonth());
                        field.setText(DateUtils.getTextDate(date));
                        // For the birth date a fresh Calendar may have been passed, so it is
                        // stored back into cDateOfBorn here and the age label is recomputed from
                        // it.
                        if (field == txtBornDate) {
                            cDateOfBorn = date;
                            // A new, unmanaged AnimalRealm is created only to call getAgeDMA.
                            txtEntryAge.setText(new AnimalRealm().getAgeDMA(new DateTime(date)));
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.negative_button_cancelar, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Checks run in order and stop at the first failure, each with its own toast. Position 0 on a
     * spinner is the hint, meaning nothing was chosen. The lot is not checked, so an animal may
     * enter without one.
     */
    protected boolean isValidToPersist() {
        if (cDateOfBorn == null) {
            txtBornDate.requestFocus();
            Toast.makeText(this, R.string.toast_informar_data_nascimento, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (spnEntryCategory.getSelectedItemPosition() == 0) {
            Toast.makeText(this, R.string.toast_informar_categoria, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (spnEntryBreed.getSelectedItemPosition() == 0) {
            Toast.makeText(this, R.string.toast_informar_raca, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (spnEntryOrigin.getSelectedItemPosition() == 0) {
            Toast.makeText(this, R.string.toast_informar_origem, Toast.LENGTH_SHORT).show();
            return false;
        }
        // Tag 2 is checked only when tag 1 passes.
        return isIDValid(txtEntryID1, spnEntryIdentifierType1, R.string.toast_informe_tipo_tag1, R.string.toast_tag1_ja_utilizada)
                && isIDValid(txtEntryID2, spnEntryIdentifierType2, R.string.toast_informe_tipo_tag2, R.string.toast_tag2_ja_utilizada);
    }

    /**
     * A tag needs a type and must not be in use; an empty tag is simply not written.
     */
    private boolean isIDValid(MaterialEditText txtID, MaterialSpinner spnType, int noTypeMessage, int usedMessage) {
        // getText treats blank or whitespace-only input as absent.
        if (getText(txtID) == null) {
            return true;
        }
        if (spnType.getSelectedItemPosition() == 0) {
            Toast.makeText(this, noTypeMessage, Toast.LENGTH_SHORT).show();
            return false;
        }
        // Uniqueness is checked against the trimmed text and the oid of the chosen type.
        if (!AnimalUtil.getInstance().isIdentifierAbleToBeAdded(realm, getText(txtID), ((IdentifierTypeRealm) spnType.getSelectedItem()).getOid(), getApplicationContext())) {
            txtID.requestFocus();
            Toast.makeText(this, usedMessage, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private String getText(TextView field) {
        // Returns the trimmed text, or null when it is empty, so callers test for absence in one
        // way.
        return field.getText() == null || field.getText().toString().trim().isEmpty() ? null : field.getText().toString().trim();
    }

    @Override
    public void save() {
        // Validation runs before the transaction, so a rejected form never opens one.
        if (!isValidToPersist()) {
            return;
        }
        try {
            realm.beginTransaction();
            // Any exception from newAnimal, including the not-found ones, cancels everything it
            // created.
            newAnimal();
            realm.commitTransaction();
            Toast.makeText(this, R.string.toast_fantastico_rebanho_crescendo, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            realm.cancelTransaction();
            e.printStackTrace();
            Toast.makeText(this, R.string.toast_algo_deu_errado, Toast.LENGTH_LONG).show();
            return;
        }
        // Reached only after a successful commit, because a failed save has already returned.
        onAnimalSaved();
    }

    /**
     * The single entry closes after a saved animal.
     */
    protected void onAnimalSaved() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Throws when the species, category or farm row cannot be found, after the animal row is
     * already created. The caller's cancelTransaction removes it.
     */
    private void newAnimal() throws GeneroNotFoundException, CategoryNotFoundException, FarmNotFoundException {
        AnimalRealm animal = realm.createObject(AnimalRealm.class, RealmAutoIncrement.getInstance(realm).getNextIdFromModel(AnimalRealm.class));

        // Stored rows are looked up again, so the animal points to managed objects, not adapter
        // items.
        GeneroRealm genero = realm.where(GeneroRealm.class).equalTo("description", Preferences.getInstance(this).getSpecie()).findFirst();
        if (genero == null) {
            throw new GeneroNotFoundException();
        }
        CategoryRealm category = realm.where(CategoryRealm.class).equalTo("oid", ((CategoryRealm) spnEntryCategory.getSelectedItem()).getOid()).findFirst();
        if (category == null) {
            throw new CategoryNotFoundException();
        }
        FarmRealm farm = realm.where(FarmRealm.class).equalTo("code", Preferences.getInstance(this).getFarmCode()).findFirst();
        if (farm == null) {
            throw new FarmNotFoundException();
        }
        animal.setGenero(genero);
        animal.setCategory(category);
        animal.setMatingSituation(MatingSituation.getText(category.getSexo().equals(Animal.MALE) ? MatingSituation.NOT_APPLICABLE : MatingSituation.AVALIABLE));
        // If the breed oid is no longer stored, findFirst gives null and the breed is set to null
        // instead of throwing.
        animal.setBreed(realm.where(BreedRealm.class).equalTo("oid", ((BreedRealm) spnEntryBreed.getSelectedItem()).getOid()).findFirst());
        animal.setFarm(farm);
        // Position 1 is acquisition and 2 the herd (position 0 is the hint); AnimalEditActivity
        // stores the same words.
        animal.setOrigin(spnEntryOrigin.getSelectedItemPosition() == 1 ? "Aquisi\u00e7\u00e3o" : "Plantel");
        // Validation has already rejected a null birth date, so cDateOfBorn is set here.
        animal.setDateOfBirth(cDateOfBorn.getTime());
        animal.setActive(true);
        animal.setAbleToUpload(true);

        // BornEvent and EntryEvent use their own dates, while a tag's IdentificationEvent uses the
        // entry date.
        addEvent(animal, "BornEvent", cDateOfBorn.getTime());
        addEvent(animal, "EntryEvent", cDateOfEntry.getTime());
        addID(animal, txtEntryID1, spnEntryIdentifierType1);
        addID(animal, txtEntryID2, spnEntryIdentifierType2);

        // Position 0 is the hint, so the animal joins a lot only if one was picked. A lot that is
        // no longer stored is skipped.
        if (spnEntryLot.getSelectedItemPosition() > 0) {
            AnimalLotRealm lot = realm.where(AnimalLotRealm.class).equalTo("oid", ((AnimalLotRealm) spnEntryLot.getSelectedItem()).getOid()).findFirst();
            if (lot != null) {
                lot.getAnimals().add(animal);
                // The lot is flagged for upload because its member list changed.
                lot.setAbleToUpload(true);
            }
        }
    }

    /**
     * Creates the event with the next id, links it both ways and returns it so addID can attach
     * the identifier.
     */
    private ZooEventRealm addEvent(AnimalRealm animal, String type, Date dateOfOccurrence) {
        ZooEventRealm event = realm.createObject(ZooEventRealm.class, RealmAutoIncrement.getInstance(realm).getNextIdFromModel(ZooEventRealm.class));
        event.setType(type);
        event.setDateOfOccurrence(dateOfOccurrence);
        event.setAbleToUpload(true);
        event.setAnimalDoEvento(animal);
        animal.getEventos().add(event);
        return event;
    }

    private void addID(AnimalRealm animal, MaterialEditText txtID, MaterialSpinner spnType) {
        // An empty tag field writes neither an identifier nor an event.
        if (getText(txtID) == null) {
            return;
        }
        IdentifierRealm identifier = realm.createObject(IdentifierRealm.class, RealmAutoIncrement.getInstance(realm).getNextIdFromModel(IdentifierRealm.class));
        identifier.setLocator(getText(txtID));
        // The type is loaded again by the oid of the selected spinner item. isIDValid has already
        // made sure that a type is chosen for a non-empty tag.
        identifier.setIdentifierType(realm.where(IdentifierTypeRealm.class).equalTo("oid", ((IdentifierTypeRealm) spnType.getSelectedItem()).getOid()).findFirst());
        identifier.setAnimalDoIdentificador(animal);
        animal.getIdentifiers().add(identifier);
        // The tag is identified at entry.
        addEvent(animal, "IdentificationEvent", cDateOfEntry.getTime()).setIdentificacaoIdentificador(identifier);
    }

    @Override
    public void finish() {
        // Runs after every finish, including after onAnimalSaved. A committed save leaves no open
        // transaction, so nothing is cancelled in that case.
        super.finish();
        if (realm.isInTransaction()) {
            realm.cancelTransaction();
        }
    }

    @Override
    public void onBackPressed() {
        // Tells the caller that no animal was added.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }
}
