/*
 * Hosts the parturition edit form and answers its queries. onCreate turns the "OID" and
 * "ANIMALFEMALEOID" extras into nullable longs, and the form pulls them back together with a
 * mating oid. getMatingEventOID derives that mating oid either from the stored event or from the
 * female and the form's current date. The male header goes through getMatingEventOID to reach the
 * mating's partner, so a changed date can change which male it shows. save returns RESULT_OK only
 * when the form saves, back returns RESULT_CANCELED, finish cancels any open Realm transaction,
 * and onResume hands a calf photo from the dialog to the adapter.
 */
package br.com.calvedex.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import br.com.calvedex.R;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.calvedex.view.fragment.AnimalMaleHeaderFragment;
import br.com.calvedex.view.fragment.AnimalParturitionEventEditFragment;
import br.com.calvedex.view.fragment.FabSaveFragment;

/**
 * Edits one parturition; the event oid arrives under "OID" and the female's oid under
 * "ANIMALFEMALEOID", as AnimalParturitionEventListFragment sends them. The male header shows the
 * partner of the mating the parturition belongs to.
 */
public class AnimalParturitionEventEditActivity extends BaseActivity implements
        AnimalParturitionEventEditFragment.GetParturitionEventOID,
        AnimalParturitionEventEditFragment.GetAnimalOID,
        AnimalParturitionEventEditFragment.GetMatingEventOID,
        AnimalMaleHeaderFragment.GetAnimalMaleOIDForHeader,
        AnimalMaleHeaderFragment.GetLotesDoAnimalMaleForHeader,
        AnimalMaleHeaderFragment.GetPhotoDoAnimalMaleForHeader,
        FabSaveFragment.Save {

    /**
     * The parturition event oid, or null when it is missing or 0.
     */
    private Long oid;
    /**
     * The female's oid, or null. getMatingEventOID uses it to search her matings once the date
     * changes.
     */
    private Long animalOID;

    private AnimalParturitionEventEditFragment mAnimalParturitionEventEditFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            oid = null;
            animalOID = null;
        } else {
            // Missing keys read as 0, which are treated as absent.
            oid = extras.getLong("OID");
            if (oid.intValue() == 0) {
                oid = null;
            }
            animalOID = extras.getLong("ANIMALFEMALEOID");
            if (animalOID.intValue() == 0) {
                animalOID = null;
            }
        }

        setContentView(R.layout.animal_parturition_event_edit_activity);
        setTitle(R.string.alteracao_parto);

        // The form is used immediately on the next line, so the layout has to declare it at
        // R.id.fragment_frm.
        mAnimalParturitionEventEditFragment = (AnimalParturitionEventEditFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_frm);
        // Each calf row offers its photo dialog only on a device with a camera.
        mAnimalParturitionEventEditFragment.setEnablePhotoOption(deviceHasCamera);

        invalidateOptionsMenu(new int[]{R.id.action_settings, R.id.action_filter, R.id.action_sanity,
                R.id.action_weighing, R.id.action_body_condition_score, R.id.action_maternal_skill});
    }

    @Override
    public void finish() {
        super.finish();
        // Cancelled after super.finish, which only schedules the close, so leaving without a
        // successful save discards the form's edits.
        if (realm.isInTransaction()) {
            realm.cancelTransaction();
        }
    }

    @Override
    public void save() {
        // On a failed saveAction the screen stays open and no result is set.
        if (mAnimalParturitionEventEditFragment.saveAction()) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Set before super.onBackPressed, which finishes the activity with the current result.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    /**
     * The calf photo dialog hands its picture to the form fragment (onFinishDialog) before this
     * screen resumes; it is then stored on the calf the row chose, once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Non-null only while a picture from the dialog is waiting to be applied.
        String photoPath = mAnimalParturitionEventEditFragment.getPhotoPath();
        if (photoPath != null) {
            // photoPath already holds the value locally, so the pending path can be reset before
            // setImage uses the local copy.
            mAnimalParturitionEventEditFragment.onFinishDialog(null);
            mAnimalParturitionEventEditFragment.getAdapter().setImage(photoPath);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mAnimalParturitionEventEditFragment = null;
    }

    @Override
    public Long getParturitionEventOID() {
        return oid;
    }

    @Override
    public Long getAnimalOID() {
        return animalOID;
    }

    /**
     * While the date is unchanged this is the mating the parturition already points to; a new date
     * looks the mating up again, as the new-parturition screen does.
     */
    @Override
    public Long getMatingEventOID() {
        // The null check covers header calls that arrive after onDestroy has cleared the field; in
        // that case the stored mating is used.
        if (mAnimalParturitionEventEditFragment != null && mAnimalParturitionEventEditFragment.isDateOcurrencyChanged()) {
            // The female is looked up in this activity's Realm. If she no longer exists, no mating
            // is returned.
            AnimalRealm animal = realm.where(AnimalRealm.class).equalTo("oid", animalOID).findFirst();
            // The lookup runs again on every call, so the result follows whatever date the form
            // currently holds.
            return animal == null ? null : animal.getMatingEventOIDForNewParturition(mAnimalParturitionEventEditFragment.getDateOfParturitionOcurrence(), realm);
        }
        // With an unchanged date, the parturition's stored link to its mating is read; a missing
        // event or a missing link gives null.
        ZooEventRealm parturition = realm.where(ZooEventRealm.class).equalTo("oid", oid).findFirst();
        return parturition == null || parturition.getPartoCobertura() == null ? null : parturition.getPartoCobertura().getOid();
    }

    @Override
    public Long getAnimalMaleOIDForHeader() {
        // Each call may run up to three queries: possibly the female or the parturition, then the
        // mating itself.
        Long matingOID = getMatingEventOID();
        ZooEventRealm mating = matingOID == null ? null : realm.where(ZooEventRealm.class).equalTo("oid", matingOID).findFirst();
        // Returns the mating's partner. It is null when there is no mating or the mating has no
        // partner, and the header then gets no male.
        return mating == null || mating.getCoberturaPar() == null ? null : mating.getCoberturaPar().getOid();
    }

    @Override
    public String getAnimaLotesDoAnimalMachoForHeader(AnimalRealm animalRealm) {
        // The male's lot names come from BaseActivity.getNomeDosLotesDoAnimal.
        return super.getNomeDosLotesDoAnimal(animalRealm);
    }

    @Override
    public void getPhotoForMaleHeader() {
        // The male header uses the same photo picker as the single-animal headers, and
        // onActivityResult below routes its results.
        getPhotoForHeader();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 123 is a camera photo at mCurrentPhotoPath, 124 a gallery pick; the male header sits
        // inside the form fragment.
        if (requestCode == 123) {
            if (resultCode == RESULT_OK) {
                updateHeaderPhoto(mCurrentPhotoPath);
            }
        } else if (requestCode == 124) {
            if (resultCode == RESULT_OK) {
                // data is only read on RESULT_OK, and a null Uri is ignored.
                Uri uri = data.getData();
                if (uri != null) {
                    updateHeaderPhoto(getFullPath(uri));
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Targets R.id.fragmentMale rather than frgmntHdr, because this form nests the male header.
     */
    private void updateHeaderPhoto(String path) {
        AnimalParturitionEventEditFragment frm = (AnimalParturitionEventEditFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_frm);
        if (frm != null) {
            AnimalMaleHeaderFragment header = (AnimalMaleHeaderFragment) frm.getChildFragmentManager().findFragmentById(R.id.fragmentMale);
            if (header != null) {
                header.setPhotoPath(path);
                header.updateAnimalProfileImage();
            }
        }
    }
}
