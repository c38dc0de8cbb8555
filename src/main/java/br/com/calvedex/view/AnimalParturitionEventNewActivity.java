/*
 * Records a parturition for the female whose oid arrives in the ANIMALOID extra. The hosted form
 * fragment holds the event, while this activity feeds it and the male and female header fragments
 * with oids, lot names and photos through their callback interfaces. Saving runs the fragment's
 * saveAction first. For ovine and caprine species the user is then offered a newborn record,
 * opened with request code 122; for other species the screen closes with RESULT_OK. A header photo
 * tap records in caller which header asked, so the later camera or gallery result reaches that
 * header.
 */
package br.com.calvedex.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import br.com.calvedex.R;
import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.model.animal.v2.Specie;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.calvedex.view.dialog.DialogPhotoFragmentNew;
import br.com.calvedex.view.fragment.AnimalFemaleHeaderFragment;
import br.com.calvedex.view.fragment.AnimalMaleHeaderFragment;
import br.com.calvedex.view.fragment.AnimalParturitionEventNewFragment;
import br.com.calvedex.view.fragment.FabSaveFragment;

import io.realm.Realm;

import java.util.Date;

public class AnimalParturitionEventNewActivity extends BaseActivity implements
        AnimalParturitionEventNewFragment.GetAnimalOID,
        AnimalParturitionEventNewFragment.GetMatingEventOID,
        AnimalParturitionEventNewFragment.SetAnimalMaleOID,
        AnimalFemaleHeaderFragment.GetLotesDoAnimalFemaleForHeader,
        AnimalFemaleHeaderFragment.GetAnimalFemaleOIDForHeader,
        AnimalFemaleHeaderFragment.GetPhotoDoAnimalFemaleForHeader,
        AnimalMaleHeaderFragment.GetAnimalMaleOIDForHeader,
        AnimalMaleHeaderFragment.GetLotesDoAnimalMaleForHeader,
        AnimalMaleHeaderFragment.GetPhotoDoAnimalMaleForHeader,
        DialogPhotoFragmentNew.DialogPhotoListener, FabSaveFragment.Save {
    /**
     * Oid of the female being recorded; null when the extras are missing or hold 0.
     */
    private Long animalOID;
    private AnimalParturitionEventNewFragment mAnimalParturitionEventNewFragment;

    /**
     * Values stored in caller to tell which header asked for a photo; caller stays -1 until a
     * header request passes the permission check, and while it is -1 neither photo branch of
     * onActivityResult applies.
     */
    private final int FEMEA = 0;
    private final int MACHO = 1;
    private int caller = -1;

    /**
     * Male chosen in the form via setAnimalMaleOID; while null, getAnimalMaleOIDForHeader derives
     * the male from the mating event instead.
     */
    private Long animalMaleOID = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            this.animalOID = null;
        } else {
            this.animalOID = Long.valueOf(extras.getLong("ANIMALOID"));
            // Bundle.getLong yields 0 for an absent key, so 0 is treated as no animal.
            if (this.animalOID == 0) this.animalOID = null;
        }

        setContentView(R.layout.animal_parturition_event_new);

        setTitle(R.string.title_parto);


        initComponents();

        super.invalidateOptionsMenu(new int[]{R.id.action_settings, R.id.action_filter, R.id.action_sanity, R.id.action_weighing, R.id.action_body_condition_score, R.id.action_maternal_skill});
    }

    private void initComponents() {
        // Looked up only after setContentView so the fragment container exists; save, the newborn
        // extras and getDateOfParturitionOcurrence all go through this reference.
        this.mAnimalParturitionEventNewFragment = (AnimalParturitionEventNewFragment) this.getSupportFragmentManager().findFragmentById(R.id.fragment_frm);
    }

    @Override
    public void finish() {
        super.finish();

        // Runs after super.finish on every close path, so a Realm write still open on the shared
        // realm is rolled back rather than left pending.
        if (realm.isInTransaction()) {
            realm.cancelTransaction();
        }
    }

    @Override
    public void save() {
        // A false saveAction keeps the screen open with no result set, so the user can correct the
        // form.
        if (!this.mAnimalParturitionEventNewFragment.saveAction()) return;

        String specie = Preferences.getInstance(getApplicationContext()).getSpecie();
        // The species string from Preferences is compared with the text form of the OVINE and
        // CAPRINE constants; only these two get the newborn prompt.
        if (specie.equals(Specie.getText(Specie.OVINE)) || specie.equals(Specie.getText(Specie.CAPRINE))) {
            new AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setTitle(R.string.newBorn)
                    .setMessage(R.string.deseja_adicionar_cria)
                    .setIcon(android.R.drawable.ic_menu_help)
                    .setPositiveButton(R.string.positive_button_sim,
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        DialogInterface dialog,
                                        int which) {
                                    try {
                                        Intent mCriaNewIntent = new Intent(AnimalParturitionEventNewActivity.this, CriaNewActivity.class);
                                        // The newborn screen gets the male, the female, the oid of
                                        // the event just saved and the birth date as epoch
                                        // milliseconds, e.g. a Date one day after the epoch is
                                        // sent as 86400000.
                                        mCriaNewIntent.putExtra("PAIOID", getAnimalMaleOIDForHeader());
                                        mCriaNewIntent.putExtra("MAEOID", getAnimalFemaleOIDForHeader());
                                        mCriaNewIntent.putExtra("PARTURITIONEVENTOID", mAnimalParturitionEventNewFragment.getNewOID());
                                        mCriaNewIntent.putExtra("BIRTHDATE", mAnimalParturitionEventNewFragment.getDateOfBirth().getTime());
                                        // Request code 122 is matched in onActivityResult to show
                                        // the "newborn added" toast and close this screen.
                                        startActivityForResult(mCriaNewIntent, 122);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            })
                    .setNegativeButton(
                            getText(R.string.negative_button_no),
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        DialogInterface dialog,
                                        int which) {
                                    // Declining still closes with RESULT_OK, since the parturition
                                    // was already saved by saveAction.
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            }).show();
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back sets RESULT_CANCELED, so the caller can tell an abandoned form from a saved one.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // With the reference cleared, getDateOfParturitionOcurrence falls back to the current date
        // if asked after destruction.
        mAnimalParturitionEventNewFragment = null;
    }

    @Override
    public Long getAnimalMaleOIDForHeader() {
        // An explicit choice from the form wins. Otherwise the male is taken from the mating event
        // matched to this female: oid 42 found, event 42 loaded, and its
        // getCoberturaPar().getOid() returned. The result is null when no event oid or no event
        // record is found.
        if (animalMaleOID != null) return animalMaleOID;
        Long oid = this.getMatingEventOID(realm);
        ZooEventRealm partRealm = oid != null ? realm.where(ZooEventRealm.class)
                .equalTo("oid", oid).findFirst() : null;
        return partRealm != null ? partRealm.getCoberturaPar().getOid() : null;
    }

    @Override
    public Long getAnimalFemaleOIDForHeader() {
        return this.animalOID;
    }

    @Override
    public String getAnimaLotesDoAnimalMachoForHeader(AnimalRealm animal) {
        // Both headers use the same lot-name helper inherited from the base activity.
        return super.getNomeDosLotesDoAnimal(animal);
    }

    @Override
    public String getAnimaLotesDoAnimalFemeaForHeader(AnimalRealm animal) {
        return super.getNomeDosLotesDoAnimal(animal);
    }

    @Override
    public Long getAnimalOID() {
        return this.animalOID;
    }

    @Override
    public void getPhotoForMaleHeader() {
        // Nothing happens on a device without a camera. Without photo permission only the
        // permission request is made and the tap ends, leaving caller unchanged, so the picker
        // dialog appears only on a later tap.
        if (deviceHasCamera) {
            if (!hasPhotoPermission()) {
                this.callPhotoPermission();
                return;
            } else this.caller = MACHO;

            FragmentManager fm = getSupportFragmentManager();
            DialogPhotoFragmentNew dialog = DialogPhotoFragmentNew.newInstance(getString(R.string.title_pick_image));
            dialog.show(fm, "dialog_photo_fragment");
        }
    }

    @Override
    public void getPhotoForFemaleHeader() {
        // Same flow as the male header, marking the female header as the photo's target.
        if (deviceHasCamera) {
            if (!hasPhotoPermission()) {
                this.callPhotoPermission();
                return;
            } else this.caller = FEMEA;

            FragmentManager fm = getSupportFragmentManager();
            DialogPhotoFragmentNew dialog = DialogPhotoFragmentNew.newInstance(getString(R.string.title_pick_image));
            dialog.show(fm, "dialog_photo_fragment");
        }
    }

    @Override
    public void onFinishPhotoDialog(int option) {
        // Option 0 takes a picture, option 1 opens the gallery; any other value is ignored.
        if (option == 0) dispatchTakePictureIntent();
        else if (option == 1) dispatchGalleryIntent();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 122) {

            // Only the toast depends on the newborn screen's result; this screen then always
            // closes with RESULT_OK, since the parturition is already saved.
            if (resultCode == RESULT_OK) {
                Toast.makeText(this, R.string.toast_cria_adicionada, Toast.LENGTH_SHORT).show();
            }
            setResult(RESULT_OK);
            finish();

        } else if (requestCode == 123) {
            // For request 123 the image path comes from mCurrentPhotoPath, not from data. The
            // target header is found among the form fragment's child fragments, and a missing
            // fragment at either level simply skips the update.
            if (resultCode == RESULT_OK) {
                if (this.caller == MACHO) {
                    AnimalParturitionEventNewFragment fragment = (AnimalParturitionEventNewFragment) this.getSupportFragmentManager().findFragmentById(R.id.fragment_frm);
                    if (fragment != null) {
                        AnimalMaleHeaderFragment fragHeader = (AnimalMaleHeaderFragment) fragment.getChildFragmentManager().findFragmentById(R.id.fragmentMale);
                        if (fragHeader != null) {
                            fragHeader.setPhotoPath(mCurrentPhotoPath);
                            fragHeader.updateAnimalProfileImage();
                        }
                    }
                } else if (this.caller == FEMEA) {
                    AnimalParturitionEventNewFragment fragment = (AnimalParturitionEventNewFragment) this.getSupportFragmentManager().findFragmentById(R.id.fragment_frm);
                    if (fragment != null) {
                        AnimalFemaleHeaderFragment fragHeader = (AnimalFemaleHeaderFragment) fragment.getChildFragmentManager().findFragmentById(R.id.fragmentFemale);
                        if (fragHeader != null) {
                            fragHeader.setPhotoPath(mCurrentPhotoPath);
                            fragHeader.updateAnimalProfileImage();
                        }
                    }
                }
            }
        } else if (requestCode == 124) {
            if (resultCode == RESULT_OK) {
                // For request 124 the picked image arrives as a Uri in data and is resolved to a
                // file path before reaching the header chosen by caller.
                Uri selectedImage = data.getData();
                String filePath = getFullPath(selectedImage);
                if (this.caller == MACHO) {
                    if (selectedImage != null) {
                        AnimalParturitionEventNewFragment fragment = (AnimalParturitionEventNewFragment) this.getSupportFragmentManager().findFragmentById(R.id.fragment_frm);
                        if (fragment != null) {
                            AnimalMaleHeaderFragment fragHeader = (AnimalMaleHeaderFragment) fragment.getChildFragmentManager().findFragmentById(R.id.fragmentMale);
                            if (fragHeader != null) {
                                fragHeader.setPhotoPath(filePath);
                                fragHeader.updateAnimalProfileImage();
                            }
                        }
                    }
                } else if (this.caller == FEMEA) {
                    if (selectedImage != null) {
                        AnimalParturitionEventNewFragment fragment = (AnimalParturitionEventNewFragment) this.getSupportFragmentManager().findFragmentById(R.id.fragment_frm);
                        if (fragment != null) {
                            AnimalFemaleHeaderFragment fragHeader = (AnimalFemaleHeaderFragment) fragment.getChildFragmentManager().findFragmentById(R.id.fragmentFemale);
                            if (fragHeader != null) {
                                fragHeader.setPhotoPath(filePath);
                                fragHeader.updateAnimalProfileImage();
                            }
                        }
                    }
                }
            }
        } else {
            // Any other request code is left to the base activity.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public Long getMatingEventOID(Realm myRealm) {
        // Loads the female by animalOID and lets her record pick the mating event that fits the
        // parturition date taken from the form.
        AnimalRealm animal = myRealm.where(AnimalRealm.class).equalTo("oid", animalOID).findFirst();
        return animal.getMatingEventOIDForNewParturition(getDateOfParturitionOcurrence(), myRealm);
    }

    private Date getDateOfParturitionOcurrence() {
        // Falls back to the current date while the fragment reference is null, before
        // initComponents or after onDestroy.
        return mAnimalParturitionEventNewFragment == null ? new Date() : mAnimalParturitionEventNewFragment.getDateOfParturitionOcurrence();
    }

    @Override
    public void setAnimalMaleOID(Long oid) {
        animalMaleOID = oid;
    }
}
