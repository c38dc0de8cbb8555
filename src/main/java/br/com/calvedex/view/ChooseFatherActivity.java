/*
 * Lets the user pick a single sire and hand it back to the calling screen. The search fragment
 * gets its list from getAnimals and narrows it through the two afterTextChanged queries as the
 * user types, and every one of these queries keeps only animals whose category code is 1. A tap on
 * a row goes through onClickListener to setBreederUI, which returns the tapped animal's oid with
 * RESULT_OK and closes the activity. The forward and save actions do nothing here.
 */
package br.com.calvedex.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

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

public class ChooseFatherActivity extends BaseActivity implements ActionForward, ActionSave, AnimalSearchBaseFragment.GetAnimals, RecyclerViewOnClickListenerFarmin {

    private AnimalSearchFragment aAnimalSearchFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.father_select_layout);
        setTitle(R.string.title_selecione_pai);

        // get the fragments
        aAnimalSearchFragment = (AnimalSearchFragment) getSupportFragmentManager().findFragmentById(R.id.search);
        // Selected rows are highlighted, but the counter and the done and forward actions are
        // hidden, because a single tap ends the screen.
        aAnimalSearchFragment.setHighLightSelected(true);
        aAnimalSearchFragment.setShowAnimalSelectedCounter(false);
        aAnimalSearchFragment.getAdapter().setRecyclerViewOnClickListenerFarmin(this);
        aAnimalSearchFragment.getAdapter().setShowActionDone(false);
        aAnimalSearchFragment.getAdapter().setShowActionForward(false);
        aAnimalSearchFragment.getAdapter().setMode(0);

        // controls icons
        invalidateOptionsMenu(new int[]{R.id.action_settings, R.id.action_sanity, R.id.action_weighing, R.id.action_body_condition_score, R.id.action_maternal_skill});
    }

    @Override
    public OrderedRealmCollection<AnimalRealm> getAnimals() {
        OrderedRealmCollection<AnimalRealm> filteredList;
        // Repository.oids is shared static state. When it is null or empty, the list is every
        // category-1 animal of the farm and species stored in Preferences; otherwise the query
        // starts from exactly those oids.
        if (Repository.oids == null || Repository.oids.length <= 0) {
            filteredList = realm.where(AnimalRealm.class)
                    .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                    .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                    .equalTo("category.code", 1L)
                    .findAll();
        } else {
            // This branch filters only by oid and category, not by farm or species, so a listed
            // oid of category 1 is shown whatever farm it belongs to.
            filteredList = realm.where(AnimalRealm.class)
                    .in("oid", Repository.oids)
                    .findAll();
            if (filteredList != null) {
                filteredList = filteredList.where()
                        .equalTo("category.code", 1L)
                        .findAll();
            }
        }
        return filteredList;
    }

    @Override
    public OrderedRealmCollection afterTextChanged(String editable, String identifierType) {
        // Matches the start of an identifier's locator, ignoring case, among active identifiers of
        // the chosen type; for example, typing "ab" matches a locator "AB123".
        return realm.where(AnimalRealm.class)
                .beginsWith("identifiers.locator", editable, Case.INSENSITIVE)
                .equalTo("identifiers.active", Boolean.TRUE)
                .equalTo("identifiers.identifierType.description", identifierType)
                .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                .equalTo("category.code", 1L)
                .findAll();
    }

    @Override
    public OrderedRealmCollection afterTextChanged(String editable) {
        // Same as the typed search above but for any identifier type. The group holds the active
        // check and the locator prefix, and the result is not limited by Repository.oids.
        return realm.where(AnimalRealm.class)
                .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                .equalTo("category.code", 1L)
                        //Agrupamento
                .beginGroup()
                .equalTo("identifiers.active", Boolean.TRUE)
                .beginsWith("identifiers.locator", editable, Case.INSENSITIVE)//end beginsWith
                .endGroup()
                .findAll();
    }

    @Override
    public void actionForward() {

    }

    @Override
    public void actionSave() {

    }

    /**
     * Builds the result the caller reads: a Bundle with the animal's oid under the key "oid", sent
     * with RESULT_OK just before the activity finishes.
     */
    private void setBreederUI(AnimalRealm animal) {
        Bundle bundleRetorno = new Bundle();
        bundleRetorno.putLong("oid", animal.getOid());

        Intent intentRetorno = new Intent();
        intentRetorno.putExtras(bundleRetorno);

        setResult(RESULT_OK, intentRetorno);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // 0 is the value of RESULT_CANCELED, so no oid is attached when the user backs out.
        setResult(0);
        finish();
    }

    @Override
    public void onClickListener(View view, int position) {
        // The adapter item at the tapped position is the chosen father; the fragment's selection
        // list is not used.
        setBreederUI(aAnimalSearchFragment.getAdapter().getItem(position));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        aAnimalSearchFragment = null;
    }
}
