/*
 * Hosts the cria form alongside male and female header fragments and supplies them with the pai
 * and mae ids, the birth date and the parturition event read from the launching Intent. The
 * fragments pull this data through the callback interfaces the activity implements. The save
 * fragment calls save, which asks the form to save and then closes with RESULT_OK. Photo requests
 * from either header share one dialog: the caller field records which header asked, and
 * onActivityResult uses it to send the chosen image back to that header. Closing the screen
 * cancels any open realm transaction.
 */
package br.com.calvedex.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import br.com.calvedex.R;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.calvedex.view.dialog.DialogPhotoFragmentNew;
import br.com.calvedex.view.fragment.AnimalFemaleHeaderFragment;
import br.com.calvedex.view.fragment.AnimalMaleHeaderFragment;
import br.com.calvedex.view.fragment.CriaFormFragment;
import br.com.calvedex.view.fragment.FabSaveFragment;

import java.util.Date;

public class CriaNewActivity extends BaseActivity
        implements CriaFormFragment.GetParturitionEvent, CriaFormFragment.GetAnimalOID,

                   AnimalFemaleHeaderFragment.GetAnimalFemaleOIDForHeader,
                   AnimalFemaleHeaderFragment.GetLotesDoAnimalFemaleForHeader,
                   AnimalFemaleHeaderFragment.GetPhotoDoAnimalFemaleForHeader,

                   AnimalMaleHeaderFragment.GetAnimalMaleOIDForHeader,
                   AnimalMaleHeaderFragment.GetLotesDoAnimalMaleForHeader,
                   AnimalMaleHeaderFragment.GetPhotoDoAnimalMaleForHeader,

                   FabSaveFragment.Save {

    /**
     * All four start null and stay null when the launching Intent has no extras, and the form and
     * header fragments then get null from the getters below.
     */
    private Long         paiOid               = null;
    private Long         maeOid               = null;
    private Long         parturitionEventOID  = null;
    private Date         birthDate            = null;

    /**
     * Marker values stored in caller to record which header asked for a photo.
     */
    private final int    FEMEA                = 0;
    private final int    MACHO                = 1;

    /**
     * Stays -1 until a header's photo request passes the camera and permission checks, so a result
     * that arrives before then matches neither branch in onActivityResult and is dropped.
     */
    private int          caller               = -1; // 0 para fêmea e 1 para macho.

    /**
     * Found in onCreate and cleared in onDestroy; save depends on it being present.
     */
    private CriaFormFragment mCriaFormFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Bundle.getLong returns 0 for a missing key, so zero is read as absent and stored as
        // null; an Intent that carries only MAEOID leaves paiOid, birthDate and
        // parturitionEventOID null.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            paiOid = extras.getLong("PAIOID");
            if (paiOid.intValue() == 0) paiOid = null;
            maeOid = extras.getLong("MAEOID");
            if (maeOid.intValue() == 0) maeOid = null;
            // BIRTHDATE arrives as epoch milliseconds and is turned back into a Date here.
            Long mills = extras.getLong("BIRTHDATE");
            if (mills.intValue() == 0) {
                birthDate = null;
            } else {
                birthDate = new Date(mills);
            }
            parturitionEventOID = extras.getLong("PARTURITIONEVENTOID");
            if (parturitionEventOID.intValue() == 0) parturitionEventOID = null;
        }

        setContentView(R.layout.cria_new);
        // Must come after setContentView, which inflates the fragment_frm form this lookup
        // returns.
        mCriaFormFragment = (CriaFormFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_frm);
        setTitle(R.string.tittle_cria);

        invalidateOptionsMenu(new int[]{R.id.action_settings, R.id.action_filter,
                R.id.action_sanity, R.id.action_weighing, R.id.action_body_condition_score,
                R.id.action_maternal_skill});
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish and rolls back any write transaction still open on the inherited
        // realm, so uncommitted form changes are discarded when the screen closes without saving.
        if (realm.isInTransaction()) realm.cancelTransaction();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mCriaFormFragment = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 123 uses the path already held in mCurrentPhotoPath, while code 124 reads a Uri
        // from the returned Intent and turns it into a path with getFullPath; any other code goes
        // to the superclass, and in both handled cases a non-OK result leaves the headers
        // unchanged.
        if (requestCode == 123) {
            if (resultCode == RESULT_OK) {
                // caller picks the header to update; if that header fragment is not in the layout,
                // the result is ignored.
                if (caller == MACHO) {
                    AnimalMaleHeaderFragment malheaderFragment = (AnimalMaleHeaderFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_male_header);
                    if (malheaderFragment != null) {
                        malheaderFragment.setPhotoPath(mCurrentPhotoPath);
                        malheaderFragment.updateAnimalProfileImage();
                    }
                } else if (caller == FEMEA) {
                    AnimalFemaleHeaderFragment femheaderFragment = (AnimalFemaleHeaderFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_female_header);
                    if (femheaderFragment != null) {
                        femheaderFragment.setPhotoPath(mCurrentPhotoPath);
                        femheaderFragment.updateAnimalProfileImage();
                    }
                }
            }
        } else if (requestCode == 124) {
            if (resultCode == RESULT_OK) {
                final Uri imageUri = data.getData();
                // Built here from the returned Uri instead of taken from mCurrentPhotoPath as in
                // the 123 branch.
                String mCurrentPhotoPath = getFullPath(imageUri);
                if (caller == MACHO) {
                    if (imageUri != null) {
                        AnimalMaleHeaderFragment malheaderFragment = (AnimalMaleHeaderFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_male_header);
                        if (malheaderFragment != null) {
                            malheaderFragment.setPhotoPath(mCurrentPhotoPath);
                            malheaderFragment.updateAnimalProfileImage();
                        }
                    }
                } else if (caller == FEMEA) {
                    if (imageUri != null) {
                        AnimalFemaleHeaderFragment femheaderFragment = (AnimalFemaleHeaderFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_female_header);
                        if (femheaderFragment != null) {
                            femheaderFragment.setPhotoPath(mCurrentPhotoPath);
                            femheaderFragment.updateAnimalProfileImage();
                        }
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void save() {
        // Closes with RESULT_OK only when the form reports a successful save; on false the screen
        // stays open and keeps its data.
        if (mCriaFormFragment.saveAction()) {
            setResult(RESULT_OK);
            CriaNewActivity.this.finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Sets RESULT_CANCELED so that the launching screen can tell a back press from a completed
        // save.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public Long getAnimalPaiOID() {
        return paiOid;
    }

    @Override
    public Long getAnimalMaeOID() {
        return maeOid;
    }

    @Override
    public Date getBirthDate() {
        return birthDate;
    }

    /**
     * The header getters return the same ids as the form getters, so the male header shows the pai
     * and the female header the mae.
     */
    @Override
    public Long getAnimalMaleOIDForHeader() {
        return paiOid;
    }

    @Override
    public Long getAnimalFemaleOIDForHeader() {
        return maeOid;
    }

    /**
     * Both lote lookups use the same BaseActivity helper; only the interface method names differ.
     */
    @Override
    public String getAnimaLotesDoAnimalMachoForHeader(AnimalRealm animalRealm) {
        return super.getNomeDosLotesDoAnimal(animalRealm);
    }

    @Override
    public String getAnimaLotesDoAnimalFemeaForHeader(AnimalRealm animalRealm) {
        return super.getNomeDosLotesDoAnimal(animalRealm);
    }

    @Override
    public ZooEventRealm getParturitionEvent() {
        // Looks up the event by oid on the inherited realm; findFirst returns null when no row
        // matches.
        return realm.where(ZooEventRealm.class).equalTo("oid", parturitionEventOID).findFirst();
    }

    @Override
    public void getPhotoForMaleHeader() {
        // Nothing happens on a device without a camera; without photo permission only the
        // permission request is made, no dialog opens and caller is left unchanged.
        if (deviceHasCamera) {
            if (!hasPhotoPermission()) {
                callPhotoPermission();
            } else {
                // caller must be set before the dialog opens because the result arrives later in
                // onActivityResult, which reads it to choose the header.
                caller = MACHO;
                FragmentManager fm = getSupportFragmentManager();
                DialogPhotoFragmentNew fragment = DialogPhotoFragmentNew.newInstance(getString(R.string.title_pick_image));
                fragment.show(fm, "dialog_photo_fragment");
            }
        }
    }

    @Override
    public void getPhotoForFemaleHeader() {
        if (deviceHasCamera) {
            if (!hasPhotoPermission()) {
                callPhotoPermission();
            } else {
                caller = FEMEA;
                FragmentManager fm = getSupportFragmentManager();
                DialogPhotoFragmentNew fragment = DialogPhotoFragmentNew.newInstance(getString(R.string.title_pick_image));
                fragment.show(fm, "dialog_photo_fragment");
            }
        }
    }
}
