/*
 * Lists the mating events of the animal passed in the "ANIMALOID" extra, newest first, and opens
 * the new-event form from the floating button. Fragments pull their data through callback
 * interfaces that this activity implements. Results for request codes 134 and 135 refresh the
 * list. Codes 123 and 124 update the header photo, taken from mCurrentPhotoPath or from the
 * returned Uri.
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
import br.com.calvedex.view.fragment.AnimalFertilizationEventListFragment;
import br.com.calvedex.view.fragment.AnimalHeaderFragment;
import br.com.calvedex.view.fragment.FabNewFragment;

import io.realm.OrderedRealmCollection;
import io.realm.Sort;

public class AnimalFertilizationEventListActivity extends BaseActivity
        implements FabNewFragment.New,
        AnimalFertilizationEventListFragment.GetFertilizationEvent,
        AnimalFertilizationEventListFragment.GetAnimalOID,
        AnimalHeaderFragment.GetAnimalOIDForHeader,
        AnimalHeaderFragment.GetLotesDoAnimalForHeader,
        AnimalHeaderFragment.GetPhotoForHeader{

    /**
     * May hold several oids; the event list uses only the first, and the header is shown only when
     * there is exactly one.
     */
    private long[] animalOID;
    AnimalFertilizationEventListFragment mAnimalFertilizationListFragment;
    /**
     * Null when no sire oid was passed; passed on as "PAIOID" to the new-event form.
     */
    private Long paiOID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        if(extras == null) {
            animalOID = null;
            paiOID = null;
        } else {
            animalOID = extras.getLongArray("ANIMALOID");
            // Bundle.getLong returns 0 when the key is missing or holds null.
            paiOID = extras.getLong("PAIOID");
            // 0 means no sire was passed
            if(paiOID.intValue()==0){
                paiOID=null;
            }
        }

        setContentView(R.layout.animal_fertilization_event_list_activity);
        setTitle(getString(R.string.title_cobertura));

        // Looked up once and kept for the refreshes in onActivityResult; cleared in onDestroy.
        mAnimalFertilizationListFragment = (AnimalFertilizationEventListFragment) getSupportFragmentManager().findFragmentById(R.id.frm_list);

        invalidateOptionsMenu(R.id.action_settings, R.id.action_filter);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        mAnimalFertilizationListFragment = null;
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public OrderedRealmCollection<ZooEventRealm> getFertilizationEvent() {
        // Uses only animalOID[0], filters events of type "MatingEvent" and sorts them by
        // dateOfOccurrence, newest first.
        return getOrderedEventsByAnimal(new String[]{"MatingEvent"}, animalOID[0])
                .sort("dateOfOccurrence", Sort.DESCENDING);
    }

    @Override
    public long[] getAnimalOID(){
        return animalOID;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        // 134 is the code newRegister uses. With fast fertilization mode on, this list closes
        // whenever the form returns, whatever its result; otherwise it refreshes only on
        // RESULT_OK.
        if (requestCode == 134) {
            if (Preferences.getInstance(this).isUseFastFertilizationMode()) {
                finish();
            } else if (resultCode == RESULT_OK) {
                mAnimalFertilizationListFragment.updateProfile();
            }
        } else if (requestCode == 135) {
            if (resultCode == RESULT_OK) {
                mAnimalFertilizationListFragment.updateProfile();
            }
        } else if(requestCode == 123){
            if (resultCode == RESULT_OK) {
                AnimalFertilizationEventListFragment fragmentAnimalEvent = (AnimalFertilizationEventListFragment) getSupportFragmentManager().findFragmentById(R.id.frm_list);
                if (fragmentAnimalEvent != null) {
                    AnimalHeaderFragment headerFragment = (AnimalHeaderFragment) fragmentAnimalEvent.getChildFragmentManager().findFragmentById(R.id.frgmntHdr);
                    if (headerFragment != null) {
                        headerFragment.setPhotoPath(mCurrentPhotoPath);
                        headerFragment.updateAnimalProfileImage();
                    }
                }
            }
        } else if(requestCode == 124){
            if (resultCode == RESULT_OK) {
                // Only a non-null Uri is used; the header turns it into a file path with
                // getFullPath.
                Uri returnUri = data.getData();
                if (returnUri != null) {
                    AnimalFertilizationEventListFragment fragmentAnimalEvent = (AnimalFertilizationEventListFragment) getSupportFragmentManager().findFragmentById(R.id.frm_list);
                    if (fragmentAnimalEvent != null) {
                        AnimalHeaderFragment headerFragment = (AnimalHeaderFragment) fragmentAnimalEvent.getChildFragmentManager().findFragmentById(R.id.frgmntHdr);
                        if (headerFragment != null) {
                            headerFragment.setPhotoPath(headerFragment.getFullPath(returnUri));
                            headerFragment.updateAnimalProfileImage();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void newRegister() {
        Intent mIntent = new Intent(this, AnimalFertilizationEventNewActivity.class);
        // When paiOID is null, the extra holds null, and the form's getLong reads it back as 0,
        // which it turns into null again.
        mIntent.putExtra("ANIMALOID", animalOID);
        mIntent.putExtra("PAIOID", paiOID);
        startActivityForResult(mIntent, 134);
    }

    @Override
    public Long getAnimalOIDForHeader() {
        // Returns null whenever zero or several animals are selected, so a header is shown for one
        // animal only.
        if(animalOID!=null && animalOID.length==1){
            return animalOID[0];
        }
        return null;
    }

    @Override
    public String getAnimaLotesDoAnimalForHeader(AnimalRealm realm) {
        return super.getNomeDosLotesDoAnimal(realm);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Same as in the death screen, plus the maternal-skill action: the oids go to BaseActivity
        // first, or a toast appears when there are none.
        if (id == R.id.action_sanity || id == R.id.action_weighing || id == R.id.action_body_condition_score
                || id == R.id.action_maternal_skill)
        {
            if ((animalOID != null) && (animalOID.length > 0))
            {
                setArrayOfAnimalOID(animalOID);
                return super.onOptionsItemSelected(item);
            } else {
                Toast.makeText(this, R.string.selecionar_pelo_menos_um_animal, Toast.LENGTH_LONG).show();
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
