/*
 * Edits one animal lot across three tabs: the lot form, the lot's animals, and a detail view that
 * is refreshed whenever its tab is selected. The lot id comes from the OID extra and reaches the
 * fragments through the callback interfaces, which also supply the lot's animals, search results
 * and male and female counts. Adding animals goes through ChooseAnimalLotActivity under request
 * 100. The chosen ids are then written in an asynchronous Realm transaction that calls
 * removeAnimalFromAllLots for each new animal before adding it to this lot. Saving is delegated to
 * the edit fragment.
 */
package br.com.calvedex.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import br.com.calvedex.R;
import br.com.calvedex.controller.adapter.PageAdapter;
import br.com.calvedex.controller.interfaces.ActionForward;
import br.com.calvedex.controller.interfaces.ActionSave;
import br.com.calvedex.modelRealm.AnimalLotRealm;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.view.fragment.AnimalLotDetailFragment;
import br.com.calvedex.view.fragment.AnimalLotEditFragment;
import br.com.calvedex.view.fragment.AnimalLotFormFragment;
import br.com.calvedex.view.fragment.AnimalSearchBaseFragment;
import br.com.calvedex.view.fragment.AnimalSearchLotFragment;
import br.com.calvedex.view.fragment.AnimalWeightFragment;
import br.com.calvedex.view.fragment.FabNewFragment;
import br.com.calvedex.view.fragment.FabSaveFragment;
import br.com.calvedex.view.fragment.MaleFemaleGraphicFragment;

import com.google.android.material.tabs.TabLayout;

import io.realm.Case;
import io.realm.OrderedRealmCollection;
import io.realm.Realm;

import java.util.Calendar;
import java.util.List;

