/*
 * Exercises the tag-management screens of an animal found through the identification search.
 * tagsOf syncs a seeded animal, searches for it by tag and opens its tag list, and newTag fills
 * and saves the new-tag form from there. The tests remove tags and add new ones, then check the
 * local Realm records and the screens. Removals are checked for their RemoveIdentificationEvent
 * and the header refresh, and additions for the refusal of a locator that is in use.
 */
package br.com.calvedex.animal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rengwuxian.materialedittext.MaterialEditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import br.com.calvedex.AppTestBase;
import br.com.calvedex.R;
import br.com.calvedex.modelRealm.IdentifierRealm;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.calvedex.view.AnimalIdentificationEventNewActivity;
import br.com.calvedex.view.AnimalIdentificationIdentifierListActivity;
import br.com.calvedex.view.ChooseAnimalIdentificationActivity;
import br.com.calvedex.view.MainActivity;
import br.com.calvedex.view.fragment.AnimalIdentifierListFragment;
import io.realm.Realm;

public class IdentificationJobTest extends AppTestBase {

    @Test
    public void tagIsRemovedAndANewOnePut() {
        Herd.animal(server, "BR-101", 4, 1);
        AnimalIdentificationIdentifierListActivity tags = tagsOf("BR-101");
        RecyclerView list = tags.findViewById(R.id.rv_list);
        // Folding the header makes room for the list so that the card at position 0 can be found.
        tags.findViewById(R.id.imgBttnExpndblLyt).performClick(); // folds the header away from the list
        waitFor(() -> true);
        // The long click starts selection mode, and the tap that follows selects the card, which
        // enables the delete action.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rippleView).performLongClick();
        Herd.tapCard(list, 0);
        // The delete action is looked up from the window's decor view rather than the activity's
        // content view.
        tags.getWindow().getDecorView().findViewById(R.id.action_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Realm realm = Realm.getDefaultInstance();
        // The removed identifier is fetched before the delete completes; it stays the same managed
        // Realm object, so getActive can be polled on it.
        IdentifierRealm removed = realm.where(IdentifierRealm.class).equalTo("locator", "BR-101").findFirst();
        waitFor(() -> !removed.getActive());
        ZooEventRealm removal = realm.where(ZooEventRealm.class).equalTo("type", "RemoveIdentificationEvent").findFirst();
        // The removal event points at the identifier that went inactive, compared by oid.
        assertEquals(removed.getOid(), removal.getRemocaoTagIdentificadorRemovido().getOid());
        assertTrue(removal.getAbleToUpload());

        AnimalIdentificationEventNewActivity newTag = newTag(tags, "BR-555", "Tatuagem");
        assertTrue(newTag.isFinishing());
        IdentifierRealm put = realm.where(IdentifierRealm.class).equalTo("locator", "BR-555").findFirst();
        assertEquals("Tatuagem", put.getIdentifierType().getDescription());
        // The new tag belongs to the same animal as the removed one.
        assertEquals(removed.getAnimalDoIdentificador().getOid(), put.getAnimalDoIdentificador().getOid());
        // Exactly one identification event names BR-555, so saving the tag created one event, not
        // several.
        assertEquals(1, realm.where(ZooEventRealm.class).equalTo("type", "IdentificationEvent")
                .equalTo("identificacaoIdentificador.locator", "BR-555").count());
    }

    @Test
    public void locatorActiveOnAnotherAnimalIsRefusedForItsTypeOnly() {
        Herd.animal(server, "BR-101", 4, 1);
        // BR-202 is an active "Brinco" on a second animal, so it clashes only with that type.
        Herd.animal(server, "BR-202", 1, 1);
        AnimalIdentificationIdentifierListActivity tags = tagsOf("BR-101");

        AnimalIdentificationEventNewActivity refused = newTag(tags, "BR-202", "Brinco");
        // The refused form stays open and the message is shown as the field's error, not as a
        // toast.
        assertFalse(refused.isFinishing());
        assertEquals(refused.getString(R.string.toast_tag_ja_utilizada),
                String.valueOf(((MaterialEditText) refused.findViewById(R.id.edtTxtTg)).getError()));

        Herd.select(refused.findViewById(R.id.spnEntryIdentifierType), "Tatuagem");
        // The same locator with another type is accepted and the form finishes.
        refused.findViewById(R.id.fab_save).performClick();
        assertTrue(refused.isFinishing());
    }

    /** Of an animal's two tags one is deleted; the header shows the other only, right away. */
    @Test
    public void headerShowsOnlyTheTagsLeftAfterADelete() {
        Herd.animal(server, "J5A", 4, 1);
        JsonObject tattoo = JsonParser.parseString("{\"locator\":\"TT-J5\",\"active\":true,"
                + "\"identifierType\":{\"code\":2,\"description\":\"Tatuagem\",\"specie\":\"BOVINE\"}}").getAsJsonObject();
        // The tattoo is appended to the already stored animal record before the sync, so both tags
        // come down together.
        server.store("especimes/mobile").get(0).getAsJsonArray("identifiers").add(tattoo);
        // The sync drops tags that no event names, so the tattoo gets its own identification
        // event. It is a copy of the first one with the code removed, so the copy carries no code
        // of the first event, and with the identifier swapped for the tattoo.
        JsonObject putOn = server.store("especimes/identificacoes/mobile").get(0).deepCopy();
        putOn.getAsJsonObject("event").remove("code");
        putOn.getAsJsonObject("event").add("identifier", tattoo);
        server.add("especimes/identificacoes/mobile", putOn);
        AnimalIdentificationIdentifierListActivity tags = tagsOf("J5A");
        TextView header = tags.findViewById(R.id.txtProfileTrinket);
        // Both tags are listed in the header as type and locator pairs; trim ignores the
        // surrounding spaces.
        assertEquals("Brinco: J5A Tatuagem: TT-J5", header.getText().toString().trim());

        AnimalIdentifierListFragment list = (AnimalIdentifierListFragment) tags.getSupportFragmentManager().findFragmentById(R.id.frm_list);
        // Selection is made directly in the adapter by the identifier's oid, which skips the
        // long-click gesture used in the first test.
        list.getAdapter().getSelectedItems().add(Realm.getDefaultInstance().where(IdentifierRealm.class).equalTo("locator", "J5A").findFirst().getOid());
        list.actionDelete();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        String removed = tags.getString(R.string.toast_fim_remove_identifier_success);
        // The success toast is the sign that the delete has finished; the header is read only
        // after it.
        waitFor(() -> removed.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Tatuagem: TT-J5", header.getText().toString().trim());
    }

    /** Drawer 102: the identification choose screen, searched by the tag, then the animal's tags. */
    private AnimalIdentificationIdentifierListActivity tagsOf(String tag) {
        MainActivity main = loggedInAndSynced();
        main.callActivity(ChooseAnimalIdentificationActivity.class);
        ChooseAnimalIdentificationActivity choose = follow(ChooseAnimalIdentificationActivity.class);
        ((EditText) choose.findViewById(R.id.searchField)).setText(tag);
        // The search result list must show a card before the first one is tapped.
        waitFor(() -> true);
        Herd.tapCard(choose.findViewById(R.id.rv_list), 0);
        return follow(AnimalIdentificationIdentifierListActivity.class);
    }

    private AnimalIdentificationEventNewActivity newTag(Activity tags, String locator, String type) {
        tags.findViewById(R.id.fab_new).performClick();
        AnimalIdentificationEventNewActivity newTag = follow(AnimalIdentificationEventNewActivity.class);
        ((EditText) newTag.findViewById(R.id.edtTxtTg)).setText(locator);
        Herd.select(newTag.findViewById(R.id.spnEntryIdentifierType), type);
        newTag.findViewById(R.id.fab_save).performClick();
        // The activity is returned whether or not the save was accepted, so callers check
        // isFinishing or the field error themselves.
        return newTag;
    }
}
