/*
 * Sets up app-wide services when the process starts: push notification handlers, Joda time zone
 * data, and the Realm database's default configuration with a schema version and migration. It
 * then registers a navigation drawer image loader. That loader fetches images through an
 * authenticated Picasso instance, resizes them to the badge size, crops them into circles and
 * picks placeholders by tag. onCreate stores the instance in a static field so that getContext can
 * return a Context from anywhere.
 */
package br.com.calvedex.application;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import br.com.calvedex.R;
import br.com.calvedex.controller.util.CustomNotificationOpenedHandler;
import br.com.calvedex.controller.util.CustomNotificationReceivedHandler;
import br.com.calvedex.controller.util.PicassoAuthenticated;
import br.com.calvedex.modelRealm.FarminRealmMigration;

import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.materialdrawer.util.AbstractDrawerImageLoader;
import com.mikepenz.materialdrawer.util.DrawerImageLoader;
import com.mikepenz.materialdrawer.util.DrawerUIUtils;
import com.onesignal.OneSignal;
import com.squareup.picasso.RequestCreator;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

import net.danlew.android.joda.JodaTimeAndroid;

public class FarminApp extends Application {


    private static FarminApp application;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getContext returns this field, so it is null until this line has run.
        application = this;

        OneSignal.startInit(this)
                .setNotificationOpenedHandler(new CustomNotificationOpenedHandler())
                .setNotificationReceivedHandler(new CustomNotificationReceivedHandler())
                .init();

        JodaTimeAndroid.init(this);

        // Realm has to be initialised before a RealmConfiguration is built or any Realm is opened.
        Realm.init(this);

        // When the database on disk has a lower schema version than 29, Realm runs
        // FarminRealmMigration on open. Any model change needs this number raised together with a
        // matching migration step.
        RealmConfiguration realmConfiguration = new RealmConfiguration
                .Builder()
                .schemaVersion(29)
                .migration(new FarminRealmMigration())
                .build();

        Realm.setDefaultConfiguration(realmConfiguration);

        Log.i("Realm is located at:", realmConfiguration.getPath());

        DrawerImageLoader.init(new AbstractDrawerImageLoader() {

            // Read once when the loader is created and truncated to whole pixels, so 40.7px
            // becomes 40. It is used for both width and height in set.
            int badgeSize = (int) getResources().getDimension(R.dimen.badge_size);

            @Override
            public void set(ImageView imageView, Uri uri, Drawable placeholder, String tag) {
                RequestCreator requestCreator = PicassoAuthenticated.getInstance(imageView.getContext()).getPicasso()
                        .load(uri)
                        .placeholder(placeholder);
                // The image is resized to a square badge, center-cropped, then cut into a circle.
                // If loading fails, the user_image drawable is shown instead.
                requestCreator
                        .resize(badgeSize, badgeSize)
                        .rotate(0f)
                        .centerCrop()
                        .error(getResources().getDrawable(R.drawable.user_image))
                        .transform(new CropCircleTransformation())
                        .into(imageView);
            }

            @Override
            public void cancel(ImageView imageView) {
            }

            @Override
            public Drawable placeholder(Context ctx, String tag) {
                //define different placeholders for different imageView targets
                //default tags are accessible via the DrawerImageLoader.Tags
                if (DrawerImageLoader.Tags.PROFILE.name().equals(tag)) {
                    return DrawerUIUtils.getPlaceHolder(ctx);
                } else if (DrawerImageLoader.Tags.ACCOUNT_HEADER.name().equals(tag)) {
                    // The account header placeholder is a 56dp square of the primary colour with
                    // blank icon text.
                    return new IconicsDrawable(ctx).iconText(" ").backgroundColorRes(R.color.primary).sizeDp(56);
                } else if ("customUrlItem".equals(tag)) {
                    return new IconicsDrawable(ctx).iconText(" ").backgroundColorRes(R.color.md_red_500).sizeDp(56);
                }

                //any other tag falls back to the default placeholder

                return super.placeholder(ctx, tag);
            }
        });
    }

    /**
     * Returns null if called before onCreate has run.
     */
    public static Context getContext() {
        return application;
    }

}
