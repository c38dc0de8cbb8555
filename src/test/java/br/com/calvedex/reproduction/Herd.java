package br.com.calvedex.reproduction;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.concurrent.TimeUnit;

import br.com.calvedex.modelRealm.AnimalRealm;
import farmserver.FarmServer;
import io.realm.Realm;

/** A small BOVINE herd on farm 1 (Nelore, 293 gestation days), added to the server before the first sync. */
final class Herd {

    static final long BULL_CATEGORY = 1, COW_CATEGORY = 4;

    private Herd() {
    }

    /** A bull (tag T-01) and cows V-01..V-03, all available for mating. */
    static void add(FarmServer server) {
        animal(server, "T-01", BULL_CATEGORY, "M", 5, "NOT_APPLICABLE");
        for (int i = 1; i <= 3; i++) {
            animal(server, "V-0" + i, COW_CATEGORY, "F", 4, "AVALIABLE");
        }
    }

    static int animal(FarmServer server, String tag, long category, String gender, int years, String matingSituation) {
        JsonObject animal = new JsonObject();
        animal.addProperty("name", tag);
        animal.addProperty("gender", gender);
        animal.addProperty("origin", "Nascimento");
        animal.addProperty("specie", "BOVINE");
        animal.add("breed", code(1));
        animal.add("category", code(category));
        animal.addProperty("farmID", 1);
        animal.addProperty("dateOfBirth", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(365L * years));
        animal.addProperty("matingSituation", matingSituation);
        animal.addProperty("weight", 300.0);
        animal.addProperty("isWean", years > 0);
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
        return server.add("especimes/mobile", animal);
    }

    /** The stored animal with that tag. */
    static AnimalRealm tagged(Realm realm, String tag) {
        return realm.where(AnimalRealm.class).equalTo("identifiers.locator", tag).findFirst();
    }

    private static JsonObject code(long code) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        return o;
    }
}
