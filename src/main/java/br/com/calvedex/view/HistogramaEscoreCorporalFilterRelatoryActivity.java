/*
 * Builds a report filter screen where the user picks one breed from a spinner and ticks categories
 * and lots. It shows a live count of matching animals and, on confirm, sends the chosen breed,
 * category and lot oids as long arrays to HistogramaEscoreCorporalRelatoryActivity. A spinner
 * selection runs updateAnimals, which reloads animals for that breed, re-checks every category box
 * and clears every lot box. Each checkbox click edits alistOfCategoryChecked or alistOfLotChecked
 * and then runs refresh to requery and redisplay the count. The count is cached in
 * quantidadeDeAnimais, which isValidFilter reads, so validation only passes after one of those
 * paths has filled it.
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

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class HistogramaEscoreCorporalFilterRelatoryActivity extends BaseActivity  {


    private Spinner spnEntryBreed;
    private List<BreedRealm> aListOfBreed;
    private List<CategoryRealm> aListOfCategory;
    private List<AnimalLotRealm> aListOfLot;
    /**
     * Categories currently ticked. showListOfCategory, updateAnimals and the click listeners keep
     * it in step with the checkbox states, and openRelatoryChoose turns it into the "categorias"
     * oid array.
     */
    private List<CategoryRealm> alistOfCategoryChecked = new ArrayList<>();
    /**
     * Lots currently ticked; when empty, refresh applies no lot filter and openRelatoryChoose
     * sends an empty "lotes" array.
     */
    private List<AnimalLotRealm> alistOfLotChecked = new ArrayList<>();
    private FloatingActionButton btnSave;
    /**
     * Last count shown, set only through getQuantidadeDeAnimais; it is null until animals have
     * been loaded, and isValidFilter treats null like zero.
     */
    private Integer quantidadeDeAnimais;
    private List<AnimalRealm> animals;
    private TextView textViewPrincipal;
    private TextView textViewRodape ;
    private ImageView imageempty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.relatory_filters_herd_body_condition_score);
        setTitle(getString(R.string.title_filtros));

        // Spinner labels are the "all" label first, then each breed with at least one active
        // animal. Breeds without animals are not offered, so spinner positions do not match
        // indexes in aListOfBreed, and the selection is read back as its label text.
        aListOfBreed = getBreeds();
        List<String> description = new ArrayList<String>();
        description.add(getString(R.string.spn_todas_uppercase));
        for (int i = 0; i < aListOfBreed.size(); i++) {
            long countOfActiveAnimals = getCountOfActiveAnimals(aListOfBreed.get(i));
            if(countOfActiveAnimals > 0)
                description.add(aListOfBreed.get(i).getDescription());
        }

        this.textViewPrincipal = findViewById(R.id.textViewPrincipal);
        this.textViewRodape = findViewById(R.id.textViewFiltersRodape);

        this.spnEntryBreed = (Spinner) findViewById(R.id.spinnerBreed);
        this.spnEntryBreed.setAdapter(new ArrayAdapter<>(this, R.layout.spinner_item, description));

        // Each selection resets the checkboxes and reloads the animals, discarding any ticks made
        // under the previous breed.
        spnEntryBreed.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                updateAnimals();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Both checkbox lists are built here; showListOfCategory also fills alistOfCategoryChecked
        // with every category, while lots start with nothing ticked.
        aListOfCategory = getCategories();
        showListOfCategory();

        this.aListOfLot = getAnimalLots();
        this.showListOfLot();

        this.btnSave = (FloatingActionButton) findViewById(R.id.btnContinue);
        this.btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The report opens only when isValidFilter passes; otherwise a toast is shown and
                // the screen stays open.
                if(isValidFilter()) openRelatoryChoose();
            }
        });

        invalidateOptionsMenu(new int[]{R.id.action_settings, R.id.action_filter, R.id.action_sanity, R.id.action_weighing, R.id.action_body_condition_score, R.id.action_maternal_skill});

    }

    /**
     * Does nothing without a spinner selection. Lot ticks are dropped, animals are reloaded for
     * the breed label, and the footer and count are updated. Every category box is then checked
     * and every lot box unchecked, so the checked lists match what the user sees.
     */
    private void updateAnimals(){
        if(spnEntryBreed.getSelectedItem() != null) {
            if(alistOfLotChecked != null) alistOfLotChecked.clear();
            this.animals = this.getAnimalsByBreed((String) spnEntryBreed.getSelectedItem());
            this.textViewRodape.setText(getString(R.string.animais_ativos_da_raca) + getString(R.string.white_space) +  (String) spnEntryBreed.getSelectedItem());
            this.textViewPrincipal.setText(getQuantidadeDeAnimais().toString());
            // getTouchables collects the touchable views in the layout; the instanceof test limits
            // the change to CheckBoxes.
            ArrayList<View> touchables = ((LinearLayout) findViewById(R.id.linearLayoutCategorias)).getTouchables();
            if(touchables != null && !touchables.isEmpty()) {
                for (int i = 0; i < touchables.size(); i++) {
                    if (touchables.get(i) instanceof CheckBox) ((CheckBox) touchables.get(i)).setChecked(true);
                }
            }
            // every category box is checked again, so the checked list must hold all categories
            if(alistOfCategoryChecked != null && aListOfCategory != null) {
                alistOfCategoryChecked.clear();
                alistOfCategoryChecked.addAll(aListOfCategory);
            }
            // Lot boxes are unchecked to match the list cleared at the start; any view that is not
            // a CheckBox is left alone.
            touchables = ((LinearLayout)findViewById(R.id.linearLayoutLotes)).getTouchables();
            if(touchables != null && !touchables.isEmpty()) {
                for (int i = 0; i < touchables.size(); i++) {
                    if (touchables.get(i) instanceof CheckBox) ((CheckBox) touchables.get(i)).setChecked(false);
                }
            }
        }
    }

    /**
     * Recomputes the cache from the current animals list on every call, so it must run after
     * animals is assigned; refresh and updateAnimals both call it after loading.
     */
    private Integer getQuantidadeDeAnimais() {
        this.quantidadeDeAnimais = animals.size();
        return quantidadeDeAnimais;
    }

    /**
     * Packs the filter into one Bundle under the keys "racasOID", "categorias" and "lotes", which
     * HistogramaEscoreCorporalRelatoryActivity reads back.
     */
    private void openRelatoryChoose() {
        Intent relatoryActivity = new Intent(this, HistogramaEscoreCorporalRelatoryActivity.class);
        Bundle dados = new Bundle();
        dados.putLongArray("racasOID", getRacasOID());

        // Oids follow the order in which categories were ticked, not display order. For example,
        // unticking everything and then ticking oid 9 before oid 4 gives {9, 4}.
        long[] oidCategorias = new long[alistOfCategoryChecked.size()];
        for(int i = 0; i < alistOfCategoryChecked.size(); i++){
            oidCategorias[i] = alistOfCategoryChecked.get(i).getOid();
        }
        dados.putLongArray("categorias", oidCategorias);

        // An empty lot list yields an empty array, which the report reads as no lot filter.
        long[] oidLotes = new long[alistOfLotChecked.size()];
        for(int i = 0; i < alistOfLotChecked.size(); i++){
            oidLotes[i] = alistOfLotChecked.get(i).getOid();
        }

        dados.putLongArray("lotes", oidLotes);

        relatoryActivity.putExtras(dados);
        startActivity(relatoryActivity);

    }

    /**
     * Each category gets a checked box tagged with its CategoryRealm, and the same object is added
     * to alistOfCategoryChecked, so the initial state is all categories selected.
     */
    private void showListOfCategory(){
        if(aListOfCategory!=null && !aListOfCategory.isEmpty()) {
            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linearLayoutCategorias);

            for (int i = 0; i < aListOfCategory.size(); i++) {
                CheckBox checkb = new CheckBox(this);
                checkb.setTextColor(Color.BLACK);
                checkb.setText(aListOfCategory.get(i).getDescription());
                checkb.setTag(aListOfCategory.get(i));
                checkb.setChecked(true);
                alistOfCategoryChecked.add(aListOfCategory.get(i));
                checkb.setOnClickListener(getOnCheckBoxCategoryClick(checkb));
                linearLayout.addView(checkb);
            }
        }
    }

    /**
     * The listener runs after the click has toggled the box, so isChecked gives the new state. The
     * tag carries the CategoryRealm to add or remove, and remove drops the first element equal to
     * it.
     */
    View.OnClickListener getOnCheckBoxCategoryClick(final Button checkb) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(((CheckBox) checkb).isChecked()){
                    alistOfCategoryChecked.add((CategoryRealm)((CheckBox) checkb).getTag());
                }else {
                    alistOfCategoryChecked.remove((CategoryRealm) ((CheckBox) checkb).getTag());
                }
                refresh();
            }
        };
    }

    /**
     * Lots start unchecked and nothing is added to alistOfLotChecked. With no lots, a placeholder
     * layout with a background image from ImageUtil is shown instead of boxes.
     */
    private void showListOfLot(){
        LinearLayout linearLayoutLotes = (LinearLayout) findViewById(R.id.linearLayoutLotes);
        if(aListOfLot!=null && !aListOfLot.isEmpty()) {
            for (int i = 0; i < aListOfLot.size(); i++) {
                CheckBox checkb = new CheckBox(this);
                checkb.setTextColor(Color.BLACK);
                checkb.setText(aListOfLot.get(i).getName());
                checkb.setTag(aListOfLot.get(i));
                checkb.setChecked(false);
                checkb.setOnClickListener(getOnCheckBoxLotClick(checkb));
                linearLayoutLotes.addView(checkb);
            }
        }else{
            LayoutInflater layoutInflater = LayoutInflater.from(this);
            LinearLayout linearLayoutEmpty = (LinearLayout) layoutInflater.inflate(R.layout.empty_animal_lots, null, false);
            imageempty = linearLayoutEmpty.findViewById(R.id.emptyanimals);

            imageempty.setImageResource(ImageUtil.getInstance().getImageBackGroundResource(FarminApp.getContext()));

            linearLayoutLotes.addView(linearLayoutEmpty);
        }
    }

    /**
     * Same toggle logic as the category listener, applied to alistOfLotChecked with AnimalLotRealm
     * tags.
     */
    View.OnClickListener getOnCheckBoxLotClick(final Button checkb) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(((CheckBox) checkb).isChecked()){
                    alistOfLotChecked.add((AnimalLotRealm)((CheckBox) checkb).getTag());
                }else {
                    alistOfLotChecked.remove((AnimalLotRealm) ((CheckBox) checkb).getTag());
                }
               refresh();
            }
        };
    }

    /**
     * Recomputes animals from the current ticks, and with no category ticked the list is emptied
     * so the count shows 0. Otherwise the query uses the selected breed label as a one-element
     * list. Lots are passed only when at least one is ticked, so with no lots ticked animals are
     * not limited by lot.
     */
    private void refresh(){
        if(this.alistOfCategoryChecked.isEmpty()){
            this.animals.clear();
        }else {
            ArrayList<String> breeds = new ArrayList<>();
            breeds.add((String) this.spnEntryBreed.getSelectedItem());
            if(this.alistOfLotChecked.isEmpty()) {
                animals = this.getAnimalsByRealm(breeds, this.alistOfCategoryChecked);
            }else{
                animals = this.getAnimalsByRealm(breeds, this.alistOfCategoryChecked, this.alistOfLotChecked);
            }
        }
        this.textViewPrincipal.setText(getQuantidadeDeAnimais().toString());
    }

    /**
     * Checks run in order: count, breed selection, then categories. For example, with all
     * categories unticked, refresh sets the count to 0, so the empty-list toast appears and the
     * category check is never reached.
     */
    protected boolean isValidFilter() {
        if(quantidadeDeAnimais == null || quantidadeDeAnimais == 0){
            Toast.makeText(this, getString(R.string.toast_lista_vazia_altere_filtros), Toast.LENGTH_SHORT).show();
            return false;
        }
        if(this.spnEntryBreed.getSelectedItem() == null){
            this.spnEntryBreed.requestFocus();
            Toast.makeText(this, getString(R.string.toast_informar_raca), Toast.LENGTH_SHORT).show();
            return false;
        }

        else if(this.alistOfCategoryChecked==null || this.alistOfCategoryChecked.isEmpty()){
            Toast.makeText(this, getString(R.string.toast_informar_categorias), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Resolves the spinner label to breed oids from active breeds whose species description
     * matches the stored preference or the ANY value. A specific label narrows that set to breeds
     * with that description. The "all" label keeps every breed in the set, including breeds left
     * out of the spinner for having no active animals.
     */
    private long[] getRacasOID() {
        RealmResults<BreedRealm> todosAsRacas = realm.where(BreedRealm.class).equalTo("active", true).
                beginGroup().
                equalTo("especie.description", Preferences.getInstance(getApplicationContext()).getSpecie()).or().
                equalTo("especie.description", Specie.getText(Specie.ANY)).
                endGroup()
                .findAll();

        // Compared by label text because the spinner holds strings, not BreedRealm objects.
        RealmResults<BreedRealm> racasSelecionadas = (!((String) this.spnEntryBreed.getSelectedItem()).equals(getString(R.string.spn_todas_uppercase))) ? todosAsRacas.where().in("description", new String[]{(String) this.spnEntryBreed.getSelectedItem()}).findAll() : todosAsRacas;

        long[] oids = new long[racasSelecionadas.size()];
        for(int i = 0; i < racasSelecionadas.size(); i++){
            oids[i] = racasSelecionadas.get(i).getOid();
        }
        return oids;
    }
}
