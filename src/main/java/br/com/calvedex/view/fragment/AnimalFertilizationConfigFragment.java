/*
 * Builds the fertilization settings form and keeps each of its choices in Preferences, so a
 * reopened form starts from the last values. onCreateView inflates the layout, and initComponents
 * then wires the parts in order: a scroll view that drops focus and hides the keyboard, the date
 * field with its picker dialog, and three MaterialSpinners for lot, fertilization type and
 * inseminator. Each spinner listener writes its selection to Preferences at once, and each setup
 * method reads the stored value back to preselect it. Those setup methods add one to adapter
 * positions because spinner position 0 is the hint item. The inseminator row is shown only while
 * the type is artificial insemination.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;

import br.com.calvedex.R;
import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.modelRealm.AnimalLotRealm;
import br.com.calvedex.modelRealm.PersonRealm;
import br.com.calvedex.view.BaseActivity;
import br.com.ixnebex.DateUtils;
import br.com.ixnebex.MyKeyListener;

import fr.ganfra.materialspinner.MaterialSpinner;

import io.realm.OrderedRealmCollection;

import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

public class AnimalFertilizationConfigFragment extends BaseFragment {

    /**
     * Set in onAttach from the host, so setupInseminator can only run after the fragment is
     * attached.
     */
    GetInseminators mGetInseminatorsCallback;
    //variaveis de escopo de classe
    private DatePicker dpDate;
    private List<PersonRealm> listOfInseminator;
    private ScrollView scrollView;
    private TextView txtEntryDate;
    private MaterialSpinner spnEntryLot;
    private MaterialSpinner spnEntryInseminator;
    private MaterialSpinner spnFrtlztnTyp;
    private TableRow tblRwInsmntr;
    /**
     * Starts at the moment the fragment is created; the date dialog opens on this value and writes
     * the picked date back into it, keeping the original time of day.
     */
    private DateTime dateOfOccurrence = DateTime.now();

    /**
     * Order matters: getFertilizationType maps spinner positions 1 and 2 to these entries, and
     * setupFertilizationType finds the saved type by looking its text up here.
     */
    private String [] tipos = new String[] { "Monta Natural", "Inseminação Artificial"};

    /**
     * Must be implemented by the host activity; onAttach enforces this.
     */
    public interface GetInseminators {
        OrderedRealmCollection<PersonRealm> getInseminators();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Fails at attach time with a message naming the host, rather than later when
        // setupInseminator asks for the list.
        try {
            mGetInseminatorsCallback = (GetInseminators) context;
        }
        catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement GetInseminators");
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_animal_fertilization_config_form, container, false);

        initComponents(v);

        return v;
    }

    /**
     * The scroll view listener is registered first, but it reads the fields set by later steps
     * only when touched. setupFertilizationType's listener dereferences tblRwInsmntr and
     * spnEntryInseminator, which only setupInseminator assigns, so dropping that call from here
     * leaves those fields null when a type is selected.
     */
    private void initComponents(View v){
        setupScrollView(v);

        setupEventDate(v);
        // Dados do lote
        setupLot(v);
        // forma de fertilização
        setupFertilizationType(v);
        // Dados do inseminador
        setupInseminator(v);



    }

    private void setupLot(View v)
    {
        // Requires the host to be a BaseActivity; the Realm collection is handed straight to the
        // adapter.
        OrderedRealmCollection<AnimalLotRealm> listOfLots = ((BaseActivity) getActivity()).getAnimalLots();
        spnEntryLot = (MaterialSpinner)v.findViewById(R.id.spnEntryLot);

        ArrayAdapter<AnimalLotRealm> adapter = new ArrayAdapter<>(getContext(),R.layout.spinner_item_md, listOfLots);
        adapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        spnEntryLot.setAdapter(adapter);
        spnEntryLot.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                updateLotPreferences();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

        // Taking focus on touch lets the scroll view handler later find and clear it; returning
        // false keeps the spinner's own touch handling, so the dropdown still opens.
        spnEntryLot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocus();
                return false;
            }
        });

        // The stored code is looked up again in Realm, and a code with no matching lot, such as
        // the -1 written when nothing was chosen, skips the preselection.
        Long lotCode = Preferences.getInstance(getContext()).getAnimalFertilizationLotCode();

        AnimalLotRealm lot = realm.where(AnimalLotRealm.class).equalTo("code", lotCode).findFirst();
        // A lot at adapter index 2 becomes spinner position 3, because the hint sits at position
        // 0.
        if(lot!=null){
            //evitando o primeiro item "Nenhum Lote"
            spnEntryLot.setSelection(adapter.getPosition(lot) + 1);
        }
    }

    //ao tocar na scrollview: desfoca os componentes e esconde o teclado
    private void setupScrollView(View v)
    {

        final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        scrollView = (ScrollView)v.findViewById(R.id.scrollView);
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Only the token of the last focused field is kept, which is enough since all
                // three sit in the same window; the keyboard is hidden only if one of them had
                // focus.
                IBinder binder = null;

                if(txtEntryDate.hasFocus()){
                    txtEntryDate.clearFocus();
                    binder = txtEntryDate.getWindowToken();
                }
                if(spnEntryLot.hasFocus()){
                    spnEntryLot.clearFocus();
                    binder = spnEntryLot.getWindowToken();
                }
                if(spnFrtlztnTyp.hasFocus()){
                    spnFrtlztnTyp.clearFocus();
                    binder = spnFrtlztnTyp.getWindowToken();
                }

                if(binder!=null)
                {
                    imm.hideSoftInputFromWindow(binder, 0);
                }
                // Moves focus onto the scroll view so no field keeps it; returning false lets the
                // touch still scroll the view.
                scrollView.requestFocusFromTouch();
                return false;
            }
        });
    }

    private void setupEventDate(View v)
    {
        txtEntryDate = (TextView)v.findViewById(R.id.txtEntryDate);

        // When no date is stored yet, today's date is formatted and saved at once, so from here on
        // the preference always has a value.
        String fertilizationDate = Preferences.getInstance(getContext()).getAnimalFertilizationDate();

        if(fertilizationDate == null)
        {
            fertilizationDate = DateUtils.getTextDate(dateOfOccurrence.toDate());
            Preferences.getInstance(getContext()).setAnimalFertilizationDate(fertilizationDate);
        }

        txtEntryDate.setText(fertilizationDate);
        txtEntryDate.setKeyListener(new MyKeyListener());
        txtEntryDate.setOnTouchListener(new View.OnTouchListener()
        {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acting only on ACTION_UP opens one dialog per tap rather than one per touch
                // event; returning false keeps the default touch handling.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    showDateDialog();
                }
                return false;
            }
        });
    }

    protected void showDateDialog()
    {
        AlertDialog.Builder alert_dialog = new AlertDialog.Builder(getContext());

        //define o titulo
        alert_dialog.setTitle(R.string.alert_dialog_data_fertilization);

        // A new picker is built for each dialog and kept in dpDate, which the OK handler reads.
        dpDate = new DatePicker(getContext());
        // Dates after the moment the dialog opens can't be picked.
        dpDate.setMaxDate(new Date().getTime());

        int dayfr   = dateOfOccurrence.getDayOfMonth();
        int monthfr = dateOfOccurrence.getMonthOfYear();
        int yearfr  = dateOfOccurrence.getYear();

        // o DatePicker usa meses a partir de 0
        dpDate.updateDate(yearfr, monthfr - 1, dayfr);

        alert_dialog.setView(dpDate);

        //define o botao positivo
        alert_dialog.setPositiveButton(getString(R.string.positive_button_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which)
            {
                // The picker's month is 0-based, so +1 turns its 1 into February. The day is set
                // last because Joda clamps the day when the month changes: from January 31,
                // picking February 15 first gives February 28 or 29, then February 15. Setting the
                // day first would instead fail, for example setting day 31 while the date still
                // lies in February.
                dateOfOccurrence = dateOfOccurrence
                        .withYear(dpDate.getYear())
                        .withMonthOfYear(dpDate.getMonth() + 1)
                        .withDayOfMonth(dpDate.getDayOfMonth());

                txtEntryDate.setText(DateUtils.getTextDate(dateOfOccurrence.toDate()));
                // Stores the same formatted text that is shown, so setupEventDate restores it next
                // time.
                Preferences.getInstance(getContext()).setAnimalFertilizationDate(DateUtils.getTextDate(dateOfOccurrence.toDate()));

                dialog.dismiss();
            }
        });

        alert_dialog.setNegativeButton(getString(R.string.negative_button_cancelar), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        });

        //cria
        AlertDialog alert = alert_dialog.create();

        //Exibe
        alert.show();


    }
    /**
     * Writes -1 when the hint is selected, because getLotCode returns null in that case and the
     * preference takes a plain number.
     */
    private void updateLotPreferences()
    {
        Preferences.getInstance(getContext()).setAnimalFertilizationLotCode(
                getLotCode() == null ? -1 : getLotCode());
    }

    /**
     * Position 0 is the hint, not a lot, so only positions above it yield a code; otherwise the
     * result is null.
     */
    private Long getLotCode()
    {
        Long code = null;

        if(spnEntryLot.getSelectedItemPosition() > 0)
        {
            AnimalLotRealm colorEntity = (AnimalLotRealm)spnEntryLot.getSelectedItem();
            code = colorEntity.getCode();
        }

        return code;
    }

    private void setupFertilizationType(View v){

        spnFrtlztnTyp = (MaterialSpinner)v.findViewById(R.id.spnFertilizationType);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(v.getContext(),R.layout.spinner_item_md, tipos);
        adapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        spnFrtlztnTyp.setAdapter(adapter);

        spnFrtlztnTyp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                updateFertilizationTypePreferences();
                // Any other result resets the inseminator spinner to its hint, hides the row, and
                // clears the stored inseminator to -1 right away, so a previous inseminator
                // doesn't stay saved alongside another type.
                if(getFertilizationType().equals("Inseminação Artificial")) {
                    tblRwInsmntr.setVisibility(View.VISIBLE);
                }else{

                    spnEntryInseminator.setSelection(0);
                    tblRwInsmntr.setVisibility(View.GONE);
                    updateInseminatorPreferences();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        spnFrtlztnTyp.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocus();
                return false;
            }
        });

        // The saved text is found in tipos and shifted past the hint: "Inseminação Artificial" is
        // index 1, so it becomes position 2. Text not in tipos makes getPosition return -1, which
        // gives position 0, the hint; an empty value skips preselection.
        String type_fertilization = Preferences.getInstance(getContext()).getAnimalFertilizationType();
        if(type_fertilization!=null&&!type_fertilization.isEmpty())
            spnFrtlztnTyp.setSelection(adapter.getPosition(type_fertilization)+1);

    }

    private void updateFertilizationTypePreferences()
    {
        // A position outside the mapping stores an empty string, which setupFertilizationType
        // ignores on restore.
        Preferences.getInstance(getContext()).setAnimalFertilizationType(
                getFertilizationType() == null ? "" : getFertilizationType());
    }

    private String getFertilizationType()
    {
        // Positions are one ahead of the tipos indexes because position 0 is the hint.
        switch (spnFrtlztnTyp.getSelectedItemPosition()) {
            case 0:
                return "null";
            case 1:
                return "Monta Natural";
            case 2:
                return "Inseminação Artificial";
            default:
                return null;
        }
    }

    private void setupInseminator(View v){

        tblRwInsmntr = (TableRow) v.findViewById(R.id.LinhaInseminador);
        // Hidden until the type listener sees artificial insemination.
        tblRwInsmntr.setVisibility(View.GONE);

        spnEntryInseminator = (MaterialSpinner)v.findViewById(R.id.spnEntryInseminator);
        // Comes from the host through the callback set in onAttach.
        listOfInseminator = mGetInseminatorsCallback.getInseminators();

        ArrayAdapter<PersonRealm> adapter = new ArrayAdapter<>(getContext(),R.layout.spinner_item_md, listOfInseminator);
        adapter.setDropDownViewResource(R.layout.spinner_item_dropdown);

        spnEntryInseminator.setAdapter(adapter);

        spnEntryInseminator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                updateInseminatorPreferences();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

        spnEntryInseminator.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocus();
                return false;
            }
        });

        // Same restore as setupLot: a stored code with no matching person, such as the -1 written
        // when none was chosen, skips the preselection.
        Long fertilizationInseminatorCode = Preferences.getInstance(getContext()).getFertilizationInseminatorCode();

        PersonRealm inseminator = realm.where(PersonRealm.class).equalTo("code", fertilizationInseminatorCode).findFirst();
        if(inseminator!=null){
            //evitando o primeiro item do spinner
            spnEntryInseminator.setSelection(adapter.getPosition(inseminator) + 1);
        }

    }

    private void updateInseminatorPreferences()
    {
        // Writes -1 when no inseminator is chosen, because getInseminatorCode returns null in that
        // case.
        Preferences.getInstance(getContext()).setFertilizationInseminatorCode(
                getInseminatorCode() == null ? -1 : getInseminatorCode());
    }

    private Long getInseminatorCode()
    {
        Long code = null;

        if(spnEntryInseminator.getSelectedItemPosition() > 0)
        {
            PersonRealm inseminatorEntity = (PersonRealm)spnEntryInseminator.getSelectedItem();
            code = inseminatorEntity.getCode();
        }

        return code;
    }
}
