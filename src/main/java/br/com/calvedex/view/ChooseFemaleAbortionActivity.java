/*
 * Lists female animals whose origin is neither "Externo" nor "E", so the user can open the
 * abortion event list of one of them. The search fragment fills its list from getAnimals and
 * narrows it through the two afterTextChanged queries. A tap goes through onClickListener to
 * AnimalAbortionEventListActivity with the tapped animal's oid. A first-use hint covers the
 * screen: onStart reads a stored preference to decide whether the main layout stays unclickable,
 * disableHint clears the hint when the user confirms, and showHint records whether it should
 * appear next time.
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
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.view.fragment.AnimalSearchBaseFragment;
import br.com.calvedex.view.fragment.AnimalSearchFragment;

import io.realm.Case;
import io.realm.OrderedRealmCollection;

public class ChooseFemaleAbortionActivity extends BaseActivity implements ActionSave, ActionForward, AnimalSearchBaseFragment.GetAnimals, RecyclerViewOnClickListenerFarmin {

    private AnimalSearchFragment aAnimalSearchFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abortion_layout);
        setTitle(getString(R.string.title_aborto));

        // Instanciando o fragmento
        aAnimalSearchFragment = ((AnimalSearchFragment) getSupportFragmentManager().findFragmentById(R.id.search));
        // Rows are highlighted when selected, but the selected-animal counter and the done action
        // are hidden.
        aAnimalSearchFragment.setHighLightSelected(true);
        aAnimalSearchFragment.setShowAnimalSelectedCounter(false);
        aAnimalSearchFragment.getAdapter().setShowActionDone(false);
        aAnimalSearchFragment.getAdapter().setMode(0);
        aAnimalSearchFragment.getAdapter().setRecyclerViewOnClickListenerFarmin(this);

        // Controle de icones apresentados.
        invalidateOptionsMenu(new int[]{R.id.action_settings, R.id.action_sanity, R.id.action_weighing, R.id.action_body_condition_score, R.id.action_maternal_skill});
    }


    @Override
    public OrderedRealmCollection<AnimalRealm> getAnimals() {
        OrderedRealmCollection<AnimalRealm> filteredList;
        // With no shared Repository.oids, the list is every active female of the current farm and
        // species; with oids, only those animals are considered.
        if (Repository.oids == null || Repository.oids.length <= 0) {
            filteredList = realm.where(AnimalRealm.class)
                    .equalTo("active", Boolean.TRUE)
                    .notEqualTo("origin", "Externo")
                    .notEqualTo("origin", "E")
                    .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                    .equalTo("category.sexo", Animal.FEMALE)
                    .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                    .findAll();
        } else {
            // This branch does not check active, farm or species, so an inactive female listed in
            // Repository.oids can appear.
            filteredList = realm.where(AnimalRealm.class)
                    .in("oid", Repository.oids)
                    .notEqualTo("origin", "Externo")
                    .notEqualTo("origin", "E")
                    .findAll();
            if (filteredList != null) {
                // The second query narrows the first result to females; the origin exclusions run
                // again on the already filtered collection.
                filteredList = filteredList.where()
                        .notEqualTo("origin", "Externo")
                        .notEqualTo("origin", "E")
                        .equalTo("category.sexo", Animal.FEMALE)
                        .findAll();
            }
        }
        return filteredList;
    }

    @Override
    public OrderedRealmCollection afterTextChanged(String editable, String identifierType) {
        // Prefix search on the identifier locator, ignoring case, limited to active identifiers of
        // the chosen type; for example, "12" matches "1234" but not "312".
        return realm.where(AnimalRealm.class)
                .equalTo("active", Boolean.TRUE)
                .notEqualTo("origin", "Externo")
                .notEqualTo("origin", "E")
                .equalTo("category.sexo", Animal.FEMALE)
                .beginsWith("identifiers.locator", editable, Case.INSENSITIVE)//end beginsWith
                .equalTo("identifiers.active", Boolean.TRUE)
                .equalTo("identifiers.identifierType.description", identifierType)
                .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                .findAll();
    }

    @Override
    public OrderedRealmCollection afterTextChanged(String editable) {
        // Same filters as the typed search above but with no identifier-type condition; the group
        // holds the active-identifier check and the locator prefix.
        return realm.where(AnimalRealm.class)
                .equalTo("active", Boolean.TRUE)
                .notEqualTo("origin", "Externo")
                .notEqualTo("origin", "E")
                .equalTo("category.sexo", Animal.FEMALE)
                .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                .beginGroup()
                .equalTo("identifiers.active", Boolean.TRUE)
                .beginsWith("identifiers.locator", editable, Case.INSENSITIVE)//end beginsWith
                .endGroup()
                .findAll();
    }

    @Override
    public void actionSave() {
        // Ação pertence a interface, mas não é utilizada nesta atividade.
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
    protected void onStart() {
        super.onStart();
        View mainLayout = findViewById(R.id.llPrncpl);// Layout principal da atividade

        // While the stored hint flag is on, the hint stays visible and the list underneath is not
        // clickable until disableHint runs.
        if (Preferences.getInstance(this).isShowHintEventAbortion()) {
            if (mainLayout != null) {
                mainLayout.setClickable(false);// Desabilita o click do usuario até que ele clique no botão ok
                hideKeyboard();// Oculta o teclado
            }
        } else {
            // When the hint is turned off, it is set to GONE so it takes no space in the layout.
            toolHintLayout = findViewById(R.id.hint);//Fica o layout que mostra as informaçõe para o usuario
            if (toolHintLayout != null) {
                toolHintLayout.setVisibility(View.GONE);
            }
            if (mainLayout != null) {
                mainLayout.setClickable(true);// Habilita o clique do usuario nos itens da lista.
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        aAnimalSearchFragment = null;// Libera o fragmento
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Este metodo é acionado para verificar o estado da
     * propriedade persistida de mostrar ou não as informações para o usuario.
     *
     * @param view
     */
    public void showHint(View view) {
        if (view != null) {
            CheckBox cb = (CheckBox) view;
            // A checked box means the user does not want the hint again, so the stored flag is set
            // to false; unchecking sets it back to true.
            if (cb.isChecked()) {
                Preferences.getInstance(this).setShowHintEventAbortion(false);
            } else {
                Preferences.getInstance(this).setShowHintEventAbortion(true);
            }
        }
    }

    /**
     * Este método é acionado para quando o botão ok for clicado.
     * Ele oculta o layout de informações e habilita click dos itens principais, para serem acionados.
     *
     * @param view
     */
    public void disableHint(View view) {
        // Hides the hint and restores clicks on the main layout. It does not change the stored
        // preference, so the hint returns on the next onStart unless showHint turned it off.
        View toolHintLayout = findViewById(R.id.hint);

        if (toolHintLayout != null) {
            toolHintLayout.setVisibility(View.GONE);
        }

        toolHintLayout = findViewById(R.id.llPrncpl);

        if (toolHintLayout != null) {
            toolHintLayout.setClickable(true);
        }
    }

    @Override
    public void onClickListener(View view, int position) {
        Long oid = aAnimalSearchFragment.getAdapter().getItem(position).getOid();

        // Opens the event list for one animal; the oid is passed under ANIMALOID as a single Long,
        // not as an array.
        Intent intentAction = new Intent(this, AnimalAbortionEventListActivity.class);
        intentAction.putExtra("ANIMALOID", oid);
        startActivity(intentAction);
    }
}
