/*
 * Walks through the sign-up form, from the login screen's create-account link to a first login. It
 * checks the toasts and field errors shown, what the server stores for the new user, and which
 * screen comes next. The pt-rBR qualifier loads the Portuguese resources, so tap can find the
 * "Criar conta", "Cadastrar" and "Entrar" labels by their text. fill types every field with the
 * fixed password "segredo1", and the successful path logs in with that same password.
 */
package br.com.calvedex.account;

import br.com.calvedex.AppTestBase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.rengwuxian.materialedittext.MaterialEditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import br.com.calvedex.R;
import br.com.calvedex.modelRealm.UserRealm;
import br.com.calvedex.view.ConfirmationActivity;
import br.com.calvedex.view.LoginActivity;
import br.com.calvedex.view.TourActivity;
import br.com.calvedex.view.fragment.NewAccountActivity;
import fr.ganfra.materialspinner.MaterialSpinner;
import io.realm.Realm;

@Config(qualifiers = "pt-rBR")
public class NewAccountJobTest extends AppTestBase {

    private static final String EMAIL = "joao@sitio.example";

    @Test
    public void newAccountIsCreatedAndThenLogsIn() {
        NewAccountActivity form = openForm();
        fill(form, "João Lima", EMAIL);
        // All four checkboxes are ticked, so the form accepts the animal-type choice.
        for (int box : new int[] {R.id.chckBxBvns, R.id.chckBxCr, R.id.chckBxExtnsv, R.id.chckBxPcrst}) {
            form.findViewById(box).performClick();
        }
        Screen.tap(form, "Cadastrar");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(form.getString(R.string.toast_sua_conta_foi_aberta), ShadowToast.getTextOfLatestToast());
        // The server files the new user under the e-mail, with the typed name as userName.
        assertEquals("João Lima", server.user(EMAIL).get("userName").getAsString());

        ConfirmationActivity confirmation = follow(ConfirmationActivity.class);
        Screen.tap(confirmation, "Entrar");
        LoginActivity login = follow(LoginActivity.class);
        signIn(login, EMAIL, "segredo1");
        waitFor(login::isFinishing);
        follow(TourActivity.class);
        Realm realm = Realm.getDefaultInstance();
        assertEquals(EMAIL, realm.where(UserRealm.class).findFirst().getEmail());
        realm.close();
    }

    @Test
    public void refusedFormStaysWithItsMessage() {
        NewAccountActivity form = openForm();
        // An empty e-mail is reported as the field's error, not as a toast.
        fill(form, "João Lima", "");
        // chckBxBvns is left unticked here, and the next tap is still refused with the animal-type
        // toast.
        for (int box : new int[] {R.id.chckBxCr, R.id.chckBxExtnsv, R.id.chckBxPcrst}) {
            form.findViewById(box).performClick();
        }
        Screen.tap(form, "Cadastrar");
        assertEquals(form.getString(R.string.toast_informe_email),
                String.valueOf(((MaterialEditText) form.findViewById(R.id.txtNewMail)).getError()));

        ((TextView) form.findViewById(R.id.txtNewMail)).setText(EMAIL);
        Screen.tap(form, "Cadastrar");
        assertEquals(form.getString(R.string.toast_informar_tipo_animal), ShadowToast.getTextOfLatestToast());
        // Neither refusal reached the server's account endpoint.
        assertFalse(server.requests().contains("POST account/new"));

        // the server refuses an e-mail it already knows
        fill(form, "Maria", SEED_EMAIL);
        // Ticking chckBxBvns now makes the form locally valid, so the remaining refusal can come
        // only from the server.
        form.findViewById(R.id.chckBxBvns).performClick();
        Screen.tap(form, "Cadastrar");
        String refused = form.getString(R.string.toast_erro_criar_conta);
        waitFor(() -> refused.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // No activity is started after the refusal, so the form stays open.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void listsSendTheEntryPickedAndAskForAnUntouchedOne() {
        NewAccountActivity form = openForm();
        // spnDDD is left out of the lists, so it still shows its hint and the submit must flag it.
        fill(form, "João Lima", EMAIL, R.id.spnPropriedades, R.id.spnAnimais, R.id.spnUsuarios);
        for (int box : new int[] {R.id.chckBxBvns, R.id.chckBxCr, R.id.chckBxExtnsv, R.id.chckBxPcrst}) {
            form.findViewById(box).performClick();
        }
        Screen.tap(form, "Cadastrar");
        MaterialSpinner ddd = form.findViewById(R.id.spnDDD);
        assertEquals(form.getString(R.string.error_selecione_ddd), String.valueOf(ddd.getError()));
        assertFalse(server.requests().contains("POST account/new"));

        ddd.setSelection(2);
        // Idling the main looper lets the spinner's selection reach its selected view before the
        // texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = new ArrayList<>();
        for (int list : new int[] {R.id.spnDDD, R.id.spnPropriedades, R.id.spnAnimais, R.id.spnUsuarios}) {
            shown.add(((TextView) ((MaterialSpinner) form.findViewById(list)).getSelectedView()).getText().toString());
        }
        // These are the entries at position 2 of each list.
        assertEquals(Arrays.asList("12", "2 a 5", "101 a 500", "2 a 5"), shown);
        Screen.tap(form, "Cadastrar");
        waitFor(() -> server.user(EMAIL) != null);
        JsonObject info = server.user(EMAIL).getAsJsonObject("userInfo");
        // The server's userInfo holds the same texts that were shown, so the form sends the
        // entry's text and not its position.
        assertEquals(shown, Arrays.asList(info.get("ddd").getAsString(), info.get("quantityOfFarms").getAsString(),
                info.get("quantityOfAnimals").getAsString(), info.get("quantityOfUsers").getAsString()));
    }

    private NewAccountActivity openForm() {
        LoginActivity login = launch(LoginActivity.class);
        // Permissions are granted first so that the login screen does not stop on a permission
        // request.
        grantPermissions();
        Screen.tap(login, "Criar conta");
        return follow(NewAccountActivity.class);
    }

    private static void fill(NewAccountActivity form, String name, String email) {
        // Picks an entry in all four lists, so only the boxes and the text fields decide whether
        // the form is valid.
        fill(form, name, email, R.id.spnDDD, R.id.spnPropriedades, R.id.spnAnimais, R.id.spnUsuarios);
    }

    /** Types the form's fields and picks the second entry of each list given (position 0 is the list's hint). */
    private static void fill(NewAccountActivity form, String name, String email, int... lists) {
        ((TextView) form.findViewById(R.id.txtNewName)).setText(name);
        ((TextView) form.findViewById(R.id.txtNewMail)).setText(email);
        ((TextView) form.findViewById(R.id.txtPassword)).setText("segredo1");
        ((TextView) form.findViewById(R.id.txtPhoneNumber)).setText("987654321");
        for (int spinner : lists) {
            ((MaterialSpinner) form.findViewById(spinner)).setSelection(2);
        }
        // The selections are applied before the caller taps, because the main looper is idled
        // here.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
