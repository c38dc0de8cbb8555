/*
 * Calls AuthorizationAction.doLogin directly against the test server. The seed account with its
 * password must come back authorized, with its name and its two farms; the same email with a
 * different password must come back unauthorized. LauncherActivity is set up first, before any
 * login call.
 */
package br.com.calvedex.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.Robolectric;

import br.com.calvedex.AppTestBase;
import br.com.calvedex.controller.action.AuthorizationAction;
import br.com.calvedex.model.party.User;
import br.com.calvedex.view.LauncherActivity;

/** The app's own login client against the server stand-in, after the launcher installed the CA. */
public class ServerLoginTest extends AppTestBase {

    @Test
    public void doLoginAuthorizesTheSeedUserWithItsFarmsAndRefusesAWrongPassword() {
        // setup runs the launcher through create, start and resume before the client is used.
        Robolectric.buildActivity(LauncherActivity.class).setup();

        User user = new AuthorizationAction().doLogin(login(SEED_PASSWORD), false);
        assertTrue(user.isAuthorized());
        assertEquals("Maria Souza", user.getUserName());
        // Farms keep the order the server returns them in, so index 0 is the first farm.
        assertEquals(2, user.getFarms().size());
        assertEquals("Fazenda Boa Vista", user.getFarms().get(0).getName());

        assertFalse(new AuthorizationAction().doLogin(login("boi2023"), false).isAuthorized());
    }

    private static User login(String password) {
        // A new User with only the email and password set, which is all doLogin is given here.
        User user = new User();
        user.setEmail(SEED_EMAIL);
        user.setPassword(password);
        return user;
    }
}
