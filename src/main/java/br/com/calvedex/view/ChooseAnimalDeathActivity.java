/*
 * Lets the user pick animals to register a death for and opens AnimalDeathActivity with their
 * oids. getAnimals returns only the preset animals in Repository.oids. The two afterTextChanged
 * searches return active animals of the current farm and species with a matching identifier
 * locator. All three exclude origins Externo and E. Tapping a row sends one animal and
 * actionForward sends every selected animal, both under the animals key rather than ANIMALOID,
 * with request code 144. A hint overlay is shown or hidden in onStart according to a stored
 * preference, which showHint toggles and disableHint dismisses for the current visit.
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
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.view.fragment.AnimalSearchBaseFragment;
import br.com.calvedex.view.fragment.AnimalSearchFragment;

import io.realm.Case;
import io.realm.OrderedRealmCollection;

import java.util.List;

public class ChooseAnimalDeathActivity extends BaseActivity implements ActionSave, ActionForward, AnimalSearchBaseFragment.GetAnimals, RecyclerViewOnClickListenerFarmin {

    /**
     * Set in onCreate from the layout and cleared in onDestroy; actionForward and onClickListener
     * expect it to be set.
     */
    private AnimalSearchFragment animalSearchFragment;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.death_choose);
        setTitle(R.string.title_registro_morte);

        // The cast assumes the fragment with id search in death_choose is an AnimalSearchFragment.
        // The settings that follow highlight selected rows, hide the counter and the done action,
        // and send row taps here.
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
        // Stays null when Repository.oids is null or empty, so no preset list is returned in that
        // case.
        OrderedRealmCollection<AnimalRealm> animals = null;

        // Preset ids from the shared Repository.oids are listed regardless of their active flag,
        // farm or species, except those whose origin is Externo or E.
        if (Repository.oids != null && Repository.oids.length > 0) {
            animals = realm.where(AnimalRealm.class)
                    .in("oid", Repository.oids)
                    .notEqualTo("origin", "Externo")
                    .notEqualTo("origin", "E")
                    .findAll();
        }

        return animals;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This view may be missing from the layout, so every use of it is null-checked.
        View llPrncpl = this.findViewById(R.id.llPrncpl);

        // While the death hint preference is true, the view underneath is non-clickable and the
        // keyboard is hidden. Otherwise the hint is removed and clicks are enabled.
        if (Preferences.getInstance(this).isShowHintEventDeath()) {
            if (llPrncpl != null) {
                llPrncpl.setClickable(false);
                this.hideKeyboard();
            }

        } else {
            // toolHintLayout is not declared in this class, so this assignment stores the view in
            // an inherited member rather than a local variable.
            toolHintLayout = this.findViewById(R.id.hint);
            if (toolHintLayout != null) {
                toolHintLayout.setVisibility( View.GONE );
            }

            if (llPrncpl != null) {
                llPrncpl.setClickable(true);
            }
        }
    }

    @Override
    public OrderedRealmCollection afterTextChanged(final String input, String identifierType) {
        // All conditions are combined: the animal is active, its origin is not Externo or E, it
        // has an active identifier of the given type whose locator starts with the input ignoring
        // case, and it matches the farm and species in Preferences.
        return realm.where(AnimalRealm.class)
                .equalTo("active", true)
                .notEqualTo("origin", "Externo")
                .notEqualTo("origin", "E")
                .beginsWith("identifiers.locator", input, Case.INSENSITIVE)
                .equalTo("identifiers.active", true)
                .equalTo("identifiers.identifierType.description", identifierType)
                .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                .findAll();
    }

    @Override
    public OrderedRealmCollection afterTextChanged(String input) {
        // Uses the same filters without the identifier type check, so the typed prefix matches
        // locators of any type. The active and prefix conditions on identifiers are grouped
        // together.
        return realm.where(AnimalRealm.class)
                .equalTo("active", true)
                .notEqualTo("origin", "Externo")
                .notEqualTo("origin", "E")
                .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                .beginGroup()
                .equalTo("identifiers.active", true)
                .beginsWith("identifiers.locator", input, Case.INSENSITIVE)
                .endGroup()
                .findAll();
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
        // If nothing is selected, a toast asks for at least one animal and no screen is launched.
        List<AnimalRealm> animals = animalSearchFragment.getSelectedAnimals();

        if (animals == null || animals.size() <= 0) {
            Toast.makeText(this, R.string.selecionar_pelo_menos_um_animal, Toast.LENGTH_LONG).show();

        } else {
            // Copies the selected oids in list order. For example, animals 2, 5 and 11 become {2,
            // 5, 11}.
            long[] oids = new long[animals.size()];
            for (int i = 0; i < animals.size(); i++) {
                oids[i] = animals.get(i).getOid();
            }

            Intent it = new Intent(this, AnimalDeathActivity.class);
            it.putExtra("animals", oids);
            startActivityForResult(it, 144);
        }
    }

    /**
     * A checked box stores false so later onStart calls hide the hint, and unchecking stores true.
     * The view must be a CheckBox because of the cast.
     */
    public void showHint(View view) {
        if (view != null) {
            CheckBox checkBox = (CheckBox) view;
            if (checkBox.isChecked()) {
                Preferences.getInstance(this).setShowHintEventDeath(false);

            } else {
                Preferences.getInstance(this).setShowHintEventDeath(true);
            }
        }
    }

    /**
     * Hides the hint for this visit and re-enables clicks, leaving the preference unchanged, so
     * the hint can reappear on the next onStart.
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

    @Override
    public void onClickListener(View view, int position) {
        // Wraps the tapped row's oid in a one-element array so that AnimalDeathActivity receives
        // the same extra type as from actionForward.
        long[] oids = new long[]{this.animalSearchFragment.getAdapter().getItem(position).getOid()};
        Intent it = new Intent(this, AnimalDeathActivity.class);
        it.putExtra("animals", oids);
        startActivityForResult(it, 144);
    }
}
