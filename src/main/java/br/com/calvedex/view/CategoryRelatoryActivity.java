/*
 * Builds the category report for the breed chosen on the filter screen. It counts active animals
 * per category for the current species and for categories marked for any species. A chart, an
 * animal list and a summary appear as tabs in a ViewPager. The "racas" extra decides between all
 * animals and the listed breeds, with the "all" spinner text as the marker. Data and fragments are
 * built before setContentView; any exception there is printed and not rethrown.
 */
package br.com.calvedex.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import br.com.calvedex.R;
import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.model.animal.v2.Breed;
import br.com.calvedex.model.animal.v2.Specie;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.CategoryRealm;
import br.com.calvedex.view.fragment.CategoryGraphicFragment;
import br.com.calvedex.view.fragment.CategoryRelatoryResumoFragment;
import br.com.calvedex.view.fragment.ItemRelatoryAnimalFragment;
import br.com.calvedex.view.util.SortIgnoreCase;

import com.github.mikephil.charting.data.BarEntry;
import com.google.android.material.tabs.TabLayout;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CategoryRelatoryActivity extends BaseActivity {

  private TabLayout tabLayout;
  private ViewPager viewPager;
  private ViewPagerAdapter adapter;
  private List<AnimalRealm> animals;
  /**
   * Breed descriptions from the "racas" extra; an element 0 equal to the "all" text means no breed
   * filter.
   */
  private ArrayList<String> listOfBreedDescription = null;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Intent it = getIntent();
    if(it != null){
      Bundle extra = it.getExtras();
      if(extra != null && !extra.isEmpty()) {
        this.listOfBreedDescription = extra.getStringArrayList("racas");
      }
    }

    invalidateOptionsMenu(new int[]{
      R.id.action_settings,
      R.id.action_filter,
      R.id.action_sanity,
      R.id.action_weighing,
      R.id.action_body_condition_score,
      R.id.action_maternal_skill
    });
    try {
      // Picks all animals or only those of the listed breeds, keyed on the first description.
      if(this.listOfBreedDescription.get(0).equals(getString(R.string.spn_todas_uppercase)))
        animals = getAnimals();
      else
        animals = getAllAnimalsByBreeds(this.listOfBreedDescription);

      // Categories whose genero description is the current species or Specie.ANY's text;
      // beginGroup and endGroup keep the OR together.
      RealmResults<CategoryRealm> categoryRealms = this.realm
        .where(CategoryRealm.class)
        .beginGroup()
        .equalTo("genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
        .or()
        .equalTo("genero.description", Specie.getText(Specie.ANY))
        .endGroup()
        .findAll();

      ArrayList<String> listOfCategory = new ArrayList<>();

      if(categoryRealms != null && categoryRealms.size() > 0) {
        for(int count = 0; count < categoryRealms.size(); count++) {
          listOfCategory.add(categoryRealms.get(count).getDescription());
        }
      }
      // Case-insensitive order, used as the chart's category labels.
      Collections.sort(listOfCategory, new SortIgnoreCase());

      adapter = new ViewPagerAdapter(getSupportFragmentManager());

      if( this.listOfBreedDescription != null && !this.listOfBreedDescription.isEmpty()) {
        // aBreed is built from the first description and is reused on every pass of the loop
        // below.
        Breed aBreed = new Breed();
        aBreed.setDescription(this.listOfBreedDescription.get(0));
        for(int breedCounter = 0; breedCounter < this.listOfBreedDescription.size(); breedCounter++) {
          CategoryGraphicFragment graphicFragment = new CategoryGraphicFragment();

          ArrayList<BarEntry> yVals = new ArrayList<>();
          ArrayList<String> aListOfCategoryEmpty = new ArrayList<>();

          // Fills aListOfCategoryEmpty with listOfCategory in reverse, so bar i counts the
          // reversed entry: categories [A,B,C] give bars at x=0,1,2 with the counts of C, B and A.
          for(int categoryCounter = listOfCategory.size() - 1; categoryCounter >= 0; categoryCounter--) {
            aListOfCategoryEmpty.add(listOfCategory.get(categoryCounter));
          }

          // Montar Array<BarEntry> com a quantidade de animais ativos por categoria
          for( int i = 0; i < listOfCategory.size(); i++) {
            // In all-breeds mode the count is per category only; otherwise it is per category and
            // breed.
            if(this.listOfBreedDescription.get(0).equals(getString(R.string.spn_todas_uppercase))) {
              float count = this.getCountOfActiveAnimals(aListOfCategoryEmpty.get(i));
              yVals.add(new BarEntry(i , count));
            }else {
              float count = this.getCountOfActiveAnimals(aListOfCategoryEmpty.get(i), aBreed);
              yVals.add(new BarEntry(i, count));
            }
          }

          graphicFragment.setListOfCategory(listOfCategory);
          graphicFragment.setyValsBarGraph(yVals);
          graphicFragment.setBreed(aBreed);

          // The total count uses the overload without a breed in all-breeds mode, and the breed
          // overload otherwise.
          if(aBreed.getDescription().equals(getString(R.string.spn_todas_uppercase)))
            graphicFragment.setQuantityOfAnimals(new Long(this.getCountOfActiveAnimals()));
          else
            graphicFragment.setQuantityOfAnimals(new Long(getCountOfActiveAnimals(aBreed)));

          // passá-lo para os fragments
          adapter.addFragment(graphicFragment, getString(R.string.fragment_name_grafico));

          // Each pass adds three tabs in order: chart, list and summary, so one breed yields three
          // pages.
          ItemRelatoryAnimalFragment itemRelatoryAnimalFragment = new ItemRelatoryAnimalFragment();
          itemRelatoryAnimalFragment.setListOfBreedDescription(this.listOfBreedDescription);
          adapter.addFragment(itemRelatoryAnimalFragment, getString(R.string.fragment_name_listagem));

          CategoryRelatoryResumoFragment categoryRelatoryResumoFragment = new CategoryRelatoryResumoFragment();
          categoryRelatoryResumoFragment.setListOfCategory(listOfCategory);
          categoryRelatoryResumoFragment.setBreedDescription(aBreed.getDescription());
          adapter.addFragment(categoryRelatoryResumoFragment, getString(R.string.fragment_name_resumo));
        }
      }
    }catch(Exception e) {
      e.printStackTrace();
    }

    // The layout is set after the adapter is filled, and setupWithViewPager takes the tab labels
    // from getPageTitle.
    setContentView(R.layout.category_relatory);
    setTitle(R.string.title_categorias);

    viewPager = (ViewPager) findViewById(R.id.viewpager);
    viewPager.setAdapter(adapter);
    tabLayout = (TabLayout) findViewById(R.id.tabs);
    tabLayout.setupWithViewPager(viewPager);
  }

  /**
   * Keeps fragments and titles in parallel lists; addFragment appends to both, so a position
   * indexes the matching pair.
   */
  class ViewPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragmentList = new ArrayList<>();
    private final List<String> mFragmentTitleList = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager manager) {
      super(manager);
    }

    @Override
    public Fragment getItem(int position) {
      return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
      return mFragmentList.size();
    }

    public void addFragment(Fragment fragment, String title) {
      mFragmentList.add(fragment);
      mFragmentTitleList.add(title);
    }

    @Override
    public CharSequence getPageTitle(int position) {
      return mFragmentTitleList.get(position);
    }
  }
}
