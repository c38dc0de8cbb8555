/*
 * Routes the app start: it places the bundled certificate in private storage, records its path for
 * later TLS setup, checks the local Realm for a stored session, opens the matching screen and then
 * finishes, so Back never returns here.
 */
package br.com.calvedex.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;

import br.com.calvedex.R;
import br.com.calvedex.controller.util.Repository;
import br.com.calvedex.modelRealm.ConfigRealm;
import br.com.calvedex.modelRealm.UserRealm;
import io.realm.Realm;

/**
 * Tela inicial: instala o certificado da autoridade em que o app confia (SSLFactory o lê de
 * Repository.getSSLFilePath) e abre o login, ou a tela principal quando já há um login gravado.
 */
public class LauncherActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        File caFile = new File(getFilesDir(), "farm_ca.pem");
        try {
            // The file is rewritten on each launch, so after a successful copy it matches the
            // certificate packed in the running build.
            FileUtils.copyInputStreamToFile(getResources().openRawResource(R.raw.farm_ca), caFile);
        } catch (IOException e) {
            // The failure is only logged; the path below is recorded even if the copy failed.
            Log.e("Erro", "IOException", e);
        }
        Repository.setSSLFilePath(caFile.getPath());

        Realm realm = Realm.getDefaultInstance();
        // A config row and a user row are both needed; either one alone leads to the login screen.
        boolean loggedIn = realm.where(ConfigRealm.class).findFirst() != null
                && realm.where(UserRealm.class).findFirst() != null;
        realm.close();

        startActivity(new Intent(this, loggedIn ? MainActivity.class : LoginActivity.class));
        finish();
    }
}
