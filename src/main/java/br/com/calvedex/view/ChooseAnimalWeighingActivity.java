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

/**
 * Atividade responsável pela pesagem de animais.
 * É possivel selecionar mais de um animal.
 */
public class ChooseAnimalWeighingActivity extends BaseActivity implements ActionSave, ActionForward,
                                                                          AnimalSearchBaseFragment.GetAnimals,
                                                                          RecyclerViewOnClickListenerFarmin {

    /**
     * Campo responsável pela interface com o usuario.
     */
    private AnimalSearchFragment aAnimalSearchFragment;

    /**
     * Attaches to the search fragment in the layout and fixes its behaviour for weighing before
     * any search runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weighing_layout);
        setTitle(getString(R.string.title_pesagem));

        // Instanciando o fragmento
        aAnimalSearchFragment = ((AnimalSearchFragment) getSupportFragmentManager().findFragmentById(R.id.search));
        // The cast and these calls assume the layout holds an AnimalSearchFragment with id search;
        // without one this throws on creation.
        aAnimalSearchFragment.setHighLightSelected(true);
        aAnimalSearchFragment.setShowAnimalSelectedCounter(false);
        aAnimalSearchFragment.getAdapter().setShowActionDone(false);
        aAnimalSearchFragment.getAdapter().setRecyclerViewOnClickListenerFarmin(this);

        // Controle de icones apresentados.
        invalidateOptionsMenu(new int[]{R.id.action_settings, R.id.action_sanity,
                R.id.action_weighing, R.id.action_body_condition_score, R.id.action_maternal_skill});
    }


    /**
     * Returns null when Repository.oids is null or empty, so the fragment gets no preset list;
     * otherwise only animals with those oids whose origin is neither "Externo" nor "E".
     */
    @Override
    public OrderedRealmCollection<AnimalRealm> getAnimals() {
        OrderedRealmCollection<AnimalRealm> filteredList;

        // A length of zero is treated like null, which keeps an empty in() filter from ever
        // reaching the query.
        if (Repository.oids == null || Repository.oids.length <= 0) {
            filteredList = null;
        } else {
            filteredList = realm.where(AnimalRealm.class)
                    .in("oid", Repository.oids)
                    .notEqualTo("origin", "Externo")
                    .notEqualTo("origin", "E")
                    .findAll();
        }
        return filteredList;
    }

    /**
     * Prefix search on locator for active, non-external animals of the current farm and species,
     * narrowed to one identifier type by its description.
     */
    @Override
    public OrderedRealmCollection afterTextChanged(String editable, String identifierType) {
        return realm.where(AnimalRealm.class)
                .equalTo("active", Boolean.TRUE)
                .notEqualTo("origin", "Externo")
                .notEqualTo("origin", "E")
                .beginsWith("identifiers.locator", editable, Case.INSENSITIVE)
                .equalTo("identifiers.active", Boolean.TRUE)
                .equalTo("identifiers.identifierType.description", identifierType)
                .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                .findAll();
    }

    /**
     * Same search across every identifier type, with the active flag and the locator prefix tested
     * together in one group.
     */
    @Override
    public OrderedRealmCollection afterTextChanged(String editable) {
        return realm.where(AnimalRealm.class)
                .equalTo("active", Boolean.TRUE)
                .notEqualTo("origin", "Externo")
                .notEqualTo("origin", "E")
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
    public void onBackPressed() {
        super.onBackPressed();
        finish();// Finaliza a atividade
    }

    /**
     * Re-read on every start, so a hint preference changed elsewhere applies the next time the
     * screen is shown.
     */
    @Override
    protected void onStart() {
        super.onStart();
        View mainLayout = findViewById(R.id.llPrncpl);// Layout principal da atividade

        if (Preferences.getInstance(this).isShowHintPesagem()) {
            if (mainLayout != null) {
                mainLayout.setClickable(false);// Desabilita o click do usuario até que ele clique no botão ok
                hideKeyboard();// Oculta o teclado
            }
        } else {
            View toolHintLayout = findViewById(R.id.hint);// Fica o layout que mostra as informaçõe para o usuario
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

    /**
     * Collects the oids of the selected animals and opens the weighing event screen for all of
     * them together.
     */
    @Override
    public void actionForward() {//Ir para tela proxima
        List<AnimalRealm> selectedAnimals = aAnimalSearchFragment.getSelectedAnimals();// Captura a lista de animais selecionados

        // With no selection, only a toast is shown and nothing is started.
        if (selectedAnimals == null || selectedAnimals.size() <= 0) {
            Toast.makeText(this, R.string.selecionar_pelo_menos_um_animal, Toast.LENGTH_LONG).show();
        } else {
            long[] animalsId = new long[selectedAnimals.size()];

            for (int i = 0; i < selectedAnimals.size(); i++) {
                animalsId[i] = selectedAnimals.get(i).getOid();
            }

            // Vai para a tela de criação do evento de pesagem
            Intent intent = new Intent(this, AnimalWeighingEventNewActivity.class);
            // The key ANIMALOID always carries a long array here, even when it holds a single
            // animal.
            intent.putExtra("ANIMALOID", animalsId);
            startActivityForResult(intent, 110);
        }
    }

    /**
     * Resets the fragment for a new search whenever the screen returns, for example after the
     * event screen closes.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // The fragment field is null after onDestroy, so it is checked before use.
        if (aAnimalSearchFragment != null) {
            aAnimalSearchFragment.prepareForNextSearch();
        }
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
            if (cb.isChecked()) {
                Preferences.getInstance(this).setShowHintPesagem(false);
            } else {
                Preferences.getInstance(this).setShowHintPesagem(true);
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
        View toolHintLayout = findViewById(R.id.hint);

        if (toolHintLayout != null) {
            toolHintLayout.setVisibility(View.GONE);
        }

        toolHintLayout = findViewById(R.id.llPrncpl);

        if (toolHintLayout != null) {
            toolHintLayout.setClickable(true);
        }
    }

    /**
     * In fast mode the tap goes straight to a new weighing event for that one animal; otherwise it
     * opens the animal's list of weighing events.
     */
    @Override
    public void onClickListener(View view, int position) {
        Long oid = aAnimalSearchFragment.getAdapter().getItem(position).getOid();

        if (Preferences.getInstance(this).isUseFastWeighingMode()) {
            //if is fast mode
            Intent intentAction = new Intent(this, AnimalWeighingEventNewActivity.class);
            intentAction.putExtra("ANIMALOID", new long[]{oid});
            startActivityForResult(intentAction, 110);
        } else {
            Intent intentAction = new Intent(this, AnimalWeighingEventListActivity.class);
            intentAction.putExtra("ANIMALOID", new long[]{oid});
            startActivity(intentAction);
        }
    }

}
