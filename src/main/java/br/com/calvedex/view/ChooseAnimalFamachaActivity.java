/*
 * Lets the user pick animals of the current farm and species for FAMACHA verminosis control. The
 * embedded AnimalSearchFragment calls back into getAnimals and afterTextChanged for its Realm
 * queries, and routes row taps to onClickListener. A single tap opens either a new event or the
 * animal's event list, depending on a preference. The forward action opens the new-event screen
 * for every selected animal. A hint panel is shown or hidden on each start according to a stored
 * preference, which the hint's checkbox toggles.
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

public class ChooseAnimalFamachaActivity extends BaseActivity
        implements ActionSave, ActionForward, AnimalSearchBaseFragment.GetAnimals,
        RecyclerViewOnClickListenerFarmin {

    /**
     * Set in onCreate and cleared in onDestroy, which is why onResume checks it for null before
     * use.
     */
    private AnimalSearchFragment aAnimalSearchFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.famacha_layout);
        setTitle(getString(R.string.title_famacha));

        // Selected rows are highlighted but not counted, and the adapter's done action is hidden.
        // Row taps come back to this activity's onClickListener.
        aAnimalSearchFragment = (AnimalSearchFragment) getSupportFragmentManager().findFragmentById(R.id.search);
        aAnimalSearchFragment.setHighLightSelected(true);
        aAnimalSearchFragment.setShowAnimalSelectedCounter(false);
        aAnimalSearchFragment.getAdapter().setShowActionDone(false);
        aAnimalSearchFragment.getAdapter().setRecyclerViewOnClickListenerFarmin(this);

        invalidateOptionsMenu(new int[]{R.id.action_settings});
    }

    /**
     * Returns the animals whose oid is in Repository.oids, leaving out those with origin "Externo"
     * or "E". Returns null when that array is null or empty. Unlike the text searches, it does not
     * filter on active flag, farm or species.
     */
    @Override
    public OrderedRealmCollection<AnimalRealm> getAnimals() {
        OrderedRealmCollection<AnimalRealm> all = null;
        if(Repository.oids != null && Repository.oids.length > 0)
            all =  realm.where(AnimalRealm.class)
                    .in("oid", Repository.oids)
                    .notEqualTo("origin", "Externo")
                    .notEqualTo("origin", "E")
                    .findAll();
        return all;
    }

    /**
     * Matches active, non-external animals of the farm code and species stored in Preferences. One
     * of their identifiers must be active, of the given type description, and have a locator
     * starting with the query, ignoring case.
     */
    @Override
    public OrderedRealmCollection afterTextChanged(String query, String type) {
        return realm.where(AnimalRealm.class)
                .equalTo("active",Boolean.TRUE)
                .notEqualTo("origin", "Externo")
                .notEqualTo("origin", "E")
                .beginsWith("identifiers.locator", query, Case.INSENSITIVE)
                .equalTo("identifiers.active", Boolean.TRUE)
                .equalTo("identifiers.identifierType.description", type)
                .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                .findAll();
    }

    /**
     * Same filter as the typed search but without the identifier-type condition, so a query
     * matches a locator prefix of any active identifier type.
     */
    @Override
    public OrderedRealmCollection afterTextChanged(String query) {
        return realm.where(AnimalRealm.class)
                .equalTo("active",Boolean.TRUE)
                .notEqualTo("origin", "Externo")
                .notEqualTo("origin", "E")
                .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                .beginGroup()
                .equalTo("identifiers.active", Boolean.TRUE)
                .beginsWith("identifiers.locator", query, Case.INSENSITIVE)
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

    /**
     * With the hint turned off, the hint view is removed and the main layout accepts clicks again.
     * With it on, the main layout stops taking clicks and the keyboard is hidden so the hint stays
     * in view. The keyboard is hidden only when the main layout exists.
     */
    @Override
    protected void onStart() {
        super.onStart();
        View llDadosPrincipais = findViewById(R.id.llPrncpl);
        if(!Preferences.getInstance(this).isShowHintVerminoseControl()){
            View view = findViewById(R.id.hint);
            if(view != null)
                view.setVisibility(View.GONE);
            if(llDadosPrincipais != null)
                llDadosPrincipais.setClickable(true);
        } else {
            if(llDadosPrincipais != null){
                llDadosPrincipais.setClickable(false);
                hideKeyboard();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        aAnimalSearchFragment = null;
    }

    /**
     * Copies the oid of each selected animal into a long array under "ANIMALOID", in selection
     * order. A null or empty selection only shows a toast and starts nothing.
     */
    @Override
    public void actionForward() {
        List<AnimalRealm> selected = aAnimalSearchFragment.getSelectedAnimals();
        if(selected != null && selected.size() > 0) {
            long [] sel = new long[selected.size()];
            for(int i = 0; i < selected.size(); i++)
                sel[i] = selected.get(i).getOid();

            Intent it = new Intent(ChooseAnimalFamachaActivity.this, AnimalFamachaEventNewActivity.class);
            it.putExtra("ANIMALOID", sel);
            startActivityForResult(it, 127);
        } else
            Toast.makeText(ChooseAnimalFamachaActivity.this, R.string.selecionar_pelo_menos_um_animal, Toast.LENGTH_LONG).show();
    }

    /**
     * Runs each time the activity returns to the front, including after the event screens started
     * with request code 127, so the search is reset for the next pick.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(aAnimalSearchFragment != null)
            aAnimalSearchFragment.prepareForNextSearch();
    }

    /**
     * The view must be a CheckBox, or the cast throws. The stored flag only takes effect at the
     * next onStart.
     */
    public void showHint(View view) {
        if(view != null){
            // a checked box means the hint should no longer be shown
            if(((CheckBox)view).isChecked()){
                Preferences.getInstance(this).setShowHintVerminoseControl(false);
            } else {
                Preferences.getInstance(this).setShowHintVerminoseControl(true);
            }
        }
    }

    /**
     * Hides the hint for the current display only. The preference is left unchanged, so the hint
     * comes back on the next start unless the checkbox was used.
     */
    public void disableHint(View view) {
        View v = findViewById(R.id.hint);
        if(v != null)
            v.setVisibility(View.GONE);
        View llBtnCmrr = findViewById(R.id.llPrncpl);
        if(llBtnCmrr != null)
            llBtnCmrr.setClickable(true);
    }

    /**
     * In fast mode the tapped animal goes straight to a new FAMACHA event, otherwise to its event
     * list. Both get a one-element oid array under the same key and request code as actionForward.
     */
    @Override
    public void onClickListener(View view, int position) {
        Long oid = aAnimalSearchFragment.getAdapter().getItem(position).getOid();
        Intent it;

        if(Preferences.getInstance(this).isUseFastVerminosisControlMode())
            it = new Intent(ChooseAnimalFamachaActivity.this, AnimalFamachaEventNewActivity.class);
        else
            it = new Intent(ChooseAnimalFamachaActivity.this, AnimalFamachaEventListActivity.class);

        it.putExtra("ANIMALOID", new long[]{oid});
        startActivityForResult(it, 127);
    }

    /**
     * Request code 127 gets no handling of its own here; every result goes to the base class.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

}
