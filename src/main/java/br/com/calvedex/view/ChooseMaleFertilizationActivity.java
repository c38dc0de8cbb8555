/*
 * Lists non-castrated animals with category code 1 so the user can pick a male for a mating. After
 * a pick, it opens the female-selection screen with that male's oid. The embedded
 * AnimalSearchFragment gets its data from getAnimals and the two afterTextChanged overloads, and
 * it reports taps back through onClickListener. getAnimals reads the shared Repository.oids array:
 * when it holds ids, only those animals are candidates; otherwise the farm code and species saved
 * in Preferences decide. onStart shows or hides the hint overlay from a saved preference that
 * showHint writes.
 */
package br.com.calvedex.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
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

public class ChooseMaleFertilizationActivity extends BaseActivity implements ActionSave, ActionForward, AnimalSearchBaseFragment.GetAnimals, RecyclerViewOnClickListenerFarmin {

    /**
     * Set in onCreate and cleared in onDestroy, so every handler that uses it depends on running
     * between those two calls.
     */
    private AnimalSearchFragment aAnimalSearchFragment;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mating_layout);
        this.setTitle(R.string.case_cobertura);
        // setContentView must come first so the fragment with id search exists; if the lookup
        // finds nothing, the calls below throw on null.
        aAnimalSearchFragment = (AnimalSearchFragment) getSupportFragmentManager().findFragmentById(R.id.search);
        // The highlight is on, and the counter and row action buttons are off, because one tap is
        // the whole selection and onClickListener, registered below, handles it.
        aAnimalSearchFragment.setHighLightSelected(true);
        aAnimalSearchFragment.setShowAnimalSelectedCounter(false);
        aAnimalSearchFragment.getAdapter().setShowActionDone(false);
        aAnimalSearchFragment.getAdapter().setShowActionForward(false);
        aAnimalSearchFragment.getAdapter().setMode(0);
        aAnimalSearchFragment.getAdapter().setRecyclerViewOnClickListenerFarmin(this);
        invalidateOptionsMenu(new int[]{R.id.action_filter, R.id.action_sanity, R.id.action_weighing, R.id.action_body_condition_score, R.id.action_maternal_skill});
    }


    @Override
    public OrderedRealmCollection<AnimalRealm> getAnimals() {
        OrderedRealmCollection<AnimalRealm> realmResult = null;

        // When Repository.oids holds ids, the farm and species filters are not applied; the result
        // is those ids narrowed to non-castrated animals with category code 1. For example, oids
        // {3, 7, 8} where 7 is castrated gives animals 3 and 8, if both have category code 1.
        if ((Repository.oids != null) && (Repository.oids.length > 0)) {
            realmResult = this.realm.where(AnimalRealm.class).in("oid", Repository.oids).findAll();

            if (realmResult != null) {
                realmResult = realmResult.where()
                        .equalTo("isCastrate", Boolean.FALSE)
                        .equalTo("category.code", 1L)
                        .findAll();
            }
        } else {
            realmResult = this.realm.where(AnimalRealm.class)
                    .equalTo("isCastrate", Boolean.FALSE)
                    .equalTo("category.code", 1L)
                    .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                    .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                    .findAll();
        }

        return realmResult;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }


    @Override
    public OrderedRealmCollection afterTextChanged(String text, String identifierType) {
        // Typed search: the male filters, the saved farm and species, and conditions on the linked
        // identifiers: locator starts with text ignoring case, active, and type description equal
        // to identifierType. Typing "ab" matches locators "AB12" and "ab9".
        return realm.where(AnimalRealm.class)
                .equalTo("isCastrate", Boolean.FALSE)
                .equalTo("category.code", 1L)
                .beginsWith("identifiers.locator", text, Case.INSENSITIVE)
                .equalTo("identifiers.active", Boolean.TRUE)
                .equalTo("identifiers.identifierType.description", identifierType)
                .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                .findAll();
    }

    @Override
    public OrderedRealmCollection afterTextChanged(String text) {
        // Like the typed search but with no identifier-type condition; the group holds only the
        // active-identifier and locator-prefix conditions, joined by AND with the filters before
        // it.
        return realm.where(AnimalRealm.class)
                .equalTo("isCastrate", Boolean.FALSE)
                .equalTo("category.code", 1L)
                .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                .beginGroup()
                .equalTo("identifiers.active", Boolean.TRUE)
                .beginsWith("identifiers.locator", text, Case.INSENSITIVE)
                .endGroup()
                .findAll();
    }

    @Override
    public void actionSave() {
    }

    @Override
    public void actionForward() {
    }

    @Override
    protected void onStart() {
        super.onStart();

        final View llPrncpl = this.findViewById(R.id.llPrncpl);

        // The preference is stored as false when the hint's checkbox is checked. In that case the
        // hint is hidden and the main layout accepts clicks. Otherwise the hint is left as laid
        // out, the main layout stops taking clicks and the keyboard is closed.
        if (!Preferences.getInstance(ChooseMaleFertilizationActivity.this).isShowHintEventCobertura()) {
            this.toolHintLayout = this.findViewById(R.id.hint);

            if (this.toolHintLayout != null) {
                this.toolHintLayout.setVisibility(View.GONE);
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

    /**
     * Hides the hint for this visit only and saves nothing; the stored choice comes from showHint.
     */
    public void disableHint(View v) {
        View hintView = findViewById(R.id.hint);

        if (hintView != null) {
            hintView.setVisibility(View.GONE);
        }
    }

    /**
     * Handler for the hint's checkbox, cast without a check, so it must be wired to a CheckBox.
     * Checked stores false (setShowHintEventCobertura(!checked) with checked true) and unchecked
     * stores true, so the next onStart hides the hint only if the box was left checked.
     */
    public void showHint (View v) {
        if (v != null) {
            boolean checked = ((CheckBox) v).isChecked();

            if (checked) {
                Preferences.getInstance(ChooseMaleFertilizationActivity.this).setShowHintEventCobertura(!checked);
            } else {
                Preferences.getInstance(ChooseMaleFertilizationActivity.this).setShowHintEventCobertura(true);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onClickListener(View view, int position) {
        // position must be a valid index into the adapter's current results, which change with
        // each search.
        final Long maleOid = aAnimalSearchFragment.getAdapter().getItem(position).getOid();
        final Intent intent = new Intent(ChooseMaleFertilizationActivity.this, ChooseFemaleFertilizedActivity.class);
        // The female-selection screen must read the male under this same key, "MALEOID".
        intent.putExtra("MALEOID", maleOid);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        aAnimalSearchFragment = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item opens AnimalFertilizationConfigActivity and consumes the event;
            // any other item goes to the base class.
            this.callSettingsOptions();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void callSettingsOptions() {
        final Intent intentMain = new Intent(ChooseMaleFertilizationActivity.this, AnimalFertilizationConfigActivity.class);
        startActivity(intentMain);
    }
}
