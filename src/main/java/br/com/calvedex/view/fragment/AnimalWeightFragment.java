/*
 * Shows a weight card whose value is the summed weight of a list of animals supplied by the host,
 * recomputed whenever refresh runs. The host must implement GetListOfAnimal; onCreateView fills in
 * the labels and runs the first refresh.
 */
package br.com.calvedex.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.calvedex.R;
import br.com.calvedex.modelRealm.AnimalRealm;

import java.util.List;

public class AnimalWeightFragment extends BaseFragment {

    private TextView txtVwNm;
    private TextView txtVwDscrptn;
    GetListOfAnimal mGetListOfAnimalCallback;

    /**
     * The host context must implement GetListOfAnimal, or attaching fails with a
     * ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mGetListOfAnimalCallback = (GetListOfAnimal) context;
        } catch (ClassCastException cce) {
            throw new ClassCastException(context.toString() + " must implement GetListOfAnimal");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_animal_weight, container, false);

        initComponents(view);
        return view;
    }

    private void initComponents(View view) {
        txtVwNm = view.findViewById(R.id.txtVwNm);
        txtVwNm.setText(getString(R.string.peso));
        txtVwDscrptn = view.findViewById(R.id.txtVwDscrptn);
        // Must come after the txtVwDscrptn lookup, because refresh writes into that view.
        refresh();
    }

    /**
     * Falls back to the title_pesar text when there is no callback or the list is empty. Otherwise
     * it sums the weight field of those animals' oids in Realm and truncates the result, so 120.6
     * and 230.9 add up to 351.5 and display as "351".
     */
    private String getPeso() {
        String peso = getString(R.string.title_pesar);
        if (mGetListOfAnimalCallback != null) {
            List<AnimalRealm> listAnimal = mGetListOfAnimalCallback.getListOfAnimal();

            if (listAnimal != null && listAnimal.size() > 0) {
                Long[] listOidAnimal = new Long[listAnimal.size()];
                for (int i = 0; i < listAnimal.size(); i++) {
                    listOidAnimal[i] = listAnimal.get(i).getOid();
                }
                Number weight = realm.where(AnimalRealm.class).in("oid", listOidAnimal).sum("weight");
                peso = Integer.toString(weight.intValue());
            }
        }
        return peso;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // With the callback gone, any later refresh shows the default text instead of a sum.
        mGetListOfAnimalCallback = null;
    }

    /**
     * Can be called by the host after weights change, but only once the view exists.
     */
    public void refresh() {
        txtVwDscrptn.setText(getPeso());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public interface GetListOfAnimal {
        List<AnimalRealm> getListOfAnimal();
    }
}
