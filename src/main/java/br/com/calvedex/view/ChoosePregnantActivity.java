/*
 * Lists pregnant females so the user can open the parturition events of one of them.
 * AnimalSearchFragment gets its candidates from getAnimals and the two afterTextChanged overloads.
 * A tap in onClickListener starts AnimalParturitionEventListActivity for that animal. Each query
 * excludes animals whose origin is "Externo" or "E". getAnimals uses the shared Repository.oids
 * when it holds ids, and otherwise the farm and species saved in Preferences; onStart shows or
 * hides the hint from a preference that showHint writes.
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
import br.com.calvedex.model.history.MatingSituation;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.view.fragment.AnimalSearchBaseFragment;
import br.com.calvedex.view.fragment.AnimalSearchFragment;

import io.realm.Case;
import io.realm.OrderedRealmCollection;

public class ChoosePregnantActivity extends BaseActivity implements ActionSave, ActionForward, AnimalSearchBaseFragment.GetAnimals, RecyclerViewOnClickListenerFarmin {

    /**
     * Set in onCreate and cleared in onDestroy; onClickListener reads it in between.
     */
    private AnimalSearchFragment aAnimalSearchFragment;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.choose_pregnant);

        this.setTitle(getString(R.string.title_prenha));

        aAnimalSearchFragment = (AnimalSearchFragment) getSupportFragmentManager().findFragmentById(R.id.search);
        // The highlight is on, and the counter and row action buttons are off, because one tap
        // opens the chosen animal.
        aAnimalSearchFragment.setHighLightSelected(true);
        aAnimalSearchFragment.setShowAnimalSelectedCounter(false);
        aAnimalSearchFragment.getAdapter().setShowActionDone(false);
        aAnimalSearchFragment.getAdapter().setShowActionForward(false);
        aAnimalSearchFragment.getAdapter().setMode(0);
        aAnimalSearchFragment.getAdapter().setRecyclerViewOnClickListenerFarmin(this);

        invalidateOptionsMenu(new int[]{R.id.action_settings, R.id.action_filter, R.id.action_sanity, R.id.action_weighing, R.id.action_body_condition_score, R.id.action_maternal_skill});
    }

    @Override
    public OrderedRealmCollection<AnimalRealm> getAnimals() {
        OrderedRealmCollection<AnimalRealm> realmResult = null;

        // When Repository.oids holds ids, the first query keeps those ids without the excluded
        // origins, and the second narrows them to pregnant females. Active, farm and species are
        // not checked in this branch. For example, oids {1, 4, 6} where 4 is male and 6 is not
        // pregnant gives animal 1.
        if ((Repository.oids != null) && (Repository.oids.length > 0)) {
            realmResult = this.realm.where(AnimalRealm.class)
                    .in("oid", Repository.oids)
                    .notEqualTo("origin", "Externo")
                    .notEqualTo("origin", "E")
                    .findAll()
            ;

            if (realmResult != null) {

                realmResult = realmResult.where()
                        .equalTo("matingSituation", MatingSituation.getText(MatingSituation.PREGNANT))
                        .equalTo("category.sexo", Animal.FEMALE)
                        .notEqualTo("origin", "Externo")
                        .notEqualTo("origin", "E")
                        .findAll();
            }
        } else {
            // Default candidates: active, pregnant females on the farm and species saved in
            // Preferences, with the excluded origins left out.
            realmResult = this.realm.where(AnimalRealm.class)
                    .equalTo("active", Boolean.TRUE)
                    .equalTo("matingSituation", MatingSituation.getText(MatingSituation.PREGNANT))
                    .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                    .equalTo("category.sexo", Animal.FEMALE)
                    .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                    .notEqualTo("origin", "Externo")
                    .notEqualTo("origin", "E")
                    .findAll();
        }

        return realmResult;
    }

    @Override
    public OrderedRealmCollection afterTextChanged(String text, String identifierType) {
        // Typed search with the same female, origin, farm and species filters, plus conditions on
        // the linked identifiers: locator prefix ignoring case, active, and type description equal
        // to identifierType. The group holds only the pregnancy condition, so it acts as a plain
        // AND.
        return realm.where(AnimalRealm.class)
                .equalTo("active", Boolean.TRUE)
                .notEqualTo("origin", "Externo")
                .notEqualTo("origin", "E")
                .equalTo("category.sexo", Animal.FEMALE)
                .beginsWith("identifiers.locator", text, Case.INSENSITIVE)
                .equalTo("identifiers.active", Boolean.TRUE)
                .equalTo("identifiers.identifierType.description", identifierType)
                .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                .beginGroup()
                .equalTo("matingSituation", MatingSituation.getText(MatingSituation.PREGNANT))
                .endGroup()
                .findAll();
    }

    @Override
    public OrderedRealmCollection afterTextChanged(String text) {
        // The same search without the identifier-type condition; here the pregnancy test sits
        // outside the group, and the group joins the active-identifier and locator-prefix
        // conditions.
        return realm.where(AnimalRealm.class)
                .equalTo("active", Boolean.TRUE)
                .notEqualTo("origin", "Externo")
                .notEqualTo("origin", "E")
                .equalTo("category.sexo", Animal.FEMALE)
                .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                .equalTo("matingSituation", MatingSituation.getText(MatingSituation.PREGNANT))
                .beginGroup()
                .equalTo("identifiers.active", Boolean.TRUE)
                .beginsWith("identifiers.locator", text, Case.INSENSITIVE)
                .endGroup()
                .findAll();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    @Override
    protected void onStart() {
        super.onStart();

        final View llPrncpl = this.findViewById(R.id.llPrncpl);
        // The preference is stored as false when the hint's checkbox is checked. In that case the
        // hint is hidden and the main layout takes clicks. Otherwise the hint stays, the layout is
        // unclickable and the keyboard is closed.
        if (!Preferences.getInstance(ChoosePregnantActivity.this).isShowHintEventBorn()) {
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
     * Hides the hint for this visit only; nothing is saved and llPrncpl keeps its clickable state.
     */
    public void disableHint(View v) {
        final View hintView = this.findViewById(R.id.hint);

        if (hintView != null) {
            hintView.setVisibility(View.GONE);
        }
    }

    /**
     * Handler for the hint's checkbox, cast without a check. Checked stores false through
     * !checked, and unchecked stores true, so the next onStart hides the hint only if the box was
     * left checked.
     */
    public void showHint (View v) {
        if (v != null) {
            boolean checked = ((CheckBox) v).isChecked();
            if (checked) {
                Preferences.getInstance(ChoosePregnantActivity.this).setShowHintEventBorn(!checked);
            } else {
                Preferences.getInstance(ChoosePregnantActivity.this).setShowHintEventBorn(true);
            }
        }
    }

    @Override
    public void actionSave() {

    }

    @Override
    public void actionForward() {

    }

    @Override
    public void onClickListener(View view, int position) {
        // position must be a valid index into the current results. The parturition list reads the
        // female under "ANIMALFEMALEOID".
        AnimalRealm item = aAnimalSearchFragment.getAdapter().getItem(position);
        final Intent intentParturition = new Intent(ChoosePregnantActivity.this, AnimalParturitionEventListActivity.class);
        intentParturition.putExtra("ANIMALFEMALEOID", item.getOid());
        startActivity(intentParturition);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        aAnimalSearchFragment = null;
    }
}
