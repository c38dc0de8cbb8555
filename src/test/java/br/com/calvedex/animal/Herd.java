/*
 * Builds the JSON records a FarmServer holds (animals with a tag and its identification event,
 * weighings, parturitions with births, lots) so that a later sync hands them to the app. Each
 * record goes through server.add, whose returned int code is used to link records: an animal's
 * code goes into its events and lots, and a birth's code goes into its parturition. Event records
 * are wrapped by forAnimal with the list of animal codes they belong to. The class also holds UI
 * helpers used by the tests: select picks a spinner entry by text, and tapCard and tap drive a
 * RippleView until its tap is reported.
 */
package br.com.calvedex.animal;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.andexert.library.RippleView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import br.com.calvedex.R;
import fr.ganfra.materialspinner.MaterialSpinner;
import farmserver.FarmServer;

/** Animals, weighings and parturitions as the server holds them (added before the first sync), and a card tap. */
public final class Herd {

    /**
     * One day in milliseconds, 86,400,000. Being a long, expressions such as 400 * DAY or daysAgo
     * * DAY are computed in long arithmetic, so they do not overflow int.
     */
    static final long DAY = 24L * 3600 * 1000;

    private Herd() {
    }

    /**
     * An active BOVINE animal of farm 1 with one "Brinco" tag and the identification event that
     * put it on (the sync drops tags no event names); category and breed by seed code. Returns its code.
     */
    static int animal(FarmServer server, String tag, int categoryCode, int breedCode) {
        JsonObject animal = new JsonObject();
        animal.addProperty("name", tag);
        animal.addProperty("specie", "BOVINE");
        animal.addProperty("origin", "Plantel");
        animal.addProperty("farmID", 1);
        animal.addProperty("active", true);
        animal.addProperty("matingSituation", "AVALIABLE");
        // Born 400 days back and tagged 300 days back, so the identification event always falls
        // after the birth.
        animal.addProperty("dateOfBirth", System.currentTimeMillis() - 400 * DAY);
        animal.add("breed", code(breedCode));
        animal.add("category", code(categoryCode));
        JsonObject identifier = new JsonObject();
        identifier.addProperty("locator", tag);
        identifier.addProperty("active", true);
        JsonObject type = code(1);
        type.addProperty("description", "Brinco");
        type.addProperty("specie", "BOVINE");
        identifier.add("identifierType", type);
        JsonArray identifiers = new JsonArray();
        identifiers.add(identifier);
        animal.add("identifiers", identifiers);
        int code = server.add("especimes/mobile", animal);
        JsonObject event = new JsonObject();
        event.addProperty("active", true);
        event.addProperty("eventName", "Identifica\u00e7\u00e3o");
        event.addProperty("dateOfOccurrence", System.currentTimeMillis() - 300 * DAY);
        // The identifier object put on the animal is also the one named by the event, so locator,
        // type and active flag match on both records.
        event.add("identifier", identifier);
        // The event is posted only after the animal, because it needs the code that the animal's
        // add returned.
        server.add("especimes/identificacoes/mobile", forAnimal(code, event));
        return code;
    }

    /** A follow-up weighing of the animal, daysAgo days back. */
    static void weighing(FarmServer server, int animalCode, double weight, int daysAgo) {
        JsonObject event = new JsonObject();
        event.addProperty("active", true);
        event.addProperty("eventName", "Pesagem");
        event.addProperty("weight", weight);
        event.addProperty("dateOfOccurrence", System.currentTimeMillis() - daysAgo * DAY);
        // Occurrence and registry dates are the same instant.
        event.addProperty("dateOfRegistry", System.currentTimeMillis() - daysAgo * DAY);
        event.add("weighingType", code(1));
        server.add("pesagens/mobile", forAnimal(animalCode, event));
    }

