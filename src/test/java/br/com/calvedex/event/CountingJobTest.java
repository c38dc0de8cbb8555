/*
 * Exercises counting rounds over lots, from creating a round in the wizard through counting
 * animals by search or by an RFID reader, to upload and deletion through the sync.
 * countingOfANewRound creates a round over the lot "Curral" and opens its counting screen, and the
 * tests check the resulting CountingEvent records, the counted and not-counted lists, and what the
 * server holds after a sync. The helpers for seeding, opening screens, typing, syncing and the
 * reader come from RfidTestBase.
 */
package br.com.calvedex.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mikepenz.materialdrawer.Drawer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;


import app.akexorcist.bluetotohspp.library.BluetoothSPP;
import br.com.calvedex.R;
import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.modelRealm.ManagementRealm;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.calvedex.rfid.RfidTestBase;
import br.com.calvedex.view.AnimalCountManagementWizardActivity;
import br.com.calvedex.view.AnimalCountingActivity;
import br.com.calvedex.view.AnimalCountingEventListActivity;
import br.com.calvedex.view.AnimalsNotCountedActivity;
import br.com.calvedex.view.ChooseAnimalCountManagementActivity;
import br.com.calvedex.view.MainActivity;
import br.com.calvedex.view.fragment.AnimalCountManagementListFragment;

public class CountingJobTest extends RfidTestBase {

    /** Drawer item 129, a new round of the lot "Curral" through the wizard, then its counting screen. */
    private AnimalCountingActivity countingOfANewRound(MainActivity main, int animalsInLot) {
        main.callActivity(ChooseAnimalCountManagementActivity.class); // drawer item 129
        // The rounds screen is kept because, after the wizard finishes, its list is where the new
        // round is opened from.
        ChooseAnimalCountManagementActivity rounds = open(ChooseAnimalCountManagementActivity.class);

        rounds.findViewById(R.id.fab_new).performClick();
        AnimalCountManagementWizardActivity wizard = open(AnimalCountManagementWizardActivity.class);
        // The first step takes today's date as it stands, so Next is pressed without touching it.
        wizard.findViewById(R.id.bttnNxt).performClick(); // date: today
        waitFor(() -> wizard.findViewById(R.id.spnEntryLot) != null);
        select(wizard, R.id.spnEntryLot, 1);
        // The wizard's count of animals to be counted must match the animals seeded in the chosen
        // lot; the callers pass 2 or 1.
        assertEquals(wizard.getString(R.string.quantidade_animais_a_contar, animalsInLot),
                ((TextView) wizard.findViewById(R.id.txtVwQntdd)).getText().toString());
        wizard.findViewById(R.id.bttnNxt).performClick();
        // The last step is reached when the Next button's text turns to the done label; a further
        // click ends the wizard.
        waitFor(() -> wizard.getString(R.string.done_uppercase).equals(((TextView) wizard.findViewById(R.id.bttnNxt)).getText().toString()));
        wizard.findViewById(R.id.bttnNxt).performClick();
        assertTrue(wizard.isFinishing());
        // Exactly one CountManagement round is expected, which is why findFirst is enough here.
        ManagementRealm round = realm().where(ManagementRealm.class).equalTo("type", "CountManagement").findFirst();
        assertEquals("Curral", round.getAnimalLots().first().getName());

        AnimalCountManagementListFragment list = (AnimalCountManagementListFragment)
                rounds.getSupportFragmentManager().findFragmentById(R.id.managementList);
        // The list refreshes after the wizard closes, so the test waits for the single row before
        // the round is opened.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The click handler is called directly for position 0 with no view, which opens the
        // counting screen of the first round.
        rounds.onClickListener(null, 0);
        return open(AnimalCountingActivity.class);
    }

    @Test
    public void roundOfALotIsCountedBySearchAndUploadedBySync() throws Exception {
        int k1 = addAnimal("K-01", "F", 4, 300);
        int k2 = addAnimal("K-02", "F", 4, 310);
        // K-03 is not in the lot, so it appears in neither the counted nor the not-counted list.
        addAnimal("K-03", "M", 1, 400);
        addLot("Curral", 1, k1, k2);
        MainActivity main = loggedInAndSynced();
        AnimalCountingActivity counting = countingOfANewRound(main, 2);
        type(counting, R.id.searchField, "K-01");
        assertEquals(1, realm().where(ZooEventRealm.class).equalTo("type", "CountingEvent").count());
        // A second search for the same tag leaves the count of CountingEvent records at one.
        type(counting, R.id.searchField, "K-01"); // the same animal again is not counted twice
        assertEquals(1, realm().where(ZooEventRealm.class).equalTo("type", "CountingEvent").count());

        counting.findViewById(R.id.txtVwQnttyAnmlsFnd).performClick();
        AnimalCountingEventListActivity counted = open(AnimalCountingEventListActivity.class);
        assertEquals("K-01", counted.getCountingEvents().first().getAnimalDoEvento().getName());
        counting.findViewById(R.id.txtVwQnttyAnmlsNtFnd).performClick();
        AnimalsNotCountedActivity notCounted = open(AnimalsNotCountedActivity.class);
        // Only K-02 is left uncounted: the lot holds K-01 and K-02, and K-01 was counted.
        assertEquals(1, notCounted.getAnimals().size());
        assertEquals("K-02", notCounted.getAnimals().first().getName());

        // the sync (drawer item 123) uploads the round
        assertEquals(main.getString(R.string.sync_sucesso), syncFromDrawer(main));
        assertEquals(1, server.store("contagensEspecimes/mobile").size());
        ManagementRealm round = realm().where(ManagementRealm.class).equalTo("type", "CountManagement").findFirst();
        // The uploaded round record carries the same code as the local round, so the code received
        // on upload was stored back on it.
        assertEquals(round.getCode().intValue(),
                server.store("contagensEspecimes/mobile").get(0).get("code").getAsInt());
    }

