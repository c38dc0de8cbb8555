/*
 * Shows the counting-event history of one management, whose id comes from the
 * "ANIMALMANAGEMENTOID" extra. The list fragment pulls its data through getCountingEvents, which
 * passes the id to getOrderedEventsByAnimalManagementOID from BaseActivity.
 */
package br.com.calvedex.view;

import android.os.Bundle;

import br.com.calvedex.R;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.calvedex.view.fragment.AnimalCountingEventListFragment;

import io.realm.OrderedRealmCollection;

public class AnimalCountingEventListActivity extends BaseActivity implements AnimalCountingEventListFragment.GetCountingEvent {

    private Long animalManagementOID;
    AnimalCountingEventListFragment mAnimalCountingListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle extras = getIntent().getExtras();
        if (extras == null) {
            this.animalManagementOID = null;
        } else {
            // Extras without the key give 0 from getLong, which is then used as the management id
            // for the event query.
            this.animalManagementOID = extras.getLong("ANIMALMANAGEMENTOID");
        }

        setContentView(R.layout.animal_counting_event_list_activity);
        setTitle(getString(R.string.title_contagem_historico));

        // The fragment is taken from the inflated layout, so this lookup must follow
        // setContentView.
        mAnimalCountingListFragment = (AnimalCountingEventListFragment) getSupportFragmentManager().findFragmentById(R.id.frm_list);

        invalidateOptionsMenu(new int[] { R.id.action_settings, R.id.action_filter, R.id.action_sanity, R.id.action_weighing,R.id.action_body_condition_score,
                R.id.action_maternal_skill});
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the fragment reference once the activity is destroyed.
        mAnimalCountingListFragment = null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public OrderedRealmCollection<ZooEventRealm> getCountingEvents() {
        return getOrderedEventsByAnimalManagementOID(this.animalManagementOID);
    }

}
