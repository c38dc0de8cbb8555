/*
 * Records a pregnancy-exam result for one or more selected females. getAnimals and the two
 * afterTextChanged searches feed the search fragment with non-external females whose mating
 * situation is PROCEEDING. The exam date lives in dateOfOccurrence: it is seeded from the stored
 * event date, changed through a date dialog, and read by save. The pregnant and not-pregnant
 * buttons both call save. In one Realm transaction, save writes a result event for each female and
 * one for the male of her latest open mating event, then links both back to their mating events;
 * any failure rolls back the whole batch.
 */
package br.com.calvedex.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import br.com.calvedex.R;
import br.com.calvedex.controller.interfaces.ActionForward;
import br.com.calvedex.controller.interfaces.ActionSave;
import br.com.calvedex.controller.interfaces.RecyclerViewOnClickListenerFarmin;
import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.controller.util.Repository;
import br.com.calvedex.exception.MaleNotFoundException;
import br.com.calvedex.exception.MatingEventNotFoundException;
import br.com.calvedex.model.animal.v2.Animal;
import br.com.calvedex.model.history.MatingSituation;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.RealmAutoIncrement;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.calvedex.view.fragment.AnimalSearchBaseFragment;
import br.com.calvedex.view.fragment.AnimalSearchFragment;
import br.com.ixnebex.DateUtils;
import br.com.ixnebex.MyKeyListener;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.realm.Case;
import io.realm.OrderedRealmCollection;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Implements the search fragment's data callbacks. The save, forward and item-click callbacks are
 * left empty because saving is driven by the two buttons created in onCreate.
 */
