/*
 * Robolectric tests of the signed-in home screen: dashboard cards, the event calendar, the farm
 * map, the location permission prompt and the toolbar layout. Most tests first seed the test
 * server with animals or weighings, then call loggedInAndSynced so MainActivity starts with that
 * data already synced. The tab helper switches the bottom bar and runs the main looper before it
 * reads the shown fragment's view. Private fields of MapHomeFragment are set or read by
 * reflection, and the marked helper walks the calendar's view tree to find day cells that carry a
 * DotSpan.
 */
package br.com.calvedex.account;

import br.com.calvedex.AppTestBase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import br.com.calvedex.R;
import br.com.calvedex.controller.adapter.DashboardCardsAdapter;
import br.com.calvedex.controller.adapter.EventHomeAdapter;
import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.FarmRealm;
import br.com.calvedex.view.ListagemGeralRelatoryActivity;
import br.com.calvedex.view.LoginActivity;
import br.com.calvedex.view.MainActivity;
import br.com.calvedex.view.TourActivity;
import br.com.calvedex.view.fragment.MapHomeFragment;
import br.com.calvedex.view.util.DashboardCard;
import io.realm.Realm;

import static org.robolectric.Shadows.shadowOf;

public class HomeJobTest extends AppTestBase {

    @Test
    public void dashboardCountsTheFarmsAnimalsAndOpensTheListing() {
        // Three animals are seeded with 1 as their first argument and one with 2, and the
        // dashboard totals three. Their weights give the total weight card, 450 + 200 + 600 =
        // 1250, and the one seeded with a null last argument matches the single unidentified
        // animal.
        Farm.animal(server, 1, 4, "PREGNANT", 450, "BR-1");
        Farm.animal(server, 1, 2, "PROCEEDING", 200, null);
        Farm.animal(server, 1, 1, "AVALIABLE", 600, "BR-3");
        Farm.animal(server, 2, 1, "AVALIABLE", 550, "BR-9");
        MainActivity main = loggedInAndSynced();
        Realm realm = Realm.getDefaultInstance();
        // Realm writes need an open transaction, so the flag is set between begin and commit. The
        // first card's sync notice must then start with "1 ".
        realm.beginTransaction();
        realm.where(AnimalRealm.class).equalTo("name", "sem brinco").findFirst().setAbleToUpload(true);
        realm.commitTransaction();
        realm.close();

        RecyclerView cards = tab(main, R.id.navigation_dashboard, "dashboardHomeFragment").findViewById(R.id.rv_list);
        DashboardCardsAdapter adapter = (DashboardCardsAdapter) cards.getAdapter();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            shown.add(((DashboardCard) adapter.getItem(i)).getTextoPrincipal());
        }
        // total, males, females, covered, pregnant, total weight, without identification
        assertEquals(Arrays.asList("3", "1", "2", "1", "1", "1250", "1"), shown);
        assertTrue(((DashboardCard) adapter.getItem(0)).getTextoAvisoSync().startsWith("1 "));

