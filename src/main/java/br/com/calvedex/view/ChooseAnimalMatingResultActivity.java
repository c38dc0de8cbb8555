/*
 * Lets the user pick female animals for a pregnancy-exam event and opens the event screen for
 * them. onCreate fills the search fragment's adapter from getAnimals. getAnimals either narrows
 * the ids held in Repository.oids or lists active females of the farm and species stored in
 * Preferences. The two afterTextChanged overloads give the fragment filtered lists while the user
 * types. Every list drops animals whose origin is "Externo" or "E" and those whose matingSituation
 * is the pregnant text. Tapping a card, or the forward action, sends the chosen oids under
 * "ANIMALOID" with request code 131. The hint checkbox state is kept in Preferences and read again
 * in onStart.
 */
package br.com.calvedex.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import br.com.calvedex.R;
import br.com.calvedex.controller.adapter.AnimalFertilizationExamCardsRecycleViewAdapter;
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

import java.util.List;

public class ChooseAnimalMatingResultActivity extends BaseActivity implements ActionSave, ActionForward, AnimalSearchBaseFragment.GetAnimals, RecyclerViewOnClickListenerFarmin {

    /**
     * Set in onCreate and cleared in onDestroy, which is why onResume checks it for null.
     */
    private AnimalSearchFragment aAnimalSearchFragment;


