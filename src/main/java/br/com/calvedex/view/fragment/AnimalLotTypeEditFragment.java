/*
 * Only inflates the fragment_animal_lot_type_edit layout without attaching it to the container. It
 * binds no views, reads no data and adds nothing to the inherited lifecycle.
 */
package br.com.calvedex.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.calvedex.R;

public class AnimalLotTypeEditFragment extends BaseFragment {

    public AnimalLotTypeEditFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_animal_lot_type_edit, container, false);
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
