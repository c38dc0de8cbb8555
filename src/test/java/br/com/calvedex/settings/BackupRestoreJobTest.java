/*
 * Exercises backup (drawer item 126) and restore (drawer item 127) from the main screen. A backup
 * writes backup/export.realm under the app's files and offers it through a share chooser. A
 * restore asks for a document and refuses anything but a realm file. It copies the chosen file
 * into backup and finishes the main screen, and the next launch lists the restored herd. Picked
 * files come from PickedDocuments, whose folder each test sets before registering the provider.
 * The failure tests snapshot the database bytes and check they are unchanged.
 */
package br.com.calvedex.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.nio.file.Files;

import br.com.calvedex.R;
import br.com.calvedex.view.ChooseAnimalWeighingActivity;
import br.com.calvedex.view.MainActivity;
import br.com.calvedex.view.fragment.AnimalSearchBaseFragment;
import io.realm.Realm;

public class BackupRestoreJobTest extends SettingsTestBase {

    /**
     * Takes the next intent the app started and fails with a message when there is none.
     */
    private Intent nextStarted() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", next);
        return next;
    }

    @Test
    public void backupIsWrittenAndOfferedToShare() throws Exception {
        MainActivity main = loggedInAndSynced();
        tapDrawerItem(main, 126);

        File export = new File(main.getFilesDir(), "backup/export.realm");
        // A length above zero shows a database was actually written.
        assertTrue(export.length() > 0);
        assertEquals(main.getString(R.string.backup_sucesso), ShadowToast.getTextOfLatestToast());
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps a send intent whose stream is a content URI on the app's own
        // authority, mapped to the same export path.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("br.com.calvedex.provider", stream.getAuthority());
        assertEquals("/backup/export.realm", stream.getPath());
    }

    @Test
    public void pickedRealmFileReplacesTheDatabaseAndOtherFilesAreRefused() throws Exception {
        // BKP1 is on the server before the sync, so it is in the backup.
        addAnimal("BKP1", "BOVINE");
        MainActivity main = loggedInAndSynced();
        tapDrawerItem(main, 126);
        nextStarted();
        // the backup is kept elsewhere; BKP1 then leaves this device's database
        PickedDocuments.folder = new File(main.getCacheDir(), "Download");
        // The folder is set and created before the provider is registered; both files are placed
        // in it for picking.
        PickedDocuments.folder.mkdirs();
        Files.copy(new File(main.getFilesDir(), "backup/export.realm").toPath(),
                new File(PickedDocuments.folder, "rebanho.realm").toPath());
        Files.write(new File(PickedDocuments.folder, "planilha.csv").toPath(), "brinco;peso".getBytes());
        Robolectric.setupContentProvider(PickedDocuments.class, PickedDocuments.AUTHORITY);
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Deleting BKP1 after the backup means it can only come back through the restore.
        animal(realm, "BKP1").deleteFromRealm();
        realm.commitTransaction();

        tapDrawerItem(main, 127);
        Intent picker = nextStarted();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, ((Intent) picker.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // A CSV is refused with a toast, and the screen and the database stay as they were.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(PickedDocuments.open(main.getContentResolver(), "planilha.csv")));
        assertEquals(main.getString(R.string.toast_erro_selecione_arquivo_realm), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        assertNull(animal(realm, "BKP1"));

        tapDrawerItem(main, 127);
        picker = nextStarted();
        // A realm file is accepted: it is copied under backup with its picked name, and the main
        // screen finishes.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(PickedDocuments.open(main.getContentResolver(), "rebanho.realm")));
        assertTrue(main.isFinishing());
        assertTrue(new File(main.getFilesDir(), "backup/rebanho.realm").exists());
        realm.close();

        // the app opened again lists the animal that was only in the backup
        MainActivity again = launch(MainActivity.class);
        again.callActivity(ChooseAnimalWeighingActivity.class); // drawer item 113
        ChooseAnimalWeighingActivity choose = follow(ChooseAnimalWeighingActivity.class);
        ((EditText) choose.findViewById(R.id.searchField)).setText("BKP1");
        AnimalSearchBaseFragment search = (AnimalSearchBaseFragment) choose.getSupportFragmentManager()
                .findFragmentById(R.id.search);
        // Searching BKP1 finds exactly one animal, the one brought back from the backup.
        assertEquals(1, search.getAdapter().getData().size());
        assertEquals("BKP1", search.getAdapter().getData().get(0).getName());
    }

    /** A failed export shows only its failure; a restore from an unreadable file leaves the herd as it was. */
    @Test
    public void failedBackupShowsOnlyItsFailureAndUnreadableBackupLeavesTheHerd() throws Exception {
        MainActivity main = loggedInAndSynced();
        // A directory in the export's place makes writing export.realm fail.
        assertTrue(new File(main.getFilesDir(), "backup/export.realm/old").mkdirs()); // the export's place is taken
        ShadowToast.reset();
        tapDrawerItem(main, 126);
        assertTrue(ShadowToast.showedToast(main.getString(R.string.backup_fail)));
        assertFalse(ShadowToast.showedToast(main.getString(R.string.backup_sucesso)));
        // No share chooser follows a failed export.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The database file's bytes are kept for comparison after the failed restore.
        File database = new File(Realm.getDefaultInstance().getPath());
        byte[] herd = Files.readAllBytes(database.toPath());
        // The folder is set but never created, so opening rebanho.realm fails.
        PickedDocuments.folder = new File(main.getCacheDir(), "Download"); // the picked file can't be read
        Robolectric.setupContentProvider(PickedDocuments.class, PickedDocuments.AUTHORITY);
        tapDrawerItem(main, 127);
        shadowOf(main).receiveResult(nextStarted(), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://" + PickedDocuments.AUTHORITY + "/rebanho.realm")));
        assertEquals(main.getString(R.string.backup_restore_fail), ShadowToast.getTextOfLatestToast());
        assertArrayEquals(herd, Files.readAllBytes(database.toPath()));
    }

    /** A picked backup whose reading breaks off partway (the card is taken out) leaves the herd as it was. */
    @Test
    public void backupWhoseReadingBreaksOffLeavesTheHerd() throws Exception {
        MainActivity main = loggedInAndSynced();
        File database = new File(Realm.getDefaultInstance().getPath());
        byte[] herd = Files.readAllBytes(database.toPath());
        PickedDocuments.folder = new File(main.getCacheDir(), "Download");
        Robolectric.setupContentProvider(PickedDocuments.class, PickedDocuments.AUTHORITY);
        Uri picked = Uri.parse("content://" + PickedDocuments.AUTHORITY + "/rebanho.realm");
        // Reading this URI yields the first 100 bytes of the database, then throws, so the copy
        // breaks partway.
        shadowOf(main.getContentResolver()).registerInputStreamSupplier(picked, () -> new SequenceInputStream(
                new ByteArrayInputStream(herd, 0, 100), new InputStream() {
                    @Override
                    public int read() throws IOException {
                        throw new IOException("card removed");
                    }
                }));
        tapDrawerItem(main, 127);
        shadowOf(main).receiveResult(nextStarted(), Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(main.getString(R.string.backup_restore_fail), ShadowToast.getTextOfLatestToast());
        // The database still matches the snapshot byte for byte, so the partial copy did not
        // replace it.
        assertArrayEquals(herd, Files.readAllBytes(database.toPath()));
    }
}
