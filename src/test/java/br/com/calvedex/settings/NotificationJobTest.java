/*
 * Runs the app's push handling end to end under Robolectric. Payloads shaped like OneSignal's go
 * to CustomNotificationExtenderService, either directly or through the platform's receive
 * broadcast, and the service stores them as OneSignalNotificationRealm rows. The tests then check
 * four things: the unread badge on MainActivity, the NotificationActivity list (marking read,
 * deleting, opening a launch URL), the tray notification, and the log lines written when a push is
 * received or opened. The helpers split the work: payload builds the JSON, push hands it to the
 * service, and card finds a list row by its title.
 */
package br.com.calvedex.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.onesignal.OneSignal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import br.com.calvedex.R;
import br.com.calvedex.controller.adapter.NotificationAdapter;
import br.com.calvedex.controller.util.CustomNotificationExtenderService;
import br.com.calvedex.modelRealm.OneSignalNotificationRealm;
import br.com.calvedex.view.LauncherActivity;
import br.com.calvedex.view.MainActivity;
import br.com.calvedex.view.NotificationActivity;
import io.realm.Realm;

public class NotificationJobTest extends SettingsTestBase {

    /**
     * Launch URL of the first push in the first test. The same string must come back from the
     * stored row and as the data of the VIEW intent that the card's "more" button starts.
     */
    private static final String CAMPAIGN = "https://app.campora.example/campanha";

    /** A push as OneSignal's payload carries it: "custom" holds its id, launch URL and extra data. */
    private static String payload(String id, String title, String body, String image, String url, JSONObject data)
            throws JSONException {
        // "custom" is put as a string, not as a nested object. A null id, url or data removes that
        // key, because org.json's put drops a mapping whose value is null; that is how the second
        // push ends up with no launch URL and no additional data.
        JSONObject custom = new JSONObject().put("i", id).put("u", url).put("a", data);
        return new JSONObject().put("custom", custom.toString()).put("title", title).put("alert", body)
                .put("bicon", image).toString();
    }

    /** OneSignal starts the extender service with the payload; the service works it off the main thread. */
    private void push(String json) {
        // The timestamp extra is in whole seconds, so the milliseconds are divided by 1000; for
        // example, 1700000000123 ms becomes 1700000000.
        Intent work = new Intent("com.onesignal.NotificationExtender").putExtra("json_payload", json)
                .putExtra("timestamp", System.currentTimeMillis() / 1000);
        // Creates the service and delivers one start with flags 0 and start id 1. Storing happens
        // off the main thread, so callers wait on Realm or on the log before asserting.
        Robolectric.buildService(CustomNotificationExtenderService.class, work).create().startCommand(0, 1);
    }

