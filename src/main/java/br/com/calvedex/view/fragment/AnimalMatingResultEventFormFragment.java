/*
 * Records a pregnancy-exam result (empty or pregnant) for one or more female animals and stores it
 * in Realm. The host activity supplies the animal oids and an optional oid of an existing result
 * event through the two callback interfaces. onCreateView reads the event oid, then initComponents
 * builds the date, lot, body-condition, father, days and fertilization-type inputs, prefilling
 * them from preferences or from the first animal's newest open mating event. The host later calls
 * saveAction, which runs isValidToPersist and then, in one Realm transaction, adds a result event
 * for each animal, first creating a mating event where none is open, and moves each animal into
 * the chosen lot. The inherited Calendar dateOfOccurrence carries the selected date between the
 * date dialog, the days computation and the save.
 */
package br.com.calvedex.view.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.Toast;

import br.com.calvedex.R;
import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.exception.MaleNotFoundException;
import br.com.calvedex.exception.MatingEventNotFoundException;
import br.com.calvedex.exception.MatingResultEventNotFoundException;
import br.com.calvedex.exception.MatingTypeInvalidException;
import br.com.calvedex.model.animal.v2.Animal;
import br.com.calvedex.model.animal.v2.Specie;
import br.com.calvedex.model.history.MatingSituation;
import br.com.calvedex.modelRealm.AnimalLotRealm;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.calvedex.view.AnimalLotNewActivity;
import br.com.calvedex.view.BaseActivity;
import br.com.calvedex.view.ChooseFatherActivity;
import br.com.calvedex.view.util.ZooEventUtil;
import br.com.ixnebex.DateUtils;
import br.com.ixnebex.MyKeyListener;

import com.rengwuxian.materialedittext.MaterialEditText;

import fr.ganfra.materialspinner.MaterialSpinner;

import io.realm.OrderedRealmCollection;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Days;

/**
 * Form fragment whose host must implement both GetMatingResultEventOID and GetAnimalOID; it uses
 * the inherited realm, dateOfOccurrence and error helpers.
 */
public class AnimalMatingResultEventFormFragment extends BaseFragment {

    private DatePicker dpDate;

    private MaterialEditText mtrlEdtTxtDysFrtlztn;
    private MaterialSpinner mSFrtlztnTyp;
    /**
     * Order matters: the spinner shows these at positions 1 and 2 behind its hint at position 0,
     * which matches the cases in getFertilizationType and the +1 offset used when a type is
     * preselected.
     */
    private String[] tipos = {"Monta Natural", "Inseminação Artificial"};
    /**
     * These three rows are shown or hidden from the first animal's mating situation, and the
     * prefill step at the end of initComponents checks their visibility before filling them.
     */
    private TableRow tblRwFthrId = null;
    private TableRow tblRwFthrFtsAge = null;
    private TableRow tblRwFrtlztnTyp = null;

    private MaterialEditText txtEntryIDPai;
    /**
     * Father picked through ChooseFatherActivity or taken from an open mating event; null after
     * removal; on save it is used only for animals that have no open mating event.
     */
    private AnimalRealm pai = null;

    private ImageView imageViewSelecionarPai;
    private ImageView imageViewRemoverPai;

    /**
     * Oid of the result event being edited; null means a new result is being recorded.
     */
    private Long oid;

    GetMatingResultEventOID mGetMatingResultEventOIDCallback;
    GetAnimalOID mGetAnimalOIDCallback;

    /**
     * Stored date of the edited event, kept for isDateOcurrencyChanged; stays null for a new
     * event.
     */
    private Date actualEventDate;
    private MaterialEditText edtTxtDtEvnt;

    private Button bttnEmpty;
    private Button bttnPrgnnt;

    private ImageView imgVwNwLt;

    private MaterialSpinner spnEntryLot;

    private MaterialSpinner spnEntryBodyCondition;

    /**
     * Live Realm results backing lotAdapter; adapter index equals spinner position minus one
     * because of the hint row.
     */
    private List<AnimalLotRealm> entryLot;
    private ArrayAdapter<AnimalLotRealm> lotAdapter = null;

