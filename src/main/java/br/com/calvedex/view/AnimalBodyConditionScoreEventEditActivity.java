/*
 * Edits a body condition score event, which may apply to several animals at once. The animal ids
 * arrive as a long array and the event id as a long. The form fragment reads them through its
 * callbacks, and the header fragment gets an animal id only when exactly one animal is involved.
 * Saving is left to the form fragment, back returns RESULT_CANCELED, and finish cancels any realm
 * transaction still open. Camera and gallery results update the header photo, which is found as a
 * child of the form fragment.
 */
package br.com.calvedex.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import br.com.calvedex.R;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.view.fragment.AnimalBodyConditionScoreEventFormFragment;
import br.com.calvedex.view.fragment.AnimalHeaderFragment;
import br.com.calvedex.view.fragment.FabSaveFragment;

public class AnimalBodyConditionScoreEventEditActivity extends BaseActivity
        implements AnimalBodyConditionScoreEventFormFragment.GetBodyConditionScoreEventOID,
        AnimalBodyConditionScoreEventFormFragment.GetAnimalOID,
        FabSaveFragment.Save, AnimalHeaderFragment.GetAnimalOIDForHeader, AnimalHeaderFragment.GetLotesDoAnimalForHeader, AnimalHeaderFragment.GetPhotoForHeader {
    /**
     * Holds one or more animal ids, unlike the single Long used by the abortion screens.
     */
    private long[] animalOID;
    private Long oid;
    private AnimalBodyConditionScoreEventFormFragment mAnimalBodyConditionScoreEventFormFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            animalOID= null;
        } else {
            // getLongArray returns null when the key is absent, so animalOID can still be null
            // even when other extras exist.
            animalOID= extras.getLongArray("ANIMALOID");
        }

        if (extras == null) {
            oid= null;
        } else {
            oid= extras.getLong("OID");
            // 0, which is also what a missing OID key gives, is mapped to null.
            if (oid.intValue() == 0) { // is new
                oid = null;
            }

        }
        setContentView(R.layout.animal_body_condition_score_event_edit_activity);
        setTitle(R.string.alteracao_escore_corporal);

        initComponents();

        final int[] ignore = new int[] { R.id.action_settings, R.id.action_filter, R.id.action_sanity, R.id.action_weighing, R.id.action_body_condition_score, R.id.action_maternal_skill};
        invalidateOptionsMenu(ignore);
    }

    private void initComponents() {
        // save relies on this fragment being present in the layout.
        mAnimalBodyConditionScoreEventFormFragment = (AnimalBodyConditionScoreEventFormFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_frm);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so that unsaved form changes are rolled back and not left open
        // on the shared realm.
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
        // Only a successful saveAction sets RESULT_OK and closes. A false result leaves the screen
        // open.
        if (mAnimalBodyConditionScoreEventFormFragment.saveAction()) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public Long getBodyConditionScoreEventOID() {
        return oid;
    }

    @Override
    public long[] getAnimalOID() {
        return animalOID;
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public Long getAnimalOIDForHeader() {
        // The header gets an id only for a single animal. For example, [42] gives 42, while [42,
        // 57], an empty array or null gives null.
        if(animalOID == null || animalOID.length != 1)
            return null;
        else
            return this.animalOID[0];
    }

    @Override
    public String getAnimaLotesDoAnimalForHeader(AnimalRealm animalDestino){
        return super.getNomeDosLotesDoAnimal(animalDestino);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 123) { // photo taken with the camera
            // -1 is RESULT_OK. The new photo path is the inherited mCurrentPhotoPath.
            if(resultCode == -1){
                AnimalBodyConditionScoreEventFormFragment frm = (AnimalBodyConditionScoreEventFormFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_frm);
                if(frm != null) {
                    // The header fragment is nested in the form fragment, so it is found through
                    // the form's child fragment manager. A null at either step skips the update.
                    AnimalHeaderFragment mSimpleAnimalFrgmnt = (AnimalHeaderFragment) frm.getChildFragmentManager().findFragmentById(R.id.frgmntHdr);
                    if (mSimpleAnimalFrgmnt != null) {
                        mSimpleAnimalFrgmnt.setPhotoPath(mCurrentPhotoPath);
                        mSimpleAnimalFrgmnt.updateAnimalProfileImage();
                    }
                }
            }
        } else if (requestCode == 124) { // photo picked from the gallery
            if (resultCode == RESULT_OK) {
                // A gallery result carries a content URI. Without one, nothing changes, and
                // otherwise getFullPath resolves it to a path for the header.
                Uri takenPhotoUri = data.getData();
                if (takenPhotoUri != null) {

                    AnimalBodyConditionScoreEventFormFragment frm = (AnimalBodyConditionScoreEventFormFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_frm);
                    if(frm != null) {
                        AnimalHeaderFragment mSimpleAnimalFrgmnt = (AnimalHeaderFragment) frm.getChildFragmentManager().findFragmentById(R.id.frgmntHdr);
                        if (mSimpleAnimalFrgmnt != null) {
                            mSimpleAnimalFrgmnt.setPhotoPath(mSimpleAnimalFrgmnt.getFullPath(takenPhotoUri));
                            mSimpleAnimalFrgmnt.updateAnimalProfileImage();
                        }
                    }
                }
            }

        }
    }
}
