/*
 * Shows the count-management form fragment so an existing management can be edited, using the id
 * passed in the "OID" intent extra. The fragment gets that id by calling getManagementOID. The
 * save button calls save, which hands persistence to the fragment and closes with RESULT_OK only
 * when the fragment reports success. Back closes with RESULT_CANCELED.
 */
package br.com.calvedex.view;

import android.app.Activity;
import android.os.Bundle;

import br.com.calvedex.R;
import br.com.calvedex.view.fragment.AnimalCountManagementFormFragment;
import br.com.calvedex.view.fragment.FabSaveFragment;

public class AnimalCountManagementEditActivity extends BaseActivity implements AnimalCountManagementFormFragment.GetManagementOID, FabSaveFragment.Save {

    private AnimalCountManagementFormFragment mAnimalCountManagementFormFragment;
    private Long oid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle extras = getIntent().getExtras();
        if (extras == null) {
            this.oid = null;
        } else {
            // Bundle.getLong returns 0 when the key is missing, so extras without "OID" give 0
            // here. The next line turns that 0 into null.
            this.oid = extras.getLong("OID");
            // A null id means the fragment sees no management to edit, the same answer the New
            // activity always gives.
            this.oid = this.oid.intValue() == 0 ? null : this.oid;
        }

        setContentView(R.layout.animal_count_management_edit_activity);

        setTitle(R.string.alteracao_manejo_contagem);
        initComponents();
        invalidateOptionsMenu(new int[] { R.id.action_settings, R.id.action_filter, R.id.action_sanity, R.id.action_weighing, R.id.action_body_condition_score,
                R.id.action_maternal_skill });
    }

    private void initComponents() {
        // The fragment is looked up in the inflated layout, so this must run after setContentView.
        mAnimalCountManagementFormFragment = (AnimalCountManagementFormFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_frm);
    }

    @Override
    public void finish() {
        super.finish();
        // Cancels any Realm transaction still open on the inherited realm, so edits that were
        // never committed are discarded when the screen closes.
        if (realm.isInTransaction()) {
            realm.cancelTransaction();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void save() {
        // The fragment decides validity and does the write. On failure the activity stays open, so
        // the user can correct the form.
        if (mAnimalCountManagementFormFragment.saveAction()) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public Long getManagementOID() {
        return this.oid;
    }

}
