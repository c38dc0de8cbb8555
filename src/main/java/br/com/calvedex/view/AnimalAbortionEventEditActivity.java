/*
 * Edits an existing abortion event for one animal. onCreate reads the animal id and event id from
 * the intent, and the form and header fragments pull them back through the callback interfaces
 * this activity implements. Saving is left to the form fragment: the activity closes with
 * RESULT_OK only when saveAction reports success, and back closes with RESULT_CANCELED. finish
 * cancels any transaction still open on the inherited realm, so edits that were not saved are
 * dropped.
 */
package br.com.calvedex.view;

import android.os.Bundle;

import br.com.calvedex.R;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.view.fragment.AnimalAbortionEventFormFragment;
import br.com.calvedex.view.fragment.AnimalHeaderFragment;
import br.com.calvedex.view.fragment.FabSaveFragment;

public class AnimalAbortionEventEditActivity extends BaseActivity
        implements AnimalAbortionEventFormFragment.GetAbortionEventOID, AnimalAbortionEventFormFragment.GetAnimalOID, AnimalHeaderFragment.GetLotesDoAnimalForHeader, AnimalHeaderFragment.GetAnimalOIDForHeader,
        AnimalHeaderFragment.GetPhotoForHeader, FabSaveFragment.Save {

    private Long oid;
    private Long animalOID;

    private AnimalAbortionEventFormFragment mAnimalAbortionEventFormFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getLong returns 0 when a key is missing, so each id stays null when there are no extras
        // or the value is 0.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            animalOID= null;
        } else {
            animalOID= extras.getLong("ANIMALOID");
            if (animalOID.intValue() == 0) {
                animalOID = null;
            }
        }

        if (extras == null) {
            oid= null;
        } else {
            oid= extras.getLong("OID");
            if (oid.intValue() == 0) { // is new
                oid = null;
            }
        }

        setContentView(R.layout.animal_abortion_event_edit_activity);
        setTitle(R.string.alteracao_aborto);
        initComponents();

        final int[] ignore = new int[] { R.id.action_settings, R.id.action_filter, R.id.action_sanity, R.id.action_weighing, R.id.action_body_condition_score,  R.id.action_maternal_skill};
        invalidateOptionsMenu(ignore);
    }

    private void initComponents() {
        // The form fragment must be declared in the layout under fragment_frm, because save calls
        // it without a null check.
        mAnimalAbortionEventFormFragment = (AnimalAbortionEventFormFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_frm);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so that any write the form began but did not commit is discarded
        // and not left open on the shared realm.
        if (realm.isInTransaction()) {
            realm.cancelTransaction();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public Long getAnimalOID() {
        return animalOID;
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public Long getAbortionEventOID() {
        return oid;
    }

    @Override
    public void save() {
        // When saveAction returns false, the activity stays open and no result is set.
        if (mAnimalAbortionEventFormFragment.saveAction()) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public Long getAnimalOIDForHeader() {
        return this.animalOID;
    }

    @Override
    public String getAnimaLotesDoAnimalForHeader(AnimalRealm animalDestino){
        return super.getNomeDosLotesDoAnimal(animalDestino);
    }
}
