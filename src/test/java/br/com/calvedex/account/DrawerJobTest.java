/*
 * End-to-end tests of jobs reached through the side drawer of MainActivity: the tour, switching
 * farms, the information screen, the privacy policy, and changing the user's photo from the
 * gallery or the camera. Each test sets up farm data on the server through Farm when it needs it,
 * logs in and syncs through AppTestBase, then drives the drawer and follows the screens it opens.
 * The photo tests play the other app's part by writing the image themselves and handing the result
 * back to MainActivity, then wait until the server has received the bytes and the stored user
 * points at the uploaded image.
 */
package br.com.calvedex.account;

import br.com.calvedex.AppTestBase;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import br.com.calvedex.R;
import br.com.calvedex.controller.adapter.DashboardCardsAdapter;
import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.modelRealm.UserRealm;
import br.com.calvedex.view.InformationActivity;
import br.com.calvedex.view.MainActivity;
import br.com.calvedex.view.PrivacyPolicyActivity;
import br.com.calvedex.view.TourActivity;
import br.com.calvedex.view.fragment.TourFrag4;
import br.com.calvedex.view.util.DashboardCard;
import io.realm.Realm;

public class DrawerJobTest extends AppTestBase {

    @Test
    public void tourPagesThroughItsFourScreensAndBackToMain() {
        MainActivity main = loggedInAndSynced();
        // Drawer item 125 is expected to start TourActivity, as follow asserts next.
        Screen.drawer(main, 125);
        TourActivity tour = follow(TourActivity.class);
        // Four taps from page 0 are made, yet the pager must stay on index 3, its last page.
        for (int i = 0; i < 4; i++) {
            Screen.tap(tour, "Próximo");
        }
        ViewPager pager = tour.findViewById(R.id.viewPager);
        assertEquals(3, pager.getCurrentItem());
        // The pager keeps neighbouring pages alive, so only the fragment that is both visible and
        // marked user-visible is the page on screen.
        assertEquals(TourFrag4.class, tour.getSupportFragmentManager().getFragments()
                .stream().filter(f -> f.isVisible() && f.getUserVisibleHint()).findFirst().get().getClass());
        Screen.tap(tour, "Pular");
        follow(MainActivity.class);
    }

    @Test
    public void choosingTheOtherFarmRefreshesTheDashboard() {
        // Farm 1 gets two animals and farm 2 one, so each farm's dashboard count is different.
        Farm.animal(server, 1, 4, "AVALIABLE", 450, "BR-1");
        Farm.animal(server, 1, 1, "AVALIABLE", 600, "BR-3");
        Farm.animal(server, 2, 1, "AVALIABLE", 550, "BR-9");
        MainActivity main = loggedInAndSynced();
        HomeJobTest.tab(main, R.id.navigation_dashboard, "dashboardHomeFragment");
        assertEquals(1, Screen.withText(main.getWindow().getDecorView(), "Sítio Santa Rita").size());

        // Drawer item 2 is expected to switch to farm code 2, as the Preferences check below
        // confirms.
        Screen.drawer(main, 2);
        assertEquals(Long.valueOf(2), Preferences.getInstance(main).getFarmCode());
        RecyclerView cards = main.getSupportFragmentManager().findFragmentByTag("dashboardHomeFragment")
                .getView().findViewById(R.id.rv_list);
        // The first card reads "1", farm 2's single animal, where farm 1 would read "2", so the
        // dashboard really reloaded.
        assertEquals("1", ((DashboardCard) ((DashboardCardsAdapter) cards.getAdapter()).getItem(0)).getTextoPrincipal());
    }

    @Test
    public void informationShowsItsThreeCards() {
        MainActivity main = loggedInAndSynced();
        Screen.drawer(main, 122);
        InformationActivity info = follow(InformationActivity.class);
        GridView grid = info.findViewById(R.id.gridView);
        assertEquals(3, grid.getAdapter().getCount());
        String[] titles = new String[3];
        for (int i = 0; i < 3; i++) {
            // A null convertView makes the adapter build a new view for each position, so each
            // title comes from its own card.
            titles[i] = ((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.txtPrincipal)).getText().toString();
        }
        assertArrayEquals(new String[] {"Painel do pecuarista", "Mapa do Calvedex", "Blog do pecuarista"}, titles);
    }

