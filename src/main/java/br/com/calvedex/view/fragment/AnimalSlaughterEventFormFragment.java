/*
 * Shows and saves a slaughter record for one or more animals, stored in a Realm database. The host
 * activity supplies, through three callback interfaces, the id of an event being edited (null for
 * a new one), the customer list and the ids of the animals in the cart. initComponents wires the
 * inputs so that weight and price edits keep the carcass yield and total price fields up to date;
 * in edit mode it fills the form from the stored event and keeps those values in the actual*
 * fields. saveAction validates the form, then in one transaction either creates an event per
 * animal and deactivates each animal, or updates only the fields that differ from the stored
 * values.
 */
package br.com.calvedex.view.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.Toast;

import androidx.core.os.ConfigurationCompat;

import br.com.calvedex.R;
import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.PersonRealm;
import br.com.calvedex.modelRealm.RealmAutoIncrement;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.calvedex.view.util.TextWatcherCurrency;
import br.com.calvedex.view.util.TextWatcherPercent;
import br.com.calvedex.view.util.TextWatcherWeight;
import br.com.calvedex.view.util.ZooEventUtil;
import br.com.ixnebex.DateUtils;
import br.com.ixnebex.MyKeyListener;

import com.rengwuxian.materialedittext.MaterialEditText;

import fr.ganfra.materialspinner.MaterialSpinner;

