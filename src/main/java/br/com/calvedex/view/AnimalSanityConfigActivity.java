/*
 * Hosts the sanity settings fragment under the settings_sanity title and keeps a reference to it
 * until onDestroy. Closing rolls back any open Realm transaction, and back press returns
 * RESULT_CANCELED.
 */
package br.com.calvedex.view;

import android.os.Bundle;

import br.com.calvedex.R;
import br.com.calvedex.view.fragment.AnimalSanityConfigFragment;

public class AnimalSanityConfigActivity extends BaseActivity {

    private AnimalSanityConfigFragment mAnimalSanityConfigFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.animal_sanity_config);

        setTitle(R.string.settings_sanity);

        initComponents();

        super.invalidateOptionsMenu(new int[]{R.id.action_filter, R.id.action_settings, R.id.action_sanity, R.id.action_weighing, R.id.action_body_condition_score, R.id.action_maternal_skill});
    }


    private void initComponents() {
        this.mAnimalSanityConfigFragment = (AnimalSanityConfigFragment) this.getSupportFragmentManager().findFragmentById(R.id.fragment_frm);
    }

    @Override
    public void finish() {
        super.finish();

        // Runs after super.finish on every close, so a write still open on the shared realm is
        // rolled back.
        if (realm.isInTransaction()) {
            realm.cancelTransaction();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        mAnimalSanityConfigFragment = null;
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }
}
