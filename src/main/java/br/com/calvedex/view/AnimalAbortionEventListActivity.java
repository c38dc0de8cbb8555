/*
 * Lists the active abortion events of one animal, newest first, and lets the user add one or
 * change the animal's header photo. The list fragment receives its animal id and events through
 * callbacks, and it hosts the header fragment as a child. Photo changes go through a permission
 * check, a chooser dialog, then a camera or gallery intent. The result comes back in
 * onActivityResult and is handed to the header fragment. New events are created by
 * AnimalAbortionEventNewActivity.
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
import br.com.calvedex.view.fragment.AnimalAbortionEventListFragment;
import br.com.calvedex.view.fragment.AnimalHeaderFragment;
import br.com.calvedex.view.fragment.FabNewFragment;

import io.realm.OrderedRealmCollection;
import io.realm.Sort;

public class AnimalAbortionEventListActivity extends BaseActivity implements FabNewFragment.New,
        AnimalAbortionEventListFragment.GetAnimalOID,
        AnimalAbortionEventListFragment.GetEvents,
        AnimalHeaderFragment.GetAnimalOIDForHeader,
        AnimalHeaderFragment.GetLotesDoAnimalForHeader,
        AnimalHeaderFragment.GetPhotoForHeader,
        DialogPhotoFragmentNew.DialogPhotoListener {

    /**
     * Set in onCreate and cleared in onDestroy.
     */
    AnimalAbortionEventListFragment mAnimalEventsListFragment;

    private Long animalOID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing ANIMALOID extra reads as 0 and is turned into null, just like having no extras
        // at all.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            animalOID= null;
        } else {
            animalOID = extras.getLong("ANIMALOID");
            if (animalOID.intValue() == 0) {
                animalOID = null;
            }
        }

        setContentView(R.layout.animal_abortion_list_activity);
        setTitle(getString(R.string.title_abortos));

        // Kept only as a reference. onActivityResult looks the fragment up again each time.
        mAnimalEventsListFragment = (AnimalAbortionEventListFragment) getSupportFragmentManager().findFragmentById(R.id.frm_list);

        final int[] ignore = new int[] { R.id.action_settings, R.id.action_filter, R.id.action_sanity,  R.id.action_weighing, R.id.action_body_condition_score, R.id.action_maternal_skill};
        invalidateOptionsMenu(ignore);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mAnimalEventsListFragment = null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public Long getAnimalOID() {
        return animalOID;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The header fragment is nested in the list fragment, so it is found through that
        // fragment's child manager. Each lookup is null-checked, so a missing fragment quietly
        // skips the update.
        if (requestCode == 123) { // photo taken with the camera
            // -1 is Activity.RESULT_OK.
            if(resultCode == -1){

                AnimalAbortionEventListFragment frm = (AnimalAbortionEventListFragment)getSupportFragmentManager().findFragmentById(R.id.frm_list);
                if(frm != null) {
                    AnimalHeaderFragment mSimpleAnimalFrgmnt = (AnimalHeaderFragment) frm.getChildFragmentManager().findFragmentById(R.id.frgmntHdr);
                    if (mSimpleAnimalFrgmnt != null) {
                        // The camera branch uses the inherited mCurrentPhotoPath. The camera
                        // returns no URI here.
                        mSimpleAnimalFrgmnt.setPhotoPath(mCurrentPhotoPath);
                        mSimpleAnimalFrgmnt.updateAnimalProfileImage();
                    }
                }
            }
        } else if (requestCode == 124) { // photo picked from the gallery
            if (resultCode == RESULT_OK) {
                // The gallery branch instead turns the returned content URI into a path through
                // the header fragment's getFullPath.
                Uri takenPhotoUri = data.getData();
                if (takenPhotoUri != null) {
                    AnimalAbortionEventListFragment frm = (AnimalAbortionEventListFragment)getSupportFragmentManager().findFragmentById(R.id.frm_list);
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

    @Override
    public void onFinishPhotoDialog(int option){
        // Option 0 starts the camera and option 1 the gallery. Any other value does nothing.
        if( option == 0){
            dispatchTakePictureIntent();
        } else if (option == 1){
            dispatchGalleryIntent();
        }
    }

    @Override
    public void getPhotoForHeader(){
        // On a device without a camera the photo request is ignored entirely. Without permission,
        // the permission is requested and the dialog is not shown, so the user has to tap again
        // once it is granted.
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
    public Long getAnimalOIDForHeader() {
        return this.animalOID;
    }

    @Override
    public String getAnimaLotesDoAnimalForHeader(AnimalRealm animalDestino){
        return super.getNomeDosLotesDoAnimal(animalDestino);
    }

    @Override
    public OrderedRealmCollection<ZooEventRealm> GetEvents() {
        // Matches events whose type is AbortionEvent, whose animal has this oid and whose active
        // flag is true, then sorts by dateOfOccurrence descending. For example, events dated in
        // March and then May come back May first.
        return realm.where(ZooEventRealm.class).
                equalTo("type", "AbortionEvent").
                equalTo("animalDoEvento.oid", animalOID).
                equalTo("active", true).
                findAll().sort("dateOfOccurrence", Sort.DESCENDING);
    }

    @Override
    public void newRegister() {
        // The animal id is passed on under the same ANIMALOID key that the new activity reads.
        // Request code 116 is not one of the two codes handled in onActivityResult.
        Intent mIntent = new Intent(this, AnimalAbortionEventNewActivity.class);
        mIntent.putExtra("ANIMALOID", animalOID);
        this.startActivityForResult(mIntent, 116);
    }
}
