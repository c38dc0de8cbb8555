/*
 * Single callback for a tapped list item, given its view and position.
 */
package br.com.calvedex.controller.interfaces;

import android.view.View;

public interface RecyclerViewOnClickListenerFarmin {

        void onClickListener(View view, int position);
}
