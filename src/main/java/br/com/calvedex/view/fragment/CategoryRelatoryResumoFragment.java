/*
 * Shows a summary list, one row per category, for one breed. The adapter receives the category
 * names, the breed description and the Realm instance opened by BaseFragment. The caller sets both
 * values before creation, and they are saved and restored across recreation.
 */
package br.com.calvedex.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import br.com.calvedex.R;
import br.com.calvedex.controller.adapter.CategoryRelatoryResumoAdapter;

import java.util.ArrayList;
import java.util.List;

public class CategoryRelatoryResumoFragment extends BaseFragment {

    private List<String> aListOfCategoryDescription;
    /**
     * Used when setBreedDescription is never called; a restored value replaces it.
     */
    private String aBreedDescription = "NI";
    private ListView listResumo;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the system recreates the fragment, the values the setters gave come back from
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            aListOfCategoryDescription = savedInstanceState.getStringArrayList("categories");
            // Bundle.getString yields null when the key is absent.
            aBreedDescription = savedInstanceState.getString("breedDescription");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Copied because putStringArrayList accepts only an ArrayList, while the field is a
        // general List.
        outState.putStringArrayList("categories", new ArrayList<>(aListOfCategoryDescription));
        outState.putString("breedDescription", aBreedDescription);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.category_relatory_resumo_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        listResumo = getView().findViewById(R.id.listViewResumo);

        // The adapter shares the fragment's Realm, which BaseFragment closes in onDestroy, so the
        // adapter must not use it after that.
        listResumo.setAdapter(new CategoryRelatoryResumoAdapter(getCategorias(), aBreedDescription, realm));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private List<String> getCategorias(){
        return aListOfCategoryDescription;
    }

    public void setListOfCategory(List<String> aListOfCategoryDescription) {
        this.aListOfCategoryDescription = aListOfCategoryDescription;
    }

    public void setBreedDescription(String aBreedDescription) {
        this.aBreedDescription = aBreedDescription;
    }

}