        // Position 2 is the third card, females in the order checked above; its click must start
        // the listing with extra "tipo" equal to 7.
        cards.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(7, follow(ListagemGeralRelatoryActivity.class).getIntent().getIntExtra("tipo", -1));
    }

    @Test
    public void calendarMarksDaysWithEventsAndListsTheChosenDay() {
        Calendar today = Calendar.getInstance();
        // Picks a second day in the same month so both marked days appear in one month view: today
        // the 15th gives 1, and today the 1st gives 2.
        int otherDay = today.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1;
        Calendar other = (Calendar) today.clone();
        other.set(Calendar.DAY_OF_MONTH, otherDay);
        int cow = Farm.animal(server, 1, 4, "AVALIABLE", 450, "BR-1");
        int bull = Farm.animal(server, 1, 1, "AVALIABLE", 600, "BR-3");
        // The cow is weighed on both days and the bull only on the other day, so the other day
        // holds two events.
        Farm.weighing(server, cow, 452, today.getTimeInMillis());
        Farm.weighing(server, cow, 440, other.getTimeInMillis());
        Farm.weighing(server, bull, 590, other.getTimeInMillis());
        MainActivity main = loggedInAndSynced();

        View calendar = tab(main, R.id.navigation_event, "eventCalendarHomeFragment").findViewById(R.id.calendarView);
        List<TextView> marked = marked(calendar);
        List<String> days = new ArrayList<>();
        for (TextView day : marked) {
            days.add(day.getText().toString());
        }
        // Both lists are sorted as strings, so marked cells found in any order still match.
        days.sort(null);
        List<String> expected = new ArrayList<>(Arrays.asList(String.valueOf(otherDay),
                String.valueOf(today.get(Calendar.DAY_OF_MONTH))));
        expected.sort(null);
        assertEquals(expected, days);

        for (TextView day : marked) {
            if (day.getText().toString().equals(String.valueOf(otherDay))) {
                int[] drawn = new int[1];
                ((Spanned) day.getText()).getSpans(0, 1, DotSpan.class)[0].drawBackground(new Canvas() {
                    @Override
                    public void drawCircle(float x, float y, float radius, Paint paint) {
                        drawn[0] = paint.getColor();
                    }
                }, new Paint(), 0, 10, 0, 5, 10, day.getText(), 0, 1, 0);
                assertEquals(main.getColor(R.color.PrimaryGreenDark), drawn[0]);
                day.performClick();
            }
        }
        // Runs the work posted by the day click so the day's event list is filled before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = main.getSupportFragmentManager().findFragmentByTag("eventCalendarHomeFragment")
                .getView().findViewById(R.id.frgmnt_evnts).findViewById(R.id.rv_list);
        EventHomeAdapter events = (EventHomeAdapter) list.getAdapter();
        // The other day's two weighings show as one WeighingEvent row, whose count text must read
        // "2".
        assertEquals(1, events.getItemCount());
        assertEquals("WeighingEvent", events.getItem(0).getType());
        // RecyclerView creates no child views until it is measured and laid out; without this,
        // getChildAt(0) would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 2000);
        assertEquals("2", ((TextView) list.getChildAt(0).findViewById(R.id.count)).getText().toString());
    }

    @Test
    public void mapStoresTheFarmsPositionWhereTappedAndShowsItsAddress() throws Exception {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(-15.6);
        here.setLongitude(-47.7);
        here.setTime(System.currentTimeMillis());
        // The simulated GPS fix is set before login, so the map can center on it when it opens.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(here);
        MainActivity main = loggedInAndSynced();
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("mapHomeFragment");
        Address address = new Address(Locale.getDefault());
        address.setLocality("Planaltina");
        Geocoder geocoder = new Geocoder(main);
        // The shadow geocoder answers any reverse lookup with this single address, and reflection
        // then puts it into the fragment's private "gc" field in place of its own.
        shadowOf(geocoder).setFromLocation(Collections.singletonList(address));
        Field gc = MapHomeFragment.class.getDeclaredField("gc");
        gc.setAccessible(true);
        gc.set(home, geocoder);

        // the map opens on the device's position; the user taps there
        View map = home.getChildFragmentManager().findFragmentById(R.id.mapFragment).getView();
        // The map needs a real size before it takes touches; 300, 400 is the center of the 600 by
        // 800 area.
        map.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        map.layout(0, 0, 600, 800);
        Screen.touch(map, 300, 400);
        Realm realm = Realm.getDefaultInstance();
        // The farm is found by the code stored in Preferences; after the first tap its stored
        // latitude and longitude must equal the simulated fix.
        FarmRealm farm = realm.where(FarmRealm.class).equalTo("code", Preferences.getInstance(main).getFarmCode()).findFirst();
        assertEquals(-15.6, farm.getLatitude(), 1e-9);
        assertEquals(-47.7, farm.getLongitude(), 1e-9);

        // A second tap on the same spot must show the geocoded locality and the farm's name, each
        // exactly once.
        Screen.touch(map, 300, 400);
        assertEquals(1, Screen.withText(map, "Planaltina").size());
        assertEquals(1, Screen.withText(map, farm.getName()).size());
        realm.close();
    }

    @Test
    public void locationGrantedWhenTheMapAsksTurnsOnTheMyLocationLayer() throws Exception {
        // Sign-in is driven by hand instead of loggedInAndSynced so both location permissions can
        // be denied before MainActivity is created.
        LoginActivity login = launch(LoginActivity.class);
        signIn(login, SEED_EMAIL, SEED_PASSWORD);
        waitFor(login::isFinishing);
        follow(TourActivity.class).callMainActivity(null);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = follow(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle(); // the map is ready and asks

        // The permissions the map asked for are granted, then the result is delivered with two
        // GRANTED entries, one per requested permission.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        app.grantPermissions(asked.requestedPermissions);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The private mGoogleMap field is read by reflection to check that its my-location layer
        // is now on.
        Field map = MapHomeFragment.class.getDeclaredField("mGoogleMap");
        map.setAccessible(true);
        assertTrue(((GoogleMap) map.get(main.getSupportFragmentManager().findFragmentByTag("mapHomeFragment"))).isMyLocationEnabled());
        String done = main.getString(R.string.sync_sucesso);
        // The test also waits until the latest toast shows the sync success text.
        waitFor(() -> done.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void toolbarShowsTheTitleWithNotificationsAtItsRight() {
        MainActivity main = loggedInAndSynced();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // The title is found as the toolbar child whose text equals the toolbar title.
        TextView title = Screen.withText(toolbar, toolbar.getTitle().toString()).get(0);
        View notifications = toolbar.getMenu().findItem(R.id.action_notifications).getActionView();
        assertTrue(title.isShown() && title.getWidth() > 0);
        int[] titleAt = new int[2];
        int[] notificationsAt = new int[2];
        int[] toolbarAt = new int[2];
        title.getLocationInWindow(titleAt);
        notifications.getLocationInWindow(notificationsAt);
        toolbar.getLocationInWindow(toolbarAt);
        // Window x positions are compared: the notifications view must start at or after the
        // title's right edge and end past the toolbar's middle, so for a toolbar at 0 that is 1080
        // wide it must end beyond 540.
        assertTrue(notificationsAt[0] >= titleAt[0] + title.getWidth());
        assertTrue(notificationsAt[0] + notifications.getWidth() > toolbarAt[0] + toolbar.getWidth() / 2);
    }

    /** Taps a tab of the bottom bar and returns the view of the fragment it shows. */
    static View tab(MainActivity main, int item, String tag) {
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(item);
        // Selecting an item commits a fragment transaction on the main looper; without idling,
        // findFragmentByTag could find no fragment yet.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /** Day views of the calendar that carry the event dot. */
    private static List<TextView> marked(View view) {
        // Depth-first walk: a visible TextView with at least one DotSpan anywhere in its text is
        // collected, and every child of a ViewGroup is searched in turn.
        List<TextView> found = new ArrayList<>();
        if (view instanceof TextView && ((TextView) view).getText() instanceof Spanned) {
            Spanned text = (Spanned) ((TextView) view).getText();
            if (view.getVisibility() == View.VISIBLE && text.getSpans(0, text.length(), DotSpan.class).length > 0) {
                found.add((TextView) view);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(marked(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }
}