    /**
     * Adds nothing; it only hands the call to the superclass.
     */
    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mating_result_layout);
        this.setTitle(getString(R.string.title_exame_prenhez));

        // The cast requires the fragment with id search in mating_result_layout to be an
        // AnimalSearchFragment, and it must exist before the setters below run.
        aAnimalSearchFragment = (AnimalSearchFragment) getSupportFragmentManager().findFragmentById(R.id.search);

        aAnimalSearchFragment.setHighLightSelected(true);
        aAnimalSearchFragment.setShowAnimalSelectedCounter(false);
        // The initial list comes from getAnimals, so it follows whichever branch applies there.
        aAnimalSearchFragment.setAdapter(new AnimalFertilizationExamCardsRecycleViewAdapter(getAnimals(), realm));
        aAnimalSearchFragment.getAdapter().setShowActionDone(false);
        aAnimalSearchFragment.getAdapter().setRecyclerViewOnClickListenerFarmin(this);
        invalidateOptionsMenu(new int[]{R.id.action_sanity, R.id.action_weighing, R.id.action_body_condition_score, R.id.action_maternal_skill});
    }

    @Override
    public OrderedRealmCollection<AnimalRealm> getAnimals() {
        OrderedRealmCollection<AnimalRealm> animals;

        // Repository.oids is static and shared. When it holds ids, the list is limited to those
        // animals, with no active, farm or species filter.
        if (Repository.oids != null && Repository.oids.length > 0) {
            animals = realm.where(AnimalRealm.class)
                    .in("oid", Repository.oids)
                    .notEqualTo("origin", "Externo")
                    .notEqualTo("origin", "E")
                    .findAll();
            if (animals != null) {
                // The second query runs on the first result and keeps only females that are not
                // pregnant. The origin filter is applied again.
                animals = animals.where()
                        .notEqualTo("origin", "Externo")
                        .notEqualTo("origin", "E")
                        .equalTo("category.sexo", Animal.FEMALE)
                        .not().in("matingSituation", new String[]{MatingSituation.getText(MatingSituation.PREGNANT)})
                        .findAll();
            }

        } else {
            // With no preset ids, the list shows active females of the farm code and species saved
            // in Preferences, minus the pregnant ones.
            animals = realm.where(AnimalRealm.class)
                    .equalTo("active", true)
                    .notEqualTo("origin", "Externo")
                    .notEqualTo("origin", "E")
                    .equalTo("category.sexo", Animal.FEMALE)
                    .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                    .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                    .not().in("matingSituation",new String[]{MatingSituation.getText(MatingSituation.PREGNANT)})
                    .findAll();
        }

        return animals;
    }

    /**
     * The search keeps animals that have an active identifier of the given type whose locator
     * starts with the typed text, ignoring case; for example, "ab" matches "AB12".
     */
    @Override
    public OrderedRealmCollection afterTextChanged(String result, String typeOfAnimalIdentification) {
        OrderedRealmCollection list = realm.where(AnimalRealm.class)
                .equalTo("active", true)
                .notEqualTo("origin", "Externo")
                .notEqualTo("origin", "E")
                .equalTo("category.sexo", Animal.FEMALE)
                .beginsWith("identifiers.locator", result, Case.INSENSITIVE)
                .equalTo("identifiers.active", true)
                .equalTo("identifiers.identifierType.description", typeOfAnimalIdentification)
                .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                .not().in("matingSituation",new String[]{MatingSituation.getText(MatingSituation.PREGNANT)})
                .findAll();

        return list;
    }

    /**
     * Same search without an identifier type. The group holds together the active-identifier and
     * locator-prefix conditions.
     */
    @Override
    public OrderedRealmCollection afterTextChanged(String result) {
        OrderedRealmCollection list = realm.where(AnimalRealm.class)
                .equalTo("active", true)
                .notEqualTo("origin", "Externo")
                .notEqualTo("origin", "E")
                .equalTo("category.sexo", Animal.FEMALE)
                .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                .beginGroup()
                .equalTo("identifiers.active", true)
                .beginsWith("identifiers.locator", result, Case.INSENSITIVE)
                .endGroup()
                .not().in("matingSituation",new String[]{MatingSituation.getText(MatingSituation.PREGNANT)})
                .findAll();
        return list;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();

        View llPrncpl = findViewById(R.id.llPrncpl);

        // When the hint is switched off, the hint view is hidden and the main layout becomes
        // clickable. Otherwise the layout is made not clickable and the keyboard is hidden.
        if (!Preferences.getInstance(this).isShowHintEventDiagnosticoPrenhez()){
            View hint = findViewById(R.id.hint);
            if (hint != null){
                hint.setVisibility(View.GONE);
            }

            if (llPrncpl != null){
                llPrncpl.setClickable(true);
            }
        } else {
            if (llPrncpl != null){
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


    /**
     * Left empty; this screen saves nothing itself.
     */
    @Override
    public void actionSave() {

    }

    @Override
    public void actionForward() {

        List<AnimalRealm> animals = this.aAnimalSearchFragment.getSelectedAnimals();

        if (animals != null && animals.size() > 0) {

            // The oids are copied into a primitive array because the next screen gets them as a
            // long[] under "ANIMALOID", the same key onClickListener uses.
            long[] animalIds = new long[animals.size()];
            for (int i = 0; i < animals.size(); i++) {
                animalIds[i] = animals.get(i).getOid();
            }

            Intent i = new Intent(this, AnimalMatingResultEventNewActivity.class);
            i.putExtra("ANIMALOID", animalIds);
            // Request code 131 is shared with onClickListener. onActivityResult only passes the
            // result to the superclass.
            startActivityForResult(i, 131);
        } else {
            // A null or empty selection only shows this toast and starts no screen.
            Toast.makeText(this, R.string.selecionar_pelo_menos_um_animal, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.aAnimalSearchFragment != null) {
            // Runs each time the screen returns to the front, for example after coming back from
            // the event screen.
            this.aAnimalSearchFragment.prepareForNextSearch();
        }
    }

    /**
     * The view is cast to CheckBox without a check. Checked stores false, so the hint stays hidden
     * on later starts; unchecked stores true.
     */
    public void showHint(View view){

        if (view != null) {
            if ( ((CheckBox) view).isChecked()){
                Preferences.getInstance(this).setShowHintEventDiagnosticoPrenhez(false);
            } else {
                Preferences.getInstance(this).setShowHintEventDiagnosticoPrenhez(true);
            }
        }
    }

    /**
     * Hides the hint the same way onStart does, but leaves the stored preference unchanged.
     */
    public void disableHint(View view){

        View hint = findViewById(R.id.hint);
        if (hint != null){
            hint.setVisibility(View.GONE);
        }
        View llPrncpl = findViewById(R.id.llPrncpl);
        if (llPrncpl != null){
            llPrncpl.setClickable(true);
        }
    }

    @Override
    public void onClickListener(View view, int position) {

        // The position indexes the adapter's current list. The Long is unboxed into the long[]
        // below, so a null oid would throw.
        Long oid = this.aAnimalSearchFragment.getAdapter().getItem(position).getOid();

        Intent i;
        // Fast mode goes straight to a new result event; otherwise the animal's event list opens
        // first.
        if(Preferences.getInstance(this).isUseFastMatingResultMode()){
            i = new Intent(this, AnimalMatingResultEventNewActivity.class);
        }else{
            i = new Intent(this, AnimalMatingResultEventListActivity.class);
        }
        i.putExtra("ANIMALOID", new long[]{oid});
        startActivityForResult(i, 131);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Only the settings item is handled here, and it opens the fertilization-result config
        // screen; other items go to the superclass.
        if (id == R.id.action_settings) {
            callSettingsOptions();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void callSettingsOptions() {
        this.startActivity(new Intent(this, AnimalFertilizationResultConfigActivity.class));
    }

}
