/*
 * Shows a breed spinner and one checkbox per category, and tracks which category descriptions are
 * checked. The continue button opens ChooseRelatoryActivity with the chosen breed and categories
 * as extras. listOfCategoryChecked is the shared state: showListOfCategory fills it because every
 * box starts checked, each box's click handler adds or removes its own text, and
 * openRelatoryChoose sends it under "categorias". The breed description goes as a one-element list
 * under "racas". The next screen starts only after isValidFilter passes.
 */
package br.com.calvedex.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import br.com.calvedex.R;
import br.com.calvedex.model.animal.v2.Breed;
import br.com.calvedex.modelRealm.BreedRealm;
import br.com.calvedex.modelRealm.CategoryRealm;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

public class FilterRelatoryActivity extends BaseActivity {


    private Spinner spnEntryBreed;
    private FloatingActionButton btnSave;

    /**
     * These are fetched in field initializers, which run before onCreate.
     */
    private List<BreedRealm> aListOfBreed = getBreeds();
    private List<CategoryRealm> aListOfCategory = getCategories();
    /**
     * Holds category descriptions, not objects. Checkboxes are matched to entries by their
     * displayed text.
     */
    private ArrayList<String> listOfCategoryChecked = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {



        super.onCreate(savedInstanceState);

        setContentView(R.layout.relatory_filters);

        setTitle(getString(R.string.title_filtros));

        spnEntryBreed = (Spinner) findViewById(R.id.spinnerBreed);

        spnEntryBreed.setAdapter(new ArrayAdapter(this, R.layout.spinner_item, aListOfBreed));

        // Selection changes need no handling here because the selected breed is read when
        // continuing.
        spnEntryBreed.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

            }

            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        showListOfCategory();

        btnSave = (FloatingActionButton) findViewById(R.id.btnContinue);

        btnSave.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (isValidFilter())

                    openRelatoryChoose();

            }
        });

        invalidateOptionsMenu(new int[]{
                R.id.action_settings, R.id.action_filter, R.id.action_sanity, R.id.action_weighing, R.id.action_body_condition_score, R.id.action_maternal_skill});

    }


    /**
     * Starts the next screen without finishing this one, so going back returns here with the
     * selections kept.
     */
    private void openRelatoryChoose() {

        Intent it = new Intent(this, ChooseRelatoryActivity.class);

        Bundle extras = new Bundle();

        List<String> listOfAnimalCheck= new ArrayList<String>();

        listOfAnimalCheck.add(((Breed) spnEntryBreed.getSelectedItem()).getDescription());


        extras.putStringArrayList("categorias", listOfCategoryChecked);

        extras.putStringArrayList("racas", (ArrayList<String>) listOfAnimalCheck);

        it.putExtras(extras);

        startActivity(it);


    }


    private void showListOfCategory() {

        // With no categories, no boxes are added and the checked list stays empty.
        if (aListOfCategory == null || aListOfCategory.isEmpty())
            return;

        LinearLayout llcategorias = (LinearLayout) findViewById(R.id.linearLayoutCategorias);

        for (int i = 0; i < aListOfCategory.size(); i++) {

            CheckBox checkBox = new CheckBox(this);

            checkBox.setTextColor(Color.BLACK);

            checkBox.setText(aListOfCategory.get(i).getDescription());

            // Every box starts checked and its description is recorded, so by default all
            // categories are sent.
            checkBox.setChecked(true);

            listOfCategoryChecked.add(aListOfCategory.get(i).getDescription());

            checkBox.setOnClickListener(getOnCheckBoxCategoryClick(checkBox));

            llcategorias.addView(checkBox);

        }

    }


    /**
     * The listener reads the checkbox it was created for through button, not through v. A click
     * that leaves the box checked adds its text unless it is already present. Any other click,
     * including unchecking, removes one occurrence of the text.
     */
    View.OnClickListener getOnCheckBoxCategoryClick(final Button button) {

        return new View.OnClickListener() {

            public void onClick(View v) {

                if (((CheckBox)button).isChecked() && !listOfCategoryChecked.contains(((CheckBox)button).getText().toString())) {
                    listOfCategoryChecked.add(((CheckBox)button).getText().toString());
                } else {
                    listOfCategoryChecked.remove(((CheckBox)button).getText().toString());
                }
                System.out.println(listOfCategoryChecked);
            }
        };
    }


    /**
     * Only checks that the spinner has a selection. A spinner with an empty breed list returns
     * null here.
     */
    protected boolean isValidFilter() {

        if (spnEntryBreed.getSelectedItem() == null){
        	spnEntryBreed.requestFocus();
            Toast.makeText(this, getString(R.string.toast_informar_raca), Toast.LENGTH_SHORT).show();
            return false;
        }



        return true;
    }


}
