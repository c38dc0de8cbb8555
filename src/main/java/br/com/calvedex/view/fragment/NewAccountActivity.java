/*
 * Collects sign-up data, checks it and sends a new account to RegistryAction on a background task.
 * onCreate binds the form and fills four pickers from string arrays. It shows the area-code picker
 * only for certain locale countries, and it requests the phone-state permission so the device line
 * number can prefill the phone field. Checkbox clicks keep four label lists in step with the
 * boxes, and register hands those lists to UserInfo. register starts AsyncRegistry only after
 * isValidToPersist passes and a connection exists; the task then opens ConfirmationActivity or
 * shows an error toast.
 */
package br.com.calvedex.view.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import br.com.calvedex.R;
import br.com.calvedex.controller.action.RegistryAction;
import br.com.calvedex.controller.util.DeviceHelper;
import br.com.calvedex.model.party.Account;
import br.com.calvedex.model.party.UserInfo;
import br.com.calvedex.view.ConfirmationActivity;
import br.com.ixnebex.extend.XActivity;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;
import com.rengwuxian.materialedittext.MaterialEditText;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.ArrayList;

/**
 * Serves as the click listener for all sixteen checkboxes; the show-password box uses its own
 * checked-change listener instead.
 */
public class NewAccountActivity extends XActivity implements View.OnClickListener {

    /**
     * Created in onCreate and then called from AsyncRegistry's background thread to send the
     * account.
     */
    private RegistryAction action;
    private MaterialEditText txtPassword, txtName, txtMail, txtPhoneNumber;
    private CheckBox chckBxBvns, chckBxOvns, chckBxCprns, chckBxEquns, chckBxCr, chckBxRcr, chckBxEngrd, chckBxExtnsv, chckBxIntnsv,
            chckBxSmIntnsv, chckBxPcrst, chckBxZtcnc, chckBxEstdnt, chckBxPrfssr, chckBxOthrPrfssn, chckBxVtrnr;
    private RadioButton radioButtonYes, radioButtonNo;
    private MaterialSpinner spnPropriedades, spnAnimais, spnUsuarios, spnDDD;
    private TextView txtVwDDD;

