/*
 * Bitmap and profile-image helpers. They build corner-masked bitmaps, load a local image as a
 * square badge thumbnail turned upright from its EXIF orientation, and upload a profile photo.
 * After a successful upload, the matching UserRealm or AnimalRealm row gets the remote URL and its
 * local path is cleared. updateGenderBadge then shows a local file, a remote image through the
 * authenticated Picasso, or a placeholder resource, in that order of preference.
 */
package br.com.calvedex.controller.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.util.Log;

import br.com.calvedex.R;
import br.com.calvedex.application.FarminApp;
import br.com.calvedex.controller.syncronization.AsyncFileUploadFarmin;
import br.com.calvedex.exception.UploadException;
import br.com.calvedex.model.sync.FarminUploadResponse;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.UserRealm;
import br.com.calvedex.view.util.ImageUtil;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import io.realm.Realm;

import java.io.File;

public class ImageHelper {

    /**
     * Paints an opaque rounded-rectangle mask of w by h, then draws the input through it with
     * SRC_IN. The input is drawn at 0,0 unscaled, so any part outside w by h is cut off and any
     * uncovered area stays transparent.
     */
    public Bitmap getRoundedCornerBitmap(Context context, Bitmap input, int pixels, int w, int h, boolean squareTL, boolean squareTR, boolean squareBL, boolean squareBR) {
        Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        // The radius is given in density-independent units: pixels = 8 on a density of 2.0 gives a
        // 16 px radius.
        final float densityMultiplier = context.getResources().getDisplayMetrics().density;

        // Only the mask's alpha matters, because SRC_IN keeps the input's colours wherever the
        // mask is opaque.
        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, w, h);
        final RectF rectF = new RectF(rect);

        //make sure that our rounded corner is scaled appropriately
        final float roundPx = pixels * densityMultiplier;

        paint.setAntiAlias(true);
        // Clears the canvas to fully transparent so pixels outside the rounded shape end up
        // transparent.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        //draw rectangles over the corners we want to be square
        if (squareTL) {
            // Each flag fills one quadrant with mask colour, which covers that rounded corner and
            // leaves it square.
            canvas.drawRect(0, 0, w / 2, h / 2, paint);
        }
        if (squareTR) {
            canvas.drawRect(w / 2, 0, w, h / 2, paint);
        }
        if (squareBL) {
            canvas.drawRect(0, h / 2, w / 2, h, paint);
        }
        if (squareBR) {
            canvas.drawRect(w / 2, h / 2, w, h, paint);
        }

        //set canvas for painting
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        // Draw the input bitmap onto the image
        canvas.drawBitmap(input, 0, 0, paint);

