/*
 * Supplies information cards to a list widget through the plain ListAdapter interface, inflating
 * one card per row with its main text and an icon chosen by the card's tipo. Every row gets the
 * same click listener passed to the constructor. The card itself is stored as the row's tag so
 * that listener can tell which card was tapped.
 */
package br.com.calvedex.controller.adapter;

import android.app.Activity;
import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import br.com.calvedex.R;
import br.com.calvedex.view.util.InformationCard;

import java.util.List;

public class InformationCardsAdapter implements ListAdapter {

    private List<InformationCard> cards;
    private View.OnClickListener onItemClickListener;

    public InformationCardsAdapter(Activity activity, List cards, View.OnClickListener onClickListener) {
        this.cards = cards;
        this.onItemClickListener = onClickListener;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int i) {
        return false;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver dataSetObserver) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {

    }

    /**
     * A null list is reported as zero rows instead of failing.
     */
    @Override
    public int getCount() {
        if (cards == null) {
            return 0;
        }else {
            return cards.size();
        }
    }

    @Override
    public Object getItem(int i) {
        return cards.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Ids are positions, so an id stays tied to the same card only while the list is not
     * reordered.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // Only a null convertView is inflated fresh; a recycled row keeps whatever the previous
        // bind left on it unless overwritten below.
        if (view == null) {
            view = ((LayoutInflater) viewGroup.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.card_information, null);
        }

        InformationCard card = cards.get(i);
        // The tag lets the shared onItemClickListener call getTag on the clicked view and cast the
        // result to InformationCard.
        view.setTag(card);
        view.setOnClickListener(onItemClickListener);

        TextView txtCardNome = (TextView) view.findViewById(R.id.txtPrincipal);
        ImageView imgCard = (ImageView) view.findViewById(R.id.imagemCorpo);

        txtCardNome.setText(card.getTextoPrincipal());

        // Tipo 0, 2 and 1 each map to one icon. Any other tipo sets no image, so a recycled row
        // keeps the icon of the card it showed before, and a fresh row keeps the layout's default.
        if (card.getTipo() == 0) {
            imgCard.setImageResource(R.drawable.ic_blog_commenting_white_64);
        } else if (card.getTipo() == 2) {
            imgCard.setImageResource(R.drawable.ic_dashboard_white_64);
        } else if (card.getTipo() == 1) {
            imgCard.setImageResource(R.drawable.ic_location_on_map_white_64);
        }

        return view;
    }

    @Override
    public int getItemViewType(int i) {
        return 1;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }
}
