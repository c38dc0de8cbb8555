/*
 * Lets the user pick animals for a sanity event and decides the next screen from medicine ids
 * saved in Preferences. Selected animal oids travel as a long[] under "ANIMALOID", always with
 * request code 129. If the saved ids resolve to MedicationRealm rows, their oids go under
 * "MEDICINEOID" and AnimalSanityEventNewActivity opens; otherwise ChooseMedicineActivity opens. A
 * single tap takes that route only in fast sanity mode, and otherwise opens
 * AnimalSanityEventListActivity. The search callbacks mirror the other chooser activities, and
 * onResume has the fragment prepare for the next search.
 */
package br.com.calvedex.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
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
import br.com.calvedex.modelRealm.MedicationRealm;
import br.com.calvedex.view.fragment.AnimalSearchBaseFragment;
import br.com.calvedex.view.fragment.AnimalSearchFragment;

import io.realm.Case;
import io.realm.OrderedRealmCollection;
import io.realm.RealmResults;

import java.util.List;
import java.util.Set;

public class ChooseAnimalSanityActivity extends BaseActivity implements ActionSave, ActionForward, AnimalSearchBaseFragment.GetAnimals, RecyclerViewOnClickListenerFarmin {

	private AnimalSearchFragment aAnimalSearchFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sanity_layout);
		setTitle(getString(R.string.title_sanidade));
		aAnimalSearchFragment = ((AnimalSearchFragment) getSupportFragmentManager().findFragmentById(R.id.search));
		aAnimalSearchFragment.setHighLightSelected(true);
		aAnimalSearchFragment.setShowAnimalSelectedCounter(false);
		aAnimalSearchFragment.getAdapter().setShowActionDone(false);
		aAnimalSearchFragment.getAdapter().setRecyclerViewOnClickListenerFarmin(this);
		invalidateOptionsMenu(new int[] {
				R.id.action_sanity,
				R.id.action_weighing,
				R.id.action_body_condition_score,
				R.id.action_maternal_skill});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();

		// Only the settings item is handled here. It opens AnimalSanityConfigActivity, and every
		// other item goes to the superclass.
		if(id != R.id.action_settings){
			return super.onOptionsItemSelected(item);
		} else {
			callSettingsOptions();
			return true;
		}
	}

	private void callSettingsOptions(){
		startActivity(new Intent(this, AnimalSanityConfigActivity.class));
	}

	@Override
	public OrderedRealmCollection<AnimalRealm>  getAnimals() {

		// Returns null when Repository.oids is null or empty. Otherwise it returns those animals,
		// minus origins "Externo" and "E".
		if(Repository.oids != null && Repository.oids.length > 0){
			return realm.where(AnimalRealm.class).in("oid", Repository.oids).notEqualTo("origin", "Externo").notEqualTo("origin", "E").findAll();
		} else {
			return null;
		}
	}


	@Override
	public OrderedRealmCollection afterTextChanged(String query, String travaClean) {

		// Prefix match ignores case. The identifier must be active and of type travaClean, and the
		// animal must match the stored farm code and species.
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
		// This reads the sanity-specific hint preference. When it is off, the hint is hidden and
		// the main layout made clickable; when it is on, the layout is blocked and the keyboard
		// hidden.
		if(!Preferences.getInstance(this).isShowHintSanity()) {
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
		// A null or empty selection only shows a toast. Example: three selected animals and no
		// saved medicines give ANIMALOID of length 3, MEDICINEOID null, and ChooseMedicineActivity
		// as the target.
		if (sAnimals != null && sAnimals.size() > 0) {
			long[] aAnimals = new long[sAnimals.size()];
			for (int i = 0; i < sAnimals.size(); i++) {
				aAnimals[i] = sAnimals.get(i).getOid();
			}

			List<MedicationRealm> sMedicines = getSelectedMedicines();
			// oids stays null when no medicines resolve, and that null is still put under
			// MEDICINEOID.
			long[] oids = null;
			if(sMedicines != null && sMedicines.size() > 0) {
				oids = new long[sMedicines.size()];
				for(int i = 0; i < sMedicines.size(); i++) {
					oids[i] = sMedicines.get(i).getOid();
				}
			}

			Intent intent;
			if(sMedicines != null && sMedicines.size()!=0) {
				intent = new Intent(this, AnimalSanityEventNewActivity.class);
			}
			else {
				intent = new Intent(this,ChooseMedicineActivity.class);
			}
			intent.putExtra("ANIMALOID", aAnimals);
			intent.putExtra("MEDICINEOID", oids);
			startActivityForResult(intent, 129);
		} else
			Toast.makeText(this, R.string.selecionar_pelo_menos_um_animal, Toast.LENGTH_LONG).show();
	}

	@Override
	public void actionSave() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The null check is needed because onDestroy clears the field.
		if(aAnimalSearchFragment != null)
			aAnimalSearchFragment.prepareForNextSearch();
	}


	public void showHint(View view) {

		if(view != null){
			CheckBox checkBox = (CheckBox) view;
			// A checked box stores false, which turns the sanity hint off from the next onStart
			// onward.
			if(checkBox.isChecked()){
				Preferences.getInstance(this).setShowHintSanity(false);
			} else {
				Preferences.getInstance(this).setShowHintSanity(true);
			}
		}
	}


	@Override
	public Long[] getArrayOfIDSelectedMedicines() {
		// Converts the stored strings to Long in the set's iteration order, so {"12","7"} gives
		// [12, 7]. A non-numeric string makes new Long throw NumberFormatException. A null set
		// returns null, and an empty set returns an empty array.
		Long[] oids = null;
		Set<String> strings = Preferences.getInstance(this).getMedicines();
		if(strings != null){
			oids = new Long[strings.size()];
			int i = 0;
			for(String string:strings){
				oids[i] = new Long(string);
				i++;
			}
		}
		return oids;
	}

	@Override
	public OrderedRealmCollection<MedicationRealm> getSelectedMedicines() {

		Long [] oids = getArrayOfIDSelectedMedicines();

		// The stored ids are matched against the "code" field, while callers read each row's oid.
		// A non-empty id array can still give an empty result, which is why callers test the size.
		if(oids != null && oids.length != 0)
			return realm.where(MedicationRealm.class).in("code", oids).findAll();

		else
			return null;
	}


	public void disableHint(View view) {

		View hint = findViewById(R.id.hint);
		if(hint != null) hint.setVisibility(View.GONE);
		View llPrcpl = findViewById(R.id.llPrncpl);
		if(llPrcpl != null) llPrcpl.setClickable(true);
	}



	@Override
	public void onClickListener(View view, int position) {
		AnimalRealm animalRealm = aAnimalSearchFragment.getAdapter().getItem(position);

		//Create a stub array of animal oid to send to main sanit menu
		long[] aAnimals = new long[1];
		aAnimals[0] = animalRealm.getOid();

		//Check to see if it uses the fast sanity mode.
		Intent intent;
		// In fast mode the saved medicines skip the history list. Without any saved medicines,
		// ChooseMedicineActivity opens instead.
		if(Preferences.getInstance(this).isUseFastSanityMode()) {
			List<MedicationRealm> sMedicines = getSelectedMedicines();
			if (sMedicines != null && sMedicines.size() > 0) {
				long[] oids = new long[sMedicines.size()];
				for (int i = 0; i < sMedicines.size(); i++) {
					oids[i] = sMedicines.get(i).getOid();
				}
				intent = new Intent(this, AnimalSanityEventNewActivity.class);
				intent.putExtra("MEDICINEOID", oids);
			} else {
				intent = new Intent(this, ChooseMedicineActivity.class);
			}
		} else {
			//Shows 'HISTORIC SANITY EVENT LIST
			intent = new Intent(this, AnimalSanityEventListActivity.class);
		}
		// ANIMALOID is added after the branch so every target receives it. Only the event route
		// carries MEDICINEOID.
		intent.putExtra("ANIMALOID", aAnimals);
		startActivityForResult(intent, 129);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
	}
}
