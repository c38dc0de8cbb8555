/*
 * Shows the list of animal lot types with an optional first-use hint over it. onCreate wires the
 * list fragment from the layout and turns on highlighting of the selected row, and the fragment
 * pulls its data through getLotsType. The hint's visibility, and whether the main container takes
 * clicks, are driven by a stored preference that onStart checks and showHint changes, while
 * disableHint hides the hint on the spot. newRegister, called through FabNewFragment.New, opens
 * the creation screen.
 */
package br.com.calvedex.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import br.com.calvedex.R;
import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.modelRealm.AnimalLotTypeRealm;
import br.com.calvedex.view.fragment.AnimalLotTypeListFragment;
import br.com.calvedex.view.fragment.FabNewFragment;

import io.realm.OrderedRealmCollection;

public class AnimalLotTypeListActivity extends BaseActivity implements
        FabNewFragment.New,
        AnimalLotTypeListFragment.GetLotsType{

    // Fragments
    AnimalLotTypeListFragment aAnimalLotTypeListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Configura o layout
        setContentView(R.layout.animal_lot_type);

        // Configura o titulo
        setTitle(getString(R.string.title_tipo_lote));

        aAnimalLotTypeListFragment = (AnimalLotTypeListFragment ) getSupportFragmentManager().findFragmentById(R.id.animalLotTypeList);

        // Destaca o item selecionado
        aAnimalLotTypeListFragment.setHighLightSelected(true);

        // Esconde / Exibe menu
        int[] menu = new int[]{
                R.id.action_filter,
                R.id.action_settings,
                R.id.action_sanity,
                R.id.action_weighing,
                R.id.action_body_condition_score,
                R.id.action_maternal_skill,
        };
        invalidateOptionsMenu(menu);
    }

    @Override
    public OrderedRealmCollection<AnimalLotTypeRealm> getLotsType() {
        // Delegates to the inherited query, so the list shows whatever collection the base class
        // builds.
        return getAnimalLotTypes();
    }

    /**
     * v must be a CheckBox; ticking it stores that the hint should not be shown again, and
     * unticking it stores that it should.
     */
    public void showHint(View v) {
        if (v != null) {
            CheckBox cb = (CheckBox)v;
            if (cb.isChecked()) {
                Preferences.getInstance(AnimalLotTypeListActivity.this).setShowHintAnimalLotType(false);
            } else {
                Preferences.getInstance(AnimalLotTypeListActivity.this).setShowHintAnimalLotType(true);
            }
        }
    }

    /**
     * Only the views change here; the stored preference is left as it is.
     */
    public void disableHint(View v) {
        View vhint = findViewById(R.id.hint);
        if (vhint != null) {
            vhint.setVisibility(View.GONE);
        }

        View vllprncpl = findViewById(R.id.llPrncpl);
        if (vllprncpl != null) {
            // The main container takes clicks again once the hint no longer covers it.
            vllprncpl.setClickable(true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        View vllprncpl = findViewById(R.id.llPrncpl);
        // With the preference off, the hint is hidden and the container unblocked; with it on, the
        // container stops taking clicks while the hint stays as laid out.
        if (!Preferences.getInstance(AnimalLotTypeListActivity.this).isShowHintAnimalLotType()) {
            View vhint = findViewById(R.id.hint);
            if (vhint != null) {
                vhint.setVisibility(View.GONE);
            }
            if (vllprncpl != null) {
                vllprncpl.setClickable(true);
            }
        } else if (vllprncpl != null) {
                vllprncpl.setClickable(false);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        aAnimalLotTypeListFragment = null;
    }

    @Override
    public void newRegister() {
        // Cancela Action mode - Edit / Delete
        aAnimalLotTypeListFragment.getAdapter().destroyActionMode();
        // Abrir activity para inclusão
        startActivity(new Intent(AnimalLotTypeListActivity.this, AnimalLotTypeNewActivity.class));
    }
}
