/*
 * Hosts the form fragment that saves a mating event for one or more animals. The "ANIMALOID",
 * "OID" and "PAIOID" extras are read once in onCreate, with 0 turned into null, and the fragment
 * reads them back through the callback getters. The floating save button calls the fragment's
 * saveAction; only when it returns true does the activity set RESULT_OK and finish. finish()
 * cancels any Realm transaction still open, so leaving without saving writes nothing. The title
 * also shows the number of animals when more than one is selected.
 */
package br.com.calvedex.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import br.com.calvedex.R;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.PersonRealm;
import br.com.calvedex.view.fragment.AnimalFertilizationEventFormFragment;
import br.com.calvedex.view.fragment.AnimalHeaderFragment;
import br.com.calvedex.view.fragment.FabSaveFragment;

import io.realm.OrderedRealmCollection;

public class AnimalFertilizationEventNewActivity extends BaseActivity
        implements AnimalFertilizationEventFormFragment.GetFertilizationEventOID,
        AnimalFertilizationEventFormFragment.GetAnimalOID,
        AnimalFertilizationEventFormFragment.GetPaiOID,
        AnimalFertilizationEventFormFragment.GetInseminators,
        FabSaveFragment.Save,
        AnimalHeaderFragment.GetAnimalOIDForHeader,
        AnimalHeaderFragment.GetLotesDoAnimalForHeader,
        AnimalHeaderFragment.GetPhotoForHeader{

    /**
     * Event oid from the "OID" extra, null when absent; the form reads it through
     * getFertilizationEventOID.
     */
    private Long oid;
    private AnimalFertilizationEventFormFragment mAnimalFertilizationEventFormFragment;
    /**
     * Selected animals; the header is shown only when this holds exactly one oid.
     */
    private long[] animalOids;
    private Long paiOID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        if(extras == null) {
            animalOids = null;
            oid = null;
            paiOID = null;
        } else {
            animalOids = extras.getLongArray("ANIMALOID");
            // 0 means no value was passed
            oid = extras.getLong("OID");
            if(oid.intValue()==0){
                oid=null;
            }
            // Same 0-to-null rule as for the event oid, since getLong gives 0 for a missing or
            // null extra.
            paiOID = extras.getLong("PAIOID");
            if(paiOID.intValue()==0){
                paiOID=null;
            }
        }

        setContentView(R.layout.animal_fertilization_event_new);

        StringBuilder titulo = new StringBuilder();
        titulo.append(getString(R.string.title_cobertura));
        // The count is appended only for more than one animal. For example, 3 animals give the
        // title, then white_space, "(", white_space, "3", white_space, "animais", white_space,
        // ")".
        if(animalOids!=null && animalOids.length>1){
            titulo.append(getString(R.string.white_space)).append(getString(R.string.parenteses_open))
                    .append(getString(R.string.white_space)).append(animalOids.length)
                    .append(getString(R.string.white_space)).append(getString(R.string.animais))
                    .append(getString(R.string.white_space)).append(getString(R.string.parenteses_close));
        }
        setTitle(titulo);

        initComponents();

        invalidateOptionsMenu(R.id.action_settings, R.id.action_filter);
    }

    private void initComponents(){
        // Kept so save() can delegate to it; cleared in onDestroy.
        mAnimalFertilizationEventFormFragment = (AnimalFertilizationEventFormFragment)
                getSupportFragmentManager().findFragmentById(R.id.fragment_frm);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish(), so a transaction the form left open is rolled back rather
        // than kept open.
        if (realm.isInTransaction()) {
            realm.cancelTransaction();
        }
    }

    @Override
    public void save() {
        // The returned intent carries an empty Bundle; the caller acts on the result code. The
        // list screen refreshes on RESULT_OK.
        if (mAnimalFertilizationEventFormFragment.saveAction()) {
            Bundle conData = new Bundle();
            Intent intent = new Intent();
            intent.putExtras(conData);
            setResult(RESULT_OK, intent);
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
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Photo results update the header nested inside the form fragment: 123 uses
        // mCurrentPhotoPath and 124 the returned Uri. All other request codes go to BaseActivity.
        if(requestCode == 123) {
            if (resultCode == RESULT_OK) {
                AnimalFertilizationEventFormFragment fragmentAnimalEvent = (AnimalFertilizationEventFormFragment)
                        getSupportFragmentManager().findFragmentById(R.id.fragment_frm);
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
                Uri returnUri = data.getData();
                if (returnUri != null) {
                    AnimalFertilizationEventFormFragment fragmentAnimalEvent = (AnimalFertilizationEventFormFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_frm);
                    if (fragmentAnimalEvent != null) {
                        AnimalHeaderFragment headerFragment = (AnimalHeaderFragment) fragmentAnimalEvent.getChildFragmentManager().findFragmentById(R.id.frgmntHdr);
                        if (headerFragment != null) {
                            headerFragment.setPhotoPath(headerFragment.getFullPath(returnUri));
                            headerFragment.updateAnimalProfileImage();
                        }
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        mAnimalFertilizationEventFormFragment = null;
    }

    @Override
    public Long getFertilizationEventOID() {
        return oid;
    }

    @Override
    public long[] getAnimalOID() {
        return animalOids;
    }

    @Override
    public Long getAnimalOIDForHeader() {
        // Null unless exactly one animal is selected.
        if(animalOids!=null && animalOids.length==1){
            return animalOids[0];
        }
        return null;
    }

    @Override
    public String getAnimaLotesDoAnimalForHeader(AnimalRealm realm) {
        return super.getNomeDosLotesDoAnimal(realm);
    }

    @Override
    public long getPaiOID() {
        return paiOID;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_sanity || id == R.id.action_weighing || id == R.id.action_body_condition_score
                || id == R.id.action_maternal_skill)
        {
            // The oids go to BaseActivity before the base handler runs; with none, a toast appears
            // and the item still reaches the base handler.
            if ((animalOids != null) && (animalOids.length > 0))
            {
                setArrayOfAnimalOID(animalOids);
                return super.onOptionsItemSelected(item);
            } else {
                Toast.makeText(this, R.string.selecionar_pelo_menos_um_animal, Toast.LENGTH_LONG).show();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public OrderedRealmCollection<PersonRealm> getInseminators() {
        return super.getInseminators();
    }
}
