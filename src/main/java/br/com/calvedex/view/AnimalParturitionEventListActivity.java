/*
 * Shows a female's parturition history. onCreate turns the extra into a nullable oid, and the list
 * fragment pulls the ordered events and that oid through getEvents and getAnimalOID. The new
 * button forwards the same oid to the new-parturition screen.
 */
package br.com.calvedex.view;

import android.content.Intent;
import android.os.Bundle;

import br.com.calvedex.R;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.calvedex.view.fragment.AnimalParturitionEventListFragment;
import br.com.calvedex.view.fragment.FabNewFragment;

import io.realm.OrderedRealmCollection;

/**
 * Lists the parturitions of the female whose oid arrives under "ANIMALFEMALEOID"; the button opens
 * AnimalParturitionEventNewActivity (121) and the list fragment opens the edit screen (120).
 */
public class AnimalParturitionEventListActivity extends BaseActivity implements
        FabNewFragment.New,
        AnimalParturitionEventListFragment.GetEvents,
        AnimalParturitionEventListFragment.GetAnimalOID {

    /**
     * Null when the extra is missing or 0, and passed as is to the fragment and the event query.
     */
    private Long animalOID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            animalOID = null;
        } else {
            // A missing key reads as 0, which is treated as no female.
            animalOID = extras.getLong("ANIMALFEMALEOID");
            if (animalOID.intValue() == 0) {
                animalOID = null;
            }
        }

        // Inflating the layout creates the list fragment, which then calls back into getEvents and
        // getAnimalOID.
        setContentView(R.layout.animal_parturition_event_list_activity);
        setTitle(R.string.title_parto_historico);

        invalidateOptionsMenu(new int[]{R.id.action_settings, R.id.action_filter, R.id.action_sanity,
                R.id.action_weighing, R.id.action_body_condition_score, R.id.action_maternal_skill});
    }

    @Override
    public OrderedRealmCollection<ZooEventRealm> getEvents() {
        // The ordering is done by BaseActivity.getOrderedEventsByAnimal, and a null oid is passed
        // to it unchanged.
        return getOrderedEventsByAnimal("ParturitionEvent", animalOID);
    }

    @Override
    public Long getAnimalOID() {
        return animalOID;
    }

    @Override
    public void newRegister() {
        // AnimalParturitionEventNewActivity reads the female as a single long under "ANIMALOID".
        Intent intent = new Intent(this, AnimalParturitionEventNewActivity.class);
        intent.putExtra("ANIMALOID", animalOID);
        // With no onActivityResult override here, the 121 result and the edit screen's 120 result
        // both go to BaseActivity.
        startActivityForResult(intent, 121);
    }
}
