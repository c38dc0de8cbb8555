/*
 * Shows and saves a form that records a famacha score, an optional body condition and an event
 * date. It either creates new ZooEventRealm records, one for each animal the host selected, or
 * edits one existing event. The hosting context must implement GetFamachaEventOID and
 * GetAnimalOID: onAttach binds them, onCreateView reads the event id, and initComponents builds
 * the date field, the body-condition spinner and a five-page image carousel whose current page is
 * the score. A null event id means a new entry. Otherwise the stored event fills the form and its
 * values become the baseline that saveAction compares against, inside a single Realm transaction.
 */
package br.com.calvedex.view.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.Toast;

import br.com.calvedex.R;
import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.RealmAutoIncrement;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.ixnebex.DateUtils;
import br.com.ixnebex.MyKeyListener;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.ViewListener;

import fr.ganfra.materialspinner.MaterialSpinner;

import io.realm.OrderedRealmCollection;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

public class AnimalFamachaEventFormFragment extends BaseFragment {

    /**
     * Id of the event being edited, as given by the host; null means a new event is being created
     * for every selected animal.
     */
    private Long oid;
    private MaterialEditText edtTxtDtEvnt;
    private MaterialSpinner spnEntryBodyCondition;
    /**
     * Baseline values read from the stored event in edit mode; they stay null for a new event,
     * which makes the matching change checks treat a missing baseline as its own case.
     */
    private Double actualBodyCondition;
    private Double actualFamachaScore;
    private Date actualEventDate;
    private DatePicker dpDate;
    private CarouselView carouselView;

    /**
     * Page order is score order: page index i shows the image for score i + 1, so this array also
     * fixes the score range at 1 to 5.
     */
    private int[] sampleImages = {R.drawable.fama1, R.drawable.fama2, R.drawable.fama3, R.drawable.fama4, R.drawable.fama5};

    AnimalFamachaEventFormFragment.GetFamachaEventOID mGetFamachaEventOIDCallback;
    AnimalFamachaEventFormFragment.GetAnimalOID mGetAnimalOIDCallback;

