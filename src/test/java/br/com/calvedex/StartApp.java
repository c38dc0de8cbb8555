/*
 * Starts the app once as a user would and reports its first screen, run as a single JUnit test. It
 * starts FarmServer, prepares the host, builds LauncherActivity and then whichever activity the
 * launcher started, then prints every visible text of that screen and draws it into a PNG. NATIVE
 * graphics mode makes drawing produce real pixels rather than empty bitmaps. The server is stopped
 * in every case, even when a step throws.
 */
package br.com.calvedex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import br.com.calvedex.view.LauncherActivity;
import farmserver.FarmServer;

/**
 * The start command (README), not a test: mvn -B test -Dtest=StartApp. Starts the server stand-in,
 * then the app through its manifest (FarminApp, the host's part in Host, and the launcher), prints the texts of the first
 * screen and saves its picture as target/screenshots/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The server is up before the app starts, so any request made while the screens are built
        // has something to reach.
        FarmServer server = FarmServer.start();
        try {
            Host.start();
            Robolectric.buildActivity(LauncherActivity.class).setup();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The screen class comes from the started Intent, so this follows whatever the
            // launcher chose rather than a fixed screen.
            Activity screen = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            // Runs posted work such as layout passes, so the view tree has its sizes before it is
            // printed and drawn.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("First screen: " + screen.getClass().getSimpleName());
            printTexts(screen.getWindow().getDecorView());

            View root = screen.getWindow().getDecorView();
            // The bitmap has the decor view's laid-out size; a width or height of 0 would make
            // createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new android.graphics.Canvas(bitmap));
            File out = new File("target/screenshots/start.png");
            // mkdirs creates target/screenshots if it is missing, so the stream below can open the
            // file.
            out.getParentFile().mkdirs();
            try (FileOutputStream stream = new FileOutputStream(out)) {
                // PNG is lossless, so the quality of 100 has no effect on it.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("Picture: " + out.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /**
     * Walks the view tree depth first; a view that is not VISIBLE is skipped together with all its
     * children.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Shows the text when there is one, else the hint in brackets, so an empty field with
            // hint "E-mail" prints "[E-mail]"; with neither, nothing is printed.
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : text.getHint() == null ? "" : "[" + text.getHint() + "]";
            if (!shown.isEmpty()) {
                System.out.println("  " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