    private String TAG = "PhoneActivityTAG";
    /**
     * Matched in onRequestPermissionsResult to recognise the answer to the request made by
     * requestPermission.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    private String wantPermission = Manifest.permission.READ_PHONE_STATE;

    /**
     * Holds the line number read in onCreate when the permission was already granted; it stays
     * null otherwise.
     */
    private String mPhoneNumber = null;
    /**
     * One list per checkbox group, holding the labels of the boxes currently checked; onClick
     * keeps them in step and register passes these same list objects to UserInfo.
     */
    private ArrayList<String> listOfAnimalType = new ArrayList<>(), listOfWorkSystem = new ArrayList<>(),
            listOfProductionSystem = new ArrayList<>(), listOfProfession = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newaccount_material);

        action = new RegistryAction();

        // The show-password toggle is used only inside this method, so it is kept in a local
        // rather than a field.
        CheckBox c = (CheckBox) findViewById(R.id.showPass);

        txtPassword = (MaterialEditText) findViewById(R.id.txtPassword);
        txtName = (MaterialEditText) findViewById(R.id.txtNewName);
        txtMail = (MaterialEditText) findViewById(R.id.txtNewMail);
        txtPhoneNumber = (MaterialEditText) findViewById(R.id.txtPhoneNumber);

        chckBxBvns = (CheckBox) findViewById(R.id.chckBxBvns);
        chckBxOvns = (CheckBox) findViewById(R.id.chckBxOvns);
        chckBxCprns = (CheckBox) findViewById(R.id.chckBxCprns);
        chckBxEquns = (CheckBox) findViewById(R.id.chckBxEquns);
        chckBxCr = (CheckBox) findViewById(R.id.chckBxCr);
        chckBxRcr = (CheckBox) findViewById(R.id.chckBxRcr);
        chckBxEngrd = (CheckBox) findViewById(R.id.chckBxEngrd);
        chckBxExtnsv = (CheckBox) findViewById(R.id.chckBxExtnsv);
        chckBxIntnsv = (CheckBox) findViewById(R.id.chckBxIntnsv);
        chckBxSmIntnsv = (CheckBox) findViewById(R.id.chckBxSmIntnsv);
        chckBxPcrst = (CheckBox) findViewById(R.id.chckBxPcrst);
        chckBxZtcnc = (CheckBox) findViewById(R.id.chckBxZtcnc);
        chckBxVtrnr = (CheckBox) findViewById(R.id.chckBxVtrnr);
        chckBxEstdnt = (CheckBox) findViewById(R.id.chckBxEstdnt);
        chckBxPrfssr = (CheckBox) findViewById(R.id.chckBxPrfssr);
        chckBxOthrPrfssn = (CheckBox) findViewById(R.id.chckBxOthrPrfssn);

        // Every checkbox routes its clicks to onClick, which picks the target list from the
        // clicked view's id.
        chckBxBvns.setOnClickListener(this);
        chckBxOvns.setOnClickListener(this);
        chckBxCprns.setOnClickListener(this);
        chckBxEquns.setOnClickListener(this);
        chckBxCr.setOnClickListener(this);
        chckBxRcr.setOnClickListener(this);
        chckBxEngrd.setOnClickListener(this);
        chckBxExtnsv.setOnClickListener(this);
        chckBxIntnsv.setOnClickListener(this);
        chckBxSmIntnsv.setOnClickListener(this);
        chckBxPcrst.setOnClickListener(this);
        chckBxZtcnc.setOnClickListener(this);
        chckBxVtrnr.setOnClickListener(this);
        chckBxEstdnt.setOnClickListener(this);
        chckBxPrfssr.setOnClickListener(this);
        chckBxOthrPrfssn.setOnClickListener(this);

        radioButtonYes = (RadioButton) findViewById(R.id.radioButtonYes);
        radioButtonNo = (RadioButton) findViewById(R.id.radioButtonNo);

        c.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (!isChecked) {
                    //esconde a senha
                    txtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    //mostra a senha
                    txtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
            }
        });

        // Each picker is filled from a string array. isValidToPersist treats position 0 as no
        // choice, so leaving the first entry selected fails validation.
        spnPropriedades = (MaterialSpinner) findViewById(R.id.spnPropriedades);
        ArrayAdapter bovineAdapter = new ArrayAdapter(this, R.layout.spinner_item_leed_detail,
                getResources().getStringArray(R.array.numberOfProperties_array));
        bovineAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        spnPropriedades.setAdapter(bovineAdapter);

        spnAnimais = (MaterialSpinner) findViewById(R.id.spnAnimais);
        ArrayAdapter bovineQuantityAdapter = new ArrayAdapter(this, R.layout.spinner_item_leed_detail,
                getResources().getStringArray(R.array.numberOfAnimals_array));
        bovineQuantityAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        spnAnimais.setAdapter(bovineQuantityAdapter);

        spnUsuarios = (MaterialSpinner) findViewById(R.id.spnUsuarios);
        ArrayAdapter userQuantityAdapter = new ArrayAdapter(this, R.layout.spinner_item_leed_detail,
                getResources().getStringArray(R.array.numberOfUsers_array));
        userQuantityAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        spnUsuarios.setAdapter(userQuantityAdapter);

        txtVwDDD = (TextView) findViewById(R.id.txtVwDDD);
        spnDDD = (MaterialSpinner) findViewById(R.id.spnDDD);
        ArrayAdapter dddAdapter = new ArrayAdapter(this, R.layout.spinner_item_leed_detail,
                getResources().getStringArray(R.array.ddd_array));
        dddAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        spnDDD.setAdapter(dddAdapter);


        // The area-code picker and its label appear only when the locale country is "BR", "BRA" or
        // "076", or when no country is returned. Hiding them also skips the area-code check in
        // isValidToPersist and stops isPhoneNumberValid from prefixing an area code.
        String country = getResources().getConfiguration().locale.getCountry();
        if (country != null) {
            if (!country.equals("BR") && !country.equals("BRA") && !country.equals("076")) {
                spnDDD.setVisibility(View.GONE);
                txtVwDDD.setVisibility(View.GONE);
            } else {
                spnDDD.setVisibility(View.VISIBLE);
                txtVwDDD.setVisibility(View.VISIBLE);
            }
        } else {
            spnDDD.setVisibility(View.VISIBLE);
            txtVwDDD.setVisibility(View.VISIBLE);
        }

        // Without the permission, the system dialog is raised and the phone field stays empty; the
        // answer arrives later in onRequestPermissionsResult.
        if (!checkPermission(wantPermission)) {
            requestPermission(wantPermission);
        } else {
            mPhoneNumber = getPhoneNumber();
            Log.d(TAG, "Phone number: " + mPhoneNumber);
            if (mPhoneNumber == null || mPhoneNumber.trim().isEmpty()) {
            } else {
                // Spaces and question marks are stripped, e.g. "+55 11 98765?4321" becomes
                // "+5511987654321"; the field is filled only if something remains.
                String phoneNumber = mPhoneNumber.toString().trim().replaceAll(" ", "").replaceAll("\\?", "");
                if (phoneNumber.length() > 0) {
                    txtPhoneNumber.setText(phoneNumber);
                }
            }
        }
    }

    /**
     * Returns null when the permission is missing, otherwise whatever getLine1Number reports;
     * onCreate guards against a null or blank result.
     */
    private String getPhoneNumber() {
        TelephonyManager mTelephonyManager;
        mTelephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        // The permission is checked again here because the TelephonyManager call needs it
        // regardless of what the caller checked.
        if (ActivityCompat.checkSelfPermission(NewAccountActivity.this, wantPermission) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        return mTelephonyManager.getLine1Number();
    }

    /**
     * A rationale toast is shown first when the system asks for one; the permission request is
     * made in either case.
     */
    private void requestPermission(String permission) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(NewAccountActivity.this, permission)) {
            Toast.makeText(NewAccountActivity.this, "Phone state permission allows us to get phone number. Please allow it for additional functionality.", Toast.LENGTH_LONG).show();
        }
        ActivityCompat.requestPermissions(NewAccountActivity.this, new String[]{permission}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only PERMISSION_REQUEST_CODE is handled. A grant reads the number again and writes it to
        // the log; a denial or an empty result array shows a toast.
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d(TAG, "Phone number: " + getPhoneNumber());
                } else {
                    Toast.makeText(NewAccountActivity.this, "Permission Denied. We can't get phone number.", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    private boolean checkPermission(String permission){
        int result = ContextCompat.checkSelfPermission(NewAccountActivity.this, permission);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Takes a View so it can serve as a layout click handler; it closes this screen and returns to
     * whatever is below it.
     */
    public void backLogin(View v) {

        finish();
    }

    /**
     * Builds the Account from the trimmed name, mail (used as login) and password, attaches a
     * UserInfo built from the rest of the form, and sends it. Nothing is sent when validation
     * fails; with no connection, a toast replaces the send.
     */
    public void register(View v) {
        if (isValidToPersist()) {
            Account acc = new Account();
            acc.setNome(txtName.getText().toString().trim());
            acc.setLogin(txtMail.getText().toString().trim());
            acc.setSenha(txtPassword.getText().toString().trim());
            acc.setPlano(3);

            UserInfo info = new UserInfo();
            info.setAnimalsIdentified(radioButtonYes.isChecked());
            info.setAnimalsType(listOfAnimalType);
            // The area code is read whenever the picker has a selection, and its text is parsed as
            // an integer.
            if(spnDDD != null && spnDDD.getSelectedItem() != null) {
                info.setDdd(new Integer(spnDDD.getSelectedItem().toString()));
            }
            // The phone number is stored as typed, without the area code that isPhoneNumberValid
            // prefixes only for checking.
            info.setMobilePhoneNumber(txtPhoneNumber.getText().toString());
            info.setProductionSystem(listOfProductionSystem);
            info.setProfission(listOfProfession);
            // The three quantity pickers are stored as their selected text; validation has already
            // required a selection beyond position 0.
            info.setQuantityOfAnimals(spnAnimais.getSelectedItem().toString());
            info.setQuantityOfFarms(spnPropriedades.getSelectedItem().toString());
            info.setQuantityOfUsers(spnUsuarios.getSelectedItem().toString());
            info.setWorkSystem(listOfWorkSystem);

            acc.setUserInfo(info);

            if (DeviceHelper.hasConnection(getApplicationContext())) {
                new AsyncRegistry().execute(acc);
            } else {
                Toast.makeText(this, getString(R.string.toast_sem_conexao_internet), Toast.LENGTH_SHORT).show();
            }

        }

    }

    /**
     * Adds the label on check and removes it on uncheck; remove drops the first equal string, so
     * each click keeps the list matching the box state.
     */
    private void updateListOfAnimalType(String param, boolean isChecked) {
        if (isChecked) {
            listOfAnimalType.add(param);
        } else {
            listOfAnimalType.remove(param);
        }
    }

    /**
     * Same add-or-remove rule, applied to the production-system boxes.
     */
    private void updateListOfProductionSystem(String param, boolean isChecked) {
        if (isChecked) {
            listOfProductionSystem.add(param);
        } else {
            listOfProductionSystem.remove(param);
        }
    }

    /**
     * Same add-or-remove rule, applied to the profession boxes.
     */
    private void updateListOfProfession(String param, boolean isChecked) {
        if (isChecked) {
            listOfProfession.add(param);
        } else {
            listOfProfession.remove(param);
        }
    }

    /**
     * Same add-or-remove rule, applied to the work-system boxes.
     */
    private void updateListOfWorkSystem(String param, boolean isChecked) {
        if (isChecked) {
            listOfWorkSystem.add(param);
        } else {
            listOfWorkSystem.remove(param);
        }
    }

    @Override
    public void onClick(View view) {
        // Each case reads the clicked box's label and its new checked state. The four animal boxes
        // feed the animal list, three boxes each feed the work and production lists, and the other
        // six feed professions. Any other id is ignored.
        switch (view.getId()) {
            case R.id.chckBxBvns:
                updateListOfAnimalType(chckBxBvns.getText().toString(), chckBxBvns.isChecked());
                break;
            case R.id.chckBxOvns:
                updateListOfAnimalType(chckBxOvns.getText().toString(), chckBxOvns.isChecked());
                break;
            case R.id.chckBxCprns:
                updateListOfAnimalType(chckBxCprns.getText().toString(), chckBxCprns.isChecked());
                break;
            case R.id.chckBxEquns:
                updateListOfAnimalType(chckBxEquns.getText().toString(), chckBxEquns.isChecked());
                break;
            case R.id.chckBxCr:
                updateListOfWorkSystem(chckBxCr.getText().toString(), chckBxCr.isChecked());
                break;
            case R.id.chckBxRcr:
                updateListOfWorkSystem(chckBxRcr.getText().toString(), chckBxRcr.isChecked());
                break;
            case R.id.chckBxEngrd:
                updateListOfWorkSystem(chckBxEngrd.getText().toString(), chckBxEngrd.isChecked());
                break;
            case R.id.chckBxExtnsv:
                updateListOfProductionSystem(chckBxExtnsv.getText().toString(), chckBxExtnsv.isChecked());
                break;
            case R.id.chckBxIntnsv:
                updateListOfProductionSystem(chckBxIntnsv.getText().toString(), chckBxIntnsv.isChecked());
                break;
            case R.id.chckBxSmIntnsv:
                updateListOfProductionSystem(chckBxSmIntnsv.getText().toString(), chckBxSmIntnsv.isChecked());
                break;
            case R.id.chckBxPcrst:
                updateListOfProfession(chckBxPcrst.getText().toString(), chckBxPcrst.isChecked());
                break;
            case R.id.chckBxZtcnc:
                updateListOfProfession(chckBxZtcnc.getText().toString(), chckBxZtcnc.isChecked());
                break;
            case R.id.chckBxEstdnt:
                updateListOfProfession(chckBxEstdnt.getText().toString(), chckBxEstdnt.isChecked());
                break;
            case R.id.chckBxPrfssr:
                updateListOfProfession(chckBxPrfssr.getText().toString(), chckBxPrfssr.isChecked());
                break;
            case R.id.chckBxOthrPrfssn:
                updateListOfProfession(chckBxOthrPrfssn.getText().toString(), chckBxOthrPrfssn.isChecked());
                break;
            case R.id.chckBxVtrnr:
                updateListOfProfession(chckBxVtrnr.getText().toString(), chckBxVtrnr.isChecked());
                break;
        }
    }

    /**
     * Runs RegistryAction.doRegistry off the main thread and reports the outcome back on the main
     * thread.
     */
    class AsyncRegistry extends AsyncTask<Object, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Object... values) {
            try {
                // Any exception is logged and turned into a null result, which onPostExecute
                // treats the same as false.
                return action.doRegistry((Account) values[0]);
            } catch (Exception e) {
                Log.e("Erro", e.getMessage(), e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Boolean b) {
            super.onPostExecute(b);

            // Only a true result counts as success; success opens ConfirmationActivity without
            // finishing this screen.
            if (b != null && b) {
                Toast.makeText(NewAccountActivity.this, R.string.toast_sua_conta_foi_aberta, Toast.LENGTH_SHORT).show();
                startActivity(new Intent(NewAccountActivity.this, ConfirmationActivity.class));
            } else {
                Toast.makeText(NewAccountActivity.this, R.string.toast_erro_criar_conta, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Every field check runs even after one fails, so all field errors show at once and focus ends
     * on the last failing field. The checkbox groups are tested afterwards and return false at the
     * first empty group, with a toast. The isValid flag is returned only when every group has at
     * least one box checked.
     */
    private boolean isValidToPersist() {
        boolean isValid = true;

        if (txtMail.getText() == null || txtMail.getText().toString().isEmpty() || txtMail.getText().toString().trim().isEmpty()) {
            txtMail.requestFocus();
            showError(txtMail, R.string.toast_informe_email);
            isValid = false;
        } else {
            hideError(txtMail);
        }

        if (txtName.getText() == null || txtName.getText().toString().isEmpty() || txtName.getText().toString().trim().isEmpty()) {
            txtName.requestFocus();
            showError(txtName, R.string.toast_informe_name);
            isValid = false;
        } else {
            hideError(txtName);
        }

        // The area code is required only while its picker is visible; when it is hidden, any
        // earlier error on it is cleared.
        if (spnDDD.getVisibility() == View.VISIBLE && (spnDDD.getSelectedItem() == null || spnDDD.getSelectedItemPosition() == 0)) {
            spnDDD.requestFocus();
            showError(spnDDD, R.string.error_selecione_ddd);
            isValid = false;
        } else {
            hideError(spnDDD);
        }

        // A number that parses but fails libphonenumber validation gets the same message as an
        // empty field.
        if (txtPhoneNumber.getText() == null || txtPhoneNumber.getText().toString().isEmpty() || txtPhoneNumber.getText().toString().trim().isEmpty()
                || !isPhoneNumberValid(txtPhoneNumber.getText().toString().trim())) {
            txtPhoneNumber.requestFocus();
            showError(txtPhoneNumber, R.string.toast_informe_phone_number);
            isValid = false;
        } else {
            hideError(txtPhoneNumber);
        }

        if (spnPropriedades.getSelectedItem() == null || spnPropriedades.getSelectedItemPosition() == 0) {
            spnPropriedades.requestFocus();
            showError(spnPropriedades, R.string.error_selecione_quantas_propriedades);
            isValid = false;
        } else {
            hideError(spnPropriedades);
        }

        if (spnAnimais.getSelectedItem() == null || spnAnimais.getSelectedItemPosition() == 0) {
            spnAnimais.requestFocus();
            showError(spnAnimais, R.string.error_selecione_quantos_animais);
            isValid = false;
        } else {
            hideError(spnAnimais);
        }

        if (spnUsuarios.getSelectedItem() == null || spnUsuarios.getSelectedItemPosition() == 0) {
            spnUsuarios.requestFocus();
            showError(spnUsuarios, R.string.error_selecione_quantos_usuarios);
            isValid = false;
        } else {
            hideError(spnUsuarios);
        }

        if (txtPassword.getText() == null || txtPassword.getText().toString().isEmpty() || txtPassword.getText().toString().trim().isEmpty()) {
            txtPassword.requestFocus();
            showError(txtPassword, R.string.toast_informe_password);
            isValid = false;
        } else {
            hideError(txtPassword);
        }

        // Each checkbox group needs at least one checked box; the first empty group ends
        // validation with its own toast.
        if(!chckBxBvns.isChecked() && !chckBxOvns.isChecked() && !chckBxCprns.isChecked() && !chckBxEquns.isChecked()) {
            Toast.makeText(this, getString(R.string.toast_informar_tipo_animal), Toast.LENGTH_SHORT).show();
            return false;
        }

        if(!chckBxBvns.isChecked() && !chckBxOvns.isChecked() && !chckBxCprns.isChecked() && !chckBxEquns.isChecked()) {
            Toast.makeText(this, getString(R.string.toast_informar_tipo_animal), Toast.LENGTH_SHORT).show();
            return false;
        }

        if(!chckBxCr.isChecked() && !chckBxRcr.isChecked() && !chckBxEngrd.isChecked()) {
            Toast.makeText(this, getString(R.string.toast_informar_sistema_trabalho), Toast.LENGTH_SHORT).show();
            return false;
        }

        if(!chckBxExtnsv.isChecked() && !chckBxIntnsv.isChecked() && !chckBxSmIntnsv.isChecked()) {
            Toast.makeText(this, getString(R.string.toast_informar_sistema_producao), Toast.LENGTH_SHORT).show();
            return false;
        }

        if(!chckBxPcrst.isChecked() && !chckBxZtcnc.isChecked() && !chckBxEstdnt.isChecked() && !chckBxPrfssr.isChecked() && !chckBxOthrPrfssn.isChecked() && !chckBxVtrnr.isChecked()) {
            Toast.makeText(this, getString(R.string.toast_informar_profissao), Toast.LENGTH_SHORT).show();
            return false;
        }
        return isValid;
    }

    /**
     * When the DDD picker is visible and a DDD is picked, the DDD is put in front of the typed
     * number before parsing. For example, "11" and "987654321" become "11987654321". Parsing uses
     * the device region, so a number without a country prefix is read as local. Parse failures are
     * logged and count as invalid.
     */
    private boolean isPhoneNumberValid(String phoneNumber){
        boolean isValid = false;
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        try {
            PhoneNumber numberProto = null;
            if(spnDDD.getVisibility() == View.VISIBLE && spnDDD.getSelectedItem() != null) {
                phoneNumber = spnDDD.getSelectedItem().toString() + phoneNumber;
            }
            numberProto = phoneUtil.parse(phoneNumber, getResources().getConfiguration().locale.getCountry());
            isValid = phoneUtil.isValidNumber(numberProto);
        } catch (NumberParseException e) {
            System.err.println("NumberParseException was thrown: " + e.toString());
        }
        return isValid;
    }

    /**
     * MaterialSpinner receives the resource id, while MaterialEditText receives the resolved
     * string; any other view type is left unchanged.
     */
    public void showError(View field, int mensagem) {
        if(field instanceof MaterialSpinner) {
            ((MaterialSpinner) field).setError(mensagem);
        } else if(field instanceof MaterialEditText) {
            ((MaterialEditText) field).setError(getString(mensagem));
        }
    }

    /**
     * Clears the error by setting it to null on the same two widget types; other views are
     * ignored.
     */
    public void hideError(View field) {
        if(field instanceof MaterialSpinner) {
            ((MaterialSpinner) field).setError(null);
        } else if(field instanceof MaterialEditText) {
            ((MaterialEditText) field).setError(null);
        }
    }
}