    public AnimalFamachaEventFormFragment() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // Casting fails when the host does not implement the interface, and the rethrown
            // exception names the host and the interface it lacks.
            mGetFamachaEventOIDCallback = (AnimalFamachaEventFormFragment.GetFamachaEventOID) context;

        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement GetFamachaEventOID");
        }

        try {
            mGetAnimalOIDCallback = (AnimalFamachaEventFormFragment.GetAnimalOID) context;

        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement GetAnimalOID");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Below API 23 the same two casts are repeated from this Activity overload; from 23 on,
        // only the Context overload binds the callbacks.
        if (Build.VERSION.SDK_INT < 23) {
            try {
                mGetFamachaEventOIDCallback = (AnimalFamachaEventFormFragment.GetFamachaEventOID) activity;
            } catch (ClassCastException e) {
                throw new ClassCastException(activity.toString()
                        + " must implement GetFamachaEventOID");
            }

            try {
                mGetAnimalOIDCallback = (AnimalFamachaEventFormFragment.GetAnimalOID) activity;
            } catch (ClassCastException e) {
                throw new ClassCastException(activity.toString()
                        + " must implement GetAnimalOID");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_animal_famacha_event_form, container, false);

        // Read here, before initComponents, because initComponents branches on oid to choose
        // between new and edit mode.
        this.oid = mGetFamachaEventOIDCallback.getFamachaEventOID();

        initComponents(view);

        return view;
    }

    private void initComponents(View view) {

        long[] animaisSelecionados = mGetAnimalOIDCallback.getAnimalOID();
        // The animal header is shown only when exactly one animal is selected; a null or
        // multi-animal selection hides it.
        if (animaisSelecionados != null && animaisSelecionados.length == 1) {
            showAnimalHeader(view);
        } else {
            hideAnimalHeader(view);
        }

        edtTxtDtEvnt = (MaterialEditText) view.findViewById(R.id.edtTxtDtEvnt);
        edtTxtDtEvnt.setKeyListener(new MyKeyListener());
        // The date is picked only through the dialog opened when the finger lifts; returning false
        // still lets the edit text handle the touch itself.
        edtTxtDtEvnt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    showDateDialog();
                }
                return false;
            }
        });

        spnEntryBodyCondition = (MaterialSpinner) view.findViewById(R.id.spnEntryBodyCondition);

        ArrayAdapter<CharSequence> adapter = ArrayAdapter
                .createFromResource(getContext(),
                        R.array.bodyCondition_array,
                        R.layout.spinner_item_md);

        adapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        spnEntryBodyCondition.setAdapter(adapter);

        // Requesting focus on touch and returning false lets the spinner still open its dropdown
        // normally.
        spnEntryBodyCondition.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocus();
                return false;
            }
        });

        // The carousel acts as the score input: it does not slide by itself, and getFamachaScore
        // reads its current page.
        carouselView = (CarouselView) view.findViewById(R.id.carouselView);
        carouselView.pauseCarousel();
        carouselView.reSetSlideInterval(0);
        carouselView.setPageCount(sampleImages.length);

        ViewListener viewListener = new ViewListener() {

            @Override
            public View setViewForPosition(final int position) {
                // Each page is inflated without a parent and shows the drawable at the same index
                // in sampleImages.
                View customView = getLayoutInflater().inflate(R.layout.famacha_view_custom, null);

                ImageView imageView = (ImageView) customView.findViewById(R.id.famachaImageView);
                imageView.setImageResource(sampleImages[position]);

                // The indicator gravity is reapplied each time a page view is built.
                carouselView.setIndicatorGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

                return customView;
            }
        };

        carouselView.setViewListener(viewListener);

        // For a new event, the date saved in Preferences is preferred; today's date is used only
        // when none is stored.
        if (oid == null) {
            String evntDate = Preferences.getInstance(getContext()).getEventDate();
            if (evntDate == null) {
                edtTxtDtEvnt.setText(DateUtils.getTextDate(dateOfOccurrence.getTime()));
            } else {
                edtTxtDtEvnt.setText(evntDate);
            }
            adjustDateOfOcurrence(evntDate);
        } else {
            // In edit mode the event is read by oid, and its date, score and body condition are
            // copied into the actual* fields so later saves can detect which ones changed.
            ZooEventRealm evnt = realm.where(ZooEventRealm.class).equalTo("oid", oid).findFirst();
            dateOfOccurrence.setTime(evnt.getDateOfOccurrence());
            edtTxtDtEvnt.setText(DateUtils.getTextDate(evnt.getDateOfOccurrence()));
            actualEventDate = evnt.getDateOfOccurrence();
            actualFamachaScore = evnt.getControleVerminoseGrauFamacha();
            updateFamachaScoreImages(actualFamachaScore);
            actualBodyCondition = evnt.getBodyCondition();
            if (actualBodyCondition != null) {
                // The stored value's integer part is looked up as a label, and one is added
                // because spinner position 0 means no selection. For example, 3.0 gives "3"; if
                // "3" is at adapter index 2, the spinner is set to 3. A missing label gives -1,
                // which becomes position 0.
                spnEntryBodyCondition.setSelection(adapter.getPosition(String.valueOf(actualBodyCondition.intValue())) + 1);
            }
        }
    }

    private void updateFamachaScoreImages(Double actualFamachaScore) {
        // Inverse of getFamachaScore: score 3.0 selects page index 2.
        carouselView.setCurrentItem(actualFamachaScore.intValue() - 1);
    }

    private void hideAnimalHeader(View view) {
        View inflatedView = view.findViewById(R.id.header);
        if (inflatedView != null) {
            inflatedView.setVisibility(View.GONE);
        }
    }

    private void showAnimalHeader(View view) {
        View inflatedView = view.findViewById(R.id.header);
        if (inflatedView != null) {
            inflatedView.setVisibility(View.VISIBLE);
        }
    }

    public boolean isValidToPersist() {
        boolean isValid = true;

        // A blank date field is flagged on the field itself, while a score outside 1 to 5 is
        // reported by toast. Both checks always run, so every error is shown at once.
        if (edtTxtDtEvnt.getText() == null || edtTxtDtEvnt.getText().toString().isEmpty()) {
            edtTxtDtEvnt.requestFocus();
            showError(edtTxtDtEvnt, R.string.toast_informe_data_manejo);
            isValid = false;
        } else {
            hideError(edtTxtDtEvnt);
        }

        if (getFamachaScore() == null || getFamachaScore() < 1
                || getFamachaScore() > 5) {
            Toast.makeText(getContext(),
                    getString(R.string.toast_informe_grau_famacha),
                    Toast.LENGTH_SHORT).show();
            isValid = false;
        }

        return isValid;
    }

    public boolean saveAction() {

        boolean operationWasSuccessful = true;

        if (isValidToPersist()) {

            try {
                // A single transaction covers every animal, so the catch block's cancel discards
                // all events created in the loop when any step throws.
                realm.beginTransaction();

                long[] animaisSelecionados = mGetAnimalOIDCallback.getAnimalOID();

                if (oid == null) {
                    //@FIXME mudar esta estrutura de looping para uma chamada só. Isso não é performático.
                    for (int i = 0; i < animaisSelecionados.length; i++) {

                        AnimalRealm animal = realm.where(AnimalRealm.class).equalTo("oid", new Long(animaisSelecionados[i])).findFirst();

                        // Each new event gets its primary key from RealmAutoIncrement at creation
                        // time, before any field is set.
                        ZooEventRealm newEvent = realm.createObject(ZooEventRealm.class,
                                RealmAutoIncrement.getInstance(realm).getNextIdFromModel(ZooEventRealm.class));
                        newEvent.setType("ControleVerminoseEvent");
                        newEvent.setDateOfOccurrence(dateOfOccurrence.getTime());
                        newEvent.setAbleToUpload(true);
                        newEvent.setIsInativador(false);

                        // Position 0 stores null; any other position stores the selected label
                        // parsed as a Double, so "4" becomes 4.0.
                        newEvent.setBodyCondition(spnEntryBodyCondition.getSelectedItemPosition() == 0 ? null :
                                Double.valueOf(spnEntryBodyCondition.getSelectedItem().toString()));
                        newEvent.setControleVerminoseGrauFamacha(getFamachaScore());
                        newEvent.setAnimalDoEvento(animal);

                        animal.setAbleToUpload(true);
                        // Inserting at index 0 puts the newest event first in the animal's event
                        // list.
                        animal.getEventos().add(0, newEvent);
                    }
                    realm.commitTransaction();
                    Toast.makeText(getContext(),
                            getString(R.string.toast_famacha_registrado),
                            Toast.LENGTH_LONG).show();

                } else {

                    // Edit mode uses only the first selected animal, so the selection must hold at
                    // least one id.
                    AnimalRealm animal = realm.where(AnimalRealm.class).equalTo("oid", new Long(animaisSelecionados[0])).findFirst();
                    // The event is matched only among that animal's active events, sorted newest
                    // first by occurrence date, and then picked by oid.
                    RealmResults<ZooEventRealm> realmResults = realm.where(ZooEventRealm.class).equalTo("active", Boolean.TRUE).equalTo("animalDoEvento.oid", animal.getOid()).findAll();
                    OrderedRealmCollection<ZooEventRealm> eventosAtivosDoAnimalOrdenado = realmResults.sort("dateOfOccurrence", Sort.DESCENDING);
                    ZooEventRealm evento = eventosAtivosDoAnimalOrdenado.where().equalTo("oid", oid).findFirst();

                    // Each changed field marks both the event and the animal for upload; unchanged
                    // fields leave both flags as they were.
                    if (isDateOcurrencyChanged()) {
                        evento.setDateOfOccurrence(dateOfOccurrence.getTime());
                        evento.setAbleToUpload(true);
                        animal.setAbleToUpload(true);
                    }

                    if (isBodyConditionChanged()) {
                        evento.setBodyCondition(spnEntryBodyCondition.getSelectedItemPosition() == 0 ? null :
                                Double.valueOf(spnEntryBodyCondition.getSelectedItem().toString()));
                        evento.setAbleToUpload(true);

                        animal.setAbleToUpload(true);
                    }

                    if (isFamachaScoreChanged()) {
                        evento.setControleVerminoseGrauFamacha(getFamachaScore());
                        evento.setAbleToUpload(true);
                        animal.setAbleToUpload(true);
                    }

                    realm.commitTransaction();

                    Toast.makeText(getContext(),
                            getString(R.string.toast_famacha_alterado),
                            Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                operationWasSuccessful = false;
                // Rolls back everything written since beginTransaction, including events created
                // for earlier animals in the loop.
                realm.cancelTransaction();
                e.printStackTrace();
                Toast.makeText(getContext(),
                        R.string.toast_algo_deu_errado,
                        Toast.LENGTH_LONG).show();
            }
            return operationWasSuccessful;
        }
        // Validation failed, so no transaction was opened and nothing was written.
        return false;
    }

    private boolean isDateOcurrencyChanged() {
        // For a new event actualEventDate is null and this returns false. The date dialog changes
        // only day, month and year, so picking the stored day again keeps the same instant and
        // counts as no change.
        return actualEventDate != null && !actualEventDate.equals(dateOfOccurrence.getTime());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Only the event-id callback is released here; mGetAnimalOIDCallback keeps its reference.
        mGetFamachaEventOIDCallback = null;
    }

    protected void showDateDialog() {
        AlertDialog.Builder b = new AlertDialog.Builder(getContext());

        b.setTitle(R.string.alert_dialog_data_famacha);

        dpDate = new DatePicker(getContext());
        // Future dates cannot be picked, and the picker opens on the date currently held in
        // dateOfOccurrence.
        dpDate.setMaxDate(new Date().getTime());

        int day = dateOfOccurrence.get(Calendar.DAY_OF_MONTH);
        int month = dateOfOccurrence.get(Calendar.MONTH);
        int year = dateOfOccurrence.get(Calendar.YEAR);
        dpDate.updateDate(year, month, day);
        b.setView(dpDate);

        b.setPositiveButton(getString(R.string.positive_button_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the date fields are copied back, so the calendar keeps its time of day and
                // the text field shows the new date.
                dateOfOccurrence.set(Calendar.DATE, dpDate.getDayOfMonth());
                dateOfOccurrence.set(Calendar.MONTH, dpDate.getMonth());
                dateOfOccurrence.set(Calendar.YEAR, dpDate.getYear());
                edtTxtDtEvnt.setText(DateUtils.getTextDate(dateOfOccurrence.getTime()));

                dialog.dismiss();
            }
        });

        b.setNegativeButton(getString(R.string.negative_button_cancelar),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        b.show();
    }

    private boolean isBodyConditionChanged() {
        // Position 0 stands for no body condition. Null-to-null means no change, a switch between
        // null and a value in either direction means a change, and otherwise the parsed label is
        // compared with the baseline, so "4" against 4.0 means no change.
        if (actualBodyCondition == null && spnEntryBodyCondition.getSelectedItemPosition() == 0) {
            //era null e permanece null
            return false;
        } else if (actualBodyCondition == null && spnEntryBodyCondition.getSelectedItemPosition() > 0) {
            //era null e deixa de ser null
            return true;
        } else if (actualBodyCondition != null && spnEntryBodyCondition.getSelectedItemPosition() == 0) {
            //era diferente de null e passa a ser null
            return true;
        } else if (Double.valueOf(spnEntryBodyCondition.getSelectedItem().toString()).equals(actualBodyCondition)) {
            return false;
        } else {
            return true;
        }
    }

    private boolean isFamachaScoreChanged() {
        // Same four-way comparison as isBodyConditionChanged, using the carousel score against the
        // stored score.
        if (actualFamachaScore == null && getFamachaScore() == null) {
            return false;
        } else if (actualFamachaScore == null && getFamachaScore() != null) {
            return true;
        } else if (actualFamachaScore != null && getFamachaScore() == null) {
            return true;
        } else if (getFamachaScore().equals(actualFamachaScore)) {
            return false;
        } else {
            return true;
        }
    }

    private Double getFamachaScore() {
        // The page index is zero-based, so the last of five pages (index 4) gives score 5.0.
        return new Double(carouselView.getCurrentItem() + 1);
    }

    private ZooEventRealm getLastRegisteredFamachaEvent() {
        RealmResults<ZooEventRealm> realmResults = realm.where(ZooEventRealm.class)
                .equalTo("active", Boolean.TRUE)
                .equalTo("type", "ControleVerminoseEvent")
                .equalTo("animalDoEvento.genero.description", Preferences.getInstance(getContext()).getSpecie())
                .equalTo("animalDoEvento.farm.code", Preferences.getInstance(getContext()).getFarmCode())
                .findAll();
        RealmResults<ZooEventRealm> eventosAtivoBodyCondition = realmResults.sort("dateOfRegistry", Sort.DESCENDING);
        return eventosAtivoBodyCondition.isEmpty() ? null : eventosAtivoBodyCondition.first();
    }

    public interface GetFamachaEventOID {
        /**
         * Returns null when the form should create a new event rather than edit one.
         */
        Long getFamachaEventOID();
    }

    public interface GetAnimalOID {
        /**
         * Ids of the animals the event applies to; a new event creates one record for each id, and
         * editing uses only the first.
         */
        long[] getAnimalOID();
    }
}
