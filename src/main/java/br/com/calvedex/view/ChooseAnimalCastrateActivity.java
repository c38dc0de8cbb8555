/*
 * Lets the user pick male animals that are not castrated and opens
 * AnimalCastrationEventNewActivity for them. getAnimals and both afterTextChanged searches all
 * require category sex Animal.MALE and isCastrate false, and all exclude origins Externo and E.
 * Unlike the body condition screen, getAnimals also falls back to a farm-wide list when no preset
 * ids exist. Tapping a row sends one animal and actionForward sends every selected animal, both
 * under the ANIMALOID key with request code 133. A hint overlay is shown or hidden in onStart
 * according to a stored preference, which showHint toggles and disableHint dismisses for the
 * current visit.
 */
package br.com.calvedex.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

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

import java.util.List;

public class ChooseAnimalCastrateActivity extends BaseActivity implements ActionSave, ActionForward, AnimalSearchBaseFragment.GetAnimals, RecyclerViewOnClickListenerFarmin {

    /**
     * Set in onCreate from the layout and cleared in onDestroy; onResume checks it for null, while
     * actionForward and onClickListener expect it to be set.
     */
    private AnimalSearchFragment animalSearchFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.castrate_layout);
        setTitle(getString(R.string.title_castracao));

        // The cast assumes the fragment with id search in castrate_layout is an
        // AnimalSearchFragment. The settings that follow highlight selected rows, hide the counter
        // and the done action, and send row taps here.
        animalSearchFragment = (AnimalSearchFragment) getSupportFragmentManager().findFragmentById(R.id.search);

        animalSearchFragment.setHighLightSelected(true);
        animalSearchFragment.setShowAnimalSelectedCounter(false);
        animalSearchFragment.getAdapter().setShowActionDone(false);
        animalSearchFragment.getAdapter().setRecyclerViewOnClickListenerFarmin(this);
        invalidateOptionsMenu(new int[]{
                R.id.action_settings,
                R.id.action_sanity,
                R.id.action_weighing,
                R.id.action_body_condition_score,
                R.id.action_maternal_skill});
    }

    @Override
    public OrderedRealmCollection<AnimalRealm> getAnimals() {
        // The result depends on Repository.oids. Preset ids narrow the list to those animals;
        // without them, the list holds every matching animal of the current farm and species.
        OrderedRealmCollection<AnimalRealm> animals = null;
        if (Repository.oids != null && Repository.oids.length > 0) {
            // This first query applies only the id filter and the origin filter, without checking
            // active, farm or species.
            animals = realm.where(AnimalRealm.class)
                    .in("oid", Repository.oids)
                    .notEqualTo("origin", "Externo")
                    .notEqualTo("origin", "E")
                    .findAll();

            // Narrows the preset result to males that are not castrated, so preset ids for other
            // animals are dropped. For example, oids {3, 8} where animal 8 is castrated yields
            // only animal 3.
            if (animals != null) {
                animals = animals.where()
                        .notEqualTo("origin", "Externo")
                        .notEqualTo("origin", "E")
                        .equalTo("category.sexo", Animal.MALE)
                        .equalTo("isCastrate", false)
                        .findAll();
            }

        } else {
            // Without preset ids, the list holds active, uncastrated males of the farm code and
            // species stored in Preferences, excluding origins Externo and E.
            animals = realm.where(AnimalRealm.class)
                    .equalTo("active", true)
                    .notEqualTo("origin", "Externo")
                    .notEqualTo("origin", "E")
                    .equalTo("category.sexo", Animal.MALE)
                    .equalTo("isCastrate", false)
                    .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                    .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                    .findAll();
        }
        return animals;
    }

    @Override
    public OrderedRealmCollection afterTextChanged(String input, String identifierType) {
        // Combines the castration filters with an active identifier of the given type whose
        // locator starts with the input ignoring case, restricted to the farm and species in
        // Preferences. For example, the input 12 matches the locator 1234 but not 0123.
        return realm.where(AnimalRealm.class)
                .equalTo("active", true)
                .notEqualTo("origin", "Externo")
                .notEqualTo("origin", "E")
                .equalTo("category.sexo", Animal.MALE)
                .equalTo("isCastrate", false)
                .beginsWith("identifiers.locator", input, Case.INSENSITIVE)
                .equalTo("identifiers.active", true)
                .equalTo("identifiers.identifierType.description", identifierType)
                .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                .findAll();
    }

    @Override
    public OrderedRealmCollection afterTextChanged(String input) {
        // Uses the same filters as the two-argument overload without the identifier type check, so
        // the prefix matches locators of any type. The active and prefix conditions on identifiers
        // are grouped together.
        return realm.where(AnimalRealm.class)
                .equalTo("active", true)
                .notEqualTo("origin", "Externo")
                .notEqualTo("origin", "E")
                .equalTo("category.sexo", Animal.MALE)
                .equalTo("isCastrate", false)
                .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                .beginGroup()
                .equalTo("identifiers.active", true)
                .beginsWith("identifiers.locator", input, Case.INSENSITIVE)
                .endGroup()
                .findAll();
    }

    @Override
    public void onBackPressed() {
        // finish is called after the default back handling so that the activity closes.
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This view may be missing from the layout, so every use of it is null-checked.
        View llPrncpl = this.findViewById(R.id.llPrncpl);

        // While the castration hint preference is true, the view underneath stays non-clickable
        // and the keyboard is hidden. Otherwise the hint is removed and the view is made
        // clickable.
        if (Preferences.getInstance(this).isShowHintCastration()) {
            if (llPrncpl != null) {
                llPrncpl.setClickable(false);
                this.hideKeyboard();
            }

        } else {
            View toolHintLayout = this.findViewById(R.id.hint);
            if (toolHintLayout != null) {
                toolHintLayout.setVisibility(View.GONE);
            }

            if (llPrncpl != null) {
                llPrncpl.setClickable(true);
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        animalSearchFragment = null;
    }

    /**
     * This screen has nothing to save; the flow continues through actionForward or a row tap.
     */
    @Override
    public void actionSave() {
    }

    @Override
    public void actionForward() {
        // If nothing is selected, a toast is shown and no screen is launched.
        List<AnimalRealm> animals = animalSearchFragment.getSelectedAnimals();

        if (animals == null || animals.size() <= 0) {
            Toast.makeText(this, R.string.selecionar_pelo_menos_um_animal, Toast.LENGTH_LONG).show();

        } else {
            // Copies the selected oids in list order. For example, animals 4 and 9 become {4, 9},
            // which is passed under ANIMALOID.
            long[] oids = new long[animals.size()];
            for (int i = 0; i < animals.size(); i++) {
                oids[i] = animals.get(i).getOid();
            }

            Intent it = new Intent(this, AnimalCastrationEventNewActivity.class);
            it.putExtra("ANIMALOID", oids);
            startActivityForResult(it, 133);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return to the foreground, including after the castration screen closes, so
        // the fragment can prepare for a fresh search.
        if (animalSearchFragment != null) {
            animalSearchFragment.prepareForNextSearch();
        }
    }

    /**
     * A checked box stores false so later onStart calls hide the hint, and unchecking stores true
     * again. The view must be a CheckBox because of the cast.
     */
    public void showHint(View view) {
        if (view != null) {
            CheckBox checkBox = (CheckBox) view;
            if (checkBox.isChecked()) {
                Preferences.getInstance(this).setShowHintCastration(false);

            } else {
                Preferences.getInstance(this).setShowHintCastration(true);
            }
        }
    }

    /**
     * Hides the hint for this visit and re-enables clicks on the view below it, without touching
     * the preference, so the hint can return on the next onStart.
     */
    public void disableHint(View view) {
        View toolHintLayout = this.findViewById(R.id.hint);
        if (toolHintLayout != null) {
            toolHintLayout.setVisibility(View.GONE);
        }


        View llPrncpl = this.findViewById(R.id.llPrncpl);
        if (llPrncpl != null) {
            llPrncpl.setClickable(true);
        }
    }

    /**
     * Only delegates to the base class; results for request code 133 get no handling of their own
     * here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClickListener(View view, int position) {
        // Unlike the body condition screen, there is no mode switch: a tap always opens the new
        // castration event for this one animal, using the same key and request code as
        // actionForward.
        Long animalOid = this.animalSearchFragment.getAdapter().getItem(position).getOid();
        Intent intent = new Intent(this, AnimalCastrationEventNewActivity.class);
        intent.putExtra("ANIMALOID", new long[]{animalOid});
        startActivityForResult(intent, 133);
    }
}