    /** A synced count deleted from the list of counts; the next sync takes its items off too. */
    @Test
    public void deletedCountsItemsGoInactiveOnTheServer() throws Exception {
        // Both animals are seeded inside the addLot call; only K-01 is counted below.
        addLot("Curral", 1, addAnimal("K-01", "F", 4, 300), addAnimal("K-02", "F", 4, 310));
        MainActivity main = loggedInAndSynced();
        type(countingOfANewRound(main, 2), R.id.searchField, "K-01");
        assertEquals(main.getString(R.string.sync_sucesso), syncFromDrawer(main));
        ManagementRealm round = realm().where(ManagementRealm.class).equalTo("type", "CountManagement").findFirst();
        main.callActivity(ChooseAnimalCountManagementActivity.class); // drawer item 129
        AnimalCountManagementListFragment counts = (AnimalCountManagementListFragment)
                open(ChooseAnimalCountManagementActivity.class).getSupportFragmentManager().findFragmentById(R.id.managementList);
        // The round is selected through the adapter by oid, and actionDelete then asks for the
        // confirmation that confirm accepts.
        counts.getAdapter().getSelectedItems().add(round.getOid());
        counts.actionDelete();
        confirm();
        String removed = main.getString(R.string.toast_fim_remove_manejo_contagem_success);
        waitFor(() -> removed.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(main.getString(R.string.sync_sucesso), syncFromDrawer(main));
        assertEquals(1, server.store("contagensEspecimes/itens/mobile").size());
        // One item record reached the server for the single counted animal. After the deletion it
        // is sent again inactive.
        assertFalse(server.store("contagensEspecimes/itens/mobile").get(0).getAsJsonObject("event").get("active").getAsBoolean());
        // No local event is left waiting for upload once the second sync is done.
        assertEquals(0, realm().where(ZooEventRealm.class).equalTo("ableToUpload", true).count());
    }

    @Test
    public void notCountedFigureCountsAnAnimalOfTwoLotsOnce() {
        int k2 = addAnimal("K-02", "F", 4, 310);
        addLot("Curral", 1, addAnimal("K-01", "F", 4, 300), k2);
        addLot("Pasto", 1, k2, addAnimal("K-03", "F", 4, 320));
        // a round over both lots, handed down with them (the phone joins a round only to lots it gets with it)
        JsonObject round = JsonParser.parseString("{\"active\":true,\"farmID\":1,\"specie\":\"BOVINE\"}").getAsJsonObject();
        round.add("animalLots", new JsonArray());
        server.store("lotesAnimais/mobile").forEach(round.getAsJsonArray("animalLots")::add);
        // The lots are emptied from their own store, so they reach the phone only through the
        // round.
        server.store("lotesAnimais/mobile").clear();
        server.add("contagensEspecimes/mobile", round);
        MainActivity main = loggedInAndSynced();
        main.callActivity(ChooseAnimalCountManagementActivity.class); // drawer item 129
        ChooseAnimalCountManagementActivity rounds = open(ChooseAnimalCountManagementActivity.class);
        rounds.onClickListener(null, 0);
        AnimalCountingActivity counting = open(AnimalCountingActivity.class);
        counting.findViewById(R.id.txtVwQnttyAnmlsNtFnd).performClick();
        AnimalsNotCountedActivity notCounted = open(AnimalsNotCountedActivity.class);
        // The two lots hold four entries, K-01 and K-02 in Curral and K-02 and K-03 in Pasto, but
        // K-02 is listed once, so three animals are left uncounted.
        assertEquals(3, notCounted.getAnimals().size());
        // The same figure is shown on the counting screen padded to four digits, so 3 reads
        // "0003".
        assertEquals("0003", ((TextView) counting.findViewById(R.id.txtVwQnttyAnmlsNtFnd)).getText().toString());
    }

    @Test
    public void animalOfTheRoundsLotIsCountedByTheTagTheReaderReads() throws Exception {
        addLot("Curral", 1, addAnimal("000123456789", "F", 4, 300));
        MainActivity main = loggedInAndSynced();
        pairReader("AT01");
        // The reader has to be paired and chosen before the round is opened, so that the counting
        // screen takes its reads.
        chooseReader(main, Preferences.RFID.at01);
        countingOfANewRound(main, 1);

        // The fed line ends with the animal's twelve-digit name and a carriage return; idling the
        // looper delivers the read to the counting screen.
        BluetoothSPP.feed("982 000123456789\r");
        shadowOf(Looper.getMainLooper()).idle();
        // The counting event is matched through its animal's name, so the read tag was resolved to
        // the animal in the round's lot.
        assertEquals(1, realm().where(ZooEventRealm.class).equalTo("type", "CountingEvent")
                .equalTo("animalDoEvento.name", "000123456789").count());
    }
}
