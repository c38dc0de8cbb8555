/*
 * Inflates a layout with one floating button and forwards each of its clicks to the host through
 * the New callback, which onAttach takes and onDetach drops.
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
 * Floating button for a new record; a click calls newRegister() on the host activity, which must implement New.
 */
public class FabNewFragment extends Fragment {

    public interface New {
        void newRegister();
    }

    New mNewCallback;

    public FabNewFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host without New fails at attach time with a message naming the interface.
            mNewCallback = (New) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement New");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fab_new, container, false);
        view.findViewById(R.id.fab_new).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is read at click time, so it is whatever onAttach stored for the
                // current host.
                mNewCallback.newRegister();
            }
        });
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference keeps the fragment from holding the activity after it is
        // detached.
        mNewCallback = null;
    }
}
