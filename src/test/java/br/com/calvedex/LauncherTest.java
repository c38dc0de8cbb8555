/*
 * Checks that on a fresh install the launcher opens the login screen and that this screen shows
 * the login field, the password field and the sign-in button. Unlike AppTestBase, it starts
 * neither FarmServer nor Host, since the launcher and the login screen are only built here and
 * nothing is sent.
 */
package br.com.calvedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import br.com.calvedex.view.LauncherActivity;
import br.com.calvedex.view.LoginActivity;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void freshInstallOpensLogin() {
        // Building the launcher is enough; it starts the next screen during setup.
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The login screen is built from the exact Intent the launcher sent, extras included.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertNotNull(login.findViewById(R.id.txtLogin));
        assertNotNull(login.findViewById(R.id.txtPassword));
        // The cast makes the test fail with a ClassCastException if btnSingIn is not a Button.
        assertNotNull((Button) login.findViewById(R.id.btnSingIn));
    }
}
