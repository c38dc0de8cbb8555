/*
 * Lets the user choose a breed before opening the entradas/saidas report and shows how many
 * animals that choice covers. onCreate fills a spinner with a fixed leading entry followed by the
 * descriptions of breeds that have active animals. Each selection reloads the animal list and
 * refreshes the count and footer text. The continue button checks the filter, which depends on the
 * count stored during that refresh, and then starts EntradasSaidasRelatoryActivity with the
 * selected text as the raca extra.
 */
package br.com.calvedex.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import br.com.calvedex.R;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.BreedRealm;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

public class EntradasSaidasFilterRelatoryActivity extends BaseActivity {

    private Spinner                      spnEntryBreed;
    private List<BreedRealm>             aListOfBreed;
    private List<AnimalRealm>            animals;
    private FloatingActionButton         btnSave;
    /**
     * Set only as a side effect of getQuantidadeDeAnimais, so it stays null until a selection has
     * been handled, and isValidFilter treats null like an empty list.
     */
    private Integer                      quantidadeDeAnimais;

    private TextView                     textViewPrincipal;
    private TextView                     textViewRodape;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.relatory_filters_entradas_saidas);
        setTitle(getString(R.string.title_filtros));

        List<String> spnArray               = new ArrayList<>();
        aListOfBreed                        = getBreeds();
        // This fixed entry sits at position 0, and skipped breeds shift the rest, so spinner
        // positions do not match indices in aListOfBreed.
        spnArray.add(getString(R.string.spn_todas_uppercase));

        // Breeds with no active animals are left out: with three breeds where one counts zero, the
        // spinner holds three entries, the fixed one plus two descriptions.
        for (int i = 0; i < aListOfBreed.size(); i++) {
            if (getCountOfActiveAnimals(aListOfBreed.get(i)) > 0)
                spnArray.add(aListOfBreed.get(i).getDescription());
        }

        textViewPrincipal   = findViewById(R.id.textViewPrincipal);
        textViewRodape      = findViewById(R.id.textViewFiltersRodape);

        spnEntryBreed               = findViewById(R.id.spinnerBreed);
        ArrayAdapter<String> adapter= new ArrayAdapter<>(this, R.layout.spinner_item, spnArray);
        spnEntryBreed.setAdapter(adapter);
        spnEntryBreed.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                updateAnimals();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btnSave = findViewById(R.id.btnContinue);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isValidFilter()) {
                    openRelatoryChoose();
                }
            }
        });

        invalidateOptionsMenu(new int[]{R.id.action_settings, R.id.action_filter,
                R.id.action_sanity, R.id.action_weighing, R.id.action_body_condition_score,
                R.id.action_maternal_skill});
    }

    private void updateAnimals() {
        // The selected item is the display string, so getAnimalsByBreed receives either a breed
        // description or the fixed leading text.
        if (spnEntryBreed.getSelectedItem() != null) {
            animals = getAnimalsByBreed((String) spnEntryBreed.getSelectedItem());

            String s = getString(R.string.animais_ativos_da_raca) + getString(R.string.white_space) + (String) spnEntryBreed.getSelectedItem();
            textViewRodape.setText(s);
            textViewPrincipal.setText(getQuantidadeDeAnimais().toString());
        }
    }

    private Integer getQuantidadeDeAnimais() {
        // Returns the size and also stores it in quantidadeDeAnimais, which isValidFilter reads
        // later.
        return quantidadeDeAnimais = animals.size();
    }

    private void openRelatoryChoose() {
        Intent intent = new Intent(this, EntradasSaidasRelatoryActivity.class);
        Bundle extras = new Bundle();
        // The report receives the spinner text under the key raca, not a breed id.
        extras.putString("raca", (String) spnEntryBreed.getSelectedItem());
        intent.putExtras(extras);
        startActivity(intent);
    }

    protected boolean isValidFilter() {
        // Checked first, so an empty or not-yet-computed count blocks navigation with a toast
        // before the selection check runs.
        if (quantidadeDeAnimais == null || quantidadeDeAnimais == 0) {
            Toast toast = Toast.makeText(this, R.string.toast_lista_vazia_altere_filtros, Toast.LENGTH_SHORT);
            toast.show();
            return false;
        }

        if (spnEntryBreed.getSelectedItem() == null) {
            spnEntryBreed.requestFocus();
            Toast toast = Toast.makeText(this, getText(R.string.toast_informar_raca), Toast.LENGTH_SHORT);
            toast.show();
            return false;
        }

        return true;
    }
}
