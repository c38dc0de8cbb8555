/*
 * Sets up the analytic inventory screen: layout and title, then the filters fragment in
 * frm_container filled from the intent extras, then a fixed list of menu item ids passed to
 * BaseActivity's invalidateOptionsMenu.
 */
package br.com.calvedex.view;

import android.os.Bundle;

import br.com.calvedex.R;
import br.com.calvedex.view.fragment.AnalyticInventoryAnimalFiltersFragment;

/**
 * Analytic inventory of one breed, opened from InventoryActivity with the extras "racas" and
 * "categorias" (descriptions), "quantidadeDeAnimais" and "breedDescription". The filters fragment
 * takes them through its setters, so it is created here and added before it is attached.
 */
public class AnalyticInventoryAnimalActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.analytic_inventory_animal);
        setTitle(R.string.title_inventario_analitico);

        // After a recreation the fragment manager restores the fragment itself, without the
        // values, so it is only added on the first creation.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            AnalyticInventoryAnimalFiltersFragment fragment = new AnalyticInventoryAnimalFiltersFragment();
            // Without extras the fragment is still added, with its values left unset.
            if (extras != null) {
                // getStringArrayList and getString give null for a missing key, so each setter may
                // receive null.
                fragment.setListOfBreedDescription(extras.getStringArrayList("racas"));
                fragment.setListOfCategoryDescription(extras.getStringArrayList("categorias"));
                fragment.setQuantidadeDeAnimais(extras.getString("quantidadeDeAnimais"));
                fragment.setBreedDescription(extras.getString("breedDescription"));
            }
            // commit is asynchronous, so the fragment attaches after onCreate returns, with the
            // setters above already applied.
            getSupportFragmentManager().beginTransaction().add(R.id.frm_container, fragment).commit();
        }

        // The event screens pass the same six ids.
        invalidateOptionsMenu(new int[]{R.id.action_settings, R.id.action_filter, R.id.action_sanity,
                R.id.action_weighing, R.id.action_body_condition_score, R.id.action_maternal_skill});
    }
}
