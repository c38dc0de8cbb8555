/*
 * Turns a camera or gallery choice into a file path. onComplete routes the tapped button, and the
 * camera branch first creates the target file and remembers its path. onActivityResult later keeps
 * that path or replaces it with the gallery image's path, then passes it to the target fragment.
 * The remembered path is saved and restored across recreation, so a camera result still finds its
 * file.
 */
package br.com.calvedex.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import br.com.calvedex.R;
import br.com.calvedex.view.BaseActivity;

import com.andexert.library.RippleView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Dialog offering camera, gallery or cancel that takes or picks the photo itself and hands the
 * image path to its target fragment, which must implement DialogPhotoListener. Unlike
 * DialogPhotoFragmentNew, which only reports the choice to the activity, this one stays open until
 * the camera or gallery returns.
 */
public class DialogPhotoFragment extends DialogFragment implements RippleView.OnRippleCompleteListener {

    /**
     * Request codes that let onActivityResult tell a camera return from a gallery return.
     */
    private static final int REQUEST_CAMERA = 123;
    private static final int REQUEST_GALLERY = 124;

    private String mCurrentPhotoPath;

    public interface DialogPhotoListener {
        void onFinishDialog(String photoPath);
    }

    /**
     * Empty constructor needed when the fragment is recreated; arguments go through newInstance.
     */
    public DialogPhotoFragment() {
    }

    public static DialogPhotoFragment newInstance(String title) {
        DialogPhotoFragment frag = new DialogPhotoFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_photo_fragment, container);
        ((RippleView) v.findViewById(R.id.rpplVwFrmCrm)).setOnRippleCompleteListener(this);
        ((RippleView) v.findViewById(R.id.rpplVwFrmGllry)).setOnRippleCompleteListener(this);
        ((RippleView) v.findViewById(R.id.rpplVwCncl)).setOnRippleCompleteListener(this);
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the camera file path, because the camera result carries no data and the
            // fragment may have been recreated while the camera was open.
            mCurrentPhotoPath = savedInstanceState.getString("currentPhotoPath");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("currentPhotoPath", mCurrentPhotoPath);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Requested before the dialog's content is set, which requestFeature needs.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onComplete(RippleView rippleView) {
        switch (rippleView.getId()) {
            case R.id.rpplVwFrmCrm:
                dispatchTakePictureIntent();
                break;
            case R.id.rpplVwFrmGllry:
                Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                pick.setType("image/*");
                // Started from the fragment, so the result comes back to this fragment's
                // onActivityResult.
                startActivityForResult(pick, REQUEST_GALLERY);
                break;
            // The cancel button, or any other view, just closes the dialog.
            default:
                dismiss();
        }
    }

    /**
     * The photo is written through the same FileProvider authority BaseActivity uses; the file
     * name keeps the FARMIN_ timestamp prefix of the other photos.
     */
    private void dispatchTakePictureIntent() {
        try {
            File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            storageDir.mkdirs();
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            // createTempFile puts a random number between the prefix and .jpg, so two photos taken
            // in the same second still get different names.
            File image = File.createTempFile("FARMIN_" + timeStamp + "_", ".jpg", storageDir);
            mCurrentPhotoPath = image.getAbsolutePath();
            Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Lets the camera app write the photo through the content Uri from the provider.
            takePicture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            takePicture.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getContext(), "br.com.calvedex.provider", image));
            startActivityForResult(takePicture, REQUEST_CAMERA);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getContext(), getString(R.string.toast_erro_criar_arquivo), Toast.LENGTH_SHORT).show();
            // On failure no camera is started, and the dialog closes without calling the listener.
            dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or gallery only closes the dialog; the listener is called only on
        // RESULT_OK.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_GALLERY && data != null && data.getData() != null) {
                // The host screens are BaseActivity, which turns a content Uri into a file path.
                mCurrentPhotoPath = ((BaseActivity) getActivity()).getFullPath(data.getData());
            }
            ((DialogPhotoListener) getTargetFragment()).onFinishDialog(mCurrentPhotoPath);
        }
        // Dismissed in every case, so one dialog gives at most one result.
        dismiss();
    }
}
