/*
 * Lets the user pick animals through an AnimalSearchFragment and returns their oids to the calling
 * activity. The fragment asks for data through GetAnimals. getAnimals lists the animals whose oids
 * are held in Repository.oids. The two afterTextChanged overloads search the active animals of the
 * current farm and species by identifier prefix. When an OID_LOTE extra is given, every query
 * drops animals already in that lot. actionSave packs the selected oids into an "OID" long array
 * and finishes with RESULT_OK. The fragment reference is taken in onStart and released in
 * onDestroy.
 */
package br.com.calvedex.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import br.com.calvedex.R;
import br.com.calvedex.controller.interfaces.ActionForward;
import br.com.calvedex.controller.interfaces.ActionSave;
import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.controller.util.Repository;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.view.fragment.AnimalSearchBaseFragment;
import br.com.calvedex.view.fragment.AnimalSearchFragment;

import io.realm.Case;
import io.realm.OrderedRealmCollection;

public class AnimalChooseActivity extends BaseActivity implements ActionForward, ActionSave, AnimalSearchBaseFragment.GetAnimals {

    private AnimalSearchFragment mAnimalSearchFragment;
    /**
     * Null means no lot filter is applied to the queries.
     */
    private Long oid_lote = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.animal_choose);

        setTitle(R.string.title_selecao_animais);
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            oid_lote = null;
        } else {
            // getLong yields 0 when the key is absent, so a 0 is treated as no lot.
            oid_lote = extras.getLong("OID_LOTE");
            if (oid_lote.intValue() == 0)
                oid_lote = null;
        }
        invalidateOptionsMenu(new int[]{R.id.action_settings});
    }

    @Override
    public OrderedRealmCollection<AnimalRealm> getAnimals() {
        // Stays null when Repository.oids is null or empty, and that null is what the fragment
        // receives.
        OrderedRealmCollection<AnimalRealm> result = null;
        if (Repository.oids != null && Repository.oids.length > 0) {
            result = realm.where(AnimalRealm.class).in("oid", Repository.oids).findAll();

            // Excludes any animal linked to the given lot, so animals already in it cannot be
            // chosen again.
            if (oid_lote != null)
                result =
                        result.where()
                                .not().in("lots.oid", new Long[]{oid_lote})
                                .findAll();
        }
        return result;
    }

    @Override
    public OrderedRealmCollection<AnimalRealm> afterTextChanged(String textchanged, String identifier) {
        // Matches animals that are active, on the farm and species stored in Preferences, and that
        // have an active identifier of the named type whose locator starts with the typed text,
        // ignoring case.
        OrderedRealmCollection<AnimalRealm> result =
                realm
                        .where(AnimalRealm.class)
                        .equalTo("active", true)
                        .beginsWith("identifiers.locator", textchanged, Case.INSENSITIVE)
                        .equalTo("identifiers.active", true)
                        .equalTo("identifiers.identifierType.description", identifier)
                        .equalTo(
                                "farm.code",
                                Preferences.getInstance(getApplicationContext()).getFarmCode()
                        )
                        .equalTo(
                                "genero.description",
                                Preferences.getInstance(getApplicationContext()).getSpecie()
                        )
                        .findAll();
        if (oid_lote != null)
            result =
                    result.where()
                            .not().in("lots.oid", new Long[]{oid_lote})
                            .findAll();
        return result;
    }

    @Override
    public OrderedRealmCollection<AnimalRealm> afterTextChanged(String textchanged) {

        // Same search without the identifier-type condition; the active flag and the locator
        // prefix are grouped together.
        OrderedRealmCollection<AnimalRealm> result =
                realm
                        .where(AnimalRealm.class)
                        .equalTo("active", true)
                        .equalTo(
                                "farm.code",
                                Preferences.getInstance(getApplicationContext()).getFarmCode()
                        )
                        .equalTo(
                                "genero.description",
                                Preferences.getInstance(getApplicationContext()).getSpecie()
                        )
                        .beginGroup()
                        .equalTo("identifiers.active", true)
                        .beginsWith("identifiers.locator", textchanged, Case.INSENSITIVE)
                        .endGroup()
                        .findAll();
        if (oid_lote != null)
            result =
                    result.where()
                            .not().in("lots.oid", new Long[]{oid_lote})
                            .findAll();
        return result;
    }

    protected void setupSelected() {
        // Copies the oid of each selected animal in selection order into the result array.
        long[] animaisId = new long[mAnimalSearchFragment.getSelectedAnimals().size()];
        for (int i = 0; i < mAnimalSearchFragment.getSelectedAnimals().size(); i++) {
            animaisId[i] = mAnimalSearchFragment.getSelectedAnimals().get(i).getOid();
        }
        Bundle mBundle = new Bundle();
        // The caller reads the chosen animals from the "OID" long array.
        mBundle.putLongArray("OID", animaisId);

        Intent mIntent = new Intent();
        mIntent.putExtras(mBundle);
        setResult(Activity.RESULT_OK, mIntent);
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
        // Detaches the adapter before dropping the fragment reference.
        mAnimalSearchFragment.setAdapter(null);
        mAnimalSearchFragment = null;
    }

    @Override
    public void actionForward() {

    }

    @Override
    public void actionSave() {
        // At least one animal must be selected; otherwise a toast asks for one and the activity
        // stays open.
        if (mAnimalSearchFragment.getSelectedAnimals().size() > 0)
            setupSelected();
        else
            Toast.makeText(this, R.string.toast_selecione_pelo_menos_um_animal, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Fetched in onStart from the layout; actionSave, setupSelected and onDestroy all rely on
        // this reference.
        mAnimalSearchFragment = (AnimalSearchFragment) getSupportFragmentManager().findFragmentById(R.id.search);
        // Selected rows are highlighted, the counter is hidden, and only the done action is
        // offered on the adapter.
        mAnimalSearchFragment.setHighLightSelected(true);
        mAnimalSearchFragment.setShowAnimalSelectedCounter(false);
        mAnimalSearchFragment.getAdapter().setShowActionForward(false);
        mAnimalSearchFragment.getAdapter().setShowActionDone(true);
    }
}
