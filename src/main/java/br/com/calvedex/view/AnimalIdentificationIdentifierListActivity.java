/*
 * Screen listing one animal's active identifiers, ordered by locator, under the animal header. The
 * animal id comes from the ANIMALOID extra and reaches the list and header fragments through the
 * callback interfaces; getIdentifiers also queries Realm with it. The new-record button opens
 * AnimalIdentificationEventNewActivity under request 112, and a RESULT_OK from there makes the
 * list fragment update. Camera and gallery results update the header photo the same way as on the
 * event screen.
 */
package br.com.calvedex.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;

import br.com.calvedex.R;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.IdentifierRealm;
import br.com.calvedex.view.dialog.DialogPhotoFragmentNew;
import br.com.calvedex.view.fragment.AnimalHeaderFragment;
import br.com.calvedex.view.fragment.AnimalIdentifierListFragment;
import br.com.calvedex.view.fragment.FabNewFragment;

import io.realm.OrderedRealmCollection;
import io.realm.Sort;

public class AnimalIdentificationIdentifierListActivity extends BaseActivity implements FabNewFragment.New,
        AnimalIdentifierListFragment.GetAnimalOID,
        AnimalIdentifierListFragment.GetIdentifiers,
        AnimalHeaderFragment.GetAnimalOIDForHeader,
        AnimalHeaderFragment.GetLotesDoAnimalForHeader,
        AnimalHeaderFragment.GetPhotoForHeader,
        DialogPhotoFragmentNew.DialogPhotoListener {


    //region Variables
    AnimalIdentifierListFragment mAnimalIdentifierListFragment;
    /**
     * Null when the launch had no ANIMALOID extra or it was 0; read by the list, header and menu
     * code.
     */
    private Long animalOID;
    //endregion


    //region Lifecycle
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            animalOID = null;
        } else {
            // getLong yields 0 for a missing key, and that 0 is mapped to null.
            animalOID = extras.getLong("ANIMALOID");
            if (animalOID.intValue() == 0) {
                animalOID = null;
            }
        }
        setContentView(R.layout.animal_identifier_list_activity);
        setTitle(this.getString(R.string.title_identificadores));
        // Fragment declared in the layout under frm_list; onActivityResult calls it directly for
        // request 112.
        mAnimalIdentifierListFragment = (AnimalIdentifierListFragment) getSupportFragmentManager().findFragmentById(R.id.frm_list);
        invalidateOptionsMenu(new int[]{R.id.action_settings, R.id.action_filter, R.id.action_maternal_skill});
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mAnimalIdentifierListFragment = null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public Long getAnimalOID() {
        return animalOID;
    }
    //endregion


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 112: new identification saved, 123: photo taken with the camera, 124: image picked from the gallery
        if (requestCode == 112) {
            if (resultCode == RESULT_OK) {
                // A saved identification returns RESULT_OK from
                // AnimalIdentificationEventNewActivity; a cancelled one leaves the list untouched.
                mAnimalIdentifierListFragment.updateProfile();
            }
        } else if (requestCode == 123) {
            if (resultCode == RESULT_OK) {
                // The header sits in the list fragment's child fragment manager; a missing
                // fragment at either level drops the result.
                AnimalIdentifierListFragment f = (AnimalIdentifierListFragment) getSupportFragmentManager().findFragmentById(R.id.frm_list);
                if (f != null) {
                    AnimalHeaderFragment animalHeaderFragment = (AnimalHeaderFragment) f.getChildFragmentManager().findFragmentById(R.id.frgmntHdr);
                    if (animalHeaderFragment != null) {
                        animalHeaderFragment.setPhotoPath(mCurrentPhotoPath);
                        animalHeaderFragment.updateAnimalProfileImage();
                    }
                }
            }
        } else if (requestCode == 124) {
            if (resultCode == RESULT_OK) {
                // The header fragment resolves the picked image's URI to a file path; with no URI,
                // nothing changes.
                Uri contentURI = data.getData();
                if (contentURI != null) {
                    AnimalIdentifierListFragment f = (AnimalIdentifierListFragment) getSupportFragmentManager().findFragmentById(R.id.frm_list);
                    if (f != null) {
                        AnimalHeaderFragment animalHeaderFragment = (AnimalHeaderFragment) f.getChildFragmentManager().findFragmentById(R.id.frgmntHdr);
                        if (animalHeaderFragment != null) {
                            animalHeaderFragment.setPhotoPath(animalHeaderFragment.getFullPath(contentURI));
                            animalHeaderFragment.updateAnimalProfileImage();
                        }
                    }
                }
            }
        }
    }

    /**
     * A 0 from the chooser dialog opens the camera and a 1 the gallery; other values are ignored.
     */
    @Override
    public void onFinishPhotoDialog(int option) {
        if (option == 0) {
            dispatchTakePictureIntent();
        } else if (option == 1) {
            dispatchGalleryIntent();
        }
    }

    /**
     * With no camera there is no photo change at all; missing permission triggers the permission
     * request instead of the chooser dialog.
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

    //region Interface Implementation
    @Override
    public OrderedRealmCollection<IdentifierRealm> getIdentifiers() {
        // Returns only identifiers linked to this animal and still active, sorted ascending by
        // locator after the query, so inactive identifiers never reach the list.
        return realm.where(IdentifierRealm.class).
                equalTo("animalDoIdentificador.oid", animalOID).
                equalTo("active", true).
                findAll().
                sort("locator", Sort.ASCENDING);
    }

    @Override
    public Long getAnimalOIDForHeader() {
        return this.animalOID;
    }

    @Override
    public String getAnimaLotesDoAnimalForHeader(AnimalRealm animal) {
        return super.getNomeDosLotesDoAnimal(animal);
    }
    //endregion


    //region FabNewFragment.New
    @Override
    public void newRegister() {
        // The event screen reads ANIMALOID as the animal the new identification belongs to;
        // request 112 ties its result back to the list update in onActivityResult.
        Intent mIntent = new Intent(this, AnimalIdentificationEventNewActivity.class);
        mIntent.putExtra("ANIMALOID", this.animalOID);
        startActivityForResult(mIntent, 112);
    }
    //endregion


    //region Options Menu Methods
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        long[] oids = {animalOID};
        // The one-element array is built from the current animal for every menu item, but only the
        // three actions below store it in BaseActivity before the superclass handles the item.
        switch (item.getItemId()) {
            case R.id.action_body_condition_score:
                setArrayOfAnimalOID(oids);
                return super.onOptionsItemSelected(item);
            case R.id.action_sanity:
                setArrayOfAnimalOID(oids);
                return super.onOptionsItemSelected(item);
            case R.id.action_weighing:
                setArrayOfAnimalOID(oids);
                return super.onOptionsItemSelected(item);
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    //endregion

}
