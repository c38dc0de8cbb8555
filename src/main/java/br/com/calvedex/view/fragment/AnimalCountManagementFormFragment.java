/*
 * Registers a new count management or edits the date of a stored one, using a single date field.
 * The host supplies the management oid through GetManagementOID: null starts a new record dated
 * from preferences, and any other value loads the stored management. The date is picked in a
 * DatePicker dialog and kept in the dateOfOccurrence calendar inherited from the base class.
 * saveAction validates the date and then, in one Realm transaction, either creates a management
 * linked to the preferred farm and species or updates the stored record's date, and reports the
 * result by toast.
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
import br.com.calvedex.exception.FarmNotFoundException;
import br.com.calvedex.exception.GeneroNotFoundException;
import br.com.calvedex.modelRealm.FarmRealm;
import br.com.calvedex.modelRealm.GeneroRealm;
import br.com.calvedex.modelRealm.ManagementRealm;
import br.com.calvedex.modelRealm.RealmAutoIncrement;
import br.com.ixnebex.DateUtils;
import br.com.ixnebex.MyKeyListener;

import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.Calendar;
import java.util.Date;

public class AnimalCountManagementFormFragment extends BaseFragment {

    /**
     * Host callback; null means create, and any other value names the management to edit.
     */
    public interface GetManagementOID {
        Long getManagementOID();
    }

    GetManagementOID mGetManagementOIDCallback;
    private MaterialEditText edtTxtDtMngmnt;
    private Long oid;
    private DatePicker dpDate;
    /**
     * Stored management date when editing, null when creating; the baseline used by
     * isDateOcurrencyChanged.
     */
    private Date actualDataManagement;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws a descriptive ClassCastException when the host lacks the interface, because
        // onCreateView and saveAction call it without a null check.
        try {
            mGetManagementOIDCallback = (GetManagementOID) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement GetManagementOID");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_animal_count_management_form, container, false);
        // Read before initComponents, which branches on it to choose between defaults and the
        // stored record.
        oid = mGetManagementOIDCallback.getManagementOID();
        initComponents(rootView);
        return rootView;
    }

    private void initComponents(View view) {
        edtTxtDtMngmnt = (MaterialEditText) view.findViewById(R.id.edtTxtDtMngmnt);
        edtTxtDtMngmnt.setKeyListener(new MyKeyListener());
        edtTxtDtMngmnt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Opens the picker only on finger release; returning false lets the view handle
                // the touch as usual.
                if (event.getAction() == MotionEvent.ACTION_UP)
                    showDateDialog();
                return false;
            }
        });

        if (oid == null) {
            // For a new record, the stored preference text is shown when present; otherwise the
            // calendar's current time is formatted.
            String date = Preferences.getInstance(getContext()).getEventDate();
            edtTxtDtMngmnt.setText(date == null ? DateUtils.getTextDate(dateOfOccurrence.getTime()) : date);
            adjustDateOfOcurrence(date);
        } else {
            // Editing: loads the management by oid and copies its date into the calendar, the text
            // field and actualDataManagement.
            ManagementRealm receivedManagement = realm.where(ManagementRealm.class).equalTo("oid", oid).findFirst();
            dateOfOccurrence.setTime(receivedManagement.getDateOfOccurrence());
            edtTxtDtMngmnt.setText(DateUtils.getTextDate(receivedManagement.getDateOfOccurrence()));
            actualDataManagement = receivedManagement.getDateOfOccurrence();
        }
    }

    /**
     * The only check is that the date text is non-empty; on failure the field takes focus and
     * shows an error.
     */
    public boolean isValidToPersist() {
        boolean isValid = true;

        if (edtTxtDtMngmnt.getText() == null || edtTxtDtMngmnt.getText().toString().isEmpty()) {
            isValid = false;
            edtTxtDtMngmnt.requestFocus();
            showError(edtTxtDtMngmnt, R.string.toast_informe_data_manejo);
        } else
            hideError(edtTxtDtMngmnt);

        return isValid;
    }

    /**
     * Returns true only after a successful commit; invalid input returns false without opening a
     * transaction.
     */
    public boolean saveAction() {
        boolean isSuccessfullySaved = false;
        if (isValidToPersist()) {
            try {
                realm.beginTransaction();

                // Asks the host again instead of using the oid cached in onCreateView, so the
                // choice between create and edit follows the host's current answer.
                Long managementOID = mGetManagementOIDCallback.getManagementOID();
                if (managementOID == null) {
                    ManagementRealm newManagement = realm.createObject(ManagementRealm.class,
                            RealmAutoIncrement.getInstance(realm).getNextIdFromModel(ManagementRealm.class));
                    newManagement.setType("CountManagement");
                    newManagement.setDateOfOccurrence(dateOfOccurrence.getTime());
                    newManagement.setAbleToUpload(true);

                    // The farm is matched by the preferred farm code and the species by the
                    // preferred description; if either is missing the method throws, and the catch
                    // cancels the transaction so no partly linked management is kept.
                    FarmRealm farm = realm.where(FarmRealm.class).equalTo("code", Preferences.getInstance(getContext()).getFarmCode()).findFirst();
                    if (farm != null) {
                        newManagement.setFarm(farm);
                    } else {
                        throw new FarmNotFoundException();
                    }
                    GeneroRealm specie = realm.where(GeneroRealm.class).equalTo("description", Preferences.getInstance(getContext()).getSpecie()).findFirst();
                    if (specie != null) {
                        newManagement.setGenero(specie);
                    } else {
                        throw new GeneroNotFoundException();
                    }

                } else {
                    ManagementRealm receivedManagement = realm.where(ManagementRealm.class).equalTo("oid", managementOID).findFirst();
                    // An unchanged date writes nothing and leaves the upload flag as it was;
                    // re-picking the same day sets the same day, month and year, so the Date
                    // values compare equal.
                    if (isDateOcurrencyChanged()) {
                        receivedManagement.setDateOfOccurrence(dateOfOccurrence.getTime());
                        receivedManagement.setAbleToUpload(true);
                    }
                }

                realm.commitTransaction();
                isSuccessfullySaved = true;
                // The toast wording depends on the same null check that chose between create and
                // edit.
                Toast.makeText(getContext(), getString(managementOID == null ? R.string.toast_contagem_registrada : R.string.toast_contagem_alterada), Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                realm.cancelTransaction();
                e.printStackTrace();
                Toast.makeText(getContext(), R.string.toast_algo_deu_errado, Toast.LENGTH_LONG).show();
            }
        }
        return isSuccessfullySaved;
    }

    private boolean isDateOcurrencyChanged() {
        // True only when editing and the picked date differs from the stored one; when creating,
        // actualDataManagement is null, so this returns false.
        return actualDataManagement != null && !actualDataManagement.equals(dateOfOccurrence.getTime());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mGetManagementOIDCallback = null;
    }

    protected void showDateDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        dialog.setTitle(R.string.alert_dialog_data_manejo);
        dpDate = new DatePicker(getContext());
        // Future days cannot be picked, and the picker opens on the calendar's current day.
        dpDate.setMaxDate(new Date().getTime());
        int operatedDay = dateOfOccurrence.get(Calendar.DAY_OF_MONTH);
        int operatedMonth = dateOfOccurrence.get(Calendar.MONTH);
        int operatedYear = dateOfOccurrence.get(Calendar.YEAR);

        dpDate.updateDate(operatedYear, operatedMonth, operatedDay);
        dialog.setView((dpDate));
        dialog.setPositiveButton(getString(R.string.positive_button_ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // DatePicker months are zero-based, like Calendar.MONTH, so the values
                        // copy across directly; the time of day in the calendar is left unchanged.
                        dateOfOccurrence.set(Calendar.DAY_OF_MONTH, dpDate.getDayOfMonth());
                        dateOfOccurrence.set(Calendar.MONTH, dpDate.getMonth());
                        dateOfOccurrence.set(Calendar.YEAR, dpDate.getYear());

                        edtTxtDtMngmnt.setText(DateUtils.getTextDate(dateOfOccurrence.getTime()));
                        dialog.dismiss();
                    }
                });

        dialog.setNegativeButton(getString(R.string.negative_button_cancelar),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling leaves both the calendar and the text field untouched.
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }
}
