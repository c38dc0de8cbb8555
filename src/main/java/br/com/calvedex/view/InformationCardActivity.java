/*
 * Base for screens that show InformationCard objects in a GridView: subclasses supply the cards
 * and a click listener, and loadCards wraps them in a new InformationCardsAdapter. cardsGV is
 * looked up in onStart, so loadCards only works once onStart has run, as when called from
 * onResume.
 */
package br.com.calvedex.view;

import android.view.View;
import android.widget.GridView;

import br.com.calvedex.R;
import br.com.calvedex.controller.adapter.InformationCardsAdapter;
import br.com.calvedex.view.util.InformationCard;

import java.util.List;

public abstract class InformationCardActivity extends BaseActivity{
    private GridView cardsGV;

    protected InformationCardsAdapter informationCardsAdapter;

    @Override
    protected void onStart() {
        super.onStart();
        this.cardsGV = (GridView) findViewById(R.id.gridView);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Creates a fresh adapter on each call, so getCards and onItemClickListener are read again
     * every time.
     */
    protected void loadCards(){
        this.informationCardsAdapter = new InformationCardsAdapter(this, getCards(),onItemClickListener());
        this.cardsGV.setAdapter(informationCardsAdapter);
        this.cardsGV.invalidate();
    }

    protected void setMultipleChoice(){
        cardsGV = (GridView) findViewById(R.id.gridview);
    }

    public abstract List<InformationCard> getCards();

    protected abstract View.OnClickListener onItemClickListener();
}
