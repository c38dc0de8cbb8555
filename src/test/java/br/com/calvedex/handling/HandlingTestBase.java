/*
 * Base for the handling tests. It puts animals and their events on the server as JSON before
 * login, reads them back from Realm after the sync, and drives the search, spinner and result
 * steps the screens share. All reads go through one Realm kept in the realm field, which animal
 * opens on first use and keeps for the rest of the test.
 */
package br.com.calvedex.handling;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

import br.com.calvedex.AppTestBase;
import br.com.calvedex.R;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.calvedex.view.fragment.AnimalSearchBaseFragment;
import io.realm.Realm;

/** Animals made on the server stand-in, and the few steps the handling screens share. */
abstract class HandlingTestBase extends AppTestBase {

    /**
     * Shared with subclasses. It is null until the first animal call, so code that uses it
     * directly must call animal first.
     */
    protected Realm realm;

    /**
     * An active female animal of farm 1 with an ear tag and the identification event that put it on
     * (the sync drops tags no event names), as another device would have sent them.
     */
    protected int addAnimal(String tag, String specie) {
        // The tag and specie are spliced into the JSON text unescaped, so they must not contain
        // quotes or backslashes.
        JsonObject identifier = JsonParser.parseString("{\"locator\":\"" + tag + "\",\"active\":true,"
                + "\"identifierType\":{\"code\":1,\"description\":\"Brinco\",\"specie\":\"" + specie + "\"}}")
                .getAsJsonObject();
        JsonObject animal = JsonParser.parseString("{\"name\":\"" + tag + "\",\"gender\":\"F\","
                + "\"origin\":\"N\",\"specie\":\"" + specie + "\",\"breed\":{\"code\":1},\"category\":{\"code\":4},"
                + "\"farmID\":1,\"dateOfBirth\":1500000000000,\"matingSituation\":\"AVALIABLE\",\"active\":true}")
                .getAsJsonObject();
        // The same identifier object goes into the animal's identifiers array and into the
        // identification event, so both name the tag.
        JsonArray identifiers = new JsonArray();
        identifiers.add(identifier);
        animal.add("identifiers", identifiers);
        // server.add returns the code the server gave the animal. The identification record uses
        // it to point at the animal, and the caller gets it back.
        int code = server.add("especimes/mobile", animal);
        JsonObject event = JsonParser.parseString("{\"active\":true,\"eventName\":\"Identifica\u00e7\u00e3o\","
                + "\"dateOfOccurrence\":1600000000000}").getAsJsonObject();
        event.add("identifier", identifier);
        JsonObject record = new JsonObject();
        JsonArray animals = new JsonArray();
        animals.add(code);
        record.add("animals", animals);
        record.add("event", event);
        server.add("especimes/identificacoes/mobile", record);
        return code;
    }

    protected int addAnimal(String tag) {
        // When no specie is given, the animal is BOVINE.
        return addAnimal(tag, "BOVINE");
    }

    /** An event of the animal on the server's path, as another device sent it (it comes down synced), for the caller to fill in. */
    protected JsonObject addEvent(String path, int animal) {
        // The animal is referred to by the code addAnimal returned.
        JsonObject record = JsonParser.parseString("{\"animals\":[" + animal + "],"
                + "\"event\":{\"active\":true,\"dateOfOccurrence\":1600000000000}}").getAsJsonObject();
        server.add(path, record);
        // Gson returns the record's own event member, not a copy. Properties the caller adds
        // afterwards are therefore part of the record already given to server.add.
        return record.getAsJsonObject("event");
    }

    protected AnimalRealm animal(String tag) {
        if (realm == null) {
            realm = Realm.getDefaultInstance();
        }
        // Matches an animal with any identifier whose locator equals the tag, and returns null
        // when no animal has one.
        return realm.where(AnimalRealm.class).equalTo("identifiers.locator", tag).findFirst();
    }

    protected List<ZooEventRealm> events(String type) {
        // This call is made only to open the realm field; its result is dropped.
        animal("");
        // Only active events are returned, so deactivated ones are left out.
        return realm.where(ZooEventRealm.class).equalTo("active", true).equalTo("type", type).findAll();
    }

    /** Types the tag prefix in the search field and selects each listed animal, as taps in selection mode do. */
    protected void searchAndSelect(Activity screen, String prefix, String... tags) {
        ((EditText) screen.findViewById(R.id.searchField)).setText(prefix);
        AnimalSearchBaseFragment search = (AnimalSearchBaseFragment)
                ((androidx.fragment.app.FragmentActivity) screen).getSupportFragmentManager().findFragmentById(R.id.search);
        // Each tag is looked up in Realm before it is selected, so each one must already have come
        // down in the sync.
        for (String tag : tags) {
            search.selectOrUnselectAnimal(animal(tag));
        }
    }

    /** The position of the animal in the search list (what a tap on its row reports). */
    protected int rowOf(Activity screen, String tag) {
        AnimalSearchBaseFragment search = (AnimalSearchBaseFragment)
                ((androidx.fragment.app.FragmentActivity) screen).getSupportFragmentManager().findFragmentById(R.id.search);
        ((EditText) screen.findViewById(R.id.searchField)).setText(tag);
        // Typing the full tag filters the list first. The returned index is the animal's place in
        // the adapter's data, found by comparing entries with the Realm object.
        return search.getAdapter().getData().indexOf(animal(tag));
    }

    /** Picks a spinner row as a tap does (the material spinner applies a selection on its next frame). */
    protected void select(Activity screen, int spinner, int position) {
        ((Spinner) screen.findViewById(spinner)).setSelection(position);
        // Without the idle the spinner would still report the old row.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Builds the screen started for a result and hands its result back to the screen that asked for it. */
    protected void returnResult(Activity caller, Activity started) {
        // Robolectric finds the request code the caller used when it started this intent and calls
        // the caller's onActivityResult with the result code and data, so the started screen must
        // set its result before this is called.
        shadowOf(caller).receiveResult(started.getIntent(), shadowOf(started).getResultCode(),
                shadowOf(started).getResultIntent());
    }
}