        //return final image
        return output;
    }

    public Bitmap getImageLocal(String aImageURLLocal, Context aContext) {

        if (aImageURLLocal != null) {
            File entradaArquivo = new File(aImageURLLocal);

            // A null path or a missing file returns null.
            if (entradaArquivo.exists()) {

                int dimension = (int) aContext.getResources().getDimension(R.dimen.badge_size);

                //extract thumbnail from original image
                Bitmap image = ThumbnailUtils.
                        extractThumbnail(BitmapFactory.decodeFile(entradaArquivo.getPath()),
                                dimension, dimension);

                if (image != null) {
                    int rotationAngle = getImageOrientation(entradaArquivo);
                    Matrix rotationMatrix = new Matrix();
                    rotationMatrix.postRotate(rotationAngle);

                    // Rebuilds the thumbnail through the rotation matrix, with filtering, so the
                    // image shows upright.
                    image = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(),
                            rotationMatrix, true);
                }

                return image;
            }
        }

        return null;
    }

    /**
     * Maps EXIF orientation 3, 6 and 8 to 180, 90 and 270 degrees. Every other value, a missing
     * file, and any read error give 0.
     */
    public int getImageOrientation(File imagem) {
        int rotate = 0;

        if (imagem.exists()) {
            try {
                ExifInterface exif = new ExifInterface(imagem.getAbsolutePath());
                // A missing Orientation tag defaults to 1, the normal orientation, which gives 0
                // degrees.
                int orientation = exif.getAttributeInt("Orientation", 1);
                switch (orientation) {
                    case 3:
                        rotate = 180;
                        break;
                    case 6:
                        rotate = 90;
                        break;
                    case 8:
                        rotate = 270;
                        break;
                }
                Log.i("RotateImage", "Exif orientation: " + orientation);
                Log.i("RotateImage", "Rotate value: " + rotate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return rotate;
    }

    /**
     * Does nothing without a connection or when image, id or url is null; the Realm update runs
     * after the upload, on the post-execute callback: the remote URL is set and the local path,
     * which marks a photo as still to upload, is cleared.
     */
    public void uploadProfileImage(File aImage,
                                   Long aID,
                                   String aUrl,
                                   Realm realm,
                                   Context context,
                                   Long activityInstaceId
    ) throws UploadException {
        if (aImage != null && aID != null && aUrl != null) {
            if (DeviceHelper.hasConnection(context)) {

                AsyncFileUploadFarmin asyncUpload =
                        new AsyncFileUploadFarmin(context, aImage, aID, aUrl, activityInstaceId) {
                            @Override
                            protected void onPostExecute(FarminUploadResponse farminUploadResponse) {
                                super.onPostExecute(farminUploadResponse);

                                // Only a response that finished without error changes Realm; a
                                // failed upload leaves the row, local path included, as it was.
                                if (farminUploadResponse != null && (!farminUploadResponse.getFinishedWithError())) {

                                    if (realm != null) {
                                        try {
                                            realm.beginTransaction();

                                            // aUrl chooses the model: the user endpoint updates
                                            // UserRealm by pessoaCode, the animal endpoint updates
                                            // AnimalRealm by code, and any other URL cancels the
                                            // transaction.
                                            if (aUrl.equals(Repository.URL_UPLOAD_IMAGE_PROFILE_USER)) {
                                                UserRealm userRealm = realm.where(UserRealm.class).equalTo("pessoaCode", aID).findFirst();
                                                if(userRealm != null) {
                                                    // The remote URL is a fixed base path plus the id.
                                                    // Clearing the local path marks the photo as
                                                    // uploaded.
                                                    userRealm.setImageURL("https://app.herd-manager.example/images/pessoa/" + String.valueOf(aID));
                                                    userRealm.setImageURLLocal(null);
                                                    userRealm.setAbleToUpload(true);
                                                    realm.commitTransaction();
                                                } else {
                                                    // No matching row means there is nothing to update,
                                                    // so the transaction is cancelled rather than left
                                                    // open.
                                                    realm.cancelTransaction();
                                                }
                                            } else if (aUrl.equals(Repository.URL_UPLOAD_IMAGE_PROFILE_ANIMAL)) {
                                                AnimalRealm animal = realm.where(AnimalRealm.class).equalTo("code", aID).findFirst();
                                                if(animal != null) {
                                                    animal.setImageURL("https://app.herd-manager.example/images/especime/" + String.valueOf(aID));
                                                    animal.setImageURLLocal(null);
                                                    animal.setAbleToUpload(true);
                                                    realm.commitTransaction();
                                                } else {
                                                    realm.cancelTransaction();
                                                }
                                            }
                                            else
                                                realm.cancelTransaction();
                                        } catch (Exception ex) {
                                            // Rolls back an open transaction on failure; the stack
                                            // trace is printed only when a rollback happened.
                                            if (realm != null && realm.isInTransaction()) {
                                                realm.cancelTransaction();
                                                ex.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            }
                        };

                // Starts the upload and returns at once; the Realm changes happen later in
                // onPostExecute.
                asyncUpload.execute();
            }
        }
    }

    /**
     * Uses the placeholder resource when the animal has neither a remote nor a local image.
     */
    public void updateGenderBadge(CircleImageView imageView, AnimalRealm aAnimal, int aDimen) {

        if (aAnimal.getImageURL() == null && aAnimal.getImageURLLocal() == null) {
            imageView.setImageResource(ImageUtil.getInstance().getImageResource(FarminApp.getContext(), aAnimal));
            return;
        }

        // A null local path becomes "", which names no existing file, so the check below falls
        // through to the remote URL.
        File imageFile = new File(aAnimal.getImageURLLocal() == null ? "" : aAnimal.getImageURLLocal());

        if (imageFile.exists()) {
            // A local file is loaded with the default Picasso at aDimen square, centre-cropped.
            // rotate(0) applies no rotation, and a load error shows the placeholder.
            Picasso
                    .get()
                    .load(imageFile)
                    .resize(aDimen, aDimen)
                    .centerCrop()
                    .error(ImageUtil.getInstance().getImageResource(FarminApp.getContext(), aAnimal))
                    .rotate(0)
                    .into(imageView);
        } else {
            String imageNetworkPath = aAnimal.getImageURL();

            if (imageNetworkPath == null || imageNetworkPath.trim().isEmpty()) {
                imageView.setImageResource(ImageUtil.getInstance().getImageResource(FarminApp.getContext(), aAnimal));
            } else {
                // Remote images go through the shared authenticated Picasso so each request passes
                // through its interceptor. A blank or null URL shows the placeholder instead.
                PicassoAuthenticated.getInstance(FarminApp.getContext()).getPicasso()
                        .load(imageNetworkPath)
                        .resize(aDimen, aDimen)
                        .centerCrop()
                        .error(ImageUtil.getInstance().getImageResource(FarminApp.getContext(), aAnimal))
                        .into(imageView);
            }
        }
    }

    /**
     * Notifies content observers of aUri, then reads EXIF from imagePath with the same mapping to
     * 0, 90, 180 or 270. There is no existence check; any failure is printed and returns 0.
     */
    public int getImageOrientation(Context context, Uri aUri, String imagePath) {
        int rotate = 0;

        try {
            context.getContentResolver().notifyChange(aUri, null);

            File imagem = new File(imagePath);
            ExifInterface exif = new ExifInterface(imagem.getAbsolutePath());
            int orientation = exif.getAttributeInt("Orientation", 1);
            switch (orientation) {
                case 3:
                    rotate = 180;
                    break;
                case 6:
                    rotate = 90;
                    break;
                case 8:
                    rotate = 270;
                    break;
            }
            Log.i("RotateImage", "Exif orientation: " + orientation);
            Log.i("RotateImage", "Rotate value: " + rotate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rotate;
    }
}
