/*
 * Hosts the form fragment for changing a stored sanitary event and feeds it, through callback
 * interfaces, the event, animal and medicine ids read from the launching intent. When an event id
 * is present, the medicine ids are rebuilt from that event's stored medicines. Saving is delegated
 * to the form; the activity closes with RESULT_OK only when the form reports success. Closing
 * always rolls back any write transaction still open on the shared realm. Camera (123) and gallery
 * (124) results are routed to the header fragment nested inside the form.
 */
package br.com.calvedex.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import br.com.calvedex.R;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.calvedex.view.fragment.AnimalHeaderFragment;
import br.com.calvedex.view.fragment.AnimalSanityEventFormFragment;
import br.com.calvedex.view.fragment.FabSaveFragment;

/**
 * Acts as the data source for both the form fragment and the header fragment, which call back
 * through the implemented interfaces.
 */
public class AnimalSanityEventEditActivity extends BaseActivity
    implements
        AnimalSanityEventFormFragment.GetSanityEventOID,
        AnimalSanityEventFormFragment.GetAnimalOID,
        AnimalSanityEventFormFragment.GetMedicinesOID,
        FabSaveFragment.Save,
        AnimalHeaderFragment.GetAnimalOIDForHeader,
        AnimalHeaderFragment.GetLotesDoAnimalForHeader,
        AnimalHeaderFragment.GetPhotoForHeader{

    /**
     * Looked up in initComponents after the layout is inflated, so it is null before that.
     */
    private AnimalSanityEventFormFragment mAnimalSanityEventFormFragment;
    /**
     * Null means no existing event was passed; an id of 0 is treated the same as a missing one.
     */
    private Long oid;
    /**
     * Both come from the intent extras; the medicine array may later be replaced by
     * getMedicinesOID.
     */
    private long[] arrayOfAnimalOID, arrayOfMedicineOID;

    /* *********
     * Activity Lifecycle
     **********/

    @Override
    protected void onCreate( final Bundle savedInstanceState ) {

        super.onCreate( savedInstanceState );

        // Without extras every id stays null and the form receives no animals, medicines or event.
        Bundle extras = getIntent().getExtras();
        if( extras == null ) {
            arrayOfAnimalOID = null;
            arrayOfMedicineOID = null;
        } else {
            arrayOfAnimalOID = extras.getLongArray( "ANIMALOID" );
            arrayOfMedicineOID = extras.getLongArray( "MEDICINEOID" );
        }

        if( extras == null ) {
            oid = null;
        } else {
            // Bundle.getLong yields 0 for a missing key, so an absent OID and an explicit 0 both
            // end up as null here.
            oid = extras.getLong( "OID" );
            if( oid.intValue() == 0 ) {
                oid = null;
            }
        }

        // The layout must be inflated before initComponents, or findFragmentById cannot find the
        // form.
        setContentView( R.layout.animal_sanity_event_edit_activity );

        setTitle( R.string.alteracao_sanity );

        initComponents();

        /* Esconde as Actions */
        invalidateOptionsMenu(
                new int[]{ R.id.action_settings,
                        R.id.action_filter,
                        R.id.action_sanity,
                        R.id.action_weighing,
                        R.id.action_body_condition_score,
                        R.id.action_maternal_skill
                } );

    }

    private void initComponents(){
        mAnimalSanityEventFormFragment =
                (AnimalSanityEventFormFragment) getSupportFragmentManager()
                        .findFragmentById( R.id.fragment_frm );
    }

    @Override
    public void finish() {

        // super.finish runs first; an uncommitted write transaction on the inherited realm is then
        // cancelled so its changes are discarded.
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
    }

    @Override
    public void save( ) {
        // saveAction reports success; on false the activity stays open so the user can correct the
        // form.
        if( mAnimalSanityEventFormFragment.saveAction() ) {
            setResult( Activity.RESULT_OK );
            finish();
        }
    }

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

        // For an existing event the medicine list is reloaded from storage and overrides the
        // MEDICINEOID extra; e.g. an event whose medicines have oids 7 and 9 yields [7, 9].
        if( oid != null ) {

            ZooEventRealm zooEventRealm = realm.where( ZooEventRealm.class ).equalTo( "oid", oid )
                    .findFirst();

            // If the event is missing or has no medicines, whatever array came from the extras
            // (possibly null) is returned unchanged.
            if( zooEventRealm != null &&
                    zooEventRealm.getMedicacaoMedicamentos() != null &&
                    !zooEventRealm.getMedicacaoMedicamentos().isEmpty() ) {

                arrayOfMedicineOID = new long[zooEventRealm.getMedicacaoMedicamentos().size()];

                for( int i = 0; i < zooEventRealm.getMedicacaoMedicamentos().size(); i++ ){

                    arrayOfMedicineOID[i] = zooEventRealm.getMedicacaoMedicamentos().get( i )
                            .getOid();

                }

            }

        }

        return arrayOfMedicineOID;
    }

    @Override
    public void onBackPressed() {

        // Set before super.onBackPressed, which finishes the activity and delivers this result.
        setResult( Activity.RESULT_CANCELED );

        super.onBackPressed();

    }

    /* *********
     * AnimalHeaderFragment.GetAnimalOIDForHeader
     **********/

    @Override
    public Long getAnimalOIDForHeader() {

        // The header shows one animal only; with zero or several ids it gets null.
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
        // Delegates to the shared BaseActivity helper that names the animal's lots.
        return super.getNomeDosLotesDoAnimal( animalRealm );
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // 123: foto tirada pela câmera
        if (requestCode == 123) {
            if (resultCode == Activity.RESULT_OK) {
                // The header fragment is a child of the form fragment, so it is reached through
                // the form's child fragment manager.
                AnimalSanityEventFormFragment fgr = (AnimalSanityEventFormFragment) getSupportFragmentManager()
                        .findFragmentById( R.id.fragment_frm );

                if (fgr != null) {
                    AnimalHeaderFragment fgrHdr = (AnimalHeaderFragment) fgr.getChildFragmentManager()
                            .findFragmentById(R.id.frgmntHdr);
                    if(fgrHdr != null){
                        // mCurrentPhotoPath is the inherited field holding where the camera photo
                        // was written.
                        fgrHdr.setPhotoPath(mCurrentPhotoPath);
                        fgrHdr.updateAnimalProfileImage();
                    }
                }
            }

        // 124: imagem escolhida na galeria
        } else if (requestCode == 124) {
            //Check if the result comes from the correct activity
            if (resultCode == Activity.RESULT_OK ) {
                // The gallery returns the chosen image as a Uri, which the header converts to a
                // file path with getFullPath.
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

}
