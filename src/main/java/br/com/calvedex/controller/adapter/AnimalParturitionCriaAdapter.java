/*
 * Lists the animals born in a parturition as cards and lets the user remove an animal or attach a
 * photo to it. Each item is a born event, giving an animal and its parent parturition. Removal
 * runs in one Realm transaction that checks how many active births remain, unlinks the born event,
 * and deactivates or deletes the animal. The photo button records the animal's oid and opens a
 * picker targeted at the host fragment; setImage later reads that oid, stores the path and may
 * upload the file. Card images are sized from the screen width at 16:9.
 */
package br.com.calvedex.controller.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.calvedex.R;
import br.com.calvedex.application.FarminApp;
import br.com.calvedex.controller.util.ImageHelper;
import br.com.calvedex.controller.util.PicassoAuthenticated;
import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.controller.util.Repository;
import br.com.calvedex.exception.ParturitionInvalidQuantityAnimalsException;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.calvedex.view.dialog.DialogPhotoFragment;
import br.com.calvedex.view.util.ImageUtil;

import com.squareup.picasso.Picasso;

import io.realm.OrderedRealmCollection;
import io.realm.Realm;
import io.realm.RealmRecyclerViewAdapter;

import java.io.File;

public class AnimalParturitionCriaAdapter extends RealmRecyclerViewAdapter<ZooEventRealm, AnimalParturitionCriaAdapter.AnimalViewHolder> {

    private Context mContext;
    private float scale;
    private int width, height;
    private boolean enabledPhotoOption;
    /**
     * Oid of the animal whose photo button was pressed last; setImage updates that animal, so a
     * photo click must come before setImage.
     */
    private Long animalOIDSeleted;
    /**
     * When null, both delete and setImage do nothing.
     */
    private Realm mRealm;
    public Fragment mFragment;

    public AnimalParturitionCriaAdapter(Context ctx, Fragment fragmentParturition, OrderedRealmCollection<ZooEventRealm> data, Realm realm) {
        super(data, true);
        setHasStableIds(true);
        mContext = ctx;
        mFragment = fragmentParturition;
        mRealm = realm;
        scale = mContext.getResources().getDisplayMetrics().density;
        // Width is the screen width minus a 14dp margin, converted to pixels with rounding; height
        // keeps 16:9 using integer division. For density 2 and a 1080px screen: 14*2+0.5 = 28.5,
        // which truncates to 28, so width = 1052 and height = (1052/16)*9 = 65*9 = 585.
        width = mContext.getResources().getDisplayMetrics().widthPixels - (int) ((14) * scale + 0.5f);
        height = (width / 16) * 9;
    }

