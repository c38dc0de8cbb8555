/*
 * Concrete search fragment using the base class's default layout and behavior unchanged.
 */
package br.com.calvedex.view.fragment;

public class AnimalZooEventSearchFragment extends AnimalZooEventSearchBaseFragment {

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
