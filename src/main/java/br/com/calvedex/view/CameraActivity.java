/*
 * Takes a photo with an external camera app into a fixed file under the app's files directory,
 * then opens it in an image viewer and closes. The file is shared through a FileProvider URI, with
 * write permission for the camera and read permission for the viewer. On first creation any
 * previous photo is deleted. After recreation the File comes from the saved state, so
 * onActivityResult still knows where the image is.
 */
package br.com.calvedex.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import br.com.calvedex.R;

import java.io.File;

public class CameraActivity extends BaseActivity {

  /**
   * Request code checked in onActivityResult.
   */
  private static final int CONTENT_REQUEST=1337;
  private static final String EXTRA_FILENAME="br.com.calvedex.EXTRA_FILENAME";
  private static final String FILENAME= "CameraContentDemo.jpeg";
  private static final String PHOTOS = "photos";
  /**
   * FileProvider.getUriForFile needs this to match a provider authority declared for the app.
   */
  private static final String AUTHORITY = "br.com.calvedex.provider";

  private File output=null;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.camera);
    setTitle(R.string.alteracao_parto);

    // The camera is launched only on first creation; on recreation the saved File is restored
    // instead.
    if (savedInstanceState==null) {
      File dir=new File(getFilesDir(), PHOTOS);
      output=new File(dir, FILENAME);

      // Deletes an earlier photo, or creates the photos directory when no file exists there yet.
      if (output.exists()) {
        output.delete();
      }
      else {
        output.getParentFile().mkdirs();
      }

      Intent i=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
      i.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, AUTHORITY, output));
      i.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

      // When no app handles the capture intent, a toast is shown and the activity finishes.
      try {
        startActivityForResult(i, CONTENT_REQUEST);
        galleryAddPic();
      }
      catch (ActivityNotFoundException e) {
        Toast.makeText(this, R.string.alert_dialog_confirma_castracao, Toast.LENGTH_LONG).show();
        finish();
      }
    }
    else {
      output=(File)savedInstanceState.getSerializable(EXTRA_FILENAME);
    }
  }


  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    outState.putSerializable(EXTRA_FILENAME, output);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only a successful capture opens the viewer and finishes; other results leave this activity
    // open.
    if (requestCode == CONTENT_REQUEST && resultCode == Activity.RESULT_OK) {
      Intent i=new Intent(Intent.ACTION_VIEW);
      i.setDataAndType(FileProvider.getUriForFile(this, AUTHORITY, output), "image/jpeg");
      i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      try {
        startActivity(i);
      }
      catch (ActivityNotFoundException e) {
        Toast.makeText(this, R.string.alert_dialog_confirma_castracao, Toast.LENGTH_LONG).show();
      }
      finish();
    }
  }

  private void galleryAddPic() {
    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
    Uri contentUri = Uri.fromFile(output);
    mediaScanIntent.setData(contentUri);
    this.sendBroadcast(mediaScanIntent);
  }
}
