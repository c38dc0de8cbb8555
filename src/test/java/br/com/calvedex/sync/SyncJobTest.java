/*
 * Tests the sync between the phone's Realm database and the test server. It covers the full
 * download MainActivity runs on first start, the upload-and-download run from the drawer's sync
 * item after a confirmation dialog, the failure path when the server stops mid-sync, and edits
 * made between syncs. Server records are seeded with server.add; phone records come from
 * phoneRecords, which writes them with ableToUpload set, as the app's forms would. Two tests hold
 * a Realm write open so the sync blocks before storing its download; syncWaitsToStore detects that
 * moment through Realm's write lock.
 */
package br.com.calvedex.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mikepenz.materialdrawer.Drawer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Date;
import java.util.concurrent.locks.ReentrantLock;

import br.com.calvedex.AppTestBase;
import br.com.calvedex.R;
import br.com.calvedex.controller.interfaces.IMaterialDrawerFarmin;
import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.model.history.MatingSituation;
import br.com.calvedex.modelRealm.AnimalLotRealm;
import br.com.calvedex.modelRealm.AnimalLotTypeRealm;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.BreedRealm;
import br.com.calvedex.modelRealm.CategoryRealm;
import br.com.calvedex.modelRealm.FarmRealm;
import br.com.calvedex.modelRealm.GeneroRealm;
import br.com.calvedex.modelRealm.IdentifierTypeRealm;
import br.com.calvedex.modelRealm.ManagementRealm;
import br.com.calvedex.modelRealm.MedicationRealm;
import br.com.calvedex.modelRealm.OutputTypeRealm;
import br.com.calvedex.modelRealm.ParturitionTypeRealm;
import br.com.calvedex.modelRealm.PathologyRealm;
import br.com.calvedex.modelRealm.PersonRealm;
import br.com.calvedex.modelRealm.RealmAutoIncrement;
import br.com.calvedex.modelRealm.UserRealm;
import br.com.calvedex.modelRealm.WeighingTypeRealm;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.calvedex.view.AnimalLotEditActivity;
import br.com.calvedex.view.AnimalLotListActivity;
import br.com.calvedex.view.AnimalLotTypeEditActivity;
import br.com.calvedex.view.AnimalLotTypeListActivity;
import br.com.calvedex.view.BaseActivity;
import br.com.calvedex.view.MainActivity;
import br.com.calvedex.view.fragment.AnimalLotListFragment;
import br.com.calvedex.view.fragment.AnimalLotTypeListFragment;
import io.realm.Realm;

/** The sync, from MainActivity's first start and from drawer item 123. */
public class SyncJobTest extends AppTestBase {

