/*
 * Drives the login screen end to end against the test server kept by the shared base class, then
 * checks what each outcome leaves behind: the logged requests, the Realm store, the preferences
 * and the next screen. Success is judged by its side effects. A refusal is judged by its toast, by
 * the login screen still being open and by no user being stored. Each test expects the request log
 * to hold only the calls made during that test. Every Realm instance a test opens is closed before
 * that test ends.
 */
package br.com.calvedex.account;

import br.com.calvedex.AppTestBase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import br.com.calvedex.R;
import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.modelRealm.BreedRealm;
import br.com.calvedex.modelRealm.GeneroRealm;
import br.com.calvedex.modelRealm.UserRealm;
import br.com.calvedex.view.LoginActivity;
import br.com.calvedex.view.MainActivity;
import br.com.calvedex.view.TourActivity;
import io.realm.Realm;

public class LoginJobTest extends AppTestBase {

    @Test
    public void seedUserLogsInAndReachesMainScreen() {
        loggedInAndSynced();
        // The server logs each call as method and path, and the device registration must be the
        // first one.
        assertEquals("POST usuarios/device", server.requests().get(0));
        Realm realm = Realm.getDefaultInstance();
        UserRealm user = realm.where(UserRealm.class).findFirst();
        assertEquals(SEED_EMAIL, user.getEmail());
        assertEquals(2, user.getFarms().size());
        // After the first sync the stored farm code is expected to be 1, and the user is expected
        // to have two farms.
        assertEquals(Long.valueOf(1), Preferences.getInstance(RuntimeEnvironment.getApplication()).getFarmCode());
        assertEquals(5, realm.where(GeneroRealm.class).count());
        // Breeds are counted against the server's own taxonomy store, so the check follows the
        // seed data and not a fixed number.
        assertEquals(server.store("taxonomias/mobile").size(), realm.where(BreedRealm.class).count());
        realm.close();
    }

    @Test
    public void refusedLoginsStayOnLoginScreenWithTheirMessage() {
        LoginActivity login = launch(LoginActivity.class);
        signIn(login, SEED_EMAIL, "errada");
        // A wrong password is refused only by the server, so the toast arrives later and the test
        // must poll for it.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(login.getString(R.string.toast_login_senha_invalidos), ShadowToast.getTextOfLatestToast());

        // A blank login is refused on the phone, so the toast is already shown when signIn
        // returns.
        signIn(login, " ", SEED_PASSWORD);
        assertEquals("Informe o login e a senha", ShadowToast.getTextOfLatestToast());

        // With both networks disconnected, the login stops before any call is made.
        Screen.offline();
        signIn(login, SEED_EMAIL, SEED_PASSWORD);
        assertEquals(login.getString(R.string.toast_sem_conexao_internet), ShadowToast.getTextOfLatestToast());

        assertFalse(login.isFinishing());
        // The log holds one device registration for all three attempts. The wrong password was
        // refused on that call, and the blank and offline attempts sent nothing.
        assertEquals(Collections.singletonList("POST usuarios/device"), server.requests());
        Realm realm = Realm.getDefaultInstance();
        assertEquals(0, realm.where(UserRealm.class).count());
        realm.close();
    }

    @Test
    public void loginGoesOnOnlyWhenThePermissionsAreGranted() {
        LoginActivity login = launch(LoginActivity.class);
        ((TextView) login.findViewById(R.id.txtLogin)).setText(SEED_EMAIL);
        ((TextView) login.findViewById(R.id.txtPassword)).setText(SEED_PASSWORD);
        // Nothing is granted yet, so the tap requests permissions with code 100 and calls no
        // server.
        login.findViewById(R.id.btnSingIn).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(login).getLastRequestedPermission();
        assertEquals(100, asked.requestCode);
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.READ_PHONE_STATE));
        int[] denied = new int[asked.requestedPermissions.length];
        // All entries are set to denied, so the login must stop without a request.
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        login.onRequestPermissionsResult(100, asked.requestedPermissions, denied);
        assertTrue(server.requests().isEmpty());

        // denied once: the next tap explains why before asking again
        shadowOf(login.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, true);
        login.findViewById(R.id.btnSingIn).performClick();
        AlertDialog why = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(login.getString(R.string.farmin_precisa_confirmacoes), shadowOf(why).getMessage().toString());
        // The dialog's positive button asks for the permissions again.
        why.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
        grantPermissions();
        // A new int array is all zeros, and PERMISSION_GRANTED is 0, so this result grants every
        // permission asked for.
        int[] granted = new int[asked.requestedPermissions.length];
        // The request code comes from the latest request, the one made again after the rationale.
        login.onRequestPermissionsResult(shadowOf(login).getLastRequestedPermission().requestCode,
                asked.requestedPermissions, granted);
        waitFor(login::isFinishing);
        follow(TourActivity.class);
    }

    @Test
    public void passwordChangedOnTheServerIsAskedForAgainAndStored() {
        MainActivity main = loggedInAndSynced();
        // The server's password changes while the app still stores the old one.
        server.changePassword(SEED_EMAIL, "nova2025");
        Screen.drawer(main, 123);
        String title = main.getString(R.string.alert_invalid_password);
        // The test waits for a dialog with this exact title, not for any dialog.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && title.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);

        LoginActivity again = follow(LoginActivity.class);
        // The login screen opened again keeps the e-mail already filled in.
        assertEquals(SEED_EMAIL, ((TextView) again.findViewById(R.id.txtLogin)).getText().toString());
        ((TextView) again.findViewById(R.id.txtPassword)).setText("nova2025");
        again.findViewById(R.id.btnSingIn).performClick();
        waitFor(again::isFinishing);

        // The new login ends with the auth call, which is the last entry in the log.
        assertEquals("POST auth/android", server.requests().get(server.requests().size() - 1));
        Realm realm = Realm.getDefaultInstance();
        // The password that was typed again replaces the stored one in Realm.
        assertEquals("nova2025", realm.where(UserRealm.class).findFirst().getPassword());
        realm.close();
    }

    /** A user the server lists with no farm yet logs in, is stored and gets through the first sync. */
    @Test
    public void userWithNoFarmLogsInAndSyncs() {
        // Gson's add replaces the member, so the seed user now lists an empty farms array.
        server.user(SEED_EMAIL).add("farms", new JsonArray());
        loggedInAndSynced();
        Realm realm = Realm.getDefaultInstance();
        assertEquals(SEED_EMAIL, realm.where(UserRealm.class).findFirst().getEmail());
        realm.close();
    }
}
