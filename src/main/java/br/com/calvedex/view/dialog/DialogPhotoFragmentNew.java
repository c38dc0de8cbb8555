/*
 * Dialog that offers camera, gallery or cancel and sends the choice to the host activity as
 * CAMERA, GALLERY or CANCEL. newInstance stores a title in the arguments. onViewCreated reads the
 * title and makes this fragment the listener of all three ripple views. onComplete maps the tapped
 * view to a code, calls sendBackResult, then dismisses. The activity must implement
 * DialogPhotoListener, and onViewCreated also requires it to be a BaseActivity.
 */
package br.com.calvedex.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import br.com.calvedex.R;
import br.com.calvedex.view.BaseActivity;

import com.andexert.library.RippleView;

public class DialogPhotoFragmentNew extends DialogFragment implements RippleView.OnRippleCompleteListener {


    public static final int CAMERA = 0;
    public static final int GALLERY = 1;
    public static final int CANCEL = 2;

    private RippleView camera;
    private RippleView gallery;
    private RippleView cancel;
    private Activity context;
    /**
     * Starts as CANCEL and keeps its last value when onComplete sees an id it does not handle.
     */
    int backResult = DialogPhotoFragmentNew.CANCEL;

    public DialogPhotoFragmentNew() {
    }

    public static DialogPhotoFragmentNew newInstance(String title) {
        DialogPhotoFragmentNew frag = new DialogPhotoFragmentNew();
        Bundle args = new Bundle();
        args.putString("title", title);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_photo_fragment, container);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The default title is used only when the key is absent. The arguments must be set, as
        // newInstance does; after the bare constructor, getArguments() returns null.
        String title = getArguments().getString("title", getString(R.string.title_pick_image));
        getDialog().setTitle(title);
        camera = (RippleView) view.findViewById(R.id.rpplVwFrmCrm);

        gallery = (RippleView) view.findViewById(R.id.rpplVwFrmGllry);
        cancel = (RippleView) view.findViewById(R.id.rpplVwCncl);

        camera.setOnRippleCompleteListener(this);
        gallery.setOnRippleCompleteListener(this);
        cancel.setOnRippleCompleteListener(this);
        // If the host is not a BaseActivity, this cast throws ClassCastException.
        context = (BaseActivity) this.getContext();


    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature has to run before the dialog gets its content view, which is why it is
        // called here.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onResume() {
        // Store access variables for window and blank point
        Window window = getDialog().getWindow();
        Point size = new Point();
        // Store dimensions of the screen in `size`
        Display display = window.getWindowManager().getDefaultDisplay();
        display.getSize(size);
        // Set the width of the dialog proportional to 90% of the screen width
        window.setLayout((int) (size.x * 0.9), WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        // Call super onResume after sizing
        super.onResume();
    }


    @Override
    public void onComplete(RippleView rippleView) {
        // There is no default branch, so an unknown id sends the previous backResult.
        switch (rippleView.getId()) {
            case R.id.rpplVwFrmCrm:
                backResult = DialogPhotoFragmentNew.CAMERA;
                break;
            case R.id.rpplVwFrmGllry:
                backResult = DialogPhotoFragmentNew.GALLERY;
                break;
            case R.id.rpplVwCncl:
                backResult = DialogPhotoFragmentNew.CANCEL;
                break;

        }
        // The result is delivered while the fragment is still attached, before dismiss.
        sendBackResult();
        this.dismiss();
    }

    public interface DialogPhotoListener {
        void onFinishPhotoDialog(int cGallery);
    }

    public void sendBackResult() {
        // Notice to access interface with getActivity
        DialogPhotoListener listener = (DialogPhotoListener) getActivity();
        listener.onFinishPhotoDialog(backResult);

    }


}