    /** A parturition of the mother, 5 days back, with a birth record for each calf; the first calf's birth undone. */
    static void parturition(FarmServer server, int motherCode, int... calfCodes) {
        JsonArray births = new JsonArray();
        for (int calfCode : calfCodes) {
            JsonObject birth = new JsonObject();
            // Every birth is active except those whose calf code equals the first one. With
            // calfCodes 7, 8 this gives 7 inactive and 8 active. With no calf codes the loop does
            // not run, and the parturition is posted with an empty bornEvents array.
            birth.addProperty("active", calfCode != calfCodes[0]);
            birth.addProperty("eventName", "Nascimento");
            birth.addProperty("dateOfOccurrence", System.currentTimeMillis() - 5 * DAY);
            // The birth is posted on its own first; its returned code, together with the calf as
            // animalDoEvento, is what the parturition lists.
            JsonObject listed = code(server.add("nascimentos/mobile", forAnimal(calfCode, birth)));
            listed.add("animalDoEvento", code(calfCode));
            births.add(listed);
        }
        JsonObject event = new JsonObject();
        event.addProperty("active", true);
        event.addProperty("eventName", "Parto");
        event.addProperty("dateOfOccurrence", System.currentTimeMillis() - 5 * DAY);
        // The parturition names a mating event by code 9999 and nothing else.
        event.add("matingEvent", code(9999));
        event.add("bornEvents", births);
        server.add("partos/mobile", forAnimal(motherCode, event));
    }

    /** An active lot of farm 1 (lot type "Pasto") holding the animals of these codes. */
    static void lot(FarmServer server, String name, int... animalCodes) {
        JsonObject lot = new JsonObject();
        lot.addProperty("name", name);
        lot.addProperty("description", name);
        lot.addProperty("active", true);
        lot.add("animalLotType", code(1));
        lot.add("farm", code(1));
        JsonArray animals = new JsonArray();
        for (int animalCode : animalCodes) {
            animals.add(code(animalCode));
        }
        lot.add("animals", animals);
        server.add("lotesAnimais/mobile", lot);
    }

    /** Picks the spinner entry that reads text (a MaterialSpinner's hint takes position 0). */
    static void select(android.widget.Spinner spinner, String text) {
        // A MaterialSpinner with a hint adds one position ahead of the adapter's items, so an
        // adapter index has to be shifted by one. For example, "Nelore" at adapter index 2 becomes
        // setSelection(3) with a hint and setSelection(2) without one.
        int hint = spinner instanceof MaterialSpinner && ((MaterialSpinner) spinner).getHint() != null ? 1 : 0;
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            // Items are compared by their String.valueOf, so the text must match the displayed
            // string exactly, case included.
            if (text.equals(String.valueOf(spinner.getAdapter().getItem(i)))) {
                spinner.setSelection(i + hint);
                // Idling delivers the selection callback before the caller goes on.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reached only when no item matches, so a misspelt or absent entry fails the test at once.
        throw new AssertionError("no entry " + text);
    }

    private static JsonObject forAnimal(int animalCode, JsonObject event) {
        JsonObject wrapper = new JsonObject();
        JsonArray animals = new JsonArray();
        // The animal list holds a single code; all helpers here attach an event to one animal.
        animals.add(animalCode);
        wrapper.add("animals", animals);
        wrapper.add("event", event);
        return wrapper;
    }

    private static JsonObject code(int code) {
        JsonObject object = new JsonObject();
        object.addProperty("code", code);
        return object;
    }

    /** Taps the card at the position of the list. */
    static void tapCard(RecyclerView list, int position) {
        // The holder is null when the position is not laid out, so the list must already show that
        // card or this throws.
        tap(list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rippleView));
    }

    /** Taps a ripple view: it runs its frames and then reports the tap to its listener. */
    public static void tap(RippleView ripple) {
        ripple.animateRipple(1f, 1f);
        // A small off-screen bitmap is enough to give draw a canvas.
        Canvas canvas = new Canvas(android.graphics.Bitmap.createBitmap(10, 10, android.graphics.Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 200; frame++) {
            // Drawing two hundred times steps the ripple animation frame by frame, since nothing
            // else draws it in the test.
            ripple.draw(canvas);
        }
        // Draining the main looper runs the work queued while the frames were drawn before the
        // caller continues.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
