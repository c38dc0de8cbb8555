/*
 * Serves as the shared base for the app's screens. It opens a Realm on the UI thread in onCreate
 * and closes it in onDestroy, and it offers query helpers that scope animals, lots, events and
 * catalogs to the farm code and species read from Preferences on each call. When a subclass calls
 * setContentView, the toolbar is installed, and for MainActivity alone the account header and
 * navigation drawer are built once; drawer clicks start other screens, sync, backup or restore.
 * Toolbar actions read the animal OIDs set through setArrayOfAnimalOID and pick an event screen by
 * how many animals are selected and by fast-mode preferences. The profile photo flow runs from the
 * header image click through permission checks, the photo dialog and the camera or gallery, then
 * back through onActivityResult to the stored user and the header.
 */
package br.com.calvedex.view;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import br.com.calvedex.R;
import br.com.calvedex.controller.action.AuthorizationAction;
import br.com.calvedex.controller.rfid.RFIDAnimallTagBluetooth;
import br.com.calvedex.controller.util.DeviceHelper;
import br.com.calvedex.controller.util.ImageHelper;
import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.controller.util.Repository;
import br.com.calvedex.exception.InvalidBackupFileExtensionException;
import br.com.calvedex.model.animal.v2.Animal;
import br.com.calvedex.model.animal.v2.Breed;
import br.com.calvedex.model.animal.v2.Specie;
import br.com.calvedex.model.history.MatingSituation;
import br.com.calvedex.model.party.User;
import br.com.calvedex.model.property.PersonParticipantType;
import br.com.calvedex.modelRealm.AnimalLotRealm;
import br.com.calvedex.modelRealm.AnimalLotTypeRealm;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.BreedRealm;
import br.com.calvedex.modelRealm.CategoryRealm;
import br.com.calvedex.modelRealm.ConfigRealm;
import br.com.calvedex.modelRealm.FarmRealm;
import br.com.calvedex.modelRealm.IdentifierRealm;
import br.com.calvedex.modelRealm.IdentifierTypeRealm;
import br.com.calvedex.modelRealm.ManagementRealm;
import br.com.calvedex.modelRealm.MedicationRealm;
import br.com.calvedex.modelRealm.OneSignalNotificationRealm;
import br.com.calvedex.modelRealm.OutputTypeRealm;
import br.com.calvedex.modelRealm.ParturitionTypeRealm;
import br.com.calvedex.modelRealm.PathologyRealm;
import br.com.calvedex.modelRealm.PersonRealm;
import br.com.calvedex.modelRealm.UserRealm;
import br.com.calvedex.modelRealm.WeighingTypeRealm;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.calvedex.view.dialog.DialogPhotoFragmentNew;
import br.com.calvedex.view.util.ImageUtil;
import br.com.calvedex.view.util.RealmBackupRestore;
import br.com.calvedex.view.util.ZooEventUtil;

import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.holder.BadgeStyle;
import com.mikepenz.materialdrawer.holder.StringHolder;
import com.mikepenz.materialdrawer.model.ExpandableDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.ProfileDrawerItem;
import com.mikepenz.materialdrawer.model.SecondaryDrawerItem;
import com.mikepenz.materialdrawer.model.SectionDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IProfile;
import com.rengwuxian.materialedittext.MaterialEditText;

import fr.ganfra.materialspinner.MaterialSpinner;

import io.realm.OrderedRealmCollection;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.joda.time.DateTime;

/**
 * Subclasses extend this instead of AppCompatActivity. It also receives the photo dialog's choice
 * through DialogPhotoListener, so any subclass that shows DialogPhotoFragmentNew gets camera or
 * gallery handling from onFinishPhotoDialog.
 */
public class BaseActivity extends AppCompatActivity implements DialogPhotoFragmentNew.DialogPhotoListener {

    /**
     * Set from R.id.toolbar in afterSetContentView. It stays null on layouts without that view,
     * and then the action bar and drawer toggle setup are skipped.
     */
    private Toolbar toolbar = null;
    /**
     * Chooses between a usable drawer and an up arrow. It is read only while the drawer is being
     * built inside setContentView.
     */
    private boolean showMenu = false;
    /**
     * Kept from onCreate so the overridden setContentView can pass it to the drawer and header
     * builders, which restore their state from it.
     */
    private Bundle savedInstanceState;
    /**
     * Opened with the default configuration in onCreate and closed in onDestroy. Every query
     * helper below runs on it, so their results belong to the UI thread and are unusable after
     * onDestroy.
     */
    protected Realm realm;
    private InputMethodManager imm;
    /**
     * Badge TextView inside the notifications action view, looked up in onCreateOptionsMenu. It is
     * null until the menu exists, which makes updateCounterOfNotificationNotRead do nothing before
     * then.
     */
    private TextView mNotificationCounter;
    private TextView mFilterCounter;
    /**
     * Profile shown in the header, set by getProfiles and by a header image click. It is non-null
     * only when the header was built, so the profile update methods use it as their guard.
     */
    private IProfile profileSelected;
    /**
     * Built once by getProfiles and reused on later calls. It holds at most the single profile of
     * the first stored user.
     */
    private ArrayList<IProfile> profiles;
    private AccountHeader headerNavigationLeft;
    /**
     * Famacha item kept outside the drawer's list, so setupItemsByContext can remove and re-insert
     * the same instance each time the drawer opens.
     */
    private PrimaryDrawerItem primaryDrawerItemFamacha;
    private Drawer navigationDrawerLeft;
    /**
     * Menu item ids to hide. They are stored by invalidateOptionsMenu(int...) and applied on each
     * onCreateOptionsMenu until replaced.
     */
    private int[] actionID;
    /**
     * When true, finish clears the static Repository.oids; a subclass sets it to false to leave
     * that shared value in place.
     */
    protected boolean cleanRepository = true;

    /**
     * Bluetooth RFID reader, created in afterSetContentView when the preferences select it. It is
     * reconnected on every onResume and receives every activity result.
     */
    protected RFIDAnimallTagBluetooth animallTag;

    /**
     * Tooltip view set by subclasses. While it is non-null and not GONE, the soft keyboard helpers
     * do nothing; INVISIBLE still counts as shown.
     */
    protected View toolHintLayout = null;

    /**
     * OIDs of the animals the toolbar actions work on, set by subclasses through
     * setArrayOfAnimalOID. A null or empty array makes those actions do nothing.
     */
    private long[] animals;

    /**
     * Filled in onCreate from the camera system feature; getPhotoForHeader does nothing on devices
     * without a camera.
     */
    public boolean deviceHasCamera;
    /**
     * Absolute path of the last photo file. It is set by createImageFile before the camera starts,
     * or from getFullPath after a gallery pick, and then read by updateUser.
     */
    public String mCurrentPhotoPath;
    /**
     * Content URI from FileProvider for the pending camera photo, handed to the camera app as
     * EXTRA_OUTPUT.
     */
    public Uri photoURI = null;

    public void setShowMenu(Boolean aShowMenu) {
        showMenu = aShowMenu;
    }

