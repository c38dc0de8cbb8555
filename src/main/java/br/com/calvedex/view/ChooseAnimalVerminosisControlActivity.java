/*
 * Lets the user search and pick animals, then opens the verminosis event screens for them. The
 * search fragment reads its lists from getAnimals and the afterTextChanged queries. A tap on a
 * card goes to onClickListener, while the forward action sends every selected animal. Both paths
 * pass the oids as a long[] under "ANIMALOID" and start the next screen for result with code 127,
 * which onActivityResult leaves to the base class. onStart and the two hint methods manage the
 * help overlay through a Preferences flag.
 */
package br.com.calvedex.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import br.com.calvedex.R;
import br.com.calvedex.controller.interfaces.ActionForward;
import br.com.calvedex.controller.interfaces.ActionSave;
import br.com.calvedex.controller.interfaces.RecyclerViewOnClickListenerFarmin;
import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.controller.util.Repository;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.view.fragment.AnimalSearchBaseFragment;
import br.com.calvedex.view.fragment.AnimalSearchFragment;

import io.realm.Case;
import io.realm.OrderedRealmCollection;

import java.util.List;

/**
 * Sequencia de execucao da tela de vermifugacao
 *
 * SELECIONAR ANIMAL
 */
public class ChooseAnimalVerminosisControlActivity extends BaseActivity implements ActionSave, ActionForward, AnimalSearchBaseFragment.GetAnimals, RecyclerViewOnClickListenerFarmin{

