/*
 * Hosts the main screen: a bottom navigation bar swaps a map, dashboard or event-calendar fragment
 * into one container, and the activity also seeds and patches reference data in the local Realm
 * database. On creation it maps the species name stored in preferences onto the repository's
 * current species. It then either wipes and recreates the genus, species, medication-type and
 * participant-type rows and starts a sync (when no download date is recorded), or adds only the
 * missing rows. Connectivity and battery broadcast receivers are registered in onCreate and
 * unregistered in onDestroy, and the fragment shown is rebuilt from the checked tab on every
 * resume. It also answers the event list fragment's requests for a date range and for the events
 * inside it, using the calendar fragment's selected date.
 */
package br.com.calvedex.view;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import br.com.calvedex.R;
import br.com.calvedex.controller.receiver.BatteryLevelReceiver;
import br.com.calvedex.controller.receiver.NetworkStateReceiver;
import br.com.calvedex.controller.util.DeviceHelper;
import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.controller.util.Repository;
import br.com.calvedex.model.MedicationType;
import br.com.calvedex.model.animal.v2.Specie;
import br.com.calvedex.model.property.PersonParticipantType;
import br.com.calvedex.modelRealm.ConfigRealm;
import br.com.calvedex.modelRealm.EspecieRealm;
import br.com.calvedex.modelRealm.GeneroRealm;
import br.com.calvedex.modelRealm.MedicationTypeRealm;
import br.com.calvedex.modelRealm.PersonParticipantTypeRealm;
import br.com.calvedex.modelRealm.RealmAutoIncrement;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.calvedex.view.fragment.DashboardHomeFragment;
import br.com.calvedex.view.fragment.EventCalendarHomeFragment;
import br.com.calvedex.view.fragment.MapHomeFragment;
import br.com.calvedex.view.fragment.ZooEventResumedListFragment;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import io.realm.OrderedRealmCollection;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Calendar;
import java.util.Date;

import org.joda.time.DateTime;

/**
 * MainActivity é a Activity principal do sistema.
 */
