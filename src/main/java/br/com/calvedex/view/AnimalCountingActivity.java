/*
 * Records a head count for one management, whose id arrives in the "ANIMALMANAGEMENTOID" extra. An
 * animal is found either by typing an identifier, handled by afterTextChanged, or by tapping a
 * search result, handled by onClickListener. Both paths go through addAnimalFound, which stores
 * one "CountingEvent" ZooEventRealm linking the animal and the management unless that pair already
 * has one. Afterwards the resume fragment refreshes its counters by calling
 * getTotalOfAnimalsCounted and getTotalOfAnimalsNotCounted. Eligible animals are active, have an
 * origin other than "Externo" or "E", and match the farm code and species stored in Preferences.
 */
package br.com.calvedex.view;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.calvedex.R;
import br.com.calvedex.application.FarminApp;
import br.com.calvedex.controller.interfaces.ActionForward;
import br.com.calvedex.controller.interfaces.ActionSave;
import br.com.calvedex.controller.interfaces.RecyclerViewOnClickListenerFarmin;
import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.ManagementRealm;
import br.com.calvedex.modelRealm.RealmAutoIncrement;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.calvedex.view.fragment.AnimalCountingResumeFragment;
import br.com.calvedex.view.fragment.AnimalSearchBaseFragment;
import br.com.calvedex.view.fragment.AnimalSearchFragment;

import io.realm.Case;
import io.realm.OrderedRealmCollection;
import io.realm.RealmResults;

import java.util.ArrayList;

