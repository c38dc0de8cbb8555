/*
 * A form screen that creates or edits one MatingResultEvent for one or more animals. onCreate
 * reads the animal ids ("ANIMALOID") and an optional event id ("OID"), and titles the screen with
 * the animal count when there are several. The form fragment reads both back through
 * getMatingResultEventOID and getAnimalOID. The save callback delegates to the fragment's
 * saveAction and closes with RESULT_OK on success, and finish cancels any Realm transaction still
 * open on BaseActivity's realm. Photo results 123 and 124 go to the header inside the form
 * fragment, and every other request code goes to BaseActivity.
 */
package br.com.calvedex.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import br.com.calvedex.R;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.view.fragment.AnimalHeaderFragment;
import br.com.calvedex.view.fragment.AnimalMatingResultEventFormFragment;
import br.com.calvedex.view.fragment.FabSaveFragment;

public class AnimalMatingResultEventNewActivity extends BaseActivity
        implements AnimalMatingResultEventFormFragment.GetMatingResultEventOID
        , AnimalMatingResultEventFormFragment.GetAnimalOID
        , FabSaveFragment.Save
        , AnimalHeaderFragment.GetAnimalOIDForHeader
        , AnimalHeaderFragment.GetLotesDoAnimalForHeader
        , AnimalHeaderFragment.GetPhotoForHeader
{

    //region DECLARAÇÃO DAS VARIÁVEIS;

    private long[] arrayOfAnimalOID;
    /**
     * A null value means a new event. It is null when there are no extras or when "OID" reads as
     * 0.
     */
    private Long oid;
    private AnimalMatingResultEventFormFragment mAnimalMatingResultEventFormFragment;

    //endregion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();

        if (extras == null) {
            arrayOfAnimalOID = null;
        } else {
            arrayOfAnimalOID = extras.getLongArray("ANIMALOID");
        }

        if (extras == null) {
            oid = null;
        } else {
            // Bundle.getLong returns 0 for a missing key, so an absent "OID" and an explicit 0
            // both end up as a null oid, meaning a new record.
            oid = extras.getLong("OID");

            if (oid.intValue() == 0) {
                oid = null;
            }

        }

        setContentView(R.layout.animal_mating_result_event_new);

        StringBuilder strBuilderTitle = new StringBuilder();
        strBuilderTitle.append(getString(R.string.title_exame_prenhez));
        // With ids {1, 2, 3}, the count 3 and the animais string are appended between the
        // parenthesis strings, each piece separated by the white_space string. With zero or one
        // id, only the bare title is used.
        if ((arrayOfAnimalOID != null) && (arrayOfAnimalOID.length > 1)) {
            strBuilderTitle
                    .append(getString(R.string.white_space))
                    .append(getString(R.string.parenteses_open))
                    .append(getString(R.string.white_space))
                    .append(arrayOfAnimalOID.length)
                    .append(getString(R.string.white_space))
                    .append(getString(R.string.animais))
                    .append(getString(R.string.white_space))
                    .append(getString(R.string.parenteses_close));
        }
        setTitle(strBuilderTitle);
        initComponents();

        int[] matingMenuList = new int[]{
                R.id.action_settings
                , R.id.action_filter
        };

        invalidateOptionsMenu(matingMenuList);


    }

    private void initComponents() {
        // This must run after setContentView, since the fragment comes from the inflated layout.
        mAnimalMatingResultEventFormFragment = (AnimalMatingResultEventFormFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_frm);
    }

    @Override
    public void finish() {
        super.finish();

        // This runs after super.finish, so any edit the form left in an open transaction is
        // discarded. That happens on every finish, including the one after a successful save.
        if (realm.isInTransaction()) {
            realm.cancelTransaction();
        }


    }

    @Override
    public void save() {

        // When saveAction returns false the form stays open and no result is set. On success the
        // result carries an empty bundle, and RESULT_OK is what makes the list screen's request
        // 131 branch refresh.
        if (mAnimalMatingResultEventFormFragment.saveAction()) {

            Bundle bundle = new Bundle();
            Intent intent = new Intent();
            intent.putExtras(bundle);

            setResult(RESULT_OK, intent);
            this.finish();

        }

    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public void startActivityForResult(Intent data_, int requestCode_) {
        // This override only delegates to the superclass.
        super.startActivityForResult(data_, requestCode_);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        // profile photo stored at mCurrentPhotoPath
        if (requestCode == 123) {

            if (resultCode == RESULT_OK) {

                // The header is a child of the form fragment, so it is found through that
                // fragment's child fragment manager. Both lookups are null-checked before the
                // photo is applied.
                AnimalMatingResultEventFormFragment animalMatingResultEventFormFragment = (AnimalMatingResultEventFormFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.fragment_frm);

                if (animalMatingResultEventFormFragment != null) {

                    AnimalHeaderFragment animalHeaderFragment = (AnimalHeaderFragment) animalMatingResultEventFormFragment.getChildFragmentManager()
                            .findFragmentById(R.id.frgmntHdr);

                    if (animalHeaderFragment != null) {
                        animalHeaderFragment.setPhotoPath(mCurrentPhotoPath);
                        animalHeaderFragment.updateAnimalProfileImage();
                    }

                }

            }

        // profile photo returned as a Uri
        } else if (requestCode == 124) {

            if (resultCode == RESULT_OK) {

                Uri returnUri = data.getData();

                if (returnUri != null) {

                    AnimalMatingResultEventFormFragment animalMatingResultEventFormFragment = (AnimalMatingResultEventFormFragment) getSupportFragmentManager()
                            .findFragmentById(R.id.fragment_frm);

                    if (animalMatingResultEventFormFragment != null) {

                        AnimalHeaderFragment animalHeaderFragment = (AnimalHeaderFragment) animalMatingResultEventFormFragment.getChildFragmentManager()
                                .findFragmentById(R.id.frgmntHdr);

                        if (animalHeaderFragment != null) {

                            // The returned Uri is resolved to a file path by the header before it
                            // is stored and displayed.
                            String mCurrentPhotoPathLeitura = animalHeaderFragment.getFullPath(returnUri);
                            animalHeaderFragment.setPhotoPath(mCurrentPhotoPathLeitura);
                            animalHeaderFragment.updateAnimalProfileImage();

                        }

                    }

                }

            }

        } else {

            // Request codes other than 123 and 124 are left to BaseActivity.
            super.onActivityResult(requestCode, resultCode, data);

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mAnimalMatingResultEventFormFragment = null;
    }

    //region GetAnimalMatingResultEventFormFragment;

    @Override
    public Long getMatingResultEventOID() {
        return oid;
    }

    @Override
    public long[] getAnimalOID() {
        return arrayOfAnimalOID;
    }

    //endregion;

    //region AnimalHeaderFragment;

    @Override
    public Long getAnimalOIDForHeader() {

        Long animalOID_ = null;

        // This follows the same rule as the list screen: a header animal is chosen only when
        // exactly one id was passed, otherwise the result is null.
        if (arrayOfAnimalOID != null && arrayOfAnimalOID.length == 1) {
            animalOID_ = arrayOfAnimalOID[0];
        }

        return animalOID_;

    }

    @Override
    public String getAnimaLotesDoAnimalForHeader(AnimalRealm animalRealm) {
        return super.getNomeDosLotesDoAnimal(animalRealm);
    }

    //endregion;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The ids come from getAnimalOID, the same array the form uses. Unlike the list screen,
        // action_maternal_skill is checked here too.
        long[] animalOID = this.getAnimalOID();

        switch (item.getItemId()) {

            case R.id.action_body_condition_score:
            case R.id.action_maternal_skill:
            case R.id.action_sanity:
            case R.id.action_weighing:

                if (animalOID != null && animalOID.length > 0) {

                    setArrayOfAnimalOID(animalOID);

                    return super.onOptionsItemSelected(item);

                } else {

                    // With no ids, the toast is shown and break falls through to the super call
                    // below, so the base handler still receives the item without
                    // setArrayOfAnimalOID having run.
                    Toast.makeText(this,
                            R.string.selecionar_pelo_menos_um_animal,
                            Toast.LENGTH_LONG).show();

                }

                break;

            default:
                break;

        }

        return super.onOptionsItemSelected(item);

    }


}
