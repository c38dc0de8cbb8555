/*
 * Records a new abortion event for one animal. It reads the animal id and an optional event id
 * from the intent and gives them to the form and header fragments through callbacks. save asks the
 * form fragment to save and closes with RESULT_OK only when that succeeds, and back returns
 * RESULT_CANCELED. The header photo can be replaced with a camera or gallery image: the choice
 * goes through the permission check and the dialog, and the result returns in onActivityResult.
 * finish cancels any open realm transaction.
 */
package br.com.calvedex.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import br.com.calvedex.R;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.view.dialog.DialogPhotoFragmentNew;
import br.com.calvedex.view.fragment.AnimalAbortionEventFormFragment;
import br.com.calvedex.view.fragment.AnimalHeaderFragment;
import br.com.calvedex.view.fragment.FabSaveFragment;

public class AnimalAbortionEventNewActivity extends BaseActivity
        implements AnimalAbortionEventFormFragment.GetAbortionEventOID, AnimalAbortionEventFormFragment.GetAnimalOID, AnimalHeaderFragment.GetLotesDoAnimalForHeader, AnimalHeaderFragment.GetAnimalOIDForHeader,
        FabSaveFragment.Save, AnimalHeaderFragment.GetPhotoForHeader,
        DialogPhotoFragmentNew.DialogPhotoListener {

    private Long oid;
    private Long animalOID;

    private AnimalAbortionEventFormFragment mAnimalAbortionEventFormFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each id becomes null both when there are no extras and when its key is missing or 0,
        // since getLong returns 0 in that case.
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
            // A null oid signals to the form, through getAbortionEventOID, that the record is new.
            if (oid.intValue() == 0) { // is new
                oid = null;
            }

        }

        setContentView(R.layout.animal_abortion_event_new);
        setTitle(R.string.title_aborto);
        initComponents();

        final int[] ignore = new int[] { R.id.action_settings, R.id.action_filter, R.id.action_sanity, R.id.action_weighing, R.id.action_body_condition_score, R.id.action_maternal_skill};
        invalidateOptionsMenu(ignore);
    }

    private void initComponents() {
        // May be null if the layout lacks fragment_frm. save dereferences it without a check.
        mAnimalAbortionEventFormFragment = (AnimalAbortionEventFormFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_frm);
    }

    @Override
    public void finish() {
        super.finish();
        // Cancelled after finishing so that any changes the form began but did not save never
        // reach the realm.
        if (realm.isInTransaction()) {
            realm.cancelTransaction();
        }
    }

    @Override
    public void save() {
        // A false result keeps the screen open, so the user can fix the form and save again.
        if (mAnimalAbortionEventFormFragment.saveAction()) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Only delegates, so launches behave exactly as in the superclass.
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 123) { // photo taken with the camera
            // -1 equals RESULT_OK. A cancelled camera leaves the header unchanged.
            if(resultCode == -1){

                // Here the header fragment is a child of the form fragment. Both lookups are
                // null-checked, and the photo is skipped if either is missing.
                AnimalAbortionEventFormFragment frm = (AnimalAbortionEventFormFragment)getSupportFragmentManager().findFragmentById(R.id.fragment_frm);

                if(frm != null) {
                    AnimalHeaderFragment mSimpleAnimalFrgmnt = (AnimalHeaderFragment) frm.getChildFragmentManager().findFragmentById(R.id.frgmntHdr);

                    if(mSimpleAnimalFrgmnt != null) {
                        // The camera path is the inherited mCurrentPhotoPath, not anything carried
                        // in the result intent.
                        mSimpleAnimalFrgmnt.setPhotoPath(mCurrentPhotoPath);
                        mSimpleAnimalFrgmnt.updateAnimalProfileImage();
                    }
                }
            }
        } else if (requestCode == 124) { // photo picked from the gallery
            if (resultCode == RESULT_OK) {
                // The gallery returns a content URI, which the header fragment converts to a file
                // path before the profile image is refreshed.
                Uri targetUri = data.getData();
                if (targetUri != null) {
                    AnimalAbortionEventFormFragment frm = (AnimalAbortionEventFormFragment)getSupportFragmentManager().findFragmentById(R.id.fragment_frm);

                    if(frm != null) {
                        AnimalHeaderFragment mSimpleAnimalFrgmnt = (AnimalHeaderFragment) frm.getChildFragmentManager().findFragmentById(R.id.frgmntHdr);
                        if (mSimpleAnimalFrgmnt != null) {

                            mSimpleAnimalFrgmnt.setPhotoPath(mSimpleAnimalFrgmnt.getFullPath(targetUri));
                            mSimpleAnimalFrgmnt.updateAnimalProfileImage();
                        }
                    }
                }
            }
        } else {
            // Request codes other than 123 and 124 go to the superclass.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the fragment reference once the activity is destroyed.
        mAnimalAbortionEventFormFragment = null;
    }

    @Override
    public Long getAnimalOID() {
        return animalOID;
    }

    @Override
    public Long getAnimalOIDForHeader() {
        return this.animalOID;
    }

    @Override
    public String getAnimaLotesDoAnimalForHeader(AnimalRealm animalDestino){
        return super.getNomeDosLotesDoAnimal(animalDestino);
    }

    @Override
    public Long getAbortionEventOID() {
        return oid;
    }

    @Override
    public void getPhotoForHeader(){
        // Nothing happens when the device has no camera. Otherwise, permission is requested first
        // and the chooser dialog shows only once it is held.
        if(deviceHasCamera) {
            if (!hasPhotoPermission()) {
                callPhotoPermission();
            } else {
                FragmentManager fm = getSupportFragmentManager();
                DialogPhotoFragmentNew.newInstance(getString(R.string.title_pick_image)).show(fm, "dialog_photo_fragment");
            }
        }
    }

    @Override
    public void onFinishPhotoDialog(int option){
        // 0 starts the camera and 1 the gallery. Other values are ignored.
        if( option == 0){
            dispatchTakePictureIntent();
        } else if (option == 1){
            dispatchGalleryIntent();
        }
    }
}
