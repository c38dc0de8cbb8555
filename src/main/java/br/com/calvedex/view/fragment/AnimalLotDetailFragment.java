/*
 * Holds no data itself; its layout declares both children, and the host calls refresh to reload
 * them.
 */
package br.com.calvedex.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.calvedex.R;

/**
 * Detail tab of a lot: the male/female chart and the total weight of its animals, as two child
 * fragments that take their data from the host activity.
 */
public class AnimalLotDetailFragment extends BaseFragment {

    public AnimalLotDetailFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the container here, because the fragment manager adds the returned view.
        return inflater.inflate(R.layout.fragment_animal_lot_detail, container, false);
    }

    /**
     * Reloads both children, so animals added or removed on the other tabs show. Children not
     * resumed yet are skipped; they load their data when they resume.
     */
    public void refresh() {
        if (!isAdded()) {
            // Calls made before attachment or after removal do nothing, since the child manager is
            // only used while attached.
            return;
        }
        // Children are found by their layout ids; if an id no longer matches, findFragmentById
        // returns null and refresh skips that child.
        MaleFemaleGraphicFragment graphic = (MaleFemaleGraphicFragment) getChildFragmentManager().findFragmentById(R.id.frgmntMlFml);
        if (graphic != null && graphic.isResumed()) {
            graphic.setup();
        }
        AnimalWeightFragment weight = (AnimalWeightFragment) getChildFragmentManager().findFragmentById(R.id.frgmntWght);
        if (weight != null && weight.isResumed()) {
            weight.refresh();
        }
    }
}