public class MainActivity extends BaseActivity
        implements ZooEventResumedListFragment.GetDate,
        ZooEventResumedListFragment.GetZooEvent {

    /**
     * Fragment de Mapa.
     */
    private MapHomeFragment fragmentHome;

    /**
     * Fragment de Dashboard.
     */
    private DashboardHomeFragment fragmentDashboard;

    /**
     * Fragment de Calendário de eventos.
     */
    private EventCalendarHomeFragment fragmentEventCalendarHome;

    /**
     * Tags passed to replace() so a fragment can be found again through findFragmentByTag, as
     * onActivityResult does with the map tag after the cached field is lost.
     */
    private final String DASHBOARDHOMEFRAGMENT_TAG = "dashboardHomeFragment";

    private final String EVENTCALENDARHOMEFRAGMENT_TAG = "eventCalendarHomeFragment";

    private final String MAPHOMEFRAGMENT_TAG = "mapHomeFragment";

    /**
     * Its checked item is the only record of the current tab; updateDashboard reads it to decide
     * which fragment to rebuild.
     */
    private BottomNavigationView bottomNavigationView;

    private FragmentManager fragmentManager;
    /**
     * Reused by each init method, which begins and commits a fresh transaction, so it only ever
     * holds the latest one and carries no state between swaps.
     */
    private FragmentTransaction ft;

    /**
     * Kept so onDestroy unregisters exactly the instances registered here; a field still null
     * means that registration never ran.
     */
    private NetworkStateReceiver nSR = null;
    private BatteryLevelReceiver bLRLow = null;
    private BatteryLevelReceiver bLROk = null;

    /*Android life cycle*/

    /**
     * Método para construção da Activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before the base onCreate, so the flag is already set while the base class runs
        // its own setup.
        this.setShowMenu(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        bottomNavigationView = findViewById(R.id.navigation);
        fragmentManager = getSupportFragmentManager();

        // Each tab rebuilds its fragment into main_container. Returning true lets the navigation
        // view mark the tapped item as checked, which updateDashboard later relies on; an id
        // outside the three cases falls through and changes nothing.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.navigation_home:
                        initMap();
                        break;
                    case R.id.navigation_dashboard:
                        initDashboard();
                        break;
                    case R.id.navigation_event:
                        initEvent();
                        break;
                }
                return true;
            }
        });

        // Compares the stored text with each Specie.getText in turn and sets the first match on
        // the repository. Any other value, including null, falls back to BOVINE. For example a
        // stored value equal to Specie.getText(Specie.EQUINE) fails the ovine, caprine and bovine
        // checks and selects EQUINE.
        Preferences prefs = Preferences.getInstance(MainActivity.this);
        String specieName = prefs.getSpecie();

        if (Specie.getText(Specie.OVINE).equals(specieName)) {
            Repository.setSpecie(Specie.OVINE);
        } else {
            if (Specie.getText(Specie.CAPRINE).equals(specieName)) {
                Repository.setSpecie(Specie.CAPRINE);
            } else {
                if (Specie.getText(Specie.BOVINE).equals(specieName)) {
                    Repository.setSpecie(Specie.BOVINE);
                } else {
                    if (Specie.getText(Specie.EQUINE).equals(specieName)) {
                        Repository.setSpecie(Specie.EQUINE);
                    } else {
                        Repository.setSpecie(Specie.BOVINE);
                    }
                }
            }
        }

        // Verificar se é o primeiro acesso ou não
        if (isTheFirstDownload()) {
            // A first run wipes and reseeds every reference table before syncing, so the sync
            // starts from a known set of rows; later runs only add rows that older databases lack
            // and keep the existing ones and their ids.
            prepareForTheFirstAccess();
            sync();
        } else {
            atualizarTaxonomiaLocal();
            atualizarPessoaParticipanteTipo();
        }

        // These six action ids are handed to the BaseActivity overload of invalidateOptionsMenu.
        int[] items = {
                R.id.action_filter, R.id.action_settings, R.id.action_sanity,
                R.id.action_weighing, R.id.action_body_condition_score,
                R.id.action_maternal_skill
        };
        invalidateOptionsMenu(items);
        registerNetWorkStateReceiver();
        registerBatteryLevelReceiver();

        // FLAG_KEEP_SCREEN_ON stops the display from sleeping while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setTitle("Farmin 1.0.169");
    }

    /**
     * Two receiver instances, one per filter, each listening to a single action:
     * ACTION_BATTERY_LOW for the first and ACTION_BATTERY_OKAY for the second. Both stay in fields
     * so onDestroy can unregister each of them.
     */
    private void registerBatteryLevelReceiver() {
        bLRLow = new BatteryLevelReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BATTERY_LOW);
        registerReceiver(bLRLow, intentFilter);

        bLROk = new BatteryLevelReceiver();
        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction(Intent.ACTION_BATTERY_OKAY);
        registerReceiver(bLROk, intentFilter2);
    }

    /**
     * Listens for the connectivity-change broadcast by its action string; the instance is saved in
     * nSR so onDestroy can unregister it.
     */
    private void registerNetWorkStateReceiver() {
        nSR = new NetworkStateReceiver();
        IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(nSR, intentFilter);
    }

    /**
     * Método responsavel por verificar a necessidade de atualizar a Taxonomia local:
     * <br> garante que os gêneros e espécies bovino e equino existam.
     */
    private void atualizarTaxonomiaLocal() {
        Preferences prefs = Preferences.getInstance(this);
        // Guarded by a preference flag that is set at the end, so the lookups run on launches
        // until one of them completes.
        if (!prefs.isTaxonomiaLocalAtualizada()) {
            // Genus code 3 holds the bovine description. If it is missing, the genus and its
            // single species are created in one transaction, each taking its primary key from
            // RealmAutoIncrement, and the species is linked to that genus.
            GeneroRealm generoTemp = realm.where(GeneroRealm.class).equalTo("code", Long.valueOf(3)).findFirst();
            if (generoTemp == null) {
                realm.beginTransaction();
                generoTemp = realm.createObject(GeneroRealm.class,
                        RealmAutoIncrement.getInstance(realm).getNextIdFromModel(GeneroRealm.class));
                generoTemp.setCode(3L);
                generoTemp.setDescription(Specie.getText(Specie.BOVINE));
                EspecieRealm especieTaurina = realm.createObject(EspecieRealm.class,
                        RealmAutoIncrement.getInstance(realm).getNextIdFromModel(EspecieRealm.class));
                especieTaurina.setCode(Specie.getTaxonomiaID(Specie.BOVINE).longValue());
                especieTaurina.setDescription(Specie.getText(Specie.BOVINE));
                especieTaurina.setGenero(generoTemp);
                realm.commitTransaction();
            }
            // Same check for genus code 5, the equine genus. Only the genus is looked up: an
            // existing genus is left as it is and no species is added for it.
            generoTemp = realm.where(GeneroRealm.class).equalTo("code", Long.valueOf(5)).findFirst();
            if (generoTemp == null) {
                realm.beginTransaction();
                generoTemp = realm.createObject(GeneroRealm.class,
                        RealmAutoIncrement.getInstance(realm).getNextIdFromModel(GeneroRealm.class));
                generoTemp.setCode(5L);
                generoTemp.setDescription(Specie.getText(Specie.EQUINE));
                EspecieRealm especieTaurina = realm.createObject(EspecieRealm.class,
                        RealmAutoIncrement.getInstance(realm).getNextIdFromModel(EspecieRealm.class));
                especieTaurina.setCode(Specie.getTaxonomiaID(Specie.EQUINE).longValue());
                especieTaurina.setDescription(Specie.getText(Specie.EQUINE));
                especieTaurina.setGenero(generoTemp);
                realm.commitTransaction();
            }
            // Reached only after both checks ran without throwing, so a crash part-way leaves the
            // flag false and the checks run again on the next launch.
            prefs.setTaxonomiaLocalAtualizada(true);
        }
    }

    /**
     * Método para inicializar o Fragemnto de Calendário de eventos.
     */
    private void initEvent() {
        // Reuses the cached fragment unless updateDashboard or onDestroy cleared it. replace
        // removes whatever fragment sits in main_container, and commitAllowingStateLoss lets the
        // swap run even after the activity state was saved, at the cost of that swap being lost if
        // the state is later restored.
        if (fragmentEventCalendarHome == null)
            fragmentEventCalendarHome = new EventCalendarHomeFragment();
        ft = fragmentManager.beginTransaction();
        ft.replace(R.id.main_container, fragmentEventCalendarHome, EVENTCALENDARHOMEFRAGMENT_TAG);
        ft.commitAllowingStateLoss();

    }

    /**
     * Método para inicializar o Fragemnto de Dashboard.
     */
    private void initDashboard() {
        // Same flow as initEvent, with the dashboard fragment and its tag.
        if (fragmentDashboard == null)
            fragmentDashboard = new DashboardHomeFragment();
        ft = fragmentManager.beginTransaction();
        ft.replace(R.id.main_container, fragmentDashboard, DASHBOARDHOMEFRAGMENT_TAG);
        ft.commitAllowingStateLoss();
    }

    /**
     * Método para inicializar o Fragemnto de Mapa, se o Google Play Services estiver disponível.
     */
    private void initMap() {
        // When googleServiceAvailable returns false it has already shown a dialog or a toast, and
        // main_container keeps whatever fragment it had.
        if (googleServiceAvailable()) {
            if (fragmentHome == null)
                fragmentHome = new MapHomeFragment();
            ft = fragmentManager.beginTransaction();
            ft.replace(R.id.main_container, fragmentHome, MAPHOMEFRAGMENT_TAG);
            ft.commitAllowingStateLoss();
        }
    }

    private boolean isTheFirstDownload() {
        // Treats the app as never synced when the first ConfigRealm row has no download date.
        // Requires at least one ConfigRealm row to exist, since findFirst returns null on an empty
        // table.
        ConfigRealm configRealm = realm.where(ConfigRealm.class).findFirst();
        return (configRealm.getDateOfLastDownload() == null);
    }

    private void prepareForTheFirstAccess() {
        // All deletes and inserts run in one executeTransaction, so they commit together, or, if
        // the block throws, none of them are applied.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<GeneroRealm> generoList = realm.where(GeneroRealm.class).findAll();
                RealmResults<EspecieRealm> especieList = realm.where(EspecieRealm.class).findAll();
                RealmResults<MedicationTypeRealm> medicationTypeList = realm.where(MedicationTypeRealm.class).findAll();
                RealmResults<PersonParticipantTypeRealm> personParticipantTypeRealms = realm.where(PersonParticipantTypeRealm.class).findAll();

                // Clears every row of the four reference tables, so the rows created below become
                // the only ones and their auto-increment ids are the newest.
                especieList.deleteAllFromRealm();
                generoList.deleteAllFromRealm();
                medicationTypeList.deleteAllFromRealm();
                personParticipantTypeRealms.deleteAllFromRealm();

                // Five genera with codes 1 to 5, described as ovine, caprine, bovine, any and
                // equine. Each createObject call takes its key from RealmAutoIncrement inside this
                // same transaction.
                GeneroRealm generoTemp1 = realm.createObject(GeneroRealm.class,
                        RealmAutoIncrement.getInstance(realm).getNextIdFromModel(GeneroRealm.class));
                generoTemp1.setCode(1L);
                generoTemp1.setDescription(Specie.getText(Specie.OVINE));

                GeneroRealm generoTemp2 = realm.createObject(GeneroRealm.class,
                        RealmAutoIncrement.getInstance(realm).getNextIdFromModel(GeneroRealm.class));
                generoTemp2.setCode(2L);
                generoTemp2.setDescription(Specie.getText(Specie.CAPRINE));

                GeneroRealm generoTemp3 = realm.createObject(GeneroRealm.class,
                        RealmAutoIncrement.getInstance(realm).getNextIdFromModel(GeneroRealm.class));
                generoTemp3.setCode(3L);
                generoTemp3.setDescription(Specie.getText(Specie.BOVINE));

                GeneroRealm generoTemp4 = realm.createObject(GeneroRealm.class,
                        RealmAutoIncrement.getInstance(realm).getNextIdFromModel(GeneroRealm.class));
                generoTemp4.setCode(4L);
                generoTemp4.setDescription(Specie.getText(Specie.ANY));

                GeneroRealm generoTemp5 = realm.createObject(GeneroRealm.class,
                        RealmAutoIncrement.getInstance(realm).getNextIdFromModel(GeneroRealm.class));
                generoTemp5.setCode(5L);
                generoTemp5.setDescription(Specie.getText(Specie.EQUINE));


                // Five species, each storing the taxonomy id from Specie and linked to a genus
                // object. The links do not follow creation order: the equine species points to
                // genus code 5 and the ANY species to genus code 4.
                EspecieRealm especieTemp1 = realm.createObject(EspecieRealm.class,
                        RealmAutoIncrement.getInstance(realm).getNextIdFromModel(EspecieRealm.class));
                especieTemp1.setCode(Specie.getTaxonomiaID(Specie.OVINE).longValue());
                especieTemp1.setDescription(Specie.getText(Specie.OVINE));
                especieTemp1.setGenero(generoTemp1);

                EspecieRealm especieTemp2 = realm.createObject(EspecieRealm.class,
                        RealmAutoIncrement.getInstance(realm).getNextIdFromModel(EspecieRealm.class));
                especieTemp2.setCode(Specie.getTaxonomiaID(Specie.CAPRINE).longValue());
                especieTemp2.setDescription(Specie.getText(Specie.CAPRINE));
                especieTemp2.setGenero(generoTemp2);

                EspecieRealm especieTemp3 = realm.createObject(EspecieRealm.class,
                        RealmAutoIncrement.getInstance(realm).getNextIdFromModel(EspecieRealm.class));
                especieTemp3.setCode(Specie.getTaxonomiaID(Specie.BOVINE).longValue());
                especieTemp3.setDescription(Specie.getText(Specie.BOVINE));
                especieTemp3.setGenero(generoTemp3);

                EspecieRealm especieTemp4 = realm.createObject(EspecieRealm.class,
                        RealmAutoIncrement.getInstance(realm).getNextIdFromModel(EspecieRealm.class));
                especieTemp4.setCode(Specie.getTaxonomiaID(Specie.EQUINE).longValue());
                especieTemp4.setDescription(Specie.getText(Specie.EQUINE));
                especieTemp4.setGenero(generoTemp5);

                EspecieRealm especieTemp5 = realm.createObject(EspecieRealm.class,
                        RealmAutoIncrement.getInstance(realm).getNextIdFromModel(EspecieRealm.class));
                especieTemp5.setCode(Specie.getTaxonomiaID(Specie.ANY).longValue());
                especieTemp5.setDescription(Specie.getText(Specie.ANY));
                especieTemp5.setGenero(generoTemp4);

                // Two medication types whose description is the string form of
                // MedicationType.VACCINE and MedicationType.NORMAL; no code is set for them.
                MedicationTypeRealm medicationTypeRealm = realm.createObject(MedicationTypeRealm.class,
                        RealmAutoIncrement.getInstance(realm).getNextIdFromModel(MedicationTypeRealm.class));
                medicationTypeRealm.setDescricao(String.valueOf(MedicationType.VACCINE));

                medicationTypeRealm = realm.createObject(MedicationTypeRealm.class,
                        RealmAutoIncrement.getInstance(realm).getNextIdFromModel(MedicationTypeRealm.class));
                medicationTypeRealm.setDescricao(String.valueOf(MedicationType.NORMAL));

                // Seven participant types, each storing its text from
                // PersonParticipantType.getText and its numeric id from getPersonParticipantTypeID
                // as a long.
                PersonParticipantTypeRealm personTempType = realm.createObject(PersonParticipantTypeRealm.class,
                        RealmAutoIncrement.getInstance(realm).getNextIdFromModel(PersonParticipantTypeRealm.class));
                personTempType.setDescription(String.valueOf(PersonParticipantType.getText(PersonParticipantType.GRUPO_EMPRESARIAL)));
                personTempType.setCode(PersonParticipantType.getPersonParticipantTypeID(PersonParticipantType.GRUPO_EMPRESARIAL).longValue());

                personTempType = realm.createObject(PersonParticipantTypeRealm.class,
                        RealmAutoIncrement.getInstance(realm).getNextIdFromModel(PersonParticipantTypeRealm.class));
                personTempType.setDescription(String.valueOf(PersonParticipantType.getText(PersonParticipantType.EMPRESA_GRUPO)));
                personTempType.setCode(PersonParticipantType.getPersonParticipantTypeID(PersonParticipantType.EMPRESA_GRUPO).longValue());

                personTempType = realm.createObject(PersonParticipantTypeRealm.class,
                        RealmAutoIncrement.getInstance(realm).getNextIdFromModel(PersonParticipantTypeRealm.class));
                personTempType.setDescription(String.valueOf(PersonParticipantType.getText(PersonParticipantType.PESSOA)));
                personTempType.setCode(PersonParticipantType.getPersonParticipantTypeID(PersonParticipantType.PESSOA).longValue());

                personTempType = realm.createObject(PersonParticipantTypeRealm.class,
                        RealmAutoIncrement.getInstance(realm).getNextIdFromModel(PersonParticipantTypeRealm.class));
                personTempType.setDescription(String.valueOf(PersonParticipantType.getText(PersonParticipantType.USUARIO)));
                personTempType.setCode(PersonParticipantType.getPersonParticipantTypeID(PersonParticipantType.USUARIO).longValue());

                personTempType = realm.createObject(PersonParticipantTypeRealm.class,
                        RealmAutoIncrement.getInstance(realm).getNextIdFromModel(PersonParticipantTypeRealm.class));
                personTempType.setDescription(String.valueOf(PersonParticipantType.getText(PersonParticipantType.CLIENTE)));
                personTempType.setCode(PersonParticipantType.getPersonParticipantTypeID(PersonParticipantType.CLIENTE).longValue());

                personTempType = realm.createObject(PersonParticipantTypeRealm.class,
                        RealmAutoIncrement.getInstance(realm).getNextIdFromModel(PersonParticipantTypeRealm.class));
                personTempType.setDescription(String.valueOf(PersonParticipantType.getText(PersonParticipantType.FORNECEDOR)));
                personTempType.setCode(PersonParticipantType.getPersonParticipantTypeID(PersonParticipantType.FORNECEDOR).longValue());

                personTempType = realm.createObject(PersonParticipantTypeRealm.class,
                        RealmAutoIncrement.getInstance(realm).getNextIdFromModel(PersonParticipantTypeRealm.class));
                personTempType.setDescription(String.valueOf(PersonParticipantType.getText(PersonParticipantType.TRANSPORTADOR)));
                personTempType.setCode(PersonParticipantType.getPersonParticipantTypeID(PersonParticipantType.TRANSPORTADOR).longValue());
            }
        });
    }

    /**
     * Método para sincronização dos dados, caso haja conexão.
     */
    public void sync() {
        // Constructs AsyncDataSync only when DeviceHelper reports a connection; otherwise a long
        // toast asks the user to connect, and no sync object is created.
        if (DeviceHelper.hasConnection(getApplicationContext())) {
            new AsyncDataSync(this, false);
        } else {
            Toast.makeText(getApplicationContext(), R.string.toast_conecte_dispositivo_internet,
                    Toast.LENGTH_LONG)
                    .show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first after onCreate, so the first fragment shown
        // comes from here rather than from onCreate, which calls no init method.
        updateDashboard();
    }

    /**
     * Scans the menu in order and returns the id of the first checked item, or 0 when none is
     * checked; 0 matches no case in updateDashboard, so no fragment is swapped then.
     */
    private int getSelectedItem(BottomNavigationView navigationView) {
        Menu menu = navigationView.getMenu();
        for (int i = 0; i < navigationView.getMenu().size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.isChecked()) {
                return item.getItemId();
            }
        }
        return 0;
    }

    /**
     * Clears the cached fragment before calling its init method, so a new fragment instance
     * replaces the one in main_container instead of the same instance being put back.
     */
    public void updateDashboard() {
        switch (getSelectedItem(bottomNavigationView)) {
            case R.id.navigation_dashboard:
                this.fragmentDashboard = null;
                initDashboard();
                break;
            case R.id.navigation_event:
                this.fragmentEventCalendarHome = null;
                initEvent();
                break;
            case R.id.navigation_home:
                this.fragmentHome = null;
                initMap();
                break;
        }
    }

    /**
     * {@inheritDoc}.... Conforme documentação Android: "Perform any final cleanup before an activity is destroyed"
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // animallTag comes from the base class; its Bluetooth is stopped only when that object
        // exists.
        if (animallTag != null)
            animallTag.stopBluetooth();

        // Drops the references to the fragments, the fragment manager and the last transaction.
        fragmentHome = null;
        fragmentDashboard = null;
        fragmentEventCalendarHome = null;
        fragmentManager = null;
        ft = null;

        // Each receiver is unregistered only when its field was set by the register methods in
        // onCreate.
        if (nSR != null)
            unregisterReceiver(nSR);

        if (bLRLow != null)
            unregisterReceiver(bLRLow);

        if (bLROk != null)
            unregisterReceiver(bLROk);
    }

    /**
     * Returns true only for ConnectionResult.SUCCESS. A user-resolvable error shows the Play
     * Services error dialog with request code 0, and any other error shows a long toast; both
     * failure paths return false.
     */
    public boolean googleServiceAvailable() {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int isAvailable = googleApiAvailability.isGooglePlayServicesAvailable(this);
        if (isAvailable == ConnectionResult.SUCCESS) {
            return true;
        } else if (googleApiAvailability.isUserResolvableError(isAvailable)) {
            Dialog dialog = googleApiAvailability.getErrorDialog(this, isAvailable, 0);
            dialog.show();
        } else {
            Toast.makeText(this, R.string.toast_erro_acessar_services, Toast.LENGTH_LONG).show();
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // REQUEST_CHECK_SETTINGS is handed to the map fragment, and every other code goes to the base
        // class.
        if (requestCode == MapHomeFragment.REQUEST_CHECK_SETTINGS) {
            // Prefers the cached field. After the activity is recreated the field can be null
            // while the fragment still lives in the manager, so it is looked up by its tag; if
            // neither finds it, the result is dropped.
            MapHomeFragment mapFragment = fragmentHome != null ? fragmentHome
                    : (MapHomeFragment) fragmentManager.findFragmentByTag(MAPHOMEFRAGMENT_TAG);
            if (mapFragment != null)
                mapFragment.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Click handler for the hint CheckBox: a checked box means the map hint should not be shown
     * again, so the stored flag is the inverse of the box. The cast requires the view to be a
     * CheckBox; a null view changes nothing.
     */
    public void showTipMap(View view) {
        if (view != null) {
            if (((CheckBox) view).isChecked()) {
                Preferences.getInstance(this).setShowHintMapHome(false);
            } else {
                Preferences.getInstance(this).setShowHintMapHome(true);
            }
        }
    }

    /**
     * Same inverse mapping, stored in the dashboard hint flag.
     */
    public void showTipDashboard(View view) {
        if (view != null) {
            if (((CheckBox) view).isChecked()) {
                Preferences.getInstance(this).setShowHintDashboardHome(false);
            } else {
                Preferences.getInstance(this).setShowHintDashboardHome(true);
            }
        }
    }

    /**
     * Same inverse mapping, stored in the event calendar hint flag.
     */
    public void showTipEvent(View view) {
        if (view != null) {
            if (((CheckBox) view).isChecked()) {
                Preferences.getInstance(this).setShowHintEventCalendar(false);
            } else {
                Preferences.getInstance(this).setShowHintEventCalendar(true);
            }
        }
    }

    /**
     * Hides the map hint overlay and makes llPrncpl clickable again. Either view may be absent
     * from the current layout, so each lookup is null-checked and a missing view is skipped.
     */
    public void disableTipMap(View view) {
        View questionWindowRelativeLayout = findViewById(R.id.hint_map_home);
        if (questionWindowRelativeLayout != null)
            questionWindowRelativeLayout.setVisibility(View.GONE);

        View backView = findViewById(R.id.llPrncpl);
        if (backView != null) {
            backView.setClickable(true);
        }
    }

    /**
     * Same steps as disableTipMap, for the dashboard hint overlay.
     */
    public void disableTipDashboard(View view) {
        View questionWindowRelativeLayout = findViewById(R.id.hint_dashboard_home);

        if (questionWindowRelativeLayout != null)
            questionWindowRelativeLayout.setVisibility(View.GONE);

        View backView = findViewById(R.id.llPrncpl);
        if (backView != null) {
            backView.setClickable(true);
        }
    }

    /**
     * Same steps as disableTipMap, for the event calendar hint overlay.
     */
    public void disableTipEvent(View view) {
        View questionWindowRelativeLayout = findViewById(R.id.hint_event_calendar);
        if (questionWindowRelativeLayout != null)
            questionWindowRelativeLayout.setVisibility(View.GONE);

        View backView = findViewById(R.id.llPrncpl);
        if (backView != null) {
            backView.setClickable(true);
        }
    }

    @Override
    public OrderedRealmCollection<ZooEventRealm> getZooEvents(Date startDate, Date finishDate) {

        // Widens the range to whole days. Hours, minutes and seconds are set to their minimum on
        // the start and to their maximum on the finish, while milliseconds are kept. For example a
        // start at 14:30:15.250 becomes 00:00:00.250, and a finish at 09:00:00.100 becomes
        // 23:59:59.100.
        DateTime startTime = new DateTime(startDate);
        startTime = startTime.hourOfDay().withMinimumValue()
                .minuteOfDay().withMinimumValue()
                .secondOfMinute().withMinimumValue();

        DateTime finishTime = new DateTime(finishDate);
        finishTime = finishTime.hourOfDay().withMaximumValue()
                .minuteOfDay().withMaximumValue()
                .secondOfMinute().withMaximumValue();

        // Keeps events on the farm and species stored in preferences, drops animals whose origin
        // is "Externo" or "E", and limits them to the widened range. distinct on type keeps one
        // event per type, and the result is then sorted ascending by type. The returned
        // RealmResults stays bound to this activity's realm.
        RealmResults<ZooEventRealm> zooEvents = realm.where(ZooEventRealm.class)
                .equalTo("animalDoEvento.farm.code", Preferences.getInstance(MainActivity.this).getFarmCode())
                .notEqualTo("animalDoEvento.origin", "Externo")
                .notEqualTo("animalDoEvento.origin", "E")
                .equalTo("animalDoEvento.genero.description", Preferences.getInstance(MainActivity.this).getSpecie())
                .between("dateOfOccurrence", startTime.toDate(), finishTime.toDate())
                .distinct("type")
                .findAll().sort("type", Sort.ASCENDING);

        return zooEvents;
    }

    @Override
    public Date getStartDate() {
        // Falls back to the current time when the calendar fragment has not been created yet;
        // otherwise uses its selected date.
        return (fragmentEventCalendarHome == null ? Calendar.getInstance().getTime() : fragmentEventCalendarHome.getSelectedDate());
    }

    @Override
    public Date getFinishDate() {
        // Reads the calendar fragment's selected date directly, so it requires
        // fragmentEventCalendarHome to be non-null when called. When both ends give the same date,
        // getZooEvents widens them to that whole day.
        return fragmentEventCalendarHome.getSelectedDate();
    }

    private void atualizarPessoaParticipanteTipo() {
        Preferences pref = Preferences.getInstance(this);
        // Checks each of the seven participant types by code and creates only the missing ones,
        // one transaction each, so existing rows and their ids are kept.
        if (!pref.isPessoaParticipanteTipoAtualizado()) {
            // Cria os tipos de participante que ainda não existem localmente
            PersonParticipantTypeRealm pptRealm = realm.where(PersonParticipantTypeRealm.class)
                    .equalTo("code", PersonParticipantType.getPersonParticipantTypeID(PersonParticipantType.GRUPO_EMPRESARIAL))
                    .findFirst();
            // A missing type gets the next auto-increment id and the same description and code
            // that prepareForTheFirstAccess would give it.
            if (pptRealm == null) {
                realm.beginTransaction();
                pptRealm = realm.createObject(PersonParticipantTypeRealm.class,
                        RealmAutoIncrement.getInstance(realm).getNextIdFromModel(PersonParticipantTypeRealm.class));
                pptRealm.setDescription(String.valueOf(PersonParticipantType.getText(PersonParticipantType.GRUPO_EMPRESARIAL)));
                pptRealm.setCode(PersonParticipantType.getPersonParticipantTypeID(PersonParticipantType.GRUPO_EMPRESARIAL).longValue());
                realm.commitTransaction();
            }

            pptRealm = realm.where(PersonParticipantTypeRealm.class)
                    .equalTo("code", PersonParticipantType.getPersonParticipantTypeID(PersonParticipantType.EMPRESA_GRUPO))
                    .findFirst();
            if (pptRealm == null) {
                realm.beginTransaction();
                pptRealm = realm.createObject(PersonParticipantTypeRealm.class,
                        RealmAutoIncrement.getInstance(realm).getNextIdFromModel(PersonParticipantTypeRealm.class));
                pptRealm.setDescription(String.valueOf(PersonParticipantType.getText(PersonParticipantType.EMPRESA_GRUPO)));
                pptRealm.setCode(PersonParticipantType.getPersonParticipantTypeID(PersonParticipantType.EMPRESA_GRUPO).longValue());
                realm.commitTransaction();
            }

            pptRealm = realm.where(PersonParticipantTypeRealm.class)
                    .equalTo("code", PersonParticipantType.getPersonParticipantTypeID(PersonParticipantType.PESSOA))
                    .findFirst();
            if (pptRealm == null) {
                realm.beginTransaction();
                pptRealm = realm.createObject(PersonParticipantTypeRealm.class,
                        RealmAutoIncrement.getInstance(realm).getNextIdFromModel(PersonParticipantTypeRealm.class));
                pptRealm.setDescription(String.valueOf(PersonParticipantType.getText(PersonParticipantType.PESSOA)));
                pptRealm.setCode(PersonParticipantType.getPersonParticipantTypeID(PersonParticipantType.PESSOA).longValue());
                realm.commitTransaction();
            }

            pptRealm = realm.where(PersonParticipantTypeRealm.class)
                    .equalTo("code", PersonParticipantType.getPersonParticipantTypeID(PersonParticipantType.USUARIO))
                    .findFirst();
            if (pptRealm == null) {
                realm.beginTransaction();
                pptRealm = realm.createObject(PersonParticipantTypeRealm.class,
                        RealmAutoIncrement.getInstance(realm).getNextIdFromModel(PersonParticipantTypeRealm.class));
                pptRealm.setDescription(String.valueOf(PersonParticipantType.getText(PersonParticipantType.USUARIO)));
                pptRealm.setCode(PersonParticipantType.getPersonParticipantTypeID(PersonParticipantType.USUARIO).longValue());
                realm.commitTransaction();
            }

            pptRealm = realm.where(PersonParticipantTypeRealm.class)
                    .equalTo("code", PersonParticipantType.getPersonParticipantTypeID(PersonParticipantType.CLIENTE))
                    .findFirst();
            if (pptRealm == null) {
                realm.beginTransaction();
                pptRealm = realm.createObject(PersonParticipantTypeRealm.class,
                        RealmAutoIncrement.getInstance(realm).getNextIdFromModel(PersonParticipantTypeRealm.class));
                pptRealm.setDescription(String.valueOf(PersonParticipantType.getText(PersonParticipantType.CLIENTE)));
                pptRealm.setCode(PersonParticipantType.getPersonParticipantTypeID(PersonParticipantType.CLIENTE).longValue());
                realm.commitTransaction();
            }

            pptRealm = realm.where(PersonParticipantTypeRealm.class)
                    .equalTo("code", PersonParticipantType.getPersonParticipantTypeID(PersonParticipantType.FORNECEDOR))
                    .findFirst();
            if (pptRealm == null) {
                realm.beginTransaction();
                pptRealm = realm.createObject(PersonParticipantTypeRealm.class,
                        RealmAutoIncrement.getInstance(realm).getNextIdFromModel(PersonParticipantTypeRealm.class));
                pptRealm.setDescription(String.valueOf(PersonParticipantType.getText(PersonParticipantType.FORNECEDOR)));
                pptRealm.setCode(PersonParticipantType.getPersonParticipantTypeID(PersonParticipantType.FORNECEDOR).longValue());
                realm.commitTransaction();
            }

            pptRealm = realm.where(PersonParticipantTypeRealm.class)
                    .equalTo("code", PersonParticipantType.getPersonParticipantTypeID(PersonParticipantType.TRANSPORTADOR))
                    .findFirst();
            if (pptRealm == null) {
                realm.beginTransaction();
                pptRealm = realm.createObject(PersonParticipantTypeRealm.class,
                        RealmAutoIncrement.getInstance(realm).getNextIdFromModel(PersonParticipantTypeRealm.class));
                pptRealm.setDescription(String.valueOf(PersonParticipantType.getText(PersonParticipantType.TRANSPORTADOR)));
                pptRealm.setCode(PersonParticipantType.getPersonParticipantTypeID(PersonParticipantType.TRANSPORTADOR).longValue());
                realm.commitTransaction();
            }

            pref.setTaxonomiaLocalAtualizada(true);
        }
    }
}
