/*
 * Fragment that only inflates the welcome tutorial layout. The view is not attached to the
 * container, because the fragment host adds it itself.
 */
package br.com.calvedex.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import br.com.calvedex.R;

public class WelcomeTour extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.welcome_tutorial, container, false);
        return rootView;
    }
}
