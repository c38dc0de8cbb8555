package br.com.calvedex.settings;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * Stands in for the system's documents provider behind the document picker: names the files of one
 * folder as content://AUTHORITY/<name> (display name and size); their bytes are served through
 * Robolectric's content resolver (see open).
 */
public class PickedDocuments extends ContentProvider {

    /**
     * The authority string of the platform's downloads documents provider, so the Uris built here
     * have the same form as those a picker returns.
     */
    static final String AUTHORITY = "com.android.providers.downloads.documents";
    /**
     * Read at query time and each time a stream is opened, never at registration, so it may be set
     * after open is called.
     */
    static File folder;

    /** The document's Uri, its bytes readable through the content resolver. */
    static Uri open(ContentResolver resolver, String name) {
        Uri uri = Uri.parse("content://" + AUTHORITY + "/" + name);
        // The supplier builds a new FileInputStream on each read, so the same Uri can be read more
        // than once. A missing file turns into an AssertionError that fails the test.
        shadowOf(resolver).registerInputStreamSupplier(uri, () -> {
            try {
                return new FileInputStream(new File(folder, name));
            } catch (FileNotFoundException e) {
                throw new AssertionError(e);
            }
        });
        return uri;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // Ignores the projection, selection and sort order; the result always has one row with
        // these two columns.
        MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
        File file = new File(folder, uri.getLastPathSegment());
        // File.length is 0 for a file that doesn't exist, so a wrong name shows up as an empty
        // document rather than an exception.
        cursor.addRow(new Object[]{file.getName(), file.length()});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // Every document is reported with the generic binary type, whatever its extension.
        return "application/octet-stream";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The provider is read-only; any write fails.
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        throw new UnsupportedOperationException();
    }
}
