package br.com.calvedex.animal;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.andexert.library.RippleView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import br.com.calvedex.R;
import farmserver.FarmServer;

/** Animals and weighings as the server holds them (added before the first sync), and a card tap. */
final class Herd {

    static final long DAY = 24L * 3600 * 1000;

    private Herd() {
    }

    /** An active BOVINE animal of farm 1 with one "Brinco" tag; category and breed by seed code. Returns its code. */
    static int animal(FarmServer server, String tag, int categoryCode, int breedCode) {
        JsonObject animal = new JsonObject();
        animal.addProperty("name", tag);
        animal.addProperty("specie", "BOVINE");
        animal.addProperty("origin", "Plantel");
        animal.addProperty("farmID", 1);
        animal.addProperty("active", true);
        animal.addProperty("matingSituation", "AVALIABLE");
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
        return server.add("especimes/mobile", animal);
    }

    /** A follow-up weighing of the animal, daysAgo days back. */
    static void weighing(FarmServer server, int animalCode, double weight, int daysAgo) {
        JsonObject event = new JsonObject();
        event.addProperty("active", true);
        event.addProperty("eventName", "Pesagem");
        event.addProperty("weight", weight);
        event.addProperty("dateOfOccurrence", System.currentTimeMillis() - daysAgo * DAY);
        event.addProperty("dateOfRegistry", System.currentTimeMillis() - daysAgo * DAY);
        event.add("weighingType", code(1));
        JsonObject wrapper = new JsonObject();
        JsonArray animals = new JsonArray();
        animals.add(animalCode);
        wrapper.add("animals", animals);
        wrapper.add("event", event);
        server.add("pesagens/mobile", wrapper);
    }

    private static JsonObject code(int code) {
        JsonObject object = new JsonObject();
        object.addProperty("code", code);
        return object;
    }

    /** Taps the animal card at the position: the card's ripple runs its frames and then reports the tap. */
    static void tapCard(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        RippleView ripple = holder.itemView.findViewById(R.id.rippleView);
        ripple.animateRipple(1f, 1f);
        Canvas canvas = new Canvas(android.graphics.Bitmap.createBitmap(10, 10, android.graphics.Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 200; frame++) {
            ripple.draw(canvas);
        }
    }
}