    @Test
    public void firstSyncOfMainActivityDownloadsEveryResource() {
        // add returns the animal's server code, which the lot, identification and weighing below
        // use to refer to Mimosa.
        int code = server.add("especimes/mobile", json("{'name':'Mimosa','gender':'F','origin':'Plantel','specie':'BOVINE',"
                + "'breed':{'code':1},'category':{'code':4},'farmID':1,'matingSituation':'AVALIABLE','dateOfBirth':1500000000000,'active':true,"
                + "'identifiers':[{'locator':'BR-42','active':true,'identifierType':{'code':1,'description':'Brinco','specie':'BOVINE'}}]}"));
        server.add("lotesAnimais/mobile", json("{'name':'Lote 1','description':'Recria','active':true,"
                + "'animalLotType':{'code':1},'farm':{'code':1},'animals':[{'code':" + code + "}]}"));
        server.add("contagensEspecimes/mobile", json("{'observation':'Contagem de março','active':true,"
                + "'dateOfRegistry':1700000000000,'specie':'BOVINE','farmID':1}"));
        // This identification record ties tag BR-42 to Mimosa; the identifier assertion below
        // depends on it.
        server.add("especimes/identificacoes/mobile", json("{'animals':[" + code + "],'event':{'active':true,"
                + "'identifier':{'locator':'BR-42','active':true,'identifierType':{'code':1,'description':'Brinco','specie':'BOVINE'}},"
                + "'dateOfOccurrence':1700000000000,'dateOfRegistry':1700000000000}}"));
        server.add("pesagens/mobile", json("{'animals':[" + code + "],'event':{'weight':410.5,'weighingType':{'code':1},"
                + "'active':true,'dateOfOccurrence':1700000000000,'dateOfRegistry':1700000000000}}"));

        loggedInAndSynced();

        Realm realm = Realm.getDefaultInstance();
        // Fixed counts for the reference data the server serves at startup; weighing types and
        // persons are compared with the size of the server's store instead.
        assertEquals(7, realm.where(BreedRealm.class).count());
        assertEquals(3, realm.where(MedicationRealm.class).count());
        assertEquals(3, realm.where(PathologyRealm.class).count());
        assertEquals(10, realm.where(CategoryRealm.class).count());
        assertEquals(3, realm.where(IdentifierTypeRealm.class).count());
        assertEquals(4, realm.where(AnimalLotTypeRealm.class).count());
        assertEquals(3, realm.where(ParturitionTypeRealm.class).count());
        assertEquals(server.store("tiposPesagem/mobile").size(), realm.where(WeighingTypeRealm.class).count());
        assertEquals(3, realm.where(OutputTypeRealm.class).count());
        assertEquals(server.store("pessoas/mobile").size(), realm.where(PersonRealm.class).count());
        // The code is cast to long because Realm's equalTo must match the field's type.
        AnimalRealm mimosa = realm.where(AnimalRealm.class).equalTo("code", (long) code).findFirst();
        assertEquals("BR-42", mimosa.getIdentifiers().first().getLocator());
        // The lot's first animal must be the same managed Mimosa row, so the download links
        // records instead of copying them.
        assertEquals(mimosa, realm.where(AnimalLotRealm.class).equalTo("name", "Lote 1").findFirst().getAnimals().first());
        assertEquals("Contagem de março", realm.where(ManagementRealm.class).findFirst().getObs());
        // The weighing is found by its type and through its animalDoEvento link, and the delta 0
        // demands the exact weight.
        assertEquals(410.5, realm.where(ZooEventRealm.class).equalTo("type", "WeighingEvent")
                .equalTo("animalDoEvento.code", (long) code).findFirst().getPesagemPeso(), 0);
        realm.close();
    }

