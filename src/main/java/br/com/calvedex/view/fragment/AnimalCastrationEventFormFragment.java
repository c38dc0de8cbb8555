/*
 * Records a castration event for one or more selected animals. The host context must supply both
 * the event oid and the animal oids through the two callback interfaces, and onAttach checks this.
 * onCreateView reads the event oid, and initComponents fills the date field either from the saved
 * preference or from the stored event. The date is picked in a DatePicker dialog and kept in the
 * dateOfOccurrence calendar inherited from the base class. The host calls saveAction, which
 * validates the form and then, in one Realm transaction, creates one event per selected animal and
 * marks each animal castrated.
 */
package br.com.calvedex.view.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.Toast;

import br.com.calvedex.R;
import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.RealmAutoIncrement;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.ixnebex.DateUtils;
import br.com.ixnebex.MyKeyListener;

import com.rengwuxian.materialedittext.MaterialEditText;

import io.realm.OrderedRealmCollection;

import java.util.Calendar;
import java.util.Date;

public class AnimalCastrationEventFormFragment extends BaseFragment
{

    /**
     * Supplied by the host; a null oid means a new event, otherwise it names the stored event
     * whose date is loaded into the form.
     */
    public interface GetCastrationEventOID {
        Long getCastrationEventOID();
    }

    /**
     * Supplied by the host; the returned array controls header visibility and validation, and
     * decides which animals receive an event.
     */
    public interface GetAnimalOID {
        long[] getAnimalOID();
    }

