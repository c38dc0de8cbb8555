/*
 * Lists active animals as a grid of cards, filtered by the farm and species held in stored
 * preferences and by breed descriptions set by the host. The breed list survives recreation
 * through the saved state bundle. The grid is filled once when the view is created, and again each
 * time the activity's ViewPager selects page 1, so coming back to that page reloads the data from
 * the database.
 */
package br.com.calvedex.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import br.com.calvedex.R;
import br.com.calvedex.controller.adapter.ItemRelatoryAnimalCardAdapter;
import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.modelRealm.AnimalRealm;

import java.util.ArrayList;
import java.util.List;

public class ItemRelatoryAnimalFragment extends BaseFragment {

  private GridView animaisGV;
  private ViewPager viewPager;
  private ItemRelatoryAnimalCardAdapter animalsCardsAdapter;
  /**
   * Breed descriptions to filter by. A single entry equal to the all-breeds string means no breed
   * filter, and a null or empty list gives no animals.
   */
  private List<String> listOfBreedDescription;
  private ViewPager.OnPageChangeListener pageChangeListener;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // When the system recreates the fragment, the breeds the setter gave come back from
    // onSaveInstanceState.
    if (savedInstanceState != null) {
      listOfBreedDescription = savedInstanceState.getStringArrayList("breeds");
    }
  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putStringArrayList("breeds", new ArrayList<>(listOfBreedDescription));
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.item_relatory_animal_fragment, container, false);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // The pager is looked up in the activity rather than in this fragment's view, because the
    // pager hosts this fragment as one of its pages.
    this.viewPager = (ViewPager) getActivity().findViewById(R.id.viewpager);

    // A new listener is added each time the view is created and removed again when the view is
    // destroyed.
    pageChangeListener = new ViewPager.OnPageChangeListener(){

      @Override
      public void onPageScrollStateChanged(int arg0) {

      }

      @Override
      public void onPageScrolled(int arg0, float arg1, int arg2) {

      }

      @Override
      public void onPageSelected(int position) {
        // A new adapter is built on every selection of page 1, so the cards show the current query
        // result instead of the one from view creation.
        if (position == 1) {
          animalsCardsAdapter = new ItemRelatoryAnimalCardAdapter(getAnimals(), realm);
          animaisGV.setAdapter(animalsCardsAdapter);
          animaisGV.invalidate();
        }
      }

    };
    viewPager.addOnPageChangeListener(pageChangeListener);

    animaisGV = (GridView) view.findViewById(R.id.gridViewAnalyticInventory);
    this.animalsCardsAdapter = new ItemRelatoryAnimalCardAdapter(this.getAnimals(), realm);
    animaisGV.setAdapter(this.animalsCardsAdapter);
    animaisGV.invalidate();

  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

  }

  /**
   * Queries the inherited realm for active animals with three conditions: the origin is neither of
   * the two external markers, the farm code matches the stored farm, and the genero description
   * matches the stored species. It then keeps either all breeds or only the listed ones.
   */
  private List<AnimalRealm> getAnimals() {

    List<AnimalRealm> animals = new ArrayList<AnimalRealm>();

    if (listOfBreedDescription != null && listOfBreedDescription.size() > 0) {
      String[] array = new String[listOfBreedDescription.size()];
      // Realm's in filter takes an array, so the list is copied into one.
      array = listOfBreedDescription.toArray(array);

      if (listOfBreedDescription.size() == 1 && listOfBreedDescription.get(0).equals(getString(R.string.spn_todas_uppercase))) {
        animals.addAll(realm.where(AnimalRealm.class).equalTo("active", Boolean.TRUE)
            .notEqualTo("origin", "Externo")
            .notEqualTo("origin", "E")
            .equalTo("farm.code", Preferences.getInstance(getActivity().getApplicationContext()).getFarmCode())
            .equalTo("genero.description", Preferences.getInstance(this.getActivity().getApplicationContext()).getSpecie()).findAll());
      } else {
        animals.addAll(realm.where(AnimalRealm.class).equalTo("active", Boolean.TRUE)
            .notEqualTo("origin", "Externo")
            .notEqualTo("origin", "E")
            .equalTo("farm.code", Preferences.getInstance(getActivity().getApplicationContext()).getFarmCode())
            .equalTo("genero.description", Preferences.getInstance(this.getActivity().getApplicationContext()).getSpecie())
            .in("breed.description", array).findAll());
      }
    }

    return animals;
  }

  public List<String> getListOfBreedDescription() {
    return listOfBreedDescription;
  }

  public void setListOfBreedDescription(List<String> listOfBreedDescriptions) {
    this.listOfBreedDescription = listOfBreedDescriptions;
  }

  @Override
  public void onDestroyView() {
    // Removes the listener added in onViewCreated before the view is torn down, so the pager stops
    // calling into this grid.
    viewPager.removeOnPageChangeListener(pageChangeListener);
    super.onDestroyView();
  }

  @Override
  public void onResume() {
    super.onResume();

  }
}