    @Test
    public void drawerSyncUploadsPhoneRecordsWithCodesDownloadsServerRecordsAndSendsNothingTwice() throws InterruptedException {
        int mimosa = server.add("especimes/mobile", json("{'name':'Mimosa','gender':'F','origin':'Plantel','specie':'BOVINE',"
                + "'breed':{'code':1},'category':{'code':4},'farmID':1,'matingSituation':'AVALIABLE','dateOfBirth':1500000000000,'active':true}"));
        MainActivity main = loggedInAndSynced();
        Realm realm = Realm.getDefaultInstance();
        phoneRecords(main, realm);
        Thread.sleep(1000); // another device's records, a second after the phone's download: the server's times are whole seconds
        // Boneca and the weighing below are added after the phone's first download, so they can
        // only reach the phone through the sync run from the drawer.
        int boneca = server.add("especimes/mobile", json("{'name':'Boneca','gender':'F','origin':'Plantel','specie':'BOVINE',"
                + "'breed':{'code':2},'category':{'code':2},'farmID':1,'matingSituation':'AVALIABLE','dateOfBirth':1600000000000,'active':true}"));
        int otherDevice = server.add("pesagens/mobile", json("{'animals':[" + mimosa + "],'event':{'weight':433.0,"
                + "'weighingType':{'code':1},'active':true,'dateOfOccurrence':1700000000000,'dateOfRegistry':1700000000000}}"));

        // One sync from the drawer both uploads the phone's records and downloads these two newer
        // server records.
        assertEquals(main.getString(R.string.sync_sucesso), syncFromDrawer(main));

        AnimalLotTypeRealm lotType = realm.where(AnimalLotTypeRealm.class).equalTo("name", "Maternidade").findFirst();
        AnimalRealm estrela = realm.where(AnimalRealm.class).equalTo("name", "Estrela").findFirst();
        ZooEventRealm weighing = estrela.getEventos().first();
        // The phone's lot type now holds the code the server assigned to it, so the upload wrote
        // each server code back into Realm.
        assertEquals(lotType.getCode().longValue(), stored("tiposLoteAnimal/mobile", "name", "Maternidade").get("code").getAsLong());
        assertEquals(estrela.getCode().longValue(), stored("especimes/mobile", "name", "Estrela").get("code").getAsLong());
        JsonObject lot = stored("lotesAnimais/mobile", "name", "Lote das vacas");
        // The stored lot refers to the lot type and to Estrela by their server codes, so those two
        // had codes by the time the lot was sent.
        assertEquals(lotType.getCode().longValue(), lot.getAsJsonObject("animalLotType").get("code").getAsLong());
        assertEquals(estrela.getCode().longValue(), lot.getAsJsonArray("animals").get(0).getAsJsonObject().get("code").getAsLong());
        assertNotNull(realm.where(AnimalLotRealm.class).equalTo("name", "Lote das vacas").findFirst().getCode());
        // Index 0 holds the other device's weighing, added before the sync, so the phone's
        // uploaded weighing is at index 1.
        JsonObject event = server.store("pesagens/mobile").get(1);
        assertEquals(estrela.getCode().longValue(), event.getAsJsonArray("animals").get(0).getAsLong());
        assertEquals(weighing.getCode().longValue(), event.getAsJsonObject("event").get("code").getAsLong());
        // A record sent successfully has its ableToUpload flag cleared; the second sync below
        // relies on this.
        assertFalse(weighing.getAbleToUpload());
        assertEquals("Maria S. Souza", server.user(SEED_EMAIL).get("userName").getAsString());
        assertNotNull(realm.where(AnimalRealm.class).equalTo("code", (long) boneca).findFirst());
        assertEquals(433.0, realm.where(ZooEventRealm.class).equalTo("code", (long) otherDevice).findFirst().getPesagemPeso(), 0);

        // The empty string makes the first + a String concatenation; two List operands alone would
        // not compile. The lists and the user are thus joined through their toString output.
        String before = server.store("tiposLoteAnimal/mobile") + "" + server.store("especimes/mobile")
                + server.store("lotesAnimais/mobile") + server.store("pesagens/mobile") + server.user(SEED_EMAIL);
        // A second sync with nothing new must leave every server store and the user exactly as
        // they were.
        assertEquals(main.getString(R.string.sync_sucesso), syncFromDrawer(main));
        assertEquals(before, server.store("tiposLoteAnimal/mobile") + "" + server.store("especimes/mobile")
                + server.store("lotesAnimais/mobile") + server.store("pesagens/mobile") + server.user(SEED_EMAIL));
        realm.close();
    }

