/*
 * Shows the fertilization result settings layout, where initComponents does nothing. It hides a
 * fixed set of menu actions, reports RESULT_CANCELED on back and cancels any open Realm
 * transaction when finishing.
 */
package br.com.calvedex.view;

import android.os.Bundle;

import br.com.calvedex.R;

public class AnimalFertilizationResultConfigActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.animal_fertilization_result_config);
        setTitle(R.string.settings_animal_individual_entry);
        initComponents();

        invalidateOptionsMenu(R.id.action_filter, R.id.action_settings,
                R.id.action_sanity, R.id.action_weighing, R.id.action_body_condition_score, R.id.action_maternal_skill);
    }

    @Override
    public void finish() {
        super.finish();
        // Checked after super.finish(); any uncommitted change from this screen is discarded.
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

    private void initComponents(){

    }
}
