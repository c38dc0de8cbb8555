package br.com.calvedex.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.calvedex.R;

/**
 * Classe responsavel pelo fragment que ira conter o formulario para cadastro de um lote de animal
 * @file br.com.calvedex.view.fragment AnimalLotEditFragment.java
 *
 */
public class AnimalLotEditFragment extends BaseFragment {

    private AnimalLotFormFragment mAnimalLotFormFragment;

    public AnimalLotEditFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_animal_lot_edit, container, false);
        return view;
    }

    /**
     * Sends saving to the child form fragment with id fragment_frm that comes from this fragment's
     * layout. The fragment is looked up again on each call, so it must be there or the call fails.
     */
    public void saveAction() {
        mAnimalLotFormFragment = (AnimalLotFormFragment) getChildFragmentManager().findFragmentById(R.id.fragment_frm);
        mAnimalLotFormFragment.saveAction();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mAnimalLotFormFragment=null;
    }
}
