/*
 * Lets the user narrow the herd by breed, category and lot, shows how many animals match, and
 * passes the chosen filter to HerdWeightRelatoryActivity. onCreate fills a breed spinner, adds a
 * ticked box for each category and an unticked box for each lot. The lists alistOfCategoryChecked
 * and alistOfLotChecked mirror those boxes. Picking a breed runs updateAnimals, which resets every
 * box and both lists, while ticking a box runs refresh; both reload animals and write its size to
 * textViewPrincipal. The continue button must pass isValidFilter, then sends the breed, category
 * and lot oids as long arrays in the Intent extras.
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

public class HerdWeightFilterRelatoryActivity extends BaseActivity {

	private TextView textViewPrincipal;
	private TextView textViewRodape;
	private Spinner spnEntryBreed;
	private List<BreedRealm> aListOfBreed;
	private List<CategoryRealm> aListOfCategory;
	private List<AnimalLotRealm> aListOfLot;
	/**
	 * Categories whose boxes are ticked. It starts with every category because showListOfCategory
	 * ticks each box and adds it here.
	 */
	private List<CategoryRealm> alistOfCategoryChecked = new ArrayList<CategoryRealm>();
	/**
	 * Lots whose boxes are ticked. An empty list means no lot filter, both in refresh and in the
	 * report screen.
	 */
	private List<AnimalLotRealm> alistOfLotChecked = new ArrayList<AnimalLotRealm>();
	private List<AnimalRealm> animals;
	/**
	 * Set only by getQuantidadeDeAnimais. It stays null until the first reload, and isValidFilter
	 * treats null as an empty result.
	 */
	private Integer quantidadeDeAnimais;
	private FloatingActionButton btnSave;
	private ImageView imageempty;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.relatory_filters_herd_weight);
		setTitle(getString(R.string.title_filtros));


		// Spinners

		// Breeds
		aListOfBreed = getBreeds();
		// The spinner gets the "all" label first, then only breeds for which
		// getCountOfActiveAnimals returns more than zero. With breed A at 3 animals and B at 0,
		// the entries are [all, A].
		List<String> lstFinalBreeds = new ArrayList<String>();
		lstFinalBreeds.add(getString(R.string.spn_todas_uppercase));
		for (int i = 0; i < aListOfBreed.size(); i++) {
			if(getCountOfActiveAnimals(aListOfBreed.get(i))>0) {
				lstFinalBreeds.add(aListOfBreed.get(i).getDescription());
			}
		}

		textViewPrincipal = (TextView) findViewById(R.id.textViewPrincipal);
		textViewRodape    = (TextView) findViewById(R.id.textViewFiltersRodape);

		spnEntryBreed = (Spinner) findViewById(R.id.spinnerBreed);
		ArrayAdapter<String> arrayAdapterBreed = new ArrayAdapter<String>(this,R.layout.spinner_item, lstFinalBreeds);
		spnEntryBreed.setAdapter(arrayAdapterBreed);

		spnEntryBreed.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// This also fires for the spinner's initial selection, which gives animals and the
				// count their first values.
				updateAnimals();			
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		// Categories
		aListOfCategory = getCategories();
		showListOfCategory();

		// Lots
		aListOfLot = getAnimalLots();
		showListOfLot();

		btnSave = (FloatingActionButton) findViewById(R.id.btnContinue);
		btnSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isValidFilter()) {
					openRelatoryChoose();
				}
			}
		});

		invalidateOptionsMenu(new int[]{
				R.id.action_settings,
				R.id.action_filter,
				R.id.action_sanity,
				R.id.action_weighing,
				R.id.action_body_condition_score,
				R.id.action_maternal_skill
		});
	}

	/**
	 * Resets the filter after a breed change: lots are emptied and unticked, and categories are
	 * all ticked again. The count comes from getAnimalsByBreed for the selected label, which may
	 * be the "all" label.
	 */
	private void updateAnimals() {
		if (spnEntryBreed.getSelectedItem() != null) {
			if (alistOfLotChecked != null) {
				alistOfLotChecked.clear();
			}
			animals = getAnimalsByBreed((String) spnEntryBreed.getSelectedItem());

			textViewRodape.setText(getString(R.string.animais_ativos_da_raca) + getString(R.string.white_space)
					+ (String) spnEntryBreed.getSelectedItem());
			textViewPrincipal.setText(getQuantidadeDeAnimais().toString());

			LinearLayout linearLayoutCategories = (LinearLayout) findViewById(R.id.linearLayoutCategorias);
			ArrayList<View> touchablesCategories = linearLayoutCategories.getTouchables();

			// setChecked does not run the click listeners, so alistOfCategoryChecked is rebuilt
			// by hand to match the boxes.
			if (touchablesCategories != null && !touchablesCategories.isEmpty()) {
				for (int j = 0; j < touchablesCategories.size(); j++) {
					if (touchablesCategories.get(j) instanceof CheckBox) {
						((CheckBox) touchablesCategories.get(j)).setChecked(true);
					}
				}
			}
			alistOfCategoryChecked.clear();
			alistOfCategoryChecked.addAll(aListOfCategory);

			// Limpa os lotes
			LinearLayout linearLayoutLots = (LinearLayout) findViewById(R.id.linearLayoutLotes);
			ArrayList<View> touchablesLots = linearLayoutLots.getTouchables();

			if (touchablesLots != null && !touchablesLots.isEmpty()) {
				for (int j = 0; j < touchablesLots.size(); j++) {
					if (touchablesLots.get(j) instanceof CheckBox) {
						((CheckBox) touchablesLots.get(j)).setChecked(false);
					}
				}
			}
		}
	}

	/**
	 * Stores the size of animals as a side effect, so the value isValidFilter checks is always the
	 * one last shown on screen.
	 */
	private Integer getQuantidadeDeAnimais() {
		quantidadeDeAnimais = animals.size();
		return this.quantidadeDeAnimais;
	}

	/**
	 * The extras keys racasOID, categorias and lotes must match the ones
	 * HerdWeightRelatoryActivity reads. lotes may be an empty array when no lot is ticked.
	 */
	private void openRelatoryChoose() {
		Intent intent = new Intent(this, HerdWeightRelatoryActivity.class);

		Bundle bundle = new Bundle();
		bundle.putLongArray("racasOID", getRacasOID());

		long[] categoriasOID = new long[alistOfCategoryChecked.size()];
		for (int i = 0; i < alistOfCategoryChecked.size(); i++) {
			categoriasOID[i] = alistOfCategoryChecked.get(i).getOid();
		}
		bundle.putLongArray("categorias", categoriasOID);

		long[] lotesOID = new long[alistOfLotChecked.size()];
		for (int i = 0; i < alistOfLotChecked.size(); i++) {
			lotesOID[i] = alistOfLotChecked.get(i).getOid();
		}
		bundle.putLongArray("lotes", lotesOID);

		intent.putExtras(bundle);

		startActivity(intent);
	}

	/**
	 * Adds one ticked box per category, tagged with its CategoryRealm so the click listener can
	 * add or remove that same object. Nothing is drawn for a null or empty list.
	 */
	private void showListOfCategory() {
		if (aListOfCategory != null && !aListOfCategory.isEmpty()) {
			LinearLayout linearLayoutCategorias = (LinearLayout) findViewById(R.id.linearLayoutCategorias);
			for (int i = 0; i < aListOfCategory.size(); i++) {
				CheckBox cb = new CheckBox(HerdWeightFilterRelatoryActivity.this);
				cb.setTextColor(Color.BLACK);

				cb.setText(aListOfCategory.get(i).getDescription());
				cb.setTag(aListOfCategory.get(i));
				cb.setChecked(true);
				alistOfCategoryChecked.add(aListOfCategory.get(i));
				cb.setOnClickListener(getOnCheckBoxCategoryClick(cb));
				linearLayoutCategorias.addView(cb);
			}
		}
	}

	/**
	 * When the listener runs, the CheckBox has already toggled, so isChecked returns the new state
	 * and the list follows it.
	 */
	View.OnClickListener getOnCheckBoxCategoryClick(final Button button) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (((CheckBox) button).isChecked()) {
					alistOfCategoryChecked.add((CategoryRealm) ((CheckBox) button).getTag());
				} else {
					alistOfCategoryChecked.remove((CategoryRealm) ((CheckBox) button).getTag());
				}
				refresh();
			}
		};
	}

	/**
	 * Lot boxes start unticked and are not added to alistOfLotChecked. When there are no lots, an
	 * empty-state image goes into the lots layout instead.
	 */
	private void showListOfLot() {
		LinearLayout linearLayoutCategorias = (LinearLayout) findViewById(R.id.linearLayoutLotes);
		if (aListOfLot != null && !aListOfLot.isEmpty()) {
			for (int i = 0; i < aListOfLot.size(); i++) {
				CheckBox cb = new CheckBox(HerdWeightFilterRelatoryActivity.this);
				cb.setTextColor(Color.BLACK);

				cb.setText(aListOfLot.get(i).getName());
				cb.setTag(aListOfLot.get(i));
				cb.setChecked(false);
				cb.setOnClickListener(getOnCheckBoxLotClick(cb));
				linearLayoutCategorias.addView(cb);
			}
		} else {
			LayoutInflater mInflater = LayoutInflater.from(HerdWeightFilterRelatoryActivity.this);
			LinearLayout linearLayout = (LinearLayout) mInflater.inflate(R.layout.empty_animal_lots, null, false);

			imageempty = (ImageView) linearLayout.findViewById(R.id.emptyanimals);
			int result = ImageUtil.getInstance().getImageBackGroundResource(FarminApp.getContext());
			imageempty.setImageResource(result);

			linearLayoutCategorias.addView(linearLayout);
		}
	}

	View.OnClickListener getOnCheckBoxLotClick(final Button button) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (((CheckBox) button).isChecked()) {
					alistOfLotChecked.add((AnimalLotRealm) ((CheckBox) button).getTag());
				} else {
					alistOfLotChecked.remove((AnimalLotRealm) ((CheckBox) button).getTag());
				}
				refresh();
			}
		};
	}

	/**
	 * Recomputes animals from the ticked boxes. With no category ticked, it empties the list and
	 * the count shows 0. Otherwise it filters the selected breed by the ticked categories, and
	 * adds the lots only when at least one is ticked.
	 */
	private void refresh() {

		if (alistOfCategoryChecked.isEmpty())
		{
			animals.clear();
		}
		else 
		{
			ArrayList<String> breeds = new ArrayList<String>();
			breeds.add((String) spnEntryBreed.getSelectedItem());

			if (alistOfLotChecked.isEmpty())
			{
				animals = getAnimalsByRealm(breeds, alistOfCategoryChecked);
			}
			else 
			{
				animals = getAnimalsByRealm(breeds, alistOfCategoryChecked, alistOfLotChecked);
			}
		}
		textViewPrincipal.setText(getQuantidadeDeAnimais().toString());
	}

	/**
	 * Checks in this order: a non-zero count, a selected breed, then at least one ticked category.
	 * The first check that fails shows its toast and stops.
	 */
	protected boolean isValidFilter() {
		if (quantidadeDeAnimais == null || quantidadeDeAnimais == 0) {
			Toast.makeText(HerdWeightFilterRelatoryActivity.this,
					getString(R.string.toast_lista_vazia_altere_filtros), Toast.LENGTH_SHORT).show();

			return false;
		}

		if (spnEntryBreed.getSelectedItem() == null) {
			spnEntryBreed.requestFocus();
			Toast.makeText(HerdWeightFilterRelatoryActivity.this,
					getString(R.string.toast_informar_raca), Toast.LENGTH_SHORT).show();

			return false;
		}

		if (alistOfCategoryChecked == null || alistOfCategoryChecked.isEmpty()) {
			Toast.makeText(HerdWeightFilterRelatoryActivity.this,
					getString(R.string.toast_informar_categorias), Toast.LENGTH_SHORT).show();

			return false;
		}

		return true;
	}

	/**
	 * Starts from active breeds of the preferred species or of Specie.ANY, then narrows them by
	 * description unless the "all" label is selected. Under "all" the result can include breeds
	 * the spinner left out because they had no active animals.
	 */
	private long[] getRacasOID() {
		RealmResults<BreedRealm> listOfBreedRealm = realm.where(BreedRealm.class)
				.equalTo("active", true)
				.beginGroup()
					.equalTo("especie.description", Preferences.getInstance(this.getApplicationContext()).getSpecie())
					.or()
					.equalTo("especie.description", Specie.getText(Specie.ANY))
				.endGroup()
				.findAll();
		// With breed "X" selected, only breeds described as "X" remain, so the array usually holds
		// one oid. With "all" it holds every breed from the first query.
		if (!((String) spnEntryBreed.getSelectedItem()).equals(getString(R.string.spn_todas_uppercase))) {
			listOfBreedRealm = listOfBreedRealm
					.where()
					.in("description", new String[]{(String) spnEntryBreed.getSelectedItem()})
					.findAll();
		}

		long[] oids = new long[listOfBreedRealm.size()];

		for (int i = 0; i < listOfBreedRealm.size(); i++) {
			oids[i] = listOfBreedRealm.get(i).getOid();
		}

		return oids;
	}
}
