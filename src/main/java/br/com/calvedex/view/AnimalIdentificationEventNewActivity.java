/*
 * Screen that records a new identification event for one animal. onCreate reads the animal id from
 * the launching intent and looks up the form fragment. The form and header fragments then pull the
 * animal id, identifier types, lot names and photo requests back through the callback interfaces
 * this activity implements. Saving goes through the form fragment, and only a successful save
 * closes the screen with RESULT_OK and the new record's OID. Closing through finish, which the
 * default back handling also reaches, cancels any Realm transaction still open.
 */
package br.com.calvedex.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import br.com.calvedex.R;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.IdentifierTypeRealm;
import br.com.calvedex.view.dialog.DialogPhotoFragmentNew;
import br.com.calvedex.view.fragment.AnimalHeaderFragment;
import br.com.calvedex.view.fragment.AnimalIdentificationEventFormFragment;
import br.com.calvedex.view.fragment.FabSaveFragment;

import io.realm.OrderedRealmCollection;

public class AnimalIdentificationEventNewActivity extends BaseActivity implements AnimalIdentificationEventFormFragment.GetIdentifierTypes,
        AnimalIdentificationEventFormFragment.GetAnimalOID,
        AnimalHeaderFragment.GetLotesDoAnimalForHeader,
        AnimalHeaderFragment.GetAnimalOIDForHeader,
        FabSaveFragment.Save,
        AnimalHeaderFragment.GetPhotoForHeader,
        DialogPhotoFragmentNew.DialogPhotoListener {


    //region Variables
    private Long animalOID;
    /**
     * Form fragment declared in the layout under fragment_frm and looked up once in
     * initComponents; save calls it directly, and onDestroy drops the reference.
     */
    private AnimalIdentificationEventFormFragment mAnimalIdentificationEventFormFragment;
    private Long oid;
    //endregion

    //region Lifecycle
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            animalOID = null;
        } else {
            // Bundle.getLong returns 0 when the key is absent, so zero is treated as no animal: a
            // launch without ANIMALOID yields 0 and then null.
            animalOID = extras.getLong("ANIMALOID");
            if (animalOID.intValue() == 0) {
                animalOID = null;
            }
        }
        // The OID extra follows the same rule, with 0 meaning no record.
        if (extras == null) {
            oid = null;
        } else {
            oid = extras.getLong("OID");
            if (oid.intValue() == 0) {
                oid = null;
            }
        }

        setContentView(R.layout.animal_identification_event_new);
        setTitle(R.string.title_identificacao);
        initComponents();
        invalidateOptionsMenu(new int[]{R.id.action_settings, R.id.action_filter, R.id.action_maternal_skill});
    }

    /**
     * Runs after the activity is marked finishing; any Realm transaction still open on the shared
     * realm is rolled back, so pending form changes are not committed.
     */
    @Override
    public void finish() {
        super.finish();
        if (realm.isInTransaction()) {
            realm.cancelTransaction();
        }
    }

    @Override
    public void save() {
        // saveAction reports whether the form was saved; on false no result is set and the screen
        // stays open so the form can be corrected.
        if (mAnimalIdentificationEventFormFragment.saveAction()) {
            Bundle bundle = new Bundle();
            // The new record's OID goes back to the caller;
            // AnimalIdentificationIdentifierListActivity reacts to this RESULT_OK under request
            // 112 by updating its list fragment.
            bundle.putLong("OID", mAnimalIdentificationEventFormFragment.getNewOID());
            Intent returnIntent = new Intent();
            returnIntent.putExtras(bundle);
            setResult(RESULT_OK, returnIntent);
            finish();
        }
    }

    /**
     * The result is marked cancelled before the default handling closes the screen, so the
     * caller's result check sees the close as cancelled.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 123: photo taken with the camera, 124: image picked from the gallery
        if (requestCode == 123) {
            if (resultCode == RESULT_OK) {
                // The header lives inside the form fragment's child fragment manager, so it takes
                // two lookups; if either fragment is missing, the photo result is dropped without
                // notice.
                AnimalIdentificationEventFormFragment f = (AnimalIdentificationEventFormFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_frm);
                if (f != null) {
                    AnimalHeaderFragment animalHeaderFragment = (AnimalHeaderFragment) f.getChildFragmentManager().findFragmentById(R.id.frgmntHdr);
                    if (animalHeaderFragment != null) {
                        // mCurrentPhotoPath is inherited from BaseActivity and is read here as the
                        // location of the captured photo.
                        animalHeaderFragment.setPhotoPath(mCurrentPhotoPath);
                        animalHeaderFragment.updateAnimalProfileImage();
                    }
                }
            }
        } else if (requestCode == 124) {
            if (resultCode == RESULT_OK) {
                Uri contentURI = data.getData();
                if (contentURI != null) {
                    AnimalIdentificationEventFormFragment f = (AnimalIdentificationEventFormFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_frm);
                    if (f != null) {
                        AnimalHeaderFragment animalHeaderFragment = (AnimalHeaderFragment) f.getChildFragmentManager().findFragmentById(R.id.frgmntHdr);
                        if (animalHeaderFragment != null) {
                            // For a gallery pick, the header fragment turns the content URI into a
                            // path before refreshing the image; a result without a URI is ignored.
                            animalHeaderFragment.setPhotoPath(animalHeaderFragment.getFullPath(contentURI));
                            animalHeaderFragment.updateAnimalProfileImage();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mAnimalIdentificationEventFormFragment = null;
    }
    //endregion


    //region Interface Implementation
    @Override
    public OrderedRealmCollection<IdentifierTypeRealm> getIdentifierTypes() {
        return super.getOrderedRealmCollectionOfOfIdentifiersType();
    }

    @Override
    public Long getAnimalOID() {
        return animalOID;
    }

    @Override
    public Long getAnimalOIDForHeader() {
        return animalOID;
    }

    @Override
    public String getAnimaLotesDoAnimalForHeader(AnimalRealm animal) {
        return super.getNomeDosLotesDoAnimal(animal);
    }

    /**
     * Called by the header fragment to start a photo change. Without a camera nothing happens;
     * without permission, the permission request is made and the chooser dialog is not shown in
     * this call.
     */
    @Override
    public void getPhotoForHeader() {
        if (!deviceHasCamera) {
            return;
        }
        if (!hasPhotoPermission()) {
            callPhotoPermission();
        } else {
            FragmentManager fm = getSupportFragmentManager();
            DialogPhotoFragmentNew dialogPhotoFragment = DialogPhotoFragmentNew.newInstance(getString(R.string.title_pick_image));
            dialogPhotoFragment.show(fm, "dialog_photo_fragment");
        }
    }

    /**
     * Receives the choice from the chooser dialog: 0 starts the camera, 1 the gallery, and any
     * other value does nothing.
     */
    @Override
    public void onFinishPhotoDialog(int option) {
        if (option == 0) {
            dispatchTakePictureIntent();
        } else if (option == 1) {
            dispatchGalleryIntent();
        }
    }
    //endregion


    // region Helper Methods


    private void initComponents() {

        // Needs the layout set in onCreate, because the fragment is declared there under
        // fragment_frm.
        mAnimalIdentificationEventFormFragment = (AnimalIdentificationEventFormFragment) getSupportFragmentManager().
                findFragmentById(
                        R.id.fragment_frm);

    }

    //endregion

    //region Options Menu Methods


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Each of these three actions hands the current animal to BaseActivity as a
            // one-element array, so animal 42 becomes {42}, before the superclass handles the
            // item.
            case R.id.action_body_condition_score:
                if (animalOID != null) {
                    long[] oids = {animalOID};
                    setArrayOfAnimalOID(oids);
                } else {
                    // With no animal a toast is shown, but the item still falls through to the
                    // superclass call below.
                    Toast.makeText(this, R.string.selecionar_pelo_menos_um_animal, Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.action_sanity:
                if (animalOID != null) {
                    long[] oids = {animalOID};
                    setArrayOfAnimalOID(oids);
                } else {
                    Toast.makeText(this, R.string.selecionar_pelo_menos_um_animal, Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.action_weighing:
                if (animalOID != null) {
                    long[] oids = {animalOID};
                    setArrayOfAnimalOID(oids);
                } else {
                    Toast.makeText(this, R.string.selecionar_pelo_menos_um_animal, Toast.LENGTH_LONG).show();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    //endregion

}
