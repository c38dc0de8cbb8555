/*
 * Lets the user choose a breed for the male/female report and opens MaleFemaleRelatoryActivity
 * with it. The spinner offers an "all" label first, then the description of each breed from
 * getBreeds that has at least one active animal according to getCountOfActiveAnimals. On continue
 * the selection is validated and sent as a single-item "racas" string list.
 */
package br.com.calvedex.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import br.com.calvedex.R;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.BreedRealm;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

public class MaleFemaleFilterRelatoryActivity extends BaseActivity {

    private Spinner spnEntryBreed;
    private FloatingActionButton btnSave;
    private List<BreedRealm> aListOfBreed;
    private List<AnimalRealm> animals;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.relatory_filters_male_female);
        setTitle(getString(R.string.title_filtros));

        // [OBTER TODAS AS RAÇAS]
        aListOfBreed = getBreeds();

        // Position 0 holds the spn_todas_uppercase label, so spinner positions are one past the
        // breed entries; for example, breeds A with 3 active animals and B with none give the list
        // label, A.
        List<String> aListOfBreedAux = new ArrayList<>();
        aListOfBreedAux.add(getString(R.string.spn_todas_uppercase));
        for (int i = 0; i < aListOfBreed.size(); i++) {

            // FILTRA SOMENTE AS RAÇAS QUE POSSUEM ANIMAIS ATIVOS
            if (getCountOfActiveAnimals(aListOfBreed.get(i)) > 0) {
                aListOfBreedAux.add(aListOfBreed.get(i).getDescription());
            }
        }

        // The spinner shows the filtered descriptions, not BreedRealm objects, so only the
        // description text is passed on.
        spnEntryBreed = (Spinner) findViewById(R.id.spinnerBreed);
        ArrayAdapter<String> lista = new ArrayAdapter<String>(this, R.layout.spinner_item, aListOfBreedAux);
        spnEntryBreed.setAdapter(lista);

        btnSave = findViewById(R.id.btnContinue);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isValidFilter()) {
                    openRelatory();
                }
            }
        });

        // [DESATIVAR ITENS DO MENU]
        invalidateOptionsMenu(new int[]{
                R.id.action_settings,
                R.id.action_filter,
                R.id.action_sanity,
                R.id.action_weighing,
                R.id.action_body_condition_score,
                R.id.action_maternal_skill});
    }

    /**
     * The receiving activity gets only the selected text under "racas", which is the "all" label
     * itself when that entry is chosen.
     */
    private void openRelatory() {

        // [OBTER ANIMAIS DA RAÇA SELECIONADA]
        animals = getAnimalsByBreed((String) spnEntryBreed.getSelectedItem());

        Intent intent = new Intent(this, MaleFemaleRelatoryActivity.class);
        Bundle bundle = new Bundle();

        ArrayList<String> aListOfBreedDescription = new ArrayList<>();
        aListOfBreedDescription.add((String) spnEntryBreed.getSelectedItem());

        bundle.putStringArrayList("racas", aListOfBreedDescription);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Rejects only a null selection, moving focus to the spinner and showing a toast; any listed
     * entry passes.
     */
    protected boolean isValidFilter() {

        // [VALIDAR FILTRO DE RAÇAS]
        if (spnEntryBreed.getSelectedItem() == null) {
            spnEntryBreed.requestFocus();
            Toast.makeText(this, getString(R.string.toast_informar_raca), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