public class AnimalLotEditActivity extends BaseActivity implements ActionForward, AnimalSearchBaseFragment.GetAnimals,
        AnimalLotFormFragment.GetLotOID,
        AnimalLotFormFragment.GetAnimalLotTypes,
        AnimalSearchLotFragment.GetAnimalLotOID,
        MaleFemaleGraphicFragment.GetCountOfActiveFemales, //Pega a quantidade de femeas ativas no lote
        MaleFemaleGraphicFragment.GetCountOfActiveMales, //Pega a quantidade de machos ativos no lote
        AnimalSearchLotFragment.CallChooseAnimal, //Ação para chamar o chooseAnimal
        FabNewFragment.New, //Ação para novo registro
        FabSaveFragment.Save, //Ação do botão salvar
        AnimalWeightFragment.GetListOfAnimal,
        ActionSave {

    private ViewPager mViewPager;

    private TabLayout tabLayout;

    /**
     * Holds the three fragments in the order added in setupViewPager; the tab listener in onCreate
     * relies on index 2 being the detail fragment.
     */
    private PageAdapter mPageAdapter;

    //region Control Variables
    //Método getLotOID
    private Long oid;
    //endregion

    //region Fragments Instances
    private AnimalLotEditFragment mAnimalLotEditFragment;
    private AnimalSearchLotFragment mSearchAnimalLotFragment;
    private AnimalLotDetailFragment mAnimalLotDetailFragment;
    //endregion

    //region Lifecycle
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.animal_lot_edit_layout);

        mAnimalLotEditFragment = new AnimalLotEditFragment();
        mSearchAnimalLotFragment = new AnimalSearchLotFragment();
        mAnimalLotDetailFragment = new AnimalLotDetailFragment();
        mSearchAnimalLotFragment.setHighLightSelected(true);
        mSearchAnimalLotFragment.setShowAnimalSelectedCounter(false);
        mViewPager = (ViewPager) findViewById(R.id.container);
        setupViewPager(mViewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(mViewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only the detail tab at position 2 is refreshed on selection, so it reloads after
                // animals were added on the animals tab.
                if (tab.getPosition() == 2) {
                    AnimalLotDetailFragment f = (AnimalLotDetailFragment) mPageAdapter.getItem(2);
                    f.refresh();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }


        });

        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            oid = null;
        } else {

            // A missing OID gives 0 from getLong, which is stored as null; getLotOID and
            // getAnimalLotOID both return this value.
            oid = extras.getLong("OID");
            if (oid.intValue() == 0) {
                oid = null;
            }

        }
        setTitle(R.string.alteracao_lote);
        invalidateOptionsMenu(new int[]{R.id.action_settings, R.id.action_filter, R.id.action_sanity,
                R.id.action_weighing, R.id.action_body_condition_score, R.id.action_maternal_skill});
    }

    @Override
    public void finish() {
        super.finish();
        if (realm.isInTransaction()) {
            realm.cancelTransaction();
        }
    }
    //endregion

    //region Helper Methods
    private void setupViewPager(ViewPager viewPager) {
        // The detail fragment is added third, which is the index 2 the tab listener casts to
        // AnimalLotDetailFragment.
        mPageAdapter = new PageAdapter(getSupportFragmentManager());
        mPageAdapter.addFragment(mAnimalLotEditFragment, getString(R.string.title_lote));
        mPageAdapter.addFragment(mSearchAnimalLotFragment, getString(R.string.title_animais));
        mPageAdapter.addFragment(mAnimalLotDetailFragment, getString(R.string.title_detalhe));
        viewPager.setAdapter(mPageAdapter);
    }
    //endregion

    //region Interface Implementations
    //AnimalLotFormFragment.GetLotOID
    @Override
    public Long getLotOID() {
        return oid;
    }

    //AnimalSearchBaseFragment.GetAnimals
    @Override
    public OrderedRealmCollection<AnimalRealm> getAnimals() {
        // Looks the lot up by the current oid and returns its live animal list, or null when no
        // lot matches.
        AnimalLotRealm lote = realm.where(AnimalLotRealm.class).equalTo("oid", oid).findFirst();
        return lote == null ? null : lote.getAnimals();
    }

    @Override
    public OrderedRealmCollection afterTextChanged(String text, String selectedIdentifierType) {
        // Narrows the lot's animals to those with an active identifier whose locator starts with
        // the text, ignoring case, and whose identifier type description equals the selected type;
        // the text "ab" matches the locator "AB12".
        return getAnimals().
                where().
                beginsWith("identifiers.locator", text, Case.INSENSITIVE).
                equalTo("identifiers.active", true).
                equalTo("identifiers.identifierType.description", selectedIdentifierType).
                findAll();
    }

    @Override
    public OrderedRealmCollection afterTextChanged(String text) {
        // The same prefix match without the type filter; the group only brackets the two
        // conditions, which are joined by AND just as without it.
        return getAnimals().
                where().
                beginGroup().
                equalTo("identifiers.active", true).
                beginsWith("identifiers.locator", text, Case.INSENSITIVE).
                endGroup().
                findAll();
    }

    //AnimalLotFormFragment.GetAnimalLotTypes
    //herda de Activity

    //AnimalSearchLotFragment.GetAnimalLotOID
    @Override
    public Long getAnimalLotOID() {
        return oid;
    }

    //MaleFemaleGraphicFragment.GetCountOfActiveFemales
    @Override
    public Long getCountOfActiveFemales() {
        // Both counts are delegated to BaseActivity helpers with this lot's oid.
        return getCountOfActiveFemalesFromLot(this.oid);
    }

    @Override
    public Long getCountOfActiveMales() {
        return getCountOfActiveMalesFromLot(this.oid);
    }

    @Override
    public List<AnimalRealm> getListOfAnimal() {
        // The lot's Realm list is also a List, so the weight fragment gets the same live
        // collection, or null when no lot matches.
        return getAnimals();
    }

    //endregion

    //region Lifecycle Implementations
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mSearchAnimalLotFragment.setAdapter(null);
        mSearchAnimalLotFragment = null;
        mAnimalLotEditFragment = null;
        mAnimalLotDetailFragment = null;
    }
    //endregion

    //region Add Animals
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 is the animal picker started in callChooseAnimal; any result except
        // RESULT_CANCELED that carries extras is treated as a selection, with the chosen ids under
        // OID.
        if (requestCode == 100) {
            if (resultCode != RESULT_CANCELED) {
                if (data != null) {
                    if (data.getExtras() != null) {
                        addAnimals(data.getExtras().getLongArray("OID"));

                    }
                }
            }
        }
    }

    /**
     * The writes run on a Realm background thread, so the lot and the animals are queried again
     * from the transaction's own realm instead of reusing objects from the activity's realm.
     */
    private void addAnimals(final long[] oids) {
        Log.d("LOG", "Início do ADD " + Calendar.getInstance().getTime());
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                AnimalLotRealm mAnimalLotRealm = realm.where(AnimalLotRealm.class).equalTo("oid", oid).findFirst();
                // If the lot no longer exists nothing is written, and onSuccess still shows its
                // toast.
                if (mAnimalLotRealm != null) {
                    AnimalRealm animal;
                    for (int i = 0; i < oids.length; i++) {
                        animal = realm.where(AnimalRealm.class).equalTo("oid", oids[i]).findFirst();
                        // Animals already in this lot are skipped, so a duplicate id adds its
                        // animal only once: for ids {5, 5, 7} with 5 not yet in the lot, 5 is
                        // added on its first pass and skipped on its second, then 7 is added.
                        if (mAnimalLotRealm.getAnimals().indexOf(animal) == -1) {
                            // removeAnimalFromAllLots receives the transaction's realm and runs
                            // before the add; the lot is flagged as able to upload only when at
                            // least one animal was added.
                            removeAnimalFromAllLots(animal, realm);
                            mAnimalLotRealm.getAnimals().add(animal);
                            mAnimalLotRealm.setAbleToUpload(true);
                        }
                    }
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                // Both callbacks run after the transaction ends and only report the outcome by
                // toast and log; the tabs are not refreshed here, and the detail tab reloads the
                // next time it is selected.
                Toast.makeText(AnimalLotEditActivity.this, getString(R.string.toast_fim_add_animais_no_lote), Toast.LENGTH_LONG).show();
                Log.d("LOG", "Fim do ADD SUCCESS" + Calendar.getInstance().getTime());
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                Toast.makeText(AnimalLotEditActivity.this, getString(R.string.toast_algo_deu_errado), Toast.LENGTH_LONG).show();
                Log.d("LOG", "Fim do ADD ERROR" + Calendar.getInstance().getTime());
            }
        });

    }

    //endregion

    @Override
    public void actionForward() {

    }

    @Override
    public void actionSave() {

    }

    //region Fragments Actions
    //AnimalSearchLotFragment.CallChooseAnimal
    @Override
    public void callChooseAnimal() {
        // The picker receives the lot id as OID_LOTE and answers under request 100 with the chosen
        // ids.
        Intent mIntent = new Intent(this, ChooseAnimalLotActivity.class);
        mIntent.putExtra("OID_LOTE", getAnimalLotOID());
        startActivityForResult(mIntent, 100);

    }

    //FabNewFragment.New
    @Override
    public void newRegister() {
        // The new-record button opens the same animal picker, so a new record here means adding
        // animals to the lot.
        callChooseAnimal();
    }

    //FabSaveFragment.Save
    @Override
    public void save() {
        // Saving is left entirely to the lot form fragment; this activity neither sets a result
        // nor closes afterwards.
        mAnimalLotEditFragment.saveAction();
    }
    //endregion

}
