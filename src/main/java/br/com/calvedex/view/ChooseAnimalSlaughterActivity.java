/*
 * Lets the user pick animals for a slaughter event and opens AnimalSlaughterEventNewActivity with
 * their oids as a long[] under "ANIMALOID". That happens either for the current selection through
 * actionForward or for one tapped row, with request code 126 in both cases. onActivityResult
 * clears the search text when that activity returns RESULT_OK. The search callbacks query the
 * activity's Realm with the same filters as the other chooser screens, and the hint overlay is
 * driven by its own slaughter preference.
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
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.view.fragment.AnimalSearchBaseFragment;
import br.com.calvedex.view.fragment.AnimalSearchFragment;

import io.realm.Case;
import io.realm.OrderedRealmCollection;
import io.realm.RealmResults;

import java.util.List;

public class ChooseAnimalSlaughterActivity extends BaseActivity implements ActionSave, ActionForward, AnimalSearchBaseFragment.GetAnimals, RecyclerViewOnClickListenerFarmin {

	private AnimalSearchFragment aAnimalSearchFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.slaughter_layout);
		setTitle(getString(R.string.title_abate));
		aAnimalSearchFragment = ((AnimalSearchFragment) getSupportFragmentManager().findFragmentById(R.id.search));
		aAnimalSearchFragment.setHighLightSelected(true);
		aAnimalSearchFragment.setShowAnimalSelectedCounter(false);
		aAnimalSearchFragment.getAdapter().setShowActionDone(false);
		aAnimalSearchFragment.getAdapter().setRecyclerViewOnClickListenerFarmin(this);
		invalidateOptionsMenu(new int[] {
				R.id.action_settings,
				R.id.action_sanity,
				R.id.action_weighing,
				R.id.action_body_condition_score,
				R.id.action_maternal_skill});
	}

	@Override
	public OrderedRealmCollection<AnimalRealm> getAnimals() {

		// Returns null for a null or empty Repository.oids array. Otherwise it returns the listed
		// animals, minus origins "Externo" and "E".
		if(Repository.oids != null && Repository.oids.length > 0){
			return realm.where(AnimalRealm.class).in("oid", Repository.oids).notEqualTo("origin", "Externo").notEqualTo("origin", "E").findAll();
		} else {
			return null;
		}
	}


	@Override
	public OrderedRealmCollection afterTextChanged(String query, String travaClean) {

		// Prefix match ignores case, so "ab" finds "AB12". The identifier must be active and of
		// type travaClean, within the stored farm code and species.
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

		// This variant drops the identifier-type test. The active-identifier and prefix conditions
		// are grouped.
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
	public void onBackPressed() {

		super.onBackPressed();

		finish();
	}

	@Override
	protected void onStart() {
		super.onStart();
		View llPrcpl = findViewById(R.id.llPrncpl);
		// Off hides the hint and frees the main layout. On blocks the layout and hides the
		// keyboard.
		if(!Preferences.getInstance(this).isShowHintAbate()) {
			View hint = findViewById(R.id.hint);
			if(hint != null)hint.setVisibility(View.GONE);
			if(llPrcpl != null)llPrcpl.setClickable(true);
		} else {
			if(llPrcpl != null) {
				llPrcpl.setClickable(false);
				hideKeyboard();
			}
		}

	}

	@Override
	public void onDestroy(){
		super.onDestroy();
		aAnimalSearchFragment = null;
	}

	@Override
	public void actionForward() {
		List<AnimalRealm> sAnimals = aAnimalSearchFragment.getSelectedAnimals();
		// With no selection only a toast appears. Two selected animals give an ANIMALOID array of
		// length 2.
		if (sAnimals != null && sAnimals.size() > 0) {
			long[] aAnimals = new long[sAnimals.size()];
			for (int i = 0; i < sAnimals.size(); i++) {
				aAnimals[i] = sAnimals.get(i).getOid();
			}

			Intent intent = new Intent(this, AnimalSlaughterEventNewActivity.class);
			intent.putExtra("ANIMALOID", aAnimals);
			startActivityForResult(intent, 126);
		} else
			Toast.makeText(this, R.string.selecionar_pelo_menos_um_animal, Toast.LENGTH_LONG).show();
	}

	@Override
	public void actionSave() {
	}

	@Override
	protected void onResume() {
		super.onResume();

	}


	public void showHint(View view) {

		if(view != null){
			CheckBox checkBox = (CheckBox) view;
			// Checking the box stores false, so onStart hides the slaughter hint from then on.
			// Unchecking stores true.
			if(checkBox.isChecked()){
				Preferences.getInstance(this).setShowHintAbate(false);
			} else {
				Preferences.getInstance(this).setShowHintAbate(true);
			}
		}
	}


	public void disableHint(View view) {

		// Hides the hint until the next start without touching the stored preference.
		View hint = findViewById(R.id.hint);
		if(hint != null) hint.setVisibility(View.GONE);
		View llPrcpl = findViewById(R.id.llPrncpl);
		if(llPrcpl != null) llPrcpl.setClickable(true);
	}


	@Override
	public void onClickListener(View view, int position) {
		AnimalRealm animalRealm = aAnimalSearchFragment.getAdapter().getItem(position);

		//Create a stub array of the selected animal
		long[] aAnimals = new long[1];
		// One-element array, so the event screen gets the same extra shape as from actionForward.
		aAnimals[0] = animalRealm.getOid();
		Intent intent;
		intent = new Intent(this, AnimalSlaughterEventNewActivity.class);
		intent.putExtra("ANIMALOID", aAnimals);
		startActivityForResult(intent, 126);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		// 126 matches both launches above. Only a RESULT_OK return clears the search text, so a
		// cancelled event keeps the query.
		if(requestCode == 126){
			if(resultCode == RESULT_OK){
				if(aAnimalSearchFragment != null) aAnimalSearchFragment.clearTxtSearch();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
