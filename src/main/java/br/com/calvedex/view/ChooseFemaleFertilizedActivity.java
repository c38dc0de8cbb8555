/*
 * Chooses the females that will receive a mating (fertilization) event, optionally tied to a male
 * whose oid arrives in the MALEOID extra. Every query here keeps females whose origin is neither
 * "Externo" nor "E" and whose mating situation is available, not pregnant or canceled. The user
 * either taps one row, which opens the new-event screen or the event-list screen depending on a
 * fast-mode preference, or selects several and uses the forward action to open the new-event
 * screen with all their oids. Both paths pass the same male oid under PAIOID and start the next
 * screen for a result with code 134.
 */
package br.com.calvedex.view;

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
import br.com.calvedex.model.animal.v2.Animal;
import br.com.calvedex.model.history.MatingSituation;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.view.fragment.AnimalSearchBaseFragment;
import br.com.calvedex.view.fragment.AnimalSearchFragment;

import io.realm.Case;
import io.realm.OrderedRealmCollection;

import java.util.List;

/**
 * Atividade responsável pela capitação do evento de fertilização
 */
public class ChooseFemaleFertilizedActivity extends BaseActivity implements ActionSave, ActionForward, AnimalSearchBaseFragment.GetAnimals, RecyclerViewOnClickListenerFarmin {

    /**
     * Campos responsáveis pela interface com o usuario.
     */
    private AnimalSearchFragment aAnimalSearchFragment;
    /**
     * Oid of the male chosen before this screen, forwarded to the next screen; null when there is
     * none.
     */
    private Long maleOID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // Bundle.getLong returns 0 for a missing key, so 0 is treated the same as no male; for
        // example, an intent without MALEOID gives a null maleOID.
        if (extras == null) {
            maleOID = null;
        } else {
            maleOID = extras.getLong("MALEOID");
            if (maleOID.intValue() == 0) {
                maleOID = null;
            }
        }
        setContentView(R.layout.mating_frag2);
        setTitle(R.string.case_cobertura);

        // fragmentos envolvidos
        aAnimalSearchFragment = ((AnimalSearchFragment) getSupportFragmentManager().findFragmentById(R.id.search));
        aAnimalSearchFragment.setHighLightSelected(true);
        aAnimalSearchFragment.setShowAnimalSelectedCounter(false);
        aAnimalSearchFragment.getAdapter().setShowActionDone(false);
        // The forward action is shown here, so several selected females can be sent to the
        // new-event screen at once.
        aAnimalSearchFragment.getAdapter().setShowActionForward(true);
        aAnimalSearchFragment.getAdapter().setRecyclerViewOnClickListenerFarmin(this);


