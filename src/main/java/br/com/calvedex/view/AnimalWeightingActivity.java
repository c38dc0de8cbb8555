/*
 * Records a new weighing for one animal, whose oid comes under "ANIMALOID" in the intent. onCreate
 * fills the header with the animal's locator, sex image, category and breed, and lists its active
 * weighings newest first. It also sets up the weighing type spinner and a date field that opens a
 * date picker when touched. The save button runs validateFields and then saveAction, which in one
 * Realm transaction creates a WeighingEvent, links it to the animal and updates the animal's
 * current weight. The screen finishes after every save attempt that passed validation.
 */
package br.com.calvedex.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import br.com.calvedex.R;
import br.com.calvedex.controller.adapter.WeightEventAdapter;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.RealmAutoIncrement;
import br.com.calvedex.modelRealm.WeighingTypeRealm;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.calvedex.view.util.ImageUtil;
import br.com.ixnebex.DateUtils;
import br.com.ixnebex.MyKeyListener;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import fr.ganfra.materialspinner.MaterialSpinner;

import io.realm.Sort;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

public class AnimalWeightingActivity extends BaseActivity {
    private Long animalOID;

    private EditText txtWeight, txtApplyDate;
    private MaterialSpinner spnEntryWeighingType;

    private Calendar dateOfOccurrence;
    private DatePicker dpDate;
    private List<WeighingTypeRealm> listOfWeighingType;
    private TextView txtVwDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Procurando o parametro do oid do animal
        Bundle parameters = getIntent().getExtras();
        if (parameters == null){
            animalOID = null;
        }else{
            // getLong returns 0 when the key is absent, so 0 is turned into null.
            animalOID = parameters.getLong("ANIMALOID");
            if(animalOID.intValue() == 0)
                animalOID = null;
        }

        setContentView(R.layout.weigining1);
        txtVwDetail = (TextView) findViewById(R.id.txtVwDetail);
        setTitle(R.string.title_pesagem);

        txtWeight      = (EditText) findViewById(R.id.txtWeight);
        txtWeight.requestFocus();
        FloatingActionButton btnSaveWeighing = (FloatingActionButton) findViewById(R.id.btnSaveWeighing);

        emptyanimalgrid();

        // Starts as the current moment. showDateDialog changes only day, month and year, so the
        // time of day from when the screen opened is kept in the saved date.
        dateOfOccurrence = Calendar.getInstance();

        String rfid = null;
        TextView rfidTxt = (TextView)findViewById(R.id.rfidanimal);

        AnimalRealm animal = realm.where(AnimalRealm.class).equalTo("oid", animalOID).findFirst();
        rfid = animal.getActiveLocatorsCode();
        // With no active locator the field shows the identificar prompt instead.
        if(rfid == null || rfid.isEmpty()){
            rfidTxt.setText(getString(R.string.identificar));
        }else{
            rfidTxt.setText(rfid);
        }

        ImageView imgView = (ImageView) findViewById(R.id.sexo);
        imgView.setImageResource(ImageUtil.getInstance().getImageResource(this, animal));

        txtVwDetail.setText((animal.getCategory().getDescription()) + " - " +animal.getBreed().getDescription() );

