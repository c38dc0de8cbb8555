/*
 * Shows the herd weight report for the filter sent by HerdWeightFilterRelatoryActivity. onCreate
 * turns the racasOID, categorias and lotes long arrays from the extras into Realm lists of breeds,
 * categories and lots. HerdWeightRelatoryFragment reads those lists back through the getter
 * interfaces this activity implements. getListOfActiveAnimalRealm combines them into the animal
 * query and adds the lot filter only when lots were sent.
 */
package br.com.calvedex.view;

import android.content.Intent;
import android.os.Bundle;

import br.com.calvedex.R;
import br.com.calvedex.modelRealm.AnimalLotRealm;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.BreedRealm;
import br.com.calvedex.modelRealm.CategoryRealm;
import br.com.calvedex.view.fragment.HerdWeightRelatoryFragment;

import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;

public class HerdWeightRelatoryActivity extends BaseActivity implements 
	HerdWeightRelatoryFragment.GetListOfAnimalLotRealm, 
	HerdWeightRelatoryFragment.GetListOfActiveAnimalRealm, 
	HerdWeightRelatoryFragment.GetListOfBreedRealm, 
	HerdWeightRelatoryFragment.GetListOfCategoryRealm {

	private List<BreedRealm> aListOfBreedRealm = null;
	private List<CategoryRealm> aListOfCategoryRealm = null;
	/**
	 * Stays null when the lotes array is empty, which means no lot filter.
	 */
	private List<AnimalLotRealm> aListOfAnimalLotRealm = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Long[] aListOfOIDBreedRealm = null;
		Long[] aListOfOIDCategoryRealm = null;
		Long[] aListOfOIDLotRealm = null;
		
		Intent intent = getIntent();

		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				long[] categoriasOID = bundle.getLongArray("categorias");
				// Realm's in() is given boxed Long values here, so each primitive oid is copied
				// into a Long array.
				aListOfOIDCategoryRealm = new Long[categoriasOID.length];
				for (int i = 0; i < categoriasOID.length; i++) {
					aListOfOIDCategoryRealm[i] = categoriasOID[i];
				}
				aListOfCategoryRealm = realm.where(CategoryRealm.class)
						.in("oid", aListOfOIDCategoryRealm)
						.findAll()
						.sort("description", Sort.ASCENDING);
				// This can be null when "racasOID" is absent or empty, and then no breed filter
				// is applied.
				aListOfOIDBreedRealm = getBreedsOID(bundle);
				if (aListOfOIDBreedRealm != null) {
					aListOfBreedRealm = realm.where(BreedRealm.class)
							.in("oid", aListOfOIDBreedRealm)
							.findAll()
							.sort("description", Sort.ASCENDING);
				} else {
					// With no breed oids, every BreedRealm is used, with no active or species
					// condition.
					aListOfBreedRealm = realm.where(BreedRealm.class)
							.findAll()
							.sort("description", Sort.ASCENDING);
				}
				long[] lotesOID = bundle.getLongArray("lotes");
				aListOfOIDLotRealm = new Long[lotesOID.length];
				for (int i = 0; i < lotesOID.length; i++) {
					aListOfOIDLotRealm[i] = lotesOID[i];
				}
				if (aListOfOIDLotRealm.length > 0) {
					aListOfAnimalLotRealm = realm.where(AnimalLotRealm.class)
							.in("oid", aListOfOIDLotRealm)
							.findAll()
							.sort("name", Sort.ASCENDING);
				}
			}
		}

		// The layout is set only after the three lists are loaded, so they are already filled when
		// anything inflated with it calls the getters.
		setContentView(R.layout.herd_weight_graphic);
		setTitle(R.string.title_peso_rebanho);
		
		invalidateOptionsMenu(new int[]{
	            R.id.action_settings,
	            R.id.action_filter,
				R.id.action_sanity,
				R.id.action_weighing,
				R.id.action_body_condition_score,
				R.id.action_maternal_skill
	    });
	}

	@Override
	public List<BreedRealm> getListOfBreedRealm() {
		return aListOfBreedRealm;
	}

	@Override
	public List<CategoryRealm> getListOfCategoryRealm() {
		return aListOfCategoryRealm;
	}

	@Override
	public List<AnimalLotRealm> getListOfAnimalLotRealm() {
		return aListOfAnimalLotRealm;
	}

	@Override
	public RealmResults<AnimalRealm> getListOfActiveAnimalRealm() {
		// Uses the three-list query when lots were sent, otherwise the two-list one. For example,
		// an empty lotes array leaves aListOfAnimalLotRealm null, so lots are ignored.
		RealmResults<AnimalRealm> listOfActiveAnimals = null;
		if (aListOfAnimalLotRealm != null && !aListOfAnimalLotRealm.isEmpty()) {
			listOfActiveAnimals = getActiveAnimalsByRealm(aListOfBreedRealm, aListOfCategoryRealm, aListOfAnimalLotRealm);
		} else {
			listOfActiveAnimals = getActiveAnimalsByRealm(aListOfBreedRealm, aListOfCategoryRealm);
		}
		return listOfActiveAnimals;
	}

	/**
	 * Copies racasOID into Long values. It returns null rather than an empty array when the key is
	 * missing or holds no oids.
	 */
	private Long[] getBreedsOID(Bundle bundle) {
		Long[] returnArrayLong = null; 
		long[] racasOID = bundle.getLongArray("racasOID");
		if (racasOID != null && racasOID.length > 0) {
			returnArrayLong = new Long[racasOID.length];
			for (int i = 0; i < racasOID.length; i++) {
				returnArrayLong[i] = racasOID[i];
			}
		}
		return returnArrayLong;
	}

}
