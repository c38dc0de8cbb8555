/*
 * Lists animals expected in one management session that have no active event recorded against that
 * session yet. getAnimals builds the expected set from the management's lots, or from all active
 * own animals of the current farm and species when it has no lots. It then removes animals whose
 * oid appears on an active ZooEventRealm linked to that management. The management oid comes from
 * the ANIMALMANAGEMENTOID extra, set in onCreate before the list fragment asks for data. Both
 * helper arrays come back as null rather than empty.
 */
package br.com.calvedex.view;

import android.os.Bundle;

import br.com.calvedex.R;
import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.modelRealm.AnimalLotRealm;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.ManagementRealm;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.calvedex.view.fragment.AnimalListFragment;

import io.realm.OrderedRealmCollection;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;

public class AnimalsNotCountedActivity extends BaseActivity implements AnimalListFragment.GetAnimals {

    /**
     * Null when the activity starts without extras; it is then passed as null into the queries.
     */
    private Long animalManagementOID;
    /**
     * Released in onDestroy.
     */
    AnimalListFragment mAnimalListFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            animalManagementOID = null;
        } else {
            // Bundle.getLong yields 0 when extras exist but lack this key.
            animalManagementOID = extras.getLong("ANIMALMANAGEMENTOID");
        }

        setContentView(R.layout.animal_list_activity);
        setTitle(getString(R.string.title_animals_not_counted));


        mAnimalListFragment = (AnimalListFragment) getSupportFragmentManager().findFragmentById(R.id.frm_list);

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
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mAnimalListFragment = null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public OrderedRealmCollection<AnimalRealm> getAnimals() {
        // Null reaches the fragment when there is nothing to count.
        Long[] idsToBeCounteds = getArrayOfAnimalToBeCountedOID();

        if (idsToBeCounteds == null || idsToBeCounteds.length == 0) {
            return null;
        }

        OrderedRealmCollection<AnimalRealm> animalsToBeCounteds = this.realm.where(AnimalRealm.class).in("oid", idsToBeCounteds).findAll();

        // With no counted animals the whole expected set is returned. Otherwise counted ids are
        // removed, e.g. expected {1,2,3} and counted {2} gives {1,3}.
        Long[] idsCounteds = getArrayOfAnimalCountedOID();

        if (idsCounteds == null || idsCounteds.length == 0) {
            return animalsToBeCounteds;
        }

        return animalsToBeCounteds.where().not().in("oid", idsCounteds).findAll();
    }


    /**
     * Takes the animal oid from each active event of this management. An animal with several
     * events appears more than once, which the in() filter matches the same way.
     */
    private Long[] getArrayOfAnimalCountedOID() {
        RealmResults<ZooEventRealm> animaisContados = this.realm
                .where(ZooEventRealm.class)
                .equalTo("manejo.oid", animalManagementOID)
                .equalTo("active", Boolean.valueOf(true))
                .findAll();

        if (animaisContados == null || animaisContados.size() == 0) {
            return null;
        }

        int counter = 0;
        Long[] idsKept = new Long[animaisContados.size()];

        while (counter < animaisContados.size()) {
            idsKept[counter] = animaisContados.get(counter).getAnimalDoEvento().getOid();
            counter++;
        }
        return idsKept;
    }

    /**
     * Returns null when no management has the stored oid.
     */
    private Long[] getArrayOfAnimalToBeCountedOID() {
        ManagementRealm management = this.realm.where(ManagementRealm.class).equalTo("oid", this.animalManagementOID).findFirst();

        if (management == null) {
            return null;
        }

        /* Foi cruzado com resultado proveniente dos lotes do manejo ou todos os animais da propriedade conforme
         * logica descrita abaixo */

        ArrayList<Long> ids = new ArrayList<>();

        // Without lots, every active animal of the current farm code and species whose origin is
        // neither "Externo" nor "E" is expected.
        if (management.getAnimalLots() == null || management.getAnimalLots().isEmpty()) {
            // Cruzar com todos os animais existentes na propriedade

            RealmResults<AnimalRealm> allAnimalsInTheFarm = this.realm
                    .where(AnimalRealm.class)
                    .equalTo("active", Boolean.valueOf(true))
                    .notEqualTo("origin", "Externo")
                    .notEqualTo("origin", "E")
                    .equalTo("farm.code", Preferences.getInstance(this.getApplicationContext()).getFarmCode())
                    .equalTo("genero.description", Preferences.getInstance(this.getApplicationContext()).getSpecie())
                    .findAll();


            if (allAnimalsInTheFarm != null && !allAnimalsInTheFarm.isEmpty()) {
                for (int counter = 0; counter < allAnimalsInTheFarm.size(); counter++) {

                    ids.add(allAnimalsInTheFarm.get(counter).getOid());
                }
            }

        } else {
            // Cruzar com animais existentes no(s) lote(s)
            for (int lotCounter = 0; lotCounter < management.getAnimalLots().size(); lotCounter++) {

                if (management.getAnimalLots().get(lotCounter).getAnimals() != null && !management.getAnimalLots().get(lotCounter).getAnimals().isEmpty()) {

                    for (int animalCounter = 0; animalCounter < management.getAnimalLots().get(lotCounter).getAnimals().size(); animalCounter++) {

                        if (!ids.contains(management.getAnimalLots().get(lotCounter).getAnimals().get(animalCounter).getOid())) {
                            ids.add(management.getAnimalLots().get(lotCounter).getAnimals().get(animalCounter).getOid());
                        }

                    }

                }

            }

        }

        // Null instead of an empty array, so getAnimals returns null.
        if (ids.isEmpty()) {
            return null;
        }

        return ids.toArray(new Long[(ids.size())]);
    }
}
