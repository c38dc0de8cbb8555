/*
 * Receives the breed, category and lot oids sent by the filter screen and loads the matching Realm
 * objects, sorted by description or name. It hands them out through the four callback interfaces
 * of HerdGMDRelatoryFragment. The lists are built in onCreate before the layout is set, and
 * getListOfAnimalRealm combines them into an animal query, adding the lot filter only when lots
 * were sent.
 */
package br.com.calvedex.view;

import android.content.Intent;
import android.os.Bundle;

import br.com.calvedex.R;
import br.com.calvedex.modelRealm.AnimalLotRealm;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.BreedRealm;
import br.com.calvedex.modelRealm.CategoryRealm;
import br.com.calvedex.view.fragment.HerdGMDRelatoryFragment;

import io.realm.Sort;

import java.util.List;

public class  HerdGMDRelatoryActivity extends BaseActivity
        implements HerdGMDRelatoryFragment.GetListOfAnimalLotRealm,
        HerdGMDRelatoryFragment.GetListOfAnimalRealm,
        HerdGMDRelatoryFragment.GetListOfBreedRealm,
        HerdGMDRelatoryFragment.GetListOfCategoryRealm{

    //realmResults
    private List<BreedRealm> aListOfBreedRealm = null;
    /**
     * Each stays null when the intent has no extras; aListOfAnimalLotRealm also stays null when
     * the lots array is empty, which getListOfAnimalRealm reads as no lot filter.
     */
    private List<CategoryRealm> aListOfCategoryRealm = null;
    private List<AnimalLotRealm> aListOfAnimalLotRealm = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            Bundle b = intent.getExtras();
            if (b != null) {
                long[] OIDs = b.getLongArray("categorias");
                // The oids are boxed into a Long array because the Realm in query used here takes
                // boxed values.
                Long[] newOids = new Long[OIDs.length];
                for (int i = 0; i < OIDs.length; i++) {
                    newOids[i] = OIDs[i];
                }
                aListOfCategoryRealm = realm.where(CategoryRealm.class).in("oid", newOids).findAll().sort("description", Sort.ASCENDING);
                Long[] RACASoids = getBreedsOID(b);
                // RACASoids is null when no breed oids were sent, and then no breed filter is applied.
                if (RACASoids != null) aListOfBreedRealm = realm.where(BreedRealm.class).in("oid", RACASoids).findAll().sort("description", Sort.ASCENDING);
                else aListOfBreedRealm = realm.where(BreedRealm.class).findAll().sort("description", Sort.ASCENDING);

                //LOTES
                long[] OIDslotes = b.getLongArray("lotes");
                Long[] newOidslotes = new Long[OIDslotes.length];
                for (int i = 0; i < OIDslotes.length; i++) {
                    newOidslotes[i] = OIDslotes[i];
                }
                if(newOidslotes.length > 0){//se algum lote for selecionado
                    aListOfAnimalLotRealm = realm.where(AnimalLotRealm.class).in("oid", newOidslotes).findAll().sort("name", Sort.ASCENDING);
                }
            }
        }

        setContentView(R.layout.herd_gmd_graphic);
        setTitle(R.string.title_gmd_rebanho);

        int itensInvisible[] = new int[]{R.id.action_settings, R.id.action_filter, R.id.action_sanity, R.id.action_weighing, R.id.action_body_condition_score, R.id.action_maternal_skill};
        invalidateOptionsMenu(itensInvisible);
    }


    /**
     * Converts the racasOID extra to a boxed array, so {3, 7} becomes {3L, 7L}; a missing or empty
     * extra returns null, which makes onCreate load every breed instead of filtering.
     */
    private Long[] getBreedsOID(Bundle b) {
        Long[] RACASoids = null;
        long[] RACASOIDs = b.getLongArray("racasOID");
        if (RACASOIDs != null && RACASOIDs.length > 0) {
            RACASoids = new Long[RACASOIDs.length];
            for (int i = 0; i < RACASOIDs.length; i++) {
                RACASoids[i] = RACASOIDs[i];
            }
        }
        return RACASoids;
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


    /**
     * Uses the three-list query only when at least one lot was loaded; otherwise it queries by
     * breeds and categories alone.
     */
    @Override
    public List<AnimalRealm> getListOfAnimalRealm() {
        if(aListOfAnimalLotRealm != null && !aListOfAnimalLotRealm.isEmpty()){
            return getAnimalsByRealm(this.aListOfBreedRealm, this.aListOfCategoryRealm, this.aListOfAnimalLotRealm);
        }
        return getAnimalsByRealm(this.aListOfBreedRealm, this.aListOfCategoryRealm);
    }
}
