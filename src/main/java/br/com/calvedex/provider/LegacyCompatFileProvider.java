/*
 * Serves app files to other apps through the AndroidX FileProvider, but hands each query result
 * back wrapped in a compatibility cursor and logs every query.
 */
package br.com.calvedex.provider;

import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;

import br.com.calvedex.R;

import com.commonsware.cwac.provider.LegacyCompatCursorWrapper;

public class LegacyCompatFileProvider extends FileProvider {
  public LegacyCompatFileProvider() {
    // The shared paths come from the file_paths XML resource passed to the FileProvider
    // constructor.
    super(R.xml.file_paths);
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                      String sortOrder) {

    Log.i("Cursor" , "query");
    // The CWAC wrapper adds the columns that some older client apps expect to a cursor they would
    // otherwise reject.
    return (new LegacyCompatCursorWrapper(super.query(uri, projection, selection,
        selectionArgs, sortOrder)));
  }
}
