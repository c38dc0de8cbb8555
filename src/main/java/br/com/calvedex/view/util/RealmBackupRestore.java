/*
 * Backs up and restores the app's default Realm database through files in the app's private backup
 * directory. backup(Context) writes a copy of the open database to backup/export.realm and passes
 * it to a share chooser as an email attachment. getFile copies a user-picked .realm document into
 * the same directory. Either restore overload copies a backup file over default.realm in the files
 * directory. Each public entry point stores its Context in a field that the private helpers then
 * read, so those helpers must only run after that assignment.
 */
package br.com.calvedex.view.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import br.com.calvedex.R;
import br.com.calvedex.controller.util.DeviceHelper;
import br.com.calvedex.exception.InvalidBackupFileExtensionException;

import io.realm.Realm;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class RealmBackupRestore {

    private final static String TAG = RealmBackupRestore.class.getName();
    /**
     * Name shared by the export that backup() writes and the file that restore(Context) reads
     * back.
     */
    public final String EXPORT_REALM_FILE_NAME = "export.realm";

    /**
     * Set by each public method before it calls the private helpers, which read it for files,
     * strings and toasts.
     */
    private Context context;
    private File exportRealmDirectory = null;


    public RealmBackupRestore() {

    }

    /**
     * Gates the backup on DeviceHelper.hasConnection: when it reports false, only a toast is shown
     * and nothing is written.
     */
    public void backup(Context context) {

        if (!DeviceHelper.hasConnection(context.getApplicationContext())) {

            Toast.makeText(context.getApplicationContext(), R.string.toast_conecte_internet_para_backup, Toast.LENGTH_LONG).show();
            return;
        }

        // Must be stored before backup() runs, since that method reads this field throughout.
        this.context = context;
        backup();
    }

    private void backup() {

        // mkdirs creates the directory on first use and leaves an existing one as it is.
        exportRealmDirectory = new File(context.getFilesDir().getAbsolutePath() + File.separator + "backup");
        exportRealmDirectory.mkdirs();

        Realm realm = Realm.getDefaultInstance();
        Log.d(TAG, "Realm DB Path = " + realm.getPath());

        File exportFile = null;

        try {
            exportFile = new File(exportRealmDirectory, EXPORT_REALM_FILE_NAME);

            // Removes an earlier export so that writeCopyTo writes to a path with no file on it.
            exportFile.delete();

            // Any failure here ends the method with a failure toast, so no share intent is sent
            // for a missing or partial copy.
            realm.writeCopyTo(exportFile);

        } catch(Exception e) {

            Toast.makeText(context.getApplicationContext(), context.getString(R.string.backup_fail), Toast.LENGTH_LONG).show();
            e.printStackTrace();
            return;
        }

        Toast.makeText(context, context.getString(R.string.backup_sucesso), Toast.LENGTH_LONG).show();

        String str = context.getString(R.string.file_exported_path) + exportRealmDirectory + "/" + EXPORT_REALM_FILE_NAME;
        Log.d(TAG, str);

        // The intent fills in the recipient, subject and body from string resources and attaches
        // the export.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("plain/text");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[] {
                context.getString(R.string.email_export_database_address)
        });
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.email_export_database_subject));
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.email_export_database_boddy));

        //Compartilhar via outros aplicativos
        String providerAuthorities = "br.com.calvedex.provider";
        // FileProvider turns the private file into a content URI that the chosen app can read. The
        // authority string must match the provider's declared authority.
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, providerAuthorities, exportFile));

        context.startActivity(Intent.createChooser(intent, context.getString(R.string.chooser_email_export_database_title)));
    }

    /**
     * Restores from backup/export.realm, which is the file written by backup() or by getFile for a
     * picked file named export.realm. The success toast shows only when the copy returned a path.
     */
    public void restore(Context context) {

        this.context = context;

        String realmLocation = copyBundledRealmFile();

        if (realmLocation != null) {

            Log.d(TAG, "Data restore is done at " + realmLocation);

            Toast.makeText(context.getApplicationContext(), context.getString(R.string.backup_restored_success), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns the absolute path of default.realm after the copy, or null after an IOException,
     * which also shows a failure toast.
     */
    private String copyBundledRealmFile() {

        try {
            File outFile = new File(context.getApplicationContext().getFilesDir(), "default.realm");

            FileOutputStream outputStream = new FileOutputStream(outFile);

            //obter backup no diretorio backup
            exportRealmDirectory = new File(context.getFilesDir().getAbsolutePath() + File.separator + "backup");
            File file = new File(exportRealmDirectory, EXPORT_REALM_FILE_NAME);

            FileInputStream inputStream = new FileInputStream(file);

            // The default Realm instance is fetched and closed before its file is overwritten.
            Realm realm = Realm.getDefaultInstance();

            if(!realm.isClosed())
                realm.close();

            byte[] buf = new byte[1024];

            int bytesRead;

            // Copies in 1024-byte chunks until read reports the end of the stream.
            while ((bytesRead = inputStream.read(buf)) > 0) {

                outputStream.write(buf, 0, bytesRead);
            }

            outputStream.close();

            return outFile.getAbsolutePath();

        } catch (IOException e) {

            Toast.makeText(context.getApplicationContext(), context.getString(R.string.backup_restore_fail), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Does the same copy as copyBundledRealmFile, but from a file the caller supplies, such as the
     * one getFile returns. Returns the absolute path of default.realm, or null after an
     * IOException.
     */
    public String restore(Context context, File file) {

        try {

            this.context = context;

            File outFile = new File(context.getApplicationContext().getFilesDir(), "default.realm");

            FileInputStream inputStream = new FileInputStream(file);

            FileOutputStream outputStream = new FileOutputStream(outFile);

            Realm realm = Realm.getDefaultInstance();

            if(!realm.isClosed())
                realm.close();

            byte[] buf = new byte[1024];

            int bytesRead;

            while ((bytesRead = inputStream.read(buf)) > 0) {

                outputStream.write(buf, 0, bytesRead);
            }

            outputStream.close();

            return outFile.getAbsolutePath();

        } catch (IOException e) {

            Toast.makeText(context.getApplicationContext(), context.getString(R.string.backup_restore_fail), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Copies a document picked through a content URI into the backup directory and returns the
     * destination File. Throws InvalidBackupFileExtensionException when the display name does not
     * end with .realm.
     */
    public File getFile(Context context, Uri uri) throws IOException, InvalidBackupFileExtensionException {

        String name = queryName(context, uri);

        // The check is case-sensitive, so a name like herd.REALM is rejected.
        if(!name.endsWith(".realm")) {

            throw new InvalidBackupFileExtensionException();

        } else {

            // Keeps only the last path segment, so a display name of dir/herd.realm becomes
            // herd.realm and the copy lands directly in backup.
            String fileName = new File(name).getName();

            File file = new File(context.getFilesDir().getPath() + File.separatorChar + "backup" + File.separatorChar + fileName);
            file.getParentFile().mkdirs();

            // createFileFromStream rethrows its failures as RuntimeException, so this catch covers
            // both opening the URI and the copy.
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {

                createFileFromStream(in, file);

            } catch (Exception e)  {

                Log.e("Save File", e.getMessage());
                e.printStackTrace();
                file.delete();
            }

            // After a failed copy the file is deleted, so restoring it fails instead of using part
            // of it.
            return file;
        }
    }

    /**
     * Writes the whole stream to destination in 4096-byte chunks. The try-with-resources closes
     * only the output; the caller owns the input.
     */
    private void createFileFromStream(InputStream ins, File destination) {

        try (OutputStream os = new FileOutputStream(destination)) {

            byte[] buffer = new byte[4096];

            int length;

            while ((length = ins.read(buffer)) > 0) {

                os.write(buffer, 0, length);
            }

            os.flush();

        } catch (Exception e) {

            Log.e("Save File", e.getMessage());
            e.printStackTrace();
            // Wrapping keeps the signature free of checked exceptions while still letting getFile
            // see the failure.
            throw new RuntimeException(e);
        }
    }

    /**
     * Reads DISPLAY_NAME from the first row of the provider's query result.
     */
    private static String queryName(Context context, Uri uri) {

        Cursor returnCursor = context.getContentResolver().query(uri, null, null, null, null);

        int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);

        returnCursor.moveToFirst();

        String exportName = returnCursor.getString(nameIndex);

        returnCursor.close();

        return exportName;
    }
}
