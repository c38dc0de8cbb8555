/*
 * Shows an animal's profile header: breed, parents, category, age, status, tag, weight, birth,
 * origin, GMD, lots and notes, plus a collapsible detail area and a photo button. Subclasses call
 * initComponents through onCreateView and then setupHeader with the selected animal or null. The
 * photo flow sets photoPath, then updateAnimalProfileImage stores it on the animal in Realm and
 * uploads it when the animal has a server code. removeImageFromAnimal asks for confirmation and
 * clears both image references. Both Realm writes share the inherited realm instance and open and
 * close their own transactions.
 */
package br.com.calvedex.view.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.os.ConfigurationCompat;

import br.com.calvedex.R;
import br.com.calvedex.controller.util.ImageHelper;
import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.controller.util.Repository;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.view.util.ImageUtil;
import br.com.calvedex.view.util.TextFormatterWeight;
import br.com.ixnebex.DateUtils;

import com.github.aakira.expandablelayout.ExpandableRelativeLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

public class AnimalHeaderBaseFragment extends BaseFragment {

    private TextView txtProfileMother, txtProfileFather, txtProfileObs, txtVwMthr;
    protected TextView txtProfileLote, txtProfileWeight, txtProfileGMD;
    protected TextView txtProfileBirth, txtProfileOrigin, txtProfileStatus;
    protected TextView txtProfileCategory, txtProfileTrinket, txtProfileAge, txtProfileBreed;
    /**
     * Set once in onCreate and read by setupHeader to decide whether the photo button is shown.
     */
    public boolean deviceHasCamera;
    protected ExpandableRelativeLayout expandableLayout;
    protected CircleImageView imgProfile;
    protected ImageButton imgBttnPhtCmr;
    protected ImageButton imgBttnExpndblLyt;
    /**
     * Local file path of the newly taken photo; updateAnimalProfileImage does nothing while it is
     * null or empty.
     */
    protected String photoPath;

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    /**
     * The local path replaces any remote URL, so the animal afterwards points only at the device
     * file.
     */
    public void updateAnimalProfileImage(Long animalOid) {
        if (realm != null && photoPath != null && !photoPath.isEmpty()) {
            try {
                realm.beginTransaction();
                AnimalRealm animalRealm = realm.where(AnimalRealm.class).equalTo("oid", animalOid).findFirst();
                // A missing animal leaves an open transaction, which the else branch cancels so
                // the shared realm can accept the next write.
                if (animalRealm != null) {
                    animalRealm.setImageURLLocal(photoPath);
                    animalRealm.setImageURL(null);
                    realm.commitTransaction();
                    // Runs after the commit, so the badge is drawn from the saved image fields.
                    updateGenderBadge(imgProfile, animalRealm);
                    // Only an animal with a server code and an existing file is uploaded; a new
                    // animal keeps just the local path.
                    if (animalRealm.getCode() != null) {
                        File animalFile = new File(photoPath);
                        if (animalFile.exists()) {
                            ImageHelper imgHelper = new ImageHelper();
                            Long idFarm = Preferences.getInstance(getContext()).getFarmCode();
                            imgHelper.uploadProfileImage(animalFile, animalRealm.getCode(), Repository.URL_UPLOAD_IMAGE_PROFILE_ANIMAL, realm, getContext(), idFarm);
                        }
                    }
                } else {
                    if (realm != null && realm.isInTransaction()) {
                        realm.cancelTransaction();
                    }
                }
            } catch (Exception e) {
                // Cancelling only when a transaction is still open avoids an error when the
                // failure came after the commit, such as during the upload; in that case the trace
                // is not printed.
                if (realm != null && realm.isInTransaction()) {
                    realm.cancelTransaction();
                    e.printStackTrace();
                }
            }
        }
    }

    public String getPhotoPath() {
        return photoPath;
    }

