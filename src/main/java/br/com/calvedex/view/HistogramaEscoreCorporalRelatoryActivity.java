/*
 * Body condition score report screen. onCreate turns the oid arrays from the filter bundle into
 * Realm lists of categories, breeds and lots, each sorted, and the fragment callback methods hand
 * those lists out. The callbacks also supply the active animals matching the lists and each
 * animal's latest score. All lists are loaded before setContentView, and the lot list stays null
 * unless at least one lot oid arrived, which switches getListOfActiveAnimalRealm to the query
 * without lots.
 */
package br.com.calvedex.view;

import android.content.Intent;
import android.os.Bundle;

import br.com.calvedex.R;
import br.com.calvedex.modelRealm.AnimalLotRealm;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.BreedRealm;
import br.com.calvedex.modelRealm.CategoryRealm;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.calvedex.view.fragment.HistogramaEscoreCorporalRelatoryFragment;

import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;

public class HistogramaEscoreCorporalRelatoryActivity extends BaseActivity
        implements
        HistogramaEscoreCorporalRelatoryFragment.GetListOfAnimalLotRealm,
        HistogramaEscoreCorporalRelatoryFragment.GetListOfActiveAnimalRealm,
        HistogramaEscoreCorporalRelatoryFragment.GetListOfBreedRealm,
        HistogramaEscoreCorporalRelatoryFragment.GetListOfCategoryRealm,
        HistogramaEscoreCorporalRelatoryFragment.GetActualScore {

    /**
     * These stay null until onCreate fills them from the bundle, and remain null if the intent
     * carries no extras.
     */
    private List<BreedRealm> aListOfBreedRealm = null;
    private List<CategoryRealm> aListOfCategoryRealm = null;
    private List<AnimalLotRealm> aListOfAnimalLotRealm = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent intent = this.getIntent();


        if( intent != null){
            Bundle bundle = intent.getExtras();
            if(bundle != null) {
                long[] categorias = bundle.getLongArray("categorias");
                // Realm's in() takes a boxed Long[], so each primitive oid is copied over.
                Long[] objOID = new Long[categorias.length];
                for(int i = 0; i < categorias.length; i++) objOID[i] = categorias[i];
                this.aListOfCategoryRealm = realm.where(CategoryRealm.class).in("oid", objOID).findAll()
                        .sort("description", Sort.ASCENDING);


                // Null when "racasOID" is missing or empty. In that case every breed is loaded,
                // without the active or species filter used on the filter screen.
                Long[] breedsOID = this.getBreedsOID(bundle);

                if(breedsOID != null) this.aListOfBreedRealm = realm.where(BreedRealm.class).in("oid", breedsOID).findAll()
                        .sort("description", Sort.ASCENDING);
                else this.aListOfBreedRealm = realm.where(BreedRealm.class).findAll()
                        .sort("description", Sort.ASCENDING);


                // The categorias variable is reused here to hold the lot oids.
                categorias = bundle.getLongArray("lotes");
                Long[] lotesOID = new Long[categorias.length];
                for(int i = 0; i < categorias.length; i++) lotesOID[i] = categorias[i];

                // With no lot oids the lot list stays null rather than empty.
                if(lotesOID.length > 0) this.aListOfAnimalLotRealm = realm.where(AnimalLotRealm.class).in("oid", lotesOID).findAll()
                        .sort("name", Sort.ASCENDING);
            }
        }

        setContentView(R.layout.herd_body_condition_score_graphic);
        this.setTitle(R.string.title_escore_corporal);

        invalidateOptionsMenu(new int[]{R.id.action_settings, R.id.action_filter, R.id.action_sanity, R.id.action_weighing, R.id.action_body_condition_score, R.id.action_maternal_skill});
    }

    @Override
    public List<BreedRealm> getListOfBreedRealm() {
        return this.aListOfBreedRealm;
    }

    @Override
    public List<CategoryRealm> getListOfCategoryRealm() {
        return this.aListOfCategoryRealm;
    }

    @Override
    public List<AnimalLotRealm> getListOfAnimalLotRealm() {
        return this.aListOfAnimalLotRealm;
    }

    /**
     * Adds the lot filter only when lots were chosen; otherwise animals are limited by breed and
     * category alone.
     */
    @Override
    public RealmResults<AnimalRealm> getListOfActiveAnimalRealm() {

        if(this.aListOfAnimalLotRealm != null && !this.aListOfAnimalLotRealm.isEmpty()){
            return getActiveAnimalsByRealm(this.aListOfBreedRealm, this.aListOfCategoryRealm, this.aListOfAnimalLotRealm);
        }else {
            return getActiveAnimalsByRealm(this.aListOfBreedRealm, this.aListOfCategoryRealm);
        }

    }

    /**
     * Boxes the breed oids for Realm's in() and returns null instead of an empty array, so
     * onCreate falls back to all breeds.
     */
    private Long[] getBreedsOID(Bundle dados){
        Long[] objOID = null;
        long[] racasOID = dados.getLongArray("racasOID");
        if(racasOID != null && racasOID.length > 0) {
            objOID = new Long[racasOID.length];
            for (int i = 0; i < racasOID.length; i++) objOID[i] = racasOID[i];
        }
        return objOID;
    }

    /**
     * Finds the animal's active events of type "BodyConditionScoreEvent", newest dateOfOccurrence
     * first, and returns the score of the first one. For example, an older event scored 3.0 and a
     * newer one scored 3.5 give 3.5. Returns null when the animal has no such event.
     */
    @Override
    public Double getActualScore(Long animalOID) {
        RealmResults<ZooEventRealm> aListOfScoreAverage = null;
        Double escoreCorporal = null;
        aListOfScoreAverage = this.realm.where(ZooEventRealm.class)
                .equalTo("animalDoEvento.oid", animalOID)
                .equalTo("active", true).
                equalTo("type", "BodyConditionScoreEvent").
                findAll().sort("dateOfOccurrence", Sort.DESCENDING);

        if(aListOfScoreAverage != null && !aListOfScoreAverage.isEmpty()){

            ZooEventRealm zooEventRealm = aListOfScoreAverage.first();
            if(zooEventRealm != null ){
                escoreCorporal = zooEventRealm.getEscoreCorporalScore();
            }
        }
        return escoreCorporal;
    }
}
