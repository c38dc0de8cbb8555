/*
 * Lets the user pick animals from a search list and returns their oids to the calling activity as
 * a long array under the "OID" extra with RESULT_OK. An optional OID_LOTE extra names a lot, and
 * when it is present getAnimals and both afterTextChanged searches drop animals already linked to
 * that lot. The AnimalSearchFragment is fetched and configured in onStart, so it is null before
 * the first onStart and after onDestroy. Either the save action or a row tap ends the screen
 * through setupSelected.
 */
package br.com.calvedex.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import io.realm.RealmResults;

import java.util.List;

public class ChooseAnimalLotActivity extends BaseActivity
        implements ActionForward, ActionSave, AnimalSearchBaseFragment.GetAnimals, RecyclerViewOnClickListenerFarmin {

    private AnimalSearchFragment mAnimalSearchFragment;
    /**
     * Lot whose members are excluded from every list; null when no lot was passed.
     */
    private Long oid_lote = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.animal_choose);

        setTitle(R.string.title_selecao_animais);

        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            this.oid_lote = null;
        } else {
            // getLong returns 0 when the key is absent, so a bundle without OID_LOTE also ends up
            // with null below.
            this.oid_lote = bundle.getLong("OID_LOTE");
            // an oid of 0 means no lot was given
            if (this.oid_lote.intValue() == 0) {
                this.oid_lote = null;
            }
        }

        invalidateOptionsMenu(new int[]{R.id.action_settings, R.id.action_sanity, R.id.action_weighing, R.id.action_body_condition_score, R.id.action_maternal_skill});

    }

    @Override
    public OrderedRealmCollection<AnimalRealm> getAnimals() {

        OrderedRealmCollection animals;
        // Only explicit oids produce a list here, and a null or empty Repository.oids yields null.
        // Example: oids {5, 7, 9} with lot 3 already holding animal 7 returns animals 5 and 9.
        if ((br.com.calvedex.controller.util.Repository.oids != null && br.com.calvedex.controller.util.Repository.oids.length > 0)) {
            animals =  realm.where(AnimalRealm.class).in("oid", br.com.calvedex.controller.util.Repository.oids).findAll();
            // leave out animals already in the lot
            if (this.oid_lote != null) {
                // Refines the first result with a second query; the negated in on the to-many lots
                // link drops an animal if any of its lots has this oid.
                animals = animals.where().not().in("lots.oid", new Long[]{Long.valueOf(this.oid_lote)}).findAll();
            }

        } else {
            animals = null;
        }

        return animals;
    }

    @Override
    public OrderedRealmCollection<AnimalRealm> afterTextChanged(String query, String identifierType) {
        // Prefix search on the identifier locator, ignoring case, for active identifiers of the
        // chosen type, within the current farm and specie.
        RealmResults results =  realm.where(AnimalRealm.class)
                .equalTo("active", Boolean.TRUE)
                .beginsWith("identifiers.locator", query, Case.INSENSITIVE)
                .equalTo("identifiers.active", Boolean.TRUE)
                .equalTo("identifiers.identifierType.description", identifierType)
                .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                .findAll();
        // Same lot exclusion as getAnimals, applied after the search.
        if(this.oid_lote != null)
            results = results.where().not().in("lots.oid", new Long[]{Long.valueOf(this.oid_lote)}).findAll();
        return results;
    }

    @Override
    public OrderedRealmCollection<AnimalRealm> afterTextChanged(String search) {
        // Same search without the identifier type condition.
        RealmResults results =  realm.where(AnimalRealm.class)
                .equalTo("active", Boolean.TRUE)
                .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                .beginGroup()
                .equalTo("identifiers.active", Boolean.TRUE)
                .beginsWith("identifiers.locator", search, Case.INSENSITIVE)
                .endGroup()
                .findAll();
        if(this.oid_lote != null)
            results = results.where().not().in("lots.oid", new Long[]{Long.valueOf(this.oid_lote)}).findAll();
        return results;
    }

    @Override
    public void actionForward() {

    }

    protected void setupSelected() {
        // Copies each selected animal's oid into a primitive array sized from the first call, so
        // the selection must not change while the loop runs.
        List<AnimalRealm> animals = this.mAnimalSearchFragment.getSelectedAnimals();
        long list[] = new long[animals.size()];

        for (int i = 0; i < this.mAnimalSearchFragment.getSelectedAnimals().size(); i++) {
            list[i] = this.mAnimalSearchFragment.getSelectedAnimals().get(i).getOid();
        }

        Bundle bundle = new Bundle();
        bundle.putLongArray("OID", list);

        Intent intent = new Intent();
        intent.putExtras(bundle);

        // The caller receives the oids under the "OID" key of the result intent; finish closes
        // this screen right away.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Relies on onStart having run, since that is where the fragment reference is assigned.
        mAnimalSearchFragment.setAdapter(null);
        mAnimalSearchFragment = null;
    }

    @Override
    public void actionSave() {
        // An empty selection keeps the screen open and shows a toast instead of returning an empty
        // array.
        if (this.mAnimalSearchFragment.getSelectedAnimals().size() > 0) {
            setupSelected();
        } else {
            Toast.makeText(this, R.string.toast_selecione_pelo_menos_um_animal, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every start, so the fragment settings are applied again each time the activity
        // comes back to the front, with the done action shown and the forward action hidden.
        this.mAnimalSearchFragment = (AnimalSearchFragment) getSupportFragmentManager().findFragmentById(R.id.search);
        this.mAnimalSearchFragment.setHighLightSelected(true);
        this.mAnimalSearchFragment.setShowAnimalSelectedCounter(false);
        this.mAnimalSearchFragment.getAdapter().setShowActionForward(false);
        this.mAnimalSearchFragment.getAdapter().setShowActionDone(true);
        this.mAnimalSearchFragment.getAdapter().setRecyclerViewOnClickListenerFarmin(this);
    }


    @Override
    public void onClickListener(View view, int position) {
        // Toggles the tapped animal and then returns the selection as it stands at once. A tap on
        // an already-selected animal therefore removes it from what is returned, and the result
        // can be empty.
        this.mAnimalSearchFragment.getAdapter().selectOrUnselectAnimal(mAnimalSearchFragment.getAdapter().getItem(position));
        setupSelected();
    }
}
