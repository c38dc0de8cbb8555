/*
 * Hosts the form fragment for registering a new sanitary event for one or more animals, feeding it
 * the animal, medicine and event ids read from the launching intent. The title gets an animal
 * count when several animals are involved. Saving is delegated to the form, and on success the
 * activity returns RESULT_OK with an intent carrying an empty bundle. Closing always rolls back
 * any write transaction still open on the shared realm, and camera (123) and gallery (124) results
 * update the header nested in the form.
 */
package br.com.calvedex.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import br.com.calvedex.R;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.view.fragment.AnimalHeaderFragment;
import br.com.calvedex.view.fragment.AnimalSanityEventFormFragment;
import br.com.calvedex.view.fragment.FabSaveFragment;

public class AnimalSanityEventNewActivity extends BaseActivity
        implements
        AnimalSanityEventFormFragment.GetSanityEventOID,
        AnimalSanityEventFormFragment.GetAnimalOID,
        AnimalSanityEventFormFragment.GetMedicinesOID,
        FabSaveFragment.Save,
        AnimalHeaderFragment.GetAnimalOIDForHeader,
        AnimalHeaderFragment.GetLotesDoAnimalForHeader,
        AnimalHeaderFragment.GetPhotoForHeader {

    /**
     * Found in initComponents after the layout exists; cleared in onDestroy.
     */
    private AnimalSanityEventFormFragment mAnimalSanityEventFormFragment;
    /**
     * Null when OID is missing or 0.
     */
    private Long oid;
    /**
     * Both arrays come straight from the extras and are returned unchanged by the getters.
     */
    private long[] arrayOfAnimalOID, arrayOfMedicineOID;

    /* *********
     * Activity Lifecycle
     **********/

    @Override
    protected void onCreate( final Bundle bundle ) {

        super.onCreate( bundle );

        Bundle extras = this.getIntent().getExtras();
        if( extras == null ) {
            arrayOfMedicineOID = null;
            arrayOfAnimalOID = null;
        } else {
            arrayOfMedicineOID = extras.getLongArray( "MEDICINEOID" );
            arrayOfAnimalOID = extras.getLongArray( "ANIMALOID" );
        }

        if( extras == null ) {
            oid = null;
        } else {
            // getLong returns 0 for a missing key, so absent and 0 both become null.
            oid = extras.getLong( "OID" );
            if( oid.intValue() == 0 ) {
                oid = null;
            }
        }

        // Inflating first lets initComponents find the form fragment.
        setContentView( R.layout.animal_sanity_event_new );

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append( this.getString( R.string.title_manejo_sanitario ) );

        // A count is added only for more than one animal; e.g. with 3 animals the title is
        // followed by the white_space, parenteses_open, white_space resources, then 3, then
        // white_space, animais, white_space and parenteses_close; with one animal the title stays
        // plain.
        if( arrayOfAnimalOID != null && arrayOfAnimalOID.length > 1 ) {

            stringBuilder.append( this.getString( R.string.white_space ) )
                    .append( this.getString( R.string.parenteses_open ) )
                    .append( this.getString( R.string.white_space ) )
                    .append( arrayOfAnimalOID.length )
                    .append( this.getString( R.string.white_space ) )
                    .append( this.getString( R.string.animais ) )
                    .append( this.getString( R.string.white_space ) )
                    .append( this.getString( R.string.parenteses_close ) );

        }

        setTitle( stringBuilder );

        initComponents();

        /* Esconde as Actions */
        this.invalidateOptionsMenu(
                new int[]{ R.id.action_settings,
                        R.id.action_filter,
                        R.id.action_sanity,
                        R.id.action_maternal_skill } );
    }

    private void initComponents(){
        // Returns the fragment declared in this layout; before setContentView it would be null.
        mAnimalSanityEventFormFragment =
                (AnimalSanityEventFormFragment) this.getSupportFragmentManager()
                        .findFragmentById( R.id.fragment_frm );
    }

    @Override
    public void finish() {

        // After finishing, an open write transaction on the inherited realm is cancelled so
        // unsaved form changes are discarded.
        super.finish();

        if( realm.isInTransaction() ) {
            realm.cancelTransaction();
        }

    }

    /* *********
     * Action Callbacks
     **********/

    @Override
    public void onDestroy() {
        super.onDestroy();

        mAnimalSanityEventFormFragment = null;
    }

    @Override
    public void save( ) {

        // The result is set and the screen closed only when saveAction returns true.
        if( mAnimalSanityEventFormFragment.saveAction() ) {

            // The returned intent carries an empty bundle alongside RESULT_OK.
            Bundle bundle = new Bundle();
            Intent intent = new Intent();
            intent.putExtras( bundle );
            setResult( Activity.RESULT_OK, intent );

            finish();

        }

    }

    @Override
    public void onBackPressed() {

        // Set before super.onBackPressed finishes the activity, so the caller sees a cancellation.
        setResult( Activity.RESULT_CANCELED );

        super.onBackPressed();

    }

    @Override
    public void startActivityForResult( final Intent intent, final int requestCode ) {
        // Only forwards to the superclass.
        super.startActivityForResult( intent, requestCode );
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data ) {

        // 123: foto tirada pela câmera
        if (requestCode == 123) {
            if (resultCode == Activity.RESULT_OK) {
                // The header is a child of the form fragment and is reached through the form's
                // child manager.
                AnimalSanityEventFormFragment fgr = (AnimalSanityEventFormFragment) getSupportFragmentManager()
                        .findFragmentById( R.id.fragment_frm );
                if (fgr != null) {
                    AnimalHeaderFragment fgrHdr = (AnimalHeaderFragment) fgr.getChildFragmentManager()
                            .findFragmentById(R.id.frgmntHdr);
                    if(fgrHdr != null){
                        // mCurrentPhotoPath is the inherited camera output path.
                        fgrHdr.setPhotoPath(mCurrentPhotoPath);
                        fgrHdr.updateAnimalProfileImage();
                    }
                }
            }

        // 124: imagem escolhida na galeria
        } else if (requestCode == 124) {
            //Check if the result comes from the correct activity
            if (resultCode == Activity.RESULT_OK ) {
                // The gallery returns a Uri that getFullPath converts into a file path for the
                // header.
                Uri uri = data.getData();
                if (uri != null) {
                    AnimalSanityEventFormFragment fgr = (AnimalSanityEventFormFragment) getSupportFragmentManager()
                            .findFragmentById(R.id.fragment_frm);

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

    /* *********
     * AnimalSanityEventFormFragment.GetAnimalOID
     **********/

    @Override
    public Long getSanityEventOID() {
        return oid;
    }

    @Override
    public long[] getAnimalOID() {
        return arrayOfAnimalOID;
    }

    @Override
    public long[] getMedicinesOID() {
        // Unlike the edit screen, the ids are passed through as received, without reading any
        // stored event.
        return arrayOfMedicineOID;
    }

    /* *********
     * AnimalHeaderFragment.GetAnimalOIDForHeader
     **********/

    @Override
    public Long getAnimalOIDForHeader() {

        // The header is shown for a single animal only; zero or several give null.
        if( arrayOfAnimalOID != null && arrayOfAnimalOID.length == 1 ) {
            return arrayOfAnimalOID[0];
        }

        return null;
    }

    /* *********
     * AnimalHeaderFragment.GetLotesDoAnimalForHeader
     **********/

    @Override
    public String getAnimaLotesDoAnimalForHeader( final AnimalRealm animalRealm ) {
        // Uses the BaseActivity helper that lists the animal's lots.
        return super.getNomeDosLotesDoAnimal( animalRealm );
    }

    /* ************************************************
     * Action Bar
     ***************************************************/

    /**
     * Chamado quando é escolhida uma opção na ActionBar
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Reads the same array the form receives, shadowing the field of the same name.
        long[] arrayOfAnimalOID = getAnimalOID();
        int id = item.getItemId();

        if( id == R.id.action_sanity ||
            id == R.id.action_weighing ||
            id == R.id.action_body_condition_score ) {

            // Verifica se existe animais selecioandos
            if( arrayOfAnimalOID == null || arrayOfAnimalOID.length <= 0 ) {

                Toast.makeText( this, R.string.selecionar_pelo_menos_um_animal,
                        Toast.LENGTH_LONG ).show();

            } else {

                // Passes the ids to BaseActivity before it handles the selected item.
                setArrayOfAnimalOID( arrayOfAnimalOID );

                return super.onOptionsItemSelected( item );

            }

        }

        return super.onOptionsItemSelected(item);
    }

}