    @Test
    @Config(qualifiers = "pt-rBR")
    public void privacyPolicyIsShownInPortugueseOnAPortugueseDevice() throws IOException {
        assertTrue(privacyPage().contains("<h1>Política de privacidade</h1>"));
    }

    @Test
    public void privacyPolicyIsShownInEnglishOtherwise() throws IOException {
        assertTrue(privacyPage().contains("<h1>Privacy policy</h1>"));
    }

    /** The text of the page the privacy screen loads, read from the app's assets as its WebView does. */
    private String privacyPage() throws IOException {
        MainActivity main = loggedInAndSynced();
        Screen.drawer(main, 132);
        PrivacyPolicyActivity policy = follow(PrivacyPolicyActivity.class);
        // The shadow WebView records the URL it was last asked to load; nothing is rendered.
        String url = shadowOf((WebView) policy.findViewById(R.id.wv_content)).getLastLoadedUrl();
        String assets = "file:///android_asset/";
        assertTrue(url, url.startsWith(assets));
        try (InputStream page = policy.getAssets().open(url.substring(assets.length()))) {
            return new String(page.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void galleryPhotoIsStoredAndUploaded() throws IOException {
        // The device reports a camera in this test as well.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        MainActivity main = loggedInAndSynced();

        Intent pick = choosePhoto(main, R.id.rpplVwFrmGllry);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Written to the app's cache folder, the file can be handed back as a file URI just as a
        // gallery app's result would be.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "vaca.png");
        byte[] image = image();
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(image);
        }
        // receiveResult delivers the result to MainActivity for the pick Intent it started, as the
        // gallery app would.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertStoredAndUploaded(image);
    }

    @Test
    public void cameraPhotoIsStoredAndUploaded() throws IOException {
        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(packages).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        // Registers an activity that answers ACTION_IMAGE_CAPTURE, so the capture Intent resolves
        // to an app.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(packages).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        MainActivity main = loggedInAndSynced();

        Intent capture = choosePhoto(main, R.id.rpplVwFrmCrm);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // A content URI shows the output file was handed to the camera through the app's file
        // provider.
        assertEquals("content", ((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
        // the camera writes the picture into the file the app made for it
        File[] taken = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        // Exactly one file has to exist: the empty one the app created for the camera before
        // starting it.
        assertEquals(1, taken.length);
        byte[] image = image();
        try (FileOutputStream out = new FileOutputStream(taken[0])) {
            out.write(image);
        }
        // The camera's result carries no data, so the app has to read the picture from the file it
        // created.
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, null);
        assertStoredAndUploaded(image);
    }

    /** Taps the avatar in the drawer header, then the dialog's option; returns the Intent it started. */
    private Intent choosePhoto(MainActivity main, int option) {
        main.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_account_header_current).performClick();
        // A condition that already holds still runs the looper once, which commits the dialog
        // fragment the click showed.
        waitFor(() -> true);
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialog_photo_fragment");
        Screen.ripple(dialog.getDialog().findViewById(option));
        return shadowOf(main).getNextStartedActivity();
    }

    private void assertStoredAndUploaded(byte[] image) {
        // Waits until the server has received the image under the key "pessoa/10", then compares
        // it byte for byte with what was written.
        waitFor(() -> server.images().containsKey("pessoa/10"));
        assertArrayEquals(image, server.images().get("pessoa/10"));
        Realm realm = Realm.getDefaultInstance();
        UserRealm user = realm.where(UserRealm.class).findFirst();
        // The stored user must end with an image URL on the server and no local image path left.
        waitFor(() -> String.valueOf(user.getImageURL()).endsWith("/images/pessoa/10"));
        assertNull(user.getImageURLLocal());
        realm.close();
    }

    /**
     * Compresses a blank 8 by 8 bitmap to PNG: a small, valid image whose bytes can be compared
     * exactly after upload.
     */
    private static byte[] image() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, bytes);
        return bytes.toByteArray();
    }
}
