/*
 * Base class for end-to-end Robolectric tests of the app. Before each test it clears statics that
 * would otherwise carry over from an earlier test, prepares the host through Host, and starts a
 * FarmServer that subclasses reach through the server field; after each test it stops that server.
 * Its helpers walk the app as a user does: launch and follow build each screen from the Intent the
 * previous one started, signIn fills the login form, and loggedInAndSynced chains these up to a
 * synced MainActivity. waitFor is how every helper lets background work finish, by pumping the
 * main looper until a condition holds.
 */
package br.com.calvedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.view.LauncherActivity;
import br.com.calvedex.view.LoginActivity;
import br.com.calvedex.view.MainActivity;
import br.com.calvedex.view.TourActivity;
import farmserver.FarmServer;
import br.com.calvedex.view.BaseActivity;
import br.com.calvedex.controller.interfaces.IMaterialDrawerFarmin;
import org.robolectric.shadows.ShadowAlertDialog;
import com.mikepenz.materialdrawer.Drawer;
import android.content.DialogInterface;

/**
 * Starts the server stand-in for each test, and drives the app from its launcher as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Credentials that loggedInAndSynced types on the login screen; the login only succeeds if the
     * server started in startServer accepts them.
     */
    protected static final String SEED_EMAIL = "maria@fazenda.example";
    protected static final String SEED_PASSWORD = "boi2024";

    protected FarmServer server;

    /**
     * Each test is a fresh install on a device: Preferences and FileProvider keep what they first
     * read (the farm code, the files folder's roots) in statics that would carry an earlier test's
     * into this one. Then the host's part, as the start command does it.
     */
    @Before
    public void startServer() throws Exception {
        Field instance = Preferences.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // A null instance makes the next Preferences.getInstance build a fresh one instead of
        // returning the earlier test's, farm code included.
        instance.set(null, null);
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // The host's part runs before the server starts, the same order StartApp uses.
        Host.start();
        server = FarmServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The screen the last started Intent names, created and resumed. */
    protected <T extends Activity> T follow(Class<T> expected) {
        // getNextStartedActivity removes the Intent it returns, so each started screen can be
        // followed only once.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // setup takes the activity through create, start and resume, so its views exist when the
        // test gets it.
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** Starts the app through its launcher and returns the screen the launcher opens. */
    protected <T extends Activity> T launch(Class<T> expected) {
        // The launcher only picks the next screen and starts it; its own instance is not needed
        // afterwards.
        Robolectric.buildActivity(LauncherActivity.class).setup();
        return follow(expected);
    }

    /** Grants the permissions the login button asks for. */
    protected void grantPermissions() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
    }

    /** Types the login and password on the login screen and presses the button. */
    protected void signIn(LoginActivity login, String email, String password) {
        // Permissions are granted first because the login button asks for them before it signs in.
        grantPermissions();
        ((TextView) login.findViewById(R.id.txtLogin)).setText(email);
        ((TextView) login.findViewById(R.id.txtPassword)).setText(password);
        login.findViewById(R.id.btnSingIn).performClick();
    }

    /**
     * From a fresh install: logs the seed user in, passes the tour and waits for MainActivity's
     * first sync to end with the app's success toast.
     */
    protected MainActivity loggedInAndSynced() {
        LoginActivity login = launch(LoginActivity.class);
        signIn(login, SEED_EMAIL, SEED_PASSWORD);
        // The login screen finishing is taken as the sign-in having ended and the next screen
        // having been started.
        waitFor(login::isFinishing);
        TourActivity tour = follow(TourActivity.class);
        // Calls the tour's own handler directly, with no view, instead of tapping through its
        // pages.
        tour.callMainActivity(null);
        MainActivity main = follow(MainActivity.class);
        String done = main.getString(R.string.sync_sucesso);
        // String.valueOf turns a missing toast into "null", so the check keeps waiting instead of
        // throwing.
        waitFor(() -> done.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        return main;
    }

    /** Runs the main looper, letting background work go on, until the condition holds (or 30 s pass). */
    protected void waitFor(BooleanSupplier condition) {
        // Deadline 30 000 ms from now; the loop throws once it is passed.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 30 s");
            }
            // Runs the tasks already posted to the main looper, such as callbacks that background
            // threads queued.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // A short real sleep gives background threads time to post their results before
                // the next check.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle after the condition holds runs whatever the last step posted, so the
        // caller sees a settled screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drawer item 123 and the app's confirmation; returns the toast the sync ends with. */
    protected String syncFromDrawer(MainActivity main) {
        ShadowToast.reset();
        // Both shadows are reset so a toast or dialog left from the first sync cannot satisfy the
        // waits below.
        ShadowAlertDialog.reset();
        try {
            // The drawer is a private field of BaseActivity, so it is read by reflection.
            Field drawer = BaseActivity.class.getDeclaredField("navigationDrawerLeft");
            drawer.setAccessible(true);
            ((Drawer) drawer.get(main)).setSelection(IMaterialDrawerFarmin.DRAWERITEM_PRIMARY_SINCRONIZACAO, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Passing true to setSelection fires the item's listener, which raises the confirmation
        // dialog this waits for.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Pressing the positive button confirms and starts the sync; the toast it ends with is
        // returned.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }
}
