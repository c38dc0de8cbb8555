/*
 * Signs a user in against the server through AuthorizationAction and, on success, rebuilds the
 * local Realm records for that user. When started with an "OID" extra it loads that user's email
 * into the invalid-password layout; otherwise it shows the plain login layout. Pressing sign-in
 * first makes sure four runtime permissions are granted, asking for them when needed and resuming
 * through onRequestPermissionsResult. Then callService shows a progress dialog, doLogin checks the
 * input and connectivity, AsyncAuth runs the server call off the main thread, and afterCall
 * handles the returned User. A first login writes the config, replaces all stored users and opens
 * TourActivity, while an invalid-password re-entry only updates the stored user; the realm field
 * is opened in onCreate, shared by every Realm helper here and closed in onDestroy.
 */
package br.com.calvedex.view;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import br.com.calvedex.R;
import br.com.calvedex.controller.action.AuthorizationAction;
import br.com.calvedex.controller.util.DeviceHelper;
import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.model.party.User;
import br.com.calvedex.modelRealm.ConfigRealm;
import br.com.calvedex.modelRealm.FarmRealm;
import br.com.calvedex.modelRealm.RealmAutoIncrement;
import br.com.calvedex.modelRealm.UserRealm;
import br.com.calvedex.view.fragment.NewAccountActivity;
import br.com.ixnebex.extend.XActivity;

import io.realm.Realm;
import io.realm.RealmResults;

public class LoginActivity extends XActivity {

    /**
     * Set from the "OID" extra; null selects the first-login path both when choosing the layout in
     * onCreate and when handling the result in afterCall.
     */
    private Long oid = null;
    /**
     * Filled only on the invalid-password path, from the stored user, and used to prefill the
     * login field.
     */
    private String email = null;

    private Button btnSingIn;
    private TextView txtLogin, txtPassword;

    private AuthorizationAction action;
    /**
     * Main-thread Realm instance used by every query and transaction in this activity.
     */
    private Realm realm;

    /**
     * Progress dialog created by callService; doLogin, afterCall and AsyncAuth all dismiss it, so
     * callService must run before any of them.
     */
    private Dialog dialog;
    private AlertDialog.Builder alertDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        realm = Realm.getDefaultInstance();

        Bundle extras = getIntent().getExtras();
        // Without extras oid stays null and the first-login layout is used.
        oid = (extras == null) ? null : extras.getLong("OID");

        if (oid == null) {
            setContentView(R.layout.login_layout);
        } else {
            // Looks up the stored user with this oid so its email can be shown again on the
            // invalid-password layout.
            UserRealm user = realm.where(UserRealm.class).equalTo("oid", oid).findFirst();
            email = user.getEmail();
            setContentView(R.layout.login_invalid_password_layout);
        }

        // Used later from AsyncAuth's background thread to perform the server login.
        action = new AuthorizationAction ();

        txtLogin = findViewById(R.id.txtLogin);
        if(email != null)
            txtLogin.setText(email);

        txtPassword = findViewById(R.id.txtPassword);

