/*
 * Base for the lot tests. It builds animals and lots of farm 1 as server records, reads synced
 * animals from Realm, and wraps the screen steps those tests repeat. addAnimal and addLot only add
 * JSON to the server, so a sync must run before animal or rowOf can find anything. open and
 * returnResult go together: open builds each started screen through its lifecycle and keeps its
 * controller in a map. returnResult uses those controllers to hand a finished screen's result
 * back, moving both screens through the states the system would.
 */
package br.com.calvedex.lot;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;
import java.util.Map;

import br.com.calvedex.AppTestBase;
import br.com.calvedex.R;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.view.fragment.AnimalSearchBaseFragment;
import io.realm.Realm;

/** Animals and lots of farm 1 made on the server stand-in, and the steps the lot and event screens share. */
public abstract class FarmTestBase extends AppTestBase {

    /**
     * Opened on first use by realm() and reused for every later lookup.
     */
    private Realm realm;
    /**
     * Controllers of the screens started through open, keyed by the screen. returnResult removes
     * the finished screen's entry.
     */
    private final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    /** An active BOVINE Nelore animal of farm 1 with ear tag {@code tag}, as another device would have sent it. */
    protected int addAnimal(String tag, String gender, long category, double weight) {
        JsonObject animal = new JsonObject();
        animal.addProperty("name", tag);
        animal.addProperty("gender", gender);
        animal.addProperty("origin", "Nascimento");
        animal.addProperty("specie", "BOVINE");
        animal.add("breed", code(1));
        animal.add("category", code(category));
        animal.addProperty("farmID", 1);
        animal.addProperty("dateOfBirth", 1500000000000L);
        animal.addProperty("weight", weight);
        // Females are available for mating and any other gender is not applicable. Gender must not
        // be null, or equals throws.
        animal.addProperty("matingSituation", gender.equals("F") ? "AVALIABLE" : "NOT_APPLICABLE");
        animal.addProperty("isCastrate", false);
        animal.addProperty("active", true);
        JsonObject type = code(1);
        type.addProperty("description", "Brinco");
        type.addProperty("specie", "BOVINE");
        JsonObject identifier = new JsonObject();
        identifier.addProperty("locator", tag);
        identifier.add("identifierType", type);
        identifier.addProperty("active", true);
        JsonArray identifiers = new JsonArray();
        identifiers.add(identifier);
        animal.add("identifiers", identifiers);
        // The code the server returns is named in the identification record's animals array and
        // handed to callers for addLot.
        int code = server.add("especimes/mobile", animal);
        // the sync keeps only the tags an identification event names
        JsonObject event = new JsonObject();
        event.addProperty("active", true);
        event.addProperty("eventName", "Identificação");
        event.addProperty("dateOfOccurrence", 1600000000000L);
        event.add("identifier", identifier);
        JsonObject record = new JsonObject();
        JsonArray animals = new JsonArray();
        animals.add(code);
        record.add("animals", animals);
        record.add("event", event);
        server.add("especimes/identificacoes/mobile", record);
        return code;
    }

    /** A lot of farm 1 of the given lot type holding the animals with these server codes. */
    protected void addLot(String name, long typeCode, int... animalCodes) {
        JsonObject lot = new JsonObject();
        lot.addProperty("name", name);
        lot.addProperty("description", name);
        lot.addProperty("active", true);
        lot.add("animalLotType", code(typeCode));
        lot.add("farm", code(1));
        JsonArray animals = new JsonArray();
        for (int animalCode : animalCodes) {
            // Each animal is referenced as a code object, not as a bare number.
            animals.add(code(animalCode));
        }
        lot.add("animals", animals);
        server.add("lotesAnimais/mobile", lot);
    }

    protected Realm realm() {
        if (realm == null) {
            realm = Realm.getDefaultInstance();
        }
        return realm;
    }

    protected AnimalRealm animal(String tag) {
        // Matches any identifier's locator and returns the first animal found. It returns null
        // when no animal has the tag or nothing has been synced.
        return realm().where(AnimalRealm.class).equalTo("identifiers.locator", tag).findFirst();
    }

    protected void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Types the tag in the screen's animal search and returns the animal's row (what a tap on it reports). */
    protected int rowOf(Activity screen, String tag) {
        type(screen, R.id.searchField, tag);
        // Returns the animal's position in the search results left after typing the tag, or -1
        // when it is not among them.
        return search(screen).getAdapter().getData().indexOf(animal(tag));
    }

    protected AnimalSearchBaseFragment search(Activity screen) {
        // The screen must be a FragmentActivity holding the animal search fragment in R.id.search,
        // or the casts fail.
        return (AnimalSearchBaseFragment) ((FragmentActivity) screen).getSupportFragmentManager().findFragmentById(R.id.search);
    }

    /** Picks a spinner row as a tap does (the material spinner applies a selection on its next frame). */
    protected void select(Activity screen, int spinner, int position) {
        ((Spinner) screen.findViewById(spinner)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers yes to the dialog the screen asked its question with. */
    protected void confirm() {
        // Clicks the most recent dialog shown, then idles the main looper so whatever the click
        // posted runs before the test goes on.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Like follow, keeping the screen's lifecycle at hand for returnResult. */
    protected <T extends Activity> T open(Class<T> expected) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Fails the test when the previous step started no screen or a screen of another class.
        assertNotNull("no screen was started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // setup runs the new screen through create, start and resume with the intent that started
        // it.
        ActivityController<T> controller = Robolectric.buildActivity(expected, next).setup();
        controllers.put(controller.get(), controller);
        return controller.get();
    }

    /**
     * Hands the result of a finished screen (opened with open) back to the screen that asked for it,
     * which comes back to the front as the system does it: result, restart, resume; the finished one is destroyed.
     */
    protected void returnResult(Activity caller, Activity started) {
        // The caller is in the map only if it was opened with open; otherwise it is neither paused
        // nor restarted.
        ActivityController<?> back = controllers.get(caller);
        if (back != null) {
            back.pause().stop();
        }
        // The started screen must have come from open, or done is null and the next call throws.
        ActivityController<?> done = controllers.remove(started);
        done.pause();
        // The result is delivered after the caller is stopped and before it restarts, so the
        // caller has it before it resumes.
        shadowOf(caller).receiveResult(started.getIntent(), shadowOf(started).getResultCode(),
                shadowOf(started).getResultIntent());
        if (back != null) {
            back.restart().resume();
        }
        // The finished screen is stopped and destroyed only once the caller is back in front, and
        // then the main looper is idled.
        done.stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static JsonObject code(long code) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        return o;
    }
}