public class AnimalCountingActivity extends BaseActivity
        implements AnimalSearchBaseFragment.GetAnimals, ActionSave, ActionForward, AnimalCountingResumeFragment.GetAnimalCountingResume, RecyclerViewOnClickListenerFarmin {

    private Long animalManagementOID;
    private AnimalCountingResumeFragment mAnimalCountingResumeFragment;
    private AnimalSearchFragment mAnimalSearchFragment;
    private LinearLayout lnrLytAnmlSrch;
    private TextView txtVwHdrLt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            this.animalManagementOID = null;
        } else {
            // With extras present but no key, getLong yields 0, and the Realm lookups for oid 0
            // then find no management.
            this.animalManagementOID = extras.getLong("ANIMALMANAGEMENTOID");
        }

        setContentView(R.layout.animal_counting_activity);
        lnrLytAnmlSrch = findViewById(R.id.lnrLytAnmlSrch);
        // The search panel starts hidden, and onClickListener hides it again after each pick.
        lnrLytAnmlSrch.setVisibility(View.GONE);
        setTitle(getString(R.string.title_contagem));

        mAnimalCountingResumeFragment = (AnimalCountingResumeFragment) getSupportFragmentManager().findFragmentById(R.id.frm_resume);

        invalidateOptionsMenu(new int[] { R.id.action_settings, R.id.action_filter, R.id.action_sanity,R.id.action_weighing,R.id.action_body_condition_score,R.id.action_maternal_skill });

        mAnimalSearchFragment = (AnimalSearchFragment) getSupportFragmentManager().findFragmentById(R.id.search);
        // Configures the search list for counting: selected rows are highlighted, there is no
        // selection counter and no done or forward actions, and taps are routed to this activity's
        // onClickListener.
        mAnimalSearchFragment.setHighLightSelected(true);
        mAnimalSearchFragment.setShowAnimalSelectedCounter(false);
        mAnimalSearchFragment.getAdapter().setShowActionDone(false);
        mAnimalSearchFragment.getAdapter().setShowActionForward(false);
        mAnimalSearchFragment.getAdapter().setMode(0);
        mAnimalSearchFragment.getAdapter().setRecyclerViewOnClickListenerFarmin(this);
        mAnimalSearchFragment.setShowSoftInputOnFocusForTxtSearch(false);

        txtVwHdrLt = findViewById(R.id.txtVwHdrLt);
        // The header shows either the lot names or the "all" text, as chosen by getNomeDosLotes.
        String nomeDosLotes = FarminApp.getContext().getString(R.string.contagem_lote, getNomeDosLotes());
        txtVwHdrLt.setText(nomeDosLotes);
    }

    @Override
    public void actionForward() {}

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mAnimalCountingResumeFragment = null;
        mAnimalSearchFragment = null;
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
    public void actionSave() {

    }

    @Override
    public OrderedRealmCollection<AnimalRealm> getAnimals() {

        // The search list uses the same filters as getTotalOfAnimals, so with no lots the list
        // size and the total to be counted agree.
        return realm.where(AnimalRealm.class)
                .equalTo("active", true)
                .notEqualTo("origin", "Externo")
                .notEqualTo("origin", "E")
                .equalTo("farm.code", Preferences.getInstance(AnimalCountingActivity.this).getFarmCode())
                .equalTo("genero.description", Preferences.getInstance(AnimalCountingActivity.this).getSpecie())
                .findAll();
    }

    @Override
    public long getAnimalManagementCountOID() {
        return this.animalManagementOID;
    }

    @Override
    public long getTotalOfAnimalsCounted() {
        // The counted total comes from getCountOfAnimalsByAnimalManagementOID in BaseActivity.
        return getCountOfAnimalsByAnimalManagementOID(this.animalManagementOID);
    }

    @Override
    public long getTotalOfAnimalsNotCounted() {
        // For example, lots holding 12 distinct animals with 5 counted events give 12 - 5 = 7 not
        // counted.
        long totalContados = getTotalOfAnimalsCounted();
        long total = getTotalOfAnimalsToBeCounted();
        return total - totalContados;
    }

    private long getTotalOfAnimalsToBeCounted() {
        // An unknown management gives 0. A management with no lots counts every eligible animal
        // through getTotalOfAnimals. Otherwise the distinct animal oids across its lots are
        // counted, without the active, origin, farm or species filters. For example, lot A {1,2,3}
        // and lot B {3,4} give ids [1,2,3,4], so 4.
        ManagementRealm manejoAnimal = realm.where(ManagementRealm.class).equalTo("oid", animalManagementOID).findFirst();
        if (manejoAnimal == null) {
            return 0;
        } else {
            if (manejoAnimal.getAnimalLots() == null || (manejoAnimal.getAnimalLots() != null && manejoAnimal.getAnimalLots().isEmpty())) {
                return getTotalOfAnimals();
            } else {
                ArrayList<Long> ids = new ArrayList<>();
                for (int i = 0; i < manejoAnimal.getAnimalLots().size(); i++) {
                    if (manejoAnimal.getAnimalLots().get(i).getAnimals() != null) {
                        // An animal present in several lots is counted only once.
                        for (int j = 0; j < manejoAnimal.getAnimalLots().get(i).getAnimals().size(); j++) {
                            if (!ids.contains(manejoAnimal.getAnimalLots().get(i).getAnimals().get(j).getOid())) {
                                ids.add(manejoAnimal.getAnimalLots().get(i).getAnimals().get(j).getOid());
                            }
                        }
                    }
                }
                return ids.size();
            }

        }
    }

    private long getTotalOfAnimals() {
        return realm.where(AnimalRealm.class)
                .equalTo("active", true)
                .notEqualTo("origin", "Externo")
                .notEqualTo("origin", "E")
                .equalTo("farm.code", Preferences.getInstance(AnimalCountingActivity.this).getFarmCode())
                .equalTo("genero.description", Preferences.getInstance(AnimalCountingActivity.this).getSpecie())
                .count();
    }

    @Override
    public OrderedRealmCollection afterTextChanged(String text, String managementModelOID) {
        // The second argument is compared with the identifier type description, and the locator
        // match ignores case.
        RealmResults<AnimalRealm> results = realm.where(AnimalRealm.class)
                .equalTo("active", true)
                .notEqualTo("origin", "Externo")
                .notEqualTo("origin", "E")
                .equalTo("identifiers.locator", text, Case.INSENSITIVE)
                .equalTo("identifiers.active", true)
                .equalTo("identifiers.identifierType.description", managementModelOID)
                .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                .findAll();

        // An animal is counted automatically only on exactly one match. With zero or several
        // matches the results are just returned for the list, so the user has to pick. The
        // counters refresh even when the animal had already been counted, in which case they do
        // not change.
        if (results != null && results.size() == 1) {
            AnimalRealm mAnimalRealm = results.get(0);
            addAnimalFound(mAnimalRealm);
            mAnimalCountingResumeFragment.updateCounterOfAnimalsCounted();
            mAnimalCountingResumeFragment.updateCounterOfAnimalsNotCounted();
        }
        return results;
    }

    @Override
    public OrderedRealmCollection afterTextChanged(String text) {
        // Same lookup without the identifier type restriction. The locator and active conditions
        // are grouped together.
        RealmResults<AnimalRealm> results = realm.where(AnimalRealm.class)
                .equalTo("active", true)
                .notEqualTo("origin", "Externo")
                .notEqualTo("origin", "E")
                .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                .beginGroup()
                .equalTo("identifiers.active", true)
                .equalTo("identifiers.locator", text, Case.INSENSITIVE)
                .endGroup()
                .findAll();

        if (results != null && results.size() == 1) {
            AnimalRealm mAnimalRealm = results.get(0);
            addAnimalFound(mAnimalRealm);
            mAnimalCountingResumeFragment.updateCounterOfAnimalsCounted();
            mAnimalCountingResumeFragment.updateCounterOfAnimalsNotCounted();
        }
        return results;
    }

    private void addAnimalFound(AnimalRealm mAnimalRealm) {
        // Writes nothing if this animal already has a counting event for this management.
        if (isValidToPersist(mAnimalRealm)) {
            try {
                realm.beginTransaction();

                // If the management is not found, the transaction was begun but nothing is
                // committed, and the finally block cancels it.
                final ManagementRealm mManagementRealm = realm.where(ManagementRealm.class).equalTo("oid", this.animalManagementOID).findFirst();
                if (mManagementRealm != null) {
                    // Both the management and the animal are flagged for upload, because each
                    // gains a link to the new event.
                    mManagementRealm.setAbleToUpload(true);

                    ZooEventRealm eventoDeContagem = realm.createObject(ZooEventRealm.class, RealmAutoIncrement.getInstance(realm).getNextIdFromModel(ZooEventRealm.class));
                    eventoDeContagem.setType("CountingEvent");
                    eventoDeContagem.setManejo(mManagementRealm);
                    // The occurrence date is copied from the event's own registry date, so a count
                    // occurs when it is recorded.
                    eventoDeContagem.setDateOfOccurrence(eventoDeContagem.getDateOfRegistry());
                    eventoDeContagem.setAbleToUpload(true);
                    eventoDeContagem.setAnimalDoEvento(mAnimalRealm);
                    // The event is linked from both sides: the management's zooEvents and the
                    // animal's eventos.
                    mManagementRealm.getZooEvents().add(eventoDeContagem);

                    mAnimalRealm.getEventos().add(eventoDeContagem);

                    mAnimalRealm.setAbleToUpload(true);

                    realm.commitTransaction();
                    Toast.makeText(this, getString(R.string.toast_contagem_registrada), Toast.LENGTH_LONG).show();
                }
            } catch (Exception ex) {
                realm.cancelTransaction();
                ex.printStackTrace();
                Toast.makeText(this, R.string.toast_algo_deu_errado, Toast.LENGTH_LONG).show();
            } finally {
                // After the catch has cancelled, isInTransaction is false, so this only ends the
                // transaction left open when no management was found.
                if (realm.isInTransaction()) {
                    realm.cancelTransaction();
                }
            }
        }
    }

    private boolean isValidToPersist(AnimalRealm mAnimalRealm) {
        // Returns false when an active CountingEvent already exists for this animal and
        // management. For example, scanning the same tag twice stores one event and shows the
        // toast only the first time.
        if (!realm.where(ZooEventRealm.class).equalTo("animalDoEvento.oid", mAnimalRealm.getOid()).equalTo("type", "CountingEvent").equalTo("active", true).equalTo("manejo.oid", this.animalManagementOID).findAll().isEmpty()) {
            return false;
        }
        return true;
    }

    @Override
    public void onClickListener(View view, int position) {
        // The tapped row's oid is used to reload the animal from Realm before it is counted.
        Long oid = mAnimalSearchFragment.getAdapter().getItem(position).getOid();
        AnimalRealm mAnimal = realm.where(AnimalRealm.class).equalTo("oid", oid).findFirst();
        addAnimalFound(mAnimal);
        lnrLytAnmlSrch.setVisibility(View.GONE);
        mAnimalCountingResumeFragment.updateCounterOfAnimalsCounted();
        mAnimalCountingResumeFragment.updateCounterOfAnimalsNotCounted();
    }

    private String getNomeDosLotes() {
        // Returns the "all" text when the management is missing or has no lots. Otherwise it joins
        // the lot names with the comma and white-space resources, appending the separator only
        // while i + 1 < size. With three lots, that means after the first and second names only.
        ManagementRealm manejo = realm.where(ManagementRealm.class).equalTo("oid", animalManagementOID).findFirst();
        if (manejo == null || (manejo.getAnimalLots() == null || (manejo.getAnimalLots() != null && manejo.getAnimalLots().isEmpty()))) {
            return FarminApp.getContext().getString(R.string.all);
        } else {
            StringBuilder loteStr = new StringBuilder();
            for (int i = 0; i < manejo.getAnimalLots().size(); i++) {
                loteStr.append(manejo.getAnimalLots().get(i).getName());
                if (i + 1 < manejo.getAnimalLots().size()) {
                    loteStr.append(FarminApp.getContext().getString(R.string.comma));
                    loteStr.append(FarminApp.getContext().getString(R.string.white_space));
                }
            }
            return loteStr.toString();
        }
    }
}