    GetAnimalOID mGetAnimalOIDCallback;
    GetCastrationEventOID mGetCastrationEventOIDCallback;
    private MaterialEditText edtTxtDtEvnt, edtTxtNts;
    private Long oid;
    private DatePicker dpDate;
    /**
     * Date of the stored event when editing, left null for a new event; isDateOcurrencyChanged
     * compares it with dateOfOccurrence.
     */
    private Date actualEventDate;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws a descriptive ClassCastException when the host lacks either interface, because
        // later lifecycle steps call both callbacks without null checks.
        try {
            mGetCastrationEventOIDCallback = (GetCastrationEventOID) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement GetCastrationEventOID");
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

    @SuppressWarnings("ConstantConditions")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_animal_castration_event_form, container, false);
        // The oid must be read before initComponents, which branches on it to choose between
        // defaults and the stored event.
        oid = mGetCastrationEventOIDCallback.getCastrationEventOID();
        initComponents(rootView);
        return rootView;
    }

    private void initComponents(View view) {
        long[] animals = mGetAnimalOIDCallback.getAnimalOID();
        // The header is shown only when exactly one animal is selected; a null array, an empty
        // array or several animals hide it.
        if (animals != null && animals.length == 1) {
            showAnimalHeader(view);
        } else {
            hideAnimalHeader(view);
        }

        edtTxtNts = (MaterialEditText) view.findViewById(R.id.edtTxtNts);
        edtTxtDtEvnt = (MaterialEditText) view.findViewById(R.id.edtTxtDtEvnt);
        // The key listener is replaced with MyKeyListener; the date itself is set through the
        // dialog opened on touch.
        edtTxtDtEvnt.setKeyListener(new MyKeyListener());
        edtTxtDtEvnt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // The picker opens only on finger release, so one tap opens one dialog; returning
                // false passes the event on to the view's default handling.
                if (event.getAction() == MotionEvent.ACTION_UP)
                    showDateDialog();
                return false;
            }
        });

        if (oid == null) {
            // For a new event, the stored preference text is shown when present; otherwise the
            // calendar's current time is formatted.
            String date = Preferences.getInstance(getContext()).getEventDate();
            edtTxtDtEvnt.setText(date == null ? DateUtils.getTextDate(dateOfOccurrence.getTime()) : date);
            adjustDateOfOcurrence(date);
        } else {
            // Editing: loads the event by oid and copies its date into the calendar, the text
            // field and actualEventDate.
            ZooEventRealm receivedEvent = realm.where(ZooEventRealm.class).equalTo("oid", oid).findFirst();
            dateOfOccurrence.setTime(receivedEvent.getDateOfOccurrence());
            edtTxtDtEvnt.setText(DateUtils.getTextDate(receivedEvent.getDateOfOccurrence()));
            actualEventDate = receivedEvent.getDateOfOccurrence();
        }
    }

    private void hideAnimalHeader(View v) {
        // Hide the Header
        View view = v.findViewById(R.id.header);
        if (view != null)
            view.setVisibility(View.GONE);
    }

    private void showAnimalHeader(View v) {
        // Show the Header
        View view = v.findViewById(R.id.header);
        if (view != null)
            view.setVisibility(View.VISIBLE);
    }

    /**
     * Runs every check instead of stopping at the first failure, so all invalid fields show
     * errors; when both fields fail, the notes field requests focus last and keeps it.
     */
    public boolean isValidToPersist() {
        boolean isValid = true;

        if (edtTxtDtEvnt.getText() == null || edtTxtDtEvnt.getText().toString().isEmpty()) {
            isValid = false;
            edtTxtDtEvnt.requestFocus();
            showError(edtTxtDtEvnt, R.string.toast_informe_data_manejo);
        } else
            hideError(edtTxtDtEvnt);

        // Notes may be empty; they fail only when longer than the max_size_text_fields integer
        // resource.
        if (edtTxtNts.getText() != null && edtTxtNts.getText().toString().length() > getResources().getInteger(R.integer.max_size_text_fields)) {
            isValid = false;
            edtTxtNts.requestFocus();
            showError(edtTxtNts, R.string.error_texto_muito_longo);
        } else
            hideError(edtTxtNts);

        // A null or empty animal selection has no field to mark, so it fails with a toast.
        long[] animals = mGetAnimalOIDCallback.getAnimalOID();
        if (animals == null || animals.length == 0) {
            isValid = false;
            Toast.makeText(getContext(), R.string.toast_selecione_animais_manejados, Toast.LENGTH_SHORT).show();
        }

        return isValid;
    }

    /**
     * Boxes the primitive oids into a Long array for the Realm in query, so {4, 9} becomes {4L,
     * 9L}; returns null when nothing is selected.
     */
    public Long[] getArrayOfIDSelectedAnimals() {
        long[] animals = mGetAnimalOIDCallback.getAnimalOID();
        if (animals == null || animals.length == 0) {
            return null;
        }

        Long[] ids = new Long[animals.length];
        int i = 0;

        for (long animal : animals) {
            ids[i++] = animal;
        }

        return ids;
    }

    public OrderedRealmCollection<AnimalRealm> getSelectedAnimals() {
        Long[] ids = getArrayOfIDSelectedAnimals();
        if (ids == null || ids.length == 0) {
            return null;
        }
        return realm.where(AnimalRealm.class).in("oid", ids).findAll();
    }

    /**
     * Returns false when validation fails or any step throws; after a throw the transaction is
     * cancelled, so no events from this call are kept.
     */
    public boolean saveAction() {
        boolean isSuccessfullySaved = true;

        try {
            if (isValidToPersist()) {
                realm.beginTransaction();

                OrderedRealmCollection<AnimalRealm> animals = getSelectedAnimals();
                ZooEventRealm castration;
                // Each animal gets its own new event object, so three selected animals yield three
                // events, each linked to its animal and appended to that animal's event list.
                for (int i = 0; i < animals.size(); i++) {
                    AnimalRealm animal = realm.where(AnimalRealm.class).equalTo("oid", animals.get(i).getOid()).findFirst();
                    castration = getCastrateEvent();
                    castration.setAbleToUpload(true);
                    castration.setAnimalDoEvento(animal);
                    animal.getEventos().add(castration);
                    // Both the event and the animal are flagged able to upload, and the animal is
                    // flagged castrated.
                    animal.setIsCastrate(true);
                    animal.setAbleToUpload(true);
                }

                // All events are committed together; the toast uses the singular string only when
                // exactly one animal was saved.
                realm.commitTransaction();

                if (animals.size() == 1)
                    Toast.makeText(getContext(), animals.size() + " " + getString(R.string.toast_um_castrado), Toast.LENGTH_LONG).show();
                else
                    Toast.makeText(getContext(), animals.size() + " " + getString(R.string.toast_varios_castrados), Toast.LENGTH_LONG).show();
            } else
                isSuccessfullySaved = false;
        } catch (Exception e) {
            isSuccessfullySaved = false;
            realm.cancelTransaction();
            e.printStackTrace();
            Toast.makeText(getContext(), getString(R.string.toast_algo_deu_errado), Toast.LENGTH_LONG).show();
        }

        return isSuccessfullySaved;
    }

    private boolean isDateOcurrencyChanged() {
        // True only when editing and the picked date differs from the stored one; for a new event
        // actualEventDate is null, so this returns false.
        return actualEventDate != null && !actualEventDate.equals(dateOfOccurrence.getTime());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mGetCastrationEventOIDCallback = null;
    }

    /**
     * Builds a fresh DatePicker on each call, capped at the current moment so future days cannot
     * be picked, and preset to the calendar's day.
     */
    protected void showDateDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        dialog.setTitle(R.string.title_data_manejo);
        dpDate = new DatePicker(getContext());
        dpDate.setMaxDate(new Date().getTime());
        int operatedDay = dateOfOccurrence.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, as are DatePicker.updateDate and getMonth, so the month
        // passes through unchanged in both directions.
        int operatedMonth = dateOfOccurrence.get(Calendar.MONTH);
        int operatedYear = dateOfOccurrence.get(Calendar.YEAR);

        dpDate.updateDate(operatedYear, operatedMonth, operatedDay);
        dialog.setView((dpDate));
        dialog.setPositiveButton(getString(R.string.positive_button_ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Only day, month and year change; the calendar keeps its time of day. The
                        // text field is refreshed from the calendar so both stay in step.
                        dateOfOccurrence.set(Calendar.DAY_OF_MONTH, dpDate.getDayOfMonth());
                        dateOfOccurrence.set(Calendar.MONTH, dpDate.getMonth());
                        dateOfOccurrence.set(Calendar.YEAR, dpDate.getYear());

                        edtTxtDtEvnt.setText(DateUtils.getTextDate(dateOfOccurrence.getTime()));
                        dialog.dismiss();
                    }
                });

        dialog.setNegativeButton(getString(R.string.negative_button_cancelar),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling leaves both the calendar and the text field as they were.
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private ZooEventRealm getCastrateEvent() {
        // Realm's createObject must run inside the transaction that saveAction opens; the id comes
        // from RealmAutoIncrement, and the notes text is stored as the event's obs.
        ZooEventRealm castration = realm.createObject(ZooEventRealm.class,
                RealmAutoIncrement.getInstance(realm).getNextIdFromModel(ZooEventRealm.class));
        castration.setDateOfOccurrence(dateOfOccurrence.getTime());
        castration.setType("CastrateEvent");
        castration.setObs(edtTxtNts.getText().toString());
        return castration;
    }

}