    @Test
    public void syncWhoseUploadFindsTheServerDownShowsFailureMakesBackupAndMarksNothingSent() {
        MainActivity main = loggedInAndSynced();
        Realm realm = Realm.getDefaultInstance();
        phoneRecords(main, realm);

        openSyncConfirmation(main);
        realm.beginTransaction(); // a write on the phone: the sync stores its download once it ends
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Returns once the sync thread is queued on Realm's write lock, that is, when it has
        // downloaded and is waiting to store.
        waitFor(() -> syncWaitsToStore(realm));
        // The server stops while the sync is blocked, so the upload that follows the stored
        // download fails.
        server.stop();
        // Releasing the write lets the blocked sync continue into the failure path.
        realm.cancelTransaction();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertTrue(ShadowToast.showedToast(main.getString(R.string.sync_falhou)));
        // On failure the database is exported to backup/export.realm and offered through a
        // chooser.
        assertTrue(new File(main.getFilesDir(), "backup/export.realm").length() > 0);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());
        AnimalRealm estrela = realm.where(AnimalRealm.class).equalTo("name", "Estrela").findFirst();
        // Nothing is marked as sent: no server codes are written back, and every ableToUpload flag
        // is still true.
        assertNull(estrela.getCode());
        assertTrue(estrela.getEventos().first().getAbleToUpload());
        assertNull(realm.where(AnimalLotTypeRealm.class).equalTo("name", "Maternidade").findFirst().getCode());
        assertTrue(realm.where(UserRealm.class).findFirst().getAbleToUpload());
        realm.close();
    }

    /** A lot type edited in drawer 104 before each of two syncs keeps its last value on both sides. */
    @Test
    public void editsMadeBetweenSyncsAreKept() {
        MainActivity main = loggedInAndSynced();
        Realm realm = Realm.getDefaultInstance();
        editLotType(main, "Pasto rotacionado");
        openSyncConfirmation(main);
        realm.beginTransaction(); // a write on the phone: the sync stores its first download once it ends
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> syncWaitsToStore(realm));
        // Spins until the wall clock is within the first 50 ms of a second, so the rest of this
        // sync's steps fall in the same whole second of the server's time.
        while (System.currentTimeMillis() % 1000 > 50) { // its upload and its last download then fall in one second of the server's Date
            Thread.yield();
        }
        realm.cancelTransaction();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(main.getString(R.string.sync_sucesso), ShadowToast.getTextOfLatestToast());

        editLotType(main, "Pasto de inverno");
        assertEquals(main.getString(R.string.sync_sucesso), syncFromDrawer(main));
        // Both the phone and the server keep the second description, "Pasto de inverno", so the
        // first sync's download did not overwrite the later edit.
        assertEquals("Pasto de inverno", lotType("Pasto").getDescription());
        assertEquals("Pasto de inverno", stored("tiposLoteAnimal/mobile", "name", "Pasto").get("description").getAsString());
        realm.close();
    }

    /** Three lots (105) and three lot types (104) edited, one sync clears every flag. */
    @Test
    public void oneSyncSendsEveryEditedLotAndLotTypeOnce() {
        // A third lot type, next to Pasto and Confinamento, which this line does not add.
        server.add("tiposLoteAnimal/mobile", json("{'name':'Curral','description':'Curral','specie':'BOVINE','active':true}"));
        for (String name : new String[]{"Lote A", "Lote B", "Lote C"}) {
            server.add("lotesAnimais/mobile", json("{'name':'" + name + "','description':'" + name + "','active':true,"
                    + "'animalLotType':{'code':1},'farm':{'code':1},'animals':[]}"));
        }
        MainActivity main = loggedInAndSynced();
        Realm realm = Realm.getDefaultInstance();
        for (String name : new String[]{"Pasto", "Confinamento", "Curral"}) {
            editLotType(main, name, name + " editado");
        }
        for (String name : new String[]{"Lote A", "Lote B", "Lote C"}) {
            main.callActivity(AnimalLotListActivity.class);
            AnimalLotListActivity list = follow(AnimalLotListActivity.class);
            AnimalLotListFragment lots = (AnimalLotListFragment) list.getSupportFragmentManager().findFragmentById(R.id.animalLotList);
            // The row index comes from looking up the lot's Realm object in the fragment adapter's
            // data.
            lots.onClickListener(null, lots.getAdapter().getData().indexOf(realm.where(AnimalLotRealm.class).equalTo("name", name).findFirst()));
            AnimalLotEditActivity edit = follow(AnimalLotEditActivity.class);
            ((TextView) edit.findViewById(R.id.txtEntryDescricao)).setText(name + " editado");
            edit.findViewById(R.id.fab_save).performClick();
        }
        // Three lots and three lot types, so six pending flags; for example, a missed save would
        // leave 5.
        assertEquals(6, realm.where(AnimalLotRealm.class).equalTo("ableToUpload", true).count()
                + realm.where(AnimalLotTypeRealm.class).equalTo("ableToUpload", true).count());

        assertEquals(main.getString(R.string.sync_sucesso), syncFromDrawer(main));
        assertEquals(0, realm.where(AnimalLotRealm.class).equalTo("ableToUpload", true).count());
        assertEquals(0, realm.where(AnimalLotTypeRealm.class).equalTo("ableToUpload", true).count());
        assertEquals("Lote C editado", stored("lotesAnimais/mobile", "name", "Lote C").get("description").getAsString());
        assertEquals("Curral editado", stored("tiposLoteAnimal/mobile", "name", "Curral").get("description").getAsString());
        // Request count before the second sync; only the requests made after it are checked.
        int sent = server.requests().size();
        assertEquals(main.getString(R.string.sync_sucesso), syncFromDrawer(main));
        for (String request : server.requests().subList(sent, server.requests().size())) {
            // After the first sync cleared the flags, the second must send no non-GET request to
            // either path; the message names the offending request.
            assertFalse(request, !request.startsWith("GET") && (request.endsWith("lotesAnimais/mobile") || request.endsWith("tiposLoteAnimal/mobile")));
        }
        realm.close();
    }

    /** Drawer 104: the lot type's form, a new description, saved. */
    private void editLotType(MainActivity main, String description) {
        // The lot type named Pasto is the default target.
        editLotType(main, "Pasto", description);
    }

    private void editLotType(MainActivity main, String name, String description) {
        main.callActivity(AnimalLotTypeListActivity.class);
        AnimalLotTypeListActivity list = follow(AnimalLotTypeListActivity.class);
        AnimalLotTypeListFragment types = (AnimalLotTypeListFragment) list.getSupportFragmentManager().findFragmentById(R.id.animalLotTypeList);
        // The list row is found by indexOf of the lot type's Realm object in the adapter data.
        types.onClickListener(null, types.getAdapter().getData().indexOf(lotType(name)));
        AnimalLotTypeEditActivity edit = follow(AnimalLotTypeEditActivity.class);
        ((TextView) edit.findViewById(R.id.txtEntryDescricao)).setText(description);
        edit.findViewById(R.id.fab_save).performClick();
    }

    /**
     * findFirst returns null when no lot type has that name.
     */
    private static AnimalLotTypeRealm lotType(String name) {
        return Realm.getDefaultInstance().where(AnimalLotTypeRealm.class).equalTo("name", name).findFirst();
    }

    private void openSyncConfirmation(MainActivity main) {
        // Resetting both makes getLatestAlertDialog and the toast checks see only what this sync
        // shows.
        ShadowToast.reset();
        ShadowAlertDialog.reset();
        try {
            Field drawer = BaseActivity.class.getDeclaredField("navigationDrawerLeft");
            drawer.setAccessible(true);
            ((Drawer) drawer.get(main)).setSelection(IMaterialDrawerFarmin.DRAWERITEM_PRIMARY_SINCRONIZACAO, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // The dialog can appear after posted work runs, so the test waits for it and then checks
        // its message.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(main.getString(R.string.alert_dialog_sincronizar_agora),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** Records made on the phone, as the lot type form, the entry and weighing screens and the profile store them. */
    private static void phoneRecords(MainActivity main, Realm realm) {
        // Everything is written in one transaction. Ids come from RealmAutoIncrement, while server
        // codes stay null until an upload writes them back; the failure test asserts exactly that.
        Preferences preferences = Preferences.getInstance(main);
        realm.beginTransaction();
        // The genero is matched on the species text stored in Preferences.
        GeneroRealm genero = realm.where(GeneroRealm.class).equalTo("description", preferences.getSpecie()).findFirst();
        AnimalLotTypeRealm lotType = realm.createObject(AnimalLotTypeRealm.class,
                RealmAutoIncrement.getInstance(realm).getNextIdFromModel(AnimalLotTypeRealm.class));
        lotType.setName("Maternidade");
        lotType.setDescription("Vacas paridas");
        lotType.setGenero(genero);
        lotType.setActive(true);
        lotType.setAbleToUpload(true);

        AnimalRealm animal = realm.createObject(AnimalRealm.class, RealmAutoIncrement.getInstance(realm).getNextIdFromModel(AnimalRealm.class));
        animal.setName("Estrela");
        animal.setGenero(genero);
        animal.setCategory(realm.where(CategoryRealm.class).equalTo("code", 4L).findFirst());
        animal.setBreed(realm.where(BreedRealm.class).equalTo("code", 1L).findFirst());
        animal.setFarm(realm.where(FarmRealm.class).equalTo("code", preferences.getFarmCode()).findFirst());
        animal.setOrigin("Plantel");
        animal.setMatingSituation(MatingSituation.getText(MatingSituation.AVALIABLE));
        animal.setDateOfBirth(new Date(1550000000000L));
        // ableToUpload marks each record as pending, so the next sync sends it.
        animal.setAbleToUpload(true);
        ZooEventRealm weighing = realm.createObject(ZooEventRealm.class, RealmAutoIncrement.getInstance(realm).getNextIdFromModel(ZooEventRealm.class));
        weighing.setType("WeighingEvent");
        weighing.setPesagemPeso(312.5);
        weighing.setPesagemTipo(realm.where(WeighingTypeRealm.class).equalTo("code", 1L).findFirst());
        weighing.setDateOfOccurrence(new Date());
        weighing.setDateOfRegistry(new Date());
        weighing.setActive(true);
        weighing.setAbleToUpload(true);
        // The weighing is linked from both sides, through animalDoEvento and through the animal's
        // event list, which the tests read via getEventos.
        weighing.setAnimalDoEvento(animal);
        animal.getEventos().add(weighing);

        AnimalLotRealm lot = realm.createObject(AnimalLotRealm.class, RealmAutoIncrement.getInstance(realm).getNextIdFromModel(AnimalLotRealm.class));
        lot.setName("Lote das vacas");
        lot.setDescription("Maternidade");
        lot.setType(lotType);
        // The lot takes its farm from the animal, the farm chosen in Preferences.
        lot.setFarm(animal.getFarmRealm());
        lot.getAnimals().add(animal);
        lot.setAbleToUpload(true);

        UserRealm user = realm.where(UserRealm.class).findFirst();
        user.setUserName("Maria S. Souza");
        // Only the user's name changes; the flag makes the sync send the user too.
        user.setAbleToUpload(true);
        realm.commitTransaction();
    }

    /** Whether the sync has downloaded everything and waits for the phone's write to end (Realm's one write lock). */
    private static boolean syncWaitsToStore(Realm realm) {
        try {
            // Reaches Realm's private store and its writeLock by name. The test thread holds that
            // lock through beginTransaction, so hasQueuedThreads is true only while another
            // thread, the sync, waits to write.
            Field store = Realm.class.getDeclaredField("store");
            store.setAccessible(true);
            Object held = store.get(realm);
            Field lock = held.getClass().getDeclaredField("writeLock");
            lock.setAccessible(true);
            return ((ReentrantLock) lock.get(held)).hasQueuedThreads();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A linear search over the server's store by the string value of one field; it fails the test
     * with the path when no record matches.
     */
    private JsonObject stored(String path, String field, String value) {
        for (JsonObject record : server.store(path)) {
            if (value.equals(record.get(field).getAsString())) {
                return record;
            }
        }
        throw new AssertionError(value + " not on the server at " + path);
    }

    private static JsonObject json(String text) {
        // Single quotes become double quotes, so the test's JSON literals need no escaping; values
        // must therefore not contain an apostrophe.
        return JsonParser.parseString(text.replace('\'', '"')).getAsJsonObject();
    }
}
