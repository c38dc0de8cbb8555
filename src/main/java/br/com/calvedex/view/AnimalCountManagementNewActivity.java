/*
 * Hosts the same count-management form fragment for creating a new management. getManagementOID
 * always answers null, which is how the fragment is told there is nothing to load. The save button
 * calls save, which lets the fragment persist and closes with RESULT_OK only on success. Back
 * closes with RESULT_CANCELED.
 */
package br.com.calvedex.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import br.com.calvedex.R;
import br.com.calvedex.view.fragment.AnimalCountManagementFormFragment;
import br.com.calvedex.view.fragment.FabSaveFragment;

public class AnimalCountManagementNewActivity extends BaseActivity implements AnimalCountManagementFormFragment.GetManagementOID, FabSaveFragment.Save {

    private AnimalCountManagementFormFragment mAnimalCountManagementFormFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.animal_count_management_new_activity);

        setTitle(R.string.title_contagem);
        initComponents();
        invalidateOptionsMenu(new int[] { R.id.action_settings, R.id.action_filter, R.id.action_sanity, R.id.action_weighing, R.id.action_body_condition_score,
                R.id.action_maternal_skill });
    }

    private void initComponents() {
        mAnimalCountManagementFormFragment = (AnimalCountManagementFormFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_frm);
    }

    @Override
    public void finish() {
        // Any Realm transaction left open is cancelled after finishing, so an aborted creation
        // leaves nothing behind.
        super.finish();
        if (realm.isInTransaction()) {
            realm.cancelTransaction();
        }
    }

    @Override
    public void save() {
        if (mAnimalCountManagementFormFragment.saveAction()) {
            // The result intent carries an empty bundle, so the caller gets only the OK code and
            // no id of the new record.
            final Bundle bundle = new Bundle();
            final Intent mIntent = new Intent();
            mIntent.putExtras(bundle);
            setResult(Activity.RESULT_OK, mIntent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the fragment reference when the activity is destroyed.
        mAnimalCountManagementFormFragment = null;
    }

    @Override
    public Long getManagementOID() {
        return null;
    }
}
