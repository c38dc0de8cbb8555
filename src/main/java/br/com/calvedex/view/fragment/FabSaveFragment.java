/*
 * Inflates a layout with one floating button and forwards each of its clicks to the host through
 * the Save callback, which onAttach takes and onDetach drops.
 */
package br.com.calvedex.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import br.com.calvedex.R;

/**
 * Floating save button; a click calls save() on the host activity, which must implement Save.
 */
public class FabSaveFragment extends Fragment {

    public interface Save {
        void save();
    }

    Save mSaveCallback;

    public FabSaveFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host without Save fails at attach time with a message naming the interface.
            mSaveCallback = (Save) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement Save");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fab_save, container, false);
        view.findViewById(R.id.fab_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is read at click time, so it is whatever onAttach stored for the
                // current host.
                mSaveCallback.save();
            }
        });
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference keeps the fragment from holding the activity after it is
        // detached.
        mSaveCallback = null;
    }
}