    /**
     * Matches rows by title instead of by position, so the tests don't depend on the list's order.
     * It fails with the missing title when no row has it.
     */
    private View card(RecyclerView list, String title) {
        List<OneSignalNotificationRealm> data = ((NotificationAdapter) list.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            if (title.equals(data.get(i).getTitle())) {
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no card " + title);
    }

    @Test
    public void pushesAreStoredCountedListedReadDeletedAndOpened() throws Exception {
        // A logged-in, synced session is needed before the pushes, so that the stored rows and the
        // badge belong to it.
        loggedInAndSynced();
        push(payload("n1", "Vacinação de maio", "Campanha contra aftosa",
                "https://app.campora.example/images/vacina.png", CAMPAIGN, null));
        push(payload("n2", "Pesagem", "Pesar os bezerros", null, null, null));
        Realm realm = Realm.getDefaultInstance();
        // The pushes are stored asynchronously, so the test polls until both rows exist before
        // reading them.
        waitFor(() -> realm.where(OneSignalNotificationRealm.class).count() == 2);
        OneSignalNotificationRealm stored = realm.where(OneSignalNotificationRealm.class)
                .equalTo("title", "Vacinação de maio").findFirst();
        assertEquals("Campanha contra aftosa", stored.getBody());
        assertEquals("https://app.campora.example/images/vacina.png", stored.getImageURL());
        assertEquals(CAMPAIGN, stored.getLaunchURL());
        // A push is stored unread, which is what the badge counts.
        assertFalse(stored.getRead());

        // the app opened again: the bell counts the unread ones and opens the list
        MainActivity main = launch(MainActivity.class);
        TextView badge = main.findViewById(R.id.badge_notification);
        // Both pushes are unread at this point, so the badge shows "2".
        assertEquals("2", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
        ((View) badge.getParent()).performClick();
        NotificationActivity screen = follow(NotificationActivity.class);
        // Opening the list marks every stored push as read, before any card is touched.
        assertEquals(0, realm.where(OneSignalNotificationRealm.class).equalTo("read", false).count());
        RecyclerView list = screen.findViewById(R.id.rv_list);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Campanha contra aftosa",
                ((TextView) card(list, "Vacinação de maio").findViewById(R.id.notificationBody)).getText().toString());

        // one without a launch URL can't be opened; deleting it leaves the other
        assertFalse(card(list, "Pesagem").findViewById(R.id.notificationMore).isEnabled());
        // The delete button removes the row from both the adapter and Realm; the main looper is
        // idled so that the adapter's update runs before the counts are checked.
        card(list, "Pesagem").findViewById(R.id.notificationDelete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, realm.where(OneSignalNotificationRealm.class).count());

        card(list, "Vacinação de maio").findViewById(R.id.notificationMore).performClick();
        // Robolectric records started activities instead of launching them, so the browser intent
        // is read back from the shadow application.
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(CAMPAIGN, browser.getDataString());

        // back on the main screen the bell shows no unread count
        screen.finish();
        // A fresh MainActivity recounts the unread rows; with none left, the badge is hidden
        // instead of showing 0.
        MainActivity back = launch(MainActivity.class);
        assertEquals(View.INVISIBLE, ((TextView) back.findViewById(R.id.badge_notification)).getVisibility());
        realm.close();
    }

    @Test
    public void tappedPushLogsItsAdditionalDataOnly() throws Exception {
        // Only the first payload carries additional data, and only it is expected to produce a log
        // line.
        String withData = payload("n3", "Leilão", "Lote 12", null, null, new JSONObject().put("lote", "12"));
        String plain = payload("n4", "Aviso", "Sem dados", null, null, null);

        // Calls OneSignal's open entry point directly, as a tap on the notification would; the
        // main looper is idled afterwards so that the opened handler runs.
        OneSignal.handleNotificationOpen(RuntimeEnvironment.getApplication(),
                new JSONArray().put(new JSONObject(withData)), false, "n3");
        OneSignal.handleNotificationOpen(RuntimeEnvironment.getApplication(),
                new JSONArray().put(new JSONObject(plain)), false, "n4");
        shadowOf(Looper.getMainLooper()).idle();

        List<ShadowLog.LogItem> logged = ShadowLog.getLogsForTag("Log");
        // One log line for two opens shows that a push without additional data logs nothing.
        assertEquals(1, logged.size());
        // The message argument repeats the logged text, so a failure shows what was actually
        // written.
        assertTrue(logged.get(0).msg, logged.get(0).msg.equals("nofificationOpened: {\"lote\":\"12\"}"));
    }

    @Test
    public void pushSentToTheAppIsListedAndItsTapOpensTheApp() throws Exception {
        MainActivity main = loggedInAndSynced();
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication device = shadowOf(app);
        // Clears the services recorded so far, so that the next started service is the one this
        // broadcast causes.
        device.clearStartedServices();
        // as Play services delivers a push (it holds the permission the receiver asks for); high priority, so
        // OneSignal starts the extender service at once
        device.grantPermissions("com.google.android.c2dm.permission.SEND");
        // This payload has no title or alert inside "custom"; those travel as separate extras of
        // the broadcast.
        String custom = new JSONObject().put("i", "n5").put("a", new JSONObject().put("lote", "7")).toString();
        app.sendOrderedBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
                .putExtra("custom", custom).putExtra("title", "Pesagem").putExtra("alert", "Pesar o lote 7")
                .putExtra("pri", "10"), null);
        shadowOf(Looper.getMainLooper()).idle();
        // Under Robolectric the broadcast only records the service start, so the test runs the
        // service itself from the recorded intent.
        Intent work = device.getNextStartedService();
        assertEquals(CustomNotificationExtenderService.class.getName(), work.getComponent().getClassName());
        Robolectric.buildService(CustomNotificationExtenderService.class, work).create().startCommand(0, 1);
        // The received handler logs the push's additional data, which confirms that the service
        // processed it.
        waitFor(() -> ShadowLog.getLogsForTag("Log").size() == 1);
        assertEquals("notificationReceived: {\"lote\":\"7\"}", ShadowLog.getLogsForTag("Log").get(0).msg);

        // Drawer item 124 leads to NotificationActivity, which the next line follows.
        tapDrawerItem(main, 124);
        RecyclerView list = follow(NotificationActivity.class).findViewById(R.id.rv_list);
        assertEquals("Pesar o lote 7",
                ((TextView) card(list, "Pesagem").findViewById(R.id.notificationBody)).getText().toString());

        // a tap on the notification in the tray: the opened handler, and the app comes up
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        // Sending the content intent is the tray tap: it logs a second line, this time from the
        // opened handler, and brings up LauncherActivity.
        shown.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("nofificationOpened: {\"lote\":\"7\"}", ShadowLog.getLogsForTag("Log").get(1).msg);
        assertEquals(LauncherActivity.class.getName(), device.getNextStartedActivity().getComponent().getClassName());
    }
}