    /**
     * Set from the layout in onCreate and nulled in onDestroy; onResume checks it for null.
     */
    private AnimalSearchFragment aAnimalSearchFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.famacha_layout);

        setTitle(getString(R.string.title_controle_verminose));

        aAnimalSearchFragment = (AnimalSearchFragment) getSupportFragmentManager().findFragmentById(R.id.search);
        aAnimalSearchFragment.setHighLightSelected(true);
        aAnimalSearchFragment.setShowAnimalSelectedCounter(false);
        aAnimalSearchFragment.getAdapter().setShowActionDone(false);
        // Registering this activity on the adapter routes card taps to onClickListener.
        aAnimalSearchFragment.getAdapter().setRecyclerViewOnClickListenerFarmin(this);

        // action_settings is left out of this list and handled by onOptionsItemSelected below.
        int[] ids = new int[]{R.id.action_sanity,
                R.id.action_weighing,
                R.id.action_body_condition_score,
                R.id.action_maternal_skill
        };
        invalidateOptionsMenu(ids);
    }

    @Override
    public OrderedRealmCollection<AnimalRealm> getAnimals() {
        // Returns null when Repository.oids is null or empty. Otherwise it returns those animals
        // minus origins "Externo" and "E", without the active, farm and species filters the text
        // searches apply.
        if(Repository.oids != null && Repository.oids.length > 0){
            return realm.where(AnimalRealm.class)
                    .in("oid", Repository.oids)
                    .notEqualTo("origin", "Externo")
                    .notEqualTo("origin", "E")
                    .findAll();
        }else {
            return null;
        }
    }

    /**
     * Prefix search, ignoring case, limited to active identifiers whose type description equals
     * identifierType, within the farm and species stored in Preferences.
     */
    @Override
    public OrderedRealmCollection afterTextChanged(String search, String identifierType) {
        return realm.where(AnimalRealm.class)
                .equalTo("active", true)
                .notEqualTo("origin", "Externo")
                .notEqualTo("origin", "E")
                .beginsWith("identifiers.locator", search, Case.INSENSITIVE)
                .equalTo("identifiers.active", true)
                .equalTo("identifiers.identifierType.description", identifierType)
                .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                .findAll();
    }

    /**
     * Same search without the identifier-type condition, so the prefix is matched against active
     * identifiers of any type.
     */
    @Override
    public OrderedRealmCollection afterTextChanged(String search) {
        return realm.where(AnimalRealm.class)
                .equalTo("active", true)
                .notEqualTo("origin", "Externo")
                .notEqualTo("origin", "E")
                .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                .beginGroup()
                .equalTo("identifiers.active", true)
                .beginsWith("identifiers.locator", search, Case.INSENSITIVE)
                .endGroup()
                .findAll();
    }

    /**
     * Required by ActionSave; nothing is saved from this screen.
     */
    @Override
    public void actionSave() {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();

        View principal = findViewById(R.id.llPrncpl);
        // With the hint turned off, the hint is hidden and the main layout made clickable. With it
        // on, the main layout stays unclickable and the keyboard is hidden until disableHint
        // releases it.
        if(!Preferences.getInstance(this).isShowHintVerminoseControl()){
            View v = findViewById(R.id.hint);
            if(v != null) {
                v.setVisibility(View.GONE);
            }
            if(principal != null) {
                principal.setClickable(true);
            }

        } else {
            if(principal != null) {
                principal.setClickable(false);
                hideKeyboard();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        aAnimalSearchFragment = null;
    }

    @Override
    public void actionForward() {
        // Collects the oid of each selected animal into a long[] in list order; for example,
        // animals with oids 7, 9 and 12 give {7, 9, 12}. A null or empty selection shows a toast
        // and starts nothing.
        List<AnimalRealm> animals = aAnimalSearchFragment.getSelectedAnimals();
        if(animals != null && animals.size() > 0){

            long[] idsAnimais = new long[animals.size()];
            for(int i = 0; i < animals.size(); i++){
                idsAnimais[i] = animals.get(i).getOid();
            }
            Intent intent = new Intent(this, AnimalVerminosisControlEventNewActivity.class);
            intent.putExtra("ANIMALOID", idsAnimais);
            startActivityForResult(intent, 127);

        } else {
            Toast.makeText(this, R.string.selecionar_pelo_menos_um_animal, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if(aAnimalSearchFragment != null) {
            // Runs on every resume, including the return from the event screens.
            aAnimalSearchFragment.prepareForNextSearch();
        }
    }

    /**
     * stores, from the checkbox state, whether the help layout should be shown
     */
    public void showHint(View view) {
        if(view != null) {
            CheckBox c = (CheckBox) view;
            // The stored flag is the inverse of the checkbox: checked means the hint is not shown
            // on later starts.
            if (c.isChecked()) {
                Preferences.getInstance(this).setShowHintVerminoseControl(false);
            } else {
                Preferences.getInstance(this).setShowHintVerminoseControl(true);
            }
        }
    }

    /**
     * esconde o layout de help e libera o layout principal
     */
    public void disableHint(View view) {
        // Hides the hint only for now; the preference is changed by showHint.
        View v = findViewById(R.id.hint);
        if(v != null){
            v.setVisibility(View.GONE);
        }
        View principal = findViewById(R.id.llPrncpl);
        if(principal!= null) {
            principal.setClickable(true);
        }
    }

    @Override
    public void onClickListener(View view, int position) {

        // Opens the next screen for the tapped animal alone, whatever else is selected.
        AnimalRealm animal = aAnimalSearchFragment.getAdapter().getItem(position);
        Long oid = animal.getOid();

        // A one-element array, e.g. oid 42 becomes {42}, so the receiving screens get the same
        // long[] shape as from actionForward.
        long[] animalOid = new long[]{oid};

        //test for fast verminose use mode setup
        Intent intent;
        // With fast mode on in Preferences the new-event screen opens directly; otherwise the
        // event list for that animal opens.
        if (Preferences.getInstance(this).isUseFastVerminosisControlMode()) {
            intent = new Intent(this, AnimalVerminosisControlEventNewActivity.class);
        } else {
            intent = new Intent(this, AnimalVerminosisControlEventListActivity.class);
        }
        intent.putExtra("ANIMALOID", animalOid);

        startActivityForResult(intent, 127);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent returnIntent) {
        // Code 127 gets no handling here beyond the base class.
        super.onActivityResult(requestCode, resultCode, returnIntent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Settings opens the sanity configuration screen; any other item goes to the base class.
        if (itemId == R.id.action_settings) {
            callSettingsOptions();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void callSettingsOptions(){
        Intent intent = new Intent(this, AnimalSanityConfigActivity.class);
        startActivity(intent);
    }
}