public class ChooseFemaleMatingResultActivity extends BaseActivity implements
        ActionSave, ActionForward, AnimalSearchBaseFragment.GetAnimals, RecyclerViewOnClickListenerFarmin {

    private DatePicker dpDate;
    /**
     * Starts as the current instant. Only its day, month and year are later overwritten, so the
     * time of day saved on events stays the time the screen was opened.
     */
    private Calendar dateOfOccurrence;
    private EditText edtTxtDtEvnt;
    /**
     * Holds the user's selection; save reads getSelectedAnimals from it and ends its action mode
     * afterwards.
     */
    private AnimalSearchFragment aAnimalSearchFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mating_result_layout2);
        setTitle(R.string.title_exame_prenhez);

        dateOfOccurrence = Calendar.getInstance();

        FloatingActionButton cheia = (FloatingActionButton) findViewById(R.id.btncheia);
        FloatingActionButton vazia = (FloatingActionButton) findViewById(R.id.btnvazia);

        cheia.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                save(MatingSituation.PREGNANT);
            }
        });
        vazia.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                save(MatingSituation.NOT_PREGNANT);
            }
        });
        edtTxtDtEvnt = (EditText) findViewById(R.id.txtExamDate);

        String eventDate = Preferences.getInstance(this).getEventDate();

        // Shows the stored event date when one exists, otherwise today formatted by DateUtils; the
        // calendar is brought in line just below.
        edtTxtDtEvnt.setText((eventDate == null) ? DateUtils.getTextDate(dateOfOccurrence.getTime()) : eventDate);

        // Parse dateOfOcurrence
        adjustDateOfOcurrence(eventDate);

        edtTxtDtEvnt.setKeyListener(new MyKeyListener());
        edtTxtDtEvnt
                .setOnTouchListener(new View.OnTouchListener() {
                    // Opens the picker only on ACTION_UP so one tap yields one dialog; returning
                    // false lets the EditText still process the touch itself.
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            showDateDialog();
                        }
                        return false;
                    }
                });

        initComponents();

        // The layout must contain an AnimalSearchFragment under R.id.search, or the cast fails.
        // Selected rows are highlighted while the counter and the adapter's done/forward actions
        // are hidden.
        aAnimalSearchFragment = (AnimalSearchFragment) getSupportFragmentManager().findFragmentById(R.id.search);
        aAnimalSearchFragment.setHighLightSelected(Boolean.TRUE);
        aAnimalSearchFragment.setShowAnimalSelectedCounter(Boolean.FALSE);
        aAnimalSearchFragment.getAdapter().setShowActionDone(Boolean.FALSE);
        aAnimalSearchFragment.getAdapter().setShowActionForward(Boolean.FALSE);

        invalidateOptionsMenu(new int[]{
                R.id.action_settings
                , R.id.action_sanity
                , R.id.action_weighing
                , R.id.action_body_condition_score
                , R.id.action_maternal_skill
        });
    }

    /**
     * With Repository.oids set, only those oids are considered, then narrowed to non-external
     * PROCEEDING females; active, farm and species are not checked on that path. Otherwise the
     * list is all active non-external PROCEEDING females of the farm code and species stored in
     * Preferences.
     */
    @Override
    public OrderedRealmCollection<AnimalRealm> getAnimals() {
        OrderedRealmCollection<AnimalRealm> aAnimals;

        if (Repository.oids != null && Repository.oids.length > 0) {
            aAnimals = realm.where(AnimalRealm.class)
                    .in("oid", Repository.oids)
                    .notEqualTo("origin", "Externo")
                    .notEqualTo("origin", "E")
                    .findAll();
            if (aAnimals != null) {
                aAnimals = aAnimals.where()
                        .notEqualTo("origin", "Externo")
                        .notEqualTo("origin", "E")
                        .equalTo("matingSituation", MatingSituation.getText(MatingSituation.PROCEEDING))
                        .equalTo("category.sexo", Animal.FEMALE)
                        .findAll();
            }
        } else {
            aAnimals = realm.where(AnimalRealm.class)
                    .equalTo("active", Boolean.TRUE)
                    .notEqualTo("origin", "Externo")
                    .notEqualTo("origin", "E")
                    .equalTo("matingSituation", MatingSituation.getText(MatingSituation.PROCEEDING))
                    .equalTo("category.sexo", Animal.FEMALE)
                    .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                    .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                    .findAll();
        }
        return aAnimals;
    }

    /**
     * Same base filter as the default list, plus an identifier whose locator starts with the
     * filter ignoring case (typing "ab" matches "AB12"), that is active and whose type description
     * equals typeOfQuery.
     */
    @Override
    public OrderedRealmCollection afterTextChanged(String filter, String typeOfQuery) {
        OrderedRealmCollection aAnimals;
        aAnimals = realm.where(AnimalRealm.class)
                .equalTo("active", Boolean.TRUE)
                .notEqualTo("origin", "Externo")
                .notEqualTo("origin", "E")
                .equalTo("matingSituation", MatingSituation.getText(MatingSituation.PROCEEDING))
                .equalTo("category.sexo", Animal.FEMALE)
                .beginsWith("identifiers.locator", filter, Case.INSENSITIVE)
                .equalTo("identifiers.active", Boolean.TRUE)
                .equalTo("identifiers.identifierType.description", typeOfQuery)
                .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                .findAll();
        return aAnimals;
    }

    /**
     * Like the overload above but without restricting the identifier type, so a prefix on any
     * active identifier matches.
     */
    @Override
    public OrderedRealmCollection afterTextChanged(String filter) {
        OrderedRealmCollection aAnimals;
        aAnimals = realm.where(AnimalRealm.class)
                .equalTo("active", Boolean.TRUE)
                .notEqualTo("origin", "Externo")
                .notEqualTo("origin", "E")
                .equalTo("matingSituation", MatingSituation.getText(MatingSituation.PROCEEDING))
                .equalTo("category.sexo", Animal.FEMALE)
                .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                        .beginGroup()
                        .equalTo("identifiers.active", Boolean.TRUE)
                        .beginsWith("identifiers.locator", filter, Case.INSENSITIVE)
                        .endGroup()
                .findAll();
        return aAnimals;
    }

    private void initComponents() {
        edtTxtDtEvnt = (EditText) findViewById(R.id.txtExamDate);
    }

    /**
     * Builds a fresh DatePicker on each call, capped at the current time so no future date can be
     * chosen and preset to dateOfOccurrence. OK copies day, month and year back into the calendar
     * and the text field; Cancel leaves both unchanged.
     */
    protected void showDateDialog() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.title_data_exame);

        dpDate = new DatePicker(this);
        dpDate.setMaxDate(new Date().getTime());

        int day = dateOfOccurrence.get(Calendar.DAY_OF_MONTH);
        int month = dateOfOccurrence.get(Calendar.MONTH);
        int year = dateOfOccurrence.get(Calendar.YEAR);

        dpDate.updateDate(year, month, day);

        builder.setView(dpDate);
        builder.setPositiveButton(getString(R.string.positive_button_ok), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dateOfOccurrence.set(Calendar.DAY_OF_MONTH, dpDate.getDayOfMonth());
                dateOfOccurrence.set(Calendar.MONTH, dpDate.getMonth());
                dateOfOccurrence.set(Calendar.YEAR, dpDate.getYear());
                edtTxtDtEvnt.setText((DateUtils.getTextDate(dateOfOccurrence.getTime())));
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

    @Override
    public void actionForward() {

    }

    @Override
    public void actionSave() {

    }

    /**
     * pResult becomes both the result text on the new events and the female's new matingSituation.
     * All selected animals share one transaction, so a missing mating event or male for any of
     * them cancels the writes already made for the others.
     */
    protected void save(MatingSituation pResult) {
        AnimalRealm aFemaleAnimal = null;
        try {

            // The transaction is opened before the selection is checked, so the empty-selection
            // branch must cancel it.
            realm.beginTransaction();

                List<AnimalRealm> aSelectedAnimals = aAnimalSearchFragment.getSelectedAnimals();
                if (aSelectedAnimals.size() > 0) {
                    for (AnimalRealm animalRealm : aSelectedAnimals) {

                        // Reloads the female by oid from this activity's realm and edits that
                        // instance rather than the fragment's.
                        aFemaleAnimal = realm.where(AnimalRealm.class).equalTo("oid", animalRealm.getOid()).findFirst();
                        // Open mating events of the female: active, of type MatingEvent and not
                        // yet linked to a pregnancy exam.
                        RealmResults<ZooEventRealm> list = realm.where(ZooEventRealm.class)
                                .equalTo("type", "MatingEvent")
                                .equalTo("animalDoEvento.oid", aFemaleAnimal.getOid())
                                .equalTo("active", true)
                                .isNull("coberturaExamePrenhez")
                                .findAll();
                        // Takes the newest by dateOfOccurrence; with open events dated the 10th
                        // and the 20th, the 20th is used.
                        ZooEventRealm aUltimoEventoCoberturaDaMatriz = list != null && list.size() > 0
                                ? list.sort("dateOfOccurrence", Sort.DESCENDING).first()
                                : null;

                        // Shows a specific toast, then throws; the catch below cancels the
                        // transaction and adds the generic error toast.
                        if (aUltimoEventoCoberturaDaMatriz == null) {
                            Toast.makeText(this,getString(R.string.toast_mating_event_female_not_found,
                                    aFemaleAnimal.getActiveLocatorsCodeWithDescription()), Toast.LENGTH_LONG).show();
                            throw new MatingEventNotFoundException();
                        }

                        // The male recorded as partner on the chosen mating event.
                        AnimalRealm aMaleAnimal = aUltimoEventoCoberturaDaMatriz.getCoberturaPar();
                        if (aMaleAnimal == null) {
                            Toast.makeText(this,getString(R.string.toast_mating_result_male_not_found,
                                    aFemaleAnimal.getActiveLocatorsCodeWithDescription()), Toast.LENGTH_LONG).show();
                            throw new MaleNotFoundException();
                        }

                        if (aMaleAnimal != null) {
                            // Event ids come from RealmAutoIncrement within the open transaction.
                            // The female's result event is stored with ableToUpload false, while
                            // the male's one further down gets true.
                            ZooEventRealm aFemaleResultEvent = realm.createObject(ZooEventRealm.class,
                                    RealmAutoIncrement.getInstance(realm).getNextIdFromModel(ZooEventRealm.class));
                            aFemaleResultEvent.setType("MatingResultEvent");
                            aFemaleResultEvent.setAbleToUpload(false);
                            aFemaleResultEvent.setExamePrenhezResultado(MatingSituation.getText(pResult));
                            aFemaleResultEvent.setDateOfOccurrence(dateOfOccurrence.getTime());
                            aFemaleResultEvent.setAnimalDoEvento(aFemaleAnimal);
                            aFemaleResultEvent.setExamePrenhezCobertura(aUltimoEventoCoberturaDaMatriz);
                            // Moving her out of PROCEEDING removes her from this screen's lists on
                            // the next query.
                            aFemaleAnimal.setMatingSituation(MatingSituation.getText(pResult));
                            aFemaleAnimal.getEventos().add(aFemaleResultEvent);
                            // Linking the result back means this mating event no longer passes the
                            // isNull filter above, so it cannot be examined twice.
                            aUltimoEventoCoberturaDaMatriz.setCoberturaExamePrenhez(aFemaleResultEvent);

                            ZooEventRealm aMaleCoberturaResult = realm.createObject(ZooEventRealm.class,
                                    RealmAutoIncrement.getInstance(realm).getNextIdFromModel(ZooEventRealm.class));
                            aMaleCoberturaResult.setType("MatingResultEvent");
                            aMaleCoberturaResult.setDateOfOccurrence(dateOfOccurrence.getTime());
                            aMaleCoberturaResult.setExamePrenhezResultado(MatingSituation.getText(pResult));
                            aMaleCoberturaResult.setAbleToUpload(true);

                            aMaleCoberturaResult.setAnimalDoEvento(aMaleAnimal);

                            // The male's own mating event for this female: his active MatingEvent
                            // whose partner is her and which has no exam result yet. findFirst is
                            // used without sorting.
                            ZooEventRealm aUltimoEventoCobertura = realm.where(ZooEventRealm.class)
                                    .equalTo("type", "MatingEvent")
                                    .equalTo("animalDoEvento.oid", aMaleAnimal.getOid())
                                    .equalTo("coberturaPar.oid", aFemaleAnimal.getOid())
                                    .equalTo("active", true)
                                    .isNull("examePrenhezResultado")
                                    .findFirst();

                            // Aborts the whole batch the same way as above, but without a specific
                            // toast.
                            if (aUltimoEventoCobertura == null) {
                                throw new MatingEventNotFoundException();
                            }

                            aMaleCoberturaResult.setExamePrenhezCobertura(aUltimoEventoCobertura);
                            aMaleAnimal.getEventos().add(aMaleCoberturaResult);
                            aMaleAnimal.setAbleToUpload(true);
                            aUltimoEventoCobertura.setCoberturaExamePrenhez(aMaleCoberturaResult);
                        }
                    }

                    // Commits only after every selected female and her male have been processed.
                    realm.commitTransaction();

                    // Chooses the singular or plural message string; the count is spliced between
                    // spaces.
                    if (aSelectedAnimals.size() == 1) {
                        Toast.makeText(this, getString(R.string.ok) + getString(R.string.white_space)
                                + aSelectedAnimals.size() + getString(R.string.white_space)
                                + getString(R.string.toast_resultado_registrado), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(this, getString(R.string.ok) + getString(R.string.white_space)
                                + aSelectedAnimals.size() + getString(R.string.white_space)
                                + getString(R.string.toast_resultados_registrados), Toast.LENGTH_LONG).show();
                    }
                } else {
                    // Nothing was written, so the opened transaction is discarded.
                    realm.cancelTransaction();
                    Toast.makeText(this, R.string.toast_selecione_matriz, Toast.LENGTH_LONG).show();
                }
        } catch (Exception e) {
            // Any exception from the loop lands here, including the two custom ones, and discards
            // every change of the batch.
            realm.cancelTransaction();
            e.printStackTrace();
            Toast.makeText(this, getString(R.string.toast_algo_deu_errado), Toast.LENGTH_LONG).show();
        } finally {
            // Runs on success, failure and empty selection alike, so the fragment's selection mode
            // is always ended.
            aAnimalSearchFragment.getAdapter().destroyActionMode();
        }
    }

    /**
     * When the diagnosis hint is turned off, the hint view is hidden and the main layout made
     * clickable; otherwise the main layout is made non-clickable and the keyboard hidden so the
     * hint stays in front.
     */
    @Override
    protected void onStart() {
        super.onStart();
        View view = findViewById(R.id.llPrncpl);

        if (!Preferences.getInstance(this).isShowHintEventDiagnosticoPrenhez()) {
            toolHintLayout = findViewById(R.id.hint);
            if (toolHintLayout != null)
                toolHintLayout.setVisibility(View.GONE);
            if (view != null)
                view.setClickable(true);
        } else {
            if (view != null)
                view.setClickable(false);
            hideKeyboard();
        }
    }

    /**
     * Hides the hint only for this screen instance; the stored preference is left as is.
     */
    public void disableHint(View v) {
        View hintView = findViewById(R.id.hint);
        if (hintView != null)
            hintView.setVisibility(View.GONE);
    }

    /**
     * A checked box means "don't show again", so the negation is stored; a null view changes
     * nothing.
     */
    public void showHint(View v) {
        if (v != null) {
            CheckBox c = (CheckBox) v;
            Preferences.getInstance(this).setShowHintEventDiagnosticoPrenhez(!c.isChecked());
        }
    }

    @Override
    public void onClickListener(View view, int position) {

    }

    /**
     * Expects the stored text in dd/MM/yyyy form, otherwise Joda's parser throws; the fixed time
     * is appended only to satisfy the full pattern. Joda months run 1–12 and Calendar months 0–11,
     * hence the minus one: a stored "05/03/…" sets DAY_OF_MONTH 5 and MONTH 2. A null string
     * leaves the calendar at now.
     */
    private void adjustDateOfOcurrence(String dateOfOccurrence) {
        if (dateOfOccurrence != null) {
            DateTimeFormatter dtf = DateTimeFormat.forPattern("dd/MM/yyyy HH:mm:ss");
            DateTime dt = dtf.parseDateTime(dateOfOccurrence + " 00:00:01");
            this.dateOfOccurrence.set(Calendar.DAY_OF_MONTH, dt.getDayOfMonth());
            this.dateOfOccurrence.set(Calendar.MONTH, dt.getMonthOfYear() - 1);
            this.dateOfOccurrence.set(Calendar.YEAR, dt.getYear());
        }
    }
}
