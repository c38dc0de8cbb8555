/*
 * Test fixtures that build farm data as JSON and add it to a FarmServer before the app's first
 * sync. animal makes a Nelore bovine and, when it has a tag, also adds the identification event
 * the sync needs to keep that tag; weighing adds a weight event. Both kinds of event are sent in
 * the same envelope, which names the animals the event applies to. code builds the {"code": n}
 * objects used for breed, category and types.
 */
package br.com.calvedex.account;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import farmserver.FarmServer;

/** Animals (a tag with its identification event) and weighings as the server holds them, added before the first sync. */
final class Farm {

    private Farm() {
    }

    /** An active BOVINE Nelore of the farm; category by seed code (2, 4 female; 1, 3 male); tag null for none. */
    static int animal(FarmServer server, int farm, int category, String situation, double weight, String tag) {
        JsonObject animal = new JsonObject();
        // An untagged animal is named "sem brinco"; HomeJobTest looks it up by that name.
        animal.addProperty("name", tag == null ? "sem brinco" : tag);
        animal.addProperty("specie", "BOVINE");
        animal.addProperty("origin", "Plantel");
        animal.addProperty("farmID", farm);
        animal.addProperty("active", true);
        animal.addProperty("matingSituation", situation);
        animal.addProperty("weight", weight);
        // Born 800 days ago; 800L keeps the product a long, since 800 * 24 * 3600 * 1000 = 69 120
        // 000 000 overflows an int.
        animal.addProperty("dateOfBirth", System.currentTimeMillis() - 800L * 24 * 3600 * 1000);
        animal.add("breed", code(1));
        animal.add("category", code(category));
        JsonArray identifiers = new JsonArray();
        if (tag != null) {
            JsonObject identifier = new JsonObject();
            identifier.addProperty("locator", tag);
            identifier.addProperty("active", true);
            JsonObject type = code(1);
            type.addProperty("description", "Brinco");
            type.addProperty("specie", "BOVINE");
            identifier.add("identifierType", type);
            identifiers.add(identifier);
        }
        animal.add("identifiers", identifiers);
        // The code the server returns identifies the animal in its events and is what this method
        // returns.
        int code = server.add("especimes/mobile", animal);
        if (tag != null) {
            // the sync keeps a tag only with the identification event that put it on
            JsonObject event = new JsonObject();
            event.addProperty("active", true);
            event.addProperty("eventName", "Identificação");
            event.addProperty("dateOfOccurrence", animal.get("dateOfBirth").getAsLong());
            event.addProperty("dateOfRegistry", animal.get("dateOfBirth").getAsLong());
            // deepCopy gives the event its own identifier object instead of sharing the one held
            // in the animal's array.
            event.add("identifier", identifiers.get(0).deepCopy());
            event(server, "especimes/identificacoes/mobile", code, event);
        }
        return code;
    }

    /** A weighing of the animal on that day (epoch ms). */
    static void weighing(FarmServer server, int animal, double weight, long day) {
        JsonObject event = new JsonObject();
        event.addProperty("active", true);
        event.addProperty("eventName", "Pesagem");
        event.addProperty("weight", weight);
        event.addProperty("dateOfOccurrence", day);
        event.addProperty("dateOfRegistry", day);
        // Weighing type code 1 is used for every weighing built here.
        event.add("weighingType", code(1));
        event(server, "pesagens/mobile", animal, event);
    }

    /**
     * Wraps the event as {"animals": [animal], "event": event} and adds it under the given path.
     */
    private static void event(FarmServer server, String path, int animal, JsonObject event) {
        JsonObject wrapper = new JsonObject();
        JsonArray animals = new JsonArray();
        animals.add(animal);
        wrapper.add("animals", animals);
        wrapper.add("event", event);
        server.add(path, wrapper);
    }

    /**
     * Returns a new object on each call, so adding a description to one, as animal does, changes
     * no other.
     */
    private static JsonObject code(int code) {
        JsonObject object = new JsonObject();
        object.addProperty("code", code);
        return object;
    }
}
