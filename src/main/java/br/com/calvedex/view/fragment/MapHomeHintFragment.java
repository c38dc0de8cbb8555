/*
 * Shows the map-home hint by inflating the hint_map_home layout into its container without
 * attaching it, and adds no state or logic of its own.
 */
package br.com.calvedex.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.calvedex.R;

public class MapHomeHintFragment extends BaseFragment {
    public MapHomeHintFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hint_map_home, container, false);
        return view;
    }

}
