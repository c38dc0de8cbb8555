/*
 * Does on Robolectric what Android does before an app starts: it points the public storage folders
 * into external storage and creates every content provider the manifest declares. AppTestBase and
 * StartApp call it once per run, before the first activity is built, so code that needs Picasso's
 * provider or the app's file provider finds them in place.
 */
package br.com.calvedex;

import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Environment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The host's part that Robolectric, the app's host here, leaves out; the start command and the tests start
 * the app through it. On a device, Android creates every provider the manifest declares (Picasso's, the app's
 * file provider) before the app runs, and the public folders (Pictures) lie inside external storage.
 */
public final class Host {

    private Host() {
    }

    /** Lays out the device's storage and creates the providers the manifest declares, as Android does. */
    public static void start() throws Exception {
        // Makes the public folders, Pictures among them, resolve inside the external storage
        // directory, as they do on a device.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        Application app = RuntimeEnvironment.getApplication();
        // GET_META_DATA is needed as well as GET_PROVIDERS, since FileProvider reads its paths
        // resource from the provider's meta-data.
        for (ProviderInfo provider : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers) {
            // Each provider is loaded by its manifest class name and created with its own
            // ProviderInfo, so its authority and meta-data are attached.
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
    }
}
