/*
 * Shows the second tour page by inflating the tour2 layout, with no arguments and no state.
 */
package br.com.calvedex.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import br.com.calvedex.R;

public class TourFrag2 extends Fragment {
  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // Passes false for attachToRoot, because the fragment manager adds the returned view to the
    // container itself.
    return inflater.inflate(R.layout.tour2, container, false);
  }

  public static TourFrag2 newInstance(  ) {
    TourFrag2 f = new TourFrag2();
    Bundle b = new Bundle();
    return f;
  }

}