        // Controle de icones apresentados.
        invalidateOptionsMenu(new int[]{R.id.action_settings, R.id.action_sanity, R.id.action_weighing, R.id.action_body_condition_score, R.id.action_maternal_skill});
    }


    @Override
    public OrderedRealmCollection<AnimalRealm> getAnimals() {
        OrderedRealmCollection<AnimalRealm> filteredList;
        // Without shared Repository.oids, the list is active, home-origin females of the current
        // farm and species that are in one of three mating situations.
        if (Repository.oids == null || Repository.oids.length <= 0) {
            // The group turns the three situations into an OR, while every other condition is
            // joined with AND; for example, a not-pregnant female matches but a pregnant one does
            // not.
            filteredList = realm.where(AnimalRealm.class)
                    .equalTo("active", Boolean.TRUE)
                    .notEqualTo("origin", "Externo")
                    .notEqualTo("origin", "E")
                    .equalTo("category.sexo", Animal.FEMALE)
                    .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                    .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                    .beginGroup()
                    .equalTo("matingSituation", MatingSituation.getText(MatingSituation.AVALIABLE)).or()
                    .equalTo("matingSituation", MatingSituation.getText(MatingSituation.NOT_PREGNANT)).or()
                    .equalTo("matingSituation", MatingSituation.getText(MatingSituation.CANCELED))
                    .endGroup()
                    .findAll();
        } else {
            // With oids, only those animals are queried; active, farm and species are not checked
            // in this branch.
            filteredList = realm.where(AnimalRealm.class)
                    .in("oid", Repository.oids)
                    .notEqualTo("origin", "Externo")
                    .notEqualTo("origin", "E")
                    .findAll();
            if (filteredList != null) {
                // Narrows the result to females in the allowed mating situations, using the same
                // OR group as the branch above.
                filteredList = filteredList.where()
                        .notEqualTo("origin", "Externo")
                        .notEqualTo("origin", "E")
                        .equalTo("category.sexo", Animal.FEMALE)
                        //Agrupamento
                        .beginGroup()
                        .equalTo("matingSituation", MatingSituation.getText(MatingSituation.AVALIABLE)).or()
                        .equalTo("matingSituation", MatingSituation.getText(MatingSituation.NOT_PREGNANT)).or()
                        .equalTo("matingSituation", MatingSituation.getText(MatingSituation.CANCELED))
                        .endGroup()
                        .findAll();
            }
        }
        return filteredList;
    }

    @Override
    public OrderedRealmCollection afterTextChanged(String editable, String identifierType) {
        // Prefix search, ignoring case, on active identifiers of the given type, combined with the
        // female and mating-situation filters.
        return realm.where(AnimalRealm.class)
                .equalTo("active", Boolean.TRUE)
                .notEqualTo("origin", "Externo")
                .notEqualTo("origin", "E")
                .equalTo("category.sexo", Animal.FEMALE)
                .beginsWith("identifiers.locator", editable, Case.INSENSITIVE)
                .equalTo("identifiers.active", Boolean.TRUE)
                .equalTo("identifiers.identifierType.description", identifierType)
                .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                .beginGroup()
                .equalTo("matingSituation", MatingSituation.getText(MatingSituation.AVALIABLE)).or()
                .equalTo("matingSituation", MatingSituation.getText(MatingSituation.NOT_PREGNANT)).or()
                .equalTo("matingSituation", MatingSituation.getText(MatingSituation.CANCELED))
                .endGroup()
                .findAll();
    }

    @Override
    public OrderedRealmCollection afterTextChanged(String editable) {
        // Here the identifier checks are not in a group of their own, but since they are joined by
        // AND they give the same conditions the other activities wrap in a group.
        return realm.where(AnimalRealm.class)
                .equalTo("active", Boolean.TRUE)
                .notEqualTo("origin", "Externo").notEqualTo("origin", "E")
                .equalTo("category.sexo", Animal.FEMALE)
                .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                .equalTo("identifiers.active", Boolean.TRUE)
                .beginsWith("identifiers.locator", editable, Case.INSENSITIVE)
                .beginGroup()
                .equalTo("matingSituation", MatingSituation.getText(MatingSituation.AVALIABLE)).or()
                .equalTo("matingSituation", MatingSituation.getText(MatingSituation.NOT_PREGNANT)).or()
                .equalTo("matingSituation", MatingSituation.getText(MatingSituation.CANCELED))
                .endGroup()
                .findAll();
    }

    @Override
    public void actionSave() {
        // Ação pertence a interface, mas não é utilizada nesta atividade.
    }

    @Override
    public void actionForward() {
        // Uses the fragment's multi-selection. With nothing selected, only a toast is shown and no
        // screen opens.
        List<AnimalRealm> selectedAnimals = aAnimalSearchFragment.getSelectedAnimals();

        if (selectedAnimals == null || selectedAnimals.size() <= 0) {
            Toast.makeText(this, R.string.selecionar_pelo_menos_um_animal, Toast.LENGTH_LONG).show();
        } else {
            // Copies each selected animal's oid into a primitive array in selection order; for
            // example, selected females with oids 5 and 9 give {5, 9}.
            long[] animalsId = new long[selectedAnimals.size()];

            for (int i = 0; i < selectedAnimals.size(); i++) {
                animalsId[i] = selectedAnimals.get(i).getOid();
            }

            // Vai para a tela de criação do evento de fertilização
            Intent intentAction2 = new Intent(this, AnimalFertilizationEventNewActivity.class);
            intentAction2.putExtra("ANIMALOID", animalsId);
            // maleOID may be null here when no male was passed in.
            intentAction2.putExtra("PAIOID", maleOID);
            startActivityForResult(intentAction2, 134);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The fragment is reset for a new search each time the activity returns to the foreground,
        // for example after the event screen closes.
        if (aAnimalSearchFragment != null) {
            aAnimalSearchFragment.prepareForNextSearch();
        }
    }

    @Override
    public void onClickListener(View view, int position) {
        Long oid = aAnimalSearchFragment.getAdapter().getItem(position).getOid();

        Intent intentAction;
        // Fast mode goes straight to creating an event; otherwise the female's event list opens
        // first. Either way, one oid is sent as a one-element array.
        if (Preferences.getInstance(this).isUseFastFertilizationMode()) {
            //if is fast mode
            intentAction = new Intent(this, AnimalFertilizationEventNewActivity.class);
        } else {
            intentAction = new Intent(this, AnimalFertilizationEventListActivity.class);
        }
        intentAction.putExtra("ANIMALOID", new long[]{oid});
        intentAction.putExtra("PAIOID", maleOID);
        startActivityForResult(intentAction, 134);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        aAnimalSearchFragment = null;// Libera o fragmento
    }
}
