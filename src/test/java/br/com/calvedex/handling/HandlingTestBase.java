package br.com.calvedex.handling;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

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

    protected Realm realm;

    /** An active female animal of farm 1 with an ear tag, as another device would have sent it. */
    protected void addAnimal(String tag, String specie) {
        server.add("especimes/mobile", JsonParser.parseString("{\"name\":\"" + tag + "\",\"gender\":\"F\","
                + "\"origin\":\"N\",\"specie\":\"" + specie + "\",\"breed\":{\"code\":1},\"category\":{\"code\":4},"
                + "\"farmID\":1,\"dateOfBirth\":1500000000000,\"matingSituation\":\"AVAILABLE\",\"active\":true,"
                + "\"identifiers\":[{\"locator\":\"" + tag + "\",\"active\":true,"
                + "\"identifierType\":{\"code\":1,\"description\":\"Brinco\",\"specie\":\"" + specie + "\"}}]}")
                .getAsJsonObject());
    }

    protected void addAnimal(String tag) {
        addAnimal(tag, "BOVINE");
    }

    protected AnimalRealm animal(String tag) {
        if (realm == null) {
            realm = Realm.getDefaultInstance();
        }
        return realm.where(AnimalRealm.class).equalTo("identifiers.locator", tag).findFirst();
    }

    protected List<ZooEventRealm> events(String type) {
        animal("");
        return realm.where(ZooEventRealm.class).equalTo("active", true).equalTo("type", type).findAll();
    }

    /** Types the tag prefix in the search field and selects each listed animal, as taps in selection mode do. */
    protected void searchAndSelect(Activity screen, String prefix, String... tags) {
        ((EditText) screen.findViewById(R.id.searchField)).setText(prefix);
        AnimalSearchBaseFragment search = (AnimalSearchBaseFragment)
                ((androidx.fragment.app.FragmentActivity) screen).getSupportFragmentManager().findFragmentById(R.id.search);
        for (String tag : tags) {
            search.selectOrUnselectAnimal(animal(tag));
        }
    }

    /** The position of the animal in the search list (what a tap on its row reports). */
    protected int rowOf(Activity screen, String tag) {
        AnimalSearchBaseFragment search = (AnimalSearchBaseFragment)
                ((androidx.fragment.app.FragmentActivity) screen).getSupportFragmentManager().findFragmentById(R.id.search);
        ((EditText) screen.findViewById(R.id.searchField)).setText(tag);
        return search.getAdapter().getData().indexOf(animal(tag));
    }

    /** Builds the screen started for a result and hands its result back to the screen that asked for it. */
    protected void returnResult(Activity caller, Activity started) {
        shadowOf(caller).receiveResult(started.getIntent(), shadowOf(started).getResultCode(),
                shadowOf(started).getResultIntent());
    }
}