        txtApplyDate = (EditText) findViewById(R.id.txtWeightDate);
        txtApplyDate.setText(DateUtils.getTextDate(dateOfOccurrence.getTime()));
        // The date text is changed only through the picker, which opens when the finger is lifted.
        // Returning false lets the touch event carry on to the field.
        txtApplyDate.setKeyListener(new MyKeyListener());
        txtApplyDate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP)
                    showDateDialog();
                return false;
            }
        });

        btnSaveWeighing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAction();
            }
        });

        ListView listWeightHistory = (ListView)findViewById(R.id.listWeightHistory);
        // The history list shows the animal's active weighings, newest first.
        WeightEventAdapter weightEventAdapter = new WeightEventAdapter(animal.getPesagensAtivas(realm, Sort.DESCENDING));
        listWeightHistory.setAdapter(weightEventAdapter);

        listWeightHistory.setEmptyView(findViewById(R.id.empty_pesagem));

        spnEntryWeighingType = (MaterialSpinner) findViewById(R.id.spnEntryTypeWghng);
        listOfWeighingType = getWeighingTypes();
        ArrayAdapter<WeighingTypeRealm> dataAdapter = new ArrayAdapter<WeighingTypeRealm>(this, R.layout.spinner_item_md, listOfWeighingType);
        dataAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        spnEntryWeighingType.setAdapter(dataAdapter);

        invalidateOptionsMenu(new int[]{R.id.action_settings, R.id.action_filter});
    }

    protected void saveAction(){
        // Nothing is written unless all three fields pass.
        if (validateFields()) {
            try {
                realm.beginTransaction();

                Double weight = 0.0;
                if(txtWeight.getText() != null ) {
                    // Double.valueOf throws on text that is not a number. That lands in the catch
                    // block, which cancels the transaction and shows the error toast.
                    weight = Double.valueOf(txtWeight.getText().toString());
                }
                // The new event id comes from RealmAutoIncrement. createObject writes, so it must
                // run inside the open transaction.
                ZooEventRealm zooEvent = realm.createObject(ZooEventRealm.class, RealmAutoIncrement.getInstance(realm).getNextIdFromModel(ZooEventRealm.class));
                zooEvent.setType("WeighingEvent");
                zooEvent.setPesagemPeso(weight);
                zooEvent.setDateOfOccurrence(dateOfOccurrence.getTime());
                zooEvent.setAbleToUpload(true);

                // The type is fetched again from Realm by the spinner item's description, so if
                // several rows share that description the first one is linked.
                zooEvent.setPesagemTipo(
                        realm.where(WeighingTypeRealm.class)
                                .equalTo("description", ((WeighingTypeRealm)spnEntryWeighingType.getSelectedItem()).getDescription())
                                .findFirst()
                );

                AnimalRealm animal = realm.where(AnimalRealm.class).equalTo("oid", animalOID).findFirst();

                //Verifico se ja tem alguma pesagem cadastrada para ver se alterno o peso do animal ou nao
                List<ZooEventRealm> oldWeights = animal.getPesagensAtivas(realm, Sort.DESCENDING);
                // The animal's weight follows the newest weighing. Example: the last active
                // weighing is 300 kg on day 10. A new 320 kg weighing on day 12 sets 320, while a
                // new one on day 8 keeps 300. Equal instants do not count as newer, so the old
                // value stays.
                if(oldWeights != null && !oldWeights.isEmpty()){
                    //So troco o peso do animal se este evento for mais novo que a primeira pesagem ativa
                    ZooEventRealm lastWeigh = oldWeights.get(0);
                    DateTime lastWeighing = new DateTime(lastWeigh.getDateOfOccurrence());
                    DateTime newWeighing = new DateTime(zooEvent.getDateOfOccurrence());

                    if(newWeighing.isAfter(lastWeighing)) {
                        animal.setWeight(weight);
                    }else{
                        animal.setWeight(lastWeigh.getPesagemPeso());
                    }
                }else{
                    animal.setWeight(weight);
                }

                // Both the animal and the event are flagged as able to upload.
                animal.setAbleToUpload(true);
                zooEvent.setAnimalDoEvento(animal);
                // The new event is inserted at index 0 of the animal's event list.
                animal.getEventos().add(0, zooEvent);

                realm.commitTransaction();
                Toast.makeText(this, getString(R.string.toast_pesagem_registrada) + " -> " + weight+" kg.", Toast.LENGTH_LONG).show();

            } catch (Exception e) {
                // Rolls back every write made since beginTransaction, including the created event.
                realm.cancelTransaction();
                e.printStackTrace();
                Toast.makeText(this, getString(R.string.toast_algo_deu_errado), Toast.LENGTH_LONG).show();
            } finally {
                // The finally block runs on both success and failure, so the field is cleared and
                // the screen closes either way.
                txtWeight.setText("");
                finish();
            }
        }
    }

    /**
     * All three checks run even after one fails, so each wrong field shows its own error. Only the
     * weight check sets valid to true, and the later checks can only clear it.
     */
    protected boolean validateFields(){
        boolean valid = false;

        if(txtWeight.getText() == null || txtWeight.getText().toString().isEmpty()){
            txtWeight.requestFocus();
            Toast.makeText(this, R.string.toast_informe_peso, Toast.LENGTH_SHORT).show();
            showError(txtWeight, R.string.error_informe_peso);
        }else{
            hideError(txtWeight);
            valid = true;
        }

        if(txtApplyDate.getText() == null || txtApplyDate.getText().toString().isEmpty()){
            txtApplyDate.requestFocus();
            Toast.makeText(this, R.string.toast_informe_data_manejo, Toast.LENGTH_SHORT).show();
            showError(txtApplyDate, R.string.toast_informe_data_manejo);
            valid = false;
        }else{
            hideError(txtApplyDate);
        }

        // Position 0 of the type spinner counts as no choice.
        if(spnEntryWeighingType.getSelectedItem() == null ||  spnEntryWeighingType.getSelectedItemPosition() == 0){
            spnEntryWeighingType.requestFocus();
            Toast.makeText(this, R.string.toast_informe_tipo_pesagem, Toast.LENGTH_SHORT).show();
            showError(spnEntryWeighingType, R.string.error_selecione_tipo_pesagem);
            valid = false;
        }else{
            hideError(spnEntryWeighingType);
        }
        return valid;
    }

    protected void showDateDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.alert_dialog_data_pesagem);

        dpDate = new DatePicker(this);
        // Dates after the moment the dialog opens cannot be picked.
        dpDate.setMaxDate(new Date().getTime());

        // The picker opens on the date already chosen.
        int day = dateOfOccurrence.get(Calendar.DAY_OF_MONTH);
        int month = dateOfOccurrence.get(Calendar.MONTH);
        int year = dateOfOccurrence.get(Calendar.YEAR);

        dpDate.updateDate(year, month, day);
        builder.setView(dpDate);

        builder.setPositiveButton(getString(R.string.positive_button_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Month is 0-based in both Calendar and DatePicker, so it is copied as it is.
                dateOfOccurrence.set(Calendar.DAY_OF_MONTH, dpDate.getDayOfMonth());
                dateOfOccurrence.set(Calendar.MONTH, dpDate.getMonth());
                dateOfOccurrence.set(Calendar.YEAR, dpDate.getYear());

                txtApplyDate.setText(DateUtils.getTextDate(dateOfOccurrence.getTime()));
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