    /**
     * Both storage-write and camera permissions must be granted; either one missing returns false.
     */
    public boolean hasPhotoPermission() {
        return ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked once per fragment creation, before any view exists.
        deviceHasCamera = getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_animal_header, container, false);
        initComponents(view);
        return view;
    }

    protected void initComponents(View view) {
        txtProfileBreed = (TextView) view.findViewById(R.id.txtProfileBreed);
        txtProfileMother = (TextView) view.findViewById(R.id.txtProfileMother);
        txtVwMthr = (TextView) view.findViewById(R.id.txtVwMthr);
        txtProfileFather = (TextView) view.findViewById(R.id.txtProfileFather);
        txtProfileCategory = (TextView) view.findViewById(R.id.txtProfileCategory);
        txtProfileAge = (TextView) view.findViewById(R.id.txtProfileAge);
        txtProfileStatus = (TextView) view.findViewById(R.id.txtProfileStatus);
        txtProfileTrinket = (TextView) view.findViewById(R.id.txtProfileTrinket);
        txtProfileWeight = (TextView) view.findViewById(R.id.txtProfileWeight);
        txtProfileBirth = (TextView) view.findViewById(R.id.txtProfileBirth);
        txtProfileOrigin = (TextView) view.findViewById(R.id.txtProfileOrigin);
        txtProfileGMD = (TextView) view.findViewById(R.id.txtProfileGMD);
        txtProfileLote = (TextView) view.findViewById(R.id.txtProfileLote);
        txtProfileObs = (TextView) view.findViewById(R.id.txtProfileObs);
        imgProfile = (CircleImageView) view.findViewById(R.id.imgProfile);
        expandableLayout = (ExpandableRelativeLayout) view.findViewById(R.id.expandableLayout);
        // One toggle at start flips whatever expanded state the layout declares.
        expandableLayout.toggle(); // toggle expand and collapse
        //CLICK LISTENER PARA SWITCH
        imgBttnPhtCmr = (ImageButton) view.findViewById(R.id.imgBttnPhtCmr);
        imgBttnExpndblLyt = (ImageButton) view.findViewById(R.id.imgBttnExpndblLyt);
        // The expand button is optional in the layout, so the listener is wired only when it
        // exists.
        if (imgBttnExpndblLyt != null) {
            imgBttnExpndblLyt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    expandableLayout.toggle(); // toggle expand and collapse
                    // The arrow is chosen after toggling, so it reflects the new state.
                    imgBttnExpndblLyt.setImageResource(expandableLayout.isExpanded() ? R.drawable.ic_arrow_down_float : R.drawable.ic_arrow_up_float);
                }
            });
        }
    }

    public void setupHeader(AnimalRealm animalSelected) {
        if (animalSelected != null) {
            // Mother and father start as "?" and keep it when the parent is missing; a parent with
            // no active tag shows the "identify" text instead.
            txtProfileBreed.setText(animalSelected.getBreed().getDescription());
            txtProfileMother.setText(getString(R.string.question_symbol));
            txtProfileFather.setText(getString(R.string.question_symbol));

            if (animalSelected.getMother() != null) {
                String motherTag = animalSelected.getMother().getActiveLocatorsCodeWithDescription();
                if (motherTag != null && !motherTag.isEmpty())
                    txtProfileMother.setText(motherTag);
                else
                    txtProfileMother.setText(getString(R.string.identificar));
            }

            if (animalSelected.getFather() != null) {
                String fatherTag = animalSelected.getFather().getActiveLocatorsCodeWithDescription();
                if (fatherTag != null && !fatherTag.isEmpty())
                    txtProfileFather.setText(fatherTag);
                else
                    txtProfileFather.setText(getString(R.string.identificar));
            }

            txtProfileCategory.setText(animalSelected.getCategory().getDescription());

            txtProfileAge.setText(animalSelected.getAgeDMA());

            txtProfileStatus.setText(getString(animalSelected.getActive() ? R.string.ativo : R.string.inativo));

            String activeBrinco = animalSelected.getActiveLocatorsCodeWithDescription();
            if (activeBrinco != null && !activeBrinco.isEmpty())
                txtProfileTrinket.setText(activeBrinco);
            else
                txtProfileTrinket.setText(getString(R.string.identificar));

            String weight = getWeight(animalSelected);
            txtProfileWeight.setText(weight == null || weight.isEmpty() ? getString(R.string.sem_peso) : weight);
            txtProfileBirth.setText(getBirth(animalSelected));

            String origin = animalSelected.getOrigin();
            // Origin matches either the full word or its first letter, ignoring case; any other
            // value, including an empty string, shows "Plantel".
            if (origin.equalsIgnoreCase("Aquisição") || origin.equalsIgnoreCase("A")) {
                txtProfileOrigin.setText("Aquisição");
            } else if (origin.equalsIgnoreCase("Externo") || origin.equalsIgnoreCase("E")) {
                txtProfileOrigin.setText("Externo");
            } else {
                txtProfileOrigin.setText("Plantel");
            }

            txtProfileGMD.setText(animalSelected.getGMD());
            String lot = animalSelected.getNomeDosLotesDoAnimal(realm);
            // When the animal has no lot names the field keeps its earlier text.
            if (lot != null && lot.trim() != null) {
                txtProfileLote.setText(lot);
            }

            if (animalSelected.getObs() != null && animalSelected.getObs().trim() != null) {
                txtProfileObs.setText(animalSelected.getObs());
            }

            updateGenderBadge(imgProfile, animalSelected);

            // For embryo-transfer animals the mother label changes and the mother text set above
            // is replaced by donor and recipient lines. The newline comes before the recipient
            // line, so a recipient alone starts with a blank line.
            if (animalSelected.isEmbryoTransferOrigin(realm)) {
                txtVwMthr.setText(getContext().getString(R.string.title_TE));
                StringBuilder stringBuilder = new StringBuilder();
                if (animalSelected.getDoadora(realm) != null) {
                    String doadoraVerboseTag = animalSelected.getDoadora(realm).getActiveLocatorsCodeWithDescription();
                    String doadoraDescription = doadoraVerboseTag == null || doadoraVerboseTag.isEmpty() ? getContext().getString(R.string.identificar) : doadoraVerboseTag;
                    stringBuilder.append(getContext().getString(R.string.detail_doadora));
                    stringBuilder.append(getContext().getString(R.string.white_space));
                    stringBuilder.append(doadoraDescription);
                }
                if (animalSelected.getReceptora(realm) != null) {
                    stringBuilder.append("\n");
                    String receptoraVerboseTag = animalSelected.getReceptora(realm).getActiveLocatorsCodeWithDescription();
                    String receptoraDescription = receptoraVerboseTag == null || receptoraVerboseTag.isEmpty() ? getContext().getString(R.string.identificar) : receptoraVerboseTag;
                    stringBuilder.append(getContext().getString(R.string.detail_receptora));
                    stringBuilder.append(getContext().getString(R.string.white_space));
                    stringBuilder.append(receptoraDescription);
                }
                txtProfileMother.setText(stringBuilder.toString());
            } else {
                txtVwMthr.setText(getContext().getString(R.string.title_mae));
            }
        } else {
            // With no animal every field shows "?", so a previous animal's data is never left on
            // screen.
            String nullText = getString(R.string.question_symbol);
            txtProfileBreed.setText(nullText);
            txtProfileMother.setText(nullText);
            txtProfileFather.setText(nullText);
            txtProfileCategory.setText(nullText);
            txtProfileAge.setText(nullText);
            txtProfileStatus.setText(nullText);
            txtProfileTrinket.setText(nullText);
            txtProfileWeight.setText(nullText);
            txtProfileBirth.setText(nullText);
            txtProfileOrigin.setText(nullText);
            txtProfileGMD.setText(nullText);
            txtProfileLote.setText(nullText);
            txtProfileObs.setText(nullText);
        }

        // The photo button needs both a camera and an animal; isAbleToShowImageOption reads this
        // visibility.
        imgBttnPhtCmr.setVisibility(deviceHasCamera && animalSelected != null ? View.VISIBLE : View.GONE);
    }

    private String getWeight(AnimalRealm animalSelected) {
        // An empty result makes setupHeader show the "no weight" text.
        if (animalSelected.getWeight() == null)
            return "";
        String formattedWeight = new TextFormatterWeight()
                .getFormattedWeight(animalSelected.getWeight(), ConfigurationCompat.getLocales(getContext().getResources().getConfiguration()).get(0));
        return formattedWeight + getString(R.string.white_space) + getString(R.string.kg);
    }

    private String getBirth(AnimalRealm animalSelected) {
        // A missing birth date shows the "register" prompt instead of a date.
        if (animalSelected.getDateOfBirth() == null)
            return getString(R.string.cadastrar);
        return DateUtils.getTextDate(animalSelected.getDateOfBirth());
    }

    /**
     * True only after setupHeader has shown the photo button.
     */
    protected boolean isAbleToShowImageOption() {
        return imgBttnPhtCmr != null && imgBttnPhtCmr.getVisibility() == View.VISIBLE;
    }

    protected void removeImageFromAnimal(final Long animalOid, final CircleImageView imgProfile) {
        if (animalOid != null) {
            AnimalRealm animal = realm.where(AnimalRealm.class).equalTo("oid", animalOid).findFirst();
            // The dialog appears only when the animal has a remote or a local image; otherwise
            // nothing happens.
            if (animal != null && (animal.getImageURL() != null || animal.getImageURLLocal() != null)) {
                new AlertDialog.Builder(getContext())
                        .setCancelable(false)
                        .setTitle(R.string.alert_dialog_photo)
                        .setMessage(R.string.alert_dialog_remove_photo)
                        .setIcon(android.R.drawable.ic_menu_help)
                        .setPositiveButton(getContext().getString(R.string.sim), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    realm.beginTransaction();
                                    // The animal is looked up again inside the transaction because
                                    // the dialog answer arrives later and the write needs the
                                    // current record.
                                    AnimalRealm animal = realm.where(AnimalRealm.class).equalTo("oid", animalOid).findFirst();
                                    if (animal != null) {
                                        animal.setImageURL(null);
                                        animal.setImageURLLocal(null);
                                        // Marked for upload so the cleared image state is sent
                                        // again; the profile view then falls back to ImageUtil's
                                        // default resource for this animal.
                                        animal.setAbleToUpload(true);
                                        realm.commitTransaction();
                                        ImageUtil imgUtil = ImageUtil.getInstance();
                                        imgProfile.setImageResource(imgUtil.getImageResource(getContext(), animal));
                                    } else {
                                        if (realm.isInTransaction())
                                            realm.cancelTransaction();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // Cancelling here keeps the shared realm usable after a failed
                                    // write.
                                    if (realm.isInTransaction())
                                        realm.cancelTransaction();
                                }
                            }
                        })
                        .setNegativeButton(getContext().getString(R.string.nao), null)
                        .show();
            }
        }
    }
}