        btnSingIn = findViewById(R.id.btnSingIn);
        btnSingIn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {

                // [VERIFICAR SE TODAS AS PERMISSÕES FORAM CONCEDIDAS]
                if (ContextCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    // All four permissions are already granted, so login proceeds at once.
                    callService();
                } else {

                    // [VERIFICAR SE ALGUMA PERMISSÃO FOI NEGADA]
                    boolean shouldShowRequestPermissionRationale =
                            ActivityCompat.shouldShowRequestPermissionRationale(LoginActivity.this, Manifest.permission.READ_PHONE_STATE) ||
                                    ActivityCompat.shouldShowRequestPermissionRationale(LoginActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) ||
                                    ActivityCompat.shouldShowRequestPermissionRationale(LoginActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) ||
                                    ActivityCompat.shouldShowRequestPermissionRationale(LoginActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    // True when the user has already refused at least one of the permissions; the
                    // request is then preceded by an explanatory dialog, otherwise the system
                    // prompt is shown directly. Both branches use the same request code that
                    // onRequestPermissionsResult matches.
                    if (shouldShowRequestPermissionRationale) {
                        // [PERMISSÃO NEGADA PELO MENOS UMA VEZ ANTERIOR]
                        callPermissionDialog(getString(R.string.farmin_precisa_confirmacoes),
                                new String[]{
                                        Manifest.permission.READ_PHONE_STATE,
                                        Manifest.permission.ACCESS_FINE_LOCATION,
                                        Manifest.permission.ACCESS_COARSE_LOCATION,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                DeviceHelper.FARMIN_ALL_PERMISSIONS_REQUEST_ACCESS);
                    } else
                        // [NENHUMA PERMISSÃO FOI NEGADA AINDA]
                        ActivityCompat.requestPermissions(LoginActivity.this,
                                new String[]{
                                        Manifest.permission.READ_PHONE_STATE,
                                        Manifest.permission.ACCESS_FINE_LOCATION,
                                        Manifest.permission.ACCESS_COARSE_LOCATION,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                DeviceHelper.FARMIN_ALL_PERMISSIONS_REQUEST_ACCESS);
                }
            }
        });

        // [MUDAR O ICONE DO LOGIN]
        txtLogin.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // Shows the "on" user icon while the field has focus and the "off" icon when focus
                // leaves it.
                if (hasFocus) {
                    replaceLeftIcon(txtLogin, R.drawable.user_on);
                } else {
                    replaceLeftIcon(txtLogin, R.drawable.user_off);
                }
            }
        });

        // [MUDAR O ICONE DA SENHA]
        txtPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Same icon swap as the login field, using the password icons.
                if (hasFocus) {
                    replaceLeftIcon(txtPassword, R.drawable.senha_on);
                } else {
                    replaceLeftIcon(txtPassword, R.drawable.senha_off);
                }
            }
        });
    }

    /**
     * Sets only the left compound drawable at the drawable's intrinsic size, passing null for top,
     * right and bottom so any drawables there are removed.
     */
    private void replaceLeftIcon(TextView txtComponent, int imgId) {

        Drawable icon = getResources ().getDrawable(imgId);
        txtComponent.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
    }


    /**
     * The progress dialog is shown before doLogin because every exit path of doLogin and afterCall
     * dismisses it; the user can also cancel it.
     */
    protected void callService() {

        // Faz a chamada de serviço para efetuar o login
        dialog = ProgressDialog.show (this, getString(R.string.progress_dialog_conectando),
                getString(R.string.progress_dialog_efetuando_login), false, true);

        doLogin();
    }

    protected void doLogin() {

        // Builds the request from the form; the email is trimmed but the password is sent exactly
        // as typed.
        User user = new User();
        user.setEmail(txtLogin.getText().toString().trim());
        user.setPassword(txtPassword.getText().toString());

        String login = user.getEmail();

        // Se foi digitado o login execute a chamada caso contrário exiba uma mensagem
        // de aviso de login e senha inválidos e feche o progresso.
        if (login != null && !login.trim().equals("")) {

            boolean res = DeviceHelper.hasConnection (getApplicationContext());

            if (res) {

                // True only when no ConfigRealm has been stored yet, that is before
                // setupConfiguration has ever run; the value is sent as the second argument of the
                // server login.
                boolean isCarregamentoInicialRealizado = (getConfig() == null) ? true : false;

                // Arguments travel as Object varargs, and AsyncAuth casts params[0] to User and
                // params[1] to Boolean, so this order must be kept.
                new AsyncAuth().execute (user, isCarregamentoInicialRealizado);

            } else {
                Toast.makeText(this, R.string.toast_sem_conexao_internet,
                        Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        } else {
            Toast.makeText(this, R.string.toast_informe_login_senha,
                    Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        }
    }

    /**
     * A null user means the server call failed, since AsyncAuth returns null on any exception; a
     * non-null user that is not authorized means the credentials were rejected.
     */
    private void afterCall (User user) {

        if (user != null) {

            // On the first-login path the config is written before store so that store's getConfig
            // finds it and can record the download date, and old users are deleted before the new
            // one is stored.
            if (user.isAuthorized()) {

                // Caso seja autorizado fecha a activity
                // Caso seja uma alteração de senha inválida
                if (oid == null) {

                    // [CRIAR CONFIGURAÇÃO INICIAL]
                    setupConfiguration();

                    // [REMOVER TODOS USUÁRIOS ANTIGOS]
                    removeAllUsers();

                    // [CRIAR BASE DE DADOS LOCAL]
                    store (user);

                    // [OPEN TOUR ACTIVITY]
                    startActivity(new Intent(this, TourActivity.class));

                } else {
                    update(user);
                }
                // The activity closes only after a successful authorization; on rejection or
                // failure it stays open for another try.
                finish ();

            } else {
                // Caso seja não autorizado exibe a mensagem que os dados informados estão errados
                Toast.makeText(this, R.string.toast_login_senha_invalidos, Toast.LENGTH_SHORT).show ();
            }
        } else {
            // Caso seja nulo exibe a mensagem que o servidor não encontrado
            Toast.makeText(this, R.string.toast_servidor_nao_encontrado, Toast.LENGTH_SHORT).show ();
        }
        // Runs on every path so the progress dialog never stays open.
        dialog.dismiss ();
    }

    /**
     * Creates a ConfigRealm with the next id from RealmAutoIncrement when none exists, otherwise
     * refreshes the existing one; either way it records the current time, the app version and the
     * device info. Any exception cancels the whole transaction.
     */
    private void setupConfiguration() {

        String version = DeviceHelper.getAppVersion (this);

        try {

            realm.beginTransaction();

            ConfigRealm configRealm = getConfig ();

            if (configRealm == null) {

                // Flush new Data
                ConfigRealm config = realm.createObject(ConfigRealm.class, RealmAutoIncrement.getInstance(realm).getNextIdFromModel(ConfigRealm.class));
                config.setRegistredTimestamp(System.currentTimeMillis());
                config.setEnvironmentVersion(version);
                config.setDeviceInfo(getIMEI ());

            } else {

                ConfigRealm config = realm.copyToRealm(configRealm);
                config.setRegistredTimestamp(System.currentTimeMillis());
                config.setEnvironmentVersion(version);
                config.setDeviceInfo(getIMEI());
            }

            // Grava no banco de dados
            realm.commitTransaction();

        } catch (Exception e) {
            realm.cancelTransaction();
        }
    }

    // Abre a tela de criação de conta
    public void createAccount(View view) {
        Intent intent = new Intent (this, NewAccountActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (realm != null) {
            realm.close();
        }
    }

    /**
     * Deletes every stored UserRealm in a single transaction; an exception cancels it and leaves
     * the users in place.
     */
    public void removeAllUsers() {

        try {

            realm.beginTransaction();

            // Obtém todos os usuários cadastrados
            RealmResults<UserRealm> users = realm.where(UserRealm.class).findAll();

            // Verifica se há usuários para remover
            if (users != null) {
                // Remove os usuários da base de dados
                users.deleteAllFromRealm();

                // Faz a confirmação dos dados
                realm.commitTransaction();
            }

        } catch (Exception e) {
            realm.cancelTransaction();
        }
    }

    /**
     * Creates one UserRealm from the server's User and links its farms, reusing an existing
     * FarmRealm with the same code so farms are not duplicated. On any exception the stack trace
     * is printed and the transaction is cancelled.
     */
    public UserRealm store(User user) {

        UserRealm userRealm = null;
        try {

            realm.beginTransaction();

            // Flush new Data
            userRealm = realm.createObject(UserRealm.class, RealmAutoIncrement.getInstance(realm).getNextIdFromModel(UserRealm.class));
            // The code and PessoaID are copied as Long through longValue, and a null source stays
            // null.
            userRealm.setCode((user.getCode() == null) ? null : Long.valueOf(user.getCode().longValue()));
            userRealm.setAuthorized(user.isAuthorized());
            userRealm.setEmail(user.getEmail());
            userRealm.setLogin(user.getLogin());
            userRealm.setUserName(user.getUserName());
            userRealm.setPassword(user.getPassword());
            userRealm.setImageURL(user.getImageURL());
            userRealm.setDateOfModification(user.getDateOfModification());
            userRealm.setPessoaCode((user.getPessoaID() != null) ? Long.valueOf(user.getPessoaID().longValue()) : null);

            for (int i = 0; i < user.getFarms ().size(); i++) {

                FarmRealm farmRealm = realm.where (FarmRealm.class)
                        .equalTo("code", Long.valueOf(user.getFarms().get(i).getCode().longValue())).findFirst();
                // A farm is created only when no farm with this code exists; code and name are
                // overwritten in both cases, so a renamed farm is updated.
                if (farmRealm == null) {
                    farmRealm = realm.createObject(FarmRealm.class, RealmAutoIncrement.getInstance(realm).getNextIdFromModel(FarmRealm.class));
                }
                farmRealm.setCode (user.getFarms ().get(i).getCode().longValue());
                farmRealm.setName (user.getFarms ().get(i).getName());
                userRealm.getFarms().add(farmRealm);
            }

            // A stored farm code of -1 means no farm has been chosen yet, so the first linked farm
            // becomes the default; for example, farms with codes 7 and 9 in that order and a
            // stored -1 save 7.
            if (Preferences.getInstance(this).getFarmCode().longValue() == -1L && !userRealm.getFarms().isEmpty()) {
                Preferences.getInstance(this).setFarmCode(userRealm.getFarms().first().getCode());
            }

            // The config created earlier in afterCall receives the user's modification date as the
            // date of the last user download.
            ConfigRealm config = getConfig ();
            if (config != null) {
                config.setDateOfLastUserDownload(user.getDateOfModification());
            }

            // Grava no banco de dados
            realm.commitTransaction();

        } catch (Exception e) {
            e.printStackTrace();
            realm.cancelTransaction();
        }

        return userRealm;
    }

    /**
     * Changes the first stored UserRealm, which after a first login is the only one because
     * removeAllUsers runs before store; only the password, the authorization flag and the
     * modification date are replaced.
     */
    public UserRealm update(User user) {

        UserRealm userRealm = null;
        try {

            realm.beginTransaction();

            // Busca o usuário local
            userRealm = realm.where(UserRealm.class).findFirst();

            // A atualização da senha do usuário ocorre somente em caso de
            // Mudança de senha inválida
            if (userRealm != null) {
                userRealm.setPassword(user.getPassword());
                userRealm.setAuthorized(user.isAuthorized());
                userRealm.setDateOfModification(user.getDateOfModification());
            }

            // Grava no banco de dados
            realm.commitTransaction();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return userRealm;
    }

    /**
     * Returns the first ConfigRealm, or null when none exists, which callers treat as not yet
     * configured.
     */
    public ConfigRealm getConfig() {
        return realm.where(ConfigRealm.class).findFirst();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case DeviceHelper.FARMIN_ALL_PERMISSIONS_REQUEST_ACCESS:
                // Proceeds to login only when the first entry of the requested array was granted;
                // an empty result, as when the request is interrupted, does nothing.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    callService();
                }
                break;
        }
    }

    /**
     * Builds a dialog the user cannot dismiss without pressing OK; OK requests the given
     * permissions with the given code, so the answer arrives in onRequestPermissionsResult.
     */
    private void callPermissionDialog(String text, final String[] permissions, final int aPermissionRequestCode) {

        alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(R.string.alert_dialog_permissao);
        alertDialog.setMessage(text);
        alertDialog.setIcon(android.R.drawable.ic_menu_help);
        alertDialog.setPositiveButton(getString(R.string.positive_button_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                ActivityCompat.requestPermissions(LoginActivity.this,
                        permissions, aPermissionRequestCode);

                dialog.dismiss();
            }
        });

        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Runs the server login on a background thread; any exception is logged and null is returned,
     * which afterCall reports as server not found.
     */
    class AsyncAuth extends AsyncTask <Object, Void, User> {
        @Override
        protected User doInBackground (Object... params) {
            User user = null;
            try {
                // Faz a chamada de serviço no servidor
                user = action.doLogin ((User) params [0], (Boolean) params [1]);
            } catch (Exception e) {
                Log.e ("Erro",e.getMessage(),e);
                dialog.dismiss ();
            }
            return user;
        }
        @Override
        protected void onPostExecute(User user) {
            super.onPostExecute (user);
            // Runs on the main thread, so afterCall can use the activity's Realm instance and its
            // views.
            afterCall (user);
        }
    }

    /**
     * Always returns the same fixed text, which setupConfiguration stores as the device info.
     */
    public String getIMEI () {
        return "uninformed";
    }
}
