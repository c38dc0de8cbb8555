/*
 * Hosts the event form and animal header fragments and answers their callbacks from the launching
 * intent. "OID" names the event being edited and "ANIMALOID" the animals involved. The header gets
 * an animal oid only when exactly one animal is passed. save() asks the form to save and, on
 * success, returns RESULT_OK and finishes; back returns RESULT_CANCELED. finish() also rolls back
 * any Realm transaction still open. onActivityResult hands a new camera or gallery photo to the
 * header fragment.
 */
package br.com.calvedex.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import br.com.calvedex.R;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.view.fragment.AnimalFamachaEventFormFragment;
import br.com.calvedex.view.fragment.AnimalHeaderFragment;
import br.com.calvedex.view.fragment.FabSaveFragment;

public class AnimalFamachaEventEditActivity extends BaseActivity implements AnimalFamachaEventFormFragment.GetFamachaEventOID, AnimalFamachaEventFormFragment.GetAnimalOID, FabSaveFragment.Save,
        AnimalHeaderFragment.GetAnimalOIDForHeader, AnimalHeaderFragment.GetLotesDoAnimalForHeader, AnimalHeaderFragment.GetPhotoForHeader {

    private Long oid;
    /**
     * Null when no extras were passed.
     */
    private long[] animalOID;

    private AnimalFamachaEventFormFragment mAnimalFamachaEventFormFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            animalOID = null;
        } else {
            animalOID = extras.getLongArray("ANIMALOID");
        }

        if (extras == null) {
            oid = null;
        } else {
            oid = extras.getLong("OID");
            // getLong gives 0 for a missing key, so 0 means no event to edit.
            if (oid.intValue() == 0)
                oid = null;
        }

        setContentView(R.layout.animal_famacha_event_edit_activity);
        setTitle(R.string.alteracao_famacha);
        initComponents();
        invalidateOptionsMenu(new int[] {R.id.action_settings, R.id.action_filter});
    }

    private void initComponents() {
        mAnimalFamachaEventFormFragment = (AnimalFamachaEventFormFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_frm);
    }

    @Override
    public void finish() {
        super.finish();
        // Any write transaction still open on the shared realm is cancelled, so changes not saved
        // are discarded when the screen closes.
        if (realm.isInTransaction())
            realm.cancelTransaction();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public Long getFamachaEventOID() {
        return oid;
    }

    @Override
    public long[] getAnimalOID() {
        return animalOID;
    }

    @Override
    public void save() {
        // A false result from saveAction keeps the screen open with no result set.
        if (mAnimalFamachaEventFormFragment.saveAction()) {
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
    public Long getAnimalOIDForHeader() {
        // For example, [42] gives 42, while [1, 2] or a null array gives null.
        return animalOID != null && animalOID.length == 1 ? animalOID[0] : null;
    }

    @Override
    public String getAnimaLotesDoAnimalForHeader(AnimalRealm mAnimalRealm) {
        return super.getNomeDosLotesDoAnimal(mAnimalRealm);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // 123: photo taken with the camera
        if (requestCode == 123) {
            if (resultCode == RESULT_OK) {
                AnimalFamachaEventFormFragment mAnimalFamachaEventFormFragment = (AnimalFamachaEventFormFragment)
                        getSupportFragmentManager().findFragmentById(R.id.fragment_frm);
                if (mAnimalFamachaEventFormFragment != null) {
                    AnimalHeaderFragment mAnimalHeaderFragment = (AnimalHeaderFragment)
                            mAnimalFamachaEventFormFragment.getChildFragmentManager().findFragmentById(R.id.frgmntHdr);
                    if (mAnimalHeaderFragment != null) {
                        // The camera wrote the picture to mCurrentPhotoPath, which the header then
                        // loads.
                        mAnimalHeaderFragment.setPhotoPath(mCurrentPhotoPath);
                        mAnimalHeaderFragment.updateAnimalProfileImage();
                    }
                }
            }
        // 124: photo picked from the gallery
        } else if (requestCode == 124) {
            if (resultCode == RESULT_OK) {
                Uri uri = intent.getData();
                if (uri != null) {
                    AnimalFamachaEventFormFragment mAnimalFamachaEventFormFragment = (AnimalFamachaEventFormFragment)
                            getSupportFragmentManager().findFragmentById(R.id.frm_list);
                    if (mAnimalFamachaEventFormFragment != null) {
                        AnimalHeaderFragment mAnimalHeaderFragment = (AnimalHeaderFragment)
                                mAnimalFamachaEventFormFragment.getChildFragmentManager().findFragmentById(R.id.fragment_frm);
                        if (mAnimalHeaderFragment != null) {
                            // The gallery returns a content Uri, which the header turns into a
                            // file path before reloading the image.
                            mAnimalHeaderFragment.setPhotoPath(mAnimalHeaderFragment.getFullPath(uri));
                            mAnimalHeaderFragment.updateAnimalProfileImage();
                        }
                    }
                }
            }
        }
    }
}
