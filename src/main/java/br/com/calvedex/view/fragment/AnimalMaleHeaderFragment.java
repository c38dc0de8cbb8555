/*
 * Fills the shared animal header layout for a male animal. The base class supplies the common
 * views and the realm, and the host supplies the animal oid and the photo action. onAttach casts
 * the host to each interface. onCreateView inflates the layout and calls initComponents, which
 * sets the default male image, wires the photo taps when image options are allowed, then loads the
 * animal and calls setupHeader. The oid is never stored: every method asks the host again, so the
 * header follows whichever animal the host currently names.
 */
package br.com.calvedex.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.calvedex.R;
import br.com.calvedex.model.animal.v2.Animal;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.view.util.ImageUtil;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Header for a male animal. The host activity must implement all three interfaces declared
 * below.
 */
public class AnimalMaleHeaderFragment extends AnimalHeaderBaseFragment {

    /**
     * Asked again on every lookup; it may return null, which the no-argument setupHeader handles.
     */
    public interface GetAnimalMaleOIDForHeader {
        Long getAnimalMaleOIDForHeader();
    }
    /**
     * Called on a tap of the photo button or of the profile image; the host decides how the photo
     * is taken.
     */
    public interface GetPhotoDoAnimalMaleForHeader {
        void getPhotoForMaleHeader();
    }
    public interface GetLotesDoAnimalMaleForHeader {
        String getAnimaLotesDoAnimalMachoForHeader(AnimalRealm animalRealm);
    }
    GetAnimalMaleOIDForHeader mGetAnimalMaleOIDForHeaderCallback;
    GetLotesDoAnimalMaleForHeader mGetLotesDoAnimalMaleForHeaderCallback;
    GetPhotoDoAnimalMaleForHeader mGetPhotoDoAnimalMaleForHeaderCallback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Each cast has its own try, so the error names the exact interface the host lacks.
        try {
            mGetAnimalMaleOIDForHeaderCallback = (GetAnimalMaleOIDForHeader) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement GetAnimalMaleOIDForHeader");
        }
        try {
            mGetLotesDoAnimalMaleForHeaderCallback = (GetLotesDoAnimalMaleForHeader) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement GetLotesDoAnimalMaleForHeader");
        }
        try {
            mGetPhotoDoAnimalMaleForHeaderCallback = (GetPhotoDoAnimalMaleForHeader) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement GetPhotoDoAnimalMaleForHeader");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // Only calls super; the casts live in the Context overload above.
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View fragment_view = inflater.inflate(R.layout.fragment_animal_header, container, false);

        // The database lookup happens inside initComponents, so the header is already filled when
        // the view is returned.
        initComponents(fragment_view);

        return fragment_view;

    }

    @Override
    protected void initComponents(View fragment_view) {
        // The base setup runs before the views below are used.
        super.initComponents(fragment_view);

        // imagem padrão de macho
        imgProfile.setImageResource(ImageUtil.getInstance().getImageResource(getContext(),Animal.MALE));

        // The photo button and the profile image only respond when image options are allowed.
        if (isAbleToShowImageOption()) {
            imgBttnPhtCmr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    displayPhotoOptions();
                }
            });
        }

        if (imgProfile != null && isAbleToShowImageOption()) {
            imgProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    displayPhotoOptions();
                }
            });

            // A long press on the profile image removes the photo of the animal whose oid the host
            // currently supplies.
            imgProfile.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The view is imgProfile, cast to CircleImageView for removeImageFromAnimal;
                    // returning true consumes the long press, so no normal click follows it.
                    removeImageFromAnimal(
                            mGetAnimalMaleOIDForHeaderCallback.getAnimalMaleOIDForHeader(),
                            (CircleImageView) v);
                    return true;
                }
            });
        }

        // The oid is passed to equalTo without a null check, unlike in setupHeader().
        Long oid = mGetAnimalMaleOIDForHeaderCallback.getAnimalMaleOIDForHeader();
        AnimalRealm macho = realm.where(AnimalRealm.class)
                .equalTo("oid",oid).findFirst();

        // A null result is handled by the override below, which restores the default male image.
        setupHeader(macho);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the oid callback is cleared here; the other two keep their references.
        mGetAnimalMaleOIDForHeaderCallback = null;
    }

    /**
     * Does nothing if the photo callback is not set.
     */
    private void displayPhotoOptions() {
        if (mGetPhotoDoAnimalMaleForHeaderCallback != null) {
            mGetPhotoDoAnimalMaleForHeaderCallback.getPhotoForMaleHeader();
        }
    }

    public void updateAnimalProfileImage() {
        // The oid is asked at call time, so the image refreshed is the one of the animal the host
        // shows now.
        Long animalOID = mGetAnimalMaleOIDForHeaderCallback.getAnimalMaleOIDForHeader();
        super.updateAnimalProfileImage(animalOID);
    }

    /**
     * When there is no animal, the profile image falls back to the default male image.
     */
    @Override
    public void setupHeader(AnimalRealm animalRealm) {
        // The base fills the common fields first; for a null animal only the image is replaced
        // afterwards.
        super.setupHeader(animalRealm);
        // imagem do animal macho
        if (animalRealm == null) {
            imgProfile.setImageResource(ImageUtil.getInstance().getImageResource(getContext(),Animal.MALE));
        }
    }
    /**
     * Overload without arguments. It uses a null animal when the host gives no oid, which falls
     * back to the default image.
     */
    public void setupHeader() {

        // Starts as null so that a missing oid skips the query and still reaches setupHeader.
        AnimalRealm animalRealm = null;
        Long animalOID = mGetAnimalMaleOIDForHeaderCallback.getAnimalMaleOIDForHeader();

        if(animalOID != null) {
            animalRealm = realm.where(AnimalRealm.class)
                    .equalTo("oid", animalOID)
                    .findFirst();
        }

        setupHeader(animalRealm);

    }
}
