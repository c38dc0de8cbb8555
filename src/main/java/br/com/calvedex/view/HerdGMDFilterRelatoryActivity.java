/*
 * Builds a filter screen for a herd GMD report. It shows a breed spinner, one check box per
 * category and one per animal lot, and a live count of matching animals. Picking a breed checks
 * every category box, unchecks every lot box and recounts by breed. Toggling a check box edits the
 * matching checked list and recounts through refresh. The checked lists and the animals field are
 * shared state kept in step with the boxes, and on continue isValidFilter gates
 * openRelatoryChoose, which sends breed, category and lot oids as long arrays to
 * HerdGMDRelatoryActivity.
 */
package br.com.calvedex.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import br.com.calvedex.R;
import br.com.calvedex.application.FarminApp;
import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.model.animal.v2.Specie;
import br.com.calvedex.modelRealm.AnimalLotRealm;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.BreedRealm;
import br.com.calvedex.modelRealm.CategoryRealm;
import br.com.calvedex.view.util.ImageUtil;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class HerdGMDFilterRelatoryActivity extends BaseActivity {

    private Spinner spnEntryBreed;

    private FloatingActionButton btnSave;

    private TextView textViewPrincipal;
    private TextView textViewRodape;

    /**
     * Count from the last getQuantidadeDeAnimais call; it stays null until a breed is selected or
     * a check box is clicked, and isValidFilter treats null like zero.
     */
    private Integer quantidadeDeAnimais;

    private ImageView imageempty;

    private List<BreedRealm> aListOfBreed;
    private List<AnimalRealm> animals;
    private List<CategoryRealm> aListOfCategory;
    private List<AnimalLotRealm> aListOfLot;

    /**
     * Filled by showListOfCategory and the click listeners, which add or remove the objects set as
     * check box tags.
     */
    private List<CategoryRealm> alistOfCategoryChecked = new ArrayList<CategoryRealm>();
    private List<AnimalLotRealm> alistOfLotChecked = new ArrayList<AnimalLotRealm>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.relatory_filters_herd_gmd);
        setTitle(getString(R.string.title_filtros));

        aListOfBreed = getBreeds();

        // Position 0 is the "all" entry and breeds with no active animals are skipped, so spinner
        // positions do not line up with aListOfBreed indexes and later code matches breeds by the
        // selected text instead.
        List<String> listBreed = new ArrayList<String>();
        listBreed.add(getString(R.string.spn_todas_uppercase));

        for (int i = 0; i < aListOfBreed.size(); i++) {
            if (getCountOfActiveAnimals(aListOfBreed.get(i)) > 0) {
                listBreed.add(aListOfBreed.get(i).getDescription());
            }
        }

        textViewPrincipal = findViewById(R.id.textViewPrincipal);
        textViewRodape = findViewById(R.id.textViewFiltersRodape);

        spnEntryBreed = findViewById(R.id.spinnerBreed);
        spnEntryBreed.setAdapter(new ArrayAdapter<String>(this, R.layout.spinner_item, listBreed));
        spnEntryBreed.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                updateAnimals();
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // aListOfCategory must be set before showListOfCategory, which reads it and also fills
        // alistOfCategoryChecked because every category starts checked.
        aListOfCategory = getCategories();
        showListOfCategory();

        aListOfLot = getAnimalLots();
        showListOfLot();

        btnSave = findViewById(R.id.btnContinue);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isValidFilter()){
                    openRelatoryChoose();
                }

            }
        });

        int itensInvisible[] = new int[]{R.id.action_settings, R.id.action_filter, R.id.action_sanity, R.id.action_weighing, R.id.action_body_condition_score, R.id.action_maternal_skill};
        invalidateOptionsMenu(itensInvisible);

    }


    /*inicio filtros herd gmd*/

    private void updateAnimals() {

        // Runs on each spinner selection; it drops the lot selection and resets categories to all
        // checked, so the count shown is by breed alone.
        if(spnEntryBreed.getSelectedItem() !=null) {

            // The lot list is emptied here to match the lot check boxes that are unchecked at the
            // end of this method.
            List<AnimalLotRealm> alistOfLotChecked;
            alistOfLotChecked =  this.alistOfLotChecked;
            if(alistOfLotChecked!=null){
                this.alistOfLotChecked.clear();
            }

            animals = getAnimalsByBreed((String)spnEntryBreed.getSelectedItem());

            textViewRodape.setText(getString(R.string.animais_ativos_da_raca) + getString(R.string.white_space) + (String) spnEntryBreed.getSelectedItem());
            textViewPrincipal.setText(getQuantidadeDeAnimais().toString());

            LinearLayout mLinearLayout = (LinearLayout) findViewById(R.id.linearLayoutCategorias);

            // getTouchables collects the touchable views under the layout, and the instanceof
            // check keeps only check boxes; setChecked does not fire their click listeners, so the
            // checked lists are brought in line separately.
            ArrayList<View> allCategories = mLinearLayout.getTouchables();

            if(allCategories!=null) {

                if (!allCategories.isEmpty()) {
                    for (int i = 0; i < allCategories.size(); i++) {
                        if (allCategories.get(i) instanceof CheckBox) {
                            CheckBox mCheckBox = (CheckBox) allCategories.get(i);
                            mCheckBox.setChecked(true);
                        }
                    }
                }
            }

            // keep the checked categories in sync with the check boxes marked above
            if (aListOfCategory != null) {
                alistOfCategoryChecked.clear();
                alistOfCategoryChecked.addAll(aListOfCategory);
            }

            LinearLayout mLinearLayoutLotes = (LinearLayout) findViewById(R.id.linearLayoutLotes);

            ArrayList<View> allLots = mLinearLayoutLotes.getTouchables();

            if(allLots!=null) {

                if (!allLots.isEmpty()) {
                    for (int i = 0; i < allLots.size(); i++) {
                        if (allLots.get(i) instanceof CheckBox) {
                            CheckBox mCheckBoxLots = (CheckBox) allLots.get(i);
                            mCheckBoxLots.setChecked(false);
                        }
                    }
                }
            }

        }
    }


    /**
     * Stores the size as well as returning it, so the value isValidFilter checks matches the last
     * count put on screen.
     */
    private Integer getQuantidadeDeAnimais() {
        quantidadeDeAnimais = animals.size();
        return quantidadeDeAnimais;
    }

    /**
     * The bundle keys racasOID, categorias and lotes must match those read by
     * HerdGMDRelatoryActivity, where an empty lots array means no lot filter.
     */
    private void openRelatoryChoose() {
        Intent intent = new Intent(this, HerdGMDRelatoryActivity.class);

        Bundle b = new Bundle();

        long[] OIDracas = getRacasOID();

        b.putLongArray("racasOID", OIDracas);

        // For two checked categories with oids 4 and 9, oidsCATEGORIAS becomes {4, 9} in list
        // order.
        long[] oidsCATEGORIAS = new long[alistOfCategoryChecked.size()];
        for (int i = 0; i < alistOfCategoryChecked.size(); i++) {
            oidsCATEGORIAS[i] = alistOfCategoryChecked.get(i).getOid();
        }

        b.putLongArray("categorias", oidsCATEGORIAS);

        long[] oidsLOTES = new long[alistOfLotChecked.size()];
        for (int i = 0; i < alistOfLotChecked.size(); i++) {
            oidsLOTES[i] = alistOfLotChecked.get(i).getOid();
        }

        b.putLongArray("lotes", oidsLOTES);

        intent.putExtras(b);
        startActivity(intent);

    }


    /**
     * Queries active breeds whose species description is the preferred species or the "any"
     * species. With the "all" entry selected, the oid of every such breed is returned; otherwise
     * the results are narrowed to breeds whose description equals the selected text, so one match
     * gives a one-element array.
     */
    private long[] getRacasOID() {

        RealmQuery<BreedRealm> query = realm.where(BreedRealm.class)
                .equalTo("active", true)
                .beginGroup()
                .equalTo("especie.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                .or()
                .equalTo("especie.description", Specie.getText(Specie.ANY))
                .endGroup();

        RealmResults<BreedRealm> results = query.findAll();

        if (!((String) spnEntryBreed.getSelectedItem()).equals(getString(R.string.spn_todas_uppercase))) {
            results = results.where().in("description", new String[]{(String) spnEntryBreed.getSelectedItem()}).findAll();
        }

        long[] OIDs = new long[results.size()];

        for (int i = 0; i < results.size(); i++) {
            OIDs[i] = results.get(i).getOid();
        }

        return OIDs;
    }


    /**
     * Adds one check box per category, each checked and tagged with its CategoryRealm; with a null
     * or empty list nothing is added and alistOfCategoryChecked stays empty.
     */
    private void showListOfCategory() {

        if (aListOfCategory != null && !aListOfCategory.isEmpty()) {
            LinearLayout mLinearLayout = (LinearLayout) findViewById(R.id.linearLayoutCategorias);

            for (int i = 0; i < aListOfCategory.size(); i++) {
                CheckBox mCheckBox = new CheckBox(this);
                mCheckBox.setTextColor(Color.BLACK);
                mCheckBox.setText(aListOfCategory.get(i).getDescription());
                mCheckBox.setTag(aListOfCategory.get(i));

                mCheckBox.setChecked(true);
                alistOfCategoryChecked.add(aListOfCategory.get(i));

                mCheckBox.setOnClickListener(getOnCheckBoxCategoryClick(mCheckBox));
                mLinearLayout.addView(mCheckBox);
            }
        }
    }


    /**
     * The button passed in must be a CheckBox because it is cast on click; the box has already
     * toggled when onClick runs, so isChecked tells whether to add or remove its tag.
     */
    View.OnClickListener getOnCheckBoxCategoryClick(final Button button) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((CheckBox) button).isChecked()) {
                    (alistOfCategoryChecked).add((CategoryRealm) ((CheckBox) button).getTag());
                } else {
                    (alistOfCategoryChecked).remove((CategoryRealm) ((CheckBox) button).getTag());
                }
                refresh();
            }
        };
    }

    /**
     * Lots start unchecked, so nothing is added to alistOfLotChecked here; with no lots, an
     * empty-state view with a background image takes their place.
     */
    private void showListOfLot() {

        LinearLayout mLinearLayout = (LinearLayout) findViewById(R.id.linearLayoutLotes);


        if (aListOfLot != null && !aListOfLot.isEmpty()) {
            for (int i = 0; i < aListOfLot.size(); i++) {
                CheckBox mCheckBox = new CheckBox(this);
                mCheckBox.setTextColor(Color.BLACK);
                mCheckBox.setText(aListOfLot.get(i).getName());
                mCheckBox.setTag(aListOfLot.get(i));
                mCheckBox.setChecked(false);
                mCheckBox.setOnClickListener(getOnCheckBoxLotClick(mCheckBox));
                mLinearLayout.addView(mCheckBox);
            }
        } else {
            LayoutInflater inflater = LayoutInflater.from(this);
            LinearLayout newView = (LinearLayout) inflater.inflate(R.layout.empty_animal_lots, null, false);
            imageempty = (ImageView) newView.findViewById(R.id.emptyanimals);
            imageempty.setImageResource(ImageUtil.getInstance().getImageBackGroundResource(FarminApp.getContext()));
            mLinearLayout.addView(newView);
        }

    }


    /**
     * Same pattern as the category listener, applied to alistOfLotChecked and AnimalLotRealm tags.
     */
    View.OnClickListener getOnCheckBoxLotClick(final Button button) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (((CheckBox) button).isChecked()) {
                    (alistOfLotChecked).add((AnimalLotRealm) ((CheckBox) button).getTag());
                } else {
                    (alistOfLotChecked).remove((AnimalLotRealm) ((CheckBox) button).getTag());
                }

                refresh();
            }
        };
    }

    /**
     * Recounts from the current selection. With no category checked, animals is emptied, so the
     * count reads 0 and isValidFilter blocks continuing. With no lot checked, the query uses breed
     * and categories only; otherwise the lots are added as a third filter.
     */
    private void refresh(){

        if(alistOfCategoryChecked.isEmpty()){
            animals.clear();
        }else{
            ArrayList<String> listBreed = new ArrayList<String>();//lista de raças

            // Only the spinner's text is passed, so the breed filter is a single-entry list.
            listBreed.add((String)spnEntryBreed.getSelectedItem());

            if(alistOfLotChecked.isEmpty()){
                animals = getAnimalsByRealm(listBreed, alistOfCategoryChecked);
            }else{
                animals = getAnimalsByRealm(listBreed, alistOfCategoryChecked, alistOfLotChecked);
            }
        }

        textViewPrincipal.setText(getQuantidadeDeAnimais().toString());
    }


    /**
     * Checks run in order: a null or zero count, then no breed selected, then no category checked;
     * the first failure shows its toast and returns false.
     */
    protected boolean isValidFilter() {
        if (quantidadeDeAnimais == null || quantidadeDeAnimais == 0) {
            Toast.makeText(this, getString(R.string.toast_lista_vazia_altere_filtros), Toast.LENGTH_SHORT).show();
            return false;
        } else if (spnEntryBreed.getSelectedItem() == null) {
            spnEntryBreed.requestFocus();
            Toast.makeText(this, getString(R.string.toast_informar_raca), Toast.LENGTH_SHORT).show();
            return false;
        }
        else if(alistOfCategoryChecked == null || alistOfCategoryChecked.isEmpty()){
            Toast.makeText(this, getString(R.string.toast_informar_categorias), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /*fim filtros herd gmd*/

}
