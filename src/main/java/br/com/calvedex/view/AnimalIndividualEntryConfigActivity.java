/*
 * Settings screen for individual animal entry that sets its layout and title; beyond that it rolls
 * back any open Realm transaction on finish and reports RESULT_CANCELED on back press.
 */
package br.com.calvedex.view;

import android.os.Bundle;

import br.com.calvedex.R;

public class AnimalIndividualEntryConfigActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.animal_individual_entry_config);
        setTitle(R.string.settings_animal_individual_entry);
        initComponents();
        invalidateOptionsMenu(new int[]{R.id.action_filter, R.id.action_settings, R.id.action_sanity,
                R.id.action_weighing, R.id.action_body_condition_score, R.id.action_maternal_skill});
    }

    /**
     * A Realm transaction left open on the shared realm is cancelled when the screen closes, so
     * nothing pending is committed.
     */
    @Override
    public void finish() {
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

    private void initComponents() {
    }

}
