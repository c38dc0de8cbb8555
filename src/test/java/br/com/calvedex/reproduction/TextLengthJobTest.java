/*
 * Types over-long text into the lot form and six event forms and checks that each form refuses to
 * save it. Before login, the server gets an identification event for every animal so the choosers'
 * search can find tags, and V-01 is mated and tested pregnant so the abortion and parturition
 * choosers list her. The forms table drives one loop: open the chooser, search for and tap the
 * animal, follow the screen it opens and, if the row names one, that screen's new-event form.
 * refused then types the text, saves and reads the field's error.
 */
package br.com.calvedex.reproduction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import br.com.calvedex.AppTestBase;
import br.com.calvedex.R;
import br.com.calvedex.controller.interfaces.RecyclerViewOnClickListenerFarmin;
import br.com.calvedex.view.AnimalAbortionEventListActivity;
import br.com.calvedex.view.AnimalAbortionEventNewActivity;
import br.com.calvedex.view.AnimalBodyConditionScoreEventListActivity;
import br.com.calvedex.view.AnimalBodyConditionScoreEventNewActivity;
import br.com.calvedex.view.AnimalCastrationEventNewActivity;
import br.com.calvedex.view.AnimalLotListActivity;
import br.com.calvedex.view.AnimalLotNewActivity;
import br.com.calvedex.view.AnimalMaternalSkillEventListActivity;
import br.com.calvedex.view.AnimalMaternalSkillEventNewActivity;
import br.com.calvedex.view.AnimalParturitionEventListActivity;
import br.com.calvedex.view.AnimalParturitionEventNewActivity;
import br.com.calvedex.view.AnimalVerminosisControlEventListActivity;
import br.com.calvedex.view.AnimalVerminosisControlEventNewActivity;
import br.com.calvedex.view.ChooseAnimalBodyConditionScoreActivity;
import br.com.calvedex.view.ChooseAnimalCastrateActivity;
import br.com.calvedex.view.ChooseAnimalMaternalSkillActivity;
import br.com.calvedex.view.ChooseAnimalVerminosisControlActivity;
import br.com.calvedex.view.ChooseFemaleAbortionActivity;
import br.com.calvedex.view.ChooseFemaleParturitionActivity;
import br.com.calvedex.view.MainActivity;
import io.realm.Realm;

/** A lot name over 50 letters and notes over 255 are refused (integers.xml); the parturition edit's in ParturitionJobTest. */
public class TextLengthJobTest extends AppTestBase {

    /**
     * A 256-character array of '\0' becomes a string of 256 'a's, one over the 255 notes limit;
     * its first 51 letters make a lot name one over 50.
     */
    static final String TOO_LONG_NOTES = new String(new char[256]).replace('\0', 'a');

    @Test
    public void overlongLotNameAndEventNotesAreRefused() {
        Herd.add(server);
        for (JsonObject animal : server.store("especimes/mobile")) { // the search finds tags an identification event names
            // One identification record per stored animal, keyed by its code, with a fixed date in
            // epoch milliseconds.
            JsonObject record = JsonParser.parseString("{\"animals\":[" + animal.get("code") + "],\"event\":{\"active\":true,"
                    + "\"eventName\":\"Identifica\u00e7\u00e3o\",\"dateOfOccurrence\":1600000000000}}").getAsJsonObject();
            // The event names the animal's first stored identifier, so that tag is one the search
            // can find.
            record.getAsJsonObject("event").add("identifier", animal.getAsJsonArray("identifiers").get(0));
            server.add("especimes/identificacoes/mobile", record);
        }
        MainActivity main = loggedInAndSynced();
        Realm realm = Realm.getDefaultInstance();
        Herd.mate(realm, "V-01");
        // A pregnant V-01 is what the abortion and parturition choosers need in order to list her.
        Herd.testPregnant(realm, "V-01");

        main.callActivity(AnimalLotListActivity.class); // drawer item 105
        follow(AnimalLotListActivity.class).findViewById(R.id.fab_new).performClick();
        refused(follow(AnimalLotNewActivity.class), R.id.txtEntryNome, TOO_LONG_NOTES.substring(0, 51));

        Object[][] forms = { // the drawer's chooser, the animal tapped there, the screen it opens, the new-event form
                {ChooseAnimalBodyConditionScoreActivity.class, "V-02", AnimalBodyConditionScoreEventListActivity.class, AnimalBodyConditionScoreEventNewActivity.class},
                {ChooseAnimalCastrateActivity.class, "T-01", AnimalCastrationEventNewActivity.class, null},
                {ChooseAnimalMaternalSkillActivity.class, "V-02", AnimalMaternalSkillEventListActivity.class, AnimalMaternalSkillEventNewActivity.class},
                {ChooseAnimalVerminosisControlActivity.class, "V-02", AnimalVerminosisControlEventListActivity.class, AnimalVerminosisControlEventNewActivity.class},
                {ChooseFemaleAbortionActivity.class, "V-01", AnimalAbortionEventListActivity.class, AnimalAbortionEventNewActivity.class},
                {ChooseFemaleParturitionActivity.class, "V-01", AnimalParturitionEventListActivity.class, AnimalParturitionEventNewActivity.class}};
        for (Object[] form : forms) {
            main.callActivity((Class<?>) form[0]);
            // The table holds plain Objects, so each class is cast back to an Activity class for
            // follow.
            Activity chooser = follow((Class<? extends Activity>) form[0]);
            ((TextView) chooser.findViewById(R.id.searchField)).setText((String) form[1]);
            ((RecyclerViewOnClickListenerFarmin) chooser).onClickListener(null, Herd.position(chooser, Herd.tagged(realm, (String) form[1])));
            // Tapping the animal opens the screen in form[2]; for castration that screen is
            // already the form.
            Activity next = follow((Class<? extends Activity>) form[2]);
            // A null form[3] means there is no list screen, so there is no fab_new to press before
            // the notes field.
            if (form[3] != null) {
                next.findViewById(R.id.fab_new).performClick();
                next = follow((Class<? extends Activity>) form[3]);
            }
            refused(next, R.id.edtTxtNts, TOO_LONG_NOTES);
        }
    }

    /** Types the text in the field and saves: the form stays open and the field tells the text is too long. */
    static void refused(Activity form, int field, String text) {
        ((TextView) form.findViewById(field)).setText(text);
        // The save must be refused in place: the form does not finish, and the field shows
        // error_texto_muito_longo.
        form.findViewById(R.id.fab_save).performClick();
        assertFalse(form.getClass().getSimpleName(), form.isFinishing());
        assertEquals(form.getClass().getSimpleName(), form.getString(R.string.error_texto_muito_longo),
                String.valueOf(((TextView) form.findViewById(field)).getError()));
    }
}