    private ScrollView scrollView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both casts fail fast with a message naming the missing interface, so the fragment cannot
        // be attached to an activity that does not supply the oids.
        try {
            mGetMatingResultEventOIDCallback = (GetMatingResultEventOID) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement GetMatingResultEventOID");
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_animal_mating_result_event_form, container, false);
        // Read before initComponents because that method chooses between preference defaults and
        // loading the stored event based on whether this is null.
        oid = mGetMatingResultEventOIDCallback.getMatingResultEventOID();
        initComponents(view);
        return view;
    }

    private void initComponents(View view) {
        // The first oid drives header, row visibility, prefill and validation; every oid in the
        // array is processed on save.
        long[] oids = mGetAnimalOIDCallback.getAnimalOID();

        AnimalRealm animalRealm = this.realm.where(AnimalRealm.class).equalTo("oid", oids[0]).findFirst();

        tblRwFthrId = (TableRow) view.findViewById(R.id.tblRwFthrId);
        tblRwFthrFtsAge = (TableRow) view.findViewById(R.id.tblRwFthrFtsAge);
        tblRwFrtlztnTyp = (TableRow) view.findViewById(R.id.tblRwFrtlztnTyp);

        // A single animal shows the header and leaves the three rows at their layout visibility;
        // otherwise the rows appear only when the first animal's situation is available, canceled
        // or not pregnant.
        if (oids == null || oids.length != 1) {

            hideAnimalHeader(view);
            boolean visibilityFlag = (animalRealm.getMatingSituation().equals(MatingSituation.getText(MatingSituation.AVALIABLE))
                                      || animalRealm.getMatingSituation().equals(MatingSituation.getText(MatingSituation.CANCELED))
                                      || animalRealm.getMatingSituation().equals(MatingSituation.getText(MatingSituation.NOT_PREGNANT)));

            if (tblRwFthrId != null) {
                tblRwFthrId.setVisibility(visibilityFlag ? View.VISIBLE : View.GONE);
            }

            if (tblRwFthrFtsAge != null) {
                tblRwFthrFtsAge.setVisibility(visibilityFlag ? View.VISIBLE : View.GONE);
            }

            if (tblRwFrtlztnTyp != null) {
                tblRwFrtlztnTyp.setVisibility(visibilityFlag ? View.VISIBLE : View.GONE);
            }
        } else {
            showAnimalHeader(view);
        }

        edtTxtDtEvnt = (MaterialEditText) view.findViewById(R.id.edtTxtDtEvnt);
        // The key listener is set on the date field, and a finger lift opens the date dialog;
        // returning false lets the touch keep its default handling.
        edtTxtDtEvnt.setKeyListener(new MyKeyListener());
        edtTxtDtEvnt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    showDateDialog();
                }
                return false;
            }
        });

        spnEntryBodyCondition = (MaterialSpinner) view.findViewById(R.id.spnEntryBodyCondition);
        ArrayAdapter<CharSequence> adapterBodyCondition = ArrayAdapter.createFromResource(
                getContext(), R.array.bodyCondition_array, R.layout.spinner_item_md);
        adapterBodyCondition.setDropDownViewResource(R.layout.spinner_item_dropdown);
        spnEntryBodyCondition.setAdapter(adapterBodyCondition);
        // Taking focus on touch lets the scroll view handler below find this input and hide the
        // keyboard; returning false keeps the spinner's own behaviour.
        spnEntryBodyCondition.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocus();
                return false;
            }
        });

        spnEntryLot = (MaterialSpinner) view.findViewById(R.id.spnEntryLot);
        // Lots are limited to the current species and farm from preferences; see getAnimalLots.
        entryLot = getAnimalLots();
        lotAdapter = new ArrayAdapter<AnimalLotRealm>(getContext(), R.layout.spinner_item_md, entryLot);
        lotAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        spnEntryLot.setAdapter(lotAdapter);

        imgVwNwLt = (ImageView) view.findViewById(R.id.imgVwNwLt);
        imgVwNwLt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AnimalLotNewActivity.class);
                // Request code 115 opens the lot creation screen.
                startActivityForResult(intent, 115);
            }
        });

        // A new result takes its date and lot from the last saved preferences; an existing one
        // copies its stored date into the calendar, the text field and actualEventDate.
        if (oid == null) {
            setupEventDate();
            setupLot();
        } else {
            ZooEventRealm event = this.realm.where(ZooEventRealm.class)
                                      .equalTo("oid", oid).findFirst();
            dateOfOccurrence.setTime(event.getDateOfOccurrence());
            edtTxtDtEvnt.setText(DateUtils.getTextDate(event.getDateOfOccurrence()));
            actualEventDate = event.getDateOfOccurrence();
        }

        bttnEmpty = (Button) view.findViewById(R.id.bttnEmpty);
        bttnPrgnnt = (Button) view.findViewById(R.id.bttnPrgnnt);

        // One shared listener keeps the two buttons mutually exclusive; their selected state is
        // what getMatingSituation reads on save.
        View.OnClickListener buttonListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.bttnEmpty) {
                    bttnEmpty.setSelected(true);
                    bttnPrgnnt.setSelected(false);
                } else {
                    bttnEmpty.setSelected(false);
                    bttnPrgnnt.setSelected(true);
                }
            }
        };

        bttnEmpty.setOnClickListener(buttonListener);
        bttnPrgnnt.setOnClickListener(buttonListener);

        // Starts every form with "empty" selected, so the saved situation is NOT_PREGNANT unless
        // the user taps the other button.
        bttnEmpty.performClick();

        mSFrtlztnTyp = (MaterialSpinner) view.findViewById(R.id.spnFertilizationType);
        ArrayAdapter<String> adapterType = new ArrayAdapter<>(view.getContext(),
                                                              R.layout.spinner_item_md, tipos);
        adapterType.setDropDownViewResource(R.layout.spinner_item_dropdown);
        mSFrtlztnTyp.setAdapter(adapterType);

        mSFrtlztnTyp.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocus();
                return false;
            }
        });

        txtEntryIDPai = (MaterialEditText) view.findViewById(R.id.txtEntryIDPai);
        txtEntryIDPai.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocus();
                return false;
            }
        });

        imageViewRemoverPai = (ImageView) view.findViewById(R.id.imageViewRemoverPai);
        // Clears the chosen father and greys out and disables this icon until onActivityResult
        // re-enables it with a new pick.
        imageViewRemoverPai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pai = null;
                txtEntryIDPai.setText("");
                imageViewRemoverPai.setImageResource(R.drawable.ic_error_circle_disable_32);
                imageViewRemoverPai.setEnabled(false);
            }
        });

        imageViewSelecionarPai = (ImageView) view.findViewById(R.id.imageViewSelecionarPai);
        imageViewSelecionarPai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ChooseFatherActivity.class);
                // Request code 113 is the one onActivityResult handles to receive the chosen
                // father.
                startActivityForResult(intent, 113);
            }
        });

        mtrlEdtTxtDysFrtlztn = (MaterialEditText) view.findViewById(R.id.txtEntryDiasFertilizada);
        mtrlEdtTxtDysFrtlztn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocus();
                return false;
            }
        });

        // When the first animal has an open mating event, the visible rows are filled from it and
        // locked, because saveAction takes the father from that event and only needs the days and
        // type when it must create one.
        ZooEventRealm event = getFertilizationEventAbleToResultEvent(animalRealm);
        if (tblRwFthrId.getVisibility() == View.VISIBLE && event != null) {
            setupFatherInfo(event.getCoberturaPar());
            imageViewRemoverPai.setEnabled(false);
            imageViewSelecionarPai.setImageResource(R.drawable.ic_magnify_hint_32);
            imageViewSelecionarPai.setEnabled(false);
        }

        if (tblRwFthrFtsAge.getVisibility() == View.VISIBLE && event != null) {
            // Computed once from the date set above; e.g. a mating on 1 March and an exam date of
            // 31 March shows 30.
            mtrlEdtTxtDysFrtlztn.setText(getDaysFertilization(event));
            mtrlEdtTxtDysFrtlztn.setEnabled(false);
        }

        if (tblRwFrtlztnTyp.getVisibility() == View.VISIBLE && event != null) {
            // getPosition gives the index in tipos and +1 skips the hint, so "Inseminação
            // Artificial" selects position 2; an unknown type gives -1 + 1 = 0, the hint.
            mSFrtlztnTyp.setSelection(adapterType.getPosition(event.getCoberturaTipo()) + 1);
            mSFrtlztnTyp.setEnabled(false);
        }

        final InputMethodManager inputManager = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        // Touching the scroll area drops focus from whichever input holds it and hides the soft
        // keyboard using that input's window token.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                IBinder binder = null;

                if (edtTxtDtEvnt.hasFocus()) {
                    edtTxtDtEvnt.clearFocus();
                    binder = edtTxtDtEvnt.getWindowToken();
                }

                if (mtrlEdtTxtDysFrtlztn.hasFocus()) {
                    mtrlEdtTxtDysFrtlztn.clearFocus();
                    binder = mtrlEdtTxtDysFrtlztn.getWindowToken();
                }

                if (mSFrtlztnTyp.hasFocus()) {
                    mSFrtlztnTyp.clearFocus();
                    binder = mSFrtlztnTyp.getWindowToken();
                }

                if (spnEntryBodyCondition.hasFocus()) {
                    spnEntryBodyCondition.clearFocus();
                    binder = spnEntryBodyCondition.getWindowToken();
                }

                if (txtEntryIDPai.hasFocus()) {
                    txtEntryIDPai.clearFocus();
                    binder = txtEntryIDPai.getWindowToken();
                }

                if (spnEntryLot.hasFocus()) {
                    spnEntryLot.clearFocus();
                    binder = spnEntryLot.getWindowToken();
                }

                if (binder != null) {
                    inputManager.hideSoftInputFromWindow(binder, 0);
                }

                // Moving focus to the scroll view leaves no input focused, and returning false
                // lets the scroll itself proceed.
                scrollView.requestFocusFromTouch();

                return false;
            }
        });
    }

    /**
     * Counts whole calendar days between the mating date and the current exam date, ignoring time
     * of day; a mating later than the exam date gives a negative count.
     */
    private String getDaysFertilization(ZooEventRealm event) {
        DateTime eventDate = new DateTime(event.getDateOfOccurrence());
        DateTime startDate = new DateTime(dateOfOccurrence);
        Days days = Days.daysBetween(eventDate.toLocalDate(), startDate.toLocalDate());
        return Integer.toString(days.getDays());
    }

    private void hideAnimalHeader(View view) {
        View header = view.findViewById(R.id.header);
        // Does nothing when the inflated layout has no header view.
        if (header != null) {
            header.setVisibility(View.GONE);
        }
    }

    private void showAnimalHeader(View view) {
        View header = view.findViewById(R.id.header);
        if (header != null) {
            header.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Checks every field before returning so all errors are displayed at once; focus ends on the
     * last invalid field checked. Father and type are required under the same first-animal
     * situation rule that controls row visibility.
     */
    public boolean isValidToPersist() {
        long[] oids = mGetAnimalOIDCallback.getAnimalOID();

        AnimalRealm animalRealm = this.realm.where(AnimalRealm.class).equalTo("oid", oids[0]).findFirst();
        boolean result = true;
        boolean showFertilizationInfo = (animalRealm.getMatingSituation().equals(MatingSituation.getText(MatingSituation.AVALIABLE))
                                         || animalRealm.getMatingSituation().equals(MatingSituation.getText(MatingSituation.CANCELED))
                                         || animalRealm.getMatingSituation().equals(MatingSituation.getText(MatingSituation.NOT_PREGNANT)));

        if (edtTxtDtEvnt.getText() == null || edtTxtDtEvnt.getText().toString().isEmpty()) {
            edtTxtDtEvnt.requestFocus();
            showError(edtTxtDtEvnt, R.string.toast_informe_data_manejo);
            result = false;
        } else {
            hideError(edtTxtDtEvnt);
        }

        if (showFertilizationInfo) {

            if (txtEntryIDPai.getText() == null || txtEntryIDPai.getText().toString().isEmpty()) {
                txtEntryIDPai.requestFocus();
                showError(txtEntryIDPai, R.string.toast_informe_pai);
                result = false;
            } else {
                hideError(txtEntryIDPai);
            }

            // Position 0 is the spinner hint, so it counts as no type chosen.
            if (mSFrtlztnTyp.getSelectedItem() == null || mSFrtlztnTyp.getSelectedItemPosition() == 0) {
                mSFrtlztnTyp.requestFocus();
                showError(mSFrtlztnTyp, R.string.error_selecione_tipo_fertilizacao);
                result = false;
            } else {
                hideError(mSFrtlztnTyp);
            }
        }

        return result;
    }

    /**
     * Returns true only after a commit; returns false on failed validation or on any caught
     * exception, after cancelling the transaction so no animal's events or lot changes are kept.
     */
    public boolean saveAction() {
        boolean result = false;

        if (isValidToPersist()) {
            AnimalRealm animalRealm = null;
            try {
                // The situation is read from the buttons before the transaction begins and is
                // applied to every animal.
                MatingSituation situation = getMatingSituation();
                this.realm.beginTransaction();

                long[] oids = mGetAnimalOIDCallback.getAnimalOID();

                // With an existing event oid this returns true without writing any events.
                if (oid == null) {
                    // Each animal is handled independently: e.g. with three oids, two with open
                    // mating events and one without, the third gets an auto-created mating event
                    // before its result.
                    for (int i = 0; i < oids.length; i++) {
                        animalRealm = this.realm.where(AnimalRealm.class).equalTo("oid", new Long(oids[i])).findFirst();

                        // The event's own father takes precedence over the one picked in the form.
                        ZooEventRealm event = getFertilizationEventAbleToResultEvent(animalRealm);
                        AnimalRealm father = null;
                        if (event != null) {
                            father = event.getCoberturaPar();
                        } else {
                            father = getPai();
                        }

                        // No open mating event: register one automatically with the chosen father
                        if (event == null) {
                            // The mating date is the exam date minus the days field (or the
                            // default), and the type comes from the spinner, which throws
                            // MatingTypeInvalidException when none is chosen and so aborts the
                            // whole save.
                            event = animalRealm.addFertilizationEventByFemale(
                                this.realm, getString(R.string.obs_auto_fertilization),
                                father.getOid(), getFertilizationDateOfOcurrence(dateOfOccurrence.getTime()),
                                getFertilizationType(), null);
                        }

                        if (event != null) {

                            // A null result aborts the save through an exception, which rolls back
                            // every animal handled so far.
                            if (animalRealm.addMatingResultEventByFemale(
                                    this.realm, null, event, situation, dateOfOccurrence.getTime()) == null) {
                                throw new MatingResultEventNotFoundException();
                            }

                            // The lot change runs inside the same transaction, so it is undone
                            // together with the events on failure.
                            setupAnimalLot(animalRealm);

                        } else {
                            throw new MatingEventNotFoundException();
                        }
                    }

                } else {
                    return true;
                }

                // Reached only after every animal succeeded, making the save all-or-nothing.
                this.realm.commitTransaction();

                // The message is "ok", the count and a singular or plural text, chosen by the
                // number of animals.
                if (oids.length == 1) {
                    Toast.makeText(getContext(), getString(R.string.ok) + getString(R.string.white_space)
                                                 + oids.length + getString(R.string.white_space)
                                                 + getString(R.string.toast_resultado_registrado),
                                   Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getContext(), getString(R.string.ok) + getString(R.string.white_space)
                                                 + oids.length + getString(R.string.white_space)
                                                 + getString(R.string.toast_resultados_registrados),
                                   Toast.LENGTH_LONG).show();
                }

                result = true;

            } catch (MatingEventNotFoundException e) {
                // animalRealm is the animal being processed when the error arose, so the message
                // names it by its active locators.
                String message = getString(R.string.toast_mating_event_female_not_found, animalRealm.getActiveLocatorsCodeWithDescription());
                Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                this.realm.cancelTransaction();
                e.printStackTrace();
            } catch (MaleNotFoundException e) {
                String message = getString(R.string.toast_mating_result_male_not_found, animalRealm.getActiveLocatorsCodeWithDescription());
                Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                this.realm.cancelTransaction();
                e.printStackTrace();
            } catch (MatingTypeInvalidException e) {
                String message = getString(R.string.toast_mating_type_not_found);
                Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                this.realm.cancelTransaction();
                e.printStackTrace();
            } catch (Exception e) {
                this.realm.cancelTransaction();
                e.printStackTrace();
                Toast.makeText(getContext(), R.string.toast_algo_deu_errado, Toast.LENGTH_LONG)
                    .show();
            }
        }

        return result;
    }

    private AnimalRealm getPai() {
        return pai;
    }

    // Latest active mating event of the animal that has no pregnancy exam yet
    private ZooEventRealm getFertilizationEventAbleToResultEvent(AnimalRealm animalRealm) {
        // Sorted newest first so first() is the most recent match; returns null when the animal
        // has no such event.
        RealmResults<ZooEventRealm> result = this.realm.where(ZooEventRealm.class)
                .equalTo("type", "MatingEvent")
                .equalTo("animalDoEvento.oid", animalRealm.getOid())
                .equalTo("active", true)
                .isNull("coberturaExamePrenhez")
                .findAll().sort("dateOfOccurrence", Sort.DESCENDING);

        ZooEventRealm event = null;

        if (result != null && result.size() > 0) {
            event = result.first();
        }

        return event;
    }

    private MatingSituation getMatingSituation() {
        // Any state other than "empty" selected is saved as PREGNANT.
        return bttnEmpty.isSelected() ? MatingSituation.NOT_PREGNANT : MatingSituation.PREGNANT;
    }

    private boolean isDateOcurrencyChanged() {
        // True only when editing an existing event whose date was changed in the dialog.
        return (actualEventDate != null && !actualEventDate.equals(dateOfOccurrence.getTime()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the reference to the host activity set in onAttach.
        mGetMatingResultEventOIDCallback = null;
    }

    /**
     * Builds a new picker each time, capped at the current moment and prefilled from
     * dateOfOccurrence; OK writes day, month and year back and refreshes the text, Cancel leaves
     * both unchanged.
     */
    protected void showDateDialog() {

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getContext());

        alertBuilder.setTitle(R.string.alert_dialog_data_mating_exam);

        dpDate = new DatePicker(getContext());

        Date maxDate = new Date();

        dpDate.setMaxDate(maxDate.getTime());

        int day = dateOfOccurrence.get(Calendar.DAY_OF_MONTH);
        int month = dateOfOccurrence.get(Calendar.MONTH);
        int year = dateOfOccurrence.get(Calendar.YEAR);

        dpDate.updateDate(year, month, day);

        alertBuilder.setView(dpDate);

        String positiveButton = getString(R.string.positive_button_ok);
        String negativeButton = getString(R.string.negative_button_cancelar);

        alertBuilder.setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dateOfOccurrence.set(Calendar.DAY_OF_MONTH, dpDate.getDayOfMonth());
                dateOfOccurrence.set(Calendar.MONTH, dpDate.getMonth());
                dateOfOccurrence.set(Calendar.YEAR, dpDate.getYear());
                edtTxtDtEvnt.setText(DateUtils.getTextDate(dateOfOccurrence.getTime()));
                dialog.dismiss();
            }
        });

        alertBuilder.setNegativeButton(negativeButton, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        alertBuilder.show();
    }

    /**
     * Falls back to the default day count configured for "MatingResultEvent" when the days field
     * is empty; e.g. an exam on 10 April with 30 typed gives 11 March.
     */
    private Date getFertilizationDateOfOcurrence(Date date) {
        ZooEventUtil util = ZooEventUtil.getInstance();
        DateTime dateToApply = new DateTime(date);
        int days = util.getDaysByEvent("MatingResultEvent");
        if (mtrlEdtTxtDysFrtlztn.getText() != null && !mtrlEdtTxtDysFrtlztn.getText().toString()
                .isEmpty()) {
            days = new Integer(mtrlEdtTxtDysFrtlztn.getText().toString()).intValue();
        }
        dateToApply = dateToApply.minusDays(days);
        return dateToApply.toDate();
    }

    /**
     * Maps spinner positions to the stored type strings; the hint at 0 or any other position
     * throws.
     */
    private String getFertilizationType() throws MatingTypeInvalidException {
        switch (mSFrtlztnTyp.getSelectedItemPosition()) {
            case 1:
                return "Monta Natural";
            case 2:
                return "Inseminação Artificial";
            default:
                throw new MatingTypeInvalidException();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the father picker result is handled; its "oid" extra is looked up and the remove
        // icon is re-enabled.
        if (requestCode == 113 && resultCode == Activity
                .RESULT_OK) {
            if (data != null && data.getExtras() != null) {
                long fatherOid = data.getExtras().getLong("oid");
                setupFatherInfo(Long.valueOf(fatherOid));
                imageViewRemoverPai.setImageResource(R.drawable.ic_error_circle_32);
                imageViewRemoverPai.setEnabled(true);
            }
        }
    }

    /**
     * pai is assigned for any animal, but the text is filled only for males.
     */
    private void setupFatherInfo(AnimalRealm animal) {
        this.pai = animal;

        if (pai.getCategory().getSexo().equals(Animal.MALE)) {
            String idPai = pai.getActiveLocatorsCode();

            // An empty locator code becomes the "identificar" label, which then gets the animal's
            // code appended, or the "sincronizar" label when it has no code; e.g. an empty locator
            // and code "123" give "identificar - 123".
            if (idPai != null && idPai.isEmpty()) {
                idPai = getString(R.string.identificar);
            }

            if (idPai != null && idPai.equals(getString(R.string.identificar))) {
                if (pai.getCode() == null) {
                    idPai = idPai.concat(" - " + getString(R.string.sincronizar));
                } else {
                    idPai = idPai.concat(" - " + pai.getCode());
                }
            }

            txtEntryIDPai.setText(idPai);
        }
    }

    private void setupFatherInfo(Long fatherOid) {
        // Looks up the father in this fragment's realm and delegates to the overload above.
        AnimalRealm animalRealm = this.realm.where(AnimalRealm.class)
                                      .equalTo("oid", fatherOid).findFirst();
        this.setupFatherInfo(animalRealm);
    }

    /**
     * Implemented by the host; returns null when a new result is being recorded.
     */
    public interface GetMatingResultEventOID {
        Long getMatingResultEventOID();
    }

    /**
     * Implemented by the host; returns the oids of the females being examined, at least one being
     * read by this fragment.
     */
    public interface GetAnimalOID {
        long[] getAnimalOID();
    }

    /**
     * Returns active lots of the current farm whose type belongs to the preferred species or to
     * the ANY species, sorted by name; e.g. with species cattle, lots typed for cattle or for any
     * species both appear.
     */
    public OrderedRealmCollection<AnimalLotRealm> getAnimalLots() {

        Preferences preferences = Preferences.getInstance(getContext());
        String specie = preferences.getSpecie();

        OrderedRealmCollection<AnimalLotRealm> animalLotList = realm.where(AnimalLotRealm.class)
            .equalTo("active", true)
            .beginGroup()
            .equalTo("type.genero.description", specie)
            .or()
            .equalTo("type.genero.description", Specie.getText(Specie.ANY))
            .endGroup()
            .equalTo("farm.code", Preferences.getInstance(getContext()).getFarmCode())
            .findAll()
            .sort("name", Sort.ASCENDING);

        return animalLotList;
    }

    private void setupAnimalLot(AnimalRealm animalRealm) {
        // Position 0 is the hint, so no lot change happens unless a lot is picked.
        if (spnEntryLot.getSelectedItemPosition() > 0) {

            Long lotId = ((AnimalLotRealm) spnEntryLot.getSelectedItem()).getOid();

            // The lot is reloaded by oid in this realm so the change is written inside the open
            // transaction.
            AnimalLotRealm animalLotRealm = this.realm.where(AnimalLotRealm.class)
                .equalTo("oid", lotId)
                .findFirst();

            if (animalLotRealm != null) {
                int index = animalLotRealm.getAnimals().indexOf(animalRealm);

                // An animal already in the chosen lot is left alone; otherwise it is taken out of
                // every lot before being added, so it ends in exactly this one, and the lot is
                // flagged for upload.
                if (index == -1) {
                    ((BaseActivity) getActivity()).removeAnimalFromAllLots(animalRealm, this.realm);
                    animalLotRealm.getAnimals().add(animalRealm);
                    animalLotRealm.setAbleToUpload(true);
                }
            }
        }
    }

    private void setupLot() {
        Long lot = Preferences.getInstance(getContext()).getAnimalFertilizationResultLotCode();
        AnimalLotRealm lotRealm = this.realm.where(AnimalLotRealm.class).equalTo("code", lot).findFirst();

        if (lotRealm != null) {
            // The +1 skips the hint; a stored lot missing from the filtered list gives -1 + 1 = 0,
            // which leaves the hint selected.
            spnEntryLot.setSelection(lotAdapter.getPosition(lotRealm) + 1);
        }
    }

    private void setupEventDate() {
        // The date last used for a result is preferred, then the general event date; when both are
        // missing, the text shows the current calendar date.
        String date = Preferences.getInstance(getContext()).getAnimalFertilizationResultDate();
        if (date == null) {
            date = Preferences.getInstance(getContext()).getEventDate();
        }

        edtTxtDtEvnt.setText((date == null) ? DateUtils.getTextDate(dateOfOccurrence.getTime()) : date);
        // The string chosen above, which may be null, is also handed to adjustDateOfOcurrence.
        adjustDateOfOcurrence(date);

    }
}
