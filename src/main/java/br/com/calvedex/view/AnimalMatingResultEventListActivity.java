/*
 * Lists the MatingResultEvent records of the animals whose ids arrive in the "ANIMALOID"
 * long-array extra, and opens AnimalMatingResultEventNewActivity to add a new one. The ids are
 * read once in onCreate, and the list fragment and the animal header fragment pull their data back
 * through the callback interfaces this activity implements. newRegister starts the form with
 * request code 131. On that result onActivityResult either closes this screen (fast mode) or asks
 * the list fragment to refresh, while photo results (123, 124) go to the header fragment nested
 * inside the list fragment.
 */
package br.com.calvedex.view;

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
import br.com.calvedex.view.fragment.AnimalMatingResultEventListFragment;
import br.com.calvedex.view.fragment.FabNewFragment;

import io.realm.OrderedRealmCollection;
import io.realm.Sort;

public class AnimalMatingResultEventListActivity extends BaseActivity
implements FabNewFragment.New
, AnimalMatingResultEventListFragment.GetMatingResultEvent
, AnimalMatingResultEventListFragment.GetAnimalOID
, AnimalHeaderFragment.GetAnimalOIDForHeader
, AnimalHeaderFragment.GetLotesDoAnimalForHeader
, AnimalHeaderFragment.GetPhotoForHeader
{

    //region DECLARAR VARIÁVEIS;
    AnimalMatingResultEventListFragment mAnimalMatingResultListFragment;
    /**
     * Stays null when the activity starts without extras. getMatingResultEvent reads index 0
     * without a check, so this screen needs at least one id to list anything.
     */
    private long[] animalOID;

    //endregion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // getExtras is null when the starting Intent carried no extras at all, so the null branch
        // keeps onCreate from failing in that case.
        Bundle extras = getIntent().getExtras();

        if (extras == null) {
            animalOID = null;
        } else {
            animalOID = extras.getLongArray("ANIMALOID");
        }

        setContentView(R.layout.animal_mating_result_event_list_activity);

        setTitle(getString(R.string.title_exame_prenhez_historico));

        // The fragment is declared in the layout, so this lookup only finds it after
        // setContentView above.
        mAnimalMatingResultListFragment = (AnimalMatingResultEventListFragment) getSupportFragmentManager().findFragmentById(R.id.frm_list);

        // These ids go to BaseActivity's invalidateOptionsMenu overload. Unlike the form screen's
        // list, this one also includes action_maternal_skill.
        int[] matingMenuList = new int[]{
                R.id.action_settings
                , R.id.action_filter
                , R.id.action_maternal_skill};

        invalidateOptionsMenu(matingMenuList);

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the reference once the activity is gone. Later callbacks must not reach this
        // field after destruction.
        mAnimalMatingResultListFragment = null;
    }

    @Override
    public void onBackPressed() {
        // On back navigation the caller gets RESULT_CANCELED.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public OrderedRealmCollection<ZooEventRealm> getMatingResultEvent() {

        // Only events of type "MatingResultEvent" for the first id are queried, ordered newest
        // first by dateOfOccurrence. With ids {5, 7}, only animal 5's events are listed.
        return super.getOrderedEventsByAnimal(
                new String[]{
                        "MatingResultEvent"
                },
                Long.valueOf(animalOID[0])
        ).sort("dateOfOccurrence", Sort.DESCENDING);

    }

    @Override
    public long[] getAnimalOID() {
        return animalOID;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // returned from AnimalMatingResultEventNewActivity (see newRegister)
        if (requestCode == 131) {

            // The fast-mode preference is checked before resultCode, so even a cancelled form
            // closes this list and returns straight to whoever opened it.
            if (Preferences.getInstance(this).isUseFastMatingResultMode()) {
                this.finish();
            } else if (resultCode == RESULT_OK) {
                mAnimalMatingResultListFragment.updateProfile();
            }


        } else if (requestCode == 132) {

            // Refreshes only when the other screen reports RESULT_OK. A cancelled result leaves
            // the list as it is.
            if (resultCode == RESULT_OK) {
                mAnimalMatingResultListFragment.updateProfile();
            }

        } else if (requestCode == 123) {

            // profile photo stored at mCurrentPhotoPath
            if (resultCode == RESULT_OK) {

                // The header sits inside the list fragment, so it is reached through that
                // fragment's child fragment manager. Each lookup is null-checked in case either
                // fragment is not attached.
                AnimalMatingResultEventListFragment frgmntMatingResultEventList = (AnimalMatingResultEventListFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.frm_list);

                if (frgmntMatingResultEventList != null) {

                    AnimalHeaderFragment animalHeaderFragment = (AnimalHeaderFragment) frgmntMatingResultEventList.getChildFragmentManager()
                            .findFragmentById(R.id.frgmntHdr);

                    if (animalHeaderFragment != null) {
                        animalHeaderFragment.setPhotoPath(mCurrentPhotoPath);
                        animalHeaderFragment.updateAnimalProfileImage();
                    }

                }

            }

        } else if (requestCode == 124) {

            // profile photo returned as a Uri
            if (resultCode == RESULT_OK) {
                Uri returnUri = data.getData();

                if (returnUri != null) {

                    AnimalMatingResultEventListFragment frgmntMatingResultEventList = (AnimalMatingResultEventListFragment) getSupportFragmentManager()
                            .findFragmentById(R.id.frm_list);

                    if (frgmntMatingResultEventList != null) {

                        AnimalHeaderFragment animalHeaderFragment = (AnimalHeaderFragment) frgmntMatingResultEventList.getChildFragmentManager()
                                .findFragmentById(R.id.frgmntHdr);

                        if (animalHeaderFragment != null) {
                            // The header turns the returned Uri into a path with getFullPath
                            // before storing it. This branch then uses that path, unlike the 123
                            // branch, which uses mCurrentPhotoPath.
                            String mCurrentPhotoPathLeitura = animalHeaderFragment.getFullPath(returnUri);
                            animalHeaderFragment.setPhotoPath(mCurrentPhotoPathLeitura);
                            animalHeaderFragment.updateAnimalProfileImage();
                        }

                    }

                }

            }

        }

    }

    @Override
    public void newRegister() {
        Intent intentAnimalMatingResultEventNewActivity = new Intent(AnimalMatingResultEventListActivity.this,
                AnimalMatingResultEventNewActivity.class);
        // The same id array is passed on and no "OID" extra is set, so the form opens for a new
        // event on the same animals.
        intentAnimalMatingResultEventNewActivity.putExtra("ANIMALOID", animalOID);
        startActivityForResult(intentAnimalMatingResultEventNewActivity,
                131);
    }

    @Override
    public Long getAnimalOIDForHeader() {
        Long animalOID_ = null;
        // A header animal exists only for exactly one id. {5} gives 5, while {5, 7} and a null
        // array both give null.
        if ((animalOID != null) && (animalOID.length == 1)) {
            animalOID_ = animalOID[0];
        }
        return animalOID_;
    }

    @Override
    public String getAnimaLotesDoAnimalForHeader(AnimalRealm animalRealm) {
        return super.getNomeDosLotesDoAnimal(animalRealm);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.action_body_condition_score:
            case R.id.action_sanity:
            case R.id.action_weighing:

                // These three actions need at least one id, which is stored in BaseActivity via
                // setArrayOfAnimalOID before delegating. After the toast, break reaches the same
                // super call below, so the base handler still gets the item.
                if (animalOID != null && animalOID.length > 0) {

                    setArrayOfAnimalOID(animalOID);

                    return super.onOptionsItemSelected(item);

                } else {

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
