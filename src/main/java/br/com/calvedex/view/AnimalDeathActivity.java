/*
 * Records the death of one or more animals whose oids come in the launching intent's "animals"
 * long-array extra. The user picks a cause from a spinner of pathologies and a date from a
 * date-picker dialog, which writes into the shared dateOfOccurrence calendar. The floating button
 * checks that a cause is chosen and asks for confirmation, and nothing is written before the user
 * says yes. On confirmation, one Realm transaction creates a death event for each animal, marks
 * the animal inactive and removes it from its lots. The activity then sets its result and
 * finishes, whether the write worked or not.
 */
package br.com.calvedex.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.Toast;

import br.com.calvedex.R;
import br.com.calvedex.exception.PathologyNotFoundException;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.PathologyRealm;
import br.com.calvedex.modelRealm.RealmAutoIncrement;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.ixnebex.DateUtils;
import br.com.ixnebex.MyKeyListener;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.rengwuxian.materialedittext.MaterialEditText;

import fr.ganfra.materialspinner.MaterialSpinner;

import io.realm.RealmResults;

import java.util.Calendar;
import java.util.Date;

public class AnimalDeathActivity extends BaseActivity {
   
    /**
     * Rebuilt each time the date dialog opens; the dialog's OK handler reads the chosen day, month
     * and year back from it.
     */
    private DatePicker dpDate;
    private MaterialSpinner spnDeathCause;
    /**
     * Starts as the moment the activity was created. The dialog only changes day, month and year,
     * so the time of day stays the creation time.
     */
    private Calendar dateOfOccurrence;
    private MaterialEditText txtApplyDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.death);
        setTitle(R.string.title_registro_morte);

        final FloatingActionButton fabDeath = (FloatingActionButton) findViewById(R.id.fab_death);
        spnDeathCause = (MaterialSpinner) findViewById(R.id.spnDeath);
        dateOfOccurrence = Calendar.getInstance();
        txtApplyDate = (MaterialEditText) findViewById(R.id.txtDeathDate);

        // Filled from BaseActivity.getPathologies(). Validation treats position 0 as "no cause
        // chosen", so the real causes are expected from position 1 on.
        ArrayAdapter<PathologyRealm> adapter = new ArrayAdapter<>(this, R.layout.spinner_item_md, getPathologies());
        adapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        spnDeathCause.setAdapter(adapter);
        txtApplyDate.setKeyListener(new MyKeyListener());
        txtApplyDate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Reacts only to ACTION_UP, so one tap opens one dialog instead of one for the
                // down and one for the up event. Returning false lets the field still handle the
                // touch as usual.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    showDateDialog();
                }
                return false;
            }
        });

        fabDeath.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAction();
            }
        });

        // The field first shows today's date, matching dateOfOccurrence.
        txtApplyDate.setText(DateUtils.getTextDate(dateOfOccurrence.getTime()));

        invalidateOptionsMenu(R.id.action_settings,
                R.id.action_filter,
                R.id.action_maternal_skill);
    }

    protected void showDateDialog() {

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(R.string.alert_dialog_data_morte);

        dpDate = new DatePicker(this);
        // Makes the current moment the latest selectable date, so a death cannot be dated in the
        // future.
        dpDate.setMaxDate((new Date()).getTime());

        // Opens the picker on the date already chosen. Calendar and DatePicker both count months
        // from zero, so the values pass through unchanged.
        int mDia = dateOfOccurrence.get(Calendar.DAY_OF_MONTH);
        int mMes = dateOfOccurrence.get(Calendar.MONTH);
        int mAno = dateOfOccurrence.get(Calendar.YEAR);

        dpDate.updateDate(mAno, mMes, mDia);

        alert.setView(dpDate);

        alert.setPositiveButton(getString(R.string.positive_button_ok), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the date fields are overwritten. For example, picking 3 March keeps the
                // hour and minute the calendar already held.
                dateOfOccurrence.set(Calendar.DAY_OF_MONTH, dpDate.getDayOfMonth());
                dateOfOccurrence.set(Calendar.MONTH, dpDate.getMonth());
                dateOfOccurrence.set(Calendar.YEAR, dpDate.getYear());
                txtApplyDate.setText(DateUtils.getTextDate(dateOfOccurrence.getTime()));
                dialog.dismiss();
            }
        });
        alert.setNegativeButton(getString(R.string.negative_button_cancelar), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alert.show();
    }

    /**
     * Shows the confirmation dialog only when a cause is selected; saveEvent runs from its "yes"
     * button. The catch cancels any Realm transaction left open and reports RESULT_CANCELED.
     */
    protected void saveAction() {
        try {
            if (isValidToPersist()) {
                AlertDialog.Builder confirmAlert = new AlertDialog.Builder(this);
                // Not cancelable, so the dialog closes only through one of its two buttons.
                confirmAlert.setCancelable(false);

                confirmAlert.setTitle(R.string.alert_dialog_morte);

                confirmAlert.setMessage(R.string.alert_dialog_confirma_morte);
                confirmAlert.setIcon(android.R.drawable.ic_menu_help);

                confirmAlert.setPositiveButton(getString(R.string.positive_button_sim), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        saveEvent();
                        dialog.dismiss();
                    }
                });

                confirmAlert.setNegativeButton(getString(R.string.negative_button_no), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                confirmAlert.show();

            }
        } catch (Exception ex) {
            setResult(RESULT_CANCELED);
            if (realm != null && realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            ex.printStackTrace();
            Toast.makeText(this, getString(R.string.toast_algo_deu_errado), Toast.LENGTH_LONG).show();
        }
    }

    private boolean isValidToPersist() {
        boolean isValid = true;
        // A null spinner or position 0 counts as a missing cause. The user gets both a toast and
        // an error mark on the spinner.
        if ((spnDeathCause != null) && (spnDeathCause.getSelectedItemPosition() != 0)) {
            hideError(spnDeathCause);
        } else {
            Toast.makeText(this, R.string.toast_informe_causa_morte, Toast.LENGTH_LONG).show();
            showError(spnDeathCause, R.string.error_selecione_patologia);
            isValid = false;
        }
        return isValid;
    }


    /**
     * All animals are written in one transaction, so either every death is stored or, after an
     * exception, the transaction is cancelled and none is. The finally block closes the activity
     * in both cases.
     */
    private void saveEvent() {
        try {
            realm.beginTransaction();

            long[] animalOids = getArrayOfAnimalOIDs();

            if ((animalOids != null) && (animalOids.length > 0)) {
                // The oids are boxed one by one because Realm's in() filter on a Long field takes
                // a Long[].
                Long[] longOids = new Long[animalOids.length];
                for (int i = 0; i < animalOids.length; i++) {
                    longOids[i] = new Long(animalOids[i]);
                }

                RealmResults<AnimalRealm> animais = realm.where(AnimalRealm.class).in("oid", longOids).findAll();

                // The selection is checked again inside the transaction. Throwing here sends
                // control to the catch, which cancels the transaction.
                if (spnDeathCause.getSelectedItem() == null || spnDeathCause.getSelectedItemPosition() == 0) {
                    throw new PathologyNotFoundException(getString(R.string.obrigatorio_patlogia_morte));
                }
                PathologyRealm pathology = (PathologyRealm) spnDeathCause.getSelectedItem();
                // Only the code is kept; each event then looks the pathology up again in this
                // realm by that code.
                Long pathologyCode = pathology.getCode();

                for (int i = 0; i < animais.size(); i++) {
                    AnimalRealm animal = animais.get(i);
                    // The primary key of each new event comes from RealmAutoIncrement for
                    // ZooEventRealm, inside the open transaction.
                    ZooEventRealm evento = realm.createObject(ZooEventRealm.class, RealmAutoIncrement.getInstance(realm).getNextIdFromModel(ZooEventRealm.class));
                    evento.setType("DeathEvent");

                    evento.setAbleToUpload(true);

                    evento.setMortePatologia(realm.where(PathologyRealm.class).equalTo("code", pathologyCode).findFirst());
                    evento.setDateOfOccurrence(dateOfOccurrence.getTime());
                    evento.setAnimalDoEvento(animal);
                    // The event is flagged with setIsInativador(true), and the same animal is set
                    // inactive two lines below.
                    evento.setIsInativador(true);
                    // Inserted at index 0, so the new death event heads the animal's event list.
                    animal.getEventos().add(0, evento);
                    animal.setActive(false);
                    animal.setAbleToUpload(true);

                    // Lot removal happens in the same transaction, so a later failure also rolls
                    // it back.
                    removeAnimalFromAllLots(animal, realm);
                }
                realm.commitTransaction();
                // Picks the singular or plural text. For example, 3 animals give ok_registramos +
                // " 3 " + mortes_continue_atualizando.
                if(animais.size() == 1){
                    Toast.makeText(this, getString(R.string.ok_registramos)+" "+ animais.size() +" "+getString(R.string.morte_continue_atualizando), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, getString(R.string.ok_registramos)+" "+ animais.size() +" "+getString(R.string.mortes_continue_atualizando), Toast.LENGTH_LONG).show();
                }
                // RESULT_OK is set only after the commit has succeeded.
                setResult(RESULT_OK);
            }

        } catch (Exception ex) {
            setResult(RESULT_CANCELED);
            if (realm != null && realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            ex.printStackTrace();
            Toast.makeText(this, getString(R.string.toast_algo_deu_errado), Toast.LENGTH_LONG).show();
        } finally {
            // The activity closes after every path through saveEvent, including the one where the
            // oid array is null or empty.
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // For these three actions the oids are first handed to BaseActivity through
        // setArrayOfAnimalOID. With no oids a toast appears, but the item still goes on to the
        // base handler below.
        if (id == R.id.action_sanity || id == R.id.action_weighing || id == R.id.action_body_condition_score)
        {
            long[] animalOids = getArrayOfAnimalOIDs();

            if ((animalOids != null) && (animalOids.length > 0))
            {
                setArrayOfAnimalOID(animalOids);
                return super.onOptionsItemSelected(item);
            } else {
                Toast.makeText(this, R.string.selecionar_pelo_menos_um_animal, Toast.LENGTH_LONG).show();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads the "animals" extra; the result is null when that key was not put in the intent.
     */
    private long[] getArrayOfAnimalOIDs(){
        Bundle extras = this.getIntent().getExtras();
        return extras.getLongArray("animals");
    }
}
