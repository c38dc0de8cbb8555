/*
 * Builds a bovine herd on the fake farm server and helps the job tests work the screens. add and
 * animal send each animal to the server as JSON, with breed, category and identifier type as code
 * objects. mate, mateWith and testPregnant write straight into Realm the events the mating and
 * pregnancy test screens would store, so they need the synced animals to be there already.
 * position, select and row drive choosers, spinners and lists the way a tap would.
 */
package br.com.calvedex.reproduction;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import br.com.calvedex.R;
import br.com.calvedex.model.history.MatingSituation;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.view.fragment.AnimalSearchFragment;
import farmserver.FarmServer;
import io.realm.Realm;

/** A small BOVINE herd on farm 1 (Nelore, 293 gestation days), added to the server before the first sync. */
final class Herd {

    /**
     * These codes are sent as {"code": n} objects. The ovine test uses BULL_CATEGORY for its ram.
     */
    static final long BULL_CATEGORY = 1, COW_CATEGORY = 4, EWE_CATEGORY = 7, SANTA_INES_BREED = 4;

    private Herd() {
    }

    /** A bull (tag T-01) and cows V-01..V-03, all available for mating. */
    static void add(FarmServer server) {
        animal(server, "T-01", BULL_CATEGORY, "M", 5, "NOT_APPLICABLE");
        for (int i = 1; i <= 3; i++) {
            animal(server, "V-0" + i, COW_CATEGORY, "F", 4, "AVALIABLE");
        }
    }

    /**
     * Shortcut for a bovine of breed code 1.
     */
    static int animal(FarmServer server, String tag, long category, String gender, int years, String matingSituation) {
        return animal(server, tag, category, gender, years, matingSituation, "BOVINE", 1);
    }

    /**
     * Returns whatever server.add returns for the new animal.
     */
    static int animal(FarmServer server, String tag, long category, String gender, int years, String matingSituation, String specie, long breed) {
        JsonObject animal = new JsonObject();
        animal.addProperty("name", tag);
        animal.addProperty("gender", gender);
        animal.addProperty("origin", "Nascimento");
        animal.addProperty("specie", specie);
        animal.add("breed", code(breed));
        animal.add("category", code(category));
        animal.addProperty("farmID", 1);
        // The birth date is set years × 365 days before now; for 4 years that is 1460 days.
        animal.addProperty("dateOfBirth", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(365L * years));
        animal.addProperty("matingSituation", matingSituation);
        animal.addProperty("weight", 300.0);
        // Only an animal of 0 years goes up unweaned.
        animal.addProperty("isWean", years > 0);
        animal.addProperty("isCastrate", false);
        animal.addProperty("active", true);
        // The ear tag's identifier type is code 1 "Brinco", always marked BOVINE.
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
        // The animal is stored under the server's "especimes/mobile" path.
        return server.add("especimes/mobile", animal);
    }

    /** Mates the cows with the bull T-01 (see mateWith). */
    static void mate(Realm realm, String... cows) {
        mateWith(realm, "T-01", cows);
    }

    /** Mates the females with the male by natural service, 60 days ago, as the mating screen does. */
    static void mateWith(Realm realm, String male, String... females) {
        // The mating is dated 60 days ago, so the pregnancy test at 30 days ago comes after it.
        Date date = new Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(60));
        // All the matings go in one transaction, committed after the loop.
        realm.beginTransaction();
        for (String female : females) {
            // The male is looked up again for each female, and his OID is the partner of the
            // natural-service mating.
            tagged(realm, female).addFertilizationEventByFemale(realm, null, tagged(realm, male).getOid(), date, "Monta Natural", null);
        }
        realm.commitTransaction();
    }

    /** Records a PREGNANT test, 30 days ago, of each cow's open mating, as the pregnancy test screen does. */
    static void testPregnant(Realm realm, String... cows) {
        Date date = new Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(30));
        realm.beginTransaction();
        // Any exception from storing the result becomes an AssertionError, so callers don't have
        // to declare it.
        try {
            for (String cow : cows) {
                AnimalRealm animal = tagged(realm, cow);
                // The result is tied to the cow's last fertilization event, so the cow must be
                // mated first.
                animal.addMatingResultEventByFemale(realm, null, animal.getLastFertilizationEvent(realm), MatingSituation.PREGNANT, date);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        realm.commitTransaction();
    }

    /** Where the animal is in a chooser's list (the position its card reports when tapped). */
    static int position(Activity chooser, AnimalRealm animal) {
        // The chooser's list lives in the AnimalSearchFragment with id search.
        AnimalSearchFragment search = (AnimalSearchFragment) ((AppCompatActivity) chooser).getSupportFragmentManager().findFragmentById(R.id.search);
        for (int i = 0; i < search.getAdapter().getItemCount(); i++) {
            // Animals are matched by OID, not by tag.
            if (search.getAdapter().getItem(i).getOid().equals(animal.getOid())) {
                return i;
            }
        }
        // The test fails with the animal's name when the chooser does not list it.
        throw new AssertionError(animal.getName() + " is not listed");
    }

    /** Picks the (hinted) spinner's entry showing that text, as a user does, and lets its listener run. */
    static void select(Activity screen, int spinnerId, String text) {
        Spinner spinner = screen.findViewById(spinnerId);
        // Items are read at i and selected at i + 1. With a count of 4, i runs from 0 to 2, and a
        // match at i = 1 selects position 2.
        for (int i = 0; i < spinner.getCount() - 1; i++) { // the count holds the hint
            Object item = spinner.getItemAtPosition(i);
            if (item != null && text.equals(item.toString())) {
                spinner.setSelection(i + 1); // position 0 is the hint
                // Idling the main looper delivers the selection, so the spinner's listener runs
                // before the helper returns.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // The test fails when no entry shows that text.
        throw new AssertionError(text + " is not offered");
    }

    /** The list's row at that position, the list laid out on a phone-sized screen first. */
    static View row(ViewGroup list, int position) {
        // Pending main-thread work runs first, so the list has its items before it is measured.
        shadowOf(Looper.getMainLooper()).idle();
        // The list is measured and laid out at 1080×1920 so it has child views. getChildAt returns
        // null for an index past the laid-out rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(position);
    }

    /** The stored animal with that tag (also its name). */
    static AnimalRealm tagged(Realm realm, String tag) {
        // The name is compared, which the herd sets to the tag.
        return realm.where(AnimalRealm.class).equalTo("name", tag).findFirst();
    }

    private static JsonObject code(long code) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        return o;
    }
}