import io.realm.OrderedRealmCollection;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AnimalSlaughterEventFormFragment extends BaseFragment {

    /**
     * Customers offered by the spinner; it comes from the host and is set to null in onDestroy.
     */
    private  List<PersonRealm> listOfCustomer;
    private MaterialEditText edtTxtPrice;
    private MaterialEditText edtTxtDtEvnt;
    private MaterialSpinner spnEntryCustomer;
    private MaterialEditText edtTxtGrossWeight;
    private MaterialEditText edtTxtNetWeight;
    private MaterialEditText edtTxtTotalPrice;
    /**
     * The actual* fields hold the values loaded from the stored event in edit mode and stay null
     * for a new event; the is*Changed checks compare the form against them.
     */
    private Double actualGrossWeight;
    private Double actualNetWeight;
    private Double actualPrice;
    private Date actualEventDate;
    private Long actualCustomerOID;

    /**
     * Id of the event being edited, read from the host in onCreateView; null means a new slaughter
     * is being entered.
     */
    private Long zooEventOID;
    private MaterialEditText edtTxtCarcassYield;
    private DatePicker dpDate;

    /**
     * The three callbacks are set from the host context in onAttach and are read while the view is
     * built and while saving.
     */
    GetSlaughterEventOID mGetSlaughterEventOIDCallback;
    GetCustomers mGetCustomersCallback;
    GetAnimalOID mGetAnimalOIDCallback;

    public AnimalSlaughterEventFormFragment() {
        // Required empty public constructor
    }

    public interface GetSlaughterEventOID{
        Long getSlaughterEventOID();
    }

    public interface GetCustomers{
        OrderedRealmCollection<PersonRealm> getCustomers();
    }

    public interface GetAnimalOID{
        long[] getAnimalOID();
    }

    /**
     * The host must implement all three callback interfaces; each failed cast is rethrown as a
     * ClassCastException naming the missing interface.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            mGetSlaughterEventOIDCallback = (GetSlaughterEventOID)context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement GetSlaughterEventOID");
        }

        try {
            mGetCustomersCallback = (GetCustomers)context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement GetCustomers");
        }

        try {
            mGetAnimalOIDCallback = (GetAnimalOID)context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement GetAnimalOID");
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_animal_slaughter_event_form, container, false);

        // Read before initComponents because that method chooses between new and edit mode based
        // on this id.
        zooEventOID = mGetSlaughterEventOIDCallback.getSlaughterEventOID();

        initComponents(view);

        return view;

    }

    /**
     * Builds the form in a fixed order: header and initial gross weight, field watchers, date
     * field, customer spinner, then either defaults for a new event or the stored event's values.
     */
    private void initComponents(View view) {

        Double progress = null;

        long[] cartItens = mGetAnimalOIDCallback.getAnimalOID();

        // The header is shown and the gross weight is prefilled with the animal's current weight
        // only when exactly one animal is in the cart; with none or several, the header is hidden
        // and the weight starts empty.
        if (cartItens != null && cartItens.length == 1){
            showAnimalHeader(view);
            progress = getActualWeight(cartItens[0]);
        }else {
            hideAnimalHeader(view);
        }

        edtTxtGrossWeight = view.findViewById(R.id.edtTxtGrossWeight);
        // Each weight edit recomputes both yield and total price, because yield depends on both
        // weights and the total depends on the net weight.
        edtTxtGrossWeight.addTextChangedListener(new TextWatcherWeight(edtTxtGrossWeight){
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                displayYield();
                displayTotalPrice();
            }
        });
        // At this point edtTxtNetWeight, edtTxtCarcassYield and edtTxtTotalPrice are not yet
        // assigned, so the watcher reaches displayYield and displayTotalPrice while they are null;
        // their null checks make it return early, so getNetWeight is never reached.
        edtTxtGrossWeight.setText(progress == null ? null : ZooEventUtil.getInstance().getWeight(progress));

        edtTxtNetWeight = view.findViewById(R.id.edtTxtNetWeight);
        edtTxtNetWeight.addTextChangedListener(new TextWatcherWeight(edtTxtNetWeight){
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                displayYield();
                displayTotalPrice();
            }
        });

        edtTxtPrice = view.findViewById(R.id.edtTxtPrc);
        // A price change only affects the total; yield does not use the price.
        edtTxtPrice.addTextChangedListener(new TextWatcherCurrency(edtTxtPrice){
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                displayTotalPrice();
            }
        });

        edtTxtDtEvnt = view.findViewById(R.id.edtTxtDtEvnt);
        edtTxtDtEvnt.setKeyListener(new MyKeyListener());
        // Touching the date field opens the picker on finger-up; returning false lets the normal
        // touch handling still run.
        edtTxtDtEvnt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    showDateDialog();
                }
                return false;
            }
        });

        edtTxtCarcassYield = view.findViewById(R.id.edtTxtCrcssYld);
        edtTxtCarcassYield.addTextChangedListener(new TextWatcherPercent(edtTxtCarcassYield));
        edtTxtTotalPrice = view.findViewById(R.id.edtTxtPrcTtl);


        spnEntryCustomer = view.findViewById(R.id.spnEntryCustomer);

        listOfCustomer = mGetCustomersCallback.getCustomers();

        ArrayAdapter<PersonRealm> arrayAdapter = new ArrayAdapter<PersonRealm>(getContext(), R.layout.spinner_item_md, listOfCustomer);
        arrayAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        spnEntryCustomer.setAdapter(arrayAdapter);

        // New event: the date comes from the saved preference if one exists, otherwise from the
        // current dateOfOccurrence calendar, and position 0 is selected on the spinner.
        if (zooEventOID == null){

            String eventDate = Preferences.getInstance(getContext()).getEventDate();

            edtTxtDtEvnt.setText( eventDate == null ? DateUtils.getTextDate(dateOfOccurrence.getTime()) : eventDate );
            adjustDateOfOcurrence(eventDate);

            // The code treats spinner position 0 as no customer (see the getSelectedItemPosition()
            // > 0 checks), so a new event starts without a customer.
            if (listOfCustomer != null && listOfCustomer.size() > 0){
                spnEntryCustomer.setSelection(0);
            }


        }else{
            // Edit mode: the stored event fills the form, and each value is also kept in its
            // actual* field so that saveAction can update only what the user changed.
            ZooEventRealm zooEvent = realm.where(ZooEventRealm.class).equalTo("oid", zooEventOID).findFirst();
            dateOfOccurrence.setTime(zooEvent.getDateOfOccurrence());
            edtTxtGrossWeight.setText(zooEvent.getAbatePesoBruto().toString());
            actualGrossWeight = zooEvent.getAbatePesoBruto();
            edtTxtNetWeight.setText(zooEvent.getAbatePesoLiquido().toString());
            actualNetWeight = zooEvent.getAbatePesoLiquido();
            edtTxtPrice.setText(zooEvent.getAbatePreco().toString());
            actualPrice = zooEvent.getAbatePreco();
            edtTxtDtEvnt.setText(DateUtils.getTextDate(zooEvent.getDateOfOccurrence()));
            actualEventDate = zooEvent.getDateOfOccurrence();

            PersonRealm customer = zooEvent.getAbateCliente();
            actualCustomerOID = customer != null ? customer.getOid() : null;
            // Positions are offset by one against the list; a null or unknown customer gives
            // indexOf -1, which selects position 0, meaning no customer.
            spnEntryCustomer.setSelection(listOfCustomer.indexOf(customer) + 1);

            // Setting the weights and price above already triggered the watchers; these two lines
            // then overwrite the total and yield fields with the plain Double text.
            Double total = getTotalPrice();
            edtTxtTotalPrice.setText(total.toString());

            Double carcassYield = getYield();
            edtTxtCarcassYield.setText(carcassYield.toString());
        }

    }

    /**
     * Returns null when no animal with that id exists, which leaves the gross weight field empty.
     */
    private Double getActualWeight(long animalOID) {
        AnimalRealm animal = realm.where(AnimalRealm.class).equalTo("oid", animalOID).findFirst();
        return animal == null ? null : animal.getActualWeight(realm);
    }

    private void displayYield(){

        // The null check covers watcher calls made before this field is assigned in
        // initComponents.
        if (edtTxtCarcassYield != null)
            edtTxtCarcassYield.setText(getYield().toString());
    }

    private void displayTotalPrice(){

        if (edtTxtTotalPrice != null){

            Double total = getTotalPrice();

            // The total is shown as money in the configured locale, for example 2835.0 in a US
            // locale becomes $2,835.00.
            NumberFormat formatter = NumberFormat.getCurrencyInstance(getResources().getConfiguration().locale);
            String formatedMoney = formatter.format(total);

            edtTxtTotalPrice.setText(formatedMoney);
        }
    }

    /**
     * Yield is net weight divided by gross weight, rounded half up to two decimals: gross 500 and
     * net 270 give 0.54. It is 0 when either weight is missing, or when net is not below gross.
     */
    private Double getYield(){
        Double yield = new Double(0);

        Double grossWeight = getGrossWeight();

        if (grossWeight == null)
            return yield;

        Double netWeight = getNetWeight();

        if (netWeight == null)
            return yield;

        // This also prevents division by zero: a gross weight of 0 with a net of 0 or more returns
        // here.
        if (netWeight >= grossWeight)
            return yield;

        // The quotient goes through BigDecimal only to round it; setScale(2, HALF_UP) turns 0.5387
        // into 0.54.
        BigDecimal bigD = new BigDecimal(netWeight / grossWeight);
        bigD = bigD.setScale(2, RoundingMode.HALF_UP);

        yield = bigD.doubleValue();

        return yield;
    }

    /**
     * Total is net weight times unit price, for example 270 × 10.5 = 2835.0; a missing price or
     * net weight gives 0.
     */
    private Double getTotalPrice(){

        Double price = getPrice();

        if (price == null)
            return new Double(0);

        Double netWeight = getNetWeight();

        if (netWeight == null)
            return new Double(0);

        return netWeight.doubleValue() * price.doubleValue();

    }

    private void hideAnimalHeader(View view) {

        View header = view.findViewById(R.id.header);

        if (header != null)
            header.setVisibility(View.GONE);
    }

    private void showAnimalHeader(View view) {

        View header = view.findViewById(R.id.header);

        if (header != null)
            header.setVisibility(View.VISIBLE);

    }

    /**
     * All checks run even after one fails, so every invalid field shows its error at once. The
     * date is required, and when both weights are filled the net weight must be strictly less than
     * the gross weight.
     */
    public boolean isValidToPersist(){

        boolean isValid = true;

        Editable editbleDate = edtTxtDtEvnt.getText();

        if (editbleDate == null || edtTxtDtEvnt.getText().toString().isEmpty()){
            edtTxtDtEvnt.requestFocus();
            showError(edtTxtDtEvnt, R.string.toast_informe_data_manejo);
            isValid = false;
        }else{
            hideError(edtTxtDtEvnt);
        }

        if (
                (edtTxtGrossWeight.getText() != null
                        &&
                    !edtTxtGrossWeight.getText().toString().trim().isEmpty()
        )
        &&
        (
                edtTxtNetWeight.getText() != null
                        &&
                !edtTxtNetWeight.getText().toString().trim().isEmpty())
        ){

            Double grossWeight = getGrossWeight();
            Double netWeight = getNetWeight();

            // Equal weights are rejected too: gross 300 with net 300 fails.
            if (grossWeight <= netWeight){
                edtTxtNetWeight.requestFocus();
                showError(edtTxtNetWeight, R.string.toast_peso_liquido_menor_peso_bruto);
                isValid = false;
            }

        }else{
            hideError(edtTxtNetWeight);
        }

        return isValid;
    }

    /**
     * Returns true only when validation passes and the transaction commits; any exception inside
     * the try cancels the transaction, so no partial write is kept, and a generic error toast is
     * shown.
     */
    public boolean saveAction(){

        boolean isOperationSuccessful = false;

        if (isValidToPersist()){

            try {
                realm.beginTransaction();

                long[] cartItens = mGetAnimalOIDCallback.getAnimalOID();

                // New mode: one event is created per animal in the cart, all sharing the same
                // weights, price, date and customer read once before the loop.
                if (zooEventOID == null){

                    Double grossWeight = getGrossWeight();
                    Double netWeight = getNetWeight();
                    Double price = getPrice();

                    // Cicle of animals.
                    for (int i = 0; i < cartItens.length; i++) {

                        AnimalRealm animal = realm.where(AnimalRealm.class).equalTo("oid", new Long(cartItens[i])).findFirst();

                        // Each event gets its primary key from RealmAutoIncrement, called inside
                        // the same transaction for each animal.
                        ZooEventRealm mZooEventRealm = realm.createObject(ZooEventRealm.class, RealmAutoIncrement.getInstance(realm).getNextIdFromModel(ZooEventRealm.class));

                        mZooEventRealm.setType("SlaughterEvent");
                        mZooEventRealm.setAbatePesoBruto(grossWeight);
                        mZooEventRealm.setAbatePesoLiquido(netWeight);
                        mZooEventRealm.setAbatePreco(price);
                        mZooEventRealm.setDateOfOccurrence(dateOfOccurrence.getTime());
                        mZooEventRealm.setAbleToUpload(true);
                        // The event is flagged as one that deactivates the animal, matching
                        // setActive(false) below.
                        mZooEventRealm.setIsInativador(true);
                        // The selected customer is fetched again from this realm by oid; position
                        // 0 leaves the event without a customer.
                        mZooEventRealm.setAbateCliente(spnEntryCustomer.getSelectedItemPosition() > 0
                                ?
                                        realm.where(PersonRealm.class).equalTo("oid", ((PersonRealm)spnEntryCustomer.getSelectedItem()).getOid()).findFirst()
                                : null);

                        // The slaughtered animal is deactivated.
                        animal.setActive(false);

                        animal.setAbleToUpload(true);

                        // The link is set both ways: the event points to the animal, and the event
                        // is inserted at the front of the animal's event list.
                        mZooEventRealm.setAnimalDoEvento(animal);

                        // add ZooEvent to ZooEvent list.
                        animal.getEventos().add(0, mZooEventRealm);

                    }


                    realm.commitTransaction();

                    Toast.makeText(getContext(), getString(R.string.toast_abate_registrado), Toast.LENGTH_LONG).show();

                }else{

                    // Edit mode.

                    AnimalRealm animal = realm.where(AnimalRealm.class).equalTo("oid", new Long(cartItens[0])).findFirst();

                    // Edit mode updates the single stored event and uses only the first cart id
                    // for the animal; each changed field also marks the event for upload.
                    ZooEventRealm animalInput = realm
                            .where(ZooEventRealm.class)
                            .equalTo("oid", zooEventOID)
                            .findFirst();


                    if (isCustomerChanged()){
                        animalInput.setAbateCliente(realm.where(PersonRealm.class).equalTo("oid", ((PersonRealm)spnEntryCustomer.getSelectedItem()).getOid()).findFirst());
                        animalInput.setAbleToUpload(true);
                    }

                    if (isGrossWeightChanged()){
                        animalInput.setAbatePesoBruto(getGrossWeight());
                        animalInput.setAbleToUpload(true);
                    }

                    if (isNetWeightChanged()){
                        animalInput.setAbatePesoLiquido(getNetWeight());
                        animalInput.setAbleToUpload(true);
                    }

                    if (isPriceChanged()){
                        animalInput.setAbatePreco(getPrice());
                        animalInput.setAbleToUpload(true);
                    }

                    if (isDateOcurrencyChanged()){
                        animalInput.setDateOfOccurrence(dateOfOccurrence.getTime());
                        animalInput.setAbleToUpload(true);
                    }


                    // The animal's upload flag copies the event's, so it is raised whenever any
                    // field of the event changed.
                    animal.setAbleToUpload(animalInput.getAbleToUpload());

                    realm.commitTransaction();

                    Toast.makeText(getContext(), getString(R.string.toast_abate_alterado), Toast.LENGTH_LONG).show();

                }

                isOperationSuccessful = true;

            }catch (Exception e){
                realm.cancelTransaction();
                e.printStackTrace();
                Toast.makeText(getContext(), R.string.toast_algo_deu_errado, Toast.LENGTH_LONG).show();
            }
        }

        return isOperationSuccessful;
    }

    /**
     * Strips the locale's currency symbol, commas, periods and spaces (including non-breaking
     * ones), then reads the digits as cents: "1.234,50" becomes 123450, which gives 1234.5.
     */
    private Double getPrice() {

        String price = edtTxtPrice.getText().toString();

        return price == null || price.trim().isEmpty() ? null : Double.parseDouble(price.replaceAll("["+NumberFormat.getCurrencyInstance(ConfigurationCompat.getLocales(getResources().getConfiguration()).get(0)).getCurrency().getSymbol()+",.\\s\\u00A0]","")) / 100.0;
    }

    /**
     * Only true in edit mode, since actualEventDate is set only when a stored event is loaded.
     */
    private boolean isDateOcurrencyChanged() {

        return actualEventDate != null && !actualEventDate .equals(dateOfOccurrence.getTime());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mGetSlaughterEventOIDCallback = null;
        mGetCustomersCallback = null;
        listOfCustomer = null;
    }

    /**
     * The picker starts at the current dateOfOccurrence and cannot go past today. OK writes day,
     * month and year back into that calendar and refreshes the text field; Cancel leaves both
     * unchanged.
     */
    protected void showDateDialog(){

        AlertDialog.Builder alert = new AlertDialog.Builder(getContext());

        alert.setTitle(R.string.alert_dialog_data_abate);

        dpDate = new DatePicker(getContext());
        dpDate.setMaxDate(new Date().getTime());
        int day = dateOfOccurrence.get(Calendar.DAY_OF_MONTH);
        int month = dateOfOccurrence.get(Calendar.MONTH);
        int year = dateOfOccurrence.get(Calendar.YEAR);

        dpDate.updateDate(year, month, day);

        alert.setView(dpDate);

        alert.setPositiveButton(getString(R.string.positive_button_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Only the date parts are replaced; the time of day already in the calendar is
                // kept.
                dateOfOccurrence.set(Calendar.DAY_OF_MONTH, dpDate.getDayOfMonth());
                dateOfOccurrence.set(Calendar.MONTH, dpDate.getMonth());
                dateOfOccurrence.set(Calendar.YEAR, dpDate.getYear());

                edtTxtDtEvnt.setText(DateUtils.getTextDate(dateOfOccurrence.getTime()));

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
     * Null-aware comparison: stored null and now 7 counts as a change, stored 7 and now none
     * counts as a change, and null against null does not.
     */
    private boolean isCustomerChanged(){
        Long oidOfCustomer = spnEntryCustomer.getSelectedItemPosition() > 0
                ?
                ((PersonRealm)spnEntryCustomer.getSelectedItem()).getOid()
                : null;

        return actualCustomerOID == null && oidOfCustomer != null
                ||
                actualCustomerOID != null && !actualCustomerOID.equals(oidOfCustomer);
    }

    /**
     * Same null-aware comparison as the customer check; Double.equals compares exact values, so
     * 450.0 against 450.0 counts as unchanged.
     */
    private boolean isGrossWeightChanged() {

        Double grossWeight = getGrossWeight();
        return actualGrossWeight == null && grossWeight != null ||
                actualGrossWeight != null && !actualGrossWeight.equals(grossWeight);
    }

    private boolean isNetWeightChanged() {

        Double netWeight = getNetWeight();
        return actualNetWeight == null && netWeight != null ||
                actualNetWeight != null && !actualNetWeight.equals(netWeight);
    }

    private boolean isPriceChanged() {

        Double price = getPrice();

        return actualPrice == null && price != null ||
                actualPrice != null && !actualPrice.equals(price);
    }

    /**
     * Returns null for empty or blank text. Otherwise commas and periods are removed and the
     * digits are read as hundredths: "450,00" becomes 45000, which gives 450.0.
     */
    private Double getGrossWeight() {

        Double grossWeight = null;

        if (edtTxtGrossWeight.getText() == null){
            return grossWeight;
        }

        if (edtTxtGrossWeight.getText().toString() != null && edtTxtGrossWeight.getText().toString().trim().isEmpty()){
            return grossWeight;
        }

        String stringGrossWeight = edtTxtGrossWeight.getText().toString();

        if (stringGrossWeight == null){
            return null;
        }

        return new Double(Double.parseDouble(stringGrossWeight.replaceAll("[,.]", "")))/100.0;

    }

    /**
     * Same parsing as getGrossWeight: blank text gives null, and "270,00" gives 270.0.
     */
    private Double getNetWeight() {

        Double netWeight = null;

        if (edtTxtNetWeight.getText() == null){
            return netWeight;
        }

        if (edtTxtNetWeight.getText().toString().trim().isEmpty()){
            return netWeight;
        }

        String stringNetWeight = edtTxtNetWeight.getText().toString();

        if (stringNetWeight == null){
            return null;
        }

        return new Double(Double.parseDouble(stringNetWeight.replaceAll("[,.]", "")))/100.0;

    }
}
