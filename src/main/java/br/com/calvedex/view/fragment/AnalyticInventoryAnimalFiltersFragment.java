/*
 * Shows how many animals of one breed are in stock on the current farm, and lets the user narrow
 * that count by category with checkboxes built at runtime. The host must set breedDescription, the
 * category list and the initial count text through the setters before the activity is created.
 * onActivityCreated then loads all matching animals into a modifiable list and adds one checked
 * box per category. Each click adds or removes that category's animals from the list and shows the
 * new size, so animals and listOfCategoryChecked follow the boxes' state.
 */
package br.com.calvedex.view.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.calvedex.R;
import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.modelRealm.AnimalRealm;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class AnalyticInventoryAnimalFiltersFragment extends BaseFragment {


    /**
     * Animals currently counted. The list starts with every animal of the breed and then grows or
     * shrinks as categories are checked or unchecked.
     */
    private List<AnimalRealm> animals;
    private ArrayList<String> listOfBreedDescription;
    private ArrayList<String> listOfCategoryDescription;
    private ArrayList<String> listOfBreedChecked = new ArrayList<String>();
    private ArrayList<String> listOfCategoryChecked = new ArrayList<String>();
    private String quantidadeDeAnimais;
    private String breedDescription;
    private TextView textViewPrincipal;
    private TextView textViewRodape;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.analytic_inventory_animal_filters_fragment, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);



        // Copia modificavel, pois os filtros adicionam e removem animais
        animals = new ArrayList<AnimalRealm>(getAnimals(breedDescription));


        // Cria os checkboxes somente se houver categorias
        if (listOfCategoryDescription != null && !listOfCategoryDescription.isEmpty()) {

            LinearLayout linearLayout = (LinearLayout) getView().findViewById(R.id.linearLayoutCategorias);

            // Checkbox de Categoria
            for (int i = 0; i < listOfCategoryDescription.size(); i++) {
                CheckBox checkBoxCategoria = new CheckBox(getActivity());
                checkBoxCategoria.setTextColor(Color.BLACK);
                checkBoxCategoria.setText(listOfCategoryDescription.get(i));
                // Every box starts checked, which matches animals already holding all categories,
                // so the first click on a box removes that category.
                checkBoxCategoria.setChecked(true);

                listOfCategoryChecked.add(listOfCategoryDescription.get(i));
                checkBoxCategoria.setOnClickListener(getOnCheckBoxCategoryClick(checkBoxCategoria));
                linearLayout.addView(checkBoxCategoria);
            }


        }

        textViewPrincipal = (TextView) getView().findViewById(R.id.textViewPrincipal);
        // Shows the count passed in by the host; animals.size() replaces it only after the first
        // checkbox click.
        textViewPrincipal.setText(quantidadeDeAnimais);

        textViewRodape = (TextView) getView().findViewById(R.id.textViewFiltersRodape);
        // The footer is the inventory label, a space, and the breed description.
        textViewRodape.setText(getString(R.string.rodape_inventario_animais) + getString(R.string.white_space) + breedDescription);

    }



    /**
     * Android toggles the box before onClick runs, so isChecked already gives the new state. The
     * Button is cast to CheckBox, so only a CheckBox may be passed in.
     */
    View.OnClickListener getOnCheckBoxCategoryClick(final Button button) {
        return new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (((CheckBox) button).isChecked()) {
                    listOfCategoryChecked.add(((CheckBox) button).getText().toString());
                    add(((CheckBox) button).getText().toString());
                } else {
                    listOfCategoryChecked.remove(((CheckBox) button).getText().toString());
                    remove(((CheckBox) button).getText().toString());
                }

            }
        };

    }

    /**
     * removeAll drops every list element equal to one of the category's animals. Example: with 10
     * animals, 3 of them in the category, unchecking leaves 7 and shows "7".
     */
    private void remove(String category) {
        animals.removeAll(getAnimals(breedDescription, category));

        textViewPrincipal.setText(animals == null ? "0" : Integer.toString(animals.size()));

    }

    /**
     * Appends the category's animals back after an uncheck. In the same example, checking again
     * brings 7 back to 10.
     */
    private void add(String category) {
        animals.addAll(getAnimals(breedDescription, category));

        textViewPrincipal.setText(animals == null ? "0" : Integer.toString(animals.size()));
    }


    public ArrayList<String> getListOfBreedDescription() {
        return listOfBreedDescription;
    }

    public void setListOfBreedDescription(ArrayList<String> listOfBreedDescription) {
        this.listOfBreedDescription = listOfBreedDescription;
    }

    public void setListOfCategoryDescription(ArrayList<String> listOfCategoryDescription) {
        this.listOfCategoryDescription = listOfCategoryDescription;
    }

    public String getQuantidadeDeAnimais() {
        return quantidadeDeAnimais;
    }

    public void setQuantidadeDeAnimais(String quantidadeDeAnimais) {
        this.quantidadeDeAnimais = quantidadeDeAnimais;
    }

    public String getBreedDescription() {
        return breedDescription;
    }

    public void setBreedDescription(String breedDescription) {
        this.breedDescription = breedDescription;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    /**
     * Base filter shared by both overloads: active animals whose origin is neither "Externo" nor
     * "E", of the given breed, on the farm code and species read from Preferences.
     */
    private List<AnimalRealm> getAnimals(String breedDescription) {
        RealmResults<AnimalRealm> listOfAnimal = realm.where(AnimalRealm.class)
                .equalTo("active", true)
                .notEqualTo("origin", "Externo")
                .notEqualTo("origin", "E")
                .equalTo("breed.description", breedDescription)
                .equalTo("farm.code", Preferences.getInstance(getActivity().getApplicationContext()).getFarmCode())
                .equalTo("genero.description", Preferences.getInstance(getActivity().getApplicationContext()).getSpecie()).findAll();

        return listOfAnimal;
    }

    /**
     * Same filter as the one-argument version, narrowed to a single category description; add and
     * remove use it to move exactly that category's animals.
     */
    private List<AnimalRealm> getAnimals(String breedDescription, String categoryDescription) {
        RealmResults<AnimalRealm> listOfAnimal = realm.where(AnimalRealm.class)
                .equalTo("active", true)
                .notEqualTo("origin", "Externo")
                .notEqualTo("origin", "E")
                .equalTo("breed.description", breedDescription)
                .equalTo("category.description", categoryDescription)
                .equalTo("farm.code", Preferences.getInstance(getActivity().getApplicationContext()).getFarmCode())
                .equalTo("genero.description", Preferences.getInstance(getActivity().getApplicationContext()).getSpecie()).findAll();

        return listOfAnimal;
    }
}
