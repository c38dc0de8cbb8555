/*
 * Lets the user choose animals that have not been weaned and opens the weaning screen for them.
 * Every list query here adds isWean == false to the filters, and getAnimals falls back to all
 * active unweaned animals of the current farm and species when Repository.oids is empty. A card
 * tap toggles that animal's selection and at once calls actionForward. That method packs each
 * selected animal's getUpdateValues result into a list and starts AnimalWeanActivity with request
 * code 100. onResume clears the selection, so each return to this screen starts with nothing
 * selected.
 */
package br.com.calvedex.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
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

import java.util.ArrayList;
import java.util.List;

public class ChooseAnimalWeanActivity extends BaseActivity implements ActionSave, ActionForward, AnimalSearchBaseFragment.GetAnimals, RecyclerViewOnClickListenerFarmin {

    /**
     * Set from the layout in onCreate and nulled in onDestroy; onResume checks it for null.
     */
    private AnimalSearchFragment aAnimalSearchFragment;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Settings opens WeanConfigActivity; any other item goes to the base class.
        switch (id) {
            case R.id.action_settings:
                callWeanOptions();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void callWeanOptions() {
        Intent intent = new Intent(this, WeanConfigActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.wean_choose);

        setTitle(getString(R.string.title_desmame));

        aAnimalSearchFragment = (AnimalSearchFragment) getSupportFragmentManager().findFragmentById(R.id.search);
        aAnimalSearchFragment.setHighLightSelected(true);
        aAnimalSearchFragment.setShowAnimalSelectedCounter(false);
        aAnimalSearchFragment.getAdapter().setShowActionDone(false);
        aAnimalSearchFragment.getAdapter().setRecyclerViewOnClickListenerFarmin(this);

        // action_settings is left out of this list and handled by onOptionsItemSelected above.
        int[] ids = new int[]{R.id.action_sanity,
                R.id.action_weighing,
                R.id.action_body_condition_score,
                R.id.action_maternal_skill
        };
        invalidateOptionsMenu(ids);
    }

    @Override
    public OrderedRealmCollection<AnimalRealm> getAnimals() {
        // With oids present, only origin and isWean are filtered, not active, farm or species.
        if(Repository.oids != null && Repository.oids.length > 0){
            return realm.where(AnimalRealm.class)
                    .in("oid", Repository.oids)
                    .notEqualTo("origin", "Externo")
                    .notEqualTo("origin", "E")
                    .equalTo("isWean", false)
                    .findAll();
        } else {
            // Unlike the other choose screens, an empty Repository.oids still yields a list: every
            // active unweaned animal of the farm and species stored in Preferences.
            return realm.where(AnimalRealm.class)
                    .equalTo("active", true)
                    .notEqualTo("origin", "Externo")
                    .notEqualTo("origin", "E")
                    .equalTo("isWean", false)
                    .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                    .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                    .findAll();
        }
    }

    /**
     * Prefix search, ignoring case, over active identifiers of the given type description, limited
     * to unweaned animals.
     */
    @Override
    public OrderedRealmCollection afterTextChanged(String search, String identifierType) {
        return realm.where(AnimalRealm.class)
                .equalTo("active", true)
                .notEqualTo("origin", "Externo")
                .notEqualTo("origin", "E")
                .equalTo("isWean", false)
                .beginsWith("identifiers.locator", search, Case.INSENSITIVE)
                .equalTo("identifiers.active", true)
                .equalTo("identifiers.identifierType.description", identifierType)
                .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                .findAll();
    }

    /**
     * Same search without the identifier-type condition.
     */
    @Override
    public OrderedRealmCollection afterTextChanged(String search) {
        return realm.where(AnimalRealm.class)
                .equalTo("active", true)
                .notEqualTo("origin", "Externo")
                .notEqualTo("origin", "E")
                .equalTo("isWean", false)
                .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                .beginGroup()
                .equalTo("identifiers.active", true)
                .beginsWith("identifiers.locator", search, Case.INSENSITIVE)
                .endGroup()
                .findAll();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        aAnimalSearchFragment = null;
    }

    /**
     * Required by ActionSave; nothing is saved from this screen.
     */
    @Override
    public void actionSave() {
    }

    @Override
    public void actionForward() {
        // A null or empty selection shows a toast and starts nothing.
        List<AnimalRealm> animals = aAnimalSearchFragment.getSelectedAnimals();
        if(animals != null && animals.size() > 0){

            // Filled with each selected animal's getUpdateValues result, in list order. The raw
            // ArrayList goes into the intent through the Serializable overload of putExtra, so
            // each of those values must also be serializable for the extra to be delivered.
            ArrayList idsAnimais = new ArrayList<>();
            for(int i = 0; i < animals.size(); i++){
                AnimalRealm a = animals.get(i);
                idsAnimais.add(a.getUpdateValues());
            }

            Intent intent = new Intent(this, AnimalWeanActivity.class);
            intent.putExtra("animals", idsAnimais);
            startActivityForResult(intent, 100);

        } else {
            Toast.makeText(this, R.string.selecionar_pelo_menos_um_animal, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClickListener(View view, int position) {
        // The toggle comes before actionForward, which reads the selection back from the fragment.
        // Whether the weaning screen opens therefore depends on what that selection holds just
        // after this tap.
        AnimalRealm oldItem = aAnimalSearchFragment.getAdapter().getItem(position);
        aAnimalSearchFragment.getAdapter().selectOrUnselectAnimal(oldItem);

        //when only one animal is selected dont waits for button click
        actionForward();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The selection is cleared and the list redrawn after prepareForNextSearch, so animals
        // chosen before the trip to AnimalWeanActivity are no longer marked when the user returns.
        if(aAnimalSearchFragment != null) {
            aAnimalSearchFragment.prepareForNextSearch();
            aAnimalSearchFragment.getAdapter().clearSelectedItems();
            aAnimalSearchFragment.getAdapter().notifyDataSetChanged();
        }
    }
}
