/*
 * Form screen for a body condition score event. onCreate reads the animal oids and an optional
 * event oid from the intent; the form fragment from the layout fetches both through the callbacks
 * implemented here. Saving is left to the fragment's saveAction, and only its success returns
 * RESULT_OK, while back returns RESULT_CANCELED. finish rolls back any write transaction still
 * open on the inherited realm, and photo results reach the header inside the form.
 */
package br.com.calvedex.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import br.com.calvedex.R;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.view.fragment.AnimalHeaderFragment;
import br.com.calvedex.view.fragment.AnimalBodyConditionScoreEventFormFragment;
import br.com.calvedex.view.fragment.FabSaveFragment;

/**
 * Creates a body condition score event for one or more animals, whose oids arrive as a long array
 * under "ANIMALOID".
 */
public class AnimalBodyConditionScoreEventNewActivity extends BaseActivity implements
        AnimalBodyConditionScoreEventFormFragment.GetBodyConditionScoreEventOID,
        AnimalBodyConditionScoreEventFormFragment.GetAnimalOID,
        FabSaveFragment.Save,
        AnimalHeaderFragment.GetAnimalOIDForHeader,
        AnimalHeaderFragment.GetLotesDoAnimalForHeader,
        AnimalHeaderFragment.GetPhotoForHeader {

    private AnimalBodyConditionScoreEventFormFragment mAnimalBodyConditionScoreEventFormFragment;

    /**
     * null for a new event, otherwise the oid of the event handed to the form.
     */
    private Long oid;
    private long[] animalOID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            // Without extras both stay null, so the form gets no animals and no event.
            animalOID = null;
            oid = null;
        } else {
            animalOID = extras.getLongArray("ANIMALOID");
            // A missing "OID" reads as 0, which marks a new event.
            oid = extras.getLong("OID");
            if (oid.intValue() == 0) {
                // Mapping 0 to null lets the form test for null rather than a sentinel.
                oid = null;
            }
        }

        setContentView(R.layout.animal_body_condition_score_event_new);
        setTitle(R.string.title_escore_corporal);

        // Must follow setContentView, since the fragment comes from the layout.
        mAnimalBodyConditionScoreEventFormFragment = (AnimalBodyConditionScoreEventFormFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_frm);

        invalidateOptionsMenu(new int[]{R.id.action_settings, R.id.action_filter, R.id.action_sanity,
                R.id.action_weighing, R.id.action_body_condition_score, R.id.action_maternal_skill});
    }

    @Override
    public void finish() {
        super.finish();
        // Rolls back whatever the form left open, so leaving without saving writes nothing.
        if (realm.isInTransaction()) {
            realm.cancelTransaction();
        }
    }

    @Override
    public void save() {
        // On false no result is set and the screen stays open with the form as filled.
        if (mAnimalBodyConditionScoreEventFormFragment.saveAction()) {
            // Set before finish so the caller's onActivityResult receives RESULT_OK.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Set before super.onBackPressed so the result is in place when the screen closes.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the reference held since onCreate.
        mAnimalBodyConditionScoreEventFormFragment = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 123 is a camera photo at mCurrentPhotoPath, 124 a gallery pick; the header sits inside
        // the form fragment.
        if (requestCode == 123) {
            if (resultCode == RESULT_OK) {
                updateHeaderPhoto(mCurrentPhotoPath);
            }
        } else if (requestCode == 124) {
            if (resultCode == RESULT_OK) {
                Uri uri = data.getData();
                // A result without a Uri leaves the header as it was.
                if (uri != null) {
                    updateHeaderPhoto(getFullPath(uri));
                }
            }
        } else {
            // Other request codes are handled by BaseActivity.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void updateHeaderPhoto(String path) {
        // Fresh lookup with a null check at each level, so a result arriving before the views
        // exist is ignored; the header is found through the form's child manager.
        AnimalBodyConditionScoreEventFormFragment frm = (AnimalBodyConditionScoreEventFormFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_frm);
        if (frm != null) {
            AnimalHeaderFragment header = (AnimalHeaderFragment) frm.getChildFragmentManager().findFragmentById(R.id.frgmntHdr);
            if (header != null) {
                header.setPhotoPath(path);
                header.updateAnimalProfileImage();
            }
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
    public Long getAnimalOIDForHeader() {
        // Only a single animal has a header.
        return animalOID != null && animalOID.length == 1 ? animalOID[0] : null;
    }

    @Override
    public String getAnimaLotesDoAnimalForHeader(AnimalRealm animalRealm) {
        // Delegates to BaseActivity's getNomeDosLotesDoAnimal.
        return super.getNomeDosLotesDoAnimal(animalRealm);
    }
}
