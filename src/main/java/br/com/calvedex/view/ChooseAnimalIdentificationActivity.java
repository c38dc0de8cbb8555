/*
 * Shows an animal search list where tapping a row opens AnimalIdentificationIdentifierListActivity
 * for that animal, passing its oid as the ANIMALOID extra. The embedded AnimalSearchFragment calls
 * back into getAnimals for the initial list and into the two afterTextChanged variants as the user
 * types. The typed searches are Realm queries limited to active animals of the farm code and
 * specie kept in Preferences. A hint overlay driven by a preference is hidden or kept in onStart
 * and is dismissed through showHint and disableHint.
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
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.view.fragment.AnimalSearchBaseFragment;
import br.com.calvedex.view.fragment.AnimalSearchFragment;

import io.realm.Case;
import io.realm.OrderedRealmCollection;

public class ChooseAnimalIdentificationActivity extends BaseActivity  implements ActionSave, ActionForward, AnimalSearchBaseFragment.GetAnimals, RecyclerViewOnClickListenerFarmin {

    /**
     * Looked up in onCreate from the layout's search container, so the layout must hold an
     * AnimalSearchFragment with that id; set to null in onDestroy.
     */
    private AnimalSearchFragment aAnimalSearchFragment;

    /**
     * Last list handed out by getAnimals. It starts as the result of getAnimaisNaoIdentificados
     * and is replaced whenever Repository.oids is set, so later calls with oids null return
     * whatever was stored last.
     */
    private OrderedRealmCollection animals = null;

    private boolean isFilter = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_animal_identification_layout);

        setTitle(getString(R.string.title_identificacao));

        this.aAnimalSearchFragment = (AnimalSearchFragment) getSupportFragmentManager().findFragmentById(R.id.search);

        // Rows highlight when selected, but no counter, done action or forward action is shown,
        // and row taps come back to onClickListener here.
        this.aAnimalSearchFragment.setHighLightSelected(true);
        this.aAnimalSearchFragment.getAdapter().setMode(0);
        this.aAnimalSearchFragment.setShowAnimalSelectedCounter(false);
        this.aAnimalSearchFragment.getAdapter().setShowActionDone(false);
        this.aAnimalSearchFragment.getAdapter().setShowActionForward(false);
        this.aAnimalSearchFragment.getAdapter().setRecyclerViewOnClickListenerFarmin(this);
        invalidateOptionsMenu(new int[]{R.id.action_settings, R.id.action_sanity, R.id.action_weighing, R.id.action_body_condition_score, R.id.action_maternal_skill});

        this.animals = getAnimaisNaoIdentificados();
    }

    @Override
    public OrderedRealmCollection<AnimalRealm> getAnimals() {

        // Three cases: oids null keeps the stored list, a non-empty array queries exactly those
        // oids, and an empty array yields null. For oids {4, 9} the result holds at most the two
        // animals with those oids.
        if (Repository.oids != null) {
            if (Repository.oids.length > 0) {
                animals =   realm.where(AnimalRealm.class).in("oid", Repository.oids).findAll();
            } else {
                animals = null;
            }
        }
        return animals;
    }

    @Override
    public OrderedRealmCollection afterTextChanged(String query, String identifierType) {
        // Matches animals whose identifier locator starts with the query, ignoring case, among
        // active identifiers of the given type description; for query "ab" a locator "AB123"
        // matches.
        return
                realm.where(AnimalRealm.class)
                        .equalTo("active", Boolean.TRUE)
                        .beginsWith("identifiers.locator", query, Case.INSENSITIVE)
                        .equalTo("identifiers.active", Boolean.TRUE)
                        .equalTo("identifiers.identifierType.description", identifierType)
                        .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                        .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                        .findAll();
    }

    @Override
    public OrderedRealmCollection afterTextChanged(String search) {
        // Same as the two-argument search but without the identifier type condition, so any active
        // identifier whose locator starts with the text counts.
        return
                realm.where(AnimalRealm.class)
                        .equalTo("active", Boolean.TRUE)
                        .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                        .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                        .beginGroup()
                        .equalTo("identifiers.active", Boolean.TRUE)
                        .beginsWith("identifiers.locator", search, Case.INSENSITIVE)
                        .endGroup()
                        .findAll();
    }



    @Override
    public void actionForward() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void actionSave() {

    }


    @Override
    protected void onStart() {
        super.onStart();

        // While the hint is to be shown, the main layout is made non-clickable and the keyboard is
        // hidden; disableHint later makes the layout clickable again.
        View llPrncpl = findViewById(R.id.llPrncpl);

        if (!Preferences.getInstance(this).isShowHintIdentificacao()) {

            // toolHintLayout is an inherited field and is assigned only on this branch.
            toolHintLayout = findViewById(R.id.hint);
            if (toolHintLayout != null) {
                toolHintLayout.setVisibility(View.GONE);
            }

            if (llPrncpl != null) {
                llPrncpl.setClickable(true);
            }

        } else {

            if (llPrncpl != null) {
                llPrncpl.setClickable(false);
                hideKeyboard();

            }

        }
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    public void showHint(View view) {
        if (view != null) {
            // A checked box stores false, so the hint is not shown on the next onStart; the cast
            // assumes the view passed in is a CheckBox.
            if (((CheckBox) view).isChecked()) {
                Preferences.getInstance(this).setShowHintIdentificacao(false);
            } else {
                Preferences.getInstance(this).setShowHintIdentificacao(true);
            }
        }
    }

    public void disableHint(View view) {

        // Hides the hint only for this screen instance and leaves the stored preference as it is,
        // so the hint returns on the next onStart unless the box was checked.
        View vhint = findViewById(R.id.hint);
        if (vhint != null) {
            vhint.setVisibility(View.GONE);
        }

        View llPrncpl = findViewById(R.id.llPrncpl);
        if (llPrncpl != null) {
            llPrncpl.setClickable(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        aAnimalSearchFragment = null;
    }


    @Override
    public void onClickListener(View view, int position) {
        // The position indexes the fragment's adapter, so it must refer to the list currently
        // shown.
        Long animalOid = aAnimalSearchFragment.getAdapter().getItem(position).getOid();
        Intent intent = new Intent(this, AnimalIdentificationIdentifierListActivity.class);
        intent.putExtra("ANIMALOID", animalOid);
        startActivity(intent);
    }
}
