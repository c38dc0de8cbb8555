/*
 * Receives the animals to wean from the intent and shows them in a list whose adapter edits each
 * animal's wean weight. On save it writes one wean event per stored animal in a single Realm
 * transaction. The adapter and save share the Animal objects held in animals, so weights typed
 * into rows reach save through them. Save clears focus, looks each animal up by oid, records the
 * event and updates the stored animal, then reports the count and finishes with RESULT_OK. Any
 * exception rolls the whole batch back.
 */
package br.com.calvedex.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import br.com.calvedex.R;
import br.com.calvedex.controller.adapter.WeanEventAdapter;
import br.com.calvedex.model.animal.v2.Animal;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.RealmAutoIncrement;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.calvedex.view.fragment.FabSaveFragment;

import java.util.ArrayList;
import java.util.Date;

/**
 * Weans the animals ChooseAnimalWeanActivity hands over under "animals" (a list of Animal). Each
 * row takes the wean weight, prefilled by WeanEventAdapter from the wean preference; saving writes
 * one WeanEvent per animal and marks it weaned.
 */
public class AnimalWeanActivity extends BaseActivity implements FabSaveFragment.Save {

    /**
     * Shared with WeanEventAdapter: the adapter writes each typed weight into these objects and
     * save reads it back from them. Never null after onCreate; when the extra is absent the list
     * is empty, and save then commits an empty transaction.
     */
    private ArrayList<Animal> animals;
    private ListView lstVwWn;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        animals = extras == null || extras.getSerializable("animals") == null ? new ArrayList<Animal>()
                : (ArrayList<Animal>) extras.getSerializable("animals");

        setContentView(R.layout.animal_wean);
        setTitle(R.string.title_desmame);

        lstVwWn = (ListView) findViewById(R.id.lstVwWn);
        lstVwWn.setAdapter(new WeanEventAdapter(animals));

        invalidateOptionsMenu(new int[]{R.id.action_settings, R.id.action_filter, R.id.action_sanity,
                R.id.action_weighing, R.id.action_body_condition_score, R.id.action_maternal_skill});
    }

    @Override
    public void save() {
        // The adapter stores a typed weight when its field loses focus, so focus is taken away
        // first.
        View focused = getCurrentFocus();
        if (focused != null) {
            focused.clearFocus();
        }

        // There is one transaction for every animal, so if any lookup or write throws,
        // cancelTransaction also discards the events already created for earlier animals.
        try {
            realm.beginTransaction();
            for (Animal animal : animals) {
                // The list holds Animal objects rather than Realm rows, so the stored AnimalRealm
                // is fetched by oid. An oid that is no longer stored is skipped and gets no event.
                AnimalRealm animalRealm = realm.where(AnimalRealm.class).equalTo("oid", Long.valueOf(animal.getOid())).findFirst();
                if (animalRealm == null) {
                    continue;
                }
                // Created inside the transaction with an explicit primary key from
                // RealmAutoIncrement, since createObject needs the key up front.
                ZooEventRealm wean = realm.createObject(ZooEventRealm.class,
                        RealmAutoIncrement.getInstance(realm).getNextIdFromModel(ZooEventRealm.class));
                wean.setType("WeanEvent");
                wean.setDateOfOccurrence(new Date());
                wean.setDesmamaWeight(animal.getWeightWean());
                wean.setAbleToUpload(true);
                // Linked both ways: the event points to its animal and the animal's event list
                // gains the event.
                wean.setAnimalDoEvento(animalRealm);
                animalRealm.getEventos().add(wean);
                animalRealm.setIsWean(true);
                // The wean weight is copied even when null, so a row left blank clears any earlier
                // wean weight on the stored animal.
                animalRealm.setWeightWean(animal.getWeightWean());
                // A wean weight becomes the animal's weight; undoing the wean goes back to the
                // last weighing.
                if (animal.getWeightWean() != null) {
                    animalRealm.setWeight(animal.getWeightWean());
                }
                animalRealm.setAbleToUpload(true);
            }
            realm.commitTransaction();
            // The count is the size of the incoming list.
            Toast.makeText(this, animals.size() + " " + getString(R.string.toast_desmamados), Toast.LENGTH_LONG).show();
            setResult(RESULT_OK);
            finish();
        } catch (Exception e) {
            realm.cancelTransaction();
            e.printStackTrace();
            Toast.makeText(this, R.string.toast_algo_deu_errado, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        // RESULT_CANCELED tells the caller that nothing was weaned.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }
}
