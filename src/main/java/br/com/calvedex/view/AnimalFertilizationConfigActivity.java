/*
 * Hosts the fertilization settings layout and answers the fragment's GetInseminators callback with
 * BaseActivity's list. It hides a fixed set of menu actions, reports RESULT_CANCELED on back and
 * discards any open Realm transaction when finishing.
 */
package br.com.calvedex.view;

import android.os.Bundle;

import br.com.calvedex.R;
import br.com.calvedex.modelRealm.PersonRealm;
import br.com.calvedex.view.fragment.AnimalFertilizationConfigFragment;

import io.realm.OrderedRealmCollection;

public class AnimalFertilizationConfigActivity extends BaseActivity implements AnimalFertilizationConfigFragment.GetInseminators {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.animal_fertilization_config);
        setTitle(R.string.settings_animal_individual_entry);
        initComponents();

        invalidateOptionsMenu(R.id.action_filter, R.id.action_settings,
                R.id.action_sanity, R.id.action_weighing, R.id.action_body_condition_score, R.id.action_maternal_skill);
    }

    @Override
    public void finish() {
        // The transaction is cancelled after super.finish(), so work a fragment left uncommitted
        // is rolled back instead of staying open.
        super.finish();
        if (realm.isInTransaction()) {
            realm.cancelTransaction();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public OrderedRealmCollection<PersonRealm> getInseminators() {
        // Delegates to BaseActivity, so the fragment gets the same inseminator collection as the
        // other screens.
        return super.getInseminators();
    }

    private void initComponents(){

    }
}
