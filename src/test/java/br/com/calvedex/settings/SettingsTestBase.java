/*
 * Helpers shared by the settings tests, on top of AppTestBase. drawer reaches MainActivity's
 * navigation drawer through reflection, and tapDrawerItem selects an item as a tap would.
 * addAnimal seeds an animal and its identification on the server, so the next sync downloads the
 * animal with its tag. animal finds that animal in Realm by tag.
 */
package br.com.calvedex.settings;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mikepenz.materialdrawer.Drawer;

import java.lang.reflect.Field;

import br.com.calvedex.AppTestBase;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.view.BaseActivity;
import io.realm.Realm;

/** The drawer of the main screen, animals made on the server stand-in, per test. */
abstract class SettingsTestBase extends AppTestBase {

    /** The main screen's navigation drawer. */
    protected Drawer drawer(BaseActivity main) {
        try {
            // The drawer is kept in a private field of BaseActivity, so it is read by name;
            // renaming that field breaks every test that uses this helper.
            Field field = BaseActivity.class.getDeclaredField("navigationDrawerLeft");
            field.setAccessible(true);
            return (Drawer) field.get(main);
        } catch (ReflectiveOperationException e) {
            // Reflection failures are rethrown unchecked, so callers need no throws clause and the
            // test fails with the cause.
            throw new AssertionError(e);
        }
    }

    /** Taps the drawer item with that identifier. */
    protected void tapDrawerItem(BaseActivity main, long identifier) {
        // Passing true fires the item's click listener as a tap would; the idle runs whatever the
        // listener posts, such as starting an activity.
        drawer(main).setSelection(identifier, true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** An active female animal of farm 1 with an ear tag, as another device would have sent it. */
    protected void addAnimal(String tag, String specie) {
        // The tag and species are spliced into the JSON text without escaping, so they must not
        // contain double quotes.
        JsonObject animal = JsonParser.parseString("{\"name\":\"" + tag + "\",\"gender\":\"F\","
                + "\"origin\":\"N\",\"specie\":\"" + specie + "\",\"breed\":{\"code\":1},\"category\":{\"code\":4},"
                + "\"farmID\":1,\"dateOfBirth\":1500000000000,\"matingSituation\":\"AVALIABLE\",\"active\":true,"
                + "\"identifiers\":[{\"locator\":\"" + tag + "\",\"active\":true,"
                + "\"identifierType\":{\"code\":1,\"description\":\"Brinco\",\"specie\":\"" + specie + "\"}}]}")
                .getAsJsonObject();
        // add returns the code the server assigned to the animal; the identification record refers
        // to the animal by that code.
        int code = server.add("especimes/mobile", animal);
        // the sync keeps only the tags an identification event names
        JsonObject event = JsonParser.parseString("{\"active\":true,\"eventName\":\"Identifica\u00e7\u00e3o\","
                + "\"dateOfOccurrence\":1600000000000}").getAsJsonObject();
        // Reuses the animal's own identifier object, so the locator and identifier type in the
        // event match it exactly.
        event.add("identifier", animal.getAsJsonArray("identifiers").get(0));
        JsonObject record = new JsonObject();
        JsonArray animals = new JsonArray();
        // In an identification record, animals is an array of plain codes, not of objects.
        animals.add(code);
        record.add("animals", animals);
        record.add("event", event);
        server.add("especimes/identificacoes/mobile", record);
    }

    protected AnimalRealm animal(Realm realm, String tag) {
        // Queries through the identifiers link by locator; findFirst returns null when no animal
        // has that tag.
        return realm.where(AnimalRealm.class).equalTo("identifiers.locator", tag).findFirst();
    }
}
