/*
 * Contract for card list adapters: three selection modes, a click-listener setter and an
 * action-mode teardown hook.
 */
package br.com.calvedex.controller.interfaces;

public interface ICardsRecyclerViewAdapterFarmin {
    int MODE_SINGLESELECTION = 0;
    int MODE_MULTISELECTION  = 1;
    int MODE_READONLY        = 2;

    void setRecyclerViewOnClickListenerFarmin(RecyclerViewOnClickListenerFarmin r);

    void destroyActionMode();
}
