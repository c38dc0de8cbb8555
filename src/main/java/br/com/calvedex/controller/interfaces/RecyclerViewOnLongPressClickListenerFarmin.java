/*
 * Single callback for a long-pressed list item, given its view and position.
 */
package br.com.calvedex.controller.interfaces;

import android.view.View;

public interface RecyclerViewOnLongPressClickListenerFarmin {

        void onLongPressClickListener(View view, int position);
}
