/*
 * Shows the weight report for a single animal by reusing the herd weight report fragment and
 * answering its list callbacks with data for that animal alone. onCreate reads the oid and queries
 * the matching animals before inflating the layout. The breed and category lists hold at most that
 * animal's own values, and no lot list is given. Photo results 123 and 124 update the header,
 * which here is attached directly to this activity.
 */
package br.com.calvedex.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import br.com.calvedex.R;
import br.com.calvedex.modelRealm.AnimalLotRealm;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.BreedRealm;
import br.com.calvedex.modelRealm.CategoryRealm;
import br.com.calvedex.view.fragment.AnimalHeaderFragment;
import br.com.calvedex.view.fragment.HerdWeightRelatoryFragment;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

/**
 * Weight report of one animal, whose oid arrives under "oid": the herd weight chart fed with a herd
 * of this animal alone, so each bar is its last weighing up to the end of that month. The labels
 * show its breed and category.
 */
public class AnimalWeightRelatoryActivity extends BaseActivity implements
        HerdWeightRelatoryFragment.GetListOfAnimalLotRealm,
        HerdWeightRelatoryFragment.GetListOfActiveAnimalRealm,
        HerdWeightRelatoryFragment.GetListOfBreedRealm,
        HerdWeightRelatoryFragment.GetListOfCategoryRealm,
        AnimalHeaderFragment.GetAnimalOIDForHeader,
        AnimalHeaderFragment.GetLotesDoAnimalForHeader,
        AnimalHeaderFragment.GetPhotoForHeader {

    /**
     * Oid of the animal shown, used both for the query and for the header.
     */
    private Long oid;
    /**
     * Every row matches the one oid. The result may be empty, which the breed and category getters
     * allow for.
     */
    private RealmResults<AnimalRealm> animals;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        // When extras exist but have no "oid" key, getLong returns 0 rather than null.
        oid = extras == null ? null : extras.getLong("oid");
        animals = realm.where(AnimalRealm.class).equalTo("oid", oid).findAll();

        // The animal is read before the layout, since the chart fragment asks for it as it is
        // created.
        setContentView(R.layout.animal_weight_relatory);
        setTitle(R.string.title_peso_animal);

        invalidateOptionsMenu(new int[]{R.id.action_settings, R.id.action_filter, R.id.action_sanity,
                R.id.action_weighing, R.id.action_body_condition_score, R.id.action_maternal_skill});
    }

    @Override
    public RealmResults<AnimalRealm> getListOfActiveAnimalRealm() {
        // Passed straight to the chart as its whole set of active animals.
        return animals;
    }

    @Override
    public List<BreedRealm> getListOfBreedRealm() {
        List<BreedRealm> breeds = new ArrayList<>();
        // Empty when the animal is not found or has no breed, so the chart gets an empty list,
        // never null.
        if (!animals.isEmpty() && animals.first().getBreed() != null) {
            breeds.add(animals.first().getBreed());
        }
        return breeds;
    }

    @Override
    public List<CategoryRealm> getListOfCategoryRealm() {
        List<CategoryRealm> categories = new ArrayList<>();
        // Same rule as the breeds: empty rather than null when there is no animal or no category.
        if (!animals.isEmpty() && animals.first().getCategory() != null) {
            categories.add(animals.first().getCategory());
        }
        return categories;
    }

    @Override
    public List<AnimalLotRealm> getListOfAnimalLotRealm() {
        // The animal's lots are shown by the header.
        return null;
    }

    @Override
    public Long getAnimalOIDForHeader() {
        // Returned even when null, and the header then has no animal.
        return oid;
    }

    @Override
    public String getAnimaLotesDoAnimalForHeader(AnimalRealm animalRealm) {
        return super.getNomeDosLotesDoAnimal(animalRealm);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 123 is a camera photo at mCurrentPhotoPath, 124 a gallery pick.
        if (requestCode == 123) {
            if (resultCode == RESULT_OK) {
                updateHeaderPhoto(mCurrentPhotoPath);
            }
        } else if (requestCode == 124) {
            if (resultCode == RESULT_OK) {
                Uri uri = data.getData();
                if (uri != null) {
                    updateHeaderPhoto(getFullPath(uri));
                }
            }
        } else {
            // Any other request code goes to BaseActivity.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The header is found in this activity's own fragment manager, not inside the chart fragment.
     * A missing header drops the path.
     */
    private void updateHeaderPhoto(String path) {
        AnimalHeaderFragment header = (AnimalHeaderFragment) getSupportFragmentManager().findFragmentById(R.id.frgmntHdr);
        if (header != null) {
            header.setPhotoPath(path);
            header.updateAnimalProfileImage();
        }
    }
}