    /**
     * Opens the Realm right after the superclass call, so subclasses can query it once
     * super.onCreate returns. savedInstanceState is stored because setContentView, which builds
     * the drawer, receives no bundle.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        realm = Realm.getDefaultInstance();
        this.savedInstanceState = savedInstanceState;
        deviceHasCamera = getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    /**
     * The menu resource is inflated only into an empty menu, so items already in the menu are
     * kept. The code then expects an action_notifications item whose action view is a
     * RelativeLayout holding badge_notification, and afterward hides the ids stored by
     * invalidateOptionsMenu(int...).
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (menu != null) {
            if (menu.size() == 0) {
                getMenuInflater().inflate(R.menu.menu_toolbar, menu);
            }
        }
        // Grabbing the badge view here lets updateCounterOfNotificationNotRead set the count at
        // once, and again on each onResume of MainActivity.
        mNotificationCounter = (TextView) ((RelativeLayout) menu.findItem(R.id.action_notifications).getActionView()).findViewById(R.id.badge_notification);
        updateCounterOfNotificationNotRead();

        // For example, after invalidateOptionsMenu(R.id.action_filter) the filter item is hidden
        // every time the menu is rebuilt.
        if (actionID != null) {
            for (int i = 0; i < actionID.length; i++) {
                MenuItem item = menu.findItem(actionID[i]);
                // Ids not present in this menu return null and are ignored.
                if (item != null) {
                    item.setVisible(false);
                }
            }
        }

        return true;
    }

    /**
     * A null counter or null total leaves the badge alone. A total of 12 shows "12". A total of 0
     * sets the text to "0" but hides it with INVISIBLE, which keeps its space in the toolbar.
     */
    protected void updateCounterOfAnimalsFound(Integer totalCount){
        if(mFilterCounter != null && totalCount != null) {
            mFilterCounter.setText(totalCount.toString());
            mFilterCounter.setVisibility(totalCount > 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Handles the toolbar actions. Each event action needs a non-empty OID array from
     * setArrayOfAnimalOID; when the array is null or empty the action does nothing but still
     * returns true. Request codes 129, 110, 136 and 141 mark the sanity, weighing, body condition
     * and maternal skill screens when they report back. Other ids go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Read once up front; every case below checks it for null and length on its own.
        long[] oidOfAnimal = getArrayOfAnimalOID();
        Intent it;

        switch (item.getItemId()) {
            case R.id.action_notifications:
                callActivity(NotificationActivity.class);
                return true;
            case R.id.action_filter:
                callActivity(AnimalFilterActivity.class);
                return true;
            case R.id.action_sanity:

                // Sanity chooses among three screens. With fast mode on and two medicines selected
                // in Preferences, AnimalSanityEventNewActivity gets both medicine OIDs; fast mode
                // with none selected falls back to ChooseMedicineActivity. Without fast mode,
                // three animals go to ChooseMedicineActivity and one animal goes to
                // AnimalSanityEventListActivity.
                if (oidOfAnimal != null && oidOfAnimal.length > 0) {
                    if (Preferences.getInstance(this).isUseFastSanityMode()) {
                        OrderedRealmCollection<MedicationRealm> listMedicine = getSelectedMedicines();
                        if (listMedicine != null && listMedicine.size() > 0) {
                            // The array holds each medicine's oid, while getSelectedMedicines
                            // matched the medicines by code.
                            long[] oidOfMedicine = new long[listMedicine.size()];
                            for (int i = 0; i < listMedicine.size(); i++) {
                                oidOfMedicine[i] = listMedicine.get(i).getOid();
                            }
                            it = new Intent(this, AnimalSanityEventNewActivity.class);
                            it.putExtra("MEDICINEOID", oidOfMedicine);
                        } else {
                            it = new Intent(this, ChooseMedicineActivity.class);
                        }
                    } else if (oidOfAnimal.length > 1) {
                        it = new Intent(this, ChooseMedicineActivity.class);
                    } else {
                        it = new Intent(this, AnimalSanityEventListActivity.class);
                    }
                    // Every branch above has set the intent, so all three screens receive the
                    // animal OIDs and report back under 129.
                    it.putExtra("ANIMALOID", oidOfAnimal);
                    startActivityForResult(it, 129);
                }


                return true;

            case R.id.action_weighing:
                // Several animals always open the new-event screen, whatever the fast-mode
                // preference. A single animal opens it only in fast mode and otherwise goes to the
                // event list.
                if (oidOfAnimal != null && oidOfAnimal.length > 0) {
                    if (oidOfAnimal.length > 1) {
                        it = new Intent(this, AnimalWeighingEventNewActivity.class);
                        it.putExtra("ANIMALOID", oidOfAnimal);
                        startActivityForResult(it, 110);
                    } else {
                        if (Preferences.getInstance(this).isUseFastWeighingMode()) {
                            it = new Intent(this, AnimalWeighingEventNewActivity.class);
                            it.putExtra("ANIMALOID", oidOfAnimal);
                            startActivityForResult(it, 110);
                        } else {
                            it = new Intent(this, AnimalWeighingEventListActivity.class);
                            it.putExtra("ANIMALOID", oidOfAnimal);
                            // The list screen is started without a result, so no 110 result comes
                            // back on this path.
                            startActivity(it);
                        }
                    }

                }
                return true;

            case R.id.action_body_condition_score:
                if (oidOfAnimal != null && oidOfAnimal.length > 0) {

                    // Same rule as weighing, with the body condition fast-mode preference and
                    // request code 136.
                    if (oidOfAnimal.length > 1) {
                        it = new Intent(this, AnimalBodyConditionScoreEventNewActivity.class);
                        it.putExtra("ANIMALOID", oidOfAnimal);
                        startActivityForResult(it, 136);
                    } else {

                        if (Preferences.getInstance(this).isUseFastBodyConditionScoreMode()) {
                            it = new Intent(this, AnimalBodyConditionScoreEventNewActivity.class);
                            it.putExtra("ANIMALOID", oidOfAnimal);
                            startActivityForResult(it, 136);
                        } else {
                            it = new Intent(this, AnimalBodyConditionScoreEventListActivity.class);
                            it.putExtra("ANIMALOID", oidOfAnimal);
                            startActivity(it);
                        }
                    }
                }
                return true;

            case R.id.action_maternal_skill:
                if (oidOfAnimal != null && oidOfAnimal.length > 0) {
                    // Same rule again for maternal skill, with its own fast-mode preference and
                    // request code 141.
                    if (oidOfAnimal.length > 1) {
                        it = new Intent(this, AnimalMaternalSkillEventNewActivity.class);
                        it.putExtra("ANIMALOID", oidOfAnimal);
                        startActivityForResult(it, 141);
                    } else {
                        if (Preferences.getInstance(this).isUseFastMaternalSkillScoreMode()) {
                            it = new Intent(this, AnimalMaternalSkillEventNewActivity.class);
                            it.putExtra("ANIMALOID", oidOfAnimal);
                            startActivityForResult(it, 141);
                        } else {
                            it = new Intent(this, AnimalMaternalSkillEventListActivity.class);
                            it.putExtra("ANIMALOID", oidOfAnimal);
                            startActivity(it);
                        }
                    }
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Every subclass that sets its layout by resource id passes through here, so toolbar, drawer
     * and RFID setup happen once the views exist. Layouts set through other setContentView
     * overloads skip afterSetContentView.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        afterSetContentView(savedInstanceState);
    }

    /**
     * The toolbar becomes the support action bar when present. For MainActivity only, and only
     * while headerNavigationLeft is still null, the account header and drawer are built from the
     * stored user and farms; other screens get no drawer. Last, the RFID reader is created if it
     * is enabled and not already held.
     */
    protected void afterSetContentView(Bundle savedInstanceState) {

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Must follow the findViewById above, since fitSystemWindows does nothing while toolbar is
        // null.
        fitSystemWindows();

        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
        }

        if (headerNavigationLeft == null) {
            if (this instanceof MainActivity) {
                // getProfiles also sets profileSelected as a side effect, and the later profile
                // updates rely on it.
                ArrayList<IProfile> localProfiles = getProfiles();
                IProfile[] accountArray = new IProfile[localProfiles.size()];

                // toArray fills the pre-sized array, because the header builder takes its profiles
                // as an array.
                accountArray = localProfiles.toArray(accountArray);
                // Create the AccountHeader
                headerNavigationLeft = new AccountHeaderBuilder()
                        .withSelectionListEnabledForSingleProfile(false)
                        .withCloseDrawerOnProfileListClick(true)
                        .withActivity(this)
                        .withCompactStyle(true)
                        .withHeaderBackground(R.drawable.bg_profile)
                        .withSavedInstance(savedInstanceState)
                        .withThreeSmallProfileImages(false)
                        .withHeightRes(R.dimen.header_account_height)
                        .addProfiles(accountArray)
                        .withOnAccountHeaderListener(new AccountHeader.OnAccountHeaderListener() {
                            @Override
                            public boolean onProfileChanged(View view, IProfile profile, boolean currentProfile) {
                                return true;
                            }
                        })
                        .withOnAccountHeaderProfileImageListener(new AccountHeader.OnAccountHeaderProfileImageListener() {
                            @Override
                            public boolean onProfileImageClick(View view, IProfile profile, boolean current) {

                                // Remembering the clicked profile lets updateProfileUserPhoto
                                // change that profile when the camera or gallery result arrives.
                                profileSelected = profile;

                                // Starts the photo flow: the permission check, then the photo
                                // dialog, then onFinishPhotoDialog picks the camera or the
                                // gallery.
                                getPhotoForHeader();

                                return true;
                            }

                            @Override
                            public boolean onProfileImageLongClick(View view, IProfile profile, boolean current) {
                                return false;
                            }
                        })
                        .build();

                // Built after the header, because withAccountHeader attaches the header created
                // above.
                navigationDrawerLeft = new DrawerBuilder()
                        .withOnDrawerListener(new Drawer.OnDrawerListener() {
                            @Override
                            public void onDrawerSlide(View view, float v) {

                            }

                            @Override
                            public void onDrawerOpened(View view) {
                                // Re-evaluated on each opening, since the species in Preferences
                                // can change while the activity lives.
                                setupItemsByContext();
                            }

                            @Override
                            public void onDrawerClosed(View view) {

                            }

                        })
                        .withActivity(this)
                        .withToolbar(toolbar)
                        .withHasStableIds(true)
                        .withAccountHeader(headerNavigationLeft) // set the AccountHeader we created earlier for the header
                        .withOnDrawerNavigationListener(new Drawer.OnDrawerNavigationListener() {
                            @Override
                            public boolean onNavigationClickListener(View clickedView) {
                                // Navigation icon clicks handled here finish the screen instead of
                                // toggling the drawer; returning true marks them as handled.
                                finish();
                                return true;
                            }
                        })
                        .withSavedInstance(savedInstanceState)
                        .withActionBarDrawerToggleAnimated(true)
                        .withCloseOnClick(true)
                        .withDrawerGravity(Gravity.LEFT)
                        .withSelectedItem(-1)
                        .addDrawerItems(
                                new ExpandableDrawerItem()
                                        .withIdentifier(100)
                                        .withArrowColorRes(R.color.accent)
                                        .withSelectable(true)
                                        .withName(getText(R.string.title_farm).toString()).withIcon(R.drawable.ic_placeholder_24)
                                        .withSubItems(
                                                getListOfSecundaryItensForFarmItem()
                                        ).withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                                    @Override
                                    public boolean onItemClick(View view, int i, IDrawerItem iDrawerItem) {

                                        // When the farm group reports itself expanded, the current
                                        // farm is marked selected again among its sub items.
                                        if (iDrawerItem.isExpanded()) {
                                            updateSelectedFarm(iDrawerItem);
                                        }
                                        // Returning false lets the drawer's other click handling
                                        // go on.
                                        return false;
                                    }
                                }),
                                //GESTOR
                                new SectionDrawerItem().withName(getString(R.string.navigation_drawer_gestor)).withIdentifier(200),
                                getPrimaryDrawerItem(R.drawable.ic_folder_24, getText(R.string.ficha_individual).toString()).withIdentifier(101),
                                getPrimaryDrawerItem(R.drawable.ic_tag_24, getText(R.string.identificacao_animal).toString()).withIdentifier(102),
                                getPrimaryDrawerItem(R.drawable.ic_calendar_event_realized_24, getText(R.string.eventos_zootec).toString()).withIdentifier(103),
                                getPrimaryDrawerItem(R.drawable.ic_type_lot_24, getText(R.string.title_tipo_lote).toString()).withIdentifier(104),
                                getPrimaryDrawerItem(R.drawable.ic_fence_24, getText(R.string.title_lote).toString()).withIdentifier(105),
                                getPrimaryDrawerItem(R.drawable.ic_report_24, getText(R.string.relatorios).toString()).withIdentifier(106),

                                //MOVIMENTACAO
                                new SectionDrawerItem().withName(getString(R.string.navigation_drawer_movimentacoes)).withIdentifier(201),
                                getPrimaryDrawerItem(R.drawable.ic_entrance_24, getText(R.string.entrada).toString()).withIdentifier(107),
                                getPrimaryDrawerItem(R.drawable.ic_file_fast_24, getText(R.string.entrada_rapida).toString()).withIdentifier(108),
                                getPrimaryDrawerItem(R.drawable.ic_out_24, getText(R.string.saida).toString()).withIdentifier(109),
                                getPrimaryDrawerItem(R.drawable.ic_skull_24, getText(R.string.morte).toString()).withIdentifier(110),
                                getPrimaryDrawerItem(R.drawable.ic_management_count_24, getText(R.string.contagem).toString()).withIdentifier(129),

                                //PRODUCAO
                                new SectionDrawerItem().withName(getString(R.string.navigation_drawer_producao)).withIdentifier(202),
                                getPrimaryDrawerItem(R.drawable.ic_scissors_fine_24, getText(R.string.castracao).toString()).withIdentifier(111),
                                getPrimaryDrawerItem(R.drawable.ic_baby_bottle_24, getText(R.string.desmame).toString()).withIdentifier(112),
                                getPrimaryDrawerItem(R.drawable.ic_weight_24, getText(R.string.case_pesagem).toString()).withIdentifier(113),
                                getPrimaryDrawerItem(R.drawable.ic_cow_meat_24, getText(R.string.abate).toString()).withIdentifier(114),
                                getPrimaryDrawerItem(R.drawable.ic_maternal_skill_24, getText(R.string.habilidadeMaterna).toString()).withBadgeStyle(new BadgeStyle().withTextColor(Color.WHITE).withColorRes(R.color.colorAccent)).withIdentifier(131),

                                //REPRODUCAO
                                new SectionDrawerItem().withName(getString(R.string.navigation_drawer_reproducao)).withIdentifier(203),
                                getPrimaryDrawerItem(R.drawable.ic_gender_24, getText(R.string.case_cobertura).toString()).withIdentifier(115),
                                getPrimaryDrawerItem(R.drawable.ic_stethoscope_24, getText(R.string.resultado_de_cobertura).toString()).withIdentifier(116),
                                getPrimaryDrawerItem(R.drawable.ic_star_24, getText(R.string.parto).toString()).withIdentifier(117),
                                getPrimaryDrawerItem(R.drawable.ic_abortion_24, getText(R.string.aborto).toString()).withIdentifier(118),

                                //SANIDADE
                                new SectionDrawerItem().withName(getString(R.string.navigation_drawer_sanidade)).withIdentifier(204),
                                getPrimaryDrawerItem(R.drawable.ic_medicine_box_24, getText(R.string.sanidade).toString()).withIdentifier(119),
                                getPrimaryDrawerItem(R.drawable.ic_body_condition_score_24, getText(R.string.controleDeEscore).toString()).withIdentifier(128),

                                // FAMACHA ONLY FOR CAPRINOS AND OVINOS
                                primaryDrawerItemFamacha = getPrimaryDrawerItem(R.drawable.ic_eye_24, getText(R.string.controleDeVerminose).toString()).withIdentifier(120),

                                //Geral
                                new SectionDrawerItem().withName(getString(R.string.navigation_drawer_geral)).withIdentifier(205),
                                getPrimaryDrawerItem(R.drawable.ic_settings_fine_24, getText(R.string.configuracao).toString()).withIdentifier(121),
                                getPrimaryDrawerItem(R.drawable.ic_backup_database_24, getText(R.string.backup_data_base).toString()).withIdentifier(126),
                                getPrimaryDrawerItem(R.drawable.ic_restore_database_24, getText(R.string.restore_data_base).toString()).withIdentifier(127),
                                getPrimaryDrawerItem(R.drawable.ic_information_24, getText(R.string.informacao).toString()).withIdentifier(122),
                                getPrimaryDrawerItem(R.drawable.ic_sync_fin_24, getText(R.string.sincronizar).toString()).withIdentifier(123),
                                getPrimaryDrawerItem(R.drawable.ic_bell_24, getText(R.string.notificacoes).toString()).withIdentifier(124),
                                getPrimaryDrawerItem(R.drawable.ic_launcher, getText(R.string.fa_aTour).toString()).withIdentifier(125),
                                getPrimaryDrawerItem(R.drawable.ic_privacy_policy_24, getText(R.string.privacy_policy).toString()).withIdentifier(132)
                        )
                        .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                            @Override
                            public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                                // Any click other than one on the farm group collapses the
                                // expandable group.
                                if (drawerItem.getIdentifier() != 100) {
                                    navigationDrawerLeft.getExpandableExtension().collapse();
                                }

                                // Drawer identifiers are longs in the library; they are narrowed
                                // to int so the switch can use the 101 to 132 values given to the
                                // items above.
                                switch (Long.valueOf(drawerItem.getIdentifier()).intValue()) {
                                    case 101:
                                        callActivity(ChooseAnimalTimelineActivity.class);
                                        break;
                                    case 102:
                                        callActivity(ChooseAnimalIdentificationActivity.class);
                                        break;
                                    case 103:
                                        callActivity(AnimalZooEventListActivity.class);
                                        break;
                                    case 104:
                                        callActivity(AnimalLotTypeListActivity.class);
                                        break;
                                    case 105:
                                        callActivity(AnimalLotListActivity.class);
                                        break;
                                    case 106:
                                        callActivity(ChooseRelatoryActivity.class);
                                        break;
                                    case 107:
                                        callActivity(EntryActivity.class);
                                        break;
                                    case 108:
                                        callActivity(EntryFastActivity.class);
                                        break;
                                    case 109:
                                        callActivity(ChooseAnimalOutputActivity.class);
                                        break;
                                    case 110:
                                        callActivity(ChooseAnimalDeathActivity.class);
                                        break;
                                    case 111:
                                        callActivity(ChooseAnimalCastrateActivity.class);
                                        break;
                                    case 112:
                                        callActivity(ChooseAnimalWeanActivity.class);
                                        break;
                                    case 113:
                                        callActivity(ChooseAnimalWeighingActivity.class);
                                        break;
                                    case 114:
                                        callActivity(ChooseAnimalSlaughterActivity.class);
                                        break;
                                    case 115:
                                        callActivity(ChooseMaleFertilizationActivity.class);
                                        break;
                                    case 116:
                                        callActivity(ChooseAnimalMatingResultActivity.class);
                                        break;
                                    case 117:
                                        callActivity(ChooseFemaleParturitionActivity.class);
                                        break;
                                    case 118:
                                        callActivity(ChooseFemaleAbortionActivity.class);
                                        break;
                                    case 119:
                                        callActivity(ChooseAnimalSanityActivity.class);
                                        break;
                                    case 120:
                                        callActivity(ChooseAnimalVerminosisControlActivity.class);
                                        break;
                                    case 121:
                                        callActivity(SettingsActivity.class);
                                        break;
                                    case 122:
                                        callActivity(InformationActivity.class);
                                        break;
                                    case 123:
                                        // Sync needs a connection. verifyAuthenticatedUser checks
                                        // again, then logs in on a background task before syncing.
                                        if (DeviceHelper.hasConnection(getApplicationContext())) {
                                            navigationDrawerLeft.closeDrawer();
                                            verifyAuthenticatedUser();
                                        } else {
                                            Toast.makeText(getApplicationContext(), R.string.toast_conecte_internet, Toast.LENGTH_LONG).show();
                                        }
                                        break;
                                    case 124:
                                        callActivity(NotificationActivity.class);
                                        break;
                                    case 125:
                                        callActivity(TourActivity.class);
                                        break;
                                    case 126:
                                        // Backup is refused offline here, and backupDatabase
                                        // repeats the same check and toast for direct calls.
                                        if (DeviceHelper.hasConnection(getApplicationContext())) {
                                            navigationDrawerLeft.closeDrawer();
                                            backupDatabase();
                                        } else {
                                            Toast.makeText(getApplicationContext(), R.string.toast_conecte_internet_para_backup, Toast.LENGTH_LONG).show();
                                        }
                                        break;
                                    case 127:
                                        // Restore needs no connection; it only asks the user to
                                        // pick a backup file, which is handled later under request
                                        // code 143.
                                        navigationDrawerLeft.closeDrawer();
                                        restoreDatabase();
                                        break;
                                    case 128:
                                        callActivity(ChooseAnimalBodyConditionScoreActivity.class);
                                        break;
                                    case 129:
                                        callActivity(ChooseAnimalCountManagementActivity.class);
                                        break;
                                    case 130:
                                        callActivity(SetupManagementOrderActivity.class);
                                        break;
                                    case 131:
                                        callActivity(ChooseAnimalMaternalSkillActivity.class);
                                        break;
                                    case 132:
                                        callActivity(PrivacyPolicyActivity.class);
                                        break;
                                }

                                // Returning false leaves closing the drawer to
                                // withCloseOnClick(true).
                                return false;
                            }
                        })
                        .build();

                // The farm group starts expanded, and its sub item for the current farm code is
                // marked selected. getDrawerItem(100) must return the ExpandableDrawerItem built
                // above.
                navigationDrawerLeft.getExpandableExtension().expand(true);
                updateSelectedFarm(navigationDrawerLeft.getDrawerItem(100));

                if (toolbar != null) {
                    // This runs inside setContentView, so setShowMenu must be called before that.
                    // True shows the drawer toggle and lets the drawer open; false shows an up
                    // arrow and locks the drawer closed.
                    if (showMenu) {
                        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                        navigationDrawerLeft.getActionBarDrawerToggle().setDrawerIndicatorEnabled(true);
                        navigationDrawerLeft.getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    } else {
                        navigationDrawerLeft.getActionBarDrawerToggle().setDrawerIndicatorEnabled(false);
                        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                        navigationDrawerLeft.getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    }
                }

                // The maternal skill item carries the R.string.novo badge.
                navigationDrawerLeft.updateBadge(131, new StringHolder(R.string.novo));

            }
        }

        // The reader is created once per activity; because of the null check, a later
        // setContentView does not replace it.
        if (Preferences.getInstance(this).isRFIDReaderEnabled()) {
            if (Preferences.getInstance(this).isAnimallTag() && animallTag == null) {
                animallTag = RFIDAnimallTagBluetooth.getInstace(this);
            }
        }

    }

    /**
     * Copies the first stored user into a User. When the e-mail is set and the device is online,
     * it starts AsyncAuth. A blank or whitespace-only e-mail shows a login hint toast instead. The
     * user is read with findFirst, so a stored user row must exist.
     */
    private void verifyAuthenticatedUser() {

        UserRealm userRealm = realm.where(UserRealm.class).findFirst();

        User userLoad = new User();
        userLoad.setEmail(userRealm.getEmail());
        userLoad.setPassword(userRealm.getPassword());
        // The OID is passed in its string form.
        userLoad.setOid(userRealm.getOid().toString());

        if (userLoad.getEmail() == null || userLoad.getEmail().trim().equals("")) {
            Toast.makeText(BaseActivity.this, R.string.toast_informe_login_senha, Toast.LENGTH_SHORT).show();
        } else if (!DeviceHelper.hasConnection(getApplicationContext())) {
            Toast.makeText(BaseActivity.this, R.string.toast_sem_conexao_internet, Toast.LENGTH_SHORT).show();
        } else {
            ConfigRealm config = realm.where(ConfigRealm.class).findFirst();
            // No ConfigRealm row yet means this is the first sync, and the flag is passed on to
            // doLogin.
            Boolean firstSync = (config == null);

            AsyncAuth auth = new AsyncAuth();
            // The order matters: doInBackground casts params[0] to User and params[1] to Boolean.
            auth.execute(new Object[]{userLoad, firstSync});
        }
    }

    /**
     * A non-static inner class, so it holds this activity until onPostExecute returns.
     */
    class AsyncAuth extends AsyncTask<Object, Void, User> {

        @Override
        protected User doInBackground(Object... params) {
            try {

                AuthorizationAction action = new AuthorizationAction();

                return action.doLogin((User) params[0], (Boolean) params[1]);
            } catch (Exception e) {
                Log.e("Erro", e.getMessage(), e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(User result) {
            super.onPostExecute(result);
            afterCall(result);
        }
    }

    /**
     * Removes the Famacha item first, so repeated drawer openings never add it twice. It then
     * re-inserts the item right after the sanity item, but only for caprine or ovine species; with
     * any other species it stays out of the list.
     */
    private void setupItemsByContext() {
        navigationDrawerLeft.removeItem(120);
        if (Preferences.getInstance(this).getSpecie().equals(Specie.getText(Specie.CAPRINE)) || Preferences.getInstance(this).getSpecie().equals(Specie.getText(Specie.OVINE))) {
            navigationDrawerLeft.addItemAtPosition(primaryDrawerItemFamacha, navigationDrawerLeft.getPosition(119) + 1);
        }
    }

    /**
     * Expects the farm group's ExpandableDrawerItem. It marks the first sub item whose identifier
     * equals the stored farm code and stops there. Other sub items keep their current selection
     * state, and when nothing matches nothing changes.
     */
    private void updateSelectedFarm(IDrawerItem item) {
        List<IDrawerItem> subList = ((ExpandableDrawerItem) item).getSubItems();
        if (subList != null) {
            IDrawerItem it;
            for (int i = 0; i < subList.size(); i++) {
                it = subList.get(i);
                if (it.getIdentifier() == Preferences.getInstance(this).getFarmCode()) {
                    it.withSetSelected(true);
                    return;
                }
            }
        }
    }

    /**
     * Loads the locally stored profile picture of the first user through ImageHelper. It is null
     * when there is no user, and otherwise whatever getImageLocal returns for the stored path.
     */
    private Bitmap getUserImage() {
        UserRealm user = getUserRealm();
        Bitmap bitmap = null;
        if (user != null) {
            ImageHelper imageHelper = new ImageHelper();
            bitmap = imageHelper.getImageLocal(user.getImageURLLocal(), this);
        }

        return bitmap;
    }

    /**
     * Only constructs an AsyncDataSync with this activity and true; the instance is not kept in a
     * field.
     */
    private void startDataSync() {
        AsyncDataSync ads = new AsyncDataSync(this, true);
    }

    public RFIDAnimallTagBluetooth getAnimallTag() {
        return animallTag;
    }

    /**
     * Builds the profile once and caches it in profiles, so later calls return the same list. The
     * icon is tried in this order: the local bitmap, then the remote image URL when it is not
     * blank, and otherwise the default user_image drawable set first. With no stored user, the
     * cache stays null and null is returned.
     */
    private ArrayList<IProfile> getProfiles() {

        ProfileDrawerItem profile;
        if (profiles == null) {
            UserRealm user = realm.where(UserRealm.class).findFirst();
            if (user != null) {
                profiles = new ArrayList<>();
                profile = new ProfileDrawerItem()
                        .withName(user.getUserName() == null ? getString(R.string.error_loading_user_name) : user.getUserName())
                        .withEmail(user.getEmail())
                        .withTag(user)
                        .withIdentifier(user.getOid())
                        .withIcon(getResources().getDrawable(R.drawable.user_image));

                Bitmap bitmap = getUserImage();

                if (bitmap != null) {
                    profile.withIcon(bitmap);
                } else {
                    // A second lookup of the same first user supplies the remote URL.
                    String url = getUserRealm().getImageURL();
                    if (url != null && !url.trim().isEmpty()) {
                        profile.withIcon(url);
                    }
                }

                profiles.add(profile);
            }
        }

        // Runs on every call, even when the list came from the cache, so profileSelected always
        // points back at the first profile.
        if (profiles != null && profiles.size() > 0) {
            profileSelected = profiles.get(0);
        }

        return profiles;
    }

    private String getEmail() {

        UserRealm userRealm = realm.where(UserRealm.class).findFirst();
        if (userRealm != null) {
            return userRealm.getEmail();
        }
        return null;
    }

    private void fitSystemWindows() {
        if (toolbar != null) {
            toolbar.setFitsSystemWindows(true);
        }
    }

    /**
     * Calls getResources().getDrawable, so image must be a drawable resource id; the callers add
     * the identifiers.
     */
    private PrimaryDrawerItem getPrimaryDrawerItem(int image, String text) {
        return new PrimaryDrawerItem().withName(text).withIcon(getResources().getDrawable(image));
    }

    /**
     * Starts the screen without expecting a result; the class must be an activity declared for
     * this app.
     */
    public void callActivity(Class anActivity) {
        Intent it = new Intent(this, anActivity);
        startActivity(it);
    }

    /**
     * RealmBackupRestore does the work; when offline, only the toast appears.
     */
    private void backupDatabase() {
        if (DeviceHelper.hasConnection(getApplicationContext())) {
            RealmBackupRestore b = new RealmBackupRestore();
            b.backup(this);
        } else {
            Toast.makeText(getApplicationContext(), R.string.toast_conecte_internet_para_backup, Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Opens a document picker through a chooser, with any MIME type allowed. A Uri built from the
     * internal backup folder is attached as the intent data. The picked file comes back under
     * request code 143.
     */
    private void restoreDatabase() {

        Uri uri = Uri.parse(new File(getFilesDir().getAbsolutePath() + File.separator + "backup").getAbsolutePath());

        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.setDataAndType(uri, "*/*");

        startActivityForResult(Intent.createChooser(intent, "Selecione o arquivo de backup"),
                143);
    }

    /**
     * Clears the shared repository after the superclass call. Back presses reach it too through
     * the default onBackPressed. Destruction without finish, such as for a configuration change,
     * leaves Repository.oids alone.
     */
    @Override
    public void finish() {
        super.finish();
        limparRepository();
    }

    /**
     * Leaves the repository alone: Repository.oids is static, so clearing it when the activity is
     * garbage collected could clear it while another screen is using it.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * Repository.oids is static, so this setting decides whether leaving one screen wipes it for
     * every screen.
     */
    private void limparRepository() {
        if (cleanRepository) {
            Repository.oids = null;
        }
    }

    /**
     * The first back press closes an open drawer, and only the next one leaves the screen. Screens
     * without a drawer behave as usual.
     */
    @Override
    public void onBackPressed() {

        if (navigationDrawerLeft != null && navigationDrawerLeft.isDrawerOpen()) {
            navigationDrawerLeft.closeDrawer();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Asks the window to keep the keyboard hidden, then hides it for the focused view. With no
     * focused view, only the window mode changes.
     */
    public void hideKeyboard() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Only if some view has focus
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

    }

    /**
     * Hides the keyboard tied to the given window token, even when no view here has focus.
     */
    public void hideKeyboard(IBinder token) {
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(token, 0);
    }

    /**
     * Shows the keyboard only when no tool hint is visible and the view actually takes focus.
     * SHOW_IMPLICIT marks the request as implicit rather than user-initiated.
     */
    public void showSoftKeyboard(View view) {
        if (toolHintLayout == null || (toolHintLayout.getVisibility() == View.GONE)) {
            if (view != null) {
                if (view.requestFocus()) {
                    imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }
    }

    /**
     * Uses the same tool-hint guard as showSoftKeyboard and passes the token and flags straight to
     * InputMethodManager.
     */
    public void showSoftInputFromInputMethod(IBinder token, int flags) {
        if (toolHintLayout == null || (toolHintLayout.getVisibility() == View.GONE)) {
            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInputFromInputMethod(token, flags);
        }
    }

    /**
     * Same guard; a toggle while the hint is visible is dropped, not deferred.
     */
    public void toggleSoftInput(int showFlags, int hideFlags) {
        if (toolHintLayout == null || (toolHintLayout.getVisibility() == View.GONE)) {
            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(showFlags, hideFlags);
        }
    }

    /**
     * Refreshes the unread badge only in MainActivity. It rebinds the RFID reader to this activity
     * and calls autoConnect on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (this instanceof MainActivity) {
            updateCounterOfNotificationNotRead();
        }
        if (animallTag != null) {
            animallTag.setupBluetooth(this);
            animallTag.autoConnect();
        }

    }

    /**
     * Counts OneSignalNotificationRealm rows whose read flag is false, guarding against a closed
     * Realm and a menu not yet created. With 3 unread the badge reads "3"; with 0 it is set to "0"
     * and made INVISIBLE.
     */
    private void updateCounterOfNotificationNotRead() {
        if (realm != null && !realm.isClosed() && mNotificationCounter != null) {
            long counter = realm.where(OneSignalNotificationRealm.class).equalTo("read", false).count();
            mNotificationCounter.setText(Long.toString(counter));
            mNotificationCounter.setVisibility(counter > 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * The RFID reader sees every result first, before this class handles its own codes: 123 for
     * the camera, 124 for the gallery and 143 for a backup restore. Other codes fall through
     * untouched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (animallTag != null) {
            animallTag.onActivityResult(requestCode, resultCode, data);
        }

        super.onActivityResult(requestCode, resultCode, data);
        // For the camera, createImageFile already stored the photo path, so only the user record
        // and the header need updating.
        if (requestCode == 123) {
            if (resultCode == Activity.RESULT_OK) {
                updateUser();
                updateProfileUserPhoto();
            }
        } else if (requestCode == 124) {
            if (resultCode == Activity.RESULT_OK) {
                // The gallery returns a content Uri, and getFullPath turns it into a file path for
                // updateUser.
                Uri selectedImage = data.getData();
                if (selectedImage != null) {
                    mCurrentPhotoPath = getFullPath(selectedImage);
                    updateUser();
                    updateProfileUserPhoto();
                }
            }
        } else if (requestCode == 143) {
            // A successful restore finishes this screen. A file with the wrong extension only
            // shows a toast, and an IOException is rethrown unchecked.
            if (resultCode == Activity.RESULT_OK && data != null) {
                Uri uri = data.getData();
                RealmBackupRestore b = new RealmBackupRestore();
                try {
                    File file = b.getFile(this, uri);
                    b.restore(BaseActivity.this, file);
                    finish();
                } catch (InvalidBackupFileExtensionException e) {
                    Toast.makeText(this, getString(R.string.toast_erro_selecione_arquivo_realm), Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    /**
     * Reads the stored user's name again and pushes it into the header; without a name, the error
     * placeholder is shown. Nothing happens unless the header was built, since only then is
     * profileSelected set.
     */
    public void updateProfileUserName() {

        if (profileSelected != null) {
            UserRealm user = getUserRealm();
            if (user != null && user.getUserName() != null) {
                profileSelected.withName(getUserRealm().getUserName());
            } else {
                profileSelected.withName(getString(R.string.error_loading_user_name));
            }
            headerNavigationLeft.updateProfile(profileSelected);
        }
    }

    /**
     * Shows the local user bitmap, or the default drawable when none loads; the remote URL used by
     * getProfiles is not consulted here. The same header guard as updateProfileUserName applies.
     */
    public void updateProfileUserPhoto() {
        if (profileSelected != null) {
            Bitmap userBitmap = getUserImage();
            if (userBitmap == null) {
                profileSelected.withIcon(getResources().getDrawable(R.drawable.user_image));
            } else {
                profileSelected.withIcon(userBitmap);
            }
            headerNavigationLeft.updateProfile(profileSelected);
        }
    }

    /**
     * In one transaction, stores mCurrentPhotoPath on the first user as the local image and clears
     * the remote URL. If the file exists on disk, it then uploads it with the user's person code
     * and the current farm code. A null or empty path does nothing.
     */
    private void updateUser() {

        if (realm != null) {
            if (mCurrentPhotoPath != null && !mCurrentPhotoPath.isEmpty()) {
                try {
                    realm.beginTransaction();
                    UserRealm user = getUserRealm();

                    if (user != null) {
                        user.setImageURLLocal(mCurrentPhotoPath);
                        user.setImageURL(null);

                        realm.commitTransaction();

                        File file = new File(mCurrentPhotoPath);

                        if (file.exists()) {
                            ImageHelper helper = new ImageHelper();

                            Preferences p = Preferences.getInstance(this);

                            // The upload runs after the commit, so a failed upload does not undo
                            // the local path change.
                            helper.uploadProfileImage(file, user.getPessoaCode(), Repository.URL_UPLOAD_IMAGE_PROFILE_USER, realm, this, p.getFarmCode());

                        }
                    }
                } catch (Exception e) {
                    // Only a failure before the commit is rolled back and printed.
                    if (realm != null && realm.isInTransaction()) {
                        realm.cancelTransaction();
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Closes the Realm opened in onCreate. Each getDefaultInstance must be matched by one close,
     * and the Realm objects returned by this class become invalid afterward.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        imm = null;
        if (realm != null) {
            realm.close();
        }
    }

    /**
     * Has the View parameter that android:onClick in XML requires. It saves the no-hint preference
     * and hides R.id.tooltip_layout, which the current layout must contain.
     */
    public void disableTip(View view) {
        LinearLayout campoOculto = (LinearLayout) findViewById(R.id.tooltip_layout);
        Preferences.getInstance(this).setShowHint(false); // informacoes compartilhadas
        campoOculto.setVisibility(View.GONE);
    }

    /**
     * The current layout must contain an ImageView with id emptyanimals; ImageUtil picks the
     * resource from this activity.
     */
    public void emptyanimalgrid() {
        ((ImageView) findViewById(R.id.emptyanimals)).setImageResource(ImageUtil.getInstance().getImageBackGroundResource(this));
    }

    /**
     * Counts with the filter shared by most helpers below: active, origin neither "Externo" nor
     * "E", and the farm code and species description stored in Preferences, all read at call time.
     * The R.string.spn_todas_uppercase label means every breed, and any other text must equal a
     * breed description. The Realm is passed in and must be open on the calling thread.
     */
    protected long getCountOfActiveMales(String aBreedDescription, Realm aMyRealm) {

        long total;
        if (aBreedDescription.equals(getString(R.string.spn_todas_uppercase))) {
            total = aMyRealm.where(AnimalRealm.class).equalTo("active", true)
                    .notEqualTo("origin", "Externo").notEqualTo("origin", "E")
                    .equalTo("category.sexo", Animal.MALE)
                    .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                    .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                    .count();
        } else {
            total = aMyRealm.where(AnimalRealm.class).equalTo("active", true)
                    .notEqualTo("origin", "Externo").notEqualTo("origin", "E")
                    .equalTo("category.sexo", Animal.MALE).equalTo("breed.description", aBreedDescription)
                    .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                    .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                    .count();
        }

        return total;
    }

    /**
     * Mirror of getCountOfActiveMales for Animal.FEMALE categories.
     */
    protected long getCountOfActiveFemales(String aBreedDescription, Realm aMyRealm) {

        long total;
        if (aBreedDescription.equals(getString(R.string.spn_todas_uppercase))) {
            total = aMyRealm.where(AnimalRealm.class).equalTo("active", true)
                    .notEqualTo("origin", "Externo").notEqualTo("origin", "E")
                    .equalTo("category.sexo", Animal.FEMALE)
                    .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                    .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                    .count();
        } else {
            total = aMyRealm.where(AnimalRealm.class).equalTo("active", true)
                    .notEqualTo("origin", "Externo").notEqualTo("origin", "E")
                    .equalTo("category.sexo", Animal.FEMALE).equalTo("breed.description", aBreedDescription)
                    .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                    .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                    .count();
        }

        return total;
    }


    /**
     * The breed is matched by description, not by OID, so two breeds with the same description are
     * counted together.
     */
    protected long getCountOfActiveAnimals(BreedRealm aBreed) {
        return realm.where(AnimalRealm.class).equalTo("active", true)
                .notEqualTo("origin", "Externo").notEqualTo("origin", "E")
                .equalTo("breed.description", aBreed.getDescription())
                .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                .count();

    }

    /**
     * Same base filter, narrowed by a group on the identifiers list that combines an empty list
     * with an inactive-identifier test. getAnimaisNaoIdentificados writes its test with not() on
     * active true instead.
     */
    protected long getCountOfAnimalsWithoutIdentification() {
        return realm.where(AnimalRealm.class).equalTo("active", true)
                .notEqualTo("origin", "Externo").notEqualTo("origin", "E")
                .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                .beginGroup()
                .isEmpty("identifiers")
                .or().isNotEmpty("identifiers")
                .equalTo("identifiers.active", false)
                .endGroup()
                .count();

    }

    /**
     * Same as the BreedRealm overload, for the Breed model class.
     */
    protected long getCountOfActiveAnimals(Breed breed) {
        return realm.where(AnimalRealm.class).equalTo("active", true)
                .notEqualTo("origin", "Externo").notEqualTo("origin", "E")
                .equalTo("breed.description", breed.getDescription())
                .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                .count();

    }

    /**
     * All active animals of the current farm and species, of any breed or category.
     */
    protected long getCountOfActiveAnimals() {
        return realm.where(AnimalRealm.class).equalTo("active", true)
                .notEqualTo("origin", "Externo").notEqualTo("origin", "E")
                .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                .count();

    }

    /**
     * Runs on the given Realm, for callers that hold their own instance.
     */
    protected long getCountOfActiveAnimals(Breed b, Realm aMyRealm) {
        return aMyRealm.where(AnimalRealm.class).equalTo("active", true)
                .notEqualTo("origin", "Externo").notEqualTo("origin", "E")
                .equalTo("breed.description", b.getDescription())
                .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                .count();

    }

    /**
     * Both descriptions must match exactly; here there is no all-breeds or all-categories label.
     */
    protected long getCountOfActiveAnimals(CategoryRealm category, BreedRealm breed) {
        return realm.where(AnimalRealm.class).equalTo("active", true)
                .notEqualTo("origin", "Externo").notEqualTo("origin", "E")
                .equalTo("breed.description", breed.getDescription()).equalTo("category.description", category.getDescription())
                .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                .count();

    }

    /**
     * Same query for the Breed model class.
     */
    protected long getCountOfActiveAnimals(CategoryRealm category, Breed breed) {
        return realm.where(AnimalRealm.class).equalTo("active", true)
                .notEqualTo("origin", "Externo").notEqualTo("origin", "E")
                .equalTo("breed.description", breed.getDescription()).equalTo("category.description", category.getDescription())
                .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                .count();
    }

    /**
     * Same query on a Realm supplied by the caller.
     */
    protected long getCountOfActiveAnimals(CategoryRealm category, Breed breed, Realm aMyRealm) {
        return aMyRealm.where(AnimalRealm.class).equalTo("active", true)
                .notEqualTo("origin", "Externo").notEqualTo("origin", "E")
                .equalTo("breed.description", breed.getDescription()).equalTo("category.description", category.getDescription())
                .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                .count();
    }

    /**
     * Takes the category as its description string and runs on the caller's Realm.
     */
    protected long getCountOfActiveAnimals(String category, Breed breed, Realm aMyRealm) {

        return aMyRealm.where(AnimalRealm.class).equalTo("active", true)
                .notEqualTo("origin", "Externo").notEqualTo("origin", "E")
                .equalTo("breed.description", breed.getDescription()).equalTo("category.description", category)
                .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie()).count();
    }

    /**
     * Category as a description string, on this activity's Realm.
     */
    protected long getCountOfActiveAnimals(String category, Breed breed) {

        return realm.where(AnimalRealm.class).equalTo("active", true)
                .notEqualTo("origin", "Externo").notEqualTo("origin", "E")
                .equalTo("breed.description", breed.getDescription()).equalTo("category.description", category)
                .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                .count();
    }

    /**
     * Filters by category description alone, across every breed.
     */
    protected long getCountOfActiveAnimals(String category) {

        return realm.where(AnimalRealm.class).equalTo("active", true)
                .notEqualTo("origin", "Externo").notEqualTo("origin", "E")
                .equalTo("category.description", category)
                .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                .count();
    }

    /**
     * Copies the matches into a new ArrayList, so the list itself no longer follows Realm changes.
     * Each element is still a managed object tied to this activity's Realm.
     */
    protected List<AnimalRealm> getAnimalsByBreed(String aBreedDescription) {

        List<AnimalRealm> list = new ArrayList<>();

        if (aBreedDescription.equals(getString(R.string.spn_todas_uppercase))) {
            list.addAll(realm.where(AnimalRealm.class).equalTo("active", true)
                    .notEqualTo("origin", "Externo").notEqualTo("origin", "E")
                    .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                    .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                    .findAll());
        } else {
            list.addAll(realm.where(AnimalRealm.class).equalTo("active", true)
                    .notEqualTo("origin", "Externo").notEqualTo("origin", "E")
                    .equalTo("breed.description", aBreedDescription)
                    .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                    .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                    .findAll());
        }

        return list;
    }


    /**
     * No breed or category filter; returned as a copied list.
     */
    protected List<AnimalRealm> getAnimals() {

        List<AnimalRealm> list = new ArrayList<>();

        list.addAll(realm.where(AnimalRealm.class).equalTo("active", true)
                .notEqualTo("origin", "Externo").notEqualTo("origin", "E")
                .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                .findAll());

        return list;
    }

    /**
     * Both descriptions are matched literally, with no all label.
     */
    protected List<AnimalRealm> getAnimals(String aBreedDescription, String aCategoryDescription) {

        List<AnimalRealm> list = new ArrayList<>();

        list.addAll(realm.where(AnimalRealm.class).equalTo("active", true)
                .notEqualTo("origin", "Externo").notEqualTo("origin", "E")
                .equalTo("breed.description", aBreedDescription).equalTo("category.description", aCategoryDescription)
                .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                .findAll());

        return list;
    }

    /**
     * Both lists must be non-empty, or the result is empty. When the breed list is exactly the
     * single all-breeds label, only the categories filter: that label plus two category names
     * returns every matching active animal of either category.
     */
    protected List<AnimalRealm> getAnimals(List<String> aListOfBreedDescription, List<String> aListOfCategoryDescription) {

        List<AnimalRealm> list = new ArrayList<>();

        if (aListOfBreedDescription != null && aListOfBreedDescription.size() > 0 && aListOfCategoryDescription != null && aListOfCategoryDescription.size() > 0) {
            String[] listBreed = aListOfBreedDescription.toArray(new String[aListOfBreedDescription.size()]);
            String[] listCategory = aListOfCategoryDescription.toArray(new String[aListOfCategoryDescription.size()]);

            if (listBreed.length == 1 && listBreed[0].equals(getString(R.string.spn_todas_uppercase))) {
                list.addAll(realm.where(AnimalRealm.class).equalTo("active", true)
                        .notEqualTo("origin", "Externo").notEqualTo("origin", "E")
                        .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                        .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                        .in("category.description", listCategory)
                        .findAll());
            } else {

                list.addAll(realm.where(AnimalRealm.class).equalTo("active", true)
                        .notEqualTo("origin", "Externo").notEqualTo("origin", "E")
                        .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                        .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                        .in("breed.description", listBreed).in("category.description", listCategory)
                        .findAll());
            }
        }

        return list;
    }

    /**
     * Unlike getAnimals, no active filter is applied, so inactive animals are included; the
     * all-breeds label has no special meaning here.
     */
    protected List<AnimalRealm> getAllAnimals(List<String> aListOfBreedDescription, List<String> aListOfCategoryDescription) {

        List<AnimalRealm> list = new ArrayList<>();

        if (aListOfBreedDescription != null && aListOfBreedDescription.size() > 0 && aListOfCategoryDescription != null && aListOfCategoryDescription.size() > 0) {
            String[] listBreed = aListOfBreedDescription.toArray(new String[aListOfBreedDescription.size()]);
            String[] listCategory = aListOfCategoryDescription.toArray(new String[aListOfCategoryDescription.size()]);

            list.addAll(realm.where(AnimalRealm.class)
                    .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                    .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                    .in("breed.description", listBreed).in("category.description", listCategory)
                    .notEqualTo("origin", "Externo").notEqualTo("origin", "E")
                    .findAll());
        }

        return list;
    }

    /**
     * Includes inactive animals; a null or empty breed list gives an empty list.
     */
    protected List<AnimalRealm> getAllAnimalsByBreeds(List<String> aListOfBreedDescription) {

        List<AnimalRealm> list = new ArrayList<>();

        if (aListOfBreedDescription != null && aListOfBreedDescription.size() > 0) {
            String[] listBreed = aListOfBreedDescription.toArray(new String[aListOfBreedDescription.size()]);

            list.addAll(realm.where(AnimalRealm.class)
                    .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                    .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                    .in("breed.description", listBreed)
                    .notEqualTo("origin", "Externo").notEqualTo("origin", "E")
                    .findAll());
        }

        return list;
    }

    /**
     * Active-only counterpart of getAllAnimalsByBreeds.
     */
    protected List<AnimalRealm> getAnimalsByBreeds(List<String> aListOfBreedDescription) {

        List<AnimalRealm> list = new ArrayList<>();

        if (aListOfBreedDescription != null && aListOfBreedDescription.size() > 0) {
            String[] listBreed = aListOfBreedDescription.toArray(new String[aListOfBreedDescription.size()]);

            list.addAll(realm.where(AnimalRealm.class).equalTo("active", true)
                    .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                    .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                    .in("breed.description", listBreed)
                    .notEqualTo("origin", "Externo").notEqualTo("origin", "E")
                    .findAll());
        }

        return list;
    }

    /**
     * Like getAllAnimalsByBreeds, on a Realm supplied by the caller.
     */
    protected List<AnimalRealm> getAllAnimalsByBreeds(List<String> aListOfBreedDescription, Realm aMyRealm) {

        List<AnimalRealm> list = new ArrayList<>();

        if (aListOfBreedDescription != null && aListOfBreedDescription.size() > 0) {
            String[] listBreed = aListOfBreedDescription.toArray(new String[aListOfBreedDescription.size()]);
            list.addAll(aMyRealm.where(AnimalRealm.class)
                    .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                    .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                    .in("breed.description", listBreed)
                    .notEqualTo("origin", "Externo").notEqualTo("origin", "E")
                    .findAll());
        }

        return list;
    }

    /**
     * Active lots of the current farm whose lot type belongs to the current species or to
     * Specie.ANY, sorted by name. The result is live.
     */
    public OrderedRealmCollection<AnimalLotRealm> getOrderedAnimalLots() {
        OrderedRealmCollection<AnimalLotRealm> orderedRealmCollection = realm.where(AnimalLotRealm.class)
                .equalTo("active", true)
                .beginGroup()
                .equalTo("type.genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                .or().equalTo("type.genero.description", Specie.getText(Specie.ANY))
                .endGroup()
                .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                .findAll();
        return orderedRealmCollection ==null ? orderedRealmCollection:orderedRealmCollection.sort("name", Sort.ASCENDING);
    }

    /**
     * Same query as getOrderedAnimalLots.
     */
    public OrderedRealmCollection<AnimalLotRealm> getAnimalLots() {
        OrderedRealmCollection<AnimalLotRealm> orderedRealmCollection = realm.where(AnimalLotRealm.class)
                .equalTo("active", true)
                .beginGroup()
                .equalTo("type.genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                .or().equalTo("type.genero.description", Specie.getText(Specie.ANY))
                .endGroup()
                .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                .findAll();
        return orderedRealmCollection.sort("name", Sort.ASCENDING);
    }
    /**
     * The same lots copied into a list.
     */
    public List<AnimalLotRealm> getAnimalLotsList() {
        List<AnimalLotRealm> list = new ArrayList<>();
        list.addAll(realm.where(AnimalLotRealm.class)
                .equalTo("active", true)
                .beginGroup()
                .equalTo("type.genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                .or().equalTo("type.genero.description", Specie.getText(Specie.ANY))
                .endGroup()
                .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                .findAll().sort("name", Sort.ASCENDING));
        return list;
    }

    /**
     * Lot types have no farm filter; only the species, or ANY, decides.
     */
    public OrderedRealmCollection<AnimalLotTypeRealm> getAnimalLotTypes() {
        return realm.where(AnimalLotTypeRealm.class)
                .equalTo("active", true)
                .beginGroup()
                .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                .or().equalTo("genero.description", Specie.getText(Specie.ANY))
                .endGroup()
                .findAll().sort("name", Sort.ASCENDING);
    }

    /**
     * Active breeds of the current species plus those marked for any species, sorted by
     * description.
     */
    public List<BreedRealm> getBreeds() {
        List<BreedRealm> list = new ArrayList<>();
        list.addAll(realm.where(BreedRealm.class)
                .equalTo("active", true)
                .beginGroup()
                .equalTo("especie.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                .or().equalTo("especie.description", Specie.getText(Specie.ANY))
                .endGroup()
                .findAll().sort("description", Sort.ASCENDING));
        return list;
    }

    /**
     * Same species-or-ANY pattern as getBreeds, through the genero link instead of especie.
     */
    public List<CategoryRealm> getCategories() {
        List<CategoryRealm> list = new ArrayList<>();
        list.addAll(realm.where(CategoryRealm.class)
                .equalTo("active", true)
                .beginGroup()
                .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                .or().equalTo("genero.description", Specie.getText(Specie.ANY))
                .endGroup()
                .findAll().sort("description", Sort.ASCENDING));
        return list;
    }

    /**
     * Live results, sorted by description.
     */
    protected List<PathologyRealm> getPathologies() {
        return realm.where(PathologyRealm.class)
                .equalTo("active", true)
                .beginGroup()
                .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                .or().equalTo("genero.description", Specie.getText(Specie.ANY))
                .endGroup()
                .findAll().sort("description", Sort.ASCENDING);
    }

    /**
     * Live results; getListOfIdentifiersType returns the same rows copied into a list.
     */
    protected OrderedRealmCollection<IdentifierTypeRealm> getOrderedRealmCollectionOfOfIdentifiersType() {
        return realm.where(IdentifierTypeRealm.class)
                .equalTo("active", true)
                .beginGroup()
                .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                .or().equalTo("genero.description", Specie.getText(Specie.ANY))
                .endGroup()
                .findAll().sort("description", Sort.ASCENDING);
    }

    public List<IdentifierTypeRealm> getListOfIdentifiersType() {
        List<IdentifierTypeRealm> list = new ArrayList<>();
        list.addAll(realm.where(IdentifierTypeRealm.class)
                .equalTo("active", true)
                .beginGroup()
                .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                .or().equalTo("genero.description", Specie.getText(Specie.ANY))
                .endGroup()
                .findAll().sort("description", Sort.ASCENDING));
        return list;
    }

    /**
     * Parturition types are sorted by name, not description.
     */
    public List<ParturitionTypeRealm> getListOfParturitionType() {
        List<ParturitionTypeRealm> list = new ArrayList<>();
        list.addAll(realm.where(ParturitionTypeRealm.class)
                .equalTo("active", true)
                .beginGroup()
                .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                .or().equalTo("genero.description", Specie.getText(Specie.ANY))
                .endGroup()
                .findAll().sort("name", Sort.ASCENDING));
        return list;
    }

    /**
     * Starts from events of the type mapped by ZooEventUtil whose animal belongs to the current
     * farm and species, then narrows step by step, each step querying the previous result again.
     * Null arguments, the all label and filter values other than 0 or 1 skip a step. Results are
     * newest first, and an empty result gives an empty list.
     */
    protected ArrayList<ZooEventRealm> getZooEventByContext(String aType, String aLocator, Date dataIni, Date dataFim, BreedRealm aBreed, CategoryRealm aCategory, int filtroBasico, int filtroEvento) {
        ArrayList<ZooEventRealm> list;
        //Recupera o tipo de evento atual
        String type = ZooEventUtil.getInstance().getType(aType, this);
        RealmResults<ZooEventRealm> result = realm.where(ZooEventRealm.class)
                .equalTo("animalDoEvento.farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                .equalTo("animalDoEvento.genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                .equalTo("type", type).findAll().sort("dateOfOccurrence", Sort.DESCENDING);

        // Mating and mating result events are kept only for female animals.
        if(type.equals("MatingEvent") || type.equals("MatingResultEvent")) {
            result = result.where().equalTo("animalDoEvento.category.sexo", Animal.FEMALE).findAll().sort("dateOfOccurrence", Sort.DESCENDING);
        }

        // Both dates are needed. They are changed in place to cover whole days, from 00:00:00 to
        // 23:59:59, so the caller's Date objects are changed too.
        if (dataIni != null && dataFim != null) {
            dataIni.setHours(0);
            dataIni.setMinutes(0);
            dataIni.setSeconds(0);
            // Drops the milliseconds: a time value of 5,000,450 ms becomes 5,000,000.
            dataIni.setTime(dataIni.getTime() - dataIni.getTime() % 1000);
            dataFim.setHours(23);
            dataFim.setMinutes(59);
            dataFim.setSeconds(59);

            // Both bounds are inclusive.
            result = result.where().greaterThanOrEqualTo("dateOfOccurrence",dataIni)
                    .lessThanOrEqualTo("dateOfOccurrence",dataFim).findAll().sort("dateOfOccurrence", Sort.DESCENDING);
        }

        if (aLocator != null) {
            // Matches an animal that has any identifier with this locator.
            result = result.where().equalTo("animalDoEvento.identifiers.locator", aLocator)
                    .findAll().sort("dateOfOccurrence", Sort.DESCENDING);
        }

        if (aCategory != null && !aCategory.getDescription().equals(getString(R.string.spn_todas_uppercase))) {
            result = result.where().equalTo("animalDoEvento.category.description",aCategory.getDescription())
                    .findAll().sort("dateOfOccurrence", Sort.DESCENDING);
        }

        if (aBreed != null && !aBreed.getDescription().equals(getString(R.string.spn_todas_uppercase))) {
            result = result.where().equalTo("animalDoEvento.breed.description",aBreed.getDescription())
                    .findAll().sort("dateOfOccurrence", Sort.DESCENDING);
        }

        // Filtro para os eventos dos animais ativos
        if (filtroBasico == 0) {
            // filtroBasico 0 keeps events of active animals, 1 those of inactive ones, and any
            // other value keeps both.
            result = result.where().equalTo("animalDoEvento.active",true).findAll().sort("dateOfOccurrence", Sort.DESCENDING);
        }
        // Filtro para os eventos dos animais inativos
        else if (filtroBasico == 1) {
            result = result.where().equalTo("animalDoEvento.active",false).findAll().sort("dateOfOccurrence", Sort.DESCENDING);
        }

        // Filtro para os eventos ativos
        if (filtroEvento == 0) {
            // filtroEvento works the same way on the event's own active flag.
            result = result.where().equalTo("active",true).findAll().sort("dateOfOccurrence", Sort.DESCENDING);
        }
        // Filtro para os eventos inativos
        else if (filtroEvento == 1) {
            result = result.where().equalTo("active",false).findAll().sort("dateOfOccurrence", Sort.DESCENDING);
        }

        list = new ArrayList<>();
        if (result != null && result.size()>0) {
            list.addAll(result);
        }

        return list;
    }

    /**
     * Live results, matched through especie like the breeds.
     */
    public OrderedRealmCollection<MedicationRealm> getMedicines() {
        return realm.where(MedicationRealm.class).equalTo("active", true)
                .beginGroup()
                .equalTo("especie.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                .or().equalTo("especie.description", Specie.getText(Specie.ANY))
                .endGroup()
                .findAll().sort("description", Sort.ASCENDING);
    }

    /**
     * Returns the RealmResults itself, which stays live, unlike the copied lists above.
     */
    protected List<AnimalRealm> getAnimaisAtivos() {
        return realm.where(AnimalRealm.class).equalTo("active", true)
                .notEqualTo("origin", "Externo").notEqualTo("origin", "E")
                .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                .findAll();

    }

    /**
     * Active males under the shared filter, live.
     */
    protected List<AnimalRealm> getAnimaisMachos() {
        return realm.where(AnimalRealm.class).equalTo("active", true)
                .notEqualTo("origin", "Externo").notEqualTo("origin", "E")
                .equalTo("category.sexo", Animal.MALE)
                .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                .findAll();
    }

    /**
     * Active females under the shared filter, live.
     */
    protected List<AnimalRealm> getAnimaisFemeas() {
        return realm.where(AnimalRealm.class).equalTo("active", true)
                .notEqualTo("origin", "Externo").notEqualTo("origin", "E")
                .equalTo("category.sexo", Animal.FEMALE)
                .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                .findAll();
    }

    /**
     * Animals with no identifiers, or with none of them marked active.
     */
    protected OrderedRealmCollection<AnimalRealm> getAnimaisNaoIdentificados() {
        return realm.where(AnimalRealm.class).equalTo("active", true)
                .notEqualTo("origin", "Externo").notEqualTo("origin", "E")
                .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                .beginGroup()
                .isEmpty("identifiers")
                .or().not().equalTo("identifiers.active", true)
                .endGroup().findAll();
    }

    /**
     * Females whose mating situation is PROCEEDING; unlike most helpers, origin is not filtered.
     */
    protected List<AnimalRealm> getFemeasCobertas() {
        return realm.where(AnimalRealm.class).equalTo("active", true)
                .equalTo("matingSituation", MatingSituation.getText(MatingSituation.PROCEEDING))
                .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                .equalTo("category.sexo", Animal.FEMALE)
                .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                .findAll();
    }

    /**
     * Finds pregnant active females of the current farm and species. For each one, the primary tag
     * and the expected parturition date are written to the animal in one transaction, so the
     * results can then be sorted by date and tag. Returns null, not an empty list, when there are
     * none or the write fails. It opens its own transaction, so it cannot be called inside another
     * one.
     */
    protected List<AnimalRealm> getFemeasCheias() {
        RealmResults<AnimalRealm> allWhichAreGestating = realm.where(AnimalRealm.class).equalTo("active", true)
                .equalTo("matingSituation", MatingSituation.getText(MatingSituation.PREGNANT))
                .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                .equalTo("category.sexo", Animal.FEMALE)
                .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                .findAll();

        RealmResults<AnimalRealm> list = null;
        if (allWhichAreGestating.isEmpty()) {
            return list;
        }

        realm.beginTransaction();
        try {

            for (AnimalRealm animal : allWhichAreGestating) {

                String tagLocatorPrimary = this.getTagLocatorPrimary(animal);

                // The mating event that led to the current pregnancy, looked up as of now; null
                // leaves the date unset.
                Long matingEventOIDForAPregnantAnimal = animal.getMatingEventOIDForAPregnantAnimal(new Date(), realm);
                ZooEventRealm event;
                Integer days;
                Date date = null;
                if (matingEventOIDForAPregnantAnimal != null) {
                    event = realm.where(ZooEventRealm.class).equalTo("oid", matingEventOIDForAPregnantAnimal).findFirst();
                    if (event != null) {
                        days = animal.getBreed().getGestationDays();
                        if (days != null && days > 0) {
                            DateTime cal = new DateTime(event.getDateOfOccurrence());
                            // With 150 gestation days, a mating on some day gives a parturition
                            // date 150 days later at midnight. A missing or zero breed value
                            // leaves the date null.
                            cal = cal.plusDays(days).withTime(0, 0, 0, 0);
                            date = cal.toDate();
                        }
                    }
                }
                // Written even when null, so an earlier estimate is replaced.
                animal.setDateOfParturition(date);
                animal.setTagLocatorPrimary(tagLocatorPrimary);
            }
            realm.commitTransaction();

            // Ties on date, including null dates, are broken by the stored primary tag.
            list = allWhichAreGestating.sort(new String[]{"dateOfParturition", "tagLocatorPrimary"}, new Sort[]{Sort.ASCENDING, Sort.ASCENDING});

        } catch (Exception ex) {
            if (realm != null && realm.isInTransaction()) {
                realm.cancelTransaction();
            }
        }

        return list;
    }

    /**
     * Returns the alphabetically lowest locator among the animal's active identifiers, or "0" when
     * it has none. The order is textual, so "10" sorts before "9" and "A7" before "B12".
     */
    public String getTagLocatorPrimary(AnimalRealm animal) {
        String tag = "0";

        RealmResults<IdentifierRealm> identifiers = realm.where(IdentifierRealm.class)
                .equalTo("animalDoIdentificador.oid", animal.getOid())
                .equalTo("active", true).findAll().sort("locator", Sort.ASCENDING);

        if (identifiers != null && identifiers.size() > 0) {
            IdentifierRealm identifier = identifiers.get(0);
            tag = identifier.getLocator();
        }

        return tag;
    }

    /**
     * Starts from every animal of the current farm and species, active or not, and narrows by
     * identification label, category, lot, breed, active filter and sync status. aIdentification
     * and statusSync must be non-null, since equals is called on them; any other label skips that
     * step.
     */
    protected ArrayList<AnimalRealm> getAnimalsByContext(String aIdentification, BreedRealm aBreed, CategoryRealm aCategory, AnimalLotRealm aLot, int filtroBasico, String statusSync) {

        ArrayList<AnimalRealm> list;
        RealmResults<AnimalRealm> result = realm.where(AnimalRealm.class)
                .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                .findAll();

        if (aIdentification.equals(getString(R.string.tag_identificado))) {
            result = result.where().equalTo("identifiers.active", true).findAll();
        } else if (aIdentification.equals(getString(R.string.sem_identificacao))) {
            // No identifiers at all, or none of them active.
            result = result.where().isEmpty("identifiers").or().not().equalTo("identifiers.active", true).findAll();
        }

        if (aCategory != null && !aCategory.getDescription().equals(getString(R.string.spn_todas_uppercase))) {
            result = result.where().equalTo("category.description", aCategory.getDescription()).findAll();
        }

        if (aLot != null && !aLot.getName().equals(getString(R.string.spn_todos_uppercase))) {
            // Lot membership is turned into an OID array and matched with in().
            Long[] listOfIdentifiers = getOidDosAnimaisDoLote(aLot);
            result = result.where().in("oid", listOfIdentifiers).findAll();
        }

        if (aBreed != null && !aBreed.getDescription().equals(getString(R.string.spn_todas_uppercase))) {
            result = result.where().equalTo("breed.description", aBreed.getDescription()).findAll();
        }

        // Filtro para os animais ativos
        if (filtroBasico == 0) {
            // 0 keeps active animals, 1 keeps inactive ones, and any other value keeps both.
            result = result.where().equalTo("active", true).findAll();
        }
        // Filtro para os animais inativos
        else if (filtroBasico == 1) {
            result = result.where().equalTo("active", false).findAll();
        }

        //processa para obter os ja sincronizados
        if (statusSync.equals(getString(R.string.sync_option_sincronizado))) {
            // Synced animals are those no longer flagged ableToUpload; unsynced ones still carry
            // true.
            result = result.where().equalTo("ableToUpload", false).findAll();
        }
        //processa para obter os nao sincronizados
        else if (statusSync.equals(getString(R.string.sync_option_nao_sincronizado))) {
            result = result.where().equalTo("ableToUpload", true).findAll();
        }

        list = new ArrayList<>();
        if (result != null && result.size()>0) {
            list.addAll(result);
        }

        return list;
    }

    /**
     * Copies each animal's OID in list order; an empty lot gives an empty array.
     */
    private Long[] getOidDosAnimaisDoLote(AnimalLotRealm lote) {

        int size = lote.getAnimals().size();
        Long[] oids = new Long[size];

        if (size == 0) {
            return oids;
        }

        for (int i = 0; i < lote.getAnimals().size(); i++) {
            oids[i] = lote.getAnimals().get(i).getOid();
        }

        return oids;
    }

    public OrderedRealmCollection<WeighingTypeRealm> getWeighingTypes() {
        OrderedRealmCollection<WeighingTypeRealm> orderedCollection = realm.where(WeighingTypeRealm.class)
                .equalTo("active", true)
                .beginGroup()
                .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                .or().equalTo("genero.description", Specie.getText(Specie.ANY))
                .endGroup()
                .findAll();

        return orderedCollection != null ? orderedCollection.sort("description", Sort.ASCENDING) : orderedCollection;
    }

    /**
     * Joins the names of the animal's active lots for this farm and species, sorted by name, with
     * the R.string.comma text: lots A and B give A, the comma text, then B. With no lots, the
     * not-informed text is returned.
     */
    public String getNomeDosLotesDoAnimal(AnimalRealm animal) {
        String text = getString(R.string.nao_informado);
        List<AnimalLotRealm> lotes = realm.where(AnimalLotRealm.class)
                .equalTo("active", true)
                .equalTo("animals.oid", animal.getOid())
                .beginGroup()
                .equalTo("type.genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                .or().equalTo("type.genero.description", Specie.getText(Specie.ANY))
                .endGroup()
                .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                .findAll().sort("name", Sort.ASCENDING);
        if (lotes != null && lotes.size() > 0) {
            text = "";
            for (int i = 0; i < lotes.size(); i++) {
                text = text.concat(lotes.get(i).getName());
                if (i < lotes.size() - 1) {
                    text = text.concat(getString(R.string.comma));
                }
            }
        }
        return text;
    }

    public OrderedRealmCollection<OutputTypeRealm> getOutputTypes() {
        return realm.where(OutputTypeRealm.class)
                .equalTo("active", true)
                .beginGroup()
                .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                .or().equalTo("genero.description", Specie.getText(Specie.ANY))
                .endGroup()
                .findAll().sort("description", Sort.ASCENDING);
    }

    /**
     * Walks the lot's animals directly, ignoring farm, species and origin. Returns 0 for a null
     * OID or an unknown lot. Each animal must have a category.
     */
    protected long getCountOfActiveFemalesFromLot(Long aLotOid) {
        if (aLotOid == null) {
            return 0;
        }

        long live = 0;

        AnimalLotRealm lot = realm.where(AnimalLotRealm.class).equalTo("oid", aLotOid).findFirst();
        if (lot == null) {
            return 0;
        }

        for (int i = 0; i < lot.getAnimals().size(); i++) {
            if (lot.getAnimals().get(i).getActive() && lot.getAnimals().get(i).getCategory().getSexo().equals(Animal.FEMALE)) {
                live++;
            }
        }

        return live;
    }

    /**
     * Same walk, counting active males.
     */
    protected long getCountOfActiveMalesFromLot(Long aLotOid) {
        if (aLotOid == null) {
            return 0;
        }

        long live = 0;

        AnimalLotRealm lot = realm.where(AnimalLotRealm.class).equalTo("oid", aLotOid).findFirst();
        if (lot == null) {
            return 0;
        }

        for (int i = 0; i < lot.getAnimals().size(); i++) {
            if (lot.getAnimals().get(i).getActive() && lot.getAnimals().get(i).getCategory().getSexo().equals(Animal.MALE)) {
                live++;
            }
        }

        return live;
    }

    /**
     * Every lot that contains the animal, in any farm, active or not.
     */
    public RealmResults<AnimalLotRealm> getLotsThatHasAnimal(Long aOidDoAnimal) {
        return realm.where(AnimalLotRealm.class).equalTo("animals.oid", aOidDoAnimal).findAll();
    }

    /**
     * Only MaterialSpinner and MaterialEditText show errors; other views are ignored. The spinner
     * takes the resource id, and the edit text takes its resolved string.
     */
    public void showError(View view, int messageResId) {
        if (view instanceof MaterialSpinner) {
            ((MaterialSpinner) view).setError(messageResId);
        } else if (view instanceof MaterialEditText) {
            ((MaterialEditText) view).setError(getString(messageResId));
        }
    }

    /**
     * Clears what showError set, for the same two view types.
     */
    public void hideError(View view) {
        if (view instanceof MaterialSpinner) {
            ((MaterialSpinner) view).setError(null);
        } else if (view instanceof MaterialEditText) {
            ((MaterialEditText) view).setError(null);
        }
    }

    /**
     * Wraps one event type into the array form.
     */
    public OrderedRealmCollection<ZooEventRealm> getOrderedEventsByAnimal(String anEventName, Long aAnimalOid) {
        return getOrderedEventsByAnimal(new String[]{anEventName}, aAnimalOid);
    }

    /**
     * Active events of the animal whose type is any of the given names, newest first and live.
     */
    public OrderedRealmCollection<ZooEventRealm> getOrderedEventsByAnimal(String[] eventName, Long aAnimalOid) {
        OrderedRealmCollection<ZooEventRealm> result = realm.where(ZooEventRealm.class)
                .equalTo("active", true)
                .equalTo("animalDoEvento.oid", aAnimalOid)
                .in("type", eventName)
                .findAll();
        return result != null ? result.sort("dateOfOccurrence", Sort.DESCENDING) : result;
    }

    /**
     * Converts density-independent pixels to pixels: on a screen with density 2.0, 16 dp becomes
     * 32 px.
     */
    public float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Applies each list as an extra filter only when it is non-null and non-empty, so passing no
     * lists returns every active animal of the farm and species. Breeds, categories and lots are
     * matched by OID, the lots through the animal's lots link.
     */
    protected List<AnimalRealm> getAnimalsByRealm(List<BreedRealm> aListOfBreeds, List<CategoryRealm> aListOfCategories, List<AnimalLotRealm> aListOfLots) {
        List<AnimalRealm> list = new ArrayList<>();
        OrderedRealmCollection<AnimalRealm> orderedRealmCollection = realm.where(AnimalRealm.class)
                .equalTo("active", true)
                .notEqualTo("origin", "Externo").notEqualTo("origin", "E")
                .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                .findAll();

        if (aListOfBreeds != null && aListOfBreeds.size() > 0) {
            Long[] breeds = new Long[aListOfBreeds.size()];
            for (int i = 0; i < aListOfBreeds.size(); i++) {
                breeds[i] = aListOfBreeds.get(i).getOid();
            }
            orderedRealmCollection = orderedRealmCollection.where().in("breed.oid", breeds).findAll();
        }
        if (aListOfCategories != null && aListOfCategories.size() > 0) {
            Long[] categories = new Long[aListOfCategories.size()];
            for (int i = 0; i < aListOfCategories.size(); i++) {
                categories[i] = aListOfCategories.get(i).getOid();
            }
            orderedRealmCollection = orderedRealmCollection.where().in("category.oid", categories).findAll();
        }
        if (aListOfLots != null && aListOfLots.size() > 0) {
            Long[] lots = new Long[aListOfLots.size()];
            for (int i = 0; i < aListOfLots.size(); i++) {
                lots[i] = aListOfLots.get(i).getOid();
            }
            orderedRealmCollection = orderedRealmCollection.where().in("lots.oid", lots).findAll();
        }
        list.addAll(orderedRealmCollection);

        return list;
    }

    /**
     * Takes breed descriptions instead of breeds. A single all-breeds label, or an empty list,
     * skips the breed filter. Every other name must match a stored breed, since its OID is read
     * from getBreedByDescription.
     */
    protected List<AnimalRealm> getAnimalsByRealm(ArrayList<String> aListOfBreedNames, List<CategoryRealm> aListOfCategories, List<AnimalLotRealm> aListOfLots) {
        List<AnimalRealm> list = new ArrayList<>();
        OrderedRealmCollection<AnimalRealm> orderedRealmCollection = realm.where(AnimalRealm.class)
                .equalTo("active", true)
                .notEqualTo("origin", "Externo").notEqualTo("origin", "E")
                .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                .findAll();

        if (aListOfBreedNames != null && aListOfBreedNames.size() > 0 && !(aListOfBreedNames.size() == 1 && aListOfBreedNames.get(0).equals(getString(R.string.spn_todas_uppercase)))) {
            Long[] breeds = new Long[aListOfBreedNames.size()];
            for (int i = 0; i < aListOfBreedNames.size(); i++) {
                breeds[i] = getBreedByDescription(aListOfBreedNames.get(i)).getOid();
            }
            orderedRealmCollection = orderedRealmCollection.where().in("breed.oid", breeds).findAll();
        }
        if (aListOfCategories != null && aListOfCategories.size() > 0) {
            Long[] categories = new Long[aListOfCategories.size()];
            for (int i = 0; i < aListOfCategories.size(); i++) {
                categories[i] = aListOfCategories.get(i).getOid();
            }
            orderedRealmCollection = orderedRealmCollection.where().in("category.oid", categories).findAll();
        }
        if (aListOfLots != null && aListOfLots.size() > 0) {
            Long[] lots = new Long[aListOfLots.size()];
            for (int i = 0; i < aListOfLots.size(); i++) {
                lots[i] = aListOfLots.get(i).getOid();
            }
            orderedRealmCollection = orderedRealmCollection.where().in("lots.oid", lots).findAll();
        }
        list.addAll(orderedRealmCollection);

        return list;
    }

    /**
     * Here both lists are required: if either is null or empty, the result is empty.
     */
    protected List<AnimalRealm> getAnimalsByRealm(ArrayList<String> aListOfBreedNames, List<CategoryRealm> aListOfCategories) {
        List<AnimalRealm> list = new ArrayList<>();
        if (aListOfBreedNames != null && aListOfBreedNames.size() > 0 && aListOfCategories != null && aListOfCategories.size() > 0) {
            Long[] categories = new Long[aListOfCategories.size()];
            for (int i = 0; i < aListOfCategories.size(); i++) {
                categories[i] = aListOfCategories.get(i).getOid();
            }
            if (aListOfBreedNames.size() == 1 && aListOfBreedNames.get(0).equals(getString(R.string.spn_todas_uppercase))) {
                list.addAll(realm.where(AnimalRealm.class).equalTo("active", true)
                        .notEqualTo("origin", "Externo").notEqualTo("origin", "E")
                        .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                        .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                        .in("category.oid", categories)
                        .findAll());
            } else {
                Long[] breeds = new Long[aListOfBreedNames.size()];
                for (int i = 0; i < aListOfBreedNames.size(); i++) {
                    breeds[i] = getBreedByDescription(aListOfBreedNames.get(i)).getOid();
                }
                list.addAll(realm.where(AnimalRealm.class)
                        .equalTo("active", true)
                        .notEqualTo("origin", "Externo").notEqualTo("origin", "E")
                        .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                        .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                        .in("breed.oid", breeds)
                        .in("category.oid", categories)
                        .findAll());
            }
        }
        return list;
    }

    /**
     * Same requirement, with the breeds given as objects.
     */
    protected List<AnimalRealm> getAnimalsByRealm(List<BreedRealm> aListOfBreeds, List<CategoryRealm> aListOfCategories) {
        List<AnimalRealm> list = new ArrayList<>();
        if (aListOfBreeds != null && aListOfBreeds.size() > 0 && aListOfCategories != null && aListOfCategories.size() > 0) {
            Long[] breeds = new Long[aListOfBreeds.size()];
            for (int i = 0; i < aListOfBreeds.size(); i++) {
                breeds[i] = aListOfBreeds.get(i).getOid();
            }
            Long[] categories = new Long[aListOfCategories.size()];
            for (int i = 0; i < aListOfCategories.size(); i++) {
                categories[i] = aListOfCategories.get(i).getOid();
            }
            list.addAll(realm.where(AnimalRealm.class).equalTo("active", true)
                    .notEqualTo("origin", "Externo").notEqualTo("origin", "E")
                    .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                    .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                    .in("breed.oid", breeds)
                    .in("category.oid", categories)
                    .findAll());
        }
        return list;
    }

    /**
     * First breed with that exact description, in any species; null when there is none.
     */
    private BreedRealm getBreedByDescription(String aBreedDescription) {
        return realm.where(BreedRealm.class).equalTo("description", aBreedDescription).findFirst();
    }


    /**
     * No list may be null. All three filters always apply, using OIDs collected from each list,
     * and the results stay live.
     */
    protected RealmResults<AnimalRealm> getActiveAnimalsByRealm(List<BreedRealm> aListOfBreeds, List<CategoryRealm> aListOfCategories, List<AnimalLotRealm> aListOfLots) {
        Long[] breeds = new Long[aListOfBreeds.size()];
        for (int i = 0; i < aListOfBreeds.size(); i++) {
            breeds[i] = aListOfBreeds.get(i).getOid();
        }

        Long[] categories = new Long[aListOfCategories.size()];
        for (int i = 0; i < aListOfCategories.size(); i++) {
            categories[i] = aListOfCategories.get(i).getOid();
        }

        Long[] lots = new Long[aListOfLots.size()];
        for (int i = 0; i < aListOfLots.size(); i++) {
            lots[i] = aListOfLots.get(i).getOid();
        }

        return realm.where(AnimalRealm.class)
                .notEqualTo("origin", "Externo").notEqualTo("origin", "E")
                .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                .equalTo("active", true)
                .in("breed.oid", breeds)
                .in("category.oid", categories)
                .in("lots.oid", lots)
                .findAll();
    }


    /**
     * Two-filter form of the method above.
     */
    protected RealmResults<AnimalRealm> getActiveAnimalsByRealm(List<BreedRealm> aListOfBreeds, List<CategoryRealm> aListOfCategories) {
        Long[] breeds = new Long[aListOfBreeds.size()];
        for (int i = 0; i < aListOfBreeds.size(); i++) {
            breeds[i] = aListOfBreeds.get(i).getOid();
        }

        Long[] categories = new Long[aListOfCategories.size()];
        for (int i = 0; i < aListOfCategories.size(); i++) {
            categories[i] = aListOfCategories.get(i).getOid();
        }

        return realm.where(AnimalRealm.class)
                .notEqualTo("origin", "Externo").notEqualTo("origin", "E")
                .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                .equalTo("active", true)
                .in("breed.oid", breeds)
                .in("category.oid", categories)
                .findAll();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only screens with a drawer, which also have the header, save this state; the builders
        // read it back through withSavedInstance.
        if (navigationDrawerLeft != null) {
            outState = navigationDrawerLeft.saveInstanceState(outState);
            outState = headerNavigationLeft.saveInstanceState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Stores the ids to hide and rebuilds the menu, so onCreateOptionsMenu hides them.
     */
    protected void invalidateOptionsMenu(int... ids) {
        actionID = ids;
        invalidateOptionsMenu();
    }

    /**
     * Action views with custom layouts do not pass their clicks to onOptionsItemSelected, so the
     * notification and filter views get listeners that call it with their menu item. The menu must
     * contain both items with RelativeLayout action views.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        final MenuItem item = menu.findItem(R.id.action_notifications);
        ((RelativeLayout) item.getActionView()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOptionsItemSelected(item);
            }
        });

        final MenuItem itemFilter = menu.findItem(R.id.action_filter);
        ((RelativeLayout) itemFilter.getActionView()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOptionsItemSelected(itemFilter);
            }
        });

        return super.onPrepareOptionsMenu(menu);
    }


    /**
     * Event labels sorted in plain String order, which compares character codes, so uppercase and
     * accented letters do not sort as in a dictionary.
     */
    protected List<String> getEventos() {
        List<String> aListOfEventos = new ArrayList<>();
        aListOfEventos.add(getString(R.string.zooevent_castracao));
        aListOfEventos.add(getString(R.string.zooevent_count));
        aListOfEventos.add(getString(R.string.zooevent_cobertura));
        aListOfEventos.add(getString(R.string.zooevent_desmame));
        aListOfEventos.add(getString(R.string.zooevent_exame_prenhez));
        aListOfEventos.add(getString(R.string.zooevent_medicacao));
        aListOfEventos.add(getString(R.string.zooevent_morte));
        aListOfEventos.add(getString(R.string.zooevent_pesagem));
        aListOfEventos.add(getString(R.string.zooevent_saida));
        aListOfEventos.add(getString(R.string.zooevent_vacinacao));
        aListOfEventos.add(getString(R.string.zooevent_aborto));
        aListOfEventos.add(getString(R.string.zooevent_slaughter));
        aListOfEventos.add(getString(R.string.zooevent_controle_verminose));
        aListOfEventos.add(getString(R.string.zooevent_body_condition_score));
        aListOfEventos.add(getString(R.string.zooevent_maternal_skill));
        Collections.sort(aListOfEventos);
        return aListOfEventos;
    }

    /**
     * The dialog cannot be dismissed by back or by touches outside it; OK is the only way out, and
     * it always sends the permission request.
     */
    private void callPermissionDialog(String message, final String[] permissions, final int aPermissionRequestCode) {

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(getString(R.string.alert_dialog_permissao));
        alert.setMessage(message);
        alert.setIcon(android.R.drawable.ic_menu_help);
        alert.setPositiveButton(getString(R.string.positive_button_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ActivityCompat.requestPermissions(BaseActivity.this, permissions, aPermissionRequestCode);
                dialog.dismiss();
            }
        });
        alert.setCancelable(false);
        alert.show();
    }

    /**
     * Both storage and camera permissions are requested under request code FARMIN_ALL_PERMISSIONS_EXTERNAL_STORAGE. A rationale dialog
     * is shown first only when Android reports that one is due.
     */
    public void callPhotoPermission() {
        // Nothing happens when both permissions are already granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                callPermissionDialog(getString(R.string.permission_dialog_farmin_precisa_permissao), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, DeviceHelper.FARMIN_ALL_PERMISSIONS_EXTERNAL_STORAGE);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, DeviceHelper.FARMIN_ALL_PERMISSIONS_EXTERNAL_STORAGE);
            }
        }
    }

    /**
     * The photo is written through the FileProvider authority "br.com.calvedex.provider", and the
     * result comes back as request code 123. mCurrentPhotoPath is set by createImageFile before
     * the camera opens, so updateUser later knows where the file is.
     */
    public void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without a camera app to handle the intent, nothing happens.
        if (takePictureIntent.resolveActivity(this.getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                // A failure to create the file only shows a toast; photoFile stays null and the
                // camera is not started.
                photoFile = createImageFile();
            } catch (IOException ex) {
                ex.printStackTrace();
                Log.e("TakePicture", ex.getMessage());
                Toast.makeText(this, getString(R.string.toast_erro_criar_arquivo), Toast.LENGTH_SHORT).show();
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                photoURI = FileProvider.getUriForFile(this,
                        "br.com.calvedex.provider",
                        photoFile);
                // Lets the camera app write into the content URI it receives.
                takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                this.startActivityForResult(takePictureIntent, 123);
                galleryAddPic();
            }
        }
    }

    /**
     * Picks an image from the shared media store. The result comes back as request code 124 and is
     * resolved by getFullPath.
     */
    public void dispatchGalleryIntent() {
        Intent myIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        myIntent.setType("image/*");
        this.startActivityForResult(myIntent, 124);
    }

    /**
     * Creates a uniquely named file in the public Pictures folder: FARMIN_, a yyyyMMdd_HHmmss
     * timestamp, an underscore, and a random part that File.createTempFile adds before .jpg.
     * Returns null when the folder is missing and cannot be made; otherwise it sets
     * mCurrentPhotoPath.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "FARMIN_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!storageDir.exists()) {
            if (!storageDir.mkdirs()) {
                return null;
            }
        }
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        // Save a file: path for use with ACTION_VIEW intents
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Asks the media scanner to index the file at mCurrentPhotoPath.
     */
    private void galleryAddPic() {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(mCurrentPhotoPath);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        this.sendBroadcast(mediaScanIntent);
    }

    /**
     * Both storage and camera permission must be granted; if either is missing, it returns false.
     */
    public boolean hasPhotoPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Reads the DATA column. A null cursor, an empty cursor or a missing column fall back to the
     * Uri's own path.
     */
    public String getFullPath(Uri uri) {
        Cursor cursor = getContentResolver()
                .query(uri, null, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        } else {
            try {
                int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                if (!cursor.moveToFirst() || idx < 0) {
                    return uri.getPath();
                }
                return cursor.getString(idx);
            } finally {
                // The cursor is closed on every path out of the try, including the early return.
                cursor.close();
            }
        }
    }

    @Override
    public void onFinishPhotoDialog(int selectedOption) {
        // Option 0 opens the camera and 1 the gallery; other values do nothing.
        if (selectedOption == 0) {
            dispatchTakePictureIntent();
        } else if (selectedOption == 1) {
            dispatchGalleryIntent();
        }
    }

    /**
     * Works only on devices with a camera. Without both permissions it requests them and stops,
     * since this call does not continue after they are granted; otherwise it shows the photo
     * source dialog.
     */
    public void getPhotoForHeader() {
        if (deviceHasCamera) {
            if (!hasPhotoPermission()) {
                callPhotoPermission();
            } else {
                FragmentManager fm = getSupportFragmentManager();
                DialogPhotoFragmentNew dialogPhotoFragmentNew = DialogPhotoFragmentNew.newInstance(getString(R.string.title_pick_image));
                dialogPhotoFragmentNew.show(fm, "dialog_photo_fragment");
            }
        }
    }

    /**
     * Creates one secondary item per farm of the stored user, with the farm code as identifier and
     * the FarmRealm as tag. The item for the farm code in Preferences starts selected, and a click
     * switches the current farm through setupContext.
     */
    public List<IDrawerItem> getListOfSecundaryItensForFarmItem() {

        List<IDrawerItem> listaDeItens = new ArrayList<>();
        List<FarmRealm> lista = getFarmList();
        Long farmID = Preferences.getInstance(this).getFarmCode();

        for (int i = 0; i < lista.size(); i++) {
            SecondaryDrawerItem item = new SecondaryDrawerItem()
                    .withIdentifier(lista.get(i).getCode())
                    .withSelectable(true)
                    .withName(lista.get(i).getName())
                    .withTag(lista.get(i))
                    .withLevel(2)
                    .withIcon(R.drawable.ic_toggle_circle_empty_24)
                    .withSelectedIcon(R.drawable.ic_toggle_circle_selected_24);

            item.withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                @Override
                public boolean onItemClick(View view, int i, IDrawerItem iDrawerItem) {
                    setupContext((FarmRealm) iDrawerItem.getTag());
                    return false;
                }
            });

            // Long.equals compares values, so a code of 7 matches a stored farm code of 7 whatever
            // the boxing; a null stored code matches nothing.
            if (lista.get(i).getCode().equals(farmID)) {
                item = (item.withSetSelected(true));
            }

            listaDeItens.add(item);
        }

        return listaDeItens;
    }

    /**
     * Requires a stored user.
     */
    private List<FarmRealm> getFarmList() {
        UserRealm user = realm.where(UserRealm.class).findFirst();
        return user.getFarms();
    }

    /**
     * Only the stored farm code changes. Every query helper reads it on its next call, and
     * MainActivity also refreshes its dashboard at once.
     */
    private void setupContext(FarmRealm farm) {

        Preferences.getInstance(getApplicationContext()).setFarmCode(farm.getCode());
        if (this instanceof MainActivity) {
            MainActivity activity = (MainActivity) this;
            activity.updateDashboard();
        }
    }

    /**
     * Number of farms of the first stored user, as text.
     */
    public String getCountOfFarms() {
        UserRealm user = realm.where(UserRealm.class).findFirst();
        return Integer.toString(user.getFarms().size());
    }

    /**
     * Returns the first UserRealm, or null when none is stored.
     */
    public UserRealm getUserRealm() {
        return realm.where(UserRealm.class).findFirst();
    }

    /**
     * Active persons with the CLIENTE participant type, sorted by name.
     */
    public OrderedRealmCollection<PersonRealm> getCustomers() {
        OrderedRealmCollection<PersonRealm> orderedCollection = realm.where(PersonRealm.class)
                .equalTo("active", Boolean.TRUE)
                .equalTo("personParticipantTypes.code", new Long(PersonParticipantType.getPersonParticipantTypeID(PersonParticipantType.CLIENTE)))
                .findAll();
        return orderedCollection != null ? orderedCollection.sort("name", Sort.ASCENDING) : orderedCollection;
    }

    /**
     * A null or unauthorized user offers a jump to login. With a null user, the OID of the stored
     * user is passed instead. An authorized user starts the data sync.
     */
    private void afterCall(final User aLoggedUser) {

        if (aLoggedUser == null || !aLoggedUser.isAuthorized()) {
            new AlertDialog.Builder(BaseActivity.this).setCancelable(false)
                    .setTitle(R.string.alert_invalid_password)
                    .setMessage(R.string.alert_dialog_invalid_password).setIcon(android.R.drawable.ic_menu_help)
                    .setPositiveButton(getString(R.string.sim), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent it = new Intent(BaseActivity.this, LoginActivity.class);
                            it.putExtra("OID", aLoggedUser != null ? new Long(aLoggedUser.getOid()) : getUserRealm().getOid());
                            startActivity(it);
                        }
                    }).setNegativeButton(getString(R.string.nao), null).show();
        } else {
            startDataSync();
        }
    }

    /**
     * Medicine codes are stored as strings in Preferences. Returns null when that set is null, and
     * each entry must parse as a long.
     */
    public Long[] getArrayOfIDSelectedMedicines() {
        Long[] lista = null;
        Set<String> listaPreferences = Preferences.getInstance(this).getMedicines();
        if (listaPreferences != null) {
            lista = new Long[listaPreferences.size()];
            int index = 0;
            for (String aLong : listaPreferences) {
                lista[index++] = new Long(aLong);
            }
        }
        return lista;
    }

    /**
     * Medicines whose code is in the stored set; codes with no matching medicine are simply
     * absent. Returns null, not an empty result, when nothing is selected.
     */
    public OrderedRealmCollection<MedicationRealm> getSelectedMedicines() {
        Long[] lista = getArrayOfIDSelectedMedicines();
        if (lista != null && lista.length != 0) {
            return realm.where(MedicationRealm.class)
                    .in("code", lista)
                    .findAll();
        }
        return null;
    }

    public long[] getArrayOfAnimalOID() {
        return animals;
    }

    /**
     * Keeps the caller's array itself; the toolbar actions pass it on in intents.
     */
    public void setArrayOfAnimalOID(long[] animals) {
        this.animals = animals;
    }

    /**
     * Active managements of the given type for the current farm and species, newest first.
     */
    public OrderedRealmCollection<ManagementRealm> getOrderedManagements(String aType) {
        OrderedRealmCollection<ManagementRealm> orderedRealmCollection = realm.where(ManagementRealm.class)
                .equalTo("active", true)
                .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                .equalTo("type", aType)
                .findAll();
        return orderedRealmCollection != null ? orderedRealmCollection.sort("dateOfOccurrence", Sort.DESCENDING) : orderedRealmCollection;
    }

    /**
     * Active events linked to the management through manejo, newest first.
     */
    public OrderedRealmCollection<ZooEventRealm> getOrderedEventsByAnimalManagementOID(Long aOID) {
        OrderedRealmCollection<ZooEventRealm> orderedRealmCollection = realm.where(ZooEventRealm.class)
                .equalTo("active", true)
                .equalTo("manejo.oid", aOID)
                .findAll();
        return orderedRealmCollection != null ? orderedRealmCollection.sort("dateOfOccurrence", Sort.DESCENDING) : orderedRealmCollection;
    }

    /**
     * Counts active events linked to the management, so an animal with two such events is counted
     * twice.
     */
    public long getCountOfAnimalsByAnimalManagementOID(Long aOID) {
        return realm.where(ZooEventRealm.class)
                .equalTo("active", true)
                .equalTo("manejo.oid", aOID)
                .count();
    }

    /**
     * Does nothing when Preferences allow an animal in several lots. Otherwise it removes the
     * animal from every lot of the current farm, active or not, and flags each changed lot
     * ableToUpload. It writes through the given Realm, so the caller must have a write transaction
     * open on it.
     */
    public void removeAnimalFromAllLots(AnimalRealm animal, Realm realm) {
        if (!Preferences.getInstance(this).isPermiteInsercaoAnimalVariosLotes()) {
            if (animal != null) {
                OrderedRealmCollection<AnimalLotRealm> lotes = realm.where(AnimalLotRealm.class)
                        .equalTo("farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                        .findAll();

                if (lotes != null && !lotes.isEmpty()) {
                    List<AnimalRealm> animals = new ArrayList<>();
                    animals.add(animal);
                    for (int i = 0; i < lotes.size(); i++) {
                        // removeAll returns true only when the list changed, so lots that did not
                        // hold the animal keep their flag.
                        if (lotes.get(i).getAnimals().removeAll(animals)) {
                            lotes.get(i).setAbleToUpload(true);
                        }
                    }
                }
            }
        }
    }

    /**
     * Active persons with the FORNECEDOR participant type, sorted by name.
     */
    public OrderedRealmCollection<PersonRealm> getInseminators() {
        OrderedRealmCollection<PersonRealm> orderedCollection = realm.where(PersonRealm.class)
                .equalTo("active", Boolean.TRUE)
                .equalTo("personParticipantTypes.code", new Long(PersonParticipantType.getPersonParticipantTypeID(PersonParticipantType.FORNECEDOR)))
                .findAll();
        return orderedCollection != null ? orderedCollection.sort("name", Sort.ASCENDING) : orderedCollection;
    }


}
