/*
 * Shows a fixed set of three information cards in the grid set up by InformationCardActivity,
 * rebuilding the grid adapter on each onResume through loadCards.
 */
package br.com.calvedex.view;

import android.os.Bundle;
import android.view.View;

import br.com.calvedex.R;
import br.com.calvedex.view.util.InformationCard;

import java.util.ArrayList;
import java.util.List;

public class InformationActivity extends InformationCardActivity {
    List<InformationCard> cards;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information);
        this.setTitle(R.string.title_informacoes);

        cards = getCards();

        invalidateOptionsMenu(new int[]{R.id.action_filter, R.id.action_settings, R.id.action_sanity, R.id.action_weighing, R.id.action_body_condition_score, R.id.action_maternal_skill});
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadCards();
    }

    /**
     * Builds the card list only while it is null or empty, so the calls from onCreate and
     * loadCards return the same list. Each card gets a label string and an int passed to
     * InformationCard.
     */
    @Override
    public List<InformationCard> getCards() {
        if(cards == null || cards.isEmpty()) {
            cards = new ArrayList<>();
            cards.add(new InformationCard(getString(R.string.information_card_painel_pecuarista), 2));
            cards.add(new InformationCard(getString(R.string.information_card_mapa_farmin), 1));
            cards.add(new InformationCard(getString(R.string.information_card_blog), 0));
        }
        return cards;
    }

    /**
     * Returns null, so loadCards hands the adapter no click listener.
     */
    @Override
    protected View.OnClickListener onItemClickListener() {
        return null;
    }




}
