/*
 * Lets the user pick a female and opens her parturition event list. getAnimals and the two
 * afterTextChanged searches supply non-external females to the search fragment. The activity
 * registers itself as the adapter's click listener, so tapping a row reaches onClickListener,
 * which sends that animal's oid to AnimalParturitionEventListActivity under "ANIMALFEMALEOID". The
 * save and forward callbacks are empty; the remaining methods only manage the hint panel and the
 * fragment reference.
 */
package br.com.calvedex.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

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

public class ChooseFemaleParturitionActivity extends BaseActivity implements
        ActionSave, ActionForward, AnimalSearchBaseFragment.GetAnimals, RecyclerViewOnClickListenerFarmin {

    private AnimalSearchFragment aAnimalSearchFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.choose_pregnant);
        setTitle(getString(R.string.title_femeas));

        // The layout must host an AnimalSearchFragment under R.id.search, or the cast fails.
        aAnimalSearchFragment = (AnimalSearchFragment) getSupportFragmentManager().findFragmentById(R.id.search);
        aAnimalSearchFragment.setHighLightSelected(Boolean.TRUE);
        aAnimalSearchFragment.setShowAnimalSelectedCounter(Boolean.FALSE);
        aAnimalSearchFragment.getAdapter().setShowActionDone(Boolean.FALSE);
        aAnimalSearchFragment.getAdapter().setShowActionForward(Boolean.FALSE);
        aAnimalSearchFragment.getAdapter().setMode(0);
        // Without this registration, row taps would not reach onClickListener and no event list
        // would open.
        aAnimalSearchFragment.getAdapter().setRecyclerViewOnClickListenerFarmin(this);

        invalidateOptionsMenu(new int[]{
                R.id.action_settings,
                R.id.action_filter,
                R.id.action_sanity,
                R.id.action_weighing,
                R.id.action_body_condition_score,
                R.id.action_maternal_skill
        });
    }

    @Override
    public OrderedRealmCollection<AnimalRealm> getAnimals() {
        OrderedRealmCollection<AnimalRealm> aAnimals;

        // With Repository.oids set, only those oids are kept and narrowed to non-external females,
        // with no active, farm or species check. Otherwise all active non-external females of the
        // stored farm code and species are listed. Unlike the mating-result screen, mating
        // situation is not filtered here.
        if (Repository.oids != null && Repository.oids.length > 0) {
            aAnimals = realm.where(AnimalRealm.class)
                    .in("oid", Repository.oids)
                    .notEqualTo("origin", "Externo")
                    .notEqualTo("origin", "E")
                    .findAll();
            if (aAnimals != null) {
                aAnimals = aAnimals.where()
                        .notEqualTo("origin", "Externo")
                        .notEqualTo("origin", "E")
                        .equalTo("category.sexo", Animal.FEMALE)
                        .findAll();
            }
        } else {
            aAnimals = realm.where(AnimalRealm.class)
                    .equalTo("active", Boolean.TRUE)
                    .notEqualTo("origin", "Externo")
                    .notEqualTo("origin", "E")
                    .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                    .equalTo("category.sexo", Animal.FEMALE)
                    .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                    .findAll();
        }
        return aAnimals;
    }

    /**
     * Adds to the default filter an active identifier of type typeOfQuery whose locator starts
     * with the filter ignoring case, e.g. "ab" matching "AB12".
     */
    @Override
    public OrderedRealmCollection afterTextChanged(String filter, String typeOfQuery) {
        OrderedRealmCollection aAnimals;
        aAnimals = realm.where(AnimalRealm.class)
                .equalTo("active", Boolean.TRUE)
                .notEqualTo("origin", "Externo")
                .notEqualTo("origin", "E")
                .equalTo("category.sexo", Animal.FEMALE)
                .beginsWith("identifiers.locator", filter, Case.INSENSITIVE)
                .equalTo("identifiers.active", Boolean.TRUE)
                .equalTo("identifiers.identifierType.description", typeOfQuery)
                .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                .findAll();
        return aAnimals;
    }

    /**
     * Same as the overload above without the identifier-type condition, so any active identifier's
     * locator prefix matches.
     */
    @Override
    public OrderedRealmCollection afterTextChanged(String filter) {
        OrderedRealmCollection aAnimals;
        aAnimals = realm.where(AnimalRealm.class)
                .equalTo("active", Boolean.TRUE)
                .notEqualTo("origin", "Externo")
                .notEqualTo("origin", "E")
                .equalTo("category.sexo", Animal.FEMALE)
                .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                        .beginGroup()
                        .equalTo("identifiers.active", Boolean.TRUE)
                        .beginsWith("identifiers.locator", filter, Case.INSENSITIVE)
                        .endGroup()
                .findAll();
        return aAnimals;
    }

    @Override
    public void actionForward() {

    }

    @Override
    public void actionSave() {

    }

    /**
     * finish is called after the default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        View view = findViewById(R.id.llPrncpl);

        // When the birth hint is turned off, the hint is hidden and the main layout made
        // clickable; otherwise the layout is blocked and the keyboard hidden while the hint shows.
        if (!Preferences.getInstance(this).isShowHintEventBorn()) {
            toolHintLayout = findViewById(R.id.hint);
            if (toolHintLayout != null)
                toolHintLayout.setVisibility(View.GONE);
            if (view != null)
                view.setClickable(true);
        } else {
            if (view != null)
                view.setClickable(false);
            hideKeyboard();
        }
    }

    public void disableHint(View v) {
        View hintView = findViewById(R.id.hint);
        if (hintView != null)
            hintView.setVisibility(View.GONE);
    }

    /**
     * A checked box means "don't show again", so the inverse is saved; a null view changes
     * nothing.
     */
    public void showHint(View v) {
        if (v != null) {
            CheckBox c = (CheckBox) v;
            Preferences.getInstance(this).setShowHintEventBorn(!c.isChecked());
        }
    }

    @Override
    public void onClickListener(View view, int position) {
        // Position indexes the adapter's current list, so after a search the tapped row maps to
        // the filtered result rather than the full list.
        AnimalRealm animal = aAnimalSearchFragment.getAdapter().getItem(position);

        Intent i = new Intent(this, AnimalParturitionEventListActivity.class);
        i.putExtra("ANIMALFEMALEOID", animal.getOid());
        startActivity(i);
    }

    /**
     * Drops the fragment reference once the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        aAnimalSearchFragment = null;
    }
}