    @Override
    public AnimalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) parent.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.parturition_item_card, parent, false);
        return new AnimalViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final AnimalViewHolder holder, int position) {
        // The born event's animal supplies the card text, and its parent parturition is the object
        // edited on delete.
        final AnimalRealm dataItem = getData().get(position).getAnimalDoEvento();
        final ZooEventRealm parturitionEvent = getData().get(position).getNascimentoParto();

        // Weight and locator code fall back to placeholder strings when they are absent or empty.
        String sWeight = mContext.getString(R.string.sem_peso);
        if (dataItem.getWeight() != null) {
            sWeight = dataItem.getWeight() + mContext.getString(R.string.white_space) + mContext.getString(R.string.kg);
        }

        String code = dataItem.getActiveLocatorsCodeWithDescription();
        if (code == null || code.isEmpty()) {
            code = mContext.getString(R.string.identificar);
        }

        holder.data = dataItem;
        holder.title.setText(dataItem.getCategory().getDescription());
        holder.body.setText(dataItem.getBreed().getDescription() + ", " + sWeight + ", " + code);

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (mRealm != null) {
                        // All steps below form one transaction: they commit together or are
                        // cancelled in the catch blocks, so no partial unlink is saved.
                        mRealm.beginTransaction();

                        // The parturition is read again by oid inside this transaction instead of
                        // using the bound object.
                        ZooEventRealm parturition = mRealm.where(ZooEventRealm.class).equalTo("oid", parturitionEvent.getOid()).findFirst();
                        if (parturition != null) {

                            // Counts only active births. With two active, one may be removed; with
                            // one, the exception below leads to a toast and a cancelled
                            // transaction.
                            int countActiveEvent = 0;
                            for (int i = 0; i < parturition.getPartoNascimentos().size(); i++) {
                                if (parturition.getPartoNascimentos().get(i).getActive()) {
                                    countActiveEvent++;
                                }
                            }

                            // a parturition must keep at least one active born animal
                            if (countActiveEvent < 2) {
                                throw new ParturitionInvalidQuantityAnimalsException();
                            }

                            // The born event is found by the animal's oid and the type value
                            // BornEvent. It is then detached on both sides of the parturition
                            // link, and both objects are flagged for upload.
                            ZooEventRealm bornEvent = mRealm.where(ZooEventRealm.class).equalTo("animalDoEvento.oid", dataItem.getOid()).
                                    equalTo("type", "BornEvent").
                                    findFirst();
                            if (bornEvent != null) {
                                parturition.getPartoNascimentos().remove(bornEvent);
                                parturition.setAbleToUpload(true);

                                bornEvent.setNascimentoParto(null);
                                bornEvent.setAbleToUpload(true);
                            }

                            // The animal is deactivated and flagged for upload. An animal with no
                            // code is then deleted from Realm through deleteCascadeFromRealm
                            // instead of being kept inactive.
                            dataItem.setActive(false);
                            dataItem.setAbleToUpload(true);

                            if (dataItem.getCode() == null) {
                                dataItem.deleteCascadeFromRealm();
                            }
                            mRealm.commitTransaction();
                        } else {
                            // No parturition with that oid means there is nothing to change, so
                            // the open transaction is cancelled.
                            mRealm.cancelTransaction();
                        }
                    }
                } catch (ParturitionInvalidQuantityAnimalsException invalidQuantity) {
                    // Both handlers cancel only while a transaction is still open, so a failure
                    // after commit does not try to cancel again.
                    if (mRealm != null && mRealm.isInTransaction()) {
                        Toast.makeText(mContext, mContext.getString(R.string.toast_parto_quantidade_invalida_exclusao), Toast.LENGTH_SHORT).show();
                        mRealm.cancelTransaction();
                        invalidQuantity.printStackTrace();
                    }
                } catch (Exception e) {
                    if (mRealm != null && mRealm.isInTransaction()) {
                        mRealm.cancelTransaction();
                        e.printStackTrace();
                    }
                }
            }
        });
        // The enabled state comes from setEnablePhotoOption, and the text color follows it.
        holder.photo.setEnabled(enabledPhotoOption);
        holder.photo.setTextColor(holder.photo.isEnabled() ? mContext.getResources().getColor(R.color.PrimaryGreen) : mContext.getResources().getColor(R.color.hint_text_color));
        holder.photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stored here because the picked path arrives later, outside this holder, through
                // setImage.
                animalOIDSeleted = dataItem.getOid();
                FragmentManager fmChooseImage = null;
                fmChooseImage = mFragment.getActivity().getSupportFragmentManager();
                DialogPhotoFragment dialog_photo = DialogPhotoFragment.newInstance(mContext.getString(R.string.title_pick_image));
                // Request code 125 with mFragment as target means that fragment receives the
                // picker result.
                dialog_photo.setTargetFragment(mFragment, 125);
                dialog_photo.show(fmChooseImage, "dialog_photo_fragment");
            }
        });


        // Image order: the species placeholder when both URLs are null; otherwise the local file
        // if it exists; otherwise the remote URL through the authenticated Picasso instance;
        // otherwise a 256x256 rounded placeholder bitmap. A null local path becomes an empty File
        // path, which does not exist, so it falls through to the remote URL.
        if (dataItem.getImageURL() == null && dataItem.getImageURLLocal() == null) {
            holder.imageAnimal.setImageResource(ImageUtil.getInstance().getImageParturitionResource(Preferences.getInstance(mContext).getSpecie()));
        } else {
            File imageFile = new File(dataItem.getImageURLLocal() == null ? "" : dataItem.getImageURLLocal());
            if (imageFile.exists()) {
                ImageHelper helperImage = new ImageHelper();
                // The orientation that ImageHelper reads from the file is applied through
                // Picasso's rotate, after the resize to the 16:9 card size.
                int orientation = helperImage.getImageOrientation(imageFile);
                Picasso.get().load(imageFile).resize(width, height).
                        centerCrop().
                        error(ImageUtil.getInstance().getImageParturitionResource(Preferences.getInstance(mContext).getSpecie())).
                        rotate(orientation).
                        into(holder.imageAnimal);
            } else {
                String animalImageURL = dataItem.getImageURL();
                if (animalImageURL != null && !animalImageURL.trim().isEmpty()) {
                    PicassoAuthenticated.getInstance(FarminApp.getContext()).getPicasso().load(dataItem.getImageURL()).resize(width, height).
                            centerCrop().
                            error(ImageUtil.getInstance().getImageResource(FarminApp.getContext(), dataItem)).
                            into(holder.imageAnimal);
                } else {
                    holder.imageAnimal.setImageBitmap(getBitmap(256, 256));
                }
            }
        }
    }

    /**
     * Decodes the species placeholder resource, scales it to the requested size and rounds its
     * corners with radius 4 through ImageHelper.
     */
    private Bitmap getBitmap(int width, int height) {
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), ImageUtil.getInstance().getImageParturitionResource(Preferences.getInstance(mContext).getSpecie()));
        bitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
        ImageHelper images = new ImageHelper();
        return images.getRoundedCornerBitmap(mContext, bitmap, 4, width, height, false, false, true, true);
    }

    private Bitmap getBitmap() {
        return getBitmap(width, height);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    class AnimalViewHolder extends RecyclerView.ViewHolder {
        public AnimalRealm data;
        public ImageView imageAnimal;
        public TextView title, body, delete, photo;

        public AnimalViewHolder(View itemView) {
            super(itemView);
            this.imageAnimal = itemView.findViewById(R.id.animalImage);
            this.title = itemView.findViewById(R.id.animalTitle);
            this.body = itemView.findViewById(R.id.animalBody);
            this.delete = itemView.findViewById(R.id.animalDelete);
            this.photo = itemView.findViewById(R.id.animalFoto);
        }
    }

    /**
     * Writes the chosen local path onto the animal recorded by the last photo click and clears its
     * remote URL, so binding then prefers the local file. A null Realm, a null or empty path, or
     * an unknown oid changes nothing. The upload starts only after commit, and only for an animal
     * with a code whose file exists.
     */
    public void setImage(String realPath) {
        try {
            if (mRealm != null && realPath != null && !realPath.isEmpty()) {
                mRealm.beginTransaction();
                AnimalRealm animalRealm = mRealm.where(AnimalRealm.class).equalTo("oid", getAnimalOIDSelected()).findFirst();
                if (animalRealm != null) {
                    animalRealm.setImageURLLocal(realPath);
                    animalRealm.setImageURL(null);
                    mRealm.commitTransaction();
                    if (animalRealm.getCode() != null) {
                        File FileImage = new File(realPath);
                        if (FileImage.exists()) {
                            ImageHelper helperImage = new ImageHelper();
                            helperImage.uploadProfileImage(FileImage, animalRealm.getCode(), Repository.URL_UPLOAD_IMAGE_PROFILE_ANIMAL, mRealm, mContext, Preferences.getInstance(mContext).getFarmCode());
                        }
                    }
                } else {
                    mRealm.cancelTransaction();
                }
            }
        } catch (Exception e) {
            if (mRealm != null && mRealm.isInTransaction()) {
                mRealm.cancelTransaction();
                e.printStackTrace();
            }
        }
    }

    /**
     * Rebinds every row so each photo button picks up the new enabled state and color.
     */
    public void setEnablePhotoOption(boolean enable) {
        enabledPhotoOption = enable;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int index) {
        // Stable ids come from the born event's oid, matching setHasStableIds in the constructor.
        return getData().get(index).getOid();
    }

    public Long getAnimalOIDSelected() {
        return animalOIDSeleted;
    }
}
