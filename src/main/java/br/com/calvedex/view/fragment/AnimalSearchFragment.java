/*
 * Concrete search fragment using the base layout and behavior unchanged.
 */
package br.com.calvedex.view.fragment;

public class AnimalSearchFragment extends AnimalSearchBaseFragment{
    @Override
    public void onDestroy() {
        super.onDestroy();

    }

}
