/*
 * Lets the user pick animals for a body condition score event and opens the event screens for
 * them. The embedded AnimalSearchFragment is configured in onCreate, and this activity supplies
 * its lists through getAnimals and the two afterTextChanged overloads; all three queries exclude
 * animals whose origin is Externo or E. Tapping a row sends one animal onward, while actionForward
 * sends every selected animal at once. A hint overlay is shown or hidden in onStart according to a
 * stored preference, which showHint toggles and disableHint dismisses for the current visit.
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

public class ChooseAnimalBodyConditionScoreActivity extends BaseActivity implements ActionSave, ActionForward, AnimalSearchBaseFragment.GetAnimals, RecyclerViewOnClickListenerFarmin {
    /**
     * Set in onCreate from the layout and cleared in onDestroy; onResume checks it for null, while
     * actionForward and onClickListener expect it to be set.
     */
    private AnimalSearchFragment animalSearchFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.body_condition_score_layout);
        setTitle(getString(R.string.title_escore_corporal));

        // The cast assumes the fragment with id search in body_condition_score_layout is an
        // AnimalSearchFragment. The settings that follow highlight selected rows, hide the
        // selection counter and the per-row done action, and send row taps to onClickListener.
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

        // Repository.oids is static state shared across screens. When it holds ids, exactly those
        // animals are listed regardless of their active flag, farm or species, except those whose
        // origin is Externo or E.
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
    public OrderedRealmCollection afterTextChanged(String input, String identifierType) {
        // All conditions are combined: the animal is active, its origin is neither Externo nor E,
        // it has an active identifier of the given type whose locator starts with the typed text
        // ignoring case, and it matches the farm code and species stored in Preferences. For
        // example, the input ab matches the locator AB123 but not XAB.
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
        // Uses the same filters as the two-argument overload except that the identifier type is
        // not checked, so the typed prefix matches locators of any type. The active and prefix
        // conditions on identifiers are grouped together.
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

        // While the preference is true, the hint stays visible and the view underneath is made
        // non-clickable, with the keyboard hidden. Otherwise the hint is removed and the view
        // becomes clickable.
        if (Preferences.getInstance(this).isShowHintEscoreCorporal()) {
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
        // If nothing is selected, a toast asks for at least one animal and no screen is launched.
        List<AnimalRealm> animals = animalSearchFragment.getSelectedAnimals();

        if (animals == null || animals.size() <= 0) {
            Toast.makeText(this, R.string.selecionar_pelo_menos_um_animal, Toast.LENGTH_LONG).show();

        } else {
            // Copies each selected animal's oid in list order. For example, animals with oids 7
            // and 12 become {7, 12}, which is passed under the ANIMALOID key.
            long[] oids = new long[animals.size()];
            for (int i = 0; i < animals.size(); i++) {
                oids[i] = animals.get(i).getOid();
            }

            Intent it = new Intent(this, AnimalBodyConditionScoreEventNewActivity.class);
            it.putExtra("ANIMALOID", oids);
            // 136 is the request code that the new-event screen's result comes back with.
            startActivityForResult(it, 136);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return to the foreground, including after a launched event screen closes,
        // so the fragment can prepare for a fresh search.
        if (animalSearchFragment != null) {
            animalSearchFragment.prepareForNextSearch();
        }
    }

    /**
     * Click handler for the hint checkbox. A checked box stores false so later onStart calls hide
     * the hint, and an unchecked box stores true again. The view is cast to CheckBox, so it must
     * be one.
     */
    public void showHint(View view) {
        if (view != null) {
            CheckBox checkBox = (CheckBox) view;
            if (checkBox.isChecked()) {
                Preferences.getInstance(this).setShowHintEscoreCorporal(false);

            } else {
                Preferences.getInstance(this).setShowHintEscoreCorporal(true);
            }
        }
    }

    /**
     * Hides the hint for this visit only and makes the view below it clickable. The preference is
     * left unchanged, so the hint comes back on the next onStart if the preference is still true.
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

        // Reads the oid of the tapped row from the adapter at that position.
        Long animalOid = this.animalSearchFragment.getAdapter().getItem(position).getOid();

        // In fast mode, the tap goes straight to a new score event for this one animal and waits
        // for a result under request code 136. Otherwise AnimalBodyConditionScoreEventListActivity
        // opens with the same one-element array and no result is requested.
        if (Preferences.getInstance(this).isUseFastBodyConditionScoreMode()) {
            Intent intent = new Intent(this, AnimalBodyConditionScoreEventNewActivity.class);
            intent.putExtra("ANIMALOID", new long[]{animalOid});
            startActivityForResult(intent, 136);

        } else {
            Intent intent = new Intent(this, AnimalBodyConditionScoreEventListActivity.class);
            intent.putExtra("ANIMALOID", new long[]{animalOid});
            startActivity(intent);
        }
    }
}
