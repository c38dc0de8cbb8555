/*
 * Lists the vaccination and medication events of the first animal passed in, newest first, and
 * supplies them to the list fragment through callbacks. The new-record button opens
 * ChooseMedicineActivity for the same animal ids under request 129. When that screen returns, the
 * activity either closes (fast sanity mode) or asks the list fragment to refresh. Photo results
 * 123 and 124 update the header nested in the list fragment, and the sanity, weighing and body
 * condition menu items first check that animal ids exist.
 */
package br.com.calvedex.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import br.com.calvedex.R;
import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.calvedex.view.fragment.AnimalHeaderFragment;
import br.com.calvedex.view.fragment.AnimalSanityEventListFragment;
import br.com.calvedex.view.fragment.FabNewFragment;

import io.realm.OrderedRealmCollection;
import io.realm.Sort;

public class AnimalSanityEventListActivity extends BaseActivity
        implements
            FabNewFragment.New,
            AnimalSanityEventListFragment.GetSanityEvent,
            AnimalSanityEventListFragment.GetAnimalOID,
            AnimalHeaderFragment.GetAnimalOIDForHeader,
            AnimalHeaderFragment.GetLotesDoAnimalForHeader,
            AnimalHeaderFragment.GetPhotoForHeader {

    /**
     * Ids from the ANIMALOID extra; getSanityEvent reads index 0, so listing needs at least one
     * id.
     */
    private long[] animalOID;
    /**
     * Assigned after the layout is inflated and cleared in onDestroy.
     */
    AnimalSanityEventListFragment mAnimalSanityListFragment;

    /* ********* Activity LifeCycle **********/

    @Override
    protected void onCreate( final Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        Bundle extras = getIntent().getExtras();
        if( extras == null ) {
            animalOID = null;
        } else {
            // Stays null when the extra is absent, which the header and menu checks handle.
            animalOID = extras.getLongArray( "ANIMALOID" );
        }

        setContentView( R.layout.animal_sanity_event_list_activity );

        setTitle( getString( R.string.title_sanitario_historico ) );

        // Must follow setContentView because the fragment is declared in this layout.
        mAnimalSanityListFragment =
                (AnimalSanityEventListFragment) getSupportFragmentManager().findFragmentById( R.id.frm_list );

        invalidateOptionsMenu(
                new int[]{
                        R.id.action_settings,
                        R.id.action_filter,
                        R.id.action_sanity,
                        R.id.action_maternal_skill
                } );

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Drops the fragment reference so it is not held past destruction.
        mAnimalSanityListFragment = null;
    }

    @Override
    public void onBackPressed() {

        setResult( Activity.RESULT_CANCELED );
        super.onBackPressed();

    }

    /* ********* AnimalSanityEventListFragment.GetSanityEvent **********/

    @Override
    public OrderedRealmCollection<ZooEventRealm> getSanityEvent() {

        // Uses the BaseActivity query restricted to the two event type names for the first animal
        // only, then sorts by dateOfOccurrence descending so the latest event comes first; a null
        // or empty animalOID cannot be listed.
        return getOrderedEventsByAnimal(
                new String[]{ "VaccinationEvent", "MedicationEvent" },
                animalOID[0] ).sort( "dateOfOccurrence", Sort.DESCENDING );
    }

    /* *********
     * AnimalSanityEventListFragment.GetAnimalOID
     **********/

    @Override
    public long[] getAnimalOID() {
        return animalOID;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // 129: retorno do manejo sanitário aberto em newRegister()
        if (requestCode == 129) {
            // In fast sanity mode returning from request 129 closes this screen whatever the
            // result code; otherwise the list is refreshed only on RESULT_OK.
            if (Preferences.getInstance( this ).isUseFastSanityMode()) {
                finish();
            } else {
                if (resultCode == Activity.RESULT_OK) {
                    mAnimalSanityListFragment.updateProfile();
                }
            }
        } else if (requestCode == 130) {
            // Request 130 refreshes the list on RESULT_OK and never closes the screen.
            if (resultCode == Activity.RESULT_OK) {
                mAnimalSanityListFragment.updateProfile();
            }
        } else {
            // 123: foto tirada pela câmera
            if (requestCode == 123) {
                if (resultCode == Activity.RESULT_OK) {
                    // The header lives inside the list fragment, so it is found through that
                    // fragment's child manager.
                    AnimalSanityEventListFragment fgr = (AnimalSanityEventListFragment) getSupportFragmentManager()
                            .findFragmentById(R.id.frm_list);

                    if (fgr != null) {
                        AnimalHeaderFragment fgrHdr = (AnimalHeaderFragment) fgr.getChildFragmentManager()
                                .findFragmentById(R.id.frgmntHdr);
                        if (fgrHdr != null) {
                            // mCurrentPhotoPath is the inherited path where the camera stored its
                            // photo.
                            fgrHdr.setPhotoPath(mCurrentPhotoPath);
                            fgrHdr.updateAnimalProfileImage();
                        }
                    }
                }
            // 124: imagem escolhida na galeria
            } else if (requestCode == 124) {
                //Check if the result comes from the correct activity
                if (resultCode == Activity.RESULT_OK ) {
                    // The picked image arrives as a Uri; getFullPath turns it into a path for the
                    // header.
                    Uri uri = data.getData();
                    if (uri != null) {
                        AnimalSanityEventListFragment fgr =  (AnimalSanityEventListFragment)
                                getSupportFragmentManager().findFragmentById(R.id.frm_list);

                        if (fgr != null) {
                            AnimalHeaderFragment fgrHdr = (AnimalHeaderFragment) fgr.getChildFragmentManager()
                                    .findFragmentById(R.id.frgmntHdr);

                            if (fgrHdr != null) {
                                fgrHdr.setPhotoPath(fgrHdr.getFullPath(uri));
                                fgrHdr.updateAnimalProfileImage();
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void newRegister() {

        // A new record starts by choosing medicines; all animal ids are forwarded, not just the
        // first.
        Intent intent = new Intent( this, ChooseMedicineActivity.class );
        intent.putExtra( "ANIMALOID", animalOID );

        // Request code 129 is what onActivityResult uses to recognise this return.
        startActivityForResult( intent, 129 );

    }

    /* *********
     * AnimalHeaderFragment.GetAnimalOIDForHeader
     **********/

    @Override
    public Long getAnimalOIDForHeader() {

        // Only a single animal gets a header; otherwise null.
        if( animalOID != null && animalOID.length == 1 ) {
            return animalOID[0];
        }

        return null;
    }

    /* *********
     * AnimalHeaderFragment.GetLotesDoAnimalForHeader
     **********/

    @Override
    public String getAnimaLotesDoAnimalForHeader( final AnimalRealm mAnimalRealm ) {
        // Delegates to the BaseActivity helper that builds the lot names.
        return getNomeDosLotesDoAnimal( mAnimalRealm );
    }

    /* ********* Action Callbacks **********/

    @Override
    public boolean onOptionsItemSelected( final MenuItem item ) {

        int id = item.getItemId();

        if(     id == R.id.action_sanity ||
                id == R.id.action_weighing ||
                id == R.id.action_body_condition_score ) {  // Verifica se existe animais selecioandos

            // With no ids a toast is shown and the item still falls through to the final super
            // call, without setArrayOfAnimalOID being called.
            if( animalOID == null || animalOID.length <= 0 ) {

                Toast.makeText( this, R.string.selecionar_pelo_menos_um_animal,
                        Toast.LENGTH_LONG).show();

            } else {

                // Hands the ids to BaseActivity before it handles the item.
                setArrayOfAnimalOID( animalOID );

                return super.onOptionsItemSelected( item );

            }

        }

        return super.onOptionsItemSelected( item );
    }

}
