/*
 * Tests weighing. A group weighing checks its weight entry, and one animal's weighings are added,
 * edited and deleted while the animal's current weight follows along. It also covers the weighing
 * shortcut from the maternal skill screens, the time-ago labels on weighing cards, and an
 * unchanged edit that keeps the animal's upload flag. Tests seed server records as JSON, sync,
 * then drive screens through follow and read back stored events or the animal. Two tests measure
 * and lay out the list's RecyclerView at a fixed 1080 by 1920 size, so that rows exist as children
 * before their text is read.
 */
package br.com.calvedex.handling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.joda.time.DateTime;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import br.com.calvedex.R;
import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.calvedex.view.AnimalMaternalSkillEventListActivity;
import br.com.calvedex.view.AnimalMaternalSkillEventNewActivity;
import br.com.calvedex.view.AnimalWeighingEventEditActivity;
import br.com.calvedex.view.AnimalWeighingEventListActivity;
import br.com.calvedex.view.AnimalWeighingEventNewActivity;
import br.com.calvedex.view.ChooseAnimalMaternalSkillActivity;
import br.com.calvedex.view.ChooseAnimalWeighingActivity;
import br.com.calvedex.view.MainActivity;
import br.com.calvedex.view.fragment.AnimalWeighingEventListFragment;

public class WeighingJobTest extends HandlingTestBase {

    @Test
    public void weighsSeveralAnimalsThenOneAnimalsWeighingsAreAddedEditedAndDeleted() {
        addAnimal("PES1");
        addAnimal("PES2");
        MainActivity main = loggedInAndSynced();
        main.callActivity(ChooseAnimalWeighingActivity.class); // drawer item 113
        ChooseAnimalWeighingActivity choose = follow(ChooseAnimalWeighingActivity.class);

        searchAndSelect(choose, "PES", "PES1", "PES2");
        choose.actionForward();
        AnimalWeighingEventNewActivity form = follow(AnimalWeighingEventNewActivity.class);
        // The weighing type is set first, so the save that follows fails only on the empty weight.
        select(form, R.id.spnEntryTypeWghng, 1);
        form.findViewById(R.id.fab_save).performClick();
        assertEquals(form.getString(R.string.error_informe_peso),
                ((TextView) form.findViewById(R.id.edtTxtWeight)).getError().toString());
        assertEquals(0, events("WeighingEvent").size());
        ((TextView) form.findViewById(R.id.edtTxtWeight)).setText("35000");
        // As the assertions show, the typed 35000 is stored as 350.0 on both events, and it
        // becomes each animal's current weight.
        form.findViewById(R.id.fab_save).performClick();
        assertTrue(form.isFinishing());
        assertEquals(2, events("WeighingEvent").size());
        for (ZooEventRealm weighing : events("WeighingEvent")) {
            assertEquals(350.0, weighing.getPesagemPeso(), 0);
            assertTrue(weighing.getAbleToUpload());
        }
        assertEquals(350.0, animal("PES2").getWeight(), 0);

        // one animal: its weighings, a later one, an edit of it and its deletion
        choose.onClickListener(null, rowOf(choose, "PES1"));
        AnimalWeighingEventListActivity list = follow(AnimalWeighingEventListActivity.class);
        list.findViewById(R.id.fab_new).performClick();
        form = follow(AnimalWeighingEventNewActivity.class);
        ((TextView) form.findViewById(R.id.edtTxtWeight)).setText("38000");
        form.findViewById(R.id.fab_save).performClick();
        // The later weighing of 380.0 replaces 350.0 as PES1's current weight.
        assertEquals(380.0, animal("PES1").getWeight(), 0);

        AnimalWeighingEventListFragment weighings = (AnimalWeighingEventListFragment)
                list.getSupportFragmentManager().findFragmentById(R.id.frm_list);
        assertEquals(2, weighings.getAdapter().getItemCount());
        // Row 0 is the newest weighing, since the list shows latest first. Editing it to 390.0
        // also moves the animal's weight to 390.0.
        ZooEventRealm latest = weighings.getAdapter().getItem(0);
        weighings.onClickListener(null, 0);
        AnimalWeighingEventEditActivity edit = follow(AnimalWeighingEventEditActivity.class);
        ((TextView) edit.findViewById(R.id.edtTxtWeight)).setText("39000");
        edit.findViewById(R.id.fab_save).performClick();
        assertEquals(390.0, latest.getPesagemPeso(), 0);
        assertEquals(390.0, animal("PES1").getWeight(), 0);

        // The newest row is marked selected by its oid, and actionDelete then asks for
        // confirmation in a dialog whose positive button performs the delete.
        weighings.getAdapter().getSelectedItems().add(latest.getOid());
        weighings.actionDelete();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The list is polled until one row remains. Only then has PES1's weight fallen back to the
        // earlier 350.0, with the animal marked for upload.
        waitFor(() -> weighings.getAdapter().getItemCount() == 1);
        assertEquals(350.0, animal("PES1").getWeight(), 0);
        assertTrue(animal("PES1").getAbleToUpload());
    }

