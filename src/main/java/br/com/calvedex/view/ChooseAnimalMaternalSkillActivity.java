/*
 * Lists female animals whose origin is neither "Externo" nor "E" and sends them to the
 * maternal-skill scoring screens. The embedded AnimalSearchFragment asks getAnimals for the
 * initial list and the afterTextChanged variants for typed searches. The forward action sends
 * every selected oid to AnimalMaternalSkillEventNewActivity. A row tap sends one oid either to
 * that same screen or to AnimalMaternalSkillEventListActivity, depending on the fast-mode
 * preference, and both paths put a long array under ANIMALOID. onResume resets the fragment's
 * search each time the screen returns to the front, and a hint overlay driven by a preference is
 * managed in onStart.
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

public class ChooseAnimalMaternalSkillActivity extends BaseActivity implements ActionSave, ActionForward, AnimalSearchBaseFragment.GetAnimals, RecyclerViewOnClickListenerFarmin {

    /**
     * Assigned in onCreate and set to null in onDestroy; onResume checks it for null before use.
     */
    private AnimalSearchFragment aAnimalSearchFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maternal_skill_score_layout);


        setTitle(this.getString(R.string.title_habilidade_materna));

        aAnimalSearchFragment = (AnimalSearchFragment) getSupportFragmentManager().findFragmentById(R.id.search);
        aAnimalSearchFragment.setHighLightSelected(true);
        aAnimalSearchFragment.setShowAnimalSelectedCounter(false);
        aAnimalSearchFragment.getAdapter().setShowActionDone(false);
        aAnimalSearchFragment.getAdapter().setRecyclerViewOnClickListenerFarmin(this);
        invalidateOptionsMenu(new int[]{R.id.action_settings, R.id.action_sanity, R.id.action_weighing, R.id.action_body_condition_score, R.id.action_maternal_skill});

    }

    @Override
    public OrderedRealmCollection<AnimalRealm> getAnimals() {
        OrderedRealmCollection services  = null;

        // With explicit oids, the list is those animals filtered to non-external females, with no
        // active, farm or specie condition. A null or empty oids array falls back to every active
        // non-external female of the current farm and specie.
        if (Repository.oids != null && Repository.oids.length > 0) {

            services = realm.where(AnimalRealm.class).in("oid", Repository.oids)
                    .notEqualTo("origin", "Externo")
                    .notEqualTo("origin", "E")
                    .findAll();

            if (services != null) {
                // This second pass over the first result adds the female condition; its origin
                // conditions repeat those of the first query.
                services = services.where()
                        .notEqualTo("origin", "Externo")
                        .notEqualTo("origin", "E")
                        .equalTo("category.sexo", Animal.FEMALE)
                        .findAll();
            }
        } else {
            services = realm.where(AnimalRealm.class)
                    .equalTo("active", Boolean.TRUE)
                    .notEqualTo("origin", "Externo")
                    .notEqualTo("origin", "E")
                    .equalTo("category.sexo", Animal.FEMALE)
                    .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                    .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                    .findAll();
        }

        return services;
    }

    @Override
    public OrderedRealmCollection afterTextChanged(String query, String identifierType) {
        // Typed search by locator prefix, ignoring case, for active identifiers of the chosen
        // type, keeping the same female and origin limits as the fallback list.
        return realm.where(AnimalRealm.class)
                .equalTo("active", Boolean.TRUE)
                .notEqualTo("origin", "Externo")
                .notEqualTo("origin", "E")
                .equalTo("category.sexo", Animal.FEMALE)
                .beginsWith("identifiers.locator", query, Case.INSENSITIVE)
                .equalTo("identifiers.active", Boolean.TRUE)
                .equalTo("identifiers.identifierType.description", identifierType)
                .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                .findAll();
    }

    @Override
    public OrderedRealmCollection afterTextChanged(String search) {
        // Same search without the identifier type condition.
        return realm.where(AnimalRealm.class)
                .equalTo("active", Boolean.TRUE)
                .notEqualTo("origin", "Externo")
                .notEqualTo("origin", "E")
                .equalTo("category.sexo", Animal.FEMALE)
                .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                .beginGroup()
                .equalTo("identifiers.active", Boolean.TRUE)
                .beginsWith("identifiers.locator", search, Case.INSENSITIVE)
                .endGroup()
                .findAll();
    }

    @Override
    public void actionSave() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // While the hint is to be shown, the main layout stays non-clickable and the keyboard is
        // hidden; disableHint makes the layout clickable again.
        View llPrncpl = findViewById(R.id.llPrncpl);

        if (!Preferences.getInstance(this).isShowHintMaternalSkill()) {

            View v = findViewById(R.id.hint);
            if (v != null) {
                v.setVisibility(View.GONE);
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
    public void onDestroy() {
        super.onDestroy();

        this.aAnimalSearchFragment = null;
    }

    @Override
    public void actionForward() {
        // A null or empty selection shows a toast and starts nothing.
        List<AnimalRealm> animals = aAnimalSearchFragment.getSelectedAnimals();
        if (animals != null && animals.size() > 0) {
            // Oids are copied in selection order; for two selected animals with oids 12 and 30 the
            // extra is {12, 30}.
            long list[] = new long[animals.size()];

            for (int i = 0; i < animals.size(); i++) {
                list[i] = animals.get(i).getOid();
            }

            Intent intent = new Intent(this, AnimalMaternalSkillEventNewActivity.class);
            intent.putExtra("ANIMALOID", list);
            // Started for a result with request code 141, the same code used by the single-tap
            // fast path.
            startActivityForResult(intent, 141);
        } else {
            Toast.makeText(this, R.string.selecionar_pelo_menos_um_animal, Toast.LENGTH_LONG).show();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        if (this.aAnimalSearchFragment != null) {
            // Runs on every resume, including the return from a scoring screen, so the search is
            // prepared again after coming back.
            this.aAnimalSearchFragment.prepareForNextSearch();
        }
    }

    public void showHint(View view) {
        if (view != null) {
            // A checked box stores false, so onStart hides the hint from then on; the cast assumes
            // the view is a CheckBox.
            if (((CheckBox) view).isChecked()) {
                Preferences.getInstance(this).setShowHintMaternalSkill(false);
            } else {
                Preferences.getInstance(this).setShowHintMaternalSkill(true);
            }
        }

    }

    public void disableHint(View view) {

        // Hides the overlay for this instance only and leaves the preference untouched.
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
    public void onClickListener(View view, int position) {
        Long animalOid = this.aAnimalSearchFragment.getAdapter().getItem(position).getOid();

        // Fast mode opens a new scoring event for the single animal and waits for a result;
        // otherwise the animal's existing events are listed with a plain start. Both wrap the oid
        // in a one-element long array, so the receiver reads the same extra type as the batch
        // forward path.
        if (Preferences.getInstance(this).isUseFastMaternalSkillScoreMode()) {
            Intent intent = new Intent(this, AnimalMaternalSkillEventNewActivity.class);
            intent.putExtra("ANIMALOID", new long[]{animalOid});
            startActivityForResult(intent, 141);
        } else {
            Intent intent = new Intent(this, AnimalMaternalSkillEventListActivity.class);
            intent.putExtra("ANIMALOID", new long[]{animalOid});
            startActivity(intent);
        }
    }
}
