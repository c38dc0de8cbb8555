/*
 * Lets the user pick a female animal as a mother and returns its oid to the calling activity. The
 * embedded AnimalSearchFragment gets candidates from getAnimals and the two afterTextChanged
 * overloads. A tap reaches onClickListener, which passes the animal to setFemaleUI to set the
 * result and finish. getAnimals uses the shared Repository.oids when it holds ids, and otherwise
 * the farm and species saved in Preferences.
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
import br.com.calvedex.model.animal.v2.Animal;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.view.fragment.AnimalSearchBaseFragment;
import br.com.calvedex.view.fragment.AnimalSearchFragment;

import io.realm.Case;
import io.realm.OrderedRealmCollection;

public class ChooseMotherActivity extends BaseActivity implements ActionForward, ActionSave, AnimalSearchBaseFragment.GetAnimals, RecyclerViewOnClickListenerFarmin {

    /**
     * Set in onCreate and cleared in onDestroy; onClickListener depends on it in between.
     */
    private AnimalSearchFragment aAnimalSearchFragment;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mother_select_layout);

        this.setTitle(R.string.title_selecione_mae);

        aAnimalSearchFragment = (AnimalSearchFragment) getSupportFragmentManager().findFragmentById(R.id.search);
        // The highlight is on, and the counter and row action buttons are off, because one tap
        // selects the mother directly.
        aAnimalSearchFragment.setHighLightSelected(true);
        aAnimalSearchFragment.setShowAnimalSelectedCounter(false);
        aAnimalSearchFragment.getAdapter().setRecyclerViewOnClickListenerFarmin(this);
        aAnimalSearchFragment.getAdapter().setShowActionDone(false);
        aAnimalSearchFragment.getAdapter().setShowActionForward(false);
        aAnimalSearchFragment.getAdapter().setMode(0);

        invalidateOptionsMenu(new int[]{R.id.action_settings, R.id.action_sanity, R.id.action_weighing, R.id.action_body_condition_score, R.id.action_maternal_skill});
    }


    @Override
    public OrderedRealmCollection<AnimalRealm> getAnimals() {
        OrderedRealmCollection<AnimalRealm> realmResult = null;

        // When Repository.oids holds ids, the active, farm and species filters are skipped and
        // those animals are only narrowed to females. For example, oids {2, 5} where 5 is male
        // returns animal 2.
        if ((Repository.oids != null) && (Repository.oids.length > 0)) {
            realmResult = this.realm.where(AnimalRealm.class)
                    .in("oid", Repository.oids)
                    .findAll();

            if (realmResult != null) {

                realmResult = realmResult.where()
                        .equalTo("category.sexo", Animal.FEMALE)
                        .findAll();
            }
        } else {
            // Default candidates: active females on the farm and species saved in Preferences.
            realmResult = this.realm.where(AnimalRealm.class)
                    .equalTo("active", Boolean.TRUE)
                    .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                    .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                    .equalTo("category.sexo", Animal.FEMALE)
                    .findAll();
        }

        return realmResult;
    }


    @Override
    public OrderedRealmCollection afterTextChanged(String text, String identifierType) {
        // Typed search over active females on the saved farm and species, with conditions on the
        // linked identifiers: locator starts with text ignoring case, active, and type description
        // equal to identifierType.
        return realm.where(AnimalRealm.class)
                .equalTo("active", Boolean.TRUE)
                .beginsWith("identifiers.locator", text, Case.INSENSITIVE)
                .equalTo("identifiers.active", Boolean.TRUE)
                .equalTo("identifiers.identifierType.description", identifierType)
                .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                .equalTo("category.sexo", Animal.FEMALE)
                .findAll();
    }

    @Override
    public OrderedRealmCollection afterTextChanged(String text) {
        // The same search without the identifier-type condition; the group joins the
        // active-identifier and locator-prefix conditions with AND after the other filters.
        return realm.where(AnimalRealm.class)
                .equalTo("active", Boolean.TRUE)
                .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                .equalTo("category.sexo", Animal.FEMALE)
                .beginGroup()
                .equalTo("identifiers.active", Boolean.TRUE)
                .beginsWith("identifiers.locator", text, Case.INSENSITIVE)
                .endGroup()
                .findAll();
    }

    /**
     * The parameter shadows the inherited realm field and holds the tapped animal. The caller gets
     * its oid under the key "oid" with RESULT_OK, and this screen finishes right away.
     */
    private void setFemaleUI(AnimalRealm realm) {
        final Bundle bundle = new Bundle();
        bundle.putLong("oid", realm.getOid());
        final Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        this.finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Reports RESULT_CANCELED, so the caller receives no oid when the user leaves without
        // choosing.
        this.setResult(RESULT_CANCELED);
        this.finish();
    }

    @Override
    public void actionSave() {

    }

    @Override
    public void actionForward() {

    }

    @Override
    public void onClickListener(View view, int position) {
        // position must index the adapter's current results, which change as the user types.
        setFemaleUI(aAnimalSearchFragment.getAdapter().getItem(position));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        aAnimalSearchFragment = null;
    }
}