    @Test
    public void toolbarShortcutWeighsEveryAnimalOfTheScreenOrOpensTheOneAnimalsWeighings() {
        addAnimal("PES1");
        addAnimal("PES2");
        // The server weighing names the first synced animal's code and carries no weighing type.
        server.add("pesagens/mobile", JsonParser.parseString("{\"animals\":[" + server.store("especimes/mobile").get(0).get("code")
                + "],\"event\":{\"weight\":280.0,\"active\":true,\"dateOfOccurrence\":1700000000000}}").getAsJsonObject());
        MainActivity main = loggedInAndSynced();
        // It is the only weighing after the sync. Its type is also cleared locally, so its card
        // must fall back to the no-type label.
        ZooEventRealm typeless = events("WeighingEvent").get(0);
        realm.beginTransaction();
        typeless.setPesagemTipo(null); // a weighing stored without a type
        realm.commitTransaction();
        main.callActivity(ChooseAnimalMaternalSkillActivity.class); // drawer item 131
        ChooseAnimalMaternalSkillActivity choose = follow(ChooseAnimalMaternalSkillActivity.class);

        searchAndSelect(choose, "PES", "PES1", "PES2");
        choose.actionForward();
        AnimalMaternalSkillEventNewActivity several = follow(AnimalMaternalSkillEventNewActivity.class);
        // With two animals chosen, the weighing menu item opens a new weighing for both of their
        // oids.
        shadowOf(several).clickMenuItem(R.id.action_weighing);
        assertEquals(2, follow(AnimalWeighingEventNewActivity.class).getAnimalOID().length);

        choose.onClickListener(null, rowOf(choose, "PES1"));
        AnimalMaternalSkillEventListActivity one = follow(AnimalMaternalSkillEventListActivity.class);
        // With one animal and fast weighing mode off, the same item opens that animal's weighing
        // list instead of a form.
        shadowOf(one).clickMenuItem(R.id.action_weighing);
        AnimalWeighingEventListActivity weighings = follow(AnimalWeighingEventListActivity.class);
        assertEquals(animal("PES1").getOid().longValue(), weighings.getAnimalOID()[0]);
        RecyclerView rows = weighings.findViewById(R.id.rv_list); // the typeless weighing's card
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        // The first card is the typeless weighing, and it shows the no-type text where a type
        // would be.
        assertEquals(main.getString(R.string.pesagem_sem_tipo), ((TextView) rows.getChildAt(0).findViewById(R.id.txtVwTyp)).getText().toString());
        Preferences.getInstance(main).setUseFastWeighingMode(true);
        // With fast weighing mode on, the same shortcut opens a new weighing form directly.
        shadowOf(one).clickMenuItem(R.id.action_weighing);
        follow(AnimalWeighingEventNewActivity.class);
    }

    /** A weighing card's time ago prints the years, months and days that are not zero. */
    @Test
    public void timeAgoPrintsYearsMonthsAndDaysThatAreNotZero() {
        addAnimal("PES1");
        DateTime today = DateTime.now();
        // Two weighings are dated back from today by one year and 17 days, and by one year and 2
        // months. The zero months of the first and the zero days of the second are left out,
        // giving the labels 1a17d and 1a2m.
        for (DateTime date : new DateTime[]{today.minusYears(1).minusDays(17), today.minusYears(1).minusMonths(2)}) {
            server.add("pesagens/mobile", JsonParser.parseString("{\"animals\":[" + server.store("especimes/mobile").get(0).get("code")
                    + "],\"event\":{\"weight\":300.0,\"weighingType\":{\"code\":1},\"active\":true,\"dateOfOccurrence\":"
                    + date.getMillis() + "}}").getAsJsonObject());
        }
        MainActivity main = loggedInAndSynced();
        main.callActivity(ChooseAnimalWeighingActivity.class); // drawer item 113
        ChooseAnimalWeighingActivity choose = follow(ChooseAnimalWeighingActivity.class);
        choose.onClickListener(null, rowOf(choose, "PES1"));
        RecyclerView rows = follow(AnimalWeighingEventListActivity.class).findViewById(R.id.rv_list);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        assertEquals("1a17d atrás", ((TextView) rows.getChildAt(0).findViewById(R.id.txtVwTmAg)).getText().toString());
        assertEquals("1a2m atrás", ((TextView) rows.getChildAt(1).findViewById(R.id.txtVwTmAg)).getText().toString());
    }

    /** An unchanged save of a synced weighing leaves the animal's other pending change to be sent. */
    @Test
    public void unchangedEditKeepsTheAnimalsPendingChange() {
        // The server already holds a typed weighing of 350.0 for PES1, so after the sync it has
        // nothing pending.
        JsonObject weighing = addEvent("pesagens/mobile", addAnimal("PES1"));
        weighing.addProperty("weight", 350.0);
        weighing.add("weighingType", JsonParser.parseString("{\"code\":1}"));
        MainActivity main = loggedInAndSynced();
        AnimalRealm animal = animal("PES1");
        realm.beginTransaction(); // the animal has another change waiting for the sync
        animal.setAbleToUpload(true);
        realm.commitTransaction();
        main.callActivity(ChooseAnimalWeighingActivity.class); // drawer item 113
        ChooseAnimalWeighingActivity choose = follow(ChooseAnimalWeighingActivity.class);
        choose.onClickListener(null, rowOf(choose, "PES1"));
        AnimalWeighingEventListActivity list = follow(AnimalWeighingEventListActivity.class);
        ((AnimalWeighingEventListFragment) list.getSupportFragmentManager().findFragmentById(R.id.frm_list)).onClickListener(null, 0);
        // Saving the edit form with nothing changed must leave in place the upload flag set on the
        // animal beforehand.
        follow(AnimalWeighingEventEditActivity.class).findViewById(R.id.fab_save).performClick();
        assertTrue(animal.getAbleToUpload());
    }
}
