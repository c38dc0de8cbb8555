/*
 * Filter screen for the category report. A spinner holds an "all" entry followed by breeds that
 * have at least one active animal. The button passes the chosen text to CategoryRelatoryActivity
 * under "racas". getBreeds and getCountOfActiveAnimals come from the base activity.
 */
package br.com.calvedex.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import br.com.calvedex.R;
import br.com.calvedex.modelRealm.BreedRealm;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

public class CategoryFilterRelatoryActivity extends BaseActivity {

  private Spinner spnEntryBreed;

  private FloatingActionButton btnSave;

  private List<BreedRealm> aListOfBreed;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.relatory_filters_category);
    setTitle(R.string.title_filtros);

    aListOfBreed = getBreeds();
    ArrayList<String> listOfDescription = new ArrayList<String>();

    // The "all" text comes first, so it is the default selection; CategoryRelatoryActivity
    // compares against the same string to select all-breeds mode.
    listOfDescription.add(getString(R.string.spn_todas_uppercase));

    for(int index = 0; index < aListOfBreed.size(); index++)
     {
      // Breeds with zero active animals are left out of the spinner.
      if(getCountOfActiveAnimals(aListOfBreed.get(index)) > 0)
          listOfDescription.add(aListOfBreed.get(index).getDescription());
    }

    spnEntryBreed = (Spinner)findViewById(R.id.spinnerBreed);
    spnEntryBreed.setAdapter(new ArrayAdapter<String>(this,R.layout.spinner_item,listOfDescription));

    btnSave = (FloatingActionButton)findViewById(R.id.btnContinue);
    btnSave.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if(isValidFilter())
        openRelatory();
      }
    });

    invalidateOptionsMenu(new int[]{
      R.id.action_settings,
      R.id.action_filter,
      R.id.action_sanity,
      R.id.action_weighing,
      R.id.action_body_condition_score,
      R.id.action_maternal_skill
    });
  }

  /**
   * Sends a one-element list; the report reads element 0.
   */
  private void openRelatory() {
    Intent it = new Intent(this, CategoryRelatoryActivity.class);
    Bundle extra = new Bundle();
    ArrayList<String> listOfBreed = new ArrayList<String>();
    String entryBreed =(String) spnEntryBreed.getSelectedItem();
    listOfBreed.add(entryBreed);
    extra.putStringArrayList("racas",listOfBreed);
    it.putExtras(extra);
    startActivity(it);
  }

  /**
   * The toast shows only when the spinner has no selected item.
   */
  protected boolean isValidFilter() {
    if (spnEntryBreed.getSelectedItem() == null) {
      spnEntryBreed.requestFocus();
      Toast.makeText(this, getString(R.string.toast_informar_raca), Toast.LENGTH_SHORT).show();
      return false;
    }
    else {
      return true;
    }
  }
}
