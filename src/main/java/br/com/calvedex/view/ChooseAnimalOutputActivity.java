/*
 * Lets the user pick animals, several from the search list or one by tapping a row, and sends them
 * to AnimalOutputActivity as a list of Animal values under the extra "animals", with request code
 * 145 on both paths. The embedded AnimalSearchFragment calls back into getAnimals and the two
 * afterTextChanged overloads, which query the activity's Realm, and it routes row taps to
 * onClickListener. onStart reads a stored preference to decide whether the hint overlay stays up,
 * and showHint and disableHint change that preference or the overlay.
 */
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
import br.com.calvedex.model.animal.v2.Animal;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.view.fragment.AnimalSearchBaseFragment;
import br.com.calvedex.view.fragment.AnimalSearchFragment;

import io.realm.Case;
import io.realm.OrderedRealmCollection;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class ChooseAnimalOutputActivity extends BaseActivity implements ActionSave, ActionForward, AnimalSearchBaseFragment.GetAnimals, RecyclerViewOnClickListenerFarmin {

	private AnimalSearchFragment aAnimalSearchFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.output_layout_grid);
		setTitle(R.string.title_animal_out);
		// The fragment is looked up in the inflated layout, so setContentView must run first.
		aAnimalSearchFragment = ((AnimalSearchFragment) getSupportFragmentManager().findFragmentById(R.id.search));
		aAnimalSearchFragment.setHighLightSelected(true);
		aAnimalSearchFragment.setShowAnimalSelectedCounter(false);
		aAnimalSearchFragment.getAdapter().setShowActionDone(false);
		aAnimalSearchFragment.getAdapter().setRecyclerViewOnClickListenerFarmin(this);;
		invalidateOptionsMenu(new int[] {
				R.id.action_settings,
				R.id.action_sanity,
				R.id.action_weighing,
				R.id.action_body_condition_score,
				R.id.action_maternal_skill});
	}

	@Override
	public OrderedRealmCollection<AnimalRealm> getAnimals() {

		// Seeds the list from the static Repository.oids array and keeps only animals whose origin
		// is neither "Externo" nor "E". A null or empty array returns null, not an empty result.
		if(Repository.oids != null && Repository.oids.length > 0){
			return realm.where(AnimalRealm.class).in("oid", Repository.oids).notEqualTo("origin", "Externo").notEqualTo("origin", "E").findAll();
		} else {
			return null;
		}

	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();

		finish();
	}

	@Override
	protected void onStart() {
		super.onStart();
		View llPrcpl = findViewById(R.id.llPrncpl);
		// With the hint preference off, the hint is hidden and the main layout made clickable.
		// Otherwise the layout is made unclickable and the keyboard hidden, and the hint view
		// keeps whatever state the layout gives it.
		if(!Preferences.getInstance(this).isShowHintEventOutput()) {
			toolHintLayout = findViewById(R.id.hint);
			if(toolHintLayout != null)toolHintLayout.setVisibility(View.GONE);
			if(llPrcpl != null)llPrcpl.setClickable(true);
		} else {
			if(llPrcpl != null) {
				llPrcpl.setClickable(false);
				hideKeyboard();
			}
		}

	}

	/**
	 * Checking the box stores false, so the next onStart hides the hint. Unchecking it stores
	 * true. The view is cast without a check, so it must be a CheckBox.
	 */
	public void showHint(View view) {

		if(view != null){
			CheckBox checkBox = (CheckBox) view;
			if(checkBox.isChecked()){
				Preferences.getInstance(this).setShowHintEventOutput(false);
			} else {
				Preferences.getInstance(this).setShowHintEventOutput(true);
			}
		}
	}


	public void disableHint(View view) {

		// Hides the hint for now only. The stored preference is left unchanged, so the hint can
		// return on the next start.
		View hint = findViewById(R.id.hint);
		if(hint != null) hint.setVisibility(View.GONE);
		View llPrcpl = findViewById(R.id.llPrncpl);
		if(llPrcpl != null) llPrcpl.setClickable(true);
	}

	@Override
	public void actionSave() {

	}

	@Override
	public OrderedRealmCollection afterTextChanged(String query, String travaClean) {

		// Query "ab" matches locator "AB12" because the prefix test ignores case. The identifier
		// must also be active and of type travaClean. The animal must be active, not of origin
		// "Externo" or "E", and belong to the farm code and species stored in Preferences.
		RealmResults<AnimalRealm> realmResults = realm.where(AnimalRealm.class)
				.equalTo("active", Boolean.TRUE)
				.notEqualTo("origin", "Externo")
				.notEqualTo("origin", "E")
				.beginsWith("identifiers.locator", query, Case.INSENSITIVE)
				.equalTo("identifiers.active", Boolean.TRUE)
				.equalTo("identifiers.identifierType.description", travaClean)
				.equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
				.equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
				.findAll();

		return realmResults;
	}

	@Override
	public OrderedRealmCollection afterTextChanged(String query) {

		// Uses the same filters without the identifier-type match. The active-identifier and
		// prefix tests are grouped.
		RealmResults<AnimalRealm> realmResults = realm.where(AnimalRealm.class)
				.equalTo("active", Boolean.TRUE)
				.notEqualTo("origin", "Externo")
				.notEqualTo("origin", "E")
				.equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
				.equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
				.beginGroup()
					.equalTo("identifiers.active", Boolean.TRUE)
					.beginsWith("identifiers.locator", query, Case.INSENSITIVE)
				.endGroup()
				.findAll();

		return realmResults;
	}


	@Override
	public void onDestroy(){
		super.onDestroy();
		aAnimalSearchFragment = null;
	}

	@Override
	public void actionForward() {
		List<AnimalRealm> aAnimals = aAnimalSearchFragment.getSelectedAnimals();
		ArrayList<Animal> sAnimals = new ArrayList<>();

		// Each selected animal becomes an Animal through getUpdateValues. If nothing is selected,
		// a toast is shown instead of starting an activity.
		for (int i = 0; i < aAnimals.size(); i++) {
			sAnimals.add(aAnimals.get(i).getUpdateValues());
		}

		if (sAnimals.size() > 0) {
			Intent intent = new Intent(this, AnimalOutputActivity.class);
			intent.putExtra("animals", sAnimals);
			startActivityForResult(intent, 145);
		} else {
			Toast.makeText(this, R.string.selecionar_pelo_menos_um_animal, Toast.LENGTH_LONG).show();
		}

	}

	@Override
	public void onClickListener(View view, int position) {
		AnimalRealm animalRealm = aAnimalSearchFragment.getAdapter().getItem(position);

		//Create a stub array of the selected animal
		ArrayList<Animal> sAnimals = new ArrayList<>();
		// A one-element list under the same extra and request code as actionForward gives
		// AnimalOutputActivity the same input shape either way.
		sAnimals.add(animalRealm.getUpdateValues());

		//Create a new intent out output event
		Intent intent = new Intent(this, AnimalOutputActivity.class);
		intent.putExtra("animals", sAnimals);
		startActivityForResult(intent, 145);
	}
}
