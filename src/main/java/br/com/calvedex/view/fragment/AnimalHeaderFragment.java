/*
 * Shows the header for one animal, chosen by the object ID the host activity supplies, and turns
 * taps on the camera button or profile image into a photo request to the host. On attach, the
 * fragment takes three callbacks from the host context. After the base class builds the
 * components, it wires the click listeners and fills the header from the first AnimalRealm whose
 * oid matches. Each later refresh (setupHeader, updateAnimalProfileImage) asks the host for the
 * OID again, so the header always follows the host's current animal.
 */
package br.com.calvedex.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import br.com.calvedex.modelRealm.AnimalRealm;

import de.hdodenhof.circleimageview.CircleImageView;

public class AnimalHeaderFragment extends AnimalHeaderBaseFragment {

    //region Interfaces
    public interface GetAnimalOIDForHeader{
        Long getAnimalOIDForHeader();
    }

    public interface GetLotesDoAnimalForHeader{
        String getAnimaLotesDoAnimalForHeader(AnimalRealm animalRealm);
    }

    public interface GetPhotoForHeader{
        void getPhotoForHeader();
    }
    //endregion
    //region Actions Interfaces delegates
    GetAnimalOIDForHeader mGetAnimalOIDForHeaderCallback;
    GetLotesDoAnimalForHeader mGetLotesDoAnimalForHeaderCallback;
    GetPhotoForHeader mGetPhotoForHeaderCallback;

    //endregion
    public AnimalHeaderFragment() {
        // Required empty public constructor
    }

    /**
     * The host context must implement all three callback interfaces; the first one missing stops
     * attachment with a ClassCastException that names it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try{
            mGetAnimalOIDForHeaderCallback = (GetAnimalOIDForHeader) context;

        }catch (ClassCastException e){
            throw new ClassCastException(context.toString() + " must implement GetAnimalOIDForHeader");
        }
        try{
            mGetLotesDoAnimalForHeaderCallback = (GetLotesDoAnimalForHeader) context;
        }catch (ClassCastException e){
            throw new ClassCastException(context.toString() + " must implement GetLotesDoAnimalForHeader");
        }
        try{
            mGetPhotoForHeaderCallback = (GetPhotoForHeader) context;
        }catch (ClassCastException e){
            throw new ClassCastException(context.toString() + " must implement getPhotoForHeader");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initComponents(View view) {
        super.initComponents(view);
        // Both listeners call displayPhotoOptions, and both are installed only when
        // isAbleToShowImageOption allows it. Otherwise the camera button and the image keep
        // whatever behaviour the base class gave them.
        if (isAbleToShowImageOption()){
            imgBttnPhtCmr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    displayPhotoOptions();
                }
            });
        }
        if (imgProfile != null){
            if (isAbleToShowImageOption()){
                //region Clicklistener profile image
                imgProfile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        displayPhotoOptions();
                    }
                });
                // A long press removes the picture of the host's current animal. The tapped view
                // is passed so the base class can update it; returning true consumes the press so
                // no click follows.
                imgProfile.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        removeImageFromAnimal(mGetAnimalOIDForHeaderCallback.getAnimalOIDForHeader(),(CircleImageView) view);
                        return true;
                    }
                });
                //endregion
            }
        }
        // findFirst gives null when no animal has that oid, and setupHeader then receives null.
        this.setupHeader(realm.where(AnimalRealm.class).equalTo("oid",mGetAnimalOIDForHeaderCallback.getAnimalOIDForHeader()).findFirst());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mGetAnimalOIDForHeaderCallback = null;
    }

    /**
     * Does nothing after the photo callback is gone; otherwise the host decides how the photo is
     * taken.
     */
    private void displayPhotoOptions() {
        if (mGetPhotoForHeaderCallback != null){
            mGetPhotoForHeaderCallback.getPhotoForHeader();
        }
    }

    /**
     * Public refresh for the host: it looks the animal up by the host's current OID, so it picks
     * up changes made since the view was built.
     */
    public void setupHeader(){
        setupHeader(realm.where(AnimalRealm.class).equalTo("oid",mGetAnimalOIDForHeaderCallback.getAnimalOIDForHeader()).findFirst());
    }

    /**
     * Delegates to the base class with the host's current OID, so the image always belongs to the
     * animal the host is showing now.
     */
    public void updateAnimalProfileImage(){
        super.updateAnimalProfileImage(mGetAnimalOIDForHeaderCallback.getAnimalOIDForHeader());
    }
}
