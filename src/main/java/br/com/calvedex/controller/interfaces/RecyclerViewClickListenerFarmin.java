/*
 * Callback pair for a tapped or long-pressed list item, given its view and position.
 */
package br.com.calvedex.controller.interfaces;

import android.view.View;

public interface RecyclerViewClickListenerFarmin {
    void onClick(View view, int position);
    void onLongClick(View view, int posicao);

}
