/*
 * Shows the notification list in a fragment and, each time it is created, marks every stored
 * notification whose read flag is null or false as read in one Realm transaction. The fragment is
 * looked up by tag before one is made, so a recreated activity reuses the fragment the manager
 * restored. deleteItem removes stored notifications by oid through the inherited realm instance.
 */
package br.com.calvedex.view;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import br.com.calvedex.R;
import br.com.calvedex.modelRealm.OneSignalNotificationRealm;
import br.com.calvedex.view.fragment.NotificationFragment;

import io.realm.RealmResults;

public class NotificationActivity extends BaseActivity {

    private NotificationFragment frag = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        setTitle(R.string.title_notificacoes);
        FragmentTransaction transaction;
        // Looking the fragment up by tag first keeps a recreated activity from committing a second
        // NotificationFragment when the fragment manager already restored one.
        frag = (NotificationFragment) getSupportFragmentManager().findFragmentByTag("notificationFrag");
        if (frag == null) {
            frag = new NotificationFragment();
            transaction = this.getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.rl_fragment_container, frag, "notificationFrag");
            transaction.commit();
        }
        setAllNotificationAsRead();
        invalidateOptionsMenu(new int[]{R.id.action_filter, R.id.action_settings, R.id.action_notifications, R.id.action_sanity, R.id.action_weighing, R.id.action_body_condition_score, R.id.action_maternal_skill});
    }

    private void setAllNotificationAsRead() {
        try {
            realm.beginTransaction();
            // Null counts as unread, so records whose flag was never set are matched along with
            // those set to false.
            RealmResults<OneSignalNotificationRealm> notifications = realm.where(OneSignalNotificationRealm.class).isNull("read").or().equalTo("read", false).findAll();
            // Each pass updates only the first match and then checks the results again, so the
            // loop ends only once updated records stop satisfying the query.
            while (!notifications.isEmpty()) {
                notifications.first().setRead(true);
            }
            realm.commitTransaction();
        } catch (Exception err) {
            // Any failure discards the whole batch, leaving every flag as it was.
            realm.cancelTransaction();
        }
    }

    public void deleteItem(OneSignalNotificationRealm notification) {
        Long notificationOID = notification.getOid();
        try {
            realm.beginTransaction();
            // Matches on the oid value rather than on the passed object: all records with that oid
            // are deleted, and if there are none, nothing changes.
            RealmResults<OneSignalNotificationRealm> results = realm.where(OneSignalNotificationRealm.class).equalTo("oid", notificationOID).findAll();
            results.deleteAllFromRealm();
            realm.commitTransaction();
        } catch (Exception err) {
            realm.cancelTransaction();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        frag = null;
        super.onDestroy();
    }
}
