/*
 * Drives the filter screen for the general listing report: a breed spinner limited to breeds with
 * active animals, plus one checkbox per category, all ticked. Choosing a breed reloads that
 * breed's animals, shows how many there are and ticks every category again. Clicking a checkbox
 * adds or subtracts that category's animals for the chosen breed and updates the shown count. The
 * floating button validates the filter and opens ListagemGeralRelatoryActivity with the breed, the
 * ticked categories and tipo 4.
 */
package br.com.calvedex.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import br.com.calvedex.R;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.BreedRealm;
import br.com.calvedex.modelRealm.CategoryRealm;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ListagemGeralFilterRelatoryActivity extends BaseActivity{

	//Datasource
	private List<BreedRealm> aListOfBreed;
	/**
	 * Read once in onCreate; showListOfCategory and updateAnimals both walk it to build or reset
	 * the ticked category names.
	 */
	private List<CategoryRealm> aListOfCategory;
	/**
	 * Animals for the selected breed; replaced in updateAnimals, then grown or shrunk on the same
	 * list object by add and remove as boxes change.
	 */
	private List<AnimalRealm> animals;

	//Controls
	private Spinner spnEntryBreed;
	private TextView textViewPrincipal;
	private TextView textViewRodape;
	/**
	 * Names of ticked categories, sent as the categorias extra; showListOfCategory first fills it
	 * with every category, and each breed selection resets it the same way.
	 */
	private ArrayList<String> listOfCategoryChecked = new ArrayList<String>();
	private FloatingActionButton btnSave;
	/**
	 * Set only through getQuantidadeDeAnimais during a breed selection; add and remove change the
	 * shown text but not this field, and isValidFilter checks this field.
	 */
	private Integer quantidadeDeAnimais;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.relatory_filters_listagem_geral);
		setTitle(getString(R.string.title_filtros));

		aListOfBreed = getBreeds();
		aListOfCategory = getCategories();

		// Construção do Spinner de Raças
		final List<String> listOfBreed = new ArrayList<String>();
		// The spn_todas_uppercase entry comes first, so the spinner starts on it and its text
		// reaches updateAnimals like a breed description.
		listOfBreed.add(getString(R.string.spn_todas_uppercase));
		for (int i = 0; i < aListOfBreed.size(); i++) {
			Long quantidadeDeAnimais = getCountOfActiveAnimals(aListOfBreed.get(i));
			// getCountOfActiveAnimals must not return null here, since the Long is unboxed for the
			// comparison; breeds with zero are left out.
			if(quantidadeDeAnimais > 0L){
				listOfBreed.add(aListOfBreed.get(i).getDescription());
			}
		}

		textViewPrincipal = (TextView) findViewById(R.id.textViewPrincipal);
		textViewRodape = (TextView) findViewById(R.id.textViewFiltersRodape);

		spnEntryBreed = (Spinner) findViewById(R.id.spinnerBreed);
		ArrayAdapter<String> arrayAdapterBreed = new ArrayAdapter<String> (this, R.layout.spinner_item, listOfBreed);
		spnEntryBreed.setAdapter(arrayAdapterBreed);
		spnEntryBreed.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				// Fires on every selection, including the spinner's initial one, so animals and
				// the count exist before any checkbox click.
				updateAnimals();
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
			}
		});

		// Creates every box ticked and records each name in listOfCategoryChecked as it goes.
		showListOfCategory();

		btnSave = (FloatingActionButton) findViewById(R.id.btnContinue);
		// register onClickListener to handle click events on the save button
		btnSave.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Opens the report only when isValidFilter passes; otherwise isValidFilter has
				// already shown a toast.
				if(isValidFilter()){
					openRelatoryChoose();
				}
			}
		});

		//Ações que serão mostradas na action Bar
		final int[] IDS_TO_ENABLE = { R.id.action_settings, R.id.action_filter, R.id.action_sanity,
				R.id.action_weighing, R.id.action_body_condition_score, R.id.action_maternal_skill};
		invalidateOptionsMenu(IDS_TO_ENABLE);
	}

	private void updateAnimals() {

		// Does nothing without a selection; even with no breeds, the spinner still holds its
		// leading entry.
		if(spnEntryBreed.getSelectedItem() != null){
			animals = getAnimalsByBreed((String)spnEntryBreed.getSelectedItem());

			textViewRodape.setText(getString(R.string.animais_ativos_da_raca) + getString(R.string.white_space) + (String)spnEntryBreed.getSelectedItem());
			// getQuantidadeDeAnimais also stores the size in quantidadeDeAnimais.
			textViewPrincipal.setText(getQuantidadeDeAnimais().toString());

			//Marcar
			LinearLayout aLineraryLayout = (LinearLayout) findViewById(R.id.linearLayoutCategorias);
			// getTouchables returns the focusable views, so only the CheckBox instances are ticked
			// again; setChecked runs no click listener, so listOfCategoryChecked is rebuilt by hand.
			ArrayList<View> checkBoxs = aLineraryLayout.getTouchables();

			if(checkBoxs != null && !checkBoxs.isEmpty()){
				for (int j = 0; j < checkBoxs.size(); j++) {
					if(checkBoxs.get(j) instanceof CheckBox){
						((CheckBox)checkBoxs.get(j)).setChecked(true);
					}
				}
			}
			// Rebuilt in category order to match the boxes just ticked, so names from earlier
			// clicks neither linger nor repeat.
			listOfCategoryChecked.clear();
			for (CategoryRealm category : aListOfCategory) {
				listOfCategoryChecked.add(category.getDescription());
			}
		}
	}

	private Integer getQuantidadeDeAnimais() {
		// Assigns the field and returns the size in one step; animals is read right after
		// updateAnimals assigns it.
		return quantidadeDeAnimais = animals.size();
	}

	private void openRelatoryChoose() {
		Intent intent = new Intent(ListagemGeralFilterRelatoryActivity.this, ListagemGeralRelatoryActivity.class); 

		Bundle bundle = new Bundle();

		ArrayList<String> racas = new ArrayList<String>();
		// A one-element list holding the spinner text, which may be the leading
		// spn_todas_uppercase entry.
		racas.add((String)spnEntryBreed.getSelectedItem());

		bundle.putStringArrayList("categorias", listOfCategoryChecked);
		bundle.putStringArrayList("racas", racas);
		// Selects the branch in ListagemGeralRelatoryActivity that queries animals by breed and
		// category and keeps the filter labels visible.
		bundle.putInt("tipo", 4);

		intent.putExtras(bundle); 
		startActivity(intent); 
	}

	//Popular lista de Checkboxes de Categorias
	private void showListOfCategory() {

		// With no categories there are no boxes and listOfCategoryChecked stays empty, so
		// isValidFilter never passes.
		if (aListOfCategory != null && !aListOfCategory.isEmpty()) {
			final LinearLayout aLineraryLayout = (LinearLayout) findViewById(R.id.linearLayoutCategorias);

			for (int i = 0; i < aListOfCategory.size(); i++) {
				CheckBox aCheckBox = new CheckBox(this);

				aCheckBox.setTextColor(Color.BLACK);
				aCheckBox.setText(aListOfCategory.get(i).getDescription());
				aCheckBox.setChecked(true);

				listOfCategoryChecked.add(aListOfCategory.get(i).getDescription());

				// Register the onClick listener
				aCheckBox.setOnClickListener(getOnCheckBoxCategoryClick(aCheckBox));

				// Add the checkbox to the LinearLayout
				aLineraryLayout.addView(aCheckBox);
			}
		}
	}

	/**
	 * The box is captured once and cast to CheckBox on each click; a CheckBox has already toggled
	 * when its click listener runs, so isChecked gives the new state.
	 */
	View.OnClickListener getOnCheckBoxCategoryClick(final Button categoryBox){

		return new View.OnClickListener( ) { 
			@Override 
			public void onClick(View v) { 

				if (((CheckBox)categoryBox).isChecked()) {
					// The name list and the animal list change together, keeping the shown count
					// in step with the ticked boxes.
					listOfCategoryChecked.add(((CheckBox)categoryBox).getText().toString());
					add(((CheckBox)categoryBox).getText().toString());
				} else {
					listOfCategoryChecked.remove(((CheckBox)categoryBox).getText().toString());
					remove(((CheckBox)categoryBox).getText().toString());
				}
			}
		};
	}

	//Remover
	private void remove(String category) {
		// Queries the chosen breed's animals in this one category and subtracts them from animals;
		// for example, 40 animals minus 12 in the unticked category shows 28.
		List<AnimalRealm> animalsToRemove = getAnimals(Arrays.asList((String)spnEntryBreed.getSelectedItem()), Arrays.asList(category));
		animals.removeAll(animalsToRemove);

		textViewPrincipal.setText(
				(animals == null)? "0":Integer.toString(animals.size()));
	}

	//Adicionar
	private void add(String category) {
		// The reverse of remove: appends this category's animals for the chosen breed, so
		// re-ticking turns 28 back into 40 in the same example.
		List<AnimalRealm> animalsToAdd = getAnimals(Arrays.asList((String)spnEntryBreed.getSelectedItem()), Arrays.asList(category));
		animals.addAll(animalsToAdd);

		textViewPrincipal.setText(
				(animals == null)? "0":Integer.toString(animals.size()));
	}

	/**
	 * Passes only when quantidadeDeAnimais is non-zero, a breed is selected and at least one
	 * category is ticked; each failing case shows its own toast and returns false.
	 */
	protected boolean isValidFilter() {

		//Verificar se existe animais
		if (quantidadeDeAnimais != null && quantidadeDeAnimais != 0) {

			//Verificar se foi informado raca
			if (spnEntryBreed.getSelectedItem() == null) {
				spnEntryBreed.requestFocus();
				Toast.makeText(this, getString(R.string.toast_informar_raca), Toast.LENGTH_SHORT).show();
				return false;
			}

			//Verificar se foi informado categoria
			if (listOfCategoryChecked == null || listOfCategoryChecked.isEmpty()) {
				Toast.makeText(this, getString(R.string.toast_informar_categorias), Toast.LENGTH_SHORT).show();
				return false;
			}

		}else{
			Toast.makeText(this, getString(R.string.toast_lista_vazia_altere_filtros), Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}
}
