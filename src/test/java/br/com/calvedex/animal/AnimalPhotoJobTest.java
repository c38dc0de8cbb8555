/*
 * Covers an animal's photo from its record screen: a camera shot that is uploaded, a photo removed
 * on the phone, and a gallery document that has no file path. The tests reach the record through
 * the choose screen's search for BR-101. They pick an option from the photo dialog fragment and
 * answer the activity it starts through the Robolectric activity shadow. The results are checked
 * both in Realm and in the test server's image and record stores.
 */
package br.com.calvedex.animal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import br.com.calvedex.AppTestBase;
import br.com.calvedex.R;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.settings.PickedDocuments;
import br.com.calvedex.view.ChooseAnimalTimelineActivity;
import br.com.calvedex.view.MainActivity;
import br.com.calvedex.view.TimeLineActivity;
import io.realm.Realm;

public class AnimalPhotoJobTest extends AppTestBase {

    @Test
    public void cameraPhotoIsStoredAndUploaded() throws IOException {
        int code = Herd.animal(server, "BR-101", 4, 1);
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // The camera feature is turned on, and an activity is registered for the image-capture
        // filter, so the camera option has something to start.
        packages.setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        ComponentName camera = new ComponentName("camera.example", "camera.example.Capture");
        packages.addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        packages.addIntentFilterForActivity(camera, capture);
        MainActivity main = loggedInAndSynced();
        TimeLineActivity timeline = timelineOfBR101(main);

        ShadowActivity.IntentForResult shot = photoFrom(timeline, R.id.rpplVwFrmCrm);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        byte[] photo = "jpeg bytes of a cow".getBytes(StandardCharsets.UTF_8);
        // The bytes written at the timeline's mCurrentPhotoPath are the bytes the upload is
        // expected to send.
        try (FileOutputStream out = new FileOutputStream(timeline.mCurrentPhotoPath)) {
            out.write(photo);
        }
        // The result carries no data, so the photo must be read from mCurrentPhotoPath.
        shadowOf(timeline).receiveResult(shot.intent, Activity.RESULT_OK, null);

        // Uploads are stored under the key "especime/" plus the animal's code.
        waitFor(() -> server.images().containsKey("especime/" + code));
        assertArrayEquals(photo, server.images().get("especime/" + code));
        AnimalRealm cow = Realm.getDefaultInstance().where(AnimalRealm.class).equalTo("code", (long) code).findFirst();
        // Once the upload is done, the animal's URL points at the server image and its local path
        // is cleared.
        waitFor(() -> String.valueOf(cow.getImageURL()).endsWith("/images/especime/" + code));
        assertNull(cow.getImageURLLocal());
    }

    /** A photo removed on the phone (a long press on it, an animal edited with no event) is removed on the server by the next sync. */
    @Test
    public void removedPhotoIsSentByTheNextSync() {
        int code = Herd.animal(server, "BR-101", 4, 1);
        // The seeded animal already has a server photo when the app first syncs.
        server.store("especimes/mobile").get(0).addProperty("imageURL", "https://app.herdsync.example/images/especime/" + code);
        MainActivity main = loggedInAndSynced();
        TimeLineActivity timeline = timelineOfBR101(main);

        // A long press on the profile image, then confirming the dialog, removes the photo on the
        // phone.
        timeline.findViewById(R.id.imgProfile).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertEquals(main.getString(R.string.sync_sucesso), syncFromDrawer(main));
        // The server record loses its imageURL only through the next sync.
        assertFalse(server.store("especimes/mobile").get(0).has("imageURL"));
    }

    @Test
    public void galleryImageWithoutAFilePathLeavesThePhotoAsItWas() {
        Herd.animal(server, "BR-101", 4, 1);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        // The provider is registered under the authority used by the picked URI below.
        Robolectric.setupContentProvider(PickedDocuments.class, "com.android.providers.downloads.documents");
        MainActivity main = loggedInAndSynced();
        TimeLineActivity timeline = timelineOfBR101(main);

        ShadowActivity.IntentForResult pick = photoFrom(timeline, R.id.rpplVwFrmGllry);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // a document from the picker: its provider names it but has no file path column
        shadowOf(timeline).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.providers.downloads.documents/vaca.jpg")));

        // The unreadable pick leaves the local path as it was before, which is null.
        assertNull(Realm.getDefaultInstance().where(AnimalRealm.class).findFirst().getImageURLLocal());
    }

    /** Drawer item 101, the search for BR-101 and its record. */
    private TimeLineActivity timelineOfBR101(MainActivity main) {
        main.callActivity(ChooseAnimalTimelineActivity.class);
        ChooseAnimalTimelineActivity choose = follow(ChooseAnimalTimelineActivity.class);
        ((EditText) choose.findViewById(R.id.searchField)).setText("BR-101");
        // An always-true waitFor lets the filtered list settle before the first card is tapped.
        waitFor(() -> true);
        Herd.tapCard(choose.findViewById(R.id.rv_list), 0);
        return follow(TimeLineActivity.class);
    }

    /** The record's photo button and one option of its dialog; returns the activity that option starts. */
    private ShadowActivity.IntentForResult photoFrom(TimeLineActivity timeline, int option) {
        timeline.findViewById(R.id.imgBttnPhtCmr).performClick();
        waitFor(() -> true);
        // The dialog is found by its fragment tag, and its option is tapped through Herd.
        DialogFragment options = (DialogFragment) timeline.getSupportFragmentManager().findFragmentByTag("dialog_photo_fragment");
        Herd.tap(options.getView().findViewById(option));
        return shadowOf(timeline).getNextStartedActivityForResult();
    }
}
