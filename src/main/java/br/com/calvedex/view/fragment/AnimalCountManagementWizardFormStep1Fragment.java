/*
 * First wizard step, where the user picks the date of a count management. The host must implement
 * GetManagementOID. A null oid means a new management: the field shows the saved event date
 * preference, or the inherited dateOfOccurrence Calendar when there is none. A non-null oid loads
 * the stored management and keeps its original date so isDateOcurrencyChanged can compare against
 * it. Touching the field opens a DatePicker dialog, limited to today, that writes the chosen date
 * into dateOfOccurrence and the text.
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

import br.com.calvedex.R;
import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.modelRealm.ManagementRealm;
import br.com.ixnebex.DateUtils;
import br.com.ixnebex.MyKeyListener;

import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.Calendar;
import java.util.Date;

/**
 * {@link Fragment} subclass.
 */
public class AnimalCountManagementWizardFormStep1Fragment extends BaseFragment {

    public interface GetManagementOID {
        Long getManagementOID();
    }

    /**
     * Original date of a management being edited. It stays null for a new management, so
     * isDateOcurrencyChanged then returns false.
     */
    private Date actualDataManagement;

    private Long oid; //If there is a oid present in activity i'll show management information
    private DatePicker dpDate;

    private MaterialEditText edtTxtDtMngmnt;

    GetManagementOID mGetManagementOIDCallback;

    /**
     * Returns the fragment's own Calendar instance, so changes made by the caller affect this
     * step.
     */
    public Calendar getDateOfOccurrence() {
        return dateOfOccurrence;
    }

    public AnimalCountManagementWizardFormStep1Fragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mGetManagementOIDCallback = (GetManagementOID) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement GetManagementOID");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_animal_count_management_wizard_form_step1, container, false);
        // Read before initComponents, which decides between the new and edit branches based on it.
        oid = mGetManagementOIDCallback.getManagementOID();
        initComponents(rootView);
        return rootView;
    }

    private void initComponents(View rootView) {
        edtTxtDtMngmnt = (MaterialEditText) rootView.findViewById(R.id.edtTxtDtMngmnt);
        edtTxtDtMngmnt.setKeyListener(new MyKeyListener());
        edtTxtDtMngmnt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Opens the dialog only on ACTION_UP, so one tap opens one dialog. Returning false
                // lets the edit text handle the touch as usual.
                if (MotionEvent.ACTION_UP == event.getAction()) {

                    showDateDialog();
                }
                return false;
            }
        });

        //If there is a oid present in activity i'll show manegement information
        if (oid == null) {
            Preferences preferences = Preferences.getInstance(getContext());
            String dtMngmntDate = preferences.getEventDate();
            edtTxtDtMngmnt.setText(dtMngmntDate == null ? DateUtils.getTextDate(dateOfOccurrence.getTime()) : dtMngmntDate);
            adjustDateOfOcurrence(dtMngmntDate);
        } else {
            ManagementRealm managementUI = realm.where(ManagementRealm.class)
                    .equalTo("oid", oid)
                    .findFirst();
            // Syncs the shared Calendar with the stored date, so the comparison in
            // isDateOcurrencyChanged starts out equal.
            dateOfOccurrence.setTime(managementUI.getDateOfOccurrence());
            edtTxtDtMngmnt.setText(DateUtils.getTextDate(managementUI.getDateOfOccurrence()));
            actualDataManagement = managementUI.getDateOfOccurrence();
        }
    }

    /**
     * Checks only that the date text is not empty. When it is empty, the field gets focus and
     * shows an error.
     */
    public boolean isValidToPersist() {

        boolean valid = true;

        // date
        if (edtTxtDtMngmnt.getText() == null || edtTxtDtMngmnt.getText().toString().isEmpty()) {
            edtTxtDtMngmnt.requestFocus();
            showError(edtTxtDtMngmnt, R.string.toast_informe_data_manejo);
            valid = false;
        } else {
            hideError(edtTxtDtMngmnt);
        }

        return valid;
    }

    public boolean isDateOcurrencyChanged() {
        boolean changed = false;

        if (actualDataManagement != null) {
            // Compares full millisecond values. The picker changes only day, month and year, so
            // choosing 10 March again for a management dated 10 March gives false, and choosing 12
            // March gives true.
            changed = !actualDataManagement.equals(dateOfOccurrence.getTime());
        }

        return changed;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mGetManagementOIDCallback = null;
    }

    protected void showDateDialog() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());

        alertDialogBuilder.setTitle(R.string.alert_dialog_data_manejo);
        dpDate = new DatePicker(getContext());
        // Dates after the current moment cannot be chosen.
        dpDate.setMaxDate(new Date().getTime());
        int day = dateOfOccurrence.get(Calendar.DAY_OF_MONTH);
        int month = dateOfOccurrence.get(Calendar.MONTH);
        int year = dateOfOccurrence.get(Calendar.YEAR);

        // Starts the picker at the date currently held.
        dpDate.updateDate(year, month, day);

        alertDialogBuilder.setView(dpDate);
        alertDialogBuilder.setPositiveButton(getString(R.string.positive_button_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                    // Only the date fields are set, so the time of day already in the Calendar is
                    // kept.
                    dateOfOccurrence.set(Calendar.DAY_OF_MONTH, dpDate.getDayOfMonth());
                    dateOfOccurrence.set(Calendar.MONTH, dpDate.getMonth());
                    dateOfOccurrence.set(Calendar.YEAR, dpDate.getYear());
                    edtTxtDtMngmnt.setText(DateUtils.getTextDate(dateOfOccurrence.getTime()));
                    dialog.dismiss();

            }
        });
        alertDialogBuilder.setNegativeButton(getString(R.string.negative_button_cancelar), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        alertDialogBuilder.show();
    }
}
